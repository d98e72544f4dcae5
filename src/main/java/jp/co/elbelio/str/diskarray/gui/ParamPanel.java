/*
 * Base for each settings tab; subclasses implement okPressed and reset and override the need/is
 * hooks. Those hooks decide which buttons ParamAllPanel builds, which ConmanMode allows the tab,
 * and how the buttons are enabled. The defaults are: Apply shown, Delete, refresh and FD check
 * hidden, button mode 2 (no change), and rejection in bundle and normal modes. A subclass requests
 * a save through callAPI, which fires the listener ParamAllPanel installs, so the dialog performs
 * the save and the reset. parent, used by endAPI and the dialog helpers, comes from the
 * superclass.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * 「設定」ダイアログの各パネルの基本クラス.
 * 
 */
public abstract class ParamPanel extends FunctionPanel {

    // タブ内でのインデックス
    private int tabIndex;

    // タブダイアログへ API 呼び出しを依頼するアクションリスナ
    private ActionListener actionListener;

    /***************************************************************************
     * コンストラクタ
     **************************************************************************/
    public ParamPanel() {
    }

    /***************************************************************************
     * 機能を反映(適用) ※すべての派生クラスで実装される
     **************************************************************************/
    public abstract boolean okPressed(boolean fdFlag) throws DiskArrayException;
    
    /***************************************************************************
     * 機能をリセット ※すべての派生クラスで実装される
     **************************************************************************/
	public abstract void reset();

    /***************************************************************************
     * refresh ※派生クラスに応じて設定する．
     * 派生クラスでこの関数をオーバーライドした場合は，
     * 同時に，needRefreshをtrueで返すようにする．
     **************************************************************************/
	public void refresh() {}

    /***************************************************************************
     * delete ※派生クラスに応じて設定する．
     * 派生クラスでこの関数をオーバーライドした場合は，
     * 同時に，needDeleteをtrueで返すようにする．
     **************************************************************************/
	public void delete() {}

    /***************************************************************************
     * 適用ボタンを必要とするクラスか否かを返す
     **************************************************************************/
	public boolean needApply() {
            // With true, ParamAllPanel adds the bottom button strip; with false, none of its
            // buttons are created.
            return true;
        }

    /***************************************************************************
     * 削除ボタンを必要とするクラスか否かを返す
     **************************************************************************/
	public boolean needDelete() {
            // false keeps the Reset button; true replaces it with Delete, whose click calls
            // delete.
            return false;
        }
        
    /***************************************************************************
     * ボタンの有効状態を決めるモードの取得
     **************************************************************************/
	public int getEnabledMode() {
            // 既定ではボタン状態を変更しないモード
            return 2;
        }

    /***************************************************************************
     * FD への設定を必要とするクラスか否かを返す
     **************************************************************************/
	public boolean needFDCheck() {
            // ベースクラスは false を返す
            return false;
        }

    /***************************************************************************
     * FD 設定機能が実行可能か否かを返す
     **************************************************************************/
	public boolean isFDEnable() {
            // Read only by ParamAllPanel.initializeFdCheck; false disables and unchecks the box.
            return true;
        }

    /***************************************************************************
     * Refresh ボタンを必要とするクラスか否かを返す
     **************************************************************************/
	public boolean needRefresh() {
            // ベースクラスは false を返す
            return false;
        }
        
    /***************************************************************************
     * 各機能毎にこの機能をサポートしているかを判定する
     **************************************************************************/
	public boolean isSupport(ConmanMode commode) {
            // 出荷モードのチェック
            if (commode.isBundleMode()) {
                // The checks add up: every mode flag that is set must have its hook return true. A
                // mode reporting both bundle and manager needs both isBundleSupport and
                // isManagerSupport. A mode with none of the three flags depends on isSupport()
                // alone.
                if (!this.isBundleSupport())
                    return false;
            }

            // 保守モードのチェック
            if (commode.isManagerMode()) {
                if (!this.isManagerSupport())
                    return false;
            }

            // 通常モードのチェック
            if (commode.isNormalMode()) {
                if (!this.isNormalSupport())
                    return false;
            }

            // モードに依らない判定
            if (!this.isSupport())
                return false;

            return true;
        }

    /***************************************************************************
     * 各機能毎にこの機能をサポートしているかを判定する
     **************************************************************************/
	public boolean isBundleSupport() {
            // 派生クラスで個別定義のない限り出荷モードでは使用できない
            return false;
        }

	public boolean isManagerSupport() {
            // 派生クラスで個別定義のない限り保守モードでは使用できる
            return true;
        }

	public boolean isNormalSupport() {
            // 派生クラスで個別定義のない限り通常モードでは使用できない
            return false;
        }

    /***************************************************************************
     * オール対象を許可しないパネルかの判定.
     * 
     * @return 全対象を許可しないパネルは、true
     **************************************************************************/
	public boolean isNoAllModeSupport() {
            // 派生クラスで個別定義のない限りオール対象を許可する
            return false;
        }

	/**
	 * This mode-independent hook is also required; ParamTabDialog.init adds the tab only when it
	 * and the mode checks all pass.
	 */
	public boolean isSupport() {
            // 派生クラスで個別定義のない限り有効
            return true;
        }

    /***************************************************************************
     * 再起動時のメッセージを返す
     **************************************************************************/
	public String getRebootString() {
            // 必要なし場合
            return "";
        }

	public boolean isNeedReboot() {
            // リセット不要
            return false;
        }

    /***************************************************************************
     * 機能毎にこの機能のパラメータをチェックする
     * 
     * @return エラーなしは null、エラー時はメッセージキー
     **************************************************************************/
    public String checkParameter() {
        // ParamTabDialog treats null or an empty string as a pass. It treats APPLY_CANCELED,
        // ID_PASS, FIBRE_CAN and HOSTRESET_CANCEL as a silent abort. Any other string is a message
        // key that is shown as an error, and the Apply stops.
        return null;
    }

    /**
     * ParamPanel から API 呼び出しをタブダイアログに依頼するためのアクションリスナを登録.
     * 
     * @param listener タブダイアログのリスナ
     **/
    public void setActionListener(ActionListener listener) {
        // Installed by ParamAllPanel.layoutInit; until then callAPI does nothing.
        this.actionListener = listener;
    }

    /**
     * ParamPanel から タブダイアログの API 呼び出しを催促するためのイベント通知.
     * 各 ParamPanel で API を呼び出すのではなく、タブダイアログに
     * API を呼ばせるためのメソッド.
     * これを呼び出すと、タブダイアログに登録している ActionListener の
     * actionPerformed が呼び出される.
     **/
    public void callAPI() {
        // A null listener means the panel has not been laid out through ParamAllPanel, so the
        // request is dropped without notice.
        if (this.actionListener == null)
            return;

        // The source is this panel, but the listener ParamAllPanel installs ignores the event and
        // uses its own captured panel reference.
        ActionEvent ae = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "CALL API");
        this.actionListener.actionPerformed(ae);
    }

    /**
     * 設定完了メッセージを表示する.
     **/
    public void endAPI() {
        // Called by ParamTabDialog.callAPI after a successful save that needs no reboot;
        // subclasses can override it to show a different message.
        MessageDialog.display(this.parent, DiskArrayUtility.
                getConfirmStr("END_SET"));
    }
    
    /**
     * ParamPanel の親 ParamTabDialog クラスの Close ボタンを有効にするか.
     **/
    protected void setCloseButtonEnabled(boolean flag) {
        // Nothing happens when the parent is another dialog type, such as a WizardDialog.
        if (this.parent instanceof ParamTabDialog) {
            ((ParamTabDialog)this.parent).setCloseButtonEnabled(flag);
        }
    }

    // タブページ番号
    public void setTabIndex(int i) {
        // Set by ParamTabDialog.init to the position among the added tabs, not the panels array
        // index; if panels 0 and 1 are unsupported, panel 2 gets index 0.
        tabIndex = i;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    // 親ダイアログの同期オブジェクトを返す
    public Object getSyncObject() {
        // Returns the dialog's shared lock, so panel work can be serialized with button handling;
        // any other parent gets a fresh Object that is shared with nothing.
        if (parent instanceof ParamTabDialog) {
            return ((ParamTabDialog) parent).getSyncObject();
        } else if (parent instanceof WizardDialog) {
            return ((WizardDialog) parent).getSyncObject();
        }
        return new Object();
    }
    
    protected void errorClose(String key) {
        if (parent instanceof ParamTabDialog) {
            ParamTabDialog dlg = (ParamTabDialog)parent;
            // Only acts under a ParamTabDialog, and hands the dialog and the message key to the
            // unit frame's errorClose.
            dlg.getUFrame().errorClose(dlg, key);
        }
    }

} // end of class ParamPanel
