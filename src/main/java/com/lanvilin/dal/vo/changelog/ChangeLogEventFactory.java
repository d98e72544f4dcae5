/*
 * Writes change-log events as rows of the CHANGE_LOG_EVENT table through plain SQL on
 * HibernateHome prepared statements, and reads them back as ChangeLogEvent rows for display. The
 * nested enums supply the numeric ids stored in the category, severity and entity type columns,
 * and map stored ids back to constants when rows are read. Dates travel as strings in the
 * DD/MM/YYYY HH24:MI:SS form on both the write and the read side, formatted and parsed by
 * DateUtil. Each method that touches the database logs failures instead of throwing. Both readers
 * sort their results with ChangeLogEvent's own ordering before returning.
 */
package com.lanvilin.dal.vo.changelog;

import com.lanvilin.commons.util.DateUtil;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.commons.util.table.TableRow;
import com.lanvilin.dal.vo.HibernateHome;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public abstract class ChangeLogEventFactory
{
	private static final ContLogger logger = ContLogger.getLogger(ChangeLogEventFactory.class);
	
	/**
	 * Severity of an event; its id is stored in SEVERITY_ID, so reordering the constants changes
	 * what existing rows mean.
	 */
	public enum Severity
	{
		INFO("Info"),
		WARNING("Warning"),
		ERROR("Error"),
		CRITICAL("Critical");
		
		private String presentationName;
		
		private Severity(String presentationName)
		{
			this.presentationName = presentationName;
		}
		
		public String getPresentationName()
		{
			return presentationName;
		}
		
		/**
		 * Ids start at 1, so INFO is 1 and CRITICAL is 4.
		 */
		public int getId()
		{
			return ordinal()+1; // we want the indexing to start from 1...
		}
		
		/**
		 * Any id outside 1 to 4 throws inside the lookup and falls back to INFO rather than
		 * failing the read; for example, 0 indexes -1.
		 */
		public static Severity findById(int id)
		{
			try
			{
				return values()[id-1];
			}
			catch(Throwable e)
			{
				return INFO;
			}
		}
	}
	
	/**
	 * Stored in ENTITY_TYPE_ID by ordinal, starting with NONE as 0. Appending constants keeps
	 * stored ids valid, while inserting them shifts every later id.
	 */
	public enum EntityType
	{
		NONE("-"),
		SWITCH("Switch"),
		SWITCH_PORT("Switch Port"),
		SWITCH_MODULE("Switch Module"),
		ZONE("Zone"),
		VSAN("VSAN"),
		HOST("Host"),
		STORAGE("Storage"),
		ZONE_SET("Zone Set"),
		VCENTER("vCenter"); // = 9
		
		private String presentationName;
		
		private EntityType(String presentationName)
		{
			this.presentationName = presentationName;
		}
	
		public String getPresentationName()
		{
			return presentationName;
		}
		
		public int getId()
		{
			return ordinal(); 
		}
		
		/**
		 * An unknown id, such as 10 or -1, lands in the catch and maps to NONE.
		 */
		public static EntityType findById(int id)
		{
			try
			{
				return values()[id];
			}
			catch(Throwable e)
			{
				return NONE;
			}
		}
	}

	/**
	 * The category id is its ordinal and is written to CATEGORY_ID by addEvent; ChangeLogEvent
	 * does not keep the category when rows are read back.
	 */
	public enum Category
	{
		GENERAL("General"),
		SAN("SAN"),
		VCENTER("vCenter");

		private String presentationName;

		private Category(String presentationName)
		{
			this.presentationName = presentationName;
		}

		public String getPresentationName()
		{
			return presentationName;
		}

		public int getId()
		{
			return ordinal();
		}

		public static EntityType findById(int id)
		{
			try
			{
				return EntityType.values()[id];
			}
			catch(Throwable e)
			{
				return EntityType.NONE;
			}
		}
	}

	public static void addEvent(Category category, Date date, Severity severity, EntityType entityType, String message, String entityName)
	{
		addEvent(category, date, severity, entityType, message, entityName, null, null);
	}
	
	public static void addEvent(Category category, Date date, Severity severity, EntityType entityType, String message, String entityName, String oldValue, String newValue)
	{
		// Uses log level 2 when the caller gives none.
		addEvent(category, date, severity, 2, entityType, message, entityName, oldValue, newValue);
	}
	
	public static void addEvent(Category category, Date date, Severity severity, int logLevel, EntityType entityType, String message, String entityName, String oldValue, String newValue)
	{
		PreparedStatement st = null;
		try
		{
			// The ID comes from CHANGE_LOG_EVENT_SEQ, and the date is bound as text that to_date
			// parses, so its pattern has to match what DateUtil.formatDateForOracle produces.
			st = HibernateHome.prepareStatement("INSERT INTO CHANGE_LOG_EVENT " +
					"(ID,CATEGORY_ID,SEVERITY_ID,LOG_LEVEL,NOTIFICATION_DATE,MESSAGE,ENTITY_TYPE_ID,ENTITY_NAME,OLD_VALUE,NEW_VALUE) " +
					"VALUES (CHANGE_LOG_EVENT_SEQ.nextval, ?,?,?,to_date(?,'DD/MM/YYYY HH24:MI:SS'),?,?,?,?,?)");
			st.setInt(1, category.getId());
			st.setInt(2, severity.getId());
			st.setInt(3, logLevel);
			st.setString(4, DateUtil.formatDateForOracle(date));
			st.setString(5, message);
			st.setInt(6, entityType.getId());
			st.setString(7, entityName);
			st.setString(8, oldValue);
			st.setString(9, newValue);
			st.executeUpdate();
		}
		catch(Throwable e)
		{
			// Errors are logged and swallowed, so callers cannot tell whether the row was written.
			logger.alert("Failed to add change log event to database: ", e);
		}
		finally
		{
			// If preparing the statement failed, st is still null; the exception from the close
			// attempt is ignored along with any other close error.
			try{st.close();}catch(Throwable e){}
		}
	}

	public static List<ChangeLogEvent> findLastEvents(int limit)
	{
		List<ChangeLogEvent> list = new ArrayList<ChangeLogEvent>();
		PreparedStatement st = null;
		try
		{
			// Ordering is done in the inner query because Oracle assigns ROWNUM before an ORDER BY
			// at the same level. Filtering the ordered subquery therefore keeps the newest rows.
			st = HibernateHome.prepareStatement("SELECT A.*, to_char(NOTIFICATION_DATE,'DD/MM/YYYY HH24:MI:SS') as NOTIFICATION_DATE_STR FROM " +
					"(SELECT * FROM CHANGE_LOG_EVENT ORDER BY NOTIFICATION_DATE DESC, ID DESC, ENTITY_TYPE_ID, ENTITY_NAME) A " +
					"WHERE ROWNUM < ? ");
			// ROWNUM < limit+1 yields at most limit rows; for example, limit 50 gives ROWNUM < 51,
			// which is rows 1 to 50.
			st.setInt(1, limit+1);
			ResultSet rs = st.executeQuery();
			while(rs.next())
			{
				list.add(new ChangeLogEvent(rs.getInt("ID"),
						Severity.findById(rs.getInt("SEVERITY_ID")),
						rs.getInt("LOG_LEVEL"),
						DateUtil.parseDateFromOracle(rs.getString("NOTIFICATION_DATE_STR")),
						rs.getString("MESSAGE"),
						EntityType.findById(rs.getInt("ENTITY_TYPE_ID")),
						rs.getString("ENTITY_NAME"),
						rs.getString("OLD_VALUE"),
						rs.getString("NEW_VALUE")));
			}
		}
		catch(Throwable e)
		{
			logger.alert("Failed to fetch change log events:", e);
		}
		finally
		{
			try{st.close();}catch(Throwable e){}
		}
		// Re-sorts in Java with ChangeLogEvent.compareTo, which breaks ties in a different order
		// from the SQL. On failure, the rows read so far are still returned.
		Collections.sort(list);
		return list;
	}

	/**
	 * A null date selects every row; otherwise only rows strictly after that date are returned.
	 */
	public static List<ChangeLogEvent> findEventsByNotificationDate(Date date)
	{
		List<ChangeLogEvent> list = new ArrayList<ChangeLogEvent>();
		PreparedStatement st = null;
		try
		{
			String dateStr = "";
			if(date !=null)
			{
				dateStr = " WHERE NOTIFICATION_DATE > to_date(?, 'DD/MM/YYYY HH24:MI:SS')";
			}
			st = HibernateHome.prepareStatement("SELECT A.*, to_char(NOTIFICATION_DATE,'DD/MM/YYYY HH24:MI:SS') as NOTIFICATION_DATE_STR FROM " +
					"CHANGE_LOG_EVENT A" + dateStr);
			// The parameter is bound only when the WHERE clause with its placeholder was appended.
			if(date !=null)
			{
				st.setString(1, DateUtil.formatDateForOracle(date));
			}
			ResultSet rs = st.executeQuery();
			while(rs.next())
			{
				list.add(new ChangeLogEvent(rs.getInt("ID"),
						Severity.findById(rs.getInt("SEVERITY_ID")),
						rs.getInt("LOG_LEVEL"),
						DateUtil.parseDateFromOracle(rs.getString("NOTIFICATION_DATE_STR")),
						rs.getString("MESSAGE"),
						EntityType.findById(rs.getInt("ENTITY_TYPE_ID")),
						rs.getString("ENTITY_NAME"),
						rs.getString("OLD_VALUE"),
						rs.getString("NEW_VALUE")));
			}
		}
		catch(Throwable e)
		{
			logger.alert("Failed to fetch change log events:", e);
		}
		finally
		{
			try{st.close();}catch(Throwable e){}
		}
		Collections.sort(list);
		return list;
	}

	/**
	 * Read-only view of one stored event. Its constructor is private, so instances come only from
	 * this factory's queries.
	 */
	public static class ChangeLogEvent implements TableRow, Comparable<ChangeLogEvent>
	{
		private int id;
		private Severity severity;
		private int logLevel;
		private Date notificationDate;
		private String message;
		private EntityType entityType;
		private String entityName;
		private String oldValue;
		private String newValue;


		private ChangeLogEvent(int id, Severity severity, int logLevel, Date notificationDate, String message,
                               EntityType entityType, String entityName, String oldValue, String newValue)
		{
			this.id = id;
			this.severity = severity;
			this.logLevel = logLevel;
			this.notificationDate = notificationDate;
			this.message = message;
			this.entityType = entityType;
			this.entityName = entityName;
			this.oldValue = oldValue;
			this.newValue = newValue;
		}


		/**
		 * Joins the fields with # into one string for text search over the table.
		 */
		@Override
		public String getSearchString()
		{
			return this.message + "#" + this.id + "#" + this.severity + "#" + this.logLevel + "#" + this.notificationDate + "#" +
					this.message + "#" + this.entityType + "#" + this.entityName + "#" + this.oldValue + "#" + this.newValue;
		}

		public int getId()
		{
			return id;
		}

		public String getSeverity()
		{
			return severity.getPresentationName();
		}

		public int getLogLevel()
		{
			return logLevel;
		}

		public Date getNotificationDate()
		{
			return notificationDate;
		}

		/**
		 * This getter and the other text getters show "-" in place of a null value.
		 */
		public String getMessage()
		{
			return Utils.nvl(message,"-");
		}

		public String getEntityType()
		{
			return entityType.getPresentationName();
		}

		public String getEntityName()
		{
			return Utils.nvl(entityName,"-");
		}

		public String getOldValue()
		{
			return Utils.nvl(oldValue,"-");
		}

		public String getNewValue()
		{
			return Utils.nvl(newValue,"-");
		}

		/**
		 * Newest first; within the same timestamp, ordered by entity type ordinal, then entity
		 * name, then higher id first. A null type or name skips that key. For example, two events
		 * in the same second on the same switch with ids 7 and 9 put 9 first.
		 */
		@Override
		public int compareTo(ChangeLogEvent o)
		{
			int ind = -1*notificationDate.compareTo(o.notificationDate); // in descending order
			if(ind != 0)
				return ind;
			if((entityType != null) && (o.entityType != null))
			{
				ind = entityType.compareTo(o.entityType);
				if(ind != 0)
					return ind;
			}
			if((entityName != null) && (o.entityName != null))
			{
				ind = entityName.compareTo(o.entityName);
				if(ind != 0)
					return ind;
			}
			return -1*(Integer.valueOf(id).compareTo(Integer.valueOf(o.id)));
		}

		@Override
		public String toString()
		{
			return "" + id + ": " + message;
		}

	}
}
