/*
 * Stacks three sections vertically. CACHE_LB_CNT shows a table of battery-down counts per
 * controller, CORRECT_TH shows a table of correctable thresholds, and CORRECT_CNT shows one JTable
 * per controller listing the correctable error count for each cache slot. layoutInit builds every
 * component with empty data. reset fetches the cache memory statistics for controllers 0 and 1,
 * fills both tables, blanks rows or columns that do not apply to the unit, and then fills the slot
 * lists through tableReset.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.StatisticalCacheMemory;
import jp.co.elbelio.str.diskarray.StringTools;

public class StatisticalCacheMemoryPanel extends StatisticalPanel{
	private StatisticalCacheMemory[] mem;
	private StatisTextTable[] statisTables;
	private JTable[] tables;

	/**
	 * Each array has one slot per controller; tables is filled by createListPanel and read by
	 * tableReset.
	 */
	public StatisticalCacheMemoryPanel(){
		statisTables = new StatisTextTable[2];
		tables = new JTable[2];
	}

	public void layoutInit() {
		mem = new StatisticalCacheMemory[2];
		mem[0] = statis.getCacheMemoryObstruction(0);
		mem[1] = statis.getCacheMemoryObstruction(1);
		GridBagLayout 		layout= new GridBagLayout();
		this.setLayout(layout);

		GridBagConstraints  gbc = new GridBagConstraints();
		gbc.weightx			= 1;
		gbc.weighty			= 0;
		gbc.gridwidth 		= GridBagConstraints.REMAINDER;
		gbc.fill 	 		= GridBagConstraints.HORIZONTAL;
		gbc.anchor 			= GridBagConstraints.WEST;
		gbc.insets			= new Insets(2,4,2,4);

		JLabel label = createTitleLabel("CACHE_LB_CNT");
		layout.setConstraints(label, gbc);
		this.add(label);

		String[] header = new String[2];
		for(int i=0;i<header.length;i++){
			header[i] = "CTL"+Integer.toString(i);
		}
		String[] title = new String[1];
		title[0] = "SPC10";
		// The tables are built with zeros; their fields stay blank until reset writes real values.
		int[][] dataValue = new int[1][2];
		statisTables[0] = new StatisTextTable(header,title,dataValue);
		layout.setConstraints(statisTables[0], gbc);
		this.add(statisTables[0]);

		label = createTitleLabel("CORRECT_TH");
	  // A top inset of 16 separates each section heading from the section above it.
	  gbc.insets		= new Insets(16,4,2,4);
		layout.setConstraints(label, gbc);
		this.add(label);

		title[0] = "SPC10";
		statisTables[1] = new StatisTextTable(header,title,dataValue);
	  gbc.insets		= new Insets(2,4,2,4);
		layout.setConstraints(statisTables[1], gbc);
		this.add(statisTables[1]);

		label = createTitleLabel("CORRECT_CNT");
	  gbc.insets		= new Insets(16,4,2,4);
		layout.setConstraints(label, gbc);
		this.add(label);

		JPanel listPanel = createLastPanel();
	  gbc.insets		= new Insets(2,4,2,4);
		// Only the slot list gets vertical weight, so it takes any spare height.
		gbc.weighty			= 1;
		gbc.fill 	 		= GridBagConstraints.BOTH;
		layout.setConstraints(listPanel, gbc);
		this.add(listPanel);

	}

	public void reset(){
		int[][] dataValue = new int[1][2];
		mem[0] = statis.getCacheMemoryObstruction(0);
		mem[1] = statis.getCacheMemoryObstruction(1);
		dataValue[0][0] = mem[0].getBatteryDownCount();
		dataValue[0][1] = mem[1].getBatteryDownCount();
		statisTables[0].reset(dataValue);
		// On unit types from DF600 upward, the battery-down row is blanked after being filled.
		if(dfu.getDFType() >= DFUnit.DF600) statisTables[0].setDisabledRow(0);

		dataValue[0][0] = mem[0].getCorrectableThreshold();
		dataValue[0][1] = mem[1].getCorrectableThreshold();
		statisTables[1].reset(dataValue);
    // A single-controller unit has no CTL1, so column 1 is blanked in both tables.
    if( dfu.isSingle() ){
    	statisTables[0].setDisabledColumn(1);
    	statisTables[1].setDisabledColumn(1);
    }
		this.tableReset();
	}

	private JPanel createLastPanel(){
		JPanel p = new JPanel();

		GridBagLayout optLayout = new GridBagLayout();
		p.setLayout(optLayout);
		GridBagConstraints optc = new GridBagConstraints();
		optc.weightx = 0;
		optc.weighty = 0;
		optc.gridwidth = 1;
		optc.fill = GridBagConstraints.HORIZONTAL;
		optc.anchor = GridBagConstraints.CENTER;
		optc.insets = new Insets(1, 0, 1, 4);
		String[] labels = new String[]{
			"SPC10",
			"CTL0",
			"CTL1"
		};
		labels = ConmanCommon.getLabelStrings(labels);
		// This builds the header row: only the first label keeps weightx 0, and the last label
		// ends the row with REMAINDER. The next row holds an SPC10 label and one slot list per
		// controller.
		for (int i = 0 ; i < labels.length ; i++) {
			JLabel label = new CLabel(labels[i]);
			label.setOpaque(true);
			label.setForeground(Color.white);
			label.setBackground(ConmanCommon.COMP_DARKBACKCOLOR);
			label.setHorizontalAlignment(SwingConstants.CENTER);
			if (i == labels.length -1) optc.gridwidth = GridBagConstraints.REMAINDER;
			else optc.gridwidth = 1;
			optLayout.setConstraints(label, optc);
			p.add(label);
			optc.weightx = 1;
		}
		JLabel l1 = new CLabel(DiskArrayUtility.getLabelStr("SPC10"));
    l1.setOpaque ( true );
    l1.setBackground ( ConmanCommon.COMP_DARKBACKCOLOR );
		optc.weightx = 0;
		optc.weighty = 1;
		optc.fill = GridBagConstraints.BOTH;
		optc.gridwidth = 1;
		optLayout.setConstraints(l1, optc);
		p.add(l1);
		for(int i=0;i<2;i++){
			JPanel listPanel = createListPanel(i);
			optc.weightx = 1;
			optc.gridwidth = 1;
			optLayout.setConstraints(listPanel, optc);
			p.add(listPanel);
		}

		return p;
	}

	private JPanel createListPanel(int ctl){
		JPanel p = new JPanel();
		p.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		GridBagLayout gb = new GridBagLayout();
		p.setLayout(gb);
		GridBagConstraints gc = new GridBagConstraints();
		gc.weightx = 1.0;
		gc.weighty = 1.0;
		gc.gridwidth = 1;
		gc.fill = gc.BOTH;
		gc.anchor = gc.CENTER;
		gc.insets = new Insets(2,4,2,4);

		// The slot count is read when the list is built; tableReset writes getCacheCount rows
		// again, so the two values must agree.
		String[][] list = new String[dfu.getUnitCondition().getCacheCount()][2];
		String[] labels = new String[]{"SLOT","STATIS_CNT"};
		labels = ConmanCommon.getLabelStrings(labels);
		JTable table = new CTable(list,labels){
			public boolean isCellEditable(int row,int col){
				return false;
			}
		};

		// Both columns share one renderer object, so setting right alignment after it is assigned
		// still applies to both.
		DefaultTableCellRenderer dtcr = new DefaultTableCellRenderer();
	    for (int columnIndex = 0; columnIndex < labels.length ; columnIndex++){
	        table.getColumn(labels[columnIndex]).setCellRenderer(dtcr);
	    }
	    dtcr.setHorizontalAlignment(SwingConstants.RIGHT);

	    table.getTableHeader().setResizingAllowed(false);
	    table.getTableHeader().setReorderingAllowed(false);

		table.getTableHeader().setFont(ConmanCommon.getDefaultFont2(Font.BOLD));
 	    CScrollPane  listScroll = new CScrollPane( table );

 	    // Storing the table here is what lets tableReset fill it later.
 	    tables[ctl] = table;

		gb.setConstraints(listScroll, gc);
		p.add(listScroll);

	 	return p;
	}

	private void tableReset(){
		Long[][] ls = new Long[4][2];
		int max = dfu.getUnitCondition().getCacheCount();
		for(int ctl=0;ctl<2;ctl++){
			JTable table = tables[ctl];
			for(int i=0;i<max;i++){
				// On a single-controller unit, controller 1's list is blanked; otherwise each row
				// shows the slot index and that slot's correctable error count.
				if(dfu.isSingle() && ctl==1){
					table.setValueAt("",i,0);
					table.setValueAt("",i,1);
				}else{
					table.setValueAt(i+"",i,0);
					table.setValueAt(StringTools.toLongNumberString(mem[ctl].getCorrectableErrorCount(i)),i,1);
				}
			}
		}
	}

	public String getTitle(){
		return "Cache Memory";
	}
}
