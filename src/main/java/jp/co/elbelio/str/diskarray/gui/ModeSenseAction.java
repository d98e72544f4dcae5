package jp.co.elbelio.str.diskarray.gui;

import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;

/**
 * ModeSenseAction
 * モードセンスアクション処理 
 */
public class ModeSenseAction extends CAction
{
	private UnitDetailFrameBase	uframe;
	protected DFUnit unit;
	protected String modeFileName;
	/**
	 * @param uframe UnitDetailFrameBase
	 * @param unit DFUnit
	 */
	public ModeSenseAction( UnitDetailFrameBase uframe, DFUnit unit ){
		this.uframe = uframe;
		this.unit = unit;
		// initialize runs after uframe and unit are set, so both are available if it uses them.
		initialize();
	}
	/**
	 * 機能名称キー ( xxx.propertyのキー、ログキー )
	 * @return String
	 */
	public String getMenuKey(){
		return "MODE_SENSE";
	}
	/**
	 * ツールチップキー ( xxx.propertyのキー )
	 * @return String
	 */
	public String getTooltipKey(){
		return "";
	}
	/**
	 * アイコン名称
	 * @return String
	 */
	public String getIconName(){
		return "";
	}
	/**
	 * アイコン名称（非アクティブ）
	 * @return String
	 */
	public String getDisableIconName(){
		return "";
	}
	/**
	 * サポート可能モードのチェック
	 * @param mode ConmanMode
	 * @return サポート可能？
	 */
	public boolean isSupport( ConmanMode mode ){
		// This action is offered only in all-mode.
		return (mode.isAllMode() ) ;
	}
	/**
	 * ポップアップの表示可能チェック
	 * @param mode ConmanMode
	 * @return ポップアップ機能表示可能？
	 */
	public boolean isPopupSupport( ConmanMode mode ){
		// This action never appears in a popup menu.
		return false;
	}
	/**
	 * 機能を実行可能かチェック
	 * @param mode ConmanMode
	 * @return 実行可能？ 
	 */
	public boolean isVisible(ConmanMode mode){
		return isSupport(mode);
	}
	/**
	 * メニュー表示可能チェック
	 * @param mode ConmanMode
	 * @return 表示可能？ 
	 */
	public boolean isMenuVisible(ConmanMode mode){
		// Menu visibility follows the same all-mode check as isSupport.
		return isVisible(mode);
	}
	/**
	 * アクション処理
	 * @param e ActionEvent
	 */
	public void actionPerformed2(ActionEvent e){
		new ModeSenseTPDialog( uframe, unit ).setVisible( true );
		// The menu is refreshed once setVisible returns.
		uframe.refreshMenu();
	}
}
