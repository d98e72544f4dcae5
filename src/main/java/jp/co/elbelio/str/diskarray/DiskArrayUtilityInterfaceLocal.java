/*
 * Implements DiskArrayUtilityInterface by answering every call from static
 * makeDummy/setDummy-style factories on the data classes, from fixed literals, or by returning
 * without doing anything; no method here opens a connection or a file itself. Getters that need
 * unit details first build a DFUnit through getDFUnit and pass it on, so the unit name is the main
 * input that varies the results. State is kept in two static fields (the password and the current
 * wizard parameters), which all instances share, and in two per-instance fields (the FDD test
 * counter and the warning info). Some setters only work after the matching getter has created that
 * state. A few methods print to standard output or block for a fixed time. DF_BlockToByte is the
 * only real calculation.
 */
package jp.co.elbelio.str.diskarray;

/**
 * 処理をローカルで行うDFユーティリティ側のインターフェースクラス<br>
 * 50x0，600x0のメソッドを呼び出します<br>
 */

public class DiskArrayUtilityInterfaceLocal
  implements  DiskArrayUtilityInterface{
	
    
  /**
   * this() <BR>
   * constructor
   */
  public DiskArrayUtilityInterfaceLocal(){
  }

  /**
   * DFUnit get <br>
   * 指定した装置のDFUnitオブジェクトを生成して返します<br>
   */
  public DFUnit getDFUnit(String unitName) throws DiskArrayException{
    // Every method below that needs unit details comes through here, so the unit object depends
    // only on unitName; changing how it is built changes all of those results at once.
    return DFUnit.makeDummy(unitName);
  }

  /**
   * ディスクドライブ状態の取得<br>
   *  ①getDriveStatus<br>
   */
  public DiskDrive[] DF_GetDriveStatus(String unitName)throws DiskArrayException{

    // The drive array is derived from the unit built from the name, so the drive list varies with
    // unitName and with nothing else.
    DFUnit dfunit = getDFUnit(unitName);
    return DiskDrive.makeDummy(dfunit);
  }

  /**
   * ディスクドライブ情報の取得<br>
   *  ②getDriveInformation<br>
   */
  public DiskDriveInformation DF_GetDriveInformation(String unitName,int driveNo,int kind)throws DiskArrayException{

    // All three arguments are ignored: driveNo and kind do not select a drive or an information
    // kind, and every call asks the same no-argument factory.
    return DiskDriveInformation.makeDummy();
  }

  /**
   * 装置状態の取得<br>
   *  ③getUnitCondition<br>
   */
  public UnitCondition DF_GetUnitCondition(String unitName,int kind)throws DiskArrayException{
    // The condition is built from the parameter record found by DF_GetUnitParam
    // (DFUnitParam.searchDummy), not from a DFUnit; kind is ignored.
    return UnitCondition.makeDummy(DF_GetUnitParam(unitName));

  }

  /**
   * LAN情報の取得<br>
   *  ④getLANInformation<br>
   */
  public LANInformation DF_GetLANInformation(String unitName,int kind)throws DiskArrayException{
    // Both the unit built from the name and kind go to the factory, so kind can change the LAN
    // data returned.
    return LANInformation.makeDummy(getDFUnit(unitName),kind);
  }

  /**
   * LAN情報の設定<br>
   *  ⑤setLANInformationI<br>
   */
  public void DF_SetLANInformation(String unitName,int kind,LANInformation lan,int defaultGw)throws DiskArrayException{
    // Only kind and lan reach the store; unitName and defaultGw are not used.
    LANInformation.setDummy(kind,lan);
  }

  /**
   * 同期設定情報の取得<br>
   *  ⑥getSyncControl<br>
   */
  public SyncControl DF_GetSyncControl(String unitName,int data)throws DiskArrayException{

    // Only data is passed on; unitName is not used, so every unit shares the same sync settings.
    return SyncControl.makeDummy(data);
  }

  /**
   * 同期設定情報の設定<br>
   *  ⑦setSyncControl<br>
   */
  public void DF_SetSyncControl(String unitName,int data,SyncControl sync,int port)throws DiskArrayException{

    // unitName and port are dropped; the settings are stored under data alone.
    SyncControl.setDummy(data,sync);
  }

  /**
   * TARGET ID情報の取得<br>
   *  ⑧getTargetId<br>
   */
  public TargetId[] DF_GetTargetId(String unitName,int cont)throws DiskArrayException{

    // The controller number cont goes to the factory together with the unit, so the result can
    // vary per controller.
    return TargetId.makeDummy(getDFUnit(unitName),cont);
  }


  /**
   * ⑨TargetId_Import<br>
   */
  public TargetId[] DF_TargetIdImport(String unitName,String path)throws DiskArrayException{
	  
    // The import path is never read; the imported target IDs come from the unit dummy alone.
    return TargetId.makeImportDummy(getDFUnit(unitName));

  }

  /**
   * CONTROLLER設定<br>
   *  ⑩setTargetId<br>
   */
  public void DF_SetTargetId(String unitName,int cont,TargetId target,int port)throws DiskArrayException{

    // Stores target under cont only; unitName and port are ignored.
    TargetId.setDummy(cont,target);

  }

  /**
   * ドライブ復旧モードの取得<br>
   *  ⑪getDiskDriveRestoration<br>
   */
  public DiskDriveRestoration DF_GetDiskDriveRestoration(String unitName)throws DiskArrayException{

    // unitName is ignored, so every unit reports the same restoration mode.
    return DiskDriveRestoration.makeDummy();
  }

  /**
   * ドライブ復旧モードの設定<br>
   *  ⑫setDiskDriveRestoration<br>
   */
  public void DF_SetDiskDriveRestoration(String unitName,DiskDriveRestoration dr)throws DiskArrayException{

    // Passes dr on unchanged, with no unit key, so the setting is not kept per unit.
    DiskDriveRestoration.setDummy(dr);
  }

  /**
   * プリフェッチ設定の取得<br>
   *  ⑬getPrefetchInformation<br>
   */
  public PrefetchInformation DF_GetPrefetchInformation(String unitName)throws DiskArrayException{

    // unitName is ignored; every call asks the same no-argument factory.
    return PrefetchInformation.makeDummy();
  }

  /**
   * プリフェッチ設定の保存<br>
   *  ⑭setPrefetchInformation<br>
   */
  public void DF_SetPrefetchInformation(String unitName,PrefetchInformation pi)throws DiskArrayException{

    // Only pi is passed on; the unit name plays no part in where it is stored.
    PrefetchInformation.setDummy(pi);

  }

  /**
   * ベリファイ条件の取得<br>
   *  ⑮getOnlineVerify<br>
   */
  public OnlineVerify DF_GetOnlineVerify(String unitName)throws DiskArrayException{

    // Same result for every unit name.
    return OnlineVerify.makeDummy();
  }

  /**
   * ベリファイ条件の設定<br>
   *  ⑯setOnlineVerify<br>
   */
  public void DF_SetOnlineVerify(String unitName,OnlineVerify Ov)throws DiskArrayException{

    // Stores Ov with no unit key.
    OnlineVerify.setDummy(Ov);

  }

  /**
   * スレッショルドの取得<br>
   *  ⑰getThreshold<br>
   */
  public Threshold DF_GetThreshold(String unitName)throws DiskArrayException{

    // unitName is ignored; every call asks the same no-argument factory.
    return Threshold.makeDummy();
  }

  /**
   * スレッショルドの設定<br>
   *  ⑱setThreshold<br>
   */
  public void DF_SetThreshold(String unitName,Threshold th)throws DiskArrayException{

    // Passes th on without the unit name.
    Threshold.setDummy(th);
  }

  /**
   * ファイバー情報の取得<br>
   *  ⑲getFibreInformation<br>
   */
  public FibreInformation[] DF_GetFibreInformation(String unitName)throws DiskArrayException{

    // The fibre list is derived from the unit built from the name.
    return FibreInformation.makeDummy(getDFUnit(unitName));
  }

  /**
   * ファイバー情報の設定<br>
   *  ⑳setFibreInformation<br>
   */
  public void DF_SetFibreInformation(String unitName,FibreInformation fn,FibreInformation ft)throws DiskArrayException{

    // Both fibre objects go to the store in the order given; unitName is not used.
    FibreInformation.setDummy(fn,ft);
  }

  /**
   * FibreInfo_Permission_Import <br>
   *  √31 <br>
   *  ダミーオブジェクトを生成します<br>
   */
  public FibreInformationPermission[] DF_FibreInfoPermissionImport(String unitName,String fn,int kind,int port)throws DiskArrayException{

    // Always returns exactly three entries, whatever fn, kind or port hold; nothing is read from
    // the file name.
    FibreInformationPermission[] permission = new FibreInformationPermission[3];

    // Slot 0 comes from the no-argument factory and slots 1 and 2 from the int overload with 0 and
    // 1, in that order.
    permission[0] = FibreInformationPermission.makeDummy();
    permission[1] = FibreInformationPermission.makeDummy(0);
    permission[2] = FibreInformationPermission.makeDummy(1);

    return permission;

  }

  /**
   * Static, so one password is shared by every instance of this class; it stays null until
   * DF_PasswdChange runs.
   */
  static String dummypasswd = null;

  /**
   * パスワードの確認<br>
   *  22 checkPW<br>
   *  ダミーオブジェクトを生成します<br>
   */
  public int DF_PasswdCheck(String data)throws DiskArrayException{
    // Three outcomes: no password set throws, an equal string returns 0, any other string (null
    // included) returns -1; equals is called on the stored value, so a null data does not throw
    // here.
    if (dummypasswd != null) {
      if (dummypasswd.equals(data)){
        return 0;
      } else {
        return -1;
      }
    } else {
      // Reached only before the first DF_PasswdChange, or after it was called with null.
      throw new DiskArrayException(263);
    }
  }

  /**
   * パスワードの変更<br>
   *  23 <br>
   */
  public void DF_PasswdChange(String data)throws DiskArrayException{
    // Stores the value as given; passing null puts the check back into its throwing state.
    dummypasswd = data;
  }

  /**
   * メール情報の取得<br>
   *  24 getEmailInfo <br>
   */
  public EmailInfo DF_GetEmailInfo()throws DiskArrayException{
    // Every call asks the same no-argument factory; nothing is keyed by unit.
    return EmailInfo.makeDummy();
  }

  /**
   * メール情報の設定<br>
   *  25 setEmailInfo <br>
   */
  public void DF_SetEmailInfo(EmailInfo em)throws DiskArrayException{

    // Passes em on unchanged.
    EmailInfo.setDummy(em);
  }

  /**
   * メール送信<br>
   *  26 sendEmail <br>
   */
  public void DF_SendEmail(String str1,String str2,String str3)throws DiskArrayException{
	  
    // Only the second and third strings reach sendDummy; str1 is not used.
    EmailInfo.sendDummy(str2,str3);

  }

  /**
   * アラートチェック<br>
   *  27 DF_AlertCheck <br>
   */
  public int DF_AlertCheck(String str,int type)throws DiskArrayException{

    // Returns 0 for any str and type.
    return 0;
  }

  /**
   * 論理ユニット情報一括取得<br>
   *  28 getLogicalUnitAll <br>
   */
  public LogicalUnit[] DF_GetLogicalUnit(String unitName)throws DiskArrayException{

    // The unit is built first because the LU list is derived from it.
    DFUnit dfunit = getDFUnit(unitName);

    return LogicalUnit.makeDummy(dfunit);

  }

  /**
   * 論理ユニット情報取得<br>
   *  29 getLogicalUnit <br>
   */
  public LogicalUnit DF_GetLogicalUnit1(String unitName,int LuNo)throws DiskArrayException{

    // Returns null for every unitName and LuNo, so a caller gets no LogicalUnit from this method.
    return null;
  }

  /**
   * 論理ユニット追加<br>
   *  30 addLogicalUnit <br>
   */
  public void DF_LogicalUnitAdd(String unitName,LogicalUnit lu)throws DiskArrayException{

    // The new LU goes to the store together with the unit built from the name.
    LogicalUnit.addDummy(getDFUnit(unitName),lu);
  }

  /**
   * 論理ユニット削除<br>
   *  31 deleteLogicalUnit <br>
   */
  public void DF_LogicalUnitDelete(String unitName)throws DiskArrayException{

    // deleteDummy takes no arguments, so unitName plays no part in what is removed.
    LogicalUnit.deleteDummy();
    return;
  }

  /**
   * 論理ユニット全Ｒ／Ｇ削除<br>
   *  32 DF_LogicalUnitDeleteAll <br>
   */
  public void DF_LogicalUnitDeleteAll(String unitName)throws DiskArrayException{

    // Same as the single delete in that unitName is not passed on.
    LogicalUnit.deleteAllDummy();
    return;
  }

  /**
   * 論理ユニットサイズ拡張<br>
   *  33 DF_LogicalUnitExpand <br>
   */
  public void DF_LogicalUnitExpand(String unitName,int rgNum,int size)throws DiskArrayException{

    // Only the RAID group number and size reach the store.
    LogicalUnit.expandDummy(rgNum,size);
    return;
  }



  /**
   * LU　STAGING<br>
   *  34 DF_LogicalUnitChangeStaging <br>
   */
  public void DF_LogicalUnitChangeStaging(String unitName,int LuNum,int mode)throws DiskArrayException{
    // LuNum and mode go on; unitName is unused.
    LogicalUnit.changeStgDummy(LuNum,mode);
    return;
  }

  /**
   * LU 変更<br>
   *  35 DF_LogicalUnitChangeCtl <br>
   */
  public void DF_LogicalUnitChangeCtl(String unitName,int cnt)throws DiskArrayException{

    // cnt goes to the store along with the unit built from the name.
    LogicalUnit.changeCtlDummy(getDFUnit(unitName),cnt);
    return;
  }

  /**
   * LU フォーマット 通常<br>
   *  35 DF_LogicalUnitFormatNormal <br>
   */
  public void DF_LogicalUnitFormatNormal(String unitName,int cnt)throws DiskArrayException{

    // The normal format is recorded before the pause, so a status query made during the 3000 ms
    // already sees it.
    LogicalUnit.formatNormalDummy(cnt);
    try{
      // Blocks the calling thread for about 3 seconds; any exception from sleep is caught and
      // ignored, and the method returns normally.
      Thread.sleep(3000);
    } catch(Exception ex){
    } 
    return;
  }


  /**
   * LU フォーマット 高速<br>
   *  36 DF_LogicalUnitFormatImmediate <br>
   */
  public void DF_LogicalUnitFormatImmediate(String unitName,int cnt)throws DiskArrayException{

    // Unlike the normal format, the immediate format takes the unit and returns without any pause.
    LogicalUnit.formatImmDummy(getDFUnit(unitName),cnt);

  }


  /**
   * LU フォーマット<br>
   *  37 LogicalUnitFormat <br>
   */
  public void DF_LogicalUnitFormat(String unitName,int cnt,int mode)throws DiskArrayException{

    // The unit is built before the mode test even though only the immediate branch uses it.
    DFUnit dfunit = getDFUnit(unitName);

    // Only mode 0 chooses the normal format with its 3-second pause; every other value, negative
    // ones included, takes the immediate path.
    if(mode == 0){
      LogicalUnit.formatNormalDummy(cnt);
      try{
        Thread.sleep(3000);
      } catch(Exception ex){
      }

    } else {
      LogicalUnit.formatImmDummy(dfunit,cnt);
    }
    return;
  }


  /**
   * LU フォーマットの状態取得<br>
   *  38 DF_LogicalUnitFormatStatus <br>
   */
  public int DF_LogicalUnitFormatStatus(String unitName,int cnt)throws DiskArrayException{

    // The status depends on cnt only; unitName is not passed on.
    return LogicalUnit.formatStatusDummy(cnt);
  }


  /**
   * LU　フォーマット状態一括取得<br>
   *  39 DF_LogicalUnitFormatStatusList <br>
   */
  public LuFormatStatusList DF_LogicalUnitFormatStatusList(String unitName)throws DiskArrayException{
    // The status list is derived from the unit built from the name.
    return LuFormatStatusList.makeDummy(getDFUnit(unitName));
  }

  /**
   * ターボＬＵ情報取得<br>
   *  40 DF_GetTurboLU <br>
   */
  public TurboLu DF_GetTurboLU(String unitName)throws DiskArrayException{

    // The Turbo LU data is derived from the unit built from the name.
    return TurboLu.makeDummy(getDFUnit(unitName));

  }

  /**
   * TURBOLU情報SET <br>
   *  41 DF_SetTurboLU <br>
   */
  public void DF_SetTurboLU(String unitName,TurboLu tu)throws DiskArrayException{

    // The unit built from the name goes to the store with tu.
    TurboLu.setDummy(this.getDFUnit(unitName),tu);
    return ;
  }

  /**
   * RG-LU対応ファイル出力 <br>
   *  42 DF_RgLuFileOutput <br>
   */
  public void DF_RgLuFileOutput(String unitname,String fn)throws DiskArrayException{

    // Prints a fixed marker line to standard output; no file is written to fn.
    System.out.println("!!!!!! RG LU File Output !!!!!!!!");
    return;
  }

  /**
   * RAIDG 情報一括取得 <br>
   *  43 DF_GetRaidGroups <br>
   */
  public RaidGroup[] DF_GetRaidGroups(String unitname)throws DiskArrayException{

    // The dummy RAID groups are chosen by unit type: DF500 uses the no-argument factory, every
    // other type uses the DF600 factory with the unit.
    if (getDFUnit(unitname).getDFType() == DFUnit.DF500) {
      return  RaidGroup.makeDummy500();
    } else {
      // getDFUnit is called a second time here, so the unit passed on comes from a new call.
      return RaidGroup.makeDummy600(getDFUnit(unitname));
    }

  }

  /**
   * RAIDG 情報一括 to LU<br>
   */
  public static RaidGroup[] DF_GetRaidGroupsDummy(String unitname)throws DiskArrayException{

    // Static variant of DF_GetRaidGroups that callers can use without an instance; it builds the
    // unit once and branches on the same DF500 test.
    DFUnit dfunit = DFUnit.makeDummy(unitname);

    if (dfunit.getDFType() == DFUnit.DF500) {
      return  RaidGroup.makeDummy500();
    } else {
      return RaidGroup.makeDummy600(dfunit);
    }

  }


  /**
   * RG追加・LU初期化 <br>
   *  44 DF_RaidGroupAdd <br>
   */
  public void DF_RaidGroupAdd(String unitname,RaidGroup rg)throws DiskArrayException{

    // The new group goes to the store together with the unit built from the name.
    RaidGroup.addDummy(getDFUnit(unitname),rg);

    return;
  }


  /**
   * RG削除 <br>
   *  45 DF_RaidGroupDelete <br>
   */
  public void DF_RaidGroupDelete(String unitname,int rg)throws DiskArrayException{

    // Only the group number reaches the store.
    RaidGroup.deleteDummy(rg);

    return;
  }

  /**
   * 全RG削除 <br>
   *  46 DF_RaidGroupAllDelete <br>
   */
  public void DF_RaidGroupAllDelete(String unitname)throws DiskArrayException{

    // unitname is not passed on.
    RaidGroup.deleteAllDummy();
    return;
  }

  /**
   * RG拡張・リストア <br>
   *  47 DF_RaidGroupExpand <br>
   */
  public void DF_RaidGroupExpand(String unitname,RaidGroup rg)throws DiskArrayException{
    // Passes rg on unchanged; unitname is unused.
    RaidGroup.expandDummy(rg);
    return;
  }


  /**
   * ユニット数取得 <br>
   *  48 DF_GetUnitCount <br>
   */
  public int DF_GetUnitCount()throws DiskArrayException{
    // Returns 0 no matter what DF_GetUnitParamTable would return.
    return 0;
  }


  /**
   * ユニットパラメータ一括取得 <br>
   *  49 DF_GetUnitParamTable <br>
   */
  public DFUnitParam[] DF_GetUnitParamTable(int mode)throws DiskArrayException{
    // mode is ignored.
    return DFUnitParam.getDummy();
  }


  /**
   * ユニットパラメータ1件取得 <br>
   *  50 DF_GetUnitParam <br>
   */
  public DFUnitParam DF_GetUnitParam(String unitName)throws DiskArrayException{

    // DF_GetUnitCondition also depends on this lookup.
    return DFUnitParam.searchDummy(unitName);
  }


  /**
   * ユニットパラメータ追加 <br>
   *  51 DF_UnitAdd <br>
   */
  public void DF_UnitAdd(DFUnitParam param)throws DiskArrayException{
    // Passes param on unchanged.
    DFUnitParam.addDummy(param);
  }


  /**
   * ユニットパラメータ削除 <br>
   *  52 DF_UnitDelete <br>
   */
  public void DF_UnitDelete(String pass)throws DiskArrayException{
    // The string is passed on as the key for deleteDummy.
    DFUnitParam.deleteDummy(pass);
  }


  /**
   * ユニットパラメータ変更 <br>
   *  53 DF_UnitChange <br>
   */
  public void DF_UnitChange(String pass, DFUnitParam param)
    throws DiskArrayException{
    
    // pass and param go on together.
    DFUnitParam.setDummy(pass,param);
  }


  /**
   * ウィザードパラメータ一括取得 <br>
   *  54 DF_GetWizardParam <br>
   */
  public WizardParam DF_GetWizardParam(String serialNo,String LU,int mode) throws DiskArrayException{
    // serialNo, LU and mode are all ignored.
    return WizardParam.makeDummy();
  }


  /**
   * ウィザードパラメータ一括設定 <br>
   *  55 DF_SetWizardParam <br>
   */
  public void DF_SetWizardParam(String serialNo,WizardParam wp,String LU,int mode)
    throws DiskArrayException{
    // LU and mode are not passed on; only wp is stored.
    WizardParam.setDummy(wp);
  }

  /**
   * ウィザードパラメータ一括設定 <br>
   *  56 DF_TestWizardParam <br>
   */
  public void DF_TestWizardParam(String serialNo,WizardParam wp, String LU, int mode)
    throws DiskArrayException{
    // Stores wp exactly as DF_SetWizardParam does, so a test run also changes the stored
    // parameters.
    WizardParam.setDummy(wp);
  }


  /**
   * WizardTarget_Import <br>
   *  57 DF_WZTargetIdImport <br>
   */
  public WZTargetId[] DF_WZTargetIdImport(String serialNo,String ild,String fn,int kind)throws DiskArrayException{

    // serialNo is used as the unit name; ild, fn and kind are ignored.
    return WZTargetId.makeImportDummyWZ(getDFUnit(serialNo));
  }


  /**
   * DF時計情報取得 <br>
   *  58 DF_GetUnitTime <br>
   */
  public DFTime DF_GetUnitTime(String serialNo)throws DiskArrayException{
    // Returns a new DFTime from its no-argument constructor whatever serialNo is.
    return new DFTime();
  }


  /**
   * DF時計情報設定 <br>
   *  59 DF_SetUnitTime <br>
   */
  public void DF_SetUnitTime(String serialNo, DFTime df)throws DiskArrayException{
    // Does nothing with df.
    return;
  }


  /**
   * DF時計情報即時設定 <br>
   *  60 DF_SetUnitTimeNow <br>
   */
  public void DF_SetUnitTimeNow(String unitName)throws DiskArrayException{
    // Returns at once.
    return;
  }


  /**
   * 統計情報＋データ圧縮取得 <br>
   *  61 DF_GetStatisticalInformation <br>
   */
  public StatisticalInformation DF_GetStatisticalInformation(String unitName,int mode)throws DiskArrayException{
    // mode is ignored; the result is derived from the unit alone.
    return StatisticalInformation.makeDummy(getDFUnit(unitName));
  }


  /**
   * 統計情報取得 <br>
   *  62 DF_GetPerformance <br>
   */
  public StatisticalCommand[] DF_GetPerformance(String unitName)throws DiskArrayException{
    // The command statistics are derived from the unit built from the name.
    return StatisticalCommand.makeDummy(getDFUnit(unitName));
  }


  /**
   * 統計情報出力 <br>
   *  63 DF_PerformanceOutput <br>
   */
  public void DF_PerformanceOutput(String unitName,String filename,StatisticalCommand in,StatisticalCommand out,StatisticalCommand read,StatisticalCommand write)throws DiskArrayException{
    
    // None of the four command objects or the file name is used.
    return;
  }


  /**
   * 統計情報（ＬＵ指定）データ収集<br>
   *  64 DF_PerformanceOutputLU <br>
   */
  public void DF_PerformanceOutputLU(String unitName,String filename,StatisticalCommand in,StatisticalCommand out,StatisticalCommand read,StatisticalCommand write, int ctlType,byte[] lun,int mode)throws DiskArrayException{
    // Packs the four commands in the fixed order in, out, read, write; mode becomes true only when
    // it equals 1, and ctlType and unitName are dropped.
    StatisticalCommand.outputDummy(filename, new StatisticalCommand[] {in, out, read, write}, lun, mode == 1);
  }


  /**
   * フィジカルトレースファイル作成 <br>
   *  65 DF_CreateTraceFile <br>
   */
  public void DF_CreateTraceFile(String unitName,int ctl,int type,int number,String filename)throws DiskArrayException{

    // Returns without creating any file.
    return;
  }


  /**
   * TRACE_GET<br>
   * フィジカルトレースファイル作成して内容取得<br>
   *  66 DF_GetTraceText <br>
   */
  public String DF_GetTraceText(String unitName,int ctl,int type,int number)throws DiskArrayException{

    // Only type picks the text; unitName, ctl and number are ignored.
    return TraceInfo.getDummy(type);

  }


  /**
   * ＤＦユーティリティ配布ファイルをインストール <br>
   *  APP_LOG_PUT / appMode<br>
   *  67 DF_AppLogPut <br>
   *  　ダミーオブジェクトでは動作させない
   */
  public void DF_AppLogPut(String filename)throws DiskArrayException{

    // Prints the file name to standard output and installs nothing.
    System.out.println(filename);
    return;
    
  }


  /**
   * SNMP CONFIG 設定 <br>
   *  68 DF_SetSnmpConfig <br>
   */
  public void DF_SetSnmpConfig(String unitName,String fn,String ls)throws DiskArrayException{

    // Returns without using fn or ls.
    return;

  }


  /**
   * SNMP CONFIG 保存 <br>
   *  69 DF_SnmpConfigOutput <br>
   */
  public void DF_SnmpConfigOutput(String unitName,String fn,String ls)throws DiskArrayException{

    // Returns without writing anything.
    return;
  }


  /**
   * PINまでの時間を取得 <br>
   *  70 DF_GetPinInfoGetTime <br>
   */
  public int DF_GetPinInfoGetTime(String unitName,int cpt)throws DiskArrayException{
    // Fixed value 50 for any unit and cpt.
    return 50;
  }


  /**
   * PIN情報取得 <br>
   *  71 DF_GetPinInfo <br>
   */
  public int DF_GetPinInfo(String unitName,int ho)throws DiskArrayException{

    // Fixed value 3 for any unit and ho.
    return 3;

  }


  /**
   * PIN情報取得２ <br>
   *  72 DF_GetPinInfo2 <br>
   */
  public int[] DF_GetPinInfo2(String unitName)throws DiskArrayException{

    // The array comes from the PIN information built for the unit, the same object type
    // DF_GetIntegrationPinInfo returns whole.
    return PINInformation.makeDummy(getDFUnit(unitName)).getSinglePins();
  }


  /**
   * コマンドデバイス取得 <br>
   *  73 DF_GetCommandDevice <br>
   */
  public CommandDevice DF_GetCommandDevice(String unitName)throws DiskArrayException{

    // Every call asks the same no-argument factory.
    return CommandDevice.makeDummy();
  }


  /**
   * コマンドデバイス設定 <br>
   *  74 DF_SetCommandDevice <br>
   */
  public void DF_SetCommandDevice(String unitName,CommandDevice cmdDev)
    throws DiskArrayException{

    // Passes cmdDev on unchanged.
    CommandDevice.setDummy(cmdDev);
    return;
  }

  /**
   * マイクロファイル分割リード <br>
   *  75 DF_MicroFileConcat <br>
   */
  public int DF_MicroFileConcat(String unitName,String fn,int volume)
    throws DiskArrayException{
    // Counts up by one and wraps to 0 once volume reaches 5: 0 gives 1, 4 gives 5, 5 or more gives
    // 0; negative values also count up, so -3 gives -2.
    if (volume >= 5 ) {
      return 0;
    } else {
      return ++volume;
    }
  }


  /**
   * マイクロファイル転送<br>
   *  76 DF_MicroFileConcat2<br>
   */
  public void DF_MicroFileConcat2(String unitName,String path)
    throws DiskArrayException{

    // Returns without reading path.
    return;
  }


  /**
   * マイクロファイル転送中断<br>
   *  77 DF_CancelMicroFileConcat<br>
   */
  public void DF_CancelMicroFileConcat()
    throws DiskArrayException{
    // Returns at once.
    return;
  }

  /**
   * マイクロダウンロード要求<br>
   *  78 DF_GetMicroDownloadCount<br>
   */
  public int DF_GetMicroDownloadCount(String unitName)
    throws DiskArrayException{
    // Fixed count of 120 for any unit.
    return 120;
  }

  /**
   * マイクロダウンロード<br>
   *  79 DF_MicroDownload<br>
   */
  public void DF_MicroDownload(String unitName,int a,int b,int c)
    throws DiskArrayException{
// Prints the three arguments in order to standard output; unitName is not printed.
System.out.println("DF_MicroDownload("+a+","+b+","+c+")");
  }

  /**
   * マイクロプログラム置き換え<br>
   *  80 DF_MicroReplace<br>
   */
  public void DF_MicroReplace(String unitName,int micchk)
    throws DiskArrayException{

    // micchk is ignored.
    return;
  }


  /**
   *　マイクロの新規リビジョン取得<br>
   *  81 DF_GetNewMicroRevision<br>
   */
  public String DF_GetNewMicroRevision()throws DiskArrayException{
    // Returns a fixed revision string.
    return "0653/F";
  }


  /**
   * メール送信テスト<br>
   *  82 DF_SendEmailTest<br>
   */
  public void DF_SendEmailTest(String s1,EmailInfo em,String s2,String s3)throws DiskArrayException{

    // All four arguments go on unchanged.
    EmailInfo.sendTestDummy(s1,em,s2,s3);
    return;
  }



  /**
   * DFP実行情報設定<br>
   *  83 DF_SetExProgramInfo<br>
   */
  public void DF_SetExProgramInfo(ExProgramInfo exinfo)throws DiskArrayException{

    // Passes exinfo on unchanged.
    ExProgramInfo.setDummy(exinfo);
    return;
  }


  /**
   * DFP実行情報取得<br>
   *  84 DF_GetExProgramInfo<br>
   */
  public ExProgramInfo DF_GetExProgramInfo()throws DiskArrayException{

    // Every call asks the same no-argument factory.
    return ExProgramInfo.makeDummy();

  }


  /**
   * DFP実行<br>
   *  85 DF_ExecuteProgram<br>
   */
  public void DF_ExecuteProgram()throws DiskArrayException{
    // Takes no arguments and passes none on.
    ExProgramInfo.execDummy();
    return;
  }

  /**
   * DFP実行テスト<br>
   *  86 DF_ExecuteProgramTest<br>
   */
  public void DF_ExecuteProgramTest(ExProgramInfo exinfo)throws DiskArrayException{
    // Passes exinfo to the test run.
    ExProgramInfo.execTestDummy(exinfo) ;
    return;
  }


  /**
   * ファイル内容取得<br>
   *  87 DF_GetFileText<br>
   */
  public String DF_GetFileText(String unitName)throws DiskArrayException{
    // Returns the same fixed text for every unitName.
    return "DF Utility";
  }


  /**
   * ファイル内容取得 getFileLine<br>
   *  88 DF_GetFileLine<br>
   */
  public String DF_GetFileLine(String unitName,int lineNo)throws DiskArrayException{

    // Always throws, using the no-argument constructor, so no line number ever yields a line.
    throw new DiskArrayException();
  }


  /**
   *ファイル存在チェック existsFile<br>
   *  89 DF_ExistFile<br>
   */
  public int DF_ExistFile(String filename)throws DiskArrayException{

    // Returns 0 for every filename.
    return 0;
  }



  /**
   * ベース環境の確認<br>
   *  90 DF_EnvironmentCheck<br>
   */
  public void DF_EnvironmentCheck()throws DiskArrayException{
    // Returns at once.
    return;
  }


  /**
   * エラーログ出力 ErrLog_Put<br>
   *  91 DF_ErrLogPut<br>
   */
  public void DF_ErrLogPut(String errinfo){
    // Prints the error text to standard output; no log file is written.
    System.out.println(errinfo);
        
  }


  /**
   *エラーログファイル 削除<br>
   *  92 DF_ErrLogDelete<br>
   */
  public void DF_ErrLogDelete(){
    // Returns at once.
    return;
  }


  /**
   * JAVAバージョンの確認<br>
   *  93 DF_JavaVersionCheck<br>
   */
  public void DF_JavaVersionCheck(String ver){
    // ver is not checked.
    return;
  }

  /**
   * ユーザーログイン<br>
   *  94 DF_LoginDFUnit<br>
   */
  public String[] DF_LoginDFUnit(String unitName,int mode,DFUserInfo dfu)throws DiskArrayException{
    // Returns null for every login, so a caller gets no array back.
    return null;
  }

  /**
   * ログインユーザ情報の取得<br>
   *  95 DF_GetLoginUser<br>
   */
  public String[] DF_GetLoginUser(String unitName,int userNo)throws DiskArrayException{
    // Returns null for every unit and user number.
    return null;
  }

  /**
   * ユーザーログアウト<br>
   *  96 DF_LogoutDFUnit<br>
   */
  public void DF_LogoutDFUnit(String unitName,int userNo)throws DiskArrayException{
    // Returns at once.
    return;
  }

  /**
   * ユーザ情報の取得<br>
   *  97 DF_GetUserInformation<br>
   */
  public DFUserRegist DF_GetUserInformation(String unitName,int userNo)throws DiskArrayException{
    // unitName and userNo are ignored.
    return DFUserRegist.makeDummy();
  }

  /**
   * ログインチェック<br>
   *  98 DF_CheckLogin<br>
   */
  public int DF_CheckLogin(String unitName,int userNo)throws DiskArrayException{
    // Returns 1 for every unit and user number.
    return 1;
  }

  /**
   * ユーザ登録<br>
   *  99 DF_RegistUser<br>
   */
  public void DF_RegistUser(String unitName,int userNo,DFUserInfo dfu)throws DiskArrayException{
    // Registration records the value 0; deleting one user records 1 and deleting all records 2, so
    // the three calls leave distinct values; dfu is not stored.
    DFUserRegist.setDummy(0);
  }

  /**
   * ユーザ変更<br>
   *  100 DF_ChangeUser<br>
   */
  public void DF_ChangeUser(String unitName,int userNo,DFUserInfo old_dfu,DFUserInfo new_dfu)throws DiskArrayException{
    // Neither user-info object is used.
    return;
  }

  /**
   * ユーザ削除<br>
   *  101 DF_DeleteUser<br>
   */
  public void DF_DeleteUser(String unitName,int userNo,DFUserInfo oldUserInfo)throws DiskArrayException{
    // Records 1, the value the single-user delete passes.
    DFUserRegist.setDummy(1);
  }

  /**
   * ユーザ削除<br>
   *  102 DF_DeleteAllUser<br>
   */
  public void DF_DeleteAllUser(String unitName,int userNo)throws DiskArrayException{
    // Records 2, the value the delete-all call passes.
    DFUserRegist.setDummy(2);
  }

  /**
   * ログイン情報のリセット<br>
   *  103 DF_ResetLogin<br>
   */
  public void DF_ResetLogin(String unitName,int userNo)throws DiskArrayException{
    // Returns at once.
    return;
  }

  /**
   * ＳＶリブート<br>
   *  104 DF_UnitReboot<br>
   */
  public void DF_UnitReboot(String unitName)throws DiskArrayException{
    // Returns at once.
    return;
  }

  /**
   * スペアドライブ設定<br>
   *  130 DF_SetSPinformation<br>
   */
  public void DF_SetSPinformation(String unitName,int mode,int drive1,int drive2)throws DiskArrayException{

    // mode and both drive numbers go to the store with the unit built from the name.
    DiskDrive.setDiskDriveDummy(getDFUnit(unitName), mode, drive1, drive2);
  }

  /**
   * ドライブ情報全ＳＭＭ取得<br>
   *  131 DF_GetDriveInformationAll<br>
   */
  public DiskDriveInformation[] DF_GetDriveInformationAll(String unitName) throws DiskArrayException{
    // Branches on the fourth character of unitName rather than on getDFType as DF_GetRaidGroups
    // does; a name shorter than four characters makes charAt throw
    // StringIndexOutOfBoundsException.
    DiskDriveInformation [] dri ;



    // A '6' in position 3 selects the DF600 list built from the unit; any other character selects
    // the DF500 list, which needs no unit.
    if (unitName.charAt(3) == '6') {
      dri = DiskDriveInformation.makeDummy600(getDFUnit(unitName));
    } else {
      dri = DiskDriveInformation.makeDummy500();
    }
    return dri;
  }

  /**
   * ドライブ情報全ＳＭＭ取得<br>
   *  131 DF_GetDriveInformationAll<br>
   */
  public static DiskDriveInformation[] DF_GetDriveInformationAllDummy(String unitName)throws DiskArrayException{
    // Static variant with the same character test, building the unit directly with
    // DFUnit.makeDummy instead of through getDFUnit.
    DiskDriveInformation [] dri;

    if (unitName.charAt(3) == '6') {
      dri = DiskDriveInformation.makeDummy600(DFUnit.makeDummy(unitName));
    } else {
      dri = DiskDriveInformation.makeDummy500();
    }
    return dri;

  }








  /**
   * オプション情報取得<br>
   *  132 DF_GetOption<br>
   */
  public Option[] DF_GetOption(String unitName){

    // unitName is ignored, and this method declares no checked exception.
    return Option.makeDummy();
    
  }

  /**
   * オプション情報設定<br>
   *  133 DF_SetOptionEnabled<br>
   */
  public int DF_SetOptionEnabled(String unitName,int optionNo,int chk)throws DiskArrayException{

    // Records the enable flag for the option number and returns the fixed value 1.
    Option.setEnableDummy(unitName,optionNo,chk);
    return 1;
  }

  /**
   * 正制御情報設定<br>
   *  134 DF_SetOptionOpen<br>
   */
  public int DF_SetOptionOpen(String unitName,int optionNo,int code,String key)throws DiskArrayException{

    // Records code and key for the option number and returns the fixed value 1.
    Option.setOptionDummy(unitName,optionNo,code,key);
    return 1;
  }


  /**
   * ドライブモード設定<br>
   *  135 DF_SetDriveMode<br>
   */
  public void DF_SetDriveMode(String unitName, int  control, int port, int mode)throws DiskArrayException{
    // The drive dummy is built for this unit before the mode is set; its return value is
    // discarded, so only what the call does as a side effect matters.
    DiskDrive.makeDummy(getDFUnit(unitName));
    // unitName is not passed here; only control, port and mode are.
    DiskDrive.setDriveModeDummy(control, port, mode);
  }

  /**
   * システムパラメータエクスポート<br>
   *  136 DF_SystemParamExport<br>
   */
  public void DF_SystemParamExport(String unitName,String filePath,int control,int port)throws DiskArrayException{
    // Returns without writing filePath.
    return;
  }

  /**
   * システムパラメータインポート<br>
   *  137 DF_SystemParamImport<br>
   */
  public void DF_SystemParamImport(String unitName,String filePath,int mode )throws DiskArrayException{
    // Returns without reading filePath.
    return;
  }

  /**
   * RG-LUファイル出力<br>
   *  138 DF_RaidLuExport<br>
   */
  public void DF_RaidLuExport(String unitName,String fn)throws DiskArrayException{
    // Returns without writing fn.
    return;
  }

  /**
   * RG-LUファイル入力<br>
   *  139 DF_RaidLuImport<br>
   */
  public Object[] DF_RaidLuImport(String unitName,String fn) throws DiskArrayException{

    // The unit supplies the LU limit that sizes the result and caps the LU copy below.
    DFUnit dfunit = getDFUnit(unitName);
    // Slots 0 to 89 are reserved for RAID groups and slots from 90 up for LUs, so a unit with a
    // limit of 10 LUs gives an array of 100.
    Object[] obj = new Object[90+dfunit.getMaxLU()];

    // Existing groups are cleared before the import set is built.
    RaidGroup.deleteAllDummy();

    // The groups returned here are copied into the front of the result in their own order.
    RaidGroup[] rg = RaidGroup.makeDummyConstitute();

    int l;
    if (rg.length> 90) {
      l = 90;
    } else {
      l = rg.length;
    }


    int ii =0;

    // Copies every group starting at slot 0; slots not filled stay null.
    for (int i=0; i<rg.length; i++) {
      obj[ii++] = rg[i];
    }

    // LUs always start at slot 90, however many groups were copied.
    ii = 90;

    /* LUの削除 */
    LogicalUnit.deleteAllDummy();
    // LUs are cleared first too, then the import set is built.
    LogicalUnit[] lul = LogicalUnit.makeDummyConstitute();
    // The LU count is capped at the unit's limit: 12 LUs with a limit of 10 copies 10, so they fit
    // the tail of the array exactly.
    if (lul.length > dfunit.getMaxLU()) {
      l = dfunit.getMaxLU();
    } else {
      l = lul.length;
    }

    // Fills slots 90 to 90+l-1; with fewer LUs than the limit, the rest stay null.
    for (int i=0; i<l; i++) {
      obj[ii++] = lul[i];
    }

    return obj;

  }

  /**
   * DFドライブリコンストラクト情報取得<br>
   *  140 DF_DriveReconstructInformation<br>
   */
  public DriveReconstructInformation DF_DriveReconstructInformation(String unitName,int type,int mode)throws DiskArrayException{
    // All arguments are ignored.
    return DriveReconstructInformation.makeDummy();
  }

  /**
   * DF自動ダンプ情報取得<br>
   *  141 DF_GetAutoDump<br>
   */
  public AutoDump DF_GetAutoDump(String unitName,int type)throws DiskArrayException{

    // Only type chooses the dump data.
    return AutoDump.makeDummy(type);
  }

  /**
   * DF自動ダンプ情報出力<br>
   *  142 DF_OutputAutoDump<br>
   */
  public void DF_OutputAutoDump(String unitName,int type,String file)throws DiskArrayException{
    // Returns without writing file.
    return;
  }


  /**
   * アラートチェックタイマー間隔取得<br>
   *  143 DF_GetAlertInterval<br>
   */
  public int DF_GetAlertInterval()throws DiskArrayException{

    // Fixed interval of 3.
    return 3;
  }

  /**
   * アラートチェックタイマー間隔設定<br>
   *  144 DF_SetAlertInterval<br>
   */
  public void DF_SetAlertInterval(int interval)throws DiskArrayException{
    // interval is not stored, so DF_GetAlertInterval keeps returning 3.
    return ;
  }


  /**
   * FDDテスト<br>
   *  145 DF_FDDTest<br>
   */
   private int fdVal = 0;
  /**
   * Uses the per-instance counter fdVal, which starts at 0 and is increased by each call, so
   * results depend on how often this instance was asked.
   */
  public int DF_FDDTest(String unitName,int flag)throws DiskArrayException{
     // The old counter value is halved and taken mod 2, giving 0, 0, 1, 1, 0, 0, ...: for counter
     // values 0 to 4 it yields 0, 0, 1, 1, 0.
     return fdVal++/2%2;

  }

 /**
   * 警告情報取得<br>
   *  147 DF_GetWarningInfo<br>
  */
  private WarningInfo warningInfoDummy;
  /**
   * Per-instance field warningInfoDummy is created on the first call and the same object is
   * returned after that.
   */
  public WarningInfo DF_GetWarningInfo(String unitName)throws DiskArrayException{
    // Lazily creates the object, so later calls and DF_SetWarningInfo work on that one instance.
    if (warningInfoDummy == null) {
      warningInfoDummy = WarningInfo.makeDummy();
    }
    return warningInfoDummy;
  }

 /**
   * 警告情報設定<br>
   *  148 DF_SetWarningInfo<br>
  */
  public void DF_SetWarningInfo(String unitName, WarningInfo info)throws DiskArrayException{
    // Copies only the report mode into the held object; this relies on DF_GetWarningInfo having
    // run first on the same instance, since that is where warningInfoDummy is created.
    warningInfoDummy.setReportMode( info.getReportMode());
  }

 /**
   * アレイ情報一括取得<br>
   *  148 DF_GetAllInformation<br>
  */
  public ArrayAllInformation DF_GetAllInformation(String unitName)throws DiskArrayException{
    // The summary is derived from the unit built from the name.
    return ArrayAllInformation.makeDummy(getDFUnit(unitName));
  }

 /**
   * ptct.confによるライセンスキーによるライセンスチェック<br>
   *  149 DF_UptectCheck<br>
  */
  public void DF_UptectCheck()throws DiskArrayException{
  }

 /**
   * ユニットレディのチェック<br>
   *  150 DF_TestUnitReady<br>
  */
  public void DF_TestUnitReady(String unitName,int state)throws DiskArrayException{
  }

 /**
   *  151 DF_CreateVrsInformation<br>
  */
  public void DF_CreateVrsInformation(String filePath1,String filePath2)throws DiskArrayException{
  }

 /**
   * 現在のウィザードパラメータを取得する<br>
   *  151 DF_GetNowWZParam <br>
  */
  private static NowWZParameter[] nowWZParameters;
  /**
   * Returns an entry from the static two-element array nowWZParameters, shared by all instances
   * and by the static variant below.
   */
  public NowWZParameter DF_GetNowWZParam(String unitName, int kind)throws DiskArrayException{
    // Both slots are filled on first use, so kind must be 0 or 1; any other value throws
    // ArrayIndexOutOfBoundsException.
    if (nowWZParameters == null) {
      nowWZParameters = new NowWZParameter[2];
      nowWZParameters[0] = NowWZParameter.makeDummy();
      nowWZParameters[1] = NowWZParameter.makeDummy();
    }
    // Returns the stored object itself, not a copy, and unitName plays no part.
    return nowWZParameters[kind];
  }

  /**
   * Static variant with the same lazy setup, so whichever of the two getters runs first creates
   * the shared array.
   */
  public static NowWZParameter DF_GetNowWZParamDummy(int kind)throws DiskArrayException{
      if (nowWZParameters == null) {
      nowWZParameters = new NowWZParameter[2];
      nowWZParameters[0] = NowWZParameter.makeDummy();
      nowWZParameters[1] = NowWZParameter.makeDummy();
    }
    return nowWZParameters[kind];
  }

  /**
   * Needs one of the getters to have run first, because they are the only code that creates
   * nowWZParameters.
   */
  public void DF_SetNowWZParam(String unitName, int kind, NowWZParameter nowWZParam)throws DiskArrayException{
    // Stores the result of nowWZParam.copy() rather than the argument itself.
    nowWZParameters[kind] = nowWZParam.copy();
  }

  /**
   *  フィジカルトレースファイル作成 <br>
   *  65 DF_CreateTraceFile2 <br>
   */
  public void DF_CreateTraceFile2(String unitName,int type,String filename)throws DiskArrayException{

    // Returns without creating any file.
    return;
  }

    /**
     *  カップリング情報の取得 <br>
     *  XX DF_GetCouplingInfo <br>
     */
  public CouplingInfo DF_GetCouplingInfo(String unitName)throws DiskArrayException{
    // Built from the unit directly with the constructor instead of a factory.
    DFUnit u = getDFUnit(unitName);
    return new CouplingInfo(u);
  }

    /**
     *  メール付加情報の取得 <br>
     *  DF_GetMailAppendInfo <br>
     */
  public String DF_GetMailAppendInfo(String unitName,String key)throws DiskArrayException{
    // Looks the text up by unitName only; key is ignored.
    return MailAddedInformation.getMailInformation(unitName);
  }

    /**
     *  メール付加情報の設定 <br>
     *  DF_SetMailAppendInfo <br>
     */
  public void DF_SetMailAppendInfo(String unitName,String data)throws DiskArrayException{
    // Stores data under unitName, the key the getter and delete use.
    MailAddedInformation.setMailInformation(unitName,data);
    return;
  }

    /**
     *  メール付加情報の削除 <br>
     *  DF_DelMailAppendInfo <br>
     */
  public void DF_DelMailAppendInfo(String unitName)throws DiskArrayException{

    // Removes the entry stored under unitName.
    MailAddedInformation.deleteMailInformation(unitName);

    return;
  }

    /**
     *  統合ＬＵの設定 <br>
     *  100 DF_SetIntegrationLU <br>
     */
  public void DF_SetIntegrationLU(String unitName,IntegrationLUSet d)throws DiskArrayException{
    
    // d is not used.
    return;
  }
    /**
     *  統合情報の取得 <br>
     */
  public IntegrationLUInfo DF_IntegrationLUInfo(String unitName)throws DiskArrayException{

    // The integration info is derived from the unit built from the name.
    return IntegrationLUInfo.makeDummy(getDFUnit(unitName));
  }

    /**
     *  統合ＬＵのＰＩＮ情報取得 <br>
     */
  public PINInformation DF_GetIntegrationPinInfo(String unitName)throws DiskArrayException{

    // Returns the whole PIN object that DF_GetPinInfo2 takes its single-PIN array from.
    return PINInformation.makeDummy(getDFUnit(unitName));
  }





    /**
     *  最終論理ユニット取得 <br>
     */
  public int DF_GetLastLogicalUnit(String unitName)throws DiskArrayException{

    // Returns 0 for every unit.
    return 0;
  }

    /**
     *  Webトレース取得 <br>
     */
  public WebTrace DF_GetWebTrace(String unitName)throws DiskArrayException{

    // unitName is ignored.
    return WebTrace.makeDummy();
  }


  /**
   *  DF_GUIInitialize <br>
   */
  public void DF_GUIInitialize(GUIInitialize guiInitialize)throws DiskArrayException{

    // guiInitialize is not used.
    return;
  }


    /**
     *  モードセンス <br>
     *  150A DF_ModeSense <br>
     */
  public void DF_ModeSense(String unitName,int ctl,int pageCode,int subPage,String path)throws DiskArrayException{

    // Returns without writing path.
    return;
  }
    /**
     *  モードセレクト<br>
     *  XXXX DF_ModeSelect <br>
     */
  public void DF_ModeSelect(String unitName,int ctl,int pageCode,int subPage,String path)throws DiskArrayException{

    // Returns without reading path.
    return;
  }
    /**
     *  ラベルリスト取得 <br>
     *  XXXX DF_GetLabelList <br>
     */
  public DFLabel[] DF_GetLabelList()throws DiskArrayException{

    // Returns an empty array, never null.
    return new DFLabel[0];
  }

    /**
     *  
     *  XXXX DF_GetRvrfSrcPath <br>
     */
  public RvrfSrcInfo DF_GetRvrfSrcPath(String serialType)throws DiskArrayException{
    // Chooses the DF600 data when the fourth character of serialType is '6'; a string shorter than
    // four characters makes charAt throw.
    if (serialType.charAt(3) == '6') {
      return RvrfSrcInfo.makeDummyDF600();
    } else {
      return RvrfSrcInfo.makeDummy();
    }
  }

  /**
   * Static variant with the same character test.
   */
  public static RvrfSrcInfo DF_GetRvrfSrcPathDummy(String serialType)throws DiskArrayException{
    if (serialType.charAt(3) == '6') {
      return RvrfSrcInfo.makeDummyDF600();
    } else {
      return RvrfSrcInfo.makeDummy();
    }
  }

    /**
     *  
     *  XXXX DF_SetRvrfSrcPath <br>
     */
  public void DF_SetRvrfSrcPath(String serialType,RvrfSrcArrayUnit arrayUnit)throws DiskArrayException{
    // The unit is stored first and then marked valid with 1, so a later get can find it set.
    RvrfSrcArrayUnit.setDummy(arrayUnit);
    RvrfSrcArrayUnit.setDummyValid(1);
    return;
  }

    /**
     *  
     *  XXXX DF_DelRvrfSrcPath <br>
     */
  public void DF_DelRvrfSrcPath(String serialType)throws DiskArrayException{
    // Only clears the valid flag to 0; the stored unit object is left as it is.
    RvrfSrcArrayUnit.setDummyValid(0);
    return;
  }

    /**
     *   
     *  XXXX DF_GetUnitInformation <br>
     */
  public UnitInformation DF_GetUnitInformation(String serialType)throws DiskArrayException{
    // serialType is used as the unit name for getDFUnit.
    return UnitInformation.makeDummy(getDFUnit(serialType));
  }



    /**
     *   
     *  XXXX DF_ModifyInfo <br>
     */
  public String DF_ModifyInfo(String fileName,int kind)throws DiskArrayException{
    // Returns the empty string for any file and kind.
    return "";
  }


    /**
     *   
     *  XXXX DF_GetWWNInformation <br>
     */
  public WWNInformation DF_GetWWNInformation(String filename)throws DiskArrayException{
    // filename is ignored.
    return WWNInformation.makeDummy();
  }

    /**
     *   
     *  XXXX DF_SetWWNInformation <br>
     */
  public void DF_SetWWNInformation(String filename,WWNInformation wwni)throws DiskArrayException{
    // Passes wwni on unchanged.
    WWNInformation.updateDummy(wwni);
    return;
  }

    /**
     *   
     *  XXXX DF_GetHGOptionAll <br>
     */
  public HGOption DF_GetHGOptionAll(String unitName)throws DiskArrayException{
    // unitName is ignored.
    return HGOption.makeDummy();
  }

    /**
     *   
     *  XXXX DF_SetHGOptionAll <br>
     */
  public void DF_SetHGOptionAll(String filename,HGOption option)throws DiskArrayException{
    // Passes option on unchanged.
    HGOption.updateDummy(option);
    return;
  }

    /**
     *   
     *  XXXX DF_GetHGOption <br>
     */
  public HGOptionInfo DF_GetHGOption(String unitName,int number1,int number2,int number3)throws DiskArrayException{
    // Only number3 is used, as an index into the dummy array; a value outside it throws
    // ArrayIndexOutOfBoundsException.
    return HGOptionInfo.makeDummy()[number3];
  }

    /**
     *   
     *  XXXX DF_SetHGOption <br>
     */
  public void DF_SetHGOption(String unitName,int ctlNo,int portNo,int hgNo,HGOptionInfo info)throws DiskArrayException{
    // Only hgNo and info are stored; ctlNo and portNo are ignored.
    HGOptionInfo.updateDummy(hgNo,info);
  }

    /**
     *   
     *  XXXX DF_GetPortOption <br>
     */
  public PortOption DF_GetPortOption(String unitName)throws DiskArrayException{
    // unitName is ignored.
    return PortOption.makeDummy();
  }

    /**
     *   
     *  XXXX DF_SetPortOption <br>
     */
  public void DF_SetPortOption(String unitName,PortOption info)throws DiskArrayException{
    // Passes info on unchanged.
    PortOption.updateDummy(info);
    return;
  }

    /**
     *   
     *  XXXX DF_GetLuMappingListAll <br>
     */
  public LuMapping DF_GetLuMappingListAll(String unitName)throws DiskArrayException{
    // unitName is ignored.
    return LuMapping.makeDummy();
  }
    /**
     *   
     *  XXXX DF_SetLuMappingListAll <br>
     */
  public void DF_SetLuMappingListAll(String unitName,LuMapping info)throws DiskArrayException{
    // Passes info on unchanged.
    LuMapping.updateDummy(info);
    return;
  }
    /**
     *   
     *  XXXX DF_GetLuMappingList <br>
     */
  public Object[] DF_GetLuMappingList(String serialNo, int port, int ctl, int hgNo)throws DiskArrayException{
    // Only hgNo selects the result; port and ctl are ignored.
    return LuMappingPortInfo.makeDummy(hgNo);
  }
    /**
     *   
     *  XXXX DF_SetLuMappingList <br>
     */
  public void DF_SetLuMappingList(String serialNo, int ctl, int port, int hgNo, int LuNumber, LuMappingHGInfo info)throws DiskArrayException{
    // Stored by hgNo only; ctl, port and LuNumber are dropped.
    LuMappingPortInfo.updateDummy(hgNo,info);
    return;
  }

    /**
     *   
     *  XXXX DF_ChangeMappingMode <br>
     */
  public void DF_ChangeMappingMode(String unitName, int snMode)throws DiskArrayException{
    // Passes snMode on unchanged.
    LuMapping.changeModeDummy(snMode);
    return;
  }


    /**
     *
     *  XXXX DF_GetUnitIdentifier <br>
     */
  public UnitIdentifier DF_GetUnitIdentifier(String unitName)throws DiskArrayException{
    // The identifier is derived from the unit built from the name.
    return UnitIdentifier.makeDummy(getDFUnit(unitName));
  }

    /**
     *
     *  XXXX DF_SetUnitIdentifier <br>
     */
  public void DF_SetUnitIdentifier(String unitName,UnitIdentifier uni)throws DiskArrayException{
    // Passes uni on unchanged.
    UnitIdentifier.setDummy(uni);
    return;
  }


    /**
     *  XXXX DF_BlockToByte <br>
     */
  public int[] DF_BlockToByte(int unitType,int hig,int low)throws DiskArrayException{

    // Result is {unit code, whole part, first decimal digit}, where code 1 means MB and 2 means
    // GB.
    int[] dst = new int[3];
    // Joins two 32-bit halves into one 64-bit count; low is masked so a negative int adds its
    // unsigned bits and does not sign-extend over the high word.
    long src = ((long)hig<<32 | 0xffffffffL&low);
    // Multiplies the count by 512 to get bytes: hig 0 and low 3000000 give 1536000000.
    src = src * 512;

    /* 接頭語付加 単位の指定 */
    if(0 == unitType){
      // Automatic choice: under one 1024-cubed unit gives MB, anything else GB; 1536000000 bytes
      // is 1.43 of those, so it becomes GB.
      if ((src / 1024 / 1024 / 1024)< 1) {
        dst[0] = 1;
      } else {
        dst[0] = 2;
      }
    }else if(1 == unitType){ /* MB */
      // unitType 1 forces MB and 2 forces GB; any other value leaves dst[0] at 0, and the result
      // is then {0, 0, 0}.
      dst[0] = 1;
    }else if(2 == unitType){ /* GB */
      dst[0] = 2;
    }


    /* 小数点以下　計算 */
    long c = 0;
    // a holds the whole part, b the remainder in bytes, and c the single decimal digit.
    long a,b = 0;

      a = 0;
      b =0;


   // MB: low 3000 gives 1536000 bytes, a = 1, remainder 487424; times 10 then /1024 /1024 gives 4,
   // so {1, 1, 4}.
   if (1 == dst[0]){          /* MB 単位の場合 */
      a = src/1024/1024;
      b = src%(1024*1024);
      c = 0;
      // Only a non-zero remainder is scaled by 10 and divided, which truncates to one decimal
      // digit and never rounds up.
      if( b > 0 ){
        b = b *10;
        c = b / (1024);
        c = c / (1024);
      }
    }
    else if (2 == dst[0]){          /* GB の場合 */
      // GB: 1536000000 bytes gives a = 1 and remainder 462258176; times 10 divided by 1024 cubed
      // gives 4, so {2, 1, 4}.
      a = (src/1024/1024)/1024;
      b = (src%(1024*1024*1024));
      
      c = 0;
      if( b > 0 ){
        b = b * 10;
        c = b / (1024 *1024 *1024 );
      }
    }

    // The long results are narrowed to int for the array.
    dst[1] = (int)a;
    dst[2] = (int)c;

    return dst;

  }


    /**
     *  内部のコンフィグファイルを指定インポート<BR>
     *  XXXX DF_ConfigImport <BR>
     */
  public void DF_ConfigImport(String serialNo,String path)throws DiskArrayException{
    // Returns without reading path.
    return;
  }

    /**
     *  コンフィグファイルをエクスポート<BR>
     *  XXXX DF_ConfigExport <BR>
     */
  public void DF_ConfigExport(String serialNo,String path)throws DiskArrayException{
    // Returns without writing path.
    return;
  }


  /**
   * HOSTグループ情報の取得<br>
   *  136 DF_GetHGList<br>
   */
  public HGList DF_GetHGList(String unitName)throws DiskArrayException{
    // unitName is ignored.
    return HGList.makeDummy();
  }
  
  /**
   * HOSTグループ作成<br>
   *  137 DF_CreateHG<br>
   */
  public void DF_CreateHG(String unitName,int ctl,int port,int hg,HGConfig conf)throws DiskArrayException{
    // The new group entry is written into the list object that HGList.makeDummy returns, at the
    // given controller, port and group slot.
    HGList list = HGList.makeDummy();
    HGInfo info = new HGInfo();
    info.setHgname(conf.getHgname());
    // A created group is always marked valid and named from conf.
    info.setValid(true);
    list.getCtl(ctl).getPort(port).setHg(info,hg);
  }

  /**
   * HOSTグループ削除<br>
   *  138 DF_DeleteHGList<br>
   */
  public void DF_DeleteHGList(String unitName,DeleteHGList  delete)throws DiskArrayException{
    // Walks the request's own controller, port and group counts and uses the same indexes in the
    // list, so the list must have at least as many entries at each level.
    HGList list = HGList.makeDummy();
    for (int i=0; i<delete.getCtls().length; i++) {
      for (int j=0; j<delete.getCtl(i).getPorts().length; j++) {
        for (int k=0; k<delete.getCtl(i).getPort(j).getHgs().length; k++) {
          // Each group flagged for delete is marked invalid and its name set to the empty string.
          if (delete.getCtl(i).getPort(j).isDelete(k)) {
            list.getCtl(i).getPort(j).getHg(k).setValid(false);
            list.getCtl(i).getPort(j).getHg(k).setHgname("");
          }
        }
      }
    }
  }

  /**
   * HOSTグループ初期化<br>
   *  139 DF_InitHGList<br>
   */
  public void DF_InitHGList(String unitName,InitHGList init)throws DiskArrayException{
    // Same walk as the delete, driven by the init request's counts.
    HGList list = HGList.makeDummy();
    for (int i=0; i<init.getCtls().length; i++) {
      for (int j=0; j<init.getCtl(i).getPorts().length; j++) {
        for (int k=0; k<init.getCtl(i).getPort(j).getHgs().length; k++) {
          // Each group flagged for init is marked invalid and renamed to "G000" rather than
          // emptied.
          if (init.getCtl(i).getPort(j).isInit(k)) {
            list.getCtl(i).getPort(j).getHg(k).setValid(false);
            list.getCtl(i).getPort(j).getHg(k).setHgname("G000");
          }
        }
      }
    }
  }

  /**
   * HOSTグループ変更<br>
   *  140 DF_ChangeHG<br>
   */
  public void DF_ChangeHG(String unitName,int ctl,int port,int hg,HGConfig conf)throws DiskArrayException{
    // Identical to DF_CreateHG: the slot is replaced by a new valid entry named from conf.
    HGList list = HGList.makeDummy();
    HGInfo info = new HGInfo();
    info.setHgname(conf.getHgname());
    info.setValid(true);
    list.getCtl(ctl).getPort(port).setHg(info,hg);
  }



    /**
     *
     *  XXXX DF_GetWWNHGInformation <br>
     */
  public WWNHGInformation DF_GetWWNHGInformation(String filename)throws DiskArrayException{
    // filename is ignored.
    return WWNHGInformation.makeDummy();
  }

    /**
     *
     *  XXXX DF_SetWWNHGInformation <br>
     */
  public void DF_SetWWNHGInformation(String filename,WWNHGInformation wwni)throws DiskArrayException{
    // Passes wwni on unchanged.
    WWNHGInformation.updateDummy(wwni);
    return;
  }

    /**
     *
     *  XXXX DF_GetOnlineSystemParam <br>
     */
  public OnlineSystemParam DF_GetOnlineSystemParam(String filename)throws DiskArrayException{
    // filename is ignored.
    return OnlineSystemParam.makeDummy();
  }

    /**
     *
     *  XXXX DF_SetOnlineSystemParam <br>
     */
  public void DF_SetOnlineSystemParam(String filename,OnlineSystemParam wwni)throws DiskArrayException{
    // Passes the parameter on unchanged.
    OnlineSystemParam.updateDummy(wwni);
    return;
  }




    /**
     *
     *  XXXX DF_LogicalUnitInvalid<br>
     */
  public void DF_LogicalUnitInvalid(String serialNo,int ctl)throws DiskArrayException{
    // Returns at once.
    return;
  }


    /**
     *
     *  XXXX DF_LogicalUnitRestore <br>
     */
  public void DF_LogicalUnitRestore(String serialNo,int ctl)throws DiskArrayException{
    // Returns at once.
    return;
  }


    /**
     *
     *  XXXX DF_LogicalUnitRealloc <br>
     */
  public void DF_LogicalUnitRealloc(String serialNo, LUReallocInfo  info)throws DiskArrayException{
    // info is not used.
    return;
  }

    /**
     *
     *  XXXX DF_EntryFormatList <br>
     */
  public void DF_EntryFormatList(String serialNo, FormatList  fl)throws DiskArrayException{
    // fl is not used.
    return;
  }

    /**
     *
     *  XXXX DF_GetFormatStatusList <br>
     */
  public FormatStatusList DF_GetFormatStatusList(String serialNo)throws DiskArrayException{
    // Returns a new default object for every serial number.
    return new FormatStatusList();
  }

    /**
     *
     *  XXXX DF_GetOnlineTuningParam <br>
     */
  public OnlineTuningParam DF_GetOnlineTuningParam(String serialNo)throws DiskArrayException{
    // Returns a new default object.
    return new OnlineTuningParam();
  }

    /**
     *
     *  XXXX DF_SetOnlineTuningParam <br>
     */
  public void DF_SetOnlineTuningParam(String serialNo, OnlineTuningParam param)throws DiskArrayException{
    // param is not stored.
    return;
  }

    /**
     *
     *  XXXX DF_GetTuningParam <br>
     */
  public TuningParam DF_GetTuningParam(String serialNo)throws DiskArrayException{
    // Returns a new default object.
    return new TuningParam();
  }

    /**
     *
     *  XXXX DF_SetTuningParam <br>
     */
  public void DF_SetTuningParam(String serialNo, TuningParam param)throws DiskArrayException{
    // param is not stored.
    return;
  }

    /**
     *
     *  XXXX DF_GetPoolInformation <br>
     */
  public PoolInfo DF_GetPoolInformation(String serialNo)throws DiskArrayException{
    // serialNo is ignored.
    return PoolInfo.makeDummy();
  }

    /**
     *
     *  XXXX DF_ChangePoolInformation <br>
     */
  public void DF_ChangePoolInformation(String serialNo, ChgPoolInfo param)throws DiskArrayException{
    // Finds the controller by number, then the pool by number, and sets only the threshold on the
    // pool object that PoolInfo.makeDummy returns.
    PoolInfo.makeDummy().getPoolCtlInfoByCtlNo(param.getCtlNo()).
        getPoolDetailInfoByPoolNo(param.getPoolNo()).setThreshold(param.getThreshold());
    return;
  }

    /**
     *
     *  XXXX DF_PoolLUAdd <br>
     */
  public void DF_PoolLUAdd(String serialNo, int poolNo, int RG, int LU)throws DiskArrayException{
    // Returns at once.
    return;
  }

    /**
     *
     *  XXXX DF_PoolLUAddList <br>
     */
  public void DF_PoolLUAddList(String serialNo, int poolNo, int ctl, PoolLuAddList list)throws DiskArrayException{
    // list is not used.
    return;
  }

    /**
     *
     *  XXXX DF_PoolLUAllDelete <br>
     */
  public void DF_PoolLUAllDelete(String serialNo, int poolNo, int ctl)throws DiskArrayException{
    // Returns at once.
    return;
  }

    /**
     *
     *  XXXX DF_CreateVVOL<br>
     */
  public void DF_CreateVVOL(String serialNo, int ctl, int poolNo, int size)throws DiskArrayException{
    // The callers pass the pool, the P-VOL and the V-VOL, in this order; a pair has the P-VOL's capacity.
    long capacity = 0;
    // The capacity is taken from the LU whose number equals poolNo; when several match the last
    // one wins, and with no match it stays 0.
    for (LogicalUnit lu : LogicalUnit.makeDummy(getDFUnit(serialNo))) {
      if (lu.getNo() == poolNo) capacity = lu.getCapacity();
    }
    // poolNo, size and the capacity found go to addDummy in that order.
    PairInfo.makeDummy().addDummy(poolNo, size, capacity);
  }

    /**
     *
     *  XXXX DF_DeleteVVOL<br>
     */
  public void DF_DeleteVVOL(String serialNo, int LUN, int CTL)throws DiskArrayException{
    // Returns at once.
    return;
  }


    /**
     *
     *  XXXX DF_GetPairInformation<br>
     */
  public PairInfo DF_GetPairInformation(String serialNo)throws DiskArrayException{
    // Returns the same pair data that DF_CreateVVOL adds to.
    return PairInfo.makeDummy();
  }

    /**
     *  XXXX DF_IntegrationLUInfo2 <br>
     */
  public IntegrationLUInfo2 DF_IntegrationLUInfo2(String serialNo)throws DiskArrayException{
    // Returns a new default object.
    return new IntegrationLUInfo2();
  }

    /**
     *  内部のコンフィグファイルを指定インポート<BR>
     *  XXXX DF_ConfigImportEx <BR>
     */
  public void DF_ConfigImportEx(String serialNo,String filename, int ans)throws DiskArrayException{
    // Returns without reading filename.
    return;
  }

    /**
     *
     *  XXXX DF_GetPerformanceAll<br>
     */
  public PerformanceAll[] DF_GetPerformanceAll(String serialNo, int kind)throws DiskArrayException{
    // Always two entries, both new default objects; kind and serialNo are ignored.
    PerformanceAll[] pa = new PerformanceAll[2];
    pa[0] = new PerformanceAll();
    pa[1] = new PerformanceAll();
    return pa;
  }

    /**
     *
     *  XXXX DF_GetPfmStatisCfg<br>
     */
  public int DF_GetPfmStatisCfg(String serialNo)throws DiskArrayException{
    // Returns 0.
    return 0;
  }

    /**
     *
     *  XXXX DF_SetPfmStatisCfg<br>
     */
  public void DF_SetPfmStatisCfg(String serialNo, int kind)throws DiskArrayException{
    // kind is not stored, so DF_GetPfmStatisCfg keeps returning 0.
    return ;
  }

    /**
     *
     *  XXXX DF_GetHGParameterID<br>
     */
  public HGParameterID DF_GetHGParameterID(String serialNo, int hg)throws DiskArrayException{
    // hg is ignored.
    return HGParameterID.makeDummy();
  }

    /**
     *
     *  XXXX DF_GetHGParameterList<br>
     */
  public HGParameterList DF_GetHGParameterList(String serialNo)throws DiskArrayException{
    // serialNo is ignored.
    return HGParameterList.makeDummy();
  }

    /**
     *
     *  XXXX DF_GetLuGuardInformation <br>
     */
  public LuGuardInformation DF_GetLuGuardInformation(String serialNo)throws DiskArrayException{
    // serialNo is ignored.
    return LuGuardInformation.makeDummy();
  }

    /**
     *
     *  XXXX DF_SetLuAccessLevel <br>
     */
  public void DF_SetLuAccessLevel(String serialNo, LuAccessLevel luAccess)throws DiskArrayException{
    // Passes luAccess on unchanged.
    LuGuardInformation.setDummy(luAccess);
    return ;
  }

    /**
     *
     *  XXXX DF_SetSvolDisableMode <br>
     */
  public void DF_SetSvolDisableMode(String serialNo, int ctl,int setting)throws DiskArrayException{
    // Returns at once.
    return ;
  }

    /**
     *
     *  XXXX DF_ExtendRetentionTerm <br>
     */
  public void DF_ExtendRetentionTerm(String serialNo, int expirationType, int setting)throws DiskArrayException{
    // Returns at once.
    return ;
  }

    /**
     *
     *  XXXX DF_SetExpirationLock <br>
     */
  public void DF_SetExpirationLock(String serialNo, int setting)throws DiskArrayException{
    // Returns at once.
    return ;
  }

    /**
     *
     *  XXXX DF_GetQuickFormatOption <br>
     */
  public QuickFormatOption DF_GetQuickFormatOption(String serialNo)throws DiskArrayException{
    // Returns a new default object.
    return new QuickFormatOption();
  }

    /**
     *
     *  XXXX DF_SetQuickFormatOption <br>
     */
  public void DF_SetQuickFormatOption(String serialNo, QuickFormatOption qfOption)throws DiskArrayException{
    // qfOption is not stored.
    return ;
  }
    /**
     *
     *  XXXX DF_EntryQuickFormatList <br>
     */
  public void DF_EntryQuickFormatList(String serialNo, QuickFormatList qfList)throws DiskArrayException{
    // qfList is not used.
    return ;
  }
    /**
     *
     *  XXXX DF_GetQuickFormatStatusList <br>
     */
  public QuickFormatStatusList DF_GetQuickFormatStatusList(String serialNo)throws DiskArrayException{

    // serialNo is ignored.
    return QuickFormatStatusList.makeDummy();
  }
    /**
     *
     *  XXXX DF_GetMicroFileInformation <br>
     */
  public MicroFileInformation DF_GetMicroFileInformation()throws DiskArrayException{
    // Takes no unit and asks the no-argument factory.
    return MicroFileInformation.makeDummy();
  }

    /**
     *  マイクロダウンロード要求<br>
     *  XXXX DF_GetMicroDownloadCountEx <br>
     */
  public int DF_GetMicroDownloadCountEx(String unitName,int updateMode)
    throws DiskArrayException{
    // Fixed count of 200 for any unit and update mode.
    return 200;
  }

    /**
     *  マイクロダウンロード<br>
     *  XXXX DF_MicroDownloadEx<br>
     */
  public void DF_MicroDownloadEx(String unitName,int a,int b,int c, int d)
    throws DiskArrayException{
// Prints the four numeric arguments to standard output.
System.out.println("DF_MicroDownloadEx("+a+","+b+","+c+","+d+")");
  }

    /**
     *  マイクロプログラム置き換え<br>
     *  XXXX DF_MicroReplaceEx <br>
     */
  public MicroReplaceInformation DF_MicroReplaceEx(String unitName,int micchk)
    throws DiskArrayException{
    // micchk goes to the factory, so the result can vary with it.
    return MicroReplaceInformation.makeDummy(micchk);
  }
    /**
     *  マイクロプログラム　正常完了情報設定<br>
     *  XXXX DF_CompleteMicroReplace <br>
     */
  public void DF_CompleteMicroReplace(String unitName,int microNo)
    throws DiskArrayException{
    // Returns at once.
    return;
  }

    /**
     *  統計情報（ＬＵ指定）データ収集<br>
     *  XXXX DF_PerformanceOutputAll <br>
     */
  public void DF_PerformanceOutputAll(String serialNo, PerformanceOutputInfo perf)throws DiskArrayException{
    // perf is not used.
    return;
  }

    /**
     *  統計情報Skipモードの設定<br>
     *  XXXX DF_PerformanceOutputSkip <br>
     */
  public void DF_PerformanceOutputSkip(String serialNo,int statisReset,int traceReset,DFTime time)throws DiskArrayException{
    // Returns at once.
    return;
  }

    /**
     *  論理ユニットＣＴＬ指定フォーマット<br>
     *  XXXX DF_LogicalUnitFormatImmediateCTL <br>
     */
  public int DF_LogicalUnitFormatImmediateCTL(String unitName,int LUN, int ctl)
    throws DiskArrayException{
    // Returns 0 for any LUN and controller.
    return 0;
  }
    /**
     *  リモートデバイス設定値取得<br>
     *  XXXX DF_GetRemoteDeviceInformation <br>
     */
  public RemoteDeviceInformation DF_GetRemoteDeviceInformation(String str)throws DiskArrayException{
    // str is ignored.
    return RemoteDeviceInformation.makeDummy();
  }

    /**
     *  リモートデバイス設定値変更<br>
     *  XXXX DF_SetRemoteDeviceInformation <br>
     */
  public void DF_SetRemoteDeviceInformation(String str,RemoteDeviceInformation rdi)throws DiskArrayException{
    // Passes rdi on unchanged.
    RemoteDeviceInformation.setDummy(rdi);
    return;
  }

    /**
     *  SATAドライブの情報一括取得<br>
     *  XXXX DF_GetSATADriveInformation <br>
     */
  public SATADriveInformation DF_GetSATADriveInformation(String str)throws DiskArrayException{
    // str is ignored.
    return SATADriveInformation.makeDummy();
  }

    /**
     *  SATAドライブの設定済み情報を設定する<br>
     *  XXXX DF_SetSATADriveInformation <br>
     */
  public void DF_SetSATADriveInformation(String str,SATADriveInformation sdi)throws DiskArrayException{

    // sdi is not stored.
    return;
  }

    /**
     *  SATAドライブの復旧モード取得<br>
     *  XXXX DF_GetSATADriveRestoration <br>
     */
  public SATADriveRestoration DF_GetSATADriveRestoration(String str)throws DiskArrayException{
    // str is ignored.
    return SATADriveRestoration.makeDummy();
  }

    /**
     *  SATAドライブの復旧モードを設定する<br>
     *  XXXX DF_SetSATADriveRestoration <br>
     */
  public void DF_SetSATADriveRestoration(String str,SATADriveRestoration sdi)throws DiskArrayException{
    // sdi is not stored.
    return;
  }

    /**
     *  パリティ補正スケジュール登録リスト<br>
     *  XXXX DF_EntryParityCorrectionList <br>
     */
  public void DF_EntryParityCorrectionList(String str,ParityCorrectionList pcl)throws DiskArrayException{
    // pcl is not used.
    return;
  }

    /**
     *  パリティ補正スケジュールリスト取得<br>
     *  XXXX DF_GetParityCorrectionStatusList <br>
     */
  public ParityCorrectionStatusList DF_GetParityCorrectionStatusList(String str)throws DiskArrayException{
    // str is ignored.
    return ParityCorrectionStatusList.makeDummy();
  }

    /**
     *  モードセンスの取得<br>
     *  XXXX DF_ModeSensePage0A <br>
     */
  public ModeSelSns_Page0A DF_ModeSensePage0A(String str, int i)throws DiskArrayException{
    // Returns a new default page object whatever i is.
    return new ModeSelSns_Page0A();
  }

    /**
     *  モードセレクトの設定<br>
     *  XXXX DF_ModeSelectPage0A <br>
     */
  public void DF_ModeSelectPage0A(String str,int i, ModeSelSns_Page0A page0a)throws DiskArrayException{
    // page0a is not used.
    return;
  }

    /**
     *  統計情報グラフ情報収集<br>
     *  XXXX DF_PerformanceOutputGraphInfo <br>
     */
  public PerformanceCollectGraphInfo DF_PerformanceOutputGraphInfo(String str, PerformanceOutputGraphInfo pog)throws DiskArrayException{
    // pog is not read.
    return PerformanceCollectGraphInfo.makeDummy();
  }
    /**
     *  ENCマイクロファイル転送<br>
     *  XXXX DF_ENCMicroFileConcat <br>
     */
  public void DF_ENCMicroFileConcat(String str, String fn)throws DiskArrayException{
    // Returns without reading fn.
    return ;
  }

    /**
     *  ENCマイクロファイル転送中断<br>
     *  XXXX DF_CancelENCMicroFileConcat <br>
     */
  public void DF_CancelENCMicroFileConcat()throws DiskArrayException{

    // Returns at once.
    return;
  }

    /**
     *  ENCマイクロ情報取得<br>
     *  XXXX DF_GetENCMicroInformation <br>
     */
  public ENCMicroInformation DF_GetENCMicroInformation()throws DiskArrayException{

    // Takes no unit and asks the no-argument factory.
    return ENCMicroInformation.makeDummy();
  }

    /**
     *  ENC情報取得<br>
     *  XXXX DF_GetENCMicroInformationEx <br>
     */
  public ENCMicroInformation DF_GetENCMicroInformationEx(String unit)throws DiskArrayException{

    // Same as DF_GetENCMicroInformation; unit is ignored.
    return ENCMicroInformation.makeDummy();
  }

    /**
     *  ENCダウンロード要求<br>
     *  XXXX DF_GetENCMicroDownloadCount <br>
     */
  public int DF_GetENCMicroDownloadCount(String unitName)throws DiskArrayException{
    // Fixed count of 120.
    return 120;
  }
    /**
     *  ENCダウンロード<br>
     *  XXXX DF_ENCMicroDownload <br>
     */
  public int DF_ENCMicroDownload(String unitName, int ctl1,int ctl2)throws DiskArrayException{
    // Returns 0 for both controllers.
    return 0;
  }
    /**
     *  ENCマイクロ置き換え<br>
     *  XXXX DF_ENCMicroReplace <br>
     */
  public void DF_ENCMicroReplace(String unitName, int ctl)throws DiskArrayException{
    // Returns at once.
    return;
  }
    /**
     *  ダウンロードステータスリスト<br>
     *  XXXX DF_GetENCStatusList <br>
     */
  public ENCStatusList DF_GetENCStatusList(String unitName)throws DiskArrayException{
    // unitName is ignored.
    return ENCStatusList.makeDummy();
  }
    /**
     *  最大ファイル数取得<br>
     *  XXXX DF_GetPfmFileMaxCount <br>
     */
  public int DF_GetPfmFileMaxCount()throws DiskArrayException{

    // Fixed limit of 20000.
    return 20000;
  }
    /**
     *  統計情報初期設定<br>
     *  XXXX DF_PerformanceDataInitialize <br>
     */
  public void DF_PerformanceDataInitialize(String unitName,PerformanceMngInfo pmi)throws DiskArrayException{
    // pmi is not used.
    return;
  }
    /**
     *  グラフ生成<br>
     *  XXXX DF_PerformanceDataOutput <br>
     */
  public void DF_PerformanceDataOutput(String unitName,PerformanceCollectGraphInfo pcgi)throws DiskArrayException{
    // pcgi is not used.
    return;
  }
    /**
     *  ＣＳＶ生成<br>
     *  XXXX DF_PerformanceOutputCSV <br>
     */
  public void DF_PerformanceOutputCSV(String unitName,PerformanceCSVInfo performanceCSVInfo)throws DiskArrayException{
    // The CSV output happens before the delay, so the caller waits after the work is done.
    performanceCSVInfo.outputDummy();
    //負荷をかける
    synchronized(this){
      try{
        // wait needs the monitor of this, which is why it sits in the synchronized block; it
        // releases the monitor while waiting and returns after about 300 ms, or sooner if
        // notified, and an interrupt is caught and ignored.
        this.wait(300);
      } catch (InterruptedException ex) {
      }
    }
  }
    /**
     *  ＣＳＶレコード数取得<br>
     *  XXXX DF_GetPerformanceCSVNum <br>
     */
  public int DF_GetPerformanceCSVNum(String unitName,PerformanceCSVInfo performanceCSVInfo)throws DiskArrayException{
    //負荷をかける
    synchronized(this){
      // Same delay pattern as DF_PerformanceOutputCSV, here about 1000 ms before the count is
      // returned.
      try{
	this.wait(1000);
      } catch (InterruptedException ex) {
      }
    }
    // Fixed record count of 1440, whatever the CSV info holds.
    return 1440;
  }
   
    /**
     *  管理ファイル入力<br>
     *  XXXX DF_PerformanceInputMngFile <br>
     */
  public PerformanceMngInfo DF_PerformanceInputMngFile(String unitName)throws DiskArrayException{

    // unitName is ignored.
    return PerformanceMngInfo.makeDummy();
  }

    /**
     *  API Check<br>
     *  XXXX DF_APIRevision <br>
     */
  public java.lang.String[] DF_APIRevision()throws DiskArrayException{
    String[] str = new String[3];
    str[0] = "10.85";
    str[1] = "20060524.00";
    str[2] = "Copyright (C) 2000, 2006, Example Corp.";
    return str;
  }

    /**
     *  マッピングガードリスト取得<br>
     *  XXXX DF_GetMappingGuardList <br>
     */
  public MappingGuardList DF_GetMappingGuardList(String str)throws DiskArrayException{
    // str is ignored.
    return MappingGuardList.makeDummy();
  }

    /**
     *  マッピングガードリスト設定<br>
     *  XXXX DF_SetMappingGuardList <br>
     */
  public void DF_SetMappingGuardList(String str,MappingGuardList mp)throws DiskArrayException{
    // Passes mp on unchanged.
    MappingGuardList.setDummy(mp);
    return;
  }

    /**
     *  ＨｉＣｏｐｙ情報取得<br>
     *  XXXX DF_GetHiCopyInformation <br>
     */
  public HiCopyInformation DF_GetHiCopyInformation(String str)throws DiskArrayException{
    // str is ignored.
    return HiCopyInformation.makeDummy();
  }

    /**
     *  ＨｉＣｏｐｙペア分割<br>
     *  XXXX DF_SplitHiCopyPair <br>
     */
  public void DF_SplitHiCopyPair(String str,int i)throws DiskArrayException{
    // Only the pair number i is passed on.
    HiCopyInformation.setDummy(i);
    return;
  }

    /**
     *  ＤｒｉｖｅＲｅｓｐｏｎｓｅＤｉａｇＭｏｄｅ<br>
     *  XXXX DF_GetDriveResponseDiag <br>
     */
  public DriveResponseDiag DF_GetDriveResponseDiag(String str)throws DiskArrayException{
    // str is ignored.
    return DriveResponseDiag.makeDummy();
  }

    /**
     *  ＤｒｉｖｅＲｅｓｐｏｎｓｅＤｉａｇＭｏｄｅ<br>
     *  XXXX DF_SetDriveResponseDiag <br>
     */
  public void DF_SetDriveResponseDiag(String str,DriveResponseDiag dd)throws DiskArrayException{
    // Passes dd on unchanged.
    DriveResponseDiag.setDummy(dd);
    return;
  }

    /**
     *  ＥＮＣダウンロード対象取得<br>
     *  XXXX DF_GetENCDownloadOption <br>
     */
  public ENCDownloadOption DF_GetENCDownloadOption(String astr)throws DiskArrayException{
    // astr is ignored.
    return ENCDownloadOption.makeDummy();
  }

    /**
     *  ＥＮＣダウンロード対象設定<br>
     *  XXXX DF_SetENCDownloadOption <br>
     */
  public void DF_SetENCDownloadOption(String astr,ENCDownloadOption eno)throws DiskArrayException{
    // Passes eno on unchanged.
    ENCDownloadOption.setDummy(eno);
    return;
  }

    /**
     *  ライセンスファイルリード
     *  XXX DF_GetLicenseFile <br>
     */
  public LicenseInformation DF_GetLicenseFile(String str,String str1)throws DiskArrayException{
    // Both strings are ignored.
    return LicenseInformation.makeDummyRead();
  }

    /**
     *  正制御情報設定
     *  XXX DF_SetOptionOpenMulti <br>
     */
  public LicenseInformation DF_SetOptionOpenMulti(String str,LicenseInformation l)throws DiskArrayException{
    // The result is built from l; str is ignored.
    return LicenseInformation.makeDummyUnlock(l) ;
  }

    /**
     *  DFPユーザLAN情報取得
     *  XXX DF_GetDFUserLANInformation <br>
     */
  public DFUserLANInformation DF_GetDFUserLANInformation(String str)throws DiskArrayException{
    // str is ignored.
    return DFUserLANInformation.makeDummy();
  }

    /**
     *  DFPユーザLAN情報設定
     *  XXX DF_SetDFUserLANInformation <br>
     */
   public void DF_SetDFUserLANInformation(String str,DFUserLANInformation dFUserLANInformation)throws DiskArrayException{
    // Passes the argument on unchanged.
    DFUserLANInformation.setDummy(dFUserLANInformation);
   }

    /**
     *  CTLポート種別
     *  XXX DF_GetUnitCTLPortKind <br>
     */
   public CTLPortKind DF_GetUnitCTLPortKind(String str)throws DiskArrayException{
    // str is ignored.
    return CTLPortKind.makeDummy();
   }

    /**
     *  LANポート番号取得
     *  XXX DF_GetLANPortNumber <br>
     */
   public LANPortNumber DF_GetLANPortNumber(String unitName)throws DiskArrayException{
    // unitName is ignored.
    return LANPortNumber.makeDummy();
   }
    /**
     *  LANPortWrite
     *  XXX DF_SetLANPortNumber <br>
     */
   public void DF_SetLANPortNumber(String unitName,int type,LANPortNumber lANPortNumber)throws DiskArrayException{
     // type and unitName are dropped; only the port object is stored.
     LANPortNumber.setDummy(lANPortNumber);
   }


}
