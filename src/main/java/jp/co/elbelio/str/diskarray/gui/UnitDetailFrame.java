/*
 * Builds the unit detail window: a tab pane with a status panel and a logical panel, a menu bar,
 * and a fixed array of 56 actions addressed by position. Menus and popups pick actions by index,
 * so the indexes set in createActions must match those read by createMenuBar, resetSetMenu,
 * createRgMenu, createLuMenu and the popup builders. A tab change calls refreshMenu, which enables
 * the RAID, LU and LU-wizard menus only outside normal mode and only while the logical panel is
 * selected, then re-checks every visible action against the selected panel. refresh reloads unit
 * data and rebuilds the views through reset0, and closes the window if loading fails.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Frame;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * This class is the panel-container of UI for unit operation.
 *
 */

public class UnitDetailFrame extends UnitDetailFrameBase implements ChangeListener {
    private ArrayLogicalPanel arrayLogicalPanel;
    private ArrayStatusPanel arrayStatusPanel;
    /**
     * Submenus under the setting menu; createRgMenu and createLuMenu empty and refill them each
     * time menus are refreshed.
     */
    private JMenu rgmenu, lumenu;
    /**
     * Menu item returned when the LU wizard action is added, kept so refreshMenu can enable or
     * disable it directly.
     */
    private JMenuItem luwizmenu;
    /**
     * Null until createCenterComponent runs; refreshMenu returns early while it is null.
     */
    private JTabbedPane tab;

    public UnitDetailFrame(final ConmanFrame parent,
                           final DFUnit dfu, final ConmanMode cmode) {
        super(parent, dfu, cmode);
    }

    protected CAction[] createActions() {
        // Every slot from 0 to 55 is filled below; refreshMenu calls isVisible on each entry, so
        // an empty slot would throw a NullPointerException there.
        CAction[] acts = new CAction[56];

        // This listener is arrayLogicalPanel, so the actions receive null unless
        // createCenterComponent has already run.
        ArrayViewerListener listener = getArrayViewerListener();

        // True only in option boot mode; the close action is built with this flag.
        boolean kind = false;
        if (conmanMode.isOptionBootMode()) kind = true;
        acts[0] = new CloseAction(this, kind, conmanMode);

        acts[1] = new RefreshAction(this);
        acts[2] = new StatisTabAction(this);
        // The dialog is built here only so that its action can be taken through getAction for the
        // current mode.
        acts[3] = new WizardDialog  (this, dfu).getAction(conmanMode);
        acts[4] = new ParamTabAction(this);
        acts[5] = new LUWizardAction(this);

        acts[6]  = new RGCreateAction(listener, dfu);
        acts[7]  = new RGCreateAction(listener, dfu, RGCreateAction.RG_EXPAND_MODE);
        acts[8]  = new RGDeleteAction(listener, dfu, false);
        acts[9]  = new RGDeleteAction(listener, dfu, true);

        acts[10] = new LuCreateAction(listener, dfu);
        acts[11] = new LuCreateAction(listener, dfu, LuCreateAction.LU_EXPAND_MODE);
        acts[12] = new LuDeleteAction(listener, dfu, false);
        acts[13] = new LuDeleteAction(listener, dfu, true);

        acts[14] = new LUFormatAction(listener, dfu, LUFormatDialog.MODE_SINGLE);
        acts[15] = new LUFormatAction(listener, dfu, LUFormatDialog.MODE_MULTI);

        acts[16] = new PerformanceDialog2(this, dfu, conmanMode.isAllMode()).getAction(conmanMode);

        acts[17] = new MaintenanceAction(this, dfu);

        // property-tree
        Frame parFrame = ConmanCommon.getParentFrame(this);
        // getMenuAction returns Object and is cast; anything but a CAction would throw
        // ClassCastException here.
        Object obj = new UnitInformationPropertyPanel(parFrame, dfu).getMenuAction(conmanMode);
        acts[18] = (CAction)obj;

        acts[19] = new LUDefaultControllerChangeAction(this, listener, dfu);
        acts[20] = new CouplingLuAction(listener, dfu);
        // Same action classes as slots 6 and 10 but built with mode 0; these instances open the RG
        // and LU popups (slots 21 and 22).
        acts[21] = new RGCreateAction  (listener, dfu, 0);
        acts[22] = new LuCreateAction  (listener, dfu, 0);
        acts[23] = new LuAllSelectAction(listener);

        // LU統合作成
        acts[24] = new LUUnificationAction(this, listener, dfu, LUUnificationAction.UNIFICATION_MODE);
        acts[25] = new LUUnificationAction(this, listener, dfu, LUUnificationAction.LAST_CANCEL_MODE);
        acts[26] = new LUUnificationAction(this, listener, dfu, LUUnificationAction.ALL_CANCEL_MODE);
        // A second LuAllSelectAction instance: slot 27 goes into the LU submenu, while slot 23
        // goes into the LU popup.
        acts[27] = new LuAllSelectAction(listener);
        acts[28] = new LUTPAction(this, dfu);
        acts[29] = new CouplingTPAction(this, dfu);
        acts[30] = new LastLuSelectAction(listener);
        acts[31] = new DriveTPAction(this, dfu);
        acts[32] = new RebootAction(this, conmanMode);

        acts[33] = new LuCreatePopupAction(listener, dfu);
        acts[34] = new FibreTPAction(this, dfu);
        acts[35] = new ModeSenseAction(this, dfu);
        acts[36] = new PropertyInformationAction(this);
        acts[37] = new HGSetOptionAction(this, dfu, listener);
        acts[38] = new HGSetSecurityAction(this, dfu, listener);
        acts[39] = new HGChangeMappingModeAction(this, dfu, listener);
        acts[40] = new HGSetMappingAction(this, dfu, listener);
        acts[41] = new HGMappingModeAction(this, dfu, listener,true);
        acts[42] = new HGMappingModeAction(this, dfu, listener,false);

        acts[43] = new HGAddHGAction(this, dfu, listener,false);
        acts[44] = new HGDelHGAction(this, dfu, listener,false);
        acts[45] = new HGInitHGAction(this, dfu, listener,false);
        acts[46] = new HGChgHGAction(this, dfu, listener,false);
        acts[47] = new HGDelWWNAction(this, dfu, listener,false);
        acts[48] = new HGSetWWNInfoAction(this, dfu, listener,false);
        acts[49] = new LUValidateAction(this, dfu, listener, LUValidateAction.LU_INVALIDATE_MODE);
        acts[50] = new LUValidateAction(this, dfu, listener, LUValidateAction.LU_VALIDATE_MODE);
        acts[51] = new LUReallocateAction(this, dfu, listener);
        acts[52] = new LUFormatQueueAction(listener, dfu);
        acts[53] = new LUFormatQueueStatusAction(listener, dfu);
        acts[54] = new TuningParamAction(this, dfu);
        acts[55] = new LUParityCorrectionAction(listener, dfu);

        return acts;
    }

    /**
     * The mode menu is left out under applet launch, so the setting menu sits at menu index 1
     * instead of 2; resetSetMenu relies on this.
     */
    protected JMenuBar createMenuBar() {
        JMenuBar ret = new JMenuBar();

        // Mode Menu
        if (!conmanMode.isAppletLaunch()) {
            JMenu menu = new CMenu(DiskArrayUtility.getLabelStr("MODE_MENU"));
            ret.add(menu);
            menu.setMnemonic(KeyEvent.VK_M);
            addAction(menu, acts[0]);
        }

        // View Menu
        JMenu menu2 = new CMenu(DiskArrayUtility.getLabelStr("VIEW_MENU"));
        ret.add(menu2);
        menu2.setMnemonic(KeyEvent.VK_V);
        addAction(menu2, acts[1]);
        addAction(menu2, acts[18]);
        addAction(menu2, acts[16]);
        // separator
        if (acts[2].isVisible(conmanMode)) {
            addAction(menu2, null);
        }
        addAction(menu2, acts[2]);

        // Setting Menu
        JMenu menu3 = new CMenu(DiskArrayUtility.getLabelStr("SET_MENU"));
        ret.add(menu3);
        menu3.setMnemonic(KeyEvent.VK_S);
        addAction(menu3, acts[3]);
        addAction(menu3, acts[4]);
        // The returned item is stored so refreshMenu can toggle the LU wizard entry.
        luwizmenu = addAction(menu3, acts[5]);

        rgmenu = new CMenu(DiskArrayUtility.getLabelStr("RAID_MENU"));
        menu3.add(rgmenu);
        createRgMenu();

        lumenu = new CMenu(DiskArrayUtility.getLabelStr("LU_MENU"));
        menu3.add(lumenu);
        createLuMenu();

        addAction(menu3, acts[54]);
        addAction(menu3, acts[17]);

        // The TP menu exists only in all mode.
        if (conmanMode.isAllMode()) {
            // TP Menu
            JMenu menu5 = new CMenu(DiskArrayUtility.getLabelStr("TP_MENU"));
            ret.add(menu5);
            menu5.setMnemonic(KeyEvent.VK_E);
            addAction(menu5, acts[28]);
            addAction(menu5, acts[29]);
            addAction(menu5, acts[31]);
            addAction(menu5, acts[34]);
            addAction(menu5, acts[35]);
            addAction(menu5, acts[36]);
        }

        return  ret;
    }

    /**
     * Rebuilds the setting menu for the selected tab. The status panel gets only acts 3, 4, 54 and
     * 17. The logical panel also gets the LU wizard and the refilled RAID and LU submenus.
     */
    private void resetSetMenu() {
        JMenuBar jmb = getJMenuBar();
        if (null == jmb) return;

        // Example: a normal launch gives menus Mode(0), View(1), Setting(2); an applet launch has
        // no Mode menu, so Setting is at 1.
        int i = 2;
        if (conmanMode.isAppletLaunch()) {
            i = 1;
        }

        JMenu menu = jmb.getMenu(i);
        menu.removeAll();

        // The cast holds because createTabPanel adds only FunctionPanel instances.
        FunctionPanel fp = (FunctionPanel)tab.getSelectedComponent();
        addAction(menu, acts[3]);
        addAction(menu, acts[4]);
        if (!(fp instanceof ArrayStatusPanel)) {
            if (fp instanceof ArrayLogicalPanel) {
                addAction(menu, acts[5]);
                menu.add(rgmenu);
                createRgMenu();
                menu.add(lumenu);
                createLuMenu();
            }
        }
        addAction(menu, acts[54]);
        addAction(menu, acts[17]);
    }

    /**
     * Shows a wait dialog, reloads all unit information and the format status list, then rebuilds
     * the views.
     */
    public void refresh() {
        MessageDialog wait = MessageDialog.waitStart2(this,
                DiskArrayUtility.getConfirmStr("CON_WAIT1") + dfu.getName() +
                DiskArrayUtility.getConfirmStr("CON_WAIT2"));
        try {
            dfu.regetAllInfo();
            dfu.getFormatStatusList();
            reset0();
            lumpLabel.setIcon(getLumpIcon());
            wait.waitStop();
        } catch (DiskArrayException e) {
            wait.waitStop();
            MessageDialog.display(this, e);
            MessageDialog.displayError(this, "ERROR_CLOSE_GET");
            dispose();
        }
    }

    /**
     * Stores unit conditions 0 and 1 and the drive list into the base-class fields, resets both
     * panels, and ends with refreshMenu so that enabled states match the new data.
     */
    private void reset0() {
        uconds[0] = dfu.getUnitCondition(0);
        uconds[1] = dfu.getUnitCondition(1);
        drives = dfu.getDiskDrive();
        arrayLogicalPanel.reset();
        arrayStatusPanel.reset();
        lumpLabel.setIcon(getLumpIcon());
        refreshMenu();
    }

    public void reset() {
        // Runs directly on the event dispatch thread; from any other thread the reset is wrapped
        // in a wait dialog.
        if (SwingUtilities.isEventDispatchThread()) {
            reset0();
        } else {
            MessageDialog wait = MessageDialog.waitStart2(this);
            reset0();
            wait.waitStop();
        }
    }

    // タブを追加し, FunctionPanel に DFUnit をセットし, FunctionPanel.layoutInit() を呼ぶ
    private CTabbedPane createTabPanel() {
        FunctionPanel tmp;
        CTabbedPane ret = new CTabbedPane();
        // Adding the first tab may fire a change event; refreshMenu then returns early, because
        // tab has not yet been assigned the pane built here.
        ret.addChangeListener(this);

        // Tab order is fixed here: status panel at index 0, logical panel at index 1, which
        // setDefaultTabForLaunch relies on.
        FunctionPanel[] panels = new FunctionPanel[] {
            arrayStatusPanel,
            arrayLogicalPanel,
        };

        for (int i = 0; i < panels.length; i++) {
            tmp = panels[i];
            tmp.setDFUnit(dfu);
            ret.add(tmp.getTitle(), tmp);
            // layoutInit is called only after the panel has its DFUnit and has been added to the
            // pane.
            tmp.layoutInit();
        }

        return ret;
    }

    protected JComponent createCenterComponent() {
        // Both panels must exist before createTabPanel, which reads these fields.
        arrayStatusPanel  = new ArrayStatusPanel (this);
        arrayLogicalPanel = new ArrayLogicalPanel(this);
        tab = createTabPanel();
        return tab;
    }

    public void stateChanged(ChangeEvent e) {
        refreshMenu();
    }

    /**
     * Assumes createMenuBar has already set luwizmenu, rgmenu and lumenu; otherwise a tab change
     * would throw a NullPointerException.
     */
    public void refreshMenu() {
        if( null == tab ){
            return;
        }

        FunctionPanel fp = (FunctionPanel)tab.getSelectedComponent();

        // In normal mode the three menus are disabled whatever tab is selected.
        if (conmanMode.isNormalMode()) {
            luwizmenu.setEnabled(false);
            rgmenu.setEnabled(false);
            lumenu.setEnabled(false);
        } else {
            if (fp instanceof ArrayLogicalPanel) {
                luwizmenu.setEnabled(true);
                rgmenu.setEnabled(true);
                lumenu.setEnabled(true);
            } else {
                luwizmenu.setEnabled(false);
                rgmenu.setEnabled(false);
                lumenu.setEnabled(false);
            }
        }

        // The submenus are refilled on every refresh, so their items are built again with the
        // current actions.
        createRgMenu();
        createLuMenu();

        // 各CActionのMenu_Item, Button_Item の有効/無効を更新する
        for (int i = 0; i < acts.length; i++) {
            CAction action = acts[i];
            // Invisible actions are skipped, so their menu items and buttons keep whatever state
            // they had before.
            if (!action.isVisible(conmanMode)) {
                continue;
            }
            // The selected panel is stored on the action before isSupport is asked, so support can
            // be judged against the current tab.
            action.putValue("Target_FunctionPanel", fp);
            boolean b = action.isSupport(conmanMode);
            // Menu_Item and Button_Item are read back from the action; either may be null if the
            // action was never placed in a menu or toolbar, and such items are skipped.
            JMenuItem item = (JMenuItem) action.getValue("Menu_Item");
            if (item != null) {
                item.setEnabled(b);
            }
            JButton btn = (JButton) action.getValue("Button_Item");
            if (btn != null) {
                btn.setEnabled(b);
            }
        }
    }

    private CAction getPopupAction(int i) {
        return acts[i];
    }

    // RGのポップアップメニューを作る.
    public CAction[] createPopupActionRG() {
        CAction[] ret = new CAction[3];
        ret[0] = getPopupAction(21);
        ret[1] = getPopupAction(6);
        ret[2] = getPopupAction(7);

        return ret;
    }

    // LUのポップアップメニューを作る.
    public CAction[] createPopupActionLU() {
        // The array is sized to exactly the 15 entries added below; adding an entry needs the size
        // raised.
        CAction[] ret = new CAction[15];
        int i = 0;
        ret[i++] = getPopupAction(22);
        ret[i++] = getPopupAction(33);
        ret[i++] = getPopupAction(11);
        ret[i++] = getPopupAction(49);
        ret[i++] = getPopupAction(50);
        ret[i++] = getPopupAction(51);
        ret[i++] = getPopupAction(14);
        ret[i++] = getPopupAction(15);
        ret[i++] = getPopupAction(24);
        ret[i++] = getPopupAction(25);
        ret[i++] = getPopupAction(26);
        ret[i++] = getPopupAction(19);
        ret[i++] = getPopupAction(55);
        ret[i++] = getPopupAction(30);
        ret[i++] = getPopupAction(23);

        return ret;
    }

    private void createLuMenu() {
        // Cleared first so that repeated calls from refreshMenu and resetSetMenu do not duplicate
        // entries.
        lumenu.removeAll();
        addAction(lumenu, acts[10]);
        addAction(lumenu, acts[11]);
        addAction(lumenu, acts[12]);
        addAction(lumenu, acts[13]);

        addAction(lumenu, acts[49]);
        addAction(lumenu, acts[50]);
        addAction(lumenu, acts[51]);

        addAction(lumenu, acts[14]);
        addAction(lumenu, acts[15]);

        addAction(lumenu, acts[24]);
        addAction(lumenu, acts[25]);
        addAction(lumenu, acts[26]);
        
        addAction(lumenu, acts[19]);
        addAction(lumenu, acts[20]);
        addAction(lumenu, acts[55]);
        addAction(lumenu, acts[30]);
        addAction(lumenu, acts[27]);
    }

    private void createRgMenu()
    {
        // Cleared first for the same reason as createLuMenu.
        rgmenu.removeAll();
        addAction(rgmenu, acts[6]);
        addAction(rgmenu, acts[7]);
        addAction(rgmenu, acts[8]);
        addAction(rgmenu, acts[9]);
    }

    // ArrayLogicalPanel を返す
    public ArrayLogicalPanel getArrayLogicalPanel() {
        return arrayLogicalPanel;
    }

    // ArrayViewerListener (ArrayLogicalPanel) を返す
    public ArrayViewerListener getArrayViewerListener() {
        // Null before createCenterComponent runs.
        return arrayLogicalPanel;
    }

    protected void createOtherActions() {
    }

    protected void setDefaultTabForLaunch() {
        // Only under applet launch: a target of 1 selects the status tab (index 0), 2 selects the
        // logical tab (index 1), and any other value leaves the selection unchanged.
        if (conmanMode.isAppletLaunch()) {
            int ts = conmanMode.getTargetSelUnitview();
            switch (ts) {
            case 1:
                tab.setSelectedIndex(0);
                break;
            case 2:
                tab.setSelectedIndex(1);
                break;
            default:
            }
        }
    }

    // 起動指定のビット 2 が立っていれば acts[4] を実行する
    public void displayDefaultViewForLaunch() {
        if (conmanMode.isAppletLaunch()) {
            int ts = conmanMode.getTargetShow();
            // Example: a target of 3 (binary 11) has the 2 bit set, so acts[4] runs; a target of 1
            // does not. The action is run with a null event.
            if ((ts & 2) == 2) {
                acts[4].actionPerformed2(null);
            }
        }
    }
}
