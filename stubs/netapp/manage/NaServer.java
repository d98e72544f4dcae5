/*
 * Stand-in for the ZAPI client library's server connection (the library is not served): each call is the
 * request element wrapped in a <netapp> document, POSTed over HTTP(S) with basic authentication; the reply's
 * <results> element is returned, or its failure status thrown.
 */
package netapp.manage;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class NaServer {
    public static final int SERVER_TYPE_FILER = 1;
    public static final int SERVER_TYPE_DFM = 4;
    public static final int SERVER_TYPE_OCUM = 5;
    public static final int TRANSPORT_TYPE_HTTP = 1;
    public static final int TRANSPORT_TYPE_HTTPS = 2;

    private final String host;
    private final int majorVersion;
    private final int minorVersion;
    private int serverType = SERVER_TYPE_FILER;
    private int transportType = TRANSPORT_TYPE_HTTP;
    private int port = -1;
    private int timeoutSeconds;
    private String user;
    private String password;
    private String vfiler;

    public NaServer(String host, int majorVersion, int minorVersion) throws UnknownHostException {
        InetAddress.getByName(host);
        this.host = host;
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
    }

    public void setServerType(int serverType) {
        this.serverType = serverType;
    }

    /** Only the login-and-password style is known here. */
    public void setStyle(int style) {
    }

    public void setAdminUser(String user, String password) {
        this.user = user;
        this.password = password;
    }

    public void setTimeout(int timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setTransportType(int transportType) {
        this.transportType = transportType;
    }

    public void setVfilerTunneling(String vfiler) {
        this.vfiler = vfiler;
    }

    public void close() {
    }

    URL getUrl() throws IOException {
        boolean https = transportType == TRANSPORT_TYPE_HTTPS;
        int defaultPort = serverType == SERVER_TYPE_DFM ? (https ? 8488 : 8088) : (https ? 443 : 80);
        String path = serverType == SERVER_TYPE_FILER ? "/servlets/netapp.servlets.admin.XMLrequest_filer" : "/apis/XMLrequest";
        return new URL(https ? "https" : "http", host, port > 0 ? port : defaultPort, path);
    }

    public NaElement invokeElem(NaElement request) throws NaAuthenticationException, NaAPIFailedException, NaProtocolException, IOException {
        String body = "<?xml version='1.0' encoding='utf-8'?>\n<netapp version='" + majorVersion + "." + minorVersion
                + "' xmlns='http://www.netapp.com/filer/admin'" + (vfiler != null ? " vfiler='" + vfiler + "'" : "") + ">"
                + request + "</netapp>";
        HttpURLConnection connection = (HttpURLConnection) getUrl().openConnection();
        connection.setConnectTimeout(timeoutSeconds * 1000);
        connection.setReadTimeout(timeoutSeconds * 1000);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "text/xml; charset=\"UTF-8\"");
        if (user != null)
            connection.setRequestProperty("Authorization", "Basic "
                    + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8)));
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        int status = connection.getResponseCode();
        if (status == HttpURLConnection.HTTP_UNAUTHORIZED)
            throw new NaAuthenticationException("Authorization failed");
        if (status != HttpURLConnection.HTTP_OK)
            throw new NaProtocolException("Server returned HTTP " + status + " " + connection.getResponseMessage());
        byte[] reply;
        try (InputStream in = connection.getInputStream()) {
            reply = in.readAllBytes();
        }
        NaElement netapp;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(reply));
            netapp = NaElement.fromNode(document.getDocumentElement());
        } catch (Exception e) {
            throw new NaProtocolException("Unreadable ZAPI reply: " + e.getMessage());
        }
        NaElement results = netapp.getChildByName("results");
        if (results == null)
            throw new NaProtocolException("No results element in the ZAPI reply");
        if ("failed".equals(results.getAttr("status"))) {
            String errno = results.getAttr("errno");
            throw new NaAPIFailedException(errno != null && errno.matches("-?\\d+") ? Integer.parseInt(errno) : -1, results.getAttr("reason"));
        }
        return results;
    }
}
