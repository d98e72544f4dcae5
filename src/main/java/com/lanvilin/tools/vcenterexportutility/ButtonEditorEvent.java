/*
 * Click event that carries only its source, delivered to ButtonEditorListener.
 */
package com.lanvilin.tools.vcenterexportutility;

import java.util.EventObject;

public class ButtonEditorEvent extends EventObject
{

	public ButtonEditorEvent(Object source)
	{
		super(source);
	}
			
}
