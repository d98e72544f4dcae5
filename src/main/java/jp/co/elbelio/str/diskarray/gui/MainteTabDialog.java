/*
 * Builds and runs the modal maintenance window for one disk array: a header showing the array
 * name, one tab for each supported maintenance panel, and a Close button. The constructor builds
 * everything at once, and this loads each tab's data through refresh. Button events from the
 * panels come back to actionPerformed, which logs them and then, for the selected tab, runs either
 * reset or the apply sequence of checkParameter, apply and endApply behind a wait dialog. Panels
 * reach syncObject through getSyncObject, so their handlers and the dialog's own handlers do not
 * overlap.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.PINInformation;

public class MainteTabDialog extends CDialog implements ActionListener {

    private JTabbedPane tab;

    private DFUnit dfu;

    private ConmanMode mode;

    private JFrame parentFrame;

    private JButton closeButton;

    /**
     * A panel's checkParameter returns this value to cancel the apply without showing an error
     * message.
     */
    public static final String CHECK_PARAM_CANCEL = "MAINTE_TAB_DIALOG_CHECK_PARAM_CANCEL";

    private Object syncObject = new Object();

    public MainteTabDialog(JFrame parentFrame, DFUnit dfu, ConmanMode mode) {
        super(parentFrame, true);
        this.dfu = dfu;
        this.mode = mode;
        this.parentFrame = parentFrame;
        layoutInit();
    }

    public void layoutInit() {
        this.setSize(792, 573);

        Container contentPane = this.getContentPane();
        contentPane.removeAll();
        contentPane.setLayout(new BorderLayout(10, 5));

        JPanel panel;
        panel = new JPanel();

        panel = createNorthPanel();
        contentPane.add(BorderLayout.NORTH, panel);

        if (tab != null) {
            tab.removeAll();
        }
        this.tab = new CTabbedPane();
        tabInitialize();
        contentPane.add(BorderLayout.CENTER, tab);

        panel = createButtonPanel();
        contentPane.add(BorderLayout.SOUTH, panel);

        setTitle("Maintenance");
    }

    /**
     * When started as an applet, the name field stretches to fill the row; otherwise it keeps its
     * 20-column width and gets a slightly larger left margin.
     */
    private JPanel createNorthPanel() {
        JPanel panel = new JPanel(new GridBagLayout());

        CLabel sysParaLabel = new CLabel(DiskArrayUtility
                .getLabelStr("ARRAY_SYS"));
        JTextField sysParaText = new CTextField(20);

        if (ConmanCommon.isAppletBoot()) {
            panel.add(sysParaLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(6, 4, 0, 2), 0, 0));
            panel.add(sysParaText, new GridBagConstraints(1, 0, 1, 1, 1.0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    new Insets(6, 2, 0, 4), 0, 0));
        } else {
            panel.add(sysParaLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(6, 7, 0, 2), 0, 0));
            panel.add(sysParaText, new GridBagConstraints(1, 0, 1, 1, 1.0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(6, 2, 0, 4), 0, 0));

        }

        String arrayShortName = dfu.getName();
        sysParaText.setEnabled(false);
        sysParaText.setText(arrayShortName);

        return panel;
    }

    /**
     * The integration PIN information is fetched first. If that fails, the error is kept, the two
     * LU obstacle tabs that need it are left out, and the other tabs are still built.
     */
    private void tabInitialize() {
        PINInformation pin = null;

        DiskArrayException dae = null;
        try {
            pin = dfu.getUtility().DF_GetIntegrationPinInfo(dfu);
        } catch (DiskArrayException e) {
            dae = e;
        }

        MaintePanel[] panes = new MaintePanel[14];
        panes[0] = new TracePanel();

        panes[1] = new DriveMaintePanel();
        if (pin != null) {
            panes[2] = new LuObstaclePanel(pin, true);
            panes[3] = new LuObstaclePanel(pin, false);
        }

        panes[4] = new PrefetchStagingPanel();
        panes[5] = null;
        panes[6] = new ThresholdPanel();
        panes[7] = new WarningInfoPanel();
        panes[8] = new FDDDiagnosisPanel();
        panes[9] = new UpgradePanel();
        panes[10] = new SATAOptionPanel();
        panes[11] = new SATARestorePanel();
        panes[12] = new EncMicroUpdatePanel();
        panes[13] = new DriveResponseDiagPanel();

        // Null slots are skipped. For each supported panel the order matters: refresh loads the
        // data, layoutInit builds the components, reset fills them, and only then is the panel
        // added as a tab. A panel whose refresh or layout throws is left out, and only the last
        // error caught is shown after the loop.
        for (int i = 0; i < panes.length; i++) {
            MaintePanel pane = panes[i];
            if (pane == null) {
                continue;
            }
            pane.setDFUnit(dfu);
            pane.setDialog(this);
            if (pane.isSupport(mode)) {
                try {
                    pane.refresh();
                    pane.layoutInit();
                    pane.reset();
                    pane.addActionListener(this);
                    tab.add(pane.getTitle(), pane);
                } catch (DiskArrayException e) {
                    dae = e;
                }
            }
        }
        if (dae != null) {
            MessageDialog.display(getParent(), dae);
        }
    }

    private JPanel createButtonPanel() {
        JPanel panel = new JPanel();

        String name = "CLOSE";
        closeButton = new CButton(DiskArrayUtility.getLabelStr(name));
        closeButton.setActionCommand(name);
        closeButton.setFont(ConmanCommon.getDefaultFont2(Font.BOLD));
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                synchronized (syncObject) {
                    cdispose();
                }
            }
        });
        panel.add(closeButton);
        return panel;
    }

    /**
     * Events that arrive after the dialog is hidden are ignored. APPLY and FDD_DIAG both go
     * through apply, and RESET calls reset on the selected panel.
     */
    public void actionPerformed(ActionEvent e) {
        synchronized (syncObject) {
            if (!isVisible()) {
                return;
            }
            String str = e.getActionCommand();

            MaintePanel pane = (MaintePanel) tab.getSelectedComponent();
            DiskArrayUtility.putAppLog("Maintenance: " + str + ": "
                    + pane.getTitle());

            if (str.equals("APPLY") || str.equals("FDD_DIAG")) {
                apply(pane);

            } else if (str.equals("RESET")) {
                pane.reset();
            }
        }
    }

    /**
     * Closing the window is blocked while the apply runs, and the previous close behaviour is
     * restored afterwards. A DiskArrayException is shown and the dialog stays open. Any other
     * exception is logged and the window is closed through errorClose, and in that case the close
     * behaviour is not restored.
     */
    public void apply(MaintePanel pane) {
        int oldMode = getDefaultCloseOperation();
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        String result = pane.checkParameter();

        if (result != null) {
            if (!result.equals(CHECK_PARAM_CANCEL)) {
                MessageDialog.displayError(this, result);
            }
        } else {
            MessageDialog dwait2 = MessageDialog.waitStart2(this);
            try {
                pane.apply();
            } catch (DiskArrayException ee) {
                dwait2.waitStop();
                MessageDialog.display(this, ee);
                setDefaultCloseOperation(oldMode);
                return;
            } catch (Exception ex) {
                dwait2.waitStop();
                DiskArrayUtility.putAppLogException(ex);
                errorClose("ERRORCLOSE_DISPLAY");
                return;
            }
            dwait2.waitStop();
            pane.endApply();
        }

        setDefaultCloseOperation(oldMode);
    }

    /**
     * After the dialog closes, the owning frame is told to reset if it is a UnitDetailFrameBase.
     */
    public void dialogClosed(boolean normal) {
        if (parentFrame instanceof UnitDetailFrameBase) {
            ((UnitDetailFrameBase) parentFrame).reset();
        }
    }

    public void setCloseButtonEnabled(boolean enabled) {
        if (null != closeButton) {
            closeButton.setEnabled(enabled);
        }
    }

    public Object getSyncObject() {
        return syncObject;
    }

    /**
     * Error closing is handed to the owning frame; with any other kind of parent, nothing happens.
     */
    public void errorClose(String messKey) {
        if (parentFrame instanceof UnitDetailFrameBase) {
            ((UnitDetailFrameBase) parentFrame).errorClose(this, messKey);
        }
    }

}
