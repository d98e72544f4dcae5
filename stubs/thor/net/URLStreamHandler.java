/*
 * Stand-in for the telnet library's URL handler (the library is not served): telnet:// URLs open a TelnetURLConnection.
 */
package thor.net;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public class URLStreamHandler extends java.net.URLStreamHandler {
    protected URLConnection openConnection(URL url) throws IOException {
        return new TelnetURLConnection(url);
    }
}
