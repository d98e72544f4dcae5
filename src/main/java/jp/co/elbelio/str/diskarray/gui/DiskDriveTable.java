/*
 * Shows a DFUnit's drive slots as a grid of DiskDriveButton cells in a table.
 * reset/initializeArray, initializeStatis and initializeSpare each build a button array of
 * maxDriveUnit by maxDriveHDU and fill it from a different view of the drives. Each then calls
 * initialize, which wraps the array in a DiskDriveTableModel and fixes column widths, row height
 * and rendering. Mouse presses reach the registered DiskDriveCellListener through editCellAt,
 * which never starts editing. The highlight methods forward to the model, which is null until
 * initialize has run.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskDrive;
import jp.co.elbelio.str.diskarray.DiskDriveInformation;
import jp.co.elbelio.str.diskarray.DriveLocation;
import jp.co.elbelio.str.diskarray.RGDrive;
import jp.co.elbelio.str.diskarray.RaidGroup;

/*****************************************************************************
 * ドライブのテーブルです。
 *****************************************************************************/
public class DiskDriveTable extends CTable {

	/**
	 * Null until initialize runs; the hilight methods dereference it.
	 */
	protected DiskDriveTableModel model;
	
	protected DFUnit dfu;
	
	/**
	 * While null, editCellAt ignores every click.
	 */
	protected DiskDriveCellListener listener = null;
	
	/*****************************************************************************
	 * Constructor
	 * @param dfu DFUnit
	 ****************************************************************************/
	public DiskDriveTable(DFUnit dfu) {
		super();
		this.dfu = dfu;
	}

	/*****************************************************************************
	 * 一番ベースになる値をDFUnitから取得して、再表示します。
	 ****************************************************************************/
	public void reset() {
		
		// Rebuilds from the unit's current RAID groups and drives, then repaints.
		RaidGroup[] rgs = dfu.getRaidGroups();
		DiskDrive[] disks = dfu.getDiskDrive();
		
		RGDrive[][] drives = RGDrive.createRGDrives(dfu, disks, rgs);
		
		initializeArray(drives);
		repaint();
		return;
	}

	/*****************************************************************************
	 * ベースとなる配列を生成します。
	 * この配列はDiskDriveButtonの配列で、引数にDiskDrive、DiskDriveInformationを取ります。
	 * 一番単純に生成するのはこのメソッドです。
	 ****************************************************************************/
	protected DiskDriveButton[][] createDiskDriveButtonArray() {
		// Dimensions are [units][HDUs]. The initializers index drives, ddi and ad with these
		// bounds, so those arrays must be at least this large.
		return new DiskDriveButton[dfu.getMaxDriveUnit()][dfu.getMaxDriveHDU()];
	}
	
	/*****************************************************************************
	 * ベースとなるボタン配列を生成し、セットします。ここでテーブルにボタンが配置されます。
	 * この配列はDiskDriveButtonの配列で、引数にDiskDrive、DiskDriveInformationを取ります。
	 *
	 * @param drives DiskDriveの配列を作ります。
	 ****************************************************************************/
	public void initializeArray(RGDrive[][] drives) {
		
		DiskDriveButton[][] ddb = createDiskDriveButtonArray();
		
		DiskDriveInformation[][] ddi = dfu.getDiskDriveAllInformation();
		
		for (int row=0;row < ddb.length;row++) {
			for (int col=0;col < ddb[row].length;col++) {
				ddb[row][col] = new DiskDriveButton(drives[row][col], ddi[row][col]);
				// A part status of 0 disables the button, and editCellAt skips disabled buttons,
				// so such a slot cannot be clicked.
				if (ddb[row][col].getPartsStatus() == 0) {
					ddb[row][col].setEnabled(false);
				}
			}
		}

		initialize(ddb);
		return;
	}

	/*****************************************************************************
	 * デフォルトで、Statisをセットします。
	 ****************************************************************************/
	public void initializeStatis() {
		DiskDriveButton[][] ddb = createDiskDriveButtonArray();
		// One shared drive object with attribute 1 and OUT_RG_DEF_STAT backs every ordinary cell.
		DiskDrive dr = new DiskDrive();
		dr.setAttr(1);
		dr.setDiskState(DiskDrive.OUT_RG_DEF_STAT);
		
		DiskDriveInformation[][] ddi = dfu.getDiskDriveAllInformation();
		
		for (int row=0;row < ddb.length;row++) {
			for (int col=0;col < ddb[row].length;col++) {
				// row 0, col 14 はUNDEF
				if (0 == row && 14 == col && 3 <= dfu.getDFType() && !dfu.is600AT() ) {
					DiskDrive ddUD = new DiskDrive();
					ddUD.setAttr(0);
					ddUD.setDiskState(DiskDrive.OUT_RG_UNDEF_STAT);
					ddb[row][col] = new DiskDriveButton(ddUD, ddi[row][col]);
					ddb[row][col].setEnabled(false);
				}
				else {
					ddb[row][col] = new DiskDriveButton(dr, ddi[row][col]);
				}
			}
		}

		initialize(ddb);
		return;
	}

	/*****************************************************************************
	 * スペアにセットされています。
	 ****************************************************************************/
	public void initializeSpare() {

		RaidGroup[] rgs = dfu.getRaidGroups();
		DiskDrive[] disks = dfu.getDiskDrive();
		
		RGDrive[][] ad = RGDrive.createRGDrives(dfu, disks, rgs);
		
		DiskDriveButton[][] ddb = createDiskDriveButtonArray();

		DiskDriveInformation[][] ddi = dfu.getDiskDriveAllInformation();
		
		// Each cell gets a fresh DiskDrive, so the attributes and states set here do not touch the
		// drives the DFUnit returned.
		for (int row=0;row < ad.length;row++) {
			for (int col=0;col < ad[row].length;col++) {
				RGDrive rgd = ad[row][col];
				DiskDrive dd1 = rgd.getDiskDrive();
				DiskDrive dd = new DiskDrive();
				dd.setAttr(dd1.getAttr());
				if (dd1.getAttr() == DiskDrive.SPARE_DISK_ATTR) {
					// Spares are shown as substituting and stay clickable.
					dd.setDiskState(DiskDrive.SUBSTITUTE_SPARE_STAT);
					ddb[row][col] = new DiskDriveButton(dd, ddi[row][col]);
					ddb[row][col].setEnabled(true);
				}
				else {
					if (rgd.getRGNumber() != -1) {	//RGにDriveが含まれている時
						// A drive already in a RAID group is shown as normal data and disabled.
						dd.setAttr(1);
						dd.setDiskState(DiskDrive.NORMAL_DATA_STAT);
						ddb[row][col] = new DiskDriveButton(dd, ddi[row][col]);
						ddb[row][col].setEnabled(false);
					}
					else {	//RGに設定されていない時
						dd.setAttr(1);
						// This button on the real drive is used only to ask isOutRGUndef; it is
						// then replaced by one built on the copy.
						DiskDriveButton b = new DiskDriveButton(dd1, ddi[row][col]);
						if (b.isOutRGUndef()) {
							dd.setDiskState(DiskDrive.OUT_RG_UNDEF_STAT);
							b = new DiskDriveButton(dd, ddi[row][col]);
							b.setEnabled(false);
						}
						else {
							dd.setDiskState(DiskDrive.OUT_RG_DEF_STAT);
							b = new DiskDriveButton(dd, ddi[row][col]);
							b.setEnabled(true);
						}
						ddb[row][col] = b;
					}
				}
			}
		}
		initialize(ddb);
		return;
	}

	/*****************************************************************************
	 * このTableに対するModelを作成します。
	 * 
	 * @param dfu DFUnit
	 * @param ad DiskDriveButtonの配列
	 * @return DiskDriveTableModel
	 ****************************************************************************/
	 protected DiskDriveTableModel createDiskDriveTableModel(DFUnit dfu, DiskDriveButton[][] ad) {
		 return new DiskDriveTableModel(dfu, ad);
	 }

	/*****************************************************************************
	 * データをset
	 * @param ddb DiskDriveButtonの配列
	 ****************************************************************************/
	public void initialize(DiskDriveButton[][] ddb) {
		model = createDiskDriveTableModel(dfu, ddb);
		setModel(model);
		setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		setRowSelectionAllowed(false);
		
		// Every column is fixed at 23 pixels (preferred = min = max), and rows are set to 38
		// below.
		int length = 23;

		int headerHeight = 0;
		
		
		boolean ht = false;
		// Only under the Metal look and feel is the header height set to the tallest header font
		// height; other looks keep their default header size.
		if (UIManager.getLookAndFeel().getClass().getName().equals("javax.swing.plaf.metal.MetalLookAndFeel")) {
			ht = true;
		}
		
		TableColumnModel tcm = getColumnModel();
		for (int i=0;i < model.getColumnCount();i++) {
			TableColumn tc = tcm.getColumn(i);
			tc.setPreferredWidth(length);
			tc.setMinWidth(length);
			tc.setMaxWidth(length);
			if (ht) {
				TableCellRenderer headerTableCellRenderer = tc.getHeaderRenderer();
				if (headerTableCellRenderer == null) {
					headerTableCellRenderer = getTableHeader().getDefaultRenderer();
				}
				// Row -1 asks the renderer for the header cell, not a data cell.
				Component headerComponent = 
					headerTableCellRenderer.getTableCellRendererComponent(this,
					tc.getHeaderValue(), false, false, -1, i);
				headerHeight = Math.max(headerHeight, headerComponent.getFontMetrics(getFont()).getHeight());
			}
		}

		setRowHeight(38);
		
		if (ht) {
			JTableHeader tableHeader = getTableHeader();
			Dimension dimension = tableHeader.getPreferredSize();
			dimension.height = headerHeight;
			tableHeader.setPreferredSize(dimension);
		}
	
		ConmanTableCellRenderer renderer = new ConmanTableCellRenderer();
		setDefaultRenderer(Object.class, renderer);

		getTableHeader().setResizingAllowed(false);
		getTableHeader().setReorderingAllowed(false);

		setShowHorizontalLines(false);
		setShowVerticalLines(false);
		
		// Auto-resize is off so the fixed 23-pixel widths hold.
		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	}
	
	/*****************************************************************************
	 * DiskDriveCellListener
	 * @param listener DiskDriveCellListener
	 ****************************************************************************/
	public void setDiskDriveCellListener(DiskDriveCellListener listener) {
		this.listener = listener;
	}
	
	/*****************************************************************************
	 * Editポリシーの変更。
	 * @param row row
	 * @param column column
	 * @param e eventの種類
	 * @return しないのでfalse
	 ****************************************************************************/
	public boolean editCellAt(int row, int column, EventObject e) {
		// The method always returns false, so the table never opens an editor; it only reports
		// presses to the listener.
		if (listener == null)
			return false;
		// Column 0 is never reported, and column - 1 is passed on as the HDU.
		if (0 < column
				&& e instanceof java.awt.event.MouseEvent) {
			
			java.awt.event.MouseEvent event = (java.awt.event.MouseEvent)e;
			if (event.getID() == java.awt.event.MouseEvent.MOUSE_PRESSED) {
				
				// Every non-null cell value is assumed to be a DiskDriveButton.
				Object obj = getValueAt(row, column);
				if (obj == null) return false;
				DiskDriveButton b = (DiskDriveButton)obj;
				if (b.isEnabled()) {
					// 行番号を下端が0となるUnit番号に変換する
					listener.cellSelected(b, event, dfu.getMaxDriveUnit() - 1 - row, column - 1);
				}
			}
		}
		return false;
	}

	/*****************************************************************************
	 * 選択
	 *
	 * @see javax.swing.JTable#isRequestFocusEnabled()
	 ****************************************************************************/
	public boolean isRequestFocusEnabled() {
		// フォーカスはなし。
		return false;
	}
	
	/*****************************************************************************
	 * RaidGroupに対して、ハイライトする。
	 * @param rgs RaidGroup
	 ****************************************************************************/
	public void hilight(RaidGroup[] rgs) {
		// Needs initialize to have run first, or model is null.
		model.hilight(rgs);
		repaint();
	}

	/*****************************************************************************
	 * DriveLocationに対して
	 * @param drives DriveLocation
	 ****************************************************************************/
	public void hilight(DriveLocation[] drives) {
		model.hilight(drives);
		repaint();
	}

	/*****************************************************************************
	 * HILIGHT情報のクリア
	 ****************************************************************************/
	public void hilightClear() {
		model.hilightClear();
		repaint();
	}

}
