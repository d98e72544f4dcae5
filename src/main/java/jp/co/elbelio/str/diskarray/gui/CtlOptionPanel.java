/*
 * Edits one controller's options in a wizard: an embedded identifier editor, a three-way RS-232C
 * error mode and a two-way write-verify mode. reset fetches the controller's WZControllerOption
 * from the WizardParam and shows its values, and it has to run before setwizard, which writes the
 * widget state back into that same object and passes it to wparam.setControllerOption. The
 * identifier values are written back only for unit types up to DF500, and the RS-232C setting is
 * skipped for 600H and 600AT units.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.StringTools;
import jp.co.elbelio.str.diskarray.WZControllerOption;
import jp.co.elbelio.str.diskarray.WizardParam;

class CtlOptionPanel extends JPanel {
    
    private DFUnit dfu;
    private int ctlnum;
    private WizardParam wparam;
    private WZControllerOption wz_ctl_option;
    private String error_msg;
    /**
     * Holds the result of the latest setwizard call.
     */
    private boolean errorflag;
    
    private JRadioButton[] rs232cCheck;  
    private JRadioButton[] verifyCheck;  
    private CtlIdentifierContentPanel identPanel;

    public CtlOptionPanel(int ctlnum,DFUnit dfu,WizardParam wparam) {
        super();
        
        this.dfu = dfu;
        this.ctlnum = ctlnum;
        this.wparam = wparam;
        

        rs232cCheck= new JRadioButton[3];
        verifyCheck= new JRadioButton[2];

        JPanel[] workPanel = new JPanel[2];
        
        CLabel cLCtlID = new CLabel(    DiskArrayUtility.getLabelStr("CTL_ID")  );
        identPanel = new CtlIdentifierContentPanel();
        
        // Two separate groups keep each choice exclusive within itself, without affecting the
        // other.
        ButtonGroup[] bg = new ButtonGroup[2];
        for(int i = 0;i < bg.length ; i++){
            bg[i] = new ButtonGroup();
        }
        
        rs232cCheck[0] = new CRadioButton(DiskArrayUtility.getLabelStr("ON_NORM"));
        rs232cCheck[1] = new CRadioButton(DiskArrayUtility.getLabelStr("ON_HITR"));
        rs232cCheck[2] = new CRadioButton(DiskArrayUtility.getLabelStr("OFF"));

        for (int i = 0; i < 3; i++) {
            bg[0].add(rs232cCheck[i]);
            rs232cCheck[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
        }
        
        verifyCheck[0] = new CRadioButton(DiskArrayUtility.getLabelStr("ON"));
        verifyCheck[1] = new CRadioButton(DiskArrayUtility.getLabelStr("OFF"));

        for (int i = 0; i < 2; i++) {
            bg[1].add(verifyCheck[i]);
            verifyCheck[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
        }

        for (int i = 0 ; i < workPanel.length ; i++) {
            workPanel[i] = new JPanel();
            workPanel[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
        }

        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();

        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(2,5,2,5);
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;

        setLayout(gbl);
        workPanel[0].setLayout(new FlowLayout(FlowLayout.LEFT,5,0));
        workPanel[1].setLayout(new FlowLayout(FlowLayout.LEFT,5,0));

        JPanel tmp = new JPanel();
        tmp.setLayout(new GridLayout(3,1,2,0));
        tmp.add(rs232cCheck[0]);
        tmp.add(rs232cCheck[1]);
        tmp.add(rs232cCheck[2]);
        workPanel[0].add(tmp);


        JPanel tmp2 = new JPanel();
        tmp2.setLayout(new GridLayout(2,1,2,0));
        tmp2.add(verifyCheck[0]);
        tmp2.add(verifyCheck[1]);
        workPanel[1].add(tmp2);

        JPanel work = new MakeTablePanel().makeTable(
                        new String[] {DiskArrayUtility.getLabelStr("DISCERN"),DiskArrayUtility.getLabelStr("RS_ERR_MOD") ,DiskArrayUtility.getLabelStr("VERIFYMODE"),},
                        new Component[] {identPanel,workPanel[0], workPanel[1]});

        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbl.setConstraints(work, gbc);
        add(work);
    }
    
    /**
     * Returns false after showing INVALID_DATA when the front id fails the length check, before
     * anything is passed to wparam; otherwise it returns what setControllerOption returns.
     */
    public boolean setwizard() throws DiskArrayException{
        if(dfu.getDFType() <= DFUnit.DF500){
            wz_ctl_option.setIdentifer(identPanel.getControllerIdentifier());
        }

        if(!StringTools.lengthCheck(identPanel.getControllerIdFront(),0,8)){
                MessageDialog.displayError(getParent(),"INVALID_DATA");
                errorflag = false;
            return false;
            }
        

        String tmp1 = null;
        String tmp2 = null;

        // The fitted front id is computed for every type but stored only for DF500 and lower.
        tmp1 = StringTools.fitLength(identPanel.getControllerIdFront(),8,3);
        
        if(dfu.getDFType() <= DFUnit.DF500){
            wz_ctl_option.setControllerIdFront(tmp1);
        }

        // Normal maps to 8, HITR to 24 and OFF to 0. If no button is selected, the option keeps
        // its previous outflow mode.
        if( !dfu.is600H() && !dfu.is600AT()){
            if(rs232cCheck[0].isSelected()){
                wz_ctl_option.setOutflowMode(8);
            }else if(rs232cCheck[1].isSelected()){
                wz_ctl_option.setOutflowMode(24);
            }else if(rs232cCheck[2].isSelected()){
                wz_ctl_option.setOutflowMode(0);
            } 
        }

        // ON maps to 0 and OFF to 32, and the previous value is kept when neither button is
        // selected.
        if(verifyCheck[0].isSelected()){
            wz_ctl_option.setWriteVerifyMode(0);
        }else if(verifyCheck[1].isSelected()){
            wz_ctl_option.setWriteVerifyMode(32);
        } 

        errorflag = false;  

        errorflag = wparam.setControllerOption(ctlnum,wz_ctl_option);

        return errorflag;

    }
    
    public void reset(){
        wz_ctl_option = wparam.getControllerOption(ctlnum);

        // For controller 1 of a single unit, every control is disabled and no values are shown.
        if(dfu.isSingle() && ctlnum == 1){
                EnableAll();
        }else{

            identPanel.setControllerIdentifier(wz_ctl_option.getIdentifer());

            if( !dfu.is600H() && !dfu.is600AT()){
                // A stored value other than 8, 24 or 0 leaves the RS-232C buttons as they were.
                if(wz_ctl_option.getOutflowMode() == 8) {
                    rs232cCheck[0].setSelected(true);
                } else if(wz_ctl_option.getOutflowMode() == 24) {
                    rs232cCheck[1].setSelected(true);
                } else if(wz_ctl_option.getOutflowMode() == 0) {
                    rs232cCheck[2].setSelected(true);
                }
            }else{
                for(int i = 0; i < rs232cCheck.length ;i++){
                    rs232cCheck[i].setEnabled(false);
                }                
            }
            
            if(wz_ctl_option.getWriteVerifyMode() == 0)  {
                    verifyCheck[0].setSelected(true);
            } else if(wz_ctl_option.getWriteVerifyMode() == 32) {
                    verifyCheck[1].setSelected(true);
            }

            // These go into the identifier editor's backups and appear only while its enabled
            // button is selected.
            identPanel.setControllerIdFront(wz_ctl_option.getControllerIdFront());
            identPanel.setControllerIdRear(wz_ctl_option.getControllerIdRear());

            // For DF600 the identifier is disabled and cleared after loading, so the editor then
            // reports mode 1 with an empty front id.
            if (dfu.getDFType()==DFUnit.DF600) {
                identPanel.reset(false);
            }
        }
    }
    
    /**
     * Despite the name, this disables every verify and RS-232C button, along with the identifier
     * editor's controls.
     */
    public void EnableAll(){
        for(int i = 0; i < verifyCheck.length ;i++){
            verifyCheck[i].setEnabled(false);
        }
        for(int i = 0; i < rs232cCheck.length ;i++){
            rs232cCheck[i].setEnabled(false);
        }
        identPanel.EnableAll();
    } 
}
