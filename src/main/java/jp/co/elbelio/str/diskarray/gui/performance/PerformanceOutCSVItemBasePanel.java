package jp.co.elbelio.str.diskarray.gui.performance;

import jp.co.elbelio.str.diskarray.DFUnit;

/**
 * CSV出力画面の各　ポート・ＲＧ・ＬＵツリーノード選択時に表示されるカードパネル
 */
public class PerformanceOutCSVItemBasePanel extends PerformanceOutCSVItemPanel{
	/**
	 * コンストラクタ
	 * @param dfu DFUnit(RAID情報)
	 * @param parentNode 所属するツリーノード
	 */
	public PerformanceOutCSVItemBasePanel(DFUnit dfu, PerformanceViewTreeNode parentNode){
		super(dfu, parentNode);
	}

	/**
	 * リストに表示する文字列を返します
	 * @return 文字列の配列
	 */	
	public String[] getItemNamesString(){
		return PerformanceViewDefinitions.GRAPH_ITEM_NAMES_PORT_RG_LU;
	}

	/**
	 * fetchlistに指定するint値列を返します
	 * @return unsigned int配列
	 */
	public int[] getItemValues(){
		// One flag per GRAPH_ITEM_NAMES_PORT_RG_LU entry, in order. For example, the first and
		// third boxes checked give 1|4 = 5.
		return new int[]{1, 2, 4, 8, 16, 32, 64, 128};
	}
}
