package jp.co.elbelio.str.diskarray;

/**
 *<span lang="ja">
 *ターボ LU (constants)のコントローラ毎の情報を扱います。
 *</span><span lang="en">
 *Handles controller by information of the Turbo LU (constants).
 *</span>
 *
 */
                public class TurboLu_info extends ApiData {
    /**
     * The current_ fields hold the state that was read. The public setters below change only the
     * reserve_ fields, and only copy and makeDummy write current_ values.
     */
    private int current_status;
    private int current_assign;
    private int current_lun;
    private int reserve_assign;
    private int reserve_lun;

    /**
     *<span lang="ja">
     *このクラス のインスタンスを初期化します。
     *</span><span lang="en">
     *Initializes an instance of this class.
     *</span>
     */
    TurboLu_info(){
        // Package-private, so only code in this package can create entries. All fields start at 0,
        // which is ASSIGN_DISABLE and STAT_INVALID.
        super();
    }
    /**
     *<span lang="ja">
     * 自身のコピーを生成して返します。
     *</span><span lang="en">
     * Returns a copy of itself.
     *</span>
     * @return 
     *<span lang="ja">生成したクラスインスタンス</span><span lang="en">class instance generated</span>
     */
    public TurboLu_info copy(){
        // Copies all five ints, so the copy is fully independent of this instance.
        TurboLu_info dest = new TurboLu_info();
        dest.current_status = this.current_status;
        dest.current_assign = this.current_assign;
        dest.current_lun = this.current_lun;
        dest.reserve_assign = this.reserve_assign;
        dest.reserve_lun = this.reserve_lun;
        return dest;
    }
    /**
     *<span lang="ja">
     * Turbo LUの割り当て状態を取得します。
     *</span><span lang="en">
     * To get the allocation status of the Turbo LU.
     *</span>
     * @return 
     *<span lang="ja">現在の割り当て状態</span><span lang="en">current allocation status</span> (ASSIGN_DISABLE, ASSIGN_ENABLE)
     */
    public int getAssignment(){
        // Returns the same field as getCurrentAssignment.
        return current_assign;
    }


    /**
     *<span lang="ja">
     * Turbo LUの割り当て予約状態を設定します。
     *</span><span lang="en">
     * To set the turbo LU reservation status.
     *</span>
     * @param ass 
     *<span lang="ja">Turbo LUの割り当て予約状態</span><span lang="en">turbo LU reservation status</span> (ASSIGN_DISABLE, ASSIGN_ENABLE)
     */
    public void setAssignment(int ass){
        // Writes the reserved assignment, so getAssignment does not return this value.
        this.reserve_assign = ass;
    }


    /**
     *<span lang="ja">
     * Turbo LUの割り当て LU 番号を取得する。
     *</span><span lang="en">
     * To get the allocation LU number of the Turbo LU.
     *</span>
     * @return 
     *<span lang="ja">Turbo LUの割り当て LU 番号</span><span lang="en">LU allocation number Turbo LU</span>
     */
    public int getLuNumber(){
        // Returns the current LU number, the same field as getCurrentLuNumber.
        return current_lun;
    }


    /**
     *<span lang="ja">
     * Turbo LUの割り当て LU 番号を設定する。
     *</span><span lang="en">
     * To set the assigned LU number of the Turbo LU.
     *</span>
     * @param lun_no 
     *<span lang="ja">設定するTurbo LUの割り当て LU 番号</span><span lang="en">LU number assignment of the turbo LU to set</span>
     */
    public void setLuNumber(int lun_no){
        // Writes the reserved LU number, so getLuNumber does not return it.
        this.reserve_lun = lun_no;
    }



    /**
     *<span lang="ja">
     * Turbo LUの状態を取得します。
     *</span><span lang="en">
     * To get the state of the Turbo LU.
     *</span>
     * @return 
     *<span lang="ja">現在のTurbo LUの状態</span><span lang="en">current state of the Turbo LU</span> (VALID, INVALID)
     */
    public int getCurrentStatus () {
        return current_status;
    }




    /**
     *<span lang="ja">
     * Turbo LUの状態を取得します。
     *</span><span lang="en">
     * To get the state of the Turbo LU.
     *</span>
     * @return 
     *<span lang="ja">現在のTurbo LUの状態</span><span lang="en">current state of the Turbo LU</span> (ASSIGN_DISABLE, ASSIGN_ENABLE)
     */
    public int getCurrentAssignment () {
        return current_assign;
    }




    /**
     *<span lang="ja">
     * Turbo LUの予約された割り当て状態を取得します。
     *</span><span lang="en">
     * To get reservation allocation status of the Turbo LU.
     *</span>
     * @return 
     *<span lang="ja">現在のTurbo LUの予約された割り当て状態</span><span lang="en">reserved allocation status of the current Turbo LU</span> (ASSIGN_DISABLE, ASSIGN_ENABLE)
     */
    public int getReserveAssignment () {
        return reserve_assign;
    }



    /**
     *<span lang="ja">
     * Turbo LUの予約された割り当て状態を設定します。
     *</span><span lang="en">
     * To set the reservation allocation status of the Turbo LU.
     *</span>
     * @param reserve 
     *<span lang="ja">Turbo LUの設定する予約された割り当て状態</span><span lang="en">setting the reserved allocation state of Turbo LU</span>
     *             (ASSIGN_DISABLE, ASSIGN_ENABLE)
     */
    public void setReserveAssignment ( int reserve) {
        this.reserve_assign = reserve;
    }




    /**
     *<span lang="ja">
     * Turbo LUのLU番号を取得します。
     *</span><span lang="en">
     * To get the LU number of the Turbo LU.
     *</span>
     * @return 
     *<span lang="ja">現在のLU番号</span><span lang="en">current LU number</span>
     */
    public int getCurrentLuNumber () {
        return current_lun;
    }




    /**
     *<span lang="ja">
     * Turbo LUのLU番号を取得します。
     *</span><span lang="en">
     * To get the LU number of the Turbo LU.
     *</span>
     * @return 
     *<span lang="ja">現在のLU番号</span><span lang="en">current LU number</span>
     */
    public int getReserveLuNumber () {
        return reserve_lun;
    }



    /**
     *<span lang="ja">
     * Turbo LUのLU番号を設定します。
     *</span><span lang="en">
     * Set the LU number of the Turbo LU.
     *</span>
     * @param reserve 
     *<span lang="ja">設定するLU番号</span><span lang="en">setting LU number</span>
     */
    public void setReserveLuNumber (int reserve) {
        this.reserve_lun = reserve;
    }

    private String currentAssignmentToString(){
        String ret = "DISABLE";
        // Any value other than ASSIGN_DISABLE prints ENABLE, not only ASSIGN_ENABLE.
        if (this.getCurrentAssignment() != TurboLu.ASSIGN_DISABLE){
            ret = "ENABLE";
        }
        return ret;
    }

    private String reserveAssignmentToString(){
        String ret = "DISABLE";
        // Same rule as the current assignment: any value other than ASSIGN_DISABLE prints ENABLE.
        if (this.getReserveAssignment() != TurboLu.ASSIGN_DISABLE){
            ret = "ENABLE";
        }
        return ret;
    }

    private String statusToString(){
        String ret = "INVALID";
        // Only exactly STAT_VALID prints VALID. Every other value prints INVALID.
        if (this.getCurrentStatus() == TurboLu.STAT_VALID){
            ret = "VALID";
        }
        return ret;
    }
    /**
     *<span lang="ja">
     * 自身の情報を文字列にして返します。
     *</span><span lang="en">
     * Returns the own information into a string.
     *</span>
     * @return 
     *<span lang="ja">自身の情報の文字列</span><span lang="en">information on its own string</span>
     */
    @Override
    public String toString(){
        // Each line begins with a newline, so this text continues on fresh lines after the
        // controller header that TurboLu.toString writes.
        String strInfo = "";
        strInfo += "\n  Current Assign: " + this.currentAssignmentToString();
        strInfo += "\n              LU: " + this.current_lun;
        strInfo += "\n          STATUS: " + this.statusToString();
        strInfo += "\n  Reserve Assign: " + this.reserveAssignmentToString();
        strInfo += "\n              LU: " + this.reserve_lun;
        return strInfo;
    }

    /**
     * Built once and then shared. Both entries are VALID: controller 0 is enabled on LU 2 and
     * controller 1 is disabled on LU 5, and the reserve fields stay 0.
     */
    static TurboLu_info[] makeDummy() throws DiskArrayException {
        if (dummy == null){
            dummy = new TurboLu_info[2];
            TurboLu_info temp = new TurboLu_info();
            //TUrbo LUの設定
            temp.current_assign = TurboLu.ASSIGN_ENABLE;
            temp.current_status = TurboLu.STAT_VALID;
            temp.current_lun = 2;
            dummy[0] = temp;

            // A fresh instance for controller 1, so the two array entries are not the same object.
            temp = new TurboLu_info();
            //TUrbo LUの設定
            temp.current_assign = TurboLu.ASSIGN_DISABLE;
            temp.current_status = TurboLu.STAT_VALID;
            temp.current_lun = 5;
            dummy[1] = temp;
        }

        return dummy;
    }
    /**
     * Shared with TurboLu.makeDummy, which stores this same array in its dummy.
     */
    static TurboLu_info[] dummy;
    /**
     * ダミーデータを設定します.
     */
    static void setDummy( TurboLu_info[] tui) throws DiskArrayException {
        // Passing null makes the next makeDummy rebuild the array. A TurboLu dummy that was
        // already built keeps its old entries.
        dummy = tui;
        return;
    }
}
