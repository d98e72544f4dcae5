/*
 * A JTable on which every constructor sets the default font on the table and its header, a white
 * background, the standard focus traversal keys and a sort-capable header renderer. The
 * row-removal helpers assume the model is a DefaultTableModel.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Color;
import java.awt.KeyboardFocusManager;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Tableのコンポーネントです。<br>
 * 
 *
 */
public class CTable extends JTable {

	private SortTableHeaderRenderer customRenderer;

	/**
	 * コンストラクタ
	 */
	public CTable() {
		this(null, null, null);
	}

	/**
	 * コンストラクタ
	 */
	public CTable(TableModel tablemodel) {
		this(tablemodel, null, null);
	}

	/**
	 * コンストラクタ
	 */
	public CTable(TableModel tablemodel, TableColumnModel tablecolumnmodel) {
		this(tablemodel, tablecolumnmodel, null);
	}

	/**
	 * コンストラクタ
	 */
	public CTable(TableModel tablemodel, TableColumnModel tablecolumnmodel,
			ListSelectionModel listselectionmodel) {
		// Null models let JTable create its defaults; its default data model is a
		// DefaultTableModel, which removeAll and removeItem rely on.
		super(tablemodel, tablecolumnmodel, listselectionmodel);

		getTableHeader().setFont(ConmanCommon.getDefaultFont());
		setFont(ConmanCommon.getDefaultFont());
		setBackground(Color.white);
		setFocusTraversalKeys();
		initialize();
	}

	/**
	 * コンストラクタ
	 */
	public CTable(int i, int j) {
		super(i, j);
		getTableHeader().setFont(ConmanCommon.getDefaultFont());

		setFont(ConmanCommon.getDefaultFont());
		setBackground(Color.white);
		setFocusTraversalKeys();
		initialize();
	}

	/**
	 * コンストラクタ
	 */
	public CTable(Vector vector, Vector vector1) {
		super(vector, vector1);
		getTableHeader().setFont(ConmanCommon.getDefaultFont());
		setFont(ConmanCommon.getDefaultFont());
		setBackground(Color.white);
		setFocusTraversalKeys();
		initialize();
	}

	/**
	 * コンストラクタ
	 */
	public CTable(Object aobj[][], Object aobj1[]) {
		super(aobj, aobj1);
		getTableHeader().setFont(ConmanCommon.getDefaultFont());
		setFont(ConmanCommon.getDefaultFont());
		setBackground(Color.white);
		setFocusTraversalKeys();
		initialize();
	}

	public void removeAll() {
		// Clears rows, not child components, and keeps the columns; a model that is not a
		// DefaultTableModel makes the cast throw.
		DefaultTableModel model = (DefaultTableModel) getModel();
		model.setNumRows(0);
	}

	//Remove Table Row
	public void removeItem(int number) {
		DefaultTableModel model = (DefaultTableModel) getModel();
		model.removeRow(number);
	}

	/**
	 * IDs 0 and 1 are the forward and backward traversal sets; giving the table the manager's
	 * defaults lets those keys move focus out of the table instead of being used inside it.
	 */
	public void setFocusTraversalKeys() {
		KeyboardFocusManager focusmanager = KeyboardFocusManager
				.getCurrentKeyboardFocusManager();
		setFocusTraversalKeys(0, focusmanager.getDefaultFocusTraversalKeys(0));
		setFocusTraversalKeys(1, focusmanager.getDefaultFocusTraversalKeys(1));

	}

	private void initialize() {
		JTableHeader tableHeader = getTableHeader();
		// Assumes the header's default renderer is a DefaultTableCellRenderer and wraps it, so the
		// original header look is reused.
		TableCellRenderer defaultRenderer = tableHeader.getDefaultRenderer();
		customRenderer = new SortTableHeaderRenderer(
				(DefaultTableCellRenderer) defaultRenderer);
		// Constructors set the font before calling initialize, so the renderer picks up the
		// default font here.
		customRenderer.setFont(getFont());
		tableHeader.setDefaultRenderer(customRenderer);
	}

	public SortTableHeaderRenderer getCustomTableHeaderRenderer() {
		return customRenderer;
	}
}
