/*
 * Card panel for the cache node, whose values split the check boxes into two masks: the first box
 * maps to bit 1 alone, and the remaining boxes map to bits 1, 2, 4 and 8.
 */
package jp.co.elbelio.str.diskarray.gui.performance;

import jp.co.elbelio.str.diskarray.DFUnit;

/**
 * CSV出力画面の　キャッシュツリーノード選択時に表示されるカードパネル
 */
public class PerformanceOutCSVItemCachePanel extends PerformanceOutCSVItemPanel{
	/**
	 * コンストラクタ
	 * @param dfu DFUnit(RAID情報)
	 * @param parentNode 所属するツリーアイテム
	 */
	public PerformanceOutCSVItemCachePanel(DFUnit dfu, PerformanceViewTreeNode parentNode){
		super(dfu, parentNode);
	}

	/**
	 * リストに表示する文字列を返します
	 * @return 文字列の配列
	 */	
	public String[] getItemNamesString(){
		return PerformanceViewDefinitions.GRAPH_ITEM_NAMES_CACHE;
	}
	
	/**
	 * fetchlistに指定するint値列を返します
	 * @return unsigned int配列
	 */
	public int[] getItemValues(){
		return new int[]{1, 1, 2, 4, 8};
	}
	
	/**
	 * Mask of the first box only: 1 if it is checked, otherwise 0.
	 */
	public int getSelectedItemsCache(){
		int sum = 0;
		int checked[] = getItemValues();
		
		for(int i=0; i<1; i++){
			if(itemChecks[i].isSelected()){
				sum |= checked[i];
			}
		}
		return sum;
	}
	public int getSelectedItemsCache2(){
		int sum = 0;
		int checked[] = getItemValues();
		
		// Starts at index 1, so box 1 gives bit 1 again; for example, with boxes 1 and 3 checked
		// the result is 1 | 4 = 5.
		for(int i=1; i<itemChecks.length; i++){
			if(itemChecks[i].isSelected()){
				sum |= checked[i];
			}
		}
		return sum;
	}
}
