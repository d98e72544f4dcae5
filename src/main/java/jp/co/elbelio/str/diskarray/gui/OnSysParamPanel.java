/*
 * Builds and runs a Swing panel for editing a disk array unit's online system parameters: a list
 * of fifteen option checkboxes, radio groups for heavy-failure behaviour and command queuing, a
 * web title field, and one subpanel per controller. layoutInit creates the widgets through
 * createUnitParamPanel and then calls reset, which fills them from
 * dfu.getAllInfo().getOnlineSystemParam(). checkParameter validates the title and writes every
 * widget value into a fresh copy held in copyParam, including each controller subpanel's values
 * through updateParameter. okPressed passes that copy to dfu, so checkParameter must run first.
 * Option index i means the same mode in the label array, getEnableds, reset and checkParameter, so
 * all four must be kept in step.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.OnlineSystemParam;
import jp.co.elbelio.str.diskarray.StringTools;
import jp.co.elbelio.str.diskarray.SystemParamCtl;

/**
 * 本体パラメータのパネルクラスです．
 */
public class OnSysParamPanel extends ParamPanel {

  /** オプション項目のリストパネルです．*/
  private ScrollableCheckBoxPanel optionListPanel;

  /** 重度障害発生時系の状態のパネルです．*/
  private RadioButtonPanel shutDownCheckPanel;

  /** コマンドキューイングの状態のパネルです．*/
  private RadioButtonPanel commandQueuingPanel;

  /** WEBタイトルのフィールドです．*/
  private JTextField webTitleField;

  /** コントローラのパラメータのパネルです．*/
  private CtlParamPanel[] ctlParamPanels;

  /** 本体パラメータの変更に用いられるコピーです．*/
  private OnlineSystemParam copyParam;

  /**
   * コントローラ部のパネルクラスです．
   */
  private static class CtlParamPanel extends JPanel {

    /** コントローラ番号です．*/
    private int ctl_no;

    /** RS232Cのエラー出力のパネルです．*/
    private RadioButtonPanel rs232cErrOutPanel;

    /** ライトベリファイモードのパネルです．*/
    private RadioButtonPanel writeVerifyPanel;

    /** このクラスの所有者です．*/
    private final OnSysParamPanel owner;

    /**
     * コントローラのパラメータのパネルを構築します．
     *
     * @param panel このクラスの所有者です．
     * @param ctl_no コントローラ番号です．
     */
    public CtlParamPanel(OnSysParamPanel panel, int ctl_no) {
      // Plain JPanel construction; the owner link set next lets reset and updateParameter reach
      // the owner's dfu and copyParam.
      super();
      // Stored before layoutInit runs; reset and updateParameter read owner state through this
      // reference.
      this.owner = panel;
      this.ctl_no = ctl_no;
      this.layoutInit();
    }

    /**
     * レイアウトの初期化を行います．
     */
    private void layoutInit() {

      String[] labels;

      // RS232Cのエラー出力のパネル
      labels = new String[] {
          DiskArrayUtility.getLabelStr("ON_NORM"),
          DiskArrayUtility.getLabelStr("ON_HITR"),
          DiskArrayUtility.getLabelStr("OFF"),
      };
      // Button order matters: reset and updateParameter map index 0 to normal, 1 to the ON_HITR
      // mode and 2 to off.
      this.rs232cErrOutPanel = new RadioButtonPanel(labels, 1);
      this.rs232cErrOutPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

      // ライトベリファイモードのパネル
      labels = new String[] {
          DiskArrayUtility.getLabelStr("ON"),
          DiskArrayUtility.getLabelStr("OFF"),
      };
      // Index 0 is ON and index 1 is OFF; updateParameter treats only index 0 as write verify
      // enabled.
      this.writeVerifyPanel = new RadioButtonPanel(labels, 1);
      this.writeVerifyPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

      // テーブルを作成する
      labels = new String[] {
          DiskArrayUtility.getLabelStr("RS_ERR_MOD"),
          DiskArrayUtility.getLabelStr("VERIFYMODE"),
      };
      Component[] components = new Component[] {
          this.rs232cErrOutPanel,
          this.writeVerifyPanel
      };
      // Row labels and components are paired by position, so row 0 is the error output group and
      // row 1 the write verify group.
      JPanel panel = new MakeTablePanel().makeTable(labels, components);

      // レイアウトを設定する
      this.setLayout(new BorderLayout());
      this.add(panel, BorderLayout.CENTER);

    }

    /**
     * パラメータをリセットします．
     */
    public void reset() {

      // シングルの場合１番を消す
      if (this.owner.dfu.isSingle() && 1 == this.ctl_no) {
        // On a single-controller unit, controller 1's widgets are disabled and the method returns
        // before getCtl is called, so no controller 1 data is read.
        this.rs232cErrOutPanel.setEnabled(false);
        this.writeVerifyPanel.setEnabled(false);
        return;
      }

      // コントローラを取得
      SystemParamCtl ctl =
          this.owner.dfu.getAllInfo().getOnlineSystemParam().getCtl(this.ctl_no);

      // On 600H or 600AT the error output group is disabled without changing its selection; the
      // write verify group below is still loaded.
      if (this.owner.dfu.is600H() || this.owner.dfu.is600AT()) {
        // RS232Cのエラー出力は編集不可にしておく
        this.rs232cErrOutPanel.setEnabled(false);

      } else {
        // エラー出力のモードのパラメータを選択する
        if (ctl.isErrorOutModeNormal()) {
          // If the controller reports none of the three modes, no button is selected here and the
          // group keeps whatever selection it had before.
          this.rs232cErrOutPanel.selectRadioButton(0);
        } else if (ctl.isErrorOutModeHitrack()) {
          this.rs232cErrOutPanel.selectRadioButton(1);
        } else if (ctl.isErrorOutModeOff()) {
          this.rs232cErrOutPanel.selectRadioButton(2);
        }
      }

      // ライトベリファイモードのパラメータを選択する
      if (ctl.isWriteVerifyModeOn()) {
        // Write verify is two-state: anything other than on selects OFF.
        this.writeVerifyPanel.selectRadioButton(0);
      } else {
        this.writeVerifyPanel.selectRadioButton(1);
      }

    }

    /**
     * パラメータを更新します．
     */
    public void updateParameter() {

      // コントローラを取得
      SystemParamCtl ctl = this.owner.copyParam.getCtl(this.ctl_no);

      // シングルの状態で１番の場合は設定を消しているので無効
      if (this.owner.dfu.isSingle() && 1 == this.ctl_no) {
        // Returning leaves controller 1's values in the copy exactly as they were copied from the
        // live parameters.
        return;
      }

      // The empty branch is deliberate: the copy keeps the error output mode that came from the
      // live parameters.
      if (this.owner.dfu.is600H() || this.owner.dfu.is600AT()) {
        // RS232Cのエラー出力は設定しない

      } else {
        // エラー出力のモードのパラメータを更新する
        if (this.rs232cErrOutPanel.getSelectedRadioButton() == 0) {
          // Selected index 0 gives normal, 1 the ON_HITR mode, 2 off; any other value leaves the
          // copied mode unchanged.
          ctl.setErrorOutModeNormal();
        } else if (this.rs232cErrOutPanel.getSelectedRadioButton() == 1) {
          ctl.setErrorOutModeHitrack();
        } else if (this.rs232cErrOutPanel.getSelectedRadioButton() == 2) {
          ctl.setErrorOutModeOff();
        }
      }

      // ライトベリファイモード
      ctl.setWriteVerifyMode(this.writeVerifyPanel.getSelectedRadioButton() == 0);

    }

  }

  /** オプション項目の数です．*/
  private int optionCount = 0;

  /**
   * このパネルのタイトルを返します．
   *
   * @return パネルのタイトルです．
   */
  public String getTitle() {
    // Returned as a fixed string, not looked up through getLabelStr like the other labels.
    return "System Parameter";
  }

  /**
   * このパネルのヘルプのキーを返します．
   *
   * @return ヘルプのキーです．
   */
  public String getHelpKey() {
    return "";
  }

  /**
   * このダイアログにおけるオブジェクトの生成処理を行います．
   */
  @Override
  public void layoutInit() {

    // パネルを作成する
    final JPanel panel = this.createUnitParamPanel();
    // Two controller subpanels are built, numbered 0 and 1, with border titles from the label keys
    // "CTL0" and "CTL1".
    this.ctlParamPanels = new CtlParamPanel[2];
    for (int i = 0; i < this.ctlParamPanels.length; i++) {
      this.ctlParamPanels[i] = new CtlParamPanel(this, i);
      this.ctlParamPanels[i].setBorder(new CTitledBorder(DiskArrayUtility.getLabelStr("CTL" + i)));
    }

    // 全体のレイアウト
    this.setLayout(new GridBagLayout());
    // The unit panel spans both columns on row 0 and takes all vertical weight; the controller
    // panels below have weighty 0, so they stay at preferred height.
    this.add(panel,
        new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0,
        GridBagConstraints.NORTHWEST,
        GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    // Controller 0 sits in column 0 and controller 1 in column 1 of row 1, sharing width equally
    // through weightx 1.0 each.
    this.add(this.ctlParamPanels[0],
        new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
            GridBagConstraints.NORTHWEST,
            GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    this.add(this.ctlParamPanels[1],
        new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
            GridBagConstraints.NORTHWEST,
            GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

    // パラメータをリセットする
    this.reset();

  }

  /**
   * 表示しているパラメータを表示し直します．
   */
  @Override
  public void reset() {

    // 本体パラメータを取得
    final OnlineSystemParam onlineSystemParam =
        this.dfu.getAllInfo().getOnlineSystemParam();

    // オプションリストのチェック状態を設定する
    final boolean[] optionValues = {
        onlineSystemParam.isProcomModeEnable(),
        onlineSystemParam.isWarningReportModeEnable(),
        onlineSystemParam.isHitGuaranteeModeEnable(),
        onlineSystemParam.isNXModeEnable(),
        onlineSystemParam.isAutoReconstModeEnable(),
        onlineSystemParam.isForceWriteThroughModeEnable(),
        onlineSystemParam.isChangeLUModeEnable(),
        onlineSystemParam.isMultiStreamModeEnable(),
        onlineSystemParam.isMultiStreamModeWriteEnable(),
        onlineSystemParam.isMultiStreamModeReadEnable(),
        onlineSystemParam.isHighSeqWriteModeEnable(),
        onlineSystemParam.isShadowImgIoSwitchModeEnble(),
        onlineSystemParam.isSyncCacheExeModeEnble(),
        onlineSystemParam.isSyncCacheInvModeEnble(),
        onlineSystemParam.isDriveDetachModeEnable(), };

    // 編集可能かどうかをセットする
    final boolean[] enableds = this.getEnableds();
    // Enabled states are applied before the check states are set.
    this.optionListPanel.setChecksEnabledWhole(enableds);

    // optionValues is in label order, so element i selects checkbox i.
    this.optionListPanel.selectCheckBoxWhole(optionValues);

    // サポート状況に応じて追加モードの編集可否を設定する
    this.optionListPanel.setCheckBoxEnabled(10, this.dfu.isSupportHSSeqWriteMode());
    // Indexes 10 to 14 are re-enabled or disabled from current support; this is the only place
    // index 14 (drive detach) is disabled, because getEnableds leaves it true.
    this.optionListPanel.setCheckBoxEnabled(11, this.dfu.isSupportSIImgIOSwitchMode());
    this.optionListPanel.setCheckBoxEnabled(12, this.dfu.isSupportSyncCacheMode());
    this.optionListPanel.setCheckBoxEnabled(13, this.dfu.isSupportSyncCacheMode());
    this.optionListPanel.setCheckBoxEnabled(14, this.dfu.isSupportDriveDetachMode());

    // 重度障害発生時系のパラメータを選択する
    this.shutDownCheckPanel.selectRadioButton(
        onlineSystemParam.isFailuresOccurredSystemDown() ? 1 : 0);

    // コマンドキューイングのパラメータを選択する
    this.commandQueuingPanel.selectRadioButton(
        onlineSystemParam.isCommandQueuingModeEnable() ? 0 : 1);

    // Webタイトルのパラメータを更新する
    this.webTitleField.setText(onlineSystemParam.getWebTitle());

    // コントローラ部のパラメータを再表示する
    for (int i = 0; i < this.ctlParamPanels.length; i++) {
      // Each controller subpanel reloads from the live parameters, not from copyParam.
      this.ctlParamPanels[i].reset();
    }

  }

  /**
   * パラメータのチェックを行います．
   * このメソッドの処理結果でOKボタンを無効にするかを決めます．
   *
   * @return 正常な場合はnullです．異常な場合はエラーメッセージです．
   */
  public String checkParameter() {

    // 変更可能性があるのでコピーを取得
    this.copyParam = this.dfu.getAllInfo().getOnlineSystemParam().copy();

    // Nothing assigns errMsg later, so a run that passes the title checks returns null.
    String errMsg = null; // エラーメッセージ

    // Webタイトルのパラメータを更新する
    final String webTitle = this.webTitleField.getText();
    // The title is checked against bounds 0 and 32 with StringTools.lengthCheck; on failure the
    // method returns before any widget value reaches copyParam, which still holds the fresh
    // unchanged copy.
    if (!StringTools.lengthCheck(webTitle, 0, 32)) {
      // Returning a non-null message lets the caller disable the OK button.
      return "INVALID_DATA";
    } else if (StringTools.checkCharsInString(webTitle, "\"\'\\")) {
      return "INVALID_DATA";
    }
    // The title is written only after both checks pass.
    this.copyParam.setWebTitle(webTitle);

    // オプション項目のパラメータを更新する
    final boolean[] optionValues = this.optionListPanel.isCheckBoxSelectedWhole();
    // Indexes follow the label order built in createUnitParamPanel: 0 is PROCOM, 1 the warning
    // report mode, and so on up to 14.
    this.copyParam.setProcomMode(optionValues[0]);
    // warning report mode is not supported for 600H/600AT
    if (!this.dfu.is600H() && !this.dfu.is600AT()) {
      // On 600H or 600AT the checkbox is disabled and the copy keeps its copied warning report
      // value.
      this.copyParam.setWarningReportMode(optionValues[1]);
    }
    this.copyParam.setHitGuaranteeMode(optionValues[2]);
    this.copyParam.setNXMode(optionValues[3]);
    this.copyParam.setAutoReconstMode(optionValues[4]);
    this.copyParam.setForceWriteThroughMode(optionValues[5]);
    this.copyParam.setChangeLUMode(optionValues[6]);

    this.copyParam.setMultiStreamMode(optionValues[7]);
    this.copyParam.setMultiStreamModeWrite(optionValues[8]);
    this.copyParam.setMultiStreamModeRead(optionValues[9]);
    // サポートされている追加モードのみ更新する
    if (this.dfu.isSupportHSSeqWriteMode()) {
      // Each extra mode is written only when the unit supports it; otherwise the copy keeps the
      // value from the live parameters.
      this.copyParam.setHighSeqWriteMode(optionValues[10]);
    }
    if (this.dfu.isSupportSIImgIOSwitchMode()) {
      this.copyParam.setShadowImgIoSwitchMode(optionValues[11]);
    }
    if (this.dfu.isSupportSyncCacheMode()) {
      this.copyParam.setSyncCacheExeMode(optionValues[12]);
    }
    if (this.dfu.isSupportSyncCacheMode()) {
      this.copyParam.setSyncCacheInvMode(optionValues[13]);
    }
    if (this.dfu.isSupportDriveDetachMode()) {
      this.copyParam.setDriveDetachMode(optionValues[14]);
    }

    // 重度障害発生時系のパラメータを更新する
    this.copyParam.setFailuresOccurredSystemDown(this.shutDownCheckPanel.getSelectedRadioButton() == 1);

    // コマンドキューイングのパラメータを更新する
    this.copyParam.setCommandQueuingMode(this.commandQueuingPanel.getSelectedRadioButton() == 0);

    // コントローラ部のパラメータを更新する
    for (int i = 0; i < this.ctlParamPanels.length; i++) {
      // Controllers write into the same copyParam, so this loop must come after the copy above is
      // taken.
      this.ctlParamPanels[i].updateParameter();
    }

    return errMsg;

  }

  //=======================================================================
  //  ParamPanel override
  //=======================================================================

  /**
   * OKボタンが押下されたときの処理を行います．
   *
   * @param shiftPressed シフトキーが押下された場合はtrueです．
   * @return closeDialogフラグ（true：ダイアログを閉じる，false：ダイアログを閉じない）
   *
   * @exception DiskArrayException
   */
  public boolean okPressed(boolean shiftPressed) throws DiskArrayException {

    // システム情報を更新する
    this.dfu.setOnlineSystemParam(this.copyParam);

    // The dialog is not closed here; the copy sent to dfu is the one from the most recent
    // checkParameter call.
    return false;
  }

  /**
   * このパネルの処理をサポートするかどうかを返します．
   */
  public boolean isSupport() {

    boolean ret = false;

    // 機種判断
    switch (this.dfu.getDFType()) {

    // Only the DF600 type can pass, and only when checkRevision("x6x2") is true; every other type
    // falls to default and returns false.
    case DFUnit.DF600:
      // rev依存
      if (this.dfu.checkRevision("x6x2")) {
        ret = true;
      }
      break;

    default:
      break;

    }

    return ret;

  }

  /**
   * オプション項目の編集可否を取得します．
   * @return enableds
   */
  private boolean[] getEnableds() {

    // 全て選択可能
    final boolean[] enableds = new boolean[this.optionCount];
    // Starts with every option editable, then clears the unsupported ones below.
    for (int i = 0; i < enableds.length; i++) {
      enableds[i] = true;
    }

    if (this.dfu.is600H() || this.dfu.is600AT()) {
      // Index 1 is the warning report mode, which checkParameter also skips on these models.
      enableds[1] = false;
    }

    if (!this.dfu.isSupportHSSeqWriteMode()) {
      // Index 10 is the high-speed sequential write mode.
      enableds[10] = false;
    }

    if (!this.dfu.isSupportSIImgIOSwitchMode()) {
      // ShadowImage対応かどうか
      enableds[11] = false;
    }

    if (!this.dfu.isSupportSyncCacheMode()) {
      // Both sync cache options, indexes 12 and 13, share one support check.
      enableds[12] = false;
      enableds[13] = false;
    }

    // Index 14 is never cleared here, so at construction the drive detach box starts enabled until
    // reset applies its support check.
    return enableds;

  }

  //=======================================================================
  //  CreateComponent
  //=======================================================================

  /**
   * ユニット部パラメータ用のパネルを作成します．
   */
  private JPanel createUnitParamPanel() {

    String[] labels;

    // オプションリストを作成する

    labels = new String[] {
        DiskArrayUtility.getLabelStr("PROCOM"),
        DiskArrayUtility.getLabelStr("REPORT_STA"),
        DiskArrayUtility.getLabelStr("TURBO_LU_WAR"),
        DiskArrayUtility.getLabelStr("NX_HOST_M"),
        DiskArrayUtility.getLabelStr("AUTO_RECONST_M"),
        DiskArrayUtility.getLabelStr("WRITE_THROUGH_M"),
        DiskArrayUtility.getLabelStr("LU_CHANGE_MODE"),
        DiskArrayUtility.getLabelStr("MULTI_STREAM"),
        DiskArrayUtility.getLabelStr("MULTI_STREAM_WRITE"),
        DiskArrayUtility.getLabelStr("MULTI_STREAM_READ"),
        DiskArrayUtility.getLabelStr("HIGHSPEED_SEQ_WRITE_MODE"),
        DiskArrayUtility.getLabelStr("SHADOW_IMG_IO_SWITCH_CHECK"),
        DiskArrayUtility.getLabelStr("SYNCHRONIZE_CACHE_EXE"),
        DiskArrayUtility.getLabelStr("SYNCHRONIZE_CACHE_INV"),
        DiskArrayUtility.getLabelStr("DRV_DET_MOD"),
    };
    // Must be set before getEnableds, which sizes its array from optionCount; with the initial 0
    // the array would be empty and any index write there would fail.
    this.optionCount = labels.length;
    final boolean[] enableds = this.getEnableds();
    this.optionListPanel = new ScrollableCheckBoxPanel(labels, enableds);

    final JPanel optionPanel = new JPanel(new GridBagLayout());
    optionPanel.add(this.optionListPanel,
        new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
        GridBagConstraints.NORTHWEST,
        GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));

    // 重度障害発生時系の設定パネル
    labels = new String[] {
        DiskArrayUtility.getLabelStr("RESET_F"),
        DiskArrayUtility.getLabelStr("SHUTDOWN_SYS"),
    };
    // Index 0 is RESET_F and index 1 SHUTDOWN_SYS, matching reset's mapping of system down to 1.
    this.shutDownCheckPanel = new RadioButtonPanel(labels, 0);
    this.shutDownCheckPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

    // コマンドキューイングの設定パネル
    labels = new String[] {
        DiskArrayUtility.getLabelStr("ON"),
        DiskArrayUtility.getLabelStr("OFF"),
    };
    // Index 0 is ON and 1 is OFF, matching reset and checkParameter.
    this.commandQueuingPanel = new RadioButtonPanel(labels, 0);
    this.commandQueuingPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

    // WEBタイトルのフィールドパネル
    this.webTitleField = new CTextField(40);

    // The text field and an empty transparent panel each get half the horizontal weight, so the
    // field fills only the left half of the row.
    final JPanel webTitlePanel = new JPanel(new GridBagLayout());
    final JPanel emptyPanel = new JPanel();
    emptyPanel.setOpaque(false);
    webTitlePanel.add(this.webTitleField,
        new GridBagConstraints(0, 0, 1, 1, 0.5, 1.0,
        GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
    webTitlePanel.add(emptyPanel,
        new GridBagConstraints(1, 0, 1, 1, 0.5, 1.0,
        GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

    // テーブルを作成する
    labels = new String[] {
        DiskArrayUtility.getLabelStr("ONSYSPARAM_OPTION"),
        DiskArrayUtility.getLabelStr("OPERATION"),
        DiskArrayUtility.getLabelStr("COMMAND_QUE"),
        DiskArrayUtility.getLabelStr("WEBTITLE"),
    };
    final Component[] components = new Component[] {
        optionPanel,
        this.shutDownCheckPanel,
        this.commandQueuingPanel,
        webTitlePanel,
    };

    // Builds four label and component rows in matching order: options, failure operation, command
    // queuing and web title.
    return new MakeTablePanel().makeTable(labels, components,
        SwingConstants.CENTER);

  }

}
