package com.lanvilin.dal.vo.configuration;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.hib.configuration.ConnMethodHib;
import com.lanvilin.dal.hib.configuration.ConnMethodTypeHib;
import com.lanvilin.dal.so.configuration.ConnMethod;
import com.lanvilin.dal.so.configuration.ConnMethodNameExistsInDatabaseException;
import com.lanvilin.dal.so.configuration.ConnMethodTypeFactory;
import com.lanvilin.dal.so.configuration.ItemRelatedToPolicyException;
import com.lanvilin.dal.vo.HibernateHome;

import java.util.List;

/**
 * Static helpers for connection methods. save keeps a name unique within one connection method
 * type.
 */
public abstract class ConnMethodVOFactory {
    public static ConnMethodVO findById(Integer id) throws ObjectNotFoundException {
        return (ConnMethodVO) HibernateHome.findById(id, ConnMethodHib.class.getName());
    }

    /**
     * The example is a freshly created object with nothing set.
     */
    public static List<ConnMethodVO> findAll() {
        ConnMethodVO connMethodVO = create();
        return (List<ConnMethodVO>) HibernateHome.findByExample(connMethodVO);
    }

    /**
     * creates a new, empty connection method
     * @return the new connection method vo
     */
    public static ConnMethodVO create() {
    	return new ConnMethodHib();
    }

    /**
     * finds a connection method by name. it is assumed that the name is unique
     *
     * @param connMethodName
     *            The name of the connection method
     * @return the connection method
     * @throws ObjectNotFoundException if no connection method has that name
     */
    public static ConnMethodVO findByName(String connMethodName) throws ObjectNotFoundException {
    	// save allows one name under different types. When several match, the first in the list is
    	// returned.
    	ConnMethodVO connMethodVO = create();
        connMethodVO.setName(connMethodName);

        List connMethodVOs = HibernateHome.findByExample(connMethodVO);

        if ( connMethodVOs ==null || connMethodVOs.isEmpty()) {
            throw new ObjectNotFoundException();
        } else {
            return (ConnMethodVO) connMethodVOs.get(0);
        }
    }

    /**
     * find all Connection methods for a specific type
     * @param - connection method type to search for
     * @return - List of connection methods
     */
    public static List<ConnMethod> findByType(ConnMethodTypeVO typeVO) {

		// The type id is passed as a quoted literal, e.g. id 3 becomes '3'. typeVO and its id must
		// be non-null.
		return HibernateHome.findByType(ConnMethodHib.class.getName(),
                "CONN_METHOD_TYPE_ID", "'" + typeVO.getId().toString() + "'");
    }

    /**
     * save a connection method to database
     *
     * throws: ConnMethodNameExistsInDatabaseException
     * throws: HibernateException
     *
     * input: - ConnMethodVO description
     *
     * @return void
     */
    public static void save(ConnMethodVO connMethodVO) throws ConnMethodNameExistsInDatabaseException {
        // Save rules: same name and same id updates. Same name and same type under another or no
        // id is rejected. Same name under a different type is saved.
        ConnMethodVO voByName = null;

        // Among the methods with this name, prefer one of the same type under another id, then
        // one sharing this id, then the first.
        ConnMethodVO example = create();
        example.setName(connMethodVO.getName());
        List found = HibernateHome.findByExample(example);
        if ( found != null ) {
            for (Object o : found) {
                ConnMethodVO candidate = (ConnMethodVO) o;
                boolean sameId = connMethodVO.getId() != null && candidate.getId().equals(connMethodVO.getId());
                if ( !sameId && candidate.getType().equals(connMethodVO.getType())) {
                    voByName = candidate;
                    break;
                }
                if ( voByName == null || sameId ) {
                    voByName = candidate;
                }
            }
        }
        if ( voByName == null ) {
            // does not exist so insert it.
            HibernateHome.save(connMethodVO);
        } else {
            // check if this is the same id
            // if it is, then update.
            // if it is not.
            if ( connMethodVO.getId() == null || !voByName.getId().equals(connMethodVO.getId())) {
                // if the type is the same then throw an exception
                if ( voByName.getType().equals(connMethodVO.getType())) {
                    // Evicted before throwing so the rejected object is not written at a later
                    // flush.
                    HibernateHome.evict(connMethodVO);
                    throw new ConnMethodNameExistsInDatabaseException();
                } else {
                    // this is an object that needs to be updated
                    // the name is okay. get rid of the old and stick the new.
                    HibernateHome.evict(voByName);
                    // voByName was evicted just above, so only connMethodVO is attached under this
                    // name when it is saved.
                    HibernateHome.save(connMethodVO);
                }
            } else {
                // The loaded copy shares this id. It is evicted so the session keeps one instance
                // of that id before the save.
                HibernateHome.evict(voByName);
                HibernateHome.save(connMethodVO);
            }
        }

    }

    /**
     * delete a specific connection method from database
     *
     * throws: ItemRelatedPolicy
     * throws: HibernateException
     *
     * input: - ConnMethodVO db object
     *
     * @return void
     */
    public static void delete(ConnMethodVO connMethodVO) throws ItemRelatedToPolicyException {
        // do a check against the related policies so we don't delete anything used
        ConnMethodHib cm = (ConnMethodHib)connMethodVO;
        // Deletion is refused while any policy references this method. The cast requires a
        // ConnMethodHib.
        if ( cm.getPolicies().size() > 0 ) {
            throw new ItemRelatedToPolicyException();
        } else {
            HibernateHome.delete(connMethodVO);
        }
    }

    /**
     * create a connection method vo
     * @param connMethodTypeName connection type
     * @param name connection name
     * @return ConnMethodVO connVO
     * @throws ObjectNotFoundException if the connMethodTypeName does not exist
     */
    public static ConnMethodVO create(String connMethodTypeName, String name)
        throws ObjectNotFoundException {
        // Throws ObjectNotFoundException when no type has that name.
        return create((ConnMethodTypeVO)ConnMethodTypeFactory.findByName(connMethodTypeName), name);
    }

    /**
     * creates a connection method of the given type. the name can be null but the connection methodType cannot.
     * @param connMethodTypeVO vo of the type of connection method
     * @param name - name of the connection method
     * @return the connection method vo
     */
    public static ConnMethodVO create(ConnMethodTypeVO connMethodTypeVO, String name) {
        // The type must be a ConnMethodTypeHib because of the cast; the name may be null.
        ConnMethodHib cm = new ConnMethodHib();
        cm.setConnMethodType((ConnMethodTypeHib)connMethodTypeVO);
        cm.setName(name);
        return cm;
    }
}
