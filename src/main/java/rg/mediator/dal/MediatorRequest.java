/*
 * Pulls pending requests for this mediator from the database through MediatorComm and advances
 * their status codes. RequestHandler runs GET_REQUESTS with this mediator's ID and the SENT code
 * and keeps every valid row, but only the first is handed out. getNextRequest then sets that
 * request to ACK, while isNextRequest only peeks after flushing queued response files.
 * manageOldRequests optionally moves this mediator's ACK requests back to SENT and then runs the
 * timeout update.
 */
package rg.mediator.dal;

import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.commons.util.rs.ResultSet;
import com.lanvilin.remote.server.mediator.message.DataRequestMessage;
import com.lanvilin.remote.server.mediator.message.DataRequestMessage.ApprovedQueries;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MediatorRequest {

	private static final ContLogger logger = ContLogger.getLogger(MediatorRequest.class);

	public static final int PURPOSE_DATA = 1;
	public static final int PURPOSE_VALIDATION = 2;

	public static final int STATUS_SENT = 2;
	public static final int STATUS_ACK = 3;

	public static final int STATUS_FAILED_TIMEDOUT = 10;

	/**
	 * Reports whether a request is waiting without acknowledging it; a query failure also reads as
	 * false. Being synchronized on the class, it never interleaves with getNextRequest.
	 */
	public synchronized static boolean isNextRequest() {
		// Send any pending responses first
		MediatorResponse.sendAllResponses();

		Request r = new MediatorRequest().getRequest(false);
		if (r == null) {
			return false;
		}
		return true;
	}

	/**
	 * Returns the first waiting request after setting its status to STATUS_ACK; null means none
	 * was found or a database call failed.
	 */
	public synchronized static Request getNextRequest() {
		return new MediatorRequest().getRequest(true);
	}

	private Request getRequest(boolean updateRequestStatus) {
		MediatorRequest.RequestHandler requestHandler = new MediatorRequest.RequestHandler();

		try {
			MediatorComm.runCommand(requestHandler);

			Request request = requestHandler.getRequest();

			if (request == null) {
				return null;
			}

			// The status update shares the try block, so if it fails the request already read is
			// dropped and null is returned.
			if (updateRequestStatus) {
				// Update the request status to ACK
				Map<Integer, Object> pramMap = new HashMap<>();
				// Parameter 1 is the new status and 2 the request ID.
				pramMap.put(1, STATUS_ACK);
				pramMap.put(2, request.getId());

				DataRequestMessage dataRequestMessage = new DataRequestMessage(
						ApprovedQueries.UPDATE_REQUEST_STATUS, pramMap);
				MediatorComm.runCommand(dataRequestMessage);
			}

			return request;

		} catch (Throwable e) {
			logger.alert("INTERNAL: Error getting request. Database connection error : " + e.getMessage());
			return null;
		}
	}

	public static class Request {
		private Integer id = null;
		private String body = null;
		private String purpose = null;

		public Request(Integer id, String body, String purpose) {
			super();
			this.id = id;
			this.body = body;
			this.purpose = purpose;
		}

		/**
		 * @return the id
		 */
		public Integer getId() {
			return id;
		}

		/**
		 * @return the body
		 */
		public String getBody() {
			return body;
		}

		/**
		 * @return the purpose
		 */
		public String getPurpose() {
			return purpose;
		}

		/**
		 * @return the purpose as a number, or 0 if it is not numeric
		 */
		public int getRequestType() {
			// Example: purpose "2" gives 2, PURPOSE_VALIDATION; "abc" or null makes parseInt
			// throw, so the result is 0.
			int requestType = 0;
			try {
				requestType = Integer.parseInt(purpose);
			} catch (Throwable e) {
				requestType = 0;
			}

			return requestType;
		}
	}

	private class RequestHandler implements MediatorComm.RowHandler {

		/**
		 * Kept in row order, so the request handed out is the first row returned.
		 */
		private List<Request> requests = new LinkedList<>();

		public Request getRequest() {
			if (requests.isEmpty()) {
				logger.info("No new requests");
				return null;
			}

			// Only handle first request and let others be handled in next cycle
			Request request = requests.iterator().next();

			// Any purpose other than "1" is logged as validation; this only affects the log text.
			String requestType = (PURPOSE_DATA + "").equals(request.getPurpose()) ? "data" : "validation";

			logger.info("Found " + requests.size() + " requests. Handling " + requestType + " request "
					+ request.getId());

			return request;
		}

		@Override
		public void handleRow(ResultSet results) {
			Integer id = results.getInteger("ID");
			String body = results.getString("BODY");
			String purpose = results.getString("PURPOSE");

			// Rows missing any field are logged and skipped, so they are never returned.
			if ((id != null) && (body != null) && (purpose != null)) {
				requests.add(new Request(id, body, purpose));

			} else {
				logger.critical("INTERNAL: Invalid request : ID = " + id + " , BODY = " + body + " , PURPOSE = "
						+ purpose);
			}
		}

		@Override
		public DataRequestMessage getMessage() {
			// Set parameters
			Map<Integer, Object> pramMap = new HashMap<>();
			// Parameter 1 is this mediator's ID and 2 the SENT status code.
			pramMap.put(1, MediatorComm.getMediatorID());
			pramMap.put(2, STATUS_SENT);

			return new DataRequestMessage(ApprovedQueries.GET_REQUESTS, pramMap);

		}
	}

	/**
	 * If reviving is enabled, move this mediator's acknowledged requests back to SENT, then run the timeout
	 * update for acknowledged requests
	 */
	public static void manageOldRequests() {
		// Off unless the setting mediator.request.revive is true.
		boolean reviveRequests = SystemSettings.getBooleanProperty("mediator.request.revive", Boolean.FALSE);
		if (reviveRequests == false) {
			return;
		}

		// Both updates share one try block, so if the first fails the second is skipped.
		try {
			// ACK back to SENT
			// Set parameters
			Map<Integer, Object> pramMap1 = new HashMap<>();
			pramMap1.put(1, STATUS_SENT);
			pramMap1.put(2, MediatorComm.getMediatorID());
			pramMap1.put(3, STATUS_ACK);

			DataRequestMessage dataRequestMessage1 = new DataRequestMessage(
					ApprovedQueries.UPDATE_REQUEST_SENT, pramMap1);
			MediatorComm.runCommand(dataRequestMessage1);

			// ACK to TIMEDOUT
			// Set parameters
			Map<Integer, Object> pramMap2 = new HashMap<>();
			pramMap2.put(1, STATUS_FAILED_TIMEDOUT);
			pramMap2.put(2, MediatorComm.getMediatorID());
			pramMap2.put(3, STATUS_ACK);

			DataRequestMessage dataRequestMessage2 = new DataRequestMessage(
					ApprovedQueries.UPDATE_REQUEST_TIMEOUT, pramMap2);
			MediatorComm.runCommand(dataRequestMessage2);

		} catch (Throwable e) {
			logger.critical("INTERNAL: Error updating status for mediator " + MediatorComm.getMediatorID() + " : "
					+ e.getMessage());
		}

	}

	/**
	 * Connects remotely, fetches and acknowledges one request, prints its body, then stops the
	 * connection.
	 */
	public static void main(String[] args) {
		MediatorComm.startRemote();

		Request request = getNextRequest();
		if (request == null) {
			System.out.println("No new requests...");
		} else {
			System.out.println("XML=" + request.getBody());
		}

		MediatorComm.stop();
	}
}
