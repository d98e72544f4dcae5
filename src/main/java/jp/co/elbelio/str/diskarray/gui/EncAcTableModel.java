/*
 * Table model with one row per drive unit and three columns: a unit number and two part buttons.
 * type selects the button class (0 PSButton, 1 EncButton, 2 FanButton2) and the matching row of
 * titles.
 */
package jp.co.elbelio.str.diskarray.gui;

import javax.swing.table.DefaultTableModel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.StringTools;

/**
 * EncAcTableのテーブルモデルです．
 */
class EncAcTableModel extends DefaultTableModel {
    private Object[][] data;
    private int type;
    private final static String[][] titles =
    {{" ", "AC 0", "AC 1"}, {" ", "ENC 0", "ENC 1"}, {" ", "Fan 0", "Fan 1"}};

    public EncAcTableModel(DFUnit dfu, int type) {
        this.type = type;
        dfu.getUnitCondition();
        int maxDrive = dfu.getMaxDriveUnit();
        // Rows run in reverse, so row i shows unit maxDrive-1-i with parts 2u and 2u+1. With 4
        // units, row 0 is unit 3 with parts 6 and 7, and the last row is unit 0 with parts 0 and
        // 1. type must be 0 to 2.
        data = new Object[maxDrive][3];
        for (int i=0; i<data.length; i++) {
            data[i][0] = StringTools.toNumberString((maxDrive-1-i),2);
            int backNum = (maxDrive-1-i)*2;
            if (type == 0) {
                data[i][1] = new PSButton(dfu,backNum);
                data[i][2] = new PSButton(dfu,backNum+1);
            } else if (type == 1) {
                data[i][1] = new EncButton(dfu,backNum);
                data[i][2] = new EncButton(dfu,backNum+1);
            } else if (type == 2) {
                data[i][1] = new FanButton2(dfu,backNum);
                data[i][2] = new FanButton2(dfu,backNum+1);
            }
        }
    }

    public int getRowCount() {
        // data is still null while the superclass constructor runs, so zero rows are reported
        // then.
        return (data == null) ? 0 : data.length;
    }

    public int getColumnCount() {
        return 3;
    }

    /**
     * Every column reports JLabel, cached in labelClass after the first lookup.
     */
    public Class getColumnClass(int column) {
        return (labelClass == null)
            ? (labelClass = classForName("javax.swing.JLabel"))
            : labelClass;
    }

    public boolean isCellEditable(int row, int col) {
        return false;
    }

    public Object getValueAt(int row, int col) {
        return data[row][col];
    }

    public String getColumnName(int column) {
        return titles[type][column];
    }
    
    static Class labelClass;
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
