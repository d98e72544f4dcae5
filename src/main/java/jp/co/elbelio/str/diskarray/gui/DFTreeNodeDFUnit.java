package jp.co.elbelio.str.diskarray.gui;

import jp.co.elbelio.str.diskarray.DFUnit;

/**
 * DFツリーノード DFユニット
 */
public class DFTreeNodeDFUnit extends DFTreeNode {

	/**
	 * コンストラクタ
	 * @param dfUnit ディスクアレイ情報
	 */
	public DFTreeNodeDFUnit(DFUnit dfUnit) {
		super(dfUnit);
	}

	/**
	 * ツリーアイコン基本ファイル名取得処理
	 *
	 * @return ツリーアイコン基本ファイル名
	 */
    public String getIconBaseName() {

    	StringBuffer sbIconName = new StringBuffer();
	    // Fixed icon with no warning variant.
	    sbIconName.append("tree/DF");

		return sbIconName.toString();
    }

	/**
	 * ツリー表示名取得処理
	 *
	 * @return ツリー表示名
	 */
    public String getName() {
        // Shows the array unit's own name, not a label key.
        return dfUnit.getName();
    }

    /**
     * DFViewObj取得処理
     *
     * @return DFViewObj
     */
    public DFViewObj getDFViewObj() {
        // A new view object is built on each call.
        return new DFViewObjDFUnit();
    }
}
