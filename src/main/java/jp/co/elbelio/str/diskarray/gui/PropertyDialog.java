/*
 * Builds a property dialog that holds one PropertyPartsPanel in its centre, a title label above it
 * and a row of buttons below. getPropertyDialog makes a new modal dialog for a Frame or Dialog
 * owner. getPropertyPallet hands out a single non-modal "pallet" that is registered in ConmanMode
 * and reused until it closes. Pallet mode, meaning isFakeModal is false, shows only CLOSE and puts
 * the parts in read-only mode; otherwise OK and CANCEL are shown. layoutInit(panel) swaps the
 * content in. The static closingFlag and the registered pallet link CLOSE, the close handler and
 * later getPropertyPallet calls.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * Property の詳細画面。
 */
public class PropertyDialog
    extends CDialog
    implements ActionListener
{

    /**
     * Static, so all instances share it. CLOSE sets it, and the close handler of a pallet clears
     * it; while it is true, getPropertyPallet returns null.
     */
    private static boolean closingFlag = false;

    /** コンストラクタ  */
    private PropertyDialog( Frame frame, boolean isModal )
    {
        super( frame, isModal );
        initialize();
    }

    private PropertyDialog( Dialog dialog, boolean isModal )
    {
        super( dialog, isModal );
        initialize();
    }
    /**
     * Only delegates to the superclass.
     */
    public void addNotify()
    {
        super.addNotify();
    }
    /**
     * The layout is built first, so button already exists when the windowOpened listener runs.
     */
    private void initialize(){
        layoutInit();
        // On close in pallet mode, the pallet is unregistered from conmanMode so the next
        // getPropertyPallet builds a new one, and closingFlag is released.
        setCDialogHandler(new CDialogHandler() {
            public void dialogClosed(boolean ok) {
                if (isPalletMode()) {
                    if ( null != conmanMode ) {
                        conmanMode.setPropertyPallet(null);
                    }
                    closingFlag = false;
                }
            }
        });
        addWindowListener(new WindowAdapter(){
            public void windowOpened(WindowEvent arg0) {
                // Time DelayInvokedLater
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        // Focuses the last button: CLOSE in pallet mode, CANCEL otherwise.
                        // invokeLater defers this until the open event has been handled.
                        button[button.length - 1].requestFocusInWindow();
                    }
                });
            }
        });
    }

    private PropertyPartsPanel parts;
    private JPanel centerPanel;
    private JToggleButton tgb;
    /**
     * Filled by createButtonPanel with one button (CLOSE) or two (OK, CANCEL).
     */
    JButton button[];
    private JLabel titleLabel;

    /**
     * Handed to the parts panel in layoutInit(panel); OK and CANCEL run while holding it.
     */
    private Object syncObj = new Object();
    private ConmanMode conmanMode = null;
    /**
     * Stays true unless OK's apply returns true; read through isCancel.
     */
    private boolean cancelFlag = true; // 動作それ自身がキャンセルされていないかの判定,   

    /** Returns a modal PropertyDialog for the specified owner.  */
    public static PropertyDialog getPropertyDialog( Window owner )
    {
        PropertyDialog dialog;
        // Any owner that is not a Frame is cast to Dialog, so other Window types throw
        // ClassCastException.
        if (owner instanceof Frame) {
            dialog = new PropertyDialog( (Frame)owner, true );
        } else {
            dialog = new PropertyDialog( (Dialog)owner, true );
        }
        return dialog;
    }

    public static PropertyDialog getPropertyPallet(Frame owner,int level,ConmanMode conmanMode)
    {
        // Checked in order: a pending close returns null; an existing pallet is reused; level 1
        // only reuses, so with none registered it returns null; levels above 2 return null; any
        // other level builds a new pallet.
        PropertyDialog pd = conmanMode.getPropertyPallet();
        if (closingFlag) {
            return null;
            // 高速にcloseとpalletOpenが実行されてエラーになるのを防ぎます。
        }
        if ( null != pd ) {
            return pd;
        }
        if (level == 1) {
            if ( null == pd ) {
                return null;
            }
        }
        if ( level > 2 ) {
            // level 3+
            return null;
        }

        // The pallet is parented to the top ConmanFrame of owner when one is found.
        ConmanFrame topParent = ConmanCommon.getConmanFrame( owner );
        if( null != topParent ) {
            owner = topParent;
        }
        // Built with isModal false.
        PropertyDialog dialog = new PropertyDialog( owner, false );
        // conmanMode is set after construction, so it is still null while initialize runs; the
        // close handler reads it only when the dialog closes.
        dialog.setConmanMode(conmanMode);
        closingFlag = false;

        if (ConmanCommon.isAppletBoot()) {
            conmanMode.getApplet().setPropertyDialog(dialog);
        }
        // Once registered, later getPropertyPallet calls return this same instance until the close
        // handler clears it.
        conmanMode.setPropertyPallet(dialog);
        return dialog;
    }

    public static PropertyDialog getPropertyPallet( Frame owner,ConmanMode conmanMode )
    {
        // Level 2 builds a pallet when none is registered.
        return getPropertyPallet(owner,2,conmanMode);
    }

    public void setConmanMode(ConmanMode mode)
    {
        conmanMode = mode;
    }

    /**
     * レイアウトの初期化。
     */
    public void layoutInit()
    {
        // The width is fixed at 496; only the height depends on the isIrix check.
        if( ConmanMode.isIrix() )
            setSize( 496,568 );
        else
            setSize( 496,520 );
        Container contentPane = getContentPane();
        contentPane.setLayout( new BorderLayout() );
        JPanel tmpPanel = new JPanel();
        tmpPanel = createNorthPanel();
        contentPane.add( "North", tmpPanel );

        JPanel centerPanel = new JPanel();
        centerPanel.setLayout( new BorderLayout() );
        contentPane.add( "Center", centerPanel );
        this.centerPanel = centerPanel;

        tmpPanel = new JPanel();
        tmpPanel.setLayout( new FlowLayout() );
        // The button set is fixed here, once, from isPalletMode.
        tmpPanel.add( createButtonPanel(isPalletMode()) );
        contentPane.add( "South", tmpPanel );
        this.setTitle("Property");
    }

    /**
     * Replaces the centre content. A null panel clears the title. Otherwise the panel is laid out,
     * added, set editable unless in pallet mode, and then reset to load its values; finally it is
     * given this dialog and syncObj.
     */
    public void layoutInit(PropertyPartsPanel panel) {
        this.parts = panel;
        centerPanel.removeAll();
        if (panel == null) {
            DiskArrayUtility.putAppLog("PropertyDialog clear");
            titleLabel.setText("");
            titleLabel.setFont(ConmanCommon.getDefaultFont("dialog", Font.BOLD, 2));
        } else {
            String title = panel.getTitle();
            DiskArrayUtility.putAppLog("PropertyDialog open: "+title);
            titleLabel.setText(title);
            titleLabel.setFont(ConmanCommon.getTitleFont14());
            panel.layoutInit();
            centerPanel.add(panel);
            panel.setEditMode(!isPalletMode());
            panel.reset();
        }
        if (parts != null) {
            parts.setParentDialog(this);
            parts.setSyncObject(syncObj);
        }
        repaint();
    }

    /**
     * 北側のパネルのレイアウト初期化。
     */
    public JPanel createNorthPanel()
    {
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.weighty = 0;
        gbc.insets = new Insets( 3, 2, 0, 4 );
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        
        JPanel tmpPanel1 = new JPanel();
        tmpPanel1.setLayout( gbl );
        gbc.weightx = 1;
        // titleLabel is created only here, and layoutInit(panel) relies on it.
        titleLabel = new CLabel(CIcon.getCIcon("colorbar.jpg"));
        titleLabel.setHorizontalAlignment(SwingConstants.LEFT);
        titleLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        gbl.setConstraints( titleLabel, gbc );
        tmpPanel1.add( titleLabel );
        return tmpPanel1;
    }

    /**
     * ボタンパネル作成
     * @param readOnly 表示のみのモードかどうか。trueならば[CLOSE]のみ、falseならば[OK][CANCEL]
     */
    public JPanel createButtonPanel(boolean readOnly)
    {
        JPanel buttonPanel = new JPanel();
        String     buttonsCommand[];
        if( readOnly ) {
            // button pallet
            buttonsCommand = new String[] {"CLOSE"};
        } else {
            buttonsCommand = new String[] {"OK", "CANCEL"};
        }
        int    numberOfButtons = buttonsCommand.length;
        button = new JButton[numberOfButtons];
        buttonPanel.setLayout( new GridLayout( 1, 3, 10, 4 ) );
        for( int i = 0; i < numberOfButtons; i++ ) {
            String command = buttonsCommand[i];
            button[i] = new CButton( DiskArrayUtility.getLabelStr(command) ); 
            // The action command is the untranslated key, so actionPerformed matches commands
            // whatever the label text is.
            button[i].setActionCommand( command );
            button[i].addActionListener( this );
            if (command.equals("CLOSE")) {
                button[i].setFont(ConmanCommon.getDefaultFont2());
            }
            buttonPanel.add( button[i] );
        }

        return buttonPanel;
    }

    public boolean isPalletMode() {
        return ! isFakeModal();
    }

    /** ボタンが押下された時に呼ばれるリスナ。  */
    public void actionPerformed( ActionEvent evt )
    {
        // The first chain handles APPLY, RESET and CLOSE, and the second handles OK, CANCEL, HELP
        // and TOG. The buttons built in createButtonPanel carry only OK, CANCEL and CLOSE.
        String cmd = evt.getActionCommand();
        if( cmd.equals( "APPLY" ) ) {
            if (parts != null) {
                try {
                    parts.apply();
                    MessageDialog.display(this, DiskArrayUtility.getConfirmStr(parts.getNormalEndMessage()));

                } catch ( DiskArrayException dae ) {
                    // APPLYでもDISKARRAY例外のdisplay処理
                    MessageDialog.display(this, dae);
                }
            }

        } else if( cmd.equals( "RESET" ) ) {
            if (parts != null) {
                parts.reset();
            }

        } else if( cmd.equals( "CLOSE" ) ) {
            // Set before cdispose, so getPropertyPallet refuses until the close handler clears the
            // flag.
            closingFlag = true;
            cdispose();
        }

        // OK on a visible dialog disables the buttons, blocks window closing and applies; on true
        // it confirms, clears cancelFlag and disposes. On false or on a DiskArrayException the
        // dialog stays open. On a hidden dialog it returns early and skips the re-enabling below.
        if( cmd.equals( "OK" ) ) {
            //変更がpartsにされた後もwindowが存続していた場合の処置
            synchronized (syncObj) {
                if (isVisible()) {
                    for(int i = 0; i< button.length; i++){
                        button[i].setEnabled(false);
                    }
                    setDefaultCloseOperation( DO_NOTHING_ON_CLOSE );
                    if (parts != null) {
                        try {
                            if (parts.apply()) {
                                MessageDialog.display(this, DiskArrayUtility.getConfirmStr(parts.getNormalEndMessage()));
                                cancelFlag = false;
                                cdispose();
                            }
                        } catch ( DiskArrayException dae ) {
                            // OKの場合はerros
                            MessageDialog.display(this, dae);
                        }
                    }
                } else {
                    return;
                }
            }
        } else if( cmd.equals( "CANCEL" ) ) {
            synchronized (syncObj) {
                cdispose();
            }
        } else if( cmd.equals( "HELP" ) ) {
        } else if( cmd.equals( "TOG" ) ) {
            boolean isSelected = tgb.isSelected();
            if (parts != null) {
                parts.setEditMode(isSelected);
            }
                button[0].setEnabled(isSelected);
                button[1].setEnabled(isSelected);
        }

        // foreach button enable
        for(int i = 0; i< button.length; i++){
            // Runs for every command except OK on a hidden dialog. It re-enables all buttons and
            // restores HIDE_ON_CLOSE, which undoes OK's lock when apply did not succeed.
            button[i].setEnabled(true);
        }
        setDefaultCloseOperation(HIDE_ON_CLOSE);
    }

    /**
     * True unless OK's apply succeeded.
     */
    public boolean isCancel() {
        return cancelFlag;
    }

    /**
     * Holds the most recently created dialog until clearMailinfPropertyDialog sets it to null.
     */
    private MailinfPropertyDialog mailinfPropertyDialog;

    public MailinfPropertyDialog createMailinfPropertyDialog() {
        mailinfPropertyDialog = new MailinfPropertyDialog(this);
        return mailinfPropertyDialog;
    }

    public MailinfPropertyDialog getMailinfPropertyDialog() {
        return mailinfPropertyDialog;
    }
    public void clearMailinfPropertyDialog() {
        mailinfPropertyDialog = null;
    }
}
