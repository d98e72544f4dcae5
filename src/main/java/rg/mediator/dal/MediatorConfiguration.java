/*
 * Tracks the mediator's status and keeps a heartbeat to the server. setMediatorStatus stores the
 * status locally and sends it to the server. startHeartBeat creates one static Timer whose task
 * reschedules a new copy of itself after each run. This passes forward the last heartbeat
 * round-trip time, the last probe latency and a run counter. Each run restarts the remote link if
 * it was lost, and sends the heartbeat with both timings when connected. It sends a latency probe
 * every latencyMultiplication runs.
 */
package rg.mediator.dal;

import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.remote.server.mediator.RemoteServerManager;
import com.lanvilin.remote.server.mediator.message.DataRequestMessage;
import com.lanvilin.remote.server.mediator.message.LatencyConfirmMessage;
import com.lanvilin.remote.server.mediator.message.LatencyMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rg.mediator.console.MediatorStatusMXBean;

public class MediatorConfiguration
{
	private static final ContLogger logger = ContLogger.getLogger(MediatorConfiguration.class);

	/**
	 * Starts as STOP and changes only through setMediatorStatus; reads and writes are not
	 * synchronized.
	 */
	private static MediatorStatusMXBean.Status status = MediatorStatusMXBean.Status.STOP;
	
	public static MediatorStatusMXBean.Status getStatus() {
		return status;
	}

	/**
	 * The local field is updated before the send, so getStatus reflects the new value even when
	 * the server update fails or there is no connection.
	 */
	public static void setMediatorStatus(MediatorStatusMXBean.Status status)
	{
		MediatorConfiguration.status = status;
		try
		{
			Map<Integer, Object> pramMap = new HashMap<Integer, Object>();
			pramMap.put(1, MediatorConfiguration.status);
			pramMap.put(2, MediatorComm.getMediatorID());

			DataRequestMessage dataRequestMessage = 
				new DataRequestMessage(DataRequestMessage.ApprovedQueries.UPDATE_MEDIATOR_STATUS, pramMap);
			MediatorComm.runCommand(dataRequestMessage);
		}
		catch (Throwable e)
		{
			logger.critical("INTERNAL: Error updating status for mediator " +
					MediatorComm.getMediatorID() + " : " + e.getMessage());
		}
	}

	/**
	 * Each call creates a new instance, but the timer is static, so only the first call starts a
	 * heartbeat and later calls just log an alert.
	 */
	public static void startHeartBeat()
	{
		MediatorConfiguration mc = new MediatorConfiguration();
		mc.startHeartBeat_internal();
	}

	/**
	 * Inner class because it reads timeInterval and latencyMultiplication from the instance that
	 * started the heartbeat.
	 */
	class MediatorHeartbeatHandlerTask extends TimerTask
	{
		long queryLatency = -1;
		long latency = -1;
		int count = 0;

		public MediatorHeartbeatHandlerTask(long queryLatency, long latency, int count)
		{
			this.queryLatency = queryLatency;
			this.latency = latency;
			this.count = count;
		}
		
		@Override
		public void run()
		{
			// startRemote blocks in waitTillMediatorCommUP until the server is back, so this timer
			// thread pauses and no heartbeats are sent meanwhile.
			if (MediatorComm.wasDisconnected() && !MediatorComm.isLocal())
			{
				MediatorComm.startRemote();
				MediatorSystemSetting.upgradeMediator();
				MediatorSystemSetting.postUpgradeMediator();
			}

			if (MediatorComm.isConnected() == true)
			{
				try
				{
					long start = 1;
					long end = 0;

					// With the default of 10, the first run has count 0, so the first probe
					// happens on the eleventh run. The count then resets to 0 and the next task
					// gets 1, giving a probe every tenth run.
					if (count >= latencyMultiplication)
					{
						LatencyMessage message = new LatencyMessage();
						start = System.currentTimeMillis();
						LatencyConfirmMessage latencyTest = RemoteServerManager.getInstance().sendLatencyTest(message);
						end = System.currentTimeMillis();

						if (latencyTest == null)
						{
							latency = -1;
						}
						else
						{
							latency = end - start;
						}
	
						count = 0;
					}
					
					Map<Integer, Object> pramMap = new HashMap<Integer, Object>();
					pramMap.put(1, queryLatency);
					pramMap.put(2, latency);
					pramMap.put(3, MediatorComm.getMediatorID());

					DataRequestMessage dataRequestMessage = 
						new DataRequestMessage(DataRequestMessage.ApprovedQueries.UPDATE_MEDIATOR_HEART_BEAT, pramMap);
					
					// Times the heartbeat update itself; this value is sent on the next run, so
					// the first heartbeat reports -1.
					start = System.currentTimeMillis();
					MediatorComm.runCommand(dataRequestMessage);
					end = System.currentTimeMillis();
					queryLatency = end - start;					
				}
				catch (Throwable e)
				{
					logger.critical("INTERNAL: Error updating heartbead for mediator " +
							MediatorComm.getMediatorID() + " : " + e.getMessage());
				}

				if (MediatorComm.isLocal() != true)
				{
					logger.info("INTERNAL: HeartBeat - connected to server, memory statistics " +
							Utils.getMemoryUsage() + ".");
				}
			}
			else
			{
				logger.info("INTERNAL: HeartBeat - No server connection, memory statistics " +
						Utils.getMemoryUsage() + "."); 
			}

	        // A one-shot schedule after each run, so heartbeats are spaced by the interval plus
	        // the run's own duration rather than at a fixed rate.
	        timer.schedule(new MediatorHeartbeatHandlerTask(queryLatency, latency, count+1), timeInterval);
		}
	}
	
	private static Timer timer = null;
	private long timeInterval = 30000;
	private int latencyMultiplication = 10;
	
	private void startHeartBeat_internal()
	{
		if (timer == null)
		{
			// The property defaults to 30 and getSecondsPropertyAsMillis returns the Timer delay
			// in milliseconds, matching the field default of 30000.
			timeInterval = 
				SystemSettings.getSecondsPropertyAsMillis("mediator.remote.collector.heartbeat.interval", 30);
	
			latencyMultiplication = 
				SystemSettings.getIntegerProperty("mediator.remote.collector.latency.multiplication", 10);
			
			logger.info("INTERNAL: Starting Mediator Heartbeat (" + timeInterval + ")...");
			
			// Timer(String) starts a non-daemon thread, which keeps the JVM running while the
			// heartbeat reschedules itself.
			timer = new Timer("Mediator.HeartBeat"); 
			timer.schedule(new MediatorHeartbeatHandlerTask(-1, -1, 0), timeInterval);
		}
		else
		{
			logger.alert("INTERNAL: Mediator Heartbeat thread is already running...");
		}
	}
}
