/*
 * Shows drive restoration counters for controllers CTL0 and CTL1 as two stacked tables. The first
 * table has interleave and background counts per controller, and the second has one row with the
 * total restoration count. layoutInit builds both tables from the current statistics and keeps
 * them in fields, and reset later refills them in place. Both tables take their numbers from the
 * same per-controller restoration object. In single-controller mode only controller 0 is read, and
 * column 1 stays zero and is disabled.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.StatisticalDriveRestoration;

/**
 * ドライブリストアトータル情報のGUI表示を行うパネル。
 */
public class StatisticalDriveRestorationPanel extends StatisticalPanel {
	// コンポーネント
	private StatisTextTable datatable1; // ドライブリストアトータル情報
	private StatisTextTable datatable2; // システムリストアトータル情報

	/**
	 * 初期化を行う。
	 */
	public void layoutInit() {
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 1;
		gbc.weighty = 0;
		gbc.insets = new Insets(2, 4, 2, 4);
		this.setLayout(gbl);

		JPanel temp = createDrivePanel();
		gbl.setConstraints(temp, gbc);
		this.add(temp);

		temp = createSystemPanel();
		// Only the second table gets weighty 1, so extra vertical space collects below it and the
		// drive table keeps its natural height.
		gbc.weighty = 1;
		gbl.setConstraints(temp, gbc);
		this.add(temp);
	} // layoutInit()

	/**
	 * Builds the titled panel for the 2x2 drive table. It reads the statistics immediately, so
	 * statis must already be set when layoutInit runs.
	 */
	private JPanel createDrivePanel() {
		String[] col = new String[2];
		for (int c = 0; c < 2; c++)
			col[c] = new StringBuffer().append("CTL").append(Integer.toString(c)).toString();

		// Row order must match getDriveDataValue: row 0 is the interleave count and row 1 is the
		// background count.
		String[] row = new String[] { "INTERLEAVE", // インターリーブの回数
				"BACK_GROUND" // バックグラウンドの回数
		};

		int[][] value = getDriveDataValue();

		this.datatable1 = new StatisTextTable(col, row, value);

		JPanel p = new JPanel();

		JLabel label = createTitleLabel("DRV_RES_CNT"); // ドライブリストア回数

		GridBagLayout gbl = new GridBagLayout();
		p.setLayout(gbl);
		GridBagConstraints gbc = new GridBagConstraints();

		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weighty = 0;
		gbc.weightx = 1;
		gbc.insets = new Insets(4, 4, 4, 4);

		gbl.setConstraints(label, gbc);
		p.add(label);

		gbc.weighty = 1;
		// Drops the top inset so the table sits directly under its title. This changes the Insets
		// object only after setConstraints has already copied the label's constraints.
		gbc.insets.top = 0;
		gbl.setConstraints(datatable1, gbc);
		p.add(datatable1);

		return p;
	}

	private JPanel createSystemPanel() {
		String[] col = new String[2];
		for (int c = 0; c < 2; c++)
			col[c] = new StringBuffer().append("CTL").append(Integer.toString(c)).toString();

		// A single unnamed row, because this table holds only the total count per controller.
		String[] row = new String[] { "" };

		int[][] value = getSystemDataValue();

		this.datatable2 = new StatisTextTable(col, row, value);

		JPanel p = new JPanel();

		JLabel label = createTitleLabel("SYS_RES_CNT"); // システムリストア回数

		GridBagLayout gbl = new GridBagLayout();
		p.setLayout(gbl);
		GridBagConstraints gbc = new GridBagConstraints();

		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weighty = 0;
		gbc.weightx = 1;
		gbc.insets = new Insets(4, 4, 4, 4);

		gbl.setConstraints(label, gbc);
		p.add(label);

		gbc.weighty = 1;
		gbc.insets.top = 0;
		gbl.setConstraints(datatable2, gbc);
		p.add(datatable2);

		return p;
	}

	/**
	 * 現在のデータの値を取得して画面に反映する。
	 * 
	 * @see jp.co.elbelio.str.diskarray.gui.StatisticalPanel#reset()
	 */
	public void reset() {
		// データを取得する
		this.datatable1.reset(getDriveDataValue());
		// layoutInit must have run first, because it creates both tables. The disabled column is
		// applied again on every reset.
		this.datatable2.reset(getSystemDataValue());

		if (dfu.isSingle()) {
			datatable1.setDisabledColumn(1);
			datatable2.setDisabledColumn(1);
		}
	} // reset()


	/**
	 * Returns values[row][controller]. For example, in dual mode values[1][1] is controller 1's
	 * background count. In single mode ub is 1, so only controller 0 is queried.
	 */
	private int[][] getDriveDataValue() {
		int[][] values = new int[2][2];

		int ub = 2;
		if (dfu.isSingle()) {
			for (int r = 0; r < 2; r++)
				values[r][1] = 0;
			ub = 1;
		}

		for (int c = 0; c < ub; c++) {
			StatisticalDriveRestoration data = statis.getNumberOfDriveRestorations(c);
			values[0][c] = data.getInterleaveCount();
			values[1][c] = data.getBackgroundCount();
		}
		return values;
	}

	/**
	 * Same shape as the drive data but with one row. The total comes from the same restoration
	 * object that feeds the drive table.
	 */
	private int[][] getSystemDataValue() {
		int[][] values = new int[1][2];

		int ub = 2;
		if (dfu.isSingle()) {
			values[0][1] = 0;
			ub = 1;
		}

		for (int c = 0; c < ub; c++) {
			StatisticalDriveRestoration data = statis.getNumberOfDriveRestorations(c);
			values[0][c] = data.getRestorationTotalCount();
		}
		return values;
	}

	/**
	 * このパネルのタイトルを表す文字列を返す。
	 * 
	 * @return タイトルを表す文字列
	 * @see jp.co.elbelio.str.diskarray.gui.FunctionPanel#getTitle()
	 */
	public String getTitle() {
		return "Drive Restoration";
	}

}
