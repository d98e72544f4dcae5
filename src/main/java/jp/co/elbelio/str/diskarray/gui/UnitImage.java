/*
 * Draws one array unit as a radio button in a shared group and serves as that unit's property
 * handler. The icon file name is built from whether the unit is single, whether the mode is OEM,
 * and a status suffix. The selected icon overlays a selection image on that base icon.
 * repaintImage rebuilds all four icons for a new status code.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.MouseEvent;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;

class UnitImage extends CRadioButton implements PropertyPartsHandler {
    //fields-----------------------------------------------------------
    private DFUnit      unit = null;

    private ConmanMode conmanMode;

    //constructor------------------------------------------------------
    public UnitImage(DFUnit unit, ButtonGroup group, ConmanMode conmanMode) {
        this.unit  = unit;
        this.conmanMode = conmanMode;

        // For example, a single unit outside OEM mode gives "array/S2-N-NOTSEL.jpg".
        String img_name="array/";
        //GUIで統一する為S, Wの文字は必ず存在する前提
        if( this.unit.isSingle()){
            img_name= img_name+"S";
        }else{
            img_name= img_name+"W";
        }
        if (conmanMode.isOemMode()) {
            img_name = img_name + "1";
        }else{
            img_name = img_name + "2";
        }
        img_name= img_name+"-N-NOTSEL.jpg";
        ImageIcon icon = CIcon.getCIcon(img_name);
        ImageIcon selectedIcon = CIcon.getMultiIcon(icon, "rg/Lu_RaidSelect.jpg");

        String  sName = this.unit.getName();

        // 名前が長すぎて選択部分の枠に入らないため切り詰める
        if( sName.length() > 16)
            sName = sName.substring( 0, 16) + "...";

        setText(sName);
        // アイコン設定方法はいろいろあるけど、ここでは手動で。
        setIcon(icon);
        setDisabledIcon(icon);
        setSelectedIcon(selectedIcon);
        setDisabledSelectedIcon(selectedIcon);

        setHorizontalTextPosition(SwingConstants.CENTER);
        setVerticalTextPosition(SwingConstants.BOTTOM);
        setVerticalAlignment(SwingConstants.TOP);

        setBackground(Color.white);
        // Joining the group makes this unit's selection exclusive with the other unit buttons.
        group.add(this);
    }

    public DFUnit getDFUnit() {
        return unit;
    }


    /**
     * These are the status codes that repaintImage accepts.
     */
    protected static final int NORMAL_IMAGE =0;
    protected static final int ERROR_IMAGE  =1;
    protected static final int EXCHANGE_IMAGE =2;
    protected static final int NONE_IMAGE=3;
    protected static final int SELECTED_IMAGE=4;

/**
 * 状態に応じたユニット画像に切り替えて再描画する。
 *
 * @param status 画像の種別
 */
    public void repaintImage(int status) {

	String img_name="array/";
	//GUIで統一する為S, Wの文字は必ず存在する前提
	if( this.unit.isSingle()){
	    img_name= img_name+"S";
	}else{
	    img_name= img_name+"W";
	}
	if (conmanMode.isOemMode()) {
	    img_name = img_name + "1";
	}else{
	    img_name = img_name + "2";
	}

	// NONE_IMAGE and unknown codes fall back to the normal image. SELECTED_IMAGE uses the "-E"
	// suffix for a single unit and "-ERR" for a dual one; for example, a dual unit outside OEM
	// mode gives "array/W2-ERR-NOTSEL.jpg".
	if( status == ERROR_IMAGE){
	    img_name= img_name+"-ERR-NOTSEL.jpg";
	}else if( status == EXCHANGE_IMAGE){
	    img_name= img_name+"-E-NOTSEL.jpg";
	}else if(status == NORMAL_IMAGE) {
	    img_name= img_name+"-N-NOTSEL.jpg";
	}else if( status == NONE_IMAGE){
	    img_name= img_name+"-N-NOTSEL.jpg";
	}else if( status == SELECTED_IMAGE){
	    if( this.unit.isSingle()){
			img_name= img_name+"-E-NOTSEL.jpg";
	    }else{
			img_name= img_name+"-ERR-NOTSEL.jpg";
	    }
	}else{
	    img_name= img_name+"-N-NOTSEL.jpg";
	}
	ImageIcon icon = CIcon.getCIcon(img_name);
	ImageIcon selectedIcon = CIcon.getMultiIcon(icon, "rg/Lu_RaidSelect.jpg");

	// アイコン設定
	setIcon(icon);
	setDisabledIcon(icon);
	setSelectedIcon(selectedIcon);
	setDisabledSelectedIcon(selectedIcon);

	repaint();
    }



    //instance method--------------------------------------------------
    public String getName() {
	// Returns the full unit name, not the shortened text shown on the button.
	return unit.getName();
    }

    public String toString() {
	StringBuffer sbuf = new StringBuffer();
	sbuf.append("UnitImage: \n").append(unit);
	return sbuf.toString();
    }

    public void clear() {
    }

    /*********** 実装ハンドラーアクセサ系 ***********/

    /** PropertyPartsHandler */
    public PropertyPartsPanel getPropertyPartsPanel(Frame parent) {
        return new ArrayPropertyPanel(parent, unit, conmanMode);
    }
    /** PropertyPartsHandler */
    public int getPartsStatus() {
        // Always 2, whatever state the unit is in.
        return 2;
    }
    /** PropertyPartsHandler */
    public void handleMouseEvent(MouseEvent e) {
        // A new handler is built for each event and passed the same press.
        new PropertyMouseHandler(this, conmanMode).mousePressed(e);
    }
    /** PropertyPartsHandler */
    public CAction[] getPopupActions() {
        return new CAction[0];
    }

}
