/*
 * Opens the property dialog for one PropertyPartsPanel when the action fires. The modal flag fixed
 * at construction picks the lookup: PropertyDialog.getPropertyDialog when true, getPropertyPallet
 * with the mode when false. PropertyPartsPanel.getAction sets the flag false only for the
 * MENU_PROPERTY label. The panel's preActionPerformed can veto the open.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.ConmanMode;

/**
 * PropertyPartsPanelが持つプロパティダイアログを開くアクション
 *
 */
public class PropertyPalletAction extends CAction {
    private Frame frame;
    private PropertyPartsPanel propertyParts;
    private boolean modal;

    private ConmanMode conmanMode;

    public PropertyPalletAction(PropertyPartsPanel propertyParts, Frame frame,
                                boolean modal, ConmanMode conmanMode) {
        this.propertyParts = propertyParts;
        this.frame = frame;
        this.modal = modal;
        this.conmanMode = conmanMode;
        initialize();
    }
    
    public String getMenuKey() {
        return "";
    }
    
    public void actionPerformed2(ActionEvent e) {
        // A false result from the panel cancels the action before any dialog is looked up.
        if (!propertyParts.preActionPerformed()) {
            return;
        }
        
        PropertyDialog dialog;
        if (modal) {
            dialog = PropertyDialog.getPropertyDialog(frame);
        } else {
            dialog = PropertyDialog.getPropertyPallet(frame, conmanMode);
        }
        
        // A null dialog from either lookup leaves the action doing nothing.
        if (null == dialog) {
            return;
        }
        
        dialog.layoutInit(propertyParts);
        dialog.setVisible(true);
    }
}
