package jp.co.elbelio.str.diskarray;

/**
 * <PRE>
 * オンラインチューニング設定
 * </PRE>
 */
public class OnlineTuningParam extends ApiData {

	/**設定モード
	 */
	private int	set_mode;

	/**
	 * <PRE>
	 * 優先度が高いデータの保持機能設定定数 無効状態
	 * </PRE>
	 */
	public static final int	DEFAULT_MODE_OFF					= 0x00000000;
	/**
	 * <PRE>
	 * 優先度が高いデータの保持機能設定（対象はシステム全体） Dirty Data保持機能有効
	 * </PRE>
	 */
	public static final int	DEFAULT_MODE_SYSTEM					= 0x00000001;
	/**
	 * <PRE>
	 * 優先度が高いデータの保持機能設定（対象はシステム全体以外） LUプリフェッチ有効
	 * </PRE>
	 */
	public static final int	DEFAULT_MODE_LU						= 0x00000002;
	/**
	 * <PRE>
	 * 優先度が高いデータの保持機能設定（対象はシステム全体以外） すべてのLUプリフェッチ有効
	 * </PRE>
	 */
	public static final int	DEFAULT_MODE_LU_ALL					= 0x00000003;
	/**
	 * <PRE>
	 * Dirty Data保持機能、LUプリフェッチともに無効
	 * </PRE>
	 */
	public static final int	DEFAULT_MODE_DIRTY_LUPRE_OFF		= 0x00000000;
	/**
	 * <PRE>
	 * Dirty Data保持機能有効
	 * </PRE>
	 */
	public static final int	DEFAULT_MODE_DIRTY_ON				= 0x00000001;
	/**
	 * <PRE>
	 * LUプリフェッチ有効
	 * </PRE>
	 */
	public static final int	DEFAULT_MODE_LUPRE_ON				= 0x00000002;
	/**
	 * <PRE>
	 * すべてのLUプリフェッチ有効
	 * </PRE>
	 */
	public static final int	DEFAULT_MODE_LUPRE_ALL_ON			= 0x00000003;
	/**
	 * <PRE>
	 * MultiStreamを無効にする
	 * </PRE>
	 */
	public static final int	DEFAULT_MODE_MULTI_STREAM_OFF		= 0x00000000;
	/**
	 * <PRE>
	 * MultiStreamを有効にする
	 * </PRE>
	 */
	public static final int	DEFAULT_MODE_MULTI_STREAM_ON		= 0x00000005;

	/**
	 * <PRE>
	 * 優先度が高いデータの保持機能設定
	 * </PRE>
	 */
	public static final int	ONTUNING_SET_DIRTY_LUPRE			= 0;
	/**
	 * <PRE>
	 * Multi-Stream設定
	 * </PRE>
	 */
	public static final int	ONTUNING_SET_MULTI_STREAM			= 1;
	
	/**
	 * <PRE>
	 * 優先度が高いデータの保持機能設定(対象はシステム全体以外)
	 * </PRE>
	 */
	private int	def_mode;
	
	/**
	 * <PRE>
	 * LUプリフェッチ設定時の対象ＬＵＮ
	 * </PRE>
	 */
	private int	def_lun;

	/**
	 * <PRE>
	 * ダーティーデータ反映サイクル
	 * </PRE>
	 */
	private int	dir_sweep;
	
	/**
	 * <PRE>
	 * ＬＵＮ単位での反映サイクル設定時の有効時間
	 * </PRE>
	 */
	private int dir_sweep_stop;
	
	/**
	 * <PRE>
	 * マルチストリーム情報
	 * </PRE>
	 */
	private	MultiStreamInfo multi;

	/**
	 * <PRE>
	 * ＬＵ単位の設定定数
	 * </PRE>
	 */
	private LUTuning[]	lu = new LUTuning[2048];

	/** 空のオブジェクトを作成する. 何もセットされていない.
	 */
	public OnlineTuningParam() {
		// Pre-allocates all 2048 per-LU entries and the multi-stream info. Valid indices for getLu
		// and setLu are 0 through 2047, and a new object never returns null for them.
		for (int i=0; i<lu.length; i++)
			lu[i] = new LUTuning();
		multi = new MultiStreamInfo();
	}

	/** 複製したオブジェクトを作成する. 同じ値をもつ.
	 * @return 自分のコピー
	 */
	public OnlineTuningParam duplicate() {
		// The new object already holds 2048 fresh entries from its constructor. Each one is then
		// replaced with a duplicate of this object's entry, so the result shares no per-LU or
		// multi-stream objects with this one.
		OnlineTuningParam	p = new OnlineTuningParam();
		p.set_mode 	  = set_mode;
		p.def_mode 	  = def_mode;
		p.def_lun 	  = def_lun;
		p.dir_sweep   = dir_sweep;
		p.dir_sweep_stop = dir_sweep_stop;
		p.multi       = multi.duplicate();
		for (int i=0; i<lu.length; i++)
			p.lu[i] = lu[i].duplicate();
		return p;
	}
	/**
	 * Copies p's values into the objects this instance already holds instead of replacing them.
	 * References obtained earlier through getLu or getMultiStreamInfo see the new values. p must
	 * not be null, and p's entries must not be null either.
	 */
	public void copy(OnlineTuningParam p) {
		set_mode 	  = p.set_mode;
		def_mode 	  = p.def_mode;
		def_lun 	  = p.def_lun;
		dir_sweep     = p.dir_sweep;
		dir_sweep_stop = p.dir_sweep_stop;
		multi.copy(p.multi);
		for (int i=0; i<lu.length; i++)
			lu[i].copy(p.lu[i]);
	}
	
	/**
	 * <PRE>
	 * ダーティーデータ反映サイクルを返却
	 * </PRE>
	 */
	public int getDirSweep() {
		return dir_sweep;
	}
	
	/**
	 * <PRE>
	 * ダーティーデータ反映サイクルを設定
	 * </PRE>
	 */
	public void setDirSweep(int dir_sweep){
		this.dir_sweep = dir_sweep;
	}
	
	/**
	 * <PRE>
	 * LUプリフェッチ設定時の対象ＬＵＮを返却
	 * </PRE>
	 */
	public int getDefLun() {
		return def_lun;
	}
	
	/**
	 * <PRE>
	 * LUプリフェッチ設定時の対象ＬＵＮを設定
	 * </PRE>
	 */
	public void setDefLun(int def_lun){
		this.def_lun = def_lun;
	}
	
	/**
	 * <PRE>
	 * 優先度が高いデータの保持機能設定(対象はシステム全体以外)を取得
	 * </PRE>
	 */
	public int getDefMode() {
		return def_mode;
	}
	/**
	 * <PRE>
	 * 優先度が高いデータの保持機能設定(対象はシステム全体以外)を設定
	 * </PRE>
	 */
	public void setDefMode(int def_mode){
		this.def_mode = def_mode;
	}
	
	/**
	 * <PRE>
	 * ＬＵＮ単位での反映サイクル設定時の有効時間を取得
	 * </PRE>
	 */
	
	public int getDirSweepStop() {
		return dir_sweep_stop;
	}
	
	/**
	 * <PRE>
	 * ＬＵＮ単位での反映サイクル設定時の有効時間を設定
	 * </PRE>
	 */
	public void setDirSweepStop(int dir_sweep_stop){
		this.dir_sweep_stop = dir_sweep_stop;
	}
	
	/**
	 * <PRE>
	 * 指定したＬＵのオンラインチューニング設定値を返却
	 * </PRE>
	 */
	public LUTuning getLu(int index){
		return lu[index];
	}
	/**
	 * <PRE>
	 * 指定したＬＵのオンラインチューニング設定値を設定
	 * </PRE>
	 */
	public void setLu(int index, LUTuning param){
		// Stores the given object by reference. A later copy(p) call writes into that same object.
		lu[index] = param;
	}
	/**
	 * <PRE>
	 * ＬＵ単位のオンラインチューニング設定値を返却 LUNに対するパラメータリスト
	 * </PRE>
	 */
	public LUTuning[]	getLus() {
		// Returns the internal array, so element writes through it act like setLu.
		return lu;
	}
	
	public void setSetMode(int mode){
		this.set_mode = mode;
	}
	
	/**
	 * <PRE>
	 * マルチストリーム情報を返却
	 * </PRE>
	 */
	public MultiStreamInfo getMultiStreamInfo() {
		return multi;
	}

	/**
	 * Stores the given object by reference. Both copy(p) and getMultiStreamInfo work on whatever
	 * object is installed here.
	 */
	public void setMultiStreamInfo(MultiStreamInfo multi) {
		this.multi = multi;
	}
}
