/*
 * Shows an array unit's snapshot data pools in a vertical split, with the pool list and a change
 * button on top and the logical units added to the selected pool, with add and delete-all buttons,
 * below. Selecting a pool row reloads the lower list for that pool's controller and pool numbers,
 * and every selection change recomputes which buttons are enabled. Each button handler runs under
 * a shared lock and opens a dialog or runs a procedure for the selected pool. On normal completion
 * it resets the detail frame, reselects the pool through the viewer listener and refreshes the
 * menu. layoutInit must run before reset, resetEnabledButton or any listener callback, since it
 * creates both lists and all three buttons.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;

import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * アレイユニットツリーのSnapshot（データプール配下）のコンテントパネルクラスです。
 *
 */
public class ArrayUnitSnapshotDataPoolPanel extends ArrayUnitContentPanel implements ArrayUnitListPanelListener {

    /** データプール情報一覧パネル */
    private ArrayUnitListDataPoolInformationPanel poolInfoPanel;

    /** 追加ＬＵ一覧パネル */
    private ArrayUnitListAddedLogicalUnitPanel addedLuPanel;

    /** 変更ボタン */
    private JButton chgButton;

    /** 追加ボタン */
    private JButton addButton;

    /** ＬＵを全て削除ボタン */
    private JButton delAllButton;

    /** 同期オブジェクト */
    private Object syncObject = new Object();

    /**
     * コンストラクタ
     * 
     * @param arrayUnitPanel アレイユニットパネル
     */
    public ArrayUnitSnapshotDataPoolPanel(ArrayUnitPanel arrayUnitPanel) {
        // Only hands the owner to the base class; the lists and buttons stay null until layoutInit
        // runs.
        super(arrayUnitPanel);
    }

    /**
     * レイアウトの初期化を行います。
     */
    public void layoutInit() {

        setLayout(new GridBagLayout());
        setBackground(Color.white);

        // Both lists read from the same data unit held by the base class.
        this.poolInfoPanel = new ArrayUnitListDataPoolInformationPanel(this.dfUnit);
        this.addedLuPanel = new ArrayUnitListAddedLogicalUnitPanel(this.dfUnit);

        // Building the button panels also assigns the button fields, so resetEnabledButton works
        // only after this point.
        JPanel northPanel = this.createPoolInfoButtonPanel();
        JPanel southPanel = this.createAddedLuButtonPanel();

        setLayout(new GridBagLayout());
        JSplitPane stp = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        // Weights of 1.0 with BOTH fill let the split pane take all of this panel's space.
        add(stp, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 1.0, 1.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        stp.setTopComponent(this.getTitledPanel(this.poolInfoPanel, DiskArrayUtility
            .getLabelStr("ARRAY_UNIT_DATA_POOL"), northPanel));
        stp.setBottomComponent(this.getTitledPanel(this.addedLuPanel, DiskArrayUtility
            .getLabelStr("ARRAY_UNIT_ADDED_LU"), southPanel));
        // The pool list starts 200 pixels tall, and continuous layout redraws both halves while
        // the divider is dragged.
        stp.setDividerLocation(200);
        stp.setContinuousLayout(true);

        // リスナ設定
        this.poolInfoPanel.setListPanelListener(this);
        // Registering this panel on both lists routes their selection, focus and popup events to
        // the callbacks below.
        this.addedLuPanel.setListPanelListener(this);
    }

    /**
     * データプール情報一覧パネルの「変更」ボタン生成します。
     * 
     * @return 生成したパネル
     */
    private JPanel createPoolInfoButtonPanel() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

        this.chgButton = new CButton(DiskArrayUtility.getLabelStr("SNAPSHOT_CHANGE_BUTTON"));
        this.chgButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                // All three handlers lock the same object, so one button action in this panel
                // finishes before another handler can enter.
                synchronized (syncObject) {
                    chgAction();
                }
            }
        });

        panel.add(this.chgButton);

        return panel;
    }

    /**
     * 追加ＬＵ一覧パネルの「追加」「ＬＵを全て削除」ボタンを生成します。
     * 
     * @return 生成したパネル
     */
    private JPanel createAddedLuButtonPanel() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

        this.addButton = new CButton(DiskArrayUtility.getLabelStr("SNAPSHOT_ADD_BUTTON"));
        this.addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                synchronized (syncObject) {
                    addAction();
                }
            }
        });
        this.delAllButton = new CButton(DiskArrayUtility.getLabelStr("SNAPSHOT_DELETE_ALL_BUTTON"));
        this.delAllButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                synchronized (syncObject) {
                    delAllAction();
                }
            }
        });

        panel.add(this.addButton);
        panel.add(this.delAllButton);

        return panel;
    }

    /**
     * 「変更」ボタンを押下時の処理を行います。
     */
    private void chgAction() {

        UnitDetailFrameBase detailFrame = this.arrayUnitPanel.getUnitDetailFrame();

        // Assumes a pool row is selected, because the pool list is read directly rather than the
        // combined selection. The change applies to that row's controller and pool number.
        DFViewObjDataPoolInformation selObj = (DFViewObjDataPoolInformation) this.poolInfoPanel.getSelectedObject();

        SnapshotChgDataPoolDialog dialog =
            new SnapshotChgDataPoolDialog(detailFrame, this.dfUnit, selObj.getCtlNo(), selObj.getPoolNo());

        // ダイアログ表示
        dialog.setLockMode(true);
        // The result is checked only after setVisible returns.
        dialog.setVisible(true);
        
        // 完了していれば、フレームをリロード
        if (dialog.isNormalEnd()) {

            // After reset, the pool is selected again by its controller and pool number rather
            // than through the old object, and the menu is refreshed last so it matches that
            // selection.
            ArrayViewerListener listener = detailFrame.getArrayViewerListener();

            // 詳細フレームリロード
            detailFrame.reset();

            // 選択オブジェクト復元
            listener.selectDataPool(selObj.getCtlNo(), selObj.getPoolNo());

            // メニュー更新
            detailFrame.refreshMenu();
        }
    }

    /**
     * 「追加」ボタンを押下時の処理を行います。
     */
    private void addAction() {

        UnitDetailFrameBase detailFrame = this.arrayUnitPanel.getUnitDetailFrame();

        DFViewObjDataPoolInformation selObj = (DFViewObjDataPoolInformation) this.poolInfoPanel.getSelectedObject();

        int ctlNo = selObj.getCtlNo();
        int poolNo = selObj.getPoolNo();
        
        // Looks up the pool's current LU count by controller and then pool number. With a per-pool
        // limit of 8 and 8 units already added, 8 <= 8 holds, so the error is shown and no dialog
        // opens.
        int luCount = this.dfUnit.getAllInfo().getPoolInformation().getPoolCtlInfoByCtlNo(ctlNo)
            .getPoolDetailInfoByPoolNo(poolNo).getLuCount();
        
        // データプール当たりの最大LU数に達しているかチェック
        if (this.dfUnit.getMaxPoolLu() <= luCount) {
            // 最大数を超えるLUは登録できません。
            MessageDialog.displayError(detailFrame, "ERR_ADDED_LU_MAX");
            return;
        }
        
        // The dialog works on the same controller and pool number as the selected row.
        SnapshotAddLogicalUnitDialog dialog =
            new SnapshotAddLogicalUnitDialog(detailFrame, this.dfUnit, selObj.getCtlNo(), selObj.getPoolNo());

        // ダイアログ表示
        dialog.setLockMode(true);
        dialog.setVisible(true);
        
        // 完了していれば、フレームをリロード
        if (dialog.isNormalEnd()) {

            ArrayViewerListener listener = detailFrame.getArrayViewerListener();

            // 詳細フレームリロード
            detailFrame.reset();

            // 選択オブジェクト復元
            listener.selectDataPool(selObj.getCtlNo(), selObj.getPoolNo());
            // The units chosen in the dialog are reselected after the pool, because a pool
            // selection decides which units the lower list holds.
            listener.selectAddedLu(dialog.getSelectedLUNo());

            // メニュー更新
            detailFrame.refreshMenu();
        }
    }

    /**
     * 「ＬＵを全て削除」ボタンを押下時の処理を行います。
     */
    private void delAllAction() {

        UnitDetailFrameBase detailFrame = this.arrayUnitPanel.getUnitDetailFrame();

        DFViewObjDataPoolInformation selObj = (DFViewObjDataPoolInformation) this.poolInfoPanel.getSelectedObject();

        // The procedure is only constructed and then asked whether it ended normally, and no
        // setVisible call follows, unlike the other two actions.
        SnapshotDelAllLogicalUnitProc proc =
            new SnapshotDelAllLogicalUnitProc(detailFrame, this.dfUnit, selObj.getCtlNo(), selObj.getPoolNo());
        
        // 完了していれば、フレームをリロード
        if (proc.isNormalEnd()) {

            ArrayViewerListener listener = detailFrame.getArrayViewerListener();

            // 詳細フレームリロード
            detailFrame.reset();

            // 選択オブジェクト復元
            listener.selectDataPool(selObj.getCtlNo(), selObj.getPoolNo());

            // メニュー更新
            detailFrame.refreshMenu();
        }
    }

    /**
     * フレームの情報をデータユニットの情報で更新します。
     */
    public void reset() {
        this.poolInfoPanel.reset();
        // Resets the lower list with -1, -1, the same values used when no pool row is selected, so
        // the list no longer follows any pool.
        this.addedLuPanel.reset(-1, -1);

        // Button states are recomputed last, after both lists are reloaded.
        resetEnabledButton();
    }

    /**
     * コンテントパネルの状態に従ってボタンの活性制御を行います。
     */
    public void resetEnabledButton() {

        // Normal mode disables everything first. A formatting queue disables everything next. Only
        // after both checks does the selection matter.
        if (this.arrayUnitPanel.getUnitDetailFrame().getConmanMode().isNormalMode()) {
            this.chgButton.setEnabled(false);
            this.addButton.setEnabled(false);
            this.delAllButton.setEnabled(false);
            return;
        }

        if (this.dfUnit.isFormattingQueue()) {
            // フォーマット中
            this.chgButton.setEnabled(false);
            this.addButton.setEnabled(false);
            this.delAllButton.setEnabled(false);
            return;
        }

        // The combined selection prefers an added LU row over a pool row.
        DFViewObj selObj = this.getSelectedObject();

        // Any other selection, including none, disables all three buttons.
        if ((!(selObj instanceof DFViewObjDataPoolInformation)) && (!(selObj instanceof DFViewObjAddedLogicalUnit))) {
            this.chgButton.setEnabled(false);
            this.addButton.setEnabled(false);
            this.delAllButton.setEnabled(false);
        } else {
            this.chgButton.setEnabled(true);
            this.addButton.setEnabled(true);
            // Delete-all needs at least one unit in the lower list. A pool with 0 added units
            // keeps it disabled while change and add stay enabled.
            if (0 != this.addedLuPanel.getAddedLuLength()) {
                this.delAllButton.setEnabled(true);
            } else {
                this.delAllButton.setEnabled(false);
            }
        }
    }

    /*
     * コンテントパネルで選択されたオブジェクトを返します。
     *
     * @see jp.co.elbelio.str.diskarray.gui.ArrayUnitContentPanel#getSelectedObject()
     */
    public DFViewObj getSelectedObject() {

        DFViewObj selObj = null;

        // リスト選択オブジェクト取得
        selObj = this.addedLuPanel.getSelectedObject();

        if (null == selObj) {
            selObj = this.poolInfoPanel.getSelectedObject();
        }

        return selObj;
    }

    /*
     * コンテントパネルで選択オブジェクトをクリアする。
     *
     * @see jp.co.elbelio.str.diskarray.gui.ArrayUnitContentPanel#clearSelection()
     */
    public void clearSelection() {
        this.poolInfoPanel.clearSelection();
        // Empties the lower list in the same way reset does, since it has no pool to follow once
        // the pool selection is cleared.
        this.addedLuPanel.reset(-1, -1);
    }

    /**
     * リスト項目が選択されたときに呼び出されます。
     * 
     * @param lp 選択されたリスト（lp）
     */
    public void listItemSelectChanged(JPanel lp) {

        // メニュー更新
        this.arrayUnitPanel.getUnitDetailFrame().refreshMenu();
        
        DFViewObj selObj = this.getSelectedObject();

        // A pool row refills the lower list with that pool's units. An added LU row leaves the
        // list as it is, and anything else empties it.
        if (selObj instanceof DFViewObjDataPoolInformation) {

            DFViewObjDataPoolInformation prop = (DFViewObjDataPoolInformation) selObj;

            this.addedLuPanel.reset(prop.getCtlNo(), prop.getPoolNo());
            this.resetEnabledButton();

        } else if (selObj instanceof DFViewObjAddedLogicalUnit) {

            resetEnabledButton();

        } else {
            this.addedLuPanel.reset(-1, -1);
            this.resetEnabledButton();
        }
    }

    /**
     * リスト項目がフォーカス獲得したときに呼び出されます。
     * 
     * @param lp フォーカス獲得したリスト（lp）
     */
    public void listFocused(JPanel lp) {
        // Focusing the pool list clears the unit selection, so the combined selection falls back
        // to the pool row.
        if (lp instanceof ArrayUnitListDataPoolInformationPanel) {
            addedLuPanel.clearSelection();
        }
    }

    /**
     * リスト項目に対してポップアップメニューが表示されるときに呼び出されます。
     * 
     * @param lp ポップアップのリスト（lp）
     * @param pt ポップアップの表示位置
     * @param selObj ポップアップする対象のDFViewObjオブジェクト
     */
    public void showingPopupMenu(JPanel lp, Point pt, DFViewObj selObj) {

        // The passed selObj is replaced by this panel's combined selection.
        selObj = this.getSelectedObject();

        boolean isPopup = false;

        // Only a pool row in the pool list sets isPopup to true. For the added LU list it stays
        // false in every case.
        if (lp instanceof ArrayUnitListDataPoolInformationPanel) {
            if (selObj instanceof DFViewObjDataPoolInformation) {
                isPopup = true;
            }
        } else if (lp instanceof ArrayUnitListAddedLogicalUnitPanel) {
            if (selObj instanceof DFViewObjAddedLogicalUnit) {
                isPopup = false;
            }
        }

        if (!isPopup) {
            return;
        }

        JPopupMenu menu =
            selObj.getPopupMenu(this.arrayUnitPanel.getUnitDetailFrame(), this.dfUnit, this.arrayUnitPanel
                .getUnitDetailFrame().getConmanMode());

        // The menu is built by the selected object for the current mode and shown at the event
        // point within the list.
        menu.show(lp, pt.x, pt.y);
    }

    /**
     * データプールを選択します。
     * 
     * @param ctlNo コントローラ番号
     * @param poolNo データプール番号
     */
    public void selectDataPool(int ctlNo, int poolNo) {
        // Delegates to the pool list, which changes its selection and so may trigger
        // listItemSelectChanged.
        this.poolInfoPanel.selectDataPool(ctlNo, poolNo);
    }

    /**
     * 追加ＬＵを選択します。
     * 
     * @param lunos 選択する追加ＬＵ番号
     */
    public void selectAddedLu(int[] lunos) {
        // Delegates to the added LU list, which holds units only for the pool currently selected.
        addedLuPanel.selectAddedLu(lunos);
    }
}
