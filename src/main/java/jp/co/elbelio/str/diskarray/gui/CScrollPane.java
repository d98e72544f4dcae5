/*
 * A scroll pane that repaints itself on every scrollbar change and gives its viewport the view
 * component's background, or white when there is no view. All constructors lead to the
 * three-argument one.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JScrollPane;

/**
 * ScrollPaneオブジェクトです。<BR>
 * 
 *
 */
public class CScrollPane extends JScrollPane implements AdjustmentListener {
	public CScrollPane() {
		this(null);
	}

	public CScrollPane(Component component) {
		this(component, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	}

	public CScrollPane(int v, int h) {
		this(null, v, h);
	}

	public CScrollPane(Component component, int v, int h) {
		super(component, v, h);
		// The pane listens to both bars, so each adjustment step, including every step of a drag,
		// triggers repaint.
		getVerticalScrollBar().addAdjustmentListener(this);
		getHorizontalScrollBar().addAdjustmentListener(this);
		Color bgcolor = Color.white;
		if (component != null) {
			bgcolor = component.getBackground();
		}
		getViewport().setBackground(bgcolor);
	}

	public void adjustmentValueChanged(AdjustmentEvent adjustmentevent) {
		repaint();
	}
}
