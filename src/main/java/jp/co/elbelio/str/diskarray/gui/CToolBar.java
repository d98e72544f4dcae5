/*
 * Toolbar that builds a button for each added Action from the action's name, small icon, enabled
 * flag and short description. The text sits centred below the icon, and the button paints an inset
 * rectangle while it has focus.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Graphics;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JToolBar;

public class CToolBar extends JToolBar {

	protected JButton createActionComponent(final Action a) {
		final String title = (String)(a!=null ? a.getValue(a.NAME): null);
		Icon icon = (Icon)(a!=null ? a.getValue(a.SMALL_ICON): null);
		boolean isEnabled = (a!=null ? a.isEnabled() : true );
		final String toolTip = (String)(a!=null ? a.getValue(a.SHORT_DESCRIPTION) : null);

		final JButton b = new JButton(title, icon){
			// Prefers the toolbar's own action change listener for this button and falls back to
			// the button's standard one when the toolbar returns null.
			protected PropertyChangeListener createActionPropertyChangeListener(Action a) {
				PropertyChangeListener pcl = createActionChangeListener(this);
				if (pcl == null) {
					pcl = super.createActionPropertyChangeListener(a);
				}
				return pcl;
			}

			public void paint(Graphics g){
				super.paint(g);
				// Example: on a 40 by 30 button the focus rectangle runs from (4,4) to (34,24).
				if( hasFocus() ) g.drawRect( 4, 4, getWidth()-10, getHeight()-10 );
			}
		};

		if(icon != null) {
			b.putClientProperty( "hideActionText", Boolean.TRUE);
		}

		b.setHorizontalTextPosition(AbstractButton.CENTER);
		b.setVerticalTextPosition(AbstractButton.BOTTOM);
		b.setEnabled(isEnabled);
		b.setToolTipText(toolTip);

		return b;
	}

}
