/*
 * Check box whose constructors all lead to the three-argument form. That form turns off border
 * painting, left-aligns the content and applies the shared default font.
 */
package jp.co.elbelio.str.diskarray.gui;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.SwingConstants;

@SuppressWarnings({"serial"})
public class CCheckBox extends JCheckBox{
	public CCheckBox() {
		this(null, null, false);
	}
	public CCheckBox(Icon icon, boolean selected) {
		this(null, icon, selected);
	}
	public CCheckBox(String text) {
		this(text, null, false);
	}
	public CCheckBox(String text, boolean selected) {
		this(text, null, selected);
	}
	public CCheckBox(String text, Icon icon) {
		this(text, icon, false);
	}
	// A null text or icon goes straight to JCheckBox, and the shorter forms default selected to
	// false.
	public CCheckBox(String text, Icon icon, boolean selected) {
		super(text, icon, selected);
		setBorderPainted(false);
		setHorizontalAlignment(SwingConstants.LEFT);	
		setFont(ConmanCommon.getDefaultFont());
	}
}
