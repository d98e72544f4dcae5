/*
 * Listens on a loopback socket for one-byte commands that enable, disable, write out or clear the
 * stopwatch profiler. start() registers a new manager with the thread manager unless a current one
 * has not been told to stop. stop() only raises a flag, which the accept loop checks after each
 * connection or timeout.
 */
package com.lanvilin.commons.util.profiling;

import com.lanvilin.commons.settings.ProductName;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.commons.util.threadPool.RGMandatoryRunnable;
import com.lanvilin.commons.util.threadPool.RGThreadManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class StopwatchManager implements RGMandatoryRunnable {

    private static ContLogger log = ContLogger.getLogger(StopwatchManager.class);
    private static StopwatchManager instance = null;

    private boolean shouldStop = false;
    private ServerSocket serverSocket;

    private StopwatchManager() {
    }

    public static void start() {
        if (instance == null) {
            instance = new StopwatchManager();
            RGThreadManager.getInstance().addMandatoryTask(instance);
        } else if (instance.isShouldStop()) {
            instance = new StopwatchManager();
            RGThreadManager.getInstance().addMandatoryTask(instance);
        }
    }
    
    @Override
    public String getTaskName() {
    	return ProductName.getProductFamily() + ".StopwatchManager";
    }

	
    
    @Override
	public boolean isDaemon() {
		return false;
	}

	@Override
	public boolean isShouldStop() {
		return shouldStop;
	}

	@Override
	public boolean isShowStopper() {
		return true;
	}

	@Override
	public int getTaskPriority() {
		return Thread.NORM_PRIORITY;
	}

	public static void stop() {
        if (instance != null) {
            instance.pleaseStop();
        }
    }

    private void pleaseStop() {
        shouldStop = true;
    }


    public void run() {
      try {
          serverSocket = new ServerSocket();
          // Set before bind so the fixed port can be bound again soon after a previous listener
          // closed it.
          serverSocket.setReuseAddress(true);
          // prioritize connection time, latency, then bandwidth
          serverSocket.setPerformancePreferences(2,1,0);
          // Binding to the loopback address keeps the command port reachable only from the same
          // machine.
          serverSocket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 2662));
          // The five-second accept timeout lets the loop notice shouldStop within about five
          // seconds even when no client connects.
          serverSocket.setSoTimeout(5000);
          while (!shouldStop) {
              try {
                  Socket socket = serverSocket.accept();
                  if (socket == null) {
                      continue;
                  }
                  InputStream is = socket.getInputStream();

                  // Only the first byte of each connection is read; any other value, including -1
                  // for a connection closed without data, is ignored.
                  int ch = is.read();
                  switch (ch) {
                  case 'E':
                      Stopwatch.enable();
                      break;
                  case 'D':
                      Stopwatch.disable();
                      break;
                  case 'O':
                      Stopwatch.output();
                      break;
                  case 'C':
                      Stopwatch.clear();
                      break;
                  }
                  is.close();
                  socket.close();
              } catch (SocketTimeoutException e) {
                  // just means we waited without a connection, try again
              }
          }
          serverSocket.close();
      } catch (IOException e) {
          // Any I/O error, including a failed bind, ends the listener after logging, and start()
          // will not replace it because its flag is still false.
          log.info("error using socket",e);
      }
    }
}
