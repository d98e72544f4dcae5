/*
 * Menu and toolbar action that shows, creates or expands a RAID group through a PropertyDialog.
 * The mode given at construction picks the menu key and the support test, and steers
 * actionPerformed2. That method chooses or builds the group, checks it, fills a new
 * RGPropertyPanel with an edit flag matching the mode, and shows the dialog. Unless the dialog was
 * cancelled, it then resets the unit detail frame, reselects the group and refreshes the frame's
 * menu.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.RaidGroup;

public class RGCreateAction  extends CAction {

    /**
     * Holds the dialog from the latest run; it is reassigned each time actionPerformed2 gets past
     * its checks.
     */
    private PropertyDialog pd;

// 親フレーム(UnitFrame又はArrayViewer)の処理を操作するためのリスナ 
// このアクションリスナを渡す
    private ArrayViewerListener arrayViewerListener;
    private DFUnit dfu;

    public static final int RG_SHOW_MODE = 0;        // 表示モード
    public static final int RG_CREATE_MODE = 1;    // 新規作成モード
    public static final int RG_EXPAND_MODE = 2;    // 既存RGの拡張
    // モード
    private int mode;
    // ドライブが選択されているか
    private boolean selectDrive = false;

    public RGCreateAction(ArrayViewerListener arrayViewerListener, DFUnit dfu, boolean selectDrive) {
        // The chained constructor runs initialize before selectDrive is stored. selectDrive
        // matters only in create mode, where actionPerformed2 passes it to the panel.
        this(arrayViewerListener, dfu, RG_CREATE_MODE);
        this.selectDrive = selectDrive;
    }
    
    public RGCreateAction(ArrayViewerListener arrayViewerListener, DFUnit dfu) {
        this(arrayViewerListener, dfu, RG_CREATE_MODE);
    }

    public RGCreateAction(ArrayViewerListener arrayViewerListener, DFUnit dfu, int mode) {
        this.arrayViewerListener = arrayViewerListener;
        this.dfu = dfu;
        this.mode = mode;
        initialize();
    }

    public String getMenuKey() {
        String str = "";
        // 0: RG_SHOW_MODE (プロパティ)
        if (mode == RG_CREATE_MODE) {
            str = "SETTING";
        } else if (mode == RG_EXPAND_MODE) {
            str = "EXTEND";
        } else {
            str = "MENU_PROPERTY";
        }
        return str;      
    }

    // ツールボタンの設定
    public String getTooltipKey() {
        return "RG_CREATE";
    }
    public String getIconName() {
        return "tools/b10RGCreate-up.jpg";
    }
    public String getDisableIconName() {
        return "tools/b10RGCreate-x.jpg";
    }

    public boolean isSupport(ConmanMode conmanMode) {
        // Create mode needs both bits 0x4 and 0x8 of the state, and expand mode needs 0x2, 0x4 and
        // 0x8. For example, a state of 0xc allows create but not expand, because 0xc & 0xe is 0xc,
        // not 0xe. Both modes are also refused while dfu reports a formatting queue. Show mode is
        // always supported; any other mode never is.
        int stat = getStateRGLU(conmanMode);
        if (mode == RG_CREATE_MODE) {
            if ((stat & 0xc) == 0xc && !dfu.isFormattingQueue()) {
                return true;
            }
        } else if (mode == RG_EXPAND_MODE) {
            if ((stat & 0xe) == 0xe
                    && !dfu.isFormattingQueue()) {
                return true;
            }
        } else if (mode == RG_SHOW_MODE) {
            return true;
        }
        return false;
    }

    public boolean isPopupSupport(ConmanMode conmanMode) {
        RaidGroup selectedRG = arrayViewerListener.getSelectedRG();
        // && binds before ||, so create mode is offered only when no group is selected, and the
        // other modes only when one is.
        if (mode == RG_CREATE_MODE && selectedRG == null ||
            mode != RG_CREATE_MODE && selectedRG != null) {
            return isSupport(conmanMode);
        }
        return false;
    }

    public void actionPerformed2(ActionEvent e) {
        Window window = arrayViewerListener.getParentWnd();

        int editFlag = 0;

        RaidGroup rg = null;
        RaidGroup rgs[] = dfu.getRaidGroups();
        if (mode == RG_CREATE_MODE) {
            // A non-null key means no further group may be created, and that key is shown as the
            // error.
            String msg = dfu.getRGMaxErrorKey(rgs);
            if (msg != null ) {
                MessageDialog.displayError(window, msg);
                return;
            }

            rg = arrayViewerListener.getNewRG();
            // ドライブ数チェック
            if (dfu.checkCreateRG(rg.getPort(),
                    rg.getRow(), rg.getWidth(), 
                    rg.getDepth(), -1) &&
                    (rg.getWidth()>0)) {                                        
                MessageDialog.displayError(window, "NOT_RG_CREATE");
                return;
            }

            // The edit flag given to the panel matches the mode constants: 1 for create, 2 for
            // expand, 0 for show.
            editFlag = 1;
        } else if (mode == RG_EXPAND_MODE) {
            // RaidGroupが選択されているか
            rg = arrayViewerListener.getSelectedRG();
            if (null == rg) {
                MessageDialog.displayError(window, "SELECT_RG");
                return;
            }
            editFlag = 2;
        } else {
            // RaidGroupが選択されているか
            rg = arrayViewerListener.getSelectedRG();
            if (null == rg) {
                MessageDialog.displayError(window, "SELECT_RG");
                return;
            }
            editFlag = 0;
        }

        Frame frame = arrayViewerListener.getParentFrm();

        // Edit modes use the dialog for the window and lock it further down. Show mode uses a
        // palette on the frame, and a null palette ends the action.
        if (mode != RG_SHOW_MODE) {
            pd = PropertyDialog.getPropertyDialog(window);
        } else {
            pd = PropertyDialog.getPropertyPallet(frame, dfu.getConmanMode());
            if (null == pd) {
                return ;
            }
        }

        RGPropertyPanel rgfpp = new RGPropertyPanel(frame, dfu, rg);
        rgfpp.setMode(editFlag);
        if (mode == RG_CREATE_MODE){
            rgfpp.setSelectDrive(selectDrive);
        }
        // The drive-count base is the group's current width; for example, expanding a four-drive
        // group passes 4.
        rgfpp.setDriveCountBase(rg.getWidth());
        pd.layoutInit(rgfpp);
        if (mode != RG_SHOW_MODE) {
            pd.setLockMode(true);
        }
        pd.setVisible(true);

        // 実行しない場合
        if (pd.isCancel())  {
            return ;
        }

        UnitDetailFrameBase udf = arrayViewerListener.getUnitDetailFrame();
        // The frame is reset first, then the group is selected again, then the menu is refreshed.
        udf.reset();
        arrayViewerListener.selectRG(rg);
        udf.refreshMenu();
    }
}
