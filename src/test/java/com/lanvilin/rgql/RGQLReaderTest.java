package com.lanvilin.rgql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvilin.rgql.convertor.RgqlToSqlConvertor;

import java.awt.Container;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * RGQL to SQL: the macros become tables, joins and the live/not-ignored conditions, each placed in
 * the WHERE clause of its own (sub)query.
 */
public class RGQLReaderTest {

	private static String sql(boolean addIgnoredItems, String rgql) {
		return RGQLManager.getSQLQuery(addIgnoredItems, rgql).replaceAll("\\s+", " ").trim();
	}

	@Test
	public void macrosExpandIntoJoinsAndConditionsOfTheirOwnQuery() {
		assertEquals("SELECT {OS.*}, N.VALUE AS osName FROM ITEM OS, ITEM Host, BC_CONNECTION Con, PROPERTY N WHERE"
				+ " N.is_expired = 0 AND N.PARENT_ITEM_ID = OS.ID AND N.PROPERTY_TYPE_ID IN (SELECT ID FROM PROPERTY_TYPE WHERE NAME = 'name') AND"
				+ " Con.is_expired = 0 AND OS.ID = Con.ITEM_FROM_ID AND Host.ID = Con.ITEM_TO_ID AND"
				+ " Host.is_expired = 0 AND Host.IS_IGNORED = 0 AND OS.is_expired = 0 AND OS.IS_IGNORED = 0 AND"
				+ " Con.CONNECTION_TYPE_ID = 7 AND NOT EXISTS (SELECT 1 FROM ITEM Site, BC_CONNECTION Host_Site WHERE"
				+ " Host_Site.is_expired = 0 AND Host.ID = Host_Site.ITEM_FROM_ID AND Site.ID = Host_Site.ITEM_TO_ID AND"
				+ " Con.ITEM_TO_ID = Host_Site.ITEM_FROM_ID AND Site.is_expired = 0 AND Site.IS_IGNORED = 0 AND Site.ITEM_TYPE_ID = 3)",
				sql(false, "SELECT value:[OS, item], value:[N.VALUE, osName, string] FROM item:[OS], item:[Host], connection:[Con, OS, Host],"
						+ " property:[N, OS, name] WHERE Con.CONNECTION_TYPE_ID = 7 AND NOT EXISTS (SELECT 1 FROM item:[Site],"
						+ " connection:[Host_Site, Host, Site] WHERE Site.ITEM_TYPE_ID = 3)"));
	}

	@Test
	public void ignoredItemsAndOwnExpiryFilterAreLeftToTheQuery() {
		assertEquals("SELECT H.ID AS id FROM ITEM H WHERE H.is_expired = 1 AND H.ID = 4",
				sql(true, "SELECT value:[H.ID, id, long] FROM item:[H] WHERE H.is_expired = 1 AND H.ID = 4"));
	}

	@Test
	public void newWhereGoesBeforeOrderBy() {
		assertEquals("SELECT {OS.*} FROM ITEM OS WHERE OS.is_expired = 0 AND OS.IS_IGNORED = 0 ORDER BY 1",
				sql(false, "SELECT value:[OS, item] FROM item:[OS] ORDER BY 1"));
	}

	@Test
	public void itemColumnsComeFromTheItemMapping() {
		String sql = sql(false, "SELECT item_cols:[i] FROM item:[i]");
		assertTrue(sql, sql.startsWith("SELECT i.ID, i.ITEM_TYPE_ID, i.BC_SOURCE_ID, "));
		assertTrue(sql, sql.endsWith(", i.UNIQUE_IDENTIFIER FROM ITEM i WHERE i.is_expired = 0 AND i.IS_IGNORED = 0"));
	}

	@Test
	public void theEditorsUndoAndRedoEachStepOnce() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				RgqlToSqlConvertor editor = new RgqlToSqlConvertor();
				Container row = (Container) ((Container) editor.getContentPane().getComponent(0)).getComponent(0);
				JTextArea source = (JTextArea) ((JScrollPane) row.getComponent(0)).getViewport().getView();
				source.append("SELECT");
				source.append(" 1");
				editor.getJMenuBar().getMenu(1).getItem(0).doClick();
				assertEquals("SELECT", source.getText());
				editor.getJMenuBar().getMenu(1).getItem(1).doClick();
				assertEquals("SELECT 1", source.getText());
				editor.dispose();
			}
		});
	}
}
