/*
 * Selects every logical unit in the current view. isSupport turns the action off in normal mode.
 * In the RAID tree view it allows the action only when the selected tree item has association kind
 * 1. In other views it allows the action only when the listener reports at least one valid LU.
 * actionPerformed2 then calls selectAll.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.ConmanMode;

/**
 * 全論理ユニット選択Actionクラス
 *
 */
public class LuAllSelectAction extends CAction{

    // 概観
    ArrayViewerListener arrayViewerListener;
    
    /**
     * コンストラクタ。
     * 
     * @param arrayViewerListener 画面コントロールクラス
     */
    public LuAllSelectAction(ArrayViewerListener arrayViewerListener){
        this.arrayViewerListener = arrayViewerListener;
        
        initialize();
    }

    /**
     * 該当メニューのリソースキーを返す
     * 
     * @return リソースキー
     */
    public String getMenuKey(){
        return "LU_ALL_SELECT";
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
        //RAIDツリーパースペクティブでは関連種別1の項目選択時のみサポート
        if(arrayViewerListener instanceof ArrayUnitPanel){
            DFViewObj selnot = ((ArrayUnitPanel)arrayViewerListener).getSelectedTreeItem();
            if(null != selnot && selnot.getAssocKind() == 1){
                return true;
            }
            return false;
        }
		//論理ユニット存在チェック
		if(arrayViewerListener.getValidLUCount() <= 0){
			return false;
		}
		return true;
    }

    /**
     * 該当メニュー実行Actionハンドラメソッド。
     * 
     * @param e
     */
    public void actionPerformed2(ActionEvent e){
    	if(arrayViewerListener.getParentFrm() instanceof UnitDetailFrame2){
	    // UnitDetailFrame2の場合は少し間をあけてから全選択する
	    try{
	        // An interrupt or any other exception during the pause is ignored, and selectAll still
	        // runs.
	        Thread.sleep(200L);
	    }catch(Exception ex){
	        // ignore.
	    }
    	}
        arrayViewerListener.selectAll();
    }
}
