/*
 * Shows a read-only property view of one coupled logical unit: its coupling status, a controller
 * panel, its capacity in blocks, MB and GB, and the LUN, RAID group and level of the primary and
 * secondary LUs, plus the unit type when the unit supports it. The constructor only stores the
 * unit and the LU. createCenterPanel builds every field, and reset then fills them from the LU and
 * the unit, so reset and setEditMode must not run before createCenterPanel. In each per-LU array,
 * index 0 holds the primary LU and index 1 the secondary. apply changes nothing and returns true.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTextField;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.LogicalUnit;
import jp.co.elbelio.str.diskarray.Option;
import jp.co.elbelio.str.diskarray.RaidGroup;

/**
 *  CouplingLuPropertyPanel 
 */
public class CouplingLuPropertyPanel extends PropertyPartsPanel {

    /**
     * Unit that owns lu; it is used to look up LUs and RAID groups, to check the unit type and to
     * convert sizes.
     */
    private DFUnit dfu = null;
    private LogicalUnit lu = null;
  
    /**
     * Status text field; reset also reads its text back when it appends the DF600 switch label.
     */
    private JTextField Statustxt;

    /**
     * Capacity in blocks, MB and GB. These are created in createSizePanel and are null until then,
     * which is why setEditMode checks them.
     */
    private NumberField sizetxt;
    private NumberField mb_sizetxt;
    private NumberField gb_sizetxt;
    /**
     * Two-element arrays created in createCenterPanel, with index 0 for the primary LU and index 1
     * for the secondary.
     */
    private NumberField[] luntxt = null;
    private NumberField[] grouptxt = null;
    private NumberField[] leveltxt = null;
    /**
     * Stays null when the unit does not support unit types; every use checks for null, and in that
     * case no type row is added.
     */
    private JTextField[] typetxt = null;

    private DCControllerPanel ctlpanel;

    /**
     * Only stored by setMode and returned by getMode; nothing else in this class reads it.
     */
    private int mode;

    /**
     *  Standerdconstructer 
     */
    public CouplingLuPropertyPanel(Frame f, DFUnit dfx, LogicalUnit lux) {

	// Only stores the references; all components stay null until createCenterPanel runs.
	super(f);
	dfu = dfx;
	lu = lux;
    }

    /**
     *  Create Center Panel
     */
    public JPanel createCenterPanel() {

	// One GridBagLayout and one constraints object serve both the outer panel and the status
	// panel, so changes to gbc carry over from one add to the next.
	GridBagLayout gb = new GridBagLayout();
	GridBagConstraints gbc = new GridBagConstraints();

	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.weightx = 1.0;
	gbc.weighty = 1.0;

	JPanel jp = new JPanel();
	jp.setLayout(gb);

	JPanel jpstatus = new JPanel();
	JPanel jpinfo = new JPanel();
	JPanel jppri = new JPanel();
	JPanel jpsec = new JPanel();
	
        //-- Created StatusPanel

	Statustxt = new CTextField();
	Statustxt.setEditable(false);
	Statustxt.setBackground(Color.lightGray);

       //-- create layout

	jpstatus.setLayout(gb);
	jppri.setLayout(gb);
	jpsec.setLayout(gb);

       //--- create information 

       gbc.weightx = 1.0; gbc.fill = GridBagConstraints.BOTH;
       gbc.insets = new Insets(5, 5, 5, 5);
       gb.setConstraints(Statustxt, gbc);
       jpstatus.add(Statustxt);

        //--- created new panel
       ctlpanel = new DCControllerPanel(lu, dfu);

       // The arrays are sized here, and createInfoPanel fills them before createSizePanel runs.
       // The setEditMode calls in createSizePanel loop over both indexes and would reach empty
       // entries otherwise.
       luntxt = new NumberField[2];
       grouptxt = new NumberField[2];
       leveltxt = new NumberField[2];

       // typetxt is allocated only when the unit supports unit types, and that allocation is what
       // turns on the extra type row in createInfoPanel.
       if( dfu.isSupportUnitType() ) typetxt = new CTextField[2];

       jppri = createInfoPanel(0);
       jpsec = createInfoPanel(1);

       jpinfo = createSizePanel();

       // labels and parts are paired by index, so each label heads the component at the same
       // position in the table that MakeTablePanel builds. Both arrays must stay five long and in
       // the same order.
       String[] labels=new String[5];
       labels[0] = DiskArrayUtility.getLabelStr("STATUS");
       labels[1] = DiskArrayUtility.getLabelStr("CTL_SEL");
       labels[2] = DiskArrayUtility.getLabelStr("SIZE");
       labels[3] = DiskArrayUtility.getLabelStr("PRI_INFO");
       labels[4] = DiskArrayUtility.getLabelStr("SEC_INFO");
       Component[] parts = new Component[5];
       parts[0] = jpstatus;
       parts[1] = ctlpanel;
       parts[2] = jpinfo;
       parts[3] = jppri;
       parts[4] = jpsec;

       JPanel img = new MakeTablePanel().makeTable(labels, parts);

       gbc.fill = GridBagConstraints.HORIZONTAL;
       gbc.insets = new Insets(2, 0, 0, 0);
       gbc.gridwidth = GridBagConstraints.REMAINDER;
       gb.setConstraints(img, gbc);
       jp.add(img);

	return jp;
    }


    /**
     *  Create size Panel
     */
    public JPanel createSizePanel() {

	JPanel jp = new JPanel();
	GridBagLayout gb = new GridBagLayout();
	GridBagConstraints gbc = new GridBagConstraints();

       gbc.anchor = GridBagConstraints.NORTHWEST;
       gbc.weightx = 1.0;
       gbc.weighty = 1.0;

       // Builds three rows, each a value field plus a unit label: GB first, then MB, then blocks.
       // Each label ends its row with REMAINDER, and the next field sets gridwidth back to 1.
       gb_sizetxt = new NumberField();
       JTextField gb_txfld = null;
       CLabel gb_label = new CLabel(DiskArrayUtility.getLabelStr("UNIT_GBS"));
       // This setEditMode(false) runs before sizetxt and mb_sizetxt exist, so its null checks skip
       // them. The third call, made after sizetxt is created, greys all three fields.
       this.setEditMode(false);
       
       jp.setLayout(gb);
       gbc.insets = new Insets(5, 5, 5, 5);
       gbc.fill = GridBagConstraints.HORIZONTAL;
       gb.setConstraints(gb_sizetxt, gbc);
       jp.add(gb_sizetxt);

       gbc.gridwidth = GridBagConstraints.REMAINDER;
       gbc.weightx = 0.0;
       gbc.insets = new Insets(5, 5, 5, 5);
       gb.setConstraints(gb_label, gbc);
       jp.add(gb_label);

       mb_sizetxt = new NumberField();
       JTextField mb_txfld = null;
       CLabel mb_label = new CLabel(DiskArrayUtility.getLabelStr("UNIT_MBS"));
       this.setEditMode(false);

       gbc.insets = new Insets(5, 5, 5, 5);
       gbc.weightx = 1.0;
       gbc.gridwidth = 1;
       gbc.fill = GridBagConstraints.HORIZONTAL;
       gb.setConstraints(mb_sizetxt, gbc);
       jp.add(mb_sizetxt);

       gbc.gridwidth = GridBagConstraints.REMAINDER;
       gbc.weightx = 0.0;
       gbc.insets = new Insets(5, 5, 5, 5);
       gb.setConstraints(mb_label, gbc);
       jp.add(mb_label);

       sizetxt = new NumberField();
       JTextField txfld = null;
       CLabel label = new CLabel(DiskArrayUtility.getLabelStr("BLOCK3"));
       this.setEditMode(false);
       
       gbc.insets = new Insets(5, 5, 5, 5);
       gbc.weightx = 1.0;
       gbc.gridwidth = 1;
       gbc.fill = GridBagConstraints.HORIZONTAL;
       gb.setConstraints(sizetxt, gbc);
       jp.add(sizetxt);

       gbc.gridwidth = GridBagConstraints.REMAINDER;
       gbc.weightx = 0.0;
       gbc.insets = new Insets(5, 5, 5, 5);
       gb.setConstraints(label, gbc);
       jp.add(label);

       return jp;
	  

    }

    /**
     *  Create information Panel
     */
    public JPanel createInfoPanel(int index) {

	final JPanel jp = new JPanel();
	final GridBagLayout gb = new GridBagLayout();
	final GridBagConstraints gbc = new GridBagConstraints();

        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;

	    // Fills slot index of the three arrays, so the caller must already have allocated them
	    // with at least index+1 entries.
	    luntxt[index] = new NumberField();
	    grouptxt[index] = new NumberField();
	    leveltxt[index] = new NumberField();

	CLabel lunLabel =
	    new CLabel(DiskArrayUtility.getLabelStr("LUN"));
	CLabel groupLabel =
	    new CLabel(DiskArrayUtility.getLabelStr("RGP_GROUP"));
	CLabel levelLabel =
	    new CLabel(DiskArrayUtility.getLabelStr("RGP_LEVEL"));

	jp.setLayout(gb);

	    // Labels and fields alternate along one row. Labels get zero weight and a taller top
	    // inset, while fields take the extra width.
	    gbc.weightx = 0.0;
	    gbc.insets = new Insets(7, 5, 3, 5);
	    gb.setConstraints(lunLabel, gbc);
	    jp.add(lunLabel);

	    gbc.weightx = 1.0;
	    gbc.insets = new Insets(5, 5, 5, 5);
	    gbc.fill = GridBagConstraints.HORIZONTAL;
            gb.setConstraints(luntxt[index], gbc);
            jp.add(luntxt[index]);

	    gbc.weightx = 0.0;
	    gbc.insets = new Insets(7, 5, 3, 5);
	    gb.setConstraints(groupLabel, gbc);
	    jp.add(groupLabel);

	    gbc.weightx = 1.0;
	    gbc.insets = new Insets(5, 5, 5, 5);
            gb.setConstraints(grouptxt[index], gbc);
	    jp.add(grouptxt[index]);

	    gbc.weightx = 0.0;
	    gbc.insets = new Insets(7, 5, 3, 5);
	    gb.setConstraints(levelLabel, gbc);
	    jp.add(levelLabel);

	    gbc.weightx = 1.0;
	    gbc.insets = new Insets(5, 5, 5, 5);
            gb.setConstraints(leveltxt[index], gbc);
	    jp.add(leveltxt[index]);

            if(typetxt != null) {

	        typetxt[index] = new CTextField();
	        CLabel typeLabel =
	            new CLabel(DiskArrayUtility.getLabelStr("ARRAY_UNIT_UNIT_TYPE"));
	        // gridy = 1 places the type label and field on a second row, below LUN, group and
	        // level.
	        gbc.gridy = 1;
	        gbc.weightx = 0.0;
	        gbc.insets = new Insets(7, 5, 3, 5);
                gb.setConstraints(typeLabel, gbc);
 	        jp.add(typeLabel);

	        gbc.weightx = 1.0;
	        gbc.insets = new Insets(5, 5, 5, 5);
                gb.setConstraints(typetxt[index], gbc);
	        jp.add(typetxt[index]);
            }

	return jp;
    }


    /**
     * return Help Key
     */
    public String getHelpKey() {
	return "";
    }

    /**
     *  Get title String
     */
    public String getTitle() {

        // The title is the fixed text followed by the name option of the sixth entry in the unit's
        // option list, so at least six options are expected.
        Option[] opts = dfu.getAllInfo().getOptions();
        return "Logical Unit : " + opts[5].getNameOption();

    }

    /**
     *  Reset data
     */
    public void reset() {

        // Status codes 1 to 4 each select one label; any other value leaves the previous text in
        // the field.
        int status = lu.getCouplingStatus();
        if (status == 2) {
            Statustxt.setText(DiskArrayUtility.getLabelStr("COUPLING_PAIR"));
        } else if (status == 1) {
            Statustxt.setText(DiskArrayUtility.getLabelStr("COUPLING_COPY"));
        } else if (status == 3) {
            Statustxt.setText(DiskArrayUtility.getLabelStr("COUPLING_PSUS"));
        } else if (status == 4) {
            Statustxt.setText(DiskArrayUtility.getLabelStr("COUPLING_PSUE"));
        }

        // The switch label is appended after the status text only for DF600 units whose LU has the
        // switch flag set, for example the pair label followed by the switch label.
        if (dfu.getDFType() == DFUnit.DF600
            && lu.isCouplingSwitchStat()) {
           Statustxt.setText(Statustxt.getText() 
           + DiskArrayUtility.getLabelStr("SHADOWIMAGE_S-VOL_SWITCH"));
        }

        ctlpanel.reset();

	// A negative capacity shows as zero in all three fields. Otherwise the block count is shown as
	// is and converted to MB and GB strings by the unit's utility.
	long trueSize                = lu.getIntegratedCapacity();
	if (trueSize < 0) {
	    sizetxt.setText("0");
            mb_sizetxt.setText("0.0");
            gb_sizetxt.setText("0.0");
	} else {
	    sizetxt.setText(Long.toString(trueSize));
	    mb_sizetxt.setText(
	        dfu.getUtility().blockToFloatedMByteString(trueSize));
	    gb_sizetxt.setText(
	        dfu.getUtility().blockToFloatedGByteString(trueSize));
	}

        // The primary LU and its RAID group are looked up and used without a null check, so both
        // lookups have to succeed here.
        LogicalUnit lux = dfu.getLuforNum(lu.getPrimaryLU());
        RaidGroup rgxx = dfu.getRaidGroup(lux.getRGNo());

	luntxt[0].setText(Integer.toString(lu.getPrimaryLU()));
	grouptxt[0].setText(Integer.toString(rgxx.getNo()));
        leveltxt[0].setText(this.getRGLevelStr(rgxx));
        if( typetxt != null ) typetxt[0].setText(lux.getUnitTypeString());

        // For the secondary LU, the LUN is always shown. Group, level and type are set only when
        // an LU with that number exists; otherwise they keep their earlier text.
        lux = dfu.getLuforNum(lu.getSecondaryLU());
	luntxt[1].setText(Integer.toString(lu.getSecondaryLU()));
        if( lux != null ) {
            rgxx = dfu.getRaidGroup(lux.getRGNo());
	    grouptxt[1].setText(Integer.toString(rgxx.getNo()));
            leveltxt[1].setText(this.getRGLevelStr(rgxx));
            if( typetxt != null ) typetxt[1].setText(lux.getUnitTypeString());
        }
    }

    /**
     *  get RG Level string
     */
    private String getRGLevelStr(RaidGroup rgxx) {

         // Returns the level string unchanged, except that "01" is shown as "1+0".
         String levelstr = rgxx.getLevelString();

         if( levelstr.equals("01") ) {
             levelstr = "1+0";
         } 
         
         return levelstr;

    }

    /**
     *  Apply data
     */
    public boolean apply() throws DiskArrayException {

	// Nothing is written back, because the panel only displays data; apply therefore always
	// reports success.
	return true;
    }

    /**
     *  Set edit mode
     */
    public void setEditMode(boolean mode) {

	// The status field and the controller selection stay read-only whatever mode is passed.
	Statustxt.setEditable(false);
	Statustxt.setBackground(Color.lightGray);
        ctlpanel.setControllerEnabled(false);

	// The size fields can still be null while createSizePanel is building them, hence these
	// checks.
	if ( null != sizetxt ) {
	    sizetxt.setEditable(mode);
	    if (mode) {
		sizetxt.setBackground(Color.white);
	    } else {
		sizetxt.setBackground(Color.lightGray);
	    }
	}

	if ( mb_sizetxt != null ) {
	    mb_sizetxt.setEditable(mode);
	    if (mode) {
		mb_sizetxt.setBackground(Color.white);
	    } else {
		mb_sizetxt.setBackground(Color.lightGray);
	    }
	}

	if ( null != gb_sizetxt ) {
	    gb_sizetxt.setEditable(mode);
	    if (mode) {
		gb_sizetxt.setBackground(Color.white);
	    } else {
		gb_sizetxt.setBackground(Color.lightGray);
	    }
	}

	// The per-LU fields are not null-checked, so both indexes must be filled before this runs.
	// Editable fields turn white and read-only fields turn light grey.
	for( int index = 0; index < 2; index++) {

	    luntxt[index].setEditable(mode);
	    grouptxt[index].setEditable(mode);
	    leveltxt[index].setEditable(mode);
	    if( typetxt != null ) typetxt[index].setEditable(mode);

	    if ( mode ) {
	        luntxt[index].setBackground(Color.white);
	        grouptxt[index].setBackground(Color.white);
	        leveltxt[index].setBackground(Color.white);
	        if( typetxt != null ) typetxt[index].setBackground(Color.white);
	    } else {
	        luntxt[index].setBackground(Color.lightGray);
	        grouptxt[index].setBackground(Color.lightGray);
	        leveltxt[index].setBackground(Color.lightGray);
	        if( typetxt != null ) typetxt[index].setBackground(Color.lightGray);
	    }

	}

    }

    /**
     *  get mode
     */
    public int getMode() {

	return this.mode;
    }


    /**
     *  set mode
     */
    public void setMode(int mode) {

	this.mode = mode;
    }


}
