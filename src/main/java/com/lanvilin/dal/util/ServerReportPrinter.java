/*
 * Builds a plain-text diagnostic report covering the product, host, JVM, licences, collectors and
 * an Oracle database, and writes it to a dedicated log as one entry. A bridge event calls execute,
 * which runs each section printer in a fixed order. Each printer appends to the shared report
 * builder, and execute logs the builder and then resets it. The database section runs SQL on the
 * current Hibernate session connection inside a TransactionScope. Each query goes through runQuary
 * or runQuaryBenchmark, which insert the username token and hand the ResultSet to printQuary for
 * pipe-separated rendering, so a failing query becomes a message line instead of stopping the
 * report.
 */
package com.lanvilin.dal.util;

import com.lanvilin.commons.function.bridge.BridgeListener;
import com.lanvilin.commons.function.bridge.BridgeManager;
import com.lanvilin.commons.settings.LicenseManager;
import com.lanvilin.commons.settings.ProductName;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.DBDataConnection;
import com.lanvilin.commons.util.ProcessExec;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.GeneralLogger;
import com.lanvilin.dal.hib.util.HibernateUtil;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.so.configuration.MediatorFactory;
import com.lanvilin.dal.so.topology.Mediator;
import com.lanvilin.dal.so.topology.MediatorMetaData;
import com.sun.management.OperatingSystemMXBean;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.NumberFormat;

/**
 * Implements BridgeListener so that a BridgeManager event can trigger one report run through
 * execute; the instance holds the text of that run between the section printers.
 */
public class ServerReportPrinter implements BridgeListener {
	/**
	 * Shared by all instances; each run's report goes to files under the Logs folder of the
	 * application data path as a single info entry.
	 */
	private static GeneralLogger logger = new GeneralLogger(ProductName.getAppDataPath() + "/Logs/Server-Report.%g.log", "ServerReport", false, 5, 50000000);

	/**
	 * Holds the text of the run in progress; every print method appends here, and execute swaps in
	 * an empty builder after logging so that each log entry holds exactly one run.
	 */
	private StringBuilder report = new StringBuilder("");
	
	private static String GET_DB_VERSION = "SELECT * FROM V$VERSION";
	private static String GET_DB_INSTANCE_DATA = "SELECT version, startup_time, status, parallel, archiver, database_status, active_state, blocked  FROM V$INSTANCE";
	private static String GET_DB_COMPONENT_VERSION = "SELECT * FROM product_component_version";
	private static String GET_DB_REGISTRY_HISTORY = "SELECT action, namespace, version, id, comments FROM dba_registry_history";
	
	/**
	 * Reads one day of metric history from the dba_hist views, joined to snapshots by snap id and
	 * instance. The to_char then to_date round trip cuts each begin time to the minute, e.g.
	 * 10:15:42 becomes 10:15. The decode columns spread the sums over instances 1 to 4, so an
	 * instance with no rows shows 0. Rows come newest minute first.
	 */
	private static String GET_DB_SINGLE_BLOCK_LATENCY_ENTERPRISE = "SELECT * FROM (" + 
																		"\tSELECT to_date(to_char(y.begin_time,'DD/MM/YYYY HH24:MI'),'DD/MM/YYYY HH24:MI') BEGIN_TIME " + 
																		"\t  \t\t\t,round(sum(decode(y.instance_number,1,y.value,0)),2) Inst_1_Val " + 
																		"\t\t\t\t,round(sum(decode(y.instance_number,2,y.value,0)),2) Inst_2_Val " + 
																		"\t\t\t\t,round(sum(decode(y.instance_number,3,y.value,0)),2) Inst_3_Val " + 
																		"\t\t\t\t,round(sum(decode(y.instance_number,4,y.value,0)),2) Inst_4_Val " + 
																		"\t\tFROM dba_hist_sysmetric_history y " + 
																		"\t\t\t ,dba_hist_snapshot y1 " + 
																		"\t\tWHERE y.metric_name = 'Average Synchronous Single-Block Read Latency' " + 
																		"\t\t\tAND y1.snap_id = y.snap_id " + 
																		"\t\t\tAND y.instance_number = y1.instance_number " + 
																		"\t\t\tAND y1.begin_interval_time between sysdate-1 and sysdate " + 
																		"\t\tGROUP BY to_date(to_char(y.begin_time,'DD/MM/YYYY HH24:MI'),'DD/MM/YYYY HH24:MI') " + 
																		"\t\tORDER BY 1 desc) Q";

	/**
	 * Uses the same minute grouping, read from v$sysmetric_history, with one summed column and no
	 * snapshot join or one-day filter; both this form and the enterprise form are run, and any one
	 * that cannot run prints a failure line instead.
	 */
	private static String GET_DB_SINGLE_BLOCK_LATENCY_STANDARD = "SELECT * FROM ("
  + "SELECT to_date(to_char(y.begin_time, 'DD/MM/YYYY HH24:MI'), 'DD/MM/YYYY HH24:MI') BEGIN_TIME,"
  + " \t round(sum(y.value), 2) Inst_1_Val"
  + " FROM v$sysmetric_history y"
  + " WHERE y.metric_name = 'Average Synchronous Single-Block Read Latency'"
  + " GROUP BY to_date(to_char(y.begin_time, 'DD/MM/YYYY HH24:MI'), 'DD/MM/YYYY HH24:MI')"
  +	" ORDER BY 1 desc)"
  + " Q";
  
	/**
	 * Gives total I/O megabytes per second per minute over the last day, summed over all
	 * instances; rows with a zero value are filtered out before grouping.
	 */
	private static String GET_DB_IO_MBS_ENTERPRISE = "SELECT * FROM (SELECT to_date(to_char(y.begin_time,'DD/MM/YYYY HH24:MI'),'DD/MM/YYYY HH24:MI') BEGIN_TIME " + 
														"\t\t\t\t,round(sum(y.value)) Total " +  
														"\t\tFROM " + 
														"\tdba_hist_sysmetric_history y " + 
														"\t\t\t\t,dba_hist_snapshot y1 " + 
														"\t\tWHERE y.metric_name = 'I/O Megabytes per Second' " + 
														"\t\t\tAND y1.snap_id = y.snap_id " + 
														"\t\t\tAND y.instance_number = y1.instance_number " + 
														"\t\t\tAND y1.begin_interval_time between sysdate-1 and sysdate " + 
														"\t\t\tAND y.value > 0 " + 
														"\t\tGROUP BY to_date(to_char(y.begin_time,'DD/MM/YYYY HH24:MI'),'DD/MM/YYYY HH24:MI') " + 
														"\t\tORDER BY 1 desc) Q";		
 
	/**
	 * Counterpart of the query above, read from v$sysmetric_history and rounded to two decimals
	 * instead of to whole numbers.
	 */
	private static String GET_DB_IO_MBS_STANDARD = "SELECT * FROM ("
  + "SELECT TO_DATE(TO_CHAR(y.begin_time, 'DD/MM/YYYY HH24:MI'), 'DD/MM/YYYY HH24:MI') BEGIN_TIME," 
  + " \t\t\t ROUND(SUM(y.value), 2) Total" 
  + " \t  FROM v$sysmetric_history y" 
  + " \t  WHERE y.metric_name = 'I/O Megabytes per Second'" 
  + " \t  GROUP BY TO_DATE(TO_CHAR(y.begin_time, 'DD/MM/YYYY HH24:MI'), 'DD/MM/YYYY HH24:MI')" 
  + " \t  ORDER BY 1 desc)" 
  + " Q ";
  
  /**
   * Ranks time per non-idle wait event against server CPU time: time_waited is divided by 100 and
   * the time-model sum by 1000000 to fill time_secs, and pct is each row's share of the total over
   * all rows, e.g. rows of 30 and 70 give 30 and 70.
   */
  private static String GET_DB_AVAILABLE_CPU = "SELECT wait_class, NAME, ROUND (time_secs, 2) time_secs, ROUND (time_secs * 100 / SUM (time_secs) OVER (), 2) pct FROM (SELECT n.wait_class, e.event NAME, e.time_waited / 100 time_secs " + 
												"\t   FROM " + 
												"\t\t\tv$system_event e, " + 
												"\t\t\tv$event_name n " + 
												"\t   WHERE " + 
												"\t\t\tn.NAME = e.event AND n.wait_class <> 'Idle' " + 
												"\t\t\tAND time_waited > 0 " + 
												"\t   UNION " + 
												"\t   SELECT 'CPU', 'server CPU', SUM (VALUE / 1000000) time_secs " + 
												"\t   FROM  " + 
												"\t\t\tv$sys_time_model " + 
												"\t   WHERE  " + 
												"\t\t\tstat_name IN ('background cpu time', 'DB CPU')) ORDER BY time_secs DESC ";
	
	private static String GET_DB_MEMORY_TARGET_ADVICE = "SELECT * FROM v$memory_target_advice order by memory_size";
	private static String GET_DB_SGA_TARGET_ADVICE = "SELECT * FROM v$sga_target_advice ORDER BY sga_size";
	private static String GET_DB_SGA = "SELECT SUM(value) FROM V$SGA";
	private static String GET_DB_SGAINFO = "SELECT * FROM V$SGAINFO";
	private static String GET_DB_PGASTAT = "SELECT * FROM V$PGASTAT";
	private static String GET_DB_SGA_DYNAMIC_FREE_MEMORY = "SELECT * FROM V$SGA_DYNAMIC_FREE_MEMORY";
	/**
	 * Subtracts the current free dynamic memory from total SGA, so a total of 1000 with 150 free
	 * reports 850.
	 */
	private static String GET_DB_SGA_TARGET = "SELECT ((SELECT SUM(value) FROM V$SGA) - (SELECT CURRENT_SIZE FROM V$SGA_DYNAMIC_FREE_MEMORY)) as SGA_TARGET FROM DUAL";
	/**
	 * Run through runQuaryBenchmark so that its elapsed time is reported; limited to five
	 * product_meta_data names.
	 */
	private static String GET_DB_BENCHMARK_FOR_PRODUCT_META_DATA = "SELECT * FROM product_meta_data WHERE name='AppID' OR name='ShortAppName' OR name='LongAppName' OR name='AppVersion' OR name='AppBuild'";
	private static String GET_DB_BENCHMARK_FOR_ITEM = "SELECT COUNT(id) AS ITEM_COUNT FROM item";
	private static String GET_DB_BENCHMARK_FOR_ITEM_TYPE = "SELECT COUNT(id) AS ITEM_TYPE_COUNT FROM item_type";
	/**
	 * Lists the tablespaces holding segments named ITEM; DISTINCT collapses repeated segments into
	 * one row per tablespace.
	 */
	private static String GET_DB_TABLESPACE_LOCTION = "SELECT distinct tablespace_name FROM dba_segments WHERE segment_name='ITEM'";	
	/**
	 * MaxMb is maxextend times db_block_size when filext$ has an entry for the file, and the
	 * current size otherwise. TotalUsed is current minus free, and UPercent is used over max. For
	 * example, 1000 MB current, 200 free and 2000 max give 800 used, 40 percent and 1200
	 * TotalFree.
	 */
	private static String GET_DB_TABLESPACE_SIZE = "SELECT DISTINCT a.tablespace_name, " + 
													"\t\tsum(a.bytes)/1024/1024 CurMb, " + 
													"\t\tsum(decode(b.maxextend, null, a.bytes/1024/1024, b.maxextend*(SELECT value FROM v$parameter WHERE name='db_block_size')/1024/1024)) MaxMb, " + 
													"\t\tround(100*(sum(a.bytes)/1024/1024 - round(c.free/1024/1024))/(sum(decode(b.maxextend, null, a.bytes/1024/1024, b.maxextend*(SELECT value FROM v$parameter WHERE name='db_block_size')/1024/1024)))) UPercent, " + 
													"\t\t(sum(a.bytes)/1024/1024 - round(c.free/1024/1024)) TotalUsed, " + 
													"\t\t(sum(decode(b.maxextend, null, a.bytes/1024/1024, b.maxextend*(SELECT value FROM v$parameter WHERE name='db_block_size')/1024/1024)) - (sum(a.bytes)/1024/1024 - round(c.Free/1024/1024))) TotalFree " + 
													"FROM dba_data_files a, " + 
													"\t\tsys.filext$ b, " + 
													"\t\t(SELECT d.tablespace_name , sum(nvl(c.bytes,0)) free " + 
													"\t\tFROM dba_tablespaces d,dba_free_space c " + 
													"\t\tWHERE d.tablespace_name = c.tablespace_name(+) " + 
													"\t\tGROUP BY d.tablespace_name) c WHERE a.file_id = b.file#(+) " + 
													"\tAND a.tablespace_name = c.tablespace_name GROUP BY a.tablespace_name, c.free/1024 ";
	
	/**
	 * The token 0username0 is replaced with the upper-cased connection username before execution,
	 * so this sums index sizes in MB for tables owned by that user.
	 */
	private static String GET_DB_INDEXES_SUM_SIZE 	= "SELECT table_owner, SUM(bytes)/(1024*1024) \"SUM [MByte]\" FROM dba_segments seg, " + 
													  "\t  dba_indexes  idx WHERE table_owner='0username0'" +
													  "\tAND idx.owner       = seg.owner " +
													  "\tAND idx.index_name  = seg.segment_name GROUP BY table_owner ";	
					 
	/**
	 * Gives per-index size in MB for indexes of four named tables across all owners; it holds no
	 * username token, so the replacement in runQuary leaves it unchanged.
	 */
	private static String GET_DB_INDEX_SUM_SIZE 	= "SELECT idx.table_owner, idx.table_name, idx.index_name, SUM(bytes)/(1024*1024) \"SUM [MByte]\"" +
													  " FROM dba_segments seg, " + 
													  "\t\tdba_indexes  idx WHERE idx.table_name  in ( 'PROPERTY','BC_CONNECTION', 'INDIRECT_CONNECTION', 'ITEM') " +
													  "\t\tAND idx.owner       = seg.owner " +
													  "\t\tAND idx.index_name  = seg.segment_name GROUP BY idx.table_owner, idx.table_name,idx.index_name" +
													  " ORDER BY idx.table_owner, idx.table_name,idx.index_name ";
	
	/**
	 * Returns one row per online redo log group, with its size in bytes and its archive status.
	 */
	private static String GET_DB_REDOLOG_SIZE = "SELECT GROUP#, ARCHIVED, STATUS, BYTES FROM V$LOG"; 
	
	/**
	 * Builds a day-by-hour grid from v$log_history: each decode yields 1 when an entry's hour
	 * matches its column, so the sums count entries per hour. For example, three entries between
	 * 14:00 and 14:59 on one day show 3 under column 14 of that day's row.
	 */
	private static String GET_DB_REDOLOG_USEGE = "SELECT " + 
												 "\tto_char(first_time,'YYYY-MON-DD') day, " + 
												 "\tto_char(sum(decode(to_char(first_time,'HH24'),'00',1,0)),'99') \"00\", " + 
												 "\tto_char(sum(decode(to_char(first_time,'HH24'),'01',1,0)),'99') \"01\", " + 
												 "\tto_char(sum(decode(to_char(first_time,'HH24'),'02',1,0)),'99') \"02\", " + 
												 "\tto_char(sum(decode(to_char(first_time,'HH24'),'03',1,0)),'99') \"03\", " + 
												 "\tto_char(sum(decode(to_char(first_time,'HH24'),'04',1,0)),'99') \"04\", " + 
												 "\tto_char(sum(decode(to_char(first_time,'HH24'),'05',1,0)),'99') \"05\", " + 
												 "\tto_char(sum(decode(to_char(first_time,'HH24'),'06',1,0)),'99') \"06\", " + 
												 "\tto_char(sum(decode(to_char(first_time,'HH24'),'07',1,0)),'99') \"07\", " + 
												 "\tto_char(sum(decode(to_char(first_time,'HH24'),'08',1,0)),'99') \"08\", " + 
												 "\tto_char(sum(decode(to_char(first_time,'HH24'),'09',1,0)),'99') \"09\", " + 
												 "\tto_char(sum(decode(to_char(first_time,'HH24'),'10',1,0)),'99') \"10\", " + 
												 "\tto_char(sum(decode(to_char(first_time,'HH24'),'11',1,0)),'99') \"11\", " + 
												 "\tto_char(sum(decode(to_char(first_time,'HH24'),'12',1,0)),'99') \"12\", " + 
												 "\tto_char(sum(decode(to_char(first_time,'HH24'),'13',1,0)),'99') \"13\", " + 
												 "\tto_char(sum(decode(to_char(first_time,'HH24'),'14',1,0)),'99') \"14\", " + 
												 "\tto_char(sum(decode(to_char(first_time,'HH24'),'15',1,0)),'99') \"15\", " + 
												 "\tto_char(sum(decode(to_char(first_time,'HH24'),'16',1,0)),'99') \"16\", " + 
												 "\tto_char(sum(decode(to_char(first_time,'HH24'),'17',1,0)),'99') \"17\", " + 
												 "\tto_char(sum(decode(to_char(first_time,'HH24'),'18',1,0)),'99') \"18\", " + 
												 "\tto_char(sum(decode(to_char(first_time,'HH24'),'19',1,0)),'99') \"19\", " + 
												 "\tto_char(sum(decode(to_char(first_time,'HH24'),'20',1,0)),'99') \"20\", " + 
												 "\tto_char(sum(decode(to_char(first_time,'HH24'),'21',1,0)),'99') \"21\", " + 
												 "\tto_char(sum(decode(to_char(first_time,'HH24'),'22',1,0)),'99') \"22\", " + 
												 "\tto_char(sum(decode(to_char(first_time,'HH24'),'23',1,0)),'99') \"23\" " + 
												 "FROM v$log_history " + 
												 "GROUP BY to_char(first_time,'YYYY-MON-DD') " + 
												 "ORDER BY to_char(first_time,'YYYY-MON-DD') ";
	
	/**
	 * Uses the same username token as the index size sum, narrowing statistics to that owner's
	 * indexes whose names match the IND_% or PK_% patterns.
	 */
	private static String GET_DB_INDEX_STATISTICS = "SELECT * FROM dba_ind_statistics WHERE owner='0username0' AND ( index_name LIKE 'IND_%' OR index_name LIKE 'PK_%')";
	
/*                                          PUBLIC METHODS                                           */
/*===================================================================================================*/
	
	@Override
	public Object execute(BridgeManager.Event event, Object... objects) throws Exception 
	{
		// Runs every section in fixed order, each appending to report; the event and extra
		// arguments are not read. If a section throws, the exception leaves execute before
		// logging, and the partial text stays in report for the next run to append after.
		printTitle();
		productData();
		printLicenceStatus();
		printComputerStatus();
		printJavaStatus();
		printGapPlatformSettings();
		printCollectorsStatus();
		printDatabaseStatus();
		printEndTitle();
		
		// The whole report is logged as one info message, and the new builder then drops this
		// run's text.
		logger.info(report.toString());
		report = new StringBuilder("");
		
		// Returned on every run that reaches logging.
		return Boolean.TRUE;
	}
	
/*                                          PRIVATE METHODS                                          */
/*===================================================================================================*/

	private void printTitle()
	{
		report.append("\n//====================================================================================================//\n");
		report.append("//======================================= Server Status report =======================================//\n");
		report.append("//============================================== Start ===============================================//\n\n");
	}
	
	private void printEndTitle()
	{
		report.append("//=============================================== End ================================================//\n");
		report.append("//======================================= Server Status report =======================================//\n");
		report.append("//====================================================================================================//\n\n");
	}
	
	/**
	 * Writes the product identity and host name as reported by ProductName.
	 */
	private void productData()
	{
		report.append("//          ================================= Product Data =================================          //\n");
		report.append("Application Full Name: " + ProductName.getAppFullName() + "\n");
		report.append("Version Number:        " + ProductName.getVersionNumber() + "\n");
		report.append("Build Number:          " + ProductName.getBuildNumber() + "\n");
		report.append("Application Data Path: " + ProductName.getAppDataPath() + "\n");
		report.append("Hostname:              " + ProductName.getHostname() + "\n");	
		report.append("//          ================================================================================          //\n");
	}
	
	private void printComputerStatus()
	{
		// The cast needs the com.sun.management form of the bean, which adds the memory and swap
		// getters; where the platform bean does not implement it, the cast throws
		// ClassCastException and the run ends.
		OperatingSystemMXBean bean = (OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
		
		report.append("//          ================================ Computer Status ===============================          //\n");
		// Memory and swap sizes are printed raw in bytes, while the disk space figures below go
		// through NumberFormat.
		report.append("Total Physical Memory Size: " + bean.getTotalPhysicalMemorySize() + "\n");
		report.append("Free Physical Memory Size:  " + bean.getFreePhysicalMemorySize() + "\n");
		report.append("Total Swap Space Size:      " + bean.getTotalSwapSpaceSize() + "\n");
		report.append("Free Swap Space Size:       " + bean.getFreeSwapSpaceSize() + "\n");
		report.append("Available Processors:       " + bean.getAvailableProcessors() + "\n");
		// The platform bean returns a negative value when a load average is unavailable, and that
		// value is printed as is.
		report.append("System Load Average:        " + bean.getSystemLoadAverage() + "\n");
		report.append("Version:                    " + bean.getVersion() + "\n");
		
		// Uses the default locale, so 1234567 prints as 1,234,567 in an English locale; one block
		// of lines is written for each file system root.
		NumberFormat nf = NumberFormat.getNumberInstance();
		for (File root : File.listRoots()) 
		{
			report.append("Root Directory: " + root.toString() + "\n");
			report.append("\tTotal Space:       " + nf.format(root.getTotalSpace()) + "\n");
			report.append("\tUsable Space:      " + nf.format(root.getUsableSpace()) + "\n");
		}	
		
		report.append("//          ================================================================================          //\n");
	}
	
	private void printJavaStatus()
	{
		report.append("//          ================================== Java Status =================================          //\n");
		// These Runtime figures describe the JVM heap in bytes; free memory is the unused part of
		// the heap allocated so far, not of the maximum.
		report.append("Available Processors: " + Runtime.getRuntime().availableProcessors() + "\n");
		report.append("Free Memory:          " + Runtime.getRuntime().freeMemory() + "\n");
		report.append("Max Memory:           " + Runtime.getRuntime().maxMemory() + "\n");
		
		// Reports the VM implementation version next to the java.version property; an unset
		// catalina.base is concatenated as the text null.
		report.append("JAVA Version:         " + ManagementFactory.getRuntimeMXBean().getVmVersion() + " (" + System.getProperty("java.version") + ")\n");
		report.append("Catalina Base:        " + System.getProperty("catalina.base") + "\n");
		report.append("Tomcat JVM Arguments: " + "\n");
		
		RuntimeMXBean runtimeMxBean = ManagementFactory.getRuntimeMXBean();
		// getInputArguments gives the JVM launch options, one per line, not the program's own
		// arguments.
		for (String arguments : runtimeMxBean.getInputArguments()) 
		{
			report.append(" - " + arguments + "\n");
		}	
		report.append("//          ================================================================================          //\n");
	}
	
	private void printGapPlatformSettings()
	{
		report.append("//          =========================== Gap Platform Settings ==============================          //\n");
		// Any exception from reading or converting this setting is not caught here and leaves
		// execute before the report is logged.
		report.append("JVM Parameters: " + SystemSettings.getProperty("gap.platform.jvm.parameters").toString() + "\n");
		report.append("//          ================================================================================          //\n");
	}
	
	/**
	 * Lists each mediator from MediatorFactory with its stored fields and its runtime metadata.
	 * The lookups run inside a TransactionScope that the finally block closes even when a lookup
	 * throws, and such an exception is not caught here.
	 */
	private void printCollectorsStatus()
	{
		TransactionScope s = new TransactionScope();		
		try 
		{			
			report.append("//          ============================== Collectors Status ===============================          //\n");
			
			for (Mediator mediator : MediatorFactory.findAll())
			{
				MediatorMetaData metaData = MediatorFactory.getMetaData(mediator.getId());
				
				report.append("Name:            " + mediator.getName() + "\n");
				report.append("Hostname:        " + mediator.getHostname() + "\n");
				report.append("Port:            " + mediator.getPort() + "\n");
				report.append("State:           " + mediator.getState() + "\n");
				report.append("Version:         " + metaData.getVersion() + "\n");
				report.append("Status:          " + metaData.getStatus() + "\n");
				report.append("Heartbeat:       " + metaData.getHeartbeat() + "\n");
				report.append("Query Latency:   " + metaData.getLatency() + "\n");
				report.append("Network Latency: " + metaData.getNetLatency() + "\n");
				// Separates one mediator block from the next.
				report.append("//                                        ===================                                        //\n");
			}
			
			report.append("//          ================================================================================          //\n");
		}
		finally 
		{
			s.close();
		}
	}
	
	/**
	 * Prints the bridge's LICENSE_INFO answer, then one block per licence from LicenseManager;
	 * each block is guarded on its own, so an unreadable licence prints an error line and later
	 * licences still print.
	 */
	private void printLicenceStatus()
	{
		report.append("//          ============================== Licence Status ==================================          //\n");
		// Utils.nvl is given an empty string as the fallback for the event result before the cast
		// value is turned into text.
		report.append("Is License Exceeded:  " + ((String) Utils.nvl(BridgeManager.executeEvent(String.class, BridgeManager.Event.LICENSE_INFO), "")).toString() + "\n");
		for (String license : LicenseManager.getLicenses())
		{
			try
			{
				report.append("Company name:         " + LicenseManager.getLicenseComanyName(license) + "\n");
				report.append("Issuing date:         " + LicenseManager.getLicenseIssuingDate(license) + "\n");
				report.append("Expiration date:      " + LicenseManager.getLicenseExpirationDate(license) + "\n");
				report.append("Days Till Expiration: " + LicenseManager.getDaysTillExpiration(license) + "\n");
				report.append("Number of hosts:      " + LicenseManager.getLicensedNumberOfHosts(license) + "\n");
				report.append("License type:         " + LicenseManager.getLicenseLicenseType(license) + "\n");
				report.append("Is License Valid:     " + (LicenseManager.isLicenseValid(license) ? "yes" : "no") + "\n"); 
			}
			catch(Throwable t)
			{
				// Lines appended before the failure stay in the report, so a partial block can
				// come before this message.
				report.append("A problem occur, License Info could not be show\n");
			}
			
			// The blank line after each licence is written after both success and failure.
			report.append("\n");
		}
		
		report.append("//          ================================================================================          //\n");
	}
	
	/**
	 * Runs the Oracle diagnostics in a fixed order, all on one connection taken from the current
	 * Hibernate session after the TransactionScope opens. Query failures become message lines
	 * inside runQuary, while exceptions outside it, such as failing to get the connection,
	 * propagate after the scope closes.
	 */
	private void printDatabaseStatus()
	{
		TransactionScope s = new TransactionScope();
		try
		{
			report.append("//          ============================== Database Status =================================          //\n");
			
			Connection con = HibernateUtil.getSessionFactory().getCurrentSession().connection();
			
			report.append("//                    ============= Oracle Product Information ===================                    //\n");
			
			report.append("JDBC Connection String: " + DBDataConnection.getJDBCDBConnectionString() + "\n");
			report.append("\n");
			// The version, instance, component and registry queries print every row they return,
			// each preceded by a blank line.
			runQuary(con, GET_DB_VERSION);
			
			report.append("\n");
			runQuary(con, GET_DB_INSTANCE_DATA);
			
			report.append("\n");
			runQuary(con, GET_DB_COMPONENT_VERSION);

			report.append("\n");
			runQuary(con, GET_DB_REGISTRY_HISTORY);
			
			report.append("\n");
			// Location comes from DBDataConnection, not from a query.
			report.append("Database Location: " + (DBDataConnection.isLocalDatabase() ? "Local" : "Remote") + "\n");
			
			report.append("\n");
			runQuary(con, GET_DB_AVAILABLE_CPU);
			
			report.append("//                    ====================== disk latency ========================                    //\n");
			// The enterprise and standard forms run one after the other; a form that cannot run on
			// this database leaves a failure line in its place.
			runQuary(con, GET_DB_SINGLE_BLOCK_LATENCY_ENTERPRISE);
			report.append("\n");
			runQuary(con, GET_DB_SINGLE_BLOCK_LATENCY_STANDARD);
			
			report.append("\n");
			runQuary(con, GET_DB_IO_MBS_ENTERPRISE);
			report.append("\n");
			runQuary(con, GET_DB_IO_MBS_STANDARD);

			
			report.append("//                    ========================= tnsping ==========================                    //\n");
			// tnsping runs three times so that the report shows three separate samples; a failed
			// attempt appends a message and the loop moves on to the next.
			for(int index = 0; index < 3; index++)
			{
				report.append("\n");
				try
				{
					report.append(ProcessExec.executeAndGetOutput("tnsping " + DBDataConnection.getTnsPingConnectionString()) + "\n");
				}
				catch(Throwable t)
				{
					report.append("tnsping faild\n");
				}				
			}
			
			report.append("//                    ======================== DB memory =========================                    //\n");
			// The advice views are sorted by size so that each row steps through candidate memory
			// settings in order.
			runQuary(con, GET_DB_MEMORY_TARGET_ADVICE);
			
			report.append("\n");
			runQuary(con, GET_DB_SGA_TARGET_ADVICE);
			
			report.append("\n");
			runQuary(con, GET_DB_SGA);
			
			report.append("\n");
			runQuary(con, GET_DB_SGAINFO);	
			
			report.append("\n");
			runQuary(con, GET_DB_PGASTAT);
			
			report.append("\n");
			runQuary(con, GET_DB_SGA_DYNAMIC_FREE_MEMORY);
			
			report.append("\n");
			runQuary(con, GET_DB_SGA_TARGET);
			
			report.append("//                    ======================= DB benchmark =======================                    //\n");
			// Benchmark queries differ from the others only by the running time line appended
			// after their rows.
			runQuaryBenchmark(con, GET_DB_BENCHMARK_FOR_PRODUCT_META_DATA);
			report.append("\n");
			runQuaryBenchmark(con, GET_DB_BENCHMARK_FOR_ITEM);
			report.append("\n");
			runQuaryBenchmark(con, GET_DB_BENCHMARK_FOR_ITEM_TYPE);
			
			report.append("//                    ====================== tablespace size =====================                    //\n");
			runQuary(con, GET_DB_TABLESPACE_LOCTION);
			report.append("\n");
			runQuary(con, GET_DB_TABLESPACE_SIZE);
			
			report.append("//                    ======================== indexes size ======================                    //\n");
			runQuary(con, GET_DB_INDEXES_SUM_SIZE);
			report.append("\n");
			runQuary(con, GET_DB_INDEX_SUM_SIZE);
			report.append("\n");
			runQuary(con, GET_DB_INDEX_STATISTICS);
			
			report.append("//                    ======================= redolog status =====================                    //\n");
			runQuary(con, GET_DB_REDOLOG_SIZE);
			report.append("\n");
			runQuary(con, GET_DB_REDOLOG_USEGE);	
			
			report.append("//          ================================================================================          //\n");
		}
		finally
		{
			// Closing the scope here runs whether or not a step threw; con itself is not closed by
			// this method.
			s.close();
		}
	}
	
	/**
	 * Follows the same flow as runQuary, plus timing: the clock brackets both execution and the
	 * printing of all rows, so the figure covers fetching the result too.
	 */
	private void runQuaryBenchmark(Connection con, String q)
	{
		String username = DBDataConnection.getUsername().toUpperCase();
		// replaceAll treats the first argument as a regular expression; queries without the token
		// pass through unchanged.
		String quary = q.replaceAll("0username0", username);
		
		Statement s = null;
		ResultSet rs = null;

		try 
		{
			long start = System.currentTimeMillis();
			s = con.createStatement();
			rs = s.executeQuery(quary);
			printQuary(rs);
			long end = System.currentTimeMillis();
			// Printed only on success; an SQLException replaces both rows and timing with the
			// failure line. printQuary catches its own errors, so a failure while reading rows
			// still gets a time.
			report.append("Running Time: " + (end - start) + "ms\n");
		}
		catch(SQLException e)
		{
			report.append("Cannot get data from query\n");
		}
		finally
		{
			// Each close is wrapped on its own, so an exception from one is ignored and does not
			// skip the other.
			if (s != null) try { s.close(); } catch (Throwable e) { }
			if (rs != null) try { rs.close(); } catch (Throwable e) { }
		}
		
	}
	
	/**
	 * Executes one query on the shared connection and writes its rows through printQuary; an
	 * SQLException from creating or running the statement becomes a single failure line so that
	 * later sections still run.
	 */
	private void runQuary(Connection con, String q)
	{
		// Read and upper-cased on every call, so a username of appuser replaces the token with
		// APPUSER.
		String username = DBDataConnection.getUsername().toUpperCase();
		String quary = q.replaceAll("0username0", username);
		
		Statement s = null;
		ResultSet rs = null;

		try 
		{
			s = con.createStatement();
			rs = s.executeQuery(quary);
			printQuary(rs);
		}
		catch(SQLException e)
		{
			report.append("Cannot get data from query \n");
		}
		finally
		{
			if (s != null) try { s.close(); } catch (Throwable e) {}
			if (rs != null) try { rs.close(); } catch (Throwable e) {}
		}
	}
	
	/**
	 * Renders a result set as a header line of column labels, then one line per row, with cells
	 * separated by a space and a pipe.
	 */
	private void printQuary(ResultSet rs)
	{
		
		try 
		{
			ResultSetMetaData md = rs.getMetaData();
			
			StringBuilder sb = new StringBuilder("");
			for(int index = 1; index <= md.getColumnCount(); index++)
			{
				sb.append(md.getColumnLabel(index));
				sb.append(" |");
			}
			// Drops the final pipe, so labels A and B give "A |B " with a trailing space; with
			// zero columns the substring call throws and the catch below prints its message.
			report.append(sb.substring(0, sb.length() - 1) + "\n");
			
			// Rows are read forward once; a query with no rows prints only the header.
			while(rs.next())
			{
				sb = new StringBuilder("");
				for(int index = 1; index <= md.getColumnCount(); index++)
				{
					// Utils.nvl is given N/A as the fallback for each cell, and the cell's
					// toString is used, so dates and numbers print in their default Java form.
					sb.append(Utils.nvl(rs.getObject(index), "N/A").toString());
					sb.append(" |");
				}
				report.append(sb.substring(0, sb.length() - 1) + "\n");
			}
		}
		catch(Throwable e)
		{
			// Any failure, including one partway through the rows, keeps the lines already written
			// and appends this message.
			report.append("cannot get data\n");
		}
	}
}
