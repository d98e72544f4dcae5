/*
 * Panel of mutually exclusive radio buttons laid out in a row or a column, addressed by index.
 * Selecting, reading, enabling, coloring and listening all act on every button in the shared
 * array.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class RadioButtonPanel extends JPanel {
	private JRadioButton[] radios;
	private ButtonGroup bg;

	/**
	 * 方向定数 - 水平方向に配置されていることを表す。
	 */
	public static final int DIRECTION_HORIZONTAL = 0;
	
	/**
	 * 方向定数 - 垂直方向に配置されていることを表す。
	 */
	public static final int DIRECTION_VERTICAL = 1;
	
	/**
	 * Buttons are created and grouped for every label. A direction other than the two constants
	 * leaves them grouped but never added to the panel.
	 */
	public RadioButtonPanel(String[] labels, int direction) {
		super();

		int nlabels = labels.length;
		this.radios = new JRadioButton[ nlabels ];

		this.bg = new ButtonGroup();

		for (int i=0; i<nlabels; i++) {
			this.radios[i] = new CRadioButton(labels[i]);
			this.bg.add(this.radios[i]);
			this.radios[i].setMargin(new Insets(0, 4, 0, 0));
		}

		if (DIRECTION_HORIZONTAL == direction) {
			this.layoutHorizontal();
		}
		else if (DIRECTION_VERTICAL == direction) {
			this.layoutVertical();
		}
	}

	private void layoutHorizontal() {
		int nComps = this.radios.length;

		this.setLayout(new FlowLayout(FlowLayout.LEFT, 4, 2));

		for (int i=0; i<nComps; i++) {
			this.add(this.radios[i]);
		}
	}

	private void layoutVertical() {
		int nComps = this.radios.length;

		// A single column with one row per button and a horizontal gap of 2.
		JPanel panel = new JPanel(new GridLayout(nComps, 1, 2, 0));

		for (int i=0; i<nComps; i++) {
			panel.add(this.radios[i]);
		}

		this.setLayout(new GridBagLayout());
		this.add(panel, new GridBagConstraints(0, 0, 1, 1,
						                       1, 1,
						                       GridBagConstraints.NORTHWEST,
						                       GridBagConstraints.BOTH,
						                       new Insets(0, 4, 0, 0),
						                       0, 0));
	}

	public void setBackground(Color color) {
		super.setBackground(color);

		// setBackground can be called while JPanel is still being constructed, before radios is
		// assigned, so a null array is skipped.
		if (null == this.radios) {
			return;
		}

		for (int i=0; i<this.radios.length; i++) {
			if (null != this.radios[i]) {
				this.radios[i].setBackground(color);
			}
		}
	}

	/**
	 * Enables or disables only the buttons; the panel's own enabled state is not changed.
	 */
	public void setEnabled(boolean enabled) {
		if (null == this.radios) {
			return;
		}

		for (int i=0; i<this.radios.length; i++) {
			if (null != this.radios[i]) {
				this.radios[i].setEnabled(enabled);
			}
		}
	}

	/**
	 * Returns the index of the first selected button, or -1 when none is selected.
	 */
	public int getSelectedRadioButton() {
		int index = -1;
		
		for (int i=0; i<this.radios.length; i++) {
			if (this.radios[i].isSelected()) {
				index = i;
				break;
			}
		}

		return index;
	}

	public void selectRadioButton(int index) {
		// Passing -1 clears the selection: a temporary button joins the group, is selected so the
		// group deselects the others, and is then removed. Any other index must be within the
		// label array.
		if (-1 == index) {
			JRadioButton rb = new CRadioButton("");
			this.bg.add(rb);
			rb.setSelected(true);
			this.bg.remove(rb);
		}
		else {
			this.radios[index].setSelected(true);
		}
	}

	/**
	 * Adds the listener to every button, so calling this twice with the same listener registers it
	 * twice.
	 */
	public void setItemListenerRadioButtons(ItemListener listener) {
		for (int i=0; i<this.radios.length; i++) {
			if (null != this.radios[i]) {
				this.radios[i].addItemListener(listener);
			}
		}
	}
}
