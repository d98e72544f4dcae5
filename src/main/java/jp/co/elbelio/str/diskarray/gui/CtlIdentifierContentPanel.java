/*
 * Edits a controller identifier setting using two radio buttons, labelled from DISABLE_Y and
 * ENABLE_Y, and two text fields holding the front and rear parts of the id. The front field
 * becomes editable only while the second button is selected, and the rear field is shown but never
 * made editable by this class. itemStateChanged saves the typed texts into backupFront and
 * backupRear when the second button is deselected and restores them when it is selected again; the
 * setters also write into those backups. The getters report mode 1 and the raw front text whenever
 * both buttons are disabled, whatever is selected. validMode decides whether the radio row and the
 * label row are shown above the fields.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import jp.co.elbelio.str.diskarray.DiskArrayUtility;

public class CtlIdentifierContentPanel extends JPanel implements ItemListener {

    private JRadioButton[]  identCheck;     // 識別子(名前モード/IPモード)
    /**
     * Index 0 holds the id's front part and index 1 its rear part, as the setters and getters
     * below use them.
     */
    private JTextField[]    identField;
    private CButtonGroup    identButtonGroup;

    /**
     * Hold the last front and rear values, either as set by the setters or as saved when button 1
     * was deselected; they are restored into the fields when button 1 becomes selected.
     */
    private String backupFront;
    private String backupRear;

    /**
     * When false, only the row of id fields is added, in a one-row grid.
     */
    private boolean validMode;

    public CtlIdentifierContentPanel() {
        this(true);
    }

    public CtlIdentifierContentPanel(boolean flag) {
        validMode = flag;
        layoutInit();
    }

    public void layoutInit() {
    
        JPanel[] work = new JPanel[3];

        CLabel cLCtlID = new CLabel(    DiskArrayUtility.getLabelStr("CTL_ID")  
                                    );
    
        identCheck = new JRadioButton[2];
        identField = new CTextField[2];
        identButtonGroup = new CButtonGroup();

        identCheck[0] = new CRadioButton( DiskArrayUtility.getLabelStr("DISABLE_Y") );
        identCheck[1] = new CRadioButton( DiskArrayUtility.getLabelStr("ENABLE_Y") );
        // Both buttons share one group, so selecting either one deselects the other.
        for (int i = 0; i < 2; i++) {
            identButtonGroup.add(identCheck[i]);
            identCheck[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

            identField[i] = new CTextField(1);
        }

        // The rear field starts grey and read-only, and no method here makes it editable.
        identField[1].setBackground(Color.lightGray);
        identField[1].setEditable(false);

        // react to selection changes of the radio buttons
        identCheck[0].addItemListener(this);
        identCheck[1].addItemListener(this);

        for (int i = 0 ; i < 3 ; i++) {
            work[i] = new JPanel();
            work[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
            work[i].setLayout(new FlowLayout(FlowLayout.LEFT));
        }

        // Three rows (radio buttons, label, fields) in valid mode; otherwise one row for the
        // fields alone.
        if (validMode) {
            setLayout(new GridLayout(3,1,0,0));
        } else {
            setLayout(new GridLayout(1,1,0,0));
        }

        GridBagLayout  gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();

        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(2,5,2,5);

        gbc.weightx = 1.0;
        gbc.weighty = 1.0;

        work[2].setLayout(gbl);

        work[0].add(identCheck[0]);
        work[0].add(identCheck[1]);

        work[1].add(cLCtlID);

        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridwidth = 1;
        gbl.setConstraints(identField[0], gbc);
        work[2].add(identField[0]);

        // REMAINDER ends the row after the rear field.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbl.setConstraints(identField[1], gbc);
        work[2].add(identField[1]);

        if (validMode) {
            add(work[0]);
            add(work[1]);
        }
        add(work[2]);
    }

    /**
     * Swing fires the deselect of the old button before the select of the new one, so on a switch
     * from button 1 to button 0, the branch at the bottom saves both texts before this branch
     * clears them.
     */
    public void itemStateChanged(ItemEvent e) {
        try {
        Object obj = e.getSource();

        if (obj == identCheck[0]) {
            if (identCheck[0].isSelected()) {
                identField[0].setBackground(Color.lightGray);
                identField[0].setEditable(false);
                identField[0].setText("");
                identField[1].setText("");
            }
        } else if (obj == identCheck[1]) {
            if (identCheck[1].isSelected()) {
                identField[0].setBackground(Color.white);
                identField[0].setEditable(true);
                identField[0].setText(backupFront);
                identField[1].setText(backupRear);
            }

            // Saving on deselect lets a later reselection of button 1 bring back what the user had
            // typed.
            if (!identCheck[1].isSelected()) {
                backupFront = identField[0].getText();
                backupRear = identField[1].getText();
            }
        }
        } catch (Exception ex) { }
    }

    /**
     * With false, both buttons are disabled and deselected and both texts are cleared. The front
     * field's enabled state follows flag, and the rear field is always disabled.
     */
    public void reset(boolean flag) {
        identCheck[0].setEnabled(flag);
        identCheck[1].setEnabled(flag);
        
        if (flag==false) {
            identButtonGroup.deselectAll();
            identField[0].setText("");
            identField[1].setText("");
        }
        identField[0].setEnabled(flag);
        identField[1].setEnabled(false);
    }

    /**
     * Disables both buttons and makes both fields read-only, with the front field greyed. Because
     * both buttons end up disabled, getControllerIdentifier then returns 1 and
     * getControllerIdFront returns the front text as it stands.
     */
    public void EnableAll() {
        for (int i = 0; i < identCheck.length; i++) {
            identCheck[i].setEnabled(false);
            identField[0].setBackground(Color.lightGray);
            identField[i].setEditable(false);
        }
    }

    // 0: disabled, 1: enabled
    public void setControllerIdentifier(int option) {
        // Any option other than 0 or 1 leaves the panel unchanged. Selecting a button here also
        // triggers itemStateChanged, so option 1 refills the fields from the backups.
        if (option == 0) {
            identCheck[0].setSelected(true);
            identField[0].setBackground(Color.lightGray);
            identField[0].setEditable(false);
        } else if (option == 1) {
            identCheck[1].setSelected(true);
            identField[0].setBackground(Color.white);
            identField[0].setEditable(true);
        }
    }

    public void setControllerIdentifier(boolean mode) {
        setControllerIdentifier(mode?1:0);
    }

    /**
     * The value always goes into the backup but appears in the field only if button 1 is already
     * selected; otherwise it shows up when button 1 is selected later.
     */
    public void setControllerIdFront(String front) {
        backupFront = front;

        if (identCheck[1].isSelected()) {
            identField[0].setText(front);
        }
    }

    public void setControllerIdRear(String rear) {
        backupRear = rear;

        if (identCheck[1].isSelected()) {
            identField[1].setText(rear);
        }
    }

    // 0: disabled, 1: enabled
    public int getControllerIdentifier() {
        // Stays 0 when neither button is selected and at least one is enabled.
        int result = 0;

        if (identCheck[0].isSelected()) {
            result = 0;
        } else if (identCheck[1].isSelected()) {
            result = 1;
        }

        // With both buttons disabled, for example after reset(false), the result is forced to 1
        // even though nothing is selected.
        if ((!identCheck[0].isEnabled()) && (!identCheck[1].isEnabled())) {
            result=1;
        }
        return result;
    }

    public boolean getControllerIdentifier2() {
        return (getControllerIdentifier()==1);
    }

    /**
     * Returns "" while button 0 is selected, or while nothing is selected and a button is still
     * enabled.
     */
    public String getControllerIdFront() {
        if (identCheck[1].isSelected()) {
            return identField[0].getText();
        }

        if ((!identCheck[0].isEnabled()) && (!identCheck[1].isEnabled())) {
            return identField[0].getText();
        }

        return "";
    }

    /**
     * Passing false also clears the selection; with both buttons disabled, the getters then report
     * mode 1.
     */
    public void setIdentCheckEnabled(boolean flag) {
        if (flag == false) {
            identButtonGroup.deselectAll();
        }
        for (int i = 0; i < identCheck.length; i++) {
            identCheck[i].setEnabled(flag);
        }
    }

}
