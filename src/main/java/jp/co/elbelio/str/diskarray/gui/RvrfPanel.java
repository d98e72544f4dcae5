/*
 * Builds and runs a Swing settings panel for the remote path between the local array and a remote
 * array. It shows the local serial number, equipment and serial ID from the cached RvrfSrcInfo,
 * and it takes the remote serial values plus a local/remote port pair for each of two paths; the
 * DF600 layout also adds a timeout field and slider that stay in sync. layoutInit creates every
 * widget and then calls reset, which reloads the widgets from dfu's info and makes fields editable
 * or read-only according to the first array unit's valid value. checkParameter validates the
 * input, and okPressed writes the widgets back into that array unit. refresh and delete act on the
 * stored information and then call reset, so every method except the constructor depends on
 * layoutInit having run first.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.RvrfSrcArrayUnit;
import jp.co.elbelio.str.diskarray.RvrfSrcInfo;

/**
 * Each reload takes the first array unit (index 0) of the remote path info. Editing is allowed
 * only while that unit's valid value is 0; otherwise the stored remote settings are shown
 * read-only.
 */
public class RvrfPanel extends ParamPanel implements ChangeListener, FocusListener
{
    /**
     * Two entries, indexed by LOCAL_INFO and REMOTE_INFO. Only the REMOTE_INFO entry can ever be
     * editable.
     */
    private JTextField[]    serialNumField;
    private JTextField      equipmentField;
    /**
     * On the DF500 layout this offers the remote equipment choice, index 0 or 1, which is written
     * as the other side's detect ID. On DF600 it has no items and is used only for sizing and
     * layout.
     */
    private JComboBox       equipmentCombo;
    private JTextField[]    serialIDField;
    /**
     * Four combos: path i uses slot 2*i for the self (local) port and slot 2*i+1 for the other
     * (remote) port. For example, path 1 uses slots 2 and 3.
     */
    private RvrfComboBox[]  portCombo;
    /**
     * One status display per path, filled from the array unit's path status codes.
     */
    private JTextField[]    statusField;
    /**
     * timeoutField and slider are created only by createTimeoutPanel, which only the DF600 layout
     * calls. On DF500 both stay null, which is why reset, getEnabledMode, okPressed and
     * checkParameter test them for null.
     */
    private NumberField     timeoutField;
    private JSlider         slider;

    /**
     * Holds the array unit's valid value from the last reset; getEnabledMode reports it to the
     * caller.
     */
    private int buttonValid = 0;

    /**
     * Array indices into serialNumField and serialIDField, and the order of the two header labels.
     */
    public static final int LOCAL_INFO  = 0;
    public static final int REMOTE_INFO = 1;

    /**
     * Creates no widgets. layoutInit builds them and reads dfu, so dfu must be available before
     * layoutInit is called.
     */
    public RvrfPanel()
    {
    }

    /**
     * Chooses the table layout for DF600 and the DF500 layout for any other type value. Both
     * variants end by calling reset.
     */
    public void layoutInit()
    {
        if( dfu.getDFType() == DFUnit.DF600 )
        {
            layoutInitDF600();
        }
        else
        {
            layoutInitDF500();
        }
    }

    /**
     * The same GridBagLayout instance serves this panel and both header label panels. This works
     * because GridBagLayout stores constraints per component, and setConstraints copies c, so
     * later edits to c do not change components that are already placed.
     */
    private void layoutInitDF500()
    {
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = c.NORTHWEST;
        c.fill = c.HORIZONTAL;
        c.weightx = 1.0D;
        c.weighty = 1.0D;
        setLayout(gridBagLayout1);

        JPanel labelPanel2 = new JPanel();
        JPanel localRemotePanel2 = new JPanel();
        JPanel localRemotePanel3 = new JPanel();
        JPanel localRemotePanel4 = new JPanel();
        JPanel labelPanel3 = new JPanel();
        JPanel labelPanel4 = new JPanel();

        JPanel localLabelPanel  = new JPanel();
        JPanel remoteLabelPanel = new JPanel();
        localLabelPanel.setLayout(gridBagLayout1);
        remoteLabelPanel.setLayout(gridBagLayout1);
        localLabelPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
        remoteLabelPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

        serialNumField = new CTextField[2];
        equipmentField = new CTextField( 1 );
        equipmentCombo = new CComboBox();
        equipmentCombo.addItem("RK");
        equipmentCombo.addItem("RKL");
        // Keeps the remote port combos (slots 1 and 3) matched to the chosen remote equipment by
        // passing its index to changeItem. getSelectedIndex is -1 when nothing is selected.
        equipmentCombo.addItemListener( new ItemListener()
                {
                    public void itemStateChanged( ItemEvent ie )
                    {
                        portCombo[1].changeItem( equipmentCombo.getSelectedIndex() );
                        portCombo[3].changeItem( equipmentCombo.getSelectedIndex() );
                    }
                }
        );
        serialIDField = new CTextField[2];

        // These arrays must exist before createPathPanel runs, because that method fills the slots
        // for its path index.
        portCombo     = new RvrfComboBox[4];
        statusField = new CTextField[2];

        // Only the two serial arrays are filled here. portCombo and statusField are filled by the
        // two createPathPanel calls below.
        for (int i=0; i<2; i++) {
            serialNumField[i] = new CTextField( 1 );
            serialIDField[i]  = new CTextField( 1 );
        }

        //----------------------------------------------------
        // Information
        //----------------------------------------------------
        CLabel[] label2 = new CLabel[2];

        // The LOCAL_INFO and REMOTE_INFO constants set where each header label goes, so the local
        // column comes first in every row.
        label2[LOCAL_INFO]  = new CLabel( DiskArrayUtility.getLabelStr("LOCAL_INFO")  );
        label2[REMOTE_INFO] = new CLabel( DiskArrayUtility.getLabelStr("REMOTE_INFO") );
        label2[LOCAL_INFO].setOpaque( true );
        label2[REMOTE_INFO].setOpaque( true );
        label2[LOCAL_INFO].setBackground( ConmanCommon.COMP_DARKBACKCOLOR );
        label2[REMOTE_INFO].setBackground( ConmanCommon.COMP_DARKBACKCOLOR );
        label2[LOCAL_INFO].setForeground( Color.white );
        label2[REMOTE_INFO].setForeground( Color.white );

        // Every row uses a 1x2 grid, so the local and remote cells get equal widths and line up
        // under their headers.
        labelPanel2.setLayout( new GridLayout( 1, 2, 4, 5 ) );
        localRemotePanel2.setLayout( new GridLayout( 1, 2, 4, 5 ) );
        localRemotePanel3.setLayout( new GridLayout( 1, 2, 4, 5 ) );
        localRemotePanel4.setLayout( new GridLayout( 1, 2, 4, 5 ) );
        c.insets = new Insets( 5, 5, 5, 5 );
        gridBagLayout1.setConstraints( label2[LOCAL_INFO], c );
        localLabelPanel.add( label2[LOCAL_INFO] );
        gridBagLayout1.setConstraints( label2[REMOTE_INFO], c );
        remoteLabelPanel.add( label2[REMOTE_INFO] );
        labelPanel2.add( localLabelPanel );
        labelPanel2.add( remoteLabelPanel );

        localRemotePanel2.add( createInfoPanel(serialNumField[LOCAL_INFO]) );
        localRemotePanel2.add( createInfoPanel(serialNumField[REMOTE_INFO]) );

        // In the equipment row, the local equipment is a read-only text field and the remote
        // equipment is a combo box.
        localRemotePanel3.add( createInfoPanel(equipmentField) );
        localRemotePanel3.add( createInfoPanel(equipmentCombo) );

        localRemotePanel4.add( createInfoPanel(serialIDField[LOCAL_INFO]) );
        localRemotePanel4.add( createInfoPanel(serialIDField[REMOTE_INFO]) );

        // Each call sizes its two port combos from equipmentCombo's preferred size at that moment,
        // before equipmentCombo is resized to match equipmentField.
        JPanel path0Panel = createPathPanel( 0 );
        JPanel path1Panel = createPathPanel( 1 );

        //----------------------------------------------------

        equipmentCombo.setPreferredSize(equipmentField.getPreferredSize());
        // Header i labels row component infoPanel[i], so both arrays must keep the same length and
        // order. Entry 0 is blank because row 0 holds the local/remote header labels.
        String[] headerName = new String[6];
        headerName[0] = " ";
        headerName[1] = DiskArrayUtility.getLabelStr("SERIAL");
        headerName[2] = DiskArrayUtility.getLabelStr("EQUIP_ID");
        headerName[3] = DiskArrayUtility.getLabelStr("SERIAL_ID");
        headerName[4] = DiskArrayUtility.getLabelStr("PATH0_INFO");
        headerName[5] = DiskArrayUtility.getLabelStr("PATH1_INFO");

        Component[] infoPanel = new Component[6];
        infoPanel[0] = labelPanel2;
        infoPanel[1] = localRemotePanel2;
        infoPanel[2] = localRemotePanel3;
        infoPanel[3] = localRemotePanel4;
        infoPanel[4] = path0Panel;
        infoPanel[5] = path1Panel;


        // Everything goes into one table panel placed with the shared constraints, reset to zero
        // insets so the table fills this panel horizontally.
        MakeTablePanel makeTablePanel = new MakeTablePanel();
        JPanel infoTablePanel = makeTablePanel.makeTable( headerName, infoPanel );
        c.anchor = c.NORTHWEST;
        c.fill   = c.HORIZONTAL;
        c.insets = new Insets(0, 0, 0, 0);
        gridBagLayout1.setConstraints(infoTablePanel, c);
        this.add(infoTablePanel);


        //choose color
        labelPanel2.setBackground(Color.lightGray);

        // Overrides the COMP_RIGHTBACKCOLOR set earlier, so the header cells get the same dark
        // background as their labels.
        localLabelPanel.setBackground(ConmanCommon.COMP_DARKBACKCOLOR );
        remoteLabelPanel.setBackground(ConmanCommon.COMP_DARKBACKCOLOR );

        localRemotePanel2.setBackground(Color.lightGray);
        localRemotePanel3.setBackground(Color.lightGray);
        localRemotePanel4.setBackground(Color.lightGray);
        path0Panel.setBackground(Color.lightGray);
        path1Panel.setBackground(Color.lightGray);

        // Fills the new widgets with current data and sets which ones are editable. Without this
        // call the fields would stay empty until the next reset.
        reset();
    }

    /**
     * Builds the same local/remote widgets as the DF500 layout, but equipmentCombo gets no items
     * and no listener. The rows are laid out as a two-column title/content grid with an extra
     * timeout row at the top.
     */
    private void layoutInitDF600()
    {
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = c.NORTHWEST;
        c.fill = c.HORIZONTAL;
        c.weightx = 1.0D;
        c.weighty = 1.0D;
        setLayout(gridBagLayout1);

        JPanel labelPanel2 = new JPanel();
        JPanel localRemotePanel2 = new JPanel();
        JPanel localRemotePanel3 = new JPanel();
        JPanel localRemotePanel4 = new JPanel();
        JPanel labelPanel3 = new JPanel();
        JPanel labelPanel4 = new JPanel();

        JPanel localLabelPanel  = new JPanel();
        JPanel remoteLabelPanel = new JPanel();
        localLabelPanel.setLayout(gridBagLayout1);
        remoteLabelPanel.setLayout(gridBagLayout1);
        localLabelPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
        remoteLabelPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

        serialNumField = new CTextField[2];
        equipmentField = new CTextField( 1 );
        // This combo stays empty on DF600. Its preferred size is still copied into the port combos
        // by createPathPanel.
        equipmentCombo = new CComboBox();
        serialIDField = new CTextField[2];

        portCombo     = new RvrfComboBox[4];
        statusField = new CTextField[2];

        for (int i=0; i<2; i++) {
            serialNumField[i] = new CTextField( 1 );
            serialIDField[i]  = new CTextField( 1 );
        }

        //----------------------------------------------------
        // Information
        //----------------------------------------------------
        CLabel[] label2 = new CLabel[2];

        label2[LOCAL_INFO]  = new CLabel( DiskArrayUtility.getLabelStr("LOCAL_INFO")  );
        label2[REMOTE_INFO] = new CLabel( DiskArrayUtility.getLabelStr("REMOTE_INFO") );
        label2[LOCAL_INFO].setOpaque( true );
        label2[REMOTE_INFO].setOpaque( true );
        label2[LOCAL_INFO].setBackground( ConmanCommon.COMP_DARKBACKCOLOR );
        label2[REMOTE_INFO].setBackground( ConmanCommon.COMP_DARKBACKCOLOR );
        label2[LOCAL_INFO].setForeground( Color.white );
        label2[REMOTE_INFO].setForeground( Color.white );

        labelPanel2.setLayout( new GridLayout( 1, 2, 4, 5 ) );
        localRemotePanel2.setLayout( new GridLayout( 1, 2, 4, 5 ) );
        localRemotePanel3.setLayout( new GridLayout( 1, 2, 4, 5 ) );
        localRemotePanel4.setLayout( new GridLayout( 1, 2, 4, 5 ) );
        c.insets = new Insets( 5, 5, 5, 5 );
        gridBagLayout1.setConstraints( label2[LOCAL_INFO], c );
        localLabelPanel.add( label2[LOCAL_INFO] );
        gridBagLayout1.setConstraints( label2[REMOTE_INFO], c );
        remoteLabelPanel.add( label2[REMOTE_INFO] );
        labelPanel2.add( localLabelPanel );
        labelPanel2.add( remoteLabelPanel );

        localRemotePanel2.add( createInfoPanel(serialNumField[LOCAL_INFO]) );
        localRemotePanel2.add( createInfoPanel(serialNumField[REMOTE_INFO]) );

        localRemotePanel3.add( createInfoPanel(equipmentField) );
        localRemotePanel3.add( createInfoPanel(equipmentCombo) );

        localRemotePanel4.add( createInfoPanel(serialIDField[LOCAL_INFO]) );
        localRemotePanel4.add( createInfoPanel(serialIDField[REMOTE_INFO]) );

        // Fills portCombo slots 0 to 3 and statusField entries 0 and 1; the changeItem calls below
        // rely on those slots already existing.
        JPanel path0Panel = createPathPanel( 0 );
        JPanel path1Panel = createPathPanel( 1 );

        //----------------------------------------------------

        equipmentCombo.setPreferredSize(equipmentField.getPreferredSize());
        // With no equipment selection on DF600, the remote port combos are loaded with item set 2.
        // reset applies the same set to all four combos.
        portCombo[1].changeItem( 2 );
        portCombo[3].changeItem( 2 );


        //----------------------------------------------------
        // 600
        //----------------------------------------------------
        ////////////////// REMOTE PATHS TITLE 各パスタイトル ////////////
        JPanel timeoutPanel = createTimeoutPanel();
        // The seven titles pair, in order, with the rows of mainPanel2: timeout, local/remote
        // header, serial, equipment, serial ID, path 0 and path 1.
        CLabel[] label3 = new CLabel[7];
        label3[0] = new CLabel( DiskArrayUtility.getLabelStr("REMOTE_PATH_TITLE_TIMEOUT")  );
        label3[1] = new CLabel( DiskArrayUtility.getLabelStr("REMOTE_PATH_TITLE") );
        label3[2] = new CLabel( DiskArrayUtility.getLabelStr("SERIAL") );
        label3[3] = new CLabel( DiskArrayUtility.getLabelStr("EQUIP_ID") );
        label3[4] = new CLabel( DiskArrayUtility.getLabelStr("EQUIPMENT_ID") );
        label3[5] = new CLabel( DiskArrayUtility.getLabelStr("PATH0_INFO") );
        label3[6] = new CLabel( DiskArrayUtility.getLabelStr("PATH1_INFO") );
        for( int i = 0; i < label3.length; i++ )
        {
            label3[i].setOpaque( true );
            label3[i].setBackground( ConmanCommon.COMP_DARKBACKCOLOR );
            label3[i].setForeground( Color.white );
            label3[i].setVerticalAlignment( SwingConstants.TOP );
            label3[i].setHorizontalAlignment( SwingConstants.LEFT );
        }
        JPanel[] titlePanels = new JPanel[7];
        // Each title sits top-left in its own dark panel, so the title cell fills its grid cell
        // with the dark color while the label keeps its natural size.
        for( int i = 0; i < titlePanels.length; i++ )
        {
            titlePanels[i] = new JPanel( new GridBagLayout() );
            titlePanels[i].add( label3[i], new GridBagConstraints( 0, 0, 1, 1, 1.0, 1.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets( 2, 2, 2, 9 ), 0, 0 ) );
            titlePanels[i].setBackground( ConmanCommon.COMP_DARKBACKCOLOR );
        }

        // Column 0 holds the titles with weightx 0 and column 1 holds the content with weightx 1,
        // so all extra width goes to the content. Row 1 is an empty spacer spanning both columns
        // that separates the timeout row from the path table.
        JPanel mainPanel2 = new JPanel( new GridBagLayout() );
        mainPanel2.add( titlePanels[0], new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets( 2, 2, 2, 2 ), 0, 0 ) );
        mainPanel2.add( timeoutPanel, new GridBagConstraints( 1, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets( 2, 2, 2, 2 ), 0, 0 ) );
        mainPanel2.add( new JPanel(), new GridBagConstraints( 0, 1, 2, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets( 2, 2, 2, 2 ), 0, 0 ) );
        mainPanel2.add( titlePanels[1], new GridBagConstraints( 0, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets( 2, 2, 2, 2 ), 0, 0 ) );
        mainPanel2.add( labelPanel2, new GridBagConstraints( 1, 2, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets( 2, 2, 2, 2 ), 0, 0 ) );
        mainPanel2.add( titlePanels[2], new GridBagConstraints( 0, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets( 2, 2, 2, 2 ), 0, 0 ) );
        mainPanel2.add( localRemotePanel2, new GridBagConstraints( 1, 3, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets( 2, 2, 2, 2 ), 0, 0 ) );
        mainPanel2.add( titlePanels[3], new GridBagConstraints( 0, 4, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets( 2, 2, 2, 2 ), 0, 0 ) );
        mainPanel2.add( localRemotePanel3, new GridBagConstraints( 1, 4, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets( 2, 2, 2, 2 ), 0, 0 ) );
        mainPanel2.add( titlePanels[4], new GridBagConstraints( 0, 5, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets( 2, 2, 2, 2 ), 0, 0 ) );
        mainPanel2.add( localRemotePanel4, new GridBagConstraints( 1, 5, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets( 2, 2, 2, 2 ), 0, 0 ) );
        mainPanel2.add( titlePanels[5], new GridBagConstraints( 0, 6, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets( 2, 2, 2, 2 ), 0, 0 ) );
        mainPanel2.add( path0Panel, new GridBagConstraints( 1, 6, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets( 2, 2, 2, 2 ), 0, 0 ) );
        mainPanel2.add( titlePanels[6], new GridBagConstraints( 0, 7, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets( 2, 2, 2, 2 ), 0, 0 ) );
        mainPanel2.add( path1Panel, new GridBagConstraints( 1, 7, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets( 2, 2, 2, 2 ), 0, 0 ) );

        c.anchor = c.NORTHWEST;
        c.fill   = c.HORIZONTAL;
        c.insets = new Insets(0, 0, 0, 0);
        gridBagLayout1.setConstraints(mainPanel2, c);
        this.add(mainPanel2);

        //choose color
        labelPanel2.setBackground(Color.lightGray);

        localLabelPanel.setBackground(ConmanCommon.COMP_DARKBACKCOLOR );
        remoteLabelPanel.setBackground(ConmanCommon.COMP_DARKBACKCOLOR );

        localRemotePanel2.setBackground(Color.lightGray);
        localRemotePanel3.setBackground(Color.lightGray);
        localRemotePanel4.setBackground(Color.lightGray);
        path0Panel.setBackground(Color.lightGray);
        path1Panel.setBackground(Color.lightGray);

        // The listeners are attached before reset, so values that reset puts into the slider are
        // copied back into the text field by stateChanged. focusLost relies on this being the only
        // text field it is registered on.
        timeoutField.addFocusListener( this );
        slider.addChangeListener( this );

        reset();

    }

    /**
     * Builds the panel for path index 0 or 1: a row with the self and other port combos, then a
     * status row. It creates portCombo[2*index] with side 0, portCombo[2*index+1] with side 1, and
     * statusField[index]. For example, index 1 creates slots 2 and 3 and statusField[1].
     */
    public JPanel createPathPanel( int index )
    {
        GridBagLayout gridbagLayout = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        // One constraints object is changed and reused for every component.
        // GridBagLayout.setConstraints stores a copy, so each component keeps the values it had at
        // its own call.
        c.anchor = c.WEST;
        c.weightx = 1.0D;
        c.weighty = 1.0D;

        JPanel totalPanel = new JPanel();
        JPanel mdPanel = new JPanel();
        JPanel mdPanel2 = new JPanel();

        JPanel selectPortPanel = new JPanel();
        JPanel statusPanel = new JPanel();

        //コンポーネントの作成
        CLabel portLabel1 =
            new CLabel( DiskArrayUtility.getLabelStr("PORT_S") );
        CLabel portLabel2 =
            new CLabel( DiskArrayUtility.getLabelStr("PORT_S") );

        CLabel statusLabel =
            new CLabel( DiskArrayUtility.getLabelStr("STATUS") );

        portCombo[index * 2] = new RvrfComboBox(index, 0, dfu);
        portCombo[index * 2+1] = new RvrfComboBox(index, 1, dfu);

        statusField[index] = new CTextField( 20 );


        //色設定
        mdPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
        mdPanel2.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
        statusPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

        //レイアウトマネージャの設定
        totalPanel.setLayout( new GridLayout( 2, 1, 4, 5 ) );
        mdPanel.setLayout(gridbagLayout);
        mdPanel2.setLayout(gridbagLayout);
        statusPanel.setLayout(gridbagLayout);
        selectPortPanel.setLayout( new GridLayout( 1, 2, 4, 5 ) );

        // Makes the label widths match so the label columns line up: in English mode the port
        // labels take the status label's width; otherwise the status label takes the port label's
        // width.
        if ( ConmanMode.isEnglishMode() )
        {
            portLabel1.setPreferredSize(statusLabel.getPreferredSize());
            portLabel2.setPreferredSize(statusLabel.getPreferredSize());
        }
        else
        {
            statusLabel.setPreferredSize(portLabel1.getPreferredSize());
        }

        // コンポーネントの配置
        //selectedPort panel
        c.gridwidth = 1;
        c.weightx = 0.0D;
        c.insets = new Insets(5, 5, 5, 0);
        gridbagLayout.setConstraints(portLabel1, c);
        mdPanel.add( portLabel1 );

        c.weightx = 1.0D;
        // ipadx widens the port combos by 15 pixels and is cleared again before each label, so
        // only the combos get the extra width.
        c.ipadx = 15;
        c.insets = new Insets(5, 5, 5, 5);
        gridbagLayout.setConstraints(portCombo[index * 2], c);
        mdPanel.add( portCombo[index * 2] );

        c.weightx = 0.0D;
        c.ipadx = 0;
        c.insets = new Insets(5, 5, 5, 0);
        gridbagLayout.setConstraints(portLabel2, c);
        mdPanel2.add( portLabel2 );

        c.weightx = 1.0D;
        c.ipadx = 15;
        c.insets = new Insets(5, 5, 5, 5);
        gridbagLayout.setConstraints(portCombo[index * 2 + 1], c);
        mdPanel2.add( portCombo[index * 2 + 1] );
        // Both combos copy equipmentCombo's preferred size at the time of the call. Layouts that
        // resize equipmentCombo afterwards do not change these sizes.
        portCombo[index * 2].setPreferredSize(equipmentCombo.getPreferredSize());
        portCombo[index * 2+1].setPreferredSize(equipmentCombo.getPreferredSize());

        selectPortPanel.add( mdPanel );
        selectPortPanel.add( mdPanel2 );

        //status panel
        c.gridwidth = 1;
        // ipadx is reset to 0 so the status label and field do not inherit the 15 pixels added for
        // the port combos.
        c.ipadx = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 0.0D;
        c.insets = new Insets(5, 5, 5, 0);
        gridbagLayout.setConstraints(statusLabel, c);
        statusPanel.add( statusLabel );

        c.weightx = 1.0D;
        c.insets = new Insets(5, 5, 5, 5);
        gridbagLayout.setConstraints(statusField[index], c);
        statusPanel.add( statusField[index] );

        totalPanel.add( selectPortPanel );
        totalPanel.add( statusPanel );

        return totalPanel;
    }

    /**
     * Wraps one component in a row with an empty filler panel that has the same weight. The extra
     * width is therefore split between the two, and the component does not stretch across the
     * whole cell.
     */
    public JPanel createInfoPanel( Component comp )
    {
        JPanel totalPanel = new JPanel();
        GridBagLayout gridBagLayout = new GridBagLayout();
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = gridBagConstraints.NORTHWEST;
        gridBagConstraints.fill   = gridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        totalPanel.setLayout( gridBagLayout );

        gridBagConstraints.gridwidth = 1;
        gridBagLayout.setConstraints(comp, gridBagConstraints );
        totalPanel.add( comp );
        JPanel emptyComponent = new JPanel();
        gridBagLayout.setConstraints(emptyComponent, gridBagConstraints );
        totalPanel.add( emptyComponent );

        totalPanel.setBackground( ConmanCommon.COMP_RIGHTBACKCOLOR );
        emptyComponent.setBackground( ConmanCommon.COMP_RIGHTBACKCOLOR );

        return totalPanel;
    }

    /***************************************************
     * Create Timeout Panel
     ***************************************************/
    private JPanel createTimeoutPanel()
    {
        // Places the timeout field, its unit label, the minimum label, the slider, the maximum
        // label and the slider label in columns 0 to 6. Only the final filler has weightx 1, so
        // the other items stay packed to the left.
        JPanel timeoutPanel = new JPanel( new GridBagLayout() );
        CLabel  timeoutLabel = new CLabel(DiskArrayUtility.getLabelStr("REMOTE_PATH_TIMEOUT_SEC"));
        CLabel  minSecLabel = new CLabel(DiskArrayUtility.getLabelStr("REMOTE_PATH_TIMEOUT_9SEC"));
        CLabel  maxSecLabel = new CLabel(DiskArrayUtility.getLabelStr("REMOTE_PATH_TIMEOUT_27SEC"));
        CLabel  sliderLabel = new CLabel(DiskArrayUtility.getLabelStr("REMOTE_PATH_TIMEOUT_SLIDER_SEC"));
        JPanel  emptyPanel = new JPanel();
        timeoutField = new NumberField(5);
        // The slider range is 9 to 27 and starts at 9. focusLost and checkParameter use the same
        // bounds, and reset returns the slider to 9 when the timeout is disabled.
        slider = new JSlider( 9, 27, 9 );
        slider.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
        emptyPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

        timeoutPanel.add( timeoutField , new GridBagConstraints(0,0,1,1,0.0,0.0
                ,GridBagConstraints.WEST,GridBagConstraints.NONE
                ,new Insets(5,4,5,2),0,0));
        timeoutPanel.add( timeoutLabel , new GridBagConstraints(1,0,1,1,0.0,0.0
                ,GridBagConstraints.WEST,GridBagConstraints.NONE
                ,new Insets(2,0,2,0),0,0));
        timeoutPanel.add( minSecLabel , new GridBagConstraints(2,0,1,1,0.0,0.0
                ,GridBagConstraints.WEST,GridBagConstraints.NONE
                ,new Insets(2,12,2,0),0,0));
        timeoutPanel.add( slider , new GridBagConstraints(3,0,1,1,0.0,0.0
                ,GridBagConstraints.WEST,GridBagConstraints.NONE
                ,new Insets(2,0,2,0),0,0));
        timeoutPanel.add( maxSecLabel , new GridBagConstraints(4,0,1,1,0.0,0.0
                ,GridBagConstraints.WEST,GridBagConstraints.NONE
                ,new Insets(2,0,2,4),0,0));
        timeoutPanel.add( sliderLabel , new GridBagConstraints(5,0,1,1,0.0,0.0
                ,GridBagConstraints.WEST,GridBagConstraints.NONE
                ,new Insets(2,0,2,0),0,0));

        timeoutPanel.add( emptyPanel , new GridBagConstraints(6,0,1,1,1.0,0.0
                ,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL
                ,new Insets(0,0,0,0),0,0));

        timeoutPanel.setBackground( ConmanCommon.COMP_RIGHTBACKCOLOR );

        return timeoutPanel;
    }

    /**
     * Help.登録されたボタンを押された時の処理
     */
    public String getHelpKey()
    {
        // Returns an empty help key for this panel.
        return "";
    }

    public String getTitle()
    {
        return "Remote Path";
    }

    /***************************************************
     * FocusListener Methods
     ***************************************************/
    //-------------------------------------------------
    //   フォーカス取得処理
    //-------------------------------------------------

    public void focusGained( FocusEvent fe )
    {
    }

    //-------------------------------------------------
    //   フォーカス解除処理
    //-------------------------------------------------

    public void focusLost( FocusEvent fe )
    {
        // The cast holds because this listener is registered only on timeoutField; the identity
        // check also ignores any other source.
        JTextField tf = (JTextField) fe.getSource();
        if( tf != timeoutField ) {
            return;
        }
        int inputValue = 0;
        try {
            // Text that does not parse leaves the slider unchanged. checkParameter rejects such
            // text later.
            inputValue = Integer.parseInt( timeoutField.getText() );
        } catch( NumberFormatException ex ) {
            return;
        }
        // Only values inside the slider's range move it. For example, 15 moves the slider to 15,
        // while 30 is ignored and the field keeps showing 30 until it is corrected.
        if( inputValue >= 9 && inputValue <= 27 ) {
            slider.setValue( inputValue );
        }
    }

    /***************************************************
     * ChangeListener Methods
     ***************************************************/
    public void stateChanged( ChangeEvent ce )
    {
        // Copies every slider move into the text field, so dragging to 20 sets the text to "20".
        // This also echoes values set by reset and focusLost.
        int timeoutValue = slider.getValue();
        timeoutField.setText( String.valueOf( timeoutValue ) );
    }


    /**
     * Reloads every widget from the cached RvrfSrcInfo without querying the array again; refresh
     * fetches fresh data first. Remote fields are cleared and filled again only when the array
     * unit's valid value is 1, so stale remote values never remain after a reload.
     */
    public void reset()
    {
        RvrfSrcInfo rvrfInfo = dfu.getAllInfo().getRvrfInfo();
        // Clears all port combos and the equipment selection first, so selections from an earlier
        // load do not carry over.
        comboBoxInitiaize();

        serialNumField [REMOTE_INFO].setText("");
        serialIDField  [REMOTE_INFO].setText("");

        serialNumField[LOCAL_INFO].setText( rvrfInfo.getSerialNumber() );
        // For DF600 or higher type values there is no equipment ID, so the field is blanked and
        // all four port combos get item set 2. For DF500, equipment ID 0 shows "RK" and any other
        // value shows "RKL"; only the self combos are loaded here, because the remote combos
        // follow equipmentCombo through its item listener.
        if( dfu.getDFType() >= DFUnit.DF600 )
        {
            equipmentField.setText("");
            portCombo[0].changeItem( 2 );
            portCombo[2].changeItem( 2 );
            portCombo[1].changeItem( 2 );
            portCombo[3].changeItem( 2 );
        }
        else
        {
            int equipment = rvrfInfo.getEquipmentId();
            if( 0 == equipment )
            {
                equipmentField.setText( "RK" );
            }
            else
            {
                equipmentField.setText( "RKL" );
            }
            portCombo[0].changeItem( equipment );
            portCombo[2].changeItem( equipment );
        }
        serialIDField[LOCAL_INFO].setText( rvrfInfo.getSerialId() );

        RvrfSrcArrayUnit rvrfArrayunit = rvrfInfo.getRvrfArrayunit(0);
        int arrayUnitStatus = 0;
        // Maps path status codes 0 to 3 to labels. For example, a status of 2 on path 1 shows the
        // DETACHED label in statusField[1]. Any other code leaves the field's earlier text.
        for(int i=0;i<2;i++){
            arrayUnitStatus = rvrfArrayunit.getPathStatus(i);
            switch( arrayUnitStatus )
            {
                case 0:
                    statusField[i].setText(DiskArrayUtility.getLabelStr("UNDEFINE"));
                    break;
                case 1:
                    statusField[i].setText(DiskArrayUtility.getLabelStr("NORMAL"));
                    break;
                case 2:
                    statusField[i].setText(DiskArrayUtility.getLabelStr("DETACHED"));
                    break;
                case 3:
                    statusField[i].setText(DiskArrayUtility.getLabelStr("DIAGNOSING"));
                    break;
                default:
                    ;
            }
        }
        int arrayUnitValid = rvrfArrayunit.getValid();

        // Records the valid value for getEnabledMode, then makes the remote fields editable only
        // when it is 0.
        setEnabledMode(arrayUnitValid);

        setEnabledState(arrayUnitValid);

        // A valid value of 1 means a remote path is already stored, so its remote serial values,
        // equipment choice and port/controller pairs are shown in the fields that setEnabledState
        // just made read-only.
        if( 1 == arrayUnitValid)
        {
            serialNumField[REMOTE_INFO].setText( rvrfArrayunit.getOtherSerialNo()  );
            if( dfu.getDFType() == DFUnit.DF500 )
            {
                int detectId = rvrfArrayunit.getOtherDetectId();
                // Detect ID 0 selects the first item; any other value selects the second. On DF500
                // this selection also reloads the remote port combos.
                if( 0 == detectId )
                {
                    equipmentCombo.setSelectedIndex(0);
                }
                else
                {
                    equipmentCombo.setSelectedIndex(1);
                }
            }
            serialIDField[REMOTE_INFO].setText(rvrfArrayunit.getOtherSequenceNo());
            for(int i=0;i<2;i++)
            {
                // Each path's combos are selected by a port and controller pair: the self pair
                // goes to the even slot and the other side's pair to the odd slot.
                portCombo[i*2].setSelectedItem( rvrfArrayunit.getSelfPort(i), rvrfArrayunit.getSelfCtl(i) );
                portCombo[i*2+1].setSelectedItem( rvrfArrayunit.getOtherPort(i), rvrfArrayunit.getOtherCtl(i) );
            }
        }

        // The timeout controls are enabled and filled only when the array unit reports a valid
        // timeout. The null check skips this block on the DF500 layout, which has no timeout
        // controls.
        if ( 1 == rvrfArrayunit.getTimeoutValid() ) {
            if( null != timeoutField && null != slider) {
                timeoutField.setEnabled(true);
                timeoutField.setText( Integer.toString(rvrfArrayunit.getTimeout()) );//timeout値を取得
                slider.setEnabled(true);
                slider.setValue( rvrfArrayunit.getTimeout() );//timeout値を取得
            }
        }
        else {
            // A disabled timeout blanks and disables the field and moves the slider back to its
            // minimum, 9.
            if( null != timeoutField && null != slider) {
                timeoutField.setText("");
                timeoutField.setEnabled(false);
                slider.setValue( 9 );
                slider.setEnabled(false);
            }
        }
    }

    /**
     * Fetches the remote path info from the array again while a wait dialog is shown, then reloads
     * the widgets. On a DiskArrayException the wait dialog is stopped, the error is shown and the
     * widgets keep their previous contents.
     */
    public void refresh()
    {
        MessageDialog dialog2 = MessageDialog.waitStart2( this.parent );
        try{
            dfu.getAllInfo().regetRvrfInfo();
        } catch( DiskArrayException e )
        {
            dialog2.waitStop();
            MessageDialog.display( this.parent, e);
            return;
        }

        dialog2.waitStop();
        reset();
    }

    /**
     * delete REMOTE PATH
     *
     */

    public void delete()
    {
        MessageDialog dialog2 = MessageDialog.waitStart2(this.parent);

        try
        {
            dfu.getAllInfo().deleteRvrfPath();
        } catch( DiskArrayException e )
        {
            dialog2.waitStop();
            MessageDialog.display( this.parent, e);
            return;
        }
        try
        {
            reset();
        } catch( Exception ex )
        {
            //例外処理
            dialog2.waitStop();
            DiskArrayUtility.putAppLogException( ex );
            errorClose( "ERRORCLOSE_DISPLAY" );
            return;
        }
        dialog2.waitStop();
    }

    /**
     * 実行可能な状態を返す。
     * @return int 一部の操作時に上位からボタンの状態を制御するための状態値
     */
    public int getEnabledMode() {
        boolean timeoutFlag = false;
        if( null != timeoutField ){
            timeoutFlag = timeoutField.isEnabled();
        }

        if( 1 == buttonValid) {
            if ( timeoutFlag ){
                return 3;
            } else{
                return buttonValid;
            }
        }
        return buttonValid;
    }
    public void setEnabledMode(int mode) {
        this.buttonValid = mode;
    }

    /**
     * Copies the remote serial number and sequence number, the DF500 equipment choice, the ports
     * or zeros, the timeout and the mode into the cached first array unit, then passes it to
     * setRvrfArrayUnit. Always returns false. The timeout text is parsed without a guard, so this
     * method expects checkParameter to have accepted it already; otherwise a NumberFormatException
     * is thrown.
     */
    public boolean okPressed( boolean hasCnt )
    throws DiskArrayException
    {
        boolean timeoutFlag = false;
        RvrfSrcArrayUnit rvrfArrayunit = dfu.getAllInfo().getRvrfInfo().getRvrfArrayunit(0);

        if( dfu.getDFType() == DFUnit.DF500 )
        {
            rvrfArrayunit.setOtherDetectId( equipmentCombo.getSelectedIndex() );
        }
        rvrfArrayunit.setOtherSerialNo( serialNumField[REMOTE_INFO].getText() );
        rvrfArrayunit.setOtherSequenceNo( serialIDField[REMOTE_INFO].getText() );
        // portCombo[1] is enabled only when the array unit's valid value was 0, as set by
        // setEnabledState. In that case the chosen ports are written with RVRFSRC_SET_NORMAL.
        // Otherwise every port and controller is written as 0 with RVRFSRC_SET_TIMEOUT_ONLY.
        boolean portFlag = portCombo[1].isEnabled();
        // The timeout is read only when the field exists and is enabled. Otherwise it is marked
        // RVRFSRC_TIMEOUT_DISABLE and the stored timeout value is left unchanged.
        if( null != timeoutField ) {
            timeoutFlag = timeoutField.isEnabled();
        }
        if ( portFlag ) {
            for( int i = 0; i < 2; i++ )
            {
                rvrfArrayunit.setSelfPort( i, portCombo[i*2].getSelectedPort() );
                rvrfArrayunit.setSelfCtl( i,  portCombo[i*2].getSelectedCtl() );
                rvrfArrayunit.setOtherPort( i,  portCombo[i*2+1].getSelectedPort() );
                rvrfArrayunit.setOtherCtl( i,  portCombo[i*2+1].getSelectedCtl() );
            }
        }
        else {
            for( int i = 0; i < 2; i++ )
            {
                rvrfArrayunit.setSelfPort( i, 0 );
                rvrfArrayunit.setSelfCtl( i,  0 );
                rvrfArrayunit.setOtherPort( i,  0 );
                rvrfArrayunit.setOtherCtl( i,  0 );
            }
        }
        if ( timeoutFlag ){
            rvrfArrayunit.setTimeoutValid( RvrfSrcArrayUnit.RVRFSRC_TIMEOUT_ENABLE );
            rvrfArrayunit.setTimeout( Integer.parseInt( timeoutField.getText() ) );
        }
        else {
            rvrfArrayunit.setTimeoutValid( RvrfSrcArrayUnit.RVRFSRC_TIMEOUT_DISABLE );
        }
        if( portFlag ) {
            rvrfArrayunit.setMode( RvrfSrcArrayUnit.RVRFSRC_SET_NORMAL );
        }
        else {
            rvrfArrayunit.setMode( RvrfSrcArrayUnit.RVRFSRC_SET_TIMEOUT_ONLY );
        }
        dfu.getAllInfo().setRvrfArrayUnit( rvrfArrayunit );

        return false;
    }

    /**
     * Returns null when the input is acceptable, and otherwise a message key: INVALID_DATA for a
     * bad length, range, all-zero serial or missing port, and INJUSTICE_ERR for a non-digit
     * character. The timeout is checked first. The remote fields are checked only when they are
     * editable, that is, when the valid value was 0.
     */
    public String checkParameter()
    {
        // -------------------------------------------------
        // パラメータが正しいかチェックする
        // -------------------------------------------------
        if( null != timeoutField && timeoutField.isEnabled() )
        {
            // TIMEOUT
            int    inputValue2;
            String inputStr2;
            try
            {
                inputStr2   = timeoutField.getText();
                inputValue2 = Integer.parseInt( inputStr2 );
            } catch( NumberFormatException ex )
            {
                return "INVALID_DATA";
            }
            // The bounds are the slider's range, so any value the slider can produce passes, and
            // typed values outside 9 to 27 are rejected.
            if( inputValue2 < 9 || inputValue2 > 27 )
            {
                return "INVALID_DATA";
            }
        }

        // A disabled remote serial field means the remote settings are read-only, so only the
        // timeout needs checking.
        if ( !serialNumField[REMOTE_INFO].isEnabled() ){
            return null;
        }

        String serialNum = serialNumField[REMOTE_INFO].getText();
        String serialID  = serialIDField[REMOTE_INFO].getText();
        // DF500 needs a 4-character remote serial number and other types need 8; the serial ID is
        // always 4. For example, "1234" passes on DF500 but fails on DF600.
        int reqLen = ( (dfu.getDFType()==DFUnit.DF500)?4:8 );
        if( serialNum.length() != reqLen )
        {
            return "INVALID_DATA";
        }
        if( serialID.length() != 4 )
        {
            return "INVALID_DATA";
        }
        // An all-zero serial number of either length is rejected before the digit check.
        if( serialNum.equals( "0000" ) || serialNum.equals("00000000") )
        {
            return "INVALID_DATA";
        }
        else
        {
            char ch;
            for( int i = 0; i < serialNum.length(); i++ )
            {
                ch = serialNum.charAt( i );
                // 0x30 to 0x39 are the ASCII digits '0' to '9', so "12a4" returns INJUSTICE_ERR.
                if( ch < 0x30 || ch > 0x39 )
                {
                    return "INJUSTICE_ERR";
                }
            }
            for( int i = 0; i < serialID.length(); i++ )
            {
                ch = serialID.charAt( i );
                if( ch < 0x30 || ch > 0x39 )
                {
                    return "INJUSTICE_ERR";
                }
            }
        }
        // Each of the four port combos must have a selection; getSelectedIndex returns -1 when
        // none is chosen.
        for(int i=0;i<2;i++)
        {
            if( portCombo[i*2].getSelectedIndex() < 0 )
            {
                return "INVALID_DATA";
            }
            if( portCombo[i*2+1].getSelectedIndex() < 0 )
            {
                return "INVALID_DATA";
            }
        }

        return null;
    }

    /**
     * Reloads the widgets from cached data each time the tab is shown, which discards any unsaved
     * edits.
     */
    public void tabSelected() {
        reset();
    }

    /**
     * Supported only when dfu passes the revision check for "x5xD", is fibre, and the info reports
     * the option as open; in every other case it returns false.
     */
    public boolean isSupport() {
        RvrfSrcInfo rvrfInfo = dfu.getAllInfo().getRvrfInfo();
        if (dfu.checkRevision("x5xD") && dfu.isFibre() ) {
            return rvrfInfo.isOptionOpen();     //有効な拡張構成だけ
        }
        return false;
    }
    /**
     * Both return true without checking any state.
     */
    public boolean needRefresh() {
        return true;
    }
    public boolean needDelete() {
        return true;
    }

    /*************************************************************************
     * 　パラメータの有効/無効を設定する
     *************************************************************************/
    private void setEnabledState( int validValue ) {
        serialNumField[LOCAL_INFO].setEnabled( false );
        equipmentField.setEnabled( false );
        serialIDField[LOCAL_INFO].setEnabled( false );

        statusField[0].setEnabled( false );
        statusField[1].setEnabled( false );

        boolean flag = false;
        if( validValue == 0 ) {
            flag = true;
        }
        int df = dfu.getDFType();

        boolean flag2 = DFUnit.DF500 == df;

        serialNumField[REMOTE_INFO].setEnabled( flag );
        equipmentCombo.setEnabled( flag & flag2 );
        serialIDField[REMOTE_INFO].setEnabled( flag );

        for (int i=0; i<2; i++) {
            portCombo[i*2].setEnabled( flag );
            portCombo[i*2+1].setEnabled( flag );
        }
    }

    /*************************************************************************
     * 　ComboBoxを初期化する
     *************************************************************************/
    private void comboBoxInitiaize(){
        for( int i = 0; i < portCombo.length; i++ )
        {
            portCombo[i].reset();
        }
        equipmentCombo.setSelectedItem(null);
    }

    private int getSelectedOtherPort(int pairNum, int ctl) {

        int port = 0;
        if( (pairNum % 2) == 0 )
        {
            port = 0;
        }
        else
        {
            if( ctl == 1 )
            {
                port = 0;
            }
            else{
                port = 1;
            }
        }
        return port;
    }
    private int getSelectedOtherCtl(int pairNum, int ctl) {

        int control = 0;
        switch ( pairNum ) {
            case 0:
               control = 0;
               break;
            case 1:
               if( ctl == 1 )
               {
                   control = 1;
               }
               else{
                   control = 0;
               }
               break;
            case 2:
               control = 1;
               break;
            case 3:
               control = 1;
               break;
            default:
               break;
        }
        return control;
    }
}
