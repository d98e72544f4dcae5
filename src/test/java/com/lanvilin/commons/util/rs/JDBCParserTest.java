package com.lanvilin.commons.util.rs;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.Test;

public class JDBCParserTest {

	@Test
	public void numbersKeepTheirValue() throws Exception {
		try (Connection db = DriverManager.getConnection("jdbc:h2:mem:jdbcparser;MODE=Oracle")) {
			Statement statement = db.createStatement();
			statement.execute("create table RESPONSE (ID number(10,0), SCAN_DURATION number(19,0), LOAD number(5,2))");
			statement.execute("insert into RESPONSE values (7, 5000000000, 0.75)");
			statement.execute("insert into RESPONSE values (8, null, 1)");
			ResultSet rows = new JDBCParser().parse(statement.executeQuery("select * from RESPONSE order by ID"));
			rows.next();
			assertEquals(7, rows.getInteger("ID"));
			assertEquals("5000000000", rows.getString("SCAN_DURATION"));
			assertEquals(new BigDecimal("0.75"), rows.getRow().get("LOAD"));
			rows.next();
			assertEquals("N/A", rows.getString("SCAN_DURATION"));
		}
	}
}
