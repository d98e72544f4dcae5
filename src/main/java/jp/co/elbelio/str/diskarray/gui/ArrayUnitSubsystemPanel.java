package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Point;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * Array Unit カテゴリ Subsystem サブ画面.
 * The parts of the subsystem under a title bar; a double-click selects the part in the tree.
 */
public class ArrayUnitSubsystemPanel extends ArrayUnitContentPanel implements ArrayUnitListPanelListener {

	private ListPanel listPanel;

	public ArrayUnitSubsystemPanel(ArrayUnitPanelBase base) {
		super(base);
	}

	public void layoutInit() {
		listPanel = new ListPanel(dfUnit);

		JPanel topPanel = new JPanel(new BorderLayout());
		JLabel comLabel = new CLabel(DiskArrayUtility.getLabelStr("COMPONENT_SUBSYSTEM"));
		comLabel.setForeground(Color.white);
		topPanel.add(comLabel, BorderLayout.CENTER);
		topPanel.setBackground(ConmanCommon.COMP_DARKBACKCOLOR);

		setLayout(new BorderLayout());
		setBackground(Color.white);
		add(topPanel, BorderLayout.NORTH);
		add(listPanel, BorderLayout.CENTER);

		listPanel.setListPanelListener(this);
	}

	public void reset() {
		listPanel.reset();
	}

	public DFViewObj getSelectedObject() {
		return listPanel.getSelectedObject();
	}

	public void clearSelection() {
		listPanel.clearSelection();
	}

	public void listItemDoubleClicked(JPanel listPanel) {
		arrayUnitPanel.selectTreeItem(getSelectedObject());
	}

	public void listItemSelectChanged(JPanel listPanel) {
	}

	public void listFocused(JPanel listPanel) {
	}

	public void showingPopupMenu(JPanel listPanel, Point pos, DFViewObj obj) {
	}

	/**
	 * サブシステム部品の一覧: CTL, Cache, BBK, Battery, Loop and, with the remote path option,
	 * Remote Path; the same parts as the tree's Subsystem node.
	 */
	private static class ListPanel extends ArrayUnitListPanel implements IconicTableCellRendererListener {
		private DFViewObjPhysicals[] listObj;

		ListPanel(DFUnit dfu) {
			super(dfu);
		}

		public String getIconName(int column, int row, boolean hasFocus, boolean isSelected) {
			if (null == listObj || 0 != column || -1 == row) {
				return null;
			}
			return listObj[row].getIconBaseName(dfu) + (isSelected ? "-SEL.jpg" : "-NOTSEL.jpg");
		}

		protected void layoutInit() {
			Object[] header = {
					DiskArrayUtility.getLabelStr("COMPONENT_TITLE_ICON"),
					DiskArrayUtility.getLabelStr("COMPONENT_TITLE_PARTS"),
					DiskArrayUtility.getLabelStr("COMPONENT_TITLE_STATUS"),
					"" };
			listTable.setModel(new DefaultTableModel(header, 0));
			IconicTableCellRenderer drawer = new IconicTableCellRenderer();
			drawer.setCellRendererListener(this);
			drawer.setHorizontalAlignment(SwingConstants.CENTER);
			listTable.getColumnModel().getColumn(0).setCellRenderer(drawer);
			resetListColumnSize(new TableColumnSizeRenderer() {
				public int getSize(int col) {
					int[] sizes = { 20, 200, 340, -1 };
					return sizes[col];
				}
				public boolean isResizable(int col) {
					return (0 != col);
				}
			});
		}

		public void reset() {
			DiskArrayUtility.putAppLog("List Subsystem: ");
			initializeScrollBarPosition();
			boolean rmpath = dfu.isFibre() && dfu.getAllInfo().getRvrfInfo().isOptionOpen();
			listObj = new DFViewObjPhysicals[rmpath ? 6 : 5];
			listObj[0] = new DFViewObjCTL(true);
			listObj[1] = new DFViewObjCache(true);
			listObj[2] = new DFViewObjBBK(true);
			listObj[3] = new DFViewObjBattery(true);
			listObj[4] = new DFViewObjLoop();
			if (rmpath) {
				listObj[5] = new DFViewObjRMPath();
			}
			Object[][] items = new Object[listObj.length][3];
			for (int i = 0; i < items.length; i++) {
				items[i][1] = listObj[i].getName(dfu);
				items[i][2] = listObj[i].getStatus(dfu);
			}
			setDataObjects(items);
		}

		public DFViewObj getSelectedObject() {
			int[] rows = getSelectedTableIndex(listTable);
			return null == rows ? null : listObj[rows[0]];
		}

		public void itemDoubleClicked(int column, int row) {
			if (null != listListener) {
				listListener.listItemDoubleClicked(this);
			}
		}
	}
}
