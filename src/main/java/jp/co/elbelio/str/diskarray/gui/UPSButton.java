/*
 * Part button for the UPS, using the "UPS" icon base name and reading its status from
 * ucond.getUPSStatus.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Frame;

import jp.co.elbelio.str.diskarray.DFUnit;

/**
 * ボタンview.
 */
class UPSButton extends PropertyPartsButton {

    /**
     * constructer.
     *
     */
    public UPSButton(DFUnit unit) {
	super(unit, "UPS", 0);
    }

    /**
     *イメージファイルのベース名取得でオーバーライドさせる.
     * @return ベース名
     */
    public String getIconBaseName() {
	return "UPS";
    }

    /**
     * パーツ毎の表示ボタンクリック時のダイアログ取得.
     */
    public PropertyPartsPanel getPropertyPartsPanel(Frame frame) {
	// The dialog gets the status the button currently holds, not a freshly fetched one.
	return new UPSPropertyPanel(frame, getStatus());
    }

    /**
     * about reget.
     */
    protected int regetStatus() {
	return ucond.getUPSStatus();
    }
}
