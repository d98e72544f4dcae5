/*
 * Describes a database request by picking one entry from a fixed set of SQL texts and supplying
 * values for its ? placeholders. Each ApprovedQueries constant bundles its SQL, whether it is a
 * STATEMENT (every one here is an INSERT or UPDATE) or a QUERY (every one here is a SELECT), a
 * localOnly flag, and the placeholder types in SQL order. The enum constructor turns those types
 * into a map keyed by 1-based position. A message pairs one constant with a value map keyed by the
 * same positions, so a reader can fetch each placeholder's declared type and its value with the
 * same key.
 */
package com.lanvilin.remote.server.mediator.message;

import com.lanvilin.remote.client.ClientMessage;

import java.util.HashMap;
import java.util.Map;

public class DataRequestMessage implements ClientMessage {

	private static final long serialVersionUID = -3591564373055768246L;

	/**
	 * Every constant below chooses one of these two kinds as its first argument.
	 */
	public enum QueryType {
		STATEMENT, QUERY;
	}

	/**
	 * The declared kind of each placeholder value, looked up by position through getPramMap.
	 */
	public enum ParamType {
		STRING, INTEGER, LONG, BLOB, DATE;
	}

	/**
	 * Only these SQL texts can be named in a message, and every constant passes localOnly false.
	 * Example: UPDATE_MEDIATOR_STATUS lists STRING then INTEGER, so its type map is {1=STRING,
	 * 2=INTEGER}.
	 */
	public enum ApprovedQueries {
		INSERT_AGENT(QueryType.STATEMENT, false,
				"INSERT INTO agent_info    (SERVER_NAME, PORT, AGENT_USER, AGENT_VERSION, OS_TYPE, OS_NAME, OS_VERSION, JAVA_VERSION, STATUS, LAST_UPDATE, ITEM_ID)\t" +
				"VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", 
				ParamType.STRING, 
				ParamType.STRING,
				ParamType.STRING, 
				ParamType.STRING, 
				ParamType.STRING, 
				ParamType.STRING,
				ParamType.STRING,
				ParamType.STRING,
				ParamType.INTEGER,
				ParamType.DATE,
				ParamType.INTEGER),		
		UPDATE_MEDIATOR_VERSION(QueryType.STATEMENT, false,
				"UPDATE mediator_meta_data SET version = ?, build_number = ? WHERE mediator_id = ?",
				ParamType.STRING,
				ParamType.STRING,
				ParamType.INTEGER),
		UPDATE_MEDIATOR_STATUS(QueryType.STATEMENT, false,
				"UPDATE mediator_meta_data SET status = ? WHERE mediator_id = ?",
				ParamType.STRING,
				ParamType.INTEGER),
		/**
		 * The heartbeat comes from the database's sysdate, so only the two latency values and the
		 * mediator id are bound.
		 */
		UPDATE_MEDIATOR_HEART_BEAT(QueryType.STATEMENT, false,
				"UPDATE mediator_meta_data SET heartbeat = sysdate, latency = ?, net_latency = ? WHERE mediator_id = ?",
				ParamType.LONG,
				ParamType.LONG,
				ParamType.INTEGER),
		UPDATE_REQUEST_STATUS(QueryType.STATEMENT, false,
				"UPDATE request            SET status = ? WHERE ID = ?",
				ParamType.INTEGER,
				ParamType.INTEGER),
		/**
		 * Changes only this mediator's rows in the given status, while the newest
		 * full_cycle_detail row is not in state C and has no end_collection_date, and the request
		 * was created at or after the latest cycle start.
		 */
		UPDATE_REQUEST_SENT(QueryType.STATEMENT, false,
				"UPDATE request            SET status = ? WHERE mediator_id = ? AND status = ? AND " +
				"EXISTS (SELECT 1 FROM full_cycle_detail WHERE id = (SELECT MAX(id) FROM full_cycle_detail) " +
				"AND state != 'C' AND end_collection_date is null) AND create_date >= (SELECT MAX(start_date) FROM full_cycle_detail)",
				ParamType.INTEGER,
				ParamType.INTEGER,
				ParamType.INTEGER),
		/**
		 * Negates the extra conditions of UPDATE_REQUEST_SENT, so for the same mediator and status
		 * a row with non-null dates is picked by exactly one of the two.
		 */
		UPDATE_REQUEST_TIMEOUT(QueryType.STATEMENT, false,
				"UPDATE request            SET status = ? WHERE mediator_id = ? AND status = ? AND " +
				"(NOT EXISTS (SELECT 1 FROM full_cycle_detail WHERE  id = (SELECT MAX(id) FROM full_cycle_detail) " +
				"AND state != 'C' AND end_collection_date is null) OR create_date < (SELECT MAX(start_date) FROM full_cycle_detail))",
				ParamType.INTEGER,
				ParamType.INTEGER,
				ParamType.INTEGER),
		/**
		 * Placeholder order follows the SQL, so the eight SET values come first and the
		 * where-clause keys item_id, server_name and port fill positions 9 to 11.
		 */
		UPDATE_AGENT(QueryType.STATEMENT, false,
				"UPDATE agent_info         SET agent_user = ?, agent_version = ?, os_type = ?, os_name = ?, os_version = ?, java_version = ?, status = ?, last_update = ? WHERE item_id = ? AND server_name = ? AND port = ?",
				ParamType.STRING, 
				ParamType.STRING,
				ParamType.STRING, 
				ParamType.STRING, 
				ParamType.STRING, 
				ParamType.STRING,
				ParamType.INTEGER,
				ParamType.DATE,
				ParamType.INTEGER,
				ParamType.STRING,
				ParamType.STRING),
		UPDATE_AGENT_STATUS(QueryType.STATEMENT, false,
				"UPDATE agent_info         SET status = ?, last_update = ? WHERE server_name = ? AND port = ? AND item_id = ?",
				ParamType.INTEGER, 
				ParamType.DATE, 
				ParamType.STRING, 
				ParamType.STRING,
				ParamType.INTEGER),
		GET_REQUESTS(QueryType.QUERY, false,
				"SELECT * \t\t   \t\t FROM request WHERE mediator_id = ? AND status = ? ORDER BY id",
				ParamType.INTEGER, 
				ParamType.INTEGER),
		GET_SCANNING_DETAILS(QueryType.QUERY, false,
				"SELECT * \t\t   \t\t FROM scanning_detail WHERE type = ? OR type = ?",
				ParamType.STRING, 
				ParamType.STRING),
		/**
		 * No placeholders are declared, so the type map is empty.
		 */
		GET_SYSTEM_SETTINGS(QueryType.QUERY, false,
				"SELECT name, value, type FROM system_setting"),
		GET_SYSTEM_SETTING_DATA(QueryType.QUERY, false,
				"SELECT type, data  \t\t FROM system_setting WHERE NAME = ?",
				ParamType.STRING),
		GET_EXPANSION_PACKAGES(QueryType.QUERY, false,
				"SELECT * \t\t   \t\t FROM rg_expansion_package WHERE type = 'Collection'"),
		GET_REQUEST_STATUS(QueryType.QUERY, false,
				"SELECT STATUS\t   \t\t FROM request WHERE uuid = ?",
				ParamType.STRING),
		GET_AGENT_EXISTS(QueryType.QUERY, false,
				"SELECT server_name, port, item_id FROM agent_info WHERE server_name = ? AND port = ? AND item_id = ?",
				ParamType.STRING, 
				ParamType.STRING,
				ParamType.INTEGER),
		GET_AGENT_KEYS(QueryType.QUERY, false,
				"SELECT name, value FROM PRODUCT_META_DATA WHERE name = 'ServerPrivateKey'"),
		GET_SERVER_VERSION(QueryType.QUERY, false,
				"SELECT name, value FROM PRODUCT_META_DATA WHERE name = 'AppBuild' OR name = 'AppVersion'");

		private QueryType type;
		private String query;
		/**
		 * Keys are 1-based placeholder positions, matching the order of ? marks in query, and are
		 * filled once by the constructor.
		 */
		private Map<Integer, ParamType> pramMap;
		private boolean localOnly = false;

		/**
		 * pram[0] is stored under key 1, so a constant listing three types gets keys 1, 2 and 3 in
		 * SQL order; with no types the map stays empty.
		 */
		private ApprovedQueries(QueryType type, boolean localOnly,
				String query, ParamType... pram) {
			this.type = type;
			this.query = query;
			this.localOnly = localOnly;
			this.pramMap = new HashMap<Integer, ParamType>();
			for (int index = 0; index < pram.length; index++) {
				this.pramMap.put(index + 1, pram[index]);
			}
		}

		public QueryType getType() {
			return type;
		}

		public String getQuery() {
			return query;
		}

		public boolean isLocalOnly() {
			return localOnly;
		}

		/**
		 * Returns the map held by the constant itself, so every caller shares the same instance.
		 */
		public Map<Integer, ParamType> getPramMap() {
			return pramMap;
		}
	}

	/**
	 * Values keyed by the same 1-based positions as the chosen constant's type map; holds whatever
	 * the constructor was given, including null.
	 */
	Map<Integer, Object> pramMap = null;

	ApprovedQueries query;

	/**
	 * Stores both arguments as given, without comparing the value map's keys or value kinds
	 * against the query's type map.
	 */
	public DataRequestMessage(ApprovedQueries query,
			Map<Integer, Object> pramMap) {
		this.query = query;
		this.pramMap = pramMap;
	}

	public ApprovedQueries getQuery() {
		return query;
	}

	public Map<Integer, Object> getPramMap() {
		return pramMap;
	}
}
