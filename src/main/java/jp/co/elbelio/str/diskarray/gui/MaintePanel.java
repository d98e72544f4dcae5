/*
 * Base class for the tabs of the maintenance dialog. Each subclass supplies its own content and
 * behaviour through createCenterPanel, reset, refresh and apply. This class lays that content out
 * above a row of Apply, Reset or FDD diagnosis buttons. Each button passes its event on to the
 * listeners registered through addActionListener, with the button's key as the action command.
 * Hooks such as needApply, needFddDig, isSupport and checkParameter have defaults that a subclass
 * can override to change which buttons appear, whether the tab is offered and how input is
 * checked.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.AWTEventMulticaster;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

public abstract class MaintePanel extends FunctionPanel
{

    private ConmanMode conmanMode;

    protected DFUnit dfu;
    private JButton maintButton[];
    private JPanel maintePan_south;
    private ActionListener actionListener;

    public MaintePanel() {
        super();
    }

    /**
     * The three buttons are created before createSouth places them. Each button's listener reads
     * the actionListener field at click time, so listeners added after layout still receive
     * events.
     */
    public void layoutInit() {
        maintePan_south = new JPanel();

        maintButton = new JButton[3];

        String[] strary = new String[] { "APPLY", "RESET", "FDD_DIAG" };
        for (int i = 0; i < maintButton.length; i++) {
            String label = DiskArrayUtility.getLabelStr(strary[i]);
            JButton dummyButton = maintButton[i];
            JButton btn = new CButton(label);
            btn.setActionCommand(strary[i]);
            btn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    actionListener.actionPerformed(e);
                }
            });
            maintButton[i] = btn;
        }

        GridBagLayout gridBagLayout = new GridBagLayout();
        GridBagConstraints gc = new GridBagConstraints();
        gc.weightx = 1.0;
        gc.weighty = 1.0;
        this.setLayout(gridBagLayout);
        JPanel maineComp = createCenterPanel();
        createSouth();

        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.anchor = GridBagConstraints.NORTH;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gridBagLayout.setConstraints(maineComp, gc);
        this.add(maineComp);

        gc.anchor = GridBagConstraints.SOUTHEAST;
        gc.fill = GridBagConstraints.NONE;
        gridBagLayout.setConstraints(maintePan_south, gc);
        this.add(maintePan_south);
    }

    /**
     * Apply and Reset are shown by default. When needFddDig is true they are replaced by an empty
     * cell and the FDD_DIAG button, which puts that button in the right half of the grid. When
     * neither Apply nor FDD diagnosis is needed, the row is left empty.
     */
    private void createSouth() {
        maintePan_south = new JPanel();
        maintePan_south.setLayout(new GridLayout(1, 2, 8, 8));
        maintePan_south.add(maintButton[0]);
        maintePan_south.add(maintButton[1]);

        if (needFddDig()) {
            maintePan_south.remove(maintButton[0]);
            maintePan_south.remove(maintButton[1]);

            JPanel dummyPanel = new JPanel();
            maintePan_south.add(dummyPanel);
            maintePan_south.add(maintButton[2]);
        } else if (!needApply() && !needFddDig()) {
            maintePan_south.remove(maintButton[0]);
            maintePan_south.remove(maintButton[1]);
        }
    }

    public void setDFUnit(DFUnit dfu) {
        this.dfu = dfu;
    }

    public String getHelpKey() {
        return "";
    }

    public abstract JPanel createCenterPanel();

    public abstract void reset();

    public abstract void refresh() throws DiskArrayException;

    public boolean needApply() {
        return true;
    }

    public boolean needFddDig() {
        return false;
    }

    /**
     * A tab is offered only in maintenance mode, and only when the subclass's own isSupport also
     * returns true.
     */
    public boolean isSupport(ConmanMode mode) {
        if (!mode.isMaintenanceMode())
            return false;
        return isSupport();
    }

    public boolean isSupport() {
        return true;
    }

    /**
     * Returns null when the input is acceptable. Otherwise it returns a message key to show, or
     * MainteTabDialog.CHECK_PARAM_CANCEL to stop without a message.
     */
    public String checkParameter() {
        return null;
    }

    public abstract boolean apply() throws DiskArrayException;

    public String getEndMessage() {
        return DiskArrayUtility.getConfirmStr("END_SET");
    }

    public void endApply() {
        MessageDialog.display(getParent(), getEndMessage());
    }

    /**
     * AWTEventMulticaster chains listeners, so several can be added and each one receives every
     * button event.
     */
    public void addActionListener(ActionListener listener) {
        actionListener = AWTEventMulticaster.add(actionListener, listener);
    }

    public void removeActionListener(ActionListener listener) {
        actionListener = AWTEventMulticaster.remove(actionListener, listener);
    }

    /**
     * Returns the dialog's lock when the parent is a MainteTabDialog, so the panel and the dialog
     * share one lock. With any other parent, each call returns a new object that no other caller
     * shares.
     */
    public Object getSyncObject() {
        if (parent instanceof MainteTabDialog) {
            return ((MainteTabDialog) parent).getSyncObject();
        }

        return new Object();
    }
}
