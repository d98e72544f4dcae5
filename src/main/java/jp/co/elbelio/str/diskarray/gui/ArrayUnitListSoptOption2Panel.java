/*
 * Shows, in a one-column table, the host group option 2 entries that can be enabled for one
 * controller, port and host group. The constructor keeps the controller, port and host group
 * numbers from the option object, and they are used only in the log line. reset asks
 * getEnableOpt2Items for the rows and puts them in a new table model. Those rows are built from
 * the host group's option 2 values and its option 3 value, which is handled as a port option.
 */
package jp.co.elbelio.str.diskarray.gui;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.HGOptionInfo;
import jp.co.elbelio.str.diskarray.HGOptionList;

/**
 * 設定可能なホストグループオプション2一覧 表示パネル.
 * 
 * 
 */
public class ArrayUnitListSoptOption2Panel extends ArrayUnitListPanel {
    
    private int ctl_no;
    
    private int port_no;
    
    private int hg_no;
    
    /**
     * アレイ 設定可能なホストグループオプション2一覧 表示パネルを構築します.
     * 
     * @param dfu DFUnit
     * @param option DFViewObjHGOption
     */
    public ArrayUnitListSoptOption2Panel(DFUnit dfu, DFViewObjHGOption option) {
        super(dfu);
        this.ctl_no = option.getCtlNo();
        this.port_no = option.getPortNo();
        this.hg_no = option.getHGNo();
    }

    /**
     * 内容をリセットします.
     */
    public void reset(HGOptionInfo list) {
        listTable.removeAll();
        Object[] columns = {
            DiskArrayUtility.getLabelStr("HGOPT_COLUMN_OPTION2"),
        };
        // A new model is built on each call, so rows from an earlier reset do not carry over.
        DefaultTableModel model =
            new DefaultTableModel(
                getEnableOpt2Items(list),
                columns);
        listTable.setModel(model);

        // The preferred width is only a starting size, because the table then resizes all columns
        // to fit.
        listTable.getColumnModel().getColumn(0).setPreferredWidth(500);
        listTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        listTable.getTableHeader().setResizingAllowed(false);
        listTable.getTableHeader().setReorderingAllowed(false);
    }
    
    public Object[][] getEnableOpt2Items(HGOptionInfo list) {
        DiskArrayUtility.putAppLog(
            "List Enable Host Group Option2: ctl=" + ctl_no
            + ", port=" + port_no
            + ", hg=" + hg_no);
        // The current option 2 values and the option 3 value both come from the same HGOptionInfo.
        // The option 3 value goes to the port option list.
        int[] hgoption2s = list.getOption2s();
        int port_option = list.getOption3();
        String[][] E1 = HGOptionList.getEnabledConnectOption2List(
            dfu, hgoption2s);
        String[][] E2 = HGOptionList.getEnabledConnectPortOptionList(
            port_option);
        int e1_len = E1.length;
        int e2_len = E2.length;
        // The arraycopy calls below replace each preallocated row with the row arrays from E1 and
        // E2, so those arrays set the row contents.
        String[][] ret = new String[e1_len+e2_len][2];
        System.arraycopy(E1, 0, ret, 0, e1_len);
        // The port option rows follow the option 2 rows. For example, 3 rows in E1 and 2 in E2
        // give 5 rows, and E2 fills indexes 3 to 4.
        System.arraycopy(E2, 0, ret, e1_len, e2_len);
        return ret;
    }

}
