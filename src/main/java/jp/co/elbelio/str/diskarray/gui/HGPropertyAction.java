/*
 * Opens the HostGroup property dialog for the HGPropertyPanel the action was built with.
 * actionPerformed2 first calls the panel's preActionPerformed, and only on true does it create a
 * fresh HGPropertyDialog for the parent frame, fill it with the panel through layoutInit and show
 * it. Support for a given ConmanMode is decided by the panel.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.ConmanMode;

/* *************************************************************************** */
/*                                                                             */
/*  HGPropertyAction                                                   */
/*                                                                             */
/*    プロパティウインドウを開くアクションクラス                               */
/*                                                                             */
/* *************************************************************************** */
public class HGPropertyAction extends CAction
{
	/** 親ウインドウのフレーム */
	private Frame           frame;
	/**
	 * The panel both gates the action and becomes the dialog's content.
	 */
	private HGPropertyPanel hgPropertyPanel;

	/** ****************************************************************************/
	/** [機  能] コンストラクタ                                                    */
	/** [解  説] 各種初期処理を実行する                                            */
	/** [引  数] hgPropertyPanel HGPropertyPanel(HGPropertyPanel)                  */
	/** [引  数] frame           親フレーム コンポーネント配置するのに使用         */
	/** ****************************************************************************/
	public HGPropertyAction(HGPropertyPanel hgPropertyPanel, Frame frame)
	{
		this.hgPropertyPanel = hgPropertyPanel;
		this.frame = frame;

		initialize();
	}

	/*****************************************************************************/
	/** [機  能] ラベルキー取得                                                   */
	/** [解  説] ラベルキーを取得し、リターンする                                 */
	/** [引  数] なし                                                             */
	/** [戻り値] ラベルキー                                                       */
	/*****************************************************************************/
	@Override
	public String getMenuKey()
	{
		return "";
	}

	/* ****************************************************************************/
	/* [機  能] アクション実行時に実行されるメソッド                              */
	/* [解  説] プロパティダイアログを表示させるアクションを実行する              */
	/* [引  数] ActionEvent...イベント                                            */
	/* [戻り値] なし                                                              */
	/* ****************************************************************************/
	@Override
	public void actionPerformed2(ActionEvent event)
	{
		// preActionPerformed acts as a gate; when it returns false, no dialog is created.
		if( hgPropertyPanel.preActionPerformed() )
		{
			// getPropertyDialog builds a new dialog on every call, so nothing carries over from an
			// earlier opening, and this form leaves the dialog's edit mode at its default of true.
			HGPropertyDialog dialog =HGPropertyDialog.getPropertyDialog(frame);
			// The content must be installed before setVisible. layoutInit also calls the panel's
			// reset and hands the panel the dialog and its lock.
			dialog.layoutInit(hgPropertyPanel);
			dialog.setVisible(true);
		}
	}


	/** ****************************************************************************/
	/** [機  能] サポートシステムかどうかを判定する。                              */
	/** [解  説] mode で表されるシステムが、サポート対象かどうかを判定する          */
	/** [引  数] mode UnitModel 機種                                               */
	/** [戻り値] ブーリアン 対象ならtrue                                           */
	/** ****************************************************************************/
	@Override
	public boolean isSupport( ConmanMode mode )
	{
		// Without a panel, the action reports no support for any mode.
		if( null != hgPropertyPanel)
		{
			return hgPropertyPanel.isSupport( mode );
		}
		return false;
	}
}
