package jp.co.elbelio.str.diskarray;

/**
 * <PRE>
 * オンラインシステムパラメータ
 * OnlineSystemParam 
 *</PRE>
 */
public class OnlineSystemParam extends ApiData{

	/**
	 * <PRE>
	 * サーバごとに設定を変更する有効/無効
	 *  OnlineSystemParam.ONLINE_PROCOM_MODE_DISABLE		:無効
	 *  OnlineSystemParam.ONLINE_PROCOM_MODE_ENABLE			:有効
	 * </PRE>
	 */
	private	int		procom;

	/**
	 * <PRE>
	 * すべての警告を報告する有効/無効
	 *  OnlineSystemParam.ONLINE_WARNING_REPORT_MODE_DISABLE	:無効
	 *  OnlineSystemParam.ONLINE_WARNING_REPORT_MODE_ENABLE		:有効
	 * </PRE>
	 */
	private	int		warning_report;

	/**
	 * <PRE>
	 * HIT ガランティ号機に関する有効/無効
	 *  OnlineSystemParam.ONLINE_HIT_GUARANTEE_MODE_DISABLE		:無効
	 *  OnlineSystemParam.ONLINE_HIT_GUARANTEE_MODE_ENABLE		:有効
	 * </PRE>
	 */
	private	int		hit_guarantee;

	/**
	 * <PRE>
	 * NX_CAに関する有効/無効
	 *  OnlineSystemParam.ONLINE_NX_MODE_DISABLE				:無効
	 *  OnlineSystemParam.ONLINE_NX_MODE_ENABLE					:有効
	 * </PRE>
	 */
	private	int		nx_connect;
	
	/**
	 * <PRE>
	 * 自動再構築機能に関する有効/無効
	 *  OnlineSystemParam.ONLINE_AUTO_RECONST_MODE_DISABLE		:無効
	 *  OnlineSystemParam.ONLINE_AUTO_RECONST_MODE_ENABLE		:有効
	 * </PRE>
	 */
	private	int		auto_reconst;
	
	/**
	 * <PRE>
	 * 強制write through機能に関する有効/無効
	 *  OnlineSystemParam.ONLINE_FORCE_WRITE_THROUGH_MODE_DISABLE	:無効
	 *  OnlineSystemParam.ONLINE_FORCE_WRITE_THROUGH_MODE_ENABLE	:有効
	 * </PRE>
	 */
	private	int		force_write_through;
	
	/**
	 * <PRE>
	 * LU(ボリューム)のSTRIPE SIZEの変更機能に関する有効/無効<BR>
	 *  OnlineSystemParam.ONLINE_CHANGE_LU_MODE_DISABLE			:無効
	 *  OnlineSystemParam.ONLINE_CHANGE_LU_MODE_ENABLE			:有効
	 * </PRE>
	 */
	private	int		change_lu;
	
	/**
	 * <PRE>
	 * Multi-Stream に関する有効/無効<BR>
	 *  OnlineSystemParam.ONLINE_MULTI_STREAM_MODE_DISABLE		:無効
	 *  OnlineSystemParam.ONLINE_MULTI_STREAM_MODE_ENABLE		:有効
	 * </PRE>
	 */
	private	int		multi_stream;
	
	/**
	 * <PRE>
	 * Multi-Stream Write に関する有効/無効
	 *  OnlineSystemParam.ONLINE_MULTI_STREAM_WRITE_DISABLE		:無効
	 *  OnlineSystemParam.ONLINE_MULTI_STREAM_WRITE_ENABLE		:有効
	 * </PRE>
	 */
	private	int		multi_stream_write;
	
	/**
	 * <PRE>
	 * Multi-Stream Read に関する有効/無効
	 *  OnlineSystemParam.ONLINE_MULTI_STREAM_READ_DISABLE		:無効
	 *  OnlineSystemParam.ONLINE_MULTI_STREAM_READ_ENABLE		:有効
	 * </PRE>
	 */
	private	int		multi_stream_read;
		
	/**
	 * <PRE>
	 * コマンド・キューイング機能に関する有効/無効
	 * OnlineSystemParam.ONLINE_COMMAND_QUEUING_MODE_ON  '0'
	 *   - 有効
	 * OnlineSystemParam.ONLINE_COMMAND_QUEUING_MODE_OFF '1'
	 *   - 無効
	 * </PRE>
	 */
	private	int		command_que;

	/**
	 * <PRE>
	 * クラスタリセットに関する設定
	 * OnlineSystemParam.ONLINE_FAILURES_OCCURRED_AUTORESET  '0'
	 *   - 自動的にクラスタリセットを行う
	 * OnlineSystemParam.ONLINE_FAILURES_OCCURRED_SYSTEMDOWN '1'
	 *   - 他のクラスタにクラスタリセット発行
	 * </PRE>
	 */
	private	int		shutdown_chk1;

	/**
	 * <PRE>
	 * 増設バッテリユニットに関する設定
	 * OnlineSystemParam.ONLINE_ADD_BAT_UNIT_MODE_DISABLE  '0'
	 *   - 無効
	 * OnlineSystemParam.ONLINE_ADD_BAT_UNIT_MODE_ENABLE '1'
	 *   - 有効
	 * </PRE>
	 */

	private	int		add_bat_unit;

	/**
	 * <PRE>
	 * 高速シーケンシャルライト機能の設定
	 * OnlineSystemParam.ONLINE_HIGH_SPEED_SEQ_WRITE_MODE_DISABLE  '0'
	 *   - 無効
	 * OnlineSystemParam.ONLINE_HIGH_SPEED_SEQ_WRITE_MODE_ENABLE '1'
	 *   - 有効
	 * </PRE>
	 */
	private	int		high_seq_write;

	/**
	 * <PRE>
	 * シャドウイメージのI/Oスイッチング機能の設定
	 * OnlineSystemParam.ONLINE_SI_IO_SWITCH_MODE_DISABLE  '0'
	 *   - 無効
	 * OnlineSystemParam.ONLINE_SI_IO_SWITCH_MODE_ENABLE '1'
	 *   - 有効
	 * </PRE>
	 */
	private	int		si_io_switch;

	/**
	 * <PRE>
	 * Sync Cacheのキャッシュメモリーへの格納機能の設定
	 * OnlineSystemParam.ONLINE_SYNC_CACHE_EXE_MODE_DISABLE  '0'
	 *   - 無効
	 * OnlineSystemParam.ONLINE_SYNC_CACHE_EXE_MODE_ENABLE '1'
	 *   - 有効
	 * </PRE>
	 */
	private	int		sync_cache_exe;

	/**
	 * <PRE>
	 * Sync Cacheの参照データ無効機能設定
	 * OnlineSystemParam.ONLINE_SYNC_CACHE_INV_MODE_DISABLE  '0'
	 *   - 無効
	 * OnlineSystemParam.ONLINE_SYNC_CACHE_INV_MODE_ENABLE '1'
	 *   - 有効
	 * </PRE>
	 */
	private	int		sync_cache_inv;

	/**
	 * <PRE>
	 * 二重障害ドライブ対応(疑似Drive Detach)機能の設定
	 * OnlineSystemParam.ONLINE_DRV_DETACH_MODE_DISABLE  '0'
	 *   - 無効
	 * OnlineSystemParam.ONLINE_DRV_DETACH_MODE_ENABLE '1'
	 *   - 有効
	 * </PRE>
	 */
	private	int		drv_detach;

	/**
	 * <PRE>
	 * WEBコンソールのタイトル
	 * </PRE>
	 */
	private String		web_title;
	
	/**
	 * <PRE>
	 * サーバごとに設定を変更する設定でのＣＴＬの設定内容 0:A、1:B
	 * </PRE>
	 */
	private	SystemParamCtl[] 	ctl = new SystemParamCtl[2];
	
	/**
	 * <PRE>
	 * サーバごとに設定を変更する設定 無効設定
	 * </PRE>
	 */
	public static final int	ONLINE_PROCOM_MODE_DISABLE				= 0;
	/**
	 * <PRE>
	 * サーバごとに設定を変更する設定 有効設定
	 * </PRE>
	 */
	public static final int	ONLINE_PROCOM_MODE_ENABLE				= 1;
	
	/**
	 * <PRE>
	 * すべての警告を報告する設定 無効設定
	 * </PRE>
	 */
	public static final int	ONLINE_WARNING_REPORT_MODE_DISABLE	= 0;
	/**
	 * <PRE>
	 * すべての警告を報告する設定 有効設定
	 * </PRE>
	 */
	public static final int	ONLINE_WARNING_REPORT_MODE_ENABLE		= 1;

	/**
	 * <PRE>
	 * HIT ガランティ号機設定 無効設定
	 * </PRE>
	 */
	public static final int	ONLINE_HIT_GUARANTEE_MODE_DISABLE		= 0;
	/**
	 * <PRE>
	 * HIT ガランティ号機設定 有効設定
	 * </PRE>
	 */
	public static final int	ONLINE_HIT_GUARANTEE_MODE_ENABLE		= 1;
	
	/**
	 * <PRE>
	 * NX_CA設定 無効設定
	 * </PRE>
	 */
	public static final int	ONLINE_NX_MODE_DISABLE					= 0;
	/**
	 * <PRE>
	 * NX_CA設定 有効設定
	 * </PRE>
	 */
	public static final int	ONLINE_NX_MODE_ENABLE					= 1;
	
	/**
	 * <PRE>
	 * 自動再構築機能設定 無効設定
	 * </PRE>
	 */
	public static final int	ONLINE_AUTO_RECONST_MODE_DISABLE		= 0;
	/**
	 * <PRE>
	 * 自動再構築機能設定 有効設定
	 * </PRE>
	 */
	public static final int	ONLINE_AUTO_RECONST_MODE_ENABLE		= 1;
	
	/**
	 * <PRE>
	 * 強制write through機能設定 無効設定
	 * </PRE>
	 */
	public static final int ONLINE_FORCE_WRITE_THROUGH_MODE_DISABLE= 0;
	/**
	 * <PRE>
	 * 強制write through機能設定 有効設定
	 * </PRE>
	 */
	public static final int ONLINE_FORCE_WRITE_THROUGH_MODE_ENABLE	= 1;
	
	/**
	 * <PRE>
	 * LU(ボリューム)のSTRIPE SIZEの変更機能設定 無効設定
	 * </PRE>
	 */
	public static final int ONLINE_CHANGE_LU_MODE_DISABLE	= 0;
	/**
	 * <PRE>
	 * LU(ボリューム)のSTRIPE SIZEの変更機能設定 有効設定
	 * </PRE>
	 */
	public static final int ONLINE_CHANGE_LU_MODE_ENABLE	= 1;
	
	/**
	 * <PRE>
	 * Multi-Stream設定 無効設定
	 * </PRE>
	 */
	public static final int ONLINE_MULTI_STREAM_MODE_DISABLE	= 0;
	/**
	 * <PRE>
	 * Multi-Stream設定 有効設定
	 * </PRE>
	 */
	public static final int ONLINE_MULTI_STREAM_MODE_ENABLE	= 1;
	
	/**
	 * <PRE>
	 * Multi-Stream Write設定 無効設定
	 * </PRE>
	 */
	public static final int ONLINE_MULTI_STREAM_WRITE_DISABLE	= 0;
	/**
	 * <PRE>
	 * Multi-Stream Write設定 有効設定
	 * </PRE>
	 */
	public static final int ONLINE_MULTI_STREAM_WRITE_ENABLE	= 1;
	
	/**
	 * <PRE>
	 * Multi-Stream Read設定 無効設定
	 * </PRE>
	 */
	public static final int ONLINE_MULTI_STREAM_READ_DISABLE	= 0;
	/**
	 * <PRE>
	 * Multi-Stream Read設定 有効設定
	 * </PRE>
	 */
	public static final int ONLINE_MULTI_STREAM_READ_ENABLE	= 1;
		
	/**
	 * <PRE>
	 * コマンド・キューイング機能設定 無効設定
	 * </PRE>
	 */
	public static final int ONLINE_COMMAND_QUEUING_MODE_OFF 		= 1;
	/**
	 * <PRE>
	 * コマンド・キューイング機能設定 有効設定
	 * </PRE>
	 */
	public static final int ONLINE_COMMAND_QUEUING_MODE_ON		= 0;

	/**
	 * <PRE>
	 * クラスタリセット設定 自動的にクラスタリセットを行う
	 * </PRE>
	 */
	public static final int ONLINE_FAILURES_OCCURRED_AUTORESET 		= 0;
	/**
	 * <PRE>
	 * クラスタリセット設定 他のクラスタにクラスタリセット発行
	 * </PRE>
	 */
	public static final int ONLINE_FAILURES_OCCURRED_SYSTEMDOWN		= 1;

	/**
	 * <PRE>
	 * 増設バッテリユニット設定 無効
	 * </PRE>
	 */
	public static final int ONLINE_ADD_BAT_UNIT_MODE_DISABLE = 0;
	/**
	 * <PRE>
	 * 増設バッテリユニット設定 有効
	 * </PRE>
	 */
	public static final int ONLINE_ADD_BAT_UNIT_MODE_ENABLE = 1;

	/**
	 * <PRE>
	 * 高速シーケンシャルライト機能設定 未設定
	 * </PRE>
	 */
	public static final int ONLINE_HIGH_SPEED_SEQ_WRITE_MODE_DISABLE = 0;
	/**
	 * <PRE>
	 * 高速シーケンシャルライト機能設定 設定済み
	 * </PRE>
	 */
	public static final int ONLINE_HIGH_SPEED_SEQ_WRITE_MODE_ENABLE = 1;

	/**
	 * <PRE>
	 * シャドウイメージのI/Oスイッチング機能設定 未設定
	 * </PRE>
	 */
	public static final int ONLINE_SI_IO_SWITCH_MODE_DISABLE = 0;
	/**
	 * <PRE>
	 * シャドウイメージのI/Oスイッチング機能設定 設定済み
	 * </PRE>
	 */
	public static final int ONLINE_SI_IO_SWITCH_MODE_ENABLE = 1;

	/**
	 * <PRE>
	 * Sync Cacheのキャッシュメモリーへの格納機能設定 未設定
	 * </PRE>
	 */
	public static final int ONLINE_SYNC_CACHE_EXE_MODE_DISABLE = 0;
	/**
	 * <PRE>
	 * Sync Cacheのキャッシュメモリーへの格納機能設定 設定済み
	 * </PRE>
	 */
	public static final int ONLINE_SYNC_CACHE_EXE_MODE_ENABLE = 1;

	/**
	 * <PRE>
	 * Sync Cacheの参照データ無効機能設定 未設定
	 * </PRE>
	 */
	public static final int ONLINE_SYNC_CACHE_INV_MODE_DISABLE = 0;
	/**
	 * <PRE>
	 * Sync Cacheの参照データ無効機能設定 設定済み
	 * </PRE>
	 */
	public static final int ONLINE_SYNC_CACHE_INV_MODE_ENABLE = 1;

	/**
	 * <PRE>
	 * 二重障害ドライブ対処機能設定 未設定
	 * </PRE>
	 */
	public static final int ONLINE_DRV_DETACH_MODE_DISABLE = 0;
	/**
	 * <PRE>
	 * 二重障害ドライブ対処機能設定 設定済み
	 * </PRE>
	 */
	public static final int ONLINE_DRV_DETACH_MODE_ENABLE = 1;

	/**
	 * <PRE>
	 * WEBコンソールのタイトル文字長
	 * </PRE>
	 */
	public static final int	WEB_TITLE_LENGTH		= 32;
	
	/**
	 * <PRE>
	 * 各CTLの設定内容を初期化したオブジェクトを作成する
	 * </PRE>
	 */
	public OnlineSystemParam() {
		// Fill both CTL slots up front so a new object never returns null from getCtl. Index 0 is
		// CTL A and index 1 is CTL B.
		for (int i=0; i<ctl.length; i++)
			ctl[i] = new SystemParamCtl();
	}

	/**
	 * Returns an independent copy. Each CTL entry is replaced with its own SystemParamCtl.copy(),
	 * so editing the copy's CTLs does not touch this object. The web title String is shared, which
	 * is harmless because Java strings are immutable.
	 */
	public OnlineSystemParam copy() {
		OnlineSystemParam	p = new OnlineSystemParam();
		p.procom	= procom;
		p.warning_report = warning_report;
		p.hit_guarantee	= hit_guarantee;
		p.nx_connect	= nx_connect;
		p.auto_reconst	= auto_reconst;
		p.force_write_through = force_write_through;
		p.change_lu		= change_lu;
		p.multi_stream	= multi_stream;
		p.command_que	= command_que;
		p.multi_stream_write= multi_stream_write;
		p.multi_stream_read = multi_stream_read;
		p.shutdown_chk1 = shutdown_chk1;
		p.add_bat_unit = add_bat_unit;
		p.high_seq_write = high_seq_write;
		p.si_io_switch = si_io_switch;
		p.sync_cache_exe = sync_cache_exe;
		p.sync_cache_inv = sync_cache_inv;
		p.drv_detach = drv_detach;
		p.web_title		= web_title;
		// The loop runs to the new object's length of 2. This object's ctl array must therefore
		// have at least two non-null entries, including one installed through setCtls or setCtl.
		for (int i=0; i<p.ctl.length; i++)
			p.ctl[i] = ctl[i].copy();
		return p;
	}
	
	/**
	 * <PRE>
	 * 有効 有効設定時は true 無効設定時は false
	 * </PRE>
	 */
	public boolean isProcomModeEnable() {
		// Only the exact value ONLINE_PROCOM_MODE_ENABLE (1) reads as enabled. The int default 0
		// and any other stored value read as disabled. The other flag getters below follow the
		// same rule, except command queuing.
		if (OnlineSystemParam.ONLINE_PROCOM_MODE_ENABLE == procom) {
			return true;
		}
		return false;
	}
	
	/**
	 * <PRE>
	 * 有効 有効設定時は true 無効設定時は false
	 * </PRE>
	 */
	public void setProcomMode(boolean enable) {
		if(enable) {
			procom = OnlineSystemParam.ONLINE_PROCOM_MODE_ENABLE;
		} else {
			procom = OnlineSystemParam.ONLINE_PROCOM_MODE_DISABLE;
		}
	}	

	/**
	 * <PRE>
	 * すべての警告を報告する設定 有効設定時は true 無効設定時は false
	 * </PRE>
	 */
	public boolean isWarningReportModeEnable() {
		if (OnlineSystemParam.ONLINE_WARNING_REPORT_MODE_ENABLE == warning_report) {
			return true;
		}
		return false;
	}
	
	/**
	 * <PRE>
	 * すべての警告を報告する設定 有効設定時は true 無効設定時は false
	 * </PRE>
	 */
	public void setWarningReportMode(boolean enable) {
		if(enable) {
			warning_report = OnlineSystemParam.ONLINE_WARNING_REPORT_MODE_ENABLE;
		} else {
			warning_report = OnlineSystemParam.ONLINE_WARNING_REPORT_MODE_DISABLE;
		}
	}	
	
	/**
	 * <PRE>
	 * HIT ガランティ号機設定 有効設定時は true 無効設定時は false
	 * </PRE>
	 */
	public boolean isHitGuaranteeModeEnable() {
		if (OnlineSystemParam.ONLINE_HIT_GUARANTEE_MODE_ENABLE == hit_guarantee) {
			return true;
		}
		return false;
	}
	
	/**
	 * <PRE>
	 * HIT ガランティ号機設定 有効設定時は true 無効設定時は false
	 * </PRE>
	 */
	public void setHitGuaranteeMode(boolean enable) {
		if(enable) {
			hit_guarantee = OnlineSystemParam.ONLINE_HIT_GUARANTEE_MODE_ENABLE;
		} else {
			hit_guarantee = OnlineSystemParam.ONLINE_HIT_GUARANTEE_MODE_DISABLE;
		}
	}	
	
	/**
	 * <PRE>
	 * NX_CA設定 有効設定時は true 無効設定時は false
	 * </PRE>
	 */
	public boolean isNXModeEnable() {
		if (OnlineSystemParam.ONLINE_NX_MODE_ENABLE == nx_connect) {
			return true;
		}
		return false;
	}
	
	/**
	 * <PRE>
	 * NX_CA設定 有効設定時は true 無効設定時は false
	 * </PRE>
	 */
	public void setNXMode(boolean enable) {
		if(enable) {
			nx_connect = OnlineSystemParam.ONLINE_NX_MODE_ENABLE;
		} else {
			nx_connect = OnlineSystemParam.ONLINE_NX_MODE_DISABLE;
		}
	}	
	
	/**
	 * <PRE>
	 * 自動再構築機能設定 有効設定時は true 無効設定時は false
	 * </PRE>
	 */
	public boolean isAutoReconstModeEnable() {
		if (OnlineSystemParam.ONLINE_AUTO_RECONST_MODE_ENABLE == auto_reconst) {
			return true;
		}
		return false;
	}
	
	/**
	 * <PRE>
	 * 自動再構築機能設定 有効設定時は true 無効設定時は false
	 * </PRE>
	 */
	public void setAutoReconstMode(boolean enable) {
		if(enable) {
			auto_reconst = OnlineSystemParam.ONLINE_AUTO_RECONST_MODE_ENABLE;
		} else {
			auto_reconst = OnlineSystemParam.ONLINE_AUTO_RECONST_MODE_DISABLE;
		}
	}	
	
	/**
	 * <PRE>
	 * 強制write through機能設定 有効設定時は true 無効設定時は false
	 * </PRE>
	 */
	public boolean isForceWriteThroughModeEnable() {
		if (OnlineSystemParam.ONLINE_FORCE_WRITE_THROUGH_MODE_ENABLE == force_write_through) {
			return true;
		}
		return false;
	}
	
	/**
	 * <PRE>
	 * 強制write through機能設定 有効設定時は true 無効設定時は false
	 * </PRE>
	 */
	public void setForceWriteThroughMode(boolean enable) {
		if(enable) {
			force_write_through = OnlineSystemParam.ONLINE_FORCE_WRITE_THROUGH_MODE_ENABLE;
		} else {
			force_write_through = OnlineSystemParam.ONLINE_FORCE_WRITE_THROUGH_MODE_DISABLE;
		}
	}	
	
	/**
	 * <PRE>
	 * LU(ボリューム)のSTRIPE SIZEの変更機能設定 有効設定時は true 無効設定時は false
	 * </PRE>
	 */
	public boolean isChangeLUModeEnable() {
		if (OnlineSystemParam.ONLINE_CHANGE_LU_MODE_ENABLE == change_lu) {
			return true;
		}
		return false;
	}
	
	/**
	 * <PRE>
	 * LU(ボリューム)のSTRIPE SIZEの変更機能設定 有効設定時は true 無効設定時は false
	 * </PRE>
	 */
	public void setChangeLUMode(boolean enable) {
		if(enable) {
			change_lu = OnlineSystemParam.ONLINE_CHANGE_LU_MODE_ENABLE;
		} else {
			change_lu = OnlineSystemParam.ONLINE_CHANGE_LU_MODE_DISABLE;
		}
	}	
	
	/**
	 * <PRE>
	 * MultiStream Mode設定 有効設定時は true 無効設定時は false
	 * </PRE>
	 */
	public boolean isMultiStreamModeEnable() {
		if (OnlineSystemParam.ONLINE_MULTI_STREAM_MODE_ENABLE == multi_stream) {
			return true;
		}
		return false;
	}
	
	/**
	 * <PRE>
	 * MultiStream Mode設定 有効設定時は true 無効設定時は false
	 * </PRE>
	 */
	public void setMultiStreamMode(boolean enable) {
		if(enable) {
			multi_stream = OnlineSystemParam.ONLINE_MULTI_STREAM_MODE_ENABLE;
		} else {
			multi_stream = OnlineSystemParam.ONLINE_MULTI_STREAM_MODE_DISABLE;
		}
	}	
	
	/**
	 * <PRE>
	 * MultiStream Write Mode設定 有効設定時は true 無効設定時は false
	 * </PRE>
	 */
	public boolean isMultiStreamModeWriteEnable() {
		if (OnlineSystemParam.ONLINE_MULTI_STREAM_WRITE_ENABLE == multi_stream_write) {
			return true;
		}
		return false;
	}
	
	/**
	 * <PRE>
	 * MultiStream Write Mode設定 有効設定時は true 無効設定時は false
	 * </PRE>
	 */
	public void setMultiStreamModeWrite(boolean enable) {
		if(enable) {
			multi_stream_write = OnlineSystemParam.ONLINE_MULTI_STREAM_WRITE_ENABLE;
		} else {
			multi_stream_write = OnlineSystemParam.ONLINE_MULTI_STREAM_WRITE_DISABLE;
		}
	}	
	
	/**
	 * <PRE>
	 * MultiStream Read Mode設定 有効設定時は true 無効設定時は false
	 * </PRE>
	 */
	public boolean isMultiStreamModeReadEnable() {
		if (OnlineSystemParam.ONLINE_MULTI_STREAM_READ_ENABLE == multi_stream_read) {
			return true;
		}
		return false;
	}
	
	/**
	 * <PRE>
	 * MultiStream Read Mode設定 有効設定時は true 無効設定時は false
	 * </PRE>
	 */
	public void setMultiStreamModeRead(boolean enable) {
		if(enable) {
			multi_stream_read = OnlineSystemParam.ONLINE_MULTI_STREAM_READ_ENABLE;
		} else {
			multi_stream_read = OnlineSystemParam.ONLINE_MULTI_STREAM_READ_DISABLE;
		}
	}	
	
	/**
	 * <PRE>
	 * コマンド・キューイング機能設定 有効設定時は true 無効設定時は false
	 * </PRE>
	 */
	public boolean isCommandQueuingModeEnable() {
		// Command queuing is inverted relative to the other flags: ON is 0 and OFF is 1. A freshly
		// constructed object, whose field defaults to 0, therefore reports queuing as enabled. Any
		// value other than 0 reports it as disabled.
		if (OnlineSystemParam.ONLINE_COMMAND_QUEUING_MODE_ON == command_que) {
			return true;
		}
		return false;
	}

	/**
	 * <PRE>
	 * コマンド・キューイング機能設定 有効設定時は true 無効設定時は false
	 * </PRE>
	 */
	public void setCommandQueuingMode(boolean enable) {
		// Enabling writes 0 and disabling writes 1, matching the inverted constants above. Do not
		// switch these to the DISABLE=0/ENABLE=1 pattern used by the other setters.
		if (enable) {
			command_que = OnlineSystemParam.ONLINE_COMMAND_QUEUING_MODE_ON;
		} else {
			command_que = OnlineSystemParam.ONLINE_COMMAND_QUEUING_MODE_OFF;
		}
	}

	/**
	 * <PRE>
	 * クラスタリセット設定に有効設定時は true 無効設定時は false
	 * </PRE>
	 */
	public boolean isFailuresOccurredSystemDown() {
		// true means SYSTEMDOWN (1), a cluster reset is issued to the other cluster. false means
		// AUTORESET (0), which is also the state of a new object.
		if (OnlineSystemParam.ONLINE_FAILURES_OCCURRED_SYSTEMDOWN == shutdown_chk1) {
			return true;
		}
		return false;
	}

	/**
	 * <PRE>
	 * クラスタリセット設定に trueで他のクラスタにクラスタリセット発行
	 * </PRE>
	 */
	public void setFailuresOccurredSystemDown(boolean enable) {
		// The name says "SystemDown", but true selects issuing a cluster reset to the other
		// cluster and false selects the automatic reset.
		if (enable) {
			shutdown_chk1 = OnlineSystemParam.ONLINE_FAILURES_OCCURRED_SYSTEMDOWN;
		} else {
			shutdown_chk1 = OnlineSystemParam.ONLINE_FAILURES_OCCURRED_AUTORESET;
		}
	}

	/**
	 * <PRE>
	 * 増設バッテリユニット設定が有効の場合はtrueを返却
	 * </PRE>
	 */
	public boolean isAdditionalBatteryModeEnable() {
		if (OnlineSystemParam.ONLINE_ADD_BAT_UNIT_MODE_ENABLE == add_bat_unit) {
			return true;
		}
		return false;
	}

	/**
	 * <PRE>
	 * 増設バッテリユニット設定時はtrue 解除時はfalse
	 * </PRE>
	 */
	public void setAdditionalBatteryMode(boolean enable) {
		if (enable) {
			add_bat_unit = OnlineSystemParam.ONLINE_ADD_BAT_UNIT_MODE_ENABLE;
		} else {
			add_bat_unit = OnlineSystemParam.ONLINE_ADD_BAT_UNIT_MODE_DISABLE;
		}
	}

	/**
	 * <PRE>
	 * 高速シーケンシャルライトの状態を返却
	 * 設定時はtrue、未設定時はfalse
	 * </PRE>
	 */
	public boolean isHighSeqWriteModeEnable() {
		if (OnlineSystemParam.ONLINE_HIGH_SPEED_SEQ_WRITE_MODE_ENABLE == high_seq_write) {
			return true;
		}
		return false;
	}

	/**
	 * <PRE>
	 * 設定時はtrue、未設定時はfalse
	 * </PRE>
	 */
	public boolean isShadowImgIoSwitchModeEnble() {
		// Reads the ShadowImage I/O switching flag; only 1 counts as set. The method name is kept
		// as spelled because callers depend on it.
		if (OnlineSystemParam.ONLINE_SI_IO_SWITCH_MODE_ENABLE == si_io_switch) {
			return true;
		}
		return false;
	}

	/**
	 * <PRE>
	 * 設定時はtrue、未設定時はfalse
	 * </PRE>
	 */
	public boolean isSyncCacheExeModeEnble() {
		if (OnlineSystemParam.ONLINE_SYNC_CACHE_EXE_MODE_ENABLE == sync_cache_exe) {
			return true;
		}
		return false;
	}

	/**
	 * <PRE>
	 * 設定時はtrue、未設定時はfalse
	 * </PRE>
	 */
	public boolean isSyncCacheInvModeEnble() {
		if (OnlineSystemParam.ONLINE_SYNC_CACHE_INV_MODE_ENABLE == sync_cache_inv) {
			return true;
		}
		return false;
	}

	/**
	 * <PRE>
	 * 設定時はtrue、未設定時はfalse
	 * </PRE>
	 */
	public boolean isDriveDetachModeEnable() {
		if (OnlineSystemParam.ONLINE_DRV_DETACH_MODE_ENABLE == drv_detach) {
			return true;
		}
		return false;
	}

	/**
	 * <PRE>
	 * 高速シーケンシャルライトの状態を設定
	 * 高速シーケンシャルライトを設定する場合はtrue、なしの場合はfalse
	 * </PRE>
	 */
	public void setHighSeqWriteMode(boolean enable) {
		if (enable) {
			high_seq_write = OnlineSystemParam.ONLINE_HIGH_SPEED_SEQ_WRITE_MODE_ENABLE;
		} else {
			high_seq_write = OnlineSystemParam.ONLINE_HIGH_SPEED_SEQ_WRITE_MODE_DISABLE;
		}
	}

	/**
	 * <PRE>
	 * 設定時はtrue、未設定時はfalse
	 * </PRE>
	 */
	public void setShadowImgIoSwitchMode(boolean enable) {
		if (enable) {
			si_io_switch = OnlineSystemParam.ONLINE_SI_IO_SWITCH_MODE_ENABLE;
		} else {
			si_io_switch = OnlineSystemParam.ONLINE_SI_IO_SWITCH_MODE_DISABLE;
		}
	}

	/**
	 * <PRE>
	 * 設定時はtrue、未設定時はfalse
	 * </PRE>
	 */
	public void setSyncCacheExeMode(boolean enable) {
		if (enable) {
			sync_cache_exe = OnlineSystemParam.ONLINE_SYNC_CACHE_EXE_MODE_ENABLE;
		} else {
			sync_cache_exe = OnlineSystemParam.ONLINE_SYNC_CACHE_EXE_MODE_DISABLE;
		}
	}

	/**
	 * <PRE>
	 * 設定時はtrue、未設定時はfalse
	 * </PRE>
	 */
	public void setSyncCacheInvMode(boolean enable) {
		if (enable) {
			sync_cache_inv = OnlineSystemParam.ONLINE_SYNC_CACHE_INV_MODE_ENABLE;
		} else {
			sync_cache_inv = OnlineSystemParam.ONLINE_SYNC_CACHE_INV_MODE_DISABLE;
		}
	}

	/**
	 * <PRE>
	 * 設定時はtrue、未設定時はfalse
	 * </PRE>
	 */
	public void setDriveDetachMode(boolean enable) {
		if (enable) {
			drv_detach = OnlineSystemParam.ONLINE_DRV_DETACH_MODE_ENABLE;
		} else {
			drv_detach = OnlineSystemParam.ONLINE_DRV_DETACH_MODE_DISABLE;
		}
	}

	/**
	 * <PRE>
	 * WEBコンソールのタイトルを返却
	 * </PRE>
	 */
	public String getWebTitle() {
		return web_title;
	}

	/**
	 * <PRE>
	 * WEBコンソールのタイトルを設定する
	 * </PRE>
	 */
	public void setWebTitle(String web_title) {
		this.web_title = web_title;
	}
	
	/**
	 * <PRE>
	 * サーバごとに設定を変更する設定でのＣＴＬの設定内容 0:A、1:B を返却
	 * </PRE>
	 */
	public SystemParamCtl[] getCtls() {
		// Returns the internal array itself, so writes into it change this object and are seen by
		// copy().
		return ctl;
	}

	/**
	 * <PRE>
	 * サーバごとに設定を変更する設定でのＣＴＬの設定内容 0:A、1:B  を設定する
	 * </PRE>
	 */
	public void setCtls(SystemParamCtl[] ctl) {
		// Stores the caller's array as is, with no length or null check. getCtl, setCtl and copy
		// all assume indices 0 and 1 exist and hold non-null entries.
		this.ctl = ctl;
	}

	/**
	 * <PRE>
	 * 指定したCTLの詳しい システム パラム を返却
	 * </PRE>
	 */
	public SystemParamCtl getCtl(int ctlNo) {
		// ctlNo 0 selects CTL A and 1 selects CTL B. Any other value throws
		// ArrayIndexOutOfBoundsException.
		return ctl[ctlNo];
	}

	/**
	 * <PRE>
	 * 指定したCTLの詳しい システム パラム を設定
	 * </PRE>
	 */
	public void setCtl(int ctlNo, SystemParamCtl ctl) {
		// Stores the given object by reference, so later changes by the caller show up here. A
		// null stored here makes copy() throw NullPointerException.
		this.ctl[ctlNo] = ctl;
	}

	/**
	 * Single shared instance returned by makeDummy and replaced by updateDummy. No locking guards
	 * it.
	 */
	static private OnlineSystemParam dummyOnlineSystemParam;

	/**
	 * Creates the shared instance lazily on the first call and returns that same object on every
	 * later call. A caller that modifies it changes what every later caller sees.
	 */
	public static OnlineSystemParam makeDummy(){
		if(null == dummyOnlineSystemParam) {
			dummyOnlineSystemParam = new OnlineSystemParam();
			// Replaces the two default CTL entries made by the constructor with the array from
			// SystemParamCtl.makeDummy(). The object therefore carries whatever length and
			// contents that method returns.
			dummyOnlineSystemParam.ctl = SystemParamCtl.makeDummy();
		}

		return dummyOnlineSystemParam;
	}

	/**
	 * The given object itself becomes the shared instance; it is not copied. Later makeDummy calls
	 * return it, and if param is null the next makeDummy call builds a fresh instance.
	 */
	public static void updateDummy(OnlineSystemParam param){
		// Runs the lazy creation first, so any side effects of building the default instance
		// happen before it is replaced.
		makeDummy();
		dummyOnlineSystemParam = param;
	}
}
