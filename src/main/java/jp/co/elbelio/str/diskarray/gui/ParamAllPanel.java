/*
 * Wraps one ParamPanel as a tab page, with the panel in the centre and, when the panel asks for
 * one, a bottom strip holding Apply plus either Reset or Delete, an optional refresh button and an
 * FD check box. Each button in that strip sends its action command to the owning ParamTabDialog,
 * which acts as their ActionListener. The panel's own callAPI requests are passed on to
 * ParamTabDialog.callAPI. The dialog calls layoutInit once, then changeButtonEnabled and
 * initializeFdCheck on every init, and okPressed hands the check box state to the panel's save.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * One instance per ParamPanel, created by ParamTabDialog.tabInitialize and kept for the dialog's
 * lifetime, so its layout is built only once.
 */
class ParamAllPanel extends JPanel {

    // 機能パネル管理クラス
    private ParamPanel fp;

    // 親タブダイアログのクラス
    private ParamTabDialog paramTabDialog;

    // FDへの保存チェック機能オブジェクト
    private JCheckBox fdcheck;

    // ボタン類定義
    private JButton applyButton, refreshButton,  delButton;

    /***************************************************************************
     * コンストラクタ
     * 
     * @param pdlg パラメータ設定のタブダイアログのクラス
     * @param fp 機能パネル
     **************************************************************************/
    public ParamAllPanel(ParamTabDialog pdlg, ParamPanel fp) {
        this.paramTabDialog = pdlg;

        // FD チェックボックス
        fdcheck = new CCheckBox(DiskArrayUtility.
                getLabelStr("SET_FD_BAKCKUP"));
        // Starts checked; initializeFdCheck unchecks it when FD is unavailable, and nothing in
        // this class checks it again afterwards.
        fdcheck.setSelected(true);

        // 機能パネル格納
        this.fp = fp;
    }

    // 一度でも layoutInit() を呼んだかどうか
    private boolean isLayouted = false;

    /***************************************************************************
     * レイアウトを行う
     **************************************************************************/
    public void layoutInit() {
        // レイアウト設定

        removeAll();
        // removeAll comes first so that any repeated call does not stack duplicate children; the
        // centre holds the function panel and the south holds the button strip.
        setLayout(new BorderLayout());

        // The function panel builds its own contents before it is added here.
        fp.layoutInit();
        // When needApply is false no bottom strip is built, so applyButton, refreshButton and
        // delButton all stay null.
        add("Center", fp);
        // Applyボタンの必要な ParamPanel のみ Applyボタンを持つ
        if (fp.needApply())
            add("South", createSouthPanel(fp));

        // Panel-initiated saves (callAPI fires an event with command CALL API) go to the dialog,
        // which runs okPressed on the selected tab and then reset on this panel; the event object
        // itself is ignored.
        fp.setActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                paramTabDialog.callAPI(fp);
            }
        });

        // ParamTabDialog.init reads this flag to choose between a first layoutInit and a reset of
        // a panel that is already built.
        isLayouted = true;
    }

    public boolean isLayouted() {
        return isLayouted;
    }

    /***************************************************************************
     * 機能パネルの取得
     **************************************************************************/
    public ParamPanel getFunctionPanel() {
        return fp;
    }

    /***************************************************************************
     * タブダイアログの下部パネル作成
     * 
     * @return 下部パネル
     **************************************************************************/
    private JPanel createSouthPanel(ParamPanel param) {
        // spanel holds the separator above apanel; apanel holds the refresh button, the FD check
        // box and bPanel in one row.
        JPanel spanel = new JPanel();
        JPanel apanel = new JPanel();

        JPanel bPanel = new JPanel();
		// ボタンのパネルはグリッドレイアウト
		// こうすることでボタンを均等割りに出来る
		bPanel.setLayout(new GridLayout(1,2,10,5));

        // One GridBagLayout serves both spanel and apanel, and gbc is changed between additions;
        // setConstraints stores a copy, so each component keeps the values in effect at its own
        // call.
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;

        spanel.setLayout(gbl);
        apanel.setLayout(gbl);

        JSeparator jsep = new JSeparator(SwingConstants.HORIZONTAL);

        // 最新情報表示ボタン
        refreshButton = new CButton
                (DiskArrayUtility.getLabelStr("NEW_INFO_DISP"));

		// The refresh button is always created but only added and wired when needRefresh is true;
		// otherwise it stays detached, and changeButtonEnabled still toggles it.
		if (param.needRefresh()) {
            // The 40-pixel right inset separates the refresh button from the check box and the
            // Apply group.
            gbc.insets = new Insets(0,0,0,40);
            gbl.setConstraints(refreshButton, gbc);
            apanel.add(refreshButton);
            refreshButton.setActionCommand("REFRESH");
            // The dialog dispatches on the action command: REFRESH, APPLY, RESET or DELETE.
            refreshButton.addActionListener(paramTabDialog);
        }

        // FD へのバックアップコピーのチェックボタン
        if (param.needFDCheck()) {
            gbc.insets = new Insets(0,0,0,0);
            gbl.setConstraints(fdcheck, gbc);
            apanel.add(fdcheck);
        }
        
        // 適用ボタン
        applyButton = new CButton
                (DiskArrayUtility.getLabelStr("APPLY"));
        applyButton.setActionCommand("APPLY");
        applyButton.addActionListener(paramTabDialog);
        bPanel.add(applyButton);

        // リセットボタン（削除ボタンの幅の基準にも使う）
        CButton resetButton = new CButton
                (DiskArrayUtility.getLabelStr("RESET"));
        
		// Reset and Delete share the second grid cell; a panel with needDelete gets Delete, and
		// the Reset button then serves only as a size reference.
		if (!param.needDelete()) {
            resetButton.setActionCommand("RESET");
            resetButton.addActionListener(paramTabDialog);
            bPanel.add(resetButton);
        } else {
            // 削除ボタン
            delButton = new CButton
                    (DiskArrayUtility.getLabelStr("DELETE"));
            
            // ロケール依存ボタンの幅差異対応
            // 英語版以外はリセットボタンと同じ幅とする
            if (!ConmanMode.isEnglishMode()) {
                // Outside English mode, Delete takes Reset's preferred size, so both labels
                // produce the same button width.
                delButton.setPreferredSize( resetButton.getPreferredSize() );
            }
            
            delButton.setActionCommand("DELETE");
            delButton.addActionListener(paramTabDialog);
            bPanel.add(delButton);
        }
        
        gbc.insets = new Insets(0, 0, 0, 0);
        gbl.setConstraints(bPanel, gbc);
        apanel.add(bPanel);

        // セパレータを追加
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        // REMAINDER ends the row and weightx 1.0 stretches it, so the separator spans the full
        // width above the button row.
        gbc.insets = new Insets(3, 0, 3, 0);
        gbc.weightx = 1.0;
        gbl.setConstraints(jsep, gbc);
        spanel.add(jsep);

        // 右寄せでチェックボタンとボタン類を加える
        gbc.weightx = 1.0;
        // With fill NONE and anchor EAST, apanel keeps its natural width and is pushed to the
        // right edge.
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets(3, 0, 3, 5);
        gbl.setConstraints(apanel, gbc);
        spanel.add(apanel);

        return spanel;
    }

    /***************************************************************************
     * FD チェックボタンの有効／無効を設定
     **************************************************************************/
    public void initializeFdCheck() {
        // Runs on every dialog init; when FD is unavailable the box is disabled and cleared, so
        // okPressed passes false to the panel.
        if (fp.isFDEnable()) {
            fdcheck.setEnabled(true);
        } else {
            fdcheck.setEnabled(false);
            fdcheck.setSelected(false);
        }
    }

    /***************************************************************************
     * ボタンの enable 状態を変更
     * 
     * @param mode 変更用のmode
     **************************************************************************/
    public void changeButtonEnabled(int mode) {
        // The mode comes from ParamPanel.getEnabledMode: 0 leaves only Apply enabled, 1 enables
        // refresh and Delete but disables Apply, 3 enables all three, and any other value, such as
        // the base default 2, changes nothing.
        if (mode == 0) {
            // 適用ボタンのみ有効
            applyButton.setEnabled(true);
            applyButton.requestFocus();
            // [最新情報の表示]を無効
            refreshButton.setEnabled(false);
            // [削除]を無効
            delButton.setEnabled(false);
        } else if (mode == 1) {
            // 削除ボタンのみ有効
            delButton.setEnabled(true);
            // [最新情報の表示]を有効
            refreshButton.setEnabled(true);
            refreshButton.requestFocus();
            // [適用]を無効
            applyButton.setEnabled(false);
        } else if (mode == 3) {
            // 削除ボタン、適用ボタンの両方有効
            delButton.setEnabled(true);
            // [最新情報の表示]を有効
            refreshButton.setEnabled(true);
            refreshButton.requestFocus();
            // [適用]を有効
            applyButton.setEnabled(true);
        }
    }

    /***************************************************************************
     * 中身のパネルの保存を実行する
     * 
     * @return true:再起動が必要
     **************************************************************************/
    public boolean okPressed() throws DiskArrayException {
        // 機能パネル格納クラスのメソッドを呼ぶ
        boolean isReboot = false;
        // The panel's result means a reboot is needed; ParamTabDialog.runAPI stores it as
        // rebootFlag, and exceptions from the panel pass straight through to callAPI.
        isReboot = fp.okPressed(fdcheck.isSelected());

        return isReboot;
    }
}
