/*
 * Base list panel that puts a non-editable JTable in a scroll pane and forwards mouse, focus and
 * selection events to an optional ArrayUnitListPanelListener. The constructor runs
 * initializeTable, then the layoutInit hook, then initializeListener. Subclasses override
 * layoutInit to set the model and column widths, and call setDataObjects to load rows. They also
 * override getSelectedObject and itemDoubleClicked to turn row indexes into their own objects.
 * Because the hooks run inside this constructor, subclass field initializers and constructor
 * bodies have not run yet when they execute.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import jp.co.elbelio.str.diskarray.DFUnit;

/**
 * 一覧を表示するパネル。
 */
public class ArrayUnitListPanel extends JPanel implements MouseListener, FocusListener, ListSelectionListener {
	protected JScrollPane sPane;
	protected JTable listTable;
	/**
	 * Kept for subclasses, which query the unit's data through it; it is set before any hook runs.
	 */
	protected DFUnit dfu;
	/**
	 * Null until setListPanelListener is called; each notification below checks for null first.
	 */
	protected ArrayUnitListPanelListener listListener;

	/**
	 * コンストラクタ。
	 *
	 * @param dfu
	 *          DFUnitオブジェクト
	 */
	public ArrayUnitListPanel(DFUnit dfu) {
		this.dfu = dfu;

		setLayout(new BorderLayout());
		initializeTable();
		// Runs after the table and scroll pane exist, so an override can set the model and
		// renderers; listeners are attached only afterwards.
		layoutInit();
		initializeListener();
		add(sPane, BorderLayout.CENTER);
		setBackground(Color.white);
	}

	/**
	 * 複数選択が可能か否かを返す。
	 *
	 * @return
	 *          選択の可否
	 */
	protected boolean isEnableMultiSelection() {
		return false;
	}

	/**
	 * テーブルの要素を初期化。
	 */
	protected void initializeTable() {
		// Anonymous subclass that makes every cell read-only, so double-clicks reach
		// itemDoubleClicked instead of starting an edit.
		listTable = new ArrayUnitTable() {
			/**
			 * セルが編集可能か否かを返す
			 * @param row 行
			 * @param column 列
			 * @return 常に編集不可の情報を返す
			 */
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		sPane = new CScrollPane();
		sPane.getViewport().add(listTable, null);

		listTable.setShowHorizontalLines(true);
		listTable.setShowVerticalLines(true);
		listTable.setRowSelectionAllowed(true);

		listTable.setColumnSelectionAllowed(false);
		// isEnableMultiSelection is read during construction, so an override must not depend on
		// subclass fields.
		listTable
				.setSelectionMode(isEnableMultiSelection() ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
						: ListSelectionModel.SINGLE_SELECTION);
	}

	/**
	 * 各マウス、フォーカス、を初期化。
	 */
	protected void initializeListener() {
		if (sPane == null || listTable == null) {
			return;
		}
		// The scroll pane also listens, so presses on the empty area below the rows reach
		// mousePressed with a non-table source.
		sPane.addMouseListener(this);
		listTable.addMouseListener(this);
		listTable.addFocusListener(this);
		listTable.getSelectionModel().addListSelectionListener(this);
	}

	/**
	 * レイアウトを設定。
	 */
	protected void layoutInit() {
	}

	/**
	 * リスナーを指定する。
	 *
	 * @param listener
	 *          リスナー
	 */
	public void setListPanelListener(ArrayUnitListPanelListener listener) {
		this.listListener = listener;
	}

	/**
	 * リスナーを削除する。
	 */
	public void removeListPanelListener() {
		this.listListener = null;
	}

	/**
	 * マウスがクリックされた。
	 * ダブルクリックされたアイテムを通知する。
	 *
	 * @param e
	 *          MouseEvent
	 */
	public void mouseClicked(MouseEvent e) {
		// Only a double click with the left button counts; the source and cell checks follow.
		if (e.getClickCount() == 2 && 0 != (e.getModifiers() & MouseEvent.BUTTON1_MASK)) {
			Point p = e.getPoint();

			// Double clicks on the scroll pane background are ignored.
			if (!(e.getSource() instanceof JTable)) {
				return;
			}

			JTable table = (JTable) e.getSource();
			int row = table.rowAtPoint(p);
			int col = table.columnAtPoint(p);

			// A point outside any cell yields -1 for row or column, so nothing is reported.
			if (col == -1 || row == -1) {
				return;
			}

			itemDoubleClicked(col, row);
		}
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	/**
	 * マウスボタンが離された。
	 * ポップアップメニューを表示する。
	 *
	 * @param e
	 *          MouseEvent
	 */
	public void mouseReleased(MouseEvent e) {
		// On a right-button release over the table, the point is translated by ConmanCommon and
		// passed to the listener with the current selection.
		if (0 != (e.getModifiers() & MouseEvent.BUTTON3_MASK)) {
			if (e.getSource() instanceof JTable) {
				Point p = ConmanCommon.getTranslatePointOnTable((JTable) e.getSource(), e.getPoint());

				if (null != listListener) {
					listListener.showingPopupMenu(this, p, getSelectedObject());
				}
			}
		}
	}

	/**
	 * マウスボタンが押された。
	 * プロパティを表示する。
	 *
	 * @param e
	 *          MouseEvent
	 */
	public void mousePressed(MouseEvent e) {
		// Focus is requested first, so focusGained can notify the listener before the selection
		// changes below.
		listTable.requestFocusInWindow();

		if (e.getSource() instanceof JTable) {
			showingProperty(e);
		}


		if (e.getSource() instanceof JTable) {
			JTable table = (JTable) e.getSource();

			if (0 != (e.getModifiers() & MouseEvent.BUTTON3_MASK)) {
				// 右クリックの時だけ、
				Point p = e.getPoint();
				int row = table.rowAtPoint(p);
				int col = table.columnAtPoint(p);

				// A right click on an already selected row keeps the existing selection, so the
				// popup acts on it.
				if (table.isRowSelected(row)) {
					// 選択行では何もしない
					return;
				}

				// A right click outside the rows clears the selection; a right click on another
				// row selects just that row.
				if (col == -1 || row == -1) {
					table.clearSelection();
				} else {
					table.setRowSelectionInterval(row, row);
				}
			}
		} else {
			// A press on the scroll pane background clears the selection.
			listTable.clearSelection();
		}
	}

	public void showingProperty(MouseEvent e) {
	}

	/**
	 * フォーカスを取得した場合。
	 *
	 * @param e
	 *          FocusEvent
	 */
	public void focusGained(FocusEvent e) {
		if (null != this.listListener) {
			listListener.listFocused(this);
		}
	}

	/**
	 * フォーカスを失った場合。
	 *
	 * @param e
	 *          FocusEvent
	 */
	public void focusLost(FocusEvent e) {
	}

	/**
	 * 選択状態のアイテムを解除する。
	 */
	public void clearSelection() {
		listTable.clearSelection();
	}

	/**
	 * 選択されているオブジェクトを返す。
	 *
	 * @return
	 *          DFViewObjオブジェクト
	 */
	public DFViewObj getSelectedObject() {
		return null;
	}

	/**
	 * 選択されているテーブルの要素を配列として返す。
	 *
	 * @param table
	 *          JTable
	 * @return
	 *          選択されているindexの配列
	 */
	protected int[] getSelectedTableIndex(JTable table) {
		// Scans every row and returns the selected indexes in ascending order, or null when the
		// table is empty or nothing is selected, never an empty array. Example: rows 1 and 3
		// selected out of 5 give {1, 3}.
		int len = table.getRowCount();

		if (0 == len) {
			return null;
		}

		int[] indices = new int[len];
		int seqCount = 0;
		ListSelectionModel lsMdl = table.getSelectionModel();

		for (int i = 0; i < len; i++) {
			if (lsMdl.isSelectedIndex(i)) {
				indices[seqCount] = i;
				seqCount++;
			}
		}

		if (0 == seqCount) {
			return null;
		}
		int[] ret = new int[seqCount];
		System.arraycopy(indices, 0, ret, 0, seqCount);

		return ret;
	}

	/**
	 * アイテムの選択が変更された時。
	 * リスナーを通じて選択の変更を伝える。
	 *
	 * @param e
	 *          ListSelectionEvent
	 */
	public void valueChanged(ListSelectionEvent e) {
		if (null != this.listListener) {
			// Every selection event is forwarded, without checking whether the selection is still
			// adjusting.
			this.listListener.listItemSelectChanged(this);
		}
	}

	/**
	 * アイテムをダブルクリックされた時。
	 * 各パネルはこのメソットをオーバーライドする。
	 *
	 * @param column
	 *          カラム
	 * @param row
	 *          行
	 */
	public void itemDoubleClicked(int column, int row) {
	}

	/**
	 * 上にのせるアイコンがある場合にはそのアイコン名を返す。
	 *
	 * @param column
	 *          カラム
	 * @param row
	 *          行
	 * @param hasFocus
	 *          選択中か否かを示すフラグ
	 * @return
	 *          アイコン名を格納した配列
	 */
	public String[] getOverIconNames(int column, int row, boolean hasFocus, boolean isLeadSelected) {
		return null;
	}

	/**
	 * テーブルの列幅を設定。
	 *
	 * @param rr
	 *          列幅を返すレンダラー
	 */
	protected void resetListColumnSize(TableColumnSizeRenderer rr) {
		// Available width is the screen width minus 120, and every column but the last subtracts
		// its width from it. A last width of -1 takes the remainder, floored at 0. Example: on a
		// 1280-pixel screen the pair panel's first nine widths sum to 819, leaving 1160 - 819 =
		// 341 for the filler.
		TableColumnModel tcm = listTable.getColumnModel();
		int count = tcm.getColumnCount();

		int mx = Toolkit.getDefaultToolkit().getScreenSize().width - 120;

		for (int i = 0; i < count; i++) {
			int colWidth = rr.getSize(i);

			if (i < count - 1) {
				// 最後以外だったら、幅を引く
				mx -= colWidth;
			} else {
				// 最後の列は -1 なら残りの幅を使う
				if (-1 == colWidth) {
					colWidth = mx;

					if (colWidth < 0) {
						colWidth = 0;
					}
				}
			}

			TableColumn col = tcm.getColumn(i);
			col.setPreferredWidth(colWidth);
			// Setting the minimum and maximum to the same value pins each column, whatever the
			// size renderer's isResizable says.
			col.setResizable(false);
			col.setMinWidth(colWidth);
			col.setMaxWidth(colWidth);
		}

		// Auto-resize is off so the computed widths are kept and wider tables scroll horizontally;
		// header reordering is disabled so the column indexes used by renderers stay valid.
		listTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		listTable.getTableHeader().setReorderingAllowed(false);
	}

	/**
	 * テーブルモデルにオブジェクトをセット。
	 *
	 * @param dataObjects
	 *          表示データ
	 */
	protected void setDataObjects(Object[][] dataObjects) {
		// Clears the selection before the rows change so no stale row stays selected.
		listTable.clearSelection();

		DefaultTableModel tm = (DefaultTableModel) listTable.getModel();

		// データをセット
		if (null == dataObjects) {
			tm.setRowCount(0);
			listTable.setModel(tm);
			return;
		}

		// setRowCount drops extra rows or adds empty ones. Each given cell is then written, and
		// columns beyond a row's array length keep whatever the model held.
		tm.setRowCount(dataObjects.length);

		for (int i = 0; i < dataObjects.length; i++) {
			for (int j = 0; j < dataObjects[i].length; j++) {
				tm.setValueAt(dataObjects[i][j], i, j);
			}
		}

		listTable.setModel(tm);
	}

	protected void initializeScrollBarPosition() {
		// Both bars return to 0, which shows the top-left of the table.
		JScrollBar sBar = sPane.getVerticalScrollBar();
		if (null != sBar) {
			sBar.setValue(0);
		}
		sBar = sPane.getHorizontalScrollBar();
		if (null != sBar) {
			sBar.setValue(0);
		}
	}
}
