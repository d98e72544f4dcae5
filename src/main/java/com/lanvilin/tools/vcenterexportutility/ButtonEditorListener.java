/*
 * Callback that is handed a ButtonEditorEvent for a button click.
 */
package com.lanvilin.tools.vcenterexportutility;

public interface ButtonEditorListener
{
	public void buttonClicked(ButtonEditorEvent evt);
}
