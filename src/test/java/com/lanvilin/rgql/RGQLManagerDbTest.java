package com.lanvilin.rgql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lanvilin.commons.expansion.reports.ReportingExpansionPack;
import com.lanvilin.dal.StandInDatabase;
import com.lanvilin.dal.hib.util.HibernateUtil;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.omdal.HostUtils;
import com.lanvilin.rgql.convertor.RgqlToSqlConvertor;

import java.awt.Container;
import java.awt.Window;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * An RGQL pattern run on the database returns the saved items it matches, with their properties.
 */
public class RGQLManagerDbTest extends StandInDatabase {

	@Test
	public void aPatternReturnsTheSavedOperatingSystemAndItsHost() {
		String name = "rgql" + System.nanoTime();
		TransactionScope scope = new TransactionScope();
		try {
			HostUtils.createOS(name, name, "10.9.0.1", "Linux", new Date(), false);
			HostUtils.createOS(name + "x", name + "x", "10.9.0.2", "Linux", new Date(), false);
		} finally {
			scope.close();
		}

		scope = new TransactionScope();
		try {
			List<ResultRow> rows = RGQLManager.getPattern("SELECT value:[OS, item], value:[Host, item], value:[N.VALUE, osName, string]"
					+ " FROM item:[OS], item:[Host], connection:[Con, OS, Host], property:[N, OS, name]"
					+ " WHERE types:[OS, OS] AND types:[Host, Host] AND types:[Con, RunsOn] AND N.VALUE = #1", name);

			assertEquals(1, rows.size());
			assertEquals(name, rows.get(0).getString("osName"));
			assertEquals("10.9.0.1", rows.get(0).getItem("OS").getPropertyValueByType("primaryIP"));
			assertEquals(name, rows.get(0).getItem("Host").getPropertyValueByType("name"));
		} finally {
			scope.close();
		}
	}

	@Test
	public void typeAndAnnotationMacrosLimitTheAliasToTheirTypes() {
		String name = "rgqltype" + System.nanoTime();
		TransactionScope scope = new TransactionScope();
		try {
			HostUtils.createOS(name, name, "10.9.0.3", "Linux", new Date(), false);
		} finally {
			scope.close();
		}

		scope = new TransactionScope();
		try {
			String pattern = "SELECT value:[N.VALUE, osName, string] FROM item:[OS], property:[N, OS, name] WHERE %s AND N.VALUE = #1";
			// the OS and its host have the same name; only the OS is of type OS
			assertEquals(1, RGQLManager.getPattern(String.format(pattern, "type:[OS, OS]"), name).size());
			// no type carries this annotation, so neither is of one of its types
			assertEquals(2, RGQLManager.getPattern(String.format(pattern, "NOT annotation:[OS, Nonesuch]"), name).size());
		} finally {
			scope.close();
		}
	}

	@Test
	public void aReportParameterIsBoundAsAValue() throws Exception {
		String name = "o'rgql" + System.nanoTime();
		TransactionScope scope = new TransactionScope();
		try {
			HostUtils.createOS(name, name, "10.9.0.4", "Linux", new Date(), false);
		} finally {
			scope.close();
		}

		ReportingExpansionPack report = new ReportingExpansionPack();
		report.setSqlQuery("@@SQLQUERY@@ [RGQL] SELECT value:[N.VALUE, osName, string] FROM item:[OS], property:[N, OS, name]"
				+ " WHERE type:[OS, OS] AND N.VALUE = '${OS name}' @@SQLQUERY@@ SELECT VALUE FROM PROPERTY WHERE VALUE = '${OS name}'");
		List<ReportingExpansionPack.ReportQuery> queries = report.getParsedQueries(Collections.singletonMap("OS name", name));
		scope = new TransactionScope();
		try {
			List<ResultRow> rows = RGQLManager.getPattern(queries.get(0).getSql(), queries.get(0).getParameterValues().toArray());
			assertEquals(1, rows.size());
			assertEquals(name, rows.get(0).getString("osName"));
			PreparedStatement statement = HibernateUtil.getSessionFactory().getCurrentSession().connection().prepareStatement(queries.get(1).getSql());
			statement.setString(1, queries.get(1).getParameterValues().get(0));
			ResultSet rs = statement.executeQuery();
			assertEquals(true, rs.next());
			assertEquals(name, rs.getString(1));
			statement.close();
		} finally {
			scope.close();
		}
	}

	@Test
	public void theEditorShowsWhyItsQueryFailed() throws Exception {
		RgqlToSqlConvertor editor = new RgqlToSqlConvertor();
		Container panel = (Container) editor.getContentPane().getComponent(0);
		((JTextArea) ((JScrollPane) ((Container) panel.getComponent(0)).getComponent(2)).getViewport().getView()).setText("SELECT NAME FROM NO_SUCH_TABLE");
		SwingUtilities.invokeLater(() -> ((AbstractButton) ((Container) panel.getComponent(1)).getComponent(0)).doClick());
		JDialog error = null;
		for (int i = 0; i < 100 && error == null; i++) {
			Thread.sleep(100);
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing() && "Run Query".equals(((JDialog) window).getTitle())) {
					error = (JDialog) window;
				}
			}
		}
		try {
			assertNotNull("a failed query showed no error", error);
			String message = (String) ((JOptionPane) error.getContentPane().getComponent(0)).getMessage();
			assertTrue(message, message.contains("NO_SUCH_TABLE"));
		} finally {
			JDialog shown = error;
			SwingUtilities.invokeAndWait(() -> {
				if (shown != null) {
					shown.dispose();
				}
				editor.dispose();
			});
		}
	}
}
