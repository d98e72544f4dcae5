/*
 * Card panel listing the backend drive item names, each matched by position to a fetch-list bit
 * (1, 2, 4, 32, 64, 128, 256). getSelectedItems ORs the bits of the checked boxes, so the two
 * arrays must share order and length.
 */
package jp.co.elbelio.str.diskarray.gui.performance;

import jp.co.elbelio.str.diskarray.DFUnit;

/**
 * CSV出力画面の各バックエンドツリーノード選択時に表示されるカードパネル
 */
public class PerformanceOutCSVItemBackendPanel extends PerformanceOutCSVItemPanel{

	public PerformanceOutCSVItemBackendPanel(DFUnit dfu, PerformanceViewTreeNode parentNode){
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
		return new int[]{1, 2, 4, 32, 64, 128, 256};
	}	
}
