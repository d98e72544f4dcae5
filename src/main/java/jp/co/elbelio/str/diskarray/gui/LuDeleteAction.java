/*
 * Deletes either only the last LU or all LUs, chosen by the flag given to the constructor.
 * isVisible and isSupport control the menu entry. actionPerformed2 reads the current LUs and runs
 * one of two delete processes. Each process asks for confirmation, shows a wait dialog, deletes on
 * the device and reads the LU information again. The frame is reset only when the process reports
 * success. Deleting a formatted last LU asks for confirmation up to three times.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Window;
import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.LogicalUnit;
import jp.co.elbelio.str.diskarray.StringTools;

/**
 * 論理ユニット削除Actionクラス
 *
 */
public class LuDeleteAction extends CAction {
    
    private ArrayViewerListener arrayViewerListener;
    /**
     * This is set only in actionPerformed2, and the delete and confirm methods use it afterwards,
     * so they must not run before it is set.
     */
    private Window parent;
    private DFUnit dfu;


    /**
     * 論理ユニットを全削除するフラグ
     */
    private boolean isAllDeleteFlg = false;

 
    /**
     * コンストラクタ。
     * 
     * @param arrayViewerListener 概観
     * @param dfu 装置情報。
     * @param isAllDeleteFlg 論理ユニット全削除フラグ。
     */
    public LuDeleteAction(
            ArrayViewerListener arrayViewerListener,
            DFUnit dfu,
            boolean isAllDeleteFlg){
        this.arrayViewerListener = arrayViewerListener;
        this.dfu = dfu;
        this.isAllDeleteFlg = isAllDeleteFlg;
        initialize();
    }    

    /**
     * 該当メニューのリソースキーを返す
     * 
     * @return リソースキー
     */
    public String getMenuKey(){
        if(isAllDeleteFlg){
            return "DELETE_A";
        }else{
            return "DELETE_L";
        }
    }
    
    /**
     * 表示判断メソッド。
     * 
     * @param mode 該当モード
     * @return true=表示する
     */
    public boolean isVisible(ConmanMode mode){
        // 論理ユニット全削除の場合は「All」と「Free」モードのみ表示する
        if(isAllDeleteFlg){
            // Delete-all appears only in All and Free modes. Deleting the last LU is always
            // visible; whether it is enabled is decided by isSupport.
            return mode.isAllMode() || mode.isFreeMode();
        }else{
            return true;
        }
    }    

    /**
     * サポート判断メソッド。
     * 
     * @param mode 該当モード
     * @return true=サポート
     */
    public boolean isSupport(ConmanMode mode){
        
		//通常モードではサポートしない
    	if(mode.isNormalMode()){
    		return false;
    	}

		//フォーマット中はサポートしない
		if(dfu.isFormattingQueue()){
		    return false;
		}

        //RAIDツリーパースペクティブの場合には選択チェックのみ
        if(arrayViewerListener instanceof ArrayUnitPanel){
            // In the tree view, selecting a RAID groups node is enough. The LU count, the
            // selection and the all-delete flag are not checked.
            DFViewObj selnot = ((ArrayUnitPanel)arrayViewerListener).getSelectedTreeItem();
            if(selnot instanceof DFViewObjRAIDGroups){
                return true;
            }
            return false;
        }

		getStateRGLU(mode);
        
        // 論理ユニットが存在しない場合はサポートしない
        if(dfu.getLogicalUnits().length == 0){
            return false;
        }
        
        // 選択が無い場合、論理ユニットが存在すればサポートする
        LogicalUnit[] emphasisLus = arrayViewerListener.getSelectedLUs();
        // With nothing selected, both kinds of delete are allowed as long as at least one LU
        // exists.
        if(emphasisLus.length == 0){
            return true;
        }
           

        // 有効な論理ユニットを取得
        LogicalUnit[] lus = dfu.getValidLogicalUnits();
        
        // 全削除の場合（すべての有効なＬＵが選択されているか）
        if(isAllDeleteFlg){
            // Only the counts are compared. Example: with 3 valid LUs, selecting 3 returns true,
            // while selecting 2 falls through to false.
            if(emphasisLus.length == lus.length){
                return true;
            }
        }else{
            // 一部削除の場合（最終ＬＵか否か）
            
            // 選択が二つ以上だとサポートしない
            if(emphasisLus.length != 1){
                return false;
            }
            
            LogicalUnit lu = emphasisLus[0];
            
            //子LUの場合
        	if(lu.isChild()){
        		return false;
        	}

            // A single delete needs one selected LU that is not a child and whose number equals
            // the last LU number in getAllInfo.
            int lastLuNo = dfu.getAllInfo().getLastLU();
            
            // 選択の最終ＬＵがＬＵ削除のメニューをサポート
            if(lu.getNo() == lastLuNo){
                return true;
            }
        }
        
        return false;
    }

    /**
     * 該当メニュー実行Actionハンドラメソッド。
     * 
     * @param e
     */
    public void actionPerformed2(ActionEvent e){
        parent = arrayViewerListener.getParentWnd();

        // 最新の論理ユニットを取得
        LogicalUnit[] lus = dfu.getLogicalUnits();

        // 論理ユニットが存在しない場合
        if(lus.length < 1){
            MessageDialog.displayError(parent, "LU_LASTDEL");
            return;
        }
        
        
        boolean deleted = false;
        if(isAllDeleteFlg){
            deleted = allLuDeleteProcess(lus);
        }else{
            deleted = lastLuDeleteProcess(lus);
        }

        // 再びツリーを読みなおして表示する
    	if(deleted){
    		arrayViewerListener.getUnitDetailFrame().reset();
    	}
    
    }


    /**
     * 最終LUの削除を行う。
     * 
     * 
     * @param lus 全論理ユニット
     * @return True:実行した
     */ 
    private boolean lastLuDeleteProcess(LogicalUnit[] lus){
        
        boolean formattingFlg = false;
        // 棚番号
        int rackLuNo = dfu.getAllInfo().getLastLU();
        // The LU is looked up by the number getAllInfo reports as last. If the lookup returns
        // null, it is treated as unformatted and only one confirmation is asked.
        LogicalUnit selDeleteLu = dfu.getAllInfo().getLU(rackLuNo);
        if(selDeleteLu != null && selDeleteLu.isFormatted()){
            // 最終LUがフォーマット済みの場合
            formattingFlg = true;
        }
        
        // メッセージ問い合わせ
        boolean confirmFlg = confirmLuDelete(formattingFlg, rackLuNo);
        if(!confirmFlg){
            return false;
        }
                
		// The wait dialog opens only after confirmation. Each exit path after this point calls
		// waitStop before showing any message.
		MessageDialog dmg =MessageDialog.waitStart2(parent);
                
        try{
            // 論理ユニット削除処理
            dfu.deleteLogicalUnit();

        }catch(DiskArrayException ex2){
			dmg.waitStop();
			
            MessageDialog.display(parent, ex2);
            return false;
            
        }

        try{
                	
			// If this re-read fails after the delete succeeded, false is returned and the frame is
			// not reset. A UnitDetailFrameBase parent is also closed with an error.
			dfu.getAllInfo().regetLU();
                	
        }catch(DiskArrayException ex2){
			dmg.waitStop();
			
            MessageDialog.display(parent, ex2);
            if(parent instanceof UnitDetailFrameBase){
            	((UnitDetailFrameBase)parent).errorClose(parent, "ERROR_CLOSE_GET");
            }
            return false;
            
        }
		
		dmg.waitStop();
        
        return true;
    }       


    /**
     * 全ＬＵの削除を行う。
     * 
     * @param lus 全論理ユニット
     * @return True:実行した
     */ 
    private boolean allLuDeleteProcess(LogicalUnit[] lus){
        
        boolean formattingFlg = false;

        // ステータスが2以外のＬＵがあるかを調べる
        for(int i=0; i<lus.length; i++){
            // The loop stops at the first LU whose status is not LU_UNFORMAT_STAT; that one LU is
            // enough to switch to the formatted wording.
            if(lus[i].getStatus() != LogicalUnit.LU_UNFORMAT_STAT){
                formattingFlg = true;
                break;
            }
        }
        
        // メッセージ問い合わせ
        boolean confirmFlg = confirmLuDelete(formattingFlg);
        if(!confirmFlg){
            return false;
        }
        
		MessageDialog dmg =MessageDialog.waitStart2(parent);
                
        try{
            // 論理ユニット削除処理
            dfu.deleteAllLogicalUnit();

        }catch(DiskArrayException ex2){
			dmg.waitStop();
			
            MessageDialog.display(parent, ex2);
            return false;
            
        }

        try{
                	
			dfu.getAllInfo().regetLU();
                	
        }catch(DiskArrayException ex2){
        	dmg.waitStop();
			
        	MessageDialog.display(parent, ex2);
            if(parent instanceof UnitDetailFrameBase){
            	((UnitDetailFrameBase)parent).errorClose(parent, "ERROR_CLOSE_GET");
            }
        	return false;
            
        }
		
		dmg.waitStop();
        
        return true;
    }
        
    
    /**
     * ＬＵ削除確認ダイアログ。
     * 
     * @param isFormatedFlg フォーマット済みフラグ。
     * @return True:削除する
     *          False:しない
     */
    private boolean confirmLuDelete(boolean isFormatedFlg){
        // -1 means no LU number is built into the message.
        return confirmLuDelete(isFormatedFlg, -1);
    }
    

	/**
     * ＬＵ削除確認ダイアログ。
     * 
     * @param isFormatedFlg フォーマット済みフラグ。
     * @param rackLuNo 最終ＬＵ番号（-1:番号を表示しない）
     * @return True:削除する
     *          False:しない
     */
    private boolean confirmLuDelete(boolean isFormatedFlg, int rackLuNo){
        
        String singleInfo = null;
        String multiInfo = null;

        // The formatted flag chooses the wording group. Within each group, delete-all comes first,
        // then -1 (no number), then the wording that contains the LU number.
        if(isFormatedFlg){
            if(isAllDeleteFlg){
                singleInfo = DiskArrayUtility.getConfirmStr("LU_DEL_ALL_LU");
            }else if(rackLuNo == -1){
                singleInfo = DiskArrayUtility.getConfirmStr("LU_DEL_LAST_LU");
            }else{
                singleInfo = 
                    DiskArrayUtility.getConfirmStr("LU_DEL_LAST1_2")
                    + StringTools.toNumberString(rackLuNo, 4)
                    + DiskArrayUtility.getConfirmStr("LU_DEL_LAST3")
                    + DiskArrayUtility.getConfirmStr("LU_DEL_LAST1_4")
                    + StringTools.toNumberString(rackLuNo, 4)
                    + DiskArrayUtility.getConfirmStr("LU_DEL_LAST4");
            }
        }else{
            if(isAllDeleteFlg){
                singleInfo = DiskArrayUtility.getConfirmStr("LU_DEL_ALL");
            }else if(rackLuNo == -1){
                singleInfo = DiskArrayUtility.getConfirmStr("LU_DEL_LAST");
            }else{
                singleInfo = 
                    DiskArrayUtility.getConfirmStr("LU_DEL_LAST1")
                    + StringTools.toNumberString(rackLuNo, 4)
                    + DiskArrayUtility.getConfirmStr("LU_DEL_LAST2");
            }
        }

        
        // 問い合わせ
        int ret = MessageDialog.inquiry(parent, singleInfo);
        // いいえが選択された場合
        if(ret == MessageDialog.CANCEL_STATUS){
            return false;
        }

            // 最終ＬＵ ２回目の問い合わせ
            if(isFormatedFlg && !isAllDeleteFlg){
                multiInfo = 
                    DiskArrayUtility.getConfirmStr("LU_DEL_LAST1_3")
                    + StringTools.toNumberString(rackLuNo, 4)
                    + DiskArrayUtility.getConfirmStr("LU_DEL_LAST_LU3");
                
                // 問い合わせ
                ret = MessageDialog.inquiry(parent, multiInfo);
                // いいえが選択された場合
                if(ret == MessageDialog.CANCEL_STATUS){
                    return false;
                }
            }

            // 最終ＬＵ ３回目の問い合わせ
            if(isFormatedFlg && !isAllDeleteFlg){
                multiInfo = 
                    DiskArrayUtility.getConfirmStr("LU_DEL_LAST1_5")
                    + StringTools.toNumberString(rackLuNo, 4)
                    + DiskArrayUtility.getConfirmStr("LU_DEL_LAST_LU4");
                
                // 問い合わせ
                ret = MessageDialog.inquiry(parent, multiInfo);
                // いいえが選択された場合
                if(ret == MessageDialog.CANCEL_STATUS){
                    return false;
                }
            }

        return true;
    }


}
