/*
 * Starts a socket server that decodes length-prefixed objects and passes them to an
 * ActionDispatcher, with a lazily created process-wide instance on the default port. The codec
 * filter's messageReceived is wrapped in one static lock, so decoding runs for one session at a
 * time across all sessions. stop closes the managed sessions, unbinds, shuts the thread pool down
 * and clears the singleton so getInstance can build a new one.
 */
package com.lanvilin.remote.server;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.remote.client.RemoteClient;
import com.lanvilin.remote.client.mina.LengthPrefixedMessageFactory;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.mina.common.ByteBuffer;
import org.apache.mina.common.IoAcceptor;
import org.apache.mina.common.IoFilter;
import org.apache.mina.common.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.SocketAcceptor;
import org.apache.mina.transport.socket.nio.SocketAcceptorConfig;

public class RemoteServer {

	private static final ContLogger logger = ContLogger
			.getLogger(RemoteServer.class);

	private static RemoteServer instance = null;
	private static Object synchronizer = new Object();

	/**
	 * Starts a global RemoteServer, with default port
	 * 
	 * @return Instanate of RemoteServer
	 */
	public static RemoteServer getInstance() {
		// Double-checked creation: if the constructor fails, the failure is logged, null is
		// returned, and the next call tries again.
		if (instance == null) {
			synchronized (synchronizer) {
				if (instance == null) {
					try {
						instance = new RemoteServer(
								RemoteClient.REMOTE_SERVER_LISTENER_DEFAULT_PORT);
					} catch (Throwable t) {
						logger.critical("Can not start the RemoteServer process", t);
						instance = null;
					}
				}
			}
		}
		return instance;
	}

	private IoAcceptor acceptor;
	private ExecutorService executorService;
	private SocketAddress socketAddress;

	private static Object messageLock = new Object();
	
	public RemoteServer(int port) throws IOException {
		ByteBuffer.setUseDirectBuffers(false);

		executorService = Executors.newCachedThreadPool();
		socketAddress = new InetSocketAddress(port);
		// One I/O processor thread, with worker threads drawn from the cached pool.
		acceptor = new SocketAcceptor(1, executorService);

		SocketAcceptorConfig cfg = new SocketAcceptorConfig();
		cfg.getFilterChain().addLast("codec", new ProtocolCodecFilter(new LengthPrefixedMessageFactory()) {
			public void messageReceived(IoFilter.NextFilter nextFilter, IoSession session, Object message) throws Exception {
				synchronized (RemoteServer.messageLock) {
					super.messageReceived(nextFilter, session, message);
				}
			}
		});

		acceptor.bind(socketAddress, new ActionDispatcher(), cfg);
		logger.info("Remote Mina started. (Server)");
	}

	/**
	 * Stop the RemoteServer service
	 */
	public void stop() {
		// Takes the same lock as getInstance so stopping cannot interleave with creating a new
		// instance; each field is null-checked, so calling stop twice does not throw.
		synchronized (synchronizer) {
			if (acceptor != null) {
				Set<IoSession> sessions = acceptor
						.getManagedSessions(socketAddress);
				for (IoSession session : sessions) {
					session.close();
				}

				acceptor.unbindAll();
			}
			if (executorService != null) {
				executorService.shutdown();
			}

			executorService = null;
			socketAddress = null;
			acceptor = null;
			instance = null;
		}
	}
}
