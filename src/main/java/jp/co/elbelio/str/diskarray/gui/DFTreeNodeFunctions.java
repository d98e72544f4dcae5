/*
 * Tree node for the array unit's functions entry, with a fixed icon base name, a localized label
 * and no warning state.
 */
package jp.co.elbelio.str.diskarray.gui;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * DFツリーノード Functions
 */
public class DFTreeNodeFunctions extends DFTreeNode {

    /**
     * コンストラクタ
     * @param dfUnit ディスクアレイ情報
     */
	public DFTreeNodeFunctions(DFUnit dfUnit) {
		super(dfUnit);
	}

	/**
	 * ツリーアイコン基本ファイル名取得処理
	 *
	 * @return ツリーアイコン基本ファイル名
	 */
    public String getIconBaseName() {
		StringBuffer sbIconName = new StringBuffer();
	    sbIconName.append("tree/Functions");

		return sbIconName.toString();
    }

	/**
	 * ツリー表示名取得処理
	 *
	 * @return ツリー表示名
	 */
    public String getName() {
        return DiskArrayUtility.getLabelStr("ARRAY_UNIT_FUNCTIONS");
    }

    /**
     * DFViewObj取得処理
     *
     * @return DFViewObj
     */
    public DFViewObj getDFViewObj() {
        // A new view object is created on each call, so every popup request made through
        // DFTreeNode.getPopupMenu gets its own instance.
        return new DFViewObjFunctions();
    }
}
