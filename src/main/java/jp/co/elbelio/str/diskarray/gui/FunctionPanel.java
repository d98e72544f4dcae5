package jp.co.elbelio.str.diskarray.gui;

import javax.swing.JDialog;
import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;

/**
 * 機能単位のパネルの抽象クラス
 */
public abstract class FunctionPanel extends JPanel {

    /**
     * Null until setDialog is called, and getParentDialog returns it as is.
     */
    protected JDialog parent; // 親ダイアログ
    protected DFUnit dfu; // DF Unit

    private int usermode = 0; // ユーザモード

    /**
     * DFUnit設定
     *
     * @param dfu DFUnit
     */
    public void setDFUnit(DFUnit dfu) {
        this.dfu = dfu;
    }

    /**
     * 親ダイアログ設定
     *
     * @param dialog 親ダイアログ
     */
    public void setDialog(JDialog dialog) {
        this.parent = dialog;
    }

    /**
     * 画面の初期表示
     */
    public abstract void layoutInit();

    /**
     * @return ヘルプキー
     */
    public abstract String getHelpKey();

    /**
     * @return 画面のタイトル
     */
    public abstract String getTitle();

    /**
     * 有効/無効
     * <p>
     * 自分で制御を行い場合には、本メソッドをオーバライドして下さい
     *
     * @return true : Support
     */
    public boolean isSupport(ConmanMode cmode) {
        // The default supports every mode and ignores cmode.
        return true;
    }

    /**
     * 画面が選択されたとき処理
     */
    public void tabSelected() {
    }

    /**
     * 親ダイアログ取得
     *
     * @return 本画面の親ダイアログ
     */
    public JDialog getParentDialog() {
        return this.parent;
    }

}
