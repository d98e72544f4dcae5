/*
 * Manages fitness tables, each kept as related rows: a table name with a default value, its
 * fields, the allowed values (types) of each field, record rows and optional value rows. A record
 * is a group of record rows sharing one generated uuid, each pointing to one type. The usual order
 * of calls is createNewFitnessTable, then addPossibleValue, then setFitnessRecord.
 * getValueFromTable and matchByTable then find the record whose types cover every field and return
 * its value or the table default. deleteTable removes a table's rows with plain SQL, children
 * before parents.
 */
package com.lanvilin.dal.hib.rule.func;

import com.lanvilin.commons.exception.FitnessTableException;
import com.lanvilin.dal.hib.util.HibernateUtil;
import com.lanvilin.dal.management.TransactionManager;
import com.lanvilin.dal.util.UUIDKeyGenerator;
import com.lanvilin.dal.vo.HibernateHome;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;

public class FitnessFactory {

	/**
	 * Saves the table name row first, then one field row per entry in fields, linking each field
	 * and the table to each other. The session is flushed so that the final lookup by example
	 * queries rows that are already written; the first match is returned.
	 */
	public static FitnessTableNameHib createNewFitnessTable(String name,
			String defualtValue, String... fields) {

		FitnessTableNameHib tableName = new FitnessTableNameHib();

		tableName.setName(name);
		tableName.setDefaultValue(defualtValue);


		HibernateHome.save(tableName);

		for (int i = 0; i < fields.length; i++) {

			FitnessTableFieldHib field = new FitnessTableFieldHib();

			field.setName(fields[i]);

			field.setFitnessTableName(tableName);

			// Relies on getFitnessTableFields returning a non-null list for a newly constructed
			// table object.
			tableName.getFitnessTableFields().add(field);
			HibernateHome.save(field);

		}
		HibernateUtil.getSessionFactory().getCurrentSession().flush();
		return (FitnessTableNameHib) HibernateHome.findByExample(tableName).get(0);
	}
	
	/**
	 * Adds one allowed value to a field, locating the field by table name and field name.
	 */
	public static void addPossibleValue(
			String tableName, String field,
			String value){
		Query query = HibernateHome.createQuery("FROM FitnessTableFieldHib" +
				" WHERE " +
				" fitnessTableName.id = "
				+ "   (select id from FitnessTableNameHib WHERE " +
				" name = :tableName) " +
				" AND name = :field");
		query.setString("tableName", tableName);
		query.setString("field", field);
		
		List<FitnessTableFieldHib> results = query.list();
		
		// If zero or several fields match, nothing is saved and the caller is not told.
		if(results == null || results.size() != 1)
			// NO FIELD FOUND
			return;
		
		FitnessTableFieldHib tableField = results.get(0);
		
		FitnessTableTypeHib type = new FitnessTableTypeHib();
		type.setFitnessTableField(tableField);
		type.setTypeName(value);
		
		HibernateHome.save(type);
	}

	/**
	 * Writes one record. Every row gets the same new uuid, and field i of the table's field list
	 * is paired with types[i], so types must hold one entry per field, in field order. Example:
	 * fields [cpu, os] with types ("AMD", "Windows XP x64") give two record rows sharing one uuid.
	 */
	public static void setFitnessRecord(String tableName,
			String value, String... types) {
		// Flushes first so that types saved earlier in the session are visible to the queries
		// below.
		HibernateUtil.getSessionFactory().getCurrentSession().flush();
		FitnessTableNameHib table = (FitnessTableNameHib) HibernateHome.findByName(
			tableName,FitnessTableNameHib.class.getName()).get(0);
		
		List<FitnessTableFieldHib> fields = table.getFitnessTableFields();
		String uuid = UUIDKeyGenerator.getUUID();

		int i = 0;
		if(fields != null){
			for (FitnessTableFieldHib field : fields) {
			
				Query query = HibernateHome.createQuery("FROM FitnessTableTypeHib WHERE " 
					+ "fitnessTableField=:field AND typeName = :typeName");
				
				query.setEntity("field", field);
				query.setString("typeName", types[i]);
				System.out.println(field.getName() + ", " +types[i] + " " + i);
				// The type must already exist for this field, added through addPossibleValue;
				// otherwise next() throws NoSuchElementException.
				FitnessTableTypeHib type = (FitnessTableTypeHib) query
						.list().iterator().next();
				FitnessTableRecordId recordId = new FitnessTableRecordId();
				recordId.setUuid(uuid);
				recordId.setFitnessType(type.getId());
				FitnessTableRecordHib record = new FitnessTableRecordHib(recordId);
				
				HibernateHome.save(record);
				i++;
			}
		}
		
		// With a null value no value row is written, and getValueFromTable later returns "true"
		// for this record.
		if(value != null){
			FitnessTableRecordValueHib valueRecord = new FitnessTableRecordValueHib();
			valueRecord.setUuid(uuid);
			valueRecord.setValue(value);
			
			HibernateHome.save(valueRecord);
		}
		
	}
	/**
	 * Resolves each value to a type id of this table, then runs native SQL that keeps the uuids
	 * whose record rows hit those ids as many times as the table has fields. Example: table food
	 * with three fields and ids 4, 7, 9 builds "fitness_type in (4,7,9) GROUP BY uuid HAVING
	 * COUNT(uuid) = 3". Exactly one uuid yields its value; any other count yields the default.
	 */
	public static String getValueFromTable(String tableName, String... values){
		
		Session session = HibernateUtil.getSessionFactory().getCurrentSession();
		session.beginTransaction();
		
		String statement = "SELECT uuid FROM fitness_table_record WHERE " +
				"fitness_type in (";
		for (int i = 0; i < values.length; i++) {
			String typeStatement = "FROM FitnessTableTypeHib type WHERE " +
					"type.fitnessTableField.id in (SELECT id FROM FitnessTableFieldHib " +
					"WHERE table_id = (" +
					"  SELECT id FROM FitnessTableNameHib WHERE name = :tableName) " 
					+ "AND type.typeName = :typeName)";
			Query q = HibernateHome.createQuery(typeStatement);
			q.setString("tableName", tableName);
			q.setString("typeName", values[i]);
			// A value with no matching type makes next() throw NoSuchElementException. If several
			// types match, only the first id is used.
			FitnessTableTypeHib type = ((FitnessTableTypeHib) q.iterate().next());
			statement += type.getId();
			if(i < values.length - 1)
				statement += ",";
		}
		
		statement += ")" +
				"      GROUP BY uuid " +
				"      HAVING COUNT(uuid) = " +
				"(SELECT count(*) FROM fitness_table_field       " + 
				" WHERE table_id = " +
				"(SELECT id FROM fitness_table_name WHERE name  = :tableName))";
		SQLQuery query = session.createSQLQuery(statement);
		query.setString("tableName", tableName);
		List l = query.list();
		if(l.size() == 1){
			Query valueQuery = HibernateHome.createQuery("from FitnessTableRecordValueHib" +
					" WHERE uuid = '" + l.get(0).toString() + "'");
			
			String value = null;
			try{
				value = ((FitnessTableRecordValueHib) valueQuery.list().get(0)).getValue();
			}catch(IndexOutOfBoundsException e ){
				value = "true";
			}
			return value;
		}else{
			Query defaultValueQuery = HibernateHome.createQuery("from FitnessTableNameHib" +
					" WHERE name = :tableName");
			defaultValueQuery.setString("tableName", tableName);

			try{
			String defValue = ((FitnessTableNameHib) defaultValueQuery.list().get(0))
					.getDefaultValue();
			return defValue;
			}catch ( IndexOutOfBoundsException e){
				throw new FitnessTableException("Table not found");
			}
		}
	}
	
	/**
	 * Returns null when no table has this name, and also when its default is null, because
	 * toString on null raises the caught NullPointerException.
	 */
	public static String getDefaultValue(String tableName){
		Query q = HibernateHome.createQuery("SELECT defaultValue FROM FitnessTableNameHib WHERE " +
				"name = :tableName");
		q.setString("tableName", tableName);
		try{
			return q.iterate().next().toString();	
		}catch(java.util.NoSuchElementException | NullPointerException e){
			// TABLE NOT EXIST
			return null;
		}
		
	}
	/**
	 * Returns null, not an empty list, when the table does not exist.
	 */
	public static List<FitnessTableFieldHib> getFields(String tableName){
		Query q = HibernateHome.createQuery("FROM FitnessTableNameHib WHERE " +
				"name = :tableName");
		q.setString("tableName", tableName);
		try{
			return ((FitnessTableNameHib) q.iterate().next()).getFitnessTableFields();	
		}catch(java.util.NoSuchElementException e){
			return null;
		}
	}
	
	public static boolean matchByTable(String tableName, String... values){
		String value = getValueFromTable(tableName, values);
		// Returns true only when the resolved value is exactly "true". That happens for a matched
		// record stored with that value or with no value row, or for a default of "true".
		if(value != null && value.equals("true"))
			return true;
		return false;
	}
	
	/**
	 * Returns the distinct uuids of every record row whose type belongs to a field of the named
	 * table, giving one entry per stored record.
	 */
	public static List<String> getUUIDs(String tableName){
		Query q = HibernateHome
				.createQuery(" SELECT distinct id.uuid FROM FitnessTableRecordHib "
						+ "WHERE fitnessTableType.id in (SELECT id FROM FitnessTableTypeHib "
						+ "WHERE fitnessTableField.id in (SELECT id FROM FitnessTableFieldHib "
						+ "where fitnessTableName.id = ( SELECT id FROM FitnessTableNameHib "
						+ "where name = :tableName)))");
		q.setString("tableName", tableName);
		
		return q.list();
	}
	
	/**
	 * Collects the type of each record row under the uuid. An unknown uuid gives an empty list.
	 */
	public static List<FitnessTableTypeHib> getMatch(String uuid){
		Query q = HibernateHome.createQuery(" FROM FitnessTableRecordHib AS ftr "+
				"WHERE ftr.id.uuid = :uuid");
		q.setString("uuid", uuid);

		List<FitnessTableRecordHib> records = q.list();
		List<FitnessTableTypeHib> types = new LinkedList<FitnessTableTypeHib>();
		for(FitnessTableRecordHib record : records)
			types.add(record.getFitnessTableType());
		
		return types;
	}
	/**
	 * Returns the value row text for the uuid, or null when the record has none.
	 */
	public static String getMatchValue(String uuid){
		Query q = HibernateHome.createQuery(" SELECT value" +
				" FROM FitnessTableRecordValueHib" +
				" WHERE uuid = :uuid" );
		q.setString("uuid", uuid);
		try{
		return q.iterate().next().toString();
		}catch (NoSuchElementException e){
			return null;
		}
	}
	
	public static void main2(String args[]){
		System.out.println(FitnessFactory.matchByTable("os-cpu", "AMD",
				"Windows XP x64"));
		System.out.println(FitnessFactory.matchByTable("food",
				"hamburger", "potato", "cola"));
	}
	
	public static List<String> getTableNames(){

		Query q = HibernateHome.createQuery("SELECT name FROM FitnessTableNameHib");
		return q.list();
	}
	
	/**
	 * Runs on the current session's JDBC connection. SQL and Hibernate errors are rethrown as
	 * HibernateException. After a failure the remaining deletes are skipped.
	 */
	public static void deleteTable(String tableName){
		PreparedStatement s = null;
		try {
			
			Connection connection = HibernateUtil.getSessionFactory().getCurrentSession().connection();
			/*
			 * Delete the table's record values, records, types, fields and
			 * finally the table itself
			 */
			s = connection.prepareStatement("DELETE FROM fitness_table_record_value where uuid in " +
					"(SELECT distinct uuid FROM fitness_table_record WHERE fitness_type in (" +
					"SELECT id FROM fitness_table_type WHERE field_id in " +
					" (SELECT id FROM fitness_table_field where table_id = ( " +
					" SELECT id FROM fitness_table_name where name = ?" +
					"))))");
			s.setString(1, tableName);
			s.executeUpdate();
			// Each statement is closed before s is reused, so the finally block only has to close
			// the one still held.
			s.close();

			// Records are deleted after values because the value delete finds its uuids through
			// these records.
			s = connection.prepareStatement("DELETE FROM fitness_table_record WHERE fitness_type in (" +
					"SELECT id FROM fitness_table_type WHERE field_id in " +
					"(SELECT id FROM fitness_table_field where table_id = (" +
					"  SELECT id FROM fitness_table_name where name = ?)))");
			s.setString(1, tableName);
			s.executeUpdate();
			s.close();

			// Types are deleted after records, because the record delete selects records by these
			// type ids.
			s = connection.prepareStatement("DELETE FROM fitness_table_type WHERE field_id in " +
					"(SELECT id FROM fitness_table_field where table_id = (" +
					" SELECT id FROM fitness_table_name where name = ?))");
			s.setString(1, tableName);
			s.executeUpdate();
			s.close();

			// Fields are deleted after types, and the name row last, because every earlier
			// subquery reaches its rows through the name.
			s = connection.prepareStatement("DELETE FROM fitness_table_field where table_id = ( " +
					"SELECT id FROM fitness_table_name where name = ?)");
			s.setString(1, tableName);
			s.executeUpdate();
			s.close();
			
			s = connection.prepareStatement("DELETE FROM fitness_table_name where name = ?");
			s.setString(1, tableName);
			s.executeUpdate();
		} catch (HibernateException e) {
			throw e;
		} catch (SQLException e) {
			throw new HibernateException(e);
		} finally{
			// Failures while closing are ignored so that they cannot replace an exception already
			// thrown from the try block.
			try {
				if(s != null)
					s.close();
			} catch (SQLException e) {
					
			}
		}
		
	}
	
	/**
	 * Begins a transaction through TransactionManager, then prints every table name.
	 */
	public static void main(String args[]){
		TransactionManager.begin();
		for (String name : FitnessFactory.getTableNames()) {
			System.out.println(name);
		}
	}
}
