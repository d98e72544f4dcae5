/*
 * Drive table that turns mouse presses into drive selections in its model instead of editing
 * cells, supporting single, Ctrl and Shift-range selection, and builds a new RaidGroup from that
 * selection or, without a model, from the first free group number.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.event.MouseEvent;
import java.util.EventObject;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskDrive;
import jp.co.elbelio.str.diskarray.RaidGroup;

/** 
 * ユーザが選択したディスクドライブを表示するテーブル
 */

public class SelectedDiskDriveTable extends DiskDriveTable {
    
    /**
     * 新しい SelectedDiskDriveTable オブジェクトを構築
     * @param dfu 接続した分散ディスクユニット
     */
    public SelectedDiskDriveTable(DFUnit dfu) {
        super(dfu);
    }
    
    /**
     * セルを編集する
     */
    public boolean editCellAt(int row, int column, EventObject e) {
        // Always returns false so no cell enters edit mode; a press in column 0 never selects a
        // drive.
        if (column == 0)
            return false;
        if (e instanceof MouseEvent) {
            // Rows show the highest drive unit on top: with getMaxDriveUnit() of 4, row 0 is unit
            // 3 and row 3 is unit 0; column c is drive c-1.
            int driveUnit = dfu.getMaxDriveUnit() - 1 - row;
            int driveNo = column - 1;
            MouseEvent me = (MouseEvent) e;
            switch (me.getID()) {
                // マウスを押した
                case MouseEvent.MOUSE_PRESSED: {
                    // A press outside the unit range or on a drive the unit reports invalid clears
                    // the selection and leaves the Shift anchor unchanged.
                    if ((driveUnit >= dfu.getMaxDriveUnit()) || (driveUnit < 0) ||
                            (driveNo >= dfu.getMaxDriveHDU()) || (driveNo < 0)) {
                        model.clearSelected();
                        repaint();
                        break;
                    }
                    if (!dfu.isValidDrive(driveNo, driveUnit)) {
                        model.clearSelected();
                        repaint();
                        break;
                    }
                    // A Ctrl-press acts like a plain press: it replaces the selection with the
                    // single pressed drive.
                    if (me.isControlDown()) {
                        model.clearSelected();
                        model.setSelected(driveUnit, driveNo, true);
                    } else if (me.isShiftDown()) {
                        model.clearSelected();
                        // Shift-press selects every valid drive between the anchor and the pressed
                        // drive, inclusive and in either direction; index i splits into unit i /
                        // getMaxDriveHDU() and drive i % getMaxDriveHDU(), so with 12 drives per
                        // unit index 14 is unit 1, drive 2.
                        int first = current;
                        int last = DiskDrive.getIndex(driveUnit, driveNo, dfu);
                        if(first > last) {
                            first = last;
                            last = current;
                        }
                        for(int i = first; i <= last; i++) {
                            int otcTmp = i / dfu.getMaxDriveHDU();
                            int hduTmp = i % dfu.getMaxDriveHDU();
                            if(dfu.isValidDrive(hduTmp, otcTmp)) {
                                model.setSelected(otcTmp, hduTmp, true);
                            }
                        }
                    } else {
                        model.clearSelected();
                        model.setSelected(driveUnit, driveNo, true);
                    }
                    // The pressed drive becomes the anchor for the next Shift-press; before any
                    // press the anchor is index 0.
                    current = DiskDrive.getIndex(driveUnit, driveNo, dfu);
                    repaint();
                    break;
                }
            }
        }
        return false;
    }
    
    /**
     * 新しい RAID Group を取得する。モデルがない場合は空いている number の RAID Group を返す
     */
    public RaidGroup getNewRG() {

        // Without a model, the first unused group number is chosen, assuming getRaidGroups() is
        // sorted by number: numbers 0, 1, 3 give 2, while 0, 1, 2 give 3.
        if (null != model) {
            return model.getNewRG();
        } else {
            RaidGroup tmpRGs[] = dfu.getRaidGroups();
            int max_rg = tmpRGs.length;
            for (int i = 0; i < tmpRGs.length; ++i) {
                if (tmpRGs[i].getNo() > i) {
                    max_rg = i;
                    break;
                }
            }
            
            return new RaidGroup(max_rg, 5, 0, 0, 0, 0);
        }
    }
    
    private int current = 0;
    
}
