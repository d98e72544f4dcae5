/*
 * Shows a read-only table of logical units and their format status, with an OK button that
 * disposes the dialog. The two constructors differ only in the owner type and pass the same arrays
 * to layoutInit. layoutInit builds one row per logical unit and places the table above the button.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

import jp.co.elbelio.str.diskarray.StringTools;

/**
 * ファーマットステータク表示用のDailog
 */
public class FormatStatusDialog extends CDialog {
    public FormatStatusDialog(Dialog basedialog, int[] lunints,
    		String[] lunstatus) {
    	super(basedialog, true);
    	layoutInit(lunints, lunstatus);
    }

    public FormatStatusDialog(Frame baseframe, int[] lunints,
    		String[] lunstatus) {
    	super(baseframe, true);
    	layoutInit(lunints, lunstatus);
    }

    private void layoutInit(int[] lunints, String[] lunstatus) {
		this.setSize(400, 300);
		this.setTitle("Logical Unit Format");

		String[] columns = new String[]{ "Logical Unit", "Status" };
		// Rows follow lunints, and lunstatus is read at the same index, so it must be at least as
		// long as lunints.
		String[][] records = new String[lunints.length][2];
		for (int i = 0 ; i < records.length ; i++) {
			records[i][0] = "Logical Unit " + StringTools.toNumberString(lunints[i], 4);
			// Example: lunints {3} with lunstatus {null} gives a row of "Logical Unit " plus
			// toNumberString(3, 4), then "No Execute".
			if (lunstatus[i] == null) {
				records[i][1] = "No Execute"; // 未実行
			} else {
				records[i][1] = lunstatus[i];
			}
		}
		CTable ctable = createTable(columns, records);
		JScrollPane table = new CScrollPane(ctable);
		table.setPreferredSize(new Dimension(380, 200));


		JButton okbutton = new CButton("OK");
		okbutton.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent ev) {
		    	cdispose();
		    }
		});

		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		Container contentPane = this.getContentPane();
		contentPane.setLayout(layout);

		// tableの配置
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		constraints.fill = GridBagConstraints.BOTH;
		// REMAINDER ends the row, so the button added next lands on the row below.
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.insets = new Insets(2, 4, 2, 4);
		layout.setConstraints(table, constraints);
		contentPane.add(table);
		// OKボタンの配置
		constraints.fill = GridBagConstraints.NONE;
		// The button keeps the weights set for the table, so the extra height is shared between
		// them. Fill NONE keeps it at its preferred size at the bottom of its cell.
		constraints.anchor = GridBagConstraints.SOUTH;
		layout.setConstraints(okbutton, constraints);
		contentPane.add(okbutton);
    }

    CTable createTable(String[] columns, String[][] records) {
		CTable ctable = new CTable(records, columns){
		    // No cell can be edited; together with the header settings below, columns also can't
		    // be resized or reordered by the user.
		    public boolean isCellEditable(int row, int col) { return false; }
		};
		ctable.getTableHeader().setResizingAllowed(false);
		ctable.getTableHeader().setReorderingAllowed(false);

		// Equal preferred, minimum and maximum widths fix the first column at 130 pixels, and
		// AUTO_RESIZE_LAST_COLUMN gives the status column the rest.
		final int fwidth = 130;
		ctable.getModel();
		TableColumn tc = ctable.getColumnModel().getColumn(0);
		tc.setPreferredWidth(fwidth);
		tc.setMinWidth(fwidth);
		tc.setMaxWidth(fwidth);
		ctable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		ctable.sizeColumnsToFit(JTable.AUTO_RESIZE_LAST_COLUMN);
		ctable.setCellSelectionEnabled(false);

		return ctable;
    }
}
