package rg.mediator.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvilin.commons.settings.Cipher;
import com.lanvilin.dal.StandInDatabase;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.HashSet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import rg.mediator.parser.JDBCParser;
import rg.mediator.util.Util;

/**
 * The Database (Oracle, Sybase, MS SQL Server, DB2), ECC, OEM and GoldenGate probes, all parts of one request:
 * live through JDBC against repository tables in the Oracle stand-in, and in manual mode from pre-collected files.
 */
public class DatabaseKindsTest extends StandInDatabase {

	static final String DIR = "target/DatabaseKindsTest/";
	static final String[] TABLES = {
			"\"V$INSTANCE\" (INSTANCE_NAME VARCHAR2(16), VERSION VARCHAR2(17))", "('ORCL', '19.0.0.0.0')",
			"DBA_DATA_FILES (FILE_NAME VARCHAR2(513), TABLESPACE_NAME VARCHAR2(30), BYTES NUMBER(15))",
			"('/u01/ORCL/system01.dbf', 'SYSTEM', 838860800), ('/u01/ORCL/users01.dbf', 'USERS', NULL)",
			"STS_ARRAY (SERIAL_NUMBER VARCHAR2(32), ARRAY_NAME VARCHAR2(64), MODEL VARCHAR2(32), VENDOR VARCHAR2(32))",
			"('000190101234', 'SYM-1234', 'VMAX-1', 'EMC')",
			"STS_ARRAY_DEVICE (DEVICE_NAME VARCHAR2(32), ARRAY_SERIAL_NUMBER VARCHAR2(32), CAPACITY_MB NUMBER(12))",
			"('00A1', '000190101234', 8631)",
			"\"MGMT$DB_DBNINSTANCEINFO\" (TARGET_NAME VARCHAR2(256), HOST_NAME VARCHAR2(256), DATABASE_NAME VARCHAR2(64), INSTANCE_NAME VARCHAR2(64))",
			"('SALES.example.com', 'dbhost2', 'SALES', 'SALES1')",
			"\"MGMT$DB_DATAFILES\" (FILE_NAME VARCHAR2(513), TARGET_NAME VARCHAR2(256), TABLESPACE_NAME VARCHAR2(30), FILE_SIZE NUMBER(15))",
			"('/u02/SALES/users01.dbf', 'SALES.example.com', 'USERS', 104857600)",
			"GG_LAG (LOCAL_DATABASE VARCHAR2(512), REMOTE_DATABASE VARCHAR2(512), INCOMING_LAG NUMBER(9, 1), OUTGOING_LAG NUMBER(9, 1))",
			"('TARGETDB', 'SOURCEDB', 2.5, NULL)",
			"GGS_CHECKPOINT (GROUP_NAME VARCHAR2(8), SEQNO NUMBER(10), RBA NUMBER(10), LAST_UPDATE_TS TIMESTAMP)",
			"('REP1', 12, 104233, TIMESTAMP '2026-12-15 02:00:00')" };

	static Connection repository;

	@BeforeClass
	public static void createRepositoryAndFiles() throws Exception {
		Cipher.setKey("DatabaseKindsTestKey");
		Util.setTempDir(DIR + "temp");
		new File(DIR + "temp").mkdirs();
		Class.forName("oracle.jdbc.driver.OracleDriver");
		repository = DriverManager.getConnection("jdbc:oracle:thin:@127.0.0.1:1521:rambdb", "scan", "scan");
		try (Statement st = repository.createStatement()) {
			for (int i = 0; i < TABLES.length; i += 2) {
				st.execute("CREATE TABLE " + TABLES[i]);
				st.execute("INSERT INTO " + TABLES[i].replaceAll(" \\(.*", "") + " VALUES " + TABLES[i + 1]);
			}
		}
		html("ora/V$INSTANCE", "INSTANCE_NAME VERSION", "PROD 12.2.0.1.0");
		html("ora/DBA_DATA_FILES", "FILE_NAME TABLESPACE_NAME BYTES", "/u02/PROD/system01.dbf SYSTEM 943718400",
				"/u02/PROD/users01.dbf USERS &nbsp;");
		write("ora/homes_oracle.sh", "name:<PROD> path:</u01/app/oracle/dbhome_1>\n");
		html("syb/@@servername", "SERVER_NAME VERSION", "SYB1 16.0");
		html("syb/master..sysdevices", "phyname name bytes", "/sybase/master.dat master 209715200");
		html("mss/SERVERPROPERTY", "SERVER_NAME VERSION", "SQL1 15.0.2000.5");
		html("mss/sys.master_files", "physical_name database_name bytes", "D:\\DATA\\sales.mdf sales 8388608");
		html("db2/SYSIBMADM.ENV_INST_INFO", "INST_NAME SERVICE_LEVEL", "db2inst1 v11.5.8.0");
		html("db2/SYSIBMADM.CONTAINER_UTILIZATION", "CONTAINER_NAME TBSP_NAME BYTES", "/db2/C0000000.LRG USERSPACE1 33554432");
		write("db2/homes_db2.sh", "name:<db2inst1> path:</home/db2inst1>\n");
		write("ecc/STS_ARRAY", "Connected.\n" + table("Name Null? Type", "SERIAL_NUMBER &nbsp; VARCHAR2(32)",
				"ARRAY_NAME &nbsp; VARCHAR2(64)", "MODEL &nbsp; VARCHAR2(32)", "VENDOR &nbsp; VARCHAR2(32)")
				+ table("SERIAL_NUMBER ARRAY_NAME MODEL VENDOR", "000290105678 SYM-5678 VMAX-2 EMC"));
		html("ecc/STS_ARRAY_DEVICE", "DEVICE_NAME ARRAY_SERIAL_NUMBER CAPACITY_MB", "01B0 000290105678 17263");
		html("oem/MGMT$DB_DBNINSTANCEINFO", "TARGET_NAME HOST_NAME DATABASE_NAME INSTANCE_NAME", "HR dbhost3 HR HR1");
		html("oem/MGMT$DB_DATAFILES", "FILE_NAME TARGET_NAME TABLESPACE_NAME FILE_SIZE", "/u02/HR/hr01.dbf HR HR_DATA 52428800");
		html("gg/GG_LAG", "LOCAL_DATABASE REMOTE_DATABASE INCOMING_LAG OUTGOING_LAG", "TGT SRC 1.5 0.5");
		html("gg/GGS_CHECKPOINT", "GROUP_NAME SEQNO RBA LAST_UPDATE_TS", "REPA 7 2048 15-DEC-26");
	}

	@AfterClass
	public static void close() throws Exception {
		repository.close();
	}

	/** A SELECT's rows in the form HTMLParser reads (README): SQL*Plus's SET MARKUP HTML ON layout under a plain <table> tag. */
	static void html(String file, String columns, String... rows) throws Exception {
		write(file, "Connected.\n" + table(columns, rows));
	}

	/** An HTML table: the column names, then one row of cells per line of values. */
	static String table(String columns, String... rows) {
		StringBuilder html = new StringBuilder("<p>\n<table>\n<tr>\n<th scope=\"col\">\n")
				.append(columns.replace(" ", "\n</th>\n<th scope=\"col\">\n")).append("\n</th>\n</tr>\n");
		for (String row : rows)
			html.append("<tr>\n<td>\n").append(row.replace(" ", "\n</td>\n<td>\n")).append("\n</td>\n</tr>\n");
		return html.append("</table>\n<p>\n").toString();
	}

	static void write(String file, String text) throws Exception {
		new File(DIR + file).getParentFile().mkdirs();
		Files.write(new File(DIR + file).toPath(), text.getBytes("UTF-8"));
	}

	static String part(String probe, int id, String ip, String app, String folder, String hostFolder) {
		String password = Cipher.encrypt("scan");
		String manual = "<connection_extension><manual_folder>" + DIR + "%s</manual_folder></connection_extension>";
		return "<" + probe + " name=\"" + probe + "\" probe_id=\"" + id + "\"><policy type=\"" + (hostFolder == null ? probe : "Database")
				+ "\" primary=\"true\"><connection IP=\"" + ip + "\" host_name=\"db" + id + "\" port=\"1521\" app=\"" + app + "\"/>"
				+ "<credentials user=\"scan\" password=\"" + password + "\"/>" + (folder == null ? "" : String.format(manual, folder))
				+ "</policy>" + (hostFolder == null ? "" : "<policy type=\"Host\"><connection IP=\"" + ip + "\" host_name=\"db" + id
				+ "\" os_type=\"linux\"/><credentials user=\"oracle\" password=\"" + password + "\"/>"
				+ String.format(manual, hostFolder) + "</policy>") + "</" + probe + ">";
	}

	static void assertResponse(int part, String... expected) throws Exception {
		File[] files = new File("output").listFiles((dir, name) -> name.endsWith("_uuid-db_" + part + ".xml"));
		assertEquals("response of part " + part, 1, files.length);
		String response = new String(Files.readAllBytes(files[0].toPath()), "UTF-8");
		files[0].delete();
		for (String value : expected)
			assertTrue(response, response.contains(value.startsWith("<") ? value : "\">" + value + "</property>"));
	}

	@Test
	public void everyKindAnswersTheItemsOfItsDatabaseOrFiles() throws Exception {
		MediatorManager.handleRequest("<request message_id=\"uuid-db\" mediator_name=\"Test Mediator\">"
				+ part("Database", 1, "127.0.0.1", "Oracle:rambdb", null, "ora")
				+ part("Database", 2, "10.0.0.5", "Oracle:PROD", "ora", "ora")
				+ part("Database", 3, "10.0.0.6", "Sybase:SYB1", "syb", null)
				+ part("Database", 4, "10.0.0.8", "MSSQLServer:INST1", "mss", null)
				+ part("Database", 5, "10.0.0.9", "DB2:db2inst1/SAMPLE", "db2", "db2")
				+ part("ECC", 6, "127.0.0.1", "", null, null) + part("ECC", 7, "10.0.0.7", "", "ecc", null)
				+ part("OEM", 8, "rambdb@127.0.0.1", "", null, null) + part("OEM", 9, "EMREP@10.0.0.10", "", "oem", null)
				+ part("GoldenGate", 10, "rambdb@127.0.0.1", "", null, null)
				+ part("GoldenGate", 11, "GGREP@10.0.0.11", "", "gg", null)
				+ part("Database", 12, "10.0.0.12", "Oracle:NONE", "none", null) + "</request>", 1);

		assertResponse(1, "ORCL", "19.0.0.0.0", "/u01/ORCL/system01.dbf", "838860800",
				"<property name=\"space\">USERS</property>\n        <property name=\"bytes\"></property>", "/u01/app/oracle/dbhome_1");
		assertResponse(2, "PROD", "12.2.0.1.0", "943718400",
				"<property name=\"space\">USERS</property>\n        <property name=\"bytes\"></property>", "/u01/app/oracle/dbhome_1");
		assertResponse(3, "SYB1", "16.0", "/sybase/master.dat", "209715200");
		assertResponse(4, "15.0.2000.5", "D:\\DATA\\sales.mdf", "sales");
		assertResponse(5, "v11.5.8.0", "/db2/C0000000.LRG", "USERSPACE1", "33554432", "/home/db2inst1");
		assertResponse(6, "SYM-1234", "VMAX-1", "00A1", "8631");
		assertResponse(7, "SYM-5678", "01B0", "17263");
		assertResponse(8, "SALES.example.com", "dbhost2", "SALES1", "/u02/SALES/users01.dbf", "104857600");
		assertResponse(9, "dbhost3", "HR1", "/u02/HR/hr01.dbf", "52428800");
		assertResponse(10, "SOURCEDB", "2.5", "<property name=\"outgoing_lag\"></property>", "REP1", "104233", "2026-12-15 02:00:00");
		assertResponse(11, "SRC", "1.5", "REPA", "2048", "15-DEC-26");
		assertResponse(12, "<error error_type=\"Connection\">", "<error_text>Error opening user manual path " + DIR + "none");
	}

	@Test
	public void nullNumberColumnParsesEmpty() throws Exception {
		try (Statement st = repository.createStatement()) {
			java.sql.ResultSet rows = st.executeQuery("SELECT BYTES FROM DBA_DATA_FILES WHERE BYTES IS NULL");
			com.lanvilin.commons.util.ResultSet parsed = new JDBCParser().parse(rows, "DataFile", null, new HashSet<>());
			assertTrue(parsed.next());
			assertEquals("", parsed.getString("BYTES"));
		}
	}
}
