package jp.co.elbelio.str.diskarray.gui;

import java.awt.Frame;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;

/**
 * ホストグループ(HG)用Action抽象クラス
 *
 */
public abstract class HGAction extends CAction {

    protected Frame frame; // 親フレーム
    protected DFUnit dfUnit; // DF Unit
    protected ArrayViewerListener arrayViewerListener; // 選択リスナー

    /**
     * コンストラクタ
     *
     * @param frame               親フレーム
     * @param dfUnit              DFUnit
     * @param arrayViewerListener 選択リスナー
     */
    public HGAction(Frame frame, DFUnit dfUnit, ArrayViewerListener arrayViewerListener) {
        this.frame = frame;
        this.dfUnit = dfUnit;
        this.arrayViewerListener = arrayViewerListener;

        // Subclasses whose getMenuKey reads their own fields call initialize() again after setting
        // those fields.
        initialize();
    }

    /**
     * 対象フレーム判断 <br>
     * isSupportの下請け
     *
     * @return true : 対象フレームで表示
     */
    public boolean isValidTargetFrame() {
        boolean visible = false;
        // The value must be a FunctionPanel or null; any other type makes this cast throw
        // ClassCastException.
        FunctionPanel panel = (FunctionPanel) getValue("Target_FunctionPanel");
        // Only an ArrayUnitPanel target counts; null or any other panel gives false.
        if (panel != null && panel instanceof ArrayUnitPanel) {
            visible = true;
        }
        return visible;
    }

    public boolean isSupport(ConmanMode cMode) {
        // The menu form needs both the target-frame check and the common check. The popup form
        // needs only the common check.
        return (isValidTargetFrame() && isSupportCommon(cMode));
    }

    public boolean isPopupSupport(ConmanMode cMode) {
        return isSupportCommon(cMode);
    }

    /**
     * 対象フレーム以外も共通で使う場合このメソッドを追加
     *
     * @param cMode 対象モード
     * @return true : visible <br>
     *         false : invisible
     */
    public abstract boolean isSupportCommon(ConmanMode cMode);

    /**
     * Menu表示　下請け
     */
    public boolean isVisible(ConmanMode conmanMode) {
        // HGMENU_*の表示 /ConmanMode以外でのチェック
        boolean visible = false;

        // A null unit or a DF type below 3 hides the HG menus.
        if (null != dfUnit && dfUnit.getDFType() >= DFUnit.DF600) {
            visible = true;
        }

        return visible;
    }
}
