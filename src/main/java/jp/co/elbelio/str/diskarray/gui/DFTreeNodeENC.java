/*
 * Tree node for the ENC component. Its icon base name reflects the unit's ENC warning state, and
 * the stored view object it returns supplies the popup menu through DFTreeNode.getPopupMenu.
 */
package jp.co.elbelio.str.diskarray.gui;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * DFツリーノード ENC
 */
public class DFTreeNodeENC extends DFTreeNode {
	
    private DFViewObjENC viewObj;		// ノードの登録オブジェクト
    
    /**
     * コンストラクタ
     * @param dfUnit ディスクアレイ情報
     * @param viewObj ツリーノード情報
     */
	public DFTreeNodeENC(DFUnit dfUnit, DFViewObjENC viewObj) {
		super(dfUnit);
		
		this.viewObj = viewObj;
	}

	/**
	 * 警告有無判定処理
	 *
	 *@return true:異常あり false:異常なし
	 */
	private boolean isWarning(){
		boolean isWarning = false;
		// The view object decides the scope: a whole object uses the unit-wide ENC check, and any
		// other uses the check for its own unit number.
		if (viewObj.isWholeObject()) {
			if(dfUnit.isENCWarning()){
				isWarning = true;
			}
		}
		else {
			if(dfUnit.isENCWarning( viewObj.getUnitNo() )){
				isWarning = true;
			}
		}

		return isWarning;
	}

	/**
	 * ツリーアイコン基本ファイル名取得処理
	 *
	 * @return ツリーアイコン基本ファイル名
	 */
    public String getIconBaseName() {

    	StringBuffer sbIconName = new StringBuffer();
        // Only the base name is built here; the renderer adds the selection suffix and file
        // extension.
        if(isWarning()){
	    	sbIconName.append("tree/ENC-WARNING");
        }else{
        	sbIconName.append("tree/ENC-NORMAL");
        }

		return sbIconName.toString();
    }
    
	/**
	 * ツリー表示名取得処理
	 *
	 * @return ツリー表示名
	 */
    public String getName() {
        return DiskArrayUtility.getLabelStr("COMPONENT_ENC");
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
