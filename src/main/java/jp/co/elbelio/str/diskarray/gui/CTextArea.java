/*
 * Text area that applies the shared default font, a small margin and black disabled text, and ties
 * editable and enabled together. Every constructor funnels into the four-argument one, so this
 * styling and the Tab focus handling apply however the area is built.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Color;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;

import javax.swing.JTextArea;
import javax.swing.text.Document;

public class CTextArea extends JTextArea{

	public CTextArea(){
		this((String)null);
	}

	public CTextArea(String text){
		this(text, 0, 0);
	}

	public CTextArea(int rows, int columns){
		this(null, rows, columns);
	}

	public CTextArea(Document doc){
		this(doc, null, 0, 0);
	}

	public CTextArea(String text, int rows, int columns){
		this(null, text, rows, columns);
	}

	public CTextArea(Document doc, String text, int rows, int columns){
		super(doc, text, rows, columns);
		setFont( ConmanCommon.getDefaultFont() );
		setMargin(new Insets( 1, 2, 1, 2 ));
		setDisabledTextColor( Color.black );
		setFocusTraversalKeys();
	}

	/**
	 * A read-only area is also disabled, and the black disabled text colour keeps its text
	 * readable. super.setEnabled is called directly because setEnabled here loops back into this
	 * method.
	 */
	public void setEditable(boolean editable){
		super.setEditable( editable );
		super.setEnabled( editable );
		if( editable ) setBackground( Color.white );
		else{
			setBackground( ConmanCommon.DEFAULT_BACKGROUND_COLOR );
			setOpaque(false);
		}
	}

	public void setEnabled(boolean enabled){
		setEditable(enabled);
	}

	/**
	 * Restores the focus manager's default forward and backward keys, which JTextArea replaces, so
	 * Tab moves focus out of the area rather than being typed into it.
	 */
	public void setFocusTraversalKeys(){
		KeyboardFocusManager manager
			= KeyboardFocusManager.getCurrentKeyboardFocusManager();
		setFocusTraversalKeys(
			KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
			manager.getDefaultFocusTraversalKeys(
				KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS
			)
		);
		setFocusTraversalKeys(
			KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS,
			manager.getDefaultFocusTraversalKeys(
				KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS
			)
		);
	}

	public void setText(String text) {
		super.setText(text);
		
		if (( "" == text) || (null == text)) {
			setCaretPosition(0);
		}
	}
}
