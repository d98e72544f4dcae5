/*
 * Holds the management record of an array unit whose performance data can be read, including the
 * unit name, serial number, controller state, sampling interval, a cfg value and the from/to time
 * range. Setters fill the fields one by one. The getters, together with isRegistController and
 * isSingle, report which controllers are present and whether the unit runs with one controller.
 * makeDummy builds an instance with fixed values and then advances the static time kept in
 * PerformanceTime.
 */
package jp.co.elbelio.str.diskarray;

/**
 * パフォーマンスが取得可能な管理情報
 * 
 */
public class PerformanceMngInfo extends ApiData {

    /**
     * The String fields start as empty strings rather than null, so their getters return "" until
     * a setter runs.
     */
    private String                 dampver         = new String();
    private String                 unitname        = new String();
    private String                 microver        = new String();
    private String                 serialno        = new String();
    private int             df_type;      
    private int             device_type;
    private int             portMaxCount;
    private int             rgMaxCount;    
    private int             luMaxCount;
    private int             cacheMaxCount;    
    private int             processorMaxCount;    
    private int             hdd_hdu_count;
    private int             hdd_unit_count;
    private int             backendMaxCount;    
    private int             ctlcond;    
    private int	            ctl0;                
    private int	            ctl1;                
    private int             intervaltime;
    private int             cfg;
    private String	        structver = new String();
    private PerformanceTime fromtime;
    private PerformanceTime totime;

    // 制御コントローラ数
    public static final int CTL_INVALID           = 0;
    /**
     * isRegistController treats a controller as present only when ctl0 or ctl1 holds exactly this
     * value; any other value, including CTL_INVALID, counts as absent.
     */
    public static final int CTL_VALID             = 1;
    

    public String getUnitName() {
        return unitname;
    }

    public String getSerialNo() {
        return serialno;
    }

    public int getCtlCond() {
        return ctlcond;
    }

    /**
     * Any num other than 0 returns ctl1, including negatives and values above 1.
     */
    public int getCtl(int num) {
        if (0 == num) {
            return ctl0;
        } else {
            return ctl1;
        }
    }

    /**
     * intervaltime is stored as an int and widened here as unsigned, so a stored -1 (all bits set)
     * returns 4294967295 rather than a negative interval.
     */
    public long getIntervalTime() {
        return 0xFFFFFFFFL & intervaltime;
    }

    public PerformanceTime getFromTime() {
        return fromtime;
    }

    public PerformanceTime getToTime() {
        return totime;
    }

    public int getCfg() {
        return cfg;
    }

    
    public void setIntervaltime(int intervaltime) {
        this.intervaltime = intervaltime;
    }

    public void setUnitname(String unitname) {
        this.unitname = unitname;
    }

    public void setCtl0(int ctl0) {
        this.ctl0 = ctl0;
    }

    public void setCtl1(int ctl1) {
        this.ctl1 = ctl1;
    }

    public void setCtlcond(int ctlcond) {
        this.ctlcond = ctlcond;
    }

    public void setMicrover(String microver){
        this.microver = microver;
    }
    
    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public void setCfg(int cfg) {
        this.cfg = cfg;
    }

    public void setDf_type(int df_type) {
        this.df_type = df_type;
    }

    public void setDevice_type(int device_type) {
        this.device_type = device_type;
    }

  
    public void setHdd_unit_count(int hdd_unit_count){
        this.hdd_unit_count = hdd_unit_count;
    }
    public void setHdd_hdu_count(int hdd_hdu_count){
        this.hdd_hdu_count = hdd_hdu_count;
    }
    public void setCacheMaxCount(int cacheMaxCount){
        this.cacheMaxCount = cacheMaxCount;
    }

    public void setRgMaxCount(int rgMaxCount){
        this.rgMaxCount = rgMaxCount;
    }
    public void setBackendMaxCount(int backendMaxCount){
        this.backendMaxCount = backendMaxCount;
    }
    public void setProcessorMaxCount(int processorMaxCount){
        this.processorMaxCount = processorMaxCount;
    }
    public void setPortMaxCount(int portMaxCount){
        this.portMaxCount = portMaxCount;
    }
    public void setLuMaxCount(int luMaxCount){
        this.luMaxCount = luMaxCount;
    }
    /**
     * Only controllers 0 and 1 are checked, and any other number falls through the switch and
     * returns false. getCtl differs here, because it maps every non-zero number to ctl1.
     */
    public boolean isRegistController(int controller) {
        boolean result = false;
        switch (controller) {
        case 0:
            if (CTL_VALID == ctl0) {
                result = true;
            }
            break;
        case 1:
            if (CTL_VALID == ctl1) {
                result = true;
            }
            break;
        }
        return result;
    }

    /**
     * Only a ctlcond of 0 counts as single; makeDummy sets 1, so its instance reports false.
     */
    public boolean isSingle() {
        boolean result = false;
        // 0 = コントローラ単体
        if (0 == ctlcond) {
            result = true;
        }
        return result;
    }

    // ---------------------仮ダミーデータ -------------------------
    private static PerformanceMngInfo dummyMng;

    /**
     * Each call replaces the static dummyMng with a new object rather than reusing an earlier one.
     */
    public static PerformanceMngInfo makeDummy() {
        dummyMng = new PerformanceMngInfo();
        dummyMng.dampver = "9.50";
        dummyMng.unitname = "DF600-0658";
        dummyMng.microver = "0658/A";
        dummyMng.serialno = "65010001";
        dummyMng.ctlcond = 1;
        dummyMng.ctl0 = PerformanceMngInfo.CTL_VALID;
        dummyMng.ctl1 = PerformanceMngInfo.CTL_VALID;
        dummyMng.intervaltime = 5;
        dummyMng.cfg = 127;
        dummyMng.structver ="0.01";
        // fromtime and totime are separate objects, each read from the current clock, and
        // PerformanceTime keeps the last one made, totime, as its static dummy.
        dummyMng.fromtime = PerformanceTime.makeDummy();
        dummyMng.totime = PerformanceTime.makeDummy();
        // This shifts that static dummy, which is totime, by 6 days, 1 hour, 1 minute and 1
        // second, so the range ends after it starts. Fields are added without carry, so a day of
        // 28 becomes 34.
        PerformanceTime.dummyTimeIncrease(0,0,6,1,1,1);
        return dummyMng;      
    }

    // -----------------------------------------------------
}
