/*
 * Shows the connect option 1 choices in one left-aligned combo box and converts between the chosen
 * row and its numeric definition value. The combo rows, HGOptionList.CONNECT_OPTION1_NAMES and
 * CONNECT_OPTION1_VALUES are parallel: row i shows NAMES[i] and stands for VALUES[i], and
 * getSelectedItem and setSelectedItem both depend on that pairing. AllDisable empties and disables
 * the combo, and reset refills and re-enables it, so callers move between these two states by
 * calling one or the other.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.FlowLayout;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.HGOptionList;

/* *************************************************************************** */
/*                                                                             */
/*  HGOption1ItemPanel                                                         */
/*                                                                             */
/*    HostGroup(コネクトモード1) 作成ダイアログでの                            */
/*    コネクトオプション1 選択部品を定義する                                    */
/*                                                                             */
/* *************************************************************************** */
public class HGOption1ItemPanel extends JPanel
{
	/**
	 * The row index is the only link to the option value, so the item order must match
	 * CONNECT_OPTION1_VALUES.
	 */
	protected JComboBox       optionChooser;
	protected DFUnit          dfUnit;

	/* ****************************************************************************/
	/* [機  能] コンストラクタ                                                    */
	/* [解  説] ビルド対象となるユニットの情報を保持する変数を用意する             */
	/* [引  数] dfUnit   DFUnit生成済のもの                                       */
	/* ****************************************************************************/
	public HGOption1ItemPanel(DFUnit dfUnit)
	{
		this.dfUnit = dfUnit;
		layoutInit();
	}

	/* ****************************************************************************/
	/* [機  能] 初期化処理                                                        */
	/* [解  説] Dialog内に配置する部品を定義する                                  */
	/* [引  数] なし                                                              */
	/* [戻り値] なし                                                              */
	/* ****************************************************************************/
	public void layoutInit()
	{
		// Left-aligned flow with a 4-pixel horizontal and 2-pixel vertical gap, so the combo keeps
		// its preferred size instead of stretching.
		setLayout( new FlowLayout(FlowLayout.LEFT, 4, 2) );

		optionChooser = new CComboBox( HGOptionList.CONNECT_OPTION1_NAMES );
		// Setting the preferred size to the value computed from the full name list pins it, so the
		// combo keeps its width when AllDisable later removes every item.
		optionChooser.setPreferredSize( optionChooser.getPreferredSize() );
		add( optionChooser );
	}

	/* ****************************************************************************/
	/* [機  能] 選択アイテム取得                                                  */
	/* [解  説] 選択されたオプションを、単一の数値にしてリターンする              */
	/* [引  数] なし                                                              */
	/* [戻り値] 選択されたオプションの定義値                                      */
	/* ****************************************************************************/
	public int getSelectedItem()
	{
		// The index is -1 when nothing is selected, as after AllDisable, and the array access
		// below then throws; call this only while the combo holds a selection.
		int selected = optionChooser.getSelectedIndex();
		return HGOptionList.CONNECT_OPTION1_VALUES[selected];
	}

	/* ****************************************************************************/
	/* [機  能] 選択アイテム設定                                                  */
	/* [解  説] 定義値から、コンボボックスの位置を取出して設定する                */
	/* [引  数] 定義値                                                            */
	/* [戻り値] なし                                                              */
	/* ****************************************************************************/
	public void setSelectedItem( int val )
	{
		// Linear search for the value: the first matching row is selected, and a value missing
		// from the table leaves the current selection unchanged. For example, if VALUES held {a,
		// b, c} and val equalled c, row 2 would be selected.
		for( int i=0; i<HGOptionList.CONNECT_OPTION1_VALUES.length; i++ )
		{
			if( val == HGOptionList.CONNECT_OPTION1_VALUES[i] )
			{
				optionChooser.setSelectedIndex(i);
				break;
			}
		}
	}


	/* ****************************************************************************/
	/* [機  能] 全選択解除                                                        */
	/* [解  説]                                                                   */
	/* [引  数] なし                                                              */
	/* [戻り値] なし                                                              */
	/* ****************************************************************************/
	public void reset()
	{
		optionChooser.setEnabled(true);
		// Clearing first keeps repeated resets from appending a second copy of every name.
		optionChooser.removeAllItems();
		// The loop bound comes from VALUES while the text comes from NAMES, so the two arrays must
		// have equal length.
		for ( int i = 0; i < HGOptionList.CONNECT_OPTION1_VALUES.length; i++ )
		{
			optionChooser.addItem( HGOptionList.CONNECT_OPTION1_NAMES[i] );
		}

		// 画面をあらためて配置しなおす
		optionChooser.revalidate();
		// The item list has changed, so the combo is revalidated and repainted to show the new
		// rows.
		optionChooser.repaint();
	}


	/* ****************************************************************************/
	/* [機  能] コネクトオプションを無効化する                                    */
	/* [解  説]                                                                   */
	/* [引  数] なし                                                              */
	/* [戻り値] なし                                                              */
	/* ****************************************************************************/
	public void AllDisable()
	{
		// Items are removed before disabling, leaving an empty, inert combo whose selected index
		// is -1 until reset refills it.
		optionChooser.removeAllItems();
		optionChooser.setEnabled(false);
	}
}
