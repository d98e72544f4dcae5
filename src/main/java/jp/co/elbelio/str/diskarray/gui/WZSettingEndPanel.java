/*
 * Builds the last page of the system parameter wizard, which asks whether to back up to FD and
 * shows two closing messages. layoutInit creates two radio buttons in one ButtonGroup, YES at
 * index 0 and NO at index 1, and sets their initial state from the DF type of dfu. setWizard reads
 * the YES button into wparam and hands wparam to dfu, so layoutInit must run first to create the
 * buttons. The page asks for only the OK button.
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

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * システムパラメータWizardの最後に表示するパネル
 * @see jp.co.elbelio.str.diskarray.gui.WizardFunctionPanel
 */  
public class WZSettingEndPanel extends WizardFunctionPanel {

    /** FDにバックアップするかどうかのラジオボタン*/
    private JRadioButton[] settingCheck;

    
    public void layoutInit() {
        
        // Index 0 holds the YES button and index 1 the NO button; isFDBackup reads only index 0.
        this.settingCheck = new JRadioButton[2];
        
        new CLabel();
        JPanel buttonPanels = new JPanel();
        JPanel backupPanel = new JPanel();
        JPanel[] ps = new JPanel[2];
        
        CLabel mess1 = new CLabel(DiskArrayUtility.getConfirmStr("LAST_MESS_1"));
        CLabel mess2 = new CLabel(DiskArrayUtility.getConfirmStr("LAST_MESS_2"));
        
        //設定変更を行う際、コントロールファイルをFDに保存するかどうかの選択ボタンを作成し、
        //これを含むパネルを作成する。
        GridBagLayout mgridbag = new GridBagLayout();
        GridBagConstraints mc = new GridBagConstraints();
        mc.anchor = GridBagConstraints.NORTHWEST;
        mc.fill = GridBagConstraints.HORIZONTAL;
        mc.insets = new Insets(2,2,2,2);
        mc.weightx = 1.0; mc.weighty = 1.0;
        
        // A one-cell grid lets the single MakeIntervalPanel added at the end fill the whole page.
        this.setLayout(new GridLayout(1,1,0,0));
        
        buttonPanels.setLayout(new GridLayout(2,1,5,5));
        // The group keeps at most one button selected, so choosing NO clears YES.
        ButtonGroup grp = new ButtonGroup();
        
        String[] keys = new String[2];
        keys[0] = "YES";
        keys[1] = "NO";
        
        for(int i = 0; i < 2; i++) {
            
            ps[i] = new JPanel();
            ps[i].setLayout(new FlowLayout(FlowLayout.LEFT));
            
            this.settingCheck[i] = new CRadioButton(DiskArrayUtility.getLabelStr(keys[i]));
            grp.add(this.settingCheck[i]);
            ps[i].add(this.settingCheck[i]);
            buttonPanels.add(ps[i]);
            this.settingCheck[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
            ps[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
            
        }
    
        //DFタイプに応じて初期選択と選択可否を切り替える
        if(dfu.getDFType() == DFUnit.DF500) {
            settingCheck[0].setSelected(true);
        } else if(dfu.getDFType() == DFUnit.DF600) {
            settingCheck[0].setEnabled(false);
            settingCheck[1].setEnabled(false);
        }
        
        backupPanel = new JPanel();
        backupPanel.setLayout(mgridbag);
        // REMAINDER ends the row after each component, so mess1 sits on its own row above mess2.
        mc.gridwidth = GridBagConstraints.REMAINDER;
        mgridbag.setConstraints(mess1, mc);
        backupPanel.add(mess1);
        mgridbag.setConstraints(mess2, mc);
        backupPanel.add(mess2);
        // Joins the FDBACKUP_Q label, the button column and the message panel into the page's only
        // child.
        this.add(new MakeIntervalPanel(DiskArrayUtility.getLabelStr("FDBACKUP_Q"),buttonPanels,backupPanel).setLayout());
        
    }

    public boolean isWZSupport() {
        return true;
    }
    
    public String getWZTitleString() {
        return "System Parameter Setting Completed";
    }

    public String getHelpKey(){
        return null;
    }
    
    public String getTitle(){return null;}

    /**
     * The backup flag is set on wparam before wparam is passed to dfu, so dfu gets the current
     * choice; the method always returns true.
     */
    public boolean setWizard() throws DiskArrayException {
        
        wparam.setBackUp(this.isFDBackup());
        
        dfu.setWizardParam(wparam);
        
        return true;
    }
    
    public boolean equals(){return true;}
    
    /**
     * As the last page, it offers no Next or Cancel and finishes only through OK.
     */
    public boolean isNeedNextButton() {
        return false;
    }
    
    public void reset() {
        
    }
    
    public boolean isNeedCancelButton() {
        return false;
    }
    
    public boolean isNeedOkButton() {
        return true;
    }

    /**
     * Returns true only when YES is selected; NO or no selection gives false.
     */
    private boolean isFDBackup() {
        if(this.settingCheck[0].isSelected()) {
            return true;
        } else {
            return false;
        }
    }

}
