/*
 * Presents seven common port option checkboxes in a white, fixed-size scroll area, plus one extra
 * port-common option checkbox on DF600 units, and converts their states to and from integer bit
 * masks. layoutInit builds the controls and then applies the per-model enable rules in EnabledSet.
 * setSelectedItems and setSelectedItemsPortCommonOpt only ever tick boxes, so reset, which clears
 * and re-enables everything before reapplying EnabledSet, must run before new values are loaded.
 * The bit layout differs by model: DF600 uses bits 0x2000 to 0x8000 for the first three boxes, and
 * other models use the top seven bits of the word.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * Common Option Panel.
 */

 public class PortOptionItemPanel extends JPanel{

    /**
     * Seven boxes; the index order fixes which bit each one maps to in getSelectedItems and
     * setSelectedItems.
     */
    private JCheckBox[] commonCheck;  //共通チェックボタン
    /**
     * Has one slot, filled only on DF600 units; on other models element 0 stays null, which the
     * loops below check for.
     */
    private JCheckBox[] portCommonOptCheck;  //Port共通チェックボタン
    private DFUnit dfu;
    /**
     * Set by layoutInit and used by reset to scroll back to the top.
     */
    private JScrollPane scrollPane;

    /**
     * Creates a new Common Option Item Panel.
     * @param dfu DFUnit object
     */
    public PortOptionItemPanel(DFUnit dfu){
        this.dfu = dfu;
        layoutInit();
    }

    public void layoutInit(){
        ScrollablePanel panel = new ScrollablePanel();

        commonCheck = new JCheckBox[7];

        commonCheck[0] = new CCheckBox(DiskArrayUtility.getLabelStr("RELIP_SIGNAL"));
        commonCheck[1] = new CCheckBox(DiskArrayUtility.getLabelStr("RELIP_PROCESS"));
        commonCheck[2] = new CCheckBox(DiskArrayUtility.getLabelStr("ALL_RESET_LIP"));

        commonCheck[3] = new CCheckBox(DiskArrayUtility.getLabelStr("TRS_MODE"));
        commonCheck[4] = new CCheckBox(DiskArrayUtility.getLabelStr("SUB_SYSTEM"));
        commonCheck[5] = new CCheckBox(DiskArrayUtility.getLabelStr("LOGICAL_TRC"));
        commonCheck[6] = new CCheckBox(DiskArrayUtility.getLabelStr("THIRD_PARTY"));

        portCommonOptCheck = new JCheckBox[1];
        // Counts the option boxes created, either 0 or 1, so the grid gets one extra row per box.
        int optFlag = 0;

        if(dfu.getDFType() == DFUnit.DF600){
             portCommonOptCheck[optFlag] = new CCheckBox(DiskArrayUtility.getLabelStr("PORTOPT_READ_FRAME_MIN128BYTE_MODE"));
             optFlag += 1;
        }


        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c  = new GridBagConstraints();

        c.anchor  = GridBagConstraints.NORTHWEST;
        c.weightx = 1;
        c.weighty = 1;

        this.setLayout(gridbag);

        // One column with one row per box, giving 7 rows or 8 on DF600, with 5-pixel gaps.
        panel.setLayout(new GridLayout(commonCheck.length + optFlag, 1, 5, 5));
        panel.setBackground(Color.white);
        for(int i = 0; i < commonCheck.length; i++){
            commonCheck[i].setBackground(Color.white);
            panel.add(commonCheck[i]);
        }
        for(int i = 0; i < portCommonOptCheck.length; i++){
            if(null != portCommonOptCheck[i]){
                portCommonOptCheck[i].setBackground(Color.white);
                panel.add(portCommonOptCheck[i]);
            }
        }

        // This local shadows the field and is stored into it at the end of this block.
        CScrollPane scrollPane = new CScrollPane(panel);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setMinimumSize(new Dimension(300, 120));
        scrollPane.setPreferredSize(new Dimension(300, 120));
        scrollPane.setMaximumSize(new Dimension(300, 120));
        // One scroll step moves exactly one row: a box's preferred height plus the grid's 5-pixel
        // vertical gap.
        scrollPane.getVerticalScrollBar().setUnitIncrement((int)commonCheck[0].getPreferredSize().getHeight() + 5);
        this.scrollPane = scrollPane;

        JPanel scrollPanel = new JPanel();
        scrollPanel.setLayout(new GridLayout(1, 1, 0, 0));
        scrollPanel.add(scrollPane);
        scrollPanel.setBackground(Color.white);

        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(2, 4, 2, 4);
        gridbag.setConstraints(scrollPanel, c);
        this.add(scrollPanel);

        // Runs last so the model rules override the default enabled state of the new boxes.
        EnabledSet();
    }

    /**
     * The DF600 branch builds the mask from zero and ignores operationInfo, so only bits 0x2000,
     * 0x4000 and 0x8000 can come back.
     */
    public int getSelectedItems(int operationInfo){
        int selectedInfo = 0;

        if(dfu.getDFType() == DFUnit.DF600){
            selectedInfo = 0;

            if(commonCheck[0].isSelected()){
                selectedInfo = selectedInfo | 0x2000;
            }

            if(commonCheck[1].isSelected()){
                selectedInfo = selectedInfo | 0x4000;
            }

            if(commonCheck[2].isSelected()){
                selectedInfo = selectedInfo | 0x8000;
            }

            return selectedInfo;
        }

        // Keeps the low 25 bits of the caller's word and clears the seven flag bits 0x2000000 to
        // 0x80000000, so an unticked box clears its bit. Example: operationInfo 0xA0000005 with
        // only box 3 ticked gives 0x5 | 0x10000000 = 0x10000005.
        selectedInfo = operationInfo & 0x1ffffff;

        if(commonCheck[0].isSelected()){
            selectedInfo = selectedInfo | 0x20000000;
        }

        if(commonCheck[1].isSelected()){
            selectedInfo = selectedInfo | 0x40000000;
        }

        if(commonCheck[2].isSelected()){
            // 0x80000000 is the int sign bit, so the result is negative whenever box 2 is ticked.
            selectedInfo = selectedInfo | 0x80000000;
        }

        if(commonCheck[3].isSelected()){
            selectedInfo = selectedInfo | 0x10000000;
        }

        if(commonCheck[4].isSelected()){
            selectedInfo = selectedInfo | 0x8000000;
        }

        if(commonCheck[5].isSelected()){
            selectedInfo = selectedInfo | 0x4000000;
        }

        if(commonCheck[6].isSelected()){
            selectedInfo = selectedInfo | 0x2000000;
        }

        return selectedInfo;
    }

    /**
     * Only sets boxes and never clears them, so a box that is already ticked stays ticked even
     * when its bit in info is 0.
     */
    public void setSelectedItems(int info){
        if(dfu.getDFType() == DFUnit.DF600){
            if((info & 0x2000) != 0x00000000){
                commonCheck[0].setSelected(true);
            }
            if((info & 0x4000) != 0x00000000){
                commonCheck[1].setSelected(true);
            }
            if((info & 0x8000) != 0x00000000){
                commonCheck[2].setSelected(true);
            }

            return;
        }
        if((info & 0x20000000) != 0x00000000){
            commonCheck[0].setSelected(true);
        }
        if((info & 0x40000000) != 0x00000000){
            commonCheck[1].setSelected(true);
        }
        if((info & 0x80000000) != 0x00000000){
            commonCheck[2].setSelected(true);
        }
        if((info & 0x10000000) != 0x00000000){
            commonCheck[3].setSelected(true);
        }
        if((info & 0x8000000) != 0x00000000){
            commonCheck[4].setSelected(true);
        }
        if((info & 0x4000000)!= 0x00000000){
            commonCheck[5].setSelected(true);
        }
        if((info & 0x2000000) != 0x00000000){
            commonCheck[6].setSelected(true);
        }
    }

    /**
     * Keeps the low 31 bits of info and sets the sign bit when the option box is ticked; for
     * example, info 0x80000010 with the box clear returns 0x10. Reads element 0, which layoutInit
     * fills only on DF600 units.
     */
    public int getSelectedItemsPortCommonOpt(int info){
        int selectedInfo = info & 0x7fffffff;

        if(portCommonOptCheck[0].isSelected()){
            selectedInfo = selectedInfo | 0x80000000;
        }

        return selectedInfo;
    }

    /**
     * Like setSelectedItems, this only ticks the box; element 0 is filled only on DF600 units.
     */
    public void setSelectedItemsPortCommonOpt(int info){
        if((info & 0x80000000) != 0){
            portCommonOptCheck[0].setSelected(true);
        }
    }

    /**
     * Every box is re-enabled first because EnabledSet only disables and never enables.
     */
    public void reset(){
        for(int i = 0; i < commonCheck.length; i++){
            commonCheck[i].setSelected(false);
            commonCheck[i].setEnabled(true);
        }
        for(int i = 0; i < portCommonOptCheck.length; i++){
            if(null != portCommonOptCheck[i]){
                portCommonOptCheck[i].setSelected(false);
                portCommonOptCheck[i].setEnabled(true);
            }
        }
        this.scrollPane.getVerticalScrollBar().setValue(0);
        EnabledSet();
    }

    /**
     * Availability state is set up by each model.
     */
    public void EnabledSet(){
        // Types below DF500 get every common box disabled here, and they also pass through the
        // else branch further down.
        if(dfu.getDFType() < DFUnit.DF500){
            for(int i = 0; i < commonCheck.length; i++){
                commonCheck[i].setEnabled(false);
            }
        }

        // On DF500, non-fibre units lose boxes 5 and 2, and box 6 stays enabled only on fibre
        // units that pass the "0504" revision check.
        if(dfu.getDFType() == DFUnit.DF500){
            if(!dfu.isFibre()){
                commonCheck[5].setEnabled(false);
                if(dfu.getDFType() == DFUnit.DF500){
                    commonCheck[2].setEnabled(false);
                }
            }
            if(dfu.getDFType() == DFUnit.DF500){
                if(!dfu.checkRevision("0504")){
                    commonCheck[6].setEnabled(false);
                }
                if(!dfu.isFibre()){
                    commonCheck[6].setEnabled(false);
                }
            }
        }else{
            // Every model other than DF500 leaves only boxes 0 to 2 changeable; the DF600 option
            // box also needs the "x6x1/M" revision check to pass.
            for(int i = 3; i < commonCheck.length; i++){
                commonCheck[i].setEnabled(false);
            }
            if(null != portCommonOptCheck[0] && !dfu.checkRevision("x6x1/M")){
                portCommonOptCheck[0].setEnabled(false);
            }
        }
    }

    /**
     * All object disable.
     */
    public void AllDisable(){
        // Selection is left untouched, so current ticks stay visible; reset restores the enabled
        // state.
        for(int i = 0; i < commonCheck.length; i++){
            commonCheck[i].setEnabled(false);
        }
        for(int i = 0; i < portCommonOptCheck.length; i++){
            if(null != portCommonOptCheck[i]){
                portCommonOptCheck[i].setEnabled(false);
            }
        }
    }
}
