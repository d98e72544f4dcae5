/*
 * Stand-in for the cloud services of the export tool's upload connector (com.lanvilin.upload.UploadConnector),
 * which can't be had here: the cloud server's sign-in, version check, mail and analysis requests on
 * https://127.0.0.1:8443/CloudServerApplication/..., and the S3 storage on http://127.0.0.1:8090 (path-style
 * buckets, as cloud.properties' s3.endpoint names it). Run it on this machine before the tool:
 *   java -cp <classes> cloudstandin.CloudServerStandIn
 * System properties: cloud.user / cloud.password (the one account it signs in, default demo/demo),
 * cloud.build.number (the latest build; a lower one is answered "old", default 1), cloud.storage (the folder
 * that holds the stored objects as <bucket>/<key>, default cloud-storage), cloud.keystore.password.
 * The TLS key is the one of com/lanvilin/upload/assessment.keystore on the classpath (a self-signed
 * certificate for 127.0.0.1, which the connector trusts).
 */
package cloudstandin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class CloudServerStandIn
{
	static final String USER = System.getProperty("cloud.user", "demo");
	static final String PASSWORD = System.getProperty("cloud.password", "demo");
	static final int LATEST_BUILD = Integer.parseInt(System.getProperty("cloud.build.number", "1"));
	static final File STORAGE = new File(System.getProperty("cloud.storage", "cloud-storage"));
	static final char[] KEYSTORE_PASSWORD = System.getProperty("cloud.keystore.password", "cloudstandin").toCharArray();

	public static void main(String[] args) throws Exception
	{
		KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
		try (InputStream in = CloudServerStandIn.class.getResourceAsStream("/com/lanvilin/upload/assessment.keystore"))
		{
			keyStore.load(in, KEYSTORE_PASSWORD);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, KEYSTORE_PASSWORD);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);

		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 8443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/CloudServerApplication/", CloudServerStandIn::serverRequest);
		server.start();

		HttpServer storage = HttpServer.create(new InetSocketAddress("127.0.0.1", 8090), 0);
		storage.createContext("/", CloudServerStandIn::storageRequest);
		storage.start();
		System.out.println("Cloud server stand-in on https://127.0.0.1:8443, storage on http://127.0.0.1:8090 in " + STORAGE.getAbsolutePath());
	}

	/**
	 * The cloud server's requests: POST form parameters in, plain text out.
	 */
	static void serverRequest(HttpExchange exchange) throws IOException
	{
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&"))
		{
			int eq = pair.indexOf('=');
			if (eq > 0)
				params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		String module = exchange.getRequestURI().getPath().substring("/CloudServerApplication".length());
		System.out.println("Cloud server: " + module + " " + params);
		String reply;
		switch (module)
		{
			case "/Authentication":
				// the connector sends the lower-cased name and the SHA-256 hex of name$password
				String user = USER.toLowerCase();
				boolean known = user.equals(params.get("username")) && sha256Hex(user + "$" + PASSWORD).equals(params.get("password"));
				reply = known ? "1\n" + USER + "\n" + user + "@vendor.example" : "-1";
				break;
			case "/VersionChecking":
				// the ordinal of VersionCheckResult: 0 up to date, 1 old
				reply = Integer.parseInt(params.get("buildNumber")) < LATEST_BUILD ? "1" : "0";
				break;
			case "/EmailSending":
			case "/AnalysisExecution":
				reply = "OK";
				break;
			default:
				send(exchange, 404, "Unknown module".getBytes(StandardCharsets.UTF_8), null);
				return;
		}
		send(exchange, 200, reply.getBytes(StandardCharsets.UTF_8), null);
	}

	/**
	 * The storage: PUT /bucket/key stores the body, GET and HEAD return it, with its MD5 as ETag.
	 */
	static void storageRequest(HttpExchange exchange) throws IOException
	{
		File object = new File(STORAGE, URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8").replace("..", "_"));
		String method = exchange.getRequestMethod();
		System.out.println("Storage: " + method + " " + exchange.getRequestURI().getPath());
		if (method.equals("PUT"))
		{
			byte[] body = exchange.getRequestBody().readAllBytes();
			object.getParentFile().mkdirs();
			Files.write(object.toPath(), body);
			send(exchange, 200, new byte[0], md5Hex(body));
		}
		else if ((method.equals("GET") || method.equals("HEAD")) && object.isFile())
		{
			byte[] body = Files.readAllBytes(object.toPath());
			exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
			exchange.getResponseHeaders().set("Last-Modified",
					DateTimeFormatter.RFC_1123_DATE_TIME.format(Instant.ofEpochMilli(object.lastModified()).atZone(ZoneOffset.UTC)));
			if (method.equals("HEAD"))
			{
				exchange.getResponseHeaders().set("ETag", "\"" + md5Hex(body) + "\"");
				exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
				exchange.sendResponseHeaders(200, -1);
				exchange.close();
			}
			else
				send(exchange, 200, body, md5Hex(body));
		}
		else
		{
			String error = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>NoSuchKey</Code><Message>The specified key does not exist.</Message></Error>";
			exchange.getResponseHeaders().set("Content-Type", "application/xml");
			send(exchange, 404, method.equals("HEAD") ? null : error.getBytes(StandardCharsets.UTF_8), null);
		}
	}

	private static void send(HttpExchange exchange, int status, byte[] body, String md5) throws IOException
	{
		if (md5 != null)
			exchange.getResponseHeaders().set("ETag", "\"" + md5 + "\"");
		exchange.sendResponseHeaders(status, body == null ? -1 : body.length == 0 ? -1 : body.length);
		if (body != null && body.length > 0)
		{
			try (OutputStream out = exchange.getResponseBody())
			{
				out.write(body);
			}
		}
		exchange.close();
	}

	static String sha256Hex(String text)
	{
		return hex("SHA-256", text.getBytes(StandardCharsets.UTF_8));
	}

	static String md5Hex(byte[] data)
	{
		return hex("MD5", data);
	}

	private static String hex(String algorithm, byte[] data)
	{
		try
		{
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance(algorithm).digest(data))
				sb.append(String.format("%02x", b));
			return sb.toString();
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
	}
}
