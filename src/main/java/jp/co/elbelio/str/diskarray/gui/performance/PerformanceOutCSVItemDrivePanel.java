package jp.co.elbelio.str.diskarray.gui.performance;

import jp.co.elbelio.str.diskarray.DFUnit;

/**
 * CSV出力画面の　ドライブツリーノード選択時に表示されるカードパネル
 */
public class PerformanceOutCSVItemDrivePanel extends PerformanceOutCSVItemPanel{
	
	/**
	 * コンストラクタ
	 * @param dfu DFUnit(RAID情報)
	 * @param parentNode 所属するツリーノード
	 */
	public PerformanceOutCSVItemDrivePanel(DFUnit dfu, PerformanceViewTreeNode parentNode){
		super(dfu, parentNode);
	}

	/**
	 * リストに表示する文字列を返します
	 * @return 文字列の配列
	 */	
	public String[] getItemNamesString(){
		return PerformanceViewDefinitions.GRAPH_ITEM_NAMES_BACKEND_DRV;
	}
	
	/**
	 * fetchlistに指定するint値列を返します
	 * @return unsigned int配列
	 */
	public int[] getItemValues(){
		// Must keep one value per name, in order, because getSelectedItems indexes this array by
		// check box position.
		return new int[]{1, 2, 4, 32, 64, 128, 256};
	}
}
