/*
 * A button that is disabled whenever ConmanCommon reports an applet boot, both when it is built
 * and on every later setEnabled call.
 */
package jp.co.elbelio.str.diskarray.gui;

import javax.swing.Icon;

public class ReferButton extends CButton {

    public ReferButton(){
        this(null, null);
    }

    public ReferButton(Icon icon){
        this(null, icon);
    }

    public ReferButton(String s){
        this(s, null);
    }

    public ReferButton(String s, Icon icon){
        super(s, icon);
        //初期はApplet=false
        super.setEnabled(!ConmanCommon.isAppletBoot());
    }

    /**
     * Under applet boot the requested flag is ignored, so callers cannot re-enable the button
     * there.
     */
    public void setEnabled(boolean flag){
        if(!ConmanCommon.isAppletBoot())
            super.setEnabled(flag);
        else
            super.setEnabled(false);

    }
}
