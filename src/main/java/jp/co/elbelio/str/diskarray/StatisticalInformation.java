/*
 * Collects a DFUnit's statistics objects. Each kind is held in a two-slot array indexed by
 * controller number, 0 or 1, and returned by a getter with no copying or checks. makeDummy fills
 * fifteen of those arrays with zeroed objects for both controllers and passes the unit to the
 * host-command and command-status builders. The host-command builder sizes its per-LU array from
 * du.getMaxLU(). isOptionOpen reports whether unite_option is nonzero.
 */
package jp.co.elbelio.str.diskarray;

/**
 * DFUnitの統計情報クラスです。<br>
 * この統計情報は各コントローラ毎に用意されています。<br>
 *
 */
public class StatisticalInformation extends ApiData {
    /**
     * DRV_MAX_ROW_COUNT and DRV_MAX_PORT_COUNT equal the 30 by 15 sizes of the grids in
     * StatisticalWriteAfter, but those grids use literals, so changing these constants does not
     * resize them.
     */
    public static final int DRV_MAX_PORT_COUNT = 15;
    public static final int DRV_MAX_ROW_COUNT = 30;
    public static final int MAX_CACHE_COUNT = 32;
    public static final int MAX_SEGMENT_COUNT = 18;
	/**
	 * Has no initializer, so it is 0 on a fresh or dummy instance; any other value, such as 1 or
	 * -1, makes isOptionOpen return true.
	 */
	private int unite_option;

	/**
	 * Each two-slot array below is indexed by controller number, 0 or 1; index 2 makes its getter
	 * throw ArrayIndexOutOfBoundsException.
	 */
	private StatisticalController controller[] = new StatisticalController[2];
	private StatisticalHostCommand h_command[] = new StatisticalHostCommand[2];
	/**
	 * Unlike the arrays around it, h_command_unite has no initializer, so it stays null until
	 * assigned; com_status_unite is the same.
	 */
	private StatisticalHostCommand h_command_unite[];
	private StatisticalCommandStatus com_status[] = new StatisticalCommandStatus[2];
	private StatisticalCommandStatus com_status_unite[];
	private StatisticalCache cache[] = new StatisticalCache[2];
    private StatisticalDriveRestoration drive_rest[]=new StatisticalDriveRestoration[2];
	private StatisticalCacheMemory cache_mem[] = new StatisticalCacheMemory[2];
	private StatisticalDrive drive[] = new StatisticalDrive[2];
	private StatisticalHostSpc h_spc[] = new StatisticalHostSpc[2];
	private StatisticalDriveSpc d_spc[] = new StatisticalDriveSpc[2];
	private StatisticalDriveDma d_dma[] = new StatisticalDriveDma[2];
	private StatisticalHostDma h_dma[] = new StatisticalHostDma[2];
	private StatisticalHontai hontai[] = new StatisticalHontai[2];
	private StatisticalShuuhen shuuhen[] = new StatisticalShuuhen[2];
	private StatisticalDual dual[] = new StatisticalDual[2];
	private StatisticalDriveError drive_err[] = new StatisticalDriveError[2];
    /**
     * writeafter, d_fpc, fibre and unit are allocated with two slots, but makeDummy leaves those
     * slots null.
     */
    private StatisticalWriteAfter writeafter[] = new StatisticalWriteAfter[2]; //write after
    private StatisticalDriveFpc d_fpc[] = new StatisticalDriveFpc[2];
    private StatisticalFibre fibre[] = new StatisticalFibre[2];
    private StatisticalUnit unit[] = new StatisticalUnit[2];
    
	/**
	 * Package-private; only code in this package can call it, such as makeDummy.
	 */
	StatisticalInformation() { }

    /**
     * コントローラの使用率のデータを取得します。<br>
     * @see StatisticalController
     * @param idx コントローラ番号 ( CONTROLLER_ZERO : 0 / CONTROLLER_ONE : 1 )
     * @return コントローラの使用率情報
     */
    public StatisticalController getControllerUseCondition(int idx) {
        // Returns the stored object itself, so changes made through it are visible to later calls
        // with the same idx.
        return controller[idx];
    }
    /**
     * LU毎のコマンドの実行回数を取得します。
     * @param idx コントローラ番号 ( CONTROLLER_ZERO : 0 / CONTROLLER_ONE : 1 )
     * @return 各LUのコマンドの実行回数
     */
    public StatisticalHostCommand getNumberOfHostCommands(int idx) {
        return h_command[idx];
    }
    /**
     * LU毎のコマンドの実行回数を取得します。<br>
     * @param idx コントローラ番号 ( CONTROLLER_ZERO : 0 / CONTROLLER_ONE : 1 )
     * @return 各LUのコマンドの実行回数
     */
    public StatisticalHostCommand getNumberOfHostCommandsUnite(int idx) {
        // Requires h_command_unite to have been assigned; on an instance from makeDummy the field
        // is null and this call throws NullPointerException.
        return h_command_unite[idx];
    }
    /**
     * 各LUの現在のコマンド実行状況を取得します。
     * @param idx コントローラ番号 ( CONTROLLER_ZERO : 0 / CONTROLLER_ONE : 1 )
     * @return コマンド実行状況
     */
    public StatisticalCommandStatus getCommandExecutionCondition(int idx) {
        return com_status[idx];
    }
    /**
     * 各LUの現在のコマンド実行状況を取得します。
     * @param idx コントローラ番号 ( CONTROLLER_ZERO : 0 / CONTROLLER_ONE : 1 )
     * @return コマンド実行状況
     */
    public StatisticalCommandStatus getCommandExecutionConditionUnite(int idx) {
        // Same precondition as getNumberOfHostCommandsUnite, applied to com_status_unite.
        return com_status_unite[idx];
    }
    /**
     * キャッシュ負荷(CACHE)に関するインスタンスを取得します。
     * @param idx コントローラ番号 ( CONTROLLER_ZERO : 0 / CONTROLLER_ONE : 1 )
     * @return キャッシュ負荷情報一式
     */
    public StatisticalCache getCacheLoadCondition(int idx) {
        return cache[idx];
    }
    
    /**
     * ドライブリストアの回数情報を取得します。
     * @param idx コントローラ番号 ( CONTROLLER_ZERO : 0 / CONTROLLER_ONE : 1 )
     * @return リストア情報の一式
     */
    public StatisticalDriveRestoration getNumberOfDriveRestorations(int idx) {
        return drive_rest[idx];
    }
    /*
     * キャッシュメモリ閉塞に関するインスタンスを取得します。
     * @param idx コントローラ番号 ( CONTROLLER_ZERO : 0 / CONTROLLER_ONE : 1 )
     * @return キャッシュメモリ閉塞に関するインスタンス
     * @see StatisticalCacheMemory
     */
    public StatisticalCacheMemory getCacheMemoryObstruction(int idx) {
        return cache_mem[idx];
    }
    /**
     * ドライブ閉塞に関するインスタンスを取得します。
     * @param idx コントローラ番号 ( CONTROLLER_ZERO : 0 / CONTROLLER_ONE : 1 )
     * @return ドライブ閉塞に関するインスタンス
     * @see StatisticalDrive
     */
    public StatisticalDrive getDriveObstruction(int idx) {
        return drive[idx];
    }
    /**
     * Like the getters above, these take a controller number of 0 or 1 and return the stored
     * object as is; makeDummy fills every one of their arrays.
     */
    public StatisticalHostSpc getHostSpcObstruction(int idx) {
        return h_spc[idx];
    }
    public StatisticalDriveSpc getDriveSpcObstruction(int idx) {
        return d_spc[idx];
    }
    public StatisticalDriveDma getDriveDmaObstruction(int idx) {
        return d_dma[idx];
    }
    public StatisticalHostDma getHostDmaObstruction(int idx) {
        return h_dma[idx];
    }
    public StatisticalHontai getMainHontaiObstruction(int idx) {
        return hontai[idx];
    }
    public StatisticalShuuhen getShuuhenObstruction(int idx) {
        return shuuhen[idx];
    }
    public StatisticalDual getDualInterfaceObstruction(int idx) {
        return dual[idx];
    }
    public StatisticalDriveError getDriveThresholdObstruction(int idx) {
        return drive_err[idx];
    }
    /**
     * Tests only for nonzero, so any set bit counts as open.
     */
    public boolean isOptionOpen() {
        return unite_option != 0;
    }

    /**
     * Builds the two per-controller sets by calling each type's makeDummy once per slot, so slot 0
     * and slot 1 are assigned separately.
     */
    static StatisticalInformation makeDummy(DFUnit du) {
        StatisticalInformation si = new StatisticalInformation();
        for (int i = 0; i < 2; i++) {
        	si.controller[i] = StatisticalController.makeDummy();
            // The same du is passed for both controllers, so both host-command objects get
            // du.getMaxLU() slots, each filled.
            si.h_command[i] = StatisticalHostCommand.makeDummy(du);
            si.com_status[i] = StatisticalCommandStatus.makeDummy(du);
            si.cache[i] = StatisticalCache.makeDummy();
            si.drive_rest[i] = StatisticalDriveRestoration.makeDummy();
            si.cache_mem[i] = StatisticalCacheMemory.makeDummy();
            si.drive[i] = StatisticalDrive.makeDummy();
            si.h_spc[i] = StatisticalHostSpc.makeDummy();
            si.d_spc[i] = StatisticalDriveSpc.makeDummy();
            si.d_dma[i] = StatisticalDriveDma.makeDummy();
            si.h_dma[i] = StatisticalHostDma.makeDummy();
            si.hontai[i] = StatisticalHontai.makeDummy();
            si.shuuhen[i] = StatisticalShuuhen.makeDummy();
            si.dual[i] = StatisticalDual.makeDummy();
            si.drive_err[i] = StatisticalDriveError.makeDummy();
        }
        return si;
    }

}
