/*
 * Builds a vertical group of mutually exclusive radio buttons, labelled from localized keys, and
 * turns the selection into a bit value. The value is the panel's mask when the first button is
 * selected and zero otherwise. Callers set the state with setSelected and read it back with
 * getValue, while the title and mask are only carried for the caller.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.DiskArrayUtility;

class  ReportModePanel extends JPanel
{
    private CRadioButton radioButtons[];
    private CButtonGroup bg;
    private String title;
    private int mask;

    public ReportModePanel(String title, int mask)
    {
        this(title, mask, null);
    }

    public ReportModePanel(String title, int mask, String values[])
    {
        this.title = title;
        this.mask = mask;
        // With no values given, exactly two buttons exist, and setSelected relies on that because
        // it addresses indexes 0 and 1.
        if(values == null)
        {
            values = new String[2];
            values[0] = "ENABLE";
            values[1] = "DISABLED";
        }
        radioButtons = new CRadioButton[values.length];
        for(int i = 0; i < values.length; i++)
            radioButtons[i] = new CRadioButton(DiskArrayUtility.getLabelStr(values[i]));

        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.weightx = 1.0D; 
        gbc.weighty = 0.0D; 
        gbc.anchor = GridBagConstraints.NORTHWEST;
        // Each button ends its row, so the buttons stack vertically.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.insets = new Insets(2, 4, 2, 4);

        setLayout(gbl);
        bg = new CButtonGroup();
        for(int i = 0; i < radioButtons.length; i++)
        {
            radioButtons[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
            bg.add(radioButtons[i]);
            gbl.setConstraints(radioButtons[i], gbc);
            add(radioButtons[i]);
        }

    }

    public void setSelected(boolean value)
    {
        radioButtons[0].setSelected(value);
        radioButtons[1].setSelected(!value);
    }

    /**
     * Example: with mask 4, selecting the first button gives 4, while selecting the second button
     * or selecting nothing gives 0.
     */
    public int getValue()
    {
        if(radioButtons[0].isSelected())
            return mask;
        else
            return 0;
    }

    /**
     * The group's deselectAll runs on both enabling and disabling, so a state set before this call
     * is not kept.
     */
    public void setEnabled(boolean state)
    {
        for(int i = 0; i < radioButtons.length; i++)
            radioButtons[i].setEnabled(state);

        bg.deselectAll();
    }

    public String getTitle()
    {
        return title;
    }

    public int getMask()
    {
        return mask;
    }
}
