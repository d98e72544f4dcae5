/*
 * Last page of the LU creation wizard, reusing the start panel's layout and its four text lines.
 * It is panel 6 and shows a single completion message. It turns the next button into an OK button
 * and hides the back button. next returns -1, which the base class documents as a forced end of
 * the wizard.
 */
package jp.co.elbelio.str.diskarray.gui;

import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 *LU作成ウィザードの終了画面パネル。
 */
public class LUWZEndPanel extends LUWZStartPanel {
    
    ///////////////////////////////////////////////////////////////////////////////////////
    //
    //                                  パネルのインデックス情報
    //
    ///////////////////////////////////////////////////////////////////////////////////////

    public int getNumber(){
        return 6;
    }
    
    ///////////////////////////////////////////////////////////////////////////////////////
    //
    //                              パネルステートful処理
    //
    ///////////////////////////////////////////////////////////////////////////////////////
    
    public void setButtonStatus() {
        //終了画面のため，戻るボタンを非表示にする
        changeButtonStatus(BUTTON_NEXT, BSTATE_OK);
        changeButtonStatus(BUTTON_BACK, BSTATE_INVISIBLE);
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    //
    //                              レイアウトステートless処理
    //
    ///////////////////////////////////////////////////////////////////////////////////////

    
    public int next() {
        return -1;
    }
    
    /**
     * Only the first line carries text; the other three are set to a single space.
     */
    public void setPanelInfo(){
        line1Label.setText(DiskArrayUtility.getConfirmStr("LU_WIZ_END1"));
        line2Label.setText(" ");
        line3Label.setText(" ");
        line4Label.setText(" ");
    }

}
