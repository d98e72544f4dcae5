package jp.co.elbelio.str.diskarray.gui;

import java.awt.Frame;

/**
 * PropertyPartsHandler
 *
 */
public interface PropertyPartsHandler {
    
    /**
     * プロパティを表示するために必要な初期設定
     */
    PropertyPartsPanel getPropertyPartsPanel(Frame baseFrame);
    
    /**
     * ステータス　ハンドラー
     */
    int getPartsStatus();
    
    
    /**
     * ポップアップを表示するために必要な初期設定
     */
    CAction[] getPopupActions();
    
}
