/*
 * Builds the first page of the system parameter wizard, with two radio buttons labelled by the
 * SETTING_0 and SETTING_1 keys and a read-only confirmation text. layoutInit creates the buttons
 * with the first one preselected. setWizard then passes the choice to setBasicSetting, true for
 * the first button and false otherwise. The page hides the Back button because no page comes
 * before it.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * システムパラメータWizardの最初に表示するパネル
 * @see jp.co.elbelio.str.diskarray.gui.WizardFunctionPanel
 */  
public class WZSettingStartPanel extends WizardFunctionPanel {

    /** 基本設定を行うかどうかのラジオボタン */
    private JRadioButton[] settingCheck;
    
    public void layoutInit(){

        this.settingCheck = new JRadioButton[2];
                
        new CLabel();
        JPanel buttonPanels = new JPanel();
        new JPanel();
        JPanel[] ps = new JPanel[2];
        
        this.setLayout(new GridLayout(1,1,0,0));
        
        buttonPanels.setLayout(new GridLayout(2,1,5,5));
        ButtonGroup grp = new ButtonGroup();
                
        for(int i = 0; i < 2; i++) {
            
            ps[i] = new JPanel();
            ps[i].setLayout(new FlowLayout(FlowLayout.LEFT));
            // Gives key SETTING_0 for i = 0 and SETTING_1 for i = 1, so the first button is the
            // basic setting choice.
            String message = "SETTING_"+i;
            
            this.settingCheck[i] = new CRadioButton(DiskArrayUtility.getLabelStr(message));
            grp.add(this.settingCheck[i]);
            ps[i].add(this.settingCheck[i]);
            buttonPanels.add(ps[i]);
            this.settingCheck[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
            ps[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
            
        }
        
        // Preselecting the first button, together with the group, keeps exactly one option
        // selected, so setWizard never sees an empty choice.
        this.settingCheck[0].setSelected(true);  
        
        String ope = DiskArrayUtility.getConfirmStr("SYSP_CONFIRM");
        JTextArea info = new CTextArea(ope);
        info.setWrapStyleWord(true);
        info.setLineWrap(true);
        // Disabling the area keeps the SYSP_CONFIRM text from being edited, and word wrapping lets
        // it fit the panel width.
        info.setEnabled(false);
    
        JPanel infoPanel = new JPanel(new GridBagLayout());
        // The text fills its cell both ways, with a wider right inset of 20 than the 4 on top and
        // left.
        infoPanel.add(info, new GridBagConstraints(0,0,1,1,
            1.0, 1.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.BOTH, new Insets(4, 4, 0, 20), 0, 0));
        
        this.add(new MakeIntervalPanel(DiskArrayUtility.getLabelStr("SETTING_START"),buttonPanels,infoPanel).setLayout());
    }
    
    public boolean isNeedBackButton() {
        return false;
    }
    
    public boolean isWZSupport() {
        return true;
    }
    
    public String getWZTitleString() {
        return "System Parameter Wizard";
    }
    
    public String getHelpKey(){
        return null;
    }
    
    public String getTitle(){return null;}
    
    public boolean setWizard() throws DiskArrayException { 
        
        // The first button gives true and the second gives false; the method always returns true.
        if(this.settingCheck[0].isSelected()) {
            this.setBasicSetting(true);
        } else {
            this.setBasicSetting(false);
        }
        
        return true;
    }
    
    public boolean equals(){return true;}
    
    public void reset() { }
}
