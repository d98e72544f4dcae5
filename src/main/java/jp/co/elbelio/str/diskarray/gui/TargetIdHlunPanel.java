/*
 * Lists one checkbox per host LUN, from 0 to the unit's getMaxLU() minus one, and reports the
 * checked numbers. setKind must run first, because it reads dfu, allocates hostCheck and stores
 * the kind, and createDataPanel, getCheckboxSize and enableSet all rely on those. The boxes are
 * enabled only when the kind is 0x0040, which TargetIdKindCombo.getMode returns for its M_LUN item
 * (and for item 1 in fibre mode).
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 *  Ｈ－ＬＵＮのアプリケーション情報を管理するクラス
 *
 */

public class TargetIdHlunPanel extends TargetIdDataPanel{

    protected int kind;
    protected int LU_MAX = 0;
    protected JCheckBox[] hostCheck;
    
    
    /**
     * Ｈ－ＬＵＮのデータを表示するコンポーネントを作成する
     *
     * @return 作成したコンポーネント
     */
    
    public JPanel createDataPanel(){
	JPanel newPanel = new ScrollablePanel();

	GridBagLayout gridBag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();

	c.anchor = c.NORTHWEST;
	c.weightx = 1.0;
	c.weighty = 1.0;
	newPanel.setLayout(gridBag);
	
	// Each box gets its own row through REMAINDER, with a small left inset.
	for(int i = 0; i < hostCheck.length; i++){
	    c.insets = new Insets(0,5,0,0);

	    c.gridwidth = c.REMAINDER;
	    gridBag.setConstraints(hostCheck[i],c);
	    newPanel.add(hostCheck[i]);

	    hostCheck[i].setBackground( ConmanCommon.COMP_RIGHTBACKCOLOR );
	}
	enableSet();

	newPanel.setBackground( ConmanCommon.COMP_RIGHTBACKCOLOR );

	return newPanel;
    }
    
    /**
     * 選択されたH-LUNを<code>int型</code>の配列で返す
     *
     * @return 選択されたH-LUNを<code>int型</code>の配列で返す
     */
    
    public int[] getSelectedData(){
	// One pass counts the checked boxes to size the array, and a second fills it in order; for
	// example, boxes 1 and 3 checked give [1, 3].
	int count = 0;
	for(int i = 0; i < hostCheck.length; i++){
	    if(hostCheck[i].isSelected()){
		count++;
	    }
	}

	int[] lun = new int[count];

	int index = 0;
	for(int i = 0; i < hostCheck.length; i++){
	    if(hostCheck[i].isSelected()){
		lun[index] = i;
		index++;
	    }
	}
	return lun;
    }

    public String getDataListTitle(){
	return DiskArrayUtility.getLabelStr("HOST_LUN");
    }

    public void setKind( int kind ){

	this.kind = kind;
	LU_MAX = dfu.getMaxLU();
	hostCheck = new CCheckBox[LU_MAX];

	String index = null;
	for(int i = 0; i < LU_MAX; i++){
	    
	    /* 1桁のH_LUNは二桁で表示したい*/
	    
	    if( i < 10 ){
		// Single digits get a leading space, so 5 shows as " 5" and lines up with two-digit
		// labels.
		index = " " + String.valueOf(i);
	    }else{
		index = String.valueOf(i);
	    }

	    hostCheck[i] = new CCheckBox(index);
	    hostCheck[i].setHorizontalTextPosition( SwingConstants.RIGHT );		
	}	
    }

    public int getCheckboxSize(){
	// Needs at least one LU, since it reads the height of box 0.
	return (int)hostCheck[0].getPreferredSize().getHeight();
    }

    public void enableSet(){
	for(int i = 0; i < LU_MAX; i++){
	    // Any kind other than 0x0040 leaves every box disabled.
	    if( kind == 0x0040 ){
		hostCheck[i].setEnabled( true );
	    }else{
		hostCheck[i].setEnabled( false );
	    }
	}
    }

    public void panelInitialize(){
	for(int i = 0; i < hostCheck.length; i++){
	    hostCheck[i].setSelected( false );
	}
    }
}
