/*
 * Property-parts button for one enclosure: its icon base name is "Enc", its status is read again
 * from the enclosure entry of ucond for its number, and its detail panel is an EncPropertyPanel.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Frame;

import jp.co.elbelio.str.diskarray.DFUnit;

/**
 * エンクロージャを示すパーツのボタンです．
 */
public class EncButton extends PropertyPartsButton {
    public EncButton(DFUnit dfu, int number) {
        super(dfu, "", number);
    }
    
    public String getIconBaseName() {
        return "Enc";
    }
    
    public PropertyPartsPanel getPropertyPartsPanel(Frame parent) {
        return new EncPropertyPanel(parent, getNumber(), getStatus());
    }
    
    protected int regetStatus() {
        return ucond.getEnclosure(getNumber());
    }
}
