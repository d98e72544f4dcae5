/*
 * Displays a read-only table that pairs each logical unit's number with its segment count from the
 * PIN information. refresh chooses which PIN array to read from the option state and the
 * connection mode, indexes that array by each unit's number, and stores the counts in segmentCount
 * alongside luobjs. reset builds the table model from those two arrays, so refresh must have run
 * before reset. The panel has nothing to apply: needApply is false, apply always returns true and
 * checkParameter reports no error.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.LogicalUnit;
import jp.co.elbelio.str.diskarray.PINInformation;

/**
 * LU端内容障害
 */
public class LuObstaclePanel extends MaintePanel {

	/**
	 * Copied from the constructor's conType; it picks the unite PIN array, but only when the
	 * option is open.
	 */
	private boolean uniteMode;
	private JTable pintable;
	private LogicalUnit[] luobjs;
	private PINInformation pinInfo;
	private int[] segmentCount;
	
	public LuObstaclePanel(PINInformation pinInfo,boolean conType){
		this.pinInfo = pinInfo;
		uniteMode = conType;
	}
	
	public JPanel createCenterPanel() {
		JPanel centerPanel = new JPanel();

		JPanel gpnlpartition = new JPanel();

		pintable = new CTable();
		CScrollPane spanepindata = new CScrollPane(pintable);

		spanepindata
		.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		spanepindata.setMinimumSize(new Dimension(300, 300));

		GridBagLayout gblayout = new GridBagLayout();
		GridBagConstraints gbconstraint = new GridBagConstraints();

		gbconstraint.fill = GridBagConstraints.NONE;
		gbconstraint.anchor = GridBagConstraints.WEST;
		gbconstraint.weightx = 1.0;
		gbconstraint.weighty = 1.0;
		gbconstraint.insets = new Insets(2, 4, 2, 4);

		gpnlpartition.setLayout(gblayout);
		
		JPanel pnlpintable = new JPanel();
		pnlpintable.setLayout(new BorderLayout());
		pnlpintable.add(spanepindata);

		JPanel pnlpin = new JPanel();
		pnlpin.setLayout(gblayout);

		gbconstraint.anchor = GridBagConstraints.CENTER;
		gblayout.setConstraints(pnlpintable, gbconstraint);
		pnlpin.add(pnlpintable);
		
		String[] luPinLabel = {
				DiskArrayUtility.getLabelStr("PIN_INFO")};
		Component[] luPinCompo = {pnlpin};
		MakeTablePanel maketblpanel = new MakeTablePanel();
		JPanel pnlPinTable = maketblpanel.makeTable(luPinLabel, luPinCompo);

		centerPanel.setLayout(gblayout);
		gbconstraint.anchor = GridBagConstraints.NORTHWEST;
		gbconstraint.fill = GridBagConstraints.BOTH;
		gbconstraint.insets = new Insets(0,0,0,0);
		gblayout.setConstraints(pnlPinTable, gbconstraint);
		centerPanel.add(pnlPinTable);

		pnlpintable.setBackground(Color.white);

		return centerPanel;
	}

	/**
	 * Loads both arrays that reset reads; luobjs and segmentCount stay index-aligned, with
	 * position i in one matching position i in the other.
	 */
	public void refresh() throws DiskArrayException {

		int[] pinSegment;
		
		// The unite array is used only when the option is open and uniteMode is set; any other
		// case, including uniteMode with the option closed, falls back to the single array.
		if(pinInfo.isOptionOpen() && uniteMode)
			pinSegment =  pinInfo.getUnitePins();		// 統合モード
		else
			pinSegment =  pinInfo.getSinglePins();	// 分離モード
		
		luobjs = dfu.getLogicalUnits();

		segmentCount = new int[luobjs.length];
		
		for (int i = 0; i <luobjs.length; i++)
			segmentCount[i] = pinSegment[luobjs[i].getNo()];
	}
	

	public void reset() {

		pintable.setModel(pinCreateModel(segmentCount));
		pinCreateTable();
		
	}

	@Override
	public String getHelpKey() {
		return "";
	}
	
	public String getTitle() {
		String title = "LU Obstacle";
		
		// "(internal)" is appended only when the option is open but unite mode is off, which is
		// the split-mode view.
		if(pinInfo.isOptionOpen() && !uniteMode)
			title += "(internal)";

		return title;
	}
	
	public boolean needApply() {
		return false;
	}
	@Override
	public String checkParameter() {
		return null;
	}
	
	public boolean apply() {
		return true;
	}

	public DefaultTableModel pinCreateModel(int[] segmentCount) {

		// One row per counted unit and two columns, unit number and segment count, with every cell
		// locked against editing.
		DefaultTableModel pintblmodel = new DefaultTableModel(segmentCount.length, 2) {
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};

		String[] gstrpintablehead = {
				DiskArrayUtility.getLabelStr("PIN_RGP_LU"),								//	LU(#)
				DiskArrayUtility.getLabelStr("SEGMENT")};										//	Segment

		pintblmodel.setColumnIdentifiers(gstrpintablehead);

		long data;
		
		for (int num = 0; num < segmentCount.length; num++) {
			for (int col = 0; col < 2; col++) {
				if(col == 0)
					pintblmodel.setValueAt(Integer.toString(luobjs[num].getNo()), num, col);
				else {
					data = segmentCount[num];		// intをlongで
					// Widening the int and masking the low 32 bits shows the count as unsigned, so
					// a stored -1 displays as 4294967295 instead of a negative number.
					data &= 0xffffffffL;
					pintblmodel.setValueAt(Long.toString(data), num, col);
				}
			}
		}
		
		return pintblmodel;
	}

	public void pinCreateTable() {

		pintable.setShowHorizontalLines(false);
		pintable.setShowVerticalLines(false);

		pintable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);	// 1度に1つしか選択できない
		pintable.setRowSelectionAllowed(true);				// 行選択を可能にする

		pintable.getTableHeader().setResizingAllowed(false);
		pintable.getTableHeader().setReorderingAllowed(false);

		pintable.sizeColumnsToFit(4);
		pintable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

	}

	public boolean isSupport() {
		// The panel is offered whenever unite mode is set or the option is open; that is wider
		// than the unite-array condition in refresh.
		return uniteMode || pinInfo.isOptionOpen();
	}
}
