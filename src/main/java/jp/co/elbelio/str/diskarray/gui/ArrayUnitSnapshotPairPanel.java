/*
 * Shows an array unit's snapshot pairs in a vertical split, with the pair list and an add button
 * on top and the selected pair's snapshot images, with create and delete buttons, below. Selecting
 * a pair row reloads the image list by that pair's PVOL LUN, and every selection change recomputes
 * which buttons are enabled. Each handler runs under a shared lock, checks limits before showing a
 * dialog or running a procedure, and on normal completion resets the detail frame. It then
 * reselects volumes through the viewer listener and refreshes the menu. layoutInit must run first
 * because it creates the lists and buttons that every other method uses.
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
import jp.co.elbelio.str.diskarray.PoolCtlInfo;
import jp.co.elbelio.str.diskarray.PoolDetailInfo;

/**
 * アレイユニットツリーのSnapshot（ペア配下）のコンテントパネルクラスです。
 *
 */
public class ArrayUnitSnapshotPairPanel extends ArrayUnitContentPanel implements ArrayUnitListPanelListener {

    /** ペア構成情報パネル */
    private ArrayUnitListPairInformationPanel pairInfoPanel;

    /** スナップショットイメージ情報パネル */
    private ArrayUnitListSnapshotImagePanel snapshotImagePanel;

    /** 追加ボタン */
    private JButton addButton;
    
    /** スナップショットを作成ボタン */
    private JButton createButton;

    /** スナップショットを削除ボタン */
    private JButton deleteButton;

    /** 同期オブジェクト */
    private Object syncObject = new Object();

    /**
     * コンストラクタ
     * 
     * @param arrayUnitPanel アレイユニットパネル
     */
    public ArrayUnitSnapshotPairPanel(ArrayUnitPanel arrayUnitPanel) {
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
        this.pairInfoPanel = new ArrayUnitListPairInformationPanel(this.dfUnit);
        this.snapshotImagePanel = new ArrayUnitListSnapshotImagePanel(this.dfUnit);

        // Building the button panels assigns the three button fields that resetEnabledButton
        // relies on.
        JPanel northPanel = this.createPairInfoButtonPanel();
        JPanel southPanel = this.createSnapshotImageButtonPanel();

        setLayout(new GridBagLayout());
        JSplitPane stp = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        // Weights of 1.0 with BOTH fill let the split pane take all of this panel's space.
        add(stp, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 1.0, 1.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        stp.setTopComponent(this.getTitledPanel(this.pairInfoPanel, DiskArrayUtility
            .getLabelStr("ARRAY_UNIT_PAIR"), northPanel));
        stp.setBottomComponent(this.getTitledPanel(this.snapshotImagePanel, DiskArrayUtility
            .getLabelStr("ARRAY_UNIT_SNAPSHOT_IMAGE"), southPanel));
        // The pair list starts 200 pixels tall, and both halves redraw while the divider is
        // dragged.
        stp.setDividerLocation(200);
        stp.setContinuousLayout(true);

        // リスナ設定
        this.pairInfoPanel.setListPanelListener(this);
        // Registering this panel on both lists routes their events to the callbacks below.
        this.snapshotImagePanel.setListPanelListener(this);
    }

    /**
     * ペア構成情報パネルの「追加」ボタン生成します。
     * 
     * @return 生成したパネル
     */
    private JPanel createPairInfoButtonPanel() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

        this.addButton = new CButton(DiskArrayUtility.getLabelStr("SNAPSHOT_ADD_BUTTON"));
        this.addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                // All three handlers lock the same object, so one action in this panel completes
                // before another handler can enter.
                synchronized (syncObject) {
                    addAction();
                }
            }
        });

        panel.add(this.addButton);

        return panel;
    }

    /**
     * スナップショットイメージ情報パネルの「スナップショットを作成」「スナップショットを削除」ボタンを生成します。
     * 
     * @return 生成したパネル
     */
    private JPanel createSnapshotImageButtonPanel() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

        this.createButton = new CButton(DiskArrayUtility.getLabelStr("SNAPSHOT_CREATE_BUTTON"));
        this.createButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                synchronized (syncObject) {
                    createAction();
                }
            }
        });
        this.deleteButton = new CButton(DiskArrayUtility.getLabelStr("SNAPSHOT_DELETE_BUTTON"));
        this.deleteButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                synchronized (syncObject) {
                    deleteAction();
                }
            }
        });

        panel.add(this.createButton);
        panel.add(this.deleteButton);

        return panel;
    }

    /**
     * 「追加」ボタンを押下時の処理を行います。
     */
    private void addAction() {

        UnitDetailFrameBase detailFrame = this.arrayUnitPanel.getUnitDetailFrame();

        PoolCtlInfo[] ctlInfoArray = this.dfUnit.getAllInfo().getPoolInformation().getPoolCtlInfo();

        // 有効なデータプールがあるか確認
        int poolEm = 0;
        // A single-controller unit counts only the first controller entry, and any other unit
        // counts the first two.
        int max = (this.dfUnit.isSingle()) ? 1 : 2;

        for (int i = 0; i < max; i++) {
            poolEm += ctlInfoArray[i].getPoolEnableCount();
        }

        // On a dual unit with enable counts of 0 and 3, poolEm is 3 and the check passes. On a
        // single unit only the 0 is read, so the add is refused.
        if (0 == poolEm) {
            // データプールが登録されていません。
            MessageDialog.displayError(detailFrame, "ERR_DATA_POOL_DISABLE");
            return;
        }

        // ＬＵが存在するかチェック
        PoolDetailInfo[] detailInfoArray;
        // Totals the LU count over every pool of the counted controllers. For example, pools
        // holding 0, 0 and 2 units give 2, which is enough to continue.
        int luLength = 0;
        for (int i = 0; i < max; i++) {
            detailInfoArray = ctlInfoArray[i].getPoolDetailInfo();
            for (int j = 0; j < detailInfoArray.length; j++) {
                luLength += detailInfoArray[j].getLuCount();
            }
        }

        if (0 == luLength) {
            // データプールにＬＵが登録されていません。
            MessageDialog.displayError(detailFrame, "ERR_DATA_POOL_NOT_LU");
            return;
        }
        
        // The dialog receives only the unit and no selected pair, so adding works even with no row
        // selected.
        SnapshotAddPairInformationDialog2 dialog =
            new SnapshotAddPairInformationDialog2(detailFrame, this.dfUnit);

        // ダイアログ表示
        dialog.setLockMode(true);
        dialog.setVisible(true);
        
        // 完了していれば、フレームをリロード
        if (dialog.isNormalEnd()) {

            ArrayViewerListener listener = detailFrame.getArrayViewerListener();

            // 詳細フレームリロード
            detailFrame.reset();

            // 選択オブジェクト復元
            listener.selectPvol(dialog.getPvolLun());
            // Both volumes chosen in the dialog are selected after the reload. The PVOL goes first
            // because its selection decides which images the lower list shows.
            listener.selectVvol(dialog.getVvolLun());
            
            // メニュー更新
            detailFrame.refreshMenu();
        }
    }

    /**
     * 「スナップショットを作成」ボタンを押下時の処理を行います。
     */
    private void createAction() {

        UnitDetailFrameBase detailFrame = this.arrayUnitPanel.getUnitDetailFrame();

        // ＬＵの最大数を超える場合はスナップショットを作成できません。
        if (this.dfUnit.getLogicalUnits().length >= this.dfUnit.getMaxLU()) {
            // Creating an image needs room for one more LU. With a maximum of 10 and 10 LUs
            // defined, 10 >= 10 holds and creation is blocked.
            MessageDialog.displayError(detailFrame, "ERR_DEF_LU_MAX");
            return;
        }

        // Assumes a pair row is selected, because the pair list is read directly rather than the
        // combined selection.
        DFViewObjPairInformation pair = (DFViewObjPairInformation) this.pairInfoPanel.getSelectedObject();

        // スナップショット数が上限に達している場合はスナップショットを作成できません。
        if (14 <= this.dfUnit.getAllInfo().getPairInformation().getPairLUInfoByPvolLun(pair.getPvolLun())
            .getMirrorCount()) {

            // The selected PVOL's mirror count is compared with 14. At 14 or more the create is
            // refused, while at 13 the dialog still opens.
            MessageDialog.displayError(detailFrame, "ERR_CREATE_VVOL_MAX");
            return;
        }

        SnapshotCreateSnapshotImageDialog dialog =
            new SnapshotCreateSnapshotImageDialog(detailFrame, this.dfUnit, pair.getPvolLun());

        // ダイアログ表示
        dialog.setLockMode(true);
        dialog.setVisible(true);

        // 完了していれば、フレームをリロード
        if (dialog.isNormalEnd()) {

            ArrayViewerListener listener = detailFrame.getArrayViewerListener();

            // 詳細フレームリロード
            detailFrame.reset();

            // 選択オブジェクト復元
            listener.selectPvol(pair.getPvolLun());
            // The PVOL is reselected before the new VVOL so that the image list holds that pair's
            // images.
            listener.selectVvol(dialog.getVvolLun());

            // メニュー更新
            detailFrame.refreshMenu();
        }
    }

    /**
     * 「スナップショットを削除」ボタンを押下時の処理を行います。
     */
    private void deleteAction() {

        UnitDetailFrameBase detailFrame = this.arrayUnitPanel.getUnitDetailFrame();

        // Assumes an image row is selected. Its PVOL and VVOL LUNs identify the image to delete.
        DFViewObjSnapshotImage prop = (DFViewObjSnapshotImage) this.snapshotImagePanel.getSelectedObject();

        SnapshotDelSnapshotImageProc proc =
            new SnapshotDelSnapshotImageProc(detailFrame, this.dfUnit, prop.getPvolLun(), prop.getVvolLun());

        // The procedure is only constructed and then asked whether it ended normally, and no
        // dialog is shown here.
        if (proc.isNormalEnd()) {

            // Only the PVOL is reselected after the reload, and no VVOL selection follows the
            // delete.
            ArrayViewerListener listener = detailFrame.getArrayViewerListener();

            // 詳細フレームリロード
            detailFrame.reset();

            // 選択オブジェクト復元
            listener.selectPvol(prop.getPvolLun());

            // メニュー更新
            detailFrame.refreshMenu();
        }
    }

    /**
     * フレームの情報をデータユニットの情報で更新します。
     */
    public void reset() {
        this.pairInfoPanel.reset();
        // The image list is reset with -1, the same value used when no pair is selected.
        this.snapshotImagePanel.reset(-1);

        resetEnabledButton();
    }

    /**
     * コンテントパネルの状態に従ってボタンの活性制御を行います。
     */
    public void resetEnabledButton() {

        // Normal mode disables everything first, and a formatting queue does so next. Only after
        // those checks does the selection decide.
        if (this.arrayUnitPanel.getUnitDetailFrame().getConmanMode().isNormalMode()) {
            this.addButton.setEnabled(false);
            this.createButton.setEnabled(false);
            this.deleteButton.setEnabled(false);
            return;
        }

        if (this.dfUnit.isFormattingQueue()) {
            // フォーマット中
            this.addButton.setEnabled(false);
            this.createButton.setEnabled(false);
            this.deleteButton.setEnabled(false);
            return;
        }

        // An image row wins over a pair row in the combined selection.
        DFViewObj dobj = this.getSelectedObject();

        this.dfUnit.getLogicalUnits();

        // Once the mode and format checks pass, add is always enabled. Create needs a pair or an
        // image row, and delete needs an image row.
        if (dobj instanceof DFViewObjPairInformation) {

            this.addButton.setEnabled(true);
            this.createButton.setEnabled(true);
            this.deleteButton.setEnabled(false);

        } else if (dobj instanceof DFViewObjSnapshotImage) {

            this.addButton.setEnabled(true);
            this.createButton.setEnabled(true);
            this.deleteButton.setEnabled(true);

        } else {

            this.addButton.setEnabled(true);

            // ペア未選択の場合は作成・削除を非活性
            this.createButton.setEnabled(false);
            this.deleteButton.setEnabled(false);
        }
    }

    /*
     * コンテントパネルで選択されたオブジェクトを返します。
     *
     * @see jp.co.elbelio.str.diskarray.gui.ArrayUnitContentPanel#getSelectedObject()
     */
    public DFViewObj getSelectedObject() {

        DFViewObj dobj = null;
        
        // The image list is asked first and the pair list only when it returns null.
        dobj = this.snapshotImagePanel.getSelectedObject();
        if (null == dobj) {
            dobj = this.pairInfoPanel.getSelectedObject();
        }

        return dobj;
    }

    /*
     * コンテントパネルで選択オブジェクトをクリアする。
     *
     * @see jp.co.elbelio.str.diskarray.gui.ArrayUnitContentPanel#clearSelection()
     */
    public void clearSelection() {
        this.pairInfoPanel.clearSelection();
        // Empties the image list the same way reset does, since no pair remains selected.
        this.snapshotImagePanel.reset(-1);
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

        if (selObj instanceof DFViewObjPairInformation) {

            // The image list is reloaded only when the event comes from the pair list. An event
            // from the image list with no image selected leaves it untouched.
            if (lp instanceof ArrayUnitListPairInformationPanel) {

                DFViewObjPairInformation prop = (DFViewObjPairInformation) selObj;
                
                // PVOLNoを渡してスナップ情報をリセットする。
                this.snapshotImagePanel.reset(prop.getPvolLun());
            }

            this.resetEnabledButton();

        } else if (selObj instanceof DFViewObjSnapshotImage) {

            this.resetEnabledButton();

        } else {
            // スナップイメージ情報をリセットする。
            this.snapshotImagePanel.reset(-1);
            // With no pair or image selected, the image list is emptied before the buttons are
            // recomputed.
            this.resetEnabledButton();
        }
    }

    /**
     * リスト項目がフォーカス獲得したときに呼び出されます。
     * 
     * @param lp フォーカス獲得したリスト（lp）
     */
    public void listFocused(JPanel lp) {
        // Focusing the pair list clears the image selection, so the combined selection falls back
        // to the pair row.
        if (lp instanceof ArrayUnitListPairInformationPanel) {
            this.snapshotImagePanel.clearSelection();
        }
    }

    /**
     * リスト項目に対してポップアップメニューが表示されるときに呼び出されます。
     * @param lp ポップアップのリスト（lp）
     * @param pt ポップアップの表示位置
     * @param selObj ポップアップする対象のDFViewObjオブジェクト
     */
    public void showingPopupMenu(JPanel lp, Point pt, DFViewObj selObj) {
    	
    	// The passed selObj is replaced by this panel's combined selection.
    	selObj = this.getSelectedObject();
    	
        boolean isPopup = false;
        
        // A menu appears only when the list that raised the event matches the type of the selected
        // row.
        if (lp instanceof ArrayUnitListPairInformationPanel) {
            if (selObj instanceof DFViewObjPairInformation) {
                isPopup = true;
            }
        } else if (lp instanceof ArrayUnitListSnapshotImagePanel) {
            if (selObj instanceof DFViewObjSnapshotImage) {
                isPopup = true;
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
     * ＰＶＯＬを選択します。
     * 
     * @param pvolLun PVOL LUN
     */
    public void selectPvol(int pvolLun) {
        // Delegates to the pair list. A resulting selection change may trigger
        // listItemSelectChanged and reload the images.
        this.pairInfoPanel.selectPvol(pvolLun);
    }

    /**
     * ＶＶＯＬを選択します。
     * 
     * @param vvolLun VVOL LUN
     */
    public void selectVvol(int vvolLun) {
    	// Delegates to the image list, which holds images only for the pair currently selected.
    	this.snapshotImagePanel.selectVvol((vvolLun));
    }
}
