/*
 * Manages topology items and the standby connections between them in the IR data layer. It checks
 * for duplicate host names, creates, finds and expires standby connections, and tests whether two
 * items are linked in either direction. Every public method except
 * getTopologyItemConfigurationManager opens a TransactionScope and closes it in a finally block.
 * The singleton captures the user BCSource on first access. New standby connections are stamped
 * with that source, and disconnectHosts only expires connections whose source equals it. Standby
 * connections always run from the target item to the source item, both when they are created and
 * when they are looked up.
 */
package com.lanvilin.configuration_management;

import com.lanvilin.commons.exception.ir.ArchiveOverWriteException;
import com.lanvilin.commons.exception.ir.EntityNotFoundException;
import com.lanvilin.commons.exception.ir.FailedValidationException;
import com.lanvilin.commons.exception.ir.NoNeedToUpdateException;
import com.lanvilin.commons.util.DateUtil;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.commons.validation.ObjectModelConstants;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.so.ir.BCSource;
import com.lanvilin.dal.so.ir.BCSourceFactory;
import com.lanvilin.dal.so.ir.IRConnection;
import com.lanvilin.dal.so.ir.IRConnectionFactory;
import com.lanvilin.dal.so.ir.IREntity;
import com.lanvilin.dal.so.ir.IREntityDVO;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemFactory;
import com.lanvilin.dal.so.ir.ResultData;
import com.lanvilin.omdal.HostUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * This class encapsulates common operations between Hosts and Storage elements
 */
public class TopologyItemConfigurationManager
{
    /**
     * Created lazily on the first getTopologyItemConfigurationManager call and null until then.
     */
    private static TopologyItemConfigurationManager manager = null;
    /**
     * The user BCSource, set once when the singleton is built; it is stamped on new standby
     * connections and compared in hasPermisssionToDelete.
     */
    private BCSource source;
    
    static ContLogger logger = ContLogger.getLogger(TopologyItemConfigurationManager.class);
    
    private TopologyItemConfigurationManager(){
    }

    /**
     * Check if a given host already exists (to avoid duplications)
     * @param propertyTypesToValues
     * @return true if a host with the given name exists, or if the check failed
     */
    public boolean isHostAlreadyExist(HashMap<String, String> propertyTypesToValues)
    {
        TransactionScope scope = new TransactionScope();
        try
        {
            boolean isExist = false;

            String nameValue = propertyTypesToValues.get(ObjectModelConstants.Host.name.toString());
            try
            {
                // Any OS item already carrying this name counts as an existing host, so a
                // non-empty result means the name is taken.
                Set<IRItem> oss = HostUtils.findOSByName(nameValue);
                if (!oss.isEmpty())
                    isExist = true;
            }
            catch (Exception e)
            {
                logger.critical("Can't check if host already exists ", e);

                // If anyhow we get an error, we return true so that duplication would not happen 
                return true;
            }

            return isExist;
        }
        finally
        {
            scope.close();
        }
    }

    /**
     * Checks if the given entity is permitted for deletion by the user
     * Any user can delete items that were created only by him
     * @param persistedIREntity
     * @return true if has permission.
     */
    private boolean hasPermisssionToDelete(IREntity persistedIREntity)
    {
        // Equality of sources decides permission, so a connection stamped with any other BCSource
        // is refused.
        return persistedIREntity.getBCSource().equals(source);
    }

    /**
     * Returns the saved connection's id, or null when creation fails validation or saveOrUpdate
     * reports there is nothing to update.
     */
    public Integer connectExistingItemsAsStandby(int sourceItemId, int targetItemId)
            throws NumberFormatException, EntityNotFoundException,
            FailedValidationException, ArchiveOverWriteException 
    {
        TransactionScope scope = new TransactionScope();
        try
        {
            IRItem sourceItem = IRItemFactory.findById(sourceItemId);
            IRItem targetItem = IRItemFactory.findById(targetItemId);

            // A null result means createConnectionBetweenHosts caught a FailedValidationException
            // and logged it.
            IRConnection connectionIsStandByFor = createConnectionBetweenHosts(sourceItem, targetItem);
            
            if (connectionIsStandByFor == null)
            {
                return null;
            }

            // Commit changes to DB
            ResultData persistedEntites = IREntityDVO.saveOrUpdate(connectionIsStandByFor, new Date());
            
            // Return id of persisted item
            return persistedEntites.getId();
        }
        catch (NoNeedToUpdateException e)
        {
            // NoNeedToUpdateException is not rethrown: it is logged and null is returned, the same
            // result as a validation failure.
            logger.alert("Error when creating/updating standby connection", e);
            return null;
        }
        finally
        {
            scope.close();
        }
    }
    
    /**
     * Ids are decimal strings of IR item ids; the check ignores direction and connection type.
     */
    public boolean areHostsConnected(String sourcePHostId, String targetPHostId)
    {
        return areItemsConnected(sourcePHostId, targetPHostId);
    }

    private boolean areItemsConnected(String sourceItemId, String targetItemId)
    {
        TransactionScope scope = new TransactionScope();
        try
        {
            boolean areConnected = false;
            IRItem sourceItem = null;
            IRItem targetItem = null;
            try
            {
                // A non-numeric id throws NumberFormatException here; the catch turns it, like any
                // lookup failure, into a false result instead of an error.
                sourceItem = IRItemFactory.findById(Integer.valueOf(sourceItemId));
                targetItem = IRItemFactory.findById(Integer.valueOf(targetItemId));
            }
            catch (Exception e)
            {
                logger.alert(" ", e);
                return areConnected;
            }

            // Connections are directed, so outgoing links are scanned from both ends. For example,
            // if only 7→3 exists, areItemsConnected("3","7") finds nothing from 3, then finds 3
            // among 7's outgoing links and returns true.
            for (IRConnection connectionFromSource : sourceItem.getConnectionsFromMe())
            {
                // Compares the string form of the id, so a padded id such as "007" does not match
                // id 7.
                if (connectionFromSource.getItemTo().getId().toString().equalsIgnoreCase(targetItemId))
                {
                    areConnected = true;
                    break;
                }
            }
            // Still not connected, look in the other side
            if (!areConnected)
            {
                for (IRConnection connectionFromTarget : targetItem.getConnectionsFromMe())
                {
                    if (connectionFromTarget.getItemTo().getId().toString().equalsIgnoreCase(sourceItemId))
                    {
                        areConnected = true;
                        break;
                    }
                }

            }

            return areConnected;
        }
        finally
        {
            scope.close();
        }
    }

    /**
     * The list holds at most one entry: the IsStandbyFor_OSs connection from target to source. It
     * is empty if that connection is absent.
     */
    public List<IRConnection> getStandbyConnectionsBetweenItems(int sourceItemId, int targetItemId) throws Exception
    {
        TransactionScope scope = new TransactionScope();
        try
        {
            IRItem sourceOS = IRItemFactory.findById(sourceItemId);
            IRItem targetOS = IRItemFactory.findById(targetItemId);

            List<IRConnection> cons = new ArrayList<IRConnection>();

            // An unsaved example connection serves only as the lookup key. Its direction matches
            // createConnectionBetweenHosts, so both methods see the same relation.
            IRConnection exampleOS = IRConnectionFactory.create(ObjectModelConstants.IsStandbyFor_OSs.getName());
            exampleOS.setItemFrom(targetOS);
            exampleOS.setItemTo(sourceOS);

            // A null result means no standby connection exists in that direction.
            IRConnection conOS = IRConnectionFactory.findByKey(exampleOS);
            if (conOS != null)
                cons.add(conOS);

            return cons;
        }
        finally
        {
            scope.close();
        }
    }

    /**
     * Standby connections are expired with the current date rather than deleted. Unlike
     * disconnectHosts, no source permission check is made here.
     */
    public void disconnectStandbyRelation(int sourceOSId, int targetOSId) throws Exception
    {
        TransactionScope scope = new TransactionScope();
        try
        {
            // This call opens and closes its own TransactionScope inside this one.
            List<IRConnection> cons = getStandbyConnectionsBetweenItems(sourceOSId, targetOSId);

            for (IRConnection con : cons)
            {
                IREntityDVO.expire(con, DateUtil.getCurrentDate());
            }
        }
        finally
        {
            scope.close();
        }
    }

    /**
     * Returns the expired connection's id, or null when the connection's source differs from the
     * user source.
     */
    public Integer disconnectHosts(String irConnectionId) throws Exception
    {
        TransactionScope scope = new TransactionScope();
        try
        {
            IRConnection connectionToDelete = null;
            // Integer.decode also accepts hex and octal forms, so "0x10" resolves to id 16.
            connectionToDelete = IRConnectionFactory.findById(Integer.decode(irConnectionId));
            if (!hasPermisssionToDelete(connectionToDelete))
            {
                logger.alert("No permission to delete and element that was not added by user.");
                return null;
            }
            IREntityDVO.expire(connectionToDelete, DateUtil.getCurrentDate());
            return connectionToDelete.getId();
        }
        catch (Exception e)
        {
            // Any failure, including a bad id or a failed expire, rolls the scope back and is
            // rethrown wrapped in a plain Exception.
            scope.rollback();
            throw new Exception(e);
        }
        finally
        {
            scope.close();    
        }
    }

    /**
     * Set user
     * @param source
     */
    private void setBCSource(BCSource source)
    {
        this.source = source;
    }

    /**
     * Singleton getInstance method
     * @return instance of the object
     */
    public static TopologyItemConfigurationManager getTopologyItemConfigurationManager()
    {
        // The user source is read in its own transaction scope, and only when the instance is
        // first created.
        if (manager == null)
        {

            manager = new TopologyItemConfigurationManager();
            TransactionScope scope = new TransactionScope();
            try
            {
                BCSource source = BCSourceFactory.getUserBCSource();
                manager.setBCSource(source);
            }
            finally
            {
                scope.close();
            }
        }

        return manager;
    }
    
    /**
     * Creates the default connection between two hosts 
     * @param sourceOS
     * @param targetOS
     * @return the new standby connection, or null if it failed validation
     */
    private IRConnection createConnectionBetweenHosts(
            IRItem sourceOS,
            IRItem targetOS)
    {
        try
        {
            // The weak source is attached only to the standbyType property value, while the
            // connection itself carries the user source.
            BCSource weakBcSource = BCSourceFactory.getWeakBCSource();
            IRConnection isStandByForConnection = null;
            isStandByForConnection = IRConnectionFactory.create(ObjectModelConstants.IsStandbyFor_OSs.getName());
            isStandByForConnection.setBCSource(source);
            // Direction is targetOS to sourceOS, the same key getStandbyConnectionsBetweenItems
            // searches for.
            isStandByForConnection.setItemFrom(targetOS);
            isStandByForConnection.setItemTo(sourceOS);
            try
            {
                // If this property write throws ArchiveOverWriteException, it is only logged and
                // the connection is still returned.
                isStandByForConnection.setPropertyValueByType(ObjectModelConstants.IsStandbyFor_OSs.standbyType.toString(), "Manual", weakBcSource);
            }
            catch (ArchiveOverWriteException e)
            {
                logger.alert("", e);
            }
            
            return isStandByForConnection;
        }
        catch (FailedValidationException e)
        {
            // A validation failure from create or the setters makes this method return null, which
            // callers treat as "no connection".
            logger.critical(e.getMessage());
        }
        return null;
    }
}
