package com.lanvilin.configuration.spi;

import com.lanvilin.commons.exception.ApplicationErrorException;
import com.lanvilin.commons.exception.AuthenticationErrorException;
import com.lanvilin.commons.exception.ConnectionErrorException;
import com.lanvilin.commons.util.DBDataConnection;
import com.lanvilin.commons.util.logging.ContLogger;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Holds one JDBC connection and one reusable statement, which every runCommand call shares. This
 * makes an instance unsuitable for concurrent use.
 */
public class DatabaseConnection {

	private static final ContLogger logger = ContLogger.getLogger(DatabaseConnection.class);
	
	private Connection      dbConnection = null;
	private Statement       dbStatement  = null;
	private String          user 		 = null;
	
    public Statement createStatement() throws SQLException {
    	return dbConnection.createStatement();
    }

    public CallableStatement prepareCall(String sql) throws java.sql.SQLException {
        return dbConnection.prepareCall(sql);
    }

    public PreparedStatement prepareStatement(String sql) throws SQLException {
        return dbConnection.prepareStatement(sql);
    }
	
    public Connection getConnection() {
        return dbConnection;
    }

	public String getUser() {
		return user;
	}
	
	/**
	 * Connect to the database
	 * 
	 * 
	 * @param host is the host name. not used when local.
	 * @param port is the port to connect to. not used when local.
	 * @param user is the user name. when local and null, the local continuity user is used.
	 * @param pass is the password. when local and user is null, the local continuity password is used.
	 * @param DBType is the DB type. If s is "Local", will connect to the local continuity database
	 * @param instanceName is the SID for Oracle, the instance name for MS SQL Server and the database for DB2. ignored when local.
	 * @param DBName	is the database to open right away with sybase and MS SQL Server systems
	 * @throws ConnectionErrorException
	 * @throws ApplicationErrorException
	 * @throws AuthenticationErrorException
	 */
	public void databaseConnect( String host, String port, String user, String pass, String DBType, String instanceName, String DBName )
	throws ConnectionErrorException, ApplicationErrorException, AuthenticationErrorException {
		String JDBCConnectionURL = null;
		String JDBCDriverClassName = null;
		String JDBCDriverPrefix = null;
		
		// Recorded before the type check, so getUser reflects the caller's value unless the local
		// branch substitutes the stored credentials below.
		this.user = user;

		// Type names match case-insensitively. Any unrecognised type fails before a driver is
		// loaded.
		if ( DBType.equalsIgnoreCase("Local") ) {
			if ( user == null ) {
				user = DBDataConnection.getUsername();
				this.user = user;
				pass = DBDataConnection.getPassword();
			}
			JDBCConnectionURL    = DBDataConnection.getJDBCDBConnectionString();
			JDBCDriverClassName  = "oracle.jdbc.driver.OracleDriver";
		} else if ( DBType.equalsIgnoreCase("Oracle") ) {
			JDBCDriverPrefix    = "jdbc:oracle:thin:@";
			// An empty or blank port falls back to the vendor default (1521 here, 5000 for Sybase,
			// 50000 for DB2). A null host or instance ends up in the URL as the text "null".
			JDBCConnectionURL   = JDBCDriverPrefix +
							host + ":" + ((port == null || port.trim().equals("")) ? "1521" : port )  +
							":" + instanceName;
			JDBCDriverClassName = "oracle.jdbc.driver.OracleDriver";
		} else if (DBType.equalsIgnoreCase("Sybase")) {
			JDBCDriverPrefix = "jdbc:sybase:Tds:";
			JDBCConnectionURL   = JDBCDriverPrefix +
							host + ":" + ((port == null || port.trim().equals("")) ? "5000" : port )  +
							"/" + ((DBName == null || DBName.trim().equals("")) ? "master" : DBName);
			JDBCDriverClassName = "com.sybase.jdbc2.jdbc.SybDriver";
		} else if ( DBType.equalsIgnoreCase("MS SQL Server") ) {
			JDBCDriverPrefix = "jdbc:sqlserver://";
			// When a port is given, the URL ignores instanceName. Only the portless form uses it.
			if (port != null && !port.trim().equals("")) {
				JDBCConnectionURL = JDBCDriverPrefix + host + ":" + port +
							";database=" + ((DBName == null || DBName.trim().equals("")) ? "master" : DBName);
			} else {
				JDBCConnectionURL = JDBCDriverPrefix + host + ";instanceName=" + instanceName +
							";database=" + ((DBName == null || DBName.trim().equals("")) ? "master" : DBName);
			}
			JDBCDriverClassName = "com.microsoft.sqlserver.jdbc.SQLServerDriver";
		} else if ( DBType.equalsIgnoreCase("DB2") ) {
			JDBCDriverPrefix = "jdbc:db2://";
			JDBCConnectionURL   = JDBCDriverPrefix +
							host + ":" + ((port == null || port.trim().equals("")) ? "50000" : port )  +
							"/" + instanceName;
			JDBCDriverClassName = "com.ibm.db2.jcc.DB2Driver";
		} else {
			//error - bad dbtype
			logger.alert("Unknown database type " + DBType);
			throw new ConnectionErrorException( "Unknown database type " + DBType );
		}

		try {
			Class.forName( JDBCDriverClassName );
		} catch (ClassNotFoundException e) {
			logger.alert("JDBC Driver class " + JDBCDriverClassName + "not found : " + e.getMessage());
			throw new ConnectionErrorException( "JDBC Driver class " + JDBCDriverClassName + "not found" );
		} 

		try {
			// DriverManager's login timeout is JVM-wide, so this 600-second limit also applies to
			// connections other code opens afterwards.
			DriverManager.setLoginTimeout(600); // 10 minute wait
			dbConnection   = DriverManager.getConnection( JDBCConnectionURL, user, pass );
			DatabaseMetaData dd = dbConnection.getMetaData();
			logger.info("Database connection OK : " + dd.getDriverVersion() + " (" + dd.getDatabaseProductVersion() + ")");

			dbStatement    = dbConnection.createStatement();
			logger.info("Database statement OK");
		} catch (SQLException e) {
			// The exception type is chosen from vendor codes in the message text. A wrong SID or
			// database gives ApplicationErrorException, bad credentials give
			// AuthenticationErrorException, and anything else gives ConnectionErrorException.
			String msg = e.getMessage();
			if (msg.contains("ORA-12505")) {
				logger.info("Oracle JDBC connect error - Incorrect SID : " + msg);
				throw new ApplicationErrorException(msg);
			} else if (msg.contains("ORA-01017")) {
				logger.info("Oracle JDBC connect error - Authentication error : " + msg);
				throw new  AuthenticationErrorException(msg);
			} else if (msg.contains("JZ00L")) {
				logger.info("Sybase JDBC connect error - Authentication error : " + msg);
				throw new  AuthenticationErrorException(msg);
			}  else if (msg.contains("Login failed for user")) {
				logger.info("MSSQLServer JDBC connect error - Authentication error : " + msg);
				throw new  AuthenticationErrorException(msg);
			}  else if (msg.contains("[ibm][db2][jcc][t4][2057][11264]")) {
				logger.info("DB2 JDBC connect error - Incorrect Database : " + msg);
				throw new  ApplicationErrorException(msg);
			}  else if (msg.contains("[ibm][db2][jcc][t4][2013][11249]")) {
				logger.info("DB2 JDBC connect error - Authentication error : " + msg);
				throw new  AuthenticationErrorException(msg);
			}  else {
				logger.info("JDBC connect error - Connection error : " + msg);
				throw new ConnectionErrorException( msg );
			}
		}  catch (Throwable e) {
			// Driver runtime failures that are not SQLExceptions are also reported as connection
			// errors, so callers see only the three declared exception types.
			String msg = e.getMessage();
			logger.info("JDBC connect error - Non SQL connection error : " + msg);
			throw new ConnectionErrorException( msg );
		}
	}
	
	/**
	 * Run a database command
	 * 
	 * This command is for commands creating statements that do not produce results 
	 * 
	 * @param command
	 * 
	 * @return
	 * @throws SQLException 
	 */
	public boolean runCommand (String command) 
	throws SQLException {
		// Returns the raw Statement.execute result, true only when the first result is a
		// ResultSet. Failures are logged and rethrown unchanged.
		boolean rc = false;
		try {
			rc = dbStatement.execute( command );
			
		} catch (SQLException e) {
			logger.alert( "Error running query \"" + command + "\" : " + e.getMessage() );
			throw e;
		}
		return rc;
	}
	
	public static interface RowHandler {
		public void handleRow( ResultSet rs ) throws SQLException;
	}
	
	/**
	 * Run a query
	 * 
	 * This command is for commands that produce results
	 * 
	 * @param command
	 * @param rh
	 * 
	 * @return
	 * @throws SQLException 
	 */
	public boolean runCommand(String command, RowHandler rh) 
	throws SQLException {
		// A false execute result means the first result is an update count or nothing.
		// getMoreResults then moves on and reports whether the next one is a ResultSet.
		boolean rc = false;
		try {
			rc = dbStatement.execute( command );
		} catch (SQLException e) {
			logger.alert( "Error running query \"" + command + "\" : " + e.getMessage() );
			throw e;
		}
		
		if ( !rc ) {
			try {
				rc = dbStatement.getMoreResults();
			} catch (SQLException e) {
				logger.alert( "Error getting first resultSet for query \"" + command + "\" : " + e.getMessage() );
				throw e;
			}
		}
		
		// Returns false when neither of the first two results is a ResultSet, so a command
		// preceded by two or more update counts is treated as failed.
		if (rc == false) {
			System.out.println("Error running query \"" + command + "\"");
			return false;
		} else {
			try {
				// A null handler leaves the rows unread and still counts as success.
				if ( rh != null ) {
					ResultSet rs = dbStatement.getResultSet();
					boolean hasMoreResultSets = false;
					// walk all rows of all result sets
					while (true) {
						while ( rs.next() ) {
							rh.handleRow(rs);
						}
						// The walk stops at the first following result that is not a ResultSet, so
						// sets placed after an update count are never handed to the handler.
						hasMoreResultSets = dbStatement.getMoreResults();
						if ( hasMoreResultSets ) {
							rs = dbStatement.getResultSet();
						}
						
						if ( !hasMoreResultSets ) {
							break;
						}
						
					}
				} 
				// nothing to do - command was executed ok
				return true;
				
			} catch (SQLException e) {
				throw e;
			}
		}
	}
	
	public boolean isClosed() {
		try {
			return dbConnection.isClosed();
		} catch (SQLException e) {
			logger.alert( "Failed to test if connected to database" , e );
			// Reporting closed when the check itself fails makes callers treat an unknown state as
			// unusable.
			return true;
		}
	}
	
	private void close(boolean reportToLogOnFailure) {
		try {
			// Statement close errors are swallowed so the connection is still committed and
			// closed. This includes the null statement left by a failed connect.
			try {
				dbStatement.close();
			} catch (Throwable t) {
				// dont bother
			}
			
			if ( dbConnection != null && !dbConnection.isClosed()) {		
				// Pending work is committed before closing, so closing the object persists any
				// uncommitted changes.
				if ( !dbConnection.getAutoCommit() ) {
					dbConnection.commit();
				}
				dbConnection.close();
			}

		} catch (Throwable t) {
			// Only the public close logs failures. Finalization closes silently.
			if ( reportToLogOnFailure ) {
				logger.alert( "Failed to disconnect from database" , t );
			}
		}
	}
	
	public void close() {
		close(true);
	}
	
	/**
	 * Sample run that prints one value from a fixed query against an Oracle host.
	 */
	public static void main(String[] args) {
		DatabaseConnection con = new DatabaseConnection(); 
		try {
			con.databaseConnect( "dbhost.example", "1521", "rguser", "password", "oracle", "rgdb", null );
			con.runCommand( "SELECT 765 as SAMPLE_VALUE FROM DUAL", new RowHandler() {
				@Override
				public void handleRow(ResultSet rs) {
					try {
						System.out.println( "" + rs.getLong("SAMPLE_VALUE") );
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}} );
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			con.close();
		}
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			close(false);
		} catch (Throwable t) {
			// ignore
		}
		
		super.finalize();
	}

}
