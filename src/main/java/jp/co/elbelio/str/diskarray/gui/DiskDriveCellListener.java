/*
 * Receives a selected drive button with its mouse event, row and column.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.event.MouseEvent;

public interface DiskDriveCellListener {
    
    public void cellSelected(DiskDriveButton drive,
			     MouseEvent e,
			     int row,
			     int column);
    
}
