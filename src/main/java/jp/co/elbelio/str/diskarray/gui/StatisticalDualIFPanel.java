/*
 * Shows three cumulative dual-interface error counts per controller in one titled table with
 * columns CTL0 and CTL1. layoutInit builds the table from the statistics, and reset refills it
 * later, disabling column 1 when only one controller is present.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.StatisticalDual;

public class StatisticalDualIFPanel extends StatisticalPanel {
	// コンポーネント
	private StatisTextTable datatable; // データ

	public void layoutInit() {
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.insets = new Insets(2, 4, 2, 4);
		this.setLayout(gbl);

		JPanel temp = createPanel();
		gbl.setConstraints(temp, gbc);
		this.add(temp);
	}

	/**
	 * Needs layoutInit to have run first, since the table is created there. The column is disabled
	 * again after every reload.
	 */
	public void reset() {
		this.datatable.reset(getDataValue());

		if (dfu.isSingle()) {
			this.datatable.setDisabledColumn(1);
		}
	} // reset()

	private JPanel createPanel() {
		// カラム
		String[] col = new String[2];
		for (int c = 0; c < 2; ++c)
			col[c] = new StringBuffer().append("CTL").append(Integer.toString(c)).toString();

		// ロー
		String[] row = { "CTL_ERR", // コントローラー自身の訂正エラー
				"CTL_DUAL_ERR", // 他コントローラーのデュアルI/Fエラー
				"CTL_MY_D_ERR" // 自コントローラーのデュアルI/Fエラー
		};

		// データ
		int[][] value = getDataValue();

		// テーブル
		this.datatable = new StatisTextTable(col, row, value);
		// Bolds the three row titles. The bound 3 has to track the length of the row array.
		for (int i = 0; i < 3; i++) {
			datatable.getTitleLabel(i).setFont(ConmanCommon.getDefaultFont2(Font.BOLD));
		}

		// レイアウト
		JPanel p = new JPanel();

		JLabel label = createTitleLabel("ACCUMU_CNT"); // 累積回数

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
		gbl.setConstraints(datatable, gbc);
		p.add(datatable);

		return p;
	} // createPanel()

	/**
	 * Returns values[row][controller] in the row order set in createPanel. In single mode ub is 1,
	 * so controller 1 is never queried and its column stays zero.
	 */
	private int[][] getDataValue() {
		int[][] values = new int[3][2];

		int ub = 2;
		if (dfu.isSingle()) {
			for (int r = 0; r < 3; r++)
				values[r][1] = 0;
			ub = 1;
		}

		for (int c = 0; c < ub; c++) {
			// Each row reads a different counter from the same dual-interface object for
			// controller c.
			StatisticalDual data = statis.getDualInterfaceObstruction(c);
			values[0][c] = data.getOtherCorrectableErrorCount();
			values[1][c] = data.getOtherDualIFErrorCount();
			values[2][c] = data.getSelfDualIFErrorCount();
		}

		return values;
	}

	public String getTitle() {
		return "Dual I/F";
	}
}
