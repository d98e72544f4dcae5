package jp.co.elbelio.str.diskarray.gui;

import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;

/**
 * DFツリーノード
 */
public abstract class DFTreeNode extends DefaultMutableTreeNode {

    /**
     * ディスクアレイ情報
     */
    protected DFUnit dfUnit;
	
    /**
     * 展開されているかを返すフラグ
     */
    protected boolean expanded;
    
    /**
     * コンストラクタ
     * @param dfUnit ディスクアレイ情報
     */
	public DFTreeNode(DFUnit dfUnit) {
		// Base node: subclasses give the icon base name and display name, and may give a view
		// object for the popup.
		super();
		this.dfUnit = dfUnit;
		// Every node starts collapsed.
		this.expanded = false;
	}
    
	/**
	 * 展開されているかを返す
	 *
	 * @return trueなら展開されている。
	 */
	public boolean isExpanded(){
	    return this.expanded;
	}

	/**
	 * ツリーアイコン基本ファイル名取得処理
	 *
	 * @return ツリーアイコン基本ファイル名
	 */
    public abstract String getIconBaseName();

    /**
	 * ツリーアイコン重ね合わせ画像ファイル名取得処理<br>
	 * オーバーライドして必要な場合のみﾌｧｲﾙ名を返す。
	 *
	 * @return ツリー重ね合わせ画像ファイル名
	 */
	public String [] getOverIconNames() {
		 // Null means no overlays, so the renderer loads the single base icon.
		 return null;
	}

	/**
	 * ツリー表示名取得処理
	 *
	 * @return ツリー表示名
	 */
    public abstract String getName();

    /**
	 * ポップアップメニュー取得処理
	 *
	 * @param frame フレーム
	 * @param conmanMode mode
	 *
	 * @return ポップアップメニュー
	 */
    public JPopupMenu getPopupMenu(UnitDetailFrameBase frame, ConmanMode conmanMode) {
    	// Subclasses that build a new view object on each call get a fresh one for every menu.
    	DFViewObj dfViewObj = this.getDFViewObj();
    	if (null != dfViewObj) {
    		return dfViewObj.getPopupMenu(frame, dfUnit, conmanMode);
    	}

    	// Callers must handle a null menu when the node has no view object.
    	return null;
    }

    /**
     * DFViewObj取得処理
     *
     * @return DFViewObj
     */
    public DFViewObj getDFViewObj() {
        return null;
    }

}
