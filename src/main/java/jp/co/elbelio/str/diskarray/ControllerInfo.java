/*
 * Carries a controller's name-display flag and its front-end and back-end ID strings; copy
 * produces a field-by-field duplicate, and makeDummy builds a fixed sample.
 */
package jp.co.elbelio.str.diskarray;

/**
 * コントローラ情報クラス<br>
 * コントローラIDの表示可否を管理
 */
public class ControllerInfo extends ApiData {
    /**
     * Expected to be CTRL_NAME_MODE_OFF or CTRL_NAME_MODE_ON, though setCtrlNameMode stores any
     * int without checking it.
     */
    private int ctrl_name_mode;
    private String id_front;
    private String id_rear;

    public final static int CTRL_NAME_MODE_OFF = 0;
    public final static int CTRL_NAME_MODE_ON = 1;

    /**
     * コントローラID表示フラグ設定値を取得<br>
     * 
     * @return コントローラID表示フラグ
     */
    public int getCtrlNameMode() {
        return ctrl_name_mode;
    }
    /**
     * コントローラID表示フラグを設定値
     * 
     * @param fctrl_name_mode
     *            フラグ
     */
    public void setCtrlNameMode(int fctrl_name_mode) {
        ctrl_name_mode = fctrl_name_mode;
    }

    /**
     * フロント・エンドID<br>
     * 
     * @return フロント・エンドID
     */
    public String getIdFront() {
        return this.id_front;
    }
    /**
     * フロント・エンドIDを設定
     * 
     * @param idFront
     *            フロント・エンドID
     */
    public void setIdFront(String idFront) {
        this.id_front = idFront;
    }

    /**
     * バックエンドID<br>
     * 
     * @return バックエンドID
     */
    public String getIdRear() {
        return this.id_rear;
    }
    /**
     * バックエンドIDを設定
     * 
     * @param idRear
     *            バックエンドID
     */
    public void setIdRear(String idRear) {
        this.id_rear = idRear;
    }

    /**
     * コントローラ情報の複製
     * 
     * @return コントローラ情報
     */
    public ControllerInfo copy() {
        ControllerInfo wk = new ControllerInfo();

        // All three fields are copied. The ID strings are shared between the two objects, which is
        // fine because Java strings cannot change.
        wk.ctrl_name_mode = ctrl_name_mode;

        wk.id_front = this.id_front;
        wk.id_rear = this.id_rear;

        return wk;
    }

    public static ControllerInfo makeDummy(DFUnit unit) {
        ControllerInfo wk = new ControllerInfo();

        // Sample data has name display turned off and uses constant ID strings.
        wk.ctrl_name_mode = CTRL_NAME_MODE_OFF;

        wk.id_front = "ABCD0123";
        wk.id_rear = "EFGH4567";

        return wk;

    }
}
