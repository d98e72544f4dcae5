/*
 * Converts a JDBC result set into this package's in-memory ResultSet of Row maps. parse moves the
 * JDBC cursor row by row and hands each column to transferColumnData, which picks a getter from
 * the column's SQL type and stores the value under the column name. A null input gives an empty
 * result, and any SQLException drops every row read so far and also gives an empty result.
 */
package com.lanvilin.commons.util.rs;

import com.lanvilin.commons.util.logging.ContLogger;

import java.math.BigDecimal;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

public class JDBCParser {
    private static final ContLogger logger = ContLogger.getLogger(JDBCParser.class);
    private static final String NO_COLUMN_NAME = "NO NAME";

    public JDBCParser() {
    }

    public ResultSet parse(java.sql.ResultSet rs) {
        ResultSet resultSet = new ResultSet();

        if (rs == null) {
            return resultSet;
        }

        try {
            ResultSetMetaData resultsMetaData = rs.getMetaData();

            while (rs.next()) {
                Row row = new Row();

                // JDBC columns are 1-based, so loop index i reads column i + 1; a column name that
                // repeats in the query overwrites the earlier value in the Row map.
                for (int i = 0; i < resultsMetaData.getColumnCount(); i++) {
                    transferColumnData(resultsMetaData, rs, row, i + 1);
                }

                resultSet.add(row);
            }
        } catch (SQLException e) {
            logger.critical("Problems while parsing JDBC resultSet : " + e.getMessage());

            return new ResultSet();
        }

        // Clearing the parameter does not close the JDBC result set; the caller still owns it and
        // must close it.
        rs = null;

        return resultSet;
    }

    private void transferColumnData(ResultSetMetaData resultsMetaData, java.sql.ResultSet rs, Row row, int columnIndex) throws SQLException {
        String name = resultsMetaData.getColumnName(columnIndex);

        if (name.equals("")) {
            name = NO_COLUMN_NAME;
        }

        Object value = null;
        switch (resultsMetaData.getColumnType(columnIndex)) {
            case java.sql.Types.NUMERIC:
            case java.sql.Types.BIGINT:
                // Whole numbers in the int range are Integer, as ResultSet.getInteger reads them;
                // larger or fractional values keep their exact BigDecimal, and NULL is null.
                BigDecimal number = rs.getBigDecimal(columnIndex);
                value = number;
                // Example: 5.00 compares equal to 5 and becomes Integer 5; 2.5 has intValue 2 and
                // stays BigDecimal; 3000000000 wraps in intValue, so it also stays BigDecimal.
                if (number != null && number.compareTo(BigDecimal.valueOf(number.intValue())) == 0) {
                    value = new Integer(number.intValue());
                }
                break;

            case java.sql.Types.INTEGER:
                // getInt returns 0 for SQL NULL, so a NULL INTEGER column is stored as 0, not as
                // null.
                value = new Integer(rs.getInt(columnIndex));
                break;

            case java.sql.Types.VARCHAR:
            case java.sql.Types.CLOB:
                value = rs.getString(columnIndex);
                break;

            case java.sql.Types.BLOB:
                value = rs.getBytes(columnIndex);
                break;

            case java.sql.Types.TIMESTAMP:
            default:
                value = rs.getObject(columnIndex);
        }
        // A null from the other getters is stored as "N/A" by Row.put.
        row.put(name, value);
    }
}
