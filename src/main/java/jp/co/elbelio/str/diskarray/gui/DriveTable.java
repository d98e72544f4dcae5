/*
 * Builds and refreshes a read-only table with one row per disk drive of the DFUnit. Each row shows
 * the row, port, mount flag, attribute text, status text, a status icon and the icon's base name.
 * reset turns each drive's attribute and status codes into text through the two string helpers,
 * and into an image name and an icon through the shared driveNames lookup. It then creates the
 * model on the first call or writes into the existing one on later calls. Selection settings and
 * column widths are applied again on every reset.
 */
package jp.co.elbelio.str.diskarray.gui;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.DiskDrive;

/**
 * ドライブテーブルです．
 * ドライブのステータスによってアイコンが変化します．
 */
class DriveTable extends CTable {
    private DFUnit dfu;
    /**
     * Created on the first reset and kept afterwards, so later resets update cells instead of
     * replacing the model.
     */
    private TableModel tmodel;

    public DriveTable(DFUnit dfu) {
        super();

        this.dfu = dfu;
        reset();
    }

    public void reset() {
        DiskDrive[] diskDrive = dfu.getDiskDrive();
        // Six text values per drive; the icon is held apart and goes into column 5 when the rows
        // are assembled, which moves the image name to column 6.
        String[][] ss = new String[diskDrive.length][6];
        Icon[] icons = new Icon[diskDrive.length];
        for (int i=0; i<diskDrive.length; i++) {
            ss[i][0] = ""+Integer.toString(diskDrive[i].getRow());
            ss[i][1] = ""+Integer.toString(diskDrive[i].getPort());
            ss[i][2] = ""+diskDrive[i].mounted();
            ss[i][3] = "" + getAttrString(diskDrive[i].getAttr());
            ss[i][4] = "" + getStatusString(diskDrive[i].getStatus());
            ss[i][5] = "" + getImageName(diskDrive[i].getAttr(),diskDrive[i].getStatus());
            icons[i] = getStatusIcon(diskDrive[i].getAttr(),diskDrive[i].getStatus());
        }
        
        Object[][] os = new Object[diskDrive.length][7];
        for (int i=0; i<diskDrive.length; i++) {
            os[i][0] = ss[i][0];
            os[i][1] = ss[i][1];
            os[i][2] = ss[i][2];
            os[i][3] = ss[i][3];
            os[i][4] = ss[i][4];
            os[i][5] = icons[i];
            os[i][6] = ss[i][5];
        }
        
        // Label keys are resolved through DiskArrayUtility.getLabelStr. The status text column and
        // the icon column use the same key, so both headers show the same label.
        String[] ss1 = {"ROW_NO", "PORT", "MOUNT", "PROPERTY_DR_TYPE", "PROPERTY_DR_STAT", "PROPERTY_DR_STAT", "NAME"};
        String[] ss2 = new String[ss1.length];
        for (int i=0; i<ss1.length; i++) {
            ss2[i] = DiskArrayUtility.getLabelStr(ss1[i]);
        }
        
        if (tmodel == null) {
            // Cells are never editable. Each column's class is taken from its row 0 value, so the
            // icon column is typed by its Icon object and the other columns as String.
            tmodel = new DefaultTableModel(os, ss2) {
                public boolean isCellEditable(int row, int column) {
                    return false;
                }
                
                public Class getColumnClass(int column) {
                    return getValueAt(0,column).getClass();
                }
            };
            this.setModel(tmodel);
        } else {
            // For an existing model, the values are written cell by cell for each current drive,
            // which leaves the column model and its widths in place.
            for (int i=0; i<ss.length; i++) {
                for (int j=0; j<os[i].length;j++) {
                    ((DefaultTableModel)tmodel).setValueAt(os[i][j],i,j);
                }
            }
        }
        
        this.setRowSelectionAllowed(true);
        this.setColumnSelectionAllowed(false);
        this.getTableHeader().setResizingAllowed(false);
        this.getTableHeader().setReorderingAllowed(false);
        this.setRowHeight(20);
        // Columns 0 to 2 are fixed at 60 pixels, column 3 at 120 and column 4 at 130, each set by
        // equal preferred, minimum and maximum widths; columns 5 and 6 share the remaining width.
        int c1 = 60;
        TableColumnModel tcm = this.getColumnModel();
        TableColumn tc = tcm.getColumn(0);
        tc.setPreferredWidth(c1);
        tc.setMinWidth(c1);
        tc.setMaxWidth(c1);
        tc = tcm.getColumn(1);
        tc.setPreferredWidth(c1);
        tc.setMinWidth(c1);
        tc.setMaxWidth(c1);
        tc = tcm.getColumn(2);
        tc.setPreferredWidth(c1);
        tc.setMinWidth(c1);
        tc.setMaxWidth(c1);
        c1 = 120;
        tc = tcm.getColumn(3);
        tc.setPreferredWidth(c1);
        tc.setMinWidth(c1);
        tc.setMaxWidth(c1);
        c1 = 130;
        tc = tcm.getColumn(4);
        tc.setPreferredWidth(c1);
        tc.setMinWidth(c1);
        tc.setMaxWidth(c1);
        sizeColumnsToFit(JTable.AUTO_RESIZE_ALL_COLUMNS);
        this.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);        
    }

    /**
     * Attribute codes 1, 2 and 0 have names; any other code gives an empty string.
     */
    private String getAttrString(int status) {
        String result = "";
        if (status == 1) {
            result = "DATA_DISK";
        }
        else if (status == 2) {
            result = "SPARE_DISK";
        }
        else if (status == 0) {
            result = "UNDEF_DISK";
        }
        return result;
    }
    
    /**
     * Only the even codes 0 to 16 have names; odd or other codes give an empty string.
     */
    private String getStatusString(int status) {
        String result = "";
        if (status == 0) {
            result = "OUT_RG_UNDEF";
        }
        else if (status == 2) {
               result = "IN_RG_UNDEF";
        }
        else if (status == 4) {
            result = "OUT_RG_DEF";
        }
        else if (status == 6) {
            result = "NORMAL_DATA";
        }
        else if (status == 8) {
            result = "SUBSTITUTE_SPARE";
        }
        else if (status == 10) {
            result = "RECONSTRUCTION";
        }
        else if (status == 12) {
            result = "STAND_BY";
        }
        else if (status == 14) {
            result = "DETACHED_DEF";
        }
        else if (status == 16) {
            result = "DETACHED_UNDEF";
        }
        return result;
    }
    
    /**
     * The row is the group (0 for attribute 0 or any unknown attribute, 1 for data, 2 for spare)
     * and the column is status/2, so status must be 0 to 17. An empty entry falls back to
     * data_outrgu.
     */
    private String driveNames[][] = {{"outrgu","","outrgd","","","","","detach",""},{"outrgu","inrg","outrgd","normal","","reconst","standby","detach","detachu"},{"","","","","substi","reconst","standby","detach","detachu"}}; 
    private String getImageName(int attr, int status) {
        String result = "";
        int groupNo,statusNo;
        switch(attr) {
        case 1:
            result = result + "data_";
            groupNo = 1;
            break;
        case 2:
            result = result + "spare_";
            groupNo = 2;
            break;
        case 0:
            result = result + "data_";
            groupNo = 0;
            break;
        default:
            result = result + "data_";
            groupNo = 0;
            break;
        }
        // Odd codes share the slot of the even code below. Attribute 2 with status 8 gives group
        // 2, slot 4, "substi", so the result is "spare_substi". Attribute 2 with status 6 hits an
        // empty slot and gives "data_outrgu".
        statusNo = status / 2;
        String tmpName = driveNames[groupNo][statusNo];
        if (tmpName.equals("")) {
            result = "data_outrgu";
        }
        else {
            result = result + tmpName;
        }
        return result;
    }
    
    /**
     * Uses the same lookup as getImageName, adding the hdd/ prefix and a .jpg suffix. For example,
     * attribute 1 with status 12 gives hdd/data_standby.jpg, which is passed to CIcon.getCIcon.
     */
    private Icon getStatusIcon(int attr, int status) {
        String result = "hdd/";
        int groupNo,statusNo;
        switch(attr) {
        case 1:
            result = result + "data_";
            groupNo = 1;
            break;
        case 2:
            result = result + "spare_";
            groupNo = 2;
            break;
        case 0:
            result = result + "data_";
            groupNo = 0;
            break;
        default:
            result = result + "data_";
            groupNo = 0;
            break;
        }
        statusNo = status / 2;
        String tmpName = driveNames[groupNo][statusNo];
        if (tmpName.equals("")) {
            result = "hdd/data_outrgu";
        }
        else {      
            result = result + tmpName;
        }
            
        return CIcon.getCIcon(result+".jpg");
    }
}
