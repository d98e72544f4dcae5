package jp.co.elbelio.str.diskarray;

/**
 *<span lang="ja">
 *ターボLUを扱います。<br>
 *(PLUの代わりにキャッシュ上にLUを作成する場合に使用します)<br>
 *</span><span lang="en">
 *Handle the Turbo LU.<br>
 *(use to create a LU on the cache instead of the PLU)<br>
 *</span>
 *
 */
public class TurboLu extends ApiData {
    /**
     *<span lang="ja">
     *オプションONを表します。<br>
     *</span><span lang="en">
     *Represents the option ON.<br>
     *</span>
     */
    public static final int OPTION_ON = 1;

    /**
     *<span lang="ja">
     *オプションOFFを表します。
     *</span><span lang="en">
     *Represents the option OFF.
     *</span>
     */
    public static final int OPTION_OFF = 0;

    /**
     *<span lang="ja">
     *ターボLUの状態は有効を表します。
     *</span><span lang="en">
     *The state of the Turbo LU indicates a valid.
     *</span>
     */
    public static final int STAT_VALID = 1;

    /**
     *<span lang="ja">
     *ターボLUの状態は無効を表します。
     *</span><span lang="en">
     *The state of Turbo LU represents the invalid.
     *</span>
     */
    public static final int STAT_INVALID = 0;

    /**
     *<span lang="ja">
     *割り当て有効を表します。<br>
     *</span><span lang="en">
     *It indicates that assignment is enabled.<br>
     *</span>
     */
    public static final int ASSIGN_ENABLE = 128;

    /**
     *<span lang="ja">
     *無効を表します。
     *</span><span lang="en">
     *It indicates that it is disabled.
     *</span>
     */
    public static final int ASSIGN_DISABLE = 0;

    /**
     * Defaults to 0, which is OPTION_OFF. Outside makeDummy, nothing in this class assigns it.
     */
    private int option;
        
    /**
     * Exactly two entries, indexed by controller number 0 or 1. Any other ctl passed to the
     * accessors throws ArrayIndexOutOfBoundsException.
     */
    private TurboLu_info[] ctl = new TurboLu_info[2];



    /**
     *<span lang="ja">
     *オブジェクトを初期化して TurboLu を生成します。
     *</span><span lang="en">
     *Constructor initializes the object, creates a TurboLu.
     *</span>
     */
    public TurboLu(){
        // Both entries are filled here, so the per-controller accessors never meet a null element
        // on a new instance.
        ctl[0] = new TurboLu_info();
        ctl[1] = new TurboLu_info();
    }
    /**
     *<span lang="ja">
     * 変更情報初期化用
     *</span><span lang="en">
     * Exchange for condition information initialization
     *</span>
     * @return 
     *<span lang="ja">自身のコピー</span><span lang="en">of the copy itself</span>
     */
    public TurboLu copy(){
        // Each controller entry is copied through TurboLu_info.copy, so the copy does not share
        // entries with this instance.
        TurboLu dest = new TurboLu();
        dest.ctl[0] = this.ctl[0].copy();
        dest.ctl[1] = this.ctl[1].copy();


        return dest;
    }

    /**
     *<span lang="ja">
     *状態取得OPTIONを取得します。<br>
     *</span><span lang="en">
     *Get the state acquisition option.
     *</span>
     *@return
     *<span lang="ja">状態取得OPTION</span><span lang="en">Status acquisition option</span>.
     */
    public int getOption(){
        return option;
    }



    /**
     *<span lang="ja">
     *OPTIONがONかどうかを判定します。 <br>
     *</span><span lang="en">
     *To determine if the OPTION is ON. <br>
     *</span>
     *@return true:ON false:OFF
     */
    public boolean isOptionOpen(){
        boolean ret = false;
        // Any nonzero value counts as ON here. optionToString prints ON only for exactly
        // OPTION_ON.
        if (option != OPTION_OFF) {
            ret = true;
        }
        return ret;
    }


    /**
     *<span lang="ja">
     *Turbo LU割り当て状態を取得します。指定されたコントローラ番号での割り当て状態を取得します。
     *</span><span lang="en">
     *To get the Turbo LU allocation status. Gets the assignment status of the specified controller number.
     *</span>
     *@param ctl 
     *<span lang="ja">コントローラ番号</span><span lang="en">the controller number</span> (Constants.CTL0, Constants.CTL1)
     *@return 
     *<span lang="ja">現在有効の状態</span><span lang="en">the current valid state</span> (STAT_VALID, STAT_INVALID)
     */
    public int getCurrentStatus(int ctl) {
        // ctl must be 0 or 1. The same holds for every per-controller method below.
        return this.ctl[ctl].getCurrentStatus();
    }



    /**
     *<span lang="ja">
     *Turbo LU割り当て状態を取得します。指定されたコントローラ番号での割り当て状態を取得します。
     *</span><span lang="en">
     *To get the Turbo LU allocation status. Gets the assignment status of the specified controller number.
     *</span>
     *@param ctl 
     *<span lang="ja">コントローラ番号</span><span lang="en">controller number</span> (Constants.CTL0, Constants.CTL1)
     *@return 
     *<span lang="ja">現在の割り当て状態</span><span lang="en">current assignment state</span> (ASSIGN_DISABLE, ASSIGN_ENABLE)
     */
    public int getAssignment(int ctl) {
        // Returns the current assignment, so a value given to setAssignment does not show up here.
        return this.ctl[ctl].getAssignment();
    }




    /**
     *<span lang="ja">
     *Turbo LU割り当て状態を取得します。指定されたコントローラ番号での割り当て状態を設定します。
     *</span><span lang="en">
     *To get the Turbo LU allocation status. Sets the assignment status of the specified controller number.
     *</span>
     *@param ctl 
     *<span lang="ja">コントローラ番号</span><span lang="en">controller number</span> (Constants.CTL0, Constants.CTL1)
     *@param assignment 
     *<span lang="ja">現在の割り当て状態</span><span lang="en">current assignment state</span> (ASSIGN_DISABLE, ASSIGN_ENABLE)
     */
    public void setAssignment(int ctl, int assignment) {
        // TurboLu_info.setAssignment writes the reserved assignment. Read it back with
        // getReserveAssignment or isReserveAssign.
        this.ctl[ctl].setAssignment(assignment);
    }




    /**
     *<span lang="ja">
     *Turbo LU割り当て状態を取得します。指定されたコントローラ番号での割り当て状態を取得します。
     *</span><span lang="en">
     *To get the Turbo LU allocation status. Gets the assignment status of the specified controller number.
     *</span>
     *@param ctl 
     *<span lang="ja">コントローラ番号</span><span lang="en">controller number</span> (Constants.CTL0, Constants.CTL1)
     *@return 
     *<span lang="ja">現在の割り当て状態</span><span lang="en">current assignment state</span> (ASSIGN_DISABLE, ASSIGN_ENABLE)
     */
    public int getCurrentAssignment(int ctl) {
        return this.ctl[ctl].getCurrentAssignment();
    }



    /**
     *<span lang="ja">
     *Turbo LU割り当て状態を取得します。指定されたコントローラ番号での予約状態を取得します。
     *</span><span lang="en">
     *To get the Turbo LU allocation status. Get the reserved state of the specified controller number.
     *</span>
     *@param ctl 
     *<span lang="ja">コントローラ番号</span><span lang="en">controller number</span> (Constants.CTL0, Constants.CTL1)
     *@return 
     *<span lang="ja">現在の割り当て状態</span><span lang="en">current assignment state</span> (ASSIGN_DISABLE, ASSIGN_ENABLE)
     */
    public int getReserveAssignment(int ctl) {
        return this.ctl[ctl].getReserveAssignment();
    }



    /**
     *<span lang="ja">
     *Turbo LU割り当て状態を取得します。指定されたコントローラ上の状態を設定します。
     *</span><span lang="en">
     *To get the Turbo LU allocation status. Sets the status on the specified controller.
     *</span>
     *@param ctl 
     *<span lang="ja">コントローラ番号 (Constants.CTL0, CTL1)</span>
     *<span lang="en">Controller Number (Constants.CTL0, CTL1)</span>
     *@param ass 
     *<span lang="ja">設定する状態</span><span lang="en">state to set</span> (ASSIGN_DISABLE, ASSIGN_ENABLE)
     */
    public void setReserveAssignment(int ctl, int ass) {
        this.ctl[ctl].setReserveAssignment(ass);
    }



    /**
     *<span lang="ja">
     *Turbo LU番号を取得します。指定されたコントローラ番号でのLU番号を取得します。
     *</span><span lang="en">
     *To get the Turbo LU number. Gets the LU number for the specified controller number.
     *</span>
     *@param ctl
     *<span lang="ja">コントローラ番号 (Constants.CTL0, CTL1)</span>
     *<span lang="en">Controller Number (Constants.CTL0, CTL1)</span>
     *@return 
     *<span lang="ja">現在のLU番号</span><span lang="en">current LU number</span>
     */
    public int getLuNumber(int ctl) {
        // Returns the current LU number, while setLuNumber writes the reserved one.
        return this.ctl[ctl].getLuNumber();
    }



    /**
     *<span lang="ja">
     *Turbo LU番号を設定します。指定されたコントローラ番号でのLU番号をセットします。
     *</span><span lang="en">
     *Set the Turbo LU number. Set the LU number of the specified controller number.
     *</span>
     *@param ctl 
     *<span lang="ja">コントローラ番号 (Constants.CTL0, CTL1)</span>
     *<span lang="en">Controller Number (Constants.CTL0, CTL1)</span>
     *@param lu_num 
     *<span lang="ja">LU</span><span lang="en">LU</span>
     */
    public void setLuNumber(int ctl, int lu_num) {
        // Stores into the reserved LU number, the same field that setReserveLuNumber writes.
        this.ctl[ctl].setLuNumber(lu_num);
    }



    /**
     *<span lang="ja">
     *Turbo LU番号を取得します。指定されたコントローラ番号でのLU番号を取得します。
     *</span><span lang="en">
     *To get the Turbo LU number. Gets the LU number for the specified controller number.
     *</span>
     *@param ctl 
     *<span lang="ja">コントローラ番号 (Constants.CTL0, CTL1)</span>
     *<span lang="en">Controller Number (Constants.CTL0, CTL1)</span>
     *@return 
     *<span lang="ja">現在のLU番号</span><span lang="en">current LU number</span>
     */
    public int getCurrentLuNumber(int ctl) {
        return this.ctl[ctl].getCurrentLuNumber();
    }



    /**
     *<span lang="ja">
     *Turbo LU番号を取得します。指定されたコントローラ番号での予約されたLU番号を取得します。
     *</span><span lang="en">
     *To get the Turbo LU number. Gets the reserved LU number for the specified controller number.
     *</span>
     *@param ctl 
     *<span lang="ja">コントローラ番号 (Constants.CTL0, CTL1)</span>
     *<span lang="en">Controller Number (Constants.CTL0, CTL1)</span>
     *@return 
     *<span lang="ja">現在のLU番号</span><span lang="en">current LU number</span>
     */
    public int getReserveLuNumber(int ctl) {
        return this.ctl[ctl].getReserveLuNumber();
    }



    /**
     *<span lang="ja">
     *Turbo LU番号を設定します。指定されたコントローラ上の状態を設定します。
     *</span><span lang="en">
     *Sets the Turbo LU number. Sets the status on the specified controller.
     *</span>
     *@param ctl 
     *<span lang="ja">コントローラ番号 (Constants.CTL0, CTL1)</span>
     *<span lang="en">Controller Number (Constants.CTL0, CTL1)</span>
     *@param lu_num 
     *<span lang="ja">LU番号</span><span lang="en">LU</span>
     */
    public void setReserveLuNumber(int ctl, int lu_num) {
        this.ctl[ctl].setReserveLuNumber(lu_num);
    }

    

    /**
     *<span lang="ja">
     *指定コントローラのターボ割り当て状態について、現在の値がENABLEかどうかを判定します。
     *</span><span lang="en">
     *Determines about the turbo state of the specified controller, whether the current value is ENABLE.
     *</span>
     *@param ctl
     *<span lang="ja">コントローラ番号 (Constants.CTL0, CTL1)</span>
     *<span lang="en">Controller Number (Constants.CTL0, CTL1)</span>
     *@return 
     *<span lang="ja">判定結果(true : ENABLE, false : DISABLE)</span>
     *<span lang="en">Results (true: ENABLE, false: DISABLE)</span>
     */
    public boolean isCurrentAssign(int ctl){
        boolean flag = false;
        
        // Only exactly ASSIGN_ENABLE (128) is true. TurboLu_info's string form shows ENABLE for
        // any value other than ASSIGN_DISABLE, so the two can disagree on other values.
        if (ASSIGN_ENABLE == this.ctl[ctl].getCurrentAssignment()){
            flag = true;
        }
        
        return flag;
    }


    /**
     *<span lang="ja">
     *指定コントローラのターボ割り当て状態について、予約値がENABLEかどうかを判定します。
     *</span><span lang="en">
     *Determines whether the specified controller of the turbo allocation state, reserve value is ENABLE.
     *</span>
     *@param ctl
     *<span lang="ja">コントローラ番号 (Constants.CTL0, CTL1)</span>
     *<span lang="en">Controller Number (Constants.CTL0, CTL1)</span>
     *@return 
     *<span lang="ja">判定結果(true : ENABLE, false : DISABLE)</span>
     *<span lang="en">Results (true: ENABLE, false: DISABLE)</span>
     */
    public boolean isReserveAssign(int ctl){
        boolean flag = false;
        
        // Same exact-match rule as isCurrentAssign, applied to the reserved value.
        if (ASSIGN_ENABLE == this.ctl[ctl].getReserveAssignment()){
            flag = true;
        }
        
        return flag;
    }

    private String optionToString(){
        String ret = "OFF";
        // Exact match, so a nonzero value other than OPTION_ON prints OFF even though isOptionOpen
        // returns true.
        if (this.option == TurboLu.OPTION_ON){
            ret="ON";
        }
        return ret;
    }

    /**
     *<span lang="ja">
     *自身の情報を文字列にして返します。
     *</span><span lang="en">
     *Returns the own information into a string.
     *</span>
     *@return 
     *<span lang="ja">自身の情報の文字列</span><span lang="en">information on its own string</span>
     */
    @Override
    public String toString(){
        String strInfo = "[Turbo LU]";
        strInfo += "\nOPTION : " + optionToString();
        strInfo += "\n[CTL0]";
        // The controller entry's toString starts with a newline, so its lines follow the [CTL0]
        // header.
        strInfo += this.ctl[0];

        strInfo += "\n[CTL1]";
        strInfo += this.ctl[1];



        return strInfo;
    }



    
    /*
     * show組
     */

    /**
     * Turbo LU のdummyデータを提供します。 <br>
     *
     * @param helper ストレージシステムのAPIコマンドヘルパー
     * @return Turbo LU のdummyデータ
     * @throws DiskArrayException API呼び出しによってエラーが発見された場合に発生します
     */
    static TurboLu makeDummy(DFUnit helper) throws DiskArrayException {
        // Built once and then shared: every call returns the same instance, so a caller's changes
        // are seen by later calls. helper is not used.
        if (dummy == null){
            dummy = new TurboLu();

            dummy.option = OPTION_ON;
            // Replaces the two entries made by the constructor with TurboLu_info's shared dummy
            // array, so both dummies share the same controller objects.
            dummy.ctl = TurboLu_info.makeDummy();
        }

        return dummy;
    }

    
    static void setDummy( DFUnit helper, TurboLu lu) throws DiskArrayException {
        // Replaces the shared instance. Passing null makes the next makeDummy build a new one.
        TurboLu.dummy = lu;
    }

    /**
     * Shared by every makeDummy call until setDummy replaces it.
     */
    static TurboLu dummy;
}
