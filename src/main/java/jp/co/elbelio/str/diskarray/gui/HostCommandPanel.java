/*
 * Shows per-LU read and write host command counts for controllers 0 and 1 in two side-by-side
 * read-only tables. layoutInit builds the tables and must run before reset. reset replaces each
 * table's model with a fresh one of getMaxLU() rows and fills it from the inherited statistics
 * object. In unite mode the united counts are used when the option is open; otherwise the plain
 * per-controller counts are used.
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
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.StatisticalHostCommand;
import jp.co.elbelio.str.diskarray.StringTools;

public class HostCommandPanel extends StatisticalPanel {
	/**
	 * Holds one table per controller, index 0 and 1, created through layoutInit and
	 * createTablePanel.
	 */
	private JTable[] ctltable;
	private boolean uniteMode;

	/**
	 * @param uniteMode
	 *            Indicates whether this panel shows united LU statistics
	 */
	public HostCommandPanel(boolean uniteMode) {
		this.uniteMode = uniteMode;
	}

	public void layoutInit() {
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints cst = new GridBagConstraints();
		cst.anchor = GridBagConstraints.NORTHWEST;
		cst.weightx = 1.0D;
		cst.weighty = 1.0D;

		setLayout(layout);

		ctltable = new CTable[2];
		JPanel ctltablePanel0 = createTablePanel(0);
		// The inner insets are 3 on each side, so the two tables sit 6 pixels apart inside
		// 10-pixel outer margins. Equal weights share the spare space evenly between them.
		cst.insets = new Insets(10, 10, 10, 3);
		layout.setConstraints(ctltablePanel0, cst);
		this.add(ctltablePanel0);

		JPanel ctltablePanel1 = createTablePanel(1);
		cst.insets = new Insets(10, 3, 10, 10);
		layout.setConstraints(ctltablePanel1, cst);
		this.add(ctltablePanel1);
	}

	public JPanel createTablePanel(int ictlNo) {
		final JPanel rootPanel = new JPanel();
		final JPanel ctlPanel = new JPanel();
		final CScrollPane ctlScroll;
		JPanel panel = new JPanel();
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.weighty = 1.0D;

		rootPanel.setLayout(new GridLayout(1, 1));
		ctlPanel.setLayout(new GridLayout(1, 1));
		panel.setLayout(layout);

		// The table must be stored in the array before createTable runs, because createTable reads
		// it from there.
		ctltable[ictlNo] = new CTable(createModel(ictlNo));
		ctlScroll = new CScrollPane(ctltable[ictlNo]);
		ctlScroll
				.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		ctlScroll.setMinimumSize(new Dimension(400, 300));
		createTable(ictlNo);

		MakeTablePanel mkpt = new MakeTablePanel();
		String CTLlabel = "CTL" + ictlNo;
		ctlPanel.add(ctlScroll);
		ctlPanel.setBackground(Color.white);
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		layout.setConstraints(ctlPanel, gridBagConstraints);
		panel.add(ctlPanel);
		panel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

		// Wraps the scrolled table in a panel titled with the localized label for CTL0 or CTL1.
		JPanel mpanel = MakeTablePanel.makeVerticalPanel(DiskArrayUtility
				.getLabelStr(CTLlabel), panel);
		rootPanel.add(mpanel);
		mpanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		return rootPanel;
	}

	public void createTable(int ctl) {

		ctltable[ctl].setShowHorizontalLines(false);
		ctltable[ctl].setShowVerticalLines(false);
		ctltable[ctl].setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		ctltable[ctl].setRowSelectionAllowed(true);
		TableColumnModel colmdl = ctltable[ctl].getColumnModel();

		DefaultTableCellRenderer dtcr = new DefaultTableCellRenderer();
		// Sets fixed widths for the LU, READ and WRITE columns. Minimum, maximum and preferred
		// widths are equal and header resizing is off, so the columns can't change width.
		int[] WIDTH = { 50, 135, 135 };

		for (int i = 0; i < WIDTH.length; i++) {
			TableColumn col = colmdl.getColumn(i);
			int width = WIDTH[i];
			col.setPreferredWidth(width);
			col.setMinWidth(width);
			col.setMaxWidth(width);
			col.setCellRenderer(dtcr);
		}
		// One renderer is shared by all three columns, so the right alignment set after the loop
		// still applies to each of them.
		dtcr.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
		ctltable[ctl].setRowHeight(20);
		ctltable[ctl].getTableHeader().setReorderingAllowed(false);
		ctltable[ctl].getTableHeader().setResizingAllowed(false);
	}

	public DefaultTableModel createModel(int ctl) {
		// The row count equals getMaxLU(); for example, 128 LUs give 128 rows by 3 columns. Every
		// cell is non-editable.
		DefaultTableModel dtm = new DefaultTableModel(dfu.getMaxLU(),
				3) {
			public boolean isCellEditable(int row, int columns) {
				return false;
			}
		};

		String[] CTLtableModelLabel = { DiskArrayUtility.getLabelStr("LU"),
				DiskArrayUtility.getLabelStr("READ"),
				DiskArrayUtility.getLabelStr("WRITE") };
		dtm.setColumnIdentifiers(CTLtableModelLabel);
		return dtm;
	}

	public void reset() {
		// Without statistics the tables keep their current contents.
		if (statis == null) {
			return;
		}

		for (int ctl = 0; ctl < 2; ctl++) {
			DefaultTableModel modelCTL = createModel(ctl);
			ctltable[ctl].setModel(modelCTL);
			// Column settings are reapplied because setting a new model can leave the table with
			// new default columns.
			createTable(ctl);
			TableModel resetTable = ctltable[ctl].getModel();
			StatisticalHostCommand hostCommand;

			// United counts are used only when unite mode is on and the option is open. In unite
			// mode with the option closed, the per-controller counts are shown.
			if (uniteMode && statis.isOptionOpen()) {
				hostCommand = statis.getNumberOfHostCommandsUnite(ctl);
			} else {
				hostCommand =  statis.getNumberOfHostCommands(ctl);
			}

			for (int lun = 0; lun < dfu.getMaxLU(); lun++) {
				//
				// Don't show LU on CTL1 if Single Controller
				//
				if (dfu.isSingle() && ctl == 1) {
					resetTable.setValueAt("", lun, 0);
					resetTable.setValueAt("", lun, 1);
					resetTable.setValueAt("", lun, 2);
					continue;
				}

				// Counts are formatted by StringTools; for example, row 5 shows LU 5 with its read
				// and write counts from the chosen StatisticalHostCommand.
				resetTable.setValueAt(StringTools
						.toLongNumberString(lun), lun, 0);
				resetTable
						.setValueAt(StringTools.toLongNumberString(hostCommand
								.getReadCount(lun)), lun, 1);
				resetTable.setValueAt(StringTools
						.toLongNumberString(hostCommand.getWriteCount(lun)),
						lun, 2);
			}
		}
	}

	public String getTitle() {
		if (uniteMode) {
			return "Host Commands";
		} else {
			return "Host Commands(internal)";
		}
	}

	/**
	 * The united panel is always offered, while the internal one is offered only when the option
	 * is open, whatever the mode.
	 */
	public boolean isSupport(ConmanMode mode) {
		if (uniteMode) {
			return true;
		} else {
			return statis.isOptionOpen();
		}
	}
}
