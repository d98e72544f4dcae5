package jp.co.elbelio.str.diskarray.gui.performance;

import jp.co.elbelio.str.diskarray.DFUnit;

/**
 * CSV出力画面の　キャッシュツリーノード
 */
public class PerformanceOutCSVTreeNodeCache extends PerformanceViewTreeNodeCache{

	/**
	 * コンストラクタ
	 * @param dfu DFUnit(RAID情報)
	 * @param portNum DKCに対するリソースカウンタ
	 */
	public PerformanceOutCSVTreeNodeCache(DFUnit dfu, int portNum){
		super(dfu, portNum);
		// Created after the super call, so the cache panel receives this node as its parent node.
		card = new PerformanceOutCSVItemCachePanel(dfu, this);
	}

	/**
	 * 各ツリーノードに対する右画面カードパネルを返します
	 * @return カードパネルオブジェクト
	 */
	public PerformanceOutCSVItemPanel getCard(){
		// Only this card returns non-zero values from the cache mask methods.
		return card;
	}
}
