/*
 * Titled border whose constructors chain down to the six-argument one, defaulting the title to
 * empty and the placement to left and top. That last constructor hands TitledBorder ConmanCommon's
 * default font along with the given colour.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Color;
import java.awt.Font;

import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class CTitledBorder extends TitledBorder{
	public CTitledBorder(Border border){
		this(border, "");
	}

	public CTitledBorder(Border border, String title){
		this(border, title, LEFT, TOP);
	}

	public CTitledBorder(Border border, String title,
		int titleJustification, int titlePosition
	){
		this(border, title,
			titleJustification, titlePosition, ConmanCommon.getDefaultFont()
		);
	}

	public CTitledBorder(Border border, String title,
		int titleJustification, int titlePosition, Font titleFont
	){
		this(border, title,
			titleJustification, titlePosition, ConmanCommon.getDefaultFont(), null
		);
	}

	public CTitledBorder(Border border, String title,
		int titleJustification, int titlePosition, Font titleFont, Color titleColor
	){
		super(border, title, titleJustification, titlePosition,
			ConmanCommon.getDefaultFont(), titleColor
		);
	}

	/**
	 * Passes a null border, so TitledBorder chooses the outline.
	 */
	public CTitledBorder(String title){
		this(null, title);
	}
}
