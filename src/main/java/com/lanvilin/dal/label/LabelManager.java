/*
 * Runs as a lazily created singleton whose constructor calls validate. validate first deletes link
 * rows that point to a missing label or a missing container for each type, then calls
 * buildLabelMap to load label names, default labels and both directions of the container and label
 * links. Each change method writes through the JDBC connection of the current Hibernate session,
 * commits, and only then updates the in-memory maps, so the cache follows what was committed.
 * Default labels are rows with modifiable = 0, while labels created here are inserted with
 * modifiable = 1. Reads hand back copies taken under the same lock used for changes.
 */
package com.lanvilin.dal.label;

import com.lanvilin.commons.util.MapsUtils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.hib.util.HibernateUtil;
import com.lanvilin.dal.label.LabelContainer.LabelContainerType;
import com.lanvilin.dal.management.TransactionScope;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Process-wide cache of label names and of the per-type links between labels and containers. Cache
 * reads and changes run under the lock. Every database failure is logged and followed by a
 * full rebuild through validate(), not thrown.
 */
public class LabelManager {
    
    private static final ContLogger logger = ContLogger.getLogger(LabelManager.class);
    
    private static final String GET_ALL_LABELS = "SELECT name FROM label";
    private static final String GET_DEFAULT_LABELS = "SELECT name FROM label WHERE modifiable = 0";
    /**
     * The id comes from the LABEL_SEQ sequence, and the new label is always modifiable, so
     * addLabel never adds to defaultLabelSet.
     */
    private static final String NEW_LABEL = "INSERT INTO label (id, name, modifiable) VALUES (LABEL_SEQ.nextval, ?, 1)";
    private static final String REMOVE_LABEL = "DELETE FROM label WHERE name = ?";
    
    private static LabelManager instance = null;
    /**
     * One lock guards both the creation of the instance and every read or change of the maps
     * below.
     */
    private static Object lock = new Object();
    /**
     * Names from GET_DEFAULT_LABELS; renameLabel and removeLabel refuse these.
     */
    private Set<String> defaultLabelSet;
    private Set<String> labelSet;
    /**
     * Maps each type to a map from container id to label names; kept in step with the reverse map
     * on the next line.
     */
    private Map<LabelContainerType, Map<Integer, Set<String>>> fromContainerToLabelByType;
    /**
     * Maps each type to a map from label name to container ids, the reverse of
     * fromContainerToLabelByType.
     */
    private Map<LabelContainerType, Map<String, Set<Integer>>> fromLabelToContainerByType;
    /**
     * Set while buildLabelMap is calling validate, so that a second SQL failure during that
     * rebuild is only logged instead of starting another rebuild.
     */
    private boolean rebuilding = false;
    
    public static LabelManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                // The second null check stops two threads that both saw null outside the lock from
                // each building an instance.
                if (instance == null) {
                    instance = new LabelManager();
                }
            }
        }

        return instance;
    }
    
    private LabelManager() {
        validate();
    }
    
    public void validate() {
        TransactionScope s = new TransactionScope();
        PreparedStatement statement = null;

        try {
            Connection con = HibernateUtil.getSessionFactory().getCurrentSession().connection();
            
            for (LabelContainerType type : LabelContainerType.values()) {
                // The statement is reassigned on every pass; the finally block closes whichever
                // one an exception left open, and closing an already closed JDBC statement has no
                // effect.
                statement = con.prepareStatement(
                        " DELETE FROM " + type.getLeadConnectionTableName() + "_TO_LABEL " +
                        " WHERE label_id NOT IN (SELECT id FROM label)"
                        );
                statement.executeUpdate();
                con.commit();
                statement.close();
                
                // Label orphans are removed before container orphans for each type, and each
                // delete is committed on its own.
                type.validate();
            }
            
        } catch (Throwable e) {
            // Any failure, including errors that are not SQLExceptions, is only logged, and the
            // cache is still rebuilt below.
            logger.critical("Label validation failed!!!", e);
        } finally {
            if (statement != null) {
                try {
                    statement.close();
                } catch (SQLException e) {
                }
            }
            s.close();
        }
        
        // Runs after the finally block, so the maps are reloaded even when the cleanup failed part
        // way.
        buildLabelMap();
    }
    
    /**
     * Replaces every cache object before reading. On SQLException it calls validate() once, which
     * cleans up and calls this method again.
     */
    private void buildLabelMap() {
        TransactionScope s = new TransactionScope();
        PreparedStatement statement = null;
        ResultSet rs = null;

        try {
            labelSet = new HashSet<String>();
            defaultLabelSet = new HashSet<String>();
            fromContainerToLabelByType = new HashMap<LabelContainerType, Map<Integer,Set<String>>>();
            // If a query below fails, these maps hold only the rows read so far until the rebuild
            // through validate replaces them.
            fromLabelToContainerByType = new HashMap<LabelContainerType, Map<String,Set<Integer>>>();
            
            Connection con = HibernateUtil.getSessionFactory().getCurrentSession().connection();

            statement = con.prepareStatement(GET_ALL_LABELS);
            rs = statement.executeQuery();
            
            while (rs.next()) {
                labelSet.add(rs.getString("NAME"));
            }
            rs.close();
            statement.close();
            
            statement = con.prepareStatement(GET_DEFAULT_LABELS);
            rs = statement.executeQuery();
            
            while (rs.next()) {
                defaultLabelSet.add(rs.getString("NAME"));
            }
            rs.close();
            statement.close();
            
            for (LabelContainerType type : LabelContainerType.values()) {
                // Every type gets an empty inner map up front, so get(type) in the change methods
                // never returns null after a rebuild completes.
                fromContainerToLabelByType.put(type, new HashMap<Integer, Set<String>>());
                fromLabelToContainerByType.put(type, new HashMap<String, Set<Integer>>());
                
                // The join yields one row per link. A row (42, "urgent") adds "urgent" to
                // container 42 and adds 42 to "urgent" in both maps.
                statement = con.prepareStatement(
                        " SELECT ttl.id AS ID, lbl.name AS LABEL  FROM " + type.getLeadConnectionTableName() + "_TO_LABEL ttl, LABEL lbl " +
                        " WHERE ttl.label_id = lbl.id"
                        );
                
                rs = statement.executeQuery();
                
                while (rs.next()) {
                    Integer id = rs.getInt("ID");
                    String labelName = rs.getString("LABEL");
                    
                    labelSet.add(labelName);
                    
                    MapsUtils.putInMultiMap(fromContainerToLabelByType.get(type), id, labelName);
                    MapsUtils.putInMultiMap(fromLabelToContainerByType.get(type), labelName, id);
                }
                
                rs.close();
                statement.close();
            }
        } catch (SQLException e) {
            logger.critical("Unable to add the label", e);
            // Only the outer failure starts a rebuild; the flag is cleared in finally so a later
            // failure can rebuild again.
            if (!rebuilding) {
                rebuilding = true;
                try {
                    validate();
                } finally {
                    rebuilding = false;
                }
            }
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException e) {
                }
            }
            
            if (statement != null) {
                try {
                    statement.close();
                } catch (SQLException e) {
                }
            }
            
            s.close();
        }
    }

    /**
     * Add a new label.
     * 
     * @param labelName: the name of the new label.
     */
    public void addLabel(String labelName) {
        // On success the name joins labelSet with an empty container set for each type. If the
        // insert throws SQLException, the whole cache is rebuilt from the database instead.
        synchronized (lock) {
            TransactionScope s = new TransactionScope();
            PreparedStatement statement = null;

            try {
                Connection con = HibernateUtil.getSessionFactory().getCurrentSession().connection();

                statement = con.prepareStatement(NEW_LABEL);
                statement.setString(1, labelName);
                statement.executeUpdate();
                con.commit();
                statement.close();
                
                labelSet.add(labelName);
                
                for (LabelContainerType type : LabelContainerType.values()) {
                    // put replaces any container set already stored for this name.
                    fromLabelToContainerByType.get(type).put(labelName, new HashSet<Integer>());
                }
                
            } catch (SQLException e) {
                logger.critical("Unable to add the label", e);
                validate();
            } finally {
                if (statement != null) {
                    try {
                        statement.close();
                    } catch (SQLException e) {
                    }
                }
                
                s.close();
            }
        }
    }
    
    /**
     * Checks whether the input label is default label.
     * 
     * @param label: the label to check.
     * @return true if it is default.
     */
    public boolean isDefaultLabel(String label) {
        // Reads the default set from the last rebuild without taking the lock.
        return defaultLabelSet.contains(label);
    }
    
    /**
     * Change the label name
     * 
     * @param oldLabel: the old name of the label.
     * @param newLabel: the new name of the label.
     * @throws LabelNameAlreadyExistsException
     * @throws DefaultLabelCannotBeChangedException
     */
    public void renameLabel(String oldLabel, String newLabel) throws LabelNameAlreadyExistsException, DefaultLabelCannotBeChangedException {

        synchronized (lock) {
            // The default check comes first, so renaming a default label to a name already in use
            // throws DefaultLabelCannotBeChangedException. Renaming a label to its own name fails
            // the second check.
            if (defaultLabelSet.contains(oldLabel)) {
                throw new DefaultLabelCannotBeChangedException(oldLabel);
            }
            
            if (labelSet.contains(newLabel)) {
                throw new LabelNameAlreadyExistsException(newLabel);
            }

            TransactionScope s = new TransactionScope();
            PreparedStatement statement = null;

            try {
                Connection con = HibernateUtil.getSessionFactory().getCurrentSession().connection();

                // Matches by name, so every label row with the old name is renamed.
                statement = con.prepareStatement("UPDATE label SET name = ? WHERE name = ?");
                statement.setString(1, newLabel);
                statement.setString(2, oldLabel);
                statement.executeUpdate();
                con.commit();
                statement.close();
                
                labelSet.remove(oldLabel);
                labelSet.add(newLabel);
                
                // Applied only after the commit succeeded, so a failed update leaves the maps
                // untouched before validate rebuilds them.
                renameLabelInMaps(oldLabel, newLabel);

            } catch (SQLException e) {
                logger.critical("Unable to remove the label", e);
                validate();
            } finally {
                if (statement != null) {
                    try {
                        statement.close();
                    } catch (SQLException e) {
                    }
                }
                
                s.close();
            }
        }
    }
    
    /**
     * Remove an existing label.
     * 
     * @param labelName
     * @throws DefaultLabelCannotBeChangedException
     */
    public void removeLabel(String labelName) throws DefaultLabelCannotBeChangedException {
        // Default labels are refused before any database work is done.
        if (defaultLabelSet.contains(labelName)) {
            throw new DefaultLabelCannotBeChangedException(labelName);
        }
        
        synchronized (lock) {
            TransactionScope s = new TransactionScope();
            PreparedStatement statement = null;

            try {
                Connection con = HibernateUtil.getSessionFactory().getCurrentSession().connection();

                // Link rows of every type are deleted before the label row itself, each delete
                // committed separately, so no committed link is left pointing at a deleted label.
                for (LabelContainerType type : LabelContainerType.values()) {
                    statement = con.prepareStatement(
                            " DELETE FROM " + type.getLeadConnectionTableName() + "_TO_LABEL " +
                            " WHERE label_Id IN (SELECT id FROM label WHERE name = ?)"
                            );
                    statement.setString(1, labelName);
                    statement.executeUpdate();
                    con.commit();
                    statement.close();
                }
                
                statement = con.prepareStatement(REMOVE_LABEL);
                statement.setString(1, labelName);
                statement.executeUpdate();
                con.commit();
                statement.close();
                
                labelSet.remove(labelName);
                // Containers keep their keys even when their label set becomes empty.
                removeLabelFromMaps(labelName);
                
            } catch (SQLException e) {
                logger.critical("Unable to remove the label", e);
                validate();
            } finally {
                if (statement != null) {
                    try {
                        statement.close();
                    } catch (SQLException e) {
                    }
                }
                
                s.close();
            }
        }
    }
    
    /**
     * Update the internal map by removing the label.
     * 
     * @param labelName the label to remove.
     */
    private void removeLabelFromMaps(String labelName) {
        // Scans every container of every type, so the cost grows with the number of cached
        // containers.
        for (LabelContainerType type : LabelContainerType.values()) {
            fromLabelToContainerByType.get(type).remove(labelName);
            
            for (Integer containerId : fromContainerToLabelByType.get(type).keySet()) {
                fromContainerToLabelByType.get(type).get(containerId).remove(labelName);
            }
        }
    }
    
    /**
     * Update the internal map with the renamed label.
     * 
     * @param oldLabel the old label name.
     * @param newLabel the new label name.
     */
    private void renameLabelInMaps(String oldLabel, String newLabel) {
        for (LabelContainerType type : LabelContainerType.values()) {
            // Moves the container set to the new name; a label with no links for this type is
            // skipped.
            Set<Integer> set = fromLabelToContainerByType.get(type).remove(oldLabel);
            if (set != null) {
                fromLabelToContainerByType.get(type).put(newLabel, set);
            }
            
            for (Integer containerId : fromContainerToLabelByType.get(type).keySet()) {
                // remove returns true only when the old name was present. For example, a container
                // holding {a, b} becomes {b, c} when a is renamed to c.
                if (fromContainerToLabelByType.get(type).get(containerId).remove(oldLabel)) {
                    fromContainerToLabelByType.get(type).get(containerId).add(newLabel);
                }
            }
        }
    }
    
    /**
     * Sets the labels for the given container, replacing the labels it had before.
     * 
     * @param labels labels to apply.
     * @param container container to set the labels to.
     */
    public void setLabels(Set<String> labels, LabelContainer container) {
        // The old set is a copy, so removing labels while looping over it is allowed; container
        // must not be null here. Each removal and addition locks and commits on its own, so the
        // change is not atomic and other threads can see a partial label set in between.
        Set<String> oldSet = getLabelFromContainerByTypeAndContainerId(container.getLabelContainerType(), container.getID());
        for (String oldLabel : oldSet) {
            removeLabelFrom(oldLabel, container);
        }
        
        Set<String> newSet = new HashSet<String>(labels);
        
        for (String newLabel : newSet) {
            // Names not in labelSet are skipped silently by addLabelTo.
            addLabelTo(newLabel, container);
        }
    }
    
    /**
     * Add a label to a label container.
     * 
     * @param labelName label to add.
     * @param container the label container that will get the new label.
     */
    public void addLabelTo(String labelName, LabelContainer container) {
        // A null container is ignored.
        if (container != null) {
            addLabelTo(labelName, container.getID(), container.getLabelContainerType());
        }
    }
    
    

    /**
     * Add a label to a label container.
     * 
     * @param labelName label to add.
     * @param containerID the container ID.
     * @param labelContainerType the container type.
     */
    public void addLabelTo(String labelName, Integer containerID, LabelContainerType labelContainerType) {
        // This form always commits.
        addLabelTo(labelName, containerID, labelContainerType, true);
    }
    
    /**
     * Add a label to a label container.
     * 
     * @param labelName label to add.
     * @param containerID the container ID.
     * @param labelContainerType the container type.
     * @param executeDatabaseCommit is a commit needed at the end.
     */
    public void addLabelTo(String labelName, Integer containerID, LabelContainerType labelContainerType, boolean executeDatabaseCommit) {
        synchronized (lock) {
            
            if (labelContainerType == null || labelName == null || containerID == null) {
                return;
            }
    
            // Unknown names are ignored, so a label must be created with addLabel before it can be
            // attached.
            if (!labelSet.contains(labelName)) {
                return;
            }
            
            // An existing link returns without touching the database, which makes repeated calls
            // harmless.
            if (!fromLabelToContainerByType.get(labelContainerType).containsKey(labelName)) {
                fromLabelToContainerByType.get(labelContainerType).put(labelName, new HashSet<Integer>());
            } else if (fromLabelToContainerByType.get(labelContainerType).get(labelName).contains(containerID)){
                return;
            }
            
            TransactionScope s = new TransactionScope();
            PreparedStatement statement = null;
            
            try {
                Connection con = HibernateUtil.getSessionFactory().getCurrentSession().connection();
                
                statement = con.prepareStatement(
                        " INSERT INTO " + labelContainerType.getLeadConnectionTableName() + "_TO_LABEL(id, label_id) " +
                        " VALUES (?, (SELECT id FROM label WHERE name = ? AND rownum = 1))"
                        );
                
                statement.setInt(1, containerID);
                statement.setString(2, labelName);

                statement.executeUpdate();
                // When false, no commit is issued here, yet the maps below are still updated at
                // once.
                if (executeDatabaseCommit) {
                    con.commit();
                }
                statement.close();
                
                // Reached only after executeUpdate succeeded, so a failed insert never enters the
                // cache.
                MapsUtils.putInMultiMap(fromContainerToLabelByType.get(labelContainerType), containerID, labelName);
                MapsUtils.putInMultiMap(fromLabelToContainerByType.get(labelContainerType), labelName, containerID);
                
                return;
            } catch (SQLException e) {
                logger.critical("Unable to add the label to the container", e);
                validate();
            } finally {
                if (statement != null) {
                    try {
                        statement.close();
                    } catch (SQLException e) {
                    }
                }
                
                s.close();
            }
        }
    }

    /**
     * Remove a label from a container.
     * 
     * @param labelName label to remove.
     * @param container the label container.
     */
    public void removeLabelFrom(String labelName, LabelContainer container) {
        if (container != null) {
            removeLabelFrom(labelName, container.getID(), container.getLabelContainerType());
        }
    }
    
    /**
     * Remove a label from a container.
     * 
     * @param labelName label to remove.
     * @param containerID the label container ID.
     * @param labelContainerType the label container type.
     */
    public void removeLabelFrom(String labelName, Integer containerID, LabelContainerType labelContainerType) {
        synchronized (lock) {
    
            // Null arguments return without any database work.
            if (labelContainerType == null || labelName == null || containerID == null) {
                return;
            }
            
            TransactionScope s = new TransactionScope();
            PreparedStatement statement = null;
            
            try {
                Connection con = HibernateUtil.getSessionFactory().getCurrentSession().connection();
                
                statement = con.prepareStatement(
                        " DELETE FROM " + labelContainerType.getLeadConnectionTableName() + "_TO_LABEL " +
                        " WHERE id = ? AND label_id in (SELECT id FROM label WHERE name = ?)"
                        );
                
                statement.setInt(1, containerID);
                statement.setString(2, labelName);
                // The delete runs even when the cache has no such link; a missing label or
                // container is then simply left as it is.
                statement.executeUpdate();
                con.commit();
                statement.close();
                
                // Either map may lack the label or container key, so both lookups are checked for
                // null before removing.
                if (fromLabelToContainerByType.get(labelContainerType).get(labelName) != null) {
                    fromLabelToContainerByType.get(labelContainerType).get(labelName).remove(containerID);
                }
                
                if (fromContainerToLabelByType.get(labelContainerType).get(containerID) != null) {
                    fromContainerToLabelByType.get(labelContainerType).get(containerID).remove(labelName);
                }
                
                return;
            } catch (SQLException e) {
                logger.critical("Unable to remove the label from the container", e);
                validate();
            } finally {
                if (statement != null) {
                    try {
                        statement.close();
                    } catch (SQLException e) {
                    }
                }
                
                s.close();
            }
        }
    }
    
    /**
     * @return get the list of all labels.
     */
    public Set<String> getAllLabels() {
        synchronized (lock) {
            // A copy, so callers cannot change the cache and can iterate it without holding the
            // lock.
            return new HashSet<String>(labelSet);
        }
    }
    
    /**
     * Get all containers with the given label.
     * 
     * @param type the container type to filter by.
     * @param labelName the label name to filter by.
     * @return set of label container ID.
     */
    public Set<Integer> getContainerFromLabelByType(LabelContainerType type, String labelName) {
        synchronized (lock) {
            // An unknown type or label gives a new empty set rather than null.
            if (fromLabelToContainerByType.get(type) == null || fromLabelToContainerByType.get(type).get(labelName) == null) {
                return new HashSet<Integer>();
            }
            return new HashSet<Integer>(fromLabelToContainerByType.get(type).get(labelName));
        }
    }
    
    /**
     * Get all labels for the given container.
     * 
     * @param container the container.
     * @return set of container label. 
     */
    public Set<String> getLabelFromContainerByType(LabelContainer container) {
        return getLabelFromContainerByTypeAndContainerId(container.getLabelContainerType(), container.getID());
    }
    
    /**
     * Get all labels for the given container.
     * 
     * @param containerType the container type. 
     * @param containerId the container id. 
     * @return set of container label. 
     */
    public Set<String> getLabelFromContainerByTypeAndContainerId(LabelContainerType containerType, Integer containerId) {
        synchronized (lock) {
            // Null arguments give an empty TreeSet and a container with no links gives an empty
            // HashSet, so sorted order is guaranteed only when labels exist.
            if (containerId == null || containerType == null) {
                return new TreeSet<String>();
            }

            if (fromContainerToLabelByType.get(containerType) == null || fromContainerToLabelByType.get(containerType).get(containerId) == null) {
                return new HashSet<String>(0);
            }

            return new TreeSet<String>(fromContainerToLabelByType.get(containerType).get(containerId));
        }
    }    
}
