/*
 * Pairs an ApprovedQueries constant with a ResultSet from the project's own utility package rather
 * than java.sql, so one message names both an approved SQL entry and its rows.
 */
package com.lanvilin.remote.server.mediator.message;

import com.lanvilin.commons.util.rs.ResultSet;
import com.lanvilin.remote.client.ClientMessage;

public class ResultSetDataMessage implements ClientMessage {

	private static final long serialVersionUID = 6837703587114209206L;

	DataRequestMessage.ApprovedQueries resultSetQuery;

	ResultSet resultSet;

	public ResultSetDataMessage(
			DataRequestMessage.ApprovedQueries resultSetQuery,
			ResultSet resultSet) {
		this.resultSetQuery = resultSetQuery;
		this.resultSet = resultSet;
	}

	public DataRequestMessage.ApprovedQueries getResultSetQuery() {
		return resultSetQuery;
	}

	public ResultSet getResultSet() {
		return resultSet;
	}
}
