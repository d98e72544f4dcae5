/*
 * Lists the WWN entries registered to one host group, given by controller, port and host group
 * numbers. reset stores those three numbers in fields and then calls getWwnItems, which reads the
 * fields, so the numbers must be set before the rows are built. The data is read through the chain
 * controller, then port, then host group, in the unit's WWN host group information. Each entry
 * gives one row: name, node name and port name.
 */
package jp.co.elbelio.str.diskarray.gui;

import javax.swing.table.DefaultTableModel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.HGWWNObject;

public class ArrayUnitListWWNPanel extends ArrayUnitListPanel {
    
    private int ctl_no;
    
    private int port_no;
    
    private int hg_no;
    
    /**
     * アレイ WWN一覧表示パネルを構築します.
     * 
     * @param dfu DFUnit
     */
    public ArrayUnitListWWNPanel(DFUnit dfu) {
        super(dfu);
    }
    
    /**
     * 自分自身の内容を構築します.
     * @see jp.co.elbelio.str.diskarray.gui.ArrayUnitListPanel#layoutInit()
     */
    protected void layoutInit(){
        Object[] columns = {
            DiskArrayUtility.getLabelStr("HGWWN_WWN_NAME"),
            DiskArrayUtility.getLabelStr("HGWWN_WWN_NODENAME"),
            DiskArrayUtility.getLabelStr("HGWWN_WWN_PORTNAME"),
            "",
        };
        DefaultTableModel model = new DefaultTableModel( columns, 0 );
        listTable.setModel( model );
        
        resetListColumnSize(
            new TableColumnSizeRenderer() {
            public int getSize(int col) {
                // The widths are indexed by column, and the unnamed fourth column gets -1. All
                // columns can be resized.
                return new int[]{ 200, 180, 180, -1 }[col];
            }
            public boolean isResizable(int col) {
                return true;
            }});
    }
    
    /**
     * 内容をリセットし初期化する.
     * 
     * @param ctl_no コントローラ番号
     * @param port_no ポート番号
     * @param hg_no ホストグループ番号
     */
    public void reset(
        int ctl_no, int port_no, int hg_no
        ) {
        // The scroll position is reset first, so a new host group's list does not open at the old
        // offset.
        initializeScrollBarPosition();
        this.ctl_no = ctl_no;
        this.port_no = port_no;
        this.hg_no = hg_no;
        setDataObjects(getWwnItems());
    }
    
    /**
     * テーブルデータを構築して返します.
     * 
     * @return WWN情報テーブル
     */
    public Object[][] getWwnItems() {
        DiskArrayUtility.putAppLog("List WWN Information: "
                + "ctl=" + ctl_no
                + ", port=" + port_no
                + ", hg=" + hg_no);
        // Each index picks one level, first the controller, then the port on it, then the host
        // group on that port.
        HGWWNObject[] hgwwns = dfu.getAllInfo().getWWNHGInformation()
            .getCtl(ctl_no).getPort(port_no).getHGWWNs(hg_no);
        // Only the three named columns are filled. The blank fourth column has no values.
        String[][] ret = new String[hgwwns.length][3];
        for(int i = 0; i < hgwwns.length; i++) {
            ret[i][0] = hgwwns[i].getName();
            ret[i][1] = hgwwns[i].getNodename();
            ret[i][2] = hgwwns[i].getPortname();
        }
        return ret;
    }
    
    /**
     * 選択中のオブジェクトを返します.
     * 
     * @return DFViewObjクラスのインスタンス
     * @see jp.co.elbelio.str.diskarray.gui.
     *  ArrayUnitListPanel#getSelectedObject()
     */
    public DFViewObj getSelectedObject(){
        // Returns null whatever row is selected, so callers get no selected object from this list.
        return null;
    }
}
