/*
 * Shows and edits the security settings of one port: a LUN security checkbox, a table of WWN
 * permission entries, and buttons to add, edit, delete entries or open the LUN security dialog.
 * reset loads a working WWNPortInfo via copy() from the unit. The buttons and dialogs act on that
 * working object, and apply writes the checkbox state into it and stores it in the unit with
 * setWWNPortInfo. createCenterPanel must run before reset, since reset uses the components it
 * builds. reset must run before refreshTable, resetButtonState or apply, which all read
 * wwnPortInfo. Button clicks are handled while holding the shared sync object and are ignored
 * while the parent dialog is hidden.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.WWNPortInfo;

/**
 *
 * HGroup Property(on Security).
 */


public class HGPropertySecurityPanel extends HGPropertyPanel 
                              implements ItemListener, ActionListener {
    
    // Table
    protected JTable wwnListTable;

    // scroll pane 
    protected JScrollPane tableScrollPane;

    // Security Enable
    protected JCheckBox centerEnableSecCheckBox;

    // Button Component.
    protected JButton addButton, editButton, deleteButton, lunSecurityButton;

    // WWNPortInfo.
    protected WWNPortInfo wwnPortInfo;
    
    // ViewObject
    private DFViewObjHGPort dfViewObj;
    
    
    /**
     * Constructor
     * 
     * @param frame         Frame object
     * @param unit          DFUnit object
     * @param viewObj       Object
     */
    
    public HGPropertySecurityPanel( Frame frame, DFUnit unit, DFViewObjHGPort viewObj ){
        super( frame, unit );
        this.dfViewObj = viewObj;
    }
    
    
    /**
     * Set Property to DFUnit
     * 
     * @return boolean( true if no problem on syste or inputs )
     */
    
    public boolean apply() throws DiskArrayException {
        // 1 : LUN security enabled / 0 : disabled
        if( centerEnableSecCheckBox.isSelected() ){
            wwnPortInfo.setLunSecurity( 1 );
        } else {
            wwnPortInfo.setLunSecurity( 0 );
        }
        // The whole working object is stored, so entries removed by deleteWWN and whatever the add
        // and edit dialogs did to wwnPortInfo reach the unit only here.
        dfUnit.setWWNPortInfo( 
                dfViewObj.getCtlNo(),
                dfViewObj.getPortNo(),
                wwnPortInfo );
        return true;
    }
    
    
    /**
     * Get Dialog Title
     * 
     * @return Dialog title
     */
    
    public String getTitle(){
        return "Security";
    }
    
    
    /**
     * display panel component
     */
    
    public void reset(){
        int ctlNo = dfViewObj.getCtlNo();
        int portNo = dfViewObj.getPortNo();
        // Every reset reloads from the unit, so edits not yet stored by apply are thrown away.
        wwnPortInfo = dfUnit.getWWNPortInfo( ctlNo, portNo ).copy();
        boolean iLunSec = wwnPortInfo.isEnableLunSecurity();
        centerEnableSecCheckBox.setSelected( iLunSec );
        // Set directly because setSelected fires itemStateChanged only when the state actually
        // changes; without this the button could keep a stale state when the checkbox value is
        // unchanged.
        lunSecurityButton.setEnabled( iLunSec );
        refreshTable();
        portField.setText( DiskArrayUtility.getPortString( ctlNo, portNo ) );
    }
    
    
    /**
     * refresh WWN table
     */
    
    public void refreshTable(){
        // The rows themselves are replaced by installing the new model below.
        wwnListTable.removeAll();
        int wwn_count = wwnPortInfo.getPermissionCount();
        // The model gets one row per permission entry and three columns; the override makes every
        // cell read-only, so entries change only through the buttons.
        DefaultTableModel newmodel = new DefaultTableModel( wwn_count,3 ){
            public boolean isCellEditable( int row, int column ){
                return false;
            }
        };
        newmodel.setColumnIdentifiers( new String[] { DiskArrayUtility.getLabelStr("NO_C"), 
                                                      DiskArrayUtility.getLabelStr("NODE_NAME"), 
                                                      DiskArrayUtility.getLabelStr("PORT_NAME") } );
        String noString ;
        for( int i=0; i<wwn_count; i++ ){
            // Numbers are zero-padded to three digits: i=0 gives "001", i=9 gives "010", and i=99
            // gives "100" with no padding.
            if( i<9 ){
                noString = "00" + String.valueOf( i+1 );
            }else if( i<99 ){
                noString = "0" + String.valueOf( i+1 );
            }else{
                noString = String.valueOf( i+1 );
            }
            newmodel.setValueAt( noString, i, 0 );
            newmodel.setValueAt( wwnPortInfo.getWWNPermInfo( i ).getNodeName(), i, 1 );
            newmodel.setValueAt( wwnPortInfo.getWWNPermInfo( i ).getPortName(), i, 2 );
        }
        // setModel rebuilds the columns, so the width and resize settings below must be applied
        // again after every refresh.
        wwnListTable.setModel( newmodel );
        TableColumn tc = null;
        tc = wwnListTable.getColumnModel().getColumn( 0 );
        tc.setPreferredWidth( 40 );
        tc.setMinWidth( 40 );
        tc.setMaxWidth( 60 );
        wwnListTable.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
        wwnListTable.sizeColumnsToFit( JTable.AUTO_RESIZE_ALL_COLUMNS );
        int autoSetting = JTable.AUTO_RESIZE_ALL_COLUMNS;
        wwnListTable.setAutoResizeMode( autoSetting );
        wwnListTable.getTableHeader().setResizingAllowed( false );
        wwnListTable.getTableHeader().setReorderingAllowed( false );
        // Add, edit and delete enablement is checked again against the new row count and the
        // current selection.
        resetButtonState();
    }
    
    
    /**
     * create center panel
     * 
     * @return Create Panel
     */
    
    public JPanel createCenterPanel(){
        JPanel halfPanel = new JPanel();
        halfPanel.setLayout( new GridBagLayout() );
        halfPanel.setBackground( ConmanCommon.COMP_RIGHTBACKCOLOR );
        centerEnableSecCheckBox = new CCheckBox( DiskArrayUtility.getLabelStr("SEC_INFO_ENABLE") );
        centerEnableSecCheckBox.setMargin( new Insets(0,0,0,0) );
        centerEnableSecCheckBox.setBackground( ConmanCommon.COMP_RIGHTBACKCOLOR );
        // The listener needs lunSecurityButton, which createButtonPanel below creates before any
        // reset can toggle the checkbox.
        centerEnableSecCheckBox.addItemListener( this );
        
        JPanel tablePanel = createTablePanel();
        JPanel buttonPanel = createButtonPanel();
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the checkbox spans the whole first
        // row above the table and buttons.
        halfPanel.add( centerEnableSecCheckBox, 
                        new GridBagConstraints( 0, 0, 0, 1, 0, 0, 
                        GridBagConstraints.WEST, GridBagConstraints.NONE, 
                        new Insets( 0, 2, 0, 2 ), 0, 0 ) );
        // The table gets weightx 1 and the button column weightx 0, so extra width goes only to
        // the table.
        halfPanel.add( tablePanel,
                        new GridBagConstraints( 0, 1, 1, 1, 1, 1, 
                        GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,  
                        new Insets( 4, 2, 4, 2 ), 0, 0 ) );
        halfPanel.add( buttonPanel,
                        new GridBagConstraints( 1, 1, 1, 1, 0, 1, 
                        GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,  
                        new Insets( 4, 2, 2, 2 ),0, 0 ) );
        JPanel portPanel = createShowPortPanel();
        String[] nameArray = { DiskArrayUtility.getLabelStr("HG_PROPPANEL_PORT"), 
                                DiskArrayUtility.getLabelStr("SEQURI_INF") } ;
        Component[] portArray = { portPanel, halfPanel };
        JPanel rootPanel = new MakeTablePanel().makeTable( nameArray, portArray, 1);
        // editMode is read once here, so setEditMode must be called before layoutInit for the
        // checkbox to reflect it; the buttons follow editMode through resetButtonState.
        centerEnableSecCheckBox.setEnabled( editMode );
        return rootPanel;
    }
    
    
    /**
     * Create button panel
     * 
     * @return Create button Panel
     */
    
    public JPanel createButtonPanel(){
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout( new GridBagLayout() );
        buttonPanel.setBackground( ConmanCommon.COMP_RIGHTBACKCOLOR );
        
        addButton = new CButton( DiskArrayUtility.getLabelStr("ADD") );
        addButton.addActionListener( this );
        addButton.setActionCommand( "ADD" );
        editButton = new CButton( DiskArrayUtility.getLabelStr("EDIT_H") );
        editButton.addActionListener( this );
        editButton.setActionCommand( "EDIT" );
        deleteButton = new CButton( DiskArrayUtility.getLabelStr("DELETE") );
        deleteButton.addActionListener( this );
        deleteButton.setActionCommand( "DELETE" );
        
        lunSecurityButton = new CButton( DiskArrayUtility.getLabelStr("LUN_SEC") );
        lunSecurityButton.addActionListener( this );
        lunSecurityButton.setActionCommand( "LUN" );
        
        
        buttonPanel.add( addButton,
                            new GridBagConstraints( 0, 0, 0, 1, 1, 0, 
                            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
                            new Insets( 0, 2, 4, 2 ), 0, 0 ) );
        buttonPanel.add( editButton,
                            new GridBagConstraints( 0, 1, 0, 1, 1, 0, 
                            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                            new Insets( 0, 2, 4, 2 ), 0, 0 ) );
        buttonPanel.add( deleteButton,
                            new GridBagConstraints( 0, 2, 0, 1, 1, 0, 
                            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                            new Insets( 0, 2, 4, 2 ), 0, 0 ) );
        // weighty 1 with a SOUTHWEST anchor lets this last cell take the extra height and pins the
        // LUN button to its bottom, below the other three buttons.
        buttonPanel.add( lunSecurityButton,
                            new GridBagConstraints( 0, 3, 0, 1, 1, 1, 
                            GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL,
                            new Insets( 0, 2, 4, 2 ), 0, 0 ) );
        return buttonPanel;
    }
    
    
    /**
     * create Table Panel
     * 
     * @return Popula Select Table Panel
     */
    
    public JPanel createTablePanel(){
        JPanel tablePanel = new JPanel();
        tablePanel.setLayout( new BorderLayout ( ) );
        tablePanel.setBackground( Color.white );
        wwnListTable = new CTable();

        ListSelectionModel tableSelectionModel =
                                                 wwnListTable.getSelectionModel();
        // Every selection change updates the edit and delete buttons, which need a selected row.
        tableSelectionModel.addListSelectionListener( new ListSelectionListener() {
                                                  public void valueChanged( ListSelectionEvent ev ) {
                                                      resetButtonState();
                                                  }
                                               } );

        tableScrollPane = new CScrollPane( wwnListTable );
        tablePanel.add( tableScrollPane, BorderLayout.CENTER );
        wwnListTable.setFont( ConmanCommon.getDefaultFont("MonoSpaced") );
        wwnListTable.setShowHorizontalLines( false );
        wwnListTable.setShowVerticalLines( false );
        wwnListTable.setRowSelectionAllowed( true );
        wwnListTable.setColumnSelectionAllowed( false );
        
        return tablePanel;
    }
    
    
    /**
     * check BoxSelect Event
     * 
     * @param ev ItemEvent object of checkbox
     */
    
    public void itemStateChanged( ItemEvent ev ){
        // Only the button state follows the checkbox here; the LUN security value is written into
        // wwnPortInfo when apply runs.
        lunSecurityButton.setEnabled( centerEnableSecCheckBox.isSelected() );
    }
    
    /**
     * add button、edit button event.
     * 
     * @param ev ActionEvent object
     */
    
    public void actionPerformed( ActionEvent ev ){
        // Handlers run while holding the object passed to setSyncObject, so they are serialized
        // with any other code that locks the same object.
        synchronized( getSyncObject() ){
            JDialog dialog = getParentDialog();
            if ( ! dialog.isVisible() ) {
              return;
            }
            String actionCommand = ev.getActionCommand();
            // Matching is by reference, which holds for the literals set with setActionCommand in
            // createButtonPanel because equal string literals are the same interned object.
            if ( "ADD" == actionCommand ){
                addWWN();
            }else if ( "EDIT" == actionCommand ){
                editWWN();
            }else if ( "DELETE" == actionCommand ){
                deleteWWN();
            }else if ( "LUN" == actionCommand ){
                setLunSecurity();
            }
        }
    }

    
    /**
     * add Button Action
     */
    
    public void addWWN() {
        // The dialog gets the working copy plus this port's controller and port numbers; the table
        // is rebuilt when it closes, whatever value is passed to dialogClosed.
        HGAddWWNDialog addwwndialog = new HGAddWWNDialog( 
                ConmanCommon.getParentDialog( this ), 
                dfUnit, wwnPortInfo, dfViewObj.getCtlNo(), dfViewObj.getPortNo() );
        addwwndialog.setCDialogHandler( new CDialogHandler(){

            public void dialogClosed( boolean coordinate ){
                refreshTable();
            }

        });
        addwwndialog.setLockMode( true );
        addwwndialog.setVisible( true );
    }


    /**
     * edit button、action
     */
    
    public void editWWN() {
        int selectedIndex = getSelectedWWNIndex();
        // -1 means no row is selected; an error is shown and no dialog opens.
        if ( -1 == selectedIndex ) {
            MessageDialog.displayError( ConmanCommon.getParentDialog( this ), "NODE_SEL_ERR" );
            return;
        }
        // The extra index tells the dialog which entry of the working copy to edit.
        HGAddWWNDialog addwwndialog = new HGAddWWNDialog( 
                ConmanCommon.getParentDialog( this ), dfUnit, wwnPortInfo,
                dfViewObj.getCtlNo(), dfViewObj.getPortNo(), selectedIndex );
        addwwndialog.setCDialogHandler( new CDialogHandler(){

            public void dialogClosed( boolean coordinate ){
                refreshTable();
            }

        });
        addwwndialog.setLockMode( true );
        addwwndialog.setVisible( true );
    }


    /**
     * delete button action
     */
    
    public void deleteWWN() {
        int selectedNo = getSelectedWWNIndex();
        if ( -1 == selectedNo ) {
            MessageDialog.displayError( ConmanCommon.getParentDialog( this ), "NODE_SEL_ERR" );
            return;
        }
        // The entry is removed from the working copy only; the unit sees the removal when apply
        // stores the copy.
        wwnPortInfo.deletePermInfo( selectedNo );
        refreshTable();
    }

    
    /**
     * LU-Security button、action.
     */
    
    public void setLunSecurity() {
        // No close handler is set here, so the table is not rebuilt after this dialog.
        HGLunSecurityDialog lunSecDialog = new HGLunSecurityDialog( 
                ConmanCommon.getParentDialog( this ), dfUnit, wwnPortInfo, editMode );    
        lunSecDialog.setLockMode( true );
        lunSecDialog.setVisible( true );
    }
    
    
    /**
     * get Select row of WWN Table
     */
    
    public int getSelectedWWNIndex() {

        // Every row is scanned and the last selected index wins; under the single-selection mode
        // set in refreshTable, at most one row can be selected.
        int selectedNo = -1;

        int rowCount = wwnListTable.getRowCount();

        // get table selection model
        ListSelectionModel lsm = wwnListTable.getSelectionModel();
        for ( int i = 0 ; i < rowCount ; i++ ) {
            if ( lsm.isSelectedIndex( i ) ){
                selectedNo = i;
            }
        }
        return selectedNo;
    }

    
    /**
     * reset button clickable state.
     */
    
    public void resetButtonState() {
        // Add is enabled only in edit mode and while there are fewer than 128 entries: 127 entries
        // leaves it enabled, 128 disables it even in edit mode.
        if ( wwnPortInfo.getPermissionCount() < 128 ) {
            addButton.setEnabled( editMode );
        } else {
            addButton.setEnabled( false );
        }

        int selectedNo = getSelectedWWNIndex();
        // Edit and delete are enabled only in edit mode with a row selected.
        if ( -1 != selectedNo ) {
            deleteButton.setEnabled( editMode );
            editButton.setEnabled( editMode );
        } else {
            deleteButton.setEnabled( false );
            editButton.setEnabled( false );
        }
    }
    
    
}
