package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 *
 * Abstract Class for HG Property Dialog.
 */


abstract class HGPropertyPanel extends JPanel{

    // Frame object
    protected Frame frame;

    // DFUnit object
    protected DFUnit dfUnit;

    // Edit mode(View or Modify mode)
    protected boolean editMode = true;

    // Port Field
    protected JTextField portField;

    // Host Group Field
    protected JTextField hgroupField;

    /* Conman mode */
    protected ConmanMode conmanMode;
    
    /* Parent Dilaog */
    private JDialog parentDialog;
    
    /* Sync Object */
    private Object syncObject ;


    /**
     * Constructor
     * 
     * @param frame     Frame object
     * @param unit      target unit
     */

    public HGPropertyPanel( Frame frame, DFUnit unit ){
        this.frame = frame;
        this.dfUnit = unit;
    }


    /**
     * Set Edit mode
     * 
     * @param editMode  boolean(true edit mode / false view only)
     */

    public void setEditMode( boolean editMode ){
        // Subclasses read this while building their components, so set it before layoutInit().
        this.editMode = editMode;
    }


    /**
     * Layout Initialize
     */

    public void layoutInit(){
        // removeAll() stops repeated calls from stacking a second center panel.
        this.setLayout( new BorderLayout() );
        this.removeAll();
        // Subclasses create their fields here, including portField and hgroupField. Call this
        // before reset() or apply().
        this.add( createCenterPanel() );
    }


    /**
     * Create Center Panel.
     * 
     * @return JPanel( Center panel )
     */

    public abstract JPanel createCenterPanel();

    
    /**
     * Set Value for unit
     * 
     * @return boolean
     * @throw  DiskArrayException
     */

    public abstract boolean apply() throws DiskArrayException;


    /**
     * Get Normal End Message
     * 
     * @return String ( Message )
     */

    public String getNormalEndMessage(){
        return "END_SET";
    }


    /**
     * Reset Values on panel
     */

    public abstract void reset();


    /**
     * Get Title String
     * 
     * @return String ( Title )
     */

    public abstract String getTitle();


    /**
     * Get Menu String
     * 
     * @return String ( Menu )
     */


    public String getMenuString(){
        return DiskArrayUtility.getLabelStr("MENU_PROPERTY");
    }


    /**
     * isSupport
     * 
     * @param conmanMode conman モード
     * @return boolean( true if support this mode )
     */

    public boolean isSupport( ConmanMode conmanMode ){
        // The default supports every mode. Subclasses override it to limit that.
        return true;
    }


    /**
     * need before action
     * 
     * @return boolean( true if call preActionPerformed method )
     */

    public boolean preActionPerformed(){
        return true;
    }


    /**
     * Get Action
     * 
     * @param conmanMode called from Conman mode
     * @return Action
     */

    public Action getAction( ConmanMode conmanMode ){
        // The two-argument getAction() records the mode too, so conmanMode always holds the mode
        // of the most recent request.
        this.conmanMode = conmanMode;
        return getAction( getMenuString(), conmanMode );
    }


    /**
     * Menu にて呼び出される Action の取得
     * 
     * @param conmanMode  conman モード
     * @return Action
     */

    public Action getMenuAction( ConmanMode conmanMode ){
        return getAction( getMenuString(), conmanMode );
    }


    /**
     * Get Action
     *
     * @param conmanMode  called from Conman mode
     * @param menuString  menu String
     * @return Action
     */

    public Action getAction( String menuString, ConmanMode conmanMode ){
        this.conmanMode = conmanMode;
        // A new action is built on every call, each bound to this panel and frame.
        CAction action = new HGPropertyAction( this, frame );
        action.putValue( "Menu Description", menuString );
        return action;
    }


    /**
     * Error message Confirm.
     * 
     * @return  boolean(true: yes false : no)
     */

    public boolean inquiryMessage(){
        return true;
    }


    /**
     *  Create Show Port Panel
     * 
     * @return JPanel( ShowPortpanel )
     */


    protected JPanel createShowPortPanel(){
        JPanel showPortPanel = new JPanel( new GridBagLayout() );
        showPortPanel.setBackground( ConmanCommon.COMP_RIGHTBACKCOLOR );
        // reset() in subclasses writes here, so this panel must be built first.
        portField = new CTextField();
        portField.setEditable( false );
        JPanel dummyPanel = new JPanel();
        dummyPanel.setOpaque( false );
        // Weights 0.25 and 0.75: the field takes a quarter of any spare width and the filler takes
        // the rest.
        showPortPanel.add( portField, 
                    new GridBagConstraints( 0, 0, 1, 1, 0.25, 1.0, 
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
                    new Insets(2,2,2,2), 0, 0 ) );
        showPortPanel.add( dummyPanel,
                    new GridBagConstraints( 1, 0, 1, 1, 0.75, 1.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    new Insets(0,0,0,0), 0, 0 ) );
        return showPortPanel;
    }


    /**
     *  Create Host Group Panel
     * 
     * @return JPanel( Hostgroup panel )
     */

    protected JPanel createShowHGroupPanel(){
        JPanel showHGPanel = new JPanel( new GridBagLayout() );
        showHGPanel.setBackground( ConmanCommon.COMP_RIGHTBACKCOLOR );
        hgroupField = new CTextField();
        hgroupField.setEditable( false );
        JPanel dummyPanel = new JPanel();
        dummyPanel.setOpaque( false );
        // Weights 0.5 and 0.5 split spare width evenly between the field and the filler.
        showHGPanel.add( hgroupField, 
                         new GridBagConstraints( 0, 0, 1, 1, 0.5, 1.0, 
                         GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
                         new Insets(2,2,2,2), 0, 0 ) );
        showHGPanel.add( dummyPanel,
                         new GridBagConstraints( 1, 0, 1, 1, 0.5, 1.0,
                         GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                         new Insets(0,0,0,0), 0, 0 ) );
        return showHGPanel;
    }


    /**
     * Get Title Bar String
     * 
     * @return String
     */

    public String getTitleBarString(){
        return "Property";
    }


    /**
     * Need normal End Message.
     * 
     * @return boolean( true if need Normal End message )
     */

    public boolean needNormalEndMessage(){
        return true;
    }


    /**
     *  Parent Dialog Set.
     * 
     * @param dialog  JDialog object
     */

    public void setParentDialog( JDialog dialog ){
        // Null until set. Button handlers in subclasses read it.
        parentDialog = dialog;

    }


    /**
     *  Get Parent Dialog
     * 
     * @return JDialog object
     */

    public JDialog getParentDialog(){
        return parentDialog;
    }
    
    /**
     *  Set Sync Object
     * 
     * @param syncObject  Object 
     */
    
    public void setSyncObject( Object syncObject ){
        // Must be set before any button event, because synchronizing on null throws
        // NullPointerException.
        this.syncObject = syncObject;
    }


    /**
     *  Get Sync Object
     * 
     * @return Object
     */

    public Object getSyncObject(){
        return syncObject;   
    }


}
