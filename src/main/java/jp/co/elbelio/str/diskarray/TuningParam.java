package jp.co.elbelio.str.diskarray;

/**
 *<span lang="ja">
 *性能調整パラメータクラスです。
 *</span><span lang="en">
 *This class is a tuning parameter class.
 *</span>
 *
 */
public class TuningParam extends ApiData {
    /**
     *<span lang="ja">
     *性能調整パラメータのデフォルト状態を示す
     *</span><span lang="en">
     *OFF default performance tuning parameters
     *</span>
     */
    public static final int DEFAULT_MODE_OFF = 0;
    /**
     *<span lang="ja">
     *性能調整パラメータのデフォルト状態を示す。
     *</span><span lang="en">
     *Indicates the default state of the performance tuning parameters.
     *</span>
     */
    public static final int DEFAULT_MODE_SYSTEM = 1;
    /**
     *<span lang="ja">
     *ランドムリードバッファ0が有効に設定されていることを示す。
     *</span><span lang="en">
     *Validity version Rando De Lead map 0
     *</span>
     */
    public static final int RANDOM_READ_BUF_0_ENABLE = 1;
    /**
     *<span lang="ja">
     *ランドムリードバッファ0が有効に設定されていないことを示す。
     *</span><span lang="en">
     *Randamlid map 0 will not be set to valid
     *</span>
     */
    public static final int RANDOM_READ_BUF_0_DISABLE = 0;

    /**
     * Compared against DEFAULT_MODE_OFF and DEFAULT_MODE_SYSTEM. A new instance starts at 0, which
     * is DEFAULT_MODE_OFF.
     */
    private int def_mode;

    private int reserve_buf_size;
    
    private int current_buf_size;
    
    /**
     * Holds RANDOM_READ_BUF_0_ENABLE or RANDOM_READ_BUF_0_DISABLE. The field default 0 means
     * disabled.
     */
    private int reserve_rd_buf_mode;
    
    /**
     * Has no setter in this class. It changes only through copy, or code elsewhere in the package.
     */
    private int current_rd_buf_mode;
    /**
     *<span lang="ja">
     *自らのコピーを生成して返します。<br/>
     *
     *</span><span lang="en">
     *Returns a copy itself.<br/>
     *
     *</span>
     *@return 
     *<span lang="ja">性能調整パラメータクラス</span><span lang="en">performance tuning parameter classes</span>
     */
    public TuningParam duplicate(){
        // All five fields are ints, so later changes to the copy never reach this instance, and
        // the reverse.
        TuningParam temp = new TuningParam();
        temp.def_mode = this.def_mode;
        temp.reserve_buf_size = this.reserve_buf_size;
        temp.current_buf_size = this.current_buf_size;
        temp.reserve_rd_buf_mode = this.reserve_rd_buf_mode;
        temp.current_rd_buf_mode = this.current_rd_buf_mode;
        return temp;
    }
    /**
     *<span lang="ja">
     *引数に指定されたインスタンスの状態で自身の状態を上書きします。<br/>
     *
     *</span><span lang="en">
     *Overwrite the instance status itself to be specified in the argument. <br/>
     *
     *</span>
     *@param src 
     *<span lang="ja">性能調整パラメータクラス</span><span lang="en">performance tuning parameter classes</span>
     */
    public void copy(TuningParam src){
        // A null src throws NullPointerException before any field is written.
        this.def_mode = src.def_mode;
        this.reserve_buf_size = src.reserve_buf_size;
        this.current_buf_size = src.current_buf_size;
        this.reserve_rd_buf_mode = src.reserve_rd_buf_mode;
        this.current_rd_buf_mode = src.current_rd_buf_mode;
    }
    
    /**
     * <span lang="ja">
     * 性能調整パラメータのデフォルトモード状態を返します。
     * 
     * @return <span lang="ja">性能調整パラメータのデフォルトモード</span><span
     * lang="en">Default mode of the performance tuning parameters.</span>
     * </span>
     */
    public int getDefMode() {
        return def_mode;
    }

    /**
     * <span lang="ja">
     * 性能調整パラメータのデフォルトモードを設定します。
     * 
     * @param mode 
     * <span lang="ja">性能調整パラメータのデフォルトモード</span><span
     * lang="en">Default mode of the performance tuning parameters.</span>
     * </span>
     */
    public void setDefMode(int mode) {
        this.def_mode = mode;
    }
    
    /**
     * <span lang="ja">
     * 予約されたバッファサイズを取得します。
     * @return <span lang="ja">予約されたバッファサイズ</span><span lang="en">reserved buffer size</span></span>
     * 
     */
    public int getReserveBufSize() {
        return reserve_buf_size;
    }
    /**
     * <span lang="ja">
     * 予約されたバッファサイズを設定します。
     * @param size 
     * <span lang="ja">予約されたバッファサイズ</span><span lang="en">reserved buffer size</span>
     * </span>
     */
    public void setReserveBufSize(int size) {
        this.reserve_buf_size = size;
    }
    /**
     * <span lang="ja">
     * バッファサイズを取得します。<br>
     * @return <span lang="ja">バッファサイズ</span><span lang="en">buffer size</span>
     * </span>
     */
    public int getCurrentBufSize() {
        return current_buf_size;
    }
    /**
     * <span lang="ja">
     * バッファサイズを設定します。<br>
     * @param size
     * <span lang="ja">バッファサイズ</span><span lang="en">buffer size</span>
     * </span>
     */
    public void setCurrentBufSize(int size) {
        this.current_buf_size = size;
    }
    /**
     * <span lang="ja">
     * ランドムリードバッファ0が有効かを取得します。<br>
     * @return <span lang="ja">ランドムリードバッファ0が有効か</span><span lang="en">Randamlid map 0 is valid</span>
     * </span>
     */
    public boolean isCurrentBufSizeZeroEnable(){
    	boolean flag = false;
    	
    	// Only the exact value 1 counts as enabled. Any other value, including one outside the two
    	// constants, yields false.
    	if (current_rd_buf_mode == RANDOM_READ_BUF_0_ENABLE) {
    		flag = true;
    	} else {
    		flag = false;
    	}
    	
        return flag;
    }
    /**
     * <span lang="ja">
     * 予約したランドムリードバッファ0が有効かを取得します
     * @return <span lang="ja">予約したランドムリードバッファ0が有効か</span><span lang="en">Validity rando Maddobaffer 0 reserved</span>
     * </span>
     */
    public boolean isReserveBufSizeZeroEnable(){
    	boolean flag = false;
    	
    	// Same rule as the current mode: only exactly 1 is enabled.
    	if (reserve_rd_buf_mode == RANDOM_READ_BUF_0_ENABLE) {
    		flag = true;
    	} else {
    		flag = false;
    	}
    	
    	return flag;
    }
    /**
     * <span lang="ja">
     * 予約したランドムリードバッファ0の可否を設定します。
     * @param mode 
     * <span lang="ja">予約したランドムリードバッファ0が有効か</span><span lang="en">Validity rando Maddobaffer 0 reserved</span>
     * </span>
     */
    public void setReserveBufSizeZero(boolean mode) {
        // Writes only the reserved mode. The current mode stays unchanged, so
        // isCurrentBufSizeZeroEnable does not reflect this call.
        if (mode) {
            this.reserve_rd_buf_mode = RANDOM_READ_BUF_0_ENABLE;
        } else {
            this.reserve_rd_buf_mode = RANDOM_READ_BUF_0_DISABLE;
        }
    }
}
