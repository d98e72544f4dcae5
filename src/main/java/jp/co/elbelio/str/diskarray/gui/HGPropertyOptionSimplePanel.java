/*
 * Lets the user edit the option settings of one host group, picked by controller, port and
 * host-group number from the view object. The constructor takes a working HGOptionInfo via copy()
 * from the unit. createCenterPanel builds the platform, alternate-path, failover, option and
 * button panels, and all but the option panel receive that same working object. reset fills the
 * panels and the read-only port and host-group fields. apply writes three selections into the
 * working object and hands a copy of it back to the unit. createCenterPanel must run before reset
 * or apply, because the sub-panel fields stay null until it does.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;

import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.HGOptionInfo;

/**
 *
 *  Option Dialog
 */

public class HGPropertyOptionSimplePanel extends HGPropertyPanel{

    // Component : Platform Panel
    protected HGSoptPlatformPanel platformPanel;

    // Component : Alternate PathPanel
    protected HGSoptAlternatePathPanel altPathPanel;

    // Component : fail over Panel
    protected HGSoptFailoverPanel foverPanel;

    // Component : option panel
    protected HGSoptOptionPanel optionPanel;

    // Component : button panel
    protected HGSoptButtonPanel buttonPanel;

    // Array save viewer listener
    private ArrayViewerListener arrayViewerListener;

    // HGroupView object
    private DFViewObjHGOption dfViewObj;
    
    // Property info(Copy)
    private HGOptionInfo hginfocopy;
    

    /**
     *  Constructor
     * 
     * @param frame         frame object
     * @param unit          DFUnit object
     * @param arrayViewerListener ArrayViewerListener
     * @param hgoptObj      HGOption object
     */

    public HGPropertyOptionSimplePanel( Frame frame, DFUnit unit, 
                            ArrayViewerListener arrayViewerListener , 
                            DFViewObjHGOption hgoptObj ){
        super( frame, unit );
        this.arrayViewerListener = arrayViewerListener;
        this.dfViewObj = hgoptObj;
        // The panels edit the object returned by copy(), not the one the unit returned; the unit
        // is only given new values when apply calls setHGOptionInfo.
        hginfocopy = unit.getHGOptionInfo( this.dfViewObj.getCtlNo(), 
                                           this.dfViewObj.getPortNo(), 
                                           this.dfViewObj.getHGNo() ).copy();
    }

    
    /**
     *  Set Property
     *   platform/ altpath/ failover/ optoin
     * 
     */

    public boolean apply() throws DiskArrayException{
        int ctlNo       = dfViewObj.getCtlNo();
        int portNo      = dfViewObj.getPortNo();
        int hgNo        = dfViewObj.getHGNo();
        // Only the platform, alternate path and failover choices are read from their panels here;
        // this method reads nothing from optionPanel.
        hginfocopy.setPlatformId( platformPanel.getSelectedItem() );
        hginfocopy.setPathId( altPathPanel.getSelectedItem() );
        hginfocopy.setFailoverId( foverPanel.getSelectedItem() );
        // Stores a fresh copy on every call, so later edits to hginfocopy do not follow it.
        dfUnit.setHGOptionInfo( ctlNo, portNo, hgNo, hginfocopy.copy() );
        // Returns true whenever it finishes; the only other outcome is the declared
        // DiskArrayException.
        return true;
    }


    /**
     *  Get Dialog Title
     * 
     */

    public String getTitle(){
        return "Option (Simple)";
    }


    /**
     *  Reset
     * 
     */

    public void reset(){
        int ctlNo       = dfViewObj.getCtlNo();
        int portNo      = dfViewObj.getPortNo();
        int hgNo        = dfViewObj.getHGNo();
        platformPanel.reset( ctlNo, portNo, hgNo, false );
        // The option panel is filled from the working copy, so it shows values edited since the
        // constructor ran even if apply has not been called.
        optionPanel.reset( hginfocopy );
        portField.setText( DiskArrayUtility.getPortString( ctlNo, portNo ) );
        // Both fields are read-only text fields created in createShowPortPanel and
        // createShowHGroupPanel, so they are null unless createCenterPanel ran first.
        hgroupField.setText( dfUnit.getHGName( ctlNo, portNo, hgNo, true ) );
    }
    

    /**
     *  Create Panel 
     * 
     * @return JPanel(Center panel)
     */

    public JPanel createCenterPanel(){
        JPanel showPortPanel = createShowPortPanel();
        JPanel showHGroupPanel = createShowHGroupPanel();
        // Creation order matters: failover takes optionPanel, alternate path takes failover, and
        // platform takes alternate path, so each panel is built after the one it is given.
        optionPanel = new HGSoptOptionPanel( dfUnit, dfViewObj );
        buttonPanel = new HGSoptButtonPanel( frame, dfUnit, 
                                             hginfocopy, arrayViewerListener , 
                                             optionPanel, this ); 
        foverPanel = new HGSoptFailoverPanel( dfUnit, dfViewObj, hginfocopy, 
                                             optionPanel );
        altPathPanel = new HGSoptAlternatePathPanel( dfUnit, dfViewObj, hginfocopy, 
                                             foverPanel );
        platformPanel = new HGSoptPlatformPanel( dfUnit, dfViewObj, hginfocopy, 
                                             altPathPanel );
        // cm and comp are paired by index, so cm[i] is shown with label comp[i]; both hold six
        // entries, and reordering one without the other mislabels rows.
        Component[] cm = { showPortPanel, showHGroupPanel , 
                          platformPanel, altPathPanel, 
                          foverPanel, optionPanel };
        String[] comp = new String[6];
        comp[0] = DiskArrayUtility.getLabelStr("HG_PROPPANEL_PORT");
        comp[1] = DiskArrayUtility.getLabelStr("HG_PROPPANEL_HGROUP");
        comp[2] = DiskArrayUtility.getLabelStr("HGOPT_COLUMN_PLATFORM");
        comp[3] = DiskArrayUtility.getLabelStr("HGOPT_COLUMN_ALT_PATH");
        comp[4] = DiskArrayUtility.getLabelStr("HGOPT_COLUMN_FAILOVER");
        comp[5] = DiskArrayUtility.getLabelStr("HGOPT_COLUMN_VALUE");
        JPanel tablePanel = new MakeTablePanel().makeTable( comp , cm, 5 );
        JPanel returnPanel = new JPanel( new BorderLayout() );
        returnPanel.add( tablePanel, BorderLayout.CENTER );
        returnPanel.add( buttonPanel, BorderLayout.SOUTH );
        return returnPanel;
    }


    /**
     *  Confirm message
     * 
     * @return  boolean(true:yes false: no)
     */

    public boolean inquiryMessage(){
        // Two confirmations run in turn; cancelling the first returns false without showing the
        // second, and true comes back only when neither is cancelled.
        String messageStr = DiskArrayUtility.getConfirmStr("HG_OPTION_SET");
        if( MessageDialog.CANCEL_STATUS == MessageDialog.inquiry( ConmanCommon.getParentDialog( this ),
                                        messageStr ) ){
            return false;
        }
        messageStr = DiskArrayUtility.getConfirmStr("RESET_HGROUP");
        if( MessageDialog.CANCEL_STATUS == MessageDialog.inquiry( ConmanCommon.getParentDialog( this ),
                                        messageStr, MessageDialog.ICON_MODE_RESET ) ){
            return false;
        }
        return true;
    }


}
