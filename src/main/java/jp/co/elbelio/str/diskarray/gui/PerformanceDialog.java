/*
 * Builds a dialog that takes two performance snapshots from a DFUnit and writes their difference
 * for the chosen LUs to a text file, either on demand or on a timer. A manual press of the get
 * button stores a baseline snapshot the first time. Each later press fetches a new snapshot,
 * writes the baseline/new pair to the file named in the text field, then makes the new snapshot
 * the baseline. Automatic mode runs the same baseline, wait, fetch, write and roll-over cycle in
 * run() on a background thread. That thread polls perfThread as a stop token and waits on the
 * dialog's monitor, so stop and close call notify() and clear perfThread. layoutInit must run
 * before any handler, because it creates the components that reset() and setButtonState() touch.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.StatisticalCommand;

/**
 * 各ディスクのランダムアクセスの統計を出力する
 *
 * @see DFUnit
 */
public class PerformanceDialog extends FunctionDialog
        implements ActionListener, Runnable {

    /**
     * Unit that supplies the snapshots, the unit configuration used to pick the file prefix, the
     * maximum LU count and the file writer.
     */
    private DFUnit dfu;

    // コンポーネントを定義
    private JLabel outputname;  // ファイル名
    /**
     * Disabled for typing; filled from code by setFileCount() and read back by
     * manualProcessStart() as the output file name.
     */
    private JTextField nametxt;      // ファイル名の入力テキスト
    private JButton getbutton;       // 手動で出力を開始する
    private JLabel nowOutputLabel;   // 現在の出力状況

    /**
     * Interval hours, accepted range 0 to 23 in autoProcessStart().
     */
    private NumberField hourtxt;     // 時入力テキスト
    /**
     * Interval minutes, accepted range 0 to 59 in autoProcessStart().
     */
    private NumberField minitstxt;   // 分入力テキスト
    /**
     * Number of automatic outputs, accepted range 1 to 99.
     */
    private NumberField counttxt;    // 回数入力テキスト

    /**
     * Comma-separated LU numbers or ranges such as "0-3,7"; left empty, it selects every LU.
     */
    private JTextField luSpecifyField; // LUを指定するフィールド

    private JButton startbutton;     // 自動で出力を開始する
    private JButton stopbutton;      // 自動で出力を中止する
    private JButton closebutton;     // Performanceのウィンドウを閉じる

    /**
     * When selected, every output goes to one fixed name (pfms.txt or pfmd.txt), and every write
     * after the first passes 1 as the file-writer's last argument.
     */
    private JCheckBox concatnationCheck;          // 連結モード

    // 内部保持データ
    private StatisticalCommand[] statisCmd;
    /**
     * Two-slot arrays, reallocated by reset(), holding the baseline (before) and the latest
     * (after) snapshot; slots are indexed with the MANUAL and AUTOMATIC constants or with 0 and 1.
     */
    private StatisticalCommand[] statisBeforeData;
    private StatisticalCommand[] statisAfterData;

    /**
     * False until a baseline exists; it decides whether the next Get Data press takes a baseline
     * or writes a file.
     */
    private boolean firstFlg = false;   // 一回処理をしたかどうかの確認フラグ
    /**
     * Two-digit counters for the next sequential file name in single and dual configurations;
     * setFileCount() advances them through getFileCountDetail().
     */
    private String singleCnt = "00";
    private String dualCnt = "00";
    private String manualFileName = null;   // 現在のファイル名
    private int hourTime = 0;   // 時
    private int minTime = 0;    // 分
    private int count = 0;      // 残り回数
    /**
     * Per-LU flags from inputLuIndexAnarisys(): 1 means output that LU; a one-element array
     * holding -1 marks invalid input.
     */
    private byte[] luIndex;     // 出力するLU
    /**
     * When true, run() waits a fixed 1000 ms between outputs instead of the entered hour/minute
     * interval.
     */
    private boolean allMode = false;    //全て動的high限定
    /**
     * manualFlg turns true on the first manual write, and manualCnt counts later ones; both go
     * back to their start values in reset().
     */
    private boolean manualFlg = false;          // 連結モード、手動の1回目のフラグ
    private int manualCnt = 1;                  // 連結モード、手動の出力数カウンタ
    /**
     * Non-null while an automatic run is active; run() keeps going only while this still equals
     * its own thread, so setting it to null is how a run is stopped.
     */
    private Thread perfThread = null;           // 停車指示用スレッド

    // 出力モード
    private static final int MANUAL = 0;    // 手動のインデックス
    /**
     * Used both as the mode argument of setButtonState() and as slot indexes into the two-element
     * snapshot arrays.
     */
    private static final int AUTOMATIC = 1; // 自動のインデックス

    /**
    * PerformanceDialogのコンストラクタ
    * @param frame 親フレーム、DiskArrayFrameを指定する
    * @param dfu   該当するDFUnit
    * @param all   全てDynamicHigh限定の場合true，そうでない場合false
    * @see DFUnit
    */
    public PerformanceDialog(Frame frame, DFUnit dfu, boolean all) {
        // Only stores the unit and the mode flag; components are built later by layoutInit().
        super(frame, dfu);

        this.dfu = dfu;
        this.allMode = all;

        setTitle("Performance");
    }

    // 恒常的に存在するコンポーネントの作成を行う
    /**
     * DialogのComponentを作成する
     * <p>DialogのレイアウトやComponentを作成する。
     */
    public void layoutInit() {

        // ダイアログを作成
        setSize(496, 412);

        // フレーム内のコンテントペインを取得する
        Container contentPane = getContentPane();

        // コンポーネントを全て削除する
        contentPane.removeAll();

        // コンポーネント管理 レイアウトマネージャ
        GridBagLayout layout = new GridBagLayout();

        // 各コンポーネントに必要な情報を持たせるクラス
        GridBagConstraints constraints = new GridBagConstraints();

        // NWの方向に表示
        constraints.anchor = GridBagConstraints.NORTHWEST;

        // マージンを作成
        constraints.insets = new Insets(10, 10, 10, 10);

        // 自動でもっと大きくなるようにする
        constraints.weightx = 1.0;
        // These shared constraints are later changed to horizontal fill with small vertical insets
        // and applied only to the table.
        constraints.weighty = 1.0;

        // Panel 「ファイル」「LU」
        JPanel filePanel = new JPanel();
        JPanel luPanel = new JPanel();
        JPanel combinePanel = new JPanel();
        JPanel labelPanel = new JPanel();

        // ウィンドウが閉じれたときの処理を追加する
        this.setCDialogHandler(new CDialogHandler () {
            public void dialogClosed (boolean ok_cancel) {
                synchronized (this) {
                    notify();
                    perfThread = null;
                }
            }
        });

        // コンテントペインにコンポーネントを追加する
        contentPane.setLayout(new BorderLayout());
        labelPanel.setLayout(new GridLayout(3, 1, 0, 0));   //３行１列で配置する

        // 出力LUについてのパネル作成
        luPanel = createLUPanel();

        // ファイル出力についてのパネル作成
        filePanel = createFilePanel();

        // 手動で出力についてのパネル作成
        JPanel manualPanel = createManualPanel();

        // 自動で出力についてのパネル作成
        JPanel autoPanel = this.createAutoPanel();

        // The four rows pair each localized label with its panel by position, so both arrays must
        // stay the same length and order.
        contentPane.add("North", createTitlePanel());

        // rowのタイトルパネルを配列に
        String[] row = {DiskArrayUtility.getLabelStr("OUTPUT_LU"),
                            DiskArrayUtility.getLabelStr("OUTPUT_FILE_MODE"),
                            DiskArrayUtility.getLabelStr("MANUAL"),
                            DiskArrayUtility.getLabelStr("AUTO")};
        Component[] component = {luPanel,
                                        filePanel,
                                        manualPanel,
                                        autoPanel};

        // テーブルを作成 行ヘッダの追加
        JPanel table = (new MakeTablePanel()).makeTable(row, component);

        // 空白ラベルを加える
        JPanel space = new JPanel();
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(2, 0, 2, 0);

        // Tableと空白ラベルを配置する
        space.setLayout(layout);
        layout.setConstraints(table, constraints);

        // パネルに追加
        space.add(table);

        //座標追加
        contentPane.add("Center", space);

        // closebutton is created inside createAutoPanel(), so that call must come before this
        // panel adds it.
        JPanel controlPane = new JPanel();
        controlPane.setLayout(new FlowLayout(FlowLayout.CENTER));
        controlPane.add(closebutton);
        contentPane.add("South", controlPane);

        // ボタンの大きさを同じに
        setButtonSize();

        // Dialog内部データ初期化
        this.reset();
    }

    private JPanel createLUPanel() {
        // LU設定パネル
        JPanel luPanel = new JPanel();
        // The LU field is created here and read by inputLuIndexAnarisys(); reset() and
        // setButtonState() assume all panels already exist.
        luSpecifyField = new CTextField(1);
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();

        gbc.anchor = GridBagConstraints.CENTER;
        luPanel.setLayout(layout);
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.insets = new Insets(4, 4, 4, 4);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        layout.setConstraints(luSpecifyField, gbc);
        luPanel.add(luSpecifyField);

        return luPanel;
    }

    // ファイル出力についてのパネルを生成する
    private JPanel createFilePanel() {
        JPanel panel = new JPanel();
        concatnationCheck = new CCheckBox(DiskArrayUtility.getLabelStr("CONCATENATION"));
        concatnationCheck.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
        // Toggling the mode clears all state through reset(), so the next Get Data press starts
        // over with a fresh baseline.
        concatnationCheck.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // 全て初期化
                reset();

                // Concatenated output uses one fixed name without a sequence number.
                if (concatnationCheck.isSelected()) {
                    // ファイル名の設定及び
                    // 今回ここで「手動」になるようにする
                    if (dfu.getUnitConfig() == DFUnit.SINGLE_CONF) {
                        // ファイル名の設定
                        manualFileName = "pfms" + ".txt";
                    } else {
                        // ファイル名の設定
                        manualFileName = "pfmd" + ".txt";
                    }
                    // 終了
                    return;
                }

                // After reset() the counter is "00", and getNowFileCount("00") returns "00", so
                // the name becomes pfms00.txt or pfmd00.txt.
                if (dfu.getUnitConfig() == DFUnit.SINGLE_CONF) {
                    manualFileName =
                            "pfms" + getNowFileCount(singleCnt) + ".txt";
                } else {
                    manualFileName =
                            "pfmd" + getNowFileCount(dualCnt) + ".txt";
                }
            }
        });

        panel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
        panel.add(concatnationCheck);

        return panel;
    }

    // 手動で出力についてのパネルを生成する
    private JPanel createManualPanel() {
        JPanel panel = new JPanel();
        outputname = new CLabel(DiskArrayUtility.getLabelStr("OUTPUT_FN"));
        nametxt = new CTextField();
        getbutton = new CButton(DiskArrayUtility.getLabelStr("GET_DATA"));

        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.WEST;
        panel.setLayout(layout);

        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.insets = new Insets(4, 4, 4, 4);
        layout.setConstraints(outputname, gbc);
        panel.add(outputname);

        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        layout.setConstraints(nametxt, gbc);

        panel.add(nametxt);
        // The name cannot be edited; setFileCount() writes it after each baseline or output.
        nametxt.setEnabled(false);

        gbc.fill = GridBagConstraints.NONE;
        layout.setConstraints(getbutton, gbc);
        panel.add(getbutton);
        getbutton.setActionCommand("manual");
        getbutton.addActionListener(this);

        return panel;
    }

    // 自動で出力についてのパネルを生成する
    private JPanel createAutoPanel() {
        JPanel panel = new JPanel();
        JLabel intervalLabel = new CLabel(
                DiskArrayUtility.getLabelStr("INTERV_TI"));
        JLabel hourLabel = new CLabel(DiskArrayUtility.getLabelStr("HOUR_SP"));
        JLabel minuteLabel = new CLabel(
                DiskArrayUtility.getLabelStr("MINITS_P"));
        JLabel countLabel = new CLabel(DiskArrayUtility.getLabelStr("GET_COUNT"));
        JLabel countUnitLabel = new CLabel(DiskArrayUtility.getLabelStr("CNT"));
        nowOutputLabel = new CLabel();

        countLabel.setFont(ConmanCommon.getDefaultFont2(Font.BOLD));
        countUnitLabel.setFont(ConmanCommon.getDefaultFont2(Font.BOLD));

        JPanel[] cp = new JPanel[4];
        hourtxt = new NumberField();
        minitstxt = new NumberField();
        counttxt = new NumberField();
        startbutton = new CButton(DiskArrayUtility.getLabelStr("START"));
        stopbutton = new CButton(DiskArrayUtility.getLabelStr("CANCEL"));
        // Close lives in the south control panel from layoutInit() but is created here with the
        // other buttons that share this listener.
        closebutton = new CButton(DiskArrayUtility.getLabelStr("CLOSE"));

        closebutton.setFont(ConmanCommon.getDefaultFont2(Font.BOLD));

        closebutton.setActionCommand("close");
        stopbutton.setActionCommand("stop");
        startbutton.setActionCommand("start");

        closebutton.addActionListener(this);
        stopbutton.addActionListener(this);
        startbutton.addActionListener(this);

        for (int i = 0; i < cp.length; i++) {
            cp[i] = new JPanel();
            cp[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
            cp[i].setLayout(new FlowLayout(FlowLayout.LEFT, 4, 4));
            cp[i].setOpaque(false);
        }

        panel.setLayout(new GridLayout(4, 1, 0, 0));

        cp[0].add(intervalLabel);
        cp[0].add(hourtxt);
        // Defaults give a 0-hour 1-minute interval and a single output, which pass
        // autoProcessStart() validation.
        hourtxt.setText("0");
        cp[0].add(hourLabel);
        cp[0].add(minitstxt);
        minitstxt.setText("1");
        cp[0].add(minuteLabel);
        cp[1].add(countLabel);
        cp[1].add(counttxt);
        counttxt.setText("1");
        cp[1].add(countUnitLabel);
        cp[2].add(nowOutputLabel);
        cp[3].add(startbutton);
        cp[3].add(stopbutton);
        // Stop is only enabled by setButtonState(false, AUTOMATIC) while a run is active.
        stopbutton.setEnabled(false);

        for (int i = 0; i < cp.length; i++) {
            panel.add(cp[i]);
        }

        return panel;
    }

    // Performanceのタイトルを作成する
    private JPanel createTitlePanel() {
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();

        gbc.weighty = 0.0;
        gbc.insets = new Insets(3, 2, 0, 4);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;

        JPanel left = new JPanel();
        left.setLayout(layout);
        gbc.weightx = 1.0;
        CLabel label = new CLabel(CIcon.getCIcon("colorbar.jpg"));
        label.setText("Performance");
        label.setHorizontalAlignment(CLabel.LEFT);
        label.setHorizontalTextPosition(CLabel.RIGHT);
        layout.setConstraints(label, gbc);
        left.add(label);
        // The second setFont call replaces the font set by the first.
        label.setFont(ConmanCommon.titleDialog14);
        label.setFont(ConmanCommon.getTitleFont14());
        return left;
    }


    /**
     * ボタンの大きさを同じにする。
     * 言語の切り替えが終わってから実行する
     * 例）japaneseとenglishのとき大きさが変わらないのに対応して
     */
    private void setButtonSize() {
        // English mode sizes start and stop to the get button, and other modes size get and start
        // to the stop button, so the three buttons come out equal in width.
        if (ConmanMode.isEnglishMode()) {
            stopbutton.setPreferredSize(getbutton.getPreferredSize());
            startbutton.setPreferredSize(getbutton.getPreferredSize());
            getbutton.setPreferredSize(getbutton.getPreferredSize());
        } else {
            stopbutton.setPreferredSize(stopbutton.getPreferredSize());
            startbutton.setPreferredSize(stopbutton.getPreferredSize());
            getbutton.setPreferredSize(stopbutton.getPreferredSize());
        }
    }

    /**
     * メニュー表示用の名前を表す定数のキーを返す
     * @return 表示メニューのラベルキー
     * @see DiskArrayUtility#getLabelStr(String)
     */
    public String getMenuKey() {
           // Returns a label key, not display text; callers resolve it through
           // DiskArrayUtility.getLabelStr.
           return "UNIT_MANAG";
    }

    /**
     * アイコンの名前を返す
     * @return アイコンの名前のパス
     * @see CIcon
     */
    public String getIconName() {
        return "tools/C01Performance-Up.jpg";
    }

    /**
     * 無効状態のアイコンの名前を返す
     * @return アイコンの無効化されたアイコンの名前のパス
     * @see CIcon
     */
    public String getDisableIconName() {
        return "tools/C01Performance-x.jpg";
    }

    /**
     * 機能の名前を表す定数を返す
     * @return 機能の名前
     */
    public String getFunctionName() {
        return "Performance";
    }

    /**
     * ツールチップの文字列を返す。
     * @return ツールチップ文字列
     */
    public String getTooltipString() {
        return DiskArrayUtility.getLabelStr("UNIT_MANAG");
    }

    /**
     * 各ボタンのアクションを指定する
     * @param e 行われた処理の情報を持つイベント
     */
    public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();

        // Clearing perfThread and notifying first makes any waiting run() wake and return before
        // the dialog is disposed.
        if (command.equals("close")) {
            synchronized (this) {
                notify();
                perfThread = null;
            }

            //ファイル出力に影響する為
            if (this.closebutton.isEnabled()) {
                this.cdispose();
            }
        } else if (command.equals("start")) {
            this.autoProcessStart();
        } else if (command.equals("stop")) {
            this.autoProcessStop();
        } else if (command.equals("manual")) {
            this.manualProcessStart();
        }
    }

    // 自動処理の開始
    private void autoProcessStart() {

        // Buttons are disabled first, and every rejection path below enables them again.
        setButtonState(false, AUTOMATIC);   //入力をできないように

        // インターバルタイム・回数が無い、または不正な文字列 -> error
        try {
            this.hourTime = hourtxt.getNumber();
            this.minTime = minitstxt.getNumber();
            this.count = counttxt.getNumber();
        } catch (NumberFormatException nfe) {
            MessageDialog.displayError(this, "INVALID_DATA");
            setButtonState(true, AUTOMATIC);
            return;
        }
        // Rejects a zero interval and a non-positive count: for example 0 h 0 min, or count 0,
        // shows INVALID_DATA.
        if ((hourTime == 0 && minTime == 0) || count <= 0) {
            MessageDialog.displayError(this, "INVALID_DATA");
            setButtonState(true, AUTOMATIC);
            return;
        }

        //範囲外の値(23時間59分データを99回取得)
        if (hourTime <= 23 && hourTime >= 0 && minTime <= 59 && minTime >= 0
                && count < 100) {
            // A second thread is not started while one is still registered.
            if (perfThread == null) {
                perfThread = new Thread(this);
                perfThread.start(); //スレッド開始
            }
        } else {
            MessageDialog.displayError(this, "INVALID_DATA");
            setButtonState(true, AUTOMATIC);
            return;
        }
    }

    // 自動処理の停止
    private void autoProcessStop() {
        //コンポーネント回復
        setButtonState(true, AUTOMATIC);

        //待機中のスレッドを起こして停止させる
        synchronized (this) {
            // After this, run() sees perfThread differ from its own thread and returns; its own
            // end-of-run cleanup is skipped, so the label and applet interval are reset here
            // instead.
            notify();
            perfThread = null;
        }

        ConmanAppletBase app = dfu.getConmanMode().getApplet();
        if (app != null) {
            // Sets the applet interval back to 20, the value run() restores when it finishes
            // normally.
            app.setIntervalTime(20);
        }

        nowOutputLabel.setText("");
    }

    // 手動処理の開始
    private void manualProcessStart() {
        // LUを指定する
        luIndex = inputLuIndexAnarisys();
        // 該当しないのはダメです
        for (int i = 0; i < luIndex.length; ++i) {
            // Only the error marker from inputLuIndexAnarisys() holds a negative value.
            if (luIndex[i] < 0) {
                MessageDialog.displayError(this, "INVALID_DATA");
                setButtonState(true, AUTOMATIC);
                return;
            }
        }
        // Takes the name last written by setFileCount(); on the very first press the field may
        // still be empty, but that press only takes a baseline.
        this.manualFileName = nametxt.getText();

        // In MANUAL mode stop is disabled along with everything else, and this one call disables
        // all the controls.
        setButtonState(false, MANUAL);

        // 性能データを取得する
        try {
            // 1回目ですか？
            if (!firstFlg) {
                // The first press stores a baseline and writes no file; each later press writes
                // one file.
                this.preDataforUnexistence();
            } else {
                this.preDataforExistence();
            }
        } catch (Exception e) {
            /* 処理をしない */
        }

        // Always enables the controls again, even when an exception from the steps above was
        // swallowed.
        setButtonState(true, AUTOMATIC);

        getbutton.requestFocus();     //フォーカス取得
    }


    /*
     * 前データ無し準備をする 前データ準備時は、最終書き込み無
     */
    private void preDataforUnexistence() {
        try { //性能データの取得
            // On a fetch failure firstFlg stays false, so the next press tries the baseline again.
            statisCmd = dfu.getPerformanceData();
        } catch (DiskArrayException e) {
            MessageDialog.display(this, e);
            setButtonState(true, AUTOMATIC);
            return;
        }

        // データの前準備
        statisBeforeData[MANUAL] = statisCmd[MANUAL];
        statisBeforeData[AUTOMATIC] = statisCmd[AUTOMATIC];

        // Example: in single configuration with the counter at "00", the name becomes pfms00.txt
        // and the counter becomes "01".
        setFileCount();

        firstFlg = true;    //1回目実行完了
    }


    /*
    * 後データ有り
    * 後データを取得し、ファイルに出力する
    */
    private void preDataforExistence() {
        try { //性能データの取得
            statisCmd = dfu.getPerformanceData();
        } catch (DiskArrayException e) {
            MessageDialog.display(this, e);
            setButtonState(true, AUTOMATIC);
            return;
        }

        // データの前準備
        this.statisAfterData[MANUAL] = statisCmd[MANUAL];
        this.statisAfterData[AUTOMATIC] = statisCmd[AUTOMATIC];

        //ここからファイルへの処理
        try {
            //コマンド引数を決める
            int first = 1;  //連結時に指定する値
            int concatfile = 0;


            // 連結モードか
            if (concatnationCheck.isSelected() && manualFlg) {
                concatfile = first;
            }

            // 自動の場合ありえません
            if (manualFlg) {
                manualCnt++;
            } else {
                manualFlg = true;
            }

            //ファイルに出力
            int count = manualCnt;
            // The baseline/after pair for each slot goes to the writer together with the LU flags;
            // a writer exception leaves the baseline unchanged, so the next press covers the
            // longer span.
            dfu.putSpecifyLUPerformance(manualFileName,
                    this.statisBeforeData[MANUAL],
                    this.statisAfterData[MANUAL],
                    this.statisBeforeData[AUTOMATIC],
                    this.statisAfterData[AUTOMATIC],
                    count,
                    luIndex,
                    concatfile);

        } catch (DiskArrayException e) {
            MessageDialog.display(this, e);
            setButtonState(true, AUTOMATIC);
            return;
        }

        MessageDialog.display(this, DiskArrayUtility.getConfirmStr("END_FILE_OUT"));

        // Rolls the new snapshot into the baseline, so the next output covers only the time since
        // this one.
        statisBeforeData[MANUAL] = statisAfterData[MANUAL];
        statisBeforeData[AUTOMATIC] = statisAfterData[AUTOMATIC];

        // 次回のためにファイル名の取得
        setFileCount();
    }

    /*
     * 次回のためにファイル数を取得する
     */
    private void setFileCount() {

        // A configuration that is neither single nor dual leaves the name and counters unchanged
        // but still updates the text field and firstFlg.
        if (dfu.getUnitConfig() == DFUnit.SINGLE_CONF) {
            if (concatnationCheck.isSelected()) {
                // ファイル名の設定
                manualFileName = "pfms" + ".txt";
                // In concatenation mode the counter goes back to "00", so turning concatenation
                // off starts the sequence at 00.
                singleCnt = "00";
            } else {
                // ファイル名の設定
                manualFileName = "pfms" + singleCnt + ".txt";
                // 次回の連番を取得
                singleCnt = getFileCountDetail(singleCnt);

                // Guard against an empty counter, which would skip updating the text field and
                // firstFlg.
                if (singleCnt.length() == 0) {
                    return;    // 連番が空だったとき
                }
            }
        } else if (dfu.getUnitConfig() == DFUnit.DUAL_CONF) {
            if (concatnationCheck.isSelected()) {
                // ファイル名の設定
                manualFileName = "pfmd" + ".txt";
                dualCnt = "00";
            } else {
                // ファイル名の設定
                manualFileName = "pfmd" + dualCnt + ".txt";
                // 次回の連番を取得
                dualCnt = getFileCountDetail(dualCnt);

                if (dualCnt.length() == 0) {
                    return;    // 連番が空だったとき
                }
            }
        }

        nametxt.setText(manualFileName);

        firstFlg = true;    //1回目終了
    }

    /*
     * 次の連番を取得する
     */
    private String getFileCountDetail(String pfmCount) {

        String add = null;
        int count = 0;

        try { //文字列を数値に変換
            count = Integer.parseInt(pfmCount);
        } catch (NumberFormatException e) {
            /* 処理を行わない */
        }

        if (count == 99) {  //最後の場合
            add = "00";
        } else {
            if (count < 9) {    //1桁の場合、頭に0を付けるため
                add = "0" + String.valueOf(count + 1);
            } else {
                add = String.valueOf(count + 1);
            }
        }

        return add;
    }


    // LU入力文字列のチェックと解析処理を行う
    private byte[] inputLuIndexAnarisys() {
        int i = 0;
        String passString;
        String aft;
        // LUの最大数の大きさのbyte[]を確保
        byte[] str = new byte[dfu.getMaxLU()];

        for (i = 0; i < str.length; ++i) {
            str[i] = 0;
        }

        passString = "";
        aft = "";

        // One-element array with -1 that callers detect by its negative value; its length differs
        // from the normal result.
        byte[] errstyle = {-1};

        if (luSpecifyField.getText().equals("")) {
            //全てのstrを有効化
            for (i = 0; i < str.length; ++i) {
                str[i] = 1;
            }
            return str;
        }

        // Example with 16 LUs: "0-3,7" sets flags 0,1,2,3 and 7; "5-2" is swapped and sets 2 to 5;
        // "16" returns the error marker.
        String[] input = getLuString(luSpecifyField.getText());
        // 入力してあるカンマの数だけ処理を行う
        for (i = 0; i < input.length; ++i) {
            String pre = "";
            aft = "";

            // 受け取った文字が、指定された文字以外の場合は、その時点で無効
            if (checkString(input[i]) == false) {
                return errstyle;
            }

            // "-" のIndexを取得する
            int lcpos = input[i].indexOf("-");
            // A piece with no hyphen is treated as the range from that number to itself.
            if (lcpos != -1) {
                pre = input[i].substring(0, lcpos);
                aft = input[i].substring(lcpos + 1);
            } else {
                // ハイフンが無い場合
                pre = input[i];
                aft = input[i];
            }

            try {
                int prei = Integer.parseInt(pre);
                int afti = Integer.parseInt(aft);

                // Only the upper bound is checked here; negative numbers cannot appear because
                // checkString() allows no sign characters.
                if (prei >= dfu.getMaxLU() || afti >= dfu.getMaxLU()) {
                    return errstyle;
                } else if (prei > afti) {
                    //大きな値から小さな値の場合
                    prei = Integer.parseInt(aft);
                    afti = Integer.parseInt(pre);
                }

                for (int j = prei; j <= afti; ++j) {
                    str[j] = 1;
                }
            } catch (NumberFormatException e) {
                /* 処理を行わない */
            }
        }
        return str;
    }

    /*
    * checkstring(String check)
    * 文字列に規定された文字以外が含まれていないか?
    */
    private boolean checkString(String check) {
        int lowcount = 0;
        int i;
        char sc;

        if (check.startsWith("-") || check.endsWith("-")) {
            return false;
        } else {
            for (i = 0; i < check.length(); ++i) {
                sc = check.charAt(i);
                // 指定された文字以外が含まれていた場合で無効
                if (!Character.isDigit(sc) && sc != ',' && sc != '-') {
                    return false;
                }

                if (sc == '-') {
                    ++lowcount;
                }
            }
        }

        // 文中にハイフンが2点ある場合は無効
        if (lowcount > 1) {
            return false;
        }

        return true;
    }

    /*
     * LUの文字列を ',' で切り取って、文字列にする String[]で返す
     */
    private String[] getLuString(String parent) {
        int count = 0;
        int i;

        // 指定された文字列中の ','の数を数える
        for (i = 0; i < parent.length(); ++i) {
            char sc = parent.charAt(i);
            if (sc == ',') {
                // ","が含まれていたら加算
                ++count;
            }
        }

        //終端が ',' でない場合
        if (!parent.endsWith(",")) {
            ++count;   //1足す
        }

        int tcount = 0;
        String[] ret = new String[count];
        for (i = 0; i < ret.length; ++i) {
            ret[i] = "";
        }

        for (i = 0; i < parent.length(); ++i) {
            char sc = parent.charAt(i);
            if (sc == ',') {
                // 文字列の切り方にに対応
                ++tcount;
            } else {
                // Characters after the last comma are only present when the text does not end with
                // one, so tcount stays inside the array.
                ret[tcount] = ret[tcount] + sc;
            }
        }

        return ret;
    }

    /**
     * DialogのComponentや内部データを初期化し、Dialogをリセットする
     */
    private void reset() {
        nametxt.setText("");		//ファイル名テキストボックスは空欄に
        singleCnt = "00";	    //00からスタートで手動のファイル名が決まっているため
        dualCnt = "00";
        firstFlg = false;			//最初はfalse(単体スタート、連結スタート
        manualFlg = false;		//manual連結初期化
        manualCnt = 1;			//manualカウントの初期化
        statisBeforeData = new StatisticalCommand[2]; //データ初期化
        statisAfterData = new StatisticalCommand[2]; 
    }

    /**
     * 該当するコマンドを発行する
     * <p>ここでは性能データを取得し、指定された間隔で自動的にファイルへ出力する。
     */
    public void run() {
        // スレッド動作中は保持
        Thread myThread = Thread.currentThread();
        // pfmCount drives sequential names and filecount counts writes in this run; both start
        // fresh on every run.
        int i = 0;
        String pfmCount = "00";
        int filecount = 0;

        // 性能データの取得
        try {
            statisCmd = dfu.getPerformanceData();
        } catch (DiskArrayException e) {
            MessageDialog.display(this, e);
            setButtonState(true, AUTOMATIC);
            perfThread = null;
            return;
        }

        // 性能データの前準備
        statisBeforeData[0] = statisCmd[0];
        statisBeforeData[1] = statisCmd[1];

        luIndex = inputLuIndexAnarisys();
        for (i = 0; i < luIndex.length; ++i) {
            if (luIndex[i] < 0) {
                MessageDialog.displayError(this, "INVALID_DATA");
                setButtonState(true, AUTOMATIC);
                perfThread = null;
                return;
            }
        }

        // The outer loop runs once: after the inner loop completes, perfThread is cleared, which
        // ends it.
        while (perfThread == myThread) {
            // Each pass names the file, waits the interval, fetches the after snapshot, writes,
            // and rolls after into before. A stop is checked between every step so a cleared token
            // never leads to a write.
            for (i = 0; i < count && perfThread == myThread; i++) {
                //ファイル名の設定
                if (dfu.getUnitConfig() == DFUnit.SINGLE_CONF) {
                    if (concatnationCheck.isSelected()) {
                        // ファイル名の設定
                        manualFileName = "pfms" + ".txt";
                    } else {
                        // ファイル名の設定
                        manualFileName = "pfms" + pfmCount + ".txt";
                    }
                } else if (dfu.getUnitConfig() == DFUnit.DUAL_CONF) {
                    if (concatnationCheck.isSelected()) {
                        // ファイル名の設定
                        manualFileName = "pfmd" + ".txt";
                    } else {
                        // ファイル名の設定
                        manualFileName = "pfmd" + pfmCount + ".txt";
                    }
                }

                //次の状態を設定
                pfmCount = getFileCountDetail(String.valueOf(i));
                ++filecount;

                // 現在表示の更新
                nowOutputLabel.setText(
                        (i + 1) + "/" + count +
                        DiskArrayUtility.getLabelStr("PER_MESS01") +
                        DiskArrayUtility.getLabelStr("PER_MESS02") +
                        manualFileName);

                //処理プログラムの設定 待機
                int intervalTime = 1000;
                int intervalMinuteTime = 0;

                // Example: 1 h 30 min gives 90 minutes, a 5,400,000 ms wait and an applet interval
                // of 91; in allMode the wait is 1000 ms and the applet interval is 1.
                if (!allMode) {
                    intervalMinuteTime = hourTime * 60 + minTime;
                    intervalTime = intervalMinuteTime * 60000;
                }

                ConmanAppletBase app = dfu.getConmanMode().getApplet();

                if (app != null) {
                    // Integer multiplication: an interval of 23 h 59 min is 86,340,000 ms, which
                    // fits in an int.
                    if (intervalTime > 20) {
                        app.setIntervalTime(intervalMinuteTime + 1);
                    }
                }

                // These early returns skip the end-of-loop cleanup; the stop and close paths reset
                // the controls and label themselves.
                if (perfThread != myThread) {
                    return;    //すでにストップされていたら
                }

                //待ち
                synchronized (this) {
                    try {
                        // notify() from stop, close or window close ends this wait early; only the
                        // perfThread check after it decides whether to continue.
                        wait(intervalTime);
                    } catch (InterruptedException e) {
                        // An interrupt leaves the inner loop and still goes through the completion
                        // message and cleanup.
                        break;
                    }
                }

                if (perfThread != myThread) {
                    return;    // すでにストップされていたら
                }

                // 後データの取得
                try { //性能データの取得
                    statisCmd = dfu.getPerformanceData();
                } catch (DiskArrayException e) {
                    MessageDialog.display(this, e);
                    setButtonState(true, AUTOMATIC);
                    perfThread = null;
                    return;
                }

                if (perfThread != myThread) {
                    return;    // すでにストップされていたら
                }

                // データの後準備
                statisAfterData[0] = statisCmd[0];
                statisAfterData[1] = statisCmd[1];

                if (perfThread != myThread) {
                    return;    // すでにストップされていたら
                }

                // ここからファイルへの処理
                try {
                    // 連結モードか
                    int concatnationFile = 0;
                    // filecount counts writes including this one, so the first write in a run
                    // passes 0 and later ones pass 1.
                    if (concatnationCheck.isSelected()) {
                        if (filecount > 1) {
                            concatnationFile = 1;
                        }
                    }

                    // ファイルに出力
                    dfu.putSpecifyLUPerformance(manualFileName,
                            this.statisBeforeData[MANUAL],
                            this.statisAfterData[MANUAL],
                            this.statisBeforeData[AUTOMATIC],
                            this.statisAfterData[AUTOMATIC],
                            filecount,
                            luIndex,
                            concatnationFile);

                } catch (DiskArrayException e) {
                    MessageDialog.display(this, e);
                    setButtonState(true, AUTOMATIC);
                    // Clears the token under the monitor so the outer loop and the other paths see
                    // the run as ended.
                    synchronized (this) {
                        notify();
                        perfThread = null;
                    }

                    nowOutputLabel.setText("");
                    return;   //例外が発生したときは途中で終わるしかない
                }

                if (perfThread != myThread) {
                    return;    // すでにストップされていたら
                }

                // 次回のためにデータの更新
                statisBeforeData[0] = statisAfterData[0];
                statisBeforeData[1] = statisAfterData[1];
            }

            MessageDialog.display(this,
                    DiskArrayUtility.getConfirmStr("END_FILE_OUT"));

            //スレッドの停車（一旦お休み）
            synchronized (this) {
                notify();
                // Only this run's token is cleared, so a newer thread started in between is not
                // stopped.
                if (perfThread == myThread) {
                    perfThread = null;
                }
            }
        }

        nowOutputLabel.setText("");

        // コンポーネント回復
        setButtonState(true, AUTOMATIC);

        // Clearing the name means the next manual or concatenation action has to set it again.
        manualFileName = null;

        ConmanAppletBase app = dfu.getConmanMode().getApplet();
        if (app != null) {
            app.setIntervalTime(20);
        }
    }

    /**
     * 現在のMode及び、DFUnitの状況によってMenuに表示するかどうかを返す<br>
     * isMenuVisible(ConmanMode)がtrueでも、本メソッドでfalseの場合はMenuは簡単できない。<br>
     * @param    cm    現在のモード
     * @return   true    メニューに表示する。
     *           false   メニューに表示しない。
     * @see #isMenuVisible(ConmanMode)
     */
    public boolean isSupport(ConmanMode cm) {
        // Hidden in two ConmanMode modes and while the unit has formatting queued.
        if (cm.isFujitsuMode()) {
            return false;
        }

        if (cm.isBundleMode()) {
            return false;
        }

        // フォーマッティングしてたらダメです
        if (this.dfu.isFormattingQueue()) {
            return false;
        }

        return true;
    }

    /**
     * 現在のMode及び、DFUnitの状況によってMenuに表示するかどうかを返す<br>
     * @param    cm    現在のモード
     * @return   true    メニューに表示する。
     *           false   メニューに表示しない。
     */
    public boolean isMenuVisible(ConmanMode cm) {
        // Visibility depends only on bundle mode; isSupport adds the other conditions.
        if (cm.isBundleMode()) {
            return false;
        }

        return true;
    }

    // コンポーネントの状態設定
    private void setButtonState(boolean flg, int mode) {

        getbutton.setEnabled(flg);
        startbutton.setEnabled(flg);

        // While an automatic run is active the stop button is the only enabled control, and the
        // window close button does nothing until the controls are enabled again.
        if (mode == AUTOMATIC) {
            stopbutton.setEnabled(!flg);
            //実行中の閉じる禁止
            setDefaultCloseOperation(flg
                    ? DISPOSE_ON_CLOSE : DO_NOTHING_ON_CLOSE);
        } else {//マニュアルの場合
            // In manual mode stop follows flg, so it is also disabled during a manual output.
            stopbutton.setEnabled(flg);
        }

        closebutton.setEnabled(flg);
        if (startbutton.isEnabled()) {
            startbutton.requestFocus();     //フォーカス再設定
        }
        //実行中触るの禁止
        luSpecifyField.setEnabled(flg);
        concatnationCheck.setEnabled(flg);
    }

    //フラグ保持
    private boolean flg = false;

    //連番を落とす
    private String getNowFileCount(String count) {

        // Steps a two-digit counter back by one: "00" gives "00", "03" gives "02", "15" gives
        // "14". Unparsable input counts as 0 and gives "00".
        String add = null;
        int num = 0;

        try { //文字列を数値に変換
            num = Integer.parseInt(count);
        } catch (NumberFormatException e) {
            /* 処理をしない */
        }

        if (num == 0) { //最初の場合
            add = "00";
        } else {
            if (num < 9) {
                add = "0" + String.valueOf(num - 1);
            } else {
                add = String.valueOf(num - 1);
            }
        }
        return add;
    }
}
