/*
 * Edits one controller's port type settings in a wizard: a normal/multiport choice and, for each
 * of four ports, an ON/OFF reset LIP choice with a Set button that opens a per-port option dialog.
 * reset loads the controller's WZPortType from the WizardParam and sets the radio buttons and
 * enabled states for the model. setWizard writes the selections back into that same object and
 * hands it to the WizardParam. Because the option dialog shares the object loaded by reset, reset
 * must run before setWizard or any click, and setParentPanel must be called before a click because
 * actionPerformed locks on the parent's sync object. Models below DF500 show the kind row; later
 * models show only the port rows, with every radio disabled.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.WZPortType;
import jp.co.elbelio.str.diskarray.WizardParam;

class PortTypeCtlPanel extends JPanel implements ActionListener, ItemListener{

    private DFUnit dfu;

    /**
     * Controller index passed to WizardParam and to the option dialog; reset handles 1 specially
     * on a single-controller unit.
     */
    private int ctl = 0;

    /**
     * Null until reset loads it, and reset does not load it for ctl 1 on a single-controller unit.
     */
    private WZPortType wzportype;

    private WizardParam wparam;

    private boolean errorflag;

    /**
     * Index 0 is normal and index 1 is multiport; both report to itemStateChanged.
     */
    private JRadioButton[] kindCheck;
    /**
     * The first index is the port, 0 to 3; the second is 0 for ON and 1 for OFF.
     */
    private JRadioButton[][] lipCheck;
    private JButton[] setButton;
    private JLabel[] portLabel;


    private ParamPanel parentPanel;

    public PortTypeCtlPanel(int ctl, DFUnit dfu, WizardParam wparam){
        this.dfu = dfu;
        this.wparam = wparam;
        this.ctl = ctl;

        kindCheck = new JRadioButton[2];
        lipCheck = new JRadioButton[4][2];
        setButton = new CButton[4];

        JPanel kindPanel = new JPanel();

        JPanel[] lipPanel = new JPanel[4];
        JPanel portLipPanel = new JPanel();

        portLabel = new JLabel[4];

        kindCheck[0] = new CRadioButton(DiskArrayUtility.getLabelStr("NORM"));
        kindCheck[1] = new CRadioButton(DiskArrayUtility.getLabelStr("MULTIPORT"));

        kindCheck[0].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
        kindCheck[1].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

        kindCheck[0].addItemListener(this);
        kindCheck[1].addItemListener(this);

        String[] vacant_ITEM = new String[2];
        vacant_ITEM[0] = DiskArrayUtility.getLabelStr("ON");
        vacant_ITEM[1] = DiskArrayUtility.getLabelStr("OFF");

        for(int i = 0; i < 4; i++){
            for(int j = 0; j < 2; j++){
                lipCheck[i][j] = new CRadioButton(vacant_ITEM[j]);
                lipCheck[i][j].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
            }

            setButton[i] = new CButton(DiskArrayUtility.getLabelStr("SET_BUTTON"));

            String portName = "PORT_E_" + i;
            // The command string is the port index, which actionPerformed turns back into a port
            // number.
            setButton[i].setActionCommand(String.valueOf(i));    //0~3

            setButton[i].addActionListener(this);
            portLabel[i] = new CLabel(DiskArrayUtility.getLabelStr(portName));

            lipPanel[i] = new JPanel();
            lipPanel[i].setLayout(new FlowLayout(FlowLayout.LEFT));
            lipPanel[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
        }

        this.setLayout(new GridLayout(2, 1, 5, 5));
        kindPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        portLipPanel.setLayout(new GridLayout(4, 1, 2, 2));

        // One group for the kind pair and one per port, so each pair is mutually exclusive on its
        // own.
        ButtonGroup[] btnGrp = new ButtonGroup[5];

        for(int i = 0; i < 5; i++){
            btnGrp[i] = new ButtonGroup();
        }

        btnGrp[0].add(kindCheck[0]);
        btnGrp[0].add(kindCheck[1]);

        btnGrp[1].add(lipCheck[0][0]);
        btnGrp[1].add(lipCheck[0][1]);

        btnGrp[2].add(lipCheck[1][0]);
        btnGrp[2].add(lipCheck[1][1]);

        btnGrp[3].add(lipCheck[2][0]);
        btnGrp[3].add(lipCheck[2][1]);

        btnGrp[4].add(lipCheck[3][0]);
        btnGrp[4].add(lipCheck[3][1]);


        kindPanel.add(kindCheck[0]);
        kindPanel.add(kindCheck[1]);
        kindPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

        for(int i = 0; i < 4; i++){
            lipPanel[i].add(portLabel[i]);
            lipPanel[i].add(lipCheck[i][0]);
            lipPanel[i].add(lipCheck[i][1]);
            lipPanel[i].add(setButton[i]);

            portLipPanel.add(lipPanel[i]);
        }
        portLipPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

        String[] name = new String[2];
        Component[] component = new Component[2];

        // Models below DF500 get a kind row and a reset LIP row. Later models get only the reset
        // LIP row, padded with an empty transparent panel so the two-row table keeps its shape.
        if(dfu.getDFType() < DFUnit.DF500){
            name[0] = DiskArrayUtility.getLabelStr("KIND");
            name[1] = DiskArrayUtility.getLabelStr("RESET_LIP");
            component[0] = kindPanel;
            component[1] = portLipPanel;
        }else{
            name[0] = DiskArrayUtility.getLabelStr("RESET_LIP");
            name[1] = "";
            component[0] = portLipPanel;

            JPanel emptyPanel = new JPanel();
            emptyPanel.setOpaque(false);

            component[1] = emptyPanel;
        }


        MakeTablePanel makepanel = new MakeTablePanel();
        makepanel.setPaddingSizeX(100);
        add(makepanel.makeTable(name, component));
    }

    public void actionPerformed(ActionEvent e){
        // Holds the parent's lock while opening the dialog, and ignores clicks once the parent
        // dialog is hidden.
        synchronized(parentPanel.getSyncObject()){
            if(!parentPanel.getParentDialog().isVisible()){
                return;
            }

            String clickButton = e.getActionCommand();
            int portno = 0;

            // Any command other than "0" to "3" falls back to port 0.
            if(clickButton.equals("0")){
                portno = 0;
            }else if(clickButton.equals("1")){
                portno = 1;
            }else if(clickButton.equals("2")){
                portno = 2;
            }else if(clickButton.equals("3")){
                portno = 3;
            }

            Dialog parentDialog = ConmanCommon.getParentDialog(this);

            // Passes the WZPortType loaded by reset, so the dialog works on the same object that
            // setWizard later stores.
            WZPortOptionDialog portOptionDialog = new WZPortOptionDialog(parentDialog, wzportype, dfu, ctl, portno);
            portOptionDialog.setLockMode(true);
            portOptionDialog.setVisible(true);
        }
    }

    /**
     * Runs on both selection and deselection events and looks only at the source: an event from
     * the normal button locks the port controls, and one from the multiport button unlocks them.
     */
    public void itemStateChanged(ItemEvent e){
        try{
            if(e.getSource() == kindCheck[0]){
                setEnableStateDF400(ctl, true);
            }else{
                setEnableStateDF400(ctl, false);
            }
        }catch(OutOfMemoryError ex){
            System.out.println("Out of Memory");
        }
    }

    public void reset(){
        // On a single-controller unit, controller 1 gets every control disabled and no WZPortType
        // loaded.
        if(dfu.isSingle() && ctl == 1){
            setEnableStateAll();

            return;
        }

        wzportype = wparam.getPortType(ctl);

        if(dfu.getDFType() >= DFUnit.DF500){
            setEnableStateDF500();
        }else{

            // Port mode 0 selects ON and any other value selects OFF; this expects getMaxPort to
            // be at most 4, the size of the arrays.
            for(int i = 0; i < dfu.getMaxPort(); i++){
                if(wzportype.getPortMode(i) == 0){
                    lipCheck[i][0].setSelected(true);
                }else{
                    lipCheck[i][1].setSelected(true);
                }
            }

            // Port type 0 means normal, which locks the port rows; any other value selects
            // multiport.
            if(wzportype.getPortType() == 0){
                kindCheck[0].setSelected(true);
                setEnableStateDF400(ctl, true);
            }else{
                kindCheck[1].setSelected(true);
                setEnableStateDF400(ctl, false);
            }
        }
    }

    public boolean setWizard() throws DiskArrayException{

        // Normal maps to 0 and multiport to 128; if neither is selected, the stored type is left
        // as it was.
        if(kindCheck[0].isSelected()){
            wzportype.setPortType(0);
        }else if(kindCheck[1].isSelected()){
            wzportype.setPortType(128);
        }

        // ON maps to mode 0 and OFF to 64, matching the test in reset, which treats only 0 as ON.
        for(int i = 0; i < dfu.getMaxPort(); i++){
            if(lipCheck[i][0].isSelected()){
                wzportype.setPortMode(i, 0);
            }else if(lipCheck[i][1].isSelected()){
                wzportype.setPortMode(i, 64);
            }
        }

        errorflag = false;

        // The return value is whatever WizardParam.setPortType reports for this controller.
        errorflag = wparam.setPortType(ctl, wzportype);

        return errorflag;
    }

    private void setEnableStateDF400(int ctl, boolean flag){

        // true (normal mode) disables all four port rows; false enables the first getMaxPort rows
        // and disables the rest.
        if(flag){
            for(int i = 0; i < 4; i++){
                lipCheck[i][0].setEnabled(false);
                lipCheck[i][1].setEnabled(false);
                portLabel[i].setEnabled(false);
                setButton[i].setEnabled(false);
            }
        }else{

            for(int i = 0; i < dfu.getMaxPort(); i++){
                lipCheck[i][0].setEnabled(true);
                lipCheck[i][1].setEnabled(true);
                portLabel[i].setEnabled(true);

                // On fibre units only buttons 0 and 1 are enabled, through i % 2: with 4 ports, i
                // = 0..3 enables buttons 0, 1, 0, 1, and this loop leaves buttons 2 and 3 as they
                // were. Non-fibre units get their Set buttons disabled.
                if(dfu.isFibre()){
                    setButton[i % 2].setEnabled(true);
                    continue;
                }

                setButton[i].setEnabled(false);
            }

            for(int i = dfu.getMaxPort(); i < 4; i++){
                portLabel[i].setEnabled(false);
                lipCheck[i][0].setEnabled(false);
                lipCheck[i][1].setEnabled(false);
                setButton[i].setEnabled(false);
            }
        }
    }
    /**
     * Only disables; the labels and Set buttons of ports below getMaxPort keep their current
     * enabled state.
     */
    private void setEnableStateDF500(){
        kindCheck[0].setEnabled(false);
        kindCheck[1].setEnabled(false);

        for(int i = 0; i < 4; i++){
            lipCheck[i][0].setEnabled(false);
            lipCheck[i][1].setEnabled(false);
        }

        for(int i = dfu.getMaxPort(); i < 4; i++){
            portLabel[i].setEnabled(false);
            setButton[i].setEnabled(false);
        }
    }

    /**
     * Used by reset for controller 1 on a single-controller unit; it disables every control on the
     * panel.
     */
    private void setEnableStateAll(){
        kindCheck[0].setEnabled(false);
        kindCheck[1].setEnabled(false);

        for(int i = 0; i < 4; i++){
            lipCheck[i][0].setEnabled(false);
            lipCheck[i][1].setEnabled(false);
        }

        for(int i = 0; i < 4; i++){
            portLabel[i].setEnabled(false);
            setButton[i].setEnabled(false);
        }
    }

    public void setParentPanel(ParamPanel panel){
        this.parentPanel = panel;
    }
}
