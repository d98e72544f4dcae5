/*
 * Lists the mounted units of the disk array in a table, with an icon column drawn by an
 * IconicTableCellRenderer that calls back into this panel. reset stores the target object and
 * rebuilds listObj and the table rows through getTableItems. The icon callbacks and
 * getSelectedObject then index listObj, so they depend on the array built by the last reset. A
 * double-click is passed on to the listener set by the parent panel.
 */
package jp.co.elbelio.str.diskarray.gui;

import javax.swing.JLabel;
import javax.swing.table.DefaultTableModel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * ユニット一覧表示パネル.
 * 
 * 
 */
public class ArrayUnitListUnitsPanel extends ArrayUnitListPanel
    implements IconicTableCellRendererListener {

    private DFViewObjUnit obj;
    
    /**
     * Holds one view object per table row, in row order. It stays null until the first reset.
     */
    private DFViewObjPhysicals[] listObj;
    
    /**
     * ユニット一覧表示パネルを構築します.
     * 
     * @param dfu DFUnit
     */
    public ArrayUnitListUnitsPanel(DFUnit dfu) {
        super(dfu);
    }
    
    /**
     * 状態アイコン名を返します.
     * 
     * @see jp.co.elbelio.str.diskarray.gui.
     * IconicTableCellRendererListener#getIconName(int, int, boolean, boolean)
     */
    public String getIconName( int row, int column
              , boolean isSelected, boolean hasFocus ) {
        // Before the first reset there are no view objects, so an empty icon name is returned.
        if(null==listObj){
            return "";
        }
        // Only row 0 with a real column gets an icon. The column number is used as the index into
        // listObj, and the name ends in -SEL.jpg when the cell has focus and -NOTSEL.jpg
        // otherwise.
        if(0==row && -1!=column){
            String iconBaseName = listObj[column].getIconBaseName(dfu);
            if(hasFocus){ return iconBaseName+"-SEL.jpg"; }
            else        { return iconBaseName+"-NOTSEL.jpg"; }
        }
        return null;
    }
    
    /**
     * オーバーラップアイコンリストを返します.
     * 
     * @see jp.co.elbelio.str.diskarray.gui.
     * IconicTableCellRendererListener#getOverIconNames(int, int, boolean, boolean)
     */
    public String[] getOverIconNames( int row, int column
            , boolean isSelected, boolean hasFocus ){
        if(0==row && -1!=column){
            return listObj[column].getOverIconNames(dfu);
        }
        return null;
    }    
    
    /**
     * 自分自身の内容を構築します.
     * @see jp.co.elbelio.str.diskarray.gui.ArrayUnitListPanel#layoutInit()
     */
    protected void layoutInit(){
        Object[] columns = {
            DiskArrayUtility.getLabelStr("COMPONENT_TITLE_ICON"),
            DiskArrayUtility.getLabelStr("COMPONENT_TITLE_UNIT"),
            DiskArrayUtility.getLabelStr("COMPONENT_TITLE_STATUS"),
            "",
        };
        DefaultTableModel model = new DefaultTableModel( columns, 0 );
        listTable.setModel( model );
        
        // The renderer calls getIconName and getOverIconNames on this panel for each cell it draws
        // in column 0.
        IconicTableCellRenderer iconRenderer = new IconicTableCellRenderer();
        iconRenderer.setCellRendererListener(this);
        listTable.getColumnModel().getColumn(0)
            .setCellRenderer(iconRenderer);

        iconRenderer.setHorizontalAlignment(JLabel.CENTER);

        resetListColumnSize(
            new TableColumnSizeRenderer() {
            public int getSize(int col) {
                // The widths are indexed by column, with 20 for the icon, 200 for the unit, 340
                // for the status and -1 for the blank last column.
                return new int[]{ 20, 200, 340, -1 }[col];
            }
            public boolean isResizable(int col) {
                // Only the icon column has a fixed width.
                return 0!=col;
            }});
    }
    
    /**
     * 内容をリセットし初期化する.
     * 
     * @param o 操作対象情報
     */
    public void reset(DFViewObjUnit o) {
        // The scroll position is reset before the rows are replaced, so a new list does not open
        // at the old offset.
        initializeScrollBarPosition();
        obj = o;
        setDataObjects(getTableItems());
    }
    
    /**
     * テーブルデータを構築して返します.
     * 
     * @return ユニット情報テーブル
     */
    private Object[][] getTableItems() {
        DiskArrayUtility.putAppLog("List Units: "
                + "");
        int max_unit = dfu.getMaxUnit();
        int mounted = 0;
        // The first pass only counts mounted units, so that listObj can be given its exact size.
        for(int i = 0; i < max_unit; i++) {
            if(dfu.isMountedUnit(i)){
                mounted++;
            }
        }
        listObj = new DFViewObjUnit[mounted];
        int li = 0;
        // The fill goes from the highest unit number down. For example, with max_unit 4 and units
        // 0 and 2 mounted, listObj is [unit 2, unit 0].
        for(int i = max_unit-1; i >= 0; i--) {
            if(dfu.isMountedUnit(i)){
                listObj[li++] = new DFViewObjUnit(i);
            }
        }
        // Column 0 stays null because the renderer draws the icon. No values are set for the blank
        // fourth column.
        Object[][] ret = new Object[listObj.length][3];
        for(int i = 0; i < ret.length; i++) {
            ret[i][1] = listObj[i].getName(dfu);
            ret[i][2] = listObj[i].getStatus(dfu);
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
        int[] selection = getSelectedTableIndex(listTable);
        if(null==selection){
            return null;
        }else{
            // Only the first selected row is used. Its index maps straight to listObj because the
            // rows were built in the same order.
            return listObj[selection[0]];
        }
    }
    
    /**
     * アイテムのダブルクリックを処理します.
     * 親パネルで設定されたListener を呼び出します。
     * 
     * @see jp.co.elbelio.str.diskarray.gui.
     *  ArrayUnitListPanel#itemDoubleClicked(int, int)
     */
    public void itemDoubleClicked( int row, int col ){
        if(null!=listListener){
            listListener.listItemDoubleClicked(this);
        }
    }
}
