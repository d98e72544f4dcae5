/*
 * Lists the RAID groups reported by the unit, one row each, with an icon in the first column and
 * free capacity right-aligned. reset rebuilds the rows and the rg_nos array in the same order, so
 * rg_nos[i] is the group number of row i. getSelectedObject, getPropertyPartsPanel and selectRG
 * all depend on that mapping. As a property handler, the panel opens a property popup for the
 * selected group when showingProperty is called with a mouse event.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Frame;
import java.awt.event.MouseEvent;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.RaidGroup;
import jp.co.elbelio.str.diskarray.StringTools;

/**
 * RAIDグループ一覧のPanelのクラスです。
 */
public class ArrayUnitListRGPanel extends ArrayUnitListPanel
	implements IconicTableCellRendererListener, PropertyPartsHandler
{
	/* Instance Area */
	/** RG番号 */
	private int[] rg_nos;


	/**
	 * コンストラクタです。
	 * @param dfu		拡張ディスクファイルオブジェクト
	 */
	public ArrayUnitListRGPanel(DFUnit dfu)
	{
		super(dfu);
	}

	/**
	 * テーブル状パーツの初期化処理を行います。
	 */
	protected void layoutInit()
	{
		Object[] column_names = new Object[] {
			DiskArrayUtility.getLabelStr("ARRAY_UNIT_RG"),
			DiskArrayUtility.getLabelStr("ARRAY_UNIT_RG_LEVEL"),
			DiskArrayUtility.getLabelStr("ARRAY_UNIT_FREE_CAPA"),
			DiskArrayUtility.getLabelStr("ARRAY_UNIT_UNIT_TYPE"),
			""
		};
		// Zero rows at first; getRgItems supplies them on each reset.
		DefaultTableModel model = new DefaultTableModel(column_names,0);
		listTable.setModel(model);
		/*
		 * アイコンセルの表示設定
		 */
		IconicTableCellRenderer cellRenderer = new IconicTableCellRenderer();
		// The renderer calls back getIconName for each cell of column 0.
		cellRenderer.setCellRendererListener(this);
		TableColumnModel columnModel = listTable.getColumnModel();
		columnModel.getColumn(0).setCellRenderer(cellRenderer);
		/*
		 * 各列のサイズと表示の設定
		 */
		TableColumnSizeRenderer tableColumnSizeRenderer = new TableColumnSizeRenderer() {
			public int getSize(int index)
			{
				// Five widths for the five columns, including -1 for the trailing blank column.
				int[] sizes = { 150, 150, 180, 80, -1 };
				return sizes[index];
			}
			public boolean isResizable(int index)
			{
				return true;
			}
		};
		resetListColumnSize(tableColumnSizeRenderer);
		/*
		 * 右寄せ表示列の設定
		 */
		DefaultTableCellRenderer cellRenderer2 = new DefaultTableCellRenderer();
		// Right-aligns the free-capacity column, column 2.
		columnModel.getColumn(2).setCellRenderer(cellRenderer2);
		cellRenderer2.setHorizontalAlignment(SwingConstants.RIGHT);
	}

	/**
	 * パーツの再初期化処理を行います。
	 */
	public void reset()
	{
		initializeScrollBarPosition();
		/*
		 * RAIDグループ一覧データのセットと表更新
		 */
		Object[][] data = getRgItems();
		setDataObjects(data);
	}

	/**
	 * RAIDグループの表を取得します。
	 * @return		RAIDグループの表
	 */
	private Object[][] getRgItems()
	{
		DiskArrayUtility.putAppLog("List RAID Group: ");
		/*
		 * 表のデータ
		 */
		RaidGroup[] rgs = dfu.getRaidGroups();
		// Each row gets four cells, so the trailing blank header column receives no data.
		Object[][] data = new Object[rgs.length][4];
		// Rebuilt on every reset so it stays in step with the new rows.
		rg_nos = new int[rgs.length];
		for (int i=0; i<rgs.length; i++) {
			data[i][0] = StringTools.toNumberString(rgs[i].getNo(),2);
			data[i][1] = rgs[i].getLevelCombiString();
			// The free-capacity text depends on the unit's current conman mode.
			data[i][2] = rgs[i].getRestString(dfu.getConmanMode());
			data[i][3] = rgs[i].getUnitTypeString();
			rg_nos[i] = rgs[i].getNo();
		}
		return data;
	}

	/**
	 * テーブル状パーツ上で選択されているオブジェクトを取得します。
	 * @return	ビューオブジェクト
	 */
	public DFViewObj getSelectedObject()
	{
		int[] indexes = getSelectedTableIndex(listTable);
		if (indexes == null)
			return null;
		// Maps the first selected row back to its group number through rg_nos.
		return new DFViewObjRG(rg_nos[indexes[0]]);
	}

	/**
	 * クラスインターフェイス IconicTableCellRendererListener の抽象メソッドの実装です。
	 * @param column			列ID
	 * @param row 				行ID
	 * @param hasFocus		フォーカス有無
	 * @param isSelected	選択有無
	 * @return		表示アイコン名
	 */
	public String getIconName(int column, int row, boolean hasFocus, boolean isSelected)
	{
		// Only real rows of column 0 get an icon; a row of -1 or any other column yields null.
		if (0 != column || -1 == row)
			return null;
		String dir = null;
		String iconName = null;
		// The icon does not reflect the group's state, only whether the row is selected.
		if (isSelected)
			iconName = "rg/16/RG16-NORMAL-SEL.jpg";
		else
			iconName = "rg/16/RG16-NORMAL-NOTSEL.jpg";
		return iconName;
	}

	/**
	 * マウス操作の設定を行います。 <br>
	 * 右ボタンクリック時にはプロパティを表示します。
	 * @param event			マウスイベント
	 */
	public void showingProperty(MouseEvent event)
	{
		// With no selection, no property popup is shown.
		if (this.getSelectedObject() == null)
			return;
		// A new handler is built for each event, with this panel as the source of the property
		// panel, and the press is forwarded to it.
		PropertyMouseHandler mouseHandler =
			new PropertyMouseHandler(this, dfu.getConmanMode());
		mouseHandler.mousePressed(event);
	}

	/**
	 * プロパティパネルを取得します。
	 * @return	プロパティ情報を表示するPanel
	 */
	public PropertyPartsPanel getPropertyPartsPanel(Frame frame)
	{
		RGPropertyPanel panel = null;
		// instanceof also fails on null, so the method returns null when nothing is selected.
		if (this.getSelectedObject() instanceof DFViewObjRG) {
			// The group is fetched again from the unit by number, so the property panel uses
			// current data rather than the table's text.
			RaidGroup rg = dfu.getRaidGroup(((DFViewObjRG)getSelectedObject()).getRGNo());
			panel = new RGPropertyPanel(frame, dfu, rg);
		}
		return panel;
	}

	/**
	 * プロパティパーツのステータスを取得します。
	 * @return	ステータス
	 */
	public int getPartsStatus()
	{
		return 2;
	}

	/**
	 * 拡張ディスクを表すPanelのポップアップメニューを取得します。
	 * @return	ポップアップメニュー
	 */
	public CAction[] getPopupActions()
	{
		// This list offers no popup menu actions.
		return null;
	}

	/**
	 * RAIDグループの選択を行います。
	 * @param rg_no 	RAIDグループ番号
	 */
	public void selectRG(int rg_no)
	{
		// Linear search through the numbers from the last reset; the first matching row is
		// selected, and an unknown number leaves the selection as it was.
		for (int i=0; i<rg_nos.length; i++) {
			if (rg_no == rg_nos[i]) {
				listTable.setRowSelectionInterval(i, i);
				break;
			}
		}
	}
}
