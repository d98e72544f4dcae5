package jp.co.elbelio.str.diskarray;

/**
 * ターゲットIDの設定単位（パス設定）を表すクラスです。<br>
 * @see TargetId
 */
public class TargetConfig extends ApiData{
    /**
     * T-ID used in SINGLE mode. -1 means undefined and is restored by reset().
     */
    private int     single;
    /**
     * One LUN per T-ID 0 to 15 for MULTI mode. Byte -1 is the same value as
     * TargetId.TARGET_UNDEF_LUN.
     */
    private byte[]  multi   = new byte[16];
    private TargetLunList[] mapping = new TargetLunList[16];




/** オブジェクトを構築します。
*/
    public TargetConfig(){
        single = -1;
        for(int i=0;i<16;i++){
            multi[i] = -1;
            mapping[i] = new TargetLunList();
        }
    }


/** オブジェクトのコピーを返します。
 * @return 新しいオブジェクト
 */
    public  TargetConfig    copy(){
        TargetConfig    ret = new TargetConfig();
        ret.single = single;
        for(int i=0;i<16;i++){
            ret.multi[i] = multi[i];
            // Each LUN list is copied, so later edits on the copy leave this object's mappings
            // untouched.
            ret.mapping[i] = mapping[i].copy();
        }
        return ret;
    }
/** SINGLEモードで、構成を参照します。定義されていない場合は-1を返します。
 * @return T-ID
 */
    public  int     getSingleT_id(){
        return single;
    }
/** SINGLEモードで、構成を設定します。
 * @param t T-ID
 */
    public  void    setSingleT_id(int t){
        single = t;
    }
/** MULTIモードで、構成を参照します。定義されていない場合は-1を返します。
 * @param t_id  T-ID
 * @return LUN
 */
    public  byte    getMultiLun(int t_id){
        // t_id must be 0 to 15, otherwise the array access throws.
        return multi[t_id];
    }
/**MULTIモードで、構成を設定します。
 * @param t_id  T-ID
 * @param lun   LUN
 */
    public  void    setMultiLun(int t_id, byte lun){
        multi[t_id] = lun;
    }
/** MAPPINGモードで、構成を参照します。定義されていない場合は-1を返します。
 * @param t_id  T-ID
 * @param h_lun Host LUN
 * @return LUN
 */
    public  byte    getMappingLun(int t_id, int h_lun){
        return mapping[t_id].getLun(h_lun);
    }
/** MAPPINGモードで、構成を設定します。
 * @param t_id  T-ID
 * @param h_lun Host LUN
 * @param lun   LUN
 */
    public  void    setMappingLun(int t_id, int h_lun, byte lun){
        mapping[t_id].setLun(h_lun, lun);
    }
/** 内部状態をリセットします。全ての構成情報は-1になります。
 */
    public  void    reset(){
        single = -1;
        for(int i=0;i<16;i++){
            multi[i] = -1;
            mapping[i].reset();
        }
    }
}
