/*
 * Modal dialog that lists the logical units that can be added to one data pool of one controller,
 * and adds the chosen ones. Building the layout fills the table from getLuItems, which keeps only
 * LUs that pass isAddableToDataPool and records their numbers in lu_nos by row. The OK handler
 * checks the selection and asks for confirmation. It then runs the add through WaitUtil, re-reads
 * LU information, sets normalEnd and disposes the dialog. Callers read isNormalEnd and
 * getSelectedLUNo after the dialog closes.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

import jp.co.elbelio.str.diskarray.APIRunner;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.LogicalUnit;
import jp.co.elbelio.str.diskarray.PoolLuAddList;
import jp.co.elbelio.str.diskarray.RaidGroup;
import jp.co.elbelio.str.diskarray.StringTools;

/**
 * ＜概要＞Snapshotのデータプールへの論理ユニット追加ダイアログクラス。<br>
 */
public class SnapshotAddLogicalUnitDialog extends CDialog{
    
    //***コントロールパネル***//
    
    /*** 親フレーム ***/
    private Frame frame;

    /*** DFUnit ***/
    private DFUnit dfUnit;
    
    /**
     * Row i of this table corresponds to lu_nos[i]; the table has no sorting, so row indexes can
     * be used directly.
     */
    private JTable listTable;
    private DefaultTableModel tableModel;

    /*** ctl_no ***/
    private int ctl_no;

    /*** pool_no ***/
    private int pool_no;
    
    /*** リスト表示中のLU番号 ***/
    private int[] lu_nos;

    /*** 選択 ***/
    private int[] selected;
    
    //コントロールエリア
    private JButton okButton;
    private JButton cancelButton;

    /*** 設定正常終了したか ***/
    private boolean normalEnd = false;

    
    /**
     * Both button handlers hold this lock, so a cancel cannot dispose the dialog while okAction is
     * running inside the OK handler.
     */
    private Object syncObject = new Object();


    /**
     * コンストラクタ
     * @param frame Frame
     * @param dfUnit DFUnit
     * @param ctl_no コントローラ番号
     * @param pool_no プール番号
     */
    public SnapshotAddLogicalUnitDialog( Frame frame , DFUnit dfUnit , int ctl_no , int pool_no){
        super(frame,true);
        this.frame = frame;
        this.dfUnit = dfUnit;
        this.ctl_no = ctl_no;
        this.pool_no = pool_no;

        normalEnd = false;

        // ctl_no and pool_no must be assigned before layoutInit, because getLuItems filters LUs by
        // them while the table is built.
        layoutInit();
    }
    
    /**
     * Lays out the message in the north, the LU table in the center and the buttons in the south,
     * in a 500 by 200 window.
     */
    private void layoutInit(){
        //パネルのサイズセット
        setSize(500,200);

        //タイトルセット
        setTitle("Add Logical Unit");

        //メインレイアウトセット
        Container container = getContentPane();
        container.setLayout(new BorderLayout());
        
        container.add(BorderLayout.NORTH ,createMessagePanel());
        container.add(BorderLayout.CENTER ,createLogicalUnitInfoPanel());
        container.add(BorderLayout.SOUTH ,createButtonPanel());
    }


    /**
     * 　　メッセージパネル作成
     */ 
    private JPanel createMessagePanel(){
        // The label uses gridwidth 0 (REMAINDER) with horizontal fill, so it takes the whole row.
        JPanel retPanel = new JPanel(new GridBagLayout());

        //ラベル配置
        retPanel.add(new CLabel(DiskArrayUtility.getConfirmStr("SNAPSHOT_ADD_LU_MSG1")),
                new GridBagConstraints(GridBagConstraints.RELATIVE , GridBagConstraints.RELATIVE , 
                            0 , 1 , 1.0 , 1.0 , GridBagConstraints.NORTHWEST , GridBagConstraints.HORIZONTAL , new Insets(2,4,2,4) , 0 , 0));
        
        return retPanel;
    }

    /**
     * 　　　ロジカルユニット情報パネル作成
     */ 
    private JPanel createLogicalUnitInfoPanel(){

        JPanel lu_info_panel = new JPanel(new GridBagLayout());

        // Cells are made read-only, so the table serves only for choosing rows.
        listTable = new CTable(){
            public boolean isCellEditable(int row , int column){
                return false;
            }
        };
        JScrollPane listSp = new CScrollPane();
        listSp.getViewport().add(listTable , null);
        listTable.setShowHorizontalLines(true);
        listTable.setShowVerticalLines(true);
        listTable.setRowSelectionAllowed(true);
        // Only whole rows can be selected. The mode set next allows several rows only when
        // isEnableMultiSelection is true; otherwise it allows one, which matches the okAction
        // branch that uses only selected[0].
        listTable.setColumnSelectionAllowed(false);

        //複数選択可否の設定
        listTable.setSelectionMode(isEnableMultiSelection() ?
                                   ListSelectionModel.MULTIPLE_INTERVAL_SELECTION :
                                   ListSelectionModel.SINGLE_SELECTION);
        listTable.setRowSelectionAllowed(true);

        lu_info_panel.add(listSp, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(2, 4, 2, 4), 0, 0));
        setBackground(Color.white);

        String[] VecColumnNames  = { DiskArrayUtility.getLabelStr("ARRAY_UNIT_LUN"), 
                                     DiskArrayUtility.getLabelStr("ARRAY_UNIT_CAPA"), 
                                     DiskArrayUtility.getLabelStr("ARRAY_UNIT_RG"), 
                                     DiskArrayUtility.getLabelStr("ARRAY_UNIT_RG_LEVEL"), 
                                     DiskArrayUtility.getLabelStr("ARRAY_UNIT_UNIT_TYPE"), 
                                     DiskArrayUtility.getLabelStr("ARRAY_UNIT_STATUS") };
        // getLuItems also fills lu_nos as a side effect, so lu_nos is ready once this model
        // exists.
        DefaultTableModel tempTableModel  = new DefaultTableModel(getLuItems(), VecColumnNames);
        listTable.setModel( tempTableModel );
        //カラムの幅の変更
        TableColumnModel columnModel = listTable.getColumnModel();
        //添え字は0から始まるので、以下のように設定する。
        columnModel.getColumn(0).setPreferredWidth(70);
        columnModel.getColumn(1).setPreferredWidth(75);
        columnModel.getColumn(2).setPreferredWidth(105);
        columnModel.getColumn(3).setPreferredWidth(120);
        columnModel.getColumn(4).setPreferredWidth(60);
        // With auto-resize off, the preferred widths above are kept, and the scroll pane handles
        // any overflow.
        listTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        //カラムのヘッダの設定
        listTable.getTableHeader().setResizingAllowed(true);
        // Users may resize the headers but not reorder them, so the displayed column order always
        // stays LUN, capacity, RAID group, level, type, status.
        listTable.getTableHeader().setReorderingAllowed(false);
 
        //カラムの内容の右寄せ
        DefaultTableCellRenderer rightRenderer = new DefaultTableCellRenderer();
        // Column 1 (capacity) is right-aligned.
        columnModel.getColumn(1).setCellRenderer(rightRenderer);
        rightRenderer.setHorizontalAlignment(SwingConstants.RIGHT);

        return lu_info_panel;
    }



    /**
     * Works in two passes. The first copies the numbers of addable LUs into vlun_nos, which is
     * sized for every LU, and counts them in numAdd. For example, with LUs 0 to 4 where only 1 and
     * 3 are addable, vlun_nos is [1,3,0,0,0] and numAdd is 2. The second pass builds numAdd rows
     * and sets lu_nos to [1,3].
     */
    private Object[][] getLuItems(){
        LogicalUnit objs[] = dfUnit.getLogicalUnits();

        int[] vlun_nos = new int[objs.length];
        int numAdd = 0;
        
        for(int i = 0 ; i < objs.length ; i ++){
            if( objs[i].isAddableToDataPool( dfUnit , ctl_no, pool_no ) ){
                vlun_nos[numAdd] = objs[i].getNo();
                numAdd++;
            }
        }
        // With no addable LUs, numAdd is 0, so the table is empty and lu_nos has length 0; OK then
        // reports SELECT_LU.
        Object[][] informations = new Object[numAdd][7];
        lu_nos = new int[numAdd];
        for(int i = 0 ; i < numAdd ; i++){
            LogicalUnit logicalUnit = dfUnit.getLuforNum(vlun_nos[i]);
            RaidGroup rg = dfUnit.getRaidGroup(logicalUnit.getRGNo());
            informations[i][0] = StringTools.toNumberString(logicalUnit.getNo(), 4);
            informations[i][1] = logicalUnit.getCapacityString(dfUnit.getConmanMode());
            informations[i][2] = StringTools.toNumberString(logicalUnit.getRGNo(), 2);
            informations[i][3] = rg.getLevelCombiString();
            informations[i][4] = logicalUnit.getUnitTypeString();
            informations[i][5] = logicalUnit.statusToString();
            //Add LUN
            lu_nos[i] = vlun_nos[i];
        }
        return informations;
    }



    /**
     * 　　　ボタンコントロールパネル作成
     */ 
    private JPanel createButtonPanel(){
        JPanel buttonPanel = new JPanel(new FlowLayout());

        /*** OK ***/
        okButton = new CButton(DiskArrayUtility.getLabelStr("OK"));
        okButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                /*** キャンセル処理と排他するため同期する ***/
                synchronized(syncObject){
                    // If the dialog is already hidden, for example after Cancel, a pending OK
                    // click does nothing.
                    if(!isVisible()){
                        return;
                    }
                    // The close operation is saved, set to DO_NOTHING_ON_CLOSE while okAction
                    // runs, and then restored, so the window cannot be closed in the middle of the
                    // API calls.
                    int defaultCloseOperation = getDefaultCloseOperation();
                    /*** okActionを行っている間に、フレームを閉じられないようにする。 ***/
                    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
                    okAction();
                    setDefaultCloseOperation(defaultCloseOperation);
                }
            }
        });

        /*** cancel ***/
        cancelButton = new CButton(DiskArrayUtility.getLabelStr("CANCEL"));
        cancelButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                synchronized(syncObject){
                    cdispose();
                }
            }
        });

        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);

        return buttonPanel;
    }


    /**
     * OKボタン押下時の処理
     */
    private void okAction(){
         
        // Row indexes, not LU numbers; getSelectedLUNo converts them through lu_nos.
        selected = listTable.getSelectedRows();
        if( 0 >= selected.length) {
            MessageDialog.displayError( this , "SELECT_LU");
            return;
        }
        // For example, if getMaxPoolLu returns 64, selecting 65 rows is rejected with
        // ERR_SELECT_LU_64 and the dialog stays open.
        if( dfUnit.getMaxPoolLu() < selected.length ) {
            MessageDialog.displayError( this , "ERR_SELECT_LU_64");
            return;
        }
        
        String msg = DiskArrayUtility.getConfirmStr("SNAPSHOT_ADD_LU_MSG2");
        // The controller number is put into the confirmation text in place of "Y".
        msg = StringTools.replace(msg, "Y", Integer.toString(ctl_no));

        // If the user answers no, the method returns and the dialog stays open with its selection
        // unchanged.
        int confirm = MessageDialog.inquiry(this,msg);
        if(MessageDialog.CANCEL_STATUS == confirm){ return; } //No

        //Wait
        WaitUtil wu = new WaitUtil(this);

        APIRunner runner;
        // When checkRevision("x6x5") is true, all selected LUs are sent in one PoolLuAddList
        // together with their count. Otherwise only the LU in the first selected row is added,
        // which fits the single-selection mode of that case.
        if( dfUnit.checkRevision("x6x5")) {
            runner = new APIRunner(){public void runAPI() throws DiskArrayException{
                PoolLuAddList addString = new PoolLuAddList();
                addString.setLuCount(selected.length);
                addString.setLu(getSelectedLUNo());
                dfUnit.addPoolLUList(ctl_no,pool_no,addString);
            }};
        }
        else{
            runner = new APIRunner(){public void runAPI() throws DiskArrayException{
                dfUnit.addPoolLU(ctl_no,pool_no,lu_nos[selected[0]]);
            }};
        }
        // If the add fails, the method returns with normalEnd still false and the dialog left
        // open.
        if(!wu.callAPI(runner)){ return; }

        //再取得
        if(!wu.callAPI( new APIRunner(){public void runAPI() throws DiskArrayException{
            // LU information is re-read after the add. If that fails, the parent frame, which must
            // be a UnitDetailFrameBase, handles errorClose, and the dialog ends without setting
            // normalEnd.
            dfUnit.getAllInfo().regetLU();
        }}) ){
            ((UnitDetailFrameBase)frame).errorClose(this,"ERROR_CLOSE_GET");
            return;
        }

        MessageDialog.display(this,DiskArrayUtility.getConfirmStr("SET_OK"));
        // normalEnd becomes true only here, after both API calls have succeeded and the success
        // message has been shown.
        normalEnd = true;
        cdispose();
    }

    /**
     * 正常終了か異常終了かを返す。
     * @return 正常終了か異常終了か
     */
    public boolean isNormalEnd(){
        return normalEnd;
    }

    /**
     * Maps each selected row to its LU number; for example, with lu_nos [1,3] and selected [1],
     * the result is [3]. selected is set only by okAction, so calling this before OK has run
     * throws NullPointerException.
     */
    public int[] getSelectedLUNo(){
        int[] result = new int[selected.length];
        for( int i = 0; i < selected.length; i++ )
            result[i] = lu_nos[selected[i]];
        return result;
    }

    /**
     * Multiple rows can be selected only when checkRevision("x6x5") is true, matching the
     * list-based add in okAction.
     */
    protected boolean isEnableMultiSelection() {
        // X6x5以外だった場合は false
        if( dfUnit.checkRevision("x6x5")) {
            return true;
        }
        else {
            return false;
        }
    }
}
