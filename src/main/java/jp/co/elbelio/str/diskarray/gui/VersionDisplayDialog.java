package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * VersionDisplayDialog
 */
public class VersionDisplayDialog extends FunctionDialog implements ActionListener {
    //~ Instance fields ------------------------------------------------------------------------------------------------

    private UnitViewer viewer;
    private JLabel     imageViewLabel;
    private JButton    okButton;
    private JLabel[]   messageLabel;
    /**
     * Copied from the ConmanMode passed to isSupport; createSouthPanel uses it to pick which
     * version string to show.
     */
    private boolean    bundleMode;
    /**
     * Shared mode object; the key handler changes its user mode in place, so the change reaches
     * every holder of the same instance.
     */
    ConmanMode        conmanMode;

    /**
     * Suffix added to the version line; preActionPerformed clears it first on each call, so a
     * suffix from an earlier opening does not linger.
     */
    private String revision = ""; // リビジョン情報

    //~ Constructors ---------------------------------------------------------------------------------------------------

    /**
     * Creates a new VersionDisplayDialog object.
     *
     * @param frm Frame
     */
    public VersionDisplayDialog(Frame frm) {
        super(frm);
    }

    /**
     * Creates a new VersionDisplayDialog object.
     *
     * @param frm Frame
     * @param dfu DFUnit
     */
    public VersionDisplayDialog(Frame frm, DFUnit dfu) {
        super(frm, dfu);
    }

    /**
     * Creates a new VersionDisplayDialog object.
     *
     * @param dlg Dialog
     * @param dfu DFUnit
     */
    public VersionDisplayDialog(java.awt.Dialog dlg, DFUnit dfu) {
        super(dlg, dfu);
    }

    /**
     * Only constructor that assigns conmanMode; dialogs built with the other three leave it null
     * and must not reach layoutInit or preActionPerformed.
     */
    public VersionDisplayDialog(Frame frm,ConmanMode conmanMode) {
	super(frm);
	this.conmanMode = conmanMode;
    }

    //~ Methods --------------------------------------------------------------------------------------------------------

    /**
     * layoutInit
     */
    public void layoutInit() {
        // Fixed 400 x 258 size; the image and text rows are laid out inside it rather than packed.
        this.setSize(400, 258);

        Container contentPane = this.getContentPane();

        // Clearing first lets layoutInit run again without stacking a second copy of both panels.
        contentPane.removeAll();
        contentPane.setLayout(new BorderLayout());
        contentPane.add("Center", this.createCenterPanel());
        contentPane.add("South", this.createSouthPanel());
        contentPane.doLayout();
        this.setTitle("Version");
    }

    /**
     * createCenterPanel
     *
     * @return JPanel
     */
    private JPanel createCenterPanel() {
        JPanel peepPanel = new JPanel();
        imageViewLabel = new CLabel();

	ImageIcon img = null;
	boolean oemFlag = false;
	// Asks the utility whether the external help image exists; a DiskArrayException counts as not
	// found, so the built-in images are used instead.
	try {
	    oemFlag = conmanMode.getUtility().DF_ExistFile("Help-OEM.jpg");
	} catch (DiskArrayException e) {
	    oemFlag = false;
	}	  
	// Image choice: the mode tested here always gets the built-in Japanese image; otherwise an
	// existing external file wins, and failing that the language mode picks the English or
	// Japanese built-in image.
	if(conmanMode.isFujitsuMode()) {	    
            img = CIcon.getCIcon("splash/Help-Hitachi-J.jpg");
	} else {
	    if(oemFlag) {
		// Under applet boot the external file is not loaded, so img stays null and the label shows
		// no icon.
		if(!ConmanCommon.isAppletBoot()) {
		    img = new ImageIcon("Help-OEM.jpg");
		}
	    } else {
		if(ConmanMode.isEnglishMode()){
		    img = CIcon.getCIcon("splash/Help-Hitachi-E.jpg");
		}else{
		    img = CIcon.getCIcon("splash/Help-Hitachi-J.jpg");
		}
	    }
	}

	// Keeps the label without an icon instead of passing it null when no image was chosen.
	if (null != img) {
	    imageViewLabel.setIcon(img);
	}

	imageViewLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        imageViewLabel.setVerticalTextPosition(SwingConstants.CENTER);

        peepPanel.setLayout(new BorderLayout());
        peepPanel.add(imageViewLabel);

        return peepPanel;
    }

    /**
     * createSouthPanel
     *
     * @return JPanel
     */
    private JPanel createSouthPanel() {
        JPanel panel = new JPanel();

        okButton = new CButton(DiskArrayUtility.getLabelStr("OK"));
        okButton.addKeyListener(
            new KeyAdapter() {
                public void keyPressed(KeyEvent e) {

		    // Only Ctrl and Shift held together with F, while the OK button has focus, change the
		    // user mode; every other key does nothing here.
		    if((e.getModifiers() & InputEvent.CTRL_MASK) != 0 && 
		       (e.getModifiers() & InputEvent.SHIFT_MASK) != 0 && 
		       e.getKeyCode() == KeyEvent.VK_F) {
			// ModeをFree Modeに切換える
			conmanMode.setUserMode(3);
			DiskArrayUtility.putAppLog("usermode change :Free Mode");
		    }
                }
            });

        JLabel[]     label = new JLabel[3];
        final String str[] = new String[] {
		conmanMode.getUtility().getVersionTitleString(),
                DiskArrayUtility.getVersionString(bundleMode) + revision,
		conmanMode.getUtility().getCopyright(),
            };
        GridBagLayout       gridbag = new GridBagLayout();
        GridBagConstraints  gbc = new GridBagConstraints();

        gbc.weightx = 1.0;
        gbc.weighty = 1.0;

        panel.setLayout(gridbag);
        // REMAINDER ends the row after each component, so each label and the OK button sit on
        // their own row.
        gbc.gridwidth  = GridBagConstraints.REMAINDER;

        for (int i = 0; i < label.length; i++){
            label[i] = new CLabel(str[i]);
            label[i].setFont(ConmanCommon.getDefaultFont(Font.BOLD, 3));
            gridbag.setConstraints(label[i], gbc);
            panel.add(label[i]);
        }

        // Set after the loop so only the OK button gets the larger top inset that separates it
        // from the text.
        gbc.insets = new Insets(10, 5, 5, 5);
        gridbag.setConstraints(okButton, gbc);
        panel.add(okButton);
        okButton.setActionCommand("ok");
        okButton.addActionListener(this);

        return panel;
    }

    /**
     * メニューアイコン名.
     *
     * @return String
     */
    public String getIconName() {
        return "";
    }

    /**
     * ツールバー使用不可アイコン名.
     *
     * @return String
     */
    public String getDisableIconName() {
        return "";
    }

    /**
     * 機能名.
     *
     * @return String
     */
    public String getFunctionName() {
        return "Version";
    }

    /**
     * ツールチップ文字列.
     *
     * @return String
     */
    public String getTooltipString() {
        return DiskArrayUtility.getLabelStr("VERSION");
    }

    /**
     * メニューに表示されるメッセージキー名.
     *
     * @return String
     */
    public String getMenuKey() {
        return "VERSION";
    }

    /**
     *  機能での機能起動処理.
	 *
	 * @param e ActionEvent
     *
     * @return boolean
     */
    public boolean preActionPerformed(ActionEvent e) {
	boolean ret = true;

	// リビジョン表示
	this.revision = "";
	// Maintenance mode adds a fixed revision suffix to the version line; any other mode leaves it
	// empty.
	if(this.conmanMode.isMaintenanceMode()){
	    revision = " (20060524.00)";
	}

	// Always true, so opening the dialog never stops here.
	return ret;
    }

    /**
     * アクションイベント取得メソッド.
     *
     * @param e ActionEvent
     */
    public void actionPerformed(ActionEvent e) {
        // Only the OK button registers this listener, so every action event closes the dialog.
        this.okAction();
    }

    /**
     * okボタンをクリックした際の処理.
     */
    private void okAction() {
        this.cdispose();
    }

    /**
     * 各ファームバージョンでサポートされる機能のみに使用.
     *
     * @param conman_mode ConmanMode
     *
     * @return boolean
     */
    public boolean isSupport(ConmanMode conman_mode) {
        // Stores the bundle flag for createSouthPanel and reports support for every mode.
        bundleMode = conman_mode.isBundleMode();

        return true;
    }

    /**
     * 待機表示が必要か返す.
     *
     * @return boolean 常にfalseを返す。
     */
    public boolean needWait() {
        return false;
	}
}
