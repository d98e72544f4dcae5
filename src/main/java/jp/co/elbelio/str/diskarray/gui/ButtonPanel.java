/*
 * Panel holding one button for each label resource key, with each button's action command set to
 * its key. Every button reports to this panel, which relays the event to the listeners chained
 * through AWTEventMulticaster by addActionListener. When the panel is added to a displayable
 * hierarchy, the last button asks for focus.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.AWTEventMulticaster;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * ボタンパネル<br>
 * ボタン配置用のJPanel
 */
public class ButtonPanel extends JPanel implements ActionListener
{
    private JButton focusButton;
	
    private ActionListener actionListener;

    /**
     * @param resKeys ボタンのラベル用リソースキー
     */
    public ButtonPanel(String[] resKeys)
    {
	super();

	layoutInit(resKeys);
    }

    private void layoutInit(String[] resKeys)
    {
	GridBagLayout gbl = new GridBagLayout();
	GridBagConstraints gbc = new GridBagConstraints();
	gbc.weightx = 1.0;
	gbc.weighty = 1.0;
	gbc.fill = GridBagConstraints.NONE;
	gbc.gridwidth = 1;
	gbc.insets = new Insets(2, 0, 2, 4);

	// An empty key array adds no buttons and leaves focusButton null.
	for(int i=0; i<resKeys.length; i++) {
	    String label = DiskArrayUtility.getLabelStr(resKeys[i]);
	    JButton button = new CButton(label);
	    button.addActionListener(this);
	    button.setActionCommand(resKeys[i]);

	    // For example, with keys {"OK", "CANCEL"} the CANCEL button receives the initial focus.
	    if(i==resKeys.length-1) {
		focusButton = button;
	    }

	    gbl.setConstraints(button, gbc);
	    add(button);
	}
    }

    public void addNotify()
    {
	super.addNotify();

	if(focusButton != null) {
	    // Requested after super.addNotify, once the panel has become displayable.
	    focusButton.requestFocus();
	}
    }

    public void addActionListener(ActionListener al)
    {
	actionListener = AWTEventMulticaster.add(actionListener, al);
    }

    public void removeActionListener(ActionListener al)
    {
	actionListener = AWTEventMulticaster.remove(actionListener, al);
    }

    public void actionPerformed(ActionEvent ev)
    {
	// Null until a listener is added, or after every listener has been removed.
	if(actionListener != null) {
	    actionListener.actionPerformed(ev);
	}
    }
}
