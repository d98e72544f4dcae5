/*
 * Shows an editable grid with one row for every LU slot up to dfu.getMaxLU, filling slots the unit
 * does not report with placeholder LUs of status 1. reset merges a list of LUs in ascending number
 * order into that full-length array, stores it in lus and writes ten string columns. getEditLUs
 * does the reverse, parsing each row back into a new LogicalUnit. The status, valid-state and
 * last-LU columns are edited through combo boxes built once in initialize, and a double-click
 * clears the selection. getDefaultLus and the undefineInit methods supply new row content for the
 * dialog's buttons.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComboBox;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.LogicalUnit;
import jp.co.elbelio.str.diskarray.RaidGroup;
import jp.co.elbelio.str.diskarray.StringTools;

class LUTable2 extends CTable {

    private LogicalUnit[] lus;

    private TableModel tmodel;

    private DFUnit dfu;

    /**
     * Index 0 holds true/false for the LAST column, index 1 holds status names for STAT, and index
     * 2 holds valid states for TGS.
     */
    private JComboBox comboBox[];

    public LUTable2(DFUnit dfu) {
        super();
        this.dfu = dfu;

        // Must run before reset, because reset attaches editors that wrap these combo boxes.
        initialize();

        addMouseListener(new MouseListener() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() >= 2) {
                    clearSelection();
                }
            }

            public void mouseEntered(MouseEvent e) {
            }

            public void mouseExited(MouseEvent e) {
            }

            public void mousePressed(MouseEvent e) {
            }

            public void mouseReleased(MouseEvent e) {
            }
        });

        reset();
    }

    private void initialize() {
        comboBox = new CComboBox[3];

        for (int j = 0; j < comboBox.length; j++) {
            comboBox[j] = new CComboBox();
            comboBox[j].setFont(ConmanCommon.getDefaultFont());
        }

        comboBox[0].addItem("true");
        comboBox[0].addItem("false");

        comboBox[1].addItem("Normal");
        comboBox[1].addItem("Undefine");
        comboBox[1].addItem("Unformat");
        comboBox[1].addItem("Regression");
        comboBox[1].addItem("Detached");

        comboBox[2].addItem("Disable");
        comboBox[2].addItem("Single");
        comboBox[2].addItem("Parent");
        comboBox[2].addItem("Child");
    }

    public LogicalUnit[] getSelectedLUs() {
        int[] rows = this.getSelectedRows();
        LogicalUnit[] selectedLUs = new LogicalUnit[rows.length];
        for (int i = 0; i < rows.length; i++) {
            // After reset, lus has exactly one entry per row, so a row index selects its LU
            // directly.
            selectedLUs[i] = lus[rows[i]];
        }
        return selectedLUs;
    }

    public void reset() {
        lus = dfu.getLogicalUnits();
        reset(lus);
    }

    /**
     * idx points at the next unused entry of maxLus. Example: with maxLu 4 and numbers {1,3}, slot
     * 0 gets a placeholder, slot 1 takes LU 1, slot 2 gets a placeholder and slot 3 takes LU 3.
     */
    public void reset(LogicalUnit[] maxLus) {
        RaidGroup raidGP;

        int maxLu = dfu.getMaxLU();
        int idx = 0;
        LogicalUnit[] lu = new LogicalUnit[maxLu];
        for (int j = 0; j < maxLu; j++) {
            // Once maxLus is used up, every remaining slot gets a placeholder LU with status 1.
            if (maxLus.length <= idx) {
                lu[j] = new LogicalUnit(j, 0, 512, 1024L, 0, 0);
                lu[j].setStatus(1);
            } else {
                if (j < maxLus[idx].getNo()) {
                    lu[j] = new LogicalUnit(j, 0, 512, 1024L, 0, 0);
                    lu[j].setStatus(1);
                } else if (j == maxLus[idx].getNo()) {
                    lu[j] = maxLus[idx];
                    idx++;
                }
            }
        }

        lus = lu;

        String level;
        String[][] data = new String[maxLu][10];

        long mbCapa = 0L;
        int count = 0;

        for (int i = 0; i < maxLu; i++) {
            LogicalUnit unit = lu[i];
            raidGP = dfu.getRaidGroup(unit.getRGNo());
            level = "--";
            if (raidGP != null) {
                level = raidGP.levelToString().trim();
            }

            // Capacity is divided by 2048 with truncation, so 5000 becomes 2 and anything below
            // 2048 shows 0. getEditLUs multiplies by 2048 again, so the remainder is lost on a
            // round trip.
            if (unit.getCapacity() <= 0L)
                mbCapa = 0L;
            else if (unit.getCapacity() < 2048L)
                mbCapa = 0L;
            else
                mbCapa = unit.getCapacity() / 2048L;

            // count always equals i here, so row n describes slot n.
            data[count][0] = StringTools.toNumberString(unit.getNo(), 3);
            data[count][1] = unit.getStagingSize() + "";
            data[count][2] = mbCapa + "";
            data[count][3] = StringTools.toNumberString(unit.getRGNo(), 2) + "";
            data[count][4] = level + "";
            data[count][5] = unit.getDefaultCtl() + "";
            data[count][6] = unit.getCurrentCtl() + "";
            data[count][7] = unit.statusToString() + "";
            data[count][8] = validStatusToString(unit.getValidId()) + "";
            data[count][9] = unit.isLastLU() + "";
            count++;
        }

        String[] strs = { "NUM", "STG", "MBCAPA", "RGNO2", "LEV2", "DCTL", "CCTL", "STAT", "TGS", "LAST" };
        String[] titles = new String[strs.length];
        for (int k = 0; k < strs.length; k++) {
            titles[k] = DiskArrayUtility.getLabelStr("LULIST_" + strs[k]);
        }

        if (tmodel == null) {
            tmodel = new DefaultTableModel(data, titles) {
                // Every cell is editable, including number and level, and getEditLUs reads them
                // all back.
                public boolean isCellEditable(int row, int col) {
                    return true;
                }
            };
            setModel(tmodel);
        } else {
            // Later calls overwrite the cells in place without changing the row count, which stays
            // at maxLu.
            for (int n = 0; n < data.length; n++) {
                for (int m = 0; m < data[n].length; m++) {
                    ((DefaultTableModel) tmodel).setValueAt(data[n][m], n, m);
                }
            }
        }

        setRowSelectionAllowed(true);
        setColumnSelectionAllowed(false);

        getTableHeader().setResizingAllowed(false);
        getTableHeader().setReorderingAllowed(false);

        getTableHeader().setFont(ConmanCommon.getDefaultFont2(-1, -2));

        TableColumnModel tc = this.getColumnModel();

        int ncol = tc.getColumnCount();
        for (int i = 0; i < ncol; i++) {
            TableColumn column = tc.getColumn(i);

            String tbname = getColumnName(i);
            // The preferred width is the pixel width of the header text in the table's font.
            int size = getFontMetrics(getFont()).stringWidth(tbname);
            column.setPreferredWidth(size);

            // Columns 7, 8 and 9 use the status, valid-state and true/false combos.
            if (i == 7) {
                column.setCellEditor(new TableEditor(comboBox[1]));
            }

            if (i == 8) {
                column.setCellEditor(new TableEditor(comboBox[2]));
            }

            if (i == 9) {
                column.setCellEditor(new TableEditor(comboBox[0]));
            }
        }
    }

    public LogicalUnit[] getEditLUs() {
        // Columns 0 to 3, 5 and 6 must hold integer text, or Integer.parseInt throws
        // NumberFormatException and the whole read fails.
        LogicalUnit[] units = new LogicalUnit[this.getRowCount()];
        for (int j = 0; j < units.length; j++) {
            int lun = 0;
            int stagingSize = 0;
            long mbCapa = 0L;
            int rgNo = 0;
            int rgLevel = 0;
            int reserved = 0;
            int defaultCtl = 0;
            int currentCtl = 0;
            int status = 0;
            int validId = 0;

            lun = Integer.parseInt((String) this.getValueAt(j, 0));
            stagingSize = Integer.parseInt((String) this.getValueAt(j, 1));
            // The MB value is parsed as an int and widened by multiplying with 2048L, which gives
            // back a block count.
            mbCapa = Integer.parseInt((String) this.getValueAt(j, 2)) * 2048L;
            rgNo = Integer.parseInt((String) this.getValueAt(j, 3));
            rgLevel = getRGLevelforInt((String) this.getValueAt(j, 4));
            defaultCtl = Integer.parseInt((String) this.getValueAt(j, 5));
            currentCtl = Integer.parseInt((String) this.getValueAt(j, 6));
            // statusToIgnore turns unknown status text into Normal before it is converted to a
            // code.
            status = LogicalUnit.statusToInteger(statusToIgnore((String) this.getValueAt(j, 7)));
            validId = validStatusToInt((String) this.getValueAt(j, 8));
            boolean lastlu = chengeStr((String) this.getValueAt(j, 9));
            units[j] = new LogicalUnit(lun, rgNo, stagingSize, mbCapa, defaultCtl, 0);
            units[j].setStatus(status);
            units[j].setCurrentCtl(currentCtl);
            units[j].setRGLevel(rgLevel);
            units[j].setValidId(validId);
            units[j].setLastLU(lastlu);

        }

        return units;
    }

    private int getRGLevelforInt(String rglevel) {
        // Maps level text to a code: empty text gives 0, "RAID1+0" gives 129, and any other
        // unrecognised text, including the "--" placeholder, gives 5.
        int i = 0;
        if (rglevel.length() < 1)
            return i = 0;
        if (rglevel.equals("RAID0"))
            i = 0;
        else if (rglevel.equals("RAID1"))
            i = 1;
        else if (rglevel.equals("RAID1+0"))
            i = 129;
        else if (rglevel.equals("RAID5"))
            i = 5;
        else
            i = 5;
        return i;
    }

    public LogicalUnit[] getDefaultLus() {
        LogicalUnit[] lu = new LogicalUnit[dfu.getMaxLU()];
        for (int i = 0; i < lu.length; i++) {
            // Every slot gets staging size 512 and 2048 blocks, which shows as 1 in MBCAPA, plus
            // status 2. The default controller alternates by i % 2 and the current controller is
            // the opposite, so LU 0 is 0/1 and LU 1 is 1/0.
            lu[i] = new LogicalUnit(i, 0, 512, 2 * 1024L, i % 2, 0);
            lu[i].setStatus(2);
            lu[i].setCurrentCtl(1 - (i % 2));
            lu[i].setRGLevel(0);
            lu[i].setValidId(0);
        }
        return lu;
    }

    private String statusToIgnore(String status) {
        String ignoreStatus = "";
        // Matches without regard to case and returns the exact spelling used in the status combo.
        if (status.equalsIgnoreCase("Normal")) {
            ignoreStatus = "Normal";
        } else if (status.equalsIgnoreCase("Undefine")) {
            ignoreStatus = "Undefine";
        } else if (status.equalsIgnoreCase("Unformat")) {
            ignoreStatus = "Unformat";
        } else if (status.equalsIgnoreCase("Regression")) {
            ignoreStatus = "Regression";
        } else if (status.equalsIgnoreCase("Detached")) {
            ignoreStatus = "Detached";
        } else {
            ignoreStatus = "Normal";
        }
        return ignoreStatus;
    }

    private boolean chengeStr(String str) {
        boolean lastlu = false;
        // Only "true", in any case, gives true; every other value gives false.
        if (str.equalsIgnoreCase("true"))
            lastlu = true;
        else
            lastlu = false;
        return lastlu;
    }

    private String validStatusToString(int idx) {
        String str = "";
        // Codes 0 to 3 match the items of comboBox[2]; any other code gives an empty string, which
        // validStatusToInt reads back as 0.
        switch (idx) {
        case 0:
            str = "Disable";
            break;
        case 1:
            str = "Single";
            break;
        case 2:
            str = "Parent";
            break;
        case 3:
            str = "Child";
            break;
        default:
            break;
        }
        return str;
    }

    private int validStatusToInt(String validstatus) {
        int i = 0;
        // Matches without regard to case; unrecognised text gives 0, the same result as Disable.
        if (validstatus.equalsIgnoreCase("Disable"))
            i = 0;
        else if (validstatus.equalsIgnoreCase("Single"))
            i = 1;
        else if (validstatus.equalsIgnoreCase("parent"))
            i = 2;
        else if (validstatus.equalsIgnoreCase("Child"))
            i = 3;
        return i;
    }

    public void undefineInit() {
        // Builds the indexes 0 up to getMaxLU minus 1, one for every row written by reset.
        int[] selecteds = new int[dfu.getMaxLU()];
        for (int j = 0; j < selecteds.length; j++) {
            selecteds[j] = j;
        }
        undefineInit(selecteds);
    }

    public void undefineInit(int[] selecteds) {
        // Only the status column (7) of the model changes; lus keeps the old objects until
        // getEditLUs rebuilds them from the table.
        for (int j = 0; j < selecteds.length; j++) {
            ((DefaultTableModel) tmodel).setValueAt("Undefine", selecteds[j], 7);
        }
    }

}
