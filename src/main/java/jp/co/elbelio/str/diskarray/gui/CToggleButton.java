/*
 * Toggle button that records once, at construction, whether the Windows XP style is active, and
 * ignores every background and foreground change while it is.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Color;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JToggleButton;

public class CToggleButton extends JToggleButton{

	/**
	 * Still false while the JToggleButton constructor runs, so colours the superclass sets during
	 * its own setup go through; initStyle sets the real value afterwards.
	 */
	private boolean isXPStyleActive = false;

	public CToggleButton(){
		super();
		initStyle();
	}

	public CToggleButton(javax.swing.Icon icon){
		super(icon);
		initStyle();
	}
 
	public CToggleButton(Icon icon, boolean selected){
		super(icon, selected);
		initStyle();
	}
 
	public CToggleButton(String text){
		super(text);
		initStyle();
	}

	public CToggleButton(String text, boolean selected) {
		super(text, selected);
		initStyle();
	}
 
	public CToggleButton(Action a) {
		super(a);
		initStyle();
	}
 
	public CToggleButton(String text, Icon icon) {
		super(text, icon);
		initStyle();
	}
 
	public CToggleButton(String text, Icon icon, boolean selected) {
		super(text, icon, selected);
		initStyle();
	}

	private void initStyle(){
		isXPStyleActive = ConmanCommon.isWindowsXPStyleActive();
	}

	public void setBackground(Color color){
		if(!isXPStyleActive) super.setBackground(color);
	}

	public void setForeground(Color color){
		if(!isXPStyleActive) super.setForeground(color);
	}

}
