/*
 * Shows a read-only two-column table listing, for each collection category, whether that
 * category's bit is set in a status mask. The text comes from label lookups. The constructor reads
 * the mask from the unit, and reset rebuilds the whole model from any mask given.
 */
package jp.co.elbelio.str.diskarray.gui.performance;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.gui.CTable;
import jp.co.elbelio.str.diskarray.gui.DFViewObj;

/**
 * 性能情報収集対象表クラス
 */
@SuppressWarnings("serial")
public class PerformanceViewPfmCollectTable extends CTable {

    private DFUnit dfu;
    /**
     * The status column's fixed width in pixels.
     */
    private static final int COL_STATUS_WIDTH = 150;

    /**
     * コンストラクタ
     */
    public PerformanceViewPfmCollectTable(DFUnit dfu) {
        super();
        this.dfu = dfu;
        layoutInit();
    }

    /**
     * 初期化
     */
    protected void layoutInit(){
        super.doLayout();

        // スライド禁止
        getTableHeader().setReorderingAllowed(false);
        // カラム幅変更禁止
        getTableHeader().setResizingAllowed(false);
        // セルの選択禁止
        setCellSelectionEnabled(false);

        // The first contents reflect the unit's current status.
        int status = dfu.getPerformanceStatus();
        reset(status);
    }

    /**
     * リセット処理
     */
    public void reset(int status) {
        // The rows are not in bit order: the backend row uses bit 16 but comes after the rows for
        // bits 32 and 64.
        String[] columns = {DiskArrayUtility.getLabelStr("PFMVIEW_MONITOR_COLUMN_KIND"),
                            DiskArrayUtility.getLabelStr("PFMVIEW_MONITOR_COLUMN_VALUE")};
        // 各項目の収集状態ビット
        Object data[][] = {
                new Object[] {DiskArrayUtility.getLabelStr("PFM_STC_PORTINFO"), getPfmStatusString(status, 1)},
                new Object[] {DiskArrayUtility.getLabelStr("PFM_STC_LUINFO"), getPfmStatusString(status, 2)},
                new Object[] {DiskArrayUtility.getLabelStr("PFM_STC_CACHE"), getPfmStatusString(status, 4)},
                new Object[] {DiskArrayUtility.getLabelStr("PFM_STC_PROCESSOR"), getPfmStatusString(status, 8)},
                new Object[] {DiskArrayUtility.getLabelStr("PFM_STC_DRIVE"), getPfmStatusString(status, 32)},
                new Object[] {DiskArrayUtility.getLabelStr("PFM_STC_DRIVE_OPR"), getPfmStatusString(status, 64)},
                new Object[] {DiskArrayUtility.getLabelStr("PFM_STC_BACKEND"), getPfmStatusString(status, 16)}
        };
        // Setting a new model rebuilds the column model, so the width limits below must be applied
        // again after every reset.
        this.setModel(new DefaultTableModel(data, columns));
        TableColumn col = getColumnModel().getColumn(1);
        col.setPreferredWidth(COL_STATUS_WIDTH);
        // With minimum, maximum and preferred widths all 150 and resizing turned off, the status
        // column keeps that width.
        col.setMinWidth(COL_STATUS_WIDTH);
        col.setMaxWidth(COL_STATUS_WIDTH);
    }

    /**
     * ステータス文字列取得
     */
    public String getPfmStatusString(int status, int accMode){
        // All bits of accMode must be set. For example, status 5 gives the start label for mask 1
        // and mask 4, and the stop label for mask 2.
        if ((accMode & status) == accMode) {
            return DiskArrayUtility.getLabelStr("PFM_STC_START");
        } else {
            return DiskArrayUtility.getLabelStr("PFM_STC_STOP");
        }
    }

    /**
     * 選択中のオブジェクトを取得
     */
    public DFViewObj getSelectedObject() {
        // Always returns null.
        return null;
    }

    /**
     * セルの編集禁止
     */
    public boolean isCellEditable(int row, int col){
        // Every cell is read-only.
        return false;
    }

}
