/*
 * Drive-selection table over DiskDriveTable2 that maps rows through getMaxMountedDriveUnit() and
 * always takes the new RaidGroup from its model.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.event.MouseEvent;
import java.util.EventObject;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskDrive;
import jp.co.elbelio.str.diskarray.RaidGroup;

public class SelectedDiskDriveTable2 extends DiskDriveTable2 {
    
    /**
     * 新しい SelectedDiskDriveTable2 オブジェクトを構築
     * @param dfu 接続した分散ディスクユニット
     */
    public SelectedDiskDriveTable2(DFUnit dfu) {
        super(dfu);
    }

    /**
     * Always returns false so no cell is edited; a mouse press in any column other than 0 updates
     * the selection instead.
     */
    public boolean editCellAt(int row, int column, EventObject e) {
        if (column == 0)
            return false;
        if (e instanceof MouseEvent)
        {
            // The top row is the highest mounted drive unit: with getMaxMountedDriveUnit() of 3,
            // row 0 is unit 2; column c is drive c-1.
            int driveUnit = dfu.getMaxMountedDriveUnit() - 1 - row;
            int driveNo = column - 1;
            MouseEvent me = (MouseEvent) e;
            switch (me.getID())
            {
                // Other mouse events are ignored.
                case MouseEvent.MOUSE_PRESSED:
                    // Presses past the mounted units or on an invalid drive clear the selection
                    // and leave the Shift anchor unchanged.
                    if ((driveUnit >= dfu.getMaxMountedDriveUnit()) || (driveUnit < 0) ||
                            (driveNo >= dfu.getMaxDriveHDU()) || (driveNo < 0))
                    {
                        model.clearSelected();
                        repaint();
                    }
                    else if (!dfu.isValidDrive(driveNo, driveUnit))
                    {
                        model.clearSelected();
                        repaint();
                    }
                    else
                    {
                        // Ctrl-press, like a plain press, replaces the selection with the single
                        // pressed drive.
                        if (me.isControlDown())
                        {
                            model.clearSelected();
                            model.setSelected(driveUnit, driveNo, true);
                        } else
                        if (me.isShiftDown())
                        {
                            // Shift-press selects the inclusive index range between the anchor and
                            // the pressed drive, decoding each index by division and remainder
                            // with getMaxDriveHDU() and skipping invalid drives.
                            model.clearSelected();
                            int first = current;
                            int last = DiskDrive.getIndex(driveUnit, driveNo, dfu);
                            if (first > last)
                            {
                                first = last;
                                last = current;
                            }
                            for (int i = first; i <= last; i++)
                            {
                                int otcTmp = i / dfu.getMaxDriveHDU();
                                int hduTmp = i % dfu.getMaxDriveHDU();
                                if (dfu.isValidDrive(hduTmp, otcTmp))
                                    model.setSelected(otcTmp, hduTmp, true);
                            }

                        } else
                        {
                            model.clearSelected();
                            model.setSelected(driveUnit, driveNo, true);
                        }
                        // The pressed drive becomes the anchor for later Shift-presses; before any
                        // press the anchor is index 0.
                        current = DiskDrive.getIndex(driveUnit, driveNo, dfu);
                        repaint();
                    }
                    break;
            }
        }
         return false;
    }

    public RaidGroup getNewRG()
    {
        // Unlike SelectedDiskDriveTable there is no fallback here, so a model must exist when this
        // is called.
        return model.getNewRG();
    }

    private int current = 0;
}
