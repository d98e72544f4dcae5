package com.lanvilin.remote.client;

import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.remote.client.mina.LengthPrefixedMessageFactory;

import java.io.Serializable;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.mina.common.ByteBuffer;
import org.apache.mina.common.ConnectFuture;
import org.apache.mina.common.IoHandler;
import org.apache.mina.common.IoSession;
import org.apache.mina.common.ThreadModel;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.SocketConnector;

public class RemoteClient {

	/**
	 * this is the default port
	 */
	public static int REMOTE_SERVER_LISTENER_DEFAULT_PORT = SystemSettings
			.getIntegerProperty(
					"application.cli.remote.server.port",
					27413);

	/**
	 * default DNS name of the server
	 */
	public static String SERVER_ADDRESS = "localhost";

	
	/**
	 * the Mina communication session
	 */
	private IoSession session;
	
	/**
	 * used for handling all thread need to connect server
	 */
	private ExecutorService executorService;

	/**
	 * create a new client connected to the default server address and port.
	 * 
	 * @param einagentHandler
	 *            the handler used by the client to handle communication on
	 *            top of this socket.
	 * @throws Throwable
	 */
	public RemoteClient(IoHandler einagentHandler) throws Throwable {
		setRemoteClient(einagentHandler, SERVER_ADDRESS,
				REMOTE_SERVER_LISTENER_DEFAULT_PORT);
	}

	public RemoteClient(IoHandler imagentHandler, String sserverName,
			int iserverPort) throws Throwable {

		setRemoteClient(imagentHandler, sserverName, iserverPort);
	}
	
	public RemoteClient(IoHandler imagentHandler, String sserverName,
			int iserverPort, int iConnectionTimeout) throws Throwable {

		  setRemoteClient( imagentHandler,  sserverName,  iserverPort, iConnectionTimeout);
	}
	
	@SuppressWarnings("all")
	public void setRemoteClient(IoHandler imagentHandler, String sserverName,
			int iserverPort) throws Throwable {
		// MINA 1.x takes the connect timeout in seconds, so this default waits up to 60 seconds.
		setRemoteClient( imagentHandler,  sserverName,  iserverPort, 60);
	}
	@SuppressWarnings("all")
	public void setRemoteClient(IoHandler imagentHandler, String sserverName,
			int iserverPort, int iConnectionTimeout) throws Throwable {

		// disable direct buffers
		ByteBuffer.setUseDirectBuffers(false);

		// thread pool for the connector workers.
		executorService = Executors.newCachedThreadPool();
		
		// 1 for processor count.
		SocketConnector connector = new SocketConnector(1, executorService);
		connector.setWorkerTimeout(3); // wait 3 seconds before terminate the
										// worker when there is idle time.

		// set the default number of sec for connection timeout. default is 60.
		connector.getDefaultConfig().setThreadModel(ThreadModel.MANUAL);
		connector.getDefaultConfig().setConnectTimeout(iConnectionTimeout);

		// The codec has to be in the chain before connect so the new session encodes and decodes
		// through it.
		connector.getFilterChain().addLast("codec",
				new ProtocolCodecFilter(new LengthPrefixedMessageFactory()));

		ConnectFuture cf = connector.connect(new InetSocketAddress(sserverName,
				iserverPort), imagentHandler);

		// Blocks until the connection succeeds, fails or times out; getSession then throws if the
		// attempt failed.
		cf.join();
		session = cf.getSession();
	}

	/**
	 * closing socket channels and free all resources.
	 */
	public void stop() {

		session.close();
		// shutdown() stops new tasks but does not interrupt workers that are still running.
		executorService.shutdown();

		int tryTime = 0;

		// close() is asynchronous, so it is repeated every 2 seconds; 240 tries bound the wait at
		// about 480 seconds.
		while (session.isConnected() && tryTime < 240) {
			try {
				Thread.currentThread().sleep(1000);
				session.close();
				Thread.currentThread().sleep(1000);
			} catch (Throwable tt) {

			}
			tryTime++;
		}

	}

	/**
	 * send a new message to the server.
	 * 
	 * @param toServer
	 *            - the message to send
	 */
	public synchronized void send(Serializable toServer) {

		// The write is queued and its future is ignored, so returning does not mean the message
		// was delivered. The synchronized method keeps writes from one client in order.
		session.write(toServer);

	}

}
