/*
 * Property panel that shows the battery status in one read-only, disabled text field, inside a
 * labelled one-row table. createCenterPanel builds all of the content and fills the field from
 * getStatusString once. The ok, reset and edit-mode hooks are empty, so the text keeps the value
 * it had when the panel was built.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTextField;

import jp.co.elbelio.str.diskarray.DiskArrayUtility;

public class BatteryPropertyPanel extends PropertyPartsPanel
{
    private MakeTablePanel base;
    private JPanel allpanel;
    private JPanel componentspanel;
    private JTextField battstatustx;
    private JPanel battstatuspanel;

    //　コンストラクタ
    public BatteryPropertyPanel(Frame parentFrm, int number, int status)
    {
	super(parentFrm, number, status);
    }

//  レイアウト初期化
    public JPanel createCenterPanel()
    {
	String[] labels = new String[1];

	GridBagLayout gbl = new GridBagLayout();

	labels[0] = DiskArrayUtility.getLabelStr("PROPERTY_STAT");
	
	// Not editable and also disabled, so the user can neither change nor focus the status text.
	battstatustx = new CTextField();
	battstatustx.setEditable( false );
	battstatustx.setEnabled( false );

	Insets insets = new Insets(2, 4, 2, 4);
	GridBagConstraints gbc = new GridBagConstraints();
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.anchor = GridBagConstraints.WEST;
	gbc.weightx = 1.0;
	gbc.weighty = 1.0;
	gbc.insets = insets;


	// Filled only once, while the panel is being built.
	battstatustx.setText(getStatusString());

	battstatuspanel = new JPanel();
	battstatuspanel.setLayout(gbl);
	// BOTH replaces the HORIZONTAL fill set above, for the status field only.
	gbc.fill = GridBagConstraints.BOTH;
	gbl.setConstraints(battstatustx, gbc);
	battstatuspanel.add(battstatustx);

	Component[] components = new Component[1];
	components[0] = battstatuspanel;

	MakeTablePanel base = new MakeTablePanel();
	componentspanel = base.makeTable(labels, components);

	// panelその２
	gbc.fill = GridBagConstraints.HORIZONTAL;
	// The same constraints and layout objects are reused for the outer panel, now anchored at
	// top-left.
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.weightx = 1.0;
	gbc.weighty = 1.0;
	// Changing the shared Insets here leaves the status field as it is, because
	// GridBagLayout.setConstraints stored a clone of gbc, including its insets.
	gbc.insets.left = 0;
	gbc.insets.right = 0;
	allpanel = new JPanel();
	// One GridBagLayout instance serves both panels; it keys its stored constraints by component.
	allpanel.setLayout(gbl);

	gbl.setConstraints(componentspanel, gbc);
	allpanel.add(componentspanel);

	return allpanel;
    }

    /** help key */
    public String getHelpKey()
    {
	return("");
    }

    /** 本パネルのタイトルを返す */
    public String getTitle()
    {
	return("Battery");
    }

    public void okButtonPressed() {
    }

    public void resetButtonPressed() {
    }

    public void setEditMode(boolean editable) {
    }

    public void reset() {
    }

}
