/*
 * Gives the mediator static access to the remote server through RemoteServerManager's singleton
 * instance. startRemote or startLocal blocks until the manager is connected and has a mediator ID.
 * It then registers the JMX console bean once, publishes IDLE status, and sends the version and
 * build. The two runCommand overloads send DataRequestMessages. The RowHandler form expects a
 * result set and passes each row to the handler. The message form expects none. Every accessor
 * first checks isConnected and returns false or -1 instead of throwing.
 */
package rg.mediator.dal;

import com.lanvilin.commons.settings.ProductName;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.commons.util.rs.ResultSet;
import com.lanvilin.remote.server.mediator.RemoteServerManager;
import com.lanvilin.remote.server.mediator.message.DataRequestMessage;
import com.lanvilin.remote.server.mediator.message.ResultSetDataMessage;

import java.lang.management.ManagementFactory;
import java.util.HashMap;
import java.util.Map;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import rg.mediator.console.MediatorStatus;
import rg.mediator.console.MediatorStatusMXBean;

public class MediatorComm
{
	private static final ContLogger logger = ContLogger.getLogger(MediatorComm.class);
	
	/**
	 * Clears started before waiting, so a restart after a disconnect blocks again until the server
	 * is back. The status and version updates are sent only after that wait returns.
	 */
	private static void start()
	{
		started = false;
		resetWasDisconnected();
		initiateConsoleListener();

		waitTillMediatorCommUP();
		
		MediatorConfiguration.setMediatorStatus(MediatorStatusMXBean.Status.IDLE);

		String versionNumber = ProductName.getVersionNumber();
		String buildNumber   = ProductName.getBuildNumber();

		if (versionNumber == null)
		{
			versionNumber = "N/A";
		}
		
		if (buildNumber == null)
		{
			buildNumber = "N/A";
		}

		// Integer keys are the positional parameters of the approved query: 1 is the version, 2
		// the build and 3 the mediator ID, with "N/A" replacing a null version or build.
		Map<Integer, Object> pramMap = new HashMap<Integer, Object>();
		pramMap.put(1, versionNumber);
		pramMap.put(2, buildNumber);
		pramMap.put(3, MediatorComm.getMediatorID());

		DataRequestMessage dataRequestMessage = 
			new DataRequestMessage(DataRequestMessage.ApprovedQueries.UPDATE_MEDIATOR_VERSION, pramMap);
		MediatorComm.runCommand(dataRequestMessage);
	}

	/**
	 * Set only after a successful registration, so a failed attempt is retried on the next start.
	 * Once set, later starts skip registration, which would otherwise fail for the same
	 * ObjectName.
	 */
	private static boolean consoleListener = false;
	
	private static void initiateConsoleListener()
	{
		if (consoleListener == false)
		{
			try
			{
				// Get the Platform MBean Server
		        MBeanServer mbs = 
		        	ManagementFactory.getPlatformMBeanServer();
		        
	            // Unique identification of MBeans
	            ObjectName name = 
	            	new ObjectName("rg.mediator.console:type=MediatorConsole");

	            // Create the MediatorStatus MBean
	            MediatorStatus ms = new MediatorStatus();
		        
	            // Register the Status MBean
	            mbs.registerMBean(ms, name);
	            consoleListener = true;
			}
			catch (Exception e) 
			{				
				logger.alert("Console not working!!!", e);
				
			}
		}
	}

	private static boolean started = false;
		
	/**
	 * Polls once a second with no time limit. It still sleeps one more second after the condition
	 * is met, and interrupts are ignored, so the calling thread stays here until the server is
	 * reachable.
	 */
	public static void waitTillMediatorCommUP()
	{
		while (started == false)
		{
			if (RemoteServerManager.getInstance() != null &&
				RemoteServerManager.getInstance().isConnected() == true &&
				RemoteServerManager.getInstance().getMediatorID() >= 0)
			{
				started = true;
			}
			try
			{
				Thread.sleep(1000);
			}
			catch (InterruptedException e)
			{				
			}
		}
	}
	
	public static void startRemote()
	{
		RemoteServerManager.initiateRemote();
		start();
	}
	
	public static void startLocal()
	{
		start();
	}
	
	public static void stop()
	{
	}
	
	public static boolean isLocal()
	{
		if (isConnected() == false)
		{
			logger.alert("INTERNAL: Error getting isLocal : No server connection");
			return false;
		}

		return RemoteServerManager.getInstance().isLocal();
	}
		
	/**
	 * Returns -1 when not connected, so callers that put this in a message can send -1 as the ID.
	 */
	public static int getMediatorID()
	{
		if (isConnected() == false)
		{
			logger.alert("INTERNAL: Error getting mediatorID : No server connection");
			return -1;
		}

		return RemoteServerManager.getInstance().getMediatorID();
	}

	public static boolean isConnected() 
	{
		if (RemoteServerManager.getInstance() == null)
		{
			return false;
		}
		
		return RemoteServerManager.getInstance().isConnected();
	}

	public static boolean wasDisconnected() 
	{
		if (RemoteServerManager.getInstance() == null)
		{
			return false;
		}
		return RemoteServerManager.getInstance().wasDisconnected();
	}

	public static void resetWasDisconnected() 
	{
		if (RemoteServerManager.getInstance() == null)
		{
			return;
		}
		RemoteServerManager.getInstance().resetWasDisconnected();
	}

	public interface RowHandler
	{
		DataRequestMessage getMessage();

		void handleRow(ResultSet rs);
	}

	/**
	 * handler.getMessage is called before the connection check. Returns false for no connection,
	 * no response or a null result set. An empty result set returns true without calling the
	 * handler.
	 */
	public static boolean runCommand(RowHandler handler)
	{
		DataRequestMessage message = handler.getMessage();

		if (isConnected() == false)
		{
			logger.alert("INTERNAL: Error running query \"" + message.getQuery() + 
					"\" : No server connection");
			return false;
		}

		if (logger.isDebugEnabled() == true)
		{
			logger.debug("INTERNAL: Running SELECT : " + message.getQuery());
		}
		
		ResultSetDataMessage rsDataMessage = RemoteServerManager.getInstance().sendDataRequest(message);
		
		if (rsDataMessage == null)
		{
			logger.alert("INTERNAL: Error getting response for " + message.getQuery());
			return false;
		}
		
		com.lanvilin.commons.util.rs.ResultSet rs = rsDataMessage.getResultSet();
		
		if (rs == null)
		{
			logger.alert("INTERNAL: Error getting response for " + message.getQuery() +
					" : RS is NULL");
			return false;
		}

		if (rs.isEmpty() == false)
		{
			// The do-while calls handleRow before the first next(), so the handler first sees the
			// row where reset leaves the cursor, then each following row.
			rs.reset();
			do
			{
				handler.handleRow(rs);
			}
			while(rs.next());
		}

		return true;
	}

	/**
	 * Used for statements that return no rows: true only when a response arrives with a null
	 * result set. A response that carries a result set is treated as an error.
	 */
	public static boolean runCommand(DataRequestMessage message)
	{
		if (isConnected() == false)
		{
			logger.alert("INTERNAL: Error running query \"" + message.getQuery() + 
					"\" : No server connection");
			return false;
		}
		
		if (logger.isDebugEnabled() == true)
		{
			logger.debug("INTERNAL: Running DDL : " + message.getQuery());
		}
		ResultSetDataMessage rsDataMessage = RemoteServerManager.getInstance().sendDataRequest(message);
		
		if (rsDataMessage == null)
		{
			logger.alert("INTERNAL: Error getting response for " + message.getQuery());
			return false;
		}
		
		com.lanvilin.commons.util.rs.ResultSet rs = rsDataMessage.getResultSet();
		
		if (rs != null)
		{
			logger.alert("INTERNAL: Error getting response for " + message.getQuery() +
					" : RS is not NULL");
			return false;
		}

		return true;
	}
}
