/*
 * Per-controller panel for a ROM response setting, with two radio buttons for command processing
 * and four combo boxes for the save-data response of each port, laid out as a two-row labelled
 * table. reset reads the controller's WZRomResponse from the WizardParam into the controls and
 * fills the combos. setWizard writes the controls back into that same object and stores it, so
 * reset must run first. The radio buttons map to codes 0 and 16, and combo indexes 0 to 3 map to
 * 0, 32, 64 and 96.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.WZRomResponse;
import jp.co.elbelio.str.diskarray.WizardParam;

class RomResponseCtlPanel extends JPanel
{
    private DFUnit dfu;
    private int ctlnum;
    private WizardParam wparam;
    /**
     * Assigned only by reset and reused by setWizard; it stays null if reset has not run or took
     * the single-controller branch.
     */
    private WZRomResponse wz_rom_response;
    private String error_msg;
    private boolean errorflag;
    private int response;
    private int port;
    private JRadioButton romCheck[];
    /**
     * There are always four combos, one per port slot; slots at or beyond dfu.getMaxPort() are
     * disabled.
     */
    private JComboBox pointerBox[]; 

    public RomResponseCtlPanel(int num, DFUnit dfu, WizardParam wparam)
    {
        this.dfu = dfu;
        this.ctlnum = num;
        this.wparam = wparam;
        romCheck = new JRadioButton[2];
        pointerBox = new CComboBox[4];
        JPanel topPanel = new JPanel();
        JPanel pointerPanel[] = new JPanel[4];
        JLabel comboLabel[] = new JLabel[4];
        JPanel radioPanel = new JPanel();
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        String key; 
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(2, 5, 2, 5);
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        for(int i = 0; i < 4; i++)
        {
            key = "PORT_E_" + i;
            pointerBox[i] = new CComboBox(); 
            comboLabel[i] = new CLabel(DiskArrayUtility.getLabelStr(key) + ": ");
            pointerPanel[i] = new JPanel();
            pointerPanel[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
            // The four port panels and this panel share one GridBagLayout instance.
            pointerPanel[i].setLayout(gbl);
        }

        setLayout(gbl);
        radioPanel.setLayout(new GridLayout(4, 1, 2, 2));
        ButtonGroup serBtnGrp = new ButtonGroup();

        romCheck[0] = new CRadioButton(DiskArrayUtility.getLabelStr("BUSY"));
        romCheck[1] = new CRadioButton(DiskArrayUtility.getLabelStr("NOT_READY"));
        serBtnGrp.add(romCheck[0]);
        serBtnGrp.add(romCheck[1]);
        topPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        topPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

        for(int i = 0; i < 2; i++)
        {
            topPanel.add(romCheck[i]);
            romCheck[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
        }

        // Only the combo boxes get explicit constraints; the labels use the layout's defaults.
        for(int i = 0; i < 4; i++)
        {
            gbc.fill = GridBagConstraints.HORIZONTAL;
            pointerPanel[i].add(comboLabel[i]);
            gbl.setConstraints(pointerBox[i], gbc);
            pointerPanel[i].add(pointerBox[i]);
            radioPanel.add(pointerPanel[i]);
        }

        String labelString[] = new String[2];
        Component parts[] = new Component[2];
        labelString[0] = DiskArrayUtility.getLabelStr("ROM_PSEUDO");
        labelString[1] = DiskArrayUtility.getLabelStr("SAVE_DATA");
        parts[0] = topPanel;
        parts[1] = radioPanel;
        MakeTablePanel maketablepanel = new MakeTablePanel();
        JPanel jp = maketablepanel.makeTable(labelString, parts);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbl.setConstraints(jp, gbc);
        add(jp);
    }

    public void reset()
    {
        // For controller 1 of a single-controller unit, every control is disabled and the
        // WizardParam is not read.
        if(dfu.isSingle() && ctlnum == 1)
            AllEnablefalse();
        else
        {
            wz_rom_response = wparam.getRomResponse(ctlnum);
            // Any value other than 0 or 16 leaves both radio buttons unselected.
            if(wz_rom_response.getCommandProcessing() == 0)
                romCheck[0].setSelected(true);
            else
            if(wz_rom_response.getCommandProcessing() == 16)
                romCheck[1].setSelected(true);
            // The combo items must be added before the loop below selects indexes 0 to 3 on active
            // ports.
            EnabledSet();

            for(int i = 0; i < dfu.getMaxPort(); i++)
            {
                // Example: a stored 64 selects index 2, and a value outside 0, 32, 64 and 96 keeps
                // whatever the combo already shows.
                response = wz_rom_response.getSaveDataResponse(i);
                if(response == 0)
                    pointerBox[i].setSelectedIndex(0);
                else
                if(response == 32)
                    pointerBox[i].setSelectedIndex(1);
                else
                if(response == 64)
                    pointerBox[i].setSelectedIndex(2);
                else
                if(response == 96)
                    pointerBox[i].setSelectedIndex(3);
            }

        }
    }

    /**
     * Active ports get four choices in the order setWizard maps to 0, 32, 64 and 96, while unused
     * slots get a blank entry plus one label.
     */
    private void EnabledSet()
    {
        String key[] = new String[4];
        for(int i = 0; i < dfu.getMaxPort(); i++)
        {
            key[0] = "NOTHING";
            key[1] = "ONLAF_DA";
            key[2] = "ONLAFE_CM";
            key[3] = "AFTER__DA_C";
            pointerBox[i].addItem(DiskArrayUtility.getLabelStr(key[0]));
            pointerBox[i].addItem(DiskArrayUtility.getLabelStr(key[1]));
            pointerBox[i].addItem(DiskArrayUtility.getLabelStr(key[2]));
            pointerBox[i].addItem(DiskArrayUtility.getLabelStr(key[3]));
        }

        for(int i = dfu.getMaxPort(); i < 4; i++)
        {
            pointerBox[i].setEnabled(false);
            key[0] = "   ";
            key[1] = "AFTER__DA_C";
            pointerBox[i].addItem(key[0]);
            pointerBox[i].addItem(DiskArrayUtility.getLabelStr(key[1]));
        }

    }

    /**
     * Returns the result of setRomResponse. If neither radio button is selected, the command
     * processing value stays as reset loaded it.
     */
    public boolean setWizard()
        throws DiskArrayException
    {
        if(romCheck[0].isSelected())
            wz_rom_response.setCommandProcessing(0);
        else
        if(romCheck[1].isSelected())
            wz_rom_response.setCommandProcessing(16);
        for(int i = 0; i < dfu.getMaxPort(); i++)
        {
            // An index of -1, meaning no selection, matches no branch and leaves that port's value
            // unchanged.
            port = pointerBox[i].getSelectedIndex();
            if(port == 0)
                wz_rom_response.setSaveDataResponse(i, 0);
            else
            if(port == 1)
                wz_rom_response.setSaveDataResponse(i, 32);
            else
            if(port == 2)
                wz_rom_response.setSaveDataResponse(i, 64);
            else
            if(port == 3)
                wz_rom_response.setSaveDataResponse(i, 96);
        }

        errorflag = false;
        errorflag = wparam.setRomResponse(ctlnum, wz_rom_response);
        return errorflag;
    }

    /**
     * Gives every combo the same blank entry and single label that an unused port receives.
     */
    public void AllEnablefalse()
    {
        String key;
        for(int i = 0; i < 2; i++)
            romCheck[i].setEnabled(false);

        for(int i = 0; i < 4; i++)
        {
            pointerBox[i].setEnabled(false);
            key = "   ";
            pointerBox[i].addItem(key);
            key = "AFTER__DA_C";
            pointerBox[i].addItem(DiskArrayUtility.getLabelStr(key));
        }

    }
}
