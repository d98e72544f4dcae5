package rg.mediator.util;

import com.lanvilin.commons.util.rs.ResultSet;
import com.lanvilin.remote.server.mediator.message.DataRequestMessage;

import java.util.HashMap;
import java.util.Map;

import rg.mediator.dal.MediatorComm;

public class TimeoutRequestHandler implements MediatorComm.RowHandler{

	Map<Integer, Object> pramMap;
	private boolean timeout;
	
	/**
	 * Creates a timeout request handler with the relevant request message id
	 * @param messageId [IN] the id of the message to wait for
	 */
	public TimeoutRequestHandler(String messageId) {
		pramMap = new HashMap<Integer, Object>(1);
		// Key 1 carries the message id as the parameter of the GET_REQUEST_STATUS query.
		pramMap.put(1, messageId);
		timeout = false;
	}
	
	public boolean isTimedOut() {
		return timeout;
	}

	@Override
	public DataRequestMessage getMessage() {
		
		// A new message is built on each call, and all of them share pramMap.
		return new DataRequestMessage(
				DataRequestMessage.ApprovedQueries.GET_REQUEST_STATUS,
				pramMap);
	}

	@Override
	public void handleRow(ResultSet results) {
		
		Integer status = results.getInteger("STATUS");
		
		// A null status keeps the previous flag. Any status other than 10 clears it, so the flag
		// follows the last non-null row.
		if (status != null) {
			timeout = (status == 10); // 10 - timeout
		}
	}

}
