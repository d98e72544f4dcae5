/*
 * Builds a white, scrollable column of check boxes, with connect option 2 entries first and port
 * option entries after them, and turns their states into bit masks and back. Check box i pairs
 * with value i of HGOptionList.CONNECT_OPTION2_VALUES or PORT_OPTION_VALUES. The getters OR
 * together the values of the checked boxes, and the setters check a box when all of its bits are
 * present in the given mask. Connect option 2 boxes are enabled per unit through
 * HGOptionList.isEnableOption2, both at layout and in reset, and setSelectConnectOption2Items
 * applies a further model check.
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
import jp.co.elbelio.str.diskarray.HGOptionList;

/* *************************************************************************** */
/*                                                                             */
/*  HGOption2ItemPanel                                                         */
/*                                                                             */
/*    HostGroup(コネクトモード) 作成ダイアログでの                             */
/*    コネクトオプション及びポートオプションパネルを定義する                   */
/*                                                                             */
/* *************************************************************************** */
public class HGOption2ItemPanel extends JPanel
{
	/**
	 * Indexed in step with CONNECT_OPTION2_NAMES and CONNECT_OPTION2_VALUES.
	 */
	protected JCheckBox[]     connectOption2Checks;
	/**
	 * Indexed in step with PORT_OPTION_NAMES and PORT_OPTION_VALUES.
	 */
	protected JCheckBox[]     portOptionChecks;
	protected JScrollPane     scrollPane;
	protected DFUnit          dfUnit;

	/* ****************************************************************************/
	/* [機  能] コンストラクタ                                                    */
	/* [解  説] ビルド対象となるユニットの情報を保持する変数を用意する             */
	/* [引  数] dfUnit   DFUnit生成済のもの                                       */
	/* ****************************************************************************/
	public HGOption2ItemPanel(DFUnit dfUnit)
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
		setLayout( new GridBagLayout() );

		// コネクトオプション
		int opt2Len = HGOptionList.CONNECT_OPTION2_VALUES.length;
		int portLen = HGOptionList.PORT_OPTION_VALUES.length;
		int len = opt2Len + portLen;

		JPanel buildPanel = new ScrollablePanel();
		buildPanel.setBackground( Color.white );
		// One grid row per check box across both lists, so len must equal the number of boxes
		// added below.
		buildPanel.setLayout( new GridLayout( len, 1, 5, 5 ) );

		// Connect OPTION2
		connectOption2Checks = new JCheckBox[opt2Len];
		for( int i = 0; i < opt2Len; i++ )
		{
			connectOption2Checks[i] = new CCheckBox( HGOptionList.CONNECT_OPTION2_NAMES[i] );
			connectOption2Checks[i].setBackground( Color.white );
			// Boxes this unit cannot use stay visible but disabled; reset applies the same rule
			// again.
			if(!HGOptionList.isEnableOption2(dfUnit, i))
			{
				// 機種依存のコントロール設定
				connectOption2Checks[i].setEnabled(false);
			}
			else
			{
				connectOption2Checks[i].setEnabled(true);
			}
			buildPanel.add( connectOption2Checks[i] );
		}

		// PORT OPTION
		portOptionChecks = new JCheckBox[portLen];
		for( int i = 0; i < portLen; i++ )
		{
			portOptionChecks[i] = new CCheckBox( HGOptionList.PORT_OPTION_NAMES[i] );
			portOptionChecks[i].setBackground( Color.white );
			buildPanel.add( portOptionChecks[i] );
		}

		scrollPane = new CScrollPane(buildPanel);
		scrollPane.setVerticalScrollBarPolicy(
				ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		// The viewport is fixed at 300x240. The unit increment that follows reads
		// connectOption2Checks[0], so the connect option 2 list must not be empty, and one scroll
		// step moves one row height plus the 5-pixel grid gap.
		scrollPane.setPreferredSize( new Dimension( 300, 240 ) );

		//1行スクロール設定
		scrollPane.getVerticalScrollBar().setUnitIncrement(
				(int)connectOption2Checks[0].getPreferredSize().getHeight() + 5 );

		// The 1x1 grid lets the scroll pane fill this wrapper. With gridwidth and gridheight 0
		// (REMAINDER), anchor NORTHWEST and fill NONE, the wrapper keeps its preferred size in the
		// top-left corner.
		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1, 0, 0) );
		panel.add(scrollPane);
		panel.setBackground(Color.white);
		add( panel,
		     new GridBagConstraints(GridBagConstraints.RELATIVE,
		                            GridBagConstraints.RELATIVE,
		                            0, 0,
		                            1.0, 1.0,
		                            GridBagConstraints.NORTHWEST,
		                            GridBagConstraints.NONE,
		                            new Insets(2, 4, 2, 4),
		                            0, 0) );
	}


	/************************************************************************************
	 *  チェックが入っているコネクトオプション2のアイテムの定義値を
	 *  配列の2番目の要素に格納して返す
	 ************************************************************************************/
	public int[] getSelectedConnectOptionItems()
	{
		// Element 0 is never written and stays 0; element 1 collects the OR of the checked values,
		// which is the same slot setSelectConnectOption2Items reads. For example, checked boxes
		// with values 0x01 and 0x04 give {0, 0x05}.
		int[] retval = {0,0};
		for ( int i = 0; i < connectOption2Checks.length; i++ )
		{
			if ( connectOption2Checks[i].isSelected() )
			{
				retval[1] |=  HGOptionList.CONNECT_OPTION2_VALUES[i];
			}
		}
		return retval;
	}

	public int getSelectedPortOptionItems()
	{
		// Returns zero when no port box is checked.
		int retval = 0;
		for ( int i = 0; i < portOptionChecks.length; i++ )
		{

			if ( portOptionChecks[i].isSelected() )
			{
				retval |= HGOptionList.PORT_OPTION_VALUES[i];
			}
		}
		return retval;
	}

	/***********************************************************************
	 *  コネクトオプションのLow側のチェックボックスをチェックする
	 ***********************************************************************/
	public void setSelectConnectOption2Items(int[] optionLow)
	{
		// Each box falls into one of three cases. It is disabled outright when isUsableOption2
		// rejects its value for model id 0, and its checked state is left as it was. It is
		// unchecked when it is already disabled. Otherwise it is checked only if optionLow[1]
		// contains all of its bits.
		for ( int i = 0; i < HGOptionList.CONNECT_OPTION2_VALUES.length; i++ )
		{
			int val = HGOptionList.CONNECT_OPTION2_VALUES[i];


			// モデルid 0 で使用できないオプションは無効化する
			if ( false == HGOptionInfo.isUsableOption2( 0 , val ) )
			{

				connectOption2Checks[i].setEnabled(false);

			}
			else
			{
				if ( connectOption2Checks[i].isEnabled() == false )
				{
					// 無効な選択肢についてはここで無視する
					connectOption2Checks[i].setSelected(false);
				}
				else if ( (val & optionLow[1]) == val )
				{
					// Subset test: val 0x06 with optionLow[1] 0x07 gives 0x06, so the box is
					// checked, while optionLow[1] 0x02 gives 0x02, so it is not.
					connectOption2Checks[i].setSelected(true);
				}
				else
				{
					connectOption2Checks[i].setSelected(false);
				}
			}
		}
	}

	/********************************************************************************
	 *  OPTIONの値に従って、PORT OPTIONのチェックボックスをチェックする
	 ********************************************************************************/
	public void setSelectPortOptionItems( int opt )
	{
		for ( int i = 0; i < HGOptionList.PORT_OPTION_VALUES.length; i++ )
		{
			int val = HGOptionList.PORT_OPTION_VALUES[i];
			// Checked only when every bit of val is set in opt; a value of 0 would match any opt.
			if ( (val & opt) == val )
			{
				portOptionChecks[i].setSelected(true);
			}
			else
			{
				portOptionChecks[i].setSelected(false);
			}
		}
	}

	/********************************************************************************
	 *  全選択解除
	 ********************************************************************************/
	public void reset()
	{
		for ( int i = 0; i < connectOption2Checks.length; i++ )
		{
			// Every box is unchecked before its enabled state is set again.
			connectOption2Checks[i].setSelected(false);
			// Re-enables only the checkboxes this unit supports, as layoutInit does.
			connectOption2Checks[i].setEnabled(HGOptionList.isEnableOption2(dfUnit, i));
		}

		for ( int i = 0; i < portOptionChecks.length; i++ )
		{
			portOptionChecks[i].setSelected(false);
			// Port boxes have no per-unit rule, so all of them are enabled.
			portOptionChecks[i].setEnabled(true);
		}

		// Scrolls back to the top so the first row shows when the panel is reused.
		scrollPane.getVerticalScrollBar().setValue(0);
	}
}
