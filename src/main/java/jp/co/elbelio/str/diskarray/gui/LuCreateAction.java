/*
 * One action serves three uses of the LU property dialog: create, expand and show. The mode is
 * fixed at construction. getMenuKey chooses the menu label from the mode. isSupport combines bits
 * of the RG/LU state flags with the selection and the formatting queue. actionPerformed2 checks
 * the request, gets or builds the LU, and opens either a locked property dialog (create and
 * expand) or the property pallet (show). After a dialog that was not cancelled, it resets the
 * frame, selects the LU again and refreshes the menus. Subclasses can override createNewLU to fill
 * in more fields on a new LU.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.LogicalUnit;
import jp.co.elbelio.str.diskarray.RaidGroup;

/**
 * 論理ユニット作成Actionクラス
 *
 */
public class LuCreateAction extends CAction{

    /** プロパティダイアログ */
    private PropertyDialog pd;
    
    // 概観
    private ArrayViewerListener arrayViewerListener;

    /** 装置情報 */
    private DFUnit dfu;

    /** 論理ユニット編集画面　-- 表示モード */
    public static final int LU_SHOW_MODE = 0;

    /** 論理ユニット編集画面　-- 作成モード */
    public static final int LU_CREATE_MODE = 1;

    /** 論理ユニット編集画面　-- 拡張モード */
    public static final int LU_EXPAND_MODE = 2;

    /** LUモード */
    private int mode;


    /**
     * コンストラクタ。
     * 
     * @param arrayViewerListener 概観
     * @param dfu 装置情報。
     */
    public LuCreateAction(ArrayViewerListener arrayViewerListener,
                          DFUnit dfu){
        // Without a mode argument the action is a create action.
        this(arrayViewerListener, dfu, LU_CREATE_MODE);
    }

    /**
     * コンストラクタ。
     * 
     * @param arrayViewerListener 概観
     * @param dfu 装置情報。
     * @param mode 該当画面モード
     */
    public LuCreateAction(ArrayViewerListener arrayViewerListener,
                          DFUnit dfu,
                          int mode){
        // 引数を保持
        this.mode = mode;
        this.arrayViewerListener = arrayViewerListener;
        this.dfu = dfu;

        initialize();
    }

    /**
     * 該当メニューのリソースキーを返す
     * 
     * @return リソースキー
     */
    public String getMenuKey(){
        // Any mode other than create or expand, including values outside 0 to 2, gets the property
        // label.
        String menuKey = "";
        if(mode == LU_CREATE_MODE){
            menuKey = "SETTING";
        }else if(mode == LU_EXPAND_MODE){
            menuKey = "EXTEND";
        }else{
            menuKey = "MENU_PROPERTY";
        }
        return menuKey;
    }

    /**
     * 該当ツールチップのリソースキーを返す
     * 
     * @return リソースキー
     */
    public String getTooltipKey(){
        return "CREATE";
    }

    /**
     * 該当アイコンのパスを返す
     * 
     * @return アイコンパス
     */
    public String getIconName(){
        return "tools/b09LUCreate-up.jpg";
    }

    /**
     * 該当アイコン（ボタンが押せない表示）のパスを返す
     * 
     * @return アイコンパス
     */
    public String getDisableIconName(){
        return "tools/b09LUCreate-x.jpg";
    }

    /**
     * サポート判断メソッド。
     * 
     * @param mode 該当モード
     * @return true=サポート
     */
    public boolean isSupport(ConmanMode mode){

        // Create needs all three bits 0x2, 0x4 and 0x8; expand needs only 0x4 and 0x8. Example:
        // flags 0xc pass expand, but 0xc & 0xe = 0xc, which is not 0xe, so create fails.
        int rgluFlg = getStateRGLU(mode);

		if(this.mode == LU_CREATE_MODE){
			//作成モード

			if((rgluFlg & 0xe)!= (0xe)){
				return false;
			}
			//フォーマット中はサポートしない
			if(dfu.isFormattingQueue()){
			    return false;
			}
			return true;
		}else if(this.mode == LU_EXPAND_MODE){
			//拡張モード

		    if((rgluFlg & (0xc)) != (0xc)){
				return false;
		    }

		    LogicalUnit[] emphasisLus = arrayViewerListener.getSelectedLUs();

		    // Expand needs exactly one selected LU that is not a child and is the last LU, with
		    // nothing in the formatting queue.
		    if(emphasisLus.length != 1){
				return false;
		    }
			LogicalUnit lu = emphasisLus[0];
			//子LUの場合
	    	if(lu.isChild()){
	    		return false;
	    	}
			//フォーマット中はサポートしない
			if(dfu.isFormattingQueue()){
			    return false;
			}
			//最終LUの場合のみサポートする
			return lu.isLastLU();
		}else{
			//属性モード；選択LUが１つの場合のみ

		    LogicalUnit[] emphasisLus = arrayViewerListener.getSelectedLUs();
			// Show mode checks only that exactly one LU is selected. Neither the state flags nor
			// the formatting queue affect it.
			return emphasisLus.length == 1;
		}
    }

    /**
     * ポップアップでのサポート判断メソッド。
     *   作成モードではLUが選択されている場合はサポートしない。
     * 
     * @param mode 該当モード
     * @return true=サポート
     */
    public boolean isPopupSupport(ConmanMode mode){
        // In a popup, create is hidden whenever any LU is selected. Otherwise the result is the
        // same as isSupport.
        if(this.mode == LU_CREATE_MODE
                && arrayViewerListener.getSelectedLUs().length > 0){
            return false;
        }
        return isSupport(mode);    
    }


    /**
     * 該当メニュー実行Actionハンドラメソッド。
     * 
     * @param e
     */
    public void actionPerformed2(ActionEvent e){
        UnitDetailFrameBase detailFrame = arrayViewerListener.getUnitDetailFrame();

        LogicalUnit lu;
        RaidGroup rg;
        // This local variable hides the field. The field chooses the branch, and the local value
        // is passed to setMode later.
        int mode = LU_SHOW_MODE;

       LogicalUnit[] lus = dfu.getLogicalUnits();

        if(this.mode == LU_CREATE_MODE){

            // 選択されたRGを取得
            rg = arrayViewerListener.getSelectedRG();

            // 論理ユニット数の上限数だった場合は出力
            if(lus.length == dfu.getMaxLU()){
                MessageDialog.displayError(detailFrame, "LU_MAX_CREATE");
                return;
            }

            // RGが選択されていない場合は出力
            if(rg == null){
                MessageDialog.displayError(detailFrame, "SELECT_RG");

                return;
            }
            // RGの空きが 0 の場合は出力
            if(rg.getRest() == 0){
                MessageDialog.displayError(detailFrame, "RG_REST0");

                return;
            }

            // The new LU object is only built here. Its number comes from dfu.getNextLu, and it is
            // passed to the property panel below.
            lu = createNewLU(rg);
		    mode = LU_CREATE_MODE;

		    DiskArrayUtility.putAppLog("Logical Unit Create: " + lu.getNo());
		    
        }else if(this.mode == LU_EXPAND_MODE){
            // 強調表示されたLUを取得
            LogicalUnit[] emphasisLus = arrayViewerListener.getSelectedLUs();

            // 選択されたものが拡張モードに該当しない場合は出力
            // (モードとしてはありえないはず)
            if(emphasisLus.length != 1){
                MessageDialog.displayError(detailFrame,"SELECT_LU_ONE");
				return;
            }
		    lu = emphasisLus[0];

	        // If no RG is found for the LU's RG number, the free-space check is skipped and the
	        // expand goes on.
	        rg = dfu.getRaidGroup(lu.getRGNo());

		    if(rg != null){
		        // RGの空きが 0 の場合は出力
		        if(rg.getRest() == 0) {
		            MessageDialog.displayError(detailFrame, "RG_REST0");
		            return;
		        }
    	}

		    mode = LU_EXPAND_MODE;

		    DiskArrayUtility.putAppLog("Logical Unit Expand: " + lu.getNo());
        }else{
            // 強調表示されたLUを取得
            LogicalUnit[] emphasisLus = arrayViewerListener.getSelectedLUs();

            // 選択されたものが属性モードに該当しない場合は出力
            // (モードとしてはありえないはず)
            if(1 != emphasisLus.length){
                MessageDialog.displayError(detailFrame, "SELECT_LU_ONE");
				return;
            }
		    lu = emphasisLus[0];
		    mode = LU_SHOW_MODE;
        }

        UnitDetailFrameBase parent = arrayViewerListener.getUnitDetailFrame();

        // Create and expand use getPropertyDialog. Show mode uses the pallet, which can return
        // null; in that case the action ends without doing anything.
        if(this.mode != LU_SHOW_MODE) {
        pd = PropertyDialog.getPropertyDialog(parent);
        } else{
			//属性モードの場合はプロパティパレットで表示する
        	pd = PropertyDialog.getPropertyPallet(parent,dfu.getConmanMode());
		    if(null == pd){
                // 取得できない場合は何もせず返す
		        return;
            }
        }

        PropertyPartsPanel panel = null;
		// Coupling is tested first, so an LU that is both coupling and snapshot gets the coupling
		// panel.
		if(this.mode == LU_SHOW_MODE){
	        if (lu.isCoupling()) {
	            panel = new CouplingLuPropertyPanel(parent, dfu, lu);
	        } else if (lu.isSnapshot()) {
	            panel = new SnapshotLuPropertyPanel(parent, dfu, lu);
		    } else {
		        panel = new LuPropertyPanel(parent, dfu, lu);
		    }
            pd.layoutInit(panel);
		}
        else {
			// Create and expand always use the plain LU panel with the chosen mode, and the dialog
			// is put into lock mode.
			panel = new LuPropertyPanel(parent, dfu, lu);
            ((LuPropertyPanel) panel).setMode(mode);
			pd.layoutInit(panel);
            pd.setLockMode(true);
        }
        pd.setVisible(true);

        // After a cancel the frame is not reset and the LU is not selected again.
        if(pd.isCancel()){
            return;
        }

		parent = arrayViewerListener.getUnitDetailFrame();
		parent.reset();

		//LUを再選択して選択状態通知を行う
	    arrayViewerListener.selectLU(lu);

        // メニューを設定
        parent.refreshMenu();
    }


    /**
     * LUオブジェクトを作成する。
     * 
     * @param selectedRaidGroup 選択RG
     * @return LUオブジェクト。
     */
    protected LogicalUnit createNewLU(RaidGroup selectedRaidGroup){
        // 追加対象となるＬＵを作成
        LogicalUnit lu = new LogicalUnit();

        // 次ＬＵ番号を取得して設定
        lu.setNo(dfu.getNextLu());
           
        // ＲＧ番号を設定
        lu.setRGNo(selectedRaidGroup.getNo());    	

        // Only the LU number and the RG number are set here. LuCreatePopupAction extends this
        // method to set a default controller as well.
        return lu;
    }

    /**
     * 現在のLUプロパティのモードを応答する。
     * @return モード
     */
    public int getLuMode(){
        return mode;
    }

}
