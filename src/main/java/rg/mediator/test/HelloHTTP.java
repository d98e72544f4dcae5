/*
 * Sends an XML request by HTTP or HTTPS POST to a "/service/<servlet>" path with Basic
 * authentication, and returns the response body as one string. main either sends a built-in
 * StorageManager request directly, or, when given arguments, lets parse_args overwrite the host,
 * port, user, pass and command fields and then calls run. run reads the request XML from a file
 * and passes it to doTrivialRequest. doTrivialRequest builds the URL, opens the connection, writes
 * the body, checks the status, and reads the reply, returning null at any failure.
 */
package rg.mediator.test;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import java.util.Base64;

public class HelloHTTP {
	
	// This turns on debugging
    private boolean debug = true;
    
    // This is newline on your platform.
    static String EOL = System.getProperty("line.separator"); 

	/**
	 * Called before every secure request, but repeat calls only set the same value again.
	 */
	private void initForSSL()
	{
		String SERVER_CERTS = "C:/trusted.keystore";

		try {         
			// This property points the default SSL setup at that keystore for trust anchors, but
			// JSSE reads it only when the default SSL context is first built, so it must be set
			// before the first HTTPS connection.
			System.getProperties().put("javax.net.ssl.trustStore", SERVER_CERTS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
     * 
     * @param servlet The servlet that you would like to send to - i.e. 'HiEventMessenger'
     * @param username The username for basic authentication
     * @param password The password for basic authentication
     * @param host The host that runs the servlet - i.e. '10.32.230.17'
     * @param port The port that the servlet is listening on - i.e. 8444
     * @param xml The request xml message that you would like to send.
     * @return The response message from the server.
     */
    public String doTrivialRequest (boolean secure, String servlet, String username, String password, String host, int port, String xml) {
    	
		// For example, "StorageManager" becomes "/service/StorageManager".
		servlet = "/service/" + servlet ;
    	
    	// Setup candy...
    	if (debug) {
    		System.out.println("--- DEBUGGING ON ---");
    		System.out.println("----------");
    		System.out.println("secure[" + secure + "]");
    		System.out.println("servlet[" + servlet + "]");
    		System.out.println("username[" + username + "]");
    		System.out.println("password[****]");
    		System.out.println("host[" + host + "]");
    		System.out.println("port[" + port + "]");
    		System.out.println("----------");
    		// The password is masked, and the request is echoed only when it is non-empty.
    		if (xml.length() > 0) {
    			System.out.println("REQUEST" + EOL + 
    					"==========" + EOL + 
    					xml + EOL +
    					"==========" + EOL); 
    		}
    	}
    	
    	// The verifier only logs the two host names and returns the default verifier's decision,
    	// so the outcome of the check is unchanged.
    	HostnameVerifier hv = new HostnameVerifier() {
			public boolean verify(String urlHostName, SSLSession session) {
				System.out.println("Warning: URL Host: "+urlHostName+" vs. "+session.getPeerHost());
				return HttpsURLConnection.getDefaultHostnameVerifier().verify(urlHostName, session);
			}
		};
		
    	// Establish connection to server...        
    	URL url = null;
    	try{
    		if(secure)
    		{
    			 initForSSL();
    			 // The URL(protocol, host, port, file) form puts the servlet path after the host
    			 // and port.
    			 url = new URL ("https", host, port, servlet);
    		}
    		else
    		{
    			 url = new URL ("http", host, port, servlet);
    		}    	
    	} catch (MalformedURLException e) {
    		e.printStackTrace();
    		return null;
    	}

		HttpURLConnection con;
		try {
			// openConnection does not contact the server yet; the connection is made when the
			// output stream is requested.
			con = (HttpURLConnection) url.openConnection();
			if (con instanceof HttpsURLConnection) {
				((HttpsURLConnection)con).setHostnameVerifier(hv);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

		// Post request to server...
		con.setDoInput(true); // Want the input stream
		con.setDoOutput(true); // Want to send a request
		con.setUseCaches(false); // Don't want a cached copy

		// Set the headers 
		con.setRequestProperty("Content-Length", Integer.toString(xml.length()));
		con.setRequestProperty("Content-Type", "text/xml");
		con.setRequestProperty("Accept", "*/*");
		con.setRequestProperty("Host", "RGServer");
		con.setRequestProperty("User-Agent", "CS:RG:12345");

		Base64.Encoder b64encoder = Base64.getEncoder();
		// Basic credentials are the Base64 of "user:pass": user "a" and pass "b" give "a:b", which
		// encodes to "YTpi". getBytes uses the platform charset.
		String authorization = b64encoder.encodeToString( (username + ":" + password).getBytes());
		con.setRequestProperty("Authorization", "Basic " + authorization);
		
		if (xml.length() > -1) {
			PrintWriter out;
			try {
				out = new PrintWriter(con.getOutputStream());
			} catch (IOException e) {
				System.out.println("ERROR: Connect error - " + e.getMessage());
				return null;
			}
			
			// The body is the XML followed by two line separators, and closing the writer
			// completes the request body.
			out.println(xml);
			out.println("");
			out.flush();
			out.close ();
		}

		int responseCode;
		String responseMessage;
		try {
			// getResponseCode reads the status line and returns -1 if the reply is not valid HTTP.
			responseCode = con.getResponseCode();
			responseMessage = con.getResponseMessage();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
    	// Only 200 continues; every other code, including other 2xx codes, prints a message and
    	// gives null.
    	if (responseCode == HttpURLConnection.HTTP_OK) {
    		;
    	} else {
    		switch (responseCode) {
    		case 400:
    			System.out.println("ERROR: Request error (" + responseCode + ") - " + responseMessage);
    			break;
    		case 401:
    			System.out.println("ERROR: Authentication (" + responseCode + ") - " + responseMessage);
    			break;
    		case 501:
    			System.out.println("ERROR: Command error (" + responseCode + ") - " + responseMessage);
    			break;
    		default:
    			System.out.println("ERROR: General error (" + responseCode + ") - " + responseMessage);
    			break;
    		}
    		return null;
    	}

		InputStream conStream;
		try {
			conStream = con.getInputStream();
		} catch (IOException e1) {
			e1.printStackTrace();
			return null;
		}
		
		// Read response...
		BufferedReader in = new BufferedReader (new InputStreamReader (conStream));
		String inputLine;
		StringBuffer sb = new StringBuffer ();
		try {
			inputLine="";
			System.out.println("RESPONSE");
			System.out.println("==========");
			while ((inputLine = in.readLine ()) != null) {
				sb.append (inputLine);
				System.out.println(inputLine);
			}
			System.out.println("==========");
			in.close ();
		} catch (IOException e) {
			// After a read error, whatever was read so far is still returned.
			e.printStackTrace();
		}

		return sb.toString ();
    }
    
    /**
     * These defaults are used by run and can be replaced by parse_args.
     */
    private String host = "127.0.0.1";
    private String port = "2001";
    private String user = "system";
    private String pass = "manager";
    private String command = "hdvm_storagearray.xml";
    
    public boolean run() {
		// run always uses plain HTTP.
		boolean secure = false;
		int portNumber = Integer.parseInt(port);
		String HiCommandServlet = "StorageManager";
		String HiCommandRequest = command;
		
		// command has the form "servlet:file": "StorageManager:req.xml" sends req.xml to
		// StorageManager. Without a colon, the whole value is the file name and the servlet stays
		// StorageManager.
		int i= command.indexOf(":");
		if(i >= 0) {
			HiCommandServlet = command.substring(0, i);
			HiCommandRequest = command.substring(i+1);
		}
		
		// Create a string of the input file
		InputStream HiCommandRequestIs;
		try {
			HiCommandRequestIs = new FileInputStream(HiCommandRequest);
		} catch (FileNotFoundException e) {
			System.out.println("ERROR: Input XML - " + e.getMessage());
			return false;
		}
		String HiCommandRequestString = isToString(HiCommandRequestIs);
		
		// The XML message is now loaded into a String and is sent in the request
		doTrivialRequest(secure, HiCommandServlet, user, pass, host, portNumber, HiCommandRequestString);
    	return true;
    }
    
    /**
     * Each flag consumes the next argument, and later repeats overwrite earlier ones. The first
     * unknown argument prints the usage and returns false, so run is skipped.
     */
    private boolean parse_args(String[] args) {
 		for (int i = 0; i < args.length; i++) {
 			if (args[i].compareTo("-host") == 0) { i++;
 				host = args[i];
 			}else if (args[i].compareTo("-port") == 0) { i++;
 				port = args[i];
 			}else if (args[i].compareTo("-user") == 0) { i++;
 				user = args[i];
 			}else if (args[i].compareTo("-pass") == 0) { i++;
 				pass = args[i];
 			}else if (args[i].compareTo("-command") == 0) { i++;
 				command = args[i];
 			} else {
 				System.out.println("Invalid arg: " + args[i]);
 				System.out.println("Usage: ");
 				System.out.println("HiCommand -host <host> -port <port> -user <user> -pass <pass> -command <command>");
 				return false;
 			}
 		}
 		return true;
     }

    /**
     * Reads 4096-byte chunks until read returns 0 or less, then decodes everything as UTF-8. After
     * a read error, the bytes read so far are still decoded, and UTF-8 is always available, so the
     * decode itself does not fail.
     */
    public String isToString (InputStream is) {
	    ByteArrayOutputStream contentStream = new ByteArrayOutputStream ();
	    byte[] b = new byte[4096];
	    int len = 0;
	    try {
			while ((len = is.read (b)) > 0) {
			    contentStream.write (b, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	    String result = null;
	    try {
			result = contentStream.toString ("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        return result;
	}    
    
    public static class miTM implements javax.net.ssl.TrustManager,
    javax.net.ssl.X509TrustManager {
        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }
    
        public boolean isServerTrusted(X509Certificate[] certs) {
            return true;
        }
    
        public boolean isClientTrusted(X509Certificate[] certs) {
            return true;
        }
    
        public void checkServerTrusted(X509Certificate[] certs, String authType)
                throws CertificateException {
            return;
        }
    
        public void checkClientTrusted(X509Certificate[] certs, String authType)
                throws CertificateException {
            return;
        }
    }
    
    private static void trustAllHttpsCertificates() {
        try {
            // Create a trust manager that does not validate certificate chains:
            javax.net.ssl.TrustManager[] trustAllCerts = new javax.net.ssl.TrustManager[1];
            javax.net.ssl.TrustManager tm = new miTM();
            trustAllCerts[0] = tm;
            javax.net.ssl.SSLContext sc = javax.net.ssl.SSLContext
                    .getInstance("SSL");
            sc.init(null, trustAllCerts, null);
            javax.net.ssl.HttpsURLConnection
                    .setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Throwable e) {
        }
    }    
    
    /**
     * With no arguments, sends the built-in request over HTTPS to the fixed host and port. With
     * arguments, uses parse_args and run instead.
     */
    public static void main (String[] args) {
 		boolean secure = true; // Using SSL
 		String servlet = "";
 		String username = "system";
 		String password = "manager";
 		String host = "192.168.68.120";
 		int port = 2443;
 		String xml = "";

 		// Point at the StorageManager HiCommand servlet...
 		servlet = "StorageManager";  
 		// Create a test message...
 		xml = "";
 		// The message asks the StorageManager servlet to Get the StorageArray target.
 		xml += "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
 		xml += "<HiCommandServerMessage>";
 		xml += "<APIInfo version=\"5.8\"/>";
 		xml += "<Request>";
 		xml += "<StorageManager>";
 		xml += "<Get target=\"StorageArray\">";
 		xml += "<StorageArray />";
 		xml += "</Get>";
 		xml += "</StorageManager>";
 		xml += "</Request>";
 		xml += "</HiCommandServerMessage>";
 		
 		HelloHTTP trivialClient = new HelloHTTP();
 		if (args.length > 0) {
 			if (trivialClient.parse_args(args) == true) {
 				// run's return value is ignored.
 				trivialClient.run();
 			}
 		} else {
 			trivialClient.doTrivialRequest(secure, servlet, username, password, host, port, xml);
 		}
	}
}
