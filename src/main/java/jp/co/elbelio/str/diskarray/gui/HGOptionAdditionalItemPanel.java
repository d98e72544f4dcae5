/*
 * Lists the special modes defined by the unit's HGParameterList as check boxes in a scrollable
 * column, and merges the checked modes into one HGOptionInfo. The constructor takes the parameter
 * ID table and the list from the DFUnit. layoutInit then calls getItemList, which builds the
 * display names and, as a side effect, fills setValues with each mode's ID. getSelectedHGOption
 * ORs together the option fields of every checked mode and filters option 1 through
 * getValidOption1. setSelectSpecialItems works the other way, checking the modes whose ID bits are
 * all present in a given mask.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.HGOptionInfo;
import jp.co.elbelio.str.diskarray.HGParameterID;
import jp.co.elbelio.str.diskarray.HGParameterList;

/* *************************************************************************** */
/*                                                                             */
/*  HGOptionAdditionalItemPanel                                                */
/*                                                                             */
/*    HostGroup(コネクトモード) 作成ダイアログでの                             */
/*    スペシャルモード選択パネルを定義する                                     */
/*                                                                             */
/* *************************************************************************** */
public class HGOptionAdditionalItemPanel extends JPanel
{
	/**
	 * Box i stands for special mode i of paramList.
	 */
	protected JCheckBox[]             addOptionChecks;
	protected JScrollPane             scrollPane;
	protected DFUnit                  dfUnit;
	protected HGParameterID           paramID;
	protected HGParameterList         paramList;
	/**
	 * Special mode IDs in box order, written by getItemList.
	 */
	protected int[]                   setValues;

	/* ****************************************************************************/
	/* [機  能] コンストラクタ                                                    */
	/* [解  説] ビルド対象となるユニットの情報を保持する変数を用意する             */
	/* [引  数] dfUnit   DFUnit生成済のもの                                       */
	/* ****************************************************************************/
	public HGOptionAdditionalItemPanel(DFUnit dfUnit)
	{
		this.dfUnit = dfUnit;
		this.paramID = dfUnit.getHGParameterID();
		this.paramList = dfUnit.getAllInfo().getHGParameterList();
		// Allocated before layoutInit because layoutInit calls getItemList, which writes into this
		// array; it is sized by the same count as the check boxes.
		this.setValues = new int[paramList.getSpecialModeCount()];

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
		setLayout( new GridBagLayout() );

		String[] items = getItemList();
		int len = items.length;

		JPanel buildPanel = new ScrollablePanel();
		buildPanel.setBackground( Color.white );
		// One grid row per special mode; zero modes give an empty list.
		buildPanel.setLayout( new GridLayout( len, 1, 5, 5 ) );

		addOptionChecks = new JCheckBox[len];
		for( int i = 0; i < len; i++ )
		{
			addOptionChecks[i] = new CCheckBox( items[i] );
			addOptionChecks[i].setBackground( Color.white );
			buildPanel.add( addOptionChecks[i] );
		}

		scrollPane = new CScrollPane(buildPanel);
		scrollPane.setVerticalScrollBarPolicy(
				ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		// Wider 500x240 viewport for the longer special-mode names. The unit increment below is
		// one row; it is set only when at least one special mode exists.
		scrollPane.setPreferredSize( new Dimension( 500, 240 ) );

		//1行スクロール設定
		if( len > 0 )
		{
			scrollPane.getVerticalScrollBar().setUnitIncrement(
					(int)addOptionChecks[0].getPreferredSize().getHeight() + 5 );
		}

	  JPanel panel = new JPanel();
		panel.setLayout( new GridLayout(1, 1, 0, 0) );
		panel.add(scrollPane);
		panel.setBackground(Color.white);
		add(panel,
		     new GridBagConstraints( GridBagConstraints.RELATIVE,
		                             GridBagConstraints.RELATIVE,
		                             0, 0,
		                             1.0, 1.0,
		                             GridBagConstraints.NORTHWEST,
		                             GridBagConstraints.NONE,
		                             new Insets(2, 4, 2, 4),
		                             0, 0) );
	}

	/**
	 * The name lookup depends on ConmanCommon.isAppletBoot: specialID2NameUnicode is used when it
	 * is true and specialID2Name otherwise. Each call also rewrites setValues.
	 */
	public String[] getItemList()
	{
		String[] results = new String[paramList.getSpecialModeCount()];
		for( int i=0; i<paramList.getSpecialModeCount(); ++i )
		{
			if( ConmanCommon.isAppletBoot() )
			{
				// WebGUIの場合
				results[i] = paramID.specialID2NameUnicode( paramList.getSpecialmodeInfo(i).getSpecialmodeID() );
			}
			else
			{
				results[i] = paramID.specialID2Name( paramList.getSpecialmodeInfo(i).getSpecialmodeID() );
			}
			setValues[i] =  paramList.getSpecialmodeInfo(i).getSpecialmodeID();
		}
		return results;
	}

	/**
	 * When op1 is 0, op1Items is accepted only if it equals one entry of HGOptionInfo.option1Items
	 * exactly. The search starts at index 1, so entry 0 never matches, and without a match the
	 * result stays 0. For example, with op1 0 and op1Items equal to option1Items[2], that value is
	 * returned; if op1Items is an OR of two entries and equals neither, 0 is returned. A non-zero
	 * op1 is returned as given.
	 */
	public int getValidOption1(int op1, int op1Items)
	{
		// 設定済みのオプション1を優先し、未設定の場合のみ、
		// 今回選択されたオプション1が有効な定義値であればそれを採用する
		int commonBit = 0;
		if ( op1 != 0 )
		{
			commonBit = op1;
		}
		else
		{
			// op1 is 0 on this branch, so this sets the fallback result.
			commonBit = op1;
			for ( int i = 1; i < HGOptionInfo.option1Items.length; i++ )
			{
				int val = HGOptionInfo.option1Items[i];
				if ( op1Items == val )
				{
					commonBit = op1Items;
					break;
				}
			}
		}
		return commonBit;
	}

	/* ****************************************************************************/
	/* [機  能] 選択アイテム取得                                                  */
	/* [解  説] 選択されたオプションを、単一のオプション情報にしてリターンする    */
	/* [引  数] op1 設定済みのオプション1                                         */
	/* [戻り値] 選択されたオプション情報                                          */
	/* ****************************************************************************/
	public HGOptionInfo getSelectedHGOption(int op1)
	{
		HGOptionInfo moreOption = new HGOptionInfo();

		int op1Items = 0x00;
		int op2HighItems = 0x00;
		int op2LowItems = 0x00;
		int op3Items = 0x00;

		int specialItems = 0x00;

		// The loop bound is the parameter list count, which must still equal the length of
		// addOptionChecks as built in layoutInit.
		for( int i=0; i<paramList.getSpecialModeCount(); ++i )
		{
			if( addOptionChecks[i].isSelected() )
			{
				HGOptionInfo hgOption = paramList.getSpecialmodeInfo(i).getHGOptionInfo();
				// Fields are OR-merged across all checked modes, so overlapping bits from several
				// modes collapse into one mask.
				op1Items      |= hgOption.getOption();
				op2HighItems  |= hgOption.getOption2High();
				op2LowItems   |= hgOption.getOption2Low();
				op3Items      |= hgOption.getOption3();
				specialItems  |= hgOption.getSpecialModeId();
			}
		}
		// The merged option 1 bits are replaced by the preset op1 or cut down to a single valid
		// entry by getValidOption1.
		op1Items = getValidOption1(op1, op1Items);

		moreOption.setOption( op1Items );
		moreOption.setOption2High( op2HighItems );
		moreOption.setOption2Low( op2LowItems );
		moreOption.setOption3( op3Items );
		moreOption.setSpecialModeId(specialItems);

		return moreOption;
	}

	/********************************************************************************
	 *  指定値に従って、スペシャルモードのチェックボックスをチェックする
	 ********************************************************************************/
	public void setSelectSpecialItems( int opt )
	{
		for( int i=0; i<paramList.getSpecialModeCount(); ++i )
		{
			int val = paramList.getSpecialmodeInfo(i).getSpecialmodeID();
			// Same subset test as in the other option panels: a box is checked only when every bit
			// of the mode ID is set in opt.
			if ( (val & opt) == val )
			{
				addOptionChecks[i].setSelected(true);
			}
			else
			{
				addOptionChecks[i].setSelected(false);
			}
		}
	}
}
