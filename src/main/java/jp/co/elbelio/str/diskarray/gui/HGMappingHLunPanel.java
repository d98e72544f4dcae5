/*
 * Host-LUN variant of the target panel: builds 256 right-labelled checkboxes whose numbers below
 * 10 are space-padded, enabled only when kind is 1.
 */
package jp.co.elbelio.str.diskarray.gui;

/**
 * Maping LUN設定パネルです。
 */
public class HGMappingHLunPanel extends TargetIdHlunPanel {
	
	/**
	 * 種類の設定。
	 * @param kind 種類
	 */
	public void setKind(int kind) {
		this.kind = kind;

		LU_MAX = 256;
		hostCheck = new CCheckBox[LU_MAX];

		// 初期化
		for (int i = 0; i < LU_MAX; i++) {
			String text = null;

			if (i < 10) {
				text = " " + String.valueOf(i);
			} else {
				text = String.valueOf(i);
			}

			hostCheck[i] = new CCheckBox(text);
			hostCheck[i].setHorizontalTextPosition(CCheckBox.RIGHT);
		}
	}	

	public void enableSet() {
		for (int i = 0; i < LU_MAX; i++) {
			if (kind == 1) {
				hostCheck[i].setEnabled(true);
			} else {
				hostCheck[i].setEnabled(false);
			}
		}
	}
}
