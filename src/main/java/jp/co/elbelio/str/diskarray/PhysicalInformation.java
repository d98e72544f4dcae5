/*
 * Holds counts of a unit's physical parts (cache, power supply, fan, AC, batteries, drives,
 * spares, enclosures, loops and ports), plus a bitmap in index marking which counts are available.
 * Each PHYSICAL_*_VALID constant is one bit of that bitmap. makeDummy fills the counts from a
 * DFUnit in three ways. Most counts are the lengths of the UnitCondition status arrays. Drive and
 * port maxima come from the unit. The spare count comes from scanning the drives returned by
 * DiskDrive.makeDummy.
 */
package jp.co.elbelio.str.diskarray;

/**
 * 物理情報
 * 
 */
public class PhysicalInformation extends ApiData {

    private int index;
    private int cache_count;
    private int ps_count;
    private int fan_count;
    private int ac_count;
    private int batt_count;
    private int battbk_count;
    private int hdd_hdu_count;
    private int hdd_unit_count;
    private int sp_count;
    private int enc_count;
    private int loop_count;
    private int port_count;
    private int unit_count;
    private int ps_unit_count;
    private int fan_unit_count;
    private int enc_unit_count;
    private int reserved[];

    // index 取得可能な物理情報のビットマップ (PHYSICAL_*_VALID)
    public long getPhysicalEnabledBitmap() {
        // index is an int; masking with 0xFFFFFFFFL widens it as unsigned, so a set top bit gives
        // a positive long.
        return 0xFFFFFFFFL & index;
    }

    /**
     * One bit per count, from cache at bit 0 to port at bit 11; for example,
     * (getPhysicalEnabledBitmap() & PHYSICAL_FANCOUNT_VALID) != 0 means the fan count is marked
     * available.
     */
    public static final int PHYSICAL_CACHECOUNT_VALID = 0x00000001;
    public static final int PHYSICAL_PSCOUNT_VALID    = 0x00000002;
    public static final int PHYSICAL_FANCOUNT_VALID   = 0x00000004;
    public static final int PHYSICAL_ACCOUNT_VALID    = 0x00000008;
    public static final int PHYSICAL_BATTCOUNT_VALID  = 0x00000010;
    public static final int PHYSICAL_BATTBKCOUNT_VALID= 0x00000020;
    public static final int PHYSICAL_HDUCOUNT_VALID   = 0x00000040;
    public static final int PHYSICAL_UNITCOUNT_VALID  = 0x00000080;
    public static final int PHYSICAL_SPARECOUNT_VALID = 0x00000100;
    public static final int PHYSICAL_ENCCOUNT_VALID   = 0x00000200;
    public static final int PHYSICAL_LOOPCOUNT_VALID  = 0x00000400;
    public static final int PHYSICAL_PORTCOUNT_VALID  = 0x00000800;

    public int getCacheCount() {
        return cache_count;
    }

    public int getPsCount() {
        return ps_count;
    }

    public int getPsCountUnit() {
        return ps_unit_count;
    }

    public int getFanCount() {
        return fan_count;
    }

    /**
     * Returns unit_count, a separate field from hdd_unit_count, which getMaxUnit returns.
     */
    public int getMaxUnitCount() {
        return unit_count;
    }

    public int getFanCountUnit() {
        return fan_unit_count;
    }

    public int getAcCount() {
        return ac_count;
    }

    public int getBatteryCount() {
        return batt_count;
    }

    public int getBatteryBackupCount() {
        return battbk_count;
    }

    public int getMaxHDD() {
        return hdd_hdu_count;
    }

    public int getMaxUnit() {
        return hdd_unit_count;
    }

    public int getSpareCount() {
        return sp_count;
    }

    public int getEncCount() {
        return enc_count;
    }

    public int getEncCountUnit() {
        return enc_unit_count;
    }

    public int getLoopCount() {
        return loop_count;
    }

    public int getPortCount() {
        return port_count;
    }

    // ---------------------仮ダミーデータ -------------------------
    private static PhysicalInformation dummy;

    public static PhysicalInformation makeDummy(DFUnit unit) {
        dummy = new PhysicalInformation();
        UnitCondition condition = unit.getUnitCondition();

        // 0xfff sets bits 0 through 11, which covers all twelve PHYSICAL_*_VALID flags.
        dummy.index = 0x00000fff;
        dummy.cache_count = condition.getCacheStatus().length;
        dummy.ps_count = condition.getPsStatus().length;
        dummy.fan_count = condition.getFanStatus().length;
        dummy.ac_count = condition.getAcStatus().length;
        dummy.batt_count = condition.getBatteryStatus().length;
        dummy.battbk_count = condition.getBatteryBackupStatus().length;
        dummy.hdd_hdu_count  = unit.getMaxDriveHDU();
        dummy.hdd_unit_count = unit.getMaxDriveUnit();
        int sp_count = 0;
        // ドライブのダミーデータを取得するとspareドライブも得られるので、数をカウントしておく
        DiskDrive[] driveDummys = DiskDrive.makeDummy(unit);
        for (int i = 0; i < driveDummys.length; i++) {
            // Only drives whose attribute equals SPARE_DISK_ATTR are counted, so with no spares
            // sp_count stays 0.
            if (driveDummys[i].getAttr() == DiskDrive.SPARE_DISK_ATTR) {
                sp_count++;
            }
        }
        dummy.sp_count = sp_count;
        dummy.enc_count = condition.getEnclosureStatus().length;
        dummy.loop_count = condition.getLoopStatus().length;
        // unit_count and the three *_unit_count fields are not assigned by this method and stay 0.
        dummy.port_count = unit.getMaxPort();

        return dummy;
    }
    // -----------------------------------------------------
}
