/*
 * Shows one disk-array unit in a frame and handles its logout, reboot and close. The constructor
 * only stores the unit, parent frame and mode, so layoutInit must run afterwards. layoutInit reads
 * the unit's two conditions and its drive list, then builds the subclass actions, menu bar, north
 * panel and center component. Closing the window or calling dispose both go through dialogClosed,
 * which closes the drive dialog and logs out of the unit, and ends the process in option boot
 * mode. A reboot asks for confirmation, starts a RebootDialog thread and marks the frame as logged
 * out.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.border.EmptyBorder;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.DiskDrive;
import jp.co.elbelio.str.diskarray.FlagObject;
import jp.co.elbelio.str.diskarray.UnitCondition;

/**
 * Listens to mouse events only on the lump label created in createNorthPanel, where a double press
 * opens the WebTrace dialog.
 */
public class UnitDetailFrameBase extends CFrame implements MouseListener {
    /**
     * Set through setLoginMode and cleared after a reboot request is accepted; unitLogout calls
     * dfu.logout only while this is true.
     */
    protected boolean      loginMode = false;
    protected DFUnit       dfu;
    protected ConmanFrame  conmanFrame;
    protected ConmanMode   conmanMode;
    /**
     * Stays null until layoutInit fills it with the unit's conditions 0 and 1.
     */
    protected UnitCondition[] uconds;
    protected DiskDrive[]     drives;

    protected JLabel        lumpLabel;          // アレイ・ユニットの状態表示用のLumpLabel

    protected CToolBar      toolbar;
    /**
     * Filled by createActions in layoutInit; createNorthPanel reads indices 0 to 6, 10, 14 and 16,
     * so it must be non-null with at least 17 entries.
     */
    protected CAction[]     acts;

    protected DriveConfigurationDialog dcd; //drive Configuration Dialog

    /**
     * Kept apart from loginMode; only this flag decides whether the applet's logoutUnit is called.
     */
    protected boolean unitLogined = false;

    public UnitDetailFrameBase(ConmanFrame conmanFrame, DFUnit dfu, ConmanMode mode) {
        this.conmanFrame = conmanFrame;
        this.dfu = dfu;
        this.conmanMode = mode;
        // An override of initializeResize runs here, before any field initializers of the subclass
        // have run.
        initializeResize();
        // Window closing passes true; dispose passes false, so either way the drive dialog is
        // closed and the unit is logged out.
        this.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    dialogClosed(true);
                }
            });
    }

    protected void initializeResize() {
        setResizable(ConmanCommon.getDialogResize());
    }

    public DFUnit getDFUnit() {
        return dfu;
    }

    public ConmanMode getConmanMode() {
        return conmanMode;
    }

    public ConmanFrame getConmanFrame() {
        return conmanFrame;
    }

    public DiskDrive[] getDiskDrives(){
        return drives;
    }

    public UnitCondition[] getUnitConditions() {
        return uconds;
    }

    /**
     * The order matters: acts must exist before createNorthPanel runs, and the center component
     * must be added before setDefaultTabForLaunch picks a tab.
     */
    public void layoutInit() {
        setSize(800, 600);
        setLocation(new Point(50, 50));

        //全画面共通の情報の取得
        uconds = new UnitCondition[2];
        // Both conditions are read once here and then shared by the subclasses through
        // getUnitConditions.
        uconds[0] = dfu.getUnitCondition(0);
        uconds[1] = dfu.getUnitCondition(1);

        drives = dfu.getDiskDrive();

        JComponent centerPane = createCenterComponent();    // Tab 部分作成
        acts = createActions();
        setJMenuBar(createMenuBar());
        Container cp = getContentPane();
        // Clearing first lets layoutInit run again and rebuild the content pane without duplicate
        // panels.
        cp.removeAll();
        cp.setLayout(new BorderLayout());
        cp.add("North", createNorthPanel());

        setTitle("Array System Viewer");

        cp.add("Center", centerPane);
        setDefaultTabForLaunch();

        //MenuBarの設定
        refreshMenu();
    }

    protected void setDefaultTabForLaunch() {
    }

    public void displayDefaultViewForLaunch() {
    }

    protected JMenuBar createMenuBar() {
        return null;
    }

    protected JComponent createCenterComponent() {
        return new JPanel();
    }

    /**
     * The drive dialog is disposed only while it is visible, and the parent frame is repainted so
     * its lump shows the current unit state.
     */
    public void dialogClosed(boolean windowClosed) {

        //まずDriveConfigurationDialogを閉じる
        if ( null != dcd && true == dcd.isVisible() ) {
            dcd.cdispose();
        }
        //ConmanFrameを再描画してConmanFrameのLumpの状態を見やすくする
        if ( null != conmanFrame){
            conmanFrame.repaint();
        }

        // Logout happens before the exit below, so the unit and applet sessions are released even
        // when the process ends.
        unitLogout();

        //単独起動モード
        if (conmanMode.isOptionBootMode()) {
            DiskArrayUtility.putAppLog("DAMP: close");
            // In option boot mode the JVM ends here; a call coming from dispose never reaches
            // super.dispose.
            System.exit(0);
        }
    }

    /**
     * The unit logout and the applet logout are independent, so a frame can carry either flag,
     * both or neither.
     */
    public void unitLogout() {
        DiskArrayUtility.putAppLog("logout");
        //接続中ならログアウトする
        if ( true == isLogin()) {
            dfu.logout();
        }

        //ユニットにログイン済みならAppletのログイン解除メソッドをコールする
        if (isUnitLogined()){
            ConmanAppletBase applet = conmanMode.getApplet();
            if (null != applet) {
                try{
                    applet.logoutUnit(dfu.getName());
                }catch (DiskArrayException e) {
                    DiskArrayUtility.putAppLog("[Applet] Unit logout failed:" + e.getCodeLong());
                }
            }
        }
    }

    /**
     * One GridBagConstraints object is changed between components, so each setting stays in force
     * for every later component until it is reset.
     */
    protected JPanel createNorthPanel() {
        JPanel  p1 = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.insets = new Insets(10, 5, 0, 5);
        c.anchor = GridBagConstraints.NORTHWEST;
        p1.setLayout(gridbag);
        String  arrayName = null;
        //Frameタイトル用のユニット情報を取得する
        arrayName = dfu.getName();
        //固定ラベル
        JLabel  aLabel = new CLabel(DiskArrayUtility.getLabelStr("ARRAY_SYS"));
        JPanel  aPanel = new JPanel();
        CTextField  arrayTf = new CTextField();
        JPanel  lumpPanel = new JPanel();
        JPanel  toolbarPanel = new JPanel();

        //アレイユニットの全体的な状態を示すlumpを作成して登録する
        lumpLabel = new CLabel();
        lumpLabel.setIcon(getLumpIcon());
        // The listener is attached to the lump alone, so double presses elsewhere in the frame do
        // nothing.
        lumpLabel.addMouseListener(this);

        aPanel.setLayout(gridbag);

        c.fill = GridBagConstraints.HORIZONTAL;

        c.insets = new Insets(0, 2, 0, 0);
        gridbag.setConstraints(aLabel, c);
        aPanel.add(aLabel);
        aLabel.setForeground(Color.white);
        aPanel.setBackground(ConmanCommon.COMP_DARKBACKCOLOR);

        arrayTf.setText(arrayName);
        arrayTf.setEditable(false);
        // ipady 10 makes the dark label panel taller than the text field, which gets 3 below.
        c.ipady = 10;
        c.insets = new Insets(2, 0, 0, 5);
        gridbag.setConstraints(aPanel, c);
        p1.add(aPanel);

        c.ipady = 3;
        gridbag.setConstraints(arrayTf, c);
        p1.add(arrayTf);

        // A zero weightx keeps the lump and the toolbar at their natural width, so extra width
        // goes to the label panel and the name field.
        c.weightx = 0.0;
        gridbag.setConstraints(lumpLabel, c);
        p1.add(lumpLabel);
        c.ipady = 0;

        toolbarPanel.setEnabled(false);

        toolbar = new CToolBar();
        toolbar.setBorder(new EmptyBorder(0,0,0,0));
        toolbar.setFloatable(false);
        boolean iconMode = false;
        if (conmanMode.isOptionBootMode())
            iconMode = true;

        // A null entry stands for a separator; the action entries are picked by fixed index from
        // acts.
        CAction[] toolbarActionArray ={ acts[ 4],
                                        acts[ 3],
                                        acts[ 5],
                                        null,       // セパレータ
                                        acts[ 6],
                                        acts[10],
                                        acts[14],
                                        null,       // セパレータ
                                        acts[ 2],
                                        acts[16],
                                        null,       // セパレータ
                                        acts[ 1],
                                        acts[ 0],
                                      };
        // A separator is added even when the actions around it are hidden, so two separators can
        // sit next to each other.
        for (int i = 0; i < toolbarActionArray.length; ++i) {
            CAction act = toolbarActionArray[i];
            if (act == null) {
                    toolbar.addSeparator();
            } else if (act.isVisible(conmanMode)) {
                JButton btn = toolbar.add(act);
                // Under "Button_Item" the action can find its own toolbar button later.
                act.putValue("Button_Item", btn);
                btn.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.SoftBevelBorder.RAISED));
                btn.setBorder(new javax.swing.border.LineBorder(Color.lightGray));
                btn.setToolTipText((String)act.getValue(Action.SHORT_DESCRIPTION));
                btn.setEnabled(true);
                // The disabled look comes from the icon path kept under the action's "Disable
                // Icon" key.
                btn.setDisabledIcon(CIcon.getCIcon((String)act.getValue("Disable Icon")));
            }
        }
        c.insets = new Insets(0, 5, 0, 5);
        c.weightx = 0.0;
        c.weighty = 0.0;
        gridbag.setConstraints(toolbar, c);
        p1.add(toolbar);
        // toolbarが最後

        return p1;
    }

    public void refresh() {
    }

    public void reset() {
    }

    public void refreshMenu() {
    }

/**
 * ユニット接続状態を設定します。
 *
 * @param mode 接続していれば true
 */
    public void setLoginMode(boolean mode) {
        loginMode = mode;
    }

/**
 * ユニットに接続しているかどうかを返します。
 *
 * @return 接続していれば true
 */
    public boolean isLogin() {
        return loginMode;
    }

    /**
     * LUMPのアイコンを返します。
     *
     * @return ユニット状態に対応したLUMPのアイコン
     */
    public Icon getLumpIcon() {
        // The lump shows the warning image whenever the unit's alert check reports a warning;
        // otherwise it shows the OK image.
        ImageIcon ret;
        if (dfu.alertCheck().isWarningAlert()) {
            ret = CIcon.getCIcon("parts/Lump-War.jpg");
        } else {
            ret = CIcon.getCIcon("parts/Lump-OK.jpg");
        }
        return ret;
    }

    /**
     * A null action adds a separator and returns null. A hidden action adds nothing and also
     * returns null. A visible action is enabled only when isSupport is true for this mode.
     */
    protected JMenuItem addAction(JMenu menu, CAction action) {
        JMenuItem item = null;
        if (action != null) {
            if (action.isVisible(conmanMode)) {
                item = menu.add((Action)action);
                action.putValue("Menu_Item", item);
                item.setText((String)action.getValue("Menu Description"));
                item.setIcon(null);
                item.setFont(ConmanCommon.getDefaultFont());
                item.setEnabled(action.isSupport(conmanMode));
                item.setToolTipText(null);
            }
        } else {
            menu.add(new JSeparator());
        }
        return item;
    }

    /**
     * No entry may be null, since each one is asked isVisible. Hidden actions get no item and are
     * left out of the group.
     */
    protected ButtonGroup addRadioMenuAction(JMenu menu, CAction[] actions) {
        ButtonGroup group = new ButtonGroup();
        for (int i = 0; i < actions.length; i++) {
            if (actions[i].isVisible(conmanMode)) {
                JRadioButtonMenuItem item = new JRadioButtonMenuItem();
                item.addActionListener(actions[i]);
                menu.add(item);
                actions[i].putValue("Menu_Item", item);
                item.setText((String)actions[i].getValue("Menu Description"));
                item.setIcon(null);
                item.setFont(ConmanCommon.getDefaultFont());
                item.setEnabled(actions[i].isSupport(conmanMode));
                group.add(item);
            }
        }
        return group;
    }

    /**
     * The menu and toolbar are cleared before the unit logout and super.dispose. The applet is
     * told to close after the frame itself is gone.
     */
    public void dispose() {
        // MenuBar の掃除
        clearMenu();

        // ToolBar 関連の掃除
        if (toolbar != null) {
            Component[] title_cons = toolbar.getComponents();
            for (int i = 0; i < title_cons.length; i++)
                toolbar.remove(title_cons[i]);
            Container parentCon = toolbar.getParent();
            if (parentCon != null)
                parentCon.remove(toolbar);
            toolbar = null;
        }
        dialogClosed(false);
        super.dispose();
        ConmanAppletBase applet = conmanMode.getApplet();
        if (applet != null && applet instanceof ConmanAppletEx) {
            ((ConmanAppletEx)applet).errorClose();
        }

        try {
            finalize();
        } catch (Throwable te) {
        }
        System.gc();
    }

    // MenuBar から全メニュー項目を取り除く
    private void clearMenu() {
        JMenuBar menuBar = getJMenuBar();
        if (menuBar == null)
            return;

        JMenu menu = null;
        // Each menu is emptied from an array taken before the loop, so removing items does not
        // skip any of them.
        Component[] components = menuBar.getComponents();
        if (components != null) {
            for (int i = 0; i < components.length; i++) {
                if (components[i] instanceof JMenu) {
                    menu = (JMenu) components[i];
                    Component[] menuItems = menu.getMenuComponents();
                    for (int j = 0; j < menuItems.length; j++) {
                        if (menuItems[j] instanceof JMenuItem) {
                            JMenuItem item = (JMenuItem) menuItems[j];
                            menu.remove((JMenuItem) menuItems[j]);
                        } else {
                            menu.remove(menuItems[j]);
                        }
                    }
                }
            }
        }
        // Only the last JMenu found in the loop gets this extra removeAll.
        if (menu != null)
            menu.removeAll(); // Component の残りがいないか削除

        // MenuBar の削除
        setJMenuBar(null);
    }

    /************************************** 装置再起動系 *************************************/
    /**
      装置再起動処理

      @param window    process の parent となるwindow
      @param compName  再起動対象コンポーネント名
      @param clearHdd  true なら問い合わせを行わずに再起動する。
      @param closeWindow再起動処理成功時に window.dispose() を呼ぶかどうか。
      @param sucReboot 再起動が成功/不成功を格納するBOOLEANを指定する。
      @return  reboot処理全体が無事終わったかどうか。(再起動要求が無事終わったか？ではないので注意)
    */
    public boolean rebootEx(Window window, String compName,
                        boolean clearHdd, boolean closeWindow, FlagObject sucReboot) {
         // The flag is cleared first, so every path that returns false leaves it false.
         sucReboot.setFlag(false);

        boolean removeAll = false;
        // compName is used as a message key, and the resulting text opens every dialog this method
        // shows.
        String confRm1str = DiskArrayUtility.getConfirmStr(compName);

        if ( this.dfu.isRebootSupport()) {
            int ans;
            //確認メッセージボックスを省略する
            if ( clearHdd) {

                MessageDialog.message( window , confRm1str+"\n"+DiskArrayUtility.getConfirmStr("END_SETTING6_2")+"\n"+
                                                                              DiskArrayUtility.getConfirmStr("END_SETTING7_2"),
                                                             MessageDialog.ICON_MODE_RESTART );
                ans = MessageDialog.OK_STATUS;
            } else {
                 ans = MessageDialog.inquiry( window ,
                                                                  confRm1str+"\n"+DiskArrayUtility.getConfirmStr("END_SETTING6_2")+"\n"+
                                                                  DiskArrayUtility.getConfirmStr("END_SETTING3_2"),
                                                                  MessageDialog.ICON_MODE_RESTART );
            }

            // Returning true means only that the user agreed and the reboot thread was started,
            // not that the unit has restarted.
            if (MessageDialog.OK_STATUS == ans) {

                rebootCommon(window);

                sucReboot.setFlag(true);
                setLoginMode(false);

                if ( closeWindow) {
                    window.dispose();
                    // The equals check stops a second dispose when the window passed in is this
                    // frame.
                    if (! window.equals(this))
                        this.dispose();
                }
                return true;
            } else {
                return false;
            }
       } else {
           // A unit without reboot support only shows the compName text; the flag stays false.
           MessageDialog.display( window , confRm1str);
           return false;
        }
    }

    /**
     * Any parent that is not a Frame is cast to Dialog, so a different Window type would throw
     * ClassCastException.
     */
    protected void rebootCommon(Window window) {

        DiskArrayUtility.putAppLog("[Reboot] Reboot Start. (DF600/DF500)");

        RebootDialog reboot = null;
        if ( window instanceof Frame ){
            reboot = new RebootDialog( (Frame)window );
        }else{
            reboot = new RebootDialog( (Dialog)window );
        }
        reboot.startThread( this.dfu, true );

    }

    /************************************** 装置再起動系ここまで *************************************/

    /**
      装置再起動処理

      @param window    process の parent となるwindow
      @param compName1  再起動対象コンポーネント名
      @param clearHdd  true なら問い合わせを行わずに再起動する。
      @param closeWindow再起動処理成功時に window.dispose() を呼ぶかどうか。
      @return  reboot処理全体が無事終わったかどうか。(再起動要求が無事終わったか？ではないので注意)
    */
    public boolean reboot(Window window,
                        String compName1, boolean clearHdd, boolean closeWindow) {
        String confRm1str = null;
        String confRm2str = null;
        String confRm3str = null;
        String confRm6str = null;
        String confRm7str = null;

        // The three special names are compared with their confirm strings; for them a single space
        // replaces the END_SETTING1 text in the message.
        if (compName1.equals(DiskArrayUtility.getConfirmStr("SETEND_OPTION"))
            || compName1.equals(DiskArrayUtility.getConfirmStr("END_LOCK"))
            || compName1.equals(DiskArrayUtility.getConfirmStr("END_UNLOCK"))) {
            confRm1str = " ";
            confRm2str = DiskArrayUtility.getConfirmStr("END_SETTING2");
            confRm3str = DiskArrayUtility.getConfirmStr("END_SETTING3");
            confRm6str = DiskArrayUtility.getConfirmStr("END_SETTING6");
            confRm7str = DiskArrayUtility.getConfirmStr("END_SETTING7");
        } else {
            confRm1str = DiskArrayUtility.getConfirmStr("END_SETTING1");
            confRm2str = DiskArrayUtility.getConfirmStr("END_SETTING2");
            confRm3str = DiskArrayUtility.getConfirmStr("END_SETTING3");
            confRm6str = DiskArrayUtility.getConfirmStr("END_SETTING6");
            confRm7str = DiskArrayUtility.getConfirmStr("END_SETTING7");
        }

        if ( this.dfu.isRebootSupport()) {
            int ans;
            //確認メッセージボックスを省略する
            if ( clearHdd) {
                // The message joins compName1, then parts 1, 2 and 6, then part 7; the inquiry
                // below uses part 3 in place of part 7.
                MessageDialog.message( window , compName1+confRm1str+confRm2str+confRm6str+confRm7str, MessageDialog.ICON_MODE_RESTART );
                ans = MessageDialog.OK_STATUS;
            } else {
                ans = MessageDialog.inquiry( window , compName1+confRm1str+confRm2str+confRm6str+confRm3str, MessageDialog.ICON_MODE_RESTART );
            }

            if (MessageDialog.OK_STATUS == ans) {
                RebootDialog reboot = null;
                if ( window instanceof Frame ){
                    reboot = new RebootDialog( (Frame)window );
                }else{
                    reboot = new RebootDialog( (Dialog)window );
                }
                reboot.startThread( this.dfu, true );

                setLoginMode(false);

                if ( closeWindow) {
                    window.dispose();
                    if (! window.equals(this))
                        this.dispose();
                }
                return true;
            } else {
                return false;
            }
       } else {
            // For the three special names, the message shown when reboot is unsupported puts two
            // spaces before part 2 and leaves out part 1.
            if (compName1.equals(DiskArrayUtility.getConfirmStr("SETEND_OPTION")) || compName1.equals(DiskArrayUtility.getConfirmStr("END_LOCK")) || compName1.equals(DiskArrayUtility.getConfirmStr("END_UNLOCK"))) {
                MessageDialog.display( window , compName1+"  "+confRm2str );
           } else {
               MessageDialog.display( window , compName1+confRm1str+confRm2str );
           }
           return false;
        }
    }


    /************************************* Mouse Handler系 ***************************************/
    public void mousePressed(MouseEvent e) {
        // Only a press with a click count of exactly 2 goes on; single presses, and triple or
        // later presses, return here.
        if (e.getClickCount() < 2)
            return; // 関係ない．
        if (e.getClickCount() != 2)
            return; // ダブルクリックでWebTraceを開く．

        final WebTraceDialog wtdialog =new WebTraceDialog(this, dfu);
        // Support is checked before a thread is started, so models that don't support it open
        // nothing.
        if (! wtdialog.isSupport())
            return; // support外の機種では開かない。
        // The dialog is loaded on its own thread, so its reset does not block the event thread
        // while the wait box is shown.
        new Thread(new Runnable() {
                public void run() {
                    openWebTraceDialog(wtdialog);
                }
            }).start();
    }

    public void openWebTraceDialog(WebTraceDialog wtdialog) {
        // The wait box is stopped on both the error path and the normal path; on a
        // DiskArrayException the error is shown and the dialog stays hidden.
        MessageDialog wait = MessageDialog.waitStart2(this);
        wtdialog.layoutInit();
        try {
            wtdialog.reset();
        } catch (DiskArrayException de) {
            wait.waitStop();
            MessageDialog.display(this, de);
            return;
        }
        wait.waitStop();

        DiskArrayUtility.putAppLog("WebTraceDialog open");
        wtdialog.setVisible(true);
    }

    private void openWebTrace(WebTraceDialog wtdialog) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e){
    }

    public void mouseExited(MouseEvent e){
    }

    /**
       エラーメッセージを表示してから window を dispose する。
       window がこのフレームでなければこのフレームも dispose する。

       @param window
       @param msg メッセージ
    */
    public void errorClose(Window window, String msg) {
        MessageDialog.displayError(window, msg);
        window.dispose();
        if (! window.equals(this))
            this.dispose();
    }

    /**
       メッセージを表示してから window を dispose する。
       window がこのフレームでなければこのフレームも dispose する。

       @param window
       @param msg メッセージ
    */
    public void normalClose(Window window, String msg) {
        MessageDialog.display(window, msg);
        window.dispose();
        if (! window.equals(this))
            this.dispose();
    }

    /**
     *
     * The function returns ArrayViewerListener
     *
     * @return <code>ArrayViewerListener</code>,
     * null if it is not overridden
     */

    public ArrayViewerListener getArrayViewerListener() {
        return null;
    }

    /**
     *
     * Returns menubar action.
     *
     * @return <code>CAction array</code>,
     * null if it is not overridden
     */
    protected CAction[] createActions() {
        return null;
    }

/**
 * DiskDrive Configuration Dialog の設定
 */
    public void setDriveConfigDialog(DriveConfigurationDialog dcd) {
        this.dcd = dcd;
    }

/**
 * DriveConfigurationDialog の取得
 */
    public DriveConfigurationDialog getDriveConfigDialog() {
        return this.dcd;
    }

    /**
     * setEnabled
     * ConmanAppletEx から起動されている場合は applet 側に委ねる。
     *
     * @param b <code>true</code> if this component should be enabled,
     * 		<code>false</code> otherwise
     */
    public void setEnabled(boolean b) {
        // When started from a ConmanAppletEx, only the applet is enabled or disabled; the frame's
        // own state is not changed.
        ConmanAppletBase applet = conmanMode.getApplet();
        if (applet != null) {
            if (applet instanceof ConmanAppletEx) {
                applet.setEnabled(b);
            } else {
                super.setEnabled(b);
            }
        } else {
            super.setEnabled(b);
        }
    }

    public void setUnitLogined(boolean b) {
        unitLogined = b;
    }

    public boolean isUnitLogined() {
        return unitLogined;
    }

    public DiskArrayUtility getUtility() {
        // The utility comes from the mode, so every frame sharing a mode shares it.
        return conmanMode.getUtility();
    }

}
