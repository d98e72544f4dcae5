package jp.co.elbelio.str.diskarray.gui;

import jp.co.elbelio.str.diskarray.DFTime;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.WizardParam;

/**
 * WiazrdのfunctionPanel クラス。
 */
public abstract class WizardFunctionPanel extends ParamPanel {
	/**
	 * WizardDialog reads basicset from page 0, scsistatus from page 1 and detailset from page 7,
	 * and it writes scsistatus into page 6. The same flags on other pages are not consulted there.
	 */
	boolean basicset = false;

	boolean detailset = false;

	boolean scsistatus = false;

	DFTime tim;
	protected WizardParam wparam;

	/*
	 * 各ウィザードクラス共通 
	 */
	/**
	 * パネルのグラフィック初期化
	 *   
	 */
	public abstract void layoutInit();

	/**
	 * ヘルプキーを取得する
	 * @return ヘルプキー
	 */
	public abstract String getHelpKey();

	/**
	 * Backボタンが必要かどうかを判定する
	 * @return true : Backボタンが必要
	 */
	public boolean isNeedBackButton(){return true;}

	/**
	 * Nextの必要性を判定する
	 * @return true : Nextボタンが必要
	 */	
	public boolean isNeedNextButton(){return true;}

	/**
	 * Cancelボタンが必要かどうかを判定する
	 * @return true : Cancelボタンが必要
	 */	
	public boolean isNeedCancelButton(){return true;}
	
	/**
	 * OKボタンが必要かどうかを判定する
	 * @return true : ボタンが必要
	 */
	public boolean isNeedOkButton(){return false;}

	/**
	 * Helpボタンが必要かどかを判定する
	 * @return　true : Helpボタンが必要
	 */	
	public boolean isNeedHelpButton(){return true;}

	/**
	 * WZサポートの有無を返す
	 * @return true : サポートしている
	 */
	public abstract boolean isWZSupport();
	
	/**
	 * Wizardのタイトルを取得する
	 * @return 現在表示しているWizardのタイトル文字列
	 */
	public abstract String getWZTitleString();

	/**
	 * Wizardのエントリーポイント
	 * @param flag
	 * @return true : 実行できる
	 * @exception DiskArrayException
	 */
	public boolean okPressed(boolean flag) throws DiskArrayException {
		return true;
	}
	
	/**
	 * Wizardテーブル1面を1テーブルに設定する
	 * 
	 * @return true : 設定できる
	 * @exception DiskArrayException
	 */
	public abstract boolean setWizard() throws DiskArrayException;
	
	/**
	 * 変更したかどうかをチェックする
	 * @return true : 変更した
	 * @exception DiskArrayException
	 */
	public abstract boolean equals() throws DiskArrayException;

	/*
	 * 以下は、ConfigurationWizard固有
	 */
	
	/**
	 *  (基本設定選択時の) 設定状態を設定する
	 *   @param 設定状態 true     単体設定から管理情報設定まで設定を行っている。
	 */
	public void setBasicSetting(boolean state) {
		this.basicset = state;
	}

	/**
	 *  基本設定の状態を取得する。
	 *
	 *  @return 現在の基本設定状態
	 */
	public boolean isBasicSetting() {
		return basicset;
	}
	/**
	 *  (詳細設定選択時の)設定状態を設定する
	 *
	 *  @param 設定状態 true     詳細設定を行っている。
	 */
	public void setDetailSetting(boolean state) {
		this.detailset = state;
	}

	/**
	 *  詳細設定の状態を取得する。
	 *
	 *  @return 現在の詳細設定状態
	 */
	public boolean isDetailSetting() {
		return detailset;
	}
	/**
	 *  SCSI Target IDのステータスを設定する。
	 *
	 *  @param 状態
	 *             true     SCSI Target ID情報が存在する。（＊７除く）
	 */
	public void setSCSIIDStatus(boolean state) {
		this.scsistatus = state;
	}

	/**
	 *  SCSI Target IDのステータスを取得する。
	 *
	 *  @return 現在のステータス
	 */
	public boolean isSCSIIDStatus() {
		return scsistatus;
	}
	public DFTime getTime() {return tim;}
	public void setTime(DFTime time) {tim=time;}

	/**
	 * 共通の処理
	 */
	public void commonProcess() {
		
	}

	/**
	 * Wizard用のパラメータクラスの設定
	 * @param wiparam
	 */
	public void getWizardParam(WizardParam wiparam) {
		// This stores the reference and does not copy it, so every page sees the one object
		// WizardDialog passes in, or null if it has not been fetched yet.
		this.wparam = wiparam;
	}
}
