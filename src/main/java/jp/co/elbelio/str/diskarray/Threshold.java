/*
 * Holds fourteen int error-count thresholds: a recoverable and an unrecoverable count for each of
 * six fault kinds, plus correctable and uncorrectable counts for collection, copy and erase work.
 * There is no explicit constructor, so a new object starts with every value at 0 until its setters
 * run. Each value has its own getter and setter with no range check. copy duplicates every field,
 * and toString prints the values in pairs. The static makeDummy and setDummy share one preset
 * instance.
 */
package jp.co.elbelio.str.diskarray;

/**
 * ハードウェア障害を検出する閾値を表すクラスです。<br>
 * ハードウェア障害とリカバリーエラー、非リカバリーエラーの回数に対する閾値、<br>
 * さらにコレクション・コピー・イレース動作で障害とするエラーの閾値を表します。
 */
public class Threshold extends ApiData   {
    /**
     * Recoverable and unrecoverable counts come in pairs per fault kind, but each setter touches
     * only its own field, so nothing keeps a pair in any order or ratio.
     */
    private int     mechanical_recover;
    private int     mechanical_unrecover;
    private int     media_recover;
    private int     media_unrecover;
    private int     read_write_recover;
    private int     read_write_unrecover;
    private int     drive_recover;
    private int     drive_unrecover;
    private int     controller_recover;
    private int     controller_unrecover;
    private int     scsi_recover;
    private int     scsi_unrecover;
    /**
     * These two counts are separate from the six pairs above and are printed on lines of their own
     * by toString.
     */
    private int     correctable_error;
    private int     uncorrectable_error;

    /**
     * The shared preset instance, created lazily by makeDummy and replaced by setDummy; it is null
     * until one of them runs.
     */
    static  Threshold   dummy;

/** オブジェクトのコピーを返します。
 * @return 新しいオブジェクト
 */
    public  Threshold   copy(){
        // All fields are ints, so assigning them one by one makes an independent copy. A field
        // added to the class must also be added here, or the copy keeps 0 for it.
        Threshold   ret = new Threshold();
        ret.mechanical_recover      = this.mechanical_recover;
        ret.mechanical_unrecover    = this.mechanical_unrecover;
        ret.media_recover           = this.media_recover;
        ret.media_unrecover         = this.media_unrecover;
        ret.read_write_recover      = this.read_write_recover;
        ret.read_write_unrecover    = this.read_write_unrecover;
        ret.drive_recover           = this.drive_recover;
        ret.drive_unrecover         = this.drive_unrecover;
        ret.controller_recover      = this.controller_recover;
        ret.controller_unrecover    = this.controller_unrecover;
        ret.scsi_recover            = this.scsi_recover;
        ret.scsi_unrecover          = this.scsi_unrecover;
        ret.correctable_error       = this.correctable_error;
        ret.uncorrectable_error     = this.uncorrectable_error;
        return ret;
    }
/** メカニカル障害の閾値のうちリカバリーエラーの値を取得します。
 * @return 閾値
 */
    public  int     getMechanicalErrorRecover(){
        return mechanical_recover;
    }
/** メカニカル障害の閾値のうちリカバリーエラーの値を設定します。
 * @param recover 閾値
 */
    public  void    setMechanicalErrorRecover(int recover){
        // Any int is accepted, including zero and negative values; the same holds for every setter
        // in this class.
        mechanical_recover = recover;
    }
/** メカニカル障害の閾値のうち非リカバリーエラーの値を取得します。
 * @return 閾値
 */
    public  int     getMechanicalErrorUnRecover(){
        return mechanical_unrecover;
    }
/** メカニカル障害の閾値のうち非リカバリーエラーの値を設定します。
 * @param unrecover 閾値
 */
    public  void    setMechanicalErrorUnRecover(int unrecover){
        mechanical_unrecover = unrecover;
    }
/** メディア障害の閾値のうちリカバリーエラーの値を取得します。
 * @return 閾値
 */
    public  int     getMediaErrorRecover(){
        return media_recover;
    }
/** メディア障害の閾値のうちリカバリーエラーの値を設定します。
 * @param recover 閾値
 */
    public  void    setMediaErrorRecover(int recover){
        media_recover = recover;
    }
/** メディア障害の閾値のうち非リカバリーエラーの値を取得します。
 * @return 閾値
 */
    public  int     getMediaErrorUnRecover(){
        return media_unrecover;
    }
/** メディア障害の閾値のうち非リカバリーエラーの値を設定します。
 * @param unrecover 閾値
 */
    public  void    setMediaErrorUnRecover(int unrecover){
        media_unrecover = unrecover;
    }
/** リードライト障害の閾値のうちリカバリーエラーの値を取得します。
 * @return 閾値
 */
    public  int     getReadWriteErrorRecover(){
        return read_write_recover;
    }
/** リードライト障害の閾値のうちリカバリーエラーの値を設定します。
 * @param recover 閾値
 */
    public  void    setReadWriteErrorRecover(int recover){
        read_write_recover = recover;
    }
/** リードライト障害の閾値のうち非リカバリーエラーの値を取得します。
 * @return 閾値
 */
    public  int     getReadWriteErrorUnRecover(){
        return read_write_unrecover;
    }
/** リードライト障害の閾値のうち非リカバリーエラーの値を設定します。
 * @param unrecover 閾値
 */
    public  void    setReadWriteErrorUnRecover(int unrecover){
        read_write_unrecover = unrecover;
    }
/** ドライブ制御障害の閾値のうちリカバリーエラーの値を取得します。
 * @return 閾値
 */
    public  int     getDriveErrorRecover(){
        return drive_recover;
    }
/** ドライブ制御障害の閾値のうちリカバリーエラーの値を設定します。
 * @param recover 閾値
 */
    public  void    setDriveErrorRecover(int recover){
        drive_recover = recover;
    }
/** ドライブ制御障害の閾値のうち非リカバリーエラーの値を取得します。
 * @return 閾値
 */
    public  int     getDriveErrorUnRecover(){
        return drive_unrecover;
    }
/** ドライブ制御障害の閾値のうち非リカバリーエラーの値を設定します。
 * @param unrecover 閾値
 */
    public  void    setDriveErrorUnRecover(int unrecover){
        drive_unrecover = unrecover;
    }
/** コントローラ制御障害の閾値のうちリカバリーエラーの値を取得します。
 * @return 閾値
 */
    public  int     getControllerErrorRecover(){
        return controller_recover;
    }
/** コントローラ制御障害の閾値のうちリカバリーエラーの値を設定します。
 * @param recover 閾値
 */
    public  void    setControllerErrorRecover(int recover){
        controller_recover = recover;
    }
/** コントローラ制御障害の閾値のうち非リカバリーエラーの値を取得します。
 * @return 閾値
 */
    public  int     getControllerErrorUnRecover(){
        return controller_unrecover;
    }
/** コントローラ制御障害の閾値のうち非リカバリーエラーの値を設定します。
 * @param unrecover 閾値
 */
    public  void    setControllerErrorUnRecover(int unrecover){
        controller_unrecover = unrecover;
    }
/** SCSIインターフェース障害の閾値のうちリカバリーエラーの値を取得します。
 * @return 閾値
 */
    public  int     getScsiErrorRecover(){
        return scsi_recover;
    }
/** SCSIインターフェース障害の閾値のうちリカバリーエラーの値を設定します。
 * @param recover 閾値
 */
    public  void    setScsiErrorRecover(int recover){
        scsi_recover = recover;
    }
/** SCSIインターフェース障害の閾値のうち非リカバリーエラーの値を取得します。
 * @return 閾値
 */
    public  int     getScsiErrorUnRecover(){
        return scsi_unrecover;
    }
/** SCSIインターフェース障害の閾値のうち非リカバリーエラーの値を設定します。
 * @param unrecover 閾値
 */
    public  void    setScsiErrorUnRecover(int unrecover){
        scsi_unrecover = unrecover;
    }
/** コレクション・コピー・イレース動作で障害とする訂正可能エラーの閾値を取得します。
 * @return 閾値
 */
    public  int     getCorrectableErrorCount(){
        // Read back unchanged; this class does no comparison against the counts it stores.
        return correctable_error;
    }
/** コレクション・コピー・イレース動作で障害とする訂正可能エラーの閾値を設定します。
 * @param count 閾値
 */
    public  void    setCorrectableErrorCount(int count){
        correctable_error = count;
    }
/** コレクション・コピー・イレース動作で障害とする訂正不可能エラーの閾値を取得します。
 * @return 閾値
 */
    public  int     getUnCorrectableErrorCount(){
        return uncorrectable_error;
    }
/** コレクション・コピー・イレース動作で障害とする訂正不可能エラーの閾値を設定します。
 * @param count 閾値
 */
    public  void    setUnCorrectableErrorCount(int count){
        uncorrectable_error = count;
    }
/** このオブジェクトが保持する閾値の内容を表す文字列を返します。
 * 以下のフォーマットで出力します。
 * <pre>      [Threshold Object]
      Mecanical : meca-recover  meca-unrecover
      Media     : media-recover  media-unrecover
      Read/Write: rw-recover  rw-unrecover
      Drive     : drive-recover  drive-unrecover
      Controller: controller-recover  controller-unrecover
      SCSI      : scsi-recover  scsi-unrecover
      CORRECT   : correct-error
      UNCORRECT : uncorrect-error
</pre>
 * @return 閾値の内容を表す文字列
 */
    public  String  toString(){
        // Builds the text by concatenation, one line per pair in field order; for example,
        // mechanical values 50 and 2 print as "Mecanical : 50  2".
        String  ret = "[Threshold Object]" ;
        ret += "\n    Mecanical : "+mechanical_recover+"  "+mechanical_unrecover;
        ret += "\n    Media     : "+media_recover+"  "+media_unrecover;
        ret += "\n    Read/Write: "+read_write_recover+"  "+read_write_unrecover;
        ret += "\n    Drive     : "+drive_recover+"  "+drive_unrecover;
        ret += "\n    Controller: "+controller_recover+"  "+controller_unrecover;
        ret += "\n    SCSI      : "+scsi_recover+"  "+scsi_unrecover;
        ret += "\n    CORRECT   : "+correctable_error;
        ret += "\n    UNCORRECT : "+uncorrectable_error;
        return ret;
    }


    /**
     * Creates the preset only on the first call and then returns that same instance, not a copy,
     * so a caller that changes it also changes what later calls return.
     */
    static  Threshold   makeDummy(){
        if( dummy == null ){
            dummy = new Threshold();
            // In these defaults each recoverable threshold is higher than its unrecoverable one,
            // for example mechanical 50 against 2. The collection counts are 100 correctable
            // against 50 uncorrectable.
            dummy.mechanical_recover        = 50;
            dummy.mechanical_unrecover      = 2;
            dummy.media_recover             = 100;
            dummy.media_unrecover           = 50;
            dummy.read_write_recover        = 10;
            dummy.read_write_unrecover      = 2;
            dummy.drive_recover             = 50;
            dummy.drive_unrecover           = 2;
            dummy.controller_recover        = 50;
            dummy.controller_unrecover      = 2;
            dummy.scsi_recover              = 50;
            dummy.scsi_unrecover            = 2;
            dummy.correctable_error         = 100;
            dummy.uncorrectable_error       = 50;
        }

        return dummy;
    }

    /**
     * Replaces the shared preset outright. After setDummy(null), the next makeDummy call builds
     * the default values again.
     */
    static  void    setDummy(Threshold thre){
        dummy = thre;
    }

}
