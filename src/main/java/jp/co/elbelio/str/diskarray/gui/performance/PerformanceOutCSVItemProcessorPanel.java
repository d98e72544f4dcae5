package jp.co.elbelio.str.diskarray.gui.performance;

import jp.co.elbelio.str.diskarray.DFUnit;

/**
 * CSV出力画面の　プロセッサーツリーノード選択時に表示されるカードパネル
 */
public class PerformanceOutCSVItemProcessorPanel extends PerformanceOutCSVItemPanel{

	/**
	 * コンストラクタ
	 * @param dfu DFUnit(RAID情報)
	 * @param parentNode 所属するツリーノード
	 */
	public PerformanceOutCSVItemProcessorPanel(DFUnit dfu, PerformanceViewTreeNode parentNode){
		super(dfu, parentNode);
	}

	/**
	 * リストに表示する文字列を返します
	 * @return 文字列の配列
	 */	
	public String[] getItemNamesString(){
		return PerformanceViewDefinitions.GRAPH_ITEM_NAMES_PROCESSOR;
	}
	
	/**
	 * fetchlistに指定するint値列を返します
	 * @return unsigned int配列
	 */
	public int[] getItemValues(){
		// One flag per GRAPH_ITEM_NAMES_PROCESSOR entry. With a single item, getSelectedItems
		// returns 1 when it is checked and 0 otherwise.
		return new int[]{1};
	}
}
