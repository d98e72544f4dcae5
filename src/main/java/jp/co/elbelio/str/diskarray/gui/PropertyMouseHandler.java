/*
 * Turns mouse presses on a property part into either a property palette or a context menu. Each
 * press first asks the PropertyPartsHandler for its status and checks the source component: a
 * status of 0 or a disabled component ends it. A right press goes to displayPopup2, which passes
 * the handler's actions to the listener of the enclosing unit detail frame. A remaining left press
 * asks PropertyDialog for a palette and fills it with the handler's panel for the enclosing frame.
 * displayPopup builds a Swing popup directly from the same actions.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import jp.co.elbelio.str.diskarray.ConmanMode;

/**
 * マウス操作時のアクションを行うリスナー
 *
 */
public class PropertyMouseHandler implements MouseListener {


    private PropertyPartsHandler ph;

    private ConmanMode conmanMode;
    
    public PropertyMouseHandler(PropertyPartsHandler ph, ConmanMode conmanMode) {
        this.ph = ph;
        this.conmanMode = conmanMode;
    }
    
    public void mousePressed(MouseEvent e) {
        
        // Status 0 is the empty state; PropertyPartsButton shows no icon or text for it, so such
        // parts react to no button at all.
        if (ph.getPartsStatus() == 0) {
            return;
        }
        
        JComponent jc = (JComponent)e.getSource();
        if (!jc.isEnabled()) {
            return;
        }
    
        if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
            displayPopup2(e);
            return;
        }
        
        // left click only
        if ((e.getModifiers() & (InputEvent.BUTTON2_MASK | InputEvent.BUTTON3_MASK)) != 0) {
            return;
        }
        
        Frame frame = ConmanCommon.getParentFrame(jc);
        if (frame == null)
            return;
        
        // The click count is passed on so PropertyDialog can decide from it. A null result means
        // no palette is shown and the press is dropped.
        PropertyDialog dialog = PropertyDialog.getPropertyPallet(frame, e.getClickCount(), conmanMode);
        
        if (dialog == null) {
            return;
        }

        // The panel is fetched from the handler for this frame on every press, and the dialog is
        // filled before it is shown and raised.
        dialog.layoutInit(ph.getPropertyPartsPanel(frame));
        dialog.setVisible(true);
        dialog.toFront();
    }
        
    public void mouseReleased(MouseEvent e) {
    }
    
    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }
    
    public void displayPopup(MouseEvent e) {
        JComponent jc = (JComponent)e.getSource();
        UnitDetailFrameBase unitDetailFrame =
            (UnitDetailFrameBase)ConmanCommon.getParentFrame(jc);
        
        JPopupMenu popup = new JPopupMenu();
        Action[] actions = ph.getPopupActions();
        
        // A null entry in the action array becomes a separator. Every other entry becomes an item
        // titled by its "Menu Description" value, the key that PropertyPartsPanel.getAction sets,
        // with its icon and tooltip cleared.
        for (int i = 0; i < actions.length; i++) {
            if (actions[i] == null) {
                popup.addSeparator();
                continue;
            }
            JMenuItem menuItem = popup.add(actions[i]);
            menuItem.setText(
                    (String) actions[i].getValue("Menu Description"));
            menuItem.setIcon(null);
            menuItem.setFont(ConmanCommon.getDefaultFont());
            menuItem.setToolTipText(null);
        }
        
        popup.show(jc, e.getX(), e.getY());
    }
    
    public void displayPopup2(MouseEvent e) {
        Component component = (Component)e.getSource();
        // Only LUButton and RGImage sources get this menu; presses on any other component are
        // ignored.
        if (!(component instanceof LUButton) &&
            !(component instanceof RGImage))  {
            return;
        }

        // A radio-button source is selected first, before the menu is built from the handler's
        // actions.
        if (component instanceof CRadioButton) {
            ((CRadioButton)component).setSelected(true);
        }

        // The cast assumes the source sits inside a UnitDetailFrameBase; any other parent frame
        // raises ClassCastException.
        UnitDetailFrameBase unitDetailFrame =
            (UnitDetailFrameBase)ConmanCommon.getParentFrame((Container)component);

        CAction[] actions = ph.getPopupActions();
        unitDetailFrame.getArrayViewerListener()
            .createPopupMenu(actions, e);
    }
}
