package jp.co.elbelio.str.diskarray.gui;

import java.awt.Frame;

import jp.co.elbelio.str.diskarray.DFUnit;

/**
 * PS部分のパーツボタンを表すクラス
 * 
 */
public class PSButton extends PropertyPartsButton {

	/**
	 * コンストラクタ<br>
	 * 
	 * @param dfu ConMAN制御クラス
	 * @param number ボタン番号
	 */
	public PSButton(DFUnit dfu, int number) {
		super(dfu, "", number);
	}

	/**
	 * パーツボタンに表示するアイコン画像のベース名を返す<br>
	 * 
	 * @return カテゴリ名(アイコン画像のベース名)
	 */
	public String getIconBaseName() {
		// The icon base name is "AC", not a PS-named image.
		return "AC";
	}

	/**
	 * パーツボタンクリック時表示するプロパティ画面を返す<br>
	 * 
	 * @param parent 親Frame
	 * @return プロパティパネル
	 */
	public PropertyPartsPanel getPropertyPartsPanel(Frame parent) {
		return new PowerUnitPropertyPanel(parent, getNumber(), getStatus());
	}

	/**
	 * 各パーツボタンの状態を返す<br>
	 * 
	 * @return 各パーツボタンの状態
	 */
	protected int regetStatus() {
		// The button number indexes the status array directly, so it must be within
		// getPsStatus()'s length.
		return ucond.getPsStatus()[getNumber()];
	}
}
