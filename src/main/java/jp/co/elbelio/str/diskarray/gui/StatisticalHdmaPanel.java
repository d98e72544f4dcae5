/*
 * Shows four host DMA error counters per controller in one titled table with columns CTL0 and
 * CTL1. layoutInit builds the table once, and reset refills it. On DF600 and later unit types
 * reset also greys out the retry row, and in single-controller mode it greys out the CTL1 column.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.StatisticalHostDma;

public class StatisticalHdmaPanel extends StatisticalPanel {
	// コンポーネント
	private StatisTextTable datatable; // テーブル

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

	private JPanel createPanel() {
		String[] col = new String[2];
		for (int c = 0; c < 2; ++c)
			col[c] = new StringBuffer().append("CTL").append(Integer.toString(c)).toString();

		String[] row = { "DMA_ERR_RET", // ＤＭＡエラーリトライ
				"DMA_ERRORS", // ＤＭＡエラー（リトライ含む）
				"BUS_ERRORS", // ＤＭＡバスエラー
				"LA_ERRORS" // ＤＭＡＬＡエラー
		};

		int[][] value = getDataValue();

		this.datatable = new StatisTextTable(col, row, value);
		// Loops over row.length, so a newly added row name also gets a bold title.
		for (int i = 0; i < row.length; i++) {
			datatable.getTitleLabel(i).setFont(ConmanCommon.getDefaultFont2(Font.BOLD));
		}

		// レイアウト
		JPanel p = new JPanel();

		JLabel label = createTitleLabel("ERROR_CNT"); // エラー回数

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
	 * Values are reloaded before any row or column is disabled. Both checks run on every reset,
	 * because the unit type and mode are read from dfu each time.
	 */
	public void reset() {
		this.datatable.reset(getDataValue());
		// Relies on the DFUnit type constants being ordered, so any type at or above DF600 loses
		// row 0, the DMA error retry count.
		if (dfu.getDFType() >= DFUnit.DF600) {
			this.datatable.setDisabledRow(0);
		}
		if (dfu.isSingle()) {
			this.datatable.setDisabledColumn(1);
		}
	} // reset()

	/**
	 * Returns a 4x2 array indexed [counter][controller]. In single mode only controller 0 is read,
	 * leaving column 1 at zero.
	 */
	private int[][] getDataValue() {
		int[][] values = new int[4][2];

		int ub = 2;
		if (dfu.isSingle()) {
			for (int r = 0; r < 4; r++)
				values[r][1] = 0;
			ub = 1;
		}

		for (int c = 0; c < ub; c++) {
			StatisticalHostDma data = statis.getHostDmaObstruction(c);
			values[0][c] = data.getDmaErrorRetryCount();
			values[1][c] = data.getDmaErrorCount();
			values[2][c] = data.getBusErrorCount();
			values[3][c] = data.getLaErrorCount();
		}
		return values;
	}

	public String getTitle() {
		return "HDMA";
	}
}
