package jp.co.elbelio.str.diskarray;

/**
 * Warning時の状態報告を受け取るか否かを指定するクラスです。
 * 
 * @see Warning
 */
public class WarningInfo extends ApiData {
    /**
     * Warning Triggerの発生を通知する。
     */
    public static final int WAR_OCCUR = 0x01;
    
    /**
     * Notice Warningの終了(復旧等)を通知する。
     */
    public static final int WAR_RECOVERY = 0x02;
    
    /**
     * 統計情報の閾値超過を通知する。
     */
    public static final int WAR_STATISTICS_OVER = 0x04;
    
    /**
     * 情報報告モード。
     */
    public static final int WAR_INFO_REPORT_MODE = 0x08;

    /**
     * Warning時の状態報告を受け取るか否かを指定します。
     */
    private int report_mode;

    /**
     * WarningInfoの複製を生成します。
     */
    public WarningInfo copy() {
        WarningInfo wr = new WarningInfo();
        wr.report_mode = this.report_mode;
        return wr;
    }

    /**
     * Warning時の状態報告を受け取るか否かを指定するReportModeを獲得します。
     * @return report_mode Warning時の状態報告を受け取るか否かを指定するReportModeを返します。
     * @see #WAR_OCCUR
     * @see #WAR_RECOVERY
     * @see #WAR_STATISTICS_OVER
     * @see #WAR_INFO_REPORT_MODE
     */
    public int getReportMode() {
        // The value is a bit mask, so flags combine with OR; for example, WAR_OCCUR | WAR_RECOVERY
        // is 0x03.
        return report_mode;
    }

    /**
     * Warning時の状態報告を受け取るか否かを指定するReportModeを設定します。
     * @param mode Warning時の状態報告を受け取るか否かを指定するReportMode
     * を指定します。
     * @see #WAR_OCCUR
     * @see #WAR_RECOVERY
     * @see #WAR_STATISTICS_OVER
     * @see #WAR_INFO_REPORT_MODE
     */
    public void setReportMode(int mode) {
        this.report_mode = mode;
    }

    /**
     * ダミー情報を作成します。
     * @return WarningInfoのダミー情報を作成して返します。
     */
    public static WarningInfo makeDummy() {
        WarningInfo ret = new WarningInfo();
        
        // 0 means no flag bit is set.
        ret.report_mode = 0x00;
        return ret;
    }
}
