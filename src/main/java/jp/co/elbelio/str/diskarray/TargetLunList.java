package jp.co.elbelio.str.diskarray;

/**
 * ターゲットIDの設定単位（TID設定）を表すクラスです。<br>
 * @see TargetId
 */
public class TargetLunList extends ApiData{
        /**
         * Indexed by host LUN 0 to 127, matching TargetId.TARGET_LU_MAX. -1 marks an undefined
         * mapping, and indices outside the range throw in getLun and setLun.
         */
        private byte[]  lun = new byte[128];



/** オブジェクトを構築します。
*/
        public TargetLunList(){
            for( int i = 0 ; i < 128 ; i++ ){
                this.lun[i] = -1;
            }
        }
/** T-IDごとのLUNリストのオブジェクトから対応するLUNを取り出します。
 * @param h_lun ホストLUN
 * @return      LUN
 */
        public byte getLun( int h_lun ){
            return this.lun[h_lun];
        }
/** T-IDごとのLUNリストのオブジェクトに対応するLUNを格納します。
 * @param h_lun ホストLUN
 * @param lun      LUN
 */
        public void setLun( int h_lun, byte lun ){
            this.lun[h_lun] = lun;
        }
/** このオブジェクトが保持しているLUNを-1(未定義)にリセットします。
 */
        public void reset(){
            for( int i = 0 ; i < 128 ; i++ ){
                this.lun[i] = -1;
            }
        }
/** オブジェクトのコピーを返します。
 * @return 新しいオブジェクト
 */
        public TargetLunList copy(){
            TargetLunList   ret = new TargetLunList();
            for( int i = 0 ; i < 128 ; i++ ){
                ret.lun[i] = this.lun[i];
            }
            return ret;
        }
}
