/*
 * Shows one disk array unit in a resizable frame with two tabs, a physical drive view and a
 * logical array view, and builds its menus from one array of actions made in createActions. Menus
 * refer to actions only by their slot in that array, so createActions, createMenuBar and the
 * create and reset menu methods must agree on every index. Switching tabs fires stateChanged,
 * which calls refreshMenu to rebuild the View and Set menus, point each action at the selected
 * panel and enable it from isSupport. reset and refresh reload unit state, reset both panels and
 * end in the same refreshMenu pass.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Frame;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.LuGuard;
import jp.co.elbelio.str.diskarray.gui.performance.PerformanceTabDialog;

/**
 * 
 * 一機種のドライブ全ての状態が同時に見える、より詳細な表示を
 * 持つクラス。<p>
 * 図を書いたり、アクションを割り当てたりする。<br>
 */
public class UnitDetailFrame2 extends UnitDetailFrameBase
  implements ChangeListener{
	/**
	 * Holds the physical panel at index 0 and the logical ArrayUnitPanel at index 1, in the order
	 * createTabPanel adds them; setDefaultTabForLaunch relies on that order.
	 */
	private JTabbedPane         tab;

	private ArrayUnitPhysicalPanel	arrayUnitPhysicalPanel;
	/**
	 * The logical panel; its selection state drives the enabled state of the RG, LU, HG and LDEV
	 * guard menus, and it is passed to most actions as their panel.
	 */
	private ArrayUnitPanel		arrayUnitPanel;

	private JMenu               rgmenu;
	private JMenu               lumenu;
	private JMenu               luFormatMenu;
	private JMenu               hgMappingModeMenu;
	private JMenu               hgMenu;
	private JMenu               securityMenu;
	private JMenu				hgOptionMenu;
	private JMenu				accessLevelMenu;
	private JMenu				expirationLockMenu;
	private JMenu             	qfmodeMenu;
	private JMenu             	fdmodeMenu;
	private JMenuItem           luwizmenu;

	private JMenu				performanceMenu;
	/**
	 * Per-port HG security actions indexed by unit, port and choice, where choice 0 enables
	 * security and 1 disables it; filled at the start of createActions.
	 */
	private CAction[][][] hgsecActs;
	
	/**
	 * Lower bounds enforced by the resize listener set up in initializeResize.
	 */
	private final int MINIMUM_WIDTH = 545;
	private final int MINIMUM_HEIGHT = 300;

	/**
	 * @param parent 親frame
	 * @param dfu 対応するUnit
	 * @param conmanMode フレーム生成時の ConmanModeを渡す。<br>
	 */
	public UnitDetailFrame2(
		ConmanFrame parent,
		DFUnit dfu,
		ConmanMode conmanMode){
		super(parent, dfu, conmanMode);
	}

	protected void initializeResize(){
		setResizable(true);
		addComponentListener(new ComponentAdapter(){
			public void componentResized(ComponentEvent e){
				// Each axis is clamped separately; a drag to 400 by 250 first sets 545 by 250,
				// then the size is read again and set to 545 by 300.
				if(getSize().width <= MINIMUM_WIDTH){
					setSize(MINIMUM_WIDTH, getSize().height);
				}
				if(getSize().height <= MINIMUM_HEIGHT){
					setSize(getSize().width, MINIMUM_HEIGHT);
				}
			}
		});
	}

	/**
	 * arrayUnitPanel and tab are assigned only in createCenterComponent, so that must have run
	 * first for up to be non-null and for createHGSecActions to read the selected tab.
	 */
	protected CAction[] createActions(){
		//if modifing these actions, you should change resetViewMenu
		//method.
		
		// HGセキュリティメニューの初期化
		createHGSecActions();
		
		// Every menu builder looks actions up by these fixed positions; slots 61, 62 and 64 are
		// skipped and stay null, which refreshMenu tolerates by skipping null entries.
		CAction[] allacts = new CAction[77];
		int i = 0;
		ArrayUnitPanel up = arrayUnitPanel;
		boolean appletMode = false;
		// appletMode follows option boot mode here and is only passed on to CloseAction.
		if (conmanMode.isOptionBootMode()){
			appletMode = true;
		}
		allacts[i++] = new CloseAction(this, appletMode, conmanMode);
		allacts[i++] = new RefreshAction(this);
		allacts[i++] = new StatisTabAction(this);
		allacts[i++] = new WizardDialog(this,dfu).getAction(conmanMode);
		allacts[i++] = new ParamTabAction(this);
		allacts[i++] = new LUWizardAction(this);
		allacts[i++] = new RGCreateAction(up, dfu, true);
		allacts[i++] = new RGCreateAction(up, dfu, RGCreateAction.RG_EXPAND_MODE);
		allacts[i++] = new RGDeleteAction(up, dfu, false);
		allacts[i++] = new RGDeleteAction(up, dfu, true);
		allacts[i++] = new LuCreateAction(up, dfu);
		allacts[i++] = new LuCreateAction(up, dfu, LuCreateAction.LU_EXPAND_MODE);
		allacts[i++] = new LuDeleteAction(up, dfu, false);
		allacts[i++] = new LuDeleteAction(up, dfu, true);
		allacts[i++] = new LUFormatAction(up, dfu, LUFormatDialog.MODE_SINGLE);
		allacts[i++] = new LUFormatAction(up, dfu, LUFormatDialog.MODE_MULTI);
		allacts[i++] = new PerformanceDialog2(
			this, dfu, conmanMode.isAllMode()).getAction(conmanMode);
		allacts[i++] = new MaintenanceAction(this, dfu);
		Frame p = ConmanCommon.getParentFrame(this);
		allacts[i++] = (CAction)new UnitInformationPropertyPanel(
			p, dfu).getMenuAction(conmanMode);
		allacts[i++] = new LUDefaultControllerChangeAction(this, up, dfu);
		allacts[i++] = new CouplingLuAction(up, dfu);
		allacts[i++] = new RGCreateAction(up, dfu, RGCreateAction.RG_SHOW_MODE);
		allacts[i++] = new LuCreateAction(up, dfu, LuCreateAction.LU_SHOW_MODE);
		allacts[i++] = new LuAllSelectAction(up);
		allacts[i++] = new LUUnificationAction(this, up, dfu, LUUnificationAction.UNIFICATION_MODE);
		allacts[i++] = new LUUnificationAction(this, up, dfu, LUUnificationAction.LAST_CANCEL_MODE);
		allacts[i++] = new LUUnificationAction(this, up, dfu, LUUnificationAction.ALL_CANCEL_MODE);
		allacts[i++] = new LuAllSelectAction(up);
		allacts[i++] = new LUTPAction(this, dfu);
		allacts[i++] = new CouplingTPAction(this, dfu);
		allacts[i++] = new LastLuSelectAction(up);
		allacts[i++] = new DriveTPAction(this, dfu);
		allacts[i++] = new RebootAction(this,conmanMode);
		allacts[i++] = new LuCreatePopupAction(up, dfu);
		allacts[i++] = new FibreTPAction(this, dfu);
		allacts[i++] = new ModeSenseAction(this,dfu);
		allacts[i++] = new PropertyInformationAction(this);
		allacts[i++] = new HGSetOptionAction(this,dfu,up);
		allacts[i++] = new HGSetSecurityAction(this,dfu,up);
		allacts[i++] = new HGChangeMappingModeAction(this,dfu,up);
		allacts[i++] = new HGSetMappingAction(this,dfu,up);
		allacts[i++] = new HGMappingModeAction(this,dfu,up,true);
		allacts[i++] = new HGMappingModeAction(this,dfu,up,false);
		allacts[i++] = new HGAddHGAction(this,dfu,up,false);
		allacts[i++] = new HGDelHGAction(this,dfu,up,false);
		allacts[i++] = new HGInitHGAction(this,dfu,up,false);
		allacts[i++] = new HGChgHGAction(this,dfu,up,false);
		allacts[i++] = new HGDelWWNAction(this,dfu,up,false);
		allacts[i++] = new HGSetWWNInfoAction(this,dfu,up,false);
		allacts[i++] = new LUValidateAction(this,dfu,up,LUValidateAction.LU_INVALIDATE_MODE);
		allacts[i++] = new LUValidateAction(this,dfu,up,LUValidateAction.LU_VALIDATE_MODE);
		allacts[i++] = new LUReallocateAction(this,dfu,up);
		allacts[i++] = new LUFormatQueueAction(up, dfu);
		allacts[i++] = new LUFormatQueueStatusAction(up, dfu);
		allacts[i++] = new TuningParamAction(this, dfu);
		allacts[i++] = new DriveConfigurationAction(this,dfu);
		allacts[i++] = new ChangeAccessLevelAction(this,dfu,up,ChangeAccessLevelAction.CHANGE_ATTR_READWRITE);
		allacts[i++] = new ChangeAccessLevelAction(this,dfu,up,ChangeAccessLevelAction.CHANGE_ATTR_READONLY);
		allacts[i++] = new ChangeAccessLevelAction(this,dfu,up,ChangeAccessLevelAction.CHANGE_ATTR_PROTECT);
		allacts[i++] = new ChangeAccessLevelAction(this,dfu,up,ChangeAccessLevelAction.CHANGE_SVOL_ENABLE);
		allacts[i++] = new ChangeAccessLevelAction(this,dfu,up,ChangeAccessLevelAction.CHANGE_SVOL_DISABLE);
		// Slots 61 and 62 stay empty so HGSetSimpleOptionAction lands at 63, where
		// createHGOptionMenu expects it.
		i++; i++;
		allacts[i++] = new HGSetSimpleOptionAction(this,dfu,up);
		// Slot 64 stays empty so the quick format action sits at 65 and its three modes at 66 to
		// 68, matching createLUFormatMenu and createQuickFormatModeMenu.
		i++; 
		allacts[i++] = new LUFormatQuickAction(up, dfu);
		allacts[i++] = new LUFormatQuickModeAction(up, dfu, LUFormatQuickModeAction.MODE_NORMAL);
		allacts[i++] = new LUFormatQuickModeAction(up, dfu, LUFormatQuickModeAction.MODE_HOST);
		allacts[i++] = new LUFormatQuickModeAction(up, dfu, LUFormatQuickModeAction.MODE_FORMAT);
		allacts[i++] = new ExtendRetentionTermAction(this, dfu, up);
		allacts[i++] = new ChangeExpirationLockAction(this, dfu, up, true);
		allacts[i++] = new ChangeExpirationLockAction(this, dfu, up, false);
		allacts[i++] = new LUParityCorrectionAction(up,dfu);
		allacts[i++] = new PerformanceTabDialog(this,dfu).getAction(conmanMode);
		allacts[i++] = new MappingGuardAction(this, dfu);
		allacts[i++] = new LUFormatDataModeAction(up, dfu, 0);
		allacts[i++] = new LUFormatDataModeAction(up, dfu, 1);

		return allacts;
	}

	/**
	 * Casts the selected tab, so both tab panels must be ArrayViewerListener; the result is null
	 * when no tab is selected.
	 */
	public ArrayViewerListener getArrayViewerListener(){
		return (ArrayViewerListener)tab.getSelectedComponent();
	}

	/**
	 * Both panels are built before the tab pane because createTabPanel reads these fields.
	 */
	protected JComponent createCenterComponent(){
		arrayUnitPhysicalPanel = new ArrayUnitPhysicalPanel(this);
		arrayUnitPanel = new ArrayUnitPanel(this);
		tab = createTabPanel();
		return tab;
	}

    private CTabbedPane createTabPanel() {
        CTabbedPane tab = new CTabbedPane();
		// The listener is attached before any tab is added, so adding the first tab can select it
		// and call stateChanged while the tab field is still unassigned; refreshMenu returns early
		// in that case.
		tab.addChangeListener(this);
		FunctionPanel[] fps = new FunctionPanel[]{
			(arrayUnitPhysicalPanel),
			(arrayUnitPanel),
		};
		for(int i = 0; i < fps.length; i++){
			FunctionPanel fp = fps[i];
			fp.setDFUnit(dfu);
			tab.add(fp.getTitle(), fp);
			// layoutInit runs only after the panel has its unit and has been added to the pane.
			fp.layoutInit();
		}
		return tab;
    }

	/**
	 * Runs on every tab switch; menus are rebuilt first, then, when dcd is set and still open, it
	 * is asked to highlight the newly selected panel.
	 */
	public void  stateChanged(ChangeEvent ce){
		refreshMenu();
		if(null != dcd && !dcd.isClosed()){
			ArrayViewerListener an = (ArrayViewerListener)tab.getSelectedComponent();
			dcd.hilight(an);
		}
	}

	protected JMenuBar createMenuBar(){
		JMenuBar mb = new JMenuBar();

		// The Mode menu exists only outside applet launch, which moves the View and Set menus to
		// positions 0 and 1 in that case; resetViewMenu and resetSetMenu look them up by those
		// positions.
		if (!conmanMode.isAppletLaunch()){
			JMenu m = new CMenu(DiskArrayUtility.getLabelStr("MODE_MENU"));
			mb.add(m);
			m.setMnemonic(KeyEvent.VK_M);
			addAction(m, acts[0]);
		}

		// View menu order: refresh, unit information, drive configuration, performance submenu,
		// then the statistics tab action, preceded by a separator only when that action is
		// visible; resetViewMenu repeats exactly this order.
		JMenu m = new CMenu(DiskArrayUtility.getLabelStr("VIEW_MENU"));
		mb.add(m);
		m.setMnemonic(KeyEvent.VK_V);
		addAction(m, acts[1]);
		addAction(m, acts[18]);
		addAction(m, acts[55]);

		/////////////////////////////////////
		// Performance Monitor function
		performanceMenu = new CMenu(DiskArrayUtility.getLabelStr("PFM_MENU_PERFORMANCE"));
		m.add(performanceMenu);
		createPerformanceMenu();
		//
		if (acts[2].isVisible(conmanMode)){
			//separator
			addAction(m, null);
		}
		addAction(m, acts[2]);

		JMenu sm = new CMenu(DiskArrayUtility.getLabelStr("SET_MENU"));
		mb.add(sm);
		sm.setMnemonic(KeyEvent.VK_S);
		addAction(sm, acts[3]);
		addAction(sm, acts[4]);

		// The menu item is kept so refreshMenu can enable or disable the LU wizard entry directly.
		luwizmenu = addAction(sm, acts[5]);

		rgmenu = new CMenu(DiskArrayUtility.getLabelStr("RAID_MENU"));
		sm.add(rgmenu);
		createRgMenu();

		// luFormatMenu, qfmodeMenu and fdmodeMenu must exist before createLuMenu, which fills and
		// attaches them through createLUFormatMenu.
		luFormatMenu = new CMenu(DiskArrayUtility.getLabelStr("LUMENU_FORMAT"));

		lumenu = new CMenu(DiskArrayUtility.getLabelStr("LU_MENU"));
		qfmodeMenu = new CMenu(DiskArrayUtility.getLabelStr("QUICKFORMAT_MENU_MODE"));
		fdmodeMenu = new CMenu(DiskArrayUtility.getLabelStr("FORMATDATA_MENU_MODE"));

		sm.add(lumenu);
		createLuMenu();

		// Both HG menus are always constructed so the fields are non-null, but attached only when
		// the unit supports LUN management; accessLevelMenu and expirationLockMenu follow the same
		// rule for LDEV guard support.
		hgMenu = new CMenu(DiskArrayUtility.getLabelStr("HGMENU_HG"));
		securityMenu = new CMenu(
							DiskArrayUtility.getLabelStr("HGMENU_SECURITY"));
		if(dfu.isEnableLUNManagement()){
			sm.add(hgMenu);
			sm.add(securityMenu);
			createHGMenu();
			createSecurityMenu();
		}

		hgOptionMenu = new CMenu(DiskArrayUtility.getLabelStr("HGMENU_SETOPTION"));
		sm.add(hgOptionMenu);
		createHGOptionMenu();

		addAction(sm, acts[38]);

		hgMappingModeMenu = new CMenu(DiskArrayUtility.getLabelStr("HGMENU_MAPPING_MODE"));
		sm.add(hgMappingModeMenu);
		createHGMappingModeMenu();

		addAction(sm, acts[74]);

		addAction(sm, acts[40]);

		accessLevelMenu = new CMenu(DiskArrayUtility.getLabelStr("LDEVGUARD_MENU_CHGACLV"));
		if(dfu.isEnableLDEVGuard()){
			sm.add(accessLevelMenu);
			createAccessLevelMenu();
		}

		expirationLockMenu = new CMenu(DiskArrayUtility.getLabelStr("LDEVGUARD_MENU_EXPIRATION_LOCK"));
		if(dfu.isEnableLDEVGuard()){
			sm.add(expirationLockMenu);
			createExpirationLockMenu();
		}

		addAction(sm, acts[54]);

		addAction(sm, acts[17]);

		// The TP menu appears only in all mode and is not rebuilt by resetViewMenu or
		// resetSetMenu.
		if (conmanMode.isAllMode()){
			JMenu tp = new CMenu(DiskArrayUtility.getLabelStr("TP_MENU"));
			mb.add(tp);
			tp.setMnemonic(KeyEvent.VK_E);
			addAction(tp, acts[28]);
			addAction(tp, acts[29]);
			addAction(tp, acts[31]);
			addAction(tp, acts[34]);
			addAction(tp, acts[35]);
			addAction(tp, acts[36]);
		}

		return mb;
	}

	/**
	 *
	 * LUメニューを作成します。
	 */
	private void createLuMenu(){
		// removeAll lets this run repeatedly from refreshMenu and resetSetMenu without duplicating
		// items.
		lumenu.removeAll();

		addAction(lumenu, acts[10]);
		addAction(lumenu, acts[11]);
		addAction(lumenu, acts[12]);
		addAction(lumenu, acts[13]);
		addAction(lumenu, acts[49]);
		addAction(lumenu, acts[50]);
		addAction(lumenu, acts[51]);

		//////////////////////////////////
		// Create Format menu
		createLUFormatMenu();
		lumenu.add(luFormatMenu);
		//////////////////////////////////

		addAction(lumenu, acts[24]);
		addAction(lumenu, acts[25]);
		addAction(lumenu, acts[26]);

		addAction(lumenu, acts[19]);
		addAction(lumenu, acts[72]);
		addAction(lumenu, acts[20]);
		addAction(lumenu, acts[30]);
		addAction(lumenu, acts[27]);

		// Enabled only while an RG object is selected in the logical panel, whichever tab is
		// showing.
		lumenu.setEnabled(arrayUnitPanel.isSelectedRGObj());
	}

	/**
	 *
	 * RAIDGROUPメニューを作成します。
	 */
	private void createRgMenu(){
		rgmenu.removeAll();
		addAction(rgmenu, acts[6]);
		addAction(rgmenu, acts[7]);
		addAction(rgmenu, acts[8]);
		addAction(rgmenu, acts[9]);

		rgmenu.setEnabled(arrayUnitPanel.isSelectedRGObj());
	}

	/**
	 *
	 * HGメニューを作成します。
	 */
	private void createHGMenu(){
		hgMenu.removeAll();

		addAction(hgMenu, acts[43]);
		addAction(hgMenu, acts[44]);
		addAction(hgMenu, acts[45]);
		addAction(hgMenu, acts[46]);

		hgMenu.setEnabled(arrayUnitPanel.isSelectedHGObj());
	}

	private void createSecurityMenu(){
		securityMenu.removeAll();
		addAction(securityMenu, acts[47]);
		addAction(securityMenu, acts[48]);

		CMenu hgsecMenu = new CMenu(
			DiskArrayUtility.getLabelStr(
				"HGMENU_SECURITY_HGSEC"));
		// One port submenu per unit and port; a dual unit gives 2 by 4 = 8 submenus, each with an
		// enable and a disable radio item.
		int length = hgsecActs.length;
		for(int i = 0 ; i < length ; i++){
			int portCount = hgsecActs[i].length;
			for(int j = 0 ; j < portCount ; j++){
				CMenu portMenu = new CMenu(
					DiskArrayUtility.getLabelStr(
						"HGMENU_SECURITY_HGSEC_PORT") + " " + DiskArrayUtility.getPortString(i,j));
				// Items are added in array order, so component 0 is the enable action and 1 the
				// disable action; the following line selects one from the port's current security
				// state.
				addRadioMenuAction(portMenu, hgsecActs[i][j]);
				hgsecMenu.add(portMenu);

				((JRadioButtonMenuItem)portMenu.getMenuComponent(
					dfu.isEnableHGSecurity(i,j) ? 0 : 1 )).setSelected(true);
				if(!dfu.isPortMouted(i, j)){
					portMenu.setEnabled(false);
				}
			}
		}
		securityMenu.add(hgsecMenu);

		securityMenu.setEnabled(arrayUnitPanel.isSelectedHGObj());
	}

	private void createAccessLevelMenu(){
		accessLevelMenu.removeAll();

		// guard stays null unless the selected object in the current tab is an LDEV guard LU,
		// whose entry is then looked up by LU number; with no guard no radio item is preselected.
		LuGuard guard = null;
		ArrayViewerListener up = getArrayViewerListener();
		if(up.getDFViewObj() instanceof DFViewObjLDEVGuardLU){
			DFViewObjLDEVGuardLU obj = (DFViewObjLDEVGuardLU)up.getDFViewObj();
			guard = dfu.getAllInfo().getLuGuardInformation().getLuGuards()[obj.getLUNo()];
		}

		{
			JMenu attrMenu = new CMenu(DiskArrayUtility.getLabelStr("LDEVGUARD_MENU_ATTR"));
			accessLevelMenu.add(attrMenu);
			addRadioMenuAction(attrMenu, new CAction[]{
				acts[56],acts[57],acts[58]
			});
			if(null != guard){
				int target = -1;
				// Access level IDs 1, 2 and 3 map to radio items 0, 1 and 2, the order of acts[56]
				// to acts[58]; any other ID leaves all items unselected.
				switch(guard.getAccessLevelID()){
				case 1:
					target = 0;
					break;
				case 2:
					target = 1;
					break;
				case 3:
					target = 2;
					break;
				}
				if(-1 != target){
					((JRadioButtonMenuItem)attrMenu.getMenuComponent(target)).setSelected(true);
				}
			}
		}
		{
			JMenu svolMenu = new CMenu(DiskArrayUtility.getLabelStr("LDEVGUARD_MENU_SVOL"));
			accessLevelMenu.add(svolMenu);
			addRadioMenuAction(svolMenu, new CAction[]{
				acts[59],acts[60]
			});
			if(null != guard){
				int target = -1;
				// SVOL ID 1 selects item 0 (acts[59]) and 2 selects item 1 (acts[60]); other IDs
				// select nothing.
				switch(guard.getSVOLID()){
				case 1:
					target = 0;
					break;
				case 2:
					target = 1;
					break;
				}
				if(-1 != target){
					((JRadioButtonMenuItem)svolMenu.getMenuComponent(target)).setSelected(true);
				}
			}
		}

		addAction(accessLevelMenu, acts[69]);

		// Enabled only while an LDEV guard object is selected in the logical panel.
		accessLevelMenu.setEnabled(arrayUnitPanel.isSelectedLDEVGuardObj());
	}

	private void createExpirationLockMenu(){
		expirationLockMenu.removeAll();
		CAction[] expConds = new CAction[] { acts[70], acts[71] };
		addRadioMenuAction(expirationLockMenu, expConds);
		// Enabled only with an LDEV guard selection and a unit passing the revision check; the
		// selected item always reflects the unit-wide expiration lock flag, item 0 when on and 1
		// when off.
		boolean enable = arrayUnitPanel.isSelectedLDEVGuardObj() &&
			dfu.checkRevision("x6x7");
		expirationLockMenu.setEnabled(enable);

		JRadioButtonMenuItem item;
		if(dfu.getAllInfo().getLuGuardInformation().isExpirationLockEnable()){
			item = (JRadioButtonMenuItem)expirationLockMenu.getMenuComponent(0);
		}else{
			item = (JRadioButtonMenuItem)expirationLockMenu.getMenuComponent(1);
		}
		item.setSelected(true);
	}

	private void createLUFormatMenu() {
		luFormatMenu.removeAll();

		// Format menu order: single, multi, quick format, format queue, separator, queue status,
		// then the two mode submenus.
		addAction(luFormatMenu, acts[14]);
		addAction(luFormatMenu, acts[15]);
		addAction(luFormatMenu, acts[65]);
		addAction(luFormatMenu, acts[52]);
		//separator
		addAction(luFormatMenu, null);
		addAction(luFormatMenu, acts[53]);

		//////////////////////////////////
		// Create QuickFormat Mode menu
		createQuickFormatModeMenu();
		luFormatMenu.add(qfmodeMenu);
		//////////////////////////////////

		//////////////////////////////////
		// Create Format Data Mode menu
		createFormatDataModeMenu();
		luFormatMenu.add(fdmodeMenu);
		//////////////////////////////////

	}

	private void createQuickFormatModeMenu(){
		qfmodeMenu.removeAll();

		CAction[] expConds = new CAction[] { acts[66], acts[67], acts[68] };
		addRadioMenuAction(qfmodeMenu, expConds);

		// Units failing the revision check get a disabled mode menu with nothing selected;
		// otherwise priority modes 0 to 2 select the matching item among acts[66] to acts[68], and
		// other values select none.
		if (dfu.checkRevision("x6x5")){
			int mode = dfu.getAllInfo().getQuickFormatOption().getPriorityMode();

			int target = -1;
			switch (mode){
				case 0:
					target = 0;
					break;
				case 1:
					target = 1;
					break;
				case 2:
					target = 2;
					break;
			}
			if (-1 != target){
				((JRadioButtonMenuItem)qfmodeMenu.getMenuComponent(target)).setSelected(true);
			}
		}
		else{
			qfmodeMenu.setEnabled(false);
		}
	}

	private void createFormatDataModeMenu(){
		fdmodeMenu.removeAll();

		CAction[] expConds = new CAction[] { acts[75], acts[76] };
		addRadioMenuAction(fdmodeMenu, expConds);

		// Same pattern as the quick format mode menu: format modes 0 and 1 select acts[75] or
		// acts[76], and units without quick format data support get a disabled menu.
		if (dfu.isSupportQuickFormatData()){
			int mode = dfu.getAllInfo().getQuickFormatOption().getFormatMode();

			int target = -1;
			switch (mode){
				case 0:
					target = 0;
					break;
				case 1:
					target = 1;
					break;
			}
			if (-1 != target){
				((JRadioButtonMenuItem)fdmodeMenu.getMenuComponent(target)).setSelected(true);
			}
		}
		else{
			fdmodeMenu.setEnabled(false);
		}
	}


	/**
	 *
	 * HGOption メニューを作成します。
	 */
	private void createHGOptionMenu(){
		hgOptionMenu.removeAll();

		// Holds the simple option action from slot 63 and the option action from slot 37; enabled
		// only while an HG object is selected.
		addAction(hgOptionMenu, acts[63]);
		addAction(hgOptionMenu, acts[37]);

		hgOptionMenu.setEnabled(arrayUnitPanel.isSelectedHGObj());
	}
	/**
	 *
	 * HGMappingMode メニューを作成します。
	 */
	private void createHGMappingModeMenu(){
		hgMappingModeMenu.removeAll();

		CAction[] expConds = new CAction[] { acts[41], acts[42] };
		addRadioMenuAction(hgMappingModeMenu, expConds);
		JRadioButtonMenuItem item;
		// Item 0 is acts[41] and item 1 is acts[42], so the current mapping mode flag picks which
		// one is selected.
		if(dfu.getAllInfo().getLuMapping().isMappingMode()){
			item = (JRadioButtonMenuItem)hgMappingModeMenu.getMenuComponent(0);
		}else{
			item = (JRadioButtonMenuItem)hgMappingModeMenu.getMenuComponent(1);
		}
		item.setSelected(true);
	}

	/**
	 *
	 * PerformanceMenu メニューを作成します。
	 */
	private void createPerformanceMenu()
	{
		performanceMenu.removeAll();

		addAction(performanceMenu, acts[16]);
		// The second entry appears only when the unit reports the performance monitor as enabled.
		if (dfu.isEnablePerformanceMonitor()){
			addAction(performanceMenu, acts[73]);
		}
	}

	/**
	 *
	 * メニューを最新状態に更新します。
	 */
	public void refreshMenu(){
		// tab is null until createCenterComponent returns, including during the stateChanged fired
		// while tabs are being added.
		if(tab == null){
			return;
		}
		FunctionPanel fp = (FunctionPanel)tab.getSelectedComponent();
		// In normal mode the LU wizard, RG and LU menus are disabled, otherwise they follow
		// whether the logical tab is shown; createRgMenu and createLuMenu below then set rgmenu
		// and lumenu enabled again from the RG selection.
		if(conmanMode.isNormalMode()){
			luwizmenu.setEnabled(false);
			rgmenu.setEnabled(false);
			lumenu.setEnabled(false);
		}else{
			if(fp instanceof ArrayUnitPanel){
				luwizmenu.setEnabled(true);
				rgmenu.setEnabled(true);
				lumenu.setEnabled(true);
			}else{
				luwizmenu.setEnabled(false);
				rgmenu.setEnabled(false);
				lumenu.setEnabled(false);
			}
		}
		createRgMenu();
		createLuMenu();
		//if modifing these actions, you should change resetViewMenu
		//method.
		resetViewMenu();
		resetSetMenu();

		// Each visible action is handed the selected panel under "Target_FunctionPanel", and its
		// menu item and button, when present, are enabled from isSupport; null slots and invisible
		// actions are left as they are.
		for(int i = 0; i < acts.length; i++){
			CAction act = acts[i];
			if(null==act || !act.isVisible(conmanMode)){
				continue;
			}
			act.putValue("Target_FunctionPanel", fp);
			boolean sup = act.isSupport(conmanMode);
			JMenuItem item = (JMenuItem)act.getValue("Menu_Item");
			if(item != null){
				item.setEnabled(sup);
			}
			JButton button = (JButton)act.getValue("Button_Item");
			if(button != null){
				button.setEnabled(sup);
			}
		}
		
		// HGセキュリティ用メニューの更新
		if(null == hgsecActs)return;
		
		// The per-port HG security actions are not in acts, so they get the same target and enable
		// pass here.
		for(int i = 0 ; i < hgsecActs.length ; i++){
			for(int j = 0 ; j < hgsecActs[i].length ; j++){
				for(int k = 0 ; k < hgsecActs[i][j].length ; k++){
					CAction act = hgsecActs[i][j][k];
					if(!act.isVisible(conmanMode)){
						continue;
					}
					act.putValue("Target_FunctionPanel", fp);
					boolean sup = act.isSupport(conmanMode);
					JMenuItem item = (JMenuItem)act.getValue("Menu_Item");
					if(item != null){
						item.setEnabled(sup);
					}
					JButton button = (JButton)act.getValue("Button_Item");
					if(button != null){
						button.setEnabled(sup);
					}
				}
			}
		}
	}

	/**
	 * Create HG security actions that can change security parameter each port.
	 */
	private CAction[][][] createHGSecActions(){
		// Get number of unit.
		int unitTotal = dfu.isSingle() ? 1 : 2;
		// Number of ports.
		int portTotal = 4;
		// HG security action for all of port mounted.
		hgsecActs = new CAction[unitTotal][portTotal][ 2 ];
		// Always four ports per unit and one or two units by isSingle; each action gets the
		// listener of the tab selected at creation time, with index 0 built with the enable flag
		// true and index 1 false. The array is stored in the field as well as returned.
		for(int k = 0 ; k < unitTotal ; k++){
			for(int i = 0 ; i < portTotal ; i++){
				// Create enable action.
				hgsecActs [k][ i ][0] = new HGChgHGSecAction(
					this, dfu, getArrayViewerListener(), false, true, k, i);
				// Create disable action.
				hgsecActs [k][ i ][1] = new HGChgHGSecAction(
					this, dfu, getArrayViewerListener(), false, false, k, i);
			}
		}
		return hgsecActs;
	}

	/**
	 * ビューメニューを構成します。<br>
	 * コンテナ切り替えでの変化に追従して動的に変化します。<br>
	 */
	private void resetViewMenu(){
		JMenuBar jb = getJMenuBar();
		if(null == jb){
			return;
		}
		// The View menu is at position 1, or 0 under applet launch where createMenuBar omits the
		// Mode menu.
		int num = 1;
		if(conmanMode.isAppletLaunch()){
			num = 0;
		}
		JMenu m = jb.getMenu(num);
		m.removeAll();
		FunctionPanel fp = (FunctionPanel)tab.getSelectedComponent();

		addAction(m, acts[1]);
		addAction(m, acts[18]);
		addAction(m, acts[55]);

		//////////////////////////////
		// Performance Monitor function
		m.add(performanceMenu);
		createPerformanceMenu();

		if (acts[2].isVisible(conmanMode)){
			//separator
			addAction(m, null);
		}
		addAction(m, acts[2]);
	}

	/**
	 * セットメニューを構成します。<br>
	 * コンテナ切り替えでの変化に追従して動的に変化します。<br>
	 */
	private void resetSetMenu(){
		JMenuBar jb = getJMenuBar();
		if(null == jb){
			return;
		}
		// The Set menu is at position 2, or 1 under applet launch.
		int num = 2;
		if(conmanMode.isAppletLaunch()){
			num = 1;
		}
		JMenu m = jb.getMenu(num);
		m.removeAll();

		FunctionPanel fp = (FunctionPanel)tab.getSelectedComponent();
		addAction(m, acts[3]);
		addAction(m, acts[4]);
		// RG, LU, HG, mapping and LDEV guard entries appear only on the logical tab; on the
		// physical tab the Set menu keeps only its first two entries, tuning parameters and
		// maintenance.
		if(fp instanceof ArrayUnitPanel){
			addAction(m, acts[5]);
			m.add(rgmenu);
			createRgMenu();
			m.add(lumenu);
			createLuMenu();
			
			if(dfu.isEnableLUNManagement()){
				m.add(hgMenu);
				createHGMenu();
				m.add(securityMenu);
				createSecurityMenu();
			}
			m.add(hgOptionMenu);
			createHGOptionMenu();

			addAction(m, acts[38]);

			m.add(hgMappingModeMenu);
			createHGMappingModeMenu();

			addAction(m, acts[74]);

			addAction(m, acts[40]);

			if(dfu.isEnableLDEVGuard()){
				m.add(accessLevelMenu);
				createAccessLevelMenu();
			}

			// A fresh expirationLockMenu replaces the field on each rebuild and is attached only
			// with LDEV guard support.
			expirationLockMenu = new CMenu(DiskArrayUtility.getLabelStr("LDEVGUARD_MENU_EXPIRATION_LOCK"));
			if(dfu.isEnableLDEVGuard()){
				m.add(expirationLockMenu);
				createExpirationLockMenu();
			}

		}

		addAction(m, acts[54]);

		addAction(m, acts[17]);

	}

	public void reset(){
		// On the event dispatch thread reset0 runs directly and a failure is logged, shown and
		// closes the frame; from other threads a wait dialog covers reset0 and is stopped before
		// errorClose handles a failure.
		if(SwingUtilities.isEventDispatchThread()){
			try{
				reset0();
			}catch(Exception e){
				DiskArrayUtility.putAppLogException(e);
				MessageBox.showErrorDialogKey(
					this, "ERRORCLOSE_DISPLAY");
				dispose();
			}
		}else{
			MessageDialog mw = MessageDialog.waitStart2(this);
			try{
				reset0();
			}catch(Exception e2){
				mw.waitStop();
				DiskArrayUtility.putAppLogException(e2);
				errorClose(this, "ERRORCLOSE_DISPLAY");
				return;
			}
			mw.waitStop();
		}
	}

	/**
	 * Reloads both unit conditions and the drives from dfu, resets both panels and the status
	 * icon, then rebuilds menus; refresh calls regetAllInfo before running it.
	 */
	private void reset0(){
		uconds[0] = dfu.getUnitCondition(0);
		uconds[1] = dfu.getUnitCondition(1);
		drives = dfu.getDiskDrive();
		arrayUnitPhysicalPanel.reset();
		arrayUnitPanel.reset();
		lumpLabel.setIcon( getLumpIcon() );
		refreshMenu();
	}

	public void refresh(){
		String title = DiskArrayUtility.getConfirmStr("CON_WAIT1") + dfu.getName()
						+ DiskArrayUtility.getConfirmStr("CON_WAIT2");
		// The wait dialog is stopped on each path before any message is shown.
		MessageDialog mw = MessageDialog.waitStart2(
			this, title);
		// A DiskArrayException while refetching shows the exception, reports that data could not
		// be read and closes the frame.
		try{
			dfu.regetAllInfo();
			dfu.getFormatStatusList();
			// Any exception from reset0 is logged, reported and also closes the frame.
			try{
				reset0();
				lumpLabel.setIcon( getLumpIcon() );
			}catch(Exception e2){
				mw.waitStop();
				DiskArrayUtility.putAppLogException(e2);
				MessageDialog.displayError(
					this, "ERRORCLOSE_DISPLAY");
				dispose();
				return;
			}
		}catch(DiskArrayException dx){
			mw.waitStop();
			MessageDialog.display(this, dx);
			MessageDialog.displayError(this, "ERROR_CLOSE_GET");
			dispose();
			return;
		}
		mw.waitStop();
	}

	/**
	 * 初期表示タブを切り替えます。<br>
	 * ここをoverrideするときは、JTabbedPane（サブ
	 * クラスも含む）を切り替えられる。<br>
	 */
	protected void setDefaultTabForLaunch(){
		// Only applet launch selects a tab: target 1 picks the physical tab, 2 the logical tab,
		// other values keep the default.
		if(conmanMode.isAppletLaunch()){
			switch(conmanMode.getTargetSelUnitview()){
			case 1:
				tab.setSelectedIndex(0);
				break;
			case 2:
				tab.setSelectedIndex(1);
				break;
			}
		}
	}

	/**
	 * 設定に応じて初期表示を行います。<br>
	 * ここをoverrideするときは、JDialog（サブ
	 * クラスも含む）をpopupするようにするか、JFrame
	 * のタブを変え、menuを表示するようにします。<br>
	 */
	public void displayDefaultViewForLaunch(){
		if(conmanMode.isAppletLaunch()){
			// The bit with value 2 in the show target runs the parameter tab action directly; a
			// value of 3 runs it, a value of 1 does not.
			if((conmanMode.getTargetShow() & 2)
				== 2){
				acts[4].actionPerformed2(null); 
			}
		}
	}
}
