/*
 * Supplies the menu key, tooltip key and enabled and disabled icon paths for a refresh command;
 * when invoked, it logs the event and asks the owning unit detail frame to refresh itself.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * リフレッシュ機能.
 */
public class RefreshAction extends CAction{

    private UnitDetailFrameBase uframe;
    private DFUnit dfu;
    public RefreshAction(UnitDetailFrameBase uframe)
    {
        this.uframe = uframe;
        initialize();
    }
    public String getMenuKey() {
        return "REFRESH_M";
    }
    public String getTooltipKey() {
        return "REFRESH_M";
    }
    public String getIconName() {
        return "tools/C02Update-Up.jpg";
    }
    public String getDisableIconName() {
        return "tools/C02Update-X.jpg";
    }
    /**
     * The frame passed to the constructor must not be null, because it is dereferenced here on
     * every action.
     */
    public void actionPerformed2(ActionEvent e) {
        DiskArrayUtility.putAppLog("Refresh all information");
        uframe.refresh();
    }
}
