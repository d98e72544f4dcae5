/*
 * Manages scopes through Hibernate: it creates enabled scopes, saves them while keeping each name
 * unique per probe, and finds them by id, by name and probe, by probe id, or through item-to-scope
 * links. save calls findByNameAndProbe before it writes anything. removeItemFromScopes deletes an
 * item's scope links with plain SQL on the current session's connection instead of going through
 * the mapped objects.
 */
package com.lanvilin.dal.vo.configuration;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.hib.configuration.ScopeHib;
import com.lanvilin.dal.hib.util.HibernateUtil;
import com.lanvilin.dal.so.configuration.Probe;
import com.lanvilin.dal.so.configuration.ScopeAlreadyExistsInDatabaseException;
import com.lanvilin.dal.vo.HibernateHome;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.hibernate.Query;

public abstract class ScopeVOFactory
{
  private static final ContLogger logger = ContLogger
      .getLogger( ScopeVOFactory.class );

  public static ScopeVO create()
  {
    // New scopes start enabled; the caller must still set a name and probe before save, which uses
    // both.
    ScopeVO svo = new ScopeHib();
    //By default enabled always
    svo.setEnabled( true );
    return svo;
  }

  public static void save(ScopeVO scope)
        throws ScopeAlreadyExistsInDatabaseException
  {
    ScopeVO voByName = null;
    try
    {
      // A miss throws ObjectNotFoundException, which is swallowed so that voByName stays null and
      // the scope counts as new.
      voByName = findByNameAndProbe( scope.getName(), scope.getProbe() );
    }
    catch ( ObjectNotFoundException onfe )
    {
      // no problem.
    }
    //Name is not taken, it's free
    if ( voByName == null )
    {
      HibernateHome.save( scope );
    }
    else
    {
      //Name is taken, if it's the same scope
      if ( scope.getId() != null
            && voByName.getId().equals( scope.getId() ) )
      {
        // The same id means the scope is being updated, so the copy loaded by the lookup is
        // evicted before the passed instance is saved.
        HibernateHome.evict( voByName );
        HibernateHome.save( scope );
      }
      else
      {
        // Another scope already holds this name. Saving is refused only when both scopes have the
        // same probe id, and the passed scope is evicted first; otherwise the loaded scope is
        // evicted and the save goes ahead.
        if ( voByName.getProbe().getId().equals( scope.getProbe().getId() ) )

        {
          HibernateHome.evict( scope );
          throw new ScopeAlreadyExistsInDatabaseException();
        }
        else
        {
          HibernateHome.evict( voByName );
          HibernateHome.save( scope );
        }
      }
    }
  }

  public static void delete(ScopeVO scope)
  {
    HibernateHome.delete( scope );
  }

  @SuppressWarnings("unchecked")
  public static Set<ScopeVO> findAll()
  {
    return (Set) HibernateHome.findAll( ScopeVO.class.getName() );
  }

  public static ScopeVO findById(Integer id)
        throws ObjectNotFoundException
  {
    // Looks up by an example ScopeHib that carries only the id; a miss can surface as
    // ObjectNotFoundException.
    ScopeHib e = new ScopeHib();
    e.setId( id );
    return (ScopeVO) HibernateHome.findById( e );
  }

  public static ScopeVO findByNameAndProbe(String name, Probe probe)
        throws ObjectNotFoundException
  {
    // Names are not unique across probes, so every scope with the name is loaded and the probe is
    // matched in memory with equals; if none matches, ObjectNotFoundException is thrown.
    Query q = HibernateHome.createQuery( "FROM " + ScopeHib.class.getName()
          + " as s WHERE s.name = :name" );
    q.setString( "name", name );
    @SuppressWarnings("unchecked")
    List<ScopeVO> scopesList = (List<ScopeVO>) q.list();

    for ( ScopeVO scope : scopesList )
    {
      if ( scope.getProbe().equals( probe ) )
        return scope;
    }
    throw new ObjectNotFoundException();
  }

  public static Set<ScopeVO> findByProbeId(Integer probeId)
  {
    // The probe id is passed to findByType as a quoted literal for the PROBE_ID column; the Set
    // drops duplicate results.
    Set<ScopeVO> scopesSet = new HashSet<ScopeVO>( 2 );
    scopesSet.addAll( HibernateHome.findByType( ScopeVO.class.getName(),
          "PROBE_ID", "'" + probeId + "'" ) );
    return scopesSet;
  }

  @SuppressWarnings("unchecked")
  public static Set<ScopeVO> findScopesForItem(Integer itemId)
  {
    Set<ItemToScopeVO> itemsToScope = new HashSet<ItemToScopeVO>();
    // Reads the item's ITEM_TO_SCOPE link records and collects the scope of each; an item with no
    // links gives an empty set.
    itemsToScope.addAll( HibernateHome.findByType( ItemToScopeVO.class
          .getName(), "ITEM_ID", "'" + itemId + "'" ) );
    Set<ScopeVO> scopes = new HashSet<ScopeVO>();
    for ( ItemToScopeVO vo : itemsToScope )
    {
      scopes.add( (ScopeVO) vo.getScope() );
    }
    return scopes;
  }

  public static boolean removeItemFromScopes(Integer itemId)
  {
    // A null id is logged and reported as false without touching the database.
    if ( itemId == null )
    {
      logger.alert( "item id is null" );
      return false;
    }

    Statement s = null;
    try
    {
      // Deletes the link rows directly with SQL on the current session's connection, so link
      // objects that Hibernate has already loaded in the session do not reflect this change.
      s = HibernateUtil.getSessionFactory().getCurrentSession()
            .connection().createStatement();
      s.executeUpdate( "DELETE FROM ITEM_TO_SCOPE WHERE item_id = "
            + itemId );
    }
    catch ( Throwable e )
    {
      // Any failure, errors included, is logged and returned as false; true only means the
      // statement ran, even if it matched no row.
      logger.alert( "item id: " + itemId, e );
      return false;
    }
    finally
    {
      // The statement is closed on every path, and a failure to close is only logged.
      try
      {
        if ( s != null )
          s.close();
      }
      catch ( SQLException e )
      {
        logger.critical( "", e );
      }
    }

    return true;

  }

}
