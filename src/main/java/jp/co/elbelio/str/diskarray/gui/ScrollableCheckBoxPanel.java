/*
 * Builds a white, vertically scrolling single-column list of check boxes, one per item string, and
 * gives indexed and whole-array access to their selection and enabled state. The enableds argument
 * sets the initial enabled flags, and null means every box is enabled. The single-box selection
 * setter leaves a disabled box alone, while the whole-array setter forces disabled boxes off. The
 * whole-array setters ignore any array whose length differs from the number of boxes.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * CheckBox scrollable panel
 */
public class ScrollableCheckBoxPanel extends JPanel {

	private JCheckBox[] checks;
	/**
	 * Per-box enabled flags; setChecksEnabledWhole replaces this array, but setCheckBoxEnabled
	 * only changes the box itself.
	 */
	private boolean[] enableds;

	public ScrollableCheckBoxPanel(String[] items) {
		this(items, null);
	}

	public ScrollableCheckBoxPanel(String[] items, boolean[] enableds) {
		this.enableds = enableds;

		int num = items.length;

		checks = new JCheckBox[num];

		//checklist panel
		JPanel contents = new ScrollablePanel();//scrollable panel
		// A GridLayout with num rows gives every box the same height, and the scroll step set
		// below relies on that.
		contents.setLayout(new GridLayout(num, 1, 5, 5));
		contents.setBackground(Color.white);
		for (int i = 0; i < num; i++) {
			checks[i] = new CCheckBox(items[i]);
			checks[i].setBackground(Color.white);
			contents.add(checks[i]);
		}
		//checklist panel enabled/disable flags
		if (null == this.enableds) {
			this.enableds = new boolean[checks.length];
			for (int i = 0; i < this.enableds.length; i ++) {
				this.enableds[i] = true;
			}
		}
		for (int i = 0; i < this.enableds.length; i ++) {
			checks[i].setEnabled(this.enableds[i]);
		}

		JScrollPane jscp = new CScrollPane(contents);
		jscp.setBackground(Color.white);
		jscp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		// One arrow click moves by one box plus the 5-pixel row gap, e.g. 20-pixel boxes give a
		// 25-pixel step; setting the step explicitly takes precedence over the fixed step the
		// ScrollablePanel view reports.
		jscp.getVerticalScrollBar().setUnitIncrement((int)checks[0].getPreferredSize().getHeight() + 5);

		this.setLayout(new GridBagLayout());
		this.add(jscp, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
		this.setBackground(Color.white);
	}

	public boolean isCheckBoxSelected(int i) {
		return checks[i].isSelected();
	}

	public boolean[] isCheckBoxSelectedWhole() {
		boolean[] bools = new boolean[checks.length];
		for (int i = 0; i < checks.length; i ++) {
			bools[i] = checks[i].isSelected();
		}
		return bools;
	}

	public void selectCheckBox(int i, boolean b) {
		if(checks[i].isEnabled()) {
			checks[i].setSelected(b);
		}
	}

	public void selectCheckBoxWhole(boolean[] b) {
		if(b.length != checks.length) {
			return;
		}
		for (int i = 0; i < checks.length; i ++) {
			if (checks[i].isEnabled()) {
				checks[i].setSelected(b[i]);
			} else {
				// A disabled box is always cleared, whatever b holds for it.
				checks[i].setSelected(false);
			}
		}
	}

	public void setCheckBoxEnabled(int i, boolean b) {
		if(i >= checks.length) {
			return;
		}
		checks[i].setEnabled(b);
	}

	public void setChecksEnabledWhole(boolean[] b) {
		if(b.length != checks.length) {
			return;
		}
		for (int i = 0; i < b.length; i ++) {
			checks[i].setEnabled(b[i]);
		}
		enableds = b;
	}
}
