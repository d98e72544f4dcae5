/*
 * Modal wait dialog that runs downloadCount microprogram downloads on its own thread, started at
 * the end of layout. Between downloads the thread waits waittiem milliseconds on the dialog's
 * monitor and shows progress as "n/total". The cancel button asks for confirmation; on
 * confirmation cancel sets cancelFlag and notifies the waiting thread so the loop stops before the
 * next download. A DiskArrayException also ends the loop and shows an error. While the dialog is
 * visible the parent cannot be closed, and cdispose restores the parent's close behaviour at the
 * end of run.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * マイクロプログラムダウンロードの時に表示される待機ダイアログです。<br>
 */
public class DownloadDialog extends CDialog implements ActionListener, Runnable{
  private DFUnit dfu;

  /**　ダウンロード総数　*/
  private int downloadCount = 0;

  /**　待ち時間　*/
  private int waittiem = 0;

  /**　待ち時間　*/
  private int interval = 0;
  
  /**　キャンセルされたか否か　*/
  private boolean cancelFlag = false;

  /**　バージョンチェックの可否(CTL)　*/
  private int versionCheck;

  /**　接続しているCTL　*/
  private int connectCtl;

  /**　キャンセルボタン　*/
  private JButton cancelButton;

  /*　カウントラベル　*/
  private JLabel countLabel;

  /**　キャンセルスレッド　*/
  private Thread cancelThread;

  /**　親ダイアログ　*/
  private JDialog parentDialog;

  /**　モード「待ち時間なし」　*/
  public static final int MODE_WAIT_DISABLE = 0;
  
  /**　モード「待ち時間あり」　*/
  public static final int MODE_WAIT_ENABLE = 1;
  
  /**　モード　*/
  private int mode_wait;

  /**
   * Written by cancel and cleared by run, so either thread may dispose it.
   */
  private CancelMessageDialog cancelDialog = null;
  
  /**　閉じる動作  */
  private int parentCloseOperation;

  /**
   * コンストラクタ
   * @param parent　親ダイアログ
   * @param dfu DFUnit
   * @param downloadCount ダウンロード回数
   * @param target ダウンロードするCTL名
   * @param interval インターバル
   * @param flag バージョンチェックフラグ
   * @param ctl 接続しているCTL
   * @param mode_wait 待ちモード
   */
  public DownloadDialog(CDialog parent, DFUnit dfu, int downloadCount, String target, int interval,  boolean flag, int ctl, int mode_wait) {
    // The dialog is created modal.
    super(parent, true);

    this.dfu = dfu;
    this.downloadCount = downloadCount;
    this.connectCtl = ctl;
    this.interval = interval;
    this.parentDialog = parent;
    this.mode_wait = mode_wait;

    // An interval of 0 gives a 50 ms pause; otherwise seconds are turned into milliseconds, for
    // example 3 becomes 3000.
    if(0 == interval){
      waittiem = 50;
    }else{
      waittiem = interval * 1000;
    }

    // The flag is stored inverted: true becomes 0 and false becomes 1.
    if(flag){
      versionCheck = 0;
    }else{
      versionCheck = 1;
    }

    this.setSize(320, 200);
    this.setVisible(false);
    layoutInit(target);
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
  }

  /**
   * 画面レイアウトを行います。
   */
  private void layoutInit(String target) {
    JPanel messagePanel = new JPanel();
    JPanel buttonPanel = new JPanel();
    CLabel please = new CLabel(DiskArrayUtility.getLabelStr("PLEASE_WAIT"));
    CLabel mess01 = new CLabel(DiskArrayUtility.getLabelStr("MICRO_DL01") + target + DiskArrayUtility.getLabelStr("MICRO_DL02"));
    CLabel mess02 = new CLabel(DiskArrayUtility.getLabelStr("MICRO_DL03"));
    CLabel interv = new CLabel(DiskArrayUtility.getLabelStr("DL_INTERVAL") + interval + DiskArrayUtility.getLabelStr("S_SP"));
    cancelButton = new CButton(DiskArrayUtility.getLabelStr("CANCEL"));
    countLabel = new CLabel();

    Container contentPane = this.getContentPane();
    GridBagLayout layout = new GridBagLayout();
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.weightx = 1;
    constraints.weighty = 1;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.insets = new Insets(5, 10 ,5, 0);

    contentPane.setLayout(layout);

    // messagePane 
    messagePanel.setLayout(new GridLayout(2, 1, 1, 1));
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    layout.setConstraints(messagePanel, constraints);
    contentPane.add(messagePanel);
    messagePanel.add(mess01);
    messagePanel.add(mess02);

    // please
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    layout.setConstraints(please, constraints);
    contentPane.add(please);
    constraints.anchor = GridBagConstraints.CENTER;
    // The progress count, interval text and cancel button are added only for DF400 and later
    // types; run still updates countLabel when it is not shown.
    if(dfu.getDFType() >= DFUnit.DF400) {
      // 進捗カウント
      countLabel.setText("" + 0 + "/" + downloadCount);
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.ipadx = 20;
      layout.setConstraints(countLabel, constraints);
      contentPane.add(countLabel);
      constraints.ipadx = 0;
  
      // interval
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      layout.setConstraints(interv, constraints);
      contentPane.add(interv);
    }

    // ButtonPanel 
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    layout.setConstraints(buttonPanel, constraints);
    contentPane.add(buttonPanel);

    // cancel button 
    if(dfu.getDFType() >= DFUnit.DF400) {
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      layout.setConstraints(cancelButton, constraints);
      contentPane.add(cancelButton);
    }

    setTitle("Microprogram Download");
    cancelButton.addActionListener(this);
    cancelButton.setActionCommand("cancel");

    // The worker thread starts inside the constructor, so downloads begin before the caller shows
    // the dialog.
    cancelThread = new Thread(this);
    cancelThread.start();
  }
  
  /**
   * ActionListener Interfaceのメソッド
   * @param e ActionEvent
   */
  public void actionPerformed(ActionEvent e) {
    if(e.getActionCommand().equals("cancel")) {
        cancel();
    }
  }

  /**
   * キャンセルを実行します。
   */
  private void cancel() { 
      int ret = 0;
      cancelDialog = new CancelMessageDialog(this, DiskArrayUtility.getConfirmStr("MICRO_CANCEL"));
      cancelDialog.setLockMode(true);
      cancelDialog.setVisible(true);
      // Any status other than STATUS_CANCEL is treated as confirming the cancel.
      if(cancelDialog.getStatus() != CancelMessageDialog.STATUS_CANCEL){
        // notify wakes run from its timed wait; run cannot resume until this block releases the
        // lock, by which time cancelFlag is already set.
        synchronized(this){
              notify();
              cancelFlag = true;
              cancelThread = null;
        }
      }
      cancelDialog = null;
  }

  /**
   * ダウンロードを実行します。
   */
  public void run() {
    for(int i=0; i<downloadCount; i++) {
        countLabel.setText((i+1) + "/" + downloadCount);
        countLabel.doLayout();

          try {
        // A mode of 1 (MODE_WAIT_ENABLE) selects the waited download call.
        if(1 == mode_wait){
            dfu.downloadWaitedMicro(i, versionCheck, connectCtl);
        }else{
            dfu.downloadMicro(i, versionCheck, connectCtl);
        }
      } catch(DiskArrayException e) {
        try {
            // Interruption of this pause is ignored.
            Thread.sleep(500);
        }catch (Exception ex) {
        }
              
        // キャンセルダイアログがまだあった場合、強制的に消す
              if(null != cancelDialog){
            cancelDialog.cdispose();
            cancelDialog = null;
        }

        MessageDialog.display(this, e);
        // Marking the run as cancelled suppresses the completion message after the loop.
        cancelFlag = true;
        break;
      }
      
      // キャンセルされたか、最後の一回ならば、待たずに抜ける
      if(cancelFlag || i == (downloadCount - 1)) {
          break;
      }
      /*
       * キャンセルされなかった場合、一時停止する
       */
      synchronized(this){
            try{
                // The timed wait returns early when cancel calls notify.
                wait(waittiem);
            }catch(InterruptedException e) {
                break;
            }
        }// synchronized
        // 再びチェックし、キャンセルが呼び出された場合、待たずに抜ける
        if(cancelFlag == true) {
            break;
        }
    }// for文
    // キャンセルされない場合、ダウンロード完了のメッセージを表示する
    if(!cancelFlag) {
      // メッセージを消す
      if(null != cancelDialog){
        cancelDialog.cdispose();
        cancelDialog = null;
      }
      MessageDialog.display(this, DiskArrayUtility.getConfirmStr("MICRO_DOWNCMP"));
    }
    // Disposal runs on every exit path, restoring the parent's close behaviour.
    cdispose();
  }

  /**
   * 表示時に親ダイアログを閉じられないようにします。<br>
   * 
   * @param b 表示または非表示
   */
  public void setVisible(boolean b) {
    if (b) {
      // Showing the dialog a second time before cdispose would save DO_NOTHING_ON_CLOSE as the
      // value to restore.
      parentCloseOperation = parentDialog.getDefaultCloseOperation();
      parentDialog.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
      if (parentDialog instanceof ParamTabDialog)
        ((ParamTabDialog) parentDialog).setCloseButtonEnabled(false);
    }
    super.setVisible(b);
  }

  /**
   * 親ダイアログの閉じる動作を戻し、このダイアログを閉じます。
   */
  public void cdispose() {
    // Restores the operation saved in setVisible, then re-enables the parent's close button.
    parentDialog.setDefaultCloseOperation(parentCloseOperation);
    if (parentDialog instanceof ParamTabDialog) {
      ((ParamTabDialog) parentDialog).setCloseButtonEnabled(true);
    }
    super.cdispose();
  }
}
