/*
 * Supplies drive threshold data to the inherited drive obstacle display: a title, a data key, a
 * dialog title and per-drive tables built from both controllers' threshold statistics. Error retry
 * data is not needed here. Each table is built by fetching one drive info object per controller
 * and spreading its counters into columns.
 */
package jp.co.elbelio.str.diskarray.gui;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.StatisticalDriveError_Info;

/**
 * ドライブしきい値のGUI表示を行うパネル。
 */
public class StatisticalThresholdPanel extends StatisticalDriveObstaclePanel {

	/**
	 * このパネルのタイトルとして、&quot;Drive Threshold&quot;を返す。
	 * 
	 * @return タイトルを表す文字列
	 */
	public String getTitle() {
		return "Drive Threshold";
	}

	public String getDataKey() {
		return "STATIS_DRV_THRESH";
	}

	public boolean needErrorRetry() {
		return false;
	}

	public String getDialogTitle() {
		return "Drive Threshold State Information"; // ダイアログのタイトル
	}

	public DFUnit getDFUnit() {
		return dfu;
	}


	/**
	 * Builds a 6x4 array in which each row is one error kind. Controller i fills column i*2 with
	 * the recovered count and column i*2+1 with the unrecovered count. For example, controller 1's
	 * unrecovered media errors land at [1][3]. Both controllers are always read.
	 */
	public int[][] getErrorData(int number, int driveNo) {
		StatisticalDriveError_Info[] data = new StatisticalDriveError_Info[2];
		for (int i = 0; i < 2; i++) {
			data[i] = statis.getDriveThresholdObstruction(i).getDriveInfo(driveNo, number, dfu);
		}

		int[][] errorvalue = new int[6][4]; // カラムは、ＣＴＬ０・１×２
		for (int i = 0; i < 2; i++) {
			StatisticalDriveError_Info temp = data[i];
			errorvalue[0][i * 2] = temp.getHardErrorRecoveredCount();
			errorvalue[0][i * 2 + 1] = temp.getHardErrorUnrecoveredCount();
			errorvalue[1][i * 2] = temp.getMediaErrorRecoveredCount();
			errorvalue[1][i * 2 + 1] = temp.getMediaErrorUnrecoveredCount();
			errorvalue[2][i * 2] = temp.getIOErrorRecoveredCount();
			errorvalue[2][i * 2 + 1] = temp.getIOErrorUnrecoveredCount();
			errorvalue[3][i * 2] = temp.getDriveErrorRecoveredCount();
			errorvalue[3][i * 2 + 1] = temp.getDriveErrorUnrecoveredCount();
			errorvalue[4][i * 2] = temp.getControllerErrorRecoveredCount();
			errorvalue[4][i * 2 + 1] = temp.getControllerErrorUnrecoveredCount();
			errorvalue[5][i * 2] = temp.getScsiErrorRecoveredCount();
			errorvalue[5][i * 2 + 1] = temp.getScsiErrorUnrecoveredCount();
		}

		return errorvalue;
	}

	/**
	 * Builds a 2x2 array indexed [kind][controller], with correctable verify errors in row 0 and
	 * uncorrectable ones in row 1.
	 */
	public int[][] getOnlineVerifyData(int number, int drvno) {
		StatisticalDriveError_Info[] data = new StatisticalDriveError_Info[2];
		for (int i = 0; i < 2; i++) {
			data[i] = statis.getDriveThresholdObstruction(i).getDriveInfo(drvno, number, dfu);
		}
		int[][] verifyvalue = new int[2][2]; // カラムは、ＣＴＬ０・１×１
		for (int i = 0; i < 2; i++) {
			StatisticalDriveError_Info temp = data[i];
			verifyvalue[0][i] = temp.getVerifyCorrectableErrorCount();
			verifyvalue[1][i] = temp.getVerifyUncorrectableErrorCount();
		}
		return verifyvalue;
	}

	public int getIrixFontSize() {
		return 2;
	}
}
