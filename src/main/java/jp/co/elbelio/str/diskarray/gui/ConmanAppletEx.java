/*
 * Starts the applet as a disk array management client. init copies the applet parameters into the
 * shared ConmanMode and then runs a fixed chain: it finds the FileServer over RMI and logs in for
 * a key, finds the named unit, checks the environment, logs in to the unit ID and, when needed, to
 * P.P. It then connects the unit and places a unit detail frame's content pane and menu bar inside
 * the applet. A DiskArrayException at any step swaps the applet's content for an error text and
 * undoes only the logins that got through. stop and errorClose log out using state kept in rmiKey,
 * pswprtLogined, dfUnit and the inherited obj.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.rmi.Naming;
import java.rmi.RemoteException;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import jp.co.elbelio.str.diskarray.ConmanAppletParamInfo;
import jp.co.elbelio.str.diskarray.ConmanLoggerRMI;
import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DFUnitParam;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.StringTools;
import jp.co.elbelio.str.diskarray.rmi.AppletUserServerInterface;

/**
 *
 *    Applet Startup Mode.
 *
 */
public class ConmanAppletEx extends ConmanAppletBase {

    /**
     * Filled from the applet parameters at the start of init and read by the check, analysis and
     * unit search steps; index 3 is read raw as the unit name.
     */
    private ConmanAppletParamInfo parameterInfo;
    /**
     * Set only by displayContainer, so it stays null if startup fails before that step.
     */
    private UnitDetailFrameBase unitFrame;
    /**
     * Stays empty until loginApplet returns, which is how init decides whether a FileServer logout
     * is needed after a failure.
     */
    private String rmiKey = "";
    /**
     * Set true only after unit.login succeeds and cleared after a real logout, so repeated
     * logoutPswprt calls do nothing once logged out.
     */
    private boolean pswprtLogined = false;
    private DFUnit dfUnit;

    @Override
    public void init() {
        DiskArrayUtility.putAppLogLocal("Applet start.");
        ConmanCommon.setAppletClass(this.getClass());
        // startUp becomes true only after every step has passed; pswLogined holds loginPswprt's
        // result, so it stays false if that step throws or is skipped.
        boolean startUp = false;
        boolean pswLogined = false;
        //
        // パラメータ
        parameterInfo = new ConmanAppletParamInfo();
        parameterInfo.loadParameters(this);
        //
        // Applet初期化
        // ConmanMode[アプレット版]初期化
        // (初期化：パラメータ生成、Fileサーバ接続
        // UnitIDログイン、P.P.ログイン、ユニット起動
        //
        initializeApplet();
        // Must run before anything that reads conmanMode, because this call creates it; the
        // applet-launch flag can only be set afterwards.
        initializeConmanMode();
        conmanMode.setAppletLaunch(true);
        try {
            //
            // Appletパラメータ取得
            //
            checkParameter();
            //
            // Appletパラメータ解析
            //
            analyzeParameter();
            //
            // ログイン処理
            //
            rmiKey = loginApplet();
            //
            //ユニット検出
            //
            DFUnit unit = searchDFUnit();
            //
            // 使用環境チェック
            //
            dfUnit = unit;
            // dfUnit is assigned before this check, so a failure in any later step still lets stop
            // try a P.P. logout on the found unit.
            checkEnvironment();
            //
            // ユニットIDログイン
            //
            loginUnit(unit.getName());
            //
            // P.P.ログイン
            //
            pswLogined = loginPswprt(unit);
            //
            // ユニット起動
            //
            connectUnit(unit);
            //
            // コンテナの構築
            //
            displayContainer(unit);
            //
            startUp = true;
            //
        } catch (DiskArrayException darex) {
            // The shown text is the exception message, a line break, then "(code:0x" with the hex
            // form of the exception's long code and a closing bracket.
            String errmsg =
                    darex.getMessage()
                    + "\n"
                    + "(code:0x"
                    + StringTools.longToStringHex(darex.getCodeLong())
                    + ")";
            displayErrorMessage(errmsg);
        }
        // Cleanup after a failure runs in reverse order: P.P. logout only if loginPswprt returned
        // true, then FileServer logout only if a key was obtained. A failed P.P. logout is ignored
        // so the FileServer logout still runs.
        if (!startUp) {
            if (pswLogined == true) {
                try {
                    logoutPswprt(dfUnit);
                } catch (DiskArrayException darex) {
                    // P.P.ログアウト失敗は無視する。
                }
            }
            if (!rmiKey.equals("")) {
                logoutApplet();
            }
        }
    }

    @Override
    public void stop() {
        // logoutPswprt is tried whenever a unit was found; its own flag checks decide whether
        // anything is sent. logoutApplet runs on every stop and returns at once if no remote
        // object was found.
        commonExitProcess();
        DiskArrayUtility.putAppLogLocal("Applet exit.");
        if (null != dfUnit) {
            try {
                logoutPswprt(dfUnit);
            } catch (DiskArrayException darex) {
                // P.P.ログアウト失敗は無視する。
            }
        }
        logoutApplet();
    }

    /**
     * アプレット初期化
     */
    private void initializeApplet() {
        DiskArrayUtility.putAppLogLocal("Initializing Applet...");
        String lookAndFeelName;
        //
        // Look&Feel設定
        //
        if (ConmanCommon.isWindows()) {
            // Uses the system look and feel on Windows and Metal on every other platform.
            lookAndFeelName = UIManager.getSystemLookAndFeelClassName();
        } else {
            lookAndFeelName = "javax.swing.plaf.metal.MetalLookAndFeel";
        }
        try {
            // Any failure leaves the current look and feel in place; updateComponentTreeUI
            // restyles components that were already built.
            UIManager.setLookAndFeel(lookAndFeelName);
            SwingUtilities.updateComponentTreeUI(this);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * ConmanMode[アプレット版]初期化
     */
    private void initializeConmanMode() {
        DiskArrayUtility.putAppLogLocal("Initializing ConmanMode...");
        // Passes a one-element array holding an empty string instead of real command-line options.
        // The applet is then set on the mode, launch is disabled and unit boot is cancelled, so
        // the unit is only brought up by connectUnit later.
        String[] args = new String[1];
        args[0] = "";
        conmanMode = ConmanMode.optionAnalysis(args);
        conmanMode.setApplet(this);
        conmanMode.setNoLaunchMode(true);
        conmanMode.cancelUnitBoot();
        ConmanCommon.setDefaultFontSize(conmanMode.getDefaultFontSize());
    }

    /**
     * Appletのパラメータ取得
     */
    private void checkParameter() throws DiskArrayException {
        DiskArrayUtility.putAppLogLocal("Checking required parameters...");
        // The array holds exactly the eleven indices written below (0 to 4 and 7 to 12; 5 and 6
        // are not required). Adding another index means enlarging the array, or the extra store
        // goes out of bounds.
        int[] needParm = new int[11];
        int counter = 0;
        needParm[counter++] = 0;
        needParm[counter++] = 1;
        needParm[counter++] = 2;
        // Unit Name
        needParm[counter++] = 3;
        needParm[counter++] = 4;
        needParm[counter++] = 7;
        needParm[counter++] = 8;
        needParm[counter++] = 9;
        needParm[counter++] = 10;
        needParm[counter++] = 11;
        needParm[counter++] = 12;

        // If any listed parameter is missing, init stops here with code 45168, before any remote
        // connection is made.
        boolean existParm = parameterInfo.isExistParameters(needParm);
        if (!existParm) {
            DiskArrayUtility.putAppLogLocal(
                    "No required parameters.");
            throw new DiskArrayException(
                    45168);
        }
    }

    /**
     * Appletのパラメータ解析
     */
    private void analyzeParameter() throws DiskArrayException {
        DiskArrayUtility.putAppLogLocal("Analyzing parameters...");
        //
        String userId = parameterInfo.analyzeUserId();
        String password = parameterInfo.analyzePassword();
        int launcherid = parameterInfo.analyzeLauncherId();
        // The unit name is taken as given, without an analyze method; searchDFUnit reads the same
        // index again.
        String unitName = parameterInfo.getParameter(3);
        int userMode = parameterInfo.analyzeUsermode();
        String pswprtUserId = parameterInfo.analyzePswprtUserId();
        String pswprtPassword = parameterInfo.analyzePswprtPassword();
        int pswprtDoLogoff = parameterInfo.analyzePswprtDologoff();
        int targetShow = parameterInfo.analyzeTargetShow();
        int targetInvUnitview = parameterInfo.analyzeTargetInvUnitview();
        int targetSelUnitview = parameterInfo.analyzeTargetSelUnitview();
        int targetInvConfview = parameterInfo.analyzeTargetInvConfview();
        int targetSelConfview = parameterInfo.analyzeTargetSelConfview();
        //
        DiskArrayUtility.putAppLogLocal(
                "LAUNCHERID       :" + launcherid);
        DiskArrayUtility.putAppLogLocal(
                "UNITNAME         :" + unitName);
        DiskArrayUtility.putAppLogLocal(
                "USERMODE         :" + userMode);
        DiskArrayUtility.putAppLogLocal(
                "PSWPRTDOLOGOFF   :" + pswprtDoLogoff);
        DiskArrayUtility.putAppLogLocal(
                "TARGETSHOW       :"
                + Integer.toHexString(targetShow));
        DiskArrayUtility.putAppLogLocal(
                "TARGETINVUNITVIEW:"
                + Integer.toHexString(targetInvUnitview));
        DiskArrayUtility.putAppLogLocal(
                "TARGETSELUNITVIEW:"
                + Integer.toHexString(targetSelUnitview));
        DiskArrayUtility.putAppLogLocal(
                "TARGETINVCONFVIEW:"
                + Integer.toHexString(targetInvConfview));
        DiskArrayUtility.putAppLogLocal(
                "TARGETSELCONFVIEW:"
                + Integer.toHexString(targetSelConfview));
        //
        // ConmanModeへの設定
        //
        conmanMode.setAppletUserId(userId);
        conmanMode.setAppletPassword(password);
        //
        conmanMode.setLauncherId(launcherid);
        conmanMode.setLaunchUnit(unitName);
        //
        int conmanUserMode = 0;
        // Only 0 and 1 are passed through; any other value (for example 5) falls to default and
        // leaves user mode 0.
        switch (userMode) {
            case 0:
                conmanUserMode = 0;
                break;
            case 1:
                conmanUserMode = 1;
                break;
            default:
                break;
        }
        conmanMode.setUserMode(conmanUserMode);
        //
        conmanMode.setPswprtUserId(pswprtUserId);
        conmanMode.setPswprtPassword(pswprtPassword);
        conmanMode.setPswprtDoLogoff(pswprtDoLogoff);
        //
        conmanMode.setTargetShow(targetShow);
        conmanMode.setTargetInvUnitview(targetInvUnitview);
        conmanMode.setTargetSelUnitview(targetSelUnitview);
        conmanMode.setTargetInvConfview(targetInvConfview);
        conmanMode.setTargetSelConfview(targetSelConfview);
    }

    /**
     * 使用環境チェック。
     */
    private void checkEnvironment() throws DiskArrayException {
        DiskArrayUtility.putAppLogLocal("Checking environment...");
        // Each check can throw a DiskArrayException, and that ends init through its catch block.
        // The Java version is logged before it is validated.
        conmanMode.getUtility().DF_EnvironmentCheck();
        String javaver = System.getProperty("java.version");
        DiskArrayUtility.putAppLog(
                "DAMP2 Start: JDK Version="
                + javaver);
        //
        String version = "Version 10.85 (20060524.00)";
        DiskArrayUtility.putAppLog(version);
        //
        conmanMode.getUtility().DF_UptectCheck();
        //
        // Java Version Check
        conmanMode.getUtility().checkJavaVersion(javaver);
    }

    /**
     * P.P.ログイン
     */
    private boolean loginPswprt(DFUnit unit)
            throws DiskArrayException {
        DiskArrayUtility.putAppLogLocal("Login to Password Protection P.P...");
        
        // Login is skipped, returning false, in normal mode or when the unit reports no ID check.
        // Either empty credential gives code 45127.
        if (conmanMode.isNormalMode()) {
            DiskArrayUtility.putAppLogLocal(
                    "Not need login.(User mode is normal mode.)");
            return false;
        }
        if (unit.isUnitCheckID(conmanMode) == false) {
            DiskArrayUtility.putAppLogLocal(
                    "Not need login.(P.P. is disabled or no user registered.)");
            return false;
        }

        String id = conmanMode.getPswprtUserId();
        String pass = conmanMode.getPswprtPassword();
        if (id.length() == 0 || pass.length() == 0) {
            DiskArrayUtility.putAppLogLocal(
                    "UserId or Password is not specified.");
            throw new DiskArrayException(
                    45127);
        }

        // A non-null result is treated as a refusal: element 0 is logged as the source and element
        // 1 as the user holding the session, then code 45169 is thrown.
        String[] from = unit.login(id, pass);
        if (null != from) {
            DiskArrayUtility.putAppLogLocal(
                    "Login failed.(Another user has already logined.)");
            DiskArrayUtility.putAppLogLocal(
                    " From:" + from[0]);
            DiskArrayUtility.putAppLogLocal(
                    " User:" + from[1]);
            throw new DiskArrayException(
                    45169);
        }

        pswprtLogined = true;
        return pswprtLogined;
    }

    /**
     * P.P.ログアウト
     */
    private void logoutPswprt(DFUnit unit)
            throws DiskArrayException {
        DiskArrayUtility.putAppLogLocal(
                "Logout from Password Protection P.P...");
        // If do-logoff is off, the flag stays true, so each later call also stops at the second
        // check without contacting the unit.
        if (pswprtLogined == false) {
            DiskArrayUtility.putAppLogLocal("Not need logout.(Not logined).");
            return;
        }
        if (conmanMode.isPswprtDoLogoff() == false) {
            DiskArrayUtility.putAppLogLocal(
                    "Not need logout.(DAU_PP_PSWPRT_DOLOGOFF is 0).");
            return;
        }
        unit.logout();
        pswprtLogined = false;
    }

    /**
     * ユニット接続
     */
    private void connectUnit(DFUnit unit)
            throws DiskArrayException {
        DiskArrayUtility.putAppLogLocal("Connecting to unit...");
        // Connect to unit
        unit.connect(conmanMode);
    }


    /**
     *   コンテナの構築
     */
    private void displayContainer(DFUnit unit)
            throws DiskArrayException {
        DiskArrayUtility.putAppLogLocal("Displaying unit...");
        // DF500 units get UnitDetailFrame and every other type gets UnitDetailFrame2. Each is
        // built with a null parent and kept hidden, because only its content pane and menu bar are
        // moved into the applet.
        if (unit.getDFType() == DFUnit.DF500) {
            unitFrame = new UnitDetailFrame(
                    null,
                    unit,
                    conmanMode);
        } else {
            unitFrame = new UnitDetailFrame2(
                    null,
                    unit,
                    conmanMode);
        }
        // 画面生成
        unitFrame.layoutInit();
        // 可視状態
        unitFrame.setVisible(false);
        // Apletに組込み
        setContentPane(unitFrame.getContentPane());
        setJMenuBar(unitFrame.getJMenuBar());
        repaint();
        // 表示データ調整
        unitFrame.displayDefaultViewForLaunch();
    }

    /**
     * Fileサーバ接続
     */
    private String loginApplet() throws DiskArrayException {
        DiskArrayUtility.putAppLogLocal("Login to FileServer...");
        String host = getCodeBase().getHost();
        if (host.equals("")) {
            host = "localhost";
        }
        DiskArrayUtility.putAppLogLocal("host : " + host);
        //
        // サーバとの接続
        //
        try {
            String url = "//" + host + "/FileServer";
            url = "rmi:" + url;
            obj = (AppletUserServerInterface) Naming.lookup(url);
            //
        } catch (Exception e) {
            DiskArrayUtility.putAppLogLocal("Cannot connect to FileServer.");
            throw new DiskArrayException(
                    DiskArrayException.RMI_CLIENT_ERROR);
        }
        //
        conmanMode.setRmiServer(host);
        //
        DiskArrayUtility.setConmanLoggerInterface(new ConmanLoggerRMI(obj));
        //
        // Fileサーバへログイン(key取得)
        //
        String key = loginMain(
                conmanMode.getAppletUserId(),
                conmanMode.getAppletPassword(),
                conmanMode.getRmiServer());
        // The key is masked in the log and shown only as null or asterisks.
        DiskArrayUtility.putAppLogLocal("key  : " + (key == null ? "null" : "****"));
        //
        conmanMode.setKeyCode2(key);
        //
        // Fileサーバからユーザごとの情報をダウンロード
        //
        String[] userInfo = getPWPUserIdPassword(key);
        // loginApplet runs after analyzeParameter, so these downloaded values replace the P.P.
        // credentials that were taken from the applet parameters.
        conmanMode.setPswprtUserId(userInfo[0]);
        conmanMode.setPswprtPassword(userInfo[1]);
        //
        return key;
    }

    /**
     * Fileサーバログアウト
     */
    private void logoutApplet() {
        DiskArrayUtility.putAppLogLocal("Logout from FileServer...");
        //
        if (obj == null) {
            DiskArrayUtility.putAppLogLocal("Remote Object is null.");
            return;
        }
        //
        try {
            conmanMode.getUtility().DF_UptectCheck();
        } catch (DiskArrayException darex_conn) {
            // RMI_CLIENT_ERROR and RMI_SERVER_ERROR are treated as lost FileServer communication,
            // so logoutMain is skipped. Any other exception still falls through to the logout call.
            if ((darex_conn.getCode()
                    == DiskArrayException.RMI_CLIENT_ERROR)
                    || (darex_conn.getCode()
                    == DiskArrayException.RMI_SERVER_ERROR)) {
                // Fileサーバとの通信エラーの場合はログアウト処理無し。
                DiskArrayUtility.putAppLogLocal("Not connected FileServer.");
                return;
            }
        } catch (Exception ex) {
            // 念のため、Exception発生時もログアウトをかける。
        }
        //
        try {
            // A RemoteException is ignored so that stop and errorClose still finish.
            String key = conmanMode.getKeyCode();
            obj.logoutMain(key);
        } catch (RemoteException rex) {
            // ignore
        }
    }


    /**
     * 指定ユニットを検索します。<br>
     */
    private DFUnit searchDFUnit()
            throws DiskArrayException {
        DiskArrayUtility.putAppLogLocal("Searching specified unit...");
        // Linear search over the unit table for the first entry whose name exactly matches
        // parameter 3. No match gives code 45170. The match is wrapped in a new DFUnit tied to
        // conmanMode.
        String name = parameterInfo.getParameter(3);
        DFUnitParam find = null;
        DFUnitParam[] unitTable = conmanMode.getUtility().DF_GetUnitParamTable();
        for (int idx = 0; idx < unitTable.length; idx++) {
            if (unitTable[idx].getName().equals(name)) {
                find = unitTable[idx];
                break;
            }
        }
        if (null == find) {
            DiskArrayUtility.putAppLogLocal("Specified unit is not found.");
            throw new DiskArrayException(
                    45170);
        }
        return new DFUnit(find, conmanMode);
    }

    private void displayErrorMessage(String message) {
        //
        // 文字列表示
        //
        displayMessage(message);
    }

    /**
     * Clears whatever the content pane holds, including a unit view already placed by
     * displayContainer, and removes the menu bar. A read-only, line-wrapped text area in a scroll
     * pane then fills the single grid cell.
     */
    private void displayMessage(String message) {
        Container pane = getContentPane();
        pane.removeAll();
        setJMenuBar(null);
        //
        // テキストエリアを生成して文字列を表示する
        //
        JTextArea ma = new JTextArea(message);
        ma.setEditable(false);
        ma.setBackground(Color.lightGray);
        ma.setAutoscrolls(true);
        ma.setLineWrap(true);
        // スクロールペイン
        JScrollPane scrollpane = new JScrollPane(ma);
        pane.setLayout(new GridBagLayout());
        GridBagConstraints cons = new GridBagConstraints(
                0,
                0,
                1,
                1,
                1.0,
                1.0,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH,
                new Insets(0, 0 ,0, 0),
                0,
                0);
        pane.add(scrollpane, cons);
        pane.repaint();
        // revalidate exists only on JComponent, so a content pane of any other Container type is
        // just repainted.
        if (pane instanceof JComponent) {
            JComponent container = (JComponent) pane;
            container.revalidate();
        }
        //
        // 再表示
        //
        repaint();
    }

    /**
     * UnitDetailFrameBaseを返します。
     * @return ユニット詳細フレーム
     */
    public UnitDetailFrameBase getUnitDetailFrameBase(){
        // Null until displayContainer has run, including after a startup failure before that step.
        return unitFrame;
    }

    /**
     * エラーメッセージを表示しアプレットを閉じる
     */
    public void errorClose(){
        DiskArrayUtility.putAppLogLocal("ConmanAppletEx:errorClose");

        displayMessage(DiskArrayUtility.getConfirmStr("APPLET_ERROR_CLOSE"));
        // The message is shown before stop logs out of the unit and the FileServer, so it stays
        // visible after the sessions end.
        stop();//logoutApplet()を呼ぶ

    }
}
