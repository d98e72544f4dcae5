package com.lanvilin.tools.vcenterexportutility;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Editor of the button column: a click on the cell's button (drawn by a ButtonRenderer) stops the
 * edit and tells the listeners; the event's source is the row that was clicked.
 */
public class ButtonEditor extends AbstractCellEditor implements TableCellEditor
{
	private final ButtonRenderer button = new ButtonRenderer();
	private final List<ButtonEditorListener> listeners = new ArrayList<ButtonEditorListener>();
	private int row;

	public ButtonEditor()
	{
		button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				fireEditingStopped();
				for (ButtonEditorListener listener : listeners)
				{
					listener.buttonClicked(new ButtonEditorEvent(Integer.valueOf(row)));
				}
			}
		});
	}

	public void addButtonEditorListener(ButtonEditorListener listener)
	{
		listeners.add(listener);
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
		this.row = row;
		return button.getTableCellRendererComponent(table, value, true, true, row, column);
	}

	public Object getCellEditorValue()
	{
		return "";
	}
}
