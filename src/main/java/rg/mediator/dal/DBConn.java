/*
 * Holds one shared JDBC connection and one reusable Statement for the mediator, and runs SQL
 * through them. One of the connect overloads must be called first; until then isConnected is false
 * and the runCommand methods log an alert and return false. Each runCommand overload executes on
 * the same Statement, so they, connect and close are synchronized on the single instance. Queries
 * that return rows go through a DBRowHandler, which supplies the SQL and receives every row.
 * Statements that return no rows use the String overloads, which commit by default.
 */
package rg.mediator.dal;

import com.lanvilin.commons.exception.ApplicationErrorException;
import com.lanvilin.commons.exception.AuthenticationErrorException;
import com.lanvilin.commons.exception.ConnectionErrorException;
import com.lanvilin.commons.util.DBDataConnection;
import com.lanvilin.commons.util.logging.ContLogger;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DBConn
{
	private static final ContLogger logger = ContLogger.getLogger(DBConn.class);
	
	/**
	 * Lazily created by getDBConn; the class keeps exactly one instance, which owns the shared
	 * connection.
	 */
	private static DBConn dbConnInstance = null;

	private DBConn()
	{
	}

	/**
	 * Synchronized so that two threads calling this first at the same moment cannot each create an
	 * instance.
	 */
	public static synchronized DBConn getDBConn()
	{
		if (dbConnInstance == null)
		{
			dbConnInstance = new DBConn();
		}

		return dbConnInstance;
	}

	/**
	 * Throws so that cloning cannot produce a second instance holding the same connection
	 * references.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		throw new CloneNotSupportedException();
	}

	/**
	 * Both are set together by connect and cleared together by close; isConnected requires both to
	 * be non-null.
	 */
	private Connection dbConnection = null;
	private Statement dbStatement = null;
	
	/**
	 * Only connect(host, database, port, username, password) sets these. The no-argument connect
	 * replaces username and password with the install settings and ignores host, port and
	 * database.
	 */
	private String host = null; 
	private String port = null; 
	private String username = null; 
	private String password = null; 
	private String database = null;
	
	/**
	 * The command is read once per runCommand call, and handleRow is called for every row of every
	 * result set that the command produces.
	 */
	public interface DBRowHandler
	{
		String getCommand();

		void handleRow(ResultSet rs) throws SQLException;
	}

	/**
	 * The parameters are stored even when a connection already exists. In that case connect(false,
	 * false) returns early, so they take effect only after close and another connect.
	 */
	public void connect(String host, String database, String port, String username, String password) throws ConnectionErrorException, ApplicationErrorException, AuthenticationErrorException 
	{
		this.host = host;
		this.port = port;
		this.username = username;
		this.password = password;
		this.database = database;

		connect(false, false);
	}

	public void connect() throws ConnectionErrorException, ApplicationErrorException, AuthenticationErrorException 
	{
		connect(false, true);
	}

	/**
	 * When force is true, an open connection is closed and reopened. When the second flag is true,
	 * the URL, user and password come from DBDataConnection instead of the stored fields.
	 */
	private synchronized void connect(boolean force, boolean loadConfigurationdFromInstallProperties) throws ConnectionErrorException, ApplicationErrorException, AuthenticationErrorException
	{
		if (isConnected() == true)
		{
			if (force == false)
			{
				logger.info("INTERNAL: Already connected to database");
				return;
			}
			else
			{
				logger.info("INTERNAL: Already connected to database. Reconnecting...");
				close();
			}
		}

		// Built from the stored fields, for example host "db1", port "1521", database "ORCL" gives
		// jdbc:oracle:thin:@db1:1521:ORCL; with null fields the URL holds the text "null".
		String JDBCConnectionURL = "jdbc:oracle:thin:@" +
				host + ":" + port + ":" + database;
		String JDBCDriverClassName = "oracle.jdbc.driver.OracleDriver";
		
		if (loadConfigurationdFromInstallProperties == true)
		{
			JDBCConnectionURL = DBDataConnection.getJDBCDBConnectionString();		
			username = DBDataConnection.getUsername();
			password = DBDataConnection.getPassword();
		}

		logger.info("INTERNAL: connecting " + JDBCConnectionURL + " with user " + username);
		try
		{
			Class.forName(JDBCDriverClassName);
		}
		catch (ClassNotFoundException e)
		{
			logger.alert("INTERNAL: JDBC Driver class " + JDBCDriverClassName + 
					"not found : " + e.getMessage());
			throw new ConnectionErrorException("JDBC Driver class " + JDBCDriverClassName + 
					"not found");
		}

		try
		{
			// The login timeout is in seconds and is set on DriverManager, so it applies to every
			// connection opened through it in this JVM.
			DriverManager.setLoginTimeout(600);
			dbConnection = DriverManager.getConnection(JDBCConnectionURL, username, password);
			DatabaseMetaData dd = dbConnection.getMetaData();
			logger.info("INTERNAL: Database connection OK : " + dd.getDriverVersion()
					+ " (" + dd.getDatabaseProductVersion() + ")");	
			// dbStatement is assigned only after the connection and metadata calls succeed, so a
			// failure here leaves isConnected false.
			dbStatement = dbConnection.createStatement();
			logger.info("INTERNAL: Database statement OK");
		}
		catch (SQLException e)
		{
			// Maps the driver's error text to the caller's exception type: ORA-12505 gives
			// ApplicationErrorException, ORA-01017 gives AuthenticationErrorException, and any
			// other SQLException gives ConnectionErrorException.
			String msg = e.getMessage();
			if (msg.contains("ORA-12505"))
			{
				logger.info("INTERNAL: Oracle JDBC connect error - Incorrect SID : " + msg);
				throw new ApplicationErrorException(msg);
			}
			else if (msg.contains("ORA-01017"))
			{
				logger.info("INTERNAL: Oracle JDBC connect error - Authentication error : " + msg);
				throw new AuthenticationErrorException(msg);
			}
			else
			{
				logger.info("INTERNAL: JDBC connect error - Connection error : " + msg);
				throw new ConnectionErrorException(msg);
			}
		}
		catch (Throwable e)
		{
			String msg = e.getMessage();
			logger.info("INTERNAL: JDBC connect error - Non SQL connection error : " + msg);
			throw new ConnectionErrorException(msg);
		}

		logger.info("INTERNAL: Mediator is connected to the database");
	}

	/**
	 * Returns false without calling the handler when there is no connection or when no ResultSet
	 * is found. Execute and result errors are logged and rethrown, and non-SQL errors become
	 * SQLException("Unknown error"). No commit is done here.
	 */
	public synchronized boolean runCommand(DBRowHandler handler) throws SQLException
	{
		boolean rc = false;
		String command = handler.getCommand();

		if (isConnected() == false)
		{
			logger.alert("INTERNAL: Error running query \"" + command + 
					"\" : No database connection");
			return false;
		}
		
		try
		{ 
			rc = dbStatement.execute(command);
		}
		catch (SQLException e)
		{
			logger.alert("INTERNAL: Error running query \"" + command + 
					"\" : " + e.getMessage());
			throw e;
		}
		catch (Throwable e)
		{
			logger.alert("INTERNAL: Error running query \"" + command + 
					"\" : " + e.getClass() + " - " +
					e.getMessage());
			throw new SQLException("Unknown error");
		}

		// If the first result is an update count, getMoreResults moves to the second result. For
		// example, an update followed by a select still reaches the select's rows.
		if (rc == false)
		{
			try
			{
				rc = dbStatement.getMoreResults();
			}
			catch (SQLException e)
			{
				logger.alert("INTERNAL: Error getting first resultSet for query \"" + command + 
						"\" : " + e.getMessage());
				throw e;
			}
			catch (Throwable e)
			{
				logger.alert("INTERNAL: Error getting first resultSet for query \"" + command + 
						"\" : " + e.getClass() + " - " +
						e.getMessage());
				throw new SQLException("Unknown error");
			}
		}

		// Reached when neither the first nor the second result is a ResultSet; later results are
		// not examined.
		if (rc == false)
		{
			logger.alert("INTERNAL: Error running query \"" + command + "\"");
			return false;
		}

		try
		{ 
			if (handler != null)
			{
				ResultSet results = dbStatement.getResultSet();
				boolean moreResults = false;	

				// Drains every result set in turn. getMoreResults advances past the current set,
				// and the loop ends with true once it reports no further ResultSet.
				while (true)
				{
					while(results.next())
					{
						handler.handleRow(results);
					}
	
					moreResults = dbStatement.getMoreResults();
	
					if (moreResults == true)
					{
						results = dbStatement.getResultSet();
					}
	
					if (moreResults == false)
					{
						return true;
					}
				}
			}
			else
			{
				return true;
			}
		}
		catch (SQLException e)
		{
			logger.alert("INTERNAL: Error getting more resultSet for query \"" + command + 
					"\" : " + e.getMessage());
			throw e;
		}
		catch (Throwable e)
		{
			logger.alert("INTERNAL: Error getting more resultSet for query \"" + command + 
					"\" : " + e.getClass() + " - " +
					e.getMessage());
			throw new SQLException("Unknown error");
		}
	}

	public boolean runCommand(String command) throws SQLException
	{
		return runCommand(command, true);
	}
	
	/**
	 * Returns the result of execute, true only when the first result is a ResultSet. When commit
	 * is true, a commit failure is logged by commit() and is not thrown.
	 */
	public synchronized boolean runCommand(String command, boolean commit) throws SQLException
	{
		boolean rc = false;

		if (isConnected() == false)
		{
			logger.alert("INTERNAL: Error running query \"" + command + 
					"\" : No database connection");
			return false;
		}
		
		try
		{ 
			rc = dbStatement.execute(command);
			if (commit == true)
			{
				commit();
			}
			return rc;
		}
		catch (SQLException e)
		{
			logger.alert("INTERNAL: Error running query \"" + command + 
					"\" : " + e.getMessage());
			throw e;
		}
		catch (Throwable e)
		{
			logger.alert("INTERNAL: Error running query \"" + command + 
					"\" : " + e.getClass() + " - " +
					e.getMessage());
			throw new SQLException("Unknown error");
		}
	}

	/**
	 * Uses the shared connection rather than dbStatement. Without a connection the
	 * NullPointerException is caught and rethrown as SQLException("Unknown error"). The caller
	 * owns the returned statement.
	 */
	public PreparedStatement prepareStatement(String command) throws SQLException
	{
		PreparedStatement preparedStatement = null;

		try
		{
			preparedStatement = dbConnection.prepareStatement(command);
			return preparedStatement;
		}	
		catch (SQLException e)
		{
			logger.alert("INTERNAL: Error preparing statement \"" + command + 
					"\" : " + e.getMessage());
			throw e;
		}
		catch (Throwable e)
		{
			logger.alert("INTERNAL: Error preparing statement \"" + command + 
					"\" : " + e.getClass() + " - " +
					e.getMessage());
			throw new SQLException("Unknown error");
		}
	}
	
	/**
	 * Errors are only logged, so callers cannot tell whether the commit succeeded.
	 */
	public synchronized void commit()
	{
		try
		{
			dbConnection.commit();
		}
		catch (SQLException e)
		{
			logger.alert("INTERNAL: COMMIT ERROR : " + e.getMessage());
		}
		catch (Throwable e)
		{
			logger.alert("INTERNAL: COMMIT ERROR : " + e.getClass() + " - " +
					e.getMessage());
		}
	}

	/**
	 * Checks only that the references are set. A connection dropped by the server still counts as
	 * connected until close is called; isClosed asks the driver instead.
	 */
	public boolean isConnected()
	{
		if (dbConnection != null && dbStatement != null)
		{
			return true;
		}

		return false;
	}

	/**
	 * Treats a missing connection, or any failure of the check, as closed.
	 */
	public boolean isClosed()
	{
		if (dbConnection == null)
		{
			return true;
		}

		try
		{
			return dbConnection.isClosed();
		}
		catch (SQLException e)
		{
			logger.alert("INTERNAL: Failed to test if connected to database : " + e.getMessage());
			return true;
		}
		catch (Throwable e)
		{
			logger.alert("INTERNAL: Failed to test if connected to database : " + e.getClass() + " - " +
					e.getMessage());
			return true;
		}
	}

	/**
	 * A failure closing the statement is logged and the connection is still closed.
	 */
	public synchronized void close()
	{
		try
		{
			try
			{
				if (dbStatement != null)
				{
					dbStatement.close(); 
				}
			}
			catch (SQLException e)
			{
				logger.critical("", e);
			}
			// If isClosed or close throws, the two assignments below are skipped, so the
			// references stay set and isConnected keeps returning true.
			if (dbConnection != null && dbConnection.isClosed() == false)
			{
				dbConnection.close();
			}
			dbStatement = null;
			dbConnection = null;
		}
		catch (Throwable e)
		{
			logger.alert("INTERNAL: Failed to disconnect from database : " + e.getMessage());
		}

		logger.info("INTERNAL: Mediator is disconnected from the database");
	}
}
