/*
 * Builds and runs the main window of the disk-array monitoring console. startMain turns the
 * arguments into a ConmanMode, constructs the frame, and then calls setInitialize, which shows a
 * splash and the frame or opens the unit detail screen directly. The constructor picks a utility
 * backend (local demo, RMI or JNI), stores it in the shared ConmanMode, runs the environment
 * checks, and lays out the menu bar, toolbar, unit panel and status field. Every action lives in
 * the acts array, whose fixed indices tie the menus, the toolbar and the getters together.
 * watchStart runs an ObstacleExecution and disables the controls until watchEnd re-enables them,
 * and refreshMenu recomputes enabled states whenever the user mode or the unit selection changes.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import jp.co.elbelio.str.diskarray.ConmanLoggerInterface;
import jp.co.elbelio.str.diskarray.ConmanLoggerJNI;
import jp.co.elbelio.str.diskarray.ConmanLoggerLocal;
import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.DiskArrayUtilityInterfaceLocal;
import jp.co.elbelio.str.diskarray.DiskArrayUtilityJNI;
import jp.co.elbelio.str.diskarray.EmailInfo;
import jp.co.elbelio.str.diskarray.ExProgramInfo;
import jp.co.elbelio.str.diskarray.GUIInitialize;
import jp.co.elbelio.str.diskarray.ObstacleExecution;
import jp.co.elbelio.str.diskarray.ObstacleListener;
import jp.co.elbelio.str.diskarray.rmi.AppletUserServerInterface;
import jp.co.elbelio.str.diskarray.rmi.DiskArrayUtilityRMI;

/**
 * 
 * 監視ユーティリティ(管理コンソール)のメイン画面。
 * 
 */
public class ConmanFrame extends CFrame implements KeyListener,
        ComponentListener, ObstacleListener, ItemListener
{
	/**
	 * Unit chosen by bootUnitDetail through setSearchedDFUnit and read back by getSearchedDFUnit;
	 * it stays null unless something sets it.
	 */
	private DFUnit dfu;

	private UnitInfoPanel unitInfoPanel;

	/**
	 * Package-private shared mode object holding the chosen utility backend, the user mode and the
	 * launch options; nearly every branch in this class reads it.
	 */
	ConmanMode conmanMode;

	private PasswordChangeDialog passwordChangeDialog;

	/**
	 * Filled by createAction with 15 fixed-index actions; entries 0 to 7 also become toolbar
	 * buttons, and the getters, createMenuBar and keyPressed all depend on these positions.
	 * createMenuBar may set entry 10 to null.
	 */
	private CAction[] acts;

	/**
	 * Replaced on every watchStart; watchStop only signals the most recent one.
	 */
	private ObstacleExecution obsWatch = null;

	private ObstacleButtonPanel obstButton;

	private JTextField intervalField;

	private JTextField modeField;

	/**
	 * Has BUTTON_MAX_CNT slots; a slot stays null when its action is not visible in the current
	 * mode, so loops over it check for null.
	 */
	private JButton[] toolbarButton;

	private JMenuBar menuBar;

	private JMenuItem passworditem;

	private JMenuItem usermodeitem;

	/**
	 * Value shown in the status field; it is 0 until setIntervalTime runs and becomes 1 when the
	 * alert interval cannot be read.
	 */
	private int interval = 0;

	private String secretStr = "";

	/**
	 * Number of leading acts entries placed on the toolbar; it must not exceed the 15 entries
	 * created by createAction.
	 */
	private final int BUTTON_MAX_CNT = 8;

	/**
	 * Together with MINIMUM_HEIGHT, this is the lower bound that componentResized enforces.
	 */
	private final int MINIMUM_WIDTH = 545;

	private final int MINIMUM_HEIGHT = 300;

	private SplashWindow splashWindow;

	/**
	 * メインフレーム
	 */
	private ConmanFrame mainWindow;

	/**
	 * EXE 起動
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		// A plain launch runs with bundle mode and launch-start both off.
		boolean isLaunchStart = false;
		boolean bundle = false;
		startMain(bundle, isLaunchStart, args);
	}

	/**
	 * 起動時に呼ばれるメソッド
	 */
	public static void startMain(boolean bundle, boolean isLaunchStart, 
			String[] args)
	{
		// The bundle flag must be set before the frame is constructed, because the constructor
		// reads isBundleMode.
		ConmanMode conmanMode = ConmanMode.optionAnalysis(args);
		conmanMode.setBundleMode(bundle);
		// Dialogs may be resized only in all mode.
		ConmanCommon.setDialogResize(conmanMode.isAllMode());
		ConmanCommon.setDefaultFontSize(conmanMode.getDefaultFontSize());
		
		// The constructor does all of the setup; nothing is visible until setInitialize runs.
		ConmanFrame mainWindow = new ConmanFrame(args, conmanMode, null);
		mainWindow.setInitialize(mainWindow, args, conmanMode);
	}

	/**
	 * スプラッシュ画面及び、フレーム画面の表示を行う。
	 */
	public void setInitialize(final ConmanFrame mainWindow_, 
			String[] args, 
			final ConmanMode conmanMode)
	{
		String splashPath;
		boolean isOemSplash;
		boolean defineOemPassword;
		try {
			// Whether the OEM splash image exists decides between the OEM and the standard splash;
			// a failed lookup counts as absent.
			defineOemPassword = conmanMode.getUtility().DF_ExistFile("Splash_OEM.jpg");
		} catch(DiskArrayException ex) {
			defineOemPassword = false;
		}
		// Splash priority: the first mode flag wins, then the OEM image, then English or Japanese
		// depending on the locale mode.
		if (conmanMode.isFujitsuMode()) {
			splashPath = "splash/Splash_Hitachi_J-F-500.jpg";
			isOemSplash = false;
		} else if (defineOemPassword) {
			splashPath = "Splash_OEM.jpg";
			isOemSplash = true;
		} else if(ConmanMode.isEnglishMode()) {		
			splashPath = "splash/Splash_Hitachi-E.jpg";
			isOemSplash = false;
		} else {
			splashPath = "splash/Splash_Hitachi-J.jpg";
			isOemSplash = false;
		}

		// The bounds are set before the applet early return, so every boot path gets the same
		// initial size.
		mainWindow_.setBounds(50, 50, 765, 568);

		// Appletからの場合は、スプラッシュを
		// 表示しない。
		if (ConmanCommon.isAppletBoot()) {
			return;
		}
		// ユニット詳細画面からの起動の場合は
		// スプラッシュを出さずにさっさと表示。
		if (conmanMode.isOptionBootMode()) {
			// Option boot skips the splash; bootUnitDetail opens the detail view or exits, and
			// this method does not make the frame visible.
			mainWindow_.bootUnitDetail();
		} else {
			// Sequence: queue the splash, wait one second, queue showing the frame and then
			// raising the splash above it, wait another second, then dispose the splash. When
			// called from main, the sleeps block the launching thread rather than the event
			// thread, so the queued tasks run during the pauses.
			splashWindow = new SplashWindow(splashPath, isOemSplash, conmanMode
					.isBundleMode());
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					splashWindow.setVisible(true);
				}
			});

			try {
				Thread.sleep(1000);
			} catch (InterruptedException e1) {
			}

			// The Runnable below reads this field, not the parameter.
			mainWindow = mainWindow_;

			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					mainWindow.setVisible(true);
				}
			});

			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					splashWindow.toFront();
				}
			});

			try {
				Thread.sleep(1000);
			} catch (InterruptedException e1) {
			}
			splashWindow.dispose();
		}
	}

	/**
	 * コンストラクタ
	 */
	public ConmanFrame(String[] args_, ConmanMode conmanMode_)
	{
		this(args_, conmanMode_, null);
	}

	/**
	 * コンストラクタ
	 */
	public ConmanFrame(String[] args_, ConmanMode conmanMode_, String rmiName) 
	{
		// This assignment must come first, because every step below reads conmanMode.
		conmanMode = conmanMode_;
		ConmanLoggerInterface cli = null;

		try {
			// Backend choice: demo mode uses the local interface and a local logger, RMI mode
			// needs rmiName and installs no logger, and any other mode uses the native JNI
			// interface and its logger.
			if (conmanMode.isDemoMode()) {
				// デモモード
				DiskArrayUtilityInterfaceLocal dail = new DiskArrayUtilityInterfaceLocal();
				cli = new ConmanLoggerLocal(dail);
				DiskArrayUtility.setConmanLoggerInterface(cli);
				DiskArrayUtility du = new DiskArrayUtility();
				du.setInterface(dail);
				conmanMode.setUtility(du);
			} else if (conmanMode.isRmiMode()) {
				if(rmiName == null) {
					// A null rmiName in RMI mode throws, and the generic catch below turns that
					// into an exit with the RMI client error code.
					throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
				}
				DiskArrayUtilityRMI daur = new DiskArrayUtilityRMI(conmanMode
						.getRmiServer(), rmiName);
				DiskArrayUtility.setConmanLoggerInterface(cli);
				DiskArrayUtility du = new DiskArrayUtility();
				du.setInterface(daur);
				conmanMode.setUtility(du);
			} else {
				DiskArrayUtilityJNI dauj = new DiskArrayUtilityJNI();
				cli = new ConmanLoggerJNI(dauj);
				DiskArrayUtility.setConmanLoggerInterface(cli);
				DiskArrayUtility du = new DiskArrayUtility();
				du.setInterface(dauj);
				conmanMode.setUtility(du);
			}
		} catch (UnsatisfiedLinkError e) {
			// A missing native library shows its message in a dialog, except for an option boot
			// that was not a launch start; the application then logs and exits with code 47.
			if (!conmanMode.isLaunchStart()
					&& conmanMode.isOptionBootMode()) {
			} else {
				JFrame f = new JFrame();
				f.setBounds(50, 50, 800, 600);
				MessageDialog.displayString(f, e.getMessage());
			}
			DiskArrayUtility.putAppLog("DAMP: close(unsatisfied error)");
			ConmanCommon.exit(47, conmanMode);
		} catch (Exception e) {
			// RMI
			ConmanCommon.exit(DiskArrayException.RMI_CLIENT_ERROR, conmanMode);
		}

		try {
			// GUIInitialize is given the current directory; on failure a dialog is shown and the
			// application exits with the exception's own code.
			GUIInitialize initialize = new GUIInitialize(".");
			conmanMode.getUtility().guiInitialize(initialize);
		} catch (DiskArrayException e) {
			JFrame f = new JFrame();
			f.setBounds(50, 50, 800, 600);
			MessageDialog.display(f, e);
			ConmanCommon.exit(e.getCode(), conmanMode);
		}

		String os = null;

		// Uses the system look and feel on Windows and Metal elsewhere; if that fails, the
		// exception is printed and the default look stays.
		if (ConmanCommon.isWindows()) {
			os = UIManager.getSystemLookAndFeelClassName();
		} else {
			os = "javax.swing.plaf.metal.MetalLookAndFeel";
		}
		try {
			UIManager.setLookAndFeel(os);
			SwingUtilities.updateComponentTreeUI(this);
		} catch (Exception exc) {
			System.out.println(exc);
		}

		try {
			// Environment check, JDK version log, a check that bundle mode skips, and a Java
			// version check; any DiskArrayException here exits with 48, and the dialog is
			// suppressed in the same case as the link error.
			conmanMode.getUtility().DF_EnvironmentCheck();
			String jdkVersion = System.getProperty("java.version");
			DiskArrayUtility.putAppLog(
					"DAMP2 Start: JDK Version=" + jdkVersion);
			DiskArrayUtility.putAppLog("Version 10.85 (20060524.00)");

			if (!conmanMode.isBundleMode()) {
				conmanMode.getUtility().DF_UptectCheck();
			}
			conmanMode.getUtility().checkJavaVersion(jdkVersion);

		} catch (DiskArrayException e) {
			if (!conmanMode.isLaunchStart()
					&& conmanMode.isOptionBootMode()) {
			} else {
				JFrame f = new JFrame();
				f.setBounds(50, 50, 800, 600);
				MessageDialog.display(f, e);
			}
			DiskArrayUtility.putAppLog("DAMP: close(environment error)");
			ConmanCommon.exit(48, conmanMode);
		}

		setTitle(conmanMode.getUtility().getTitleString(
				DiskArrayUtility.getLabelStr("MAN_TITLE")));

		// The unit panel must exist before createAction, which passes it to several actions; the
		// frame listens to its item events so that a selection change triggers refreshMenu.
		unitInfoPanel = new UnitInfoPanel(conmanMode);
		unitInfoPanel.addItemListener(this);
		unitInfoPanel.reset();

		Container contentPane = getContentPane();

		GridBagLayout gridbagLayout = new GridBagLayout();
		GridBagConstraints gridbagConstraints = new GridBagConstraints();
		gridbagConstraints.weightx = 0.0;
		gridbagConstraints.weighty = 1.0;
		gridbagConstraints.insets = new Insets(5, 5, 5, 5);
		gridbagConstraints.anchor = GridBagConstraints.NORTHWEST;
		JPanel rightPanel = new JPanel();
		rightPanel.setLayout(gridbagLayout);

		contentPane.setLayout(new java.awt.BorderLayout());

		// createAction must run before createMenuBar and createToolbarPanel, because both index
		// into acts.
		createAction();

		menuBar = createMenuBar();
		setJMenuBar(menuBar);

		gridbagConstraints.fill = GridBagConstraints.BOTH;

		// The top row holds the obstacle buttons, the mode label, the mode field (weightx 1 so
		// only it stretches) and the toolbar, which ends the row with REMAINDER.
		obstButton = new ObstacleButtonPanel(this);
		gridbagConstraints.insets = new Insets(5, 0, 5, 5);
		gridbagLayout.setConstraints(obstButton, gridbagConstraints);
		rightPanel.add(obstButton);
		obstButton.doLayout();
		gridbagConstraints.weightx = 0.0;

		CLabel l = new CLabel(DiskArrayUtility.getLabelStr("MODE_C"));
		gridbagLayout.setConstraints(l, gridbagConstraints);
		rightPanel.add(l);

		gridbagConstraints.weightx = 1.0;
		gridbagConstraints.fill = GridBagConstraints.HORIZONTAL;
		modeField = new CTextField(1);
		modeField.setEditable(false);
		gridbagConstraints.insets = new Insets(10, 5, 5, 15);
		gridbagLayout.setConstraints(modeField, gridbagConstraints);
		rightPanel.add(modeField);

		gridbagConstraints.insets = new Insets(8, 5, 5, 5);

		gridbagConstraints.fill = GridBagConstraints.NONE;
		gridbagConstraints.weightx = 0.0;
		gridbagConstraints.weighty = 1.0;

		JPanel p = createToolbarPanel();
		gridbagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbagLayout.setConstraints(p, gridbagConstraints);
		rightPanel.add(p);

		gridbagConstraints.weightx = 1.0;
		gridbagConstraints.weighty = 1.0;

		contentPane.add(java.awt.BorderLayout.NORTH, rightPanel);
		contentPane.add(java.awt.BorderLayout.CENTER, createCenterPanel());

		// State 0 means not watching. setUserMode then calls reset, and refreshMenu needs the menu
		// items, toolbar buttons and obstacle panel built above.
		setEnabledState(0);
		setUserMode(getUserMode()); // 説明ラベルの表示メソッド
		setIntervalTime(); // 説明ラベルの表示メソッド
		addComponentListener(this);
		// Closing the window logs the close and exits with code 0.
		addWindowListener(new java.awt.event.WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				DiskArrayUtility.putAppLog("DAMP: close");
				ConmanCommon.exit(0, conmanMode);
			}
		});
	}

	/**
	 * Runs when the frame becomes displayable, normally at its first setVisible. It reloads the
	 * units and may start boot-time watching; applet boot skips both.
	 */
	public void addNotify() {
		super.addNotify();
		if (ConmanCommon.isAppletBoot()) {
			return;
		}
		unitInfoPanel.reset();
		executeBootObstacle();
	}

	/**
	 * TOOLBAR バーを生成しこれ以外のボタンは追加しない。
	 */
	private JPanel createToolbarPanel()
	{
		JPanel panel = new JPanel();

		GridBagLayout gridbagLayout = new GridBagLayout();
		GridBagConstraints gridbagConstraints = new GridBagConstraints();
		gridbagConstraints.weightx = 1.0;
		gridbagConstraints.weighty = 1.0;

		panel.setLayout(gridbagLayout);

		gridbagConstraints.ipadx = 0;
		gridbagConstraints.ipady = 0;
		gridbagConstraints.fill = GridBagConstraints.NONE;

		CToolBar tool = new CToolBar();
		tool.setBorder(new EmptyBorder(0, 0, 0, 0));
		tool.setFloatable(false);

		gridbagLayout.setConstraints(tool, gridbagConstraints);

		toolbarButton = new JButton[BUTTON_MAX_CNT];

		// Separators go before indices 1, 2, 5, 6 and 7, giving the groups [0] | [1] | [2][3][4] |
		// [5] | [6] | [7]; a separator is added even when the action after it is hidden.
		for (int i = 0; i < toolbarButton.length; i++) {
			CAction a = acts[i];

			if (i ==1 || i==2 || i==5 || i==6 || i==7) {
				tool.addSeparator();
			}

			if (a.isVisible(conmanMode)) {
				JButton button = tool.add(a);
				// The button is stored on the action so that refreshMenu can enable or disable it
				// later.
				a.putValue("Button_Item", button);
				button.setToolTipText((String) a
						.getValue("ShortDescription"));
				button.setBorder(new LineBorder(Color.lightGray));
				button.setDisabledIcon(CIcon.getCIcon((String) a
						.getValue("Disable Icon")));
				toolbarButton[i] = button;
			}
		}
		// Only button 5 gets the key listener, and keyPressed handles the hidden shortcuts only
		// while that button has focus.
		toolbarButton[5].addKeyListener(this);
		panel.add(tool);
		return panel;
	}

	/**
	 * Unitの小物が表示される部分を作成する。
	 */
	private JPanel createCenterPanel()
	{
		// The unit panel takes all spare space (BOTH, weighty 1), and the interval field sits
		// below it, anchored bottom-left at a fixed 157x25.
		JPanel f = new JPanel();
		final JPanel p = new JPanel();

		p.setBorder(new BevelBorder(BevelBorder.LOWERED));
		intervalField = new CTextField();
		intervalField.setHorizontalAlignment(SwingConstants.RIGHT);

		GridBagLayout g = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.insets = new Insets(1, 1, 1, 1);
		c.anchor = GridBagConstraints.NORTHWEST;
		f.setLayout(g);

		p.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

		c.fill = GridBagConstraints.BOTH;
		c.gridwidth = GridBagConstraints.REMAINDER;
		g.setConstraints(unitInfoPanel, c);

		f.add(unitInfoPanel);
		// weighty 0 keeps the interval field from claiming extra height.
		c.weighty = 0.0;

		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.SOUTHWEST;
		intervalField.setPreferredSize(new Dimension(157, 25));
		intervalField.setMinimumSize(new Dimension(157, 25));
		g.setConstraints(intervalField, c);

		f.add(intervalField);
		intervalField.setBorder((new BevelBorder(BevelBorder.LOWERED)));
		intervalField.setEditable(false);

		intervalField.setFont(ConmanCommon.getDefaultFont(-1));

		return f;
	}

	/**
	 * 各種アクションを生成するメソッド アクションをメニューにセットする。
	 */
	private JMenuItem addAction(JMenu menu_, CAction a)
	{
		// A null action adds a separator, and a hidden action adds nothing; both return null.
		// Otherwise the item shows "Menu Description" with no icon or tooltip and is stored on the
		// action as "Menu_Item".
		JMenuItem menuItem = null;

		menu_.setFont(ConmanCommon.getDefaultFont2());
		if (a != null) {
			if (a.isVisible(conmanMode)) {
				JMenuItem item = menuItem = menu_.add(a);
				a.putValue("Menu_Item", item);
				item.setText((String) a.getValue("Menu Description"));
				item.setIcon(null);
				item.setFont(ConmanCommon.getDefaultFont());
				item.setToolTipText(null);
			}
		} else {
			menu_.add(new JSeparator());
		}
		
		return menuItem;
	}

	/**
	 * メインメニュー
	 */
	private JMenuBar createMenuBar()
	{
		JMenuBar bar = new JMenuBar();
		JMenu menu = null;

		menu = new CMenu(DiskArrayUtility.getLabelStr("FILE_MENU"));
		bar.add(menu);
		menu.setMnemonic(KeyEvent.VK_F);
		// This field and passworditem stay null if their actions are not visible.
		usermodeitem = addAction(menu, acts[1]);
		// The separator before the close item is added only outside applet boot.
		if (!ConmanCommon.isAppletBoot()) {
			addAction(menu, null);
		}
		addAction(menu, acts[7]);

		menu = new CMenu(DiskArrayUtility.getLabelStr("EDIT_MENU"));
		bar.add(menu);
		menu.setMnemonic(KeyEvent.VK_E);
		addAction(menu, acts[2]);

		menu = new CMenu(DiskArrayUtility.getLabelStr("VIEW_MENU"));
		bar.add(menu);
		menu.setMnemonic(KeyEvent.VK_V);
		addAction(menu, acts[6]);
		addAction(menu, acts[3]);

		menu = new CMenu(DiskArrayUtility.getLabelStr("ADD_MENU"));
		bar.add(menu);
		menu.setMnemonic(KeyEvent.VK_A);
		addAction(menu, acts[5]);
		addAction(menu, acts[14]);

		menu = new CMenu(DiskArrayUtility.getLabelStr("SET_MENU"));
		bar.add(menu);
		menu.setMnemonic(KeyEvent.VK_S);
		addAction(menu, acts[8]);
		addAction(menu, acts[0]);
		addAction(menu, acts[4]);
		passworditem = addAction(menu, acts[9]);

		// When the all-delete action is hidden, its slot is set to null so that refreshMenu skips
		// it.
		if (acts[10].isVisible(conmanMode)) {
			addAction(menu, null);
			addAction(menu, acts[10]);
		} else {
			acts[10] = null;
		}
		addAction(menu, null);
		addAction(menu, acts[13]);

		menu = new CMenu(DiskArrayUtility.getLabelStr("HELP_MENU"));
		bar.add(menu);
		menu.setMnemonic(KeyEvent.VK_H);
		addAction(menu, acts[11]);
		addAction(menu, acts[12]);

		return bar;
	}

	/**
	 * アクションの作成
	 */
	private void createAction()
	{

		// Slots 0 to 14 are filled below in an order that createMenuBar and createToolbarPanel
		// rely on.
		acts = new CAction[15];

		CDialogHandler cDialogHandler;

		ErrorAlertModeDialog dialog = new ErrorAlertModeDialog(this);
		// Closing the alert-mode dialog re-reads the interval and resets the status field.
		cDialogHandler = new CDialogHandler()
		{
			public void dialogClosed(boolean canceled)
			{
				setIntervalTime();
			}
		};
		dialog.setCDialogHandler(cDialogHandler);
		acts[0] = dialog.getAction(conmanMode);

		UserModeDialog usermode = new UserModeDialog(this, conmanMode);
		// Closing the user mode, password or version dialog re-applies the current user mode,
		// which updates the mode field and the enabled menus.
		cDialogHandler = new CDialogHandler()
		{
			public void dialogClosed(boolean canceled)
			{
				setUserMode(getUserMode());
			}
		};
		usermode.setCDialogHandler(cDialogHandler);
		acts[1] = usermode.getAction(conmanMode);

		acts[2] = new UnitDeleteAction(this, unitInfoPanel, null,
				conmanMode);

		ArrayPropertyPanel property = new ArrayPropertyPanel(this,
				unitInfoPanel, conmanMode);
		property.setMode(ArrayPropertyPanel.SHOW_MODE);
		acts[3] = (CAction) property.getAction(conmanMode);

		acts[4] = new UnitDetailAction(this, conmanMode);

		ArrayPropertyPanel panel = new ArrayPropertyPanel(this,
				unitInfoPanel, conmanMode);
		panel.setMode(ArrayPropertyPanel.ADD_MODE);
		acts[5] = (CAction) panel.getAction(conmanMode);

		acts[6] = new ObstacleAction(this, unitInfoPanel);

		acts[7] = new CloseAction(this, true, conmanMode);

		ArrayPropertyPanel panel2 = new ArrayPropertyPanel(this,
				unitInfoPanel, conmanMode);
		panel2.setMode(ArrayPropertyPanel.EDIT_MODE);
		acts[8] = (CAction) panel2.getAction(conmanMode);

		passwordChangeDialog = new PasswordChangeDialog(this);
		cDialogHandler = new CDialogHandler()
		{
			public void dialogClosed(boolean canceled)
			{
				setUserMode(getUserMode());
			}
		};
		passwordChangeDialog.setCDialogHandler(cDialogHandler);
		acts[9] = passwordChangeDialog.getAction(conmanMode);

		AllDeleteDialog ad = new AllDeleteDialog(this, unitInfoPanel,
				conmanMode);
		acts[10] = ad.getAction(conmanMode);

		final VersionDisplayDialog versionDialog = new VersionDisplayDialog(this,
				conmanMode);
		acts[11] = versionDialog.getAction(conmanMode);
		versionDialog.setCDialogHandler(new CDialogHandler()
		{
			public void dialogClosed(boolean canceled)
			{
				setUserMode(getUserMode());
			}
		});

	  MessageOutputDialog messageOutputDialog = new MessageOutputDialog(this);
		acts[12] = messageOutputDialog.getAction(conmanMode);

		acts[13] = new RebootAction(this, conmanMode);
		
		// Only applet boot has a user manager; otherwise the dialog receives null.
		ConmanAppletBase applet = conmanMode.getApplet();
		AppletUserServerInterface appletServer = null;
		if(applet != null) {
			appletServer = applet.getUserManager();
		}
		AppletUserInfoDialog aud = new AppletUserInfoDialog(this, appletServer);
		acts[14] = aud.getAction(conmanMode);
		
	}

	/**
	 * ユニット詳細ボタンのアクションを取得する
	 */
	public UnitDetailAction getUnitDetailAction()
	{
		return (UnitDetailAction) acts[4];
	}

	/**
	 * ユニット削除ボタンのアクションを取得する
	 */
	public UnitDeleteAction getUnitDeleteAction()
	{
		return (UnitDeleteAction) acts[2];
	}

	public ObstacleAction getObstacleAction()
	{
		return (ObstacleAction) acts[6];
	}

	public void refreshMenu()
	{
		CAction a;

		// Visible actions get their enabled state from isSupport, applied to both the menu item
		// and the toolbar button through the stored properties; null or hidden actions are left
		// alone.
		for (int i = 0; i < acts.length; i++) {
			a = acts[i];
			if (a != null) {
				if (a.isVisible(conmanMode)) {
					boolean enabled = a.isSupport(conmanMode);

					JMenuItem mitem = (JMenuItem) a.getValue("Menu_Item");
					if (mitem != null) {
						mitem.setEnabled(enabled);
					}
					JButton button = (JButton) a.getValue("Button_Item");
					if (button != null) {
						button.setEnabled(enabled);
					}
				}
			}
		}
		getJMenuBar().repaint();

		// The obstacle button is enabled only outside bundle mode and with at least one unit, so a
		// null or empty unit array disables it.
		if (unitInfoPanel != null) {
			DFUnit dfunits[] = unitInfoPanel.getDFUnits();

			// ボタンの設定
			obstButton
				.setEnabled(!conmanMode.isBundleMode()
					&& dfunits != null
						&& dfunits.length > 0);
		}
	}

	public void reset()
	{
		refreshMenu();
	}

	/**
	 * 選択されたユニットを取得する
	 */
	public DFUnit getSelectedDFUnit()
	{
		return unitInfoPanel.getSelectedDFUnit();
	}

	private JButton stockFocusedButton = null;
	public void enabledButton(boolean flg)
	{
		// When disabling, the focused toolbar button is remembered. On re-enable, focus returns to
		// it in a later event-thread task, after the buttons are enabled again.
		for (int i = 0; i < toolbarButton.length; i++) {
			if(toolbarButton[i] != null) {
				if(!flg && toolbarButton[i].hasFocus()) {
					stockFocusedButton = toolbarButton[i];
				}
				toolbarButton[i].setEnabled(flg);
			}
		}

		// All top-level menus are toggled with the buttons, so no menu can start another operation
		// while watching.
		for (int i = 0; i < menuBar.getMenuCount(); i++) {
			menuBar.getMenu(i).setEnabled(flg);
		}
		if(flg) {
			SwingUtilities.invokeLater(
					new Runnable() {
						public void run() {
							if(stockFocusedButton != null) {
								stockFocusedButton.requestFocusInWindow();
								stockFocusedButton = null;
							}
						}
					});
		}
		unitInfoPanel.enabledItem(flg);
		obstButton.setObstacleMode(flg);
	}

	public void keyPressed(KeyEvent e)
	{
		// Unless toolbar button 5 has focus, key handling goes to CFrame. Otherwise E switches to
		// user mode 2 outside bundle mode, and Page Up toggles the default locale in all mode.
		if(!toolbarButton[5].hasFocus()) {
			super.keyPressed(e);
		} else {

			// Ctrl + Shift + E でエンジニアモードに変更
			if ((e.getModifiers() & InputEvent.CTRL_MASK) != 0
					&& (e.getModifiers() & InputEvent.SHIFT_MASK) != 0) {

				if (e.getKeyCode() == KeyEvent.VK_E) {
					if (!conmanMode.isBundleMode()) {
						setUserMode(2);
						DiskArrayUtility.putAppLog("usermode change :Maintenance");
					}
				} else if (e.getKeyCode() == KeyEvent.VK_PAGE_UP) {
					if(conmanMode.isAllMode()) {
						localeChange();
					}
				}
			}
		}
	}

	public void keyReleased(KeyEvent e)
	{

	}

	public void keyTyped(KeyEvent e)
	{

	}

	public void componentResized(ComponentEvent e)
	{
		// Example: a resize to 400x250 becomes setSize(545, 250) and then setSize(545, 300). The
		// test uses <=, so a size exactly at the minimum is set again.
		if (getSize().width <= MINIMUM_WIDTH) {
			setSize(MINIMUM_WIDTH, getSize().height);
		}
		if (getSize().height <= MINIMUM_HEIGHT) {
			setSize(getSize().width, MINIMUM_HEIGHT);
		}
	}

	public void componentHidden(ComponentEvent e)
	{
	}

	public void componentShown(ComponentEvent e)
	{
	}

	/**
	 * フレームが移動した場合は何もしない。
	 */
	public void componentMoved(ComponentEvent e)
	{
	}

	public void setUserMode(int userMode)
	{
		conmanMode.setUserMode(userMode);
		// Modes 0, 1 and 2 map to their own labels, and any other value, such as 3, shows the
		// free-mode label; reset follows because action support depends on the user mode.
		if (userMode == 0) {
			modeField.setText(DiskArrayUtility.getLabelStr("NORM_MOD"));
		} else if (userMode == 1) {
			modeField.setText(DiskArrayUtility.getLabelStr("MANAG_MOD"));
		} else {
			String modestr = "";
			if (userMode == 2) {
				modestr = DiskArrayUtility.getLabelStr("CONS_MOD");
			} else {
				modestr = DiskArrayUtility.getLabelStr("FREE_MODE");
			}
			modeField.setText(modestr);
		}
		reset();
	}

	public int getUserMode()
	{
		return conmanMode.getUserMode();
	}

	public boolean isDefinedPasswd() throws DiskArrayException
	{
		// Returns true when DF_PasswdCheck completes normally and false for error code 263; any
		// other error is rethrown to the caller.
		try {
			conmanMode
					.getUtility()
					.DF_PasswdCheck("");
		} catch (DiskArrayException e) {
			if (e.getCode() == 263) {
				return false;
			}
			throw e;
		}
		return true;
	}

	/**
	 * ユニット詳細画面を直接立ち上げるメソッド。
	 */
	private void bootUnitDetail()
	{
		// Reloads the units and takes the first match: by name in unit boot mode, otherwise by
		// either of the unit's two IP addresses.
		unitInfoPanel.reset();
		DFUnit[] dfunits = unitInfoPanel.getDFUnits();
		int index = -1;
		for (int i = 0; i < dfunits.length; i++) {

			if (conmanMode.isUnitBootMode()) { // モデル名指定
				if (conmanMode.getOptionString()
						.equals(dfunits[i].getName())) {
					index = i;
					break;
				}
			} else { // IP指定
				if (conmanMode.getOptionString()
						.equals(dfunits[i].getIPAddress(0))
						|| conmanMode.getOptionString()
								.equals(dfunits[i].getIPAddress(1))) {
					index = i;
					break;
				}
			}
		}

		if (index != -1) {
			DiskArrayUtility.putAppLog("unit found");
			// ユーザモードの決定
			if (conmanMode.isAdminMode()) {
				UserModeDialog doalog = new UserModeDialog(this, conmanMode);
				doalog.layoutInit();
				if (!doalog.preActionPerformed(new ActionEvent(this, 0,
						"preAction"))) {
					DiskArrayUtility.putAppLog("DAMP: close");
					ConmanCommon.exit(0, conmanMode);
				}
				doalog.setLockMode(true);
				doalog.setVisible(true);

				if (doalog.isCancelPressed()) {
					DiskArrayUtility.putAppLog("DAMP: close");
					ConmanCommon.exit(0, conmanMode);
				}

				setUserMode(getUserMode()); // クリックしたモードに変更
			} else if (conmanMode.isAdmnpMode()) {
				setUserMode(1);
			} else if (conmanMode.isMaintMode() && !conmanMode.isBundleMode()) {

				int mode = 0;
				if (conmanMode.isFreeMode()) {
					mode = 3;
				} else {
					mode = 2;
				}

				setUserMode(mode);
			}

			// The found unit is stored before actionPerformed, so the detail action runs with it
			// already set.
			CAction a = new UnitDetailAction(this, conmanMode);

			// ユニットの選択
			setSearchedDFUnit(dfunits[index]);

			// 表示
			a.actionPerformed(new ActionEvent(this, 0, "test"));
		} else {
			// ユニットが見つからない。
			DiskArrayUtility.putAppLog("unit not found");
			// When no unit matches, the application logs and exits with 49.
			ConmanCommon.exit(49, conmanMode);
		}
	}

	public void setSearchedDFUnit(DFUnit dfu_)
	{
		this.dfu = dfu_;
	}

	public DFUnit getSearchedDFUnit()
	{
		return dfu;
	}

	public void setEnabled(boolean b)
	{
		// Under an applet, only the applet is enabled or disabled, and the frame's own state is
		// not changed.
		ConmanAppletBase applet = conmanMode.getApplet();
		if(applet != null) {
			applet.setEnabled(b);
			return;
		}
		super.setEnabled(b);
	}
	
	/**
	 * ユニット選択のユーティリティクラスを取得する。
	 */
	public UnitViewer getUnitViewer()
	{
		return unitInfoPanel;
	}

	/**
	 * インターバル時間をセットする
	 */
	public void setIntervalTime()
	{
		// Called at construction and when the alert-mode dialog closes. A read failure shows a
		// dialog, except in obstacle-exec boot, and falls back to 1; the status field is then
		// rewritten as not watching.
		try {
			interval = getAlertInterval();
		} catch (DiskArrayException e) {
			// ユニット詳細から監視開始する場合は
			// メッセージのダイアログを表示しない。
			if (!conmanMode.isObstacleExecBootMode()) {
				JFrame f = new JFrame();
				f.setBounds(50, 50, 800, 600);
				MessageDialog.display(f, e);
			}
			interval = 1;
		}
		setWatchMode(0);
	}

	/**
	 * インターバル時間を取得する。
	 */
	public int getIntervalTime()
	{
		return interval;
	}

	/**
	 * 監視の開始
	 * 
	 * @param oneTime
	 *            単一のUnit
	 */
	public void watchStart(boolean oneTime)
	{
		// Order: build the execution, preCheck, re-read the interval, mark every unit with status
		// 3, load the mail and external-program settings, switch to state 3, disable the controls
		// and run. Every failure returns before the controls are disabled, so the window stays
		// usable.
		final DFUnit[] dfunits = unitInfoPanel.getDFUnits();
		obsWatch = new ObstacleExecution(dfunits, this, getIntervalTime(),
				conmanMode.isAllMode(), conmanMode);
		obsWatch.setBundle(conmanMode.isBundleMode());
		if(!obsWatch.preCheck()) {
			MessageDialog.displayError(this, "OBS_NO_ERR");
			return;
		}

		// An interval read failure aborts with a dialog, except in obstacle-exec boot, which
		// continues with 1.
		try {
			interval = getAlertInterval();
		} catch (DiskArrayException e) {
			// ユニット詳細から監視開始する場合は
			// メッセージのダイアログを表示しない。
			if (!conmanMode.isObstacleExecBootMode()) {
				MessageDialog.display(this, e);
				return;
			}
			interval = 1;
		}

		for (int i = 0; i < dfunits.length; i++) {
			setUnitStatus(dfunits[i], 3);
		}

		try {
			EmailInfo emailInfo = ErrorAlertModeDialog.getEmailInfo(conmanMode);
			obsWatch.setEmailInfo(emailInfo);

			ExProgramInfo exProgramInfo = ErrorAlertModeDialog
					.getExProgramInfo(conmanMode);
			obsWatch.setExProgramInfo(exProgramInfo);
		} catch (DiskArrayException e) {
			 MessageDialog.display(this, e);
			return;
		}
		setEnabledState(3);
		enabledButton(false); // メニュー選択はＮＧ
		obsWatch.setOneTimeMode(oneTime);
		ConmanAppletBase applet = conmanMode.getApplet();
		// Under an applet, intervals above 20 are passed on plus one, so 30 becomes 31; watchEnd
		// sets the applet back to 20.
		if(applet != null && interval > 20) {
			// APPLET の場合, interval の委譲を一部受け持つ
			applet.setIntervalTime(interval + 1);
		}

		obsWatch.executionObstacleWatch();
	}

	/**
	 * 監視の停止
	 */
	public void watchStop()
	{
		// Only sets the stop flag, and does nothing before the first watchStart; the controls come
		// back through watchEnd.
		if (obsWatch != null) {
			obsWatch.setStopFlg();
		}
	}

	/**
	 * エラーダイアログを表示する。
	 * 
	 * @param ex
	 *            例外
	 */
	public void displayError(DiskArrayException ex)
	{
		MessageDialog.display(this, ex);
	}

	/**
	 * ユニットのステータスを変更する。
	 * 
	 * @param dfunit
	 *            表示するユニット
	 * @param status
	 *            変更するステータス
	 */
	public void setUnitStatus(DFUnit dfunit, int status)
	{
		unitInfoPanel.repaintImage(status, dfunit);
	}

	/**
	 * 監視状態とインターバル時間を直下のフィールドに表示する。
	 */
	public void setWatchMode(int mode)
	{
		String status = "";
		// Mode 0 gives an empty status, 4 gives the stop-wait label, and any other value gives the
		// running label; the text reads status, interval label, " : ", the number, then the
		// minutes label.
		if (mode == 0) {
			status = ""; // "停止";
		} else if (mode == 4) {
			status = DiskArrayUtility.getLabelStr("SP_WAIT"); // 停止待ち
		} else {
			status = DiskArrayUtility.getLabelStr("OBS_RUN"); // 監視中
		}

		final String smsg = status + " "
				+ DiskArrayUtility.getLabelStr("INTERVAL") + " : "
				+ interval + DiskArrayUtility.getLabelStr("MINITS_SP");

		// The update is posted to the event thread, so it can be called from the watch thread.
		// Until that task runs, isWatch still sees the old text.
		SwingUtilities.invokeLater(
				new Runnable() {
					public void run() {
						intervalField.setText(smsg);
					}
				});

		return;
	}

	/**
	 * 監視状態かどうかを判断する。
	 */
	public boolean isWatch()
	{
		// Watching state is derived from the displayed text, so it depends on setWatchMode having
		// already run on the event thread.
		return intervalField.getText().startsWith(
				DiskArrayUtility.getLabelStr("OBS_RUN"))
				|| intervalField.getText().startsWith(
						DiskArrayUtility.getLabelStr("SP_WAIT"));
	}

	private void setEnabledState(int state)
	{
		setWatchMode(state);
		obstButton.setEnabledState(state);
		obstButton.setEnabled(!conmanMode.isBundleMode());
	}

	/**
	 * Re-enables the controls first and then shows the idle state, undoing the changes made by
	 * watchStart.
	 */
	public void watchEnd()
	{
		enabledButton(true);
		setEnabledState(0);
		ConmanAppletBase applet = conmanMode.getApplet();
		if(applet != null) {
			applet.setIntervalTime(20);
		}
	}

	/**
	 * ボタンの表示を変化させる。
	 */
	public void changeButtonImage(int state)
	{
		obstButton.setEnabledState(state);
	}

	/**
	 * ＤＦ＿ＧｅｔＡｌｅｒｔＩｎｔｅｒｖａｌ
	 */
	public int getAlertInterval() throws DiskArrayException
	{

		int time = 0;

		try {
			time = conmanMode.getUtility()
					.DF_GetAlertInterval();
		} catch (DiskArrayException e) {
			// Error code 2562 yields 1 instead of an error; any other code propagates to
			// setIntervalTime or watchStart.
			if (e.getCode() == 2562) {
				time = 1;
			} else {
				throw e;
			}
		}
		return time;
	}

	private void localeChange()
	{
		Locale old = Locale.getDefault();
		Locale loc;

		// Toggles the default locale between ENGLISH and JAPAN, and any other default becomes
		// ENGLISH; labels already shown are not rebuilt here.
		if (old == Locale.ENGLISH) {
			loc = Locale.JAPAN;
		} else {
			loc = Locale.ENGLISH;
		}
		Locale.setDefault(loc);
	}

	public void itemStateChanged(ItemEvent iEvt)
	{
		refreshMenu();
	}

	public void executeBootObstacle()
	{
		// No automatic start in bundle mode or option boot; in obstacle-exec boot, watching starts
		// in continuous mode (oneTime false).
		if(conmanMode.isBundleMode()
				|| conmanMode.isOptionBootMode()) {
			return;
		}
		
		if(conmanMode.isObstacleExecBootMode()) {
			watchStart(false);
		}
	}
	
	public ConmanMode getConmanMode()
	{
		return conmanMode;
	}

}
