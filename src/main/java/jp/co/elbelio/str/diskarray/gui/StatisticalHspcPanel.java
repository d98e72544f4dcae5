/*
 * Shows host SPC error data in three stacked tables: error retry counts, total error counts and
 * error thresholds. Unlike the other statistics panels, each table has one row per controller and
 * one column per SPC slot (four slots), so values are indexed [controller][slot]. createPanel
 * builds each table by key and stores it in its own field. reset refills all three, disabling the
 * CTL1 row in single mode and any slot at or beyond the unit's maximum SPC count. The panel is
 * offered only in maintenance mode and only for unit types below DF600.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.StatisticalHostSpc;

public class StatisticalHspcPanel extends StatisticalPanel {
	// コンポーネント
	private StatisTextTable datatable1; // ＨＳＰＣエラーリトライ回数テーブル
	private StatisTextTable datatable2; // ＨＳＰＣトータルエラー回数テーブル
	private StatisTextTable datatable3; // ＨＳＰＣエラーしきい値テーブル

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

		JPanel temp = createPanel("ERROR_RET_CNT"); // ＨＳＰＣエラーリトライ回数
		gbl.setConstraints(temp, gbc);
		this.add(temp);

		temp = createPanel("H_SPC_CNT"); // ＨＳＰＣトータルエラー回数
		gbl.setConstraints(temp, gbc);
		this.add(temp);

		temp = createPanel("H_SPC_TH"); // ＨＳＰＣエラーしきい値
		// Only the last table gets weighty 1, so leftover height collects below it.
		gbc.weighty = 1;
		gbl.setConstraints(temp, gbc);
		this.add(temp);
	}

	private JPanel createPanel(String key) {
		String[] row = { "H_SPC0_S", "H_SPC1_S", "H_SPC2_S", "H_SPC3_S", };

		String[] col = new String[2];
		for (int i = 0; i < 2; i++)
			col[i] = new StringBuffer().append("CTL").append(Integer.toString(i)).toString();

		int values[][] = null;
		StatisTextTable temp = null;

		// The key chooses both the data source and which field is set. layoutInit passes exactly
		// these three keys, and the same key is then used for the title label.
		if (key.equals("ERROR_RET_CNT")) { // エラーリトライ回数
			values = getErrorRetryValue();
			// Slot names are passed first and controller names second, matching the
			// [controller][slot] shape of the values.
			this.datatable1 = new StatisTextTable(row, col, values);
			temp = this.datatable1;
		} else if (key.equals("H_SPC_CNT")) { // トータルエラー回数
			values = getTotalErrorValue();
			this.datatable2 = new StatisTextTable(row, col, values);
			temp = this.datatable2;
		} else if (key.equals("H_SPC_TH")) { // エラーしきい値回数
			values = getErrorThresholdValue();
			this.datatable3 = new StatisTextTable(row, col, values);
			temp = this.datatable3;
		}

		// レイアウト
		JPanel p = new JPanel();

		JLabel label = createTitleLabel(key);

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
		gbl.setConstraints(temp, gbc);
		p.add(temp);

		return p;
	} // createPanel()

	public void reset() {
		this.datatable1.reset(getErrorRetryValue()); // エラーリトライ回数
		this.datatable2.reset(getTotalErrorValue()); // トータルエラー回数
		this.datatable3.reset(getErrorThresholdValue()); // エラーしきい値

		if (dfu.isSingle()) {
			this.datatable1.setDisabledRow(1);
			this.datatable2.setDisabledRow(1);
			this.datatable3.setDisabledRow(1);
		}

		// For example, if getHSPCMaxCount returns 2, columns 2 and 3 are disabled in all three
		// tables. A result of 4 or more disables none.
		int hspc_cnt = StatisticalHostSpc.getHSPCMaxCount(this.dfu);
		for (int i = hspc_cnt; i < 4; i++) {
			this.datatable1.setDisabledColumn(i);
			this.datatable2.setDisabledColumn(i);
			this.datatable3.setDisabledColumn(i);
		}
	}// reset()

	/**
	 * Returns a 2x4 array. In single mode ub is 1, so only controller 0's object is read and row 1
	 * stays zero. The total and threshold getters below follow the same pattern with a different
	 * per-slot getter.
	 */
	private int[][] getErrorRetryValue() {
		int[][] values = new int[2][4];

		int ub = 2;
		if (dfu.isSingle()) {
			for (int c = 0; c < 4; c++)
				values[1][c] = 0;
			ub = 1;
		}

		for (int r = 0; r < ub; r++) {
			StatisticalHostSpc data = statis.getHostSpcObstruction(r);
			for (int c = 0; c < 4; c++)
				values[r][c] = data.getErrorRetryCount(c);
		}

		return values;
	} // getErrorRetryValue()

	private int[][] getTotalErrorValue() {
		int[][] values = new int[2][4];

		int ub = 2;
		if (dfu.isSingle()) {
			for (int c = 0; c < 4; c++)
				values[1][c] = 0;
			ub = 1;
		}

		for (int r = 0; r < ub; r++) {
			StatisticalHostSpc data = statis.getHostSpcObstruction(r);
			for (int c = 0; c < 4; c++)
				values[r][c] = data.getErrorTotalCount(c);
		}

		return values;
	} // getTotalErrorValue()

	private int[][] getErrorThresholdValue() {
		int[][] values = new int[2][4];

		int ub = 2;
		if (dfu.isSingle()) {
			for (int c = 0; c < 4; c++)
				values[1][c] = 0;
			ub = 1;
		}

		for (int r = 0; r < ub; r++) {
			StatisticalHostSpc data = statis.getHostSpcObstruction(r);
			for (int c = 0; c < 4; c++)
				values[r][c] = data.getErrorThreshold(c);
		}

		return values;
	} // getErrorThresholdValue()

	public String getTitle() {
		return "HSPC";
	}

	/**
	 * Adds a unit-type check to the base maintenance-mode rule, so DF600 and later types never
	 * show this panel.
	 */
	public boolean isSupport(ConmanMode mode) {
		return (super.isSupport(mode) && dfu.getDFType() < DFUnit.DF600);
	}
}
