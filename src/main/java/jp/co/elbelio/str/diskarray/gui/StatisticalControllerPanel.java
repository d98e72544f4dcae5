/*
 * Builds and fills a read-only Swing view of usage statistics for two controllers. layoutInit
 * stacks two sections: a table of whole-array times built by createArrayTimePanel, and a
 * per-controller table of power-on and SCSI reset counts built by createControllerPanel. Both
 * builders allocate the text-field arrays that reset later writes into, so layoutInit must run
 * before reset. reset reads the inherited statis and dfu fields, blanks and locks every field,
 * then fills in values, leaving controller 1 blank on a single-controller unit.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.StatisticalController;
import jp.co.elbelio.str.diskarray.StringTools;

///////////////////////////////////////////////////////////////////
//  StatisticalControllerPanel
///////////////////////////////////////////////////////////////////
// [説明]
// コントローラの使用状況情報データ表示パネル

public class StatisticalControllerPanel extends StatisticalPanel {

	/**
	 * Two fields: index 0 shows the acting time total and index 1 the power-on time total, both
	 * read from controller 0 in reset.
	 */
	private JTextField[] CtlActingTime;

	/**
	 * Power-on counts indexed by controller number 0 or 1, created in createControllerPanel.
	 */
	private JTextField[] PowerOnTime;

	/**
	 * Reset counts indexed like PowerOnTime; reset blanks them on units above DF500.
	 */
	private JTextField[] ScsiResetTime;

	/**
	 * Reallocated on each reset and filled only when statis is non-null.
	 */
	private StatisticalController[] stcontroller;

	///////////////////////////////////////////////////////////////////
	// [メソッド]	layoutInit
	///////////////////////////////////////////////////////////////////
	// 初期化を行い、レイアウトを構成する

	public void layoutInit() {
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1;
		gbc.weighty = 1;

		setLayout(gbl);

		// The 10-pixel top inset and zero vertical weight keep the time section at its preferred
		// height with a gap above it.
		gbc.insets = new Insets(10, 0, 0, 0);
		gbc.weighty = 0;

		JPanel arrayTimePanel = createArrayTimePanel();

		// REMAINDER ends the row after each component, so the two sections stack vertically.
		gbc.gridwidth = GridBagConstraints.REMAINDER;

		gbl.setConstraints(arrayTimePanel, gbc);
		add(arrayTimePanel);

		// Only the controller section takes extra vertical space, so when the panel grows it
		// stretches and the time section stays fixed at the top.
		gbc.weighty = 1;

		JPanel controllerPanel = createControllerPanel();
		gbl.setConstraints(controllerPanel, gbc);
		add(controllerPanel);
	}

	public JPanel createArrayTimePanel() {
		JLabel title = createTitleLabel("WORKED_TIME");

		CtlActingTime = new CTextField[2];

		JPanel panel[] = new JPanel[2];

		CLabel mins[] = new CLabel[2];

		mins[0] = new CLabel(DiskArrayUtility.getLabelStr("MINITS_P"));
		mins[1] = new CLabel(DiskArrayUtility.getLabelStr("M_SECOND_UNIT"));

		// Each row pairs a 15-column field with its unit label, left-aligned; row 0 gets the first
		// unit label and row 1 the second, matching the label order given to the table below.
		for (int cnt = 0; cnt < 2; cnt++) {
			CtlActingTime[cnt] = new CTextField(15);
			panel[cnt] = new JPanel();
			panel[cnt].setLayout(new FlowLayout(FlowLayout.LEFT));

			panel[cnt].add(CtlActingTime[cnt]);
			panel[cnt].add(mins[cnt]);
		}

		String[] label = new String[2];

		label[0] = DiskArrayUtility.getLabelStr("CTL_ACT_TIME");
		label[1] = DiskArrayUtility.getLabelStr("CTL_ON_TIME");

		// makeTable pairs label[n] with panel[n], giving a two-row labelled table.
		MakeTablePanel mtp = new MakeTablePanel();
		JPanel table = mtp.makeTable(label, panel);

		JPanel titlePanel = new JPanel();
		GridBagLayout titleGbl = new GridBagLayout();
		GridBagConstraints titleGbc = new GridBagConstraints();

		titleGbc.anchor = GridBagConstraints.WEST;
		titleGbc.weightx = 1;
		titleGbc.weighty = 1;

		titlePanel.setLayout(titleGbl);

		titleGbc.weightx = 1;
		titleGbc.fill = GridBagConstraints.HORIZONTAL;
		titleGbc.gridwidth = GridBagConstraints.REMAINDER;

		Insets in = new Insets(2, 4, 2, 4);

		titleGbc.insets = in;
		titleGbl.setConstraints(title, titleGbc);
		titlePanel.add(title);

		titleGbc.anchor = GridBagConstraints.NORTHWEST;
		titleGbc.fill = GridBagConstraints.HORIZONTAL;

		// The table gets a tighter 2-pixel inset than the title's 4-pixel horizontal inset, and
		// the same REMAINDER width so it sits on its own row under the title.
		titleGbc.insets = new Insets(2, 2, 2, 2);
		titleGbl.setConstraints(table, titleGbc);

		titlePanel.add(table);

		return titlePanel;

	}

	public JPanel createControllerPanel() {

		JPanel panel = new JPanel();
		GridBagLayout titleGbl = new GridBagLayout();
		GridBagConstraints titleGbc = new GridBagConstraints();

		titleGbc.anchor = GridBagConstraints.WEST;
		titleGbc.weightx = 1;
		titleGbc.weighty = 1;

		panel.setLayout(titleGbl);

		JLabel title = createTitleLabel("CTL_SEL");
		titleGbc.fill = GridBagConstraints.HORIZONTAL;
		titleGbc.gridwidth = GridBagConstraints.REMAINDER;
		titleGbc.insets = new Insets(2, 4, 2, 4);
		titleGbc.weighty = 1;
		titleGbc.weightx = 1;

		titleGbl.setConstraints(title, titleGbc);
		panel.add(title);
		JPanel cellPanel1 = new JPanel();
		JPanel cellPanel2 = new JPanel();
		JPanel cellPanel3 = new JPanel();

		PowerOnTime = new CTextField[2];
		ScsiResetTime = new CTextField[2];

		// Both arrays are created only here, so a reset before layoutInit would find them null.
		for (int i = 0; i < 2; i++) {
			PowerOnTime[i] = new CTextField(15);
			ScsiResetTime[i] = new CTextField(15);
		}

		// ctlLabelPanelにCTLxの表示をする。

		JPanel ctlLabelPanel[] = new JPanel[2];

		int i;
		CLabel ctlLabel[] = new CLabel[2];

		JPanel ctlctlPanel[] = new JPanel[4];

		CLabel ctlctlLabel[] = new CLabel[4];

		// Header cells use the CTL0 and CTL1 label keys built from the index, drawn in white on
		// the dark background color.
		for (i = 0; i < 2; i++) {
			ctlLabelPanel[i] = new JPanel();
			ctlLabelPanel[i].setBackground(ConmanCommon.COMP_DARKBACKCOLOR);

			String ctlStr = "CTL".concat(Integer.toString(i));

			ctlLabel[i] = new CLabel(DiskArrayUtility.getLabelStr(ctlStr));
			ctlLabel[i].setForeground(Color.white);
		}

		// Four empty labels placed after the fields; indices 0-1 belong to the power-on row and
		// 2-3 to the reset row.
		for (i = 0; i < 4; i++) {
			ctlctlLabel[i] = new CLabel();
			ctlctlLabel[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
			ctlctlPanel[i] = new JPanel();
		}
		// Each row panel is one row of two equal cells with 5-pixel gaps, so column 0 is
		// controller 0 and column 1 controller 1 in all three rows.
		cellPanel1.setLayout(new GridLayout(1, 2, 5, 5));
		cellPanel2.setLayout(new GridLayout(1, 2, 5, 5));
		cellPanel3.setLayout(new GridLayout(1, 2, 5, 5));
		for (i = 0; i < 4; i++) {
			ctlctlPanel[i].setLayout(new FlowLayout(FlowLayout.LEFT));
			ctlctlPanel[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		}

		ctlLabelPanel[0].setLayout(new GridLayout(1, 1, 0, 0));
		ctlLabelPanel[1].setLayout(new GridLayout(1, 1, 0, 0));
		ctlLabelPanel[0].add(ctlLabel[0]);
		ctlLabelPanel[1].add(ctlLabel[1]);
		cellPanel1.add(ctlLabelPanel[0]);
		cellPanel1.add(ctlLabelPanel[1]);
		for (i = 0; i < 2; i++) {
			ctlctlPanel[i].add(PowerOnTime[i]);
			ctlctlPanel[i].add(ctlctlLabel[i]);
		}
		for (i = 0; i < 2; i++) {
			ctlctlPanel[i + 2].add(ScsiResetTime[i]);
			ctlctlPanel[i + 2].add(ctlctlLabel[i + 2]);
		}
		// ctlctlPanel[i] goes to the power-on row and ctlctlPanel[i+2] to the reset row; for i = 1
		// these are the CTL1 cells at indices 1 and 3.
		for (i = 0; i < 2; i++) {
			cellPanel2.add(ctlctlPanel[i]);
			cellPanel3.add(ctlctlPanel[i + 2]);
		}
		// The first label is blank so the header row of CTL names has no row title.
		String sr[] = new String[3];
		sr[0] = "  ";
		sr[1] = DiskArrayUtility.getLabelStr("POW_TIME");
		sr[2] = DiskArrayUtility.getLabelStr("H_SCSI_RES");

		Component[] comp = new Component[3];

		comp[0] = cellPanel1;
		comp[1] = cellPanel2;
		comp[2] = cellPanel3;

		MakeTablePanel mtp = new MakeTablePanel();

		mtp.setFont(ConmanCommon.getDefaultFont2(Font.BOLD));
		JPanel table = mtp.makeTable(sr, comp);

		titleGbc.fill = GridBagConstraints.HORIZONTAL;
		Insets in = new Insets(2, 2, 2, 2);

		titleGbc.insets = in;
		titleGbc.gridwidth = GridBagConstraints.REMAINDER;
		titleGbl.setConstraints(table, titleGbc);

		panel.add(table);
		// Transparent row panels let the table's own background show in the gaps between cells.
		cellPanel1.setOpaque(false);
		cellPanel2.setOpaque(false);
		cellPanel3.setOpaque(false);

		return panel;
	}

	public String getTitle() {
		return "Controller";
	}

	///////////////////////////////////////////////////////////////////
	// [メソッド]	reset
	///////////////////////////////////////////////////////////////////
	// 表示しているパネルの情報を読み込み直す時に呼ばれる。
	//
	public void reset() {
		// Fields are cleared and locked before the null check, so with no statistics the panel
		// still shows empty, read-only gray fields.
		stcontroller = new StatisticalController[2];
		for (int i = 0; i < 2; i++) {
			PowerOnTime[i].setText("");
			ScsiResetTime[i].setText("");
		}

		// ScsiResetTime.length is 2, the same as the other two arrays, so one loop covers every
		// field.
		for (int row = 0; row < ScsiResetTime.length; row++) {

			CtlActingTime[row].setEditable(false);

			CtlActingTime[row].setBackground(Color.lightGray);

			PowerOnTime[row].setEditable(false);

			PowerOnTime[row].setBackground(Color.lightGray);

			ScsiResetTime[row].setEditable(false);

			ScsiResetTime[row].setBackground(Color.lightGray);

		}

		if (statis == null) {
			return;
		}
		stcontroller[0] = statis.getControllerUseCondition(0);
		stcontroller[1] = statis.getControllerUseCondition(1);
		// Both array time fields come from controller 0: its acting time total and its power-on
		// time total.
		CtlActingTime[0].setText(StringTools
				.toLongNumberString(stcontroller[0].getActingTimeTotal()));

		CtlActingTime[1].setText(StringTools
				.toLongNumberString(stcontroller[0].getPowerOnTimeTotal()));
		// On a single-controller unit only index 0 is filled; index 1 keeps the empty text set at
		// the top of this method.
		int arrange = 2;
		if (dfu.isSingle()) {
			arrange = 1;
		}
		for (int i = 0; i < arrange; i++) {
			PowerOnTime[i].setText(StringTools
					.toLongNumberString(stcontroller[i].getPowerOnCount()));
			// Reset counts are shown only when the DF type is DF500 or lower; otherwise the field
			// is explicitly blanked.
			if (dfu.getDFType() <= DFUnit.DF500) {
				ScsiResetTime[i].setText(StringTools
						.toLongNumberString(stcontroller[i].getResetCount()));
			} else {
				ScsiResetTime[i].setText("");
			}
		}
	}

	///////////////////////////////////////////////////////////////////
	// [メソッド]	isSupport
	///////////////////////////////////////////////////////////////////
	// 渡されたモードをサポートしているか否かを返す。
	//
	public boolean isSupport(ConmanMode mode) {
		// Returns true for every mode, including null.
		return true;
	}
}
