/*
 * Holds the startup settings parsed from command-line arguments by the static optionAnalysis
 * factory, which is the only place that calls the private constructor. Switchable options are
 * single bits in the option mask, while the access level is a separate usermode value tested by
 * the is...Mode predicates. Other settings are plain booleans and strings set during parsing or
 * later through setters, such as user IDs, passwords and view targets. Callers also attach utility
 * and GUI objects here, so one instance carries these shared references along with the parsed
 * state.
 */
package jp.co.elbelio.str.diskarray;

import java.util.Locale;

import jp.co.elbelio.str.diskarray.gui.ConmanAppletBase;
import jp.co.elbelio.str.diskarray.gui.PropertyDialog;

/**
 * 起動モードクラス
 */
public class ConmanMode {
    /**
     * Expected to hold one of the user-mode constants below; it starts at NORMAL_MODE (0), and
     * setUserMode stores any int without checking it.
     */
    private int usermode = 0;
    /**
     * Bit mask of the option-mode constants: each switch ORs in its bit, and the setters clear a
     * bit with & ~mask.
     */
    private int option = 0;
    /**
     * The initial 12 is overwritten by the constructor with the platform default, and later by
     * setFontSize with a size parsed from -xfont.
     */
    public int localFontSize = 12;

    /**
     * Value given after -unit, -ip or -host; when several of these appear, the last one stays.
     */
    private String optionString = null;
    /**
     * Name returned by getlcfString; the argument after -lcf replaces it.
     */
    private String lcfString = "lk350400";
    private boolean fujitsuMode = false;
    /**
     * Text after the four-character -key prefix, or null when nothing follows the prefix.
     */
    private String keyCode = null;
    
    private String appletUserId = null;
	private String appletPassword = null;
	private String launchUnit = null;
	private String pswprtUserId = null;
	private String pswprtPassword = null;
	private boolean pswprtDoLogoff = false;
	private int launcherId = 0;
	/**
	 * These view-target numbers have no meaning inside this class; they are stored and returned
	 * unchanged.
	 */
	private int targetShow=0;
	private int targetSelUnitview=0;	
	private int targetSelConfview=0;
	private int targetInvUnitview=0;
	private	int targetInvConfview=0;
	private boolean appletLaunchMode = false;
	
	/**
	 * Objects attached by callers after parsing; this class only stores and returns them.
	 */
	private DiskArrayUtility utility = null;
	private ConmanAppletBase applet = null;
	private PropertyDialog propPallet = null;
    
	public void setUtility(DiskArrayUtility utility) {
		this.utility = utility;
	}
	public DiskArrayUtility getUtility() {
		return this.utility;
	}
	public void setApplet(ConmanAppletBase applet) {
		this.applet = applet;
	}
	public ConmanAppletBase getApplet() {
		return this.applet;
	}
	public void setPropertyPallet(PropertyDialog propPallet) {
		this.propPallet = propPallet;
	}
	public PropertyDialog getPropertyPallet() {
		return this.propPallet;
	}

    /**
     * Set by -demo or -nolauncher; isLaunchMode reports its inverse.
     */
    private boolean nolaunchMode = false;
    private boolean launchStart = false;
    /**
     * Becomes true after -lcf or after the first getlcfString(true) call, which is how
     * getlcfString adds the .bat suffix at most once.
     */
    private boolean lcfMode = false;
    private boolean cemMode = false;
    private boolean detailMode = false;
    private boolean messageMode = false;
    private boolean registMode = false;
    /**
     * Server name from -rmi; the empty default makes isRmiMode return false.
     */
    private String rmiServer = "";

    // ユーザモード
    public static final int NORMAL_MODE = 0;
    public static final int MANAGER_MODE = 1;
    public static final int MAINTE_MODE = 2;
    public static final int FREE_MODE = 3;

    // option mode
    public static final int DEMO_MODE      = 0x0001;
    public static final int IGNORE_MODE    = 0x0002;
    public static final int DISCON_MODE    = 0x0004;
    public static final int ENGLISH_MODE   = 0x0008;
    public static final int UNIT_UP_MODE   = 0x0010;
    public static final int IP_HOST_UP_MODE= 0x0020;
    public static final int CHECK_UP_MODE  = 0x0040;
    public static final int STAGING_MODE   = 0x0080;
    public static final int ADMIN_MODE     = 0x0100;
    public static final int MAINT_MODE     = 0x0200;
    public static final int ADMNP_MODE     = 0x0400;
    public static final int BUNDLE_MODE    = 0x0800;
    public static final int OEM_MODE       = 0x1000;
    public static final int ALL_MODE       = 0x8000;

    private String [] args;

    /**
     * Constructor
     */
    private ConmanMode(int option) {
        this.option = option;
        // Uses 10 on Irix and 12 on any other platform, decided from the os.name system property.
        localFontSize = getIrixFontSize();
    }

    /**
     * SBモードを設定
     * @param usermode 設定値
     */
    public void setUserMode(int usermode) {
        this.usermode = usermode;
    }

    /**
     * SBモードを取得
     * @return SBモード
     */
    public int getUserMode() {
        return(usermode);
    }

    /**
     * Normalモードの判定
     * @return Normalモード判定
     */
    public boolean isNormalMode() {
        if (usermode == NORMAL_MODE)
            return(true);
        else
            return(false);
    }

    /**
     * 管理モードの判定
     * @return －
     */
    public boolean isManagerMode() {
        if (usermode == MANAGER_MODE)
            return(true);
        else
            return(false);
    }

    /**
     * 保守モードの判定
     * @return 保守モード
     */
    public boolean isMaintenanceMode() {
        // FREE_MODE also counts as maintenance, so both FREE and MAINTE users pass this check.
        if (usermode == FREE_MODE) {
            return(true);
        }
        else if (usermode == MAINTE_MODE) {
            return(true);
        }
        else {
            return(false);
        }
    }
    /**
     * 一括モード設定
     * @param bundleMode 一括モード
     */
    public void setBundleMode(boolean bundleMode) {
        // Sets or clears only BUNDLE_MODE and leaves every other option bit as it was.
        if (bundleMode == true) {
            option |= BUNDLE_MODE;
        } else {
            option &= ~BUNDLE_MODE;
        }
    }

    /**
     * 一括モード判定
     * @return 一括モード
     */
    public boolean isBundleMode() {
        if ((option & BUNDLE_MODE) != 0)
            return(true);
        else
            return(false);
    }
    /**
     * 内部
     * @return 内部
     */
    public boolean isDisconMode() {
        if ((option & DISCON_MODE) != 0)
            return(true);
        else
            return(false);
    }

    /**
     * 内部
     * @return 内部
     */
    public boolean isIgnoreMode() {
        if ((option & IGNORE_MODE) != 0)
            return(true);
        else
            return(false);
    }

    /**
     * 内部
     * @return -
     */
    public boolean isDemoMode() {
        if ((option & DEMO_MODE) != 0)
            return(true);
        else
            return(false);
    }

    /**
     * 内部
     * @return -
     */
    public boolean isAllMode() {
        if ((option & ALL_MODE) != 0)
            return(true);
        else
            return(false);
    }

    /**
     * 内部
     * @return -
     */
    public boolean isUnitBootMode() {
        if ((option & UNIT_UP_MODE) != 0)
            return(true);
        else
            return(false);
    }

    /**
     * 内部
     * @return -
     */
    public boolean isIpHostBootMode() {
        if ((option & IP_HOST_UP_MODE) != 0)
            return(true);
        else
            return(false);
    }

    /**
     * 内部
     * @return -
     */
    public boolean isOptionBootMode() {
        // True when either -unit or -ip/-host set its bit; cancelUnitBoot clears both bits.
        if (((option & UNIT_UP_MODE) != 0) ||
            ((option & IP_HOST_UP_MODE) != 0))
            return(true);
        else
            return(false);
    }

    /**
     * 内部
     * @return -
     */
    public boolean isAdminMode() {
        if ((option & ADMIN_MODE) != 0)
            return(true);
        else
            return(false);
    }

    /**
     * 内部
     * @return -
     */
    public boolean isMaintMode() {
        if ((option & MAINT_MODE) != 0)
            return(true);
        else
            return(false);
    }

    /**
     * 内部
     * @return -
     */
    public boolean isAdmnpMode() {
        if ((option & ADMNP_MODE) != 0)
            return(true);
        else
            return(false);
    }

    /**
     * チェックモードの判定
     * @return 判定結果
     */
    public boolean isObstacleExecBootMode() {
        if ((option & CHECK_UP_MODE) != 0)
            return(true);
        else
            return(false);
    }


	/**
	 * OEMモード設定
	 * @param Mode OEMモード
	 */
	public void setOemMode(boolean Mode) {
		// Same set-or-clear pattern as setBundleMode, applied to OEM_MODE.
		if (Mode == true) {
			option |= OEM_MODE;
		} else {
			option &= ~OEM_MODE;
		}
	}

	/**
	 * OEMモード判定
	 * @return OEMモード
	 */
	public boolean isOemMode() {
		if ((option & OEM_MODE) != 0) {
			return(true);
		} else {
			return(false);
		}
	}

    public boolean isFujitsuMode() {
        return(fujitsuMode);
    }

    /**
     * 起動モード変数のstringを取得するメソッド
     * @return 起動モード変数
     */
    public String getOptionString() {
        return(optionString);
    }
    public String getlcfString(boolean addbat) {
        // Adds .bat only while lcfMode is false and addbat is true, then sets lcfMode so later
        // calls return the same text; for example, the default lk350400 becomes lk350400.bat once.
        // After -lcf, lcfMode is already true, so the given name comes back unchanged.
        if (lcfMode == false && addbat == true ) {
            lcfString = lcfString + ".bat";
            lcfMode = true;
        }
        return(lcfString);
    }
    /**
     * 起動モード変数のstringを設定するメソッド
     * @param str 起動モード変数
     */
    public void setOptionString(String str) {
        optionString = str;
    }

    public void setlcfString(String str) {
        lcfString = str;
    }

    /**
     * LCF起動モードの判定
     * @return LCFモード
     */
    public boolean islcfMode() {
        return (lcfMode);
    }

    public boolean isLaunchMode() {
        return (!nolaunchMode);
    }
    public void setNoLaunchMode(boolean nolaunch) {
        nolaunchMode = nolaunch;
    }

    /**
     * 内部
     * @return -
     */
    public boolean isLaunchStart() {
        return (launchStart);
    }

    public boolean isCemMode() {
        return (cemMode);
    }

    public boolean isDetailMode() {
        return (detailMode);
    }

    /**
     * 内部
     * @return -
     */
    public boolean isMessageMode() {
        return (messageMode);
    }

    /**
     * FREEモードの判定
     * @return FREEモード
     */
    public boolean isFreeMode() {
        // Unlike isMaintenanceMode, this is true only for FREE_MODE.
        if (usermode == FREE_MODE) {
            return(true);
        }
        return(false);
    }

    /**
     * 内部
     * @param args -
     */
    public void setArgs(String args[]) {
        this.args = args;
    }

    /**
     * 内部
     * @return -
     */
    public String getArgs() {
        String str = "";
        // Puts a space before each argument, so {"-demo", "-all"} gives " -demo -all" and an empty
        // array gives "".
        for (int i = 0; i < args.length; i++) {
            str += " " + args[i];
        }
        return(str);
    }

    /**
     * 内部
     * @return -
     */
    public String toString() {
        String mode = "ConmanMode: ";
        // Only NORMAL_MODE, MANAGER_MODE and MAINTE_MODE add a label; any other user mode leaves
        // just the prefix before the flag list.
        switch(usermode) {
        case NORMAL_MODE:
            mode += "Normal:  ";
            break;
        case MANAGER_MODE:
            mode += "Manager: ";
            break;
        case MAINTE_MODE:
            mode += "Mainte:  ";
            break;
        }
        if (isDemoMode() == true)
            mode += "demo, ";
        if (isIgnoreMode() == true)
            mode += "ignore, ";
        if (isDisconMode() == true)
            mode += "discon, ";
        if (isAllMode() == true)
            mode += "all";
        return(mode);
    }

    /**
     * フォントサイズを設定
     * @param font フォントタイプ
     */
    public void setFontSize(String font) {
        // The first six characters are the -xfont switch itself, and whatever follows them must
        // parse as an integer. For example, -xfont14 gives 14, while -xfont or -xfontab falls back
        // to the platform default.
        if (font.length() <= 6) {
            localFontSize = getIrixFontSize();
            return;
        }
        String size = font.substring(6);
        try {
            localFontSize = Integer.parseInt(size);
        }
        catch(NumberFormatException ex) {
            localFontSize = getIrixFontSize();
        }
    }

    /**
     * 内部
     * @return -
     */
    public int getDefaultFontSize() {
        // Returns whatever the constructor or the last setFontSize call left in localFontSize.
        return(localFontSize);
    }

    /**
     * フォントのサイズを取得
     * @return フォントサイズ
     */
    private int getIrixFontSize() {
        // Delegates to isIrix, which reads os.name on every call.
        if (isIrix())
            return(10);
        else
            return(12);
    }

    /**
     * 内部
     * @param str -
     * @return -
     */
    public static ConmanMode optionAnalysis(String str[]) {
        // Starts with no option bits set and NORMAL_MODE, then scans the arguments left to right;
        // arguments that match no switch are ignored.
        ConmanMode mode = new ConmanMode(0);

        for (int i = 0; i < str.length; i++) {
            if (str[i].equals("-demo") == true) {
                // -demo also turns the launcher off.
                mode.option |= DEMO_MODE;
                mode.nolaunchMode = true;
            }
            else if (str[i].equals("-discon") == true) mode.option |= DISCON_MODE;
            else if (str[i].equals("-ignore") == true) mode.option |= IGNORE_MODE;
            else if (str[i].startsWith("-xfont") == true) mode.setFontSize(str[i]);
            else if (str[i].equals("-all") == true) {
                // -all raises ALL_MODE and forces MAINTE_MODE; a later -free replaces the user
                // mode, because setUserMode keeps only the last value.
                mode.option |= ALL_MODE;
                mode.setUserMode(MAINTE_MODE);
            }
            else if (str[i].equals("-english") == true) {
                mode.option |= ENGLISH_MODE;
                // This changes the JVM-wide default locale, not just this object; isEnglishMode
                // does not read this bit.
                Locale.setDefault(Locale.ENGLISH);
            }
            else if (str[i].equals("-unit") == true) {
                // The switch consumes the next argument as its value and skips over it; when it is
                // the last argument, the switch is dropped and no bit is set.
                if (i + 1 < str.length) {
                    mode.option |= UNIT_UP_MODE;
                    mode.setOptionString(str[i + 1]);
                    i++;
                }
            }
            else if (str[i].equals("-ip") == true ||
                     str[i].equals("-host") == true) {
                if (i + 1 < str.length) {
                    mode.option |= IP_HOST_UP_MODE;
                    // Shares optionString with -unit, so when both appear both bits are set but
                    // only the later value is kept.
                    mode.setOptionString(str[i + 1]);
                    i++;
                }
            }
            else if (str[i].equals("-check") == true) mode.option |= CHECK_UP_MODE;
            else if (str[i].equals("-special") == true) mode.option |= STAGING_MODE;
            else if (str[i].equals("-admin") == true) mode.option |= ADMIN_MODE;
            else if (str[i].equals("-maint") == true) mode.option |= MAINT_MODE;
            else if (str[i].equals("-admnp") == true) mode.option |= ADMNP_MODE;
            else if (str[i].equals("-oem" ) == true) mode.setOemMode(true);
            else if (str[i].equals("-fujitsu-" ) == true) mode.fujitsuMode = false;
            else if (str[i].equals("-nolauncher") == true) mode.nolaunchMode = true;
            else if (str[i].equals("-launch") == true) mode.launchStart = true;
            else if (str[i].equals("-lcf") == true) {
                if (i + 1 < str.length) {
                    // Storing the name and setting lcfMode together stops getlcfString from adding
                    // .bat to it.
                    mode.setlcfString(str[i + 1]);
                    mode.lcfMode = true;
                    i++;
                }
            }
            else if (str[i].equals("-cem" ) == true) mode.cemMode = true;
            else if (str[i].equals("-detail") == true) mode.detailMode = true;
            else if (str[i].equals("-message") == true) mode.messageMode = true;
            else if (str[i].equals("-free") == true) mode.setUserMode(FREE_MODE);
            else if (str[i].equals("-rmi") == true) {
                if (i + 1 < str.length) {
                    // Needs a following server name; without one, isRmiMode stays false.
                    mode.setRmiServer(str[i+1]);
                    i++;
                }
            }
            else if (str[i].startsWith("-key") == true) {
                // Passes the whole argument, prefix included, because setKeyCode strips the first
                // four characters itself.
                mode.setKeyCode(str[i]);
            }
            else if (str[i].startsWith("-regist") == true) {
            	// Matches any argument that starts with -regist, not only the exact word.
            	mode.registMode = true;
            }
        }
        // Keeps the raw arguments so getArgs can rebuild them as one string.
        mode.setArgs(str);
        return(mode);
    }

    /**
     * 環境に依って英語モードを返す
     * 内部
     * @return -
     */
    public static boolean isEnglishMode() {
        // Decided by whether the LANG_MODE label text equals English, independent of the -english
        // switch and ENGLISH_MODE bit.
        if (DiskArrayUtility.getLabelStr("LANG_MODE").equals("English"))
            return(true);
        else
            return(false);
    }

    public static boolean isIrix() {
        // Compares only the start of the os.name system property.
        if (System.getProperty("os.name").startsWith("Irix"))
            return(true);
        else
            return(false);
    }

    public static boolean isHPUX() {
        if (System.getProperty("os.name").startsWith("HP-UX"))
            return(true);
        else
            return(false);
    }

    public void setRmiServer(String server) {
        rmiServer = server;
    }
    public String getRmiServer() {
        return(rmiServer);
    }
    public boolean isRmiMode() {
        return(!rmiServer.equals(""));
    }

    /**
     * 内部
     * @return -
     */
    public boolean isRegistMode() {
    	return(registMode);
    }

    /**
     * UNIT階層構成の画面を表示しないモード
     * 内部
     */
    public void cancelUnitBoot() {
        // Clearing both boot bits makes isUnitBootMode, isIpHostBootMode and isOptionBootMode all
        // return false; optionString keeps its value.
        option = option & (~UNIT_UP_MODE);
        option = option & (~IP_HOST_UP_MODE);
    }

    public void setKeyCode(String key) {
        // For example, -key1234 stores 1234, while a bare -key, or any text of four characters or
        // fewer, stores null.
        if (key.length() <= 4)
            keyCode = null;
        else
            keyCode = key.substring(4);
    }
    public String getKeyCode() {
        return(keyCode);
    }
    public void setKeyCode2(String key) {
        // Stores the key exactly as given, without removing a prefix.
        keyCode = key;
    }
	public boolean isAppletLaunch() {
		return appletLaunchMode;
	}
	public void setAppletLaunch(boolean mode) {
		this.appletLaunchMode = mode;
	}
	public String getAppletUserId() {
		return appletUserId;
	}
	public void setAppletUserId(String str) {
		this.appletUserId = str;
	}
	public String getAppletPassword() {
		return appletPassword;
	}
	public void setAppletPassword(String str) {
		this.appletPassword = str;
	}
	public String getLaunchUnit() {
		return launchUnit;
	}
	public void setLaunchUnit(String str) {
		this.launchUnit = str;
	}
	public String getPswprtUserId() {
		return pswprtUserId;
	}
	public void setPswprtUserId(String str) {
		this.pswprtUserId = str;
	}
	public String getPswprtPassword() {
		return pswprtPassword;
	}
	public void setPswprtPassword(String str) {
		this.pswprtPassword = str;
	}
	public boolean isPswprtDoLogoff() {
		return pswprtDoLogoff;
	}
	public void setPswprtDoLogoff(int i) {
	    // Only the value 1 means true; 0, 2 or any other number gives false.
	    this.pswprtDoLogoff = (i == 1);
	}
	public int getLauncherId() {
	    return launcherId;
	}
	public void setLauncherId(int i) {
	    launcherId = i;
	}

	public int getTargetShow() {
		return targetShow;
	}
	public void setTargetShow(int i) {
		this.targetShow = i;
	}
	public int getTargetSelUnitview() {
		return targetSelUnitview;
	}
	public void setTargetSelUnitview(int i) {
		this.targetSelUnitview = i;
	}
	public int getTargetSelConfview() {
		return targetSelConfview;
	}
	public void setTargetSelConfview(int i) {
		this.targetSelConfview = i;
	}
	public int getTargetInvUnitview() {
		return targetInvUnitview;
	}
	public void setTargetInvUnitview(int i) {
		this.targetInvUnitview = i;
	}
	public int getTargetInvConfview() {
		return targetInvConfview;
	}
	public void setTargetInvConfview(int i) {
		this.targetInvConfview = i;
	}
    
}
