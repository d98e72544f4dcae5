/*
 * Shows a storage unit's logical layout inside a unit detail frame: logical units on top, and
 * below them a disk drive table next to a RAID group list. layoutInit reads the DFUnit from the
 * frame and builds three views that stay linked through item listeners. Selecting a logical unit
 * highlights its RAID group and that group's drives, and selecting a RAID group highlights its
 * logical units and drives; each change also asks the frame to refresh its menu. The frame queries
 * or drives the selection through the accessor methods, and reset rebuilds all three views from
 * the same DFUnit.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.LogicalUnit;
import jp.co.elbelio.str.diskarray.RaidGroup;

public class ArrayLogicalPanel
    extends FunctionPanel implements ArrayViewerListener{

    /**
     * Read from the frame in layoutInit; reset rereads its RAID groups and logical units but keeps
     * this same object.
     */
    private DFUnit dfu;
    private UnitDetailFrameBase uframe;
    /**
     * These three views stay null until layoutInit runs; only getSelectedRG, getSelectedLUs and
     * getValidLUCount guard against that.
     */
    private RaidGroupPanel rgPanel;
    private LUControllerPanel luPanel;
    private SelectedDiskDriveTable driveTable;

    public static final int LU_POPUP = 0;
    public static final int RG_POPUP = 1;
    public static final int DRV_POPUP = 2;

    public ArrayLogicalPanel( UnitDetailFrameBase uframe ){
        this.uframe = uframe;
    }

    public void layoutInit(){
        setLayout( new BorderLayout() );

        // The DFUnit must be read before createDrivePanel runs, since the drive table and the RAID
        // group panel are built from it.
        dfu = uframe.getDFUnit();
        LogicalUnit[] lus = dfu.getLogicalUnits();

        MakeTablePanel mtp = new MakeTablePanel();
        String[] label = new String[] {
            DiskArrayUtility.getLabelStr("LOGI_LU"),
            DiskArrayUtility.getLabelStr("LOGI_DRIVEUNIT") };
        JPanel[] panel = new JPanel[ label.length ];

        // panelのサイズ設定と色指定
        luPanel = new LUControllerPanel( dfu, lus, this );
        panel[ 0 ] = luPanel;

        // Building the drive panel also creates driveTable and rgPanel, which the LU listener
        // below refers to.
        panel[ 1 ] = createDrivePanel();

        // Both panels get half the drive panel's natural height; for example, a 400-pixel drive
        // panel gives each 200 pixels, while each keeps its own preferred width.
        int height = panel[ 1 ].getPreferredSize().height;

        panel[ 0 ].setPreferredSize(
            new Dimension( panel[ 0 ].getPreferredSize().width, height/2 ));
        panel[ 1 ].setPreferredSize(
            new Dimension( panel[ 1 ].getPreferredSize().width, height/2 ));

        panel[ 0 ].setBackground( Color.gray );

        add( mtp.makeTable( label, panel ) );

        luPanel.addItemListener( new ItemListener(){
            public void itemStateChanged( ItemEvent ev ){
                Object obj = ev.getItem();
                if( obj instanceof LUButton ){
                    RaidGroup rg = null;
                    // On selection, the LU's RAID group number finds rg through dfu.getRaidGroup;
                    // on deselection rg stays null, so every highlight below is cleared.
                    if( ev.getStateChange() == ev.SELECTED ){
                        LUButton lub = (LUButton )obj;

                        DiskArrayUtility.putAppLog(
                            "Logical Unit Selected: " + lub.getLU().getNo() );

                        int rgNo = lub.getLU().getRGNo();
                        rg = dfu.getRaidGroup( rgNo );

                    } else {
                        DiskArrayUtility.putAppLog( "Logical Unit Deselected" );
                    }
                    rgPanel.hilight( rg );
                    final RaidGroup[] SEL_RG = null;
                    if( null == rg ){
                        // A null array clears the drive highlight; otherwise the one-element array
                        // marks the drives of that group.
                        driveTable.hilight( SEL_RG );
                    } else {
                        RaidGroup[] wRg = { rg };
                        driveTable.hilight( wRg );
                    }

                    // The LU panel's own highlight is cleared, so logical units are marked only by
                    // their selection state.
                    luPanel.hilight( null );
                }
                // Runs for every item event from the LU panel, including events whose item is not
                // an LUButton.
                uframe.refreshMenu();
            }
        });
    }

    private JPanel createDrivePanel(){
        JPanel panel = new JPanel();

        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        panel.setLayout( gbl );

        driveTable = new SelectedDiskDriveTable( dfu );
        driveTable.reset();

        JPanel tmpPanel = new JPanel();
        tmpPanel.setLayout( new BorderLayout() );
        tmpPanel.setPreferredSize( driveTable.getPreferredSize() );

        // Scrolls vertically only, with the bar appearing when needed; horizontal scrolling is
        // never offered.
        CScrollPane sp = new CScrollPane( driveTable,
            JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
            JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
        JScrollBar sb = sp.getVerticalScrollBar();
        // Moves the vertical scroll position to its end.
        sb.setValue( sb.getMaximum() );
        sb.setValue( sb.getMaximum() );

        tmpPanel.add( sp );

        JPanel driveTablePanel = MakeTablePanel.makeVerticalPanel(
            DiskArrayUtility.getLabelStr("LOGI_DISKDRIVE"), tmpPanel );

        // The drive table takes column 1 and 80% of the spare width; gbc is reused below for the
        // RAID group list, which keeps the 4-pixel left inset.
        gbc.weightx = 0.8;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridx = 1;
        gbc.insets = new Insets( 0,4,0,0 );
        gbl.setConstraints( driveTablePanel, gbc );
        panel.add( driveTablePanel );

        RaidGroup[] rgs = dfu.getRaidGroups();
        rgPanel = new RaidGroupPanel( dfu, rgs );

        rgPanel.addItemListener( new ItemListener(){
            public void itemStateChanged( ItemEvent ev ){
                // The selected group is read from the panel rather than from the event; on
                // deselection it may be null, which clears the highlights below.
                RaidGroup rg = rgPanel.getSelectedRG();
                if( ev.getStateChange() == ev.DESELECTED ){
                    DiskArrayUtility.putAppLog( "RG Deselected" );
                } else {
                    DiskArrayUtility.putAppLog(
                        "RG Selected: " + rg.getNo() );
                }
                uframe.refreshMenu();

                // Clears the RAID group panel's own highlight, and highlights the logical units of
                // the selected group, or none when rg is null.
                rgPanel.hilight( null );
                luPanel.hilight( rg );
                final RaidGroup[] SEL_RG = null;

                if( null == rg ){
                    driveTable.hilight( SEL_RG );
                } else {
                    RaidGroup[] selRG = { rg };
                    driveTable.hilight( selRG );
                }
            }
        });

        JPanel dummy = new JPanel();
        dummy.setLayout( new GridLayout( 1, 1, 0, 0 ) );
        dummy.add( rgPanel );
        dummy.setBackground( Color.white );

        JPanel rgTablePanel = MakeTablePanel.makeVerticalPanel(
            DiskArrayUtility.getLabelStr("LOGI_RG"), dummy );
        // Column 2 gets the remaining 20% of the spare width.
        gbc.weightx = 0.2;
        gbc.gridx = 2;
        gbc.fill = GridBagConstraints.BOTH;
        gbl.setConstraints( rgTablePanel, gbc );
        panel.add( rgTablePanel );

        return panel;
    }

    public void createPopupMenu( CAction[] actions, MouseEvent ev ){

        ConmanMode mode = uframe.getConmanMode();
        Component cm = (Component )ev.getSource();

        DFPopupMenu menu = new DFPopupMenu();

        for( int i = 0; i< actions.length; i++ ){

            // Null entries always pass because the null test short-circuits, and they become
            // separators; other actions are skipped unless isVisible holds for the frame's current
            // mode.
            if( actions[ i ] == null || actions[ i ].isVisible( mode )){
                CAction popupAction = actions[ i ];
                if( popupAction == null ){
                    // セパレータの挿入
                    menu.addSeparator();
                } else
                if( popupAction instanceof PopupParentAction ){

                    // MenuParentの処理
                    PopupParentAction parentAction = null;
                    String parentName = "dummy";
                    // A parent action becomes a submenu titled by its "Menu Description" value,
                    // and the whole submenu is disabled when isSupport fails for the mode.
                    parentAction = (PopupParentAction )actions[ i ];
                    parentName = (String )actions[i].getValue("Menu Description");
                    JMenu subMenu = new CMenu( parentName);

                    // enableの制御
                    if( actions[i].isSupport( mode )){
                    } else {
                        subMenu.setEnabled(false);
                    }

                    // MenuParent 中の子オブジェクトAction
                    CAction[] childActions = parentAction.getChildActions();
                    for( int j=0; j<childActions.length; j++ ){
                        // Children are filtered by isPopupVisible and enabled by isPopupSupport,
                        // the popup checks, while the parent uses isVisible and isSupport.
                        if( childActions[j].isPopupVisible( mode )){

                            JMenuItem subItem = subMenu.add( childActions[j]);

                            subItem.setText(
                                (String )childActions[ j ].getValue("Menu Description"));

                            // The action's icon and tooltip are removed, so the popup shows text
                            // only, in the default font.
                            subItem.setIcon( null );
                            subItem.setFont( ConmanCommon.getDefaultFont() );
                            subItem.setEnabled( childActions[ j ].isPopupSupport( mode ));
                            subItem.setToolTipText( null );
                        }
                    }
                    menu.add(subMenu);
                 } else {
                    JMenuItem item = menu.add( actions[ i ] );
                    item.setText(
                        (String )actions[ i ].getValue("Menu Description"));
                    item.setIcon( null );
                    item.setFont( ConmanCommon.getDefaultFont() );
                    item.setEnabled( actions[ i ].isPopupSupport( mode ));
                    item.setToolTipText( null );
                }
            }
        }

        // Coordinates are those of the mouse event, relative to the component that raised it.
        menu.show( cm, ev.getX(), ev.getY() );
    }

    public String getHelpKey(){ return "ARRAY_LOGICAL"; }
    public boolean okPressed( boolean saveAndVerify ){ return true; }
    public String getTitle(){ return "Logical Status"; }
    public RaidGroup getSelectedRG(){
        // Returns null before layoutInit has built the RAID group panel.
        if( rgPanel == null ) return null;
        return rgPanel.getSelectedRG();
    }
    public void selectRG( RaidGroup rg ){
        // Requires layoutInit to have run; unlike the getters, there is no null guard.
        rgPanel.selectRG( rg );
    }
    public LogicalUnit[] getSelectedLUs(){
        // Before layoutInit an empty array is returned, so callers can loop over it without a null
        // check.
        if( luPanel == null ) return new LogicalUnit[ 0 ];
        return luPanel.getSelectedLogicalUnits();
    }
    public void selectLU( LogicalUnit c_lu ){
        luPanel.selectLU( c_lu );
    }
    public void selectPvol( int pvol ){
        return;
    }
    public void selectVvol( int vvol ){
        return;
    }

    public void selectDataPool( int disk, int dataPool ){
        return;
    }

    public UnitDetailFrameBase getUnitDetailFrame(){
        return uframe; }

    public RaidGroup getNewRG(){
        return driveTable.getNewRG();
    }

    public Window getParentWindow(){
        return uframe;
    }
    public DFUnit getDFUnit(){
        return dfu;
    }
    public void luFormatEnd( boolean b ){
        // A finished LU format resets the whole frame, whatever the flag says.
        uframe.reset();
    }

    public void reset(){
        DiskArrayUtility.putAppLog( "ArrayLogical.reset()" );

        // All three views are rebuilt from the DFUnit's current lists, while the DFUnit itself
        // stays the one read in layoutInit.
        RaidGroup[] a_rg = dfu.getRaidGroups();
        rgPanel.reset( a_rg );
        luPanel.reset( dfu.getLogicalUnits() );
        driveTable.reset();
    }


    public void selectAll(){
        luPanel.selectAll();
        // The menu refresh follows the selection change, so the menu's enabled items match the new
        // selection.
        uframe.refreshMenu();
    }

    public void selectLastLU(){
        luPanel.selectLastLU();
        uframe.refreshMenu();
    }

    // 画面上に表示されているLUボタンの個数をカウントする
    public int getValidLUCount(){
        // Counts only buttons whose isVisibleLU is true, and returns 0 before layoutInit.
        int count = 0;
        if( luPanel == null ) return count;
        LUButton[] lubs = luPanel.getLUButtons();
        for( int i = 0; i < lubs.length; i++ ){
            if( lubs[ i ].isVisibleLU() ) count++;
        }
        return count;
    }

    public Window getParentWnd(){
        return ConmanCommon.getParentWindow( this );
    }
    public Frame getParentFrm(){
        return ConmanCommon.getParentFrame( this );
    }
    public void setDriveConfigDialog( DriveConfigurationDialog dcd ){ }
    public DFViewObj getDFViewObj(){ return null; }
    public void selectAddedLu( int[] index ){ }
    public DriveConfigurationDialog getDriveConfigDialog(){ return null; } 
}
