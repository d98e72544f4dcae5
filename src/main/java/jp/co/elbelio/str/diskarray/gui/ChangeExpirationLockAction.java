/*
 * Offers the menu action that turns the LU expiration lock on or off for one disk array unit, with
 * the direction fixed by menuMode at construction. isSupport and isVisible decide whether the item
 * is offered, and getMenuKey picks its label. actionPerformed2 asks for confirmation, twice when
 * enabling, then logs the change and writes the value through WaitUtil. Afterwards it resets the
 * unit detail frame or refreshes the menu.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.APIRunner;
import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

public class ChangeExpirationLockAction extends CAction{

    private Frame frame;
    private DFUnit dfUnit;
    private ArrayViewerListener arrayViewerListener;
    /**
     * True means this action enables the lock and writes 1; false means it disables the lock and
     * writes 0.
     */
    boolean menuMode;

    public ChangeExpirationLockAction(Frame _frame, DFUnit _dfUnit,  ArrayViewerListener _arrayViewerListener,boolean menuMode ) {

        frame = _frame;
        dfUnit = _dfUnit;

        //ArrayViewerListenerインターフェースを取得
        arrayViewerListener = _arrayViewerListener;
        this.menuMode=menuMode;

        initialize();
    }


    /**
     * Returns true only when all four checks pass, in this order: the unit passes
     * checkRevision("x6x7"), the mode is not normal mode, the shown object is a
     * DFViewObjLDEVGuard, and no format is queued.
     */
    public boolean isSupport(ConmanMode conmanmode){

        //非対応装置の場合
        if(!dfUnit.checkRevision("x6x7")){
            return  false;
        }

        if( conmanmode.isNormalMode() ){
            return false;
        }

        //表示中のオブジェクトがLDEVGuardでなければ対象外
        if(!(arrayViewerListener.getDFViewObj() instanceof DFViewObjLDEVGuard) ){
            return false;
        }

        //フォーマット中は実行できないようにする。
        if( dfUnit.isFormattingQueue()){
            return false;
        }
        return true;
    }


    /**
     * Visibility depends only on dfUnit.isEnableLDEVGuard(), not on the mode that is passed in.
     */
    public boolean isVisible(ConmanMode conmanmode){
    	if( !dfUnit.isEnableLDEVGuard()){
    		return false;
    	}
    	return true;
    }
    /**
     * ENG:This method returns the menu key.<br>
     * JPN:メニューキーを返す。
     */
    @Override
    public String getMenuKey() {
        if( menuMode ){
            return "LDEVGUARD_MENU_EXPIRATION_ON";
        }else{
            return "LDEVGUARD_MENU_EXPIRATION_OFF";
        }
    }


    public void actionPerformed2(ActionEvent e){

        // 確認メッセージのダイアログ
        String message;
        if(menuMode){
            message =  DiskArrayUtility.getConfirmStr("EXPIRATION_SET1_ON");
        }else{
            message =  DiskArrayUtility.getConfirmStr("EXPIRATION_SET1_OFF");
        }

        int option = MessageDialog.inquiry(frame,message);
        // Cancelling either dialog skips the change, because when enabling, the second answer
        // overwrites option and is tested again below.
        if (MessageDialog.CANCEL_STATUS != option) {
            //有効化の場合は2画面出す
            if(menuMode){
                message = DiskArrayUtility.getConfirmStr("EXPIRATION_SET2");
                option = MessageDialog.inquiry(frame,message);
            }

            if( MessageDialog.CANCEL_STATUS != option){
                //ログ出力
                DiskArrayUtility.putAppLog("Change Expiration Lock to "+(menuMode ? "ON":"OFF"));
                WaitUtil waituntil = new WaitUtil(frame);
                // This is a final copy so the anonymous APIRunner can capture it; ON gives 1 and
                // OFF gives 0.
                final int setvalue = menuMode ? 1 : 0;
                // callAPI runs the setter under WaitUtil and returns whether it succeeded, and
                // only true shows the success message.
                boolean bRet =  waituntil.callAPI(new APIRunner() {
                    public void runAPI() throws DiskArrayException {
                        dfUnit.getAllInfo().setLuExpirationLock(setvalue);
                    }
                });
                if( bRet ){
                    //設定に成功しました。のメッセージを表示
                    MessageDialog.display(frame,DiskArrayUtility.getConfirmStr("SET_OK"));
                }
            }
        }
        // This runs whether or not the setting was written, and branches on the last dialog answer
        // held in option.
        if (0 != option) {
            if (null != arrayViewerListener) {
                arrayViewerListener.getUnitDetailFrame().reset();
            }
        }
        else {
            if ( frame instanceof UnitDetailFrameBase) {
                ((UnitDetailFrameBase)frame).refreshMenu();
            }
        }
    }
}
