/*
 * Something that carries labels, exposing its id and its container type. The nested enum ties each
 * container type to a lookup name, a main table and the lead name of its link table, which is
 * always that lead name followed by "_TO_LABEL". These names are joined straight into SQL text.
 * validate deletes link rows whose id has no row in the main table. getLabelContainerType resolves
 * a name to its constant.
 */
package com.lanvilin.dal.label;

import com.lanvilin.dal.hib.util.HibernateUtil;
import com.lanvilin.dal.management.TransactionScope;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public interface LabelContainer {
    public static enum LabelContainerType {
    
        TICKET                                ("ticket", "ticket", "ticket"),
        /**
         * USER_SCOPE is looked up as "userScope", and its link table is rg_user_scope_TO_LABEL.
         */
        USER_SCOPE                            ("userScope", "rg_user_scope", "rg_user_scope");
        
        private String name;
        private String mainTypeTable;
        private String leadConnectionTableName;
        
        private LabelContainerType(String name, String mainTypeTable, String leadConnectionTableName) {
            this.name = name;
            this.mainTypeTable = mainTypeTable;
            this.leadConnectionTableName = leadConnectionTableName;
        }

        /**
         * @return the name
         */
        public String getName() {
            return name;
        }

        /**
         * @return the mainTypeTable
         */
        public String getMainTypeTable() {
            return mainTypeTable;
        }

        /**
         * @return the leadConnectionTableName
         */
        public String getLeadConnectionTableName() {
            return leadConnectionTableName;
        }
        
        public void validate() throws SQLException {
            // The scope is closed in the finally block, so it ends even when prepare or execute
            // throws.
            TransactionScope s = new TransactionScope();
            
            try {
                Connection con = HibernateUtil.getSessionFactory().getCurrentSession().connection();

                PreparedStatement statement = con.prepareStatement(
                        " DELETE  FROM " + getLeadConnectionTableName() + "_TO_LABEL " +
                        " WHERE id NOT IN (SELECT id FROM " + getMainTypeTable() + ")"
                        );
                statement.executeUpdate();
                // Commits on the raw JDBC connection of the current Hibernate session, so the
                // delete is made permanent here rather than when the scope closes.
                con.commit();
                statement.close();
            } finally {
                s.close();
            }
        }
        
        /**
         * The match ignores case, so "USERSCOPE" gives USER_SCOPE, while "user_scope" or null give
         * null.
         */
        public static LabelContainerType getLabelContainerType(String name) {
            for (LabelContainerType labelContainerType : LabelContainerType.values()) {
                if (labelContainerType.getName().equalsIgnoreCase(name)) {
                    return labelContainerType;
                }
            }
            
            return null;
        }
    }

    public Integer getID();
    public LabelContainerType getLabelContainerType();
}
