/*
 * Builds popup menus from CAction objects. Each item takes its label from the action's "Menu
 * Description" value, loses its icon and tooltip, and is enabled according to the action's popup
 * support for the given mode; actions not visible in that mode are skipped. The add and
 * addSeparator overrides go through addDummy, which in Irix mode keeps a disabled blank item at
 * the end of the menu and inserts each new entry just before it. show opens the menu only when it
 * holds at least one component.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;

import jp.co.elbelio.str.diskarray.ConmanMode;

/**
 * ポップアップメニュー
 *
 */
public class DFPopupMenu extends JPopupMenu {

	/**
	 * アクション追加処理
	 * @param action アクション
	 * @param mode モード
	 */
    public void addAction(CAction action, ConmanMode mode) {
		 //メニュー項目が無い場合は、追加しない。
		 if(!action.isPopupVisible(mode)) return;

		 // Goes through the overridden add(Action), so the Irix placeholder handling applies here
		 // too.
		 JMenuItem menuItem = this.add(action);
		 menuItem.setText((String)action.getValue("Menu Description"));
		 menuItem.setIcon(null);
		 menuItem.setFont(ConmanCommon.getDefaultFont());
		 menuItem.setEnabled( action.isPopupSupport(mode) );
		 menuItem.setToolTipText(null);
    }
	
	/**
	 * アクション追加処理
	 *
	 * @param menu メニュー
	 * @param action アクション
	 * @param mode モード
	 */

	public static void addAction(JMenu menu, CAction action, ConmanMode mode){

		// A null action stands for a separator.
		if (null == action) {
			 menu.add(new JSeparator());
			return;
		}

		//メニュー項目が無い場合は、追加しない。
		 if(!action.isPopupVisible(mode)) return;

		 JMenuItem menuItem = menu.add(action);
		 menuItem.setText((String)action.getValue("Menu Description"));
		 menuItem.setIcon(null);
		 menuItem.setFont(ConmanCommon.getDefaultFont());
		 menuItem.setEnabled( action.isPopupSupport(mode) );
		 menuItem.setToolTipText(null);
	}
	
	/**
	 * ラジオメニュー追加処理
	 *
	 * @param menu メニュー
	 * @param actionList アクションリスト
	 * @param mode モード
	 *
	 * @return ボタングループ
	 */
	public static ButtonGroup addRadioPopupMenuAction(JMenu menu, CAction[] actionList, ConmanMode mode){
		ButtonGroup optionMenuGroup = new ButtonGroup();

		for(int i=0; i<actionList.length; i++){
			//メニュー項目が無い場合は、追加しない。
			if(!actionList[i].isPopupVisible(mode)) continue;

			JRadioButtonMenuItem menuItem = new JRadioButtonMenuItem();
			menuItem.addActionListener(actionList[i]);
			menu.add(menuItem);
			// Stores the item on the action under "Menu_Item" so the action can reach its own
			// radio item later.
			actionList[i].putValue("Menu_Item", menuItem);
			menuItem.setText((String)actionList[i].getValue("Menu Description"));
			menuItem.setIcon(null);
			menuItem.setFont(ConmanCommon.getDefaultFont());
			menuItem.setEnabled( actionList[i].isPopupSupport(mode));

			// Items in one group are mutually exclusive; the group is returned so the caller can
			// manage the selection.
			optionMenuGroup.add(menuItem);
		}

		return optionMenuGroup;
	}

    @Override
	public void show(Component invoker, int x, int y){
    	if (0 < getComponentCount())
    		super.show(invoker, x, y);
    }
	

	public JMenuItem add(Action action) {	
		int dnum = addDummy();
		if (dnum == -1) {
			return super.add(action);
		}

		JMenuItem mi = createActionComponent(action);
		mi.setAction(action);
		// Inserting at dnum-1 puts the item just before the placeholder: on an empty menu dnum
		// becomes 1 and the item goes to index 0; with two components it goes to index 1, so the
		// placeholder stays last.
		super.insert(mi, dnum-1);
		return mi;
	}
	
	public JMenuItem add(JMenuItem menuItem) {
		int dnum = addDummy();
		if (dnum == -1) {
			return super.add(menuItem);
		}

		super.insert(menuItem, dnum-1);
		
		return menuItem;
	}
	
	
	/**
	* 項目がひとつも追加されていない場合、IRIX用のダミー項目を設定する。
	*/
	protected int addDummy(){
		// A result of -1 means Irix mode is off, and the callers append normally.
		int dnum = -1;
		if (ConmanMode.isIrix()) {
			dnum = getComponentCount();
			// Only an empty menu gets the placeholder, and counting it raises dnum from 0 to 1.
			if(dnum==0){
				JMenuItem dummy = super.add(new JMenuItem(" "));
				dummy.setIcon(null);
				dummy.setFont(ConmanCommon.getDefaultFont());
				dummy.setEnabled(false);
				dummy.setToolTipText(null);
				dnum++;
			}
		}
		return dnum;
	}
	
	public void addSeparator() {
		int num = addDummy();
		if (num == -1) {
			super.addSeparator();
		}else{
			super.insert(new Separator(), num-1);
		}
	}

}
