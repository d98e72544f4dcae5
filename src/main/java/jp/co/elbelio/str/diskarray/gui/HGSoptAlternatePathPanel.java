/*
 * A combo box of the alternate-path choices for one platform; it is the first step of a chain that
 * continues to HGSoptFailoverPanel and from there to the option panel. reset fills the list from
 * the HGParameterList entry of the platform and cascades to the failover panel. A user selection
 * also resets the failover panel to its defaults. setValues keeps, for each combo position, the
 * alternate-path ID shown there.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.AlternatePathInfo;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.HGOptionInfo;
import jp.co.elbelio.str.diskarray.HGParameterID;
import jp.co.elbelio.str.diskarray.HGParameterList;
import jp.co.elbelio.str.diskarray.PlatformInfo;

public class HGSoptAlternatePathPanel extends JPanel implements ItemListener {
    protected JComboBox optionChooser;
    protected DFUnit dfUnit;
    protected DFViewObjHGOption dfViewObj;
    protected HGSoptFailoverPanel foverPanel; 
    protected HGParameterList paramList;
    protected HGParameterID paramID;
    /**
     * Edited copy of the host group options, shared with the failover panel; its saved path ID is
     * used to restore the selection.
     */
    protected HGOptionInfo hginfocopy;  /* 付加パラメータ -- コピーオブジェクト */
    /**
     * Alternate-path ID for each combo position, filled by reset, with room for 20 entries.
     */
    protected int setValues[];
    /**
     * Platform index into paramList, set by reset; every lookup by combo position uses it.
     */
    protected int selectedPlatform;

    public HGSoptAlternatePathPanel(DFUnit dfUnit, DFViewObjHGOption dfViewObj, 
        HGOptionInfo arg_info, HGSoptFailoverPanel foverPanel)
    {
        this.dfUnit = dfUnit;
        this.dfViewObj = dfViewObj;
        this.foverPanel = foverPanel;
        this.paramList = dfUnit.getAllInfo().getHGParameterList();
        this.paramID = dfUnit.getHGParameterID();
        this.hginfocopy    = arg_info;
        this.setValues = new int[20];
        layoutInit();
    }

    public void layoutInit()
    {
        setLayout(new FlowLayout(FlowLayout.LEFT, 4, 2));
        optionChooser = new CComboBox();
        optionChooser.addItemListener(this);
        add(optionChooser);
    }
    
    public AlternatePathInfo getSelectedAltPathInfo()
    {
        return paramList.getPlatformInfo(selectedPlatform).getAlternatePathInfo(getSelectedIndex());
    }     

    public int getSelectedIndex()
    {
        return optionChooser.getSelectedIndex();
    }

    /**
     * Returns the alternate-path ID at the selected position, not the position itself.
     */
    public int getSelectedItem()
    {
        int index = optionChooser.getSelectedIndex();
        return setValues[index];
    }

    /**
     * Finds the combo position whose alternate-path ID equals searchID; if none matches, the
     * current selection is left as it is.
     */
    public void setSelectedItem(PlatformInfo platInfo, int searchID)
    {
        int cnt = platInfo.getAlternatePathCount();
        for (int j = 0; j < cnt; j ++) {
            AlternatePathInfo alt = platInfo.getAlternatePathInfo(j);

            if (searchID == alt.getAlternatePathID()) {
                optionChooser.setSelectedIndex(j);
                break;
            }
        }
    }

    public void reset(int ctl_no, int port_no, int hg_no, int selectedPlatform, boolean defaultItem)
    {
        // The listener is detached while the list is rebuilt, so removeAllItems and addItem cannot
        // fire itemStateChanged and reset the failover panel against a half-built list; it is
        // attached again after the selection is settled.
        optionChooser.removeItemListener(this);
        optionChooser.setEnabled(true);
        optionChooser.removeAllItems();

        this.selectedPlatform = selectedPlatform;

        PlatformInfo platInfo = paramList.getPlatformInfo(selectedPlatform);
        int cnt = platInfo.getAlternatePathCount();
        for (int i = 0; i < cnt; i ++) {
            AlternatePathInfo alt = platInfo.getAlternatePathInfo(i);
            int altid = alt.getAlternatePathID();
            // An applet launch uses the Unicode form of the name.
            if (ConmanCommon.isAppletBoot()) {
                optionChooser.addItem(paramID.altPathID2NameUnicode(altid));
            }
            else {
                optionChooser.addItem(paramID.altPathID2Name(altid));
            }
            setValues[i] = altid;
        }

        optionChooser.revalidate();
        optionChooser.repaint();

        // When defaultItem is false, the path saved in hginfocopy is reselected; otherwise the
        // combo's own selection is kept.
        if (false == defaultItem) {
            setSelectedItem(platInfo, hginfocopy.getPathId());
        }
        optionChooser.addItemListener(this);

        // Passes the final position and the defaultItem choice down the chain so the failover list
        // matches this path.
        this.foverPanel.reset(ctl_no, port_no, hg_no, selectedPlatform, getSelectedIndex(), defaultItem);
    }

    /**
     * A path chosen by the user always resets the failover panel with defaults, which replaces the
     * option values in hginfocopy.
     */
    public void itemStateChanged(ItemEvent e)
    {
        int ctl_no = dfViewObj.getCtlNo();
        int port_no = dfViewObj.getPortNo();
        int hg_no = dfViewObj.getHGNo();
        this.foverPanel.reset(ctl_no, port_no, hg_no, selectedPlatform, getSelectedIndex(), true);
    }
}
