/*
 * Wraps a read-only table in a scroll pane that fills the panel, with header labels and rows
 * supplied by the caller through the two setters.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * テーブルの作成・設定を行います．
 */
public class ENCRevTablePanel extends JPanel {
    private JTable table;
    private JScrollPane scrPane;

    public ENCRevTablePanel() {
        layoutInit();
    }

    private void layoutInit() {
        table = new CTable() {
            public boolean isCellEditable(int r, int c) {
                return false;
            }
        };
        scrPane = new CScrollPane(table);
        this.setLayout(new GridBagLayout());
        this.add(scrPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 
            GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, 
            new Insets(0,0,0,0), 0, 0));
        table.setShowHorizontalLines(true);
        table.setShowVerticalLines(true);
        table.setRowSelectionAllowed(false);
        table.setCellSelectionEnabled(false);
        table.getTableHeader().setReorderingAllowed(false);
    }

    public void setTableHeaderItems(String[] headerLabel) {
        // The cast requires the table's model to still be a DefaultTableModel.
        DefaultTableModel model = (DefaultTableModel)table.getModel();
        model.setColumnIdentifiers(headerLabel);
    }

    /**
     * Call setTableHeaderItems first, because each row is filled up to data[i].length columns and
     * the model holds only as many columns as headers were set. Null clears all rows; otherwise
     * the row count is set to data.length before the cells are copied.
     */
    public void setDataObjects(Object[][] data) {
        table.clearSelection();
        DefaultTableModel model = (DefaultTableModel)table.getModel();
        if (null == data) {
            model.setRowCount(0);
            table.setModel(model);
            return;
        }
        model.setRowCount(data.length);
        for (int i=0; i<data.length; i++) {
            for (int j=0; j<data[i].length; j++) {
                model.setValueAt(data[i][j],i,j);
            }
        }
        table.setModel(model);
    }

}
