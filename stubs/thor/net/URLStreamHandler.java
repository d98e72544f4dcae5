package thor.net;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

/*
 * Stand-in for the telnet library's URL handler (the library is not served): telnet:// URLs open a TelnetURLConnection.
 */
public class URLStreamHandler extends java.net.URLStreamHandler {
    public static final int DEFAULT_PORT = 23;

    protected URLConnection openConnection(URL url) throws IOException {
        return new TelnetURLConnection(url);
    }

    protected int getDefaultPort() {
        return DEFAULT_PORT;
    }
}
