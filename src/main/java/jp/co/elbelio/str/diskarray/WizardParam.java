package jp.co.elbelio.str.diskarray;

/**
 * 装置全体で管理される各種Wizardパラメータを
 * 設定・参照するためのクラスです。
 * 各setメソッドは変更後の内容を対象ユニットで検査し、
 * エラーの場合は変更前の内容に戻して例外を発生します。
 */
public class WizardParam extends ApiData {
    /**
     * フォルトデータバックアップ ON
     */
    static final int WZ_FD_BACKUP_ON = 128;
    
    /**
     * フォルトデータバックアップ OFF
     */
    static final int WZ_FD_BACKUP_OFF = 0;

    /**
     * フォルトデータバックアップ
     * (128はON) (0はOFF)
     */
    private int fd_backup;

    /**
     * Dual構成情報
     */
    private WZDualConfig dual_conf;

    /**
     * ドライブ容量情報
     */
    private WZDriveCapacity drive_capacity;

    /**
     * Option情報
     */
    private WZOption option;

    /**
     * EnhancedOption情報
     */
    private WZEnhancedOption e_option;

    /**
     * EnhancedOption2情報
     */
    private WZEnhancedOption e_option2;

    /**
     * コントローラ毎のWZTargetId
     */
    private WZTargetId[] target_id;

    /**
     * ModeParam情報
     */
    private WZModeParam mode_param;

    /**
     * Inquiry情報
     */
    private WZInquiry inquiry;

    /**
     * ポートタイプ情報
     */
    private WZPortType[] port_type;

    /**
     * RomResponse情報
     */
    private WZRomResponse[] rom_response;

    /**
     * コントローラー別設定
     */
    private WZControllerOption[] ctl_opt;

    /**
     * LAN定義
     */
    private WZLanConfig[] lan_conf;

    /**
     * 同期制御情報
     */
    private WZSyncControl[] sync_control;

    /**
     * 検査に使用する対象ユニット
     */
    private transient DFUnit unit;

    /**
     * SCSI IDの設定状態
     */
    private boolean scsiIdOkFlg = false;

    /**
     * dummy
     */
    static WizardParam dummy;

    /**
     * WizardParamオブジェクトを生成します。
     */
    WizardParam() {
        // Only the per-controller arrays are created here. The other settings stay null until
        // makeDummy fills them, so the set methods, which call equals on the current value first,
        // need a filled instance.
        int i;
        // ここでの「2」はコントローラの数です
        target_id = new WZTargetId[2];
        port_type = new WZPortType[2];
        rom_response = new WZRomResponse[2];
        ctl_opt = new WZControllerOption[2];
        lan_conf = new WZLanConfig[2];
        sync_control = new WZSyncControl[2];
        for (i = 0; i < 2; i++) {
            target_id[i] = new WZTargetId();
            port_type[i] = new WZPortType();
            rom_response[i] = new WZRomResponse();
            ctl_opt[i] = new WZControllerOption();
            lan_conf[i] = new WZLanConfig();
            sync_control[i] = new WZSyncControl();
        }
    }

    /**
     * 対象ユニットを設定します。
     * @param disk 対象デバイスを指定します。
     */
    void setUnit(DFUnit disk) {
        // Every set method except setTargetId validates through unit. It is transient, so after
        // deserialization it is null until set again.
        unit = disk;
    }

    /**
     * FD(フォルトデータ)バックアップ機能の実行を設定します。
     * @param onoff ON/OFFを指定します。
     */
    public void setBackUp(boolean onoff) {
        if(onoff) {
            // 128 marks backup ON and 0 marks OFF.
            fd_backup = WZ_FD_BACKUP_ON;
        } else {
            fd_backup = WZ_FD_BACKUP_OFF;
        }
    }

    /**
     * DualConfig情報を取得します。
     * @return DualConfig情報を返します。
     * @see WZDualConfig
     */
    public WZDualConfig getDualConfig() {
        // Returns a copy, so editing the result has no effect until it is passed back to the set
        // method.
        return dual_conf.copy();
    }

    /**
     * DualConfig情報を変更します。
     * @param conf 設定したいDualConfigオブジェクトを指定します。
     * @return 常にtrueを返します。
     * @throws DiskArrayException もし、パラメータによるエラーが
     * あった場合はDiskArrayExceptionが発生します。
     */
   public boolean setDualConfig(WZDualConfig conf) throws DiskArrayException {
        // An equal value returns early without running the unit check.
        if(dual_conf.equals(conf)) {
            return true;
        }
        WZDualConfig oldConfig = dual_conf;
        // The new value is stored before testing because testWizardParam checks this whole object.
        // Storing a copy keeps later changes by the caller out of this object.
        dual_conf = conf.copy();
        try {
            unit.testWizardParam(this);
        }catch (DiskArrayException e) {
            // Only a DiskArrayException restores the previous value. Any other exception leaves
            // the new value in place.
            dual_conf = oldConfig;
            throw e;
        }
        return true;
    }

    /**
     * DriveCapacity情報を取得します。
     * @return DriveCapacity情報を返します。
     * @see WZDriveCapacity
     */
    public WZDriveCapacity getDriveCapacity() {
        return drive_capacity.copy();
    }

    /**
     * DriveCapacity情報を変更します。
     * @param cap 設定したいDriveCapacityオブジェクトを指定します。
     * @return 常にtrueを返します。
     * @throws DiskArrayException もし、パラメータによるエラーが
     * あった場合はDiskArrayExceptionが発生します。
     */
    public boolean setDriveCapacity(WZDriveCapacity cap) throws DiskArrayException {
        if(drive_capacity.equals(cap)) {
            return true;
        }
        WZDriveCapacity oldDriveCapacity = drive_capacity;
        drive_capacity = cap.copy();
        try {
            unit.testWizardParam(this);
        }catch (DiskArrayException e) {
            drive_capacity = oldDriveCapacity;
            throw e;
        }
        return true;
    }

    /**
     * Option情報を取得します。
     * @return Option情報を返します。
     * @see WZOption
     */
    public WZOption getOption() {
        return option.copy();
    }

    /**
     * Option情報を変更します。
     * @param opt 設定したいOptionオブジェクトを指定します。
     * @return 常にtrueを返します。
     * @throws DiskArrayException もし、パラメータによるエラーが
     * あった場合はDiskArrayExceptionが発生します。
     */
    public boolean setOption(WZOption opt) throws DiskArrayException {
        if (option.equals(opt)) {
            return true;
        }
        WZOption oldOption = option;
        option = opt.copy();
        try {
            unit.testWizardParam(this);
        }catch (DiskArrayException e) {
            option = oldOption;
            throw e;
        }
        return true;
    }

    /**
     * EnhancedOption情報を取得します。
     * @return EnhancedOption情報を返します。
     * @see WZEnhancedOption
     */
    public WZEnhancedOption getEnhancedOption() {
        return e_option.copy();
    }

    /**
     * EnhancedOption情報を変更します。
     * @param opt 設定したいEnhancedOptionオブジェクトを指定します。
     * @return 常にtrueを返します。
     * @throws DiskArrayException もし、パラメータによるエラーが
     * あった場合はDiskArrayExceptionが発生します。
     */
    public boolean setEnhancedOption(WZEnhancedOption opt) throws DiskArrayException {
        if(e_option.equals(opt)) {
            return true;
        }
        WZEnhancedOption oldEnhancedOption = e_option;
        e_option = opt.copy();
        try{
            unit.testWizardParam(this);
        }catch (DiskArrayException e) {
            e_option = oldEnhancedOption;
            throw e;
        }
        return true;
    }

    /**
     * EnhancedOption2情報を取得します。
     * @return EnhancedOption2情報を返します。
     * @see WZEnhancedOption
     */
    public WZEnhancedOption getEnhancedOption2() {
        return e_option2.copy();
    }

    /**
     * EnhancedOption2情報を変更します。
     * @param opt 設定したいEnhancedOption2オブジェクトを指定します。
     * @return 常にtrueを返します。
     * @throws DiskArrayException もし、パラメータによるエラーが
     * あった場合はDiskArrayExceptionが発生します。
     */
    public boolean setEnhancedOption2(WZEnhancedOption opt) throws DiskArrayException {
        if(e_option2.equals(opt)) {
            return true;
        }
        WZEnhancedOption oldEnhancedOption2 = e_option2;
        e_option2 = opt.copy();
        try {
            unit.testWizardParam(this);
        }catch (DiskArrayException e) {
            e_option2 = oldEnhancedOption2;
            throw e;
        }
        return true;
    }

    /**
     * ワイルドカードWWNの情報を取得します。
     * @return WZTargetIdのコピーを返します。
     * @see WZTargetId
     * @param targetId 0は CTL-A用, 1は CTL-B用
     */
    public WZTargetId getTargetId(int targetId) {
        // targetId must be 0 or 1, the size of target_id.
        return target_id[targetId].WZcopy();
    }

    /**
     * ワイルドカードWWNの情報を設定します。
     * 設定内容の検査は行いません。
     * @param opt 設定するWZTargetIdオブジェクトを指定します。
     * @param targetId 0は CTL-A用, 1は CTL-B用
     * @return 常にtrueを返します。
     * @throws DiskArrayException もし、パラメータによるエラーが
     * あった場合はDiskArrayExceptionが発生します。
     * @see WZTargetId
     */
    public boolean setTargetId(int targetId, WZTargetId opt) throws DiskArrayException {
        WZTargetId oldTargetId = target_id[targetId];
        // No unit check is run, so invalid target settings are only found by a later check of this
        // object.
        target_id[targetId] = opt.WZcopy();
        return true;
    }

    /**
     * ModeParam情報を取得します。
     * @return ModeParam情報を返します。
     * @see WZModeParam
     */
    public WZModeParam getModeParam() {
        return mode_param.copy();
    }

    /**
     * ModeParam情報を変更します。
     * @param param 設定するModeParamオブジェクトを指定します。
     * @return 常にtrueを返します。
     * @throws DiskArrayException もし、パラメータによるエラーが
     * あった場合はDiskArrayExceptionが発生します。
     * @see WZModeParam
     */
    public boolean setModeParam(WZModeParam param) throws DiskArrayException {
        if(mode_param.equals(param)) {
            return true;
        }
        WZModeParam oldModeParam = mode_param;
        mode_param = param.copy();
        try {
            unit.testWizardParam(this);
        }catch (DiskArrayException e) {
            mode_param = oldModeParam;
            throw e;
        }
        return true;
    }

    /**
     * Inquiry情報を取得します。
     * @return WZInquiryオブジェクトを返します。
     * @see WZInquiry
     */
    public WZInquiry getInquiry() {
        return inquiry.copy();
    }

    /**
     * Inquiry情報を変更します。
     * @param inq 設定するWZInquiryオブジェクトを指定します。
     * @return 常にtrueを返します。
     * @throws DiskArrayException もし、パラメータによるエラーが
     * あった場合はDiskArrayExceptionが発生します。
     * @see WZInquiry
     */
    public boolean setInquiry(WZInquiry inq) throws DiskArrayException {
        if (inquiry.equals(inq)) {
            return true;
        }
        WZInquiry oldInquiry = inquiry;
        inquiry = inq.copy();
        try {
            unit.testWizardParam(this);
        }catch (DiskArrayException e) {
            inquiry = oldInquiry;
            throw e;
        }
        return true;
    }

    /**
     * WZPortTypeを取得します。
     * @param id 対象を指定します。
     * @return idで指定されたWZPortTypeオブジェクトを返します。
     * @see WZPortType
     */
    public WZPortType getPortType(int id) {
        return port_type[id].copy();
    }

    /**
     * WZPortTypeを変更します。
     * @param id 対象を指定します。
     * @param type 設定するWZPortTypeオブジェクトを指定します。
     * @return 常にtrueを返します。
     * @throws DiskArrayException もし、パラメータによるエラーが
     * あった場合はDiskArrayExceptionが発生します。
     * @see WZPortType
     */
    public boolean setPortType(int id, WZPortType type) throws DiskArrayException {
        // id must be 0 or 1. The same range applies to every per-controller accessor below.
        if (port_type[id].equals(type)) {
            return true;
        }

        WZPortType oldPortType = port_type[id];
        port_type[id] = type.copy();
        try {
            unit.testWizardParam(this);
        } catch (DiskArrayException e) {
            port_type[id] = oldPortType;
            throw e;
        }
        return true;
    }

    /**
     * RomResponse情報を取得します。
     * @param id 対象を指定します。
     * @return WZRomResponseオブジェクトを返します。
     * @see WZRomResponse
     */
    public WZRomResponse getRomResponse(int id) {
        return rom_response[id].copy();
    }

    /**
     * RomResponse情報を変更します。
     * @param id 対象を指定します。
     * @param res 設定するWZRomResponseオブジェクトを指定します。
     * @return 常にtrueを返します。
     * @throws DiskArrayException もし、パラメータによるエラーが
     * あった場合はDiskArrayExceptionが発生します。
     * @see WZRomResponse
     */
    public boolean setRomResponse(int id, WZRomResponse res) throws DiskArrayException {
        if (rom_response[id].equals(res)) {
            return true;
        }
        WZRomResponse oldRomResponse = rom_response[id];
        rom_response[id] = res.copy();
        try {
            unit.testWizardParam(this);
        }catch (DiskArrayException e) {
            rom_response[id] = oldRomResponse;
            throw e;
        }
        return true;
    }

    /**
     * コントローラーオプション(コントローラー単位)を取得します。
     * @param id Controllerを指定します。
     * @return WZControllerOptionオブジェクトを返します。
     * @see WZControllerOption
     */
    public WZControllerOption getControllerOption(int id) {
        return ctl_opt[id].copy();
    }

    /**
     * コントローラーオプション(コントローラー単位)を変更します。
     * @param id Controllerを指定します。
     * @param opt 設定するWZControllerOptionオブジェクトを指定します。
     * @return 常にtrueを返します。
     * @throws DiskArrayException もし、パラメータによるエラーが
     * あった場合はDiskArrayExceptionが発生します。
     * @see WZControllerOption
     */
    public boolean setControllerOption(int id, WZControllerOption opt) throws DiskArrayException {
        if (ctl_opt[id].equals(opt)) {
            return true;
        }
        WZControllerOption oldControllerOption = ctl_opt[id];
        ctl_opt[id] = opt.copy();
        try {
            unit.testWizardParam(this);
        }catch (DiskArrayException e) {
            ctl_opt[id] = oldControllerOption;
            throw e;
        }
        return true;
    }

    /**
     * LAN定義を取得します。
     * @param id 対象を指定します。
     * @return WZLanConfigオブジェクトを返します。
     * @see WZLanConfig
     */
    public WZLanConfig getLanConfig(int id) {
        // Copies are made with wzcopy for LAN and sync settings, and with copy for the other
        // types.
        return lan_conf[id].wzcopy();
    }

    /**
     * LAN定義を変更します。
     * @param id 対象を指定します。
     * @param lanConfig 設定するWZLanConfigオブジェクトを指定します。
     * @return 常にtrueを返します。
     * @throws DiskArrayException もし、パラメータによるエラーが
     * あった場合はDiskArrayExceptionが発生します。
     */
    public boolean setLanConfig(int id, WZLanConfig lanConfig) 
        throws DiskArrayException {
        if ( lan_conf[id].equals(lanConfig) ) {
            return true;
        }
        WZLanConfig oldLanConfig = lan_conf[id];
        lan_conf[id] = lanConfig.wzcopy();
        try {
            unit.testWizardParam(this);
        }catch (DiskArrayException e) {
            lan_conf[id] = oldLanConfig;
            throw e;
        }
        return true;
    }

    /**
     * 同期制御値を取得します。
     * @param id Controllerを指定します。
     * @return WZSyncControlオブジェクトを返します。
     * @see WZSyncControl
     */
    public WZSyncControl getSyncControl(int id) {
        return sync_control[id].wzcopy();
    }

    /**
     * 同期制御値を設定します。
     * @param id Controllerを指定します。
     * @param opt 設定するWZSyncControlオブジェクトを指定します。
     * @return 常にtrueを返します。
     * @throws DiskArrayException もし、パラメータによるエラーが
     * あった場合はDiskArrayExceptionが発生します。
     * @see WZSyncControl
     */
    public boolean setSyncControl(int id, WZSyncControl opt) throws DiskArrayException {
        if (sync_control[id].equals(opt)) {
            return true;
        }
        WZSyncControl oldSyncControl = sync_control[id];
        sync_control[id] = opt.wzcopy();
        try {
            unit.testWizardParam(this);
        }catch (DiskArrayException e) {
            sync_control[id] = oldSyncControl;
            throw e;
        }
        return true;
    }

    /**
     * SCSI IDの設定状態を取得します。
     * @return SCSI IDの設定状態
     */
    public boolean getSCSIIDStatus() {
        return scsiIdOkFlg;
    }

    /**
     * SCSI IDの設定状態を設定します。
     * @param state SCSI IDの設定状態
     */
    public void setSCSIIDStatus(boolean state) {
        scsiIdOkFlg = state;
    }

    /**
     * ダミー情報を作成します。
     * @return WizardParamのダミー情報を作成して返します。
     */
    static WizardParam makeDummy() {
        // 1度作れば後はそれを使いまわす。
        if (dummy == null) {
            // Built once and reused by every later call.
            dummy = new WizardParam();
    
            dummy.dual_conf = WZDualConfig.makeDummy();
            dummy.drive_capacity = WZDriveCapacity.makeDummy();
            dummy.option = WZOption.makeDummy();
            dummy.e_option = WZEnhancedOption.makeDummy();
            dummy.e_option2 = WZEnhancedOption.makeDummy();
            // dummy.unit is still null here; WZTargetId.makeDummy does not use it. The cached
            // WZTargetId array is shared, not copied.
            dummy.target_id = WZTargetId.makeDummy(dummy.unit);
            dummy.mode_param = WZModeParam.makeDummy();
            dummy.inquiry = WZInquiry.makeDummy();
            dummy.port_type[0] = WZPortType.makeDummy();
            dummy.port_type[1] = WZPortType.makeDummy();
            dummy.rom_response[0] = WZRomResponse.makeDummy();
            dummy.rom_response[1] = WZRomResponse.makeDummy();
            dummy.ctl_opt[0] = WZControllerOption.makeDummy();
            dummy.ctl_opt[1] = WZControllerOption.makeDummy();
            dummy.lan_conf[0] = WZLanConfig.makeDummy();
            dummy.lan_conf[1] = WZLanConfig.makeDummy();
            // The whole sync_control array is replaced rather than filled element by element.
            dummy.sync_control = WZSyncControl.makeDummy();
        }
        return dummy;
    }

    /**
     * ダミー情報を設定します。
     * @param dummy 設定するWizardParamを指定します。
     */
    static void setDummy(WizardParam dummy) {
        // Replaces the cached instance; later makeDummy calls return this object.
        WizardParam.dummy = dummy;
    }
}
