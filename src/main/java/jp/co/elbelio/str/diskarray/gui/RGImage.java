/*
 * Radio-button tile for one RAID group in a unit view, joined to the caller's ButtonGroup so only
 * one tile is selected at a time. setHilight builds the label and the normal and selected icons,
 * the mouse handler drives property display through getPropertyPartsPanel, and popup actions come
 * from the enclosing UnitDetailFrame.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Color;
import java.awt.Frame;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.RaidGroup;
import jp.co.elbelio.str.diskarray.StringTools;

class RGImage extends CRadioButton implements PropertyPartsHandler {

    private DFUnit dfu;
    private String name;
    private RaidGroup rg;

    public RGImage(DFUnit dfu, RaidGroup rg, ButtonGroup bg) {
        this.dfu = dfu;
        this.rg = rg;
        addMouseListener(new PropertyMouseHandler(this, dfu.getConmanMode()));
        setBackground(Color.white);
        setHorizontalTextPosition(SwingConstants.CENTER);
        setVerticalTextPosition(SwingConstants.BOTTOM);
        setVerticalAlignment(SwingConstants.TOP);
        bg.add(this);
        // Builds name and icons up front so getName and the rendered tile are valid before any
        // highlight change.
        setHilight(false);
    }

    public String getName() {
        return name;
    }

    public RaidGroup getRG() {
        return rg;
    }

    public PropertyPartsPanel getPropertyPartsPanel(Frame frame) {

        return new RGPropertyPanel(frame, dfu, rg);
    }

    public int getPartsStatus() {
        return 2;
    }

    /**
     * Rebuilds the label and the icons, highlighted or normal.
     */
    public void setHilight(boolean on) {
        int no = rg.getNo();
        // Recomputed on each call; getName returns whatever this last built.
        name = " RG-" + StringTools.toNumberString(no, 2);

        String raidLevel = rg.getLevelString();
        String laidImage = "rg/Lu_RaidMark-" + raidLevel + ".jpg";
        String onImage = "N";
        if (on) {
            onImage = "H";
        }

        ImageIcon icon = CIcon.getMultiIcon("rg/RG-X-N-" + onImage + "-NOTSEL.jpg", laidImage);
        // The selected icon layers the selection mark over the base icon, so it follows the
        // highlight state too.
        ImageIcon selected_icon = CIcon.getMultiIcon(icon, "rg/Lu_RaidSelect.jpg");
        setText(name);
        setIcon(icon);
        setSelectedIcon(selected_icon);
    }

    public CAction[] getPopupActions() {

        CAction[] actions  = null;
        // Returns null when the tile is not inside a UnitDetailFrame.
        if (ConmanCommon.getParentFrame(this) instanceof UnitDetailFrame) {
            actions = ((UnitDetailFrame)ConmanCommon.getParentFrame(this)).createPopupActionRG();
        }
        return actions;
    }

}
