/*
 * Runs a CSV export of performance data on a worker thread while showing a wait dialog with an
 * animation, a done/total counter and a progress bar. threadStart launches run, which pauses
 * briefly and then asks the unit how many records the copied CSV settings select. It splits those
 * records into at most 100 output calls and issues them one range at a time. The Cancel button
 * raises waitFlag on the event thread so the worker idles between calls; if the user confirms,
 * cancelFlag makes the worker stop before its next call. The dialog disposes itself on completion,
 * cancel or error.
 */
package jp.co.elbelio.str.diskarray.gui.performance;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.PerformanceCSVInfo;
import jp.co.elbelio.str.diskarray.PerformanceTime;
import jp.co.elbelio.str.diskarray.StringTools;
import jp.co.elbelio.str.diskarray.gui.AnimationLabel;
import jp.co.elbelio.str.diskarray.gui.CButton;
import jp.co.elbelio.str.diskarray.gui.CDialog;
import jp.co.elbelio.str.diskarray.gui.CLabel;
import jp.co.elbelio.str.diskarray.gui.CancelMessageDialog;
import jp.co.elbelio.str.diskarray.gui.ConmanCommon;
import jp.co.elbelio.str.diskarray.gui.MessageDialog;

/**
 * 性能情報CSV出力のダイアログクラス
 */
 public class PerformanceOutputCSVDialog extends CDialog implements ActionListener, Runnable {
 	private DFUnit dfu;
 	private PerformanceCSVInfo curCsvInfo; /**カレントのCSV_INFO*/
 	/**
 	 * The export loop sets from/to data numbers only on this copy, so curCsvInfo keeps the
 	 * caller's range; it stays null when the constructor gets null, and then csvOutputProcessExec
 	 * does nothing.
 	 */
 	private PerformanceCSVInfo csvinfoCopy; /**カレントのCSV_INFOのコピー*/
 	private JButton cancelButton;
 	private JPanel animePanel;
 	private JLabel countLabel;
 	private JProgressBar progress;
 	private AnimationLabel animeLabel;
 	/**
 	 * Worker thread started by threadStart; cancel clears this reference once cancellation is
 	 * confirmed, but the thread keeps running until it sees cancelFlag.
 	 */
 	private Thread autoThread;
 	private JDialog parentDialog;		/**<親Dilaog*/

 	/**キャンセル処理の時に使用する*/
 	private MessageDialog cancelWaitDlg = null;
 	private CancelMessageDialog cancelDlg = null;
 	/**
 	 * Set by cancel once the user confirms; the worker checks it before each output call and stops
 	 * there. waitFlag is true only while the confirmation dialog is being handled and makes the
 	 * worker idle in waitLoop.
 	 */
 	private boolean cancelFlag = false;
 	private boolean waitFlag = false;

 	/**アニメーションで使用するアイコン群の指定*/
 	String[] fileNames = {
 		"animation/timer/timer02.jpg",
 		"animation/timer/timer03.jpg",
 		"animation/timer/timer05.jpg",
 		"animation/timer/timer06.jpg",
 		"animation/timer/timer08.jpg",
 		"animation/timer/timer09.jpg",
 		"animation/timer/timer11.jpg",
 		"animation/timer/timer12.jpg" };

 	/**表示する総件数、１回に出力するデータ数、累計出力件数、API呼び出し回数*/
 	private int outputDataCntWhole;
 	private int outputDataCntOnce;
 	/**
 	 * Grows by outputDataCntOnce per successful call, including the last, short one, so it can end
 	 * above outputDataCntWhole; updateOutputLabel caps the shown count.
 	 */
 	private int outputDataCntTotal;
 	private int apiCallCnt;
 	/**
 	 * 1-based inclusive record range for the next output call, advanced by outputDataCntOnce after
 	 * each success; nextToData may pass outputDataCntWhole on the last call.
 	 */
 	private int nextFromData;
 	private int nextToData;

 	public PerformanceOutputCSVDialog(CDialog parent, DFUnit dfuIn, PerformanceCSVInfo curCsvInfoIn) {
 		super(parent,true);

 		parentDialog = parent;

 		dfu = dfuIn;
 		// 現在設定されているCSV Infoを保持しておく
 		curCsvInfo = curCsvInfoIn;
 		if (null != curCsvInfo) {
 			csvinfoCopy = curCsvInfo.copy();
 		}

 		/** サイズ指定 */
 		setSize(360, 200);

 		layoutInit();
 		// The window's close box does nothing; the dialog ends only through the cdispose calls in
 		// this class.
 		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
 	}

	/**各表示コンポーネントの設定*/
 	private void layoutInit() {

		/**--------------- 1行目設定 ---------------*/
 		CLabel pText1Label	= new CLabel(DiskArrayUtility.getLabelStr("CSV_OUTPUT_MSG"));

		/**--------------- 2行目設定 ---------------*/
 		CLabel pText2Label	= new CLabel(DiskArrayUtility.getLabelStr("PFM_PLEASE_WAIT"));

		/**--------------- 3行目設定 ---------------*/
 		animeLabel = new AnimationLabel(fileNames, 1000, false);
 		// The blank placeholder reserves space until the first count arrives; the monospaced font
 		// keeps the done/total string at a steady width as digits change.
 		countLabel	= new CLabel("           ");
 		Font defFont = ConmanCommon.getDefaultFont("MonoSpaced");
 		countLabel.setFont(defFont);

 		animePanel = new JPanel(new FlowLayout());
 		animePanel.add(animeLabel);
 		animePanel.add(countLabel);

		/**--------------- 4行目設定 ---------------*/
 		progress = new JProgressBar();
 		progress.setStringPainted(true);
 		progress.setString("");
 		progress.setForeground(Color.blue);
 		Dimension dim = progress.getPreferredSize();
 		// Only the height is overridden; the default preferred width is kept.
 		dim.height = 18;
 		progress.setPreferredSize(dim);

		/**--------------- 5行目設定 ---------------*/
 		cancelButton = new CButton(DiskArrayUtility.getLabelStr("CANCEL"));

 		Container c = getContentPane();
 		c.setLayout(new GridBagLayout());

 		c.add(pText1Label, new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 10, 2, 0), 0, 0));
 		c.add(pText2Label, new GridBagConstraints(0, 1, 1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 10, 20, 0), 0, 0));

 		c.add(animePanel,new GridBagConstraints(0, 2, 1, 1, 1, 0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 0), 0, 0));

 		c.add(progress,new GridBagConstraints(0, 3, 1, 1, 1, 0,
				GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 10, 2, 10), 0, 0));

 		c.add(cancelButton, new GridBagConstraints(0, 4, 1, 1, 1, 1,
				GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(2, 10, 4, 0), 0, 0));

 		setTitle("Output CSV File(s)");

 		cancelButton.addActionListener(this);
 		cancelButton.setActionCommand("cancel");
 	}

 	/**
 	 * Nothing is exported until this is called, and each call starts a new thread running run on
 	 * this dialog.
 	 */
 	public void threadStart() {
 		autoThread = new Thread(this);
 		autoThread.start();
 	}

 	public void actionPerformed(ActionEvent event) {
 		if (event.getActionCommand().equals("cancel")) {
 			cancel();
 		}
 	}

	/**
	 * キャンセル処理
	 */
 	private void cancel() {
 		DiskArrayUtility.putAppLog("[CSV] Cancel Button Pressed.");
 		synchronized (this) {
 			// waitFlag is raised first so the worker, on reaching its next iteration, idles in
 			// waitLoop instead of issuing another call while the question is open; a call already
 			// in progress still finishes.
 			waitFlag = true;
 			cancelButton.setEnabled(false);

 			/**　確認メッセージダイアログを表示する*/
 			String message = DiskArrayUtility.getConfirmStr("PFMCSV_OUTPUT_CANCEL_ATTENTION");
 			// 確認用メッセージ
 			DiskArrayUtility.putAppLog("[CSV] Cancel MessageDialog display.");
 			cancelDlg = new CancelMessageDialog(this, message);
 			cancelDlg.setLockMode(true);
 			cancelDlg.setVisible(true);
 			// STATUS_OK is taken as confirmation. cancelWaitDlg is assigned before cancelFlag, so
 			// the worker always finds it non-null when it sees the flag.
 			if (CancelMessageDialog.STATUS_OK == cancelDlg.getStatus()) {
 				message = DiskArrayUtility.getConfirmStr("PFMCSV_OUTPUT_CANCEL_WAIT");
 				/**　待機用メッセージダイアログで表示コールする。*/
 				DiskArrayUtility.putAppLog("[CSV] Wait Dialog display.");
 				cancelWaitDlg = MessageDialog.waitStart2(this, message);
 				// notify wakes the worker from its wait, but it resumes only after this block
 				// releases the monitor, by which time cancelFlag is set and waitFlag is about to
 				// drop.
 				this.notify();

 				cancelFlag = true;
 				autoThread = null;
 			} else {
 				// Declined: the export continues and Cancel can be pressed again.
 				cancelButton.setEnabled(true);
 			}

 			waitFlag = false;
 		}
 	}

	/**
	 * 次の呼び出しで出力するデータ数、データ累計を設定する
	 * @return boolean
	 * 	true:次の処理に進む false:CSV出力を繰り返す必要がない
	 */
	private boolean setDataOutputCounts() {
 		// On failure the error is shown here, and false makes the caller dispose the dialog.
 		try {
			outputDataCntWhole =
				dfu.getPerformanceCSVNum(PerformanceViewDefinitions.MONITORING_DATA_DIRECTORY, csvinfoCopy);
			DiskArrayUtility.putAppLog("[CSV] DF_GetPerformanceCSVNum() DataCount=" + outputDataCntWhole);
		} catch (DiskArrayException dae) {
			DiskArrayUtility.putAppLog("[CSV] Error! DF_GetPerformanceCSVNum()");
			animeLabel.stop();
 					MessageDialog.display(this, dae);
			return false;
 		}

 		// Zero records ends the export with only a log line and no message to the user.
 		if (0 == outputDataCntWhole) {
			DiskArrayUtility.putAppLog("[CSV] Error! No OutputData.");
			return false;
 		}

 		/** API呼び出しが100回以下になるように１回分の件数を計算 */
 		outputDataCntOnce = (outputDataCntWhole + (100 - 1))
 				/ 100;
 		/** API呼び出し回数の計算 */
 		apiCallCnt = (outputDataCntWhole + (outputDataCntOnce - 1)) / outputDataCntOnce;

 		// The two values above are ceiling divisions: for 250 records the chunk size is
 		// (250+99)/100 = 3 and the call count is (250+2)/3 = 84, so ranges run 1-3, 4-6 and so on
 		// up to 250-252; for 50 records each of 50 calls writes one record.
 		nextFromData = 1;
 		nextToData = outputDataCntOnce;

 		return true;
 	}

 	/**
 	 * Polls waitFlag, waiting up to one second per round so cancel's notify can wake it early; an
 	 * interrupt drops the flag and returns, so the export goes on.
 	 */
 	private void waitLoop() {
 		while (waitFlag) {
 			synchronized(this) {
 				try {
 					this.wait(1000);
 				} catch(InterruptedException e) {
 					DiskArrayUtility.putAppLog("[CSV] Exception occured! wait()");
 					waitFlag = false;
 					return;
 				}
 			}
 		}
 	}

 	/**
	 * データとして取得する分だけ、CSV出力APIをコールする。<br>
	 * 選択情報を直接加工するのではなく<br>
	 * Dialog内で保持するコピーのインスタンスを操作する<br>
 	 */
 	private void csvOutputProcessExec() {
 		if (null != csvinfoCopy) {
 			// プロセス内で値をInitializeしておく
 			outputDataCntWhole = 0;
 			outputDataCntOnce = 0;
 			outputDataCntTotal = 0;
 			apiCallCnt = 0;
 			nextFromData = 0;
 			nextToData = 0;

 			if (! setDataOutputCounts()) {
 				cdispose();
 				return; // データの取得可能数を取得できないのでreturn
 			}

 			// A value of -1 shows blank count fields and a 1% bar before the first call completes.
 			updateOutputLabel(-1, outputDataCntWhole);

			animeLabel.start(); /** アニメーション開始 */

 			// データとして取得する分だけ、CSV出力APIをコールする
 			for (int apiCallLoop = 0; apiCallLoop < apiCallCnt; apiCallLoop++) {
 				/**　ロックがかかっている場合は待機する*/
 				waitLoop();

 				// Cancellation is noticed only between calls. The summary replaces WHOLEXXX and
 				// TOTALXXX with the two counts and is shown only when at least one call succeeded.
 				if (cancelFlag) {
 					cancelWaitDlg.waitStop();
 					cancelWaitDlg = null;
					animeLabel.stop(); /** アニメーション停止 */
 					String message = DiskArrayUtility.getConfirmStr("PFMCSV_OUTPUT_CANCEL_FILE_ATTENTION");
 					message = StringTools.replace(message, "WHOLEXXX", String.valueOf(outputDataCntWhole));
 					message = StringTools.replace(message, "TOTALXXX", String.valueOf(outputDataCntTotal));
 					if (0 != outputDataCntTotal) {
 						MessageDialog.display(this, message);
 					}
 					cdispose();
 					return;
 				}

 				// 次の処理用のデータ設定
 				csvinfoCopy.setFromDataNum(nextFromData);
 				csvinfoCopy.setToDataNum(nextToData);

				// CSVファイルの出力処理
 				try {
 					DiskArrayUtility.putAppLog("DF_PerformanceOutputCSV : "
 					+ "[" + apiCallLoop + "]" + nextFromData + "-" + nextToData);
 					dfu.performanceOutputCSV(PerformanceViewDefinitions.MONITORING_DATA_DIRECTORY, csvinfoCopy);
 					// Counts the full chunk even for a short final range, e.g. 252 after the 84th
 					// call for 250 records.
 					outputDataCntTotal = outputDataCntTotal + outputDataCntOnce;
 				} catch (DiskArrayException dae) {
 					// Closes any confirmation or cancel-wait dialog still open before reporting
 					// the error; the from/to times and directory of the failing settings then go
 					// to the log.
 					if (null != cancelDlg) {
 						cancelDlg.cdispose();
 						cancelDlg = null;
 					}
 					if (null != cancelWaitDlg) {
 						cancelWaitDlg.waitStop();
 						cancelWaitDlg = null;
 					}

					animeLabel.stop(); /** アニメーション停止 */
 					MessageDialog.display(this, dae);
 					DiskArrayUtility.putAppLog("DF_PerformanceOutputCSV Error! : " + outputDataCntTotal + "Data Outputted");
 					PerformanceTime fromTime = csvinfoCopy.getFromTime();
 					DiskArrayUtility.putAppLog("From : "
 							+ fromTime.getYear() + "/" + fromTime.getMonth() + "/" + fromTime.getDay() + " "
 							+ fromTime.getTimeString());
 					PerformanceTime toTime = csvinfoCopy.getToTime();
 					DiskArrayUtility.putAppLog("To : "
 							+ toTime.getYear() + "/" + toTime.getMonth() + "/" + toTime.getDay() + " "
 							+ toTime.getTimeString());
 					DiskArrayUtility.putAppLog("Directory : " + csvinfoCopy.getDirname());

					cdispose();
 					return ;
 				}
 				updateOutputLabel(outputDataCntTotal, outputDataCntWhole);

 				// 次の処理用のデータ設定
 				nextFromData = nextToData + 1;
 				nextToData += outputDataCntOnce;
 			}

 			/** アニメーション停止 */
			animeLabel.stop();
 			updateOutputLabel(outputDataCntTotal, outputDataCntWhole);

 			// cancelDlg keeps its reference after any declined cancel and may still be showing if
 			// the last call ended while the user was deciding, so both dialogs are closed before
 			// the completion message.
 			if (null != cancelDlg) {
 				cancelDlg.cdispose();
 				cancelDlg = null;
 			}
 			if (null != cancelWaitDlg) {
 				cancelWaitDlg.waitStop();
 				cancelWaitDlg = null;
 			}
 			MessageDialog.display(this, DiskArrayUtility.getConfirmStr("PFMCSV_OUTPUT_COMPLETED"));
 		}
 	}

 	/**
 	 * A 100 ms wait on this monitor precedes the export, and an interrupt there disposes without
 	 * exporting. An exception from the export only stops the animation; cdispose then runs on
 	 * every path, even after the export disposed the dialog itself.
 	 */
 	public void run() {
 		/** 回数設定やアニメーション開始を待つ */
 		synchronized(this) {
 			try {
 				this.wait(100);
 			} catch(InterruptedException e) {
 				DiskArrayUtility.putAppLog("[CSV] Exception occured! wait()");
 				cdispose();
 				return;
 			}
 		}

 		try {
 			csvOutputProcessExec();
 		} catch (Exception e) {
			animeLabel.stop(); /** アニメーション停止 */
 		}

 		cdispose();
 	}

 	/**
 	 * Posts the label and bar update to the event thread, because the worker calls it. A total of
 	 * 0 returns at once, which also keeps the percentage from dividing by zero. Example: value 252
 	 * with total 250 shows 250/250 and 100*252/250 = 100%; value -1 gives -100/250 = 0, raised to
 	 * 1%.
 	 */
 	private void updateOutputLabel(final int value, final int total) {
 		if (0 == total) {
 			return;
 		}

 		SwingUtilities.invokeLater(new Runnable() {
 			public void run() {
 				int length = Integer.toString(total).length();

 				if (0 < value) {
 					int dis = value;
 					if(total < value) {
 						dis = total;
 					}
 					String valueStr = StringTools.fitLength(Integer.toString(dis), length, 1);
 					String totalStr = StringTools.fitLength(Integer.toString(total), length, 1);
 					countLabel.setText(valueStr + "/" + totalStr);
 				} else {
 					String valueStr = StringTools.fitLength("", length, 1);
 					String totalStr = StringTools.fitLength("", length, 1);
 					countLabel.setText(valueStr + " " + totalStr);
 				}
 				if (null != progress){
 					int percentage = 100 * value / total;
 					if (0 >= percentage) {
 						percentage = 1;
 					}
 					progress.setValue(percentage);
 				}
 			}
 		});
 	}
 }
