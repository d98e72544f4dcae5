/*
 * A panel holding a read-only CTable inside a CScrollPane, with helpers for header names, column
 * widths, alignments, row data, selection mode and enabling. Header icon lookups and header clicks
 * go to an optional CTablePanelListener; while none is set, clicks are ignored and no icon name is
 * given. The data helpers cast the model to DefaultTableModel, which is what the no-argument
 * CTable creates.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * テーブルを表示するパネルクラスです。<BR>
 * <IMG src="../../../../doc-files/table_panel.jpg" border="0"><BR>
 * 
 */
public class CTablePanel extends JPanel {

	protected JTable table;
	protected JScrollPane scrPane;

	/**
	 * Both header callbacks read this field when they fire, so the listener may be set or replaced
	 * after construction.
	 */
	CTablePanelListener listener = null;

	/**
	 * カラムのALIGN指定を無しにすることを示す宣言です。
	 */
	public static final int COLUMN_ALIGN_DEFAULT = -1;
	/**
	 * カラムのALIGN指定を左揃えにすることを示す宣言です。
	 */
	public static final int COLUMN_ALIGN_LEFT = SwingConstants.LEFT;
	/**
	 * カラムのALIGN指定を右揃えにすることを示す宣言です。
	 */
	public static final int COLUMN_ALIGN_RIGHT = SwingConstants.RIGHT;
	/**
	 * カラムのALIGN指定を中央揃えにすることを示す宣言です。
	 */
	public static final int COLUMN_ALIGN_CENTER = SwingConstants.CENTER;

	/**
	 * 複数行の選択が可能であることを示す定数です。
	 */
	public static final int SELECTION_MODE_MULTI = 0;
	/**
	 * 単一行のみ選択が可能であることを示す定数です。
	 */
	public static final int SELECTION_MODE_SINGLE = 1;
	/**
	 * 選択ができないことを示す定数です。
	 */
	public static final int SELECTION_MODE_NONE = 2;

	/**
	 * コンストラクタ
	 */
	public CTablePanel() {
		// layoutInit must run first because initHeader reads the renderer of the table it creates.
		this.layoutInit();
		initHeader();
	}

	/**
	 * 画面デザイン処理を行います。<BR>
	 * 
	 */
	protected void layoutInit() {
		// Every cell is made non-editable; row selection still works.
		table = new CTable() {
			public boolean isCellEditable(int row, int coloumn) {
				return false;
			}
		};

		scrPane = new CScrollPane(table);

		this.setLayout(new GridBagLayout());

		// スクロールペイン
		this.add(scrPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
		table.setShowHorizontalLines(true);
		table.setShowVerticalLines(true);
		table.setRowSelectionAllowed(true);
		table.setColumnSelectionAllowed(false);
		// With reordering off, view column i stays model column i, so width and alignment arrays
		// line up with model columns.
		table.getTableHeader().setReorderingAllowed(false);
	}
	
	/**
	 * TablePanelのテーブルオブジェクトを取得します。<br>
	 * 
	 * @return CTableObject
	 */
	public JTable getTable() {
		return table;
	}

	/**
	 * テーブルの項目を設定します。<br>
	 * 
	 * @param items
	 *            項目
	 */
	public void setTableHeaderItems(String[] items) {
		// Column count becomes items.length, and existing rows are resized to match.
		DefaultTableModel model = (DefaultTableModel) table.getModel();
		model.setColumnIdentifiers(items);
	}

	/**
	 * テーブルの横幅を設定します。<br>
	 * 
	 * @param widths
	 *            横幅の配列
	 */
	public void setTableColumnWidthes(int[] widths, boolean chengeFlag) {

		// get the table column model
		TableColumnModel tableColumnModel = table.getColumnModel();

		// set initial settings for each column
		for (int i = 0; i < widths.length; i++) {
			// widths must not be longer than the column count, or getColumn throws.
			TableColumn currColumn = tableColumnModel.getColumn(i);

			// true only sets a preferred width that the user can drag; false pins the column, so
			// width 80 gives min = max = 80.
			if (chengeFlag) {
				currColumn.setPreferredWidth(widths[i]);
			} else {
				currColumn.setMinWidth(widths[i]);
				currColumn.setMaxWidth(widths[i]);
			}

		}

		// The resizable flag goes to every column, including any beyond the end of widths.
		for (int i = 0; i < tableColumnModel.getColumnCount(); i++) {
			tableColumnModel.getColumn(i).setResizable(chengeFlag);
		}
		return;
	}

	/**
	 * テーブルに表示する項目のアライン設定をします。<br>
	 * 対象外のカラムの場合は、 -1 を設定して下さい。<br>
	 * 
	 * @param これはCTablePanelの定数で定義されています。
	 *            <BLOCKQUOTE>
	 * 
	 *            <DL>
	 *            <DT><DD>COLUMN_ALIGN_LEFT</B> - 左 <DD><DT><B>COLUMN_ALIGN_RIGHT
	 *            </B> - 右 <DD><DT><B>COLUMN_ALIGN_CENTER </B> - 中心位置
	 *            <DD><DT><B>COLUMN_ALIGN_DEFAULT </B> - デフォルトのアライメントで設定します
	 *            </DL>
	 * 
	 *            </BLOCKQUOTE>
	 */
	public void setTableColumnAlignes(int[] aligns) {
		// get the table column model
		TableColumnModel tableColumnModel = table.getColumnModel();

		// set initial settings for each column
		for (int i = 0; i < aligns.length; i++) {
			// -1 keeps that column's renderer, so {LEFT, -1, RIGHT} changes only columns 0 and 2.
			// Each other column gets a fresh renderer, replacing any earlier one.
			if (COLUMN_ALIGN_DEFAULT == aligns[i])
				continue;
			TableColumn currColumn = tableColumnModel.getColumn(i);
			DefaultTableCellRenderer rend = new DefaultTableCellRenderer();
			rend.setHorizontalAlignment(aligns[i]);
			currColumn.setCellRenderer(rend);

		}
	}

	/**
	 * 表示項目を設定します。<br>
	 * 
	 * @param null
	 *            値の入力項目をクリアします。
	 */
	public void setDataObjects(Object[][] contents) {
		// Clearing the selection first stops old selected indices from pointing into the replaced
		// rows.
		table.clearSelection();
		DefaultTableModel model = (DefaultTableModel) table.getModel();

		if (null == contents) {
			// Null removes all rows but keeps the columns.
			model.setRowCount(0);
			table.setModel(model);
			return;
		}

		// テーブルに情報をセットする。
		model.setRowCount(contents.length);
		// Rows are sized first; each row writes only its own length, so cells past it keep any
		// earlier value, and a row longer than the column count makes setValueAt throw.
		for (int i = 0; i < contents.length; i++) {
			for (int j = 0; j < contents[i].length; j++) {
				model.setValueAt(contents[i][j], i, j);
			}
		}
		table.setModel(model);
	}

	/**
	 * 表示項目を設定します。<br>
	 * 
	 * @param null
	 *            値の入力項目をクリアします。
	 */
	public void setDataObjectsNotClearSelect(Object[][] contents) {
		// Same fill as setDataObjects, but the current selection indices stay, even though the
		// rows at those positions may now hold new data.
		DefaultTableModel model = (DefaultTableModel) table.getModel();

		if (null == contents) {
			model.setRowCount(0);
			table.setModel(model);
			return;
		}

		// テーブルに情報をセットする。
		model.setRowCount(contents.length);
		for (int i = 0; i < contents.length; i++) {
			for (int j = 0; j < contents[i].length; j++) {
				model.setValueAt(contents[i][j], i, j);
			}
		}
		table.setModel(model);
	}

	/**
	 * 選択されている行のindexを返します。<br>
	 * 
	 * @return 選択されている行indexの配列
	 */
	public int[] getSelectedIndex() {
		// Returns an empty array when nothing is selected.
		return table.getSelectedRows();
	}

	/**
	 * 選択位置を設定します。<br>
	 * 
	 * @param index
	 *            選択位置
	 */
	public void setSelectedIndex(int index) {
		// Replaces the selection with one row; an index outside the rows makes JTable throw
		// IllegalArgumentException.
		table.setRowSelectionInterval(index, index);
	}

	/**
	 * 表を操作する場合の選択方法を指定します。<BR>
	 * これはCTablePanelの定数で定義されています。<br>
	 * SELECTION_MODE_MULTI、SELECTION_MODE_SINGLE、SELECTION_MODE_NONE の３通り設定可能です。<BR>
	 * 
	 * @param mode CTablePanelの定数<BR>
	 * 
	 */
	public void setSelectionMode(int mode) {
		switch (mode) {
		case SELECTION_MODE_MULTI:
			// setCellSelectionEnabled(true) turns on both row and column selection, so column
			// selection is switched off again after it.
			table.setCellSelectionEnabled(true);
			table.setRowSelectionAllowed(true);
			table.setColumnSelectionAllowed(false);
			table.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			break;
		case SELECTION_MODE_SINGLE:
			table.setCellSelectionEnabled(true);
			table.setRowSelectionAllowed(true);
			table.setColumnSelectionAllowed(false);
			table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
			break;
		case SELECTION_MODE_NONE:
			table.setCellSelectionEnabled(false);
			table.setRowSelectionAllowed(false);
			table.setColumnSelectionAllowed(false);
			// Any other mode value leaves the table unchanged.
			break;
		}
	}

	public void setTableEnabled(boolean flg) {
		if (flg) {
			getTable().setEnabled(true);
		} else {
			// The selection is cleared before disabling so no row stays highlighted while the
			// table is disabled.
			getTable().clearSelection();
			getTable().setEnabled(false);
		}
	}

	/**
	 * ハンドラの設定を行う
	 */
	private void initHeader() {

		// The cast holds only because layoutInit builds a CTable subclass; an override of
		// layoutInit must keep that.
		SortTableHeaderRenderer r = ((CTable) this.table)
				.getCustomTableHeaderRenderer();

		if (null != r) {
			// 項目をソートする処理
			r.setSortTableHeaderRendererListener(new SortTableHeaderRendererListener() {

				/**
				 * ヘッダーに表示するアイコン名を取得する。
				 * 
				 * @param col
				 */
				public String getHeaderIconName(int col) {

					if (null == CTablePanel.this.listener)
						return null;

					// Whatever the listener returns, including null, goes straight to the
					// renderer.
					return CTablePanel.this.listener.getHeaderIconFileName(col);
				}

			});
		}

		// MouseListenerの作成
		table.getTableHeader().addMouseListener(new MouseAdapter() {

			/**
			 * マウスがクリックされた場合の処理を行う。
			 * 
			 * @param evt
			 */
			public void mouseClicked(MouseEvent evt) {
				// columnAtPoint gives a view index, or -1 for a point past the last column; either
				// is passed on unchanged.
				int col = table.getTableHeader()
						.columnAtPoint(evt.getPoint());

				if (null == CTablePanel.this.listener)
					return;

				CTablePanel.this.listener.headerClicked(col);
			}
		});
	}

	public void setTablePanelListener(CTablePanelListener listener) {
		// Replaces any earlier listener; null turns delegation off.
		this.listener = listener;
	}

	/**
	 * 選択位置を追加します。<br>
	 * 
	 * @param index
	 *            選択位置
	 */
	public void addSelectedIndex(int index) {
		// Adds to the current selection; in single mode the selection model keeps only this row.
		table.addRowSelectionInterval(index, index);
	}

	public void clearSelection() {
		table.clearSelection();
	}
}
