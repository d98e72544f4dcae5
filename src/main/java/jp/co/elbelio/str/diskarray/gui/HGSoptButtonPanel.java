/*
 * Shows Detail and Additional-parameter buttons under the host-group option settings. Each button
 * opens the shared property dialog with a panel that edits the same hginfocopy object, and
 * refreshes the option panel from hginfocopy when that dialog is not cancelled. Clicks are handled
 * under the parent panel's sync object and are ignored once the parent dialog is hidden.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.HGOptionInfo;

public class HGSoptButtonPanel extends JPanel implements ActionListener {
    private Frame frame;
    private DFUnit dfUnit;
    private ArrayViewerListener arrayViewerListener;

    /**
     * The option copy that both child dialogs edit in place; optionPanel is redrawn from it
     * afterwards.
     */
    protected HGOptionInfo hginfocopy;
    protected HGSoptOptionPanel optionPanel;

    private final String ACTION_DETAIL = "DETAIL";
    private final String ACTION_ADD = "ADDITION";

    /**
     * Supplies the lock object and the dialog whose visibility decides whether clicks still count.
     */
    private HGPropertyPanel parentPanel;

    public HGSoptButtonPanel(Frame frame, DFUnit dfUnit, HGOptionInfo arg_info, 
        ArrayViewerListener arrayViewerListener, HGSoptOptionPanel optionPanel, HGPropertyPanel parentPanel)
    {
        this.frame = frame;
        this.dfUnit = dfUnit;
        this.hginfocopy = arg_info;
        this.arrayViewerListener = arrayViewerListener;
        this.optionPanel = optionPanel;
        this.parentPanel = parentPanel;
        layoutInit();
    }

    public void layoutInit()
    {
        setLayout(new FlowLayout(FlowLayout.LEFT));

        JButton button_detail = new CButton(DiskArrayUtility.getLabelStr("HGOPT_BUTTON_DETAIL"));
        JButton button_add = new CButton(DiskArrayUtility.getLabelStr("HGOPT_BUTTON_ADD_PARAM"));
        button_detail.setActionCommand(ACTION_DETAIL);
        button_detail.addActionListener(this);
        add(button_detail);
        button_add.setActionCommand(ACTION_ADD);
        button_add.addActionListener(this);
        add(button_add);
    }

    public void actionPerformed(ActionEvent e)
    {
        // Both values come from the parent panel, so these buttons share a lock with the parent's
        // other handlers, and a click that arrives after the parent dialog is hidden does nothing.
        Object syncObject = parentPanel.getSyncObject();
        JDialog parentDialog = parentPanel.getParentDialog();

        synchronized(syncObject) {
            if (!parentDialog.isVisible()) { return; }
            String command = e.getActionCommand();

            if (command.equals(ACTION_DETAIL)) {
                detailAction(e);
            }
            else if (command.equals(ACTION_ADD)) {
                addAction(e);
            }
        }
    }

    /**
     * Opens the detail panel over this panel's dialog and redraws the option panel from hginfocopy
     * unless the user cancelled.
     */
    public void detailAction(ActionEvent e)
    {
        HGPropertyDialog propertyDialog = HGPropertyDialog.getPropertyDialog(ConmanCommon.getParentDialog(this));
        propertyDialog.layoutInit(new HGPropertyOptionDetailPanel(frame, dfUnit,
            (DFViewObjHGOption)arrayViewerListener.getDFViewObj(), hginfocopy));
        propertyDialog.setLockMode(true);
        propertyDialog.setVisible(true);

        if (!propertyDialog.isCancel()) {
            optionPanel.reset(hginfocopy);
        }
    }

    /**
     * Same flow as detailAction, but with the additional-parameter panel.
     */
    public void addAction(ActionEvent e)
    {
        HGPropertyDialog propertyDialog = HGPropertyDialog.getPropertyDialog(ConmanCommon.getParentDialog(this));
        propertyDialog.layoutInit(new HGPropertyOptionAdditionalParamPanel(frame, dfUnit,
            (DFViewObjHGOption)arrayViewerListener.getDFViewObj(), hginfocopy));

        propertyDialog.setLockMode(true);
        propertyDialog.setVisible(true);

        if (!propertyDialog.isCancel()) {
            optionPanel.reset(hginfocopy);
        }
    }
}
