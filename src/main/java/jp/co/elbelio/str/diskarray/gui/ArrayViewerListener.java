/*
 * Declares what viewer panels and actions ask of their host: parent windows, the unit and its
 * detail frame, the current RAID group and logical unit selection, commands that select by object
 * or by number, a slot for the drive configuration dialog, notice that an LU format has ended, and
 * popup menu creation. CAction.getStateRGLU reaches the RG and LU selection through this
 * interface.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.LogicalUnit;
import jp.co.elbelio.str.diskarray.RaidGroup;

/**
 * ArrayViewer パネル群用 Listener 
 */
public interface ArrayViewerListener
{
    public Window getParentWnd();

    public Frame getParentFrm();

    public DFUnit getDFUnit();

    public UnitDetailFrameBase getUnitDetailFrame();

    public DFViewObj getDFViewObj();

    public RaidGroup getSelectedRG();

    public RaidGroup getNewRG();

    /**
     * CAction.getStateRGLU takes the length of the returned array directly and counts any length
     * above zero as an LU selection.
     */
    public LogicalUnit[] getSelectedLUs();

    public int getValidLUCount();

    public void selectRG(RaidGroup rg);

    public void selectLU(LogicalUnit lu);

    public void selectAll();

    public void selectLastLU();

    public void selectPvol(int pvolNo);

    public void selectVvol(int vvolNo);

    public void selectDataPool(int dpNo, int poolNo);

    public void selectAddedLu(int[] lus);

    public void setDriveConfigDialog(DriveConfigurationDialog dialog);

    public DriveConfigurationDialog getDriveConfigDialog();

    public void luFormatEnd(boolean isSuccess);

    /**
     * Receives the actions to show and the mouse event that triggered the menu.
     */
    public void createPopupMenu(CAction[] actions, MouseEvent ev);
}
