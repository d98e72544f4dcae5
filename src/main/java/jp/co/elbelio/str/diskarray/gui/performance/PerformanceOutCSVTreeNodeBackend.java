package jp.co.elbelio.str.diskarray.gui.performance;

import jp.co.elbelio.str.diskarray.DFUnit;

/**
 * CSV出力画面の　バックエンドツリーノード
 */
public class PerformanceOutCSVTreeNodeBackend extends PerformanceViewTreeNodeBackend{

	/**
	 * コンストラクタ
	 * @param dfu DFUnit(RAID情報)
	 * @param portNum DKCに対するリソースカウンタ
	 */
	public PerformanceOutCSVTreeNodeBackend(DFUnit dfu, int portNum){
		super(dfu, portNum);
		// Created after the super call, so the panel receives this node as its parent node.
		card = new PerformanceOutCSVItemBackendPanel(dfu, this);
	}

	/**
	 * 各ツリーノードに対する右画面カードパネルを返します
	 * @return カードパネルオブジェクト
	 */
	public PerformanceOutCSVItemPanel getCard(){
		return card;
	}
}
