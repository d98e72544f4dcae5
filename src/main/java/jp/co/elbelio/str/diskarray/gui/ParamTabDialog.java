/*
 * Modal settings dialog with one tab per supported ParamPanel. layoutInit must run before init: it
 * creates the 26 panels, wraps each in a ParamAllPanel, and builds the name field and the Close
 * button. init then binds every panel to the current unit and re-adds only the tabs that the
 * ConmanMode supports. Apply, Reset, Refresh and Delete clicks reach actionPerformed, which works
 * on the selected tab while holding syncObject. Apply validates with checkParameter, then callAPI
 * saves the selected tab, resets the panel, and reports success, a reboot or an error close
 * through the unit frame.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * 「設定」メニューのダイアログ.<br>
 * 各設定用のタブを配置した設定用ダイアログ。
 *
 * <p> このクラスでは ParamPanel 派生クラスの API 呼び出し通知を受け取り、
 * 適宜 API を呼び出す。
 * APIの呼び出しは、タブダイアログ側で行うこととし、
 * 選択中のタブの okPressed を実行した上で、
 * 同じ ParamPanel を対象とする reset を呼び出す。
 */
public class ParamTabDialog extends CDialog implements ActionListener {

    /** 選択されたデバイスグループ. */
    private DFUnit dfu;

    /** 各機能の設定用パネル管理用のタブ. */
    private JTabbedPane tab;

    /** ConmanModeクラス. */
    private ConmanMode conmanMode;

    /** 単位装置フレーム. */
    private UnitDetailFrameBase uframe;

    /** 各機能を実装したパネルクラスの配列. */
    private ParamAllPanel[] paramAllPanels;

    /** 単位装置名フィールド. */
    private JTextField nameField;

    /** クローズボタン */
    private JButton closeButton;

    /** リブートするかどうかのチェックフラグ */
    private boolean rebootFlag = false;

    private Rectangle rect;

    /** ParamPanel 派生クラスのオブジェクトフィールド */
    private ParamPanel[] panels;

    /** 自動起動用変数 */
    private boolean displayedOnce = false;

   /** 各ボタン押下時と、メンバー変更時の同期オブジェクト */
    private Object syncObject = new Object();

    /**
     * A panel's checkParameter can return this key to abort Apply without an error dialog.
     */
    public static final String APPLY_CANCELED = "PARAMPANEL_APPLY_CANCELED";
    
    /**
     * コンストラクタ.
     * @param uframe 単位装置メイン画面インスタンス
     */
    public ParamTabDialog(UnitDetailFrameBase uframe) {
        super(uframe, true);
        this.uframe = uframe;
        // dfu is read again in init, so a change of unit in the frame between openings is picked
        // up.
        this.dfu = this.uframe.getDFUnit();
        this.conmanMode = this.uframe.getConmanMode();
    }

    /**
     * 各コンポーネント配置を行う.
     */
    public void layoutInit() {
        Container contents = this.getContentPane();
        contents.setLayout(new BorderLayout(10, 5));
        contents.removeAll();

        JPanel basePanel = new JPanel();

        JPanel cp = createNorthPanel();
        contents.add(BorderLayout.NORTH, cp);

        this.tab = new CTabbedPane();
        // tabInitialize fills panels and paramAllPanels, which init iterates; this is why
        // layoutInit has to come first.
        this.tabInitialize();
        contents.add(BorderLayout.CENTER, tab);

        cp = new JPanel();
        cp.setLayout(new FlowLayout());
        cp.add(createButtonPanel());
        contents.add(BorderLayout.SOUTH, cp);
        setTitle("Parameter");
    }

    /**
     * 各メンバーの初期化をする.
     */
    public void init() {
        // The size is set again on every init, which discards any resizing from the previous
        // showing.
        setSize(792, 573);
        this.dfu = this.uframe.getDFUnit();

        // 装置名セット
        this.nameField.setText(this.dfu.getName());

        // タブのリセット
        this.tab.removeAll();

        // カウンタ
        int idx = 0;

        // 各タブの設定
        for (int i = 0; i < this.paramAllPanels.length; i++) {
            ParamAllPanel apnl = this.paramAllPanels[i];
            ParamPanel pnl = apnl.getFunctionPanel();

            // 対象単位装置とタブダイアログの設定
            pnl.setDFUnit(this.dfu);
            // Every panel is bound to the unit and the dialog, even one whose tab is not added.
            pnl.setDialog(this);

            // 必要なものタブへ登録
            if (pnl.isSupport(this.conmanMode)) {
                // On a panel's first supported opening its wrapper builds the layout; on later
                // openings reset reloads its values instead.
                if (!apnl.isLayouted())
                    apnl.layoutInit();
                else
                    pnl.reset();
                pnl.revalidate(); // 再描画
                // Tabs are added in array order, skipping unsupported panels, so positions can
                // differ from array indexes.
                this.tab.addTab(pnl.getTitle(), apnl);
                // 「適用／リセット／削除」ボタンの状態変更
                apnl.changeButtonEnabled(pnl.getEnabledMode());
                // FDチェックボタンの状態を変更
                apnl.initializeFdCheck();
                // パネルにタブ順番を設定
                pnl.setTabIndex(idx++);
            }
        }

        // 起動時に引数指定があればタブのサブウインドウの表示
        if (this.setDefaultTabForLaunch() == false)
            this.tab.getComponentAt(0).setVisible(true);
    }

    /**
     * 上部パネル作成.
     * @return 上部パネル
     */
    private JPanel createNorthPanel() {
        JPanel ret = new JPanel(new GridBagLayout());

        CLabel nLabel = new CLabel
                (DiskArrayUtility.getLabelStr("ARRAY_SYS"));

        this.nameField = new CTextField(20);
        
        // In applet boot the label has a smaller left inset and the name field stretches
        // horizontally; otherwise the field keeps its 20-column width.
        if( ConmanCommon.isAppletBoot() ) {
            ret.add(nLabel, new GridBagConstraints
                    (0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(6, 4, 0, 2), 0, 0));
            ret.add(this.nameField, new GridBagConstraints
                (1, 0, 1, 1, 1.0, 0.0,
                 GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                 new Insets(6, 2, 0, 4), 0, 0));
        } else {
            ret.add(nLabel, new GridBagConstraints
                    (0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(6, 7, 0, 2), 0, 0));
            ret.add(this.nameField, new GridBagConstraints
                (1, 0, 1, 1, 1.0, 0.0,
                 GridBagConstraints.WEST, GridBagConstraints.NONE,
                 new Insets(6, 2, 0, 4), 0, 0));
        }
        // The field is for display only; init fills it with the unit name.
        this.nameField.setEnabled(false);

        return ret;
    }

    /**
     * タブを生成し、リストに追加.
     */
    private void tabInitialize() {
                // タブパネルクラスの生成
                this.panels = new ParamPanel[26];
                // The array indexes are fixed: setDefaultTabForLaunch refers to panels 1, 9, 12
                // and 17 by index, so reordering here changes which tab a launch target opens.
                this.panels[0] = new TargetIDPanel();
                this.panels[1] = new OnOptionPanel();
                this.panels[2] = new ControllerIdentifierPanel();
                this.panels[3] = new WZSCSIRatePanel();
                this.panels[4] = new WZLANConstPanel();
                this.panels[5] = new OnlineLANPanel();
                this.panels[6] = new VariablePortNoPanel(this);
                this.panels[7] = new DriveRestorationPanel();
                this.panels[8] = new OnlineVerifyPanel();
                this.panels[9] = new ConstitutePanel(this);
                this.panels[10] = new FibreInformationPanel();
                // SNMPパラメータ設定
                this.panels[11] = new SnmpPanel();
                this.panels[12] = new IdPasswordPanel();
                // 交替予備ドライブ一括設定
                this.panels[13] = new SpareDrivePanel();
                // オプション設定
                this.panels[14] = new OptionPanel();
                // オプション設定(英語版)
                this.panels[15] = new OptionPanelEn();
                // マイクロプログラムバージョン
                this.panels[16] = new MicroprogramPanel();
                // TurboLUスピード設定
                this.panels[17] = new TurboLuPanel();
                // 切り離し／結合
                this.panels[18] = new CouplingSplitPanel();
                // RTC設定
                this.panels[19] = new RTCSettingPanel();
                // RVRF詳細設定
                this.panels[20] = new RvrfPanel();
                this.panels[21] = new OnSysParamPanel();
                // パフォーマンス統計開始・解除
                this.panels[22] = new PerformStatisticsPanel();
                // モード選択
                this.panels[23] = new ModeSelectPanel();
                // LUステージング
                this.panels[24] = new LuStagingPanel();
                // バックエンド診断
                this.panels[25] = new BackendDiagnosisPanel();

                // 各メニュ用のパネルの作成と登録
                this.paramAllPanels = new ParamAllPanel[this.panels.length];
                // Every panel gets a wrapper regardless of mode; support is decided at each init.
                for (int i = 0; i < this.panels.length; i++) {
                    this.paramAllPanels[i] = new ParamAllPanel(this, this.panels[i]);
                }
    }

    /**
     * 下部ボタンパネル作成.
     * @return 下部ボタンパネル
     */
    private JPanel createButtonPanel() {
        JPanel ret = new JPanel();
		// ボタンのパネルはグリッドレイアウト
		// こうすることでボタンを均等割りに出来る
		ret.setLayout(new GridLayout(1,2,10,5));

        // コマンドキーの作成
        String[] commands = { "CLOSE" };

        // Only CLOSE is defined, so closeButton is the single button. Its handler disposes the
        // dialog while holding syncObject, the same lock actionPerformed holds.
        for (int i = 0; i < commands.length; i++) {
            String l = commands[i];
            JButton button = new CButton
                    (DiskArrayUtility.getLabelStr(l));

            if (l.equals(commands[0]))
                this.closeButton = button;

            button.setActionCommand(l);
            button.setFont(ConmanCommon.getDefaultFont2());
            button.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    synchronized (syncObject) {                            
                        cdispose();
                    }
                }
            });
            ret.add(button);
        }
        return ret;
    }

    /**
     * 機能名を返す.
     * @return 機能名
     */
    public String getFunctionName() {
        return "Parameter";
    }

    /**
     * タブダイアログに登録した ParamPanel から API 呼び出し通知が来たときに
     * 実際に API を呼び出すメソッド
     * 
     * @param pnl API アクセスを依頼した ParamPanel のオブジェクト
     */
    public final void callAPI(ParamPanel pnl) {
        // Reached from a panel's callAPI through the ParamAllPanel listener, and from Apply in
        // actionPerformed. The outcome depends on what happens: a reset failure leads to a
        // display-error close, and DiskArrayException code 45312 leads to an error close with no
        // message dialog. Any other DiskArrayException shows a message dialog and the dialog stays
        // open. Success leads to endAPI or a reboot prompt.
        MessageDialog msgCD = null;

        // ProgressMonitor 付き MessageDialog
        msgCD = MessageDialog.waitStart2(this);

        // These flags hold the outcome of this call only, so they are cleared before each run.
        this.errorFlag = false;
        this.closeFlag = false;
        this.displayErrorFlag = false;

        try {
            // API 呼び出し
            this.runAPI();
            try {
                // Reloads the panel after the save; if this fails, a display error is recorded,
                // but the save has already been applied.
                pnl.reset();
            } catch (Exception e) {
                // 再表示に失敗した場合は表示エラーとして閉じる
                this.displayErrorFlag = true;
                DiskArrayUtility.putAppLogException(e);
            }
            
            msgCD.waitStop();
        } catch (DiskArrayException e) {
            this.errorFlag = true;
 
            // このエラーコードの場合はダイアログを閉じる
            if (e.getCode() == 45312) {
                this.closeFlag = true;
            }

            // ProgressMonitor を閉じる
            msgCD.waitStop();

            // API のエラーメッセージダイアログの表示
            DiskArrayUtility.putAppLog("Function: " + this.getFunctionName() + ": error: " + e.getCode());
            // For the closing error code no message dialog is shown; the errorClose below reports
            // it instead.
            if (!this.closeFlag)
                MessageDialog.display(this, e);
        }

        if ( this.displayErrorFlag ) {
            this.uframe.errorClose(this, "ERRORCLOSE_DISPLAY");
        } else {
            if ( this.errorFlag ) {
                if ( this.closeFlag ) {
                    this.uframe.errorClose(this, "ERROR_CLOSE_GET");
                }
            } else {
    
                // rebootFlag is the value runAPI just returned from the selected tab's okPressed.
                if (!this.rebootFlag) {
                    // 正常時はAPI終了を通知（各機能でメッセージを変える）
                    pnl.endAPI();
                } else {
                    // 再立ち上げを促す
                    this.uframe.reboot(this, pnl.getRebootString(), false, true);
                }
            }
        }
    }
     
    /**
     * 選択中のタブの okPressed を実行する. 再起動が必要なら rebootFlag が立つ.
     */
    private void runAPI() throws DiskArrayException {
        // Saves the currently selected tab; every tab that init adds is a ParamAllPanel, so the
        // cast holds for them.
        this.rebootFlag = ((ParamAllPanel) this.tab.getSelectedComponent()).okPressed();
    }

    private boolean errorFlag;
    private boolean displayErrorFlag;
    private boolean closeFlag;
    
    /**
     * 「適用」、「リセット」、「最新情報の表示」、「削除」ボタンのハンドラ.
     * @param evt ActionEvent
     */
    public void actionPerformed(ActionEvent evt) {
        // syncObject is held for the whole handler, including any callAPI, so the Close handler
        // and any panel work that uses getSyncObject wait until it finishes.
        synchronized (syncObject) {

            // 表示されていなければ何もしない
            if ( !this.isVisible() ) return;

            String cmd = evt.getActionCommand();
            Component cp = this.tab.getSelectedComponent();

            // A selected component that is not a ParamAllPanel, or no selection at all, ends the
            // handler without changes.
            if (!(cp instanceof ParamAllPanel))
                return;

            ParamAllPanel apnl = (ParamAllPanel) cp;
            ParamPanel fp = apnl.getFunctionPanel();
            DiskArrayUtility.putAppLog("Parameter " + cmd + ": " + fp.getTitle());

            // ボタン無効化
            int closeOperation = this.getDefaultCloseOperation();
            // Window close and the Close button are disabled while the command runs; each early
            // return below restores both, as does the normal end.
            this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

            this.closeButton.setEnabled(false);

            if (cmd.equals("APPLY")) {
                // checkParameterを呼ぶ
                String chkPara = fp.checkParameter();
                
                // These keys mean the panel has already cancelled or handled the request, so Apply
                // stops without an error dialog.
                if(chkPara != null && 
                   (chkPara.equals(APPLY_CANCELED) 
                           || chkPara.equals("ID_PASS")   
                           || chkPara.equals("FIBRE_CAN") 
                           || chkPara.equals("HOSTRESET_CANCEL"))) {
                    this.closeButton.setEnabled(true);
                    this.setDefaultCloseOperation(closeOperation);
                    return; // そのまま戻る。
                }

                // Any other non-empty key is an error message key; null or an empty string lets
                // Apply go on to callAPI.
                if (chkPara != null && chkPara.equals("") == false) {
                    // エラーメッセージを表示
                    MessageDialog.displayError(this, chkPara);
                    this.closeButton.setEnabled(true);
                    this.setDefaultCloseOperation(closeOperation);
                    return; // そのまま戻る。
                }
                // API 呼び出しは ParamTabDialog で行う
                this.callAPI(fp);
                                
            } else if (cmd.equals("RESET")) {
                fp.reset();
            } else if(cmd.equals("REFRESH") ) {
                fp.refresh();
            } else if(cmd.equals("DELETE") ) {
                fp.delete();
            }

            // ボタンをアクティブに
            this.closeButton.setEnabled(true);
            // After this restore, the button mode is read again after every command, so a panel
            // whose getEnabledMode depends on its current data updates its buttons.
            this.setDefaultCloseOperation ( closeOperation );

            // ボタン状態調整
            apnl.changeButtonEnabled(fp.getEnabledMode());

        }
    }

    /**
     * ダイアログを閉じたときに単位装置フレームをリセットする
     */
    public void dialogClosed(boolean appletErrClose) {
        this.uframe.reset();
    }

    /**
     * パラメータ設定のエラークローズ
     */
    public void errorClose() {
        this.uframe.errorClose(this, "ERROR_CLOSE_GET");
    }

    public void normalClose(String key) {
        uframe.normalClose(this, key);
    }
    
    /**
     * 単位装置フレームを取得する
     */
    public UnitDetailFrameBase getUFrame() {
        return this.uframe;
    }

    /**
     * CLOSEボタンを有効無効に
     **/
    public void setCloseButtonEnabled(boolean flag) {
        // closeButton exists only once layoutInit has run; before that the call has no effect.
        if (null != this.closeButton)
            this.closeButton.setEnabled(flag);
    }

    /**
     * 起動時の引数が指定されている場合
     * 該当する機能のタブを表示する
     */
    private boolean setDefaultTabForLaunch() {
        // 一度のみの処理とする
        if (this.displayedOnce == true)
            return false;
        // displayedOnce limits launch-tab selection to the first init; later openings fall back to
        // the first tab.
        this.displayedOnce = true;

        if (!this.conmanMode.isAppletLaunch())
            return false;

        int idx = 0;

        // 起動対象に応じて表示するタブを選択する
        switch (this.conmanMode.getTargetSelConfview()) {
            // Each launch target value maps to a fixed panels index: 2 to 1, 256 to 9, 2048 to 12
            // and 32768 to 17. Any other value leaves idx at 0, which means no preselection.
            case 2:
                idx = 1;
                break;
            case 256:
                idx = 9;
                break;
            case 2048:
                idx = 12;
                break;
            case 32768:
                idx = 17;
                break;
            default:
                break;
        }

        // 該当なし
        if (0 == idx)
            return false;

        // 使えなければ false を返す
        if ( !this.panels[idx].isSupport(this.conmanMode) )
            return false;

        // Converts the panels array index to the tab position recorded by init, because
        // unsupported panels shift later tabs to the left.
        int tab = this.panels[idx].getTabIndex();
        this.tab.setSelectedIndex(tab);
        this.tab.getComponentAt(tab).setVisible(true);

        return true;
    }

    public Object getSyncObject() {
        return this.syncObject;
    }
}
