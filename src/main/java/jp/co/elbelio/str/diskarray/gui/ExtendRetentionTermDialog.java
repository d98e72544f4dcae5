/*
 * Modal dialog that shows one LU's number and retention term, lets the user pick either a
 * year-and-day term or the unlimited option, and writes the choice back through DFUnit. The
 * constructor builds the content and button panels, then reset() fills the fields either from the
 * LU guard data or from fixed defaults. OK runs apply(), which checks the input in setParam() and
 * stores it in the shared totaldays field. After confirmation dialogs it then either sets only the
 * retention term or changes the access level together with that term. isOKStatus() tells the
 * caller whether the user confirmed, and normalEnd decides whether the dialog closes after the
 * device call.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.WindowConstants;

import jp.co.elbelio.str.diskarray.APIRunner;
import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.LuAccessLevel;
import jp.co.elbelio.str.diskarray.StringTools;

import lombok.SneakyThrows;

/**
 * Retention Term参照・設定ダイアログクラスです。
 */

public class ExtendRetentionTermDialog extends CDialog implements ItemListener {

    private DFUnit dfu;
    /**
     * Set only by the four-argument constructor.
     */
    private Frame parent;
    // LUN
    private NumberField txLun;
    // RetentionTerm
    private JRadioButton[] rbTermButton;
    // RetentionTerm年
    private NumberField txYear;
    // RetentionTerm日
    private NumberField txDay;
    /**
     * Year and day text saved when the specify button is deselected and put back when it is
     * selected again; they start empty, so the first restore blanks both fields.
     */
    private String backupYear = "";
    private String backupDay = "";
    /**
     * Picks the access-level path: reset() compares it with ChangeAccessLevelAction constants, and
     * executeChangeAttribute() uses it as an index into its accessLevels array.
     */
    private int change_mode;                           //LDSETモードを反映させる変数
    private int lun = 0;
    /**
     * False means apply() only sets the retention term; true means apply() changes the access
     * level and reset() may show the default term.
     */
    private boolean isAccessLvSet = false;
    /**
     * Written by setParam() and read by both execute methods, so setParam() must succeed before
     * either call runs.
     */
    private int totaldays = 0;        //無期限のときは-1
    /**
     * Holds the boolean from the WaitUtil call; apply() shows SET_OK and closes only when it is
     * true.
     */
    private boolean normalEnd = false;
    /**
     * Set as soon as the user confirms, before the device call, so it stays true even if that call
     * then fails.
     */
    private boolean isOKStatus = false;
    private final int DEFAULT_RETENTION_YEAR = 6;                   //Turbomode時のみ使用
    private final int DEFAULT_RETENTION_DAY  = 0;                   //Turbomode時のみ使用
    /**
     * Lock shared by the OK and Cancel handlers so that applying and closing never overlap.
     */
    private Object syncObject = new Object();

    /**
     * コンストラクタです。
     *
     * @param frame <code>Frame</code> 親Frameオブジェクト
     * @param dfu <code>DFUnit</code> 装置DFUnitオブジェクト
     * @param lun <code>int</code> LUN
     */
    public ExtendRetentionTermDialog(Frame frame, DFUnit dfu, int lun) {
        // Retention-only path: isAccessLvSet is false and change_mode keeps its default of 0.
        super(frame, true);
        this.dfu = dfu;
        this.lun = lun;
        this.isAccessLvSet = false;
        layoutInit();
    }

    /**
     * Access-level path: change_mode later selects both the access level value and whether reset()
     * shows the default term.
     */
    public ExtendRetentionTermDialog(Frame parent, DFUnit dfu, int lun, int change_mode) {
        super(parent, true);
        this.dfu = dfu;
        this.parent = parent;
        this.lun = lun;
        this.change_mode = change_mode;
        this.isAccessLvSet = true;
        layoutInit();
    }

    // ダイアログを初期化します。
    private void layoutInit() {
        setTitle(DiskArrayUtility.getLabelStr("LDEVGUARD_RTERM_DLG_TITLE"));

        // The dialog is 32 pixels taller when ConmanMode.isIrix() is true.
        if (ConmanMode.isIrix()) {
            setSize(420, 182);
        } else {
            setSize(420, 150);
        }

        Container contentPane = this.getContentPane();
        contentPane.setLayout(new GridBagLayout());

        contentPane.add(createContentPanel(),
                new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTH, GridBagConstraints.BOTH,
                new Insets(2, 2, 2, 2), 0, 0));
        contentPane.add(createButtonPanel(),
                new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.SOUTH, GridBagConstraints.NONE,
                new Insets(2, 2, 2, 2), 0, 0));

        // Must run after both panels are built, because reset() writes into txLun, rbTermButton,
        // txYear and txDay.
        reset();
    }

    // 情報表示パネルを構築します。
    private JPanel createContentPanel() {
        JPanel panel = new JPanel(new GridBagLayout());

        // LUN
        txLun = new NumberField();
        txLun.setBackground(Color.lightGray);
        panel.add(txLun,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(2, 2, 2, 2), 0, 0));

        // Retention Term
        JPanel rt_panel = new JPanel(new GridBagLayout());
        // The array is typed as JRadioButton, but its two elements are CRadioButton objects: index
        // 0 is the specify option and index 1 is the unlimited option.
        rbTermButton = new CRadioButton[2];
        rbTermButton[0] = new CRadioButton(DiskArrayUtility.getLabelStr("LDEVGUARD_RTERM_DLG_TERM_SPECIFY"));
        rbTermButton[1] = new CRadioButton(DiskArrayUtility.getLabelStr("LDEVGUARD_RTERM_DLG_TERM_UNLIMITED"));

        // The group makes the two options exclusive, and the item listener added below routes
        // every select and deselect to itemStateChanged().
        ButtonGroup bg = new CButtonGroup();
        for (int n = 0; n < rbTermButton.length; ++n) {
            bg.add(rbTermButton[n]);
            rt_panel.add(rbTermButton[n],
                    new GridBagConstraints(0, n, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    new Insets(2, 2, 2, 2), 0, 0));
            rbTermButton[n].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
            rbTermButton[n].addItemListener(this);
        }

        // RetentionTerm年・日
        txYear = new NumberField();
        txDay = new NumberField();
        rt_panel.add(txYear,
                new GridBagConstraints(1, 0, 1, 1, 0.5, 0.5,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(2, 2, 2, 2), 0, 0));
        rt_panel.add(new CLabel(DiskArrayUtility.getLabelStr("LDEVGUARD_RTERM_DLG_YEARS")),
                new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(2, 2, 2, 2), 0, 0));
        rt_panel.add(txDay,
                new GridBagConstraints(3, 0, 1, 1, 0.5, 0.5,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(2, 2, 2, 2), 0, 0));
        rt_panel.add(new CLabel(DiskArrayUtility.getLabelStr("LDEVGUARD_RTERM_DLG_DAYS")),
                new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(2, 2, 2, 2), 0, 0));
        txYear.setEnabled(true);
        txDay.setEnabled(true);

        // データを纏める
        String[] labels = {
            DiskArrayUtility.getLabelStr("LDEVGUARD_RTERM_DLG_LUNO"),
            DiskArrayUtility.getLabelStr("LDEVGUARD_RTERM_DLG_TERM")
        };
        Component[] components = {panel, rt_panel};
        JPanel infoPanel = new MakeTablePanel().makeTable(labels, components);

        // The LUN is display-only; it is disabled after layout and is filled by reset().
        txLun.setEnabled(false);
        return infoPanel;
    }

    // ボタンパネルを構築する。
    private JPanel createButtonPanel() {
        JButton btnOK = new CButton(DiskArrayUtility.getLabelStr("OK"));
        JButton btnCancel = new CButton(DiskArrayUtility.getLabelStr("CANCEL"));

        btnOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                synchronized (syncObject) {
                    // A click that arrives after the dialog has been hidden is ignored, so apply()
                    // cannot run again on a closed dialog.
                    if (!isVisible()) {
                        return;
                    }
                    apply();
                }
            }
        });

        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                synchronized (syncObject) {
                    // Cancel closes the dialog without touching totaldays or isOKStatus.
                    cdispose();
                }
            }
        });

        JPanel btnpanel = new JPanel(new GridLayout(1, 2, 10, 10));
        btnpanel.add(btnOK);
        btnpanel.add(btnCancel);

        return btnpanel;
    }

    /**
     * 画面表示や状態をリセットします。
     */
    public void reset() {

        // LUN
        txLun.setText(StringTools.toNumberString(lun, 4));

        // Retention Term
        rbTermButton[0].setSelected(true);

        // Retention Term

        boolean ret = false;
        if (isAccessLvSet) {
            // The default term is shown instead of the LU's current term only when all three hold:
            // the access-level path is in use, the LU's access level ID is 1, and change_mode
            // equals either the READONLY or the PROTECT constant.
            if (1 == dfu.getAllInfo().getLuGuardInformation().getLuGuardByIndex(lun).getAccessLevelID()) {
                if ((ChangeAccessLevelAction.CHANGE_ATTR_READONLY == change_mode) || (ChangeAccessLevelAction.CHANGE_ATTR_PROTECT == change_mode)) {
                    ret = true;
                }
            }
        }
        if (!ret) {
            int term = dfu.getAllInfo().getLuGuardInformation().getLuGuardByIndex(lun).getRetentionTerm();

            // A stored term of -1 selects the unlimited option, which fires itemStateChanged() to
            // blank and disable the fields, and the specify option is disabled.
            if (-1 == term) {
                // 指定なし
                rbTermButton[1].setSelected(true);
                rbTermButton[0].setEnabled(false);
            } else {
                // Days are split into 365-day years, matching setParam(); for example, a term of
                // 800 gives 2 years and 70 days.
                int year = term / 365;
                int day = term % 365;

                txYear.setUNumber(year);
                txDay.setUNumber(day);
            }
        } else {
            txYear.setUNumber(DEFAULT_RETENTION_YEAR);
            txDay.setUNumber(DEFAULT_RETENTION_DAY);
        }
    }

    /**
     * Item Eventを処理します。
     *
     * @param evt <code>ItemEvent</code> 処理したいItemEvent
     */
    public void itemStateChanged(ItemEvent evt) {
        try {
            Object source = evt.getSource();

            {
                // When the user switches to unlimited, Swing's ButtonGroup first deselects the
                // specify button, which saves the typed year and day, and then selects unlimited,
                // which blanks and disables the fields; switching back restores the saved text.
                if (source == rbTermButton[0] && rbTermButton[0].isSelected()) {
                    txYear.setEnabled(true);
                    txYear.setText(backupYear);
                    txDay.setEnabled(true);
                    txDay.setText(backupDay);
                } else if (source == rbTermButton[1] && rbTermButton[1].isSelected()) {            // 指定なし
                    txYear.setText("");
                    txYear.setEnabled(false);
                    txDay.setText("");
                    txDay.setEnabled(false);
                } else if (source == rbTermButton[0] && !rbTermButton[0].isSelected()) {
                    backupYear = txYear.getText();
                    backupDay  = txDay.getText();
                }
            }
        } catch (Exception e)
        {
        }
    }

    /**
     * LU属性情報を変更します。
     *
     * @return <code>boolean</code> 変更結果
     */
    @SneakyThrows
    private boolean executeChangeAttribute() {
        // change_modeごとのアクセスレベル値
        int[] accessLevels = {0, 2, 4};
        // change_mode indexes the array {0, 2, 4}, so change_mode 1 requests access level 2, and
        // the LU number and totaldays are passed along with it.
        final LuAccessLevel lual = new LuAccessLevel(lun, accessLevels[change_mode], totaldays);
        // Window closing is turned off while the device call runs and then restored to the value
        // saved just before.
        int defaultCloseOp = getDefaultCloseOperation();
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        boolean ret = new WaitUtil(ExtendRetentionTermDialog.this).callAPI(new APIRunner() {
            public void runAPI() throws DiskArrayException {
                dfu.getAllInfo().setLuAccessLevel(lual);
            }
        });
        setDefaultCloseOperation(defaultCloseOp);
        return ret;
    }

    //ターボモード時、アクセスレベル設定を実行します。
    private boolean executeSetAccessLevel() {
        // Two confirmations are needed; cancelling either one returns false, so apply() stops
        // without closing the dialog.
        if (MessageDialog.OK_STATUS != MessageDialog.inquiry(ExtendRetentionTermDialog.this, DiskArrayUtility.getConfirmStr("CHANGE_ACCESSLEVEL1"))) {
            return false;
        }
        if (MessageDialog.OK_STATUS != MessageDialog.inquiry(ExtendRetentionTermDialog.this, DiskArrayUtility.getConfirmStr("CHANGE_ACCESSLEVEL2"))) {
            return false;
        }
        isOKStatus = true;

        normalEnd = executeChangeAttribute();
        // Returns true once the user has confirmed, even if the call failed; apply() checks
        // normalEnd separately.
        return true;
    }

    // リテンションタームを設定します。
    @SneakyThrows
    private boolean executeSetRetentionTerm() {
        // A single confirmation is enough here; if it is cancelled, isOKStatus stays unchanged and
        // nothing is sent.
        if (MessageDialog.OK_STATUS != MessageDialog.inquiry(ExtendRetentionTermDialog.this, DiskArrayUtility.getConfirmStr("RETENTION_TERM_SET1"))) {
            return false;
        }
        isOKStatus = true;

        int defaultCloseOp = getDefaultCloseOperation();
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        normalEnd = new WaitUtil(ExtendRetentionTermDialog.this).callAPI(new APIRunner() {
            public void runAPI() throws DiskArrayException {
                dfu.getAllInfo().setLuRetentionTerm(lun, totaldays);
            }
        });
        setDefaultCloseOperation(defaultCloseOp);
        // As on the access-level path, true only means the user confirmed, and the outcome of the
        // call is in normalEnd.
        return true;
    }

    /**
     * Turns the dialog input into totaldays and returns false after showing
     * RETENTION_TERM_INVALID; the unlimited option always passes and gives -1.
     */
    private boolean setParam() {
        if (rbTermButton[0].isSelected()) {
            int uyear = txYear.getUNumber();
            int uday = txDay.getUNumber();

            if ((0 > uyear) || (0 > uday)) {
                MessageDialog.displayError(this, "RETENTION_TERM_INVALID");
                return false;
            }

            // Years above 60 or days above 21900 are rejected before the multiplication, which
            // keeps the product small.
            if ((60 < uyear) || (21900 < uday)) {
                MessageDialog.displayError(this, "RETENTION_TERM_INVALID");
                return false;
            }

            // For example, 5 years and 100 days gives 5 × 365 + 100 = 1925.
            totaldays = uyear * 365 + uday;

            // The combined limit of 21900 equals 60 × 365, so 60 years and 1 day gives 21901 and
            // is rejected.
            if (21900 < totaldays) {
                MessageDialog.displayError(this, "RETENTION_TERM_INVALID");
                return false;
            }
        } else {
            totaldays = -1;
        }
        return true;
    }

    // 設定を適用します。
    private void apply() {

        if (!setParam()) {
            return;
        }

        // The log line is written before any confirmation, so it also appears when the user then
        // cancels.
        DiskArrayUtility.putAppLog("[LU:" + lun + "]Change RetentionTerm to " + totaldays);
        if (!isAccessLvSet) {
            if (!executeSetRetentionTerm()) {
                return;
            }
        } else {
            if (!executeSetAccessLevel()) {
                return;
            }
        }

        // On a failed call the dialog stays open with its input unchanged, so the user can retry
        // or cancel.
        if (normalEnd) {
            MessageDialog.display(this, DiskArrayUtility.getConfirmStr("SET_OK"));
            cdispose();
        }
    }

    public boolean isOKStatus() {
        return isOKStatus;
    }
}
