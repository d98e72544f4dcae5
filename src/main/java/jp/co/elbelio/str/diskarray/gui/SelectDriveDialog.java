/*
 * Dialog where the user picks drives in a SelectedDiskDriveTable2 to form a new RaidGroup. The
 * layout places a message at the top, the scrollable drive table in the centre and OK and Cancel
 * at the bottom. OK checks the selection against the unit and, if it is accepted, stores it and
 * clears the canceled flag before closing. Callers show the dialog, then read isOkay and, when it
 * is true, getNewRG.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.ScrollPaneConstants;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.RaidGroup;

public class SelectDriveDialog extends CDialog {
    
    public SelectDriveDialog(Frame frame, DFUnit dfu, boolean modal) {
        super(frame, modal);
        this.dfu = dfu;
        // dfu must be set before layoutInit, because the drive table is built from it.
        layoutInit();
    }
    
    public SelectDriveDialog(Dialog dialog, DFUnit dfu, boolean modal) {
        super(dialog, modal);
        this.dfu = dfu;
        layoutInit();
    }
    
    /**
     * 構成を初期化する
     */
    private void layoutInit() {
        setSize(496, 320);
        setTitle("Select Drives");
        Container cont = getContentPane();
        cont.setLayout(new BorderLayout());
        JPanel titlePanel = createTitlePanel();
        cont.add("North", titlePanel);
        JPanel drivePanel = createDrivePanel();
        cont.add("Center", drivePanel);
        JPanel buttonPanel = createButtonPanel();
        cont.add("South", buttonPanel);
    }
    
    private JPanel createTitlePanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        CLabel msgLabel = new CLabel(DiskArrayUtility.getLabelStr("RG_SELECT_DRIVE_MSG"));
        panel.add(msgLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
                new Insets(3, 2, 0, 4), 0, 0));
        return panel;
    }
    
    private JPanel createDrivePanel() {
        JPanel panel = new JPanel();
        GridBagLayout gblayout = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        panel.setLayout(gblayout);
        
        driveTable = new SelectedDiskDriveTable2(dfu);
        driveTable.reset();
        
        JPanel jp1 = new JPanel();
        jp1.setLayout(new BorderLayout());
        // The holder panel asks for the table's full preferred size, so the dialog first tries to
        // show the whole table without scrolling.
        jp1.setPreferredSize(driveTable.getPreferredSize());
        // Only vertical scrolling is allowed, so a table wider than the viewport is cut off rather
        // than scrolled sideways.
        CScrollPane driveViewPort = new CScrollPane(driveTable, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        JScrollBar jsc = driveViewPort.getVerticalScrollBar();
        jsc.setValue(jsc.getMaximum());
        jsc.setValue(jsc.getMaximum());
        jsc.setMinimumSize(new Dimension(500, 110));
        jp1.add(driveViewPort);
        
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.insets = new Insets(2, 2, 2, 2);
        gbc.fill = GridBagConstraints.BOTH;
        gblayout.setConstraints(jp1, gbc);
        panel.add(jp1);
        return panel;
    }
    
    private JPanel createButtonPanel() {
        JPanel panel = new JPanel(new FlowLayout());
        
        okButton = new CButton(DiskArrayUtility.getLabelStr("OK"));
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                okAction();
            }
        });
        
        cancelButton = new CButton(DiskArrayUtility.getLabelStr("CANCEL"));
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                cdispose();
            }
        });
        
        panel.add(okButton);
        panel.add(cancelButton);
        return panel;
    }
    
    private void okAction() {
        // A selection is refused with NOT_RG_CREATE only when checkCreateRG returns true for its
        // port, row, width and depth and its width is above zero; a width of 0 bypasses the test.
        RaidGroup tmpRG = driveTable.getNewRG();
        if (dfu.checkCreateRG(tmpRG.getPort(), tmpRG.getRow(), tmpRG.getWidth(),
                tmpRG.getDepth(), -1) && tmpRG.getWidth() > 0)
        {
            MessageDialog.displayError(this, "NOT_RG_CREATE");
            return;
        }
        
        // Only an accepted OK clears canceled and sets newRG, so after Cancel or closing the
        // window isOkay is false and getNewRG returns null.
        canceled = false;
        newRG = driveTable.getNewRG();
        cdispose();
    }
    
    public boolean isOkay() {
        return !canceled;
    }
    
    public RaidGroup getNewRG() {
        return newRG;
    }
    
    /**
     * Delegates to the table, so a caller can reset the selection before showing the same dialog
     * again.
     */
    public void reset() {
        driveTable.reset();
    }
    
    private DFUnit dfu;
    private JButton okButton;
    private JButton cancelButton;
    private SelectedDiskDriveTable2 driveTable;
    private RaidGroup newRG = null;
    /**
     * Starts true so that every way of leaving the dialog other than an accepted OK counts as
     * cancelled.
     */
    private boolean canceled = true;
    
}
