/*
 * Draws table cells as borderless buttons that show the RemoveRow.png icon next to the cell value
 * as text.
 */
package com.lanvilin.tools.vcenterexportutility;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class ButtonRenderer extends JButton implements TableCellRenderer
{
    public ButtonRenderer()
    {
        setOpaque(true);
    }
    
    /**
     * The same button instance is reused for every cell, so icon, border, colours and text are set
     * again on each call; a null value shows as empty text.
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
    	ImageIcon removeImage = new ImageIcon(this.getClass().getResource("RemoveRow.png")); //$NON-NLS-1$
    	
    	this.setIcon(removeImage);
    	this.setPressedIcon(removeImage);
    	this.setSelectedIcon(removeImage);
    	this.setBorder(null);
    	
        // Both branches apply the selection foreground and a white background, so selected cells
        // look the same as the others.
        if (isSelected)
        {
            setForeground(table.getSelectionForeground());
            setBackground(Color.WHITE);
        }
        else
        {
            setForeground(table.getSelectionForeground());
            setBackground(Color.WHITE);
        }
        setText((value == null) ? "" : value.toString());
        return this;
    }
}
