/*
 * Pulls rows from an external database table named in system settings and turns them into CSV text
 * that an importer for business entities, sites or hosts then reads. The constructor connects and
 * runs the query, with the inner Handler turning each result row into one or two AutoImportRow
 * records. autoImport asks the Handler for the CSV and feeds it to the importer chosen by
 * AutoImportType, keeping that importer's results. Before writing, the Handler orders rows along
 * the parent and sub-entity links so that, in a plain tree, an entity's rows come before those of
 * its sub-entities. Construct first, check getAutoImportResult, then call autoImport.
 */
package com.lanvilin.configuration_management.import_export.importer;

import com.lanvilin.commons.exception.ApplicationErrorException;
import com.lanvilin.commons.exception.AuthenticationErrorException;
import com.lanvilin.commons.exception.ConnectionErrorException;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.StringToStreamCovertor;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.configuration.spi.ConfigurationFactory;
import com.lanvilin.configuration.spi.DatabaseConnection;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.so.ir.IREntityResourceMapper;

import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class AutomaticImporter
{
    private static final ContLogger logger = ContLogger.getLogger(AutomaticImporter.class);

    /**
     * Chooses which importer autoImport feeds; the CSV layout is the same for each.
     */
    public enum AutoImportType
    {
        BusinessEntities, Sites, Hosts
    };

    /**
     * Stays null when the constructor got as far as running the query without a handled failure;
     * otherwise holds the message for the first problem met.
     */
    private String autoImportResult = null;
    /**
     * Set only after a connection is made, so it is null whenever the constructor returned early,
     * and autoImport depends on it.
     */
    private Handler handler = null;

    /**
     * Each result field is filled by the matching autoImport branch, stays null until that type is
     * imported, and is replaced by a later import of the same type.
     */
    private BusinessEntityImporter.BusinessEntityImporterResults businessEntityImporterResults = null;
    private Importer.ImporterResults siteImporterResults = null;
    private Importer.ImporterResults hostImporterResults = null;

    public AutomaticImporter() throws ConnectionErrorException, ApplicationErrorException, AuthenticationErrorException
    {
        this.autoImportResult = null;
        // The transaction scope and the connection are both closed in the finally block, which
        // also runs on each early return below.
        TransactionScope scope = new TransactionScope();
        DatabaseConnection dbConnection = new DatabaseConnection();

        try
        {
            // Host and table name are required; the other connection settings are passed to
            // databaseConnect as read, even when absent.
            String host = SystemSettings.getProperty("configuration.auto.import.conn.host");
            String tableName = SystemSettings.getProperty("configuration.auto.import.database.table.name");
            // A blank or missing host ends construction with a message rather than an exception,
            // so callers must read getAutoImportResult.
            if (host == null || "".equals(host.trim()))
            {
                this.autoImportResult = "Host was not specified for Auto Import, please refer to the documentation for more information about the automatic import configuration";
                logger.info("Host was not specified for Auto Import");
                return;
            }
            if (tableName == null || "".equals(tableName.trim()))
            {
                this.autoImportResult = "Table name was not specified for Auto Import, please refer to the documentation for more information about the automatic import configuration";
                logger.info("Table name was not specified for Auto Import");
                return;
            }
            String port = SystemSettings.getProperty("configuration.auto.import.conn.port");
            String user = SystemSettings.getProperty("configuration.auto.import.conn.username");
            // The password is read through the encrypted-property accessor, unlike the other
            // settings.
            String pass = SystemSettings.getEncryptedProperty("configuration.auto.import.conn.password");
            String DBType = SystemSettings.getProperty("configuration.auto.import.conn.db.type");
            String instanceName = SystemSettings.getProperty("configuration.auto.import.conn.instance");
            String DBName = SystemSettings.getProperty("configuration.auto.import.conn.dbname");

            // Any Throwable from connecting becomes a result message, so even errors raised while
            // connecting do not escape the constructor.
            try
            {
                dbConnection.databaseConnect(host, port, user, pass, DBType, instanceName, DBName);
            } catch (Throwable e)
            {
                this.autoImportResult = "Could not establish connection to the external database, please refer to the documentation for more information about the automatic import configuration";
                logger.info("Could not establish connection to the database, aborting, exception: " + e.getMessage());
                return;
            }
            // A connect call that returns without throwing but leaves the connection closed is
            // handled the same way.
            if (dbConnection.isClosed())
            {
                this.autoImportResult = "Could not establish connection to the external database, please refer to the documentation for more information about the automatic import configuration";
                logger.info("Could not establish connection to the database, aborting.");
                return;
            }
            // The configured table name is appended to the query text as is; a SQLException from
            // the query becomes the message set in the catch below.
            this.handler = new Handler();
            dbConnection.runCommand("SELECT * FROM " + tableName, this.handler);
        } catch (SQLException e)
        {
            this.autoImportResult = "SQL error has occurred while importing data. Please verify that the external table/view is properly defined";
            logger.alert("SQL execption during auto import.", e);
        } finally
        {
            dbConnection.close();
            scope.close();
        }
    }

    public String getAutoImportResult()
    {
        return this.autoImportResult;
    }

    public void autoImport(AutoImportType toImport)
    {
        // Requires the handler from a constructor that reached the database; with no collected
        // rows the CSV holds only the header line and no importer is called.
        String csv = this.handler.getCSV();
        if (this.handler.isEmpty())
        {
            logger.info("Nothing to import, aborting.");
        } else
        {
            logger.info("Auto importing the following CSV file: \n\n" + csv);
            // Each branch wraps the same CSV text in a fresh input stream for its importer and
            // keeps that importer's results for the matching getter.
            if (toImport.equals(AutoImportType.Hosts))
            {
                ConfigurationImporter configurationImporter = new ConfigurationImporter(true);
                configurationImporter.executeImport(StringToStreamCovertor.convertToInputStream(csv));
                this.hostImporterResults = configurationImporter.getImporterResults();
            } else if (toImport.equals(AutoImportType.Sites))
            {
                SiteImporter siteImporter = new SiteImporter();
                siteImporter.executeImport(StringToStreamCovertor.convertToInputStream(csv));
                this.siteImporterResults = siteImporter.getImporterResults();
            } else if (toImport.equals(AutoImportType.BusinessEntities))
            {
                // Business entities take their source argument from ConfigurationFactory rather
                // than from this class.
                BusinessEntityImporter businessEntityImporter = new BusinessEntityImporter(
                        ConfigurationFactory.getAutomaticBusinessEntityImportBCSource());
                businessEntityImporter.executeImport(StringToStreamCovertor.convertToInputStream(csv));
                this.businessEntityImporterResults = businessEntityImporter.getImporterResults();
            }

        }
    }

    public BusinessEntityImporter.BusinessEntityImporterResults getBusinessEntityImporterResults()
    {
        return this.businessEntityImporterResults;
    }

    public Importer.ImporterResults getSiteImporterResults()
    {
        return this.siteImporterResults;
    }

    public Importer.ImporterResults getHostImporterResults()
    {
        return this.hostImporterResults;
    }

    /**
     * Receives query rows, keeps them in a set so rows equal in every field collapse into one, and
     * later renders them as ordered CSV.
     */
    private class Handler implements DatabaseConnection.RowHandler
    {
        /**
         * Thirteen columns, matching field for field the order AutoImportRow.toString writes.
         */
        private static final String HEADER = "Business Entity,Business Entity Type,Host,IP,OS,Policy,Group,Site,Database,Role,Role Rating,SLA Policy,Sub Business Entity";
        private Set<AutoImportRow> rows = new HashSet<AutoImportRow>();
        /**
         * Nodes on the current recursion chain of addChildren, used to stop at cycles.
         */
        private Set<Node> path = new HashSet<Node>();
        /**
         * Every node expanded so far in the current sort, letting sortAllRows find nodes that no
         * root leads to.
         */
        private Set<Node> reached = new HashSet<Node>();

        /**
         * Each importer run reloads the shared column-name mapping before any row is parsed.
         */
        public Handler()
        {
            AutoImportRow.updateColumnNames();
        }

        public boolean isEmpty()
        {
            return this.rows.isEmpty();
        }

        /**
         * Each call reads the result set's current row, which yields zero, one or two records; see
         * getRows.
         */
        @Override
        public void handleRow(ResultSet results) throws SQLException
        {
            List<AutoImportRow> rows = AutoImportRow.getRows(results);
            this.rows.addAll(rows);
        }

        public String getCSV()
        {
            // Output is the header line, then one line per sorted row, each ending in a newline.
            StringBuffer sb = new StringBuffer(HEADER + "\n");
            List<AutoImportRow> list = sortAllRows(this.rows);
            for (AutoImportRow row : list)
            {
                sb.append(row.toString() + "\n");
            }
            return sb.toString();
        }
        /**
         * Groups rows into one node per entity name compared case-insensitively, links nodes along
         * sub-entity rows, and walks from the roots so parent rows come out before sub-entity
         * rows.
         */
        private List<AutoImportRow> sortAllRows(Set<AutoImportRow> rows)
        {
            Set<Node> root = new HashSet<Node>();
            List<AutoImportRow> tempList = new ArrayList<AutoImportRow>();
            List<AutoImportRow> temp = new ArrayList<AutoImportRow>(rows);

            Map<String,Node> map = new HashMap<String, Node>();

            for (AutoImportRow row : rows) 
            {
              // Keys are lowercased, so Portal and portal share one node while each row keeps its
              // own spelling.
              if(!map.containsKey(row.businessEntityName.toLowerCase()))
              {
                  map.put(row.businessEntityName.toLowerCase(), new Node(row.businessEntityName.toLowerCase()));
              }

              map.get(row.businessEntityName.toLowerCase()).addRow(row);
            }

            for (AutoImportRow row : rows)
            {
              // map.get of the sub name finds a node because getRows emits a detail row for every
              // non-empty child it links; each child's rows are then taken out of temp.
              if(!(row.subBusinessEntity==null || row.subBusinessEntity.equals(""))) {
                  map.get(row.businessEntityName.toLowerCase()).addChildren(map.get(row.subBusinessEntity.toLowerCase()));
                  temp.removeAll(map.get(row.subBusinessEntity.toLowerCase()).getData());
              }
            }

            // Rows left in temp belong to entities never named as a sub-entity, and their nodes
            // become roots, deduplicated by the set. E.g. for link(Portal, sub App) and
            // detail(App, host h1), app's row leaves temp, portal is the only root, and the CSV
            // lists the link row, then the detail row.
            for (AutoImportRow row : temp)
            {
                root.add(map.get(row.businessEntityName.toLowerCase()));
            }

            // path and reached are instance state shared by the recursion, so they are reset
            // before each sort.
            this.path.clear();
            this.reached.clear();
            // The roots' rows come first, then those of their descendants.
            tempList.addAll(this.addChildren(root));
            // Nodes in a parent loop with no root are not reached above; add them afterwards.
            for(Node node : map.values())
            {
                // reached grows as this loop expands nodes, so a loop is entered once: for A sub B
                // and B sub A there is no root, the first unreached node in map order writes its
                // rows, then its partner's, and the partner is skipped here.
                if(!this.reached.contains(node)) {
                    tempList.addAll(this.addChildren(Collections.singleton(node)));
                }
            }
            return tempList;
        }

        /**
         * Expands a set of sibling nodes: all their rows first, then each sibling's descendants in
         * turn, found recursively.
         */
        private List<AutoImportRow> addChildren(Set<Node> children)
        {
            // An empty set ends the recursion at leaf nodes.
            if(children.size()==0) {
                return new ArrayList<AutoImportRow>();
            }
            // base is a HashSet, so rows within one level come out in hash order, not table order.
            Set<AutoImportRow> base = new HashSet<AutoImportRow>();
            List<AutoImportRow> tempList = new ArrayList<AutoImportRow>();
            List<AutoImportRow> childrenList = new ArrayList<AutoImportRow>();

            for(Node node : children)
            {
                // A node already on the current chain is skipped, so a sub-entity loop stops
                // instead of recursing forever.
                if(this.path.contains(node)) {
                    continue;
                }
                base.addAll(node.getData());
                this.reached.add(node);
                // The node stays on path only while its own descendants are walked, so path holds
                // exactly the chain from the outermost call to here.
                this.path.add(node);
                childrenList.addAll(this.addChildren(node.getChildren()));
                this.path.remove(node);
            }

            tempList.addAll(base);
            tempList.addAll(childrenList);
            return tempList;
        }
    }

    /**
     * One entity in the sub-entity graph: its lowercased name, the rows naming it as their entity,
     * and its sub-entity nodes.
     */
    public static class Node
    {
        private String name;
        private Set<AutoImportRow> data;
        private Node parent;
        private Set<Node> children;

        public Node(String name)
        {
            this.name = name;
            this.data = new HashSet<AutoImportRow>();
            this.children = new HashSet<Node>();
        }

        public String getName()
        {
            return this.name;
        }

        public void addRow(AutoImportRow row)
        {
            this.data.add(row);
        }

        public void setParent(Node parent)
        {
            this.parent = parent;
        }

        public void addChildren(Node children)
        {
            this.children.add(children);
        }

        public Set<AutoImportRow> getData()
        {
            return this.data;
        }

        public Node getParent()
        {
            return this.parent;
        }

        /**
         * Returns a copy, so the recursion in addChildren iterates a snapshot of the children.
         */
        public Set<Node> getChildren()
        {
            return new HashSet<Node>(this.children);
        }
    }

    /**
     * One CSV line for the importer: either a link row naming an entity and one sub-entity with
     * the other fields empty, or a detail row with host, site and policy fields and no sub-entity.
     */
    private static class AutoImportRow implements Comparable<AutoImportRow>
    {
        /**
         * The mapping from logical field names to the external table's column names is shared by
         * all instances and replaced by updateColumnNames.
         */
        private static String RESOURCE_FILE = "conf/auto_import_table_field.properties";
        private static Properties tableColumnNames;

        /**
         * Fields default to the empty string, which the short constructor leaves in place for
         * every host, site and policy field.
         */
        private String businessEntityName = "";
        private String subBusinessEntity = "";
        private String businessEntityType = "";
        private String hostName = "";
        private String hostOs = "";
        private String hostPolicy = "";
        private String hostGroup = "";
        private String hostIPAddress = "";
        private String dbInstanceName = "";
        private String businessEntityRole = "";
        private String policyName = "";
        private String siteName = "";

        public AutoImportRow(String businessEntityName, String subBusinessEntity, String businessEntityType)
        {
            this.businessEntityName = businessEntityName;
            this.subBusinessEntity = subBusinessEntity;
            // A blank type becomes Business Service here and in the long constructor, so each row
            // carries a type.
            if (businessEntityType == null || "".equals(businessEntityType))
            {
                this.businessEntityType = "Business Service";
            } else
            {
                this.businessEntityType = businessEntityType;
            }
        }

        public AutoImportRow(String businessEntityName, String subBusinessEntity, String businessEntityType,
                String hostName, String hostOs, String hostPolicy, String hostGroup, String hostIPAddress, String dbInstanceName,
                String businessEntityRole, String policyName, String siteName)
        {
            super();
            this.businessEntityName = businessEntityName;
            this.subBusinessEntity = subBusinessEntity;
            if (businessEntityType == null || "".equals(businessEntityType))
            {
                this.businessEntityType = "Business Service";
            } else
            {
                this.businessEntityType = businessEntityType;
            }
            this.hostName = hostName;
            this.hostOs = hostOs;
            this.hostPolicy = hostPolicy;
            this.hostGroup = hostGroup;
            this.hostIPAddress = hostIPAddress;
            this.dbInstanceName = dbInstanceName;
            this.businessEntityRole = businessEntityRole;
            this.policyName = policyName;
            this.siteName = siteName;
        }

        /**
         * Reads only the cursor's current row and never advances it. A non-empty parent yields a
         * link row with the parent as entity, this row's entity as sub-entity and this row's type;
         * a non-empty host, site or entity name yields a detail row. E.g. entity App, parent
         * Portal, host h1 gives link(Portal, sub App) and detail(App, h1); a row with only a
         * parent gives just a link row with an empty sub-entity.
         */
        public static List<AutoImportRow> getRows(ResultSet results) throws SQLException
        {
            List<AutoImportRow> list = new ArrayList<AutoImportRow>();
            // Column names come from the mapping file when it has the key, else the upper-case
            // defaults given here.
            String businessEntityName = getValue(results.getString(getColumnName("businessEntityName",
                    "BUSINESS_ENTITY_NAME")));
            String parentBusinessEntity = getValue(results.getString(getColumnName("parentBusinessEntity",
                    "PARENT_BUSINESS_ENTITY_NAME")));
            String businessEntityType = getValue(results.getString(getColumnName("businessEntityType", "BUSINESS_ENTITY_TYPE")));
            String hostName = getValue(results.getString(getColumnName("hostName", "HOST_NAME")));
            String hostOS = getValue(results.getString(getColumnName("hostOs", "HOST_OPERATING_SYSTEM")));
            String hostPolicy = getValue(results.getString(getColumnName("hostPolicy", "HOST_POLICY")));
            String hostGroup = getValue(results.getString(getColumnName("hostGroup", "HOST_GROUP")));
            String hostIPAddress = getValue(results.getString(getColumnName("hostIPAddress", "HOST_IP")));
            String dbInstanceName = getValue(results.getString(getColumnName("dbInstanceName", "DATABASE_INSTANCE_NAME")));
            String businessEntityRole = getValue(results.getString(getColumnName("businessEntityRole", "BUSINESS_ENTITY_ROLE")));
            String policyName = getValue(results.getString(getColumnName("policyName", "SLA_POLICY_NAME")));
            String siteName = getValue(results.getString(getColumnName("siteName", "SITE_NAME")));

            if (!"".equals(parentBusinessEntity))
            {
                list.add(new AutoImportRow(parentBusinessEntity, businessEntityName, businessEntityType));
            }
            if (!"".equals(hostName) || !"".equals(siteName) || !"".equals(businessEntityName))
            {
                list.add(new AutoImportRow(businessEntityName, "", businessEntityType, hostName, hostOS, hostPolicy, hostGroup, hostIPAddress,
                        dbInstanceName, businessEntityRole, policyName, siteName));
            }
            return list;
        }

        public static void updateColumnNames()
        {
            // The file is looked up on the class path through IREntityResourceMapper's class
            // loader.
            InputStream inputStream = IREntityResourceMapper.class.getClassLoader().getResourceAsStream(RESOURCE_FILE);
            // Assigned before loading, so after a failed load, including a missing resource whose
            // null stream makes load throw, the mapping stays empty and getColumnName returns each
            // default.
            tableColumnNames = new Properties();
            try
            {
                tableColumnNames.load(inputStream);
            } catch (Throwable e)
            {
                logger.critical("failed to load:" + RESOURCE_FILE, e);
            }
        }

        public static String getColumnName(String key, String defaultName)
        {
            // Null only before the first Handler is made, when the default is returned. E.g. with
            // hostName=SERVER in the file, getColumnName("hostName", "HOST_NAME") returns SERVER.
            if (tableColumnNames == null)
            {
                return defaultName;
            }
            Object value = tableColumnNames.get(key);
            return value == null ? defaultName : value.toString();
        }

        /**
         * Blank and null columns both end as "" after Utils.nvl and trim, which is what the
         * emptiness checks in getRows test.
         */
        private static String getValue(String s)
        {
            return Utils.nvl(s, "").trim();
        }

        /**
         * Ranks this row first when its entity is the other row's sub-entity or when it has no
         * sub-entity of its own; otherwise orders by entity name.
         */
        @Override
        public int compareTo(AutoImportRow o)
        {
            if(this.businessEntityName.equals(o.subBusinessEntity))
                return -1;
            else if("".equals(this.subBusinessEntity)) { 
                return -1;
            }
            return this.businessEntityName.compareTo(o.businessEntityName);
        }
        /**
         * Writes the thirteen HEADER columns in order; the Role Rating column is the constant 5
         * for every row.
         */
        @Override
        public String toString()
        {
            return toCsvField(this.businessEntityName) + "," + toCsvField(businessEntityType) + "," + toCsvField(hostName) + ","
                    + toCsvField(hostIPAddress) + "," + toCsvField(hostOs) + "," + toCsvField(hostPolicy) + "," + toCsvField(hostGroup) + ","
                    + toCsvField(siteName) + "," + toCsvField(dbInstanceName) + "," + toCsvField(businessEntityRole) + ","
                    + toCsvField("5") + "," + toCsvField(policyName) + "," + toCsvField(this.subBusinessEntity);

        }

        /**
         * Blank values become empty fields; values containing a comma are quoted with inner quotes
         * doubled, so a,"b is written as "a,""b".
         */
        private String toCsvField(String value)
        {
            String field = value;
            if (field == null || "".equals(field.trim()))
            {
                return "";
            }
            if (field.indexOf(",") > -1)
            {
                if (field.indexOf("\"") > -1)
                {
                    field = field.replaceAll("\"", "\"\"");
                }
                field = "\"" + field + "\"";
            }
            return field;
        }

        /**
         * hashCode and equals cover all twelve fields, so the Handler's set keeps one copy of
         * equal rows; e.g. App with parent Portal on hosts h1 and h2 yields the link row twice but
         * keeps it once.
         */
        @Override
        public int hashCode()
        {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((this.businessEntityName == null) ? 0 : this.businessEntityName.hashCode());
            result = prime * result + ((this.businessEntityType == null) ? 0 : this.businessEntityType.hashCode());
            result = prime * result + ((this.businessEntityRole == null) ? 0 : this.businessEntityRole.hashCode());
            result = prime * result + ((this.dbInstanceName == null) ? 0 : this.dbInstanceName.hashCode());
            result = prime * result + ((this.hostIPAddress == null) ? 0 : this.hostIPAddress.hashCode());
            result = prime * result + ((this.hostOs == null) ? 0 : this.hostOs.hashCode());
            result = prime * result + ((this.hostPolicy == null) ? 0 : this.hostPolicy.hashCode());
            result = prime * result + ((this.hostGroup == null) ? 0 : this.hostGroup.hashCode());
            result = prime * result + ((this.hostName == null) ? 0 : this.hostName.hashCode());
            result = prime * result + ((this.policyName == null) ? 0 : this.policyName.hashCode());
            result = prime * result + ((this.siteName == null) ? 0 : this.siteName.hashCode());
            result = prime * result + ((this.subBusinessEntity == null) ? 0 : this.subBusinessEntity.hashCode());
            return result;
        }

        /**
         * Comparison is exact and case-sensitive, unlike the lowercased node keys in sortAllRows,
         * so Portal and portal rows stay distinct but land in one node.
         */
        @Override
        public boolean equals(Object obj)
        {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            AutoImportRow other = (AutoImportRow) obj;
            if (this.businessEntityName == null)
            {
                if (other.businessEntityName != null)
                    return false;
            } else if (!this.businessEntityName.equals(other.businessEntityName))
                return false;
            if (this.businessEntityType == null)
            {
                if (other.businessEntityType != null)
                    return false;
            } else if (!this.businessEntityType.equals(other.businessEntityType))
                return false;
            if (this.businessEntityRole == null)
            {
                if (other.businessEntityRole != null)
                    return false;
            } else if (!this.businessEntityRole.equals(other.businessEntityRole))
                return false;
            if (this.dbInstanceName == null)
            {
                if (other.dbInstanceName != null)
                    return false;
            } else if (!this.dbInstanceName.equals(other.dbInstanceName))
                return false;
            if (this.hostIPAddress == null)
            {
                if (other.hostIPAddress != null)
                    return false;
            } else if (!this.hostIPAddress.equals(other.hostIPAddress))
                return false;
            if (this.hostName == null)
            {
                if (other.hostName != null)
                    return false;
            } else if (!this.hostName.equals(other.hostName))
                return false;
            if (this.hostOs == null)
            {
                if (other.hostOs != null)
                    return false;
            } else if (!this.hostOs.equals(other.hostOs))
                return false;
            if (this.hostPolicy == null)
            {
                if (other.hostPolicy != null)
                    return false;
            } else if (!this.hostPolicy.equals(other.hostPolicy))
                return false;
            if (this.hostGroup == null)
            {
                if (other.hostGroup != null)
                    return false;
            } else if (!this.hostGroup.equals(other.hostGroup))
                return false;
            if (this.policyName == null)
            {
                if (other.policyName != null)
                    return false;
            } else if (!this.policyName.equals(other.policyName))
                return false;
            if (this.siteName == null)
            {
                if (other.siteName != null)
                    return false;
            } else if (!this.siteName.equals(other.siteName))
                return false;
            if (this.subBusinessEntity == null)
            {
                if (other.subBusinessEntity != null)
                    return false;
            } else if (!this.subBusinessEntity.equals(other.subBusinessEntity))
                return false;
            return true;
        }
    }
}
