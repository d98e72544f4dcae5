/*
 * Stand-in for the telnet library's URL connection (the library is not served): hands the telnet session on to
 * commons-net's TelnetClient.
 */
package thor.net;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.commons.net.telnet.TelnetClient;

public class TelnetURLConnection extends URLConnection {
    private final TelnetClient client = new TelnetClient();

    public TelnetURLConnection(URL url) {
        super(url);
    }

    public void connect() throws IOException {
        if (connected) return;
        client.connect(url.getHost(), url.getPort());
        connected = true;
    }

    public InputStream getInputStream() throws IOException {
        connect();
        return client.getInputStream();
    }

    /** What is written goes out at once: commons-net's stream buffers until a flush. */
    public OutputStream getOutputStream() throws IOException {
        connect();
        return new FilterOutputStream(client.getOutputStream()) {
            public void write(int b) throws IOException {
                out.write(b);
                out.flush();
            }

            public void write(byte[] b, int off, int len) throws IOException {
                out.write(b, off, len);
                out.flush();
            }
        };
    }

    /** The host's output reaches the input stream unchanged: the handler is not called. */
    public void setTelnetTerminalHandler(DefaultTelnetTerminalHandler terminalHandler) {
    }

    public void disconnect() throws IOException {
        if (connected) client.disconnect();
        connected = false;
    }
}
