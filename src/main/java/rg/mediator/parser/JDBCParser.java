package rg.mediator.parser;

import com.lanvilin.commons.util.ResultSet;
import com.lanvilin.commons.util.logging.ContLogger;

import java.io.InputStream;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Set;

import rg.mediator.interfaces.Parser;
import rg.mediator.interfaces.Probe;
import rg.mediator.util.ControlMessage;

/**
 * JDBC Parser that uses java.sql.ResultSet as an input.
 * We take the sql.ResultSet and translate using .next() and .getString() functions
 * into continuity ResultSet.
 */
public class JDBCParser implements Parser {
	
	private final static ContLogger logger = ContLogger.getLogger(JDBCParser.class);

	@Override
	public com.lanvilin.commons.util.ResultSet parse(Object rawInput, String tableName, String parserCommand, Set<ControlMessage> controlMessages) {
		// A null input yields an empty set named after the table, never null.
		ResultSet resultSet = new ResultSet(tableName);
		if (rawInput == null) {
			return resultSet;
		} 
		// JDBCScanner hands on the rows it cached as name:<value> lines (JDBCScanner.loadRawQuery).
		if (rawInput instanceof InputStream) {
			return new ScriptParser().parse(rawInput, tableName, parserCommand, controlMessages);
		}
        java.sql.ResultSet results = (java.sql.ResultSet) rawInput;
        try {
            while (results.next()) {
                ResultSet.Row row = new ResultSet.Row();
    	        ResultSetMetaData resultsMetaData = results.getMetaData();
    	        // JDBC column indexes are 1-based, so loop index i maps to column i + 1.
    	        for (int i = 0; i < resultsMetaData.getColumnCount(); i++) {
	                String name = resultsMetaData.getColumnName(i + 1);
	                // The value is read by column index, so an empty or repeated name
	                // still reads the right column.
	                String value = results.getString(i + 1);
	                // Columns with an empty name are stored under "EMPTY".
	                if (name.equals("")) name = "EMPTY";
        	        row.put(name, value == null ? "" : value);
    	        }
    	        resultSet.add(row);
            }
        } catch (SQLException e) {
        	// Any SQL failure drops the rows already parsed and returns an empty set for the
        	// table.
        	logger.critical("Problems while parsing JDBC resultSet : " + e.getMessage());
        	return new ResultSet(tableName);
        }
        results = null;
		return resultSet;
	}

	@Override
	public void setConnectionAdditionalInfo(Probe.ConnectionAdditionalInfo connectionAdditionalInfo) {
		
	}
}
