package jp.co.elbelio.str.diskarray.gui;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.LogicalUnit;
import jp.co.elbelio.str.diskarray.RaidGroup;

/**
 * RGに対するﾎﾟｯﾌﾟｱｯﾌﾟ用ＬＵ作成Actionクラス。
 *   割当コントローラを設定して作成する。
 *
 */
public class LuCreatePopupAction extends LuCreateAction {
    
    /** コントローラ番号 */
    private int defctl;
    
    /**
     * コンストラクタ。
     * 
     * @param arrayViewerListener 概観
     * @param dfu 装置情報。
     */
    public LuCreatePopupAction(ArrayViewerListener arrayViewerListener,
                          DFUnit dfu){
        // 親クラスのコンストラクタ
        super(arrayViewerListener, dfu, LuCreateAction.LU_CREATE_MODE);
        
        // 初期値に０（コントローラ０）セット
        defctl = 0;
    }

    /**
     * LUオブジェクトを作成する。
     * 
     * @param selectedRaidGroup 選択RG
     * @return LUオブジェクト。
     */
    protected LogicalUnit createNewLU(RaidGroup selectedRaidGroup){
        // 親メソッドの処理
        LogicalUnit lu = super.createNewLU(selectedRaidGroup);
        
        // Applied after the base fields are set, using whatever controller the popup last passed
        // in (0 unless changed).
        lu.setDefaultCtl(defctl);
        
        return lu;
    }
    

    /**
     * 該当ポップアップから指定されるコントローラ番号を設定する。
     * 
     * @param defctl コントローラ番号
     */
    public void setDefaultController(int defctl){
        // This has to be called before the action runs, because createNewLU reads defctl at that
        // time.
        this.defctl = defctl;
    }
    
}
