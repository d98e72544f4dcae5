/*
 * Shows a read-only property page for one AC power supply: its position as a unit number and an AC
 * number derived from the AC index, plus a status text. createCenterPanel builds every field
 * disabled and non-editable and arranges them in a two-row label table. The edit, OK, reset and
 * reset-button hooks do nothing, so the page does not change after it is built.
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

/**
 * AC情報パネル
 */

public class PowerUnitPropertyPanel extends PropertyPartsPanel{

    /**
     * AC index given to the constructor; createPUNumber splits it into a unit number and an AC
     * number.
     */
    private int acNumber;

    private MakeTablePanel base;
    private JPanel allpanel;
    private JPanel componentspanel;

    private JLabel puunitlabel;
    private JLabel puacnumlabel;

    private NumberField puunittx;
    private NumberField puacnumtx;
    private JTextField pustatustx;

    private JPanel pupositionpanel;
    private JPanel puunitpanel;
    private JPanel puacnumpanel;
    private JPanel pustatuspanel;

    /**
     * コンストラクタ
     *
     */
    public PowerUnitPropertyPanel(Frame frame, int acnumber, int pushitaddr){
        // The super call also receives the index and pushitaddr, which PropertyPartsPanel handles.
        super(frame, acnumber, pushitaddr);
        this.acNumber = acnumber;
    }

    /**
     * ＡＣ情報を表示するＧＵＩに関する作成処理
     *
     */
     public JPanel createCenterPanel(){

        puunittx = new NumberField();
        puacnumtx = new NumberField();
        pustatustx = new CTextField();

        String[] component = new String[2];
        component[0] = DiskArrayUtility.getLabelStr("PROPERTY_POS");
        component[1] = DiskArrayUtility.getLabelStr("PROPERTY_STAT");

        puunittx.setEditable(false);
        puacnumtx.setEditable(false);
        pustatustx.setEditable(false);
        puunittx.setEnabled(false);
        puacnumtx.setEnabled(false);
        pustatustx.setEnabled(false);

        Insets addIns = new Insets(0, 4, 0, 0);

        GridBagLayout gbl = new GridBagLayout();
        // One constraints object is reused for every component; setConstraints stores a copy, so
        // each later change to c affects only the components placed after it.
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 0;
        c.weighty = 0;
        c.insets = addIns;

        puunitlabel = new CLabel(DiskArrayUtility.getLabelStr("PROPERTY_AC_UNIT"));
        puunitpanel = new JPanel();
        puunitpanel.setLayout(gbl);
        gbl.setConstraints(puunitlabel, c);
        puunitpanel.add(puunitlabel);

        // Element 0 is the unit number and element 1 the AC number.
        int[] acnumber_set = createPUNumber();
        puunittx.setText(StringTools.toNumberString(acnumber_set[0], 2));

        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1;
        c.weighty = 1;
        gbl.setConstraints(puunittx, c);
        puunitpanel.add(puunittx);

        puacnumlabel = new CLabel(DiskArrayUtility.getLabelStr("PROPERTY_AC"));
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 0;
        c.weighty = 0;

        puacnumpanel = new JPanel();
        puacnumpanel.setLayout(gbl);
        gbl.setConstraints(puacnumlabel, c);
        puacnumpanel.add(puacnumlabel);

        puacnumtx.setText(Integer.toString(acnumber_set[1]));

        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1;
        c.weighty = 1;
        gbl.setConstraints(puacnumtx, c);
        puacnumpanel.add(puacnumtx);

        pupositionpanel = new JPanel();
        c.anchor = GridBagConstraints.WEST;
        // Changes the shared Insets only after the labels and fields are placed, so this vertical
        // padding applies to the two sub-panels in the position row and to later components.
        c.insets.top = 2;
        c.insets.bottom = 2;

        pupositionpanel.setLayout(gbl);
        gbl.setConstraints(puunitpanel, c);
        pupositionpanel.add(puunitpanel);
        puunitpanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

        c.insets.right = 4;
        gbl.setConstraints(puacnumpanel, c);
        pupositionpanel.add(puacnumpanel);
        puacnumpanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.WEST;
        // The status text is filled once here and never refreshed, since reset does nothing.
        pustatustx.setText(getStatusString());
        pustatuspanel = new JPanel();
        pustatuspanel.setLayout(gbl);
        gbl.setConstraints(pustatustx, c);
        pustatuspanel.add(pustatustx);

        Component[] puacpanels = new Component[2];
        puacpanels[0] = pupositionpanel;
        puacpanels[1] = pustatuspanel;

        // The left column gets the position and status labels, and the right column the matching
        // panels.
        componentspanel = new MakeTablePanel().makeTable(component, puacpanels);

        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.weightx = 1;
        c.weighty = 1;
        c.insets.left  = 0;
        c.insets.right = 0;

        allpanel = new JPanel();
        allpanel.setLayout(gbl);
        gbl.setConstraints(componentspanel, c);
        allpanel.add(componentspanel);

        return allpanel;
     }

    /**
     * Empty: every field is set non-editable at build time, so there is nothing to switch.
     */
    public void setEditMode(boolean flag){

    }

    public void okButtonPressed(){

    }

    public void resetButtonPressed(){

    }

    public void reset(){

    }

    /**
     * Divides the index by two: index / 2 gives the unit and index % 2 the AC number, so 5 gives
     * unit 2, AC 1 and 4 gives unit 2, AC 0. Zero and negative indexes both give 0 and 0.
     */
    private int[] createPUNumber(){

        int[] number = new int[2];

        if(acNumber > 0){
            number[0] = acNumber/2;
            number[1] = acNumber % 2;
        }else{
            number[0] = 0;
            number[1] = 0;
        }

        return number;
    }

    public String getHelpKey(){
        return "";
    }
    /**
     * A fixed English title, not looked up through getLabelStr like the other labels.
     */
    public String getTitle(){
        return "AC Power Supply";
    }
 }
