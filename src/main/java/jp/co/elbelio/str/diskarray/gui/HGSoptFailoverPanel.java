/*
 * The last step of the option-chain combo boxes: it lists the failover choices of one platform and
 * alternate path. reset, called by the alternate-path panel, rebuilds the list and either restores
 * the failover saved in hginfocopy or copies the preset options of the selected failover into
 * hginfocopy. Choosing a failover copies that preset. Both paths end by redrawing the option panel
 * from hginfocopy, which this class shares with the other panels.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.AlternatePathInfo;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.FailoverInfo;
import jp.co.elbelio.str.diskarray.HGOptionInfo;
import jp.co.elbelio.str.diskarray.HGParameterID;
import jp.co.elbelio.str.diskarray.HGParameterList;

public class HGSoptFailoverPanel extends JPanel implements ItemListener {
    protected JComboBox optionChooser;
    protected DFUnit dfUnit;
    protected DFViewObjHGOption dfViewObj;
    protected HGParameterList paramList;
    protected HGParameterID paramID;
    /**
     * Failover ID for each combo position, filled by reset, with room for 20 entries.
     */
    protected int setValues[];
    protected int selectedPlatform;
    /**
     * Platform index and alternate-path index that together locate this list in paramList.
     */
    protected int selectedAltPath;
    protected HGOptionInfo hginfocopy;  /* 付加パラメータ -- コピーオブジェクト */
    protected HGSoptOptionPanel optionPanel;

    public HGSoptFailoverPanel(DFUnit dfUnit, DFViewObjHGOption dfViewObj, 
        HGOptionInfo arg_info, HGSoptOptionPanel optionPanel)
    {
        this.dfUnit     = dfUnit;
        this.dfViewObj  = dfViewObj;
        this.hginfocopy = arg_info;
        this.optionPanel = optionPanel;
        this.paramList  = dfUnit.getAllInfo().getHGParameterList();
        this.paramID    = dfUnit.getHGParameterID();
        this.setValues  = new int[20];
        layoutInit();
    }

    public void layoutInit()
    {
        setLayout(new FlowLayout(FlowLayout.LEFT, 4, 2));
        optionChooser = new CComboBox();
        optionChooser.addItemListener(this);
        add(optionChooser);
    }
    
    public FailoverInfo getSelectedFailoverInfo()
    {
        return paramList.getPlatformInfo(selectedPlatform)
            .getAlternatePathInfo(selectedAltPath)
            .getFailoverInfo(getSelectedIndex());
    }     

    public int getSelectedIndex()
    {
        return optionChooser.getSelectedIndex();
    }

    /**
     * Returns the failover ID at the selected position, not the position itself.
     */
    public int getSelectedItem()
    {
        int index = optionChooser.getSelectedIndex();
        return setValues[index];
    }

    /**
     * Selects the position whose failover ID equals searchID; if none matches, the selection is
     * left unchanged.
     */
    public void setSelectedItem(AlternatePathInfo altInfo, int searchID)
    {
        int cnt = altInfo.getFailoverCount();
        for (int j = 0; j < cnt; j ++) {

            if (searchID == altInfo.getFailoverInfo(j).getFailoverID()) {
                optionChooser.setSelectedIndex(j);
                break;
            }
        }
    }

    /**
     * Overwrites the option, option2s, option3, platform, path and failover values of hginfocopy
     * with the preset of the selected failover, discarding earlier edits to those fields.
     */
    public void updateHGInfo() {
        HGOptionInfo info = paramList.getPlatformInfo(selectedPlatform)
            .getAlternatePathInfo(selectedAltPath).getFailoverInfo(getSelectedIndex())
            .getHGOptionInfo();
            
        hginfocopy.setOption(info.getOption());
        hginfocopy.setOption2s(info.getOption2s());
        hginfocopy.setOption3(info.getOption3());
        hginfocopy.setPlatformId(info.getPlatformId());
        hginfocopy.setPathId(info.getPathId());
        hginfocopy.setFailoverId(info.getFailoverId());
    }

    public void reset(int ctl_no, int port_no, int hg_no, int setPlatform, int setPath, boolean defaultItem)
    {
        // The listener is detached during the rebuild so list changes cannot trigger updateHGInfo
        // on a partial list.
        optionChooser.removeItemListener(this);
        optionChooser.setEnabled(true);
        optionChooser.removeAllItems();

        this.selectedPlatform = setPlatform;
        this.selectedAltPath = setPath;

        AlternatePathInfo altInfo = paramList.getPlatformInfo(setPlatform)
            .getAlternatePathInfo(setPath);
        int cnt = altInfo.getFailoverCount();
        for (int i = 0; i < cnt; i ++) {
            FailoverInfo failover = altInfo.getFailoverInfo(i);
            int failid = failover.getFailoverID();
            if (ConmanCommon.isAppletBoot()) {
                optionChooser.addItem(paramID.failoverID2NameUnicode(failid));
            }
            else {
                optionChooser.addItem(paramID.failoverID2Name(failid));
            }
            setValues[i] = failid;
        }

        optionChooser.revalidate();
        optionChooser.repaint();

        // When defaultItem is false, the saved failover is reselected and hginfocopy is kept; when
        // it is true, hginfocopy takes the selected failover's preset.
        if (false == defaultItem) {
            setSelectedItem(altInfo, hginfocopy.getFailoverId());
        }

        optionChooser.addItemListener(this);
        if (true == defaultItem) {
            updateHGInfo();
        }

        // The option panel is redrawn in both cases, so it always shows the current hginfocopy.
        optionPanel.reset(hginfocopy);
    }

    /**
     * A failover chosen by the user copies its preset into hginfocopy and redraws the option
     * panel.
     */
    public void itemStateChanged(ItemEvent e)
    {
        int ctl_no = dfViewObj.getCtlNo();
        int port_no = dfViewObj.getPortNo();
        int hg_no = dfViewObj.getHGNo();

        updateHGInfo();
        optionPanel.reset(hginfocopy);
    }
}
