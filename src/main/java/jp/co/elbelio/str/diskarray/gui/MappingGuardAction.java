/*
 * Menu action that opens the mapping guard dialog for one disk-array unit and resets the owning
 * detail frame when the dialog reports a normal end.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;

@SuppressWarnings("serial")
public class MappingGuardAction extends CAction {
    private UnitDetailFrameBase uframe;
    private DFUnit dfu;

    public MappingGuardAction(UnitDetailFrameBase uframe, DFUnit dfu) {
        this.uframe = uframe;
        this.dfu = dfu;
        initialize();
    }

    @Override
    public String getMenuKey() {
        return ("MAPGUARD_MENU");
    }

    @Override
    public void actionPerformed2(ActionEvent e) {
        MappingGuardDialog dialog = new MappingGuardDialog(uframe, dfu);
        dialog.setLockMode(true);
        dialog.setVisible(true);
        // The frame is reset only when isNormalEnd is true after setVisible returns.
        if (dialog.isNormalEnd())
            uframe.reset();
    }

    @Override
    public boolean isSupport(ConmanMode mode) {
        // Offered only outside normal mode, for a unit that supports mapping guard and is not in
        // the formatting queue.
        if (dfu.isFormattingQueue()) 
            return false;
        if (!dfu.isSupportMappingGuard())
            return false;
        if (mode.isNormalMode())
            return false;
        return true;
    }

    @Override
    public boolean isVisible(ConmanMode mode) {
        return true;
    }
}
