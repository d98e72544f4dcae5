package com.lanvilin.configuration.spi;

import com.lanvilin.dal.vo.HibernateHome;

import java.util.Date;
import java.util.List;

/**
 * Reads what the agents reported about the items they run on (the AGENT_INFO rows that the
 * mediator's AgentClient writes on connect).
 */
public class AgentInfoManager {

	/**
	 * The agent row of the item, or null when no agent was ever connected on it. Runs in the
	 * caller's transaction.
	 */
	public static AgentItemData getItemData(Integer itemId) {
		List<?> rows = HibernateHome.createSQLQuery("SELECT SERVER_NAME, PORT, AGENT_USER, AGENT_VERSION, OS_TYPE, OS_NAME, OS_VERSION, JAVA_VERSION, STATUS, LAST_UPDATE FROM AGENT_INFO WHERE ITEM_ID = ?")
				.setParameter(0, itemId).list();
		if (rows.isEmpty()) {
			return null;
		}
		Object[] row = (Object[]) rows.get(0);
		AgentItemData data = new AgentItemData();
		data.serverName = (String) row[0];
		data.port = row[1] == null ? null : ((Number) row[1]).intValue();
		data.agentUser = (String) row[2];
		data.agentVersion = (String) row[3];
		data.osType = (String) row[4];
		data.osName = (String) row[5];
		data.osVersion = (String) row[6];
		data.javaVersion = (String) row[7];
		data.status = (String) row[8];
		data.lastUpdate = (Date) row[9];
		return data;
	}

	public static class AgentItemData {
		public String serverName;
		public Integer port;
		public String agentUser;
		public String agentVersion;
		public String osType;
		public String osName;
		public String osVersion;
		public String javaVersion;
		public String status;
		public Date lastUpdate;
	}
}
