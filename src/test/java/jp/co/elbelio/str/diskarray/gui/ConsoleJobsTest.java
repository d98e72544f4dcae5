package jp.co.elbelio.str.diskarray.gui;

import static jp.co.elbelio.str.diskarray.gui.ConsoleDriver.*;
import static org.junit.Assert.*;

import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.WZEnhancedOption;
import jp.co.elbelio.str.diskarray.WizardParam;
import jp.co.elbelio.str.diskarray.gui.performance.PerformanceOutCSVPanel;
import jp.co.elbelio.str.diskarray.gui.performance.PerformanceTabDialog;
import jp.co.elbelio.str.diskarray.gui.performance.PerformanceViewTable;
import jp.co.elbelio.str.diskarray.gui.performance.PerformanceViewTreeNode;
import jp.co.elbelio.str.diskarray.rmi.AppletUserManager;
import jp.co.elbelio.str.diskarray.rmi.AppletUserServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The console's jobs, run from its main window on the demo backend (`ConmanFrame -demo -all`), one
 * test a job. Needs a display: Xvfb in CI.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ConsoleJobsTest {

    private static final String DONE = "The setting ended normally.";
    private static ConmanFrame main;

    @BeforeClass
    public static void startConsole() throws Exception {
        main = start();
    }

    /** Each job starts from the main window alone and idle: not monitoring, menus and arrays enabled. */
    @Before
    public void awaitIdle() throws Exception {
        closeAllButMain();
        await("console busy", () -> !main.isWatch() && main.getJMenuBar().getMenu(0).isEnabled());
    }

    /**
     * Closes the console windows a job left open (detail windows as their user does, dialogs at once), and stops monitoring,
     * once the actions the job started (each on a thread of its own) have ended.
     */
    @After
    public void closeAllButMain() throws Exception {
        await("console actions running", () -> Thread.getAllStackTraces().keySet().stream()
            .noneMatch(t -> t.isAlive() && "CAction-Event-Thread".equals(t.getName())));
        edt(() -> javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath());
        Window[] all = Window.getWindows();
        for (int i = all.length - 1; i >= 0; i--) {
            if (all[i] != main && all[i].isShowing() && all[i].getClass().getName().startsWith("jp.co.elbelio.str.diskarray.")) {
                if (all[i] instanceof UnitDetailFrameBase) {
                    close(all[i]);
                } else {
                    edt(all[i]::dispose);
                }
            }
        }
        if (main.isWatch()) {
            edt(main::watchStop);
        }
    }

    /** Opens the detail window of the named demo array. */
    private static <T extends UnitDetailFrameBase> T detail(String unit, Class<T> type) throws Exception {
        press(main, unit);
        press(main, "Display Details");
        await("no detail window of " + unit, () -> detailShowing(unit, type) != null);
        return type.cast(detailShowing(unit, type));
    }

    private static Window detailShowing(String unit, Class<?> type) {
        for (Window w : Window.getWindows()) {
            DFUnit shown = type.isInstance(w) && w.isShowing() ? ((UnitDetailFrameBase) w).getDFUnit() : null;
            if (shown != null && unit.equals(shown.getName())) {
                return w;
            }
        }
        return null;
    }

    private static void close(Window w) throws Exception {
        edt(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
        edt(w::dispose);
        await("still showing " + w.getClass().getSimpleName(), () -> !w.isShowing());
    }

    /** Shows the Logical Status tab of the detail window and returns its tree. */
    private static JTree logicalTree(UnitDetailFrame2 frame) throws Exception {
        edt(() -> find(frame, JTabbedPane.class, 0).setSelectedIndex(1));
        return find(frame, CTree.class, 1);
    }

    private static List<DFTreeNode> nodes(JTree tree) {
        List<DFTreeNode> out = new ArrayList<DFTreeNode>() {
            public String toString() {
                StringBuilder sb = new StringBuilder();
                for (DFTreeNode n : this) {
                    sb.append(n.getName()).append(',');
                }
                return sb.toString();
            }
        };
        Enumeration<?> e = ((DefaultMutableTreeNode) tree.getModel().getRoot()).preorderEnumeration();
        while (e.hasMoreElements()) {
            out.add((DFTreeNode) e.nextElement());
        }
        return out;
    }

    private static DFTreeNode node(JTree tree, Class<? extends DFTreeNode> type, String name) {
        for (DFTreeNode n : nodes(tree)) {
            if (type.isInstance(n) && (name == null || name.equals(n.getName()))) {
                return n;
            }
        }
        return null;
    }

    /** Waits for the tree to hold (or to lose) the named node. */
    private static DFTreeNode awaitNode(JTree tree, Class<? extends DFTreeNode> type, String name, boolean present)
            throws Exception {
        await(name + (present ? " missing from " : " still in ") + nodes(tree), () -> (node(tree, type, name) != null) == present);
        return node(tree, type, name);
    }

    /** Right-clicks the node, as the user opens its pop-up menu, and returns the menu. */
    private static DFPopupMenu rightClick(JTree tree, DFTreeNode node) throws Exception {
        TreePath path = new TreePath(node.getPath());
        edt(() -> tree.makeVisible(path));
        java.awt.Rectangle r = tree.getPathBounds(path);
        SwingUtilities.invokeLater(() -> tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED,
            System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK, r.x + 5, r.y + 5, 1, true, MouseEvent.BUTTON3)));
        await("no pop-up menu", () -> javax.swing.MenuSelectionManager.defaultManager().getSelectedPath().length > 0);
        return (DFPopupMenu) javax.swing.MenuSelectionManager.defaultManager().getSelectedPath()[0];
    }

    private static boolean hasItem(DFPopupMenu menu, String text) {
        for (java.awt.Component c : menu.getComponents()) {
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
                return true;
            }
        }
        return false;
    }

    private static void select(JTree tree, DFTreeNode node) throws Exception {
        edt(() -> tree.setSelectionPath(new TreePath(node.getPath())));
    }

    /** Whether a showing button of the window has the text: the main window's arrays are buttons. */
    private static boolean showsButton(java.awt.Container root, String text) {
        return components(root).stream().anyMatch(c -> c instanceof AbstractButton && c.isShowing()
            && text.equals(String.valueOf(((AbstractButton) c).getText()).trim()));
    }

    @Test
    public void arrayRegistryAddEditAndDelete() throws Exception {
        press(main, "Register Array Unit");
        PropertyDialog add = window(PropertyDialog.class);
        fill(add, "Group Name", "VCGROUP");
        fill(add, "Array Unit Name", "VCARRAY9");
        fill(add, "Controller 0", "127.0.0.1");
        fill(add, "Controller 1", "127.0.0.1");
        press(add, "OK");
        assertEquals(DONE, closeMessage());
        gone(PropertyDialog.class);
        await("new array shown", () -> showsButton(main, "VCARRAY9"));

        press(main, "DF0652"); // an array no other job opens
        press(main, "Change Properties");
        PropertyDialog edit = window(PropertyDialog.class);
        fill(edit, "Group Name", "EDITED");
        press(edit, "OK");
        answer("OK");
        assertEquals(DONE, closeMessage());
        gone(PropertyDialog.class);
        JTree groups = find(main, CTree.class, 0);
        await("edited group shown", () -> java.util.stream.IntStream.range(0, groups.getRowCount())
            .anyMatch(i -> String.valueOf(groups.getPathForRow(i).getLastPathComponent()).contains("EDITED")));

        press(main, "VCARRAY9");
        press(main, "Delete");
        assertEquals("Are you sure you want to delete the specified subsystem?", answer("OK"));
        await("deleted array still shown", () -> !showsButton(main, "VCARRAY9"));
    }

    @Test
    public void errorMonitoringStartsAndStops() throws Exception {
        ObstacleButtonPanel panel = find(main, ObstacleButtonPanel.class, 0);
        AbstractButton startButton = find(panel, AbstractButton.class, 1);
        AbstractButton stopButton = find(panel, AbstractButton.class, 2);
        SwingUtilities.invokeLater(startButton::doClick);
        await("monitoring started", () -> main.isWatch() && stopButton.isEnabled() && !main.getJMenuBar().getMenu(0).isEnabled());
        SwingUtilities.invokeLater(stopButton::doClick);
        // Monitoring has ended when its thread gives the menus back (watchEnd), after the round in progress.
        await("monitoring stopped", () -> !main.isWatch() && main.getJMenuBar().getMenu(0).isEnabled());
    }

    @Test
    public void userModeChangedToNormal() throws Exception {
        int mode = main.getUserMode();
        try {
            press(main, "Change Mode");
            press(window(UserModeDialog.class), "OK");
            gone(UserModeDialog.class);
            await("normal mode shown", () -> "Normal Mode".equals(field(main, "Active Mode").getText()));
        } finally {
            edt(() -> main.setUserMode(mode));
        }
    }

    @Test
    public void unitDetailShowsBothTreesAndTheirContent() throws Exception {
        UnitDetailFrame2 frame = detail("DF065C", UnitDetailFrame2.class);
        JTree physical = find(frame, CTree.class, 0);
        select(physical, node(physical, DFTreeNodeSubsystem.class, null));
        ArrayUnitSubsystemPanel subsystem = find(frame, ArrayUnitSubsystemPanel.class, 0);
        assertTrue(subsystem.isShowing());
        assertEquals(6, find(subsystem, ArrayUnitTable.class, 0).getRowCount());

        JTree logical = logicalTree(frame);
        for (Class<? extends DFTreeNode> type : java.util.Arrays.asList(DFTreeNodeRAIDGroups.class, DFTreeNodeRG.class,
                DFTreeNodeHostGroups.class, DFTreeNodeHGController.class, DFTreeNodeHGPort.class, DFTreeNodeHG.class,
                DFTreeNodeHGOption.class, DFTreeNodeHGMapping.class, DFTreeNodeHGWWN.class, DFTreeNodeFunctions.class,
                DFTreeNodeSnapshot.class, DFTreeNodeSnapshotPair.class, DFTreeNodeSnapshotDataPool.class,
                DFTreeNodeLDEVGuard.class, DFTreeNodeHiCopy.class)) {
            assertNotNull(type.getSimpleName(), node(logical, type, null));
        }
        DFPopupMenu menu = rightClick(logical, node(logical, DFTreeNodeRG.class, null));
        assertTrue(hasItem(menu, "Add New Logical Unit"));
    }

    @Test
    public void raidGroupRefusedThenCreatedAndDeleted() throws Exception {
        UnitDetailFrame2 frame = detail("DF065C", UnitDetailFrame2.class);
        JTree logical = logicalTree(frame);
        select(logical, node(logical, DFTreeNodeRAIDGroups.class, null));
        int before = nodes(logical).size();
        pressMenu(frame, "RAID Group", "Settings");
        PropertyDialog dialog = window(PropertyDialog.class);
        edt(() -> find(dialog, RaidLevelDetailChoiseDF600.class, 0).setSelectedIndex(0));
        fill(dialog, "Unit No.", "0");
        fill(dialog, "HDU No.", "0");
        fill(dialog, "HDUs in the Parity Group", "4");
        fill(dialog, "Parity Groups", "1");
        press(dialog, "OK");
        assertEquals("You cannot define a RAID group in the specified position.", closeMessage());
        fill(dialog, "Unit No.", "2");
        press(dialog, "OK");
        assertEquals(DONE, closeMessage());
        gone(PropertyDialog.class);
        DFTreeNode created = awaitNode(logical, DFTreeNodeRG.class, "RG-02 (RAID5)", true);
        await("one node more than " + before, () -> nodes(logical).size() == before + 1);

        select(logical, created);
        press(frame, "Delete Specified RAID Group");
        answer("OK");
        awaitNode(logical, DFTreeNodeRG.class, "RG-02 (RAID5)", false);
    }

    @Test
    public void hostGroupAddedUnderItsPort() throws Exception {
        UnitDetailFrame2 frame = detail("DF065C", UnitDetailFrame2.class);
        JTree logical = logicalTree(frame);
        select(logical, node(logical, DFTreeNodeHGPort.class, null));
        pressMenu(frame, "Host Group", "Add");
        HGSetHGDialog dialog = window(HGSetHGDialog.class);
        fill(dialog, "Name", "NEWHG");
        press(dialog, "OK");
        assertEquals(DONE, closeMessage());
        awaitNode(logical, DFTreeNodeHG.class, "008:NEWHG", true);
    }

    @Test
    public void snapshotPairAddedFromTreePopup() throws Exception {
        UnitDetailFrame2 frame = detail("DF065C", UnitDetailFrame2.class);
        JTree logical = logicalTree(frame);
        press(rightClick(logical, node(logical, DFTreeNodeSnapshotPair.class, null)), "Add Pair");
        SnapshotAddPairInformationDialog2 add = window(SnapshotAddPairInformationDialog2.class);
        edt(() -> find(add, javax.swing.JTable.class, 0).setRowSelectionInterval(0, 0));
        press(add, "OK");
        SnapshotCreateSnapshotImageDialog create = window(SnapshotCreateSnapshotImageDialog.class);
        press(create, "OK");
        assertTrue(answer("OK").contains("0011"));
        assertEquals(DONE, closeMessage());
        ArrayUnitListPairInformationPanel pairs = find(frame, ArrayUnitListPairInformationPanel.class, 0);
        await("pair of P-VOL 0004 missing", () -> tableShows(pairs, "0004"));
    }

    /** Whether a row of the first table under root starts with the text. */
    private static boolean tableShows(java.awt.Container root, String text) {
        javax.swing.JTable table = find(root, javax.swing.JTable.class, 0);
        return java.util.stream.IntStream.range(0, table.getRowCount()).anyMatch(i -> text.equals(String.valueOf(table.getValueAt(i, 0))));
    }

    @Test
    public void systemParameterApplied() throws Exception {
        UnitDetailFrame2 frame = detail("DF065C", UnitDetailFrame2.class);
        press(frame, "Configuration Settings");
        ParamTabDialog dialog = window(ParamTabDialog.class);
        press(dialog, "Reset/LIP Mode (Signal)");
        press(dialog, "Apply");
        answer("OK");
        assertEquals(DONE, closeMessage());
        press(dialog, "Close");
        gone(ParamTabDialog.class);
    }

    @Test
    public void rtcClockStopsTickingWhenConfigurationSettingsClose() throws Exception {
        UnitDetailFrame2 frame = detail("DF065C", UnitDetailFrame2.class);
        press(frame, "Configuration Settings");
        ParamTabDialog dialog = window(ParamTabDialog.class);
        JTabbedPane tabs = find(dialog, JTabbedPane.class, 0);
        edt(() -> tabs.setSelectedIndex(tabs.indexOfTab("RTC")));
        RTCSettingPanel rtc = find(dialog, RTCSettingPanel.class, 0);
        press(rtc, "Auto");
        await("clock not ticking", () -> rtc.rtcThread != null);
        Thread ticking = rtc.rtcThread;
        press(dialog, "Close");
        gone(ParamTabDialog.class);
        await("clock still ticking", () -> !ticking.isAlive());
    }

    @Test
    public void wizardReachesPortTypePage() throws Exception {
        UnitDetailFrame2 frame = detail("DF065C", UnitDetailFrame2.class);
        press(frame, "System Parameter Wizard");
        WizardDialog wizard = window(WizardDialog.class);
        press(wizard, "Detailed Settings");
        Class<?>[] shown = new Class<?>[1]; // between two pages, none is on show
        await("a wizard page", () -> (shown[0] = page(wizard)) != null);
        for (int i = 0; i < 12 && shown[0] != WZPortTypePanel.class; i++) {
            Class<?> before = shown[0];
            press(wizard, "Next");
            await("page after " + before.getSimpleName(), () -> (shown[0] = page(wizard)) != null && shown[0] != before);
        }
        assertEquals(WZPortTypePanel.class, shown[0]);
        press(wizard, "Setting");
        press(window(WZPortOptionDialog.class), "OK");
        gone(WZPortOptionDialog.class);
        press(wizard, "Cancel"); // back to the start page, where Cancel closes the wizard
        await("start page", () -> page(wizard) == WZSettingStartPanel.class);
        press(wizard, "Cancel");
        gone(WizardDialog.class);
    }

    /** The class of the wizard page on show. */
    private static Class<?> page(WizardDialog wizard) {
        return components(wizard).stream().filter(c -> c instanceof WizardFunctionPanel && c.isShowing())
            .map(Object::getClass).findFirst().orElse(null);
    }

    @Test
    public void wizardKeepsStoredEnhancedOptions() throws Exception {
        UnitDetailFrame2 frame = detail("DF065C", UnitDetailFrame2.class);
        WizardParam stored = frame.getDFUnit().getWizardParam();
        WZEnhancedOption option = stored.getEnhancedOption();
        option.setCommonOption(WZEnhancedOption.FORCE_UPDATE_MICRO); // no box of the page shows it
        stored.setEnhancedOption(option);
        press(frame, "System Parameter Wizard");
        WizardDialog wizard = window(WizardDialog.class);
        press(wizard, "Basic Settings");
        Class<?>[] shown = new Class<?>[1];
        await("a wizard page", () -> (shown[0] = page(wizard)) != null);
        for (int i = 0; i < 8 && shown[0] != WZDetailSettingPanel.class; i++) { // the page after the options
            Class<?> before = shown[0];
            press(wizard, "Next");
            await("page after " + before.getSimpleName(), () -> (shown[0] = page(wizard)) != null && shown[0] != before);
        }
        assertEquals(WZDetailSettingPanel.class, shown[0]);
        press(wizard, "Cancel");
        await("start page", () -> page(wizard) == WZSettingStartPanel.class);
        press(wizard, "Cancel");
        gone(WizardDialog.class);
        WizardParam now = frame.getDFUnit().getWizardParam();
        assertEquals(WZEnhancedOption.FORCE_UPDATE_MICRO, now.getEnhancedOption().getCommonOption());
    }

    @Test
    public void statisticsShown() throws Exception {
        UnitDetailFrame2 frame = detail("DF065C", UnitDetailFrame2.class);
        press(frame, "Statistical Information");
        press(window(StatisBootDialog.class), "OK");
        StatisTabDialog dialog = window(StatisTabDialog.class);
        assertEquals("Controller", find(dialog, JTabbedPane.class, 0).getTitleAt(0));
        assertEquals("0", field(dialog, "Powered on counts").getText());
        press(dialog, "Close");
        gone(StatisTabDialog.class);
    }

    /** Opens the DF065C's performance dialog at its CSV output tab. */
    private static PerformanceOutCSVPanel csvOutput() throws Exception {
        UnitDetailFrame2 frame = detail("DF065C", UnitDetailFrame2.class);
        press(frame, "Display Graph");
        PerformanceTabDialog dialog = window(PerformanceTabDialog.class);
        edt(() -> find(dialog, JTabbedPane.class, 0).setSelectedIndex(2));
        return find(dialog, PerformanceOutCSVPanel.class, 0);
    }

    /** Clicks the check box of the item tree's row, as the user checks an item. */
    private static void check(JTree items, int row) throws Exception {
        java.awt.Rectangle r = items.getRowBounds(row);
        edt(() -> items.dispatchEvent(new MouseEvent(items, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
            InputEvent.BUTTON1_DOWN_MASK, r.x + 8, r.y + r.height / 2, 1, false, MouseEvent.BUTTON1)));
    }

    @Test
    public void performanceDataOutputAsCsv() throws Exception {
        PerformanceOutCSVPanel csv = csvOutput();
        JTree items = find(csv, JTree.class, 0);
        check(items, 0); // checks Subsystem
        String dir = java.nio.file.Files.createTempDirectory("csv").toString();
        edt(() -> find(find(csv, CInputDirectoryPanel.class, 0), javax.swing.text.JTextComponent.class, 0).setText(dir));
        press(csv, "Output");
        answer("OK"); // the demo's measurement file comes from another array
        assertEquals("CSV files were outputted.", closeMessage());
        List<String> lines = java.nio.file.Files.readAllLines(java.nio.file.Paths.get(dir, "CTL0_Port.csv"));
        assertTrue(lines.size() > 1);
        assertEquals(9, lines.get(1).split(",").length);
    }

    @Test
    public void performanceCsvItemsKeepTheirOwnChecksWhileDisabled() throws Exception {
        PerformanceOutCSVPanel csv = csvOutput();
        JTree items = find(csv, JTree.class, 0);
        edt(() -> items.expandRow(0));
        check(items, 1); // checks the first item under Subsystem
        edt(() -> { csv.initializeData(); csv.reset(); }); // no measurement data: the items are disabled
        List<String> shown = new ArrayList<String>();
        List<String> held = new ArrayList<String>();
        edt(() -> {
            for (int i = 0; i < items.getRowCount(); i++) {
                PerformanceViewTreeNode n = (PerformanceViewTreeNode) items.getPathForRow(i).getLastPathComponent();
                java.awt.Container row = (java.awt.Container) items.getCellRenderer()
                    .getTreeCellRendererComponent(items, n, false, false, n.isLeaf(), i, false);
                shown.add(n.getName() + "=" + find(row, CCheckBox.class, 0).isSelected());
                held.add(n.getName() + "=" + n.getCheck());
            }
        });
        assertTrue(held.toString(), held.stream().anyMatch(s -> s.endsWith("=true")) && held.stream().anyMatch(s -> s.endsWith("=false")));
        assertEquals(held, shown);
    }

    @Test
    public void performanceDataOutputToFile() throws Exception {
        UnitDetailFrame2 frame = detail("DF065C", UnitDetailFrame2.class);
        press(frame, "Output File");
        PerformanceDialog2 dialog = window(PerformanceDialog2.class); // Manual, statistical information
        String dir = java.nio.file.Files.createTempDirectory("pfm").toString();
        fill(dialog, "Output Directory", dir);
        press(dialog, "Start");
        press(dialog, "Get Data");
        assertTrue(closeMessage().startsWith("The file output ended normally."));
        java.io.File[] files = new java.io.File(dir).listFiles();
        assertEquals(1, files.length);
        assertTrue(java.nio.file.Files.readAllLines(files[0].toPath()).contains("LU 0: r_cnt = 0  w_cnt = 0   r_cac = 0  w_cac = 0"));
    }

    @Test
    public void performanceMonitorChartsAPort() throws Exception {
        UnitDetailFrame2 frame = detail("DF065C", UnitDetailFrame2.class);
        press(frame, "Display Graph");
        PerformanceTabDialog dialog = window(PerformanceTabDialog.class);
        PerformanceViewTable table = find(dialog, PerformanceViewTable.class, 0);
        edt(() -> table.setRowSelectionInterval(0, 0));
        press(dialog, "Start");
        answer("OK");
        await("port A sampled", () -> table.getValueAt(0, 1) != null);
        edt(() -> table.setRowSelectionInterval(0, 0));
        press(dialog, "Display Graph");
        JComboBox<?> yAxis = find(dialog, jp.co.elbelio.str.diskarray.gui.performance.PerformanceViewChartPanel2.class, 0).getYAxis();
        await("Y axis choices", () -> yAxis.getItemCount() > 0);
        assertTrue(find(dialog, com.klg.jclass.chart.JCChart.class, 0).isShowing());
        assertTrue(yAxis.isEnabled());
        press(dialog, "Stop");
        await("monitor stopped", () -> find(dialog, AbstractButton.class, 0).isEnabled());
    }

    @Test
    public void maintenanceDetachesADrive() throws Exception {
        UnitDetailFrame2 frame = detail("DF065C", UnitDetailFrame2.class);
        press(frame, "Maintenance");
        MainteTabDialog dialog = window(MainteTabDialog.class);
        fill(dialog, "Unit No.", "0");
        fill(dialog, "HDU No.", "1");
        press(dialog, "Apply");
        assertEquals(DONE, closeMessage());
        press(dialog, "Close");
        gone(MainteTabDialog.class);
        for (jp.co.elbelio.str.diskarray.DiskDrive drive : frame.getDFUnit().getDiskDrive()) {
            if (drive != null && drive.getRow() == 0 && drive.getPort() == 1) {
                assertEquals(jp.co.elbelio.str.diskarray.DiskDrive.DETACHED_DEF_STAT, drive.getStatus());
            }
        }
    }

    @Test
    public void testPointListsLogicalUnits() throws Exception {
        UnitDetailFrame2 frame = detail("DF065C", UnitDetailFrame2.class);
        press(frame, "LU Test");
        LUTPDialog dialog = window(LUTPDialog.class);
        await("no logical units listed", () -> find(dialog, LUTable2.class, 0).getRowCount() > 0);
        press(dialog, "Close");
        gone(LUTPDialog.class);
    }

    @Test
    public void treesFollowArrayType() throws Exception {
        // DF500: the older detail window, with no trees; DF0650: no host groups or functions (DF065C: j04).
        UnitDetailFrame old = detail("DF0502", UnitDetailFrame.class);
        assertTrue(components(old).stream().noneMatch(c -> c instanceof JTree && c.isShowing()));

        UnitDetailFrame2 plain = detail("DF0650", UnitDetailFrame2.class);
        JTree plainLogical = logicalTree(plain);
        assertNull(node(plainLogical, DFTreeNodeHostGroups.class, null));
        assertEquals(0, node(plainLogical, DFTreeNodeFunctions.class, null).getChildCount());

        // 600AT: unit 0 is the control unit, with no drives; the others hold drives, AC, ENC, fans.
        UnitDetailFrame2 at = detail("DF4655AT", UnitDetailFrame2.class);
        JTree physical = find(at, CTree.class, 0);
        DFTreeNode units = null;
        for (DFTreeNode n : nodes(physical)) {
            if (n instanceof DFTreeNodeUnit && ((DFViewObjUnit) n.getDFViewObj()).isWholeObject()) {
                units = n;
            }
        }
        DFTreeNode ctu = (DFTreeNode) units.getLastChild();
        assertEquals(0, ((DFViewObjUnit) ctu.getDFViewObj()).getUnitNo());
        assertEquals("AC,Fan,", childTypes(ctu));
        assertEquals("Drive,AC,ENC,Fan,", childTypes((DFTreeNode) units.getFirstChild()));
    }


    @Test
    public void passwordSetInNormalMode() throws Exception {
        int mode = main.getUserMode();
        try {
            press(main, "Change Mode");
            press(window(UserModeDialog.class), "OK");
            gone(UserModeDialog.class);
            press(main, "Password"); // offered in normal mode while no password is set
            PasswordChangeDialog dialog = window(PasswordChangeDialog.class);
            edt(() -> find(dialog, javax.swing.JPasswordField.class, 1).setText("pass01"));
            edt(() -> find(dialog, javax.swing.JPasswordField.class, 2).setText("pass01"));
            press(dialog, "OK");
            gone(PasswordChangeDialog.class);
            assertEquals(0, main.getConmanMode().getUtility().DF_PasswdCheck("pass01"));
        } finally {
            main.getConmanMode().getUtility().DF_PasswdChange(null); // the demo's "no password"
            edt(() -> main.setUserMode(mode));
        }
    }

    @Test
    public void passwordNotOfferedWhenItsCheckFails() throws Exception {
        jp.co.elbelio.str.diskarray.ConmanMode mode = main.getConmanMode();
        jp.co.elbelio.str.diskarray.DiskArrayUtility demo = mode.getUtility();
        int userMode = main.getUserMode();
        mode.setUtility(new jp.co.elbelio.str.diskarray.DiskArrayUtility() {
            { setInterface(); }
            public int DF_PasswdCheck(String passwd) throws jp.co.elbelio.str.diskarray.DiskArrayException {
                throw new jp.co.elbelio.str.diskarray.DiskArrayException(45057); // the array did not answer
            }
        });
        try {
            edt(() -> main.setUserMode(jp.co.elbelio.str.diskarray.ConmanMode.NORMAL_MODE));
            List<java.awt.Component> password = new ArrayList<java.awt.Component>();
            edt(() -> components(main).stream().filter(c -> c instanceof AbstractButton
                && "Password".equals(String.valueOf(((AbstractButton) c).getText()).trim())).forEach(password::add));
            assertFalse(password.isEmpty());
            assertTrue(password.stream().noneMatch(java.awt.Component::isEnabled)); // no old-password check to pass
        } finally {
            mode.setUtility(demo);
            edt(() -> main.setUserMode(userMode));
        }
    }

    @Test
    public void arrayRebootedAfterThreeConfirmations() throws Exception {
        press(main, "DF0650");
        press(main, "Reboot");
        for (int i = 0; i < 3; i++) {
            answer("OK");
        }
        assertEquals("The subsystem restarted successfully.", closeMessage());
        gone(RebootDialog.class);
    }

    @Test
    public void logicalUnitFormattedOnline() throws Exception {
        UnitDetailFrame2 frame = detail("DF065C", UnitDetailFrame2.class);
        JTree logical = logicalTree(frame);
        select(logical, node(logical, DFTreeNodeRG.class, "RG-00 (RAID1)"));
        ArrayUnitTable lus = (ArrayUnitTable) components(frame).stream().filter(c -> c instanceof ArrayUnitTable && c.isShowing()).findFirst().get();
        edt(() -> lus.setRowSelectionInterval(4, 4)); // LU 0004, already formatted: three confirmations
        pressMenu(frame, "Format", "Online");
        for (int i = 0; i < 3; i++) {
            answer("OK");
        }
        FormatStatusDialog status = window(FormatStatusDialog.class);
        assertEquals("Completed Successfully.", find(status, CTable.class, 0).getValueAt(0, 1));
        press(status, "OK");
        gone(FormatStatusDialog.class);
    }

    @Test
    public void lunSecurityWwnRemovedFromLogicalUnit() throws Exception {
        HGPropertyDialog property = portSecurity();
        press(property, "LUN Security");
        HGLunSecurityDialog dialog = window(HGLunSecurityDialog.class);
        CTable accessible = find(dialog, CTable.class, 0);
        edt(() -> find(dialog, JComboBox.class, 0).setSelectedIndex(5));
        int before = accessible.getRowCount();
        edt(() -> accessible.setRowSelectionInterval(0, 0));
        press(dialog, "Delete");
        await("WWN removed", () -> accessible.getRowCount() == before - 1);
        press(dialog, "OK");
        gone(HGLunSecurityDialog.class);
        press(property, "OK");
        assertEquals(DONE, closeMessage());
    }

    @Test
    public void lunSecurityOpensAgainAfterItsWindowIsClosed() throws Exception {
        HGPropertyDialog property = portSecurity();
        press(property, "LUN Security");
        HGLunSecurityDialog first = window(HGLunSecurityDialog.class);
        edt(() -> first.dispatchEvent(new WindowEvent(first, WindowEvent.WINDOW_CLOSING))); // its close box
        gone(HGLunSecurityDialog.class);
        press(property, "LUN Security");
        press(window(HGLunSecurityDialog.class), "Cancel");
        gone(HGLunSecurityDialog.class);
        press(property, "Cancel");
        gone(HGPropertyDialog.class);
    }

    @Test
    public void userRegistryDeletesAUserOnlyWithItsPassword() throws Exception {
        java.nio.file.Path userinfo = java.nio.file.Paths.get("userinfo"); // the server's user file, in the working folder
        byte[] saved = java.nio.file.Files.exists(userinfo) ? java.nio.file.Files.readAllBytes(userinfo) : null;
        java.nio.file.Files.deleteIfExists(userinfo);
        AppletUserManager manager = new AppletUserManager();
        manager.registerUser("admin01", "pass01", false, 0, "", "");
        manager.registerUser("oper02", "word02", false, 0, "", "");
        AppletUserServer server = new AppletUserServer(manager, null);
        try {
            AppletUserInfoDialog dialog = new AppletUserInfoDialog(main, server);
            SwingUtilities.invokeLater(() -> { dialog.layoutInit(); dialog.setVisible(true); });
            fill(dialog, "User ID", "oper02");
            fill(dialog, "Password", "pass01");
            press(dialog, "Delete");
            assertEquals("Invalid password.", closeMessage());
            fill(dialog, "User ID", "oper02");
            fill(dialog, "Password", "word02");
            press(dialog, "Delete");
            assertEquals("The user was deleted.", closeMessage());
            assertEquals(1, manager.getUserList().length);
        } finally {
            UnicastRemoteObject.unexportObject(server, true);
            if (saved != null) {
                java.nio.file.Files.write(userinfo, saved);
            } else {
                java.nio.file.Files.deleteIfExists(userinfo);
            }
        }
    }

    /** Opens the security properties of DF065C's first host group port, from its popup in the logical tree. */
    private static HGPropertyDialog portSecurity() throws Exception {
        JTree logical = logicalTree(detail("DF065C", UnitDetailFrame2.class));
        press(rightClick(logical, node(logical, DFTreeNodeHGPort.class, null)), "Modify Security");
        return window(HGPropertyDialog.class);
    }

    private static String childTypes(DFTreeNode parent) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parent.getChildCount(); i++) {
            sb.append(parent.getChildAt(i).getClass().getSimpleName().substring("DFTreeNode".length())).append(',');
        }
        return sb.toString();
    }
}
