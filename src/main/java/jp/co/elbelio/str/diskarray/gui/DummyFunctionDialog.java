/*
 * Placeholder function dialog identified by a number, which appears in every name it reports:
 * function name, menu key, tooltip and icon file. layoutInit rebuilds the content pane with a
 * numbered label and a close button that calls cdispose. isSupport rejects every mode.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * ダミーファンクションダイアログです．
 */
public class DummyFunctionDialog extends FunctionDialog {
    private int number;

    public DummyFunctionDialog(Frame frame, int num) {
        super(frame, null);
        this.number = num;
    }

    public DummyFunctionDialog(Dialog dialog, int num) {
        super(dialog, null);
        this.number = num;
    }

    public void layoutInit() {
        this.setSize(300,300);
        Container contentPane = this.getContentPane();
        // Clearing first stops a repeated layoutInit from stacking duplicate components.
        contentPane.removeAll();
        contentPane.setLayout(new FlowLayout());
        contentPane.add(new CLabel(DiskArrayUtility.getLabelStr("DUMMY_DATA") + number));
        JButton button = new CButton(DiskArrayUtility.getLabelStr("CLOSE"));
        contentPane.add(button);
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cdispose();
            }
        });
    }

    public String getFunctionName() {
        return "DummyFunction" + number;
    }
    
    public String getMenuKey() {
        return "dummy" + number;
    }

    public String getTooltipString() {
        return "dummy" + number;
    }
    
    /**
     * Numbers below 10 map to a menu_button image and all others to a stat_button image; any
     * unlisted number gets 0. So 4 gives menu_button_5.jpg, 13 gives stat_button_5.jpg and 3 gives
     * menu_button_0.jpg.
     */
    public String getIconName() {
        if (number < 10) {
            int num = 0;
            switch (number) {
            case 2:
                num = 2;
                break;
            case 4:
                num = 5;
                break;
            case 6:
                num = 8;
                break;
            case 7:
                num = 9;
                break;
            case 8:
                num = 12;
            }
            return "menu_button_" + num + ".jpg";
        }
        else {
            int num = 0;
            switch (number) {
            case 13:
                num = 5;
                break;
            case 16:
                num = 11;
                break;
            }
            return "stat_button_" + num + ".jpg";
        }
    }
    
    public String getDisableIconName() {
        return "";
    }
    
    public boolean isSupport(ConmanMode mode) {
        return false;
    }
}
