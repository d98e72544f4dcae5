/*
 * Shows per-LU command execution statistics for two controllers side by side, each as a titled
 * panel holding a column of row labels above a scrolling read-only table. layoutInit creates both
 * tables and their panels and must run before reset. reset reads one controller's statistics
 * through the inherited statis and dfu fields, fills a string grid, swaps in a new model, and then
 * calls createTable to reapply column sizing. Units whose DF type is at or below DF500 get eight
 * columns, including reassigned blocks, and others get seven. uniteMode picks united or
 * per-controller data and also changes the title and support check.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.StatisticalCommandStatus;
import jp.co.elbelio.str.diskarray.StringTools;

/**
* コマンド実行統計情報参照画面
*/
public class CommandExecutionPanel extends StatisticalPanel{
	/**
	 * One table per controller: index 0 and index 1. It is filled by layoutInit and then read by
	 * createTablePanel, createTable and reset.
	 */
	private	JTable[]	ctltable;

	/**
	 * When true, reset prefers the united statistics, the title is "Execution", and the panel
	 * reports itself as supported in every mode.
	 */
	private boolean uniteMode = false;

	public CommandExecutionPanel(boolean uniteMode) {
		this.uniteMode = uniteMode;
	}

	/**
	 * Both panels share the same weights, so the two controllers split the width equally. Each
	 * table is created before its createTablePanel call because that method wraps ctltable[ctlno]
	 * in a scroll pane.
	 */
	public void layoutInit() {
		GridBagLayout				gbl = new GridBagLayout();
		GridBagConstraints			gbc = new GridBagConstraints();

			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.weightx = 1.0;
			gbc.weighty	= 1.0;
			setLayout(gbl);

			ctltable = new CTable[2];
			ctltable[0] = new CTable();
                        JPanel panel = createTablePanel(0);
			gbc.insets = new Insets(2,4,2,2);
			gbc.fill   = GridBagConstraints.BOTH;
			gbl.setConstraints(panel,gbc);
			add(panel);

			ctltable[1] = new CTable();
                        panel = createTablePanel(1);
			// The outer edges get an inset of 4 and the edge between the two panels gets 2 on each
			// side, mirroring the first panel.
			gbc.insets = new Insets(2,2,2,4);
			gbl.setConstraints(panel,gbc);
			add(panel);
	}

        /**
         * Builds one label per key, stacked top to bottom under a heading. It uses eight keys at
         * DF500 or below and seven otherwise, matching the column counts used by createModel and
         * reset.
         */
        private JPanel createTitleLabelPanel(){
		String requestkeys[];
		if(dfu.getDFType() <= DFUnit.DF500){
			String keys[] = {
				"STATIS_EXEC_A",
				"STATIS_EXEC_B",
				"STATIS_EXEC_C",
				"STATIS_EXEC_D",
				"STATIS_EXEC_E",
				"STATIS_EXEC_F",
				"STATIS_EXEC_G",
				"STATIS_EXEC_H"
			};
			requestkeys = keys;
		}else{
			String keys[] = {
				"STATIS_EXEC_A",
				"STATIS_EXEC_B",
				"STATIS_EXEC_C",
				"STATIS_EXEC_D",
				"STATIS_EXEC_E",
				"STATIS_EXEC_F",
				"STATIS_EXEC_G"
			};
			requestkeys = keys;
		}
                JPanel		panel = new JPanel();
                CLabel	label = new CLabel(DiskArrayUtility.getLabelStr("STATIS_EXEC_TITLE"));
                CLabel[]		request_titles = new CLabel[requestkeys.length];
                for(int i = 0;i < requestkeys.length;++i){
                        request_titles[i] = new CLabel(DiskArrayUtility.getLabelStr(requestkeys[i]));
                }
                GridBagLayout				gbl     = new GridBagLayout();
                GridBagConstraints			gbc     = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		// REMAINDER ends the row after each component, so the heading and every request label get
		// a full-width row of their own.
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 1.0;
		gbc.weighty	= 1.0;
                panel.setLayout(gbl);

                /* ホストタイトルバーラベル部 ************************************/
                gbc.insets = new Insets(2,4,1,4);
                gbc.fill   = GridBagConstraints.HORIZONTAL;
                gbl.setConstraints(label,gbc);
                panel.add(label);

                /*リクエストラベル部 *******************************************/
                gbc.insets = new Insets(1,12,1,4);
                gbc.fill   = GridBagConstraints.HORIZONTAL;
                for(int i = 0;i < request_titles.length;++i){
                        gbl.setConstraints(request_titles[i],gbc);
                        panel.add(request_titles[i]);
                }

                /*背景色設定 *****************************************************/
                panel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
                return panel;
        }

	/**
	 * Returns a 1x1 GridLayout panel, so the framed panel fills the whole cell. The frame title
	 * comes from the label key "CTL" plus the index, for example "CTL1" for controller 1.
	 */
	public	JPanel	createTablePanel(int ctlno){
		JPanel			body    = new JPanel();
		JPanel			tables	= new JPanel();
		JPanel			panel   = new JPanel();
		GridBagLayout		gbl     = new GridBagLayout();
		body.setLayout(new GridLayout(1,1));
		tables.setLayout(new GridLayout(1,1));
		panel.setLayout(gbl);
		CScrollPane	scroll = new CScrollPane(ctltable[ctlno]);
		scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// A zero preferred size makes the GridBag weights size the scroll pane instead of the
		// table's own width, so scroll bars appear when space runs out.
		scroll.setPreferredSize(new Dimension(0,0));
		new MakeTablePanel();
		String			lab;
		lab = "CTL" + ctlno;
		tables.add(scroll);

		tables.setBackground(Color.white);
		JPanel titlepanel = createTitleLabelPanel();

		GridBagConstraints		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill   = GridBagConstraints.HORIZONTAL;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 1.0;
		// With weighty 0 the title panel keeps its natural height, and the table row, given
		// weighty 1.0 below, takes all the extra vertical space.
		gbc.weighty	= 0;
		gbc.insets = new Insets(0,0,0,0);
		gbl.setConstraints(titlepanel,gbc);
		panel.add(titlepanel);

		gbc.insets = new Insets(4,2,2,2);
		gbc.fill   = GridBagConstraints.BOTH;
		gbc.weightx = 1.0;
		gbc.weighty	= 1.0;
		gbl.setConstraints(tables,gbc);
		panel.add(tables);
		panel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		JPanel panel2 = MakeTablePanel.makeVerticalPanel(DiskArrayUtility.getLabelStr(lab), panel);
		body.add(panel2);
		panel2.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		return body;
	}

	/**
	 * Must run after setModel, because a new model makes JTable rebuild its columns and drop any
	 * earlier widths. Column 0 is fixed at 40 pixels and every other column at 100. The width sums
	 * these plus one column margin per column: with eight columns and a margin of 1 that is 40 +
	 * 700 + 8 = 748.
	 */
	public	void	createTable(int ctlno){
		ctltable[ctlno].setShowHorizontalLines(false);
		ctltable[ctlno].setShowVerticalLines(false);
		ctltable[ctlno].setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		ctltable[ctlno].setRowSelectionAllowed(true);
		ctltable[ctlno].setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		TableColumnModel columns = ctltable[ctlno].getColumnModel();
		// One renderer instance is shared by every column, so setting RIGHT alignment after the
		// loop still applies to all of them.
		DefaultTableCellRenderer r3 = new DefaultTableCellRenderer();
		TableColumn c = columns.getColumn(0);
		c.setPreferredWidth(40);
		c.setMinWidth(40);
		c.setMaxWidth(40);
		ctltable[ctlno].setRowHeight(20);
		Dimension d = new Dimension(0,0);
		d.width = 40;
		c.setCellRenderer(r3);
		for(int i=1;i<columns.getColumnCount();i++){
			c = columns.getColumn(i);
			c.setPreferredWidth(100);
			c.setMinWidth(100);
			c.setMaxWidth(100);
			ctltable[ctlno].setRowHeight(20);
			d.width += 100;
			c.setCellRenderer(r3);
		}
		r3.setHorizontalAlignment(SwingConstants.RIGHT);
		Dimension   min = ctltable[ctlno].getPreferredSize();
		TableColumnModel cols = ctltable[ctlno].getTableHeader().getColumnModel();
		d.width += cols.getColumnMargin() * cols.getColumnCount();
		d.height += (ctltable[ctlno].getRowHeight() + ctltable[ctlno].getRowMargin()) * ctltable[ctlno].getRowCount();
		min.width = d.width;
		min.height = d.height;
		// Only the width comes from the sum above. The height is the table's minimum height.
		ctltable[ctlno].setPreferredSize(new Dimension(min.width,ctltable[ctlno].getMinimumSize().height));

		// The header is pinned to the same width as the table and a height of 20. Reordering and
		// resizing are switched off below so that the columns stay aligned with the fixed label
		// rows.
		Dimension d1 = new Dimension(min.width,20);
		ctltable[ctlno].getTableHeader().setPreferredSize(d1);
		ctltable[ctlno].getTableHeader().setMaximumSize(d1);
		ctltable[ctlno].getTableHeader().setMinimumSize(d1);
		ctltable[ctlno].getTableHeader().setReorderingAllowed(false);
		ctltable[ctlno].getTableHeader().setResizingAllowed(false);

	}
	/**
	 * Copies exactly col_count cells from each row, so every row in data must have at least that
	 * many entries. The grids built by reset have exactly that many.
	 */
	public DefaultTableModel createModel(String[][] data){
		int col_count = 0;
		if(dfu.getDFType() <= DFUnit.DF500){
			col_count = 8;
		}else{
			col_count = 7;
		}
		DefaultTableModel model = new DefaultTableModel(data.length, col_count){
			// Every cell is read-only, so the table only shows values.
			public boolean isCellEditable(int ROW, int COLUMN){ return false; }
		};
		String[] c = new String[col_count];
		for(int i = 0;i<col_count;i++){
			c[i] = null;
		}
		// The identifiers are all null, so DefaultTableModel falls back to its default letter
		// names A, B, C and so on.
		model.setColumnIdentifiers(c);
		for(int i = 0;i<data.length;i++){
			for(int j = 0;j<col_count;j++){
				model.setValueAt(data[i][j],i,j);
			}
		}

		return model;
	}

	/**
	 * Builds one row per LU, from 0 to getMaxLU() - 1. Column 0 is the LU number and the following
	 * columns are counters formatted by toLongNumberString. United data is used only when
	 * uniteMode is set and the statistics option is open. Otherwise the per-controller data is
	 * used.
	 */
	public void reset(int ctl){
		ctltable[ctl].removeAll();
		ctltable[ctl].setPreferredSize(ctltable[ctl].getMinimumSize());
		StatisticalCommandStatus comstat;
		if(uniteMode && statis.isOptionOpen()){
			comstat = statis.getCommandExecutionConditionUnite(ctl);
		}else{
			comstat = statis.getCommandExecutionCondition(ctl);
		}
		int max_lu = dfu.getMaxLU();
		String[][]  table;
                if(dfu.getDFType() <= DFUnit.DF500){
			table = new String[max_lu][8];
                } else{
			table = new String[max_lu][7];
                }
		for(int i=0; i < max_lu; i++) {
			int read    = comstat.getReadCacheCount(i);
			int write   = comstat.getWriteCacheCount(i);
			int seqread = comstat.getSequentialReadCount(i);
			int seqwrit = comstat.getSequentialWriteCount(i);
			int prefetc = comstat.getPrefetchCount(i);
			int writet  = comstat.getWriteThroughCount(i);
			int reass   = comstat.getReassignedBlockCount(i);
                        // On a single-controller unit, the controller 1 table keeps its full shape
                        // but every cell is an empty string.
                        if(dfu.isSingle() && ctl == 1){
                                for(int j = 0;j < table[i].length;++j){
                                        table[i][j] = "";
                                }
                        }else{
                                table[i][0] = Integer.toString(  i       );
                                table[i][1] = StringTools.toLongNumberString( read    );
                                table[i][2] = StringTools.toLongNumberString( write   );
                                table[i][3] = StringTools.toLongNumberString( seqread );
                                table[i][4] = StringTools.toLongNumberString( seqwrit );
                                table[i][5] = StringTools.toLongNumberString( prefetc );
                                table[i][6] = StringTools.toLongNumberString( writet  );
                                // The reassigned-block column exists only in the eight-column
                                // layout for DF500 or below, so the count is read but not shown on
                                // other types.
                                if(dfu.getDFType() <= DFUnit.DF500){
                                        table[i][7] = StringTools.toLongNumberString( reass  );
                                }
                        }
		}
		// The new model replaces the columns, so createTable has to follow it to restore the
		// widths and header size.
		ctltable[ctl].setModel(createModel(table));
		createTable(ctl);
	}

	public void reset(){
		reset(0);
		reset(1);
	}
	
	public String getTitle() {
		if(uniteMode) return "Execution";
		return "Execution(internal)";
	}
	/**
	 * In uniteMode the panel is always supported. Otherwise it is supported only while the
	 * statistics option is open.
	 */
	public boolean isSupport(ConmanMode mode) {
		if(uniteMode) return true;
		return statis.isOptionOpen();
	}


}
