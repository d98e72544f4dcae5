/*
 * A menu that, when ConmanMode.isIrix() is true, keeps a disabled blank placeholder item as its
 * last entry. Each add overload calls addDummy, which returns -1 outside Irix mode so the plain
 * JMenu add is used. In Irix mode the new entry is inserted just before the placeholder.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import jp.co.elbelio.str.diskarray.ConmanMode;

/**
 * メニューオブジェクトです。<br>
 * 
 *
 */
public class CMenu extends JMenu {

	/**
	 * コンストラクタ
	 */
	public CMenu() {
		this("");
	}

	public CMenu(String s) {
		super(s);
		setFont(ConmanCommon.getDefaultFont());
	}

	public CMenu(String text, boolean b) {
		super(text, b);
		setFont(ConmanCommon.getDefaultFont());
	}

	public JMenuItem add(Action action) {
		int pos = addDummy();
		if (pos == -1) {
			return super.add(action);
		} else
			return super.insert(action, pos - 1);
	}

	public Component add(Component component) {
		int pos = addDummy();
		if (pos == -1) {
			return super.add(component);
		} else
			return super.add(component, pos - 1);
	}

	public JMenuItem add(JMenuItem menuItem) {
		int pos = addDummy();
		if (pos == -1) {
			return super.add(menuItem);
		} else
			return super.insert(menuItem, pos - 1);
	}

	/**
	 * On an empty Irix menu this adds the placeholder and returns 1, so the caller inserts at 0,
	 * ahead of it; the next add sees a count of 2 and inserts at 1, which keeps the placeholder
	 * last.
	 */
	protected int addDummy() {
		int pos = -1;
		if (ConmanMode.isIrix()) {
			if ((pos = getMenuComponentCount()) == 0) {
				JMenuItem menuitem = super.add(new JMenuItem(" "));
				menuitem.setIcon(null);
				menuitem.setFont(ConmanCommon.getDefaultFont());
				menuitem.setEnabled(false);
				menuitem.setToolTipText(null);
				pos++;
			}
		}
		return pos;
	}
}
