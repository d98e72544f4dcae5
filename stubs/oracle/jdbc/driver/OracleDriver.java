/*
 * Stand-in for Oracle's JDBC driver (no Oracle server can be had here). It is registered under the
 * class name the code loads and hands each jdbc:oracle:thin:@host:port:sid connection on to an
 * embedded H2 database in Oracle mode, one database per sid, its files under the folder named by the
 * system property oracle.standin.dir (default: target/db, under the working directory); the first process to
 * open a database serves it to the others (the server, the mediator). A new database gets
 * the schema and reference rows of db/schema.sql from the classpath. Oracle SQL that H2 lacks is
 * translated on the way in: hierarchical queries (START WITH ... CONNECT BY PRIOR a = b) and the POSIX
 * class [[:digit:]]; TO_NUMBER and the walk of CONNECT BY are the functions below, declared as
 * aliases in the schema script.
 */
package oracle.jdbc.driver;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OracleDriver implements Driver {

	public static final String DIRECTORY_PROPERTY = "oracle.standin.dir";
	private static final String PREFIX = "jdbc:oracle:thin:";
	private static final Pattern START_WITH = Pattern.compile("(?i)\\bSTART\\s+WITH\\b");
	private static final Pattern FROM_TABLE = Pattern.compile("(?is)\\bFROM\\s+([\\w$]+)(?:\\s+([\\w$]+))?\\s*$");
	private static final Pattern CONNECT_BY = Pattern.compile(
			"(?i)CONNECT\\s+BY\\s+(?:PRIOR\\s+([\\w.$]+)\\s*=\\s*([\\w.$]+)|([\\w.$]+)\\s*=\\s*PRIOR\\s+([\\w.$]+))");

	static {
		try {
			DriverManager.registerDriver(new OracleDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		// @host:port:sid, @//host:port/service or @service: the last name is the database.
		String sid = url.substring(url.lastIndexOf('@') + 1).replaceAll(".*[:/]", "");
		String directory = System.getProperty(DIRECTORY_PROPERTY, "target/db");
		Connection h2 = new org.h2.Driver().connect("jdbc:h2:file:" + new java.io.File(directory, sid).getAbsolutePath()
				+ ";MODE=Oracle;NON_KEYWORDS=VALUE,KEY,TOP,USER;AUTO_SERVER=TRUE", info);
		synchronized (OracleDriver.class) {
			try (ResultSet tables = h2.getMetaData().getTables(null, null, "PRODUCT_META_DATA", null)) {
				if (!tables.next()) {
					try (Statement st = h2.createStatement()) {
						st.execute("RUNSCRIPT FROM 'classpath:db/schema.sql'");
					}
				}
			}
		}
		return (Connection) wrap(h2, Connection.class);
	}

	/** Connections and statements pass every call on, with the SQL text translated. */
	private static Object wrap(final Object target, final Class<?> type) {
		InvocationHandler handler = (proxy, method, args) -> {
			if (args != null && args[0] instanceof String && method.getName().matches("prepare.*|execute.*|addBatch|nativeSQL")) {
				args[0] = translate((String) args[0]);
			}
			try {
				Object result = method.invoke(target, args);
				return method.getName().equals("createStatement") ? wrap(result, Statement.class) : result;
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
		};
		return Proxy.newProxyInstance(OracleDriver.class.getClassLoader(), new Class<?>[] { type }, handler);
	}

	/**
	 * Rewrites each "FROM t [a] START WITH cond CONNECT BY PRIOR p = c", innermost (last) first, as
	 * "FROM t [a] WHERE a._ROWID_ = ANY(ORA_CONNECT_BY('t', 'p', 'c', ARRAY(SELECT _ROWID_ FROM t [a] WHERE cond)))".
	 */
	static String translate(String sql) {
		sql = sql.replace("[[:digit:]]", "[0-9]");
		Matcher start = START_WITH.matcher(sql);
		int last = -1;
		while (start.find()) {
			last = start.start();
		}
		while (last >= 0) {
			int end = last + "START WITH".length();
			int open = last, depth = 0;
			while (open > 0 && depth >= 0) {
				char ch = sql.charAt(--open);
				depth += ch == ')' ? 1 : ch == '(' ? -1 : 0;
			}
			Matcher from = FROM_TABLE.matcher(sql.substring(open, last));
			int close = end;
			for (depth = 0; close < sql.length() && depth >= 0; close++) {
				char ch = sql.charAt(close);
				depth += ch == '(' ? 1 : ch == ')' ? -1 : 0;
				if (depth == 0 && sql.regionMatches(true, close, "CONNECT", 0, 7)) {
					break;
				}
			}
			Matcher connect = CONNECT_BY.matcher(sql).region(close, sql.length());
			if (!from.find() || !connect.lookingAt()) {
				return sql;
			}
			String table = from.group(1), alias = from.group(2) == null ? "" : from.group(2);
			String prior = connect.group(1) != null ? connect.group(1) : connect.group(4);
			String child = connect.group(1) != null ? connect.group(2) : connect.group(3);
			sql = sql.substring(0, last) + " WHERE " + (alias.isEmpty() ? table : alias) + "._ROWID_ = ANY(ORA_CONNECT_BY('"
					+ table + "', '" + prior.replaceAll(".*\\.", "") + "', '" + child.replaceAll(".*\\.", "")
					+ "', ARRAY(SELECT _ROWID_ FROM " + table + " " + alias + " WHERE " + sql.substring(end, close) + ")))"
					+ sql.substring(connect.end());
			start = START_WITH.matcher(sql.substring(0, last));
			for (last = -1; start.find();) {
				last = start.start();
			}
		}
		return sql;
	}

	/** The rows a hierarchical query reaches from the given rows: each row whose child column equals a reached row's prior column. */
	public static Long[] connectBy(Connection connection, String table, String prior, String child, Long[] start) throws SQLException {
		Set<Long> reached = new LinkedHashSet<Long>(Arrays.asList(start));
		Deque<Long> next = new ArrayDeque<Long>(reached);
		try (PreparedStatement st = connection.prepareStatement("SELECT _ROWID_ FROM " + table + " WHERE " + child
				+ " = (SELECT " + prior + " FROM " + table + " WHERE _ROWID_ = ?)")) {
			while (!next.isEmpty()) {
				st.setLong(1, next.pop());
				try (ResultSet rs = st.executeQuery()) {
					while (rs.next()) {
						if (reached.add(rs.getLong(1))) {
							next.add(rs.getLong(1));
						}
					}
				}
			}
		}
		return reached.toArray(new Long[0]);
	}

	public static BigDecimal toNumber(String value) {
		return value == null ? null : new BigDecimal(value.trim());
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 10;
	}

	public int getMinorVersion() {
		return 2;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
