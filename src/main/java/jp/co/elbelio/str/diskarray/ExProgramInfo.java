/*
 * Holds whether an external program is run, its run mode and its command line, and offers static
 * sample hooks that print the command instead of running it. The shared dummy is created by
 * makeDummy, replaced by setDummy and read by execDummy. Because execDummy goes through makeDummy,
 * a null set with setDummy is replaced by a fresh object with an empty command.
 */
package jp.co.elbelio.str.diskarray;

/**
 *****************************************************************************
 * <p>外部プログラムの実行</p>
 * <p>外部プログラムを実行をするための情報を持つクラスです。</p>
 *****************************************************************************
 */
public class ExProgramInfo extends ApiData {

    /**
     * 実行モードを表す定数。(E-mailが発行される毎にプログラムを実行する)
     */
    public static final int EXEC_MODE_EVERY = 0;

    /**
     * 実行モードを表す定数。(一度だけ外部プログラムを実行する)
     */
    public static final int EXEC_MODE_ONCE = 1;

    /**
     * （外部プログラムの）実行状態(ON/OFF) 
     */
    private int on_off;

    /**
     * （外部プログラムの）実行モード 
     */
    private int exec_mode;

    /**
     * 実行するプログラム名.
     */
    private String program_name;
    /**
     * Shared sample settings used by makeDummy, setDummy and execDummy.
     */
    static ExProgramInfo dummy;

    public ExProgramInfo() {
    }

    public ExProgramInfo(boolean on_off, int emode, String pname) {
        // The boolean is stored as 1 or 0, matching what setSwitch writes and getSwitch reads.
        if (on_off) this.on_off = 1;
        else        this.on_off = 0;
        exec_mode   = emode;
        program_name = pname;
    }

    /**
     * （外部プログラムを）実行するか否かを返します。<br>
     * （外部プログラムを）実行する場合は<code>true</code>が返されます。<br>
     * （外部プログラムを）実行しない場合は<code>false</code>が返されます。
     * @return 外部プログラムを実行する場合は<code>true</code>
     */
    public boolean getSwitch() {
        if (on_off != 0) return true;
        else             return false;
    }

    /**
     * プログラムを実行するか否かを設定します。<br>
     * <code>f</code>が<code>true</code>の場合は外部プログラムの実行を行います。<code>false</code>の
     * 場合は、外部プログラムの実行を行いません。
     * @param f プログラムの実行の有無
     */
    public void setSwitch(boolean f) {
        if (f) on_off = 1;
        else   on_off = 0;
    }

    /**
     * 外部プログラムの実行モードを取得します。<br>
     * 実行モードは{@link #EXEC_MODE_ONCE}{@link #EXEC_MODE_EVERY}が返されます。
     * @return 外部プログラムの実行モード
     */
    public int getMode() {
        return exec_mode;
    }

    /**
     * 外部プログラムの実行モードを設定します。<br>
     * 実行モードは{@link #EXEC_MODE_ONCE}{@link #EXEC_MODE_EVERY}が指定できます。
     */
    public void setMode(int emode) {
        // The value is stored without any check against the two mode constants.
        exec_mode = emode;
    }

    /**
     * 実行するプログラムを取得します。
     * @return プログラムのコマンド名
     */
    public String getCommandLine() {
        return program_name;
    }

    /**
     * 実行するプログラムを設定します。
     * @param cline 実行するプログラムのコマンド名。
     */
    public void setCommandLine(String cline) {
        program_name = cline;
    }

    private String switchToString() {
        String s;
        if (getSwitch())
            s = "ON";
        else
            s = "OFF";

        return s;
    }

    private String modeToString() {
        String s;
        // Any mode other than EXEC_MODE_ONCE prints as EVERY TIME. That covers EXEC_MODE_EVERY and
        // also an unchecked value such as 5 stored by setMode.
        if (getMode() == EXEC_MODE_ONCE)
            s = "1 ONLY";
        else
            s = "EVERY TIME";

        return s;
     }

    /**
     * 外部プログラム実行情報の内容を<code>String</code>型で取得します。
     *
     * @return プログラム実行情報の文字列表現
     */
    public String toString() {
        String s = "[External Program Information Object]";
        s += "\n    Switch  : " + switchToString();
        s += "\n    Mode    : " + modeToString();
        s += "\n    CMD NAME: " + program_name;
        return s;
    }

    static ExProgramInfo makeDummy() {
        if (dummy == null) {
            dummy = new ExProgramInfo();
            // A default-constructed object has the switch off and mode 0, which is
            // EXEC_MODE_EVERY; only the command is set here.
            dummy.program_name = "";
        }
        return dummy;
    }


    static void setDummy(ExProgramInfo exei) {
        dummy = exei;
    }

    static void execDummy() throws DiskArrayException {
        ExProgramInfo exei = makeDummy();
        System.out.println("!!!! Program Execute !!!! -> " + exei.program_name);
    }

    static void execTestDummy(ExProgramInfo exei)
        throws DiskArrayException {
        // Unlike execDummy, this needs the settings passed in, and null raises DiskArrayException.
        if (exei == null)
           throw new DiskArrayException();

        System.out.println("!!!! Program Execute !!!! -> " + exei.program_name);
    }
}
