/*
 * Runs a non-modal test dialog that lists a disk array unit's logical units in an editable
 * LUTable2. It has six buttons: restore the default rows, confirm and close, mark rows Undefine,
 * close, and rebuild the unit with 64 or 128 LUs. The constructor sizes the window and calls
 * layoutInit, which builds the table from the same DFUnit that the rebuild later changes. display
 * shows the dialog in lock mode and returns execFlg, which only the confirm path and a completed
 * rebuild set to true. When the unit reports 128 support, the first three buttons are disabled.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.LogicalUnit;
import jp.co.elbelio.str.diskarray.RaidGroup;

public class LUTPDialog extends CDialog {

    private LUTable2 luTable;

    private DFUnit unit = null;

    private Container pane;

    /**
     * Becomes true only after Set LU or a rebuild that finishes without error; display returns it
     * so the caller can tell whether anything was applied.
     */
    private boolean execFlg = false;

    public LUTPDialog(Frame owner, DFUnit unit) {
        super(owner, false);
        setSize(800, 600);
        this.unit = unit;
        layoutInit();
    }

    public void layoutInit() {
        JPanel panel = new JPanel();
        String buttonTitles[] = { "Default", "Set LU", "LU Undef", "Close", "LU64Make", "LU128Make" };
        CButton buttons[] = new CButton[buttonTitles.length];

        // layoutInit can run more than once; emptying the old content pane first stops a second
        // call from stacking a new table and button row on top of the old ones.
        if (pane != null) {
            pane.removeAll();
        }
        pane = getContentPane();
        pane.setLayout(new BorderLayout());

        luTable = new LUTable2(unit);

        CScrollPane scrollPane = new CScrollPane(luTable);
        pane.add("Center", scrollPane);

        panel.setLayout(new FlowLayout(FlowLayout.CENTER));
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = new CButton(buttonTitles[i]);
            panel.add(buttons[i]);
        }

        // Indexes 0 to 2 are Default, Set LU and LU Undef, so with 128 support only Close and the
        // two rebuild buttons stay usable.
        if (unit.is128Support()) {
            for (int i = 0; i < 3; i++) {
                buttons[i].setEnabled(false);
            }
        }
        // Each listener is bound to a fixed index in buttonTitles, so reordering that array
        // changes which action a button runs.
        buttons[0].addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                autosetLuAction();
            }
        });

        buttons[1].addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                renewalLuAction();
            }
        });

        buttons[2].addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                luUndefine();
            }
        });

        buttons[3].addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                cdispose();
            }
        });

        buttons[4].addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                realCreateLU(64);
            }
        });

        buttons[5].addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                realCreateLU(128);
            }
        });

        pane.add("South", panel);

        ConmanCommon.setAutoPreferredSize(buttons);
        setTitle("LU Test");

    }

    public String getIconName() {
        return null;
    }

    public String getDisableIconName() {
        return null;
    }

    public String getFunctionName() {
        return "LU TP";
    }

    public String getMenuKey() {
        return "LU_TP";
    }

    public String getTooltipString() {
        return null;
    }

    private void renewalLuAction() {
        // Closing while a cell editor is still open is refused, so a half-typed value is never
        // left behind in the table.
        if (luTable.isEditing()) {
            MessageDialog.displayError(this, "TABLE_EDITING");
            return;
        }
        MessageDialog.display(this, DiskArrayUtility.getConfirmStr("END_SET"));

        execFlg = true;
        cdispose();
    }

    private void autosetLuAction() {
        // Replaces every row with the table's default LU set; this changes only the table, and
        // nothing is sent to the unit.
        LogicalUnit units[] = luTable.getDefaultLus();
        luTable.reset(units);
    }

    private void luUndefine() {
        // With no column selected, every LU slot is marked Undefine; otherwise only the selected
        // rows are.
        if (luTable.getSelectedColumns().length <= 0) {
            luTable.undefineInit();
        } else {
            luTable.undefineInit(luTable.getSelectedRows());
        }
    }

    // Recreates a single RAID group and fills it with the given number of LUs.
    private void realCreateLU(int capa) {
        // Every LU goes into RAID group 0 with the same block count lubc, and LU numbers run
        // upward from startNo by one per LU.
        int startNo = 0;
        int lun = startNo;
        int mpNo = 0;
        long lubc = 100000L;
        int rgno = 0;
        RaidGroup raidGroup = null;
        LogicalUnit logicalUnit = null;
        int level = 5;
        byte raidtype = 1;
        // Each failure path stops this wait dialog before it shows the error and returns, so the
        // unit stays in whatever state the failed step left it.
        MessageDialog waitDialog = MessageDialog.waitStart2(this);
        try {
            unit.deleteAllLogicalUnit();
        } catch (DiskArrayException e) {
            waitDialog.waitStop();
            MessageDialog.display(this, e.getMessage());
            return;
        }
        unit.getRaidGroups();
        try {
            unit.getAllInfo().deleteAllRaidGroup();
            unit.getAllInfo().regetRG();
        } catch (DiskArrayException e1) {
            waitDialog.waitStop();
            MessageDialog.display(this, e1.getMessage());
            return;
        }
        // The single group is recreated as number rgno at level 5, with the other constructor
        // arguments fixed as shown.
        raidGroup = new RaidGroup(rgno, level, mpNo, 0, 5, raidtype);
        try {
            unit.getAllInfo().addRaidGroup(raidGroup);
            unit.getAllInfo().regetRG();
        } catch (DiskArrayException e2) {
            waitDialog.waitStop();
            MessageDialog.display(this, e2.getMessage());
            return;
        }
        for (int i = startNo; i < capa; i++) {
            // mpNo alternates 0,1,0,1 by i % 2; for capa 64, LUs 0 to 63 are created, with even
            // numbers on 0 and odd numbers on 1.
            mpNo = i % 2;
            logicalUnit = new LogicalUnit(lun, rgno, 512, lubc, mpNo, 0);
            try {
                unit.addLogicalUnit(logicalUnit);
            } catch (DiskArrayException e) {
                waitDialog.waitStop();
                MessageDialog.display(this, e.getMessage());
                return;
            }
            lun++;
        }
        waitDialog.waitStop();
        MessageDialog.display(this, DiskArrayUtility.getConfirmStr("END_SET"));
        execFlg = true;
        cdispose();
    }

    /**
     * isVisible and isMenuVisible both delegate here, so all three answer mode.isAllMode().
     */
    public boolean isSupport(ConmanMode mode) {
        return mode.isAllMode();
    }

    public boolean isVisible(ConmanMode mode) {
        return this.isSupport(mode);
    }

    public boolean isMenuVisible(ConmanMode mode) {
        return this.isVisible(mode);
    }

    public boolean display() {
        // Lock mode is set before showing, and execFlg is read as soon as setVisible returns.
        setLockMode(true);
        setVisible(true);
        return execFlg;
    }

}
