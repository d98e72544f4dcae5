/*
 * Configure command for the unit frame. isSupport refuses it while the unit is in the formatting
 * queue. actionPerformed2 shows a wait dialog, builds the ParamTabDialog on first use, calls init
 * on every run, then shows it. The dialog instance is kept and reused across runs.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * ツリー選択、本体情報表示での「設定」コマンド.
 * 
 */
public class ParamTabAction extends CAction {
    /* 呼び出し元フレームオブジェクト */
    private UnitDetailFrameBase uframe;

    // 保持するパラメータタブダイアログ
    private ParamTabDialog paramTab;
    
    public ParamTabAction(UnitDetailFrameBase ufrm) {
        this.uframe = ufrm;
        initialize();
    }

    /**
    * メニューキー名を返す.
    * @return メニューキー名
    */
    public String getMenuKey() {
        return "CONFIGURE";
    }

    /**
    * ツールチップキー名を返す.
    * @return ツールチップキー名
    */
    public String getTooltipKey() {
        return "CONFIGURE";
    }

    /**
    * アイコンファイルパスを返す.
    * @return アイコンファイルパス
    */
    public String getIconName() {
        return "tools/b01System-up.jpg";
    }

    /**
    * アクション不能アイコンファイルパスを返す.
    * @return アクション不能アイコンファイルパス
    */
    public String getDisableIconName() {
        return "tools/b01System-x.jpg";
    }

	/**
	 * フォーマット待ち中は Configure を実行不可とする
	 */
	public boolean isSupport(ConmanMode commode) {
            if (uframe.getDFUnit().isFormattingQueue()) return false;
        return true;
    }

    /**
    * アクションを実行する. 手順は以下のとおり.
    * <ul>
    * <li>プログレスモニタダイアログ表示</li>
    * <li>タブダイアログオブジェクトを生成・初期化</li>
    * <li>タブダイアログ表示</li>
    * </ul>
    */
    public void actionPerformed2(ActionEvent evt) {
        MessageDialog waitDlg = MessageDialog.waitStart2(uframe);

	    try {

		// ParamTabDialog の生成
	        if (this.paramTab == null) {
	            // Built and laid out once; later runs only call init, which rebuilds the tab list
	            // for the frame's current unit.
	            this.paramTab = new ParamTabDialog(this.uframe);
	            this.paramTab.layoutInit();
	        }
	        // 各パネルの初期化
	        this.paramTab.init();

	    } catch (Exception e) {
		// Any failure stops the wait dialog, logs the exception and error-closes the frame without
		// showing the dialog.
		waitDlg.waitStop();
	        DiskArrayUtility.putAppLogException(e);
	        uframe.errorClose(uframe, "ERRORCLOSE_DISPLAY");
	        return;
	    }
	    waitDlg.waitStop();
        this.paramTab.setVisible(true);
    }
}
