/*
 * Holds buttons on a FreeLocationPanel and forwards their item events to listeners registered on
 * the panel. It can also report which buttons it holds and which of them are selected. The queries
 * walk getFreeComponents in component order and skip components that are not buttons.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.AWTEventMulticaster;
import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractButton;

/**
 * 自由移動可能で、かつ位置調整可能なボタン表示クラス
 */
public class FreeLocationButtonPanel extends FreeLocationPanel {

    private ItemListener itemListener;

    public Component add(AbstractButton button) {

	// The wrapper reads itemListener when each event fires, so listeners added to the panel later
	// still hear buttons added earlier.
	button.addItemListener(new ItemListener() {
		public void itemStateChanged(ItemEvent e) {
		    if (itemListener != null) {
			itemListener.itemStateChanged(e);
		    }
		}
	    });

	return super.add(button);
    }

    public AbstractButton[] getButtons() {
	Component[] buf = getFreeComponents();

	AbstractButton[] rbuttons = new AbstractButton[buf.length];

	int len = 0;
	for (int i=0; i<buf.length; i++) {
	    if (buf[i] instanceof AbstractButton) {
		AbstractButton b = (AbstractButton)buf[i];
		rbuttons[len++] = b;
	    }
	}

	// The result is trimmed to the buttons found only when some components were not buttons.
	if (len > 0) {
	    if (buf.length != len) {
		AbstractButton[] btns = new AbstractButton[len];
		System.arraycopy(rbuttons, 0, btns, 0, len);
		rbuttons = btns;
	    }
	}
	return rbuttons;
    }

    public AbstractButton getSelectedButton() {

	Component[] buf = getFreeComponents();

	// Returns the first selected button in component order, or null when none is selected.
	for (int i=0; i<buf.length; i++) {
	    if (buf[i] instanceof AbstractButton) {
		AbstractButton b = (AbstractButton)buf[i];
		if (b.isSelected()) {
		    return b;
		}
	    }
	}

	return null;
    }

    public AbstractButton[] getSelectedButtons() {

	Component[] buf = getFreeComponents();

	if (buf == null) {
	    return new AbstractButton[0];
	}

	AbstractButton[] tmp = new AbstractButton[buf.length];
	int len = 0;

	for (int i=0; i<buf.length; i++) {
	    if (buf[i] instanceof AbstractButton) {
		AbstractButton b = (AbstractButton)buf[i];
		if (b.isSelected()) {
		    tmp[len++] = b;
		}
	    }
	}
	// Sized to the selected count, so no selection gives an empty array rather than null.
	AbstractButton[] rbtns = new AbstractButton[len];
	if (len > 0) {
	    System.arraycopy(tmp, 0, rbtns, 0, len);
	}

	return rbtns;
    }


    public void addItemListener(ItemListener l) {
	// AWTEventMulticaster chains the listeners: adding to a null chain gives just l, and removing
	// the last one gives null again.
	itemListener = AWTEventMulticaster.add(itemListener, l);
    }

    public void removeItemListener(ItemListener l) {
	itemListener = AWTEventMulticaster.remove(itemListener, l);
    }

}
