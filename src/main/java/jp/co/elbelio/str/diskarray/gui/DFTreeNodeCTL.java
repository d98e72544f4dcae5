package jp.co.elbelio.str.diskarray.gui;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * DFツリーノード CTL
 */
public class DFTreeNodeCTL extends DFTreeNode {

	/**
	 * Returned for the popup menu but not used to decide the warning state.
	 */
	private DFViewObjCTL viewObj;		// ノードの登録オブジェクト

    /**
     * コンストラクタ
     * @param dfUnit ディスクアレイ情報
     * @param viewObj ツリーノード情報
     */
	public DFTreeNodeCTL(DFUnit dfUnit, DFViewObjCTL viewObj) {
		super(dfUnit);
		
		this.viewObj = viewObj;
	}

	/**
	 * 警告有無判定処理
	 *
	 *@return true:異常あり false:異常なし
	 */
	private boolean isWarning(){
		// Always checks the whole unit; this node's view object number is not consulted.
		return dfUnit.isCTLWarning();
	}

	/**
	 * ツリーアイコン基本ファイル名取得処理
	 *
	 * @return ツリーアイコン基本ファイル名
	 */
    public String getIconBaseName() {

    	StringBuffer sbIconName = new StringBuffer();
        // Checked on every call. The renderer adds -SEL or -NOTSEL and .jpg to this base name.
        if(isWarning()){
	    	sbIconName.append("tree/CTL-WARNING");
        }else{
        	sbIconName.append("tree/CTL-NORMAL");
        }

		return sbIconName.toString();
    }

	/**
	 * ツリー表示名取得処理
	 *
	 * @return ツリー表示名
	 */
    public String getName() {
        return DiskArrayUtility.getLabelStr("COMPONENT_CTL");
    }

    /**
     * DFViewObj取得処理
     *
     * @return DFViewObj
     */
    public DFViewObj getDFViewObj() {
        return viewObj;
    }
}
