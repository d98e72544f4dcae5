package jp.co.elbelio.str.diskarray;

/**
 * ターゲットIDの構成（パスとホストLUNの組合せ）を表すクラスです。<br>
 * TargetIdクラス、InquiryLUクラスとあわせて、TargetIdの操作を行うAPIで使用します。
 * @see TargetId
 * @see InquiryLU
 */
public class TargetIdCombination {
    /**
     * Port, T-ID and both LUNs are kept as bytes, so int arguments are truncated: port 300 is
     * stored as 44 and LUN 255 as -1.
     */
    private int   ctl;
    private byte  port;
    private byte  t_id;
    private byte  h_lun;
    private byte  lun;

/**
 * オブジェクトを構築します。
 */
    public  TargetIdCombination(){
    }

/**
 * オブジェクトを構築します。
 * @param ctl    Controller ID
 * @param port   ポート番号
 * @param t_id   T-ID
 * @param h_lun  ホストLUN
 * @param lun    内部LUN
 */
    public  TargetIdCombination(int ctl, byte port, byte t_id, byte h_lun, byte lun){
        this.ctl    = ctl;
        this.port   = port;
        this.t_id   = t_id;
        this.h_lun  = h_lun;
        this.lun    = lun;
    }

/**
 * オブジェクトを構築します。コントローラ番号は0になります。
 * @param port   ポート番号
 * @param t_id   T-ID
 * @param h_lun  ホストLUN
 * @param lun    内部LUN
 */
    public  TargetIdCombination(int port, int t_id, int h_lun, int lun){
        this(0, (byte)port, (byte)t_id, (byte)h_lun, (byte)lun);
    }
/**
 * オブジェクトを構築します。
 * @param ctl    Controller ID
 * @param port   ポート番号
 * @param t_id   T-ID
 * @param h_lun  ホストLUN
 * @param lun    内部LUN
 */
    public  TargetIdCombination(int ctl, int port, int t_id, int h_lun, int lun){
        this(ctl, (byte)port, (byte)t_id, (byte)h_lun, (byte)lun);
    }


/**
 * ポート番号を返します。
 * @return ポート番号
 */
    public byte getPORT(){
        return port;
    }

/**
 * T-IDを返します。
 * @return  T-ID
 */
    public byte getT_ID(){
        return t_id;
    }

/**
 * ホストLUNを返します。
 * @return   ホストLUN
 */
    public byte getH_LUN(){
        return h_lun;
    }

/**
 * LUNを返します。
 * @return   LUN
 */
    public byte getLUN(){
        return lun;
    }

/**
 * コントローラ番号を返します。
 * @return   コントローラ番号
 */
    public int getController(){
        return ctl;
    }

/**
 * ポート番号を設定します。
 * @param port   ポート番号
 */
    public void setPORT(byte port){
        this.port = port;
    }

/**
 * T-IDを設定します。
 * @param t_id   T-ID
 */
    public void setT_ID(byte t_id){
        this.t_id = t_id;
    }

/**
 * ホストLUNを設定します。
 * @param h_lun  ホストLUN
 */
    public  void    setH_LUN(byte h_lun){
        this.h_lun = h_lun;
    }

/**
 * LUNを設定します。
 * @param lun    LUN
 */
    public  void    setLUN(byte lun){
        this.lun = lun;
    }

/**
 * コントローラ番号を設定します。
 * @param ctl コントローラ番号
 */
    public void setController(int ctl){
        this.ctl = ctl;
    }

/**
 * オブジェクトの内容を同じ書式で表示します。
 * @return パス、ホストLUN、LUNの書式
 */
    public  String  toString(){
        return " "+ctl+"    "+port+"    "+t_id+"     "+h_lun+"     "+lun;
    }

    /**
     * Builds one TargetId for each of controllers 0 and 1, with valid_ctl set so each accepts only
     * its own paths. type must be a TARGET_MODE constant; any other value stores nothing.
     */
    public  static  TargetId[]  getTargetId(TargetIdCombination[] paths, int type){
        TargetId[]  ret = new TargetId[2];

        for( int i = 0 ; i < 2 ; i++ ){
            TargetId    t_id = new TargetId();
            t_id.reset();
            t_id.setValidCtl(i);
            t_id.setMode(type);
            ret[i] = t_id;
        }

        for( int i = 0 ;  i < paths.length ; i++ ){
            int ctlno = paths[i].getController();
            // A controller number other than 0 or 1 throws here. Otherwise the path goes to its
            // own controller's object, so the check in add() passes.
            ret[ctlno].add(paths[i]);
        }
        return ret;
    }

}
