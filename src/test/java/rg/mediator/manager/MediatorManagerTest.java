package rg.mediator.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanvilin.commons.function.bridge.BridgeManager;
import com.lanvilin.commons.settings.Cipher;
import com.lanvilin.commons.util.rs.ResultSet;
import com.lanvilin.commons.util.rs.Row;
import com.lanvilin.remote.server.mediator.RemoteServerManager;
import com.lanvilin.remote.server.mediator.message.DataRequestMessage;
import com.lanvilin.remote.server.mediator.message.DataRequestMessage.ApprovedQueries;
import com.lanvilin.remote.server.mediator.message.ResultSetDataMessage;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import rg.mediator.dal.MediatorComm;
import rg.mediator.util.Util;

/**
 * The mediator in local mode, the way the server runs it in its own JVM: the server's side of the link is a
 * bridge listener that answers the approved queries from a small in-memory request table.
 */
public class MediatorManagerTest {

	static final int MEDIATOR_ID = 7;
	/** Request rows of the fake server: ID, BODY, PURPOSE, STATUS, UUID. */
	static final List<Object[]> requests = new ArrayList<Object[]>();
	static final List<String> statuses = new ArrayList<String>();

	@BeforeClass
	public static void startLocalMediator() {
		Cipher.setKey("MediatorManagerTestKey");
		Util.setTempDir("target/MediatorTemp");
		BridgeManager.registerListener(BridgeManager.Event.MEDIATOR_RECEIVING_DATA, (event, objects) -> {
			DataRequestMessage message = (DataRequestMessage) objects[0];
			RemoteServerManager.getInstance().setResultSetDataMessage(
					new ResultSetDataMessage(message.getQuery(), answer(message.getQuery(), message.getPramMap())));
			return null;
		});
		RemoteServerManager.initiateLocally();
		RemoteServerManager.getInstance().setMediatorID(MEDIATOR_ID);
		MediatorComm.startLocal();
	}

	static synchronized ResultSet answer(ApprovedQueries query, Map<Integer, Object> params) {
		ResultSet rs = new ResultSet();
		switch (query) {
		case GET_REQUESTS:
			for (Object[] request : requests) {
				if (params.get(1).equals(MEDIATOR_ID) && request[3].equals(params.get(2))) {
					Row row = new Row();
					row.put("ID", request[0]);
					row.put("BODY", request[1]);
					row.put("PURPOSE", request[2]);
					rs.add(row);
				}
			}
			return rs;
		case GET_REQUEST_STATUS:
			for (Object[] request : requests) {
				if (request[4].equals(params.get(1))) {
					Row row = new Row();
					row.put("STATUS", request[3]);
					rs.add(row);
				}
			}
			return rs;
		case UPDATE_REQUEST_STATUS:
			for (Object[] request : requests) {
				if (request[0].equals(params.get(2)))
					request[3] = params.get(1);
			}
			return null;
		case UPDATE_MEDIATOR_STATUS:
			statuses.add(String.valueOf(params.get(1)));
			return null;
		default:
			return query.getType() == DataRequestMessage.QueryType.QUERY ? rs : null;
		}
	}

	static String request(String uuid, String probe) {
		return "<request message_id=\"" + uuid + "\" mediator_name=\"Test Mediator\">"
				+ "<" + probe + " name=\"" + probe + "\" probe_id=\"1\"><policy type=\"" + probe + "\" primary=\"true\">"
				+ "<connection IP=\"127.0.0.1\" host_name=\"localhost\" os_type=\"linux\"/>"
				+ "<credentials user=\"u\" password=\"" + Cipher.encrypt("p") + "\"/>"
				+ "</policy></" + probe + "></request>";
	}

	static String response(String probe, String uuid) throws Exception {
		File file = new File("output", "DATA-TestMediator-" + probe + "_localhost_" + uuid + "_1.xml");
		assertTrue(file + " written", file.isFile());
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	@After
	public void removeResponses() {
		File[] files = new File("output").listFiles((dir, name) -> name.startsWith("DATA-TestMediator-"));
		for (int i = 0; files != null && i < files.length; i++)
			files[i].delete();
		new File("output").delete();
	}

	@Test
	public void nextRequestIsAcknowledgedRunAndAnswered() throws Exception {
		synchronized (MediatorManagerTest.class) {
			requests.add(new Object[] { 41, request("uuid-41", "Nonesuch"), "1", 2, "uuid-41" });
		}
		statuses.clear();
		assertTrue(MediatorManager.handleNextRequest());
		assertEquals(3, requests.get(requests.size() - 1)[3]);
		assertEquals("[SCANNING, IDLE]", statuses.toString());
		String response = response("Nonesuch", "uuid-41");
		assertTrue(response, response.contains("<error error_type=\"UnknownProbe\">"));
		assertFalse("no request left", MediatorManager.handleNextRequest());
	}

	@Test
	public void requestTimedOutOnTheServerAnswersScannedTimeout() throws Exception {
		synchronized (MediatorManagerTest.class) {
			requests.add(new Object[] { 43, "", "1", 10, "uuid-43" });
		}
		MediatorManager.handleRequest(request("uuid-43", "Host"), 1);
		assertTrue(response("Host", "uuid-43").contains("<error error_type=\"ScannedTimeout\">"));
	}

	@Test
	public void unreadableRequestIsDropped() throws Exception {
		MediatorManager.handleRequest("<request message_id=", 1);
		assertFalse(new File("output").exists() && new File("output").list().length > 0);
	}
}
