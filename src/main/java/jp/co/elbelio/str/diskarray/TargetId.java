/*
 * Holds the target-ID path configuration of one controller for up to four ports, each port kept as
 * a TargetConfig, and reads it in one of three modes. SINGLE keeps one T-ID per port, MULTI keeps
 * one LUN per T-ID, and MAPPING keeps one LUN per T-ID and host LUN. add and delete act only when
 * their controller number equals valid_ctl, and the mode must be set before them, since their
 * switch picks which TargetConfig table is read or written. getCombinationList turns the same
 * tables back into TargetIdCombination objects. The static makeDummy and makeImportDummy build
 * preset instances; makeDummy caches its presets in the shared dummy array, which setDummy
 * overwrites.
 */
package jp.co.elbelio.str.diskarray;

import java.util.Vector;

/**
* コントローラ単位でターゲットIDの構成を管理するクラスです。<br>
* Controller,Port,TID,Host LUN,LUNの組合せを設定可能です。
* @see DFUnit
* @see InquiryLU
* @see TargetIdCombination
*/


public class TargetId extends ApiData{

/**
 * ターゲットモードをSingle ターゲットIDモードとして作成します。
 */

    public static final int TARGET_MODE_SINGLE  = 0x00;

/**
* ターゲットモードをMulti ターゲットIDモードとして作成します。
*/
    public static final int TARGET_MODE_MULTI   = 0x80;

/**
* ターゲットモードをMapping ターゲットIDモードとして作成します。
*/

    public static final int TARGET_MODE_MAPPING = 0x40;

    /** 定義されていないLUNを表します**/
    public static final byte    TARGET_UNDEF_LUN    = (byte)-1;
/**
 * LUMapping設定時に、変更を後から反映することを指定します。
 * @see #setLuMapping
 */
    public static final int TARGET_CTRL_CHG_AFTER  = 0x00;
/**
 * LUMapping設定時に、追加を直ちに反映することを指定します。
 * @see #setLuMapping
 */
    public static final int TARGET_CTRL_ADD_NOW    = 0x01;
/**
 * LUMapping設定時に、変更・削除を直ちに反映することを指定します。
 * @see #setLuMapping
 */
    public static final int TARGET_CTRL_CHG_DEL_NOW= 0x02;

/**
 * 設定可能なLUの最大数を表します。
 */
    public static final int TARGET_LU_MAX=128;



  /** ターゲットIDモード**/
    private int    target_id_mode;

/** ポートごとのターゲット定義をもつオブジェクト **/
    private TargetConfig[]  target_config   = new TargetConfig[4];

/** 設定の変更時に、直ちに反映するか遅延させるかの指定を表します**/
    private int     ctrl_flag;


/** 有効となっているコントローラ **/
    protected int valid_ctl;



    /**
     * Filled lazily by makeDummy with four presets: slots 0 and 1 serve port type 0, and slots 2
     * and 3 serve other port types. Every caller shares it, and setDummy replaces single slots.
     */
    static  TargetId[] dummy;




/**オブジェクトを構築します。
*/
    public TargetId(){
        // Each of the four port slots gets its own TargetConfig with every entry at -1, so ports
        // 0..3 are never null. valid_ctl, ctrl_flag and the mode stay 0, so a fresh object is in
        // SINGLE mode for controller 0.
        for( int i = 0 ; i < 4 ; i++ ){
            target_config[i] = new TargetConfig();
        }
    }

/** オブジェクトのコピーを返します。
 * @return 新しいオブジェクト
 */
    public  TargetId    copy(){
        // The new object's TargetConfigs are replaced below by deep copies, so edits to the copy
        // do not reach this object's tables.
        TargetId    ret = new TargetId();

        ret.valid_ctl = this.valid_ctl;
        ret.ctrl_flag = this.ctrl_flag;
        ret.target_id_mode = this.target_id_mode;

        for( int i = 0 ; i < 4 ; i++ ){
            ret.target_config[i] = this.target_config[i].copy();
        }
        return ret;
    }

/** 有効なコントローラを取得します。
* add()、delete()はこのコントローラ番号の構成のみを扱います。<br>
*/
    public  int     getValidCtl(){
        return valid_ctl;
    }

    /**
     * Changing this does not move entries already stored; it only decides which controller number
     * later add and delete calls accept.
     */
    public  void    setValidCtl(int ctl){
        this.valid_ctl = ctl;
    }

/** ターゲットID操作が有効となるモードを取得します。
*/
    public  int     getMode(){
        return target_id_mode;
    }

/**
 * ターゲットID操作によるHostLUN単位のマッピングを操作するためのモード。
 *@param mode TARGET_MODE_SINGLE or TARGET_MODE_MULTI or TARGET_MODE_MAPPING
 */
    public  void    setMode(int mode){
        // Any int is stored. add, delete and getCombinationList handle only the three TARGET_MODE_
        // values, and for any other value their switches match no case.
        this.target_id_mode = mode;
    }

/**
 * LUNマッピングの制御方式を取得します。
 */
    public  int     getLuMapping(){
        return ctrl_flag;
    }

/**
 * LUNマッピングの制御方式を設定します。
 * @param ctrl_flag TARGET_CTRL_CHG_AFTER or TARGET_CTRL_ADD_NOW or TARGET_CTRL_CHG_DEL_NOW
 * @see #TARGET_CTRL_CHG_AFTER
 * @see #TARGET_CTRL_ADD_NOW
 * @see #TARGET_CTRL_CHG_DEL_NOW
 */
    public  void    setLuMapping(int ctrl_flag){
        // The flag is only stored here and returned by getLuMapping; nothing in this class acts on
        // it.
        this.ctrl_flag = ctrl_flag;
    }



/** 現在のモードがSINGLEモードかを返します。
 * @return true/falseの設定内容
 */
    public  boolean isSingleMode(){
        return target_id_mode == TARGET_MODE_SINGLE;
    }
/** 現在のモードがMULTIモードかを返します。
 * @return true/falseの設定内容
 */
    public  boolean isMultiMode(){
        return target_id_mode == TARGET_MODE_MULTI;
    }
/** 現在のモードがMAPPINGモードかを返します。
 * @return true/falseの設定内容
 */
    public  boolean isMappingMode(){
        return target_id_mode == TARGET_MODE_MAPPING;
    }
/** SINGLEモードで、構成を参照します。定義されていない場合は-1を返します。
 * @param port  ポート番号
 * @return T-ID
 */
    public  int     getSingleT_id(int port){
        // port indexes the four-element table, so a port outside 0..3 throws
        // ArrayIndexOutOfBoundsException.
        return target_config[port].getSingleT_id();
    }
/** SINGLEモードで、構成を設定します。
 * @param port  ポート番号
 * @param t     T-ID
 */
    public  void    setSingleT_id(int port, int t){
        target_config[port].setSingleT_id(t);
    }
/** MULTIモードで、構成を参照します。定義されていない場合は-1を返します。
 * @param port  ポート番号
 * @param t_id  T-ID
 * @return LUN
 */
    public  byte    getMultiLun(int port, int t_id){
        return target_config[port].getMultiLun(t_id);
    }
/**MULTIモードで、構成を設定します。
 * @param port  ポート番号
 * @param t_id  T-ID
 * @param lun   LUN
 */
    public  void    setMultiLun(int port, int t_id, byte lun){
        target_config[port].setMultiLun(t_id, lun);
    }
/** MAPPINGモードで、構成を参照します。定義されていない場合は-1を返します。
 * @param port  ポート番号
 * @param t_id  T-ID
 * @param h_lun Host LUN
 * @return LUN
 */
    public  byte    getMappingLun(int port, int t_id, int h_lun){
        return target_config[port].getMappingLun(t_id, h_lun);
    }
/** MAPPINGモードで、構成を設定します。
 * @param port  ポート番号
 * @param t_id  T-ID
 * @param h_lun Host LUN
 * @param lun   LUN
 */
    public  void    setMappingLun(int port, int t_id, int h_lun, byte lun){
        target_config[port].setMappingLun(t_id, h_lun, lun);
    }
/** 内部状態をリセットします。全ての構成情報は-1になります。
 */
    public  void    reset(){
        for( int i = 0 ; i < 4 ; i++ ){
            target_config[i].reset();
        }
    }
/** モードに応じて、構成を設定します。有効なコントローラ以外の指定は無視されます。
 * @param controller    コントローラID
 * @param port          ポート番号
 * @param t_id          T-ID
 * @param h_lun         Host LUN
 * @param lun           LUN
 */
    public  void    add( int controller, int port, int t_id, int h_lun, int lun){

        // The table is looked up before the controller check, so a port outside 0..3 throws even
        // when the call would otherwise be ignored.
        TargetConfig    target = target_config[port];

        // Calls for other controllers are dropped silently; for example, with valid_ctl 0, add(1,
        // 1, 0, -1, 8) changes nothing.
        if( controller != valid_ctl ){
            return;
        }

        switch( target_id_mode ){
        case TARGET_MODE_SINGLE:
            // In SINGLE mode -1 means no T-ID and is not stored; h_lun and lun play no part here.
            if( t_id == -1 ){
                return;
            }
            target.setSingleT_id(t_id);
            break;

        case TARGET_MODE_MULTI:
            // No -1 check: lun is narrowed to byte, so lun -1 stores TARGET_UNDEF_LUN and clears
            // the T-ID. A later add for the same T-ID overwrites the earlier LUN, and h_lun is
            // ignored.
            target.setMultiLun(t_id, (byte)lun);
            break;

        case TARGET_MODE_MAPPING:
            // Both LUNs must be defined. lun is narrowed to byte, so values above 127 wrap; for
            // example, 200 becomes -56.
            if( h_lun == -1 || lun == -1 ){
                return;
            }
            target.setMappingLun(t_id,h_lun,(byte)lun);
            break;
        }
    }

/** モードに応じて、構成を追加します。
 * @param combination    目的のターゲット構成
 */
    public  void    add(TargetIdCombination combination){
        // The combination's byte fields widen to int, so the controller and mode rules of the
        // five-argument add apply unchanged.
        add(combination.getController(),combination.getPORT(),combination.getT_ID(),combination.getH_LUN(),combination.getLUN());
    }

/**
 * 指定された構成情報を削除します。
 * @param  combination 削除を行うCombination
 */
    public  void    delete(TargetIdCombination combination){
        if( valid_ctl != combination.getController() ){
            return;
        }

        byte    port    = combination.getPORT();
        byte    t_id    = combination.getT_ID();
        byte    h_lun   = combination.getH_LUN();
        byte    lun     = combination.getLUN();
        // port comes straight from the combination as a byte and is used as an index, so a
        // negative value or one of 4 or more throws.
        TargetConfig    target = target_config[port];

        switch( target_id_mode ){

        case TARGET_MODE_SINGLE:
            // A value is cleared only when it equals the given one, so deleting a combination that
            // no longer matches the table does nothing.
            if( target.getSingleT_id() == t_id ){
                target.setSingleT_id(-1);
            }
            break;

        case TARGET_MODE_MULTI:
            // Same rule: the LUN for this T-ID returns to TARGET_UNDEF_LUN only if it equals the
            // combination's LUN.
            if( target.getMultiLun(t_id) == lun ){
                target.setMultiLun(t_id,TARGET_UNDEF_LUN);
            }
            break;

        case TARGET_MODE_MAPPING:
            if( target.getMappingLun(t_id,h_lun) == lun ){
                target.setMappingLun(t_id,h_lun,TARGET_UNDEF_LUN);
            }
            break;
        }
    }

/** 現在のモードに基づいた構成情報の配列を返します。
 * @param unit 構成取得の基となったDFUnitオブジェクト
 * @param ctl   コントローラ番号
 */
    public  TargetIdCombination[]   getCombinationList(DFUnit unit, int ctl){
        // Results are gathered in a raw Vector and copied to a typed array at the end, ordered by
        // port, then T-ID, then host LUN.
        Vector  tmp = new Vector();
        int controller = ctl;

        switch( target_id_mode ){

        case TARGET_MODE_SINGLE:
            // unit.getMaxPort() bounds the scan and must not exceed 4, the length of
            // target_config.
            for( int i = 0 ; i < unit.getMaxPort() ; i++ ){
                TargetConfig    target = target_config[i];
                if( target.getSingleT_id() != -1 ){
                    // SINGLE entries have no LUN, so both the host LUN and the LUN are reported as
                    // TARGET_UNDEF_LUN.
                    tmp.addElement(new TargetIdCombination(controller, i, (byte)target.getSingleT_id(), TARGET_UNDEF_LUN, TARGET_UNDEF_LUN));
                }
            }
            break;

        case TARGET_MODE_MAPPING:
            for( int i = 0 ; i < unit.getMaxPort() ; i++ ){
                TargetConfig    target = target_config[i];
                for( byte t_id = 0 ; t_id < 16 ; t_id++ ){
                    // unit.getMaxLU() must not exceed the 128 host-LUN slots of a TargetLunList.
                    // For example, T-ID 2 mapping host LUN 5 to LUN 9 on port 1 yields (ctl, 1, 2,
                    // 5, 9).
                    for( int j = 0 ; j < unit.getMaxLU() ; j++ ){
                        byte    lun = target.getMappingLun(t_id, j);
                        if( lun != TARGET_UNDEF_LUN ){
                            tmp.addElement(new TargetIdCombination(controller, i, t_id, j, lun));
                        }
                    }
                }
            }
            break;

        case TARGET_MODE_MULTI:
            for( int i = 0 ; i < unit.getMaxPort() ; i++ ){
                TargetConfig    target = target_config[i];
                for( byte t_id = 0 ; t_id < 16 ; t_id++ ){
                    byte    lun = target.getMultiLun(t_id);
                    if( lun != TARGET_UNDEF_LUN ){
                        // MULTI entries have no host LUN, so it is reported as TARGET_UNDEF_LUN.
                        tmp.addElement(new TargetIdCombination(controller, i, t_id, TARGET_UNDEF_LUN, lun));
                    }
                }
            }
            break;
        }
        // If the mode matched no case, nothing was added and an empty array is returned.
        int     size = tmp.size();
        TargetIdCombination[] ret = new TargetIdCombination[size];
        for( int i = 0 ; i < size ; i++ ){
            ret[i] = (TargetIdCombination)tmp.elementAt(i);
        }
        return ret;
    }

    /**
     * Gives a display label for the mode; any value other than the three constants gets the
     * UNKNOWN label.
     */
    private String  modeToString(){
        String  ret;
        switch( getMode() ){
        case TargetId.TARGET_MODE_SINGLE:
            ret = "Single T-ID,  Multi LUN";
            break;
        case TargetId.TARGET_MODE_MULTI:
            ret = "Multi T-ID,  Single LUN";
            break;
        case TargetId.TARGET_MODE_MAPPING:
            ret = "Multi T-ID,  Multi LUN (Mapping)";
            break;
        default:
            ret = "!!!! UNKNOWN !!!!";
            break;
        }
        return ret;
    }

/** 常にnullを返します。
* @return null
*/
    public String   toString(){
        return null;
    }





    /**
     * The four presets are built only once. Each call then returns a new two-element array that
     * points at the shared objects, so edits to a returned TargetId show in later calls.
     */
    static  TargetId[]   makeDummy(DFUnit unit, int port_type){
        if( dummy == null ){
            dummy   = new TargetId[4];
            TargetId    t_id;

            // valid_ctl is left at 0, so only the controller-0 calls are stored: on port 0, T-IDs
            // 0..7 get LUNs 0..7.
            t_id    = new TargetId();
            t_id.setMode(TARGET_MODE_MULTI);
            t_id.add( 0,  0, 0, -1, 0 );
            t_id.add( 0,  0, 1, -1, 1 );
            t_id.add( 0,  0, 2, -1, 2 );
            t_id.add( 0,  0, 3, -1, 3 );
            t_id.add( 0,  0, 4, -1, 4 );
            t_id.add( 0,  0, 5, -1, 5 );
            t_id.add( 0,  0, 6, -1, 6 );
            t_id.add( 0,  0, 7, -1, 7 );
            t_id.add( 1,  1, 0, -1, 8 );
            t_id.add( 1,  1, 1, -1, 9 );
            t_id.add( 1,  1, 2, -1,10 );
            t_id.add( 1,  1, 3, -1,11 );
            t_id.add( 1,  1, 0, -1,12 );
            t_id.add( 1,  1, 1, -1,13 );
            t_id.add( 1,  1, 2, -1,14 );
            t_id.add( 1,  1, 3, -1,15 );
            dummy[0] = t_id;

            // Presets 1 and 3 are empty MAPPING configurations with the change-after flag.
            t_id    = new TargetId();
            t_id.setMode(TARGET_MODE_MAPPING);
            t_id.setLuMapping( TARGET_CTRL_CHG_AFTER );
            dummy[1] = t_id;

            // Repeated T-IDs overwrite. On port 0, T-ID 0 first gets LUN 0 and then LUN 4, so port
            // 0 ends with LUNs 4..7 and port 1 with LUNs 12..15 for T-IDs 0..3.
            t_id    = new TargetId();
            t_id.setMode(TARGET_MODE_MULTI);
            t_id.setLuMapping( TARGET_CTRL_CHG_AFTER );
            t_id.add( 0,  0, 0, -1, 0 );
            t_id.add( 0,  0, 1, -1, 1 );
            t_id.add( 0,  0, 2, -1, 2 );
            t_id.add( 0,  0, 3, -1, 3 );
            t_id.add( 0,  0, 0, -1, 4 );
            t_id.add( 0,  0, 1, -1, 5 );
            t_id.add( 0,  0, 2, -1, 6 );
            t_id.add( 0,  0, 3, -1, 7 );
            t_id.add( 0,  1, 0, -1, 8 );
            t_id.add( 0,  1, 1, -1, 9 );
            t_id.add( 0,  1, 2, -1,10 );
            t_id.add( 0,  1, 3, -1,11 );
            t_id.add( 0,  1, 0, -1,12 );
            t_id.add( 0,  1, 1, -1,13 );
            t_id.add( 0,  1, 2, -1,14 );
            t_id.add( 0,  1, 3, -1,15 );
            dummy[2] = t_id;

            t_id    = new TargetId();
            t_id.setLuMapping( TARGET_CTRL_CHG_AFTER );
            t_id.setMode(TARGET_MODE_MAPPING);
            dummy[3] = t_id;

        }

        TargetId[]  ret = new TargetId[2];

        // Port type 0 takes presets 0 and 1. Any other type takes presets 2 and 3 only for a dual
        // configuration; otherwise both elements stay null.
        if( port_type == 0 ){
            ret[0] = dummy[0];
            ret[1] = dummy[1];
        }
        else if( unit.getUnitConfig() == DFUnit.DUAL_CONF ){
            ret[0] = dummy[2];
            ret[1] = dummy[3];
        }

        return ret;
    }

    /**
     * makeDummy must have created the array first; while dummy is null this throws
     * NullPointerException. Port type 0 replaces preset 1 and any other value replaces preset 3,
     * so later makeDummy calls return tid.
     */
    static  void    setDummy(int port_type, TargetId tid)
        throws DiskArrayException{
        if( port_type == 0 ){
            dummy[1] = tid;
        }
        else{
            dummy[3] = tid;
        }
    }

    /**
     * Builds fresh objects on every call, with no caching. Element 1 is set only for a dual
     * configuration and stays null otherwise.
     */
    static  TargetId[]   makeImportDummy(DFUnit unit){
        TargetId[]  ret = new TargetId[2];
        TargetId    t_id;

        t_id    = new TargetId();
        t_id.setMode(TARGET_MODE_MULTI);
        t_id.setLuMapping( TARGET_CTRL_CHG_AFTER );
        t_id.add( 0,  0, 0, -1, 0 );
        t_id.add( 0,  0, 1, -1, 1 );
        t_id.add( 0,  0, 2, -1, 2 );
        t_id.add( 0,  0, 3, -1, 3 );
        t_id.add( 0,  0, 0, -1, 4 );
        t_id.add( 0,  0, 1, -1, 5 );
        t_id.add( 0,  0, 2, -1, 6 );
        t_id.add( 0,  0, 3, -1, 7 );
        t_id.add( 0,  1, 0, -1, 8 );
        t_id.add( 0,  1, 1, -1, 9 );
        t_id.add( 0,  1, 2, -1,10 );
        t_id.add( 0,  1, 3, -1,11 );
        t_id.add( 0,  1, 0, -1,12 );
        t_id.add( 0,  1, 1, -1,13 );
        t_id.add( 0,  1, 2, -1,14 );
        t_id.add( 0,  1, 3, -1,15 );
        ret[0] = t_id;

        if( unit.getUnitConfig() == DFUnit.DUAL_CONF ){
            t_id    = new TargetId();
            t_id.setMode(TARGET_MODE_MULTI);
            t_id.setLuMapping( TARGET_CTRL_CHG_AFTER );
            // valid_ctl must be 1 before the add calls below, or add would drop each of them as
            // belonging to another controller.
            t_id.setValidCtl(1);
            t_id.add( 1,  0, 0, -1, 0 );
            t_id.add( 1,  0, 1, -1, 1 );
            t_id.add( 1,  0, 2, -1, 2 );
            t_id.add( 1,  0, 3, -1, 3 );
            t_id.add( 1,  0, 0, -1, 4 );
            t_id.add( 1,  0, 1, -1, 5 );
            t_id.add( 1,  0, 2, -1, 6 );
            t_id.add( 1,  0, 3, -1, 7 );
            t_id.add( 1,  1, 0, -1, 8 );
            t_id.add( 1,  1, 1, -1, 9 );
            t_id.add( 1,  1, 2, -1,10 );
            t_id.add( 1,  1, 3, -1,11 );
            t_id.add( 1,  1, 0, -1,12 );
            t_id.add( 1,  1, 1, -1,13 );
            t_id.add( 1,  1, 2, -1,14 );
            t_id.add( 1,  1, 3, -1,15 );
            ret[1] = t_id;
        }

        return ret;
    }
}
