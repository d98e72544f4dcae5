/*
 * Button for one path/loop entry whose label comes from its number and whose status and visibility
 * follow the unit's loop status array.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Frame;

import jp.co.elbelio.str.diskarray.DFUnit;

/**
 * ループボタン
 */
class LoopButton extends PropertyPartsButton {

    public LoopButton(DFUnit dfu, int number) {
        // For example, number 5 gives the label "Path 2  Loop 1", using number/2 and number%2.
        super(dfu, "Path " + (number/2) + "  Loop " + (number%2), number);
    }

    public String getIconBaseName() {
        return "LOOP";
    }

    public PropertyPartsPanel getPropertyPartsPanel(Frame owner) {
        return new LoopPropertyPanel(owner, getNumber(), getStatus());
    }

    // ループの状態を再取得し、存在しないループは非表示にする
    protected int regetStatus() {
        int number = getNumber();
        int[] loops = ucond.getLoopStatus();
        int loopsCount = loops.length;
        int loopStatus = 2;

        if(number < loopsCount) loopStatus = loops[number];
        // Past the end of the array the status stays 2, and the button is hidden only when
        // dfu.is500L() is true.
        setVisible(number < loopsCount || !dfu.is500L());
        return loopStatus;
    }
}
