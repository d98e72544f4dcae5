/*
 * Shows read-only properties of one ENC: its position split into a unit number and a number within
 * the unit, plus its status text from the superclass. The position and status rows go into a
 * two-row table. A single GridBagLayout and one GridBagConstraints object are reused across all
 * nested panels. This works because setConstraints stores a clone of the constraints per
 * component, so later changes to gbc or its insets do not affect components already registered.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.StringTools;

public class EncPropertyPanel extends PropertyPartsPanel {

	/**
	 * Flat ENC index that createENCNumber splits into unit and position.
	 */
	private int encNumber;
	private MakeTablePanel base;
	private JPanel allpanel;
	private JPanel componentspanel;

	private NumberField encunittx;
	private NumberField encnumtx;
	private JTextField encstatustx;

	private JPanel encunitpanel;
	private JPanel encnumpanel;
	private JPanel encpositionpanel;
	private JPanel encstatuspanel;

	private JLabel encunitlabel;
	private JLabel encnumlabel;

	public EncPropertyPanel(Frame parent, int encNumber, int enctype)
	{
		super(parent, encNumber, enctype);
		this.encNumber = encNumber;
	}
	
	/**
	 * @see PropertyPartsPanel#createCenterPanel()
	 */
	public JPanel createCenterPanel()
	{
		// Make Component
		encunittx = new NumberField();
		encnumtx = new NumberField();
		encstatustx = new CTextField();

		// Both non-editable and disabled, because this panel only displays values.
		encunittx.setEditable(false);
		encnumtx.setEditable(false);
		encstatustx.setEditable(false);

		encunittx.setEnabled(false);
		encnumtx.setEnabled(false);
		encstatustx.setEnabled(false);

		String[] label =
		{
			DiskArrayUtility.getLabelStr("PROPERTY_POS"),
			DiskArrayUtility.getLabelStr("PROPERTY_STAT")
		};

		// 位置

		// GridBagLayout
		Insets insets = new Insets(0, 4, 0, 0);
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 0;
		gbc.weighty = 0;
		gbc.insets = insets;

		// ENC Unit
		encunitlabel = new CLabel(DiskArrayUtility.getLabelStr("PROPERTY_ENC_UNIT"));
		encunitpanel = new JPanel();
		encunitpanel.setLayout(gbl);
		gbl.setConstraints(encunitlabel, gbc);
		encunitpanel.add(encunitlabel);
		// Index 0 fills the unit field and index 1 fills the ENC field.
		int[] encNumberary = createENCNumber();
		encunittx.setText(StringTools.toNumberString(encNumberary[0], 2));
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1;
		gbl.setConstraints(encunittx, gbc);
		encunitpanel.add(encunittx);

		// ENC
		encnumlabel = new CLabel(DiskArrayUtility.getLabelStr("PROPERTY_ENC"));
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 0;
		gbc.weighty = 0;
		encnumpanel = new JPanel();
		encnumpanel.setLayout(gbl);
		gbl.setConstraints(encnumlabel, gbc);
		encnumpanel.add(encnumlabel);
		encnumtx.setText(Integer.toString(encNumberary[1]));
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1;
		gbc.weighty = 1;
		gbl.setConstraints(encnumtx, gbc);
		encnumpanel.add(encnumtx);

		encpositionpanel = new JPanel();
		gbc.anchor = GridBagConstraints.WEST;
		// This changes the insets object shared by gbc; components registered earlier keep their
		// own copies.
		gbc.insets.top = 2;
		gbc.insets.bottom = 2;
		encpositionpanel.setLayout(gbl);
		gbl.setConstraints(encunitpanel, gbc);
		encpositionpanel.add(encunitpanel);
		encunitpanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		gbc.insets.right = 4;
		gbl.setConstraints(encnumpanel, gbc);
		encpositionpanel.add(encnumpanel);
		encnumpanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

		// 状態

		gbc.fill = GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.WEST;

		encstatustx.setText(getStatusString());
		encstatuspanel = new JPanel();
		encstatuspanel.setLayout(gbl);
		gbl.setConstraints(encstatustx, gbc);
		encstatuspanel.add(encstatustx);

		Component[] ary = { encpositionpanel, encstatuspanel };

		componentspanel = new MakeTablePanel().makeTable(label, ary);

		// all
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets.left = 0;
		gbc.insets.right = 0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		allpanel = new JPanel();
		allpanel.setLayout(gbl);
		gbl.setConstraints(componentspanel, gbc);
		allpanel.add(componentspanel);

		// Return
		return allpanel;
	}

	/**
	 * ENC番号をユニット番号とユニット内番号に分けます。
	 * @return [0]:ユニット番号, [1]:ユニット内番号
	 */
	private int[] createENCNumber()
	{
		// Two ENCs per unit: for example, encNumber 5 gives unit 2 and position 1. Zero and
		// negative values give 0 and 0.
		int[] retary = new int[2];

		if(encNumber > 0)
		{
			retary[0] = encNumber / 2;
			retary[1] = encNumber % 2;
		}
		else
		{
			retary[0] = 0;
			retary[1] = 0;
		}

		return retary;
	}

	public String getHelpKey()
	{
		return "";
	}

	public String getTitle() {
		return "ENC";
	}

	/**
	 * @see PropertyPartsPanel#okButtonPressed()
	 */
	public void okButtonPressed()
	{
		// Nothing is editable, so OK, reset, edit mode and reset() all have no effect.
		return;
	}

	/**
	 * @see PropertyPartsPanel#resetButtonPressed()
	 */
	public void resetButtonPressed() {
		// 何もしない
	}

	public void setEditMode(boolean mode) {
		// 何もしない
	}

	public void reset() {
		// 何もしない
	}

}
