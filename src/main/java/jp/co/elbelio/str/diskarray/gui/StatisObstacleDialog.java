/*
 * Shows, in a modal dialog, one drive's fault statistics: its unit and HDU position, online verify
 * counts per controller, and read/write error counts by error kind and controller. After
 * construction, layoutInit must be called; it fetches both count tables from the panel passed in,
 * builds the two nested table panels (which read those tables through the owner reference), adds a
 * close button and fills every cell. Each nested panel keeps the number fields it creates per
 * cell, and its setFieldData writes into them, blanking values when isEnableOnlineVerifyAndMedium
 * reports false.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import jp.co.elbelio.str.diskarray.DiskArrayUtility;

//障害情報画面

public class StatisObstacleDialog extends CDialog {
	/**
	 * Source of both count tables, the dialog title and the title font size; its concrete type
	 * also decides which values are shown.
	 */
	private StatisticalDriveObstaclePanel	obstPanel;
	private int								unit;
	private int								hdu;
	/**
	 * When true, the second controller's values are blanked: row 1 of the verify table and columns
	 * 2 and 3 of the error table.
	 */
	private boolean							isSingle	= false;
	private OnlineVerifyPanel				verifyPanel;
	private RWErrorPanel					rwErrorPanel;

	/**
	 * Read/write error counts indexed row first: errorData[j][i] fills table row j (error kind)
	 * and column i.
	 */
	int[][]									errorData;
	/**
	 * Online verify counts indexed column first: verifyData[i][j] fills table row j (controller)
	 * and column i; its length sets how many columns are filled.
	 */
	int[][]									verifyData;

	public StatisObstacleDialog(Dialog owner,
			StatisticalDriveObstaclePanel obstPanel) {
		super(owner, true);
		this.obstPanel = obstPanel;
		this.setSize(780, 540);
	}

	/**
	 * Returns false only when the source panel is a StatisticalThresholdPanel whose unit reports
	 * isDF600NormalSystem; every other source panel gives true. False blanks all online verify
	 * values and the medium row of the error table.
	 */
	private boolean isEnableOnlineVerifyAndMedium() {
		if (! (obstPanel instanceof StatisticalThresholdPanel)) {
			return true;
		}
		if (((StatisticalThresholdPanel) obstPanel).getDFUnit()
				.isDF600NormalSystem()) {
			return false;
		}
		return true;
	}

	/**
	 * The position and mode are stored first because createDrivePositionPanel and initialValueSet
	 * read these fields.
	 */
	public void layoutInit(final int unit, final int hdu, boolean isSingle) {
		this.unit = unit;
		this.hdu = hdu;
		this.isSingle = isSingle;
		Container cp = getContentPane();
		// Both tables are fetched before the panels are built: the OnlineVerifyPanel constructor
		// reads verifyData.length, so building it first would dereference a null array.
		errorData = obstPanel.getErrorData(unit, hdu);
		verifyData = obstPanel.getOnlineVerifyData(unit, hdu);

		verifyPanel = new OnlineVerifyPanel(this);
		rwErrorPanel = new RWErrorPanel(this);

		/* レイアウトマネージャ */
		GridBagLayout gbl = new GridBagLayout();
		cp.setLayout(gbl);
		GridBagConstraints gbc = new GridBagConstraints();

		/* GridBagConstraints */
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		// With gridwidth REMAINDER each component ends its row, so the parts stack vertically;
		// weighty 0 keeps them at preferred height and HORIZONTAL stretches them to the dialog
		// width.
		gbc.weightx = 1.0d;
		gbc.weighty = 0.0d;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(0, 0, 0, 0);
		// ドライブ位置情報
		JPanel drivePositionPanel = createDrivePositionPanel();
		gbl.setConstraints(drivePositionPanel, gbc);
		cp.add(drivePositionPanel);

		// 連続運転情報一覧
		gbc.insets = new Insets(3, 0, 0, 0);
		// gbc is reused, so this 3-pixel top inset also applies to the error panel and the close
		// button.
		gbl.setConstraints(verifyPanel, gbc);
		cp.add(verifyPanel);

		// リード・ライトエラー一覧
		gbl.setConstraints(rwErrorPanel, gbc);
		cp.add(rwErrorPanel);

		// CLOSEボタン
		JButton btnD = new CButton(DiskArrayUtility.getLabelStr("CLOSE"));
		btnD.setFont(ConmanCommon.getDefaultFont2(Font.BOLD));
		btnD.setActionCommand("CLOSE");
		btnD.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cdispose();
			}
		});
		// fill NONE with anchor CENTER keeps the button at its preferred size, centred in its
		// full-width row.
		gbc.gridx = 0;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.NONE;
		gbl.setConstraints(btnD, gbc);
		cp.add(btnD);

		// Runs only after both panels are constructed, since setFieldData writes into the number
		// fields they hold.
		initialValueSet();

		setTitle(obstPanel.getDialogTitle());
	}

	// ドライブ位置情報
	private JPanel createDrivePositionPanel() {
		// The two label keys are translated, then each is paired with a disabled NumberField
		// holding unit and hdu in that order.
		String[] strDrivePosition = { "UNIT_NO", "HDU_NO" };
		strDrivePosition = ConmanCommon.getLabelStrings(strDrivePosition);
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		int data[] = { unit, hdu };
		for (int i = 0; i < data.length; i++) {
			panel.add(new CLabel(strDrivePosition[i]));
			NumberField tf = new NumberField(20);
			tf.setEnabled(false);
			tf.setNumber(data[i]);
			panel.add(tf);
		}
		JPanel tablePanel = new MakeTablePanel().makeTable(new String[] { DiskArrayUtility.getLabelStr("STATIS_OT_D") }, new JComponent[] { panel });
		JPanel drivePositionPanel = new JPanel();
		GridBagLayout gbl = new GridBagLayout();
		drivePositionPanel.setLayout(gbl);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.weightx = 0.0d;
		gbc.weighty = 1.0d;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(0, 0, 0, 0);
		gbl.setConstraints(tablePanel, gbc);
		drivePositionPanel.add(tablePanel);

		// The table gets weightx 0 and this filler weightx 1, so all extra width goes to the
		// filler and the table stays on the left at its preferred size.
		JPanel filler = new JPanel();
		gbc.weightx = 1.0d;
		gbc.weighty = 1.0d;
		gbc.insets = new Insets(0, 0, 0, 0);
		gbl.setConstraints(filler, gbc);
		drivePositionPanel.add(filler);

		return drivePositionPanel;
	}

	/**
	 * Fills both tables cell by cell. With isSingle true, verify row 1 and error columns 2 and 3
	 * get the string overload with an empty value instead of a count.
	 */
	private void initialValueSet() {
		// 連続運転情報一覧
		for (int j = 0; j < verifyPanel.getShowRowCount(); j++) {
			for (int i = 0; i < verifyPanel.getShowColumnCount(); i++) {
				if (this.isSingle && j == 1) {
					verifyPanel.setFieldData(j, i, "");
				} else {
					verifyPanel.setFieldData(j, i, verifyData[i][j]);
				}
			}
		}
		// リード・ライトエラー一覧
		for (int j = 0; j < rwErrorPanel.getShowRowCount(); j++) {
			for (int i = 0; i < rwErrorPanel.getShowColumnCount(); i++) {
				if (this.isSingle && i > 1) {
					rwErrorPanel.setFieldData(j, i, "");
				} else {
					rwErrorPanel.setFieldData(j, i, errorData[j][i]);
				}
			}
		}
	}

	// 連続運転情報一覧
	private static class OnlineVerifyPanel extends StatisTablePanel {
		private String				title;

		private String[][]			rowItem;

		private String[][]			columnItem;

		int							rowCount;

		int							colCount;

		int							showColCount;

		NumberField[][]				dataField;

		int							rowItemWidth;

		private final StatisObstacleDialog			owner;

		public OnlineVerifyPanel(StatisObstacleDialog owner) {
			this.owner = owner;
			title = DiskArrayUtility.getLabelStr("NUMBER_ONLINE");
			rowItem = new String[2][2];
			columnItem = new String[2][3];
			rowCount = rowItem[0].length;
			colCount = columnItem[0].length;
			// Read from the owner, so the owner's verifyData must already be set when this
			// constructor runs.
			showColCount = this.owner.verifyData.length;
			// Entries are created by getComponentAt; setFieldData dereferences them.
			dataField = new NumberField[rowCount][colCount];
			rowItemWidth = 180;
			rowItem[0][0] = DiskArrayUtility.getLabelStr("CTL0");
			rowItem[0][1] = DiskArrayUtility.getLabelStr("CTL1");

			columnItem[0][0] = DiskArrayUtility.getLabelStr("CORRECT");
			columnItem[0][1] = DiskArrayUtility.getLabelStr("UNCORRECT");
			columnItem[0][2] = DiskArrayUtility.getLabelStr("RECOVE_TTL");
			layoutInit();
		}

		public String getTitle() {
			return title;
		}

		public int getShowRowLimit() {
			return rowCount;
		}

		public int getShowColumnLimit() {
			return colCount;
		}

		public int getShowRowCount() {
			return rowCount;
		}

		public int getShowColumnCount() {
			return showColCount;
		}

		public int getRowItemWidth() {
			return rowItemWidth;
		}

		public int getColumnItemTextHAlignment() {
			return SwingConstants.CENTER;
		}

		/**
		 * The first argument picks the label and the second the header level: getRowItem(1, 0)
		 * returns rowItem[0][1], the CTL1 label. Only level 0 is filled.
		 */
		public String getRowItem(int column, int row) {
			return rowItem[row][column];
		}

		public String getColumnItem(int row, int column) {
			return columnItem[row][column];
		}

		public Component getComponentAt(int row, int column) {
			GridBagLayout gbl = new GridBagLayout();
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.weightx = 1.0d;
			gbc.weighty = 1.0d;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.insets = new Insets(2, 2, 2, 2);
			JPanel panel = new JPanel(gbl);
			dataField[row][column] = new NumberField(10);
			dataField[row][column].setEditable(false);
			dataField[row][column].setBackground(Color.lightGray);
			gbl.setConstraints(dataField[row][column], gbc);
			panel.add(dataField[row][column]);
			return panel;
		}

		/**
		 * When isEnableOnlineVerifyAndMedium is false every cell is cleared whatever the data;
		 * otherwise setUNumber writes the value.
		 */
		public void setFieldData(int row, int column, int data) {
			if (!owner.isEnableOnlineVerifyAndMedium()) {
				dataField[row][column].setText("");
			} else {
				dataField[row][column].setUNumber(data);
			}
		}

		/**
		 * Only header level 0, column 2 (the recovered total) is set bold.
		 */
		public void setColumnFont(JLabel label, int row, int column) {
			if (row == 0 && column == 2) {
				label.setFont(ConmanCommon.getDefaultFont2(Font.BOLD));
			}
		}
	}

	// リード・ライトエラー一覧
	private static class RWErrorPanel extends StatisTablePanel {
		private String				title;

		private String[][]			rowItem;

		private String[][]			columnItem;

		int							rowCount;

		int							colCount;

		int							colItemCount;

		NumberField[][]				dataField;

		int							rowItemWidth;

		private final StatisObstacleDialog			owner;

		public RWErrorPanel(StatisObstacleDialog owner) {
			this.owner = owner;
			title = DiskArrayUtility.getLabelStr("NUMBER_READ");
			rowItem = new String[2][6];
			columnItem = new String[2][4];
			rowCount = rowItem[0].length; // 6
			colCount = columnItem[1].length; // 4
			// Two header levels: level 0 names the controllers, level 1 the recovered/unrecovered
			// split.
			colItemCount = columnItem.length;
			dataField = new NumberField[rowCount][colCount];
			rowItemWidth = 180;
			rowItem[0][0] = DiskArrayUtility.getLabelStr("MECHA");
			rowItem[0][1] = DiskArrayUtility.getLabelStr("MEDIUM");
			rowItem[0][2] = DiskArrayUtility.getLabelStr("READ_ERROR");
			rowItem[0][3] = DiskArrayUtility.getLabelStr("DRV_ERR");
			rowItem[0][4] = DiskArrayUtility.getLabelStr("CTL_HARD_ERR");
			rowItem[0][5] = DiskArrayUtility.getLabelStr("SCSI_ERR");

			// Only columns 0 and 2 of level 0 get a label; columns 1 and 3 stay null.
			columnItem[0][0] = DiskArrayUtility.getLabelStr("CTL0");
			columnItem[0][2] = DiskArrayUtility.getLabelStr("CTL1");

			columnItem[1][0] = DiskArrayUtility.getLabelStr("RECOVERED");
			columnItem[1][1] = DiskArrayUtility.getLabelStr("UNRECOVERED");
			columnItem[1][2] = DiskArrayUtility.getLabelStr("RECOVERED");
			columnItem[1][3] = DiskArrayUtility.getLabelStr("UNRECOVERED");

			layoutInit();
		}

		public String getTitle() {
			return title;
		}

		public int getColumnItemCount() {
			return colItemCount;
		}

		public int getShowRowLimit() {
			return rowCount;
		}

		public int getShowColumnLimit() {
			return colCount;
		}

		public int getShowRowCount() {
			return rowCount;
		}

		public int getShowColumnCount() {
			return colCount;
		}

		public int getRowItemWidth() {
			return rowItemWidth;
		}

		public int getColumnItemTextHAlignment() {
			return SwingConstants.CENTER;
		}

		public String getRowItem(int column, int row) {
			return rowItem[row][column];
		}

		public String getColumnItem(int row, int column) {
			return columnItem[row][column];
		}

		public Component getComponentAt(int row, int column) {
			GridBagLayout gbl = new GridBagLayout();
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.weightx = 1.0d;
			gbc.weighty = 1.0d;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.insets = new Insets(2, 2, 2, 2);
			JPanel panel = new JPanel(gbl);
			dataField[row][column] = new NumberField(10);
			dataField[row][column].setEditable(false);
			dataField[row][column].setBackground(Color.lightGray);
			gbl.setConstraints(dataField[row][column], gbc);
			panel.add(dataField[row][column]);
			return panel;
		}

		/**
		 * Only row 1, the medium row, can be blanked: setFieldData(1, 0, 5) clears the field when
		 * isEnableOnlineVerifyAndMedium is false, while setFieldData(0, 0, 5) always writes 5.
		 */
		public void setFieldData(int row, int column, int data) {
			if (row == 1) {
				// 障害の種類/Mediumの場合のみ
				if (!owner.isEnableOnlineVerifyAndMedium()) {
					dataField[row][column].setText("");
					return;
				}
			}
			dataField[row][column].setUNumber(data);
		}

		public void setTitleFont(JLabel label) {
			// The font size comes from the source panel through the owner reference.
			label.setFont(ConmanCommon.getDefaultFont2(owner.obstPanel.getIrixFontSize()));
		}
	}
}
