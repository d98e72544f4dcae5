/*
 * Base for labelled parts buttons whose icon follows the state of a unit on a DFUnit. The
 * constructor registers a PropertyMouseHandler with the button itself as handler and then calls
 * reset. reset re-reads the unit condition and the subclass's regetStatus, and initialize then
 * picks the icon and title from that status and the enabled flag. Subclasses supply regetStatus,
 * the icon base name and the property panel. The panel's action becomes the single entry of the
 * popup menu.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Frame;

import javax.swing.ImageIcon;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.UnitCondition;

/**
 * 筐体正面/背面・LED画面などに使用されるボタン用抽象クラス
 *
 */
public abstract class PropertyPartsButton extends CLabel
    implements PropertyPartsHandler {
    
    // DFUnitオブジェクト
    protected DFUnit dfu = null;
    // DFUnit上で、自分が属するユニットの情報
    protected UnitCondition ucond = null;
    // パーツ状態
    private int partsStatus;
    
    // ID
    private int number;

    // ラベルタイトル
    private String title;
 
    /**
     * コンストラクタ
     * 
     * @param dfu DFUnitオブジェクト
     */
    public PropertyPartsButton(DFUnit dfu, String title, int number) {
        this.dfu = dfu;
        this.title = title;
        this.number = number;
        
        // reset calls the abstract regetStatus before the subclass constructor body runs, so an
        // override must not rely on fields the subclass assigns itself.
        addMouseListener(new PropertyMouseHandler(this, dfu.getConmanMode()));
        reset();
    }

    /**
     * アイコンファイル名に使用するニーモニックを取得する
     * @param cond コンディション
     * @return ニーモニック文字列
     */
    protected String getIconNameMnemonic(int cond) {
        String mnemonic = "";
        // Maps condition 2 to "N", 3 to "E" and 0 to "D"; any other value gives an empty string.
        if (cond == 2) {
            mnemonic = "N";
        } else if (cond == 3) {
            mnemonic = "E";
        } else if (cond == 0) {
            mnemonic = "D";
        }
        return mnemonic;
    }

    /**
     * ユニットの状態に合わせて表示を変更
     */
    private void initialize(int status) {
        this.partsStatus = status;
        
        String baseIconPath = "parts/" + getIconBaseName() + "-";
        String imageName;
        
        // A disabled button always uses the "D" icon, whatever its status. An enabled button with
        // status 0 clears both icon and text and returns early.
        if (!isEnabled()) {
            // 選択不可能アイコン
            imageName = baseIconPath + "D";
        } else {
            if (status == 0) {
                setIcon(null);
                setText("");
                return;
            } else {
                // ユニット状態取得
                imageName = baseIconPath + getIconNameMnemonic(status);
            }
        }
        // Example: with base name "Nothing" and status 2, the file is
        // "parts/Nothing-N-NOTSEL.jpg". Status 4 gives an empty mnemonic and
        // "parts/Nothing--NOTSEL.jpg".
        ImageIcon icon = CIcon.getCIcon(imageName + "-NOTSEL.jpg");
        setText(title);
        setIcon(icon);
    }

    /**
     * コンディションを再取得して前表示更新
     */
    public void reset() {
        // The condition is stored in ucond before regetStatus runs, so subclasses can read it
        // there.
        ucond = dfu.getUnitCondition();
        initialize(regetStatus());
    }

    /**
     * ステータス（状態）を再取得
     */
    protected abstract int regetStatus();

    /**
     * コンポーネントの選択と選択不能とを切り替える
     * @param boolean b コンポーネントを選択可能にする場合はtrue
     */
    public void setEnabled(boolean b) {
        super.setEnabled(b);
        // Redraws with the cached status rather than a fresh one, so enabling or disabling the
        // button does not query the unit.
        initialize(partsStatus);
    }

    /**
     * IDを返す
     * @return int ID
     */
    public int getNumber() {
        return number;
    }

    /**
     * ステータスを返す
     * @return int パーツ状態
     */
    public int getStatus() { 
        return partsStatus;
    }
    
    
    
    /**
     * アイコンの名前に使用する
     * @return
     */
    public String getIconBaseName() {
        return "Nothing";
    }

    /**
     * プロパティを表示するために必要な初期設定
     */
    public PropertyPartsPanel getPropertyPartsPanel() {
        Frame frame = ConmanCommon.getParentFrame(this);
        if (frame == null) {
            return null;
        }
        return getPropertyPartsPanel(frame);
    }

    /**
     * プロパティを表示するために必要な初期設定
     */
    public PropertyPartsPanel getPropertyPartsPanel(Frame baseFrame) {
        // Returns null here, and getPropertyAction dereferences the result, so any subclass that
        // reaches the popup must override this.
        return null;
    }
    
    /**
     * ステータス　ハンドラー
     */
    public int getPartsStatus() {
        // Reports the status cached by the last reset; PropertyMouseHandler ignores presses while
        // it is 0.
        return getStatus();
    }
    
    /**
     * プロパティを表示するために必要な初期設定
     */
    public CAction getPropertyAction() {
        UnitDetailFrameBase udf = (UnitDetailFrameBase)ConmanCommon.getParentFrame(this);
        // The parent frame must be a UnitDetailFrameBase, and the panel's action is built in that
        // frame's mode.
        return (CAction)getPropertyPartsPanel(udf).getAction(udf.getConmanMode());
    }

    /**
     * プロパティを表示するために必要な初期設定
     */
    public CAction[] getPopupActions() {
        CAction[] popupActions = new CAction[1];
        popupActions[0] = getPropertyAction();
        return popupActions;
    }
}
