package thor.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.commons.net.telnet.TelnetClient;

/*
 * Stand-in for the telnet library's URL connection (the library is not served): hands the telnet session on to
 * commons-net's TelnetClient.
 */
public class TelnetURLConnection extends URLConnection {
    private final TelnetClient client = new TelnetClient();
    private TelnetTerminalHandler terminalHandler = new DefaultTelnetTerminalHandler();

    public TelnetURLConnection(URL url) {
        super(url);
    }

    public void connect() throws IOException {
        if (connected) return;
        if (getConnectTimeout() > 0) client.setConnectTimeout(getConnectTimeout());
        client.connect(url.getHost(), url.getPort() < 0 ? URLStreamHandler.DEFAULT_PORT : url.getPort());
        connected = true;
    }

    public InputStream getInputStream() throws IOException {
        connect();
        return client.getInputStream();
    }

    public OutputStream getOutputStream() throws IOException {
        connect();
        return client.getOutputStream();
    }

    public void setTelnetTerminalHandler(TelnetTerminalHandler terminalHandler) {
        this.terminalHandler = terminalHandler;
    }

    public void disconnect() throws IOException {
        if (connected) client.disconnect();
        connected = false;
    }
}
