/*
 * Shows drive-fault statistics: an optional read-only error retry count and a scrollable drive
 * table whose double-clicked cell opens a detail dialog. layoutInit builds both, reset fills the
 * retry count from controller 0's drive data, and cellSelected opens a StatisObstacleDialog given
 * this panel, with getErrorData and getOnlineVerifyData supplying per-cell counts for a row and
 * column. visibleFlag limits it to one open dialog and is cleared by the dialog handler on close.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.StatisticalDrive;
import jp.co.elbelio.str.diskarray.StatisticalDrive_Info;

///////////////////////////////////////////////////////////////////
//  StatisticalDriveObstaclePanel
///////////////////////////////////////////////////////////////////
// [説明] ドライブ障害表示パネル

public class StatisticalDriveObstaclePanel extends StatisticalPanel implements
		DiskDriveCellListener {

	/**
	 * Created only when needErrorRetry returns true; reset touches it only under the same test.
	 */
	private NumberField retryField ;

	/**
	 * True while a detail dialog opened from this panel is showing.
	 */
	private boolean visibleFlag = false;
	public StatisticalDriveObstaclePanel() {

	}

	public String getTitle() {
		return "Drive Obstacle";
	}

	public String getDialogTitle() {
		return "Drive Obstacle Information";
	}

	///////////////////////////////////////////////////////////////////
	// [メソッド] layoutInit
	///////////////////////////////////////////////////////////////////
	// パネルを構成する

	//
	public void layoutInit() {

		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 1;
		gbc.weighty = 0;
		gbc.insets = new Insets(2, 4, 0, 4);

		setLayout(gbl);

		JLabel titleDrv = createTitleLabel(getDataKey());
		titleDrv.setFont(ConmanCommon.getDefaultFont2(Font.ITALIC));
		gbl.setConstraints(titleDrv, gbc);

		add(titleDrv);

		MakeTablePanel mtp = new MakeTablePanel();

		String labelStr[] = { "ERROR_RET", "DRV_SELECT" };

		String label[] = new String[labelStr.length];

		for (int i = 0; i < labelStr.length; i++) {
			label[i] = DiskArrayUtility.getLabelStr(labelStr[i]);
		}

		// One MakeTablePanel builds both tables, so setting the title width to the widest label
		// plus 15 pixels lines up their label columns.
		mtp.setTitleLabelSize(ConmanCommon.getStringMaxLengthofFont(label) + 15);
		JPanel table;

		String str[] = new String[1];

		Component[] comp = new Component[1];

		if (needErrorRetry()) {

			JPanel panel0 = new JPanel();

			panel0.setLayout(new FlowLayout(FlowLayout.LEFT));

			retryField = new NumberField(20);
			panel0.add(retryField);
			comp[0] = panel0;
			str[0] = label[0];
			table = mtp.makeTable(str, comp);
			// For IRIX in non-English mode the error retry label is bolded, found by matching each
			// JLabel's text against the localized string.
			if (ConmanMode.isIrix()
					&& !ConmanMode.isEnglishMode()) {
				Component[] childComp = ConmanCommon
						.getAllComponents(table);
				for (int i = 0; i < childComp.length; i++) {
					if (childComp[i] instanceof JLabel) {
						if (((JLabel) childComp[i]).getText().equals(
								DiskArrayUtility.getLabelStr("ERROR_RET"))) {
							((JLabel) childComp[i])
									.setFont(ConmanCommon.getDefaultFont2(Font.BOLD));

						}
					}

				}
			}
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.weighty = 0;
			gbl.setConstraints(table, gbc);
			add(table);
		}
		// str and comp are reused for the drive table row after the retry table is built.
		str[0] = label[1];

		comp[0] = createDriveTablePanel();
		table = mtp.makeTable(str, comp);

		// The drive table fills both directions and takes all extra height.
		gbc.fill = GridBagConstraints.BOTH;

		gbc.anchor = GridBagConstraints.NORTH;

		gbc.weighty = 1;

		gbl.setConstraints(table, gbc);

		add(table);
	}

	public void reset() {

		if (needErrorRetry()) {
			StatisticalDrive sd = statis.getDriveObstruction(0);
			// The count is set and the field disabled before the DF-type check, so DF600 and later
			// end with an empty, disabled field.
			retryField.setUNumber(sd.getRetryCount());
			retryField.setEnabled(false);
			// DFタイプ3以上では非表示
			if(dfu.getDFType() >= DFUnit.DF600)
				retryField.setText("");
		}
	}	

	public String getDataKey() {
		return "STATIS_DRV_OBST";
	}

	/**
	 * This and getDataKey are public and return fixed values, so a subclass overriding them
	 * changes whether the retry row exists and which title key is used.
	 */
	public boolean needErrorRetry() {
		return true;
	}

	private JPanel createDriveTablePanel() {

		DiskDriveTable table;

		table = new DiskDriveTable(dfu);

		table.initializeStatis();
		table.setDiskDriveCellListener(this);
		CScrollPane scr = new CScrollPane(table,
				ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		// Horizontal scrolling is off, so the table must fit the panel width; the preferred height
		// is 200 pixels.
		scr.setPreferredSize(new Dimension(10, 200));
		scr.getVerticalScrollBar().setValue(
				scr.getVerticalScrollBar().getMaximum());
		scr.getVerticalScrollBar().setValue(
				scr.getVerticalScrollBar().getMaximum());
		scr.getVerticalScrollBar().setValue(
				scr.getVerticalScrollBar().getMaximum());
		JPanel tablePanel = new JPanel();
		tablePanel.setLayout(new BorderLayout());
		tablePanel.add(scr);

		return tablePanel;
	}

	///////////////////////////////////////////////////////////////////
	// [メソッド]	cellSelected
	///////////////////////////////////////////////////////////////////
	// ドライブテーブルでのセルセレクト時に呼ばれるメソッド
	// ダブルクリックで障害情報ダイアログを表示する

	public void cellSelected(DiskDriveButton btn, MouseEvent evt, int row, int col) {
		// Single clicks are ignored; only a double click opens the dialog.
		if(evt.getClickCount() < 2){
			return;
		}

		Dialog dialog = ConmanCommon.getParentDialog(this);
		StatisObstacleDialog dia = new StatisObstacleDialog(dialog, this);
		// Closing the dialog by either path clears visibleFlag so a later double click can open a
		// new one.
		dia.setCDialogHandler(new CDialogHandler(){

			public void dialogClosed(boolean cancelFlag) {
				resetVisibleFlag();
			}

			public void windowClosing(WindowEvent e) {
				resetVisibleFlag();
			}
			
		});
		// If a dialog is already showing, the new one is built but never laid out or shown.
		if(	!visibleFlag){
			dia.layoutInit(row, col,dfu.isSingle());
			dia.setVisible(true);
			visibleFlag = true;
		}

	}
	public int[][] getErrorData(int row, int col){
		// Drive info is fetched from both controllers, passing col before row to getDriveInfo.
		StatisticalDrive_Info[]	si = new StatisticalDrive_Info[2];
		for(int i=0; i < 2; i++){
			si[i] = statis.getDriveObstruction(i).getDriveInfo(col,row,dfu);
		}

		// Rows are the six error categories (hard, media, I/O, drive, controller, SCSI); columns
		// hold recovered then unrecovered per controller, so controller 1 uses columns 2 and 3.
		int[][] i = new int[6][4];
		
		for(int i3=0; i3 < 2; i3 ++){
			StatisticalDrive_Info sdi = si[i3];

			i[0][i3*2] = sdi.getHardErrorRecoveredCount();
			
			i[0][i3*2+1] = sdi.getHardErrorUnrecoveredCount();
			
			i[1][i3*2] = sdi.getMediaErrorRecoveredCount();
			
			i[1][i3*2+1] = sdi.getMediaErrorUnrecoveredCount();
			
			i[2][i3*2] = sdi.getIOErrorRecoveredCount();
			
			i[2][i3*2+1] = sdi.getIOErrorUnrecoveredCount();
			
			i[3][i3*2] = sdi.getDriveErrorRecoveredCount();

			i[3][i3*2+1] = sdi.getDriveErrorUnrecoveredCount();
			
			i[4][i3*2] = sdi.getControllerErrorRecoveredCount();
			
			i[4][i3*2+1] = sdi.getControllerErrorUnrecoveredCount();
			
			i[5][i3*2] = sdi.getScsiErrorRecoveredCount();
			
			i[5][i3*2+1] = sdi.getScsiErrorUnrecoveredCount();
		}
		return i;
	}
	public int[][] getOnlineVerifyData(int row, int col){
		StatisticalDrive_Info[]	si = new StatisticalDrive_Info[2];
		for(int i=0; i < 2; i++){
			si[i] = statis.getDriveObstruction(i).getDriveInfo(col,row,dfu);
		}

		// Rows are correctable, uncorrectable and restoration totals; the column is the controller
		// index.
		int[][] i = new int[3][2];
		
		for(int i3=0; i3 < 2; i3 ++){
			StatisticalDrive_Info sdi = si[i3];
			i[0][i3] = sdi.getVerifyCorrectableErrorCount();
			i[1][i3] = sdi.getVerifyUncorrectableErrorCount();
			i[2][i3] = sdi.getVerifyRestorationTotalCount();
		}
		return i;
		
	}

	public int getIrixFontSize() {
		// Returns the Font.BOLD style constant, not a point size.
		return Font.BOLD;
	}
	
	/**
	 * Called by the dialog handler when the detail dialog closes.
	 */
	public void resetVisibleFlag(){
		visibleFlag = false;
	}
}
