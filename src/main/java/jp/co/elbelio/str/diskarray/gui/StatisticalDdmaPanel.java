/*
 * Shows two tables of drive DMA statistics read from the inherited statis object for controllers 0
 * and 1: retry counts per controller and error counts per DMA channel. layoutInit builds the
 * tables from the current data, and reset refills them and then disables the rows and columns that
 * do not apply to the unit in dfu.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

import jp.co.elbelio.str.diskarray.StatisticalDriveDma;

///////////////////////////////////////////////////////////////////
//  StatisticalDdmaPanel
///////////////////////////////////////////////////////////////////
// [説明]
// DDMAのリトライ回数・エラー回数表示パネル

public class StatisticalDdmaPanel extends StatisticalPanel {

	/**
	 * Retry table: one row per controller, three retry-count columns.
	 */
	StatisTextTable comp1;

	/**
	 * Error table: six DMA rows, eight columns holding four error types for each controller.
	 */
	StatisTextTable comp2;

	public void layoutInit() {

		GridBagLayout gbl = new GridBagLayout();

		setLayout(gbl);

		GridBagConstraints gbc = new GridBagConstraints();

		gbc.weightx = 1;

		gbc.weighty = 0;

		gbc.fill = GridBagConstraints.NONE;

		gbc.anchor = GridBagConstraints.WEST;

		gbc.gridwidth = GridBagConstraints.REMAINDER;

		// Fill NONE keeps the title at its preferred width; the tables below switch to HORIZONTAL.
		gbc.insets = new Insets(2, 4, 2, 4);

		JLabel titleDrv = createTitleLabel("RETRY_CNT");

		gbl.setConstraints(titleDrv, gbc);

		add(titleDrv);

		// パネルの作成

		// テーブル情報を設定

		// 表のカラムのタイトル

		String row[] = { "DMA_ERR_RET2", "DMA_BUS_RET", "DRR_ERR_RET" };

		String col[] = { "CTL0", "CTL1" };

		int data[][] = getRetryDataValue();

		comp1 = new StatisTextTable(row, col, data);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbl.setConstraints(comp1, gbc);
		add(comp1);

		// 見出しのフォントを変更

		for (int i = 0; i < row.length; i++) {
			comp1.getHeaderLabel(i).setFont(ConmanCommon.getDefaultFont2(Font.BOLD));
		}

		JLabel titleDrv2 = createTitleLabel("ERROR_CNT2");

		gbl.setConstraints(titleDrv2, gbc);

		add(titleDrv2);

		// 表のカラムのタイトル

		String row2[] = { "DMA", "DRR", "BUS", "LA" };

		String col2[] = new String[6];
		for (int i = 0; i < col2.length; i++) {
			col2[i] = "DMA" + i;
		}

		int data2[][] = getErrorDataValue();

		comp2 = new StatisTextTable(row2, col2, data2, true);

		gbc.fill = GridBagConstraints.HORIZONTAL;

		// The error table takes all extra vertical space and is anchored top-left, so the sections
		// stay packed at the top.
		gbc.weighty = 1;

		gbc.anchor = GridBagConstraints.NORTHWEST;

		gbl.setConstraints(comp2, gbc);

		add(comp2);

	}

	public void reset() {
		comp1.reset(getRetryDataValue());
		comp2.reset(getErrorDataValue());

		// Rows from getDMAMax up to 5 are disabled; with a maximum of 4, rows 4 and 5 are
		// disabled.
		int arrange = StatisticalDriveDma.getDMAMax(dfu);

		// 無効なDMAを表示しない

		for (int i = arrange; i < 6; i++) {
			comp2.setDisabledRow(i);
		}
		// On a single controller, the controller-1 retry row and the controller-1 error columns 4
		// to 7 are disabled.
		if (dfu.isSingle()) {
			comp1.setDisabledRow(1);

			for (int i = 4; i < 8; i++) {
				comp2.setDisabledColumn(i);
			}
		}
	}

	private int[][] getRetryDataValue() {

		StatisticalDriveDma[] sdd = new StatisticalDriveDma[2];

		sdd[0] = statis.getDriveDmaObstruction(0);
		sdd[1] = statis.getDriveDmaObstruction(1);

		// Indexed [controller][retry type]; on a single unit row 1 stays all zeros.
		int[][] values = new int[2][3];

		int arrange = 2;
		if (dfu.isSingle()) {
			arrange = 1;
		}
		for (int i = 0; i < arrange; i++) {
			values[i][0] = sdd[i].getDmaErrorRetryCount();
			values[i][1] = sdd[i].getDmaErrorChangePathRetryCount();
			values[i][2] = sdd[i].getDrrErrorRetryCount();
		}

		return values;
	}

	private int[][] getErrorDataValue() {

		StatisticalDriveDma[] sdd = new StatisticalDriveDma[2];

		sdd[0] = statis.getDriveDmaObstruction(0);
		sdd[1] = statis.getDriveDmaObstruction(1);

		// Indexed [DMA][column]; i2 advances four per controller, so controller 0 fills columns
		// 0-3 and controller 1 columns 4-7, in the order DMA, DRR, BUS, LA.
		int[][] values = new int[6][8];

		int arrange = 2;
		if (dfu.isSingle()) {
			arrange = 1;
		}

		for (int i = 0; i < values.length; i++) {
			int i2 = 0;
			for (int i3 = 0; i3 < arrange; i3++) {
				values[i][i2++] = sdd[i3].getDmaErrorCount(i);
				values[i][i2++] = sdd[i3].getDrrErrorCount(i);
				values[i][i2++] = sdd[i3].getBusErrorCount(i);
				values[i][i2++] = sdd[i3].getLaErrorCount(i);

			}
		}

		return values;
	}

	public String getTitle() {
		return "DDMA";
	}
}
