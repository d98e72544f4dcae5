/*
 * Shows a read-only table of a unit's logical units, with one row for each LU that is visible and
 * not a child. The columns are number, capacity, readable capacity, RAID group, level, default and
 * current controller, and status. When dfu.isSupportUnitType is true, a unit-type column comes
 * before status, giving nine columns instead of eight. reset rebuilds the rows from dfu on every
 * call, reuses the model after the first call, and fixes every column to a set width.
 * getSelectedLUs maps the selected rows back to LogicalUnit objects through the number in the
 * first column.
 */
package jp.co.elbelio.str.diskarray.gui;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.LogicalUnit;
import jp.co.elbelio.str.diskarray.RaidGroup;
import jp.co.elbelio.str.diskarray.StringTools;

class LUTable extends CTable {

    /**
     * Holds every LU returned by dfu, hidden and child ones included, so its indexes do not line
     * up with table rows; getSelectedLUs therefore matches by LU number.
     */
    private LogicalUnit[] lus;

    private TableModel tmodel;

    private DFUnit dfu;

    public LUTable(DFUnit dfu2) {
        super();
        this.dfu = dfu2;

        reset();
    }

    public LogicalUnit[] getSelectedLUs() {
        int[] rows = this.getSelectedRows();
        LogicalUnit[] selectedLUs = new LogicalUnit[rows.length];
        int no = 0;

        for (int i = 0; i < rows.length; i++) {
            // The first cell is parsed as the LU number and compared with each entry; a row whose
            // number matches no LU leaves null in that slot of the result.
            no = Integer.parseInt((String) this.getValueAt(rows[i], 0));
            for (int j = 0; j < lus.length; j++) {
                if (no == lus[j].getNo()) {
                    selectedLUs[i] = lus[j];
                }
            }
        }
        return selectedLUs;
    }

    public void reset() {
        RaidGroup raidGP;

        String columnNames_LU80[] = { "NUM", "CAPA", "AUTOCAPA", "RGNO", "LEV", "DCTL", "CCTL", "STAT" };

        String columnNames_LU90[] = { "NUM", "CAPA", "AUTOCAPA", "RGNO", "LEV", "DCTL", "CCTL", "TYPE", "STAT" };

        String columnNames[] = {};

        if (dfu.isSupportUnitType()) {
            columnNames = columnNames_LU90;
        } else {
            columnNames = columnNames_LU80;
        }

        // Each short name is replaced in place by its label looked up under "LULIST_" plus the
        // name, for example "LULIST_CAPA", and the header and getColumn lookups below use these
        // labels.
        for (int i = 0; i < columnNames.length; i++) {
            columnNames[i] = DiskArrayUtility.getLabelStr("LULIST_" + columnNames[i]);
        }

        lus = dfu.getLogicalUnits();
        String level;
        int addedNum = 0;

        // The first pass counts rows so that data is sized exactly; it must apply the same filter
        // as the fill loop below, or rows would be left null or overrun.
        for (int i = 0; i < lus.length; i++) {
            if (lus[i].isVisibleLU() && (!lus[i].isChild()))
                addedNum++;
        }
        String[][] data = new String[addedNum][columnNames.length];

        int dataRow = 0;

        for (int i = 0; i < lus.length; i++) {
            if ((!lus[i].isChild()) && lus[i].isVisibleLU()) {
                LogicalUnit lu = lus[i];
                raidGP = dfu.getRaidGroup(lu.getRGNo());
                level = "--";
                if (raidGP != null) {
                    level = raidGP.levelToString();
                }

                data[dataRow][0] = StringTools.toNumberString(lu.getNo(), 4);
                data[dataRow][1] = lu.getIntegratedCapacity() + "";
                data[dataRow][2] = dfu.getUtility().blockToFloatedAutoUnitString(lu.getIntegratedCapacity()) + "";
                data[dataRow][3] = StringTools.toNumberString(lu.getRGNo(), 2) + "";
                data[dataRow][4] = level + "";
                data[dataRow][5] = lu.getDefaultCtl() + "";
                data[dataRow][6] = lu.getCurrentCtl() + "";
                // With the unit-type column present, status moves from index 7 to 8.
                if (dfu.isSupportUnitType()) {
                    data[dataRow][7] = lu.getUnitTypeString() + "";
                    data[dataRow][8] = lu.statusToString() + "";
                } else {
                    data[dataRow][7] = lu.statusToString() + "";
                }
                dataRow++;
            }
        }

        // The model is created once; later calls resize it with setRowCount and overwrite each
        // cell, so the existing header and columns are kept.
        if (tmodel == null) {
            tmodel = new DefaultTableModel(data, columnNames) {

                public boolean isCellEditable(int row, int col) {
                    return false;
                }
            };

            setModel(tmodel);
        } else {
            ((DefaultTableModel) tmodel).setRowCount(data.length);
            for (int j = 0; j < data.length; j++) {
                for (int k = 0; k < data[j].length; k++) {
                    ((DefaultTableModel) tmodel).setValueAt(data[j][k], j, k);
                }
            }
        }

        setRowSelectionAllowed(true);
        setColumnSelectionAllowed(false);

        getTableHeader().setResizingAllowed(false);
        getTableHeader().setReorderingAllowed(false);

        getTableHeader().setFont(ConmanCommon.getDefaultFont2(-1, -2));

        // Widths line up index by index with the two column-name arrays, and the trailing status
        // column is the widest.
        int size_LU80[] = { 50, 113, 76, 109, 97, 70, 70, 480 };

        int size_LU90[] = { 50, 113, 76, 109, 97, 60, 60, 60, 480 };

        int size[] = {};

        if (dfu.isSupportUnitType()) {
            size = size_LU90;
        } else {
            size = size_LU80;
        }

        TableColumnModel columnModel = this.getColumnModel();

        int ncol = columnModel.getColumnCount();
        for (int i = 0; i < ncol; i++) {
            TableColumn column = columnModel.getColumn(i);
            // Setting the minimum and maximum to the same value pins each column at its width.
            column.setMinWidth(size[i]);
            column.setMaxWidth(size[i]);
        }
        this.sizeColumnsToFit(JTable.AUTO_RESIZE_OFF);

        this.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // One shared renderer right-aligns the numeric columns 0 to 3, 5 and 6; setting its
        // alignment after it is attached still applies because all those columns use the same
        // instance.
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        this.getColumn(columnNames[0]).setCellRenderer(renderer);
        this.getColumn(columnNames[1]).setCellRenderer(renderer);
        this.getColumn(columnNames[2]).setCellRenderer(renderer);
        this.getColumn(columnNames[3]).setCellRenderer(renderer);
        this.getColumn(columnNames[5]).setCellRenderer(renderer);
        this.getColumn(columnNames[6]).setCellRenderer(renderer);
        renderer.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
    }

}
