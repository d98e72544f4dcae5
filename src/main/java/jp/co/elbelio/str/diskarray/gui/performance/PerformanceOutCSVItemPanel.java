/*
 * Base card panel holding a scrollable column of check boxes, one for each name from
 * getItemNamesString, whose selections become a fetch-list bit mask built from getItemValues. The
 * constructor calls layoutInit, which calls these overridable methods before the subclass
 * constructor body runs, so a subclass must return a non-empty array that does not depend on its
 * own fields. Each change to a box recomputes whether all boxes are checked, pushes that to the
 * owning tree node and asks the registered listener to redraw the tree.
 */
package jp.co.elbelio.str.diskarray.gui.performance;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.gui.CCheckBox;
import jp.co.elbelio.str.diskarray.gui.CScrollPane;

/**
 * CSV出力画面の各ツリーノード選択時に表示されるカードパネル
 */
public class PerformanceOutCSVItemPanel extends JPanel implements ItemListener{
	//List
	protected JCheckBox [] itemChecks;
	private JPanel listPanel;
	private JScrollPane scrollPane;
	private JPanel basePanel;
	
	//Parent
	private DFUnit dfu;	
	private PerformanceOutCSVCheckListListener checkListner = null;
	private PerformanceViewTreeNode parentNode;

	/**
	 * コンストラクタ
	 * @param dfu DFUnit(RAID情報)
	 * @param parentNode 所属するツリーノード
	 */
	public PerformanceOutCSVItemPanel(DFUnit dfu, PerformanceViewTreeNode parentNode){
		this.dfu = dfu;
		this.parentNode = parentNode;
		layoutInit();
	}
	
	/**
	 * 画面更新依頼時に行うメソッドを設定します
	 * @param l 画面更新依頼時に呼び出されるメソッド(ツリー初期化メソッド等を渡します)
    	 */
	public void addCheckListListner(PerformanceOutCSVCheckListListener l){
		// Only one listener is held, so adding another replaces the previous one.
		this.checkListner = l;
	}

	/**
	 * 画面更新依頼時に行うメソッドの登録を解除します
    	 */
	public void removeCheckListListner(){
		checkListner = null;
	}
	
	/**
	 * レイアウト初期化、生成
	 */
	public void layoutInit(){
		setLayout(new GridBagLayout());
		
		String strings[] = getItemNamesString();
		int len = strings.length;
		
		//item panel
		listPanel = new JPanel(new GridBagLayout());
		listPanel.setBackground(Color.white);
		
		itemChecks = new JCheckBox[len];
		int i=0;
		for(i=0; i<len; i++){
			//各表示項目
			itemChecks[i] = new CCheckBox(strings[i]);
			itemChecks[i].setBackground(Color.white);
			int weightY=0;
			//最下段にwaitをもってくる（チェックボックス部分の縮小を防ぐ）
			if(len - 1 == i){
				weightY = 1;
			}
			listPanel.add(itemChecks[i], 
					new GridBagConstraints(0, i, 1, 1, 1, weightY, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
											new Insets(0, 0, 0, 0), 0, 0));
			// The panel listens to its own boxes; a later reset(true) fires one event for each box
			// that changes, and each event recomputes the node state.
			itemChecks[i].addItemListener(this);
		}
		
		// add listPanel to scrollPane
		scrollPane = new CScrollPane(listPanel,
								CScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
								CScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// One arrow click scrolls by one box height plus 5 pixels, so a 20-pixel box gives 25;
		// this reads itemChecks[0], so the list must not be empty.
		int value = (int)itemChecks[0].getPreferredSize().getHeight() + 5;
		scrollPane.getVerticalScrollBar().setUnitIncrement(value);
		
		// layout scrollPane
		basePanel = new JPanel();
		basePanel.setLayout(new GridBagLayout());
		basePanel.add(scrollPane,
					new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
											new Insets(0, 0, 0, 0), 0, 0));
		// add basePanel to grid0
		add(basePanel,
			new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 0, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
									new Insets(0, 0, 0, 0), 0, 0));
		
		// Starts with every box cleared and the list scrolled to the top; scrollPane must already
		// exist, because reset uses it.
		reset(false);
	}
	
	/**
	 * 選択されている項目をビットデータで返します
	 * @return fetchlistに指定可能なint型データ
	 */
	public int getSelectedItems(){
		int retval = 0;
		int checked[] = getItemValues();
		
		// ORs the value at each checked index; with the backend values, boxes 0 and 3 checked give
		// 1 | 32 = 33, and getItemValues must have at least as many entries as there are boxes.
		for(int i=0; i<itemChecks.length; i++){
			if(itemChecks[i].isSelected()){
				retval |= checked[i];
			}
		}
		return retval;
	}

	//キャッシュツリーノードオーバーライド
	public int getSelectedItemsCache(){
		// The cache card overrides both methods to return its masks; other cards get 0 from this
		// default.
		return 0;
	}
	public int getSelectedItemsCache2(){
		return 0;
	}
	
	/**
	 * 項目選択状態を初期化します
	 * @param flag スタート時の状態（true:全て選択状態/false:全て標準状態）
	 */
	public void reset(boolean flag){
		// setSelected fires an item event only for boxes whose state actually changes.
		for(int i=0; i<itemChecks.length; i++){
			itemChecks[i].setSelected(flag);
		}
		//選択時リストを最上部へ移動
		scrollPane.getVerticalScrollBar().setValue(0);
	}

	/**
	 * リストに表示する文字列を返します
	 * @return 文字列の配列
	 */
	public String[] getItemNamesString(){ return null;}
	
	/**
	 * fetchlistに指定するint値列を返します
	 * @return unsigned int配列
	 */
	public int[] getItemValues(){ return null;}

	/**
	 * 項目チェックボックスの状態が変化した
	 */
	public void itemStateChanged(ItemEvent p1){
		// Stays true only if no box is found unchecked.
		boolean flag = true;
		
		//全て選択されているかチェック
		int len = itemChecks.length;
		for(int i=0; i<len;i++){
			if(!itemChecks[i].isSelected()){
				flag = false;
				break;
			}
		}
		//ツリーノードの状態に反映
		parentNode.setCheckUp(flag);
		
		// ツリーの再描画を依頼
		if(null != checkListner){
			// The null check lets the panel work when no listener is registered.
			checkListner.requestUpdateTree();
		}
	}
}
