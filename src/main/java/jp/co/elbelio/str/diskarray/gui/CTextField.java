/*
 * Single-line field in a monospaced default font whose editable and enabled states always change
 * together, with a white or light grey background. When showDisabledText is off, disabling stashes
 * the text and blanks the field, and re-enabling puts it back.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.JTextField;

public class CTextField extends JTextField{

	private boolean showDisabledText = true;
	private String disabledTextString = "";

	public CTextField(){
		this((String)null);
	}

	public CTextField(String text){
		this(text, 0);
	}

	public CTextField(int columns){
		this(null, columns);
	}

	public CTextField(String text, int columns){
		super(text, columns);
		setFont( ConmanCommon.getDefaultFont("MonoSpaced") );
		setMargin(new Insets( 1, 2, 1, 2 ));
		setDisabledTextColor( Color.black );
	}

	public void setEditable(boolean editable){
		// The stash happens before super.setEnabled, so isEnabled still reports the old state and
		// only a real enabled-to-disabled change saves text. Example: disabling a field showing
		// "abc" twice keeps "abc" stashed, and enabling restores it.
		if(!showDisabledText){
			boolean wasEnabled = isEnabled();
			if(false == editable){
				if(true == wasEnabled){
					disabledTextString = getText();
					setText("");
				}
			}else{
				if(false == wasEnabled){
					setText(disabledTextString);
				}
			}
		}

		super.setEditable( editable );
		super.setEnabled( editable );
		if( editable ) setBackground( Color.white );
		else           setBackground( Color.lightGray );
	}

	public void setEnabled(boolean enabled){
		setEditable(enabled);
	}

	public void setText(String text) {
		super.setText(text);
		
		if (( "" == text) || (null == text)) {
			setCaretPosition(0);
		}
	}

	public void setShowDisabledText(boolean show){
		showDisabledText = show;
	}
}
