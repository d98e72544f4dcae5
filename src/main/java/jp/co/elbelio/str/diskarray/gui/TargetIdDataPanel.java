/*
 * Abstract base for the titled, scrollable list panels. Subclasses supply the contents, the title,
 * the row height, the selection and the clearing. layoutInit wraps createDataPanel in a
 * vertical-only scroll pane, and initialize scrolls it back to the top and then calls
 * panelInitialize. layoutInit must run before initialize, because initialize uses the scroll pane
 * it creates.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.GridLayout;

import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.DFUnit;

/**
 * ポート情報、T_ＩＤ情報、Ｈ－ＬＵＮのテーブルのための抽象クラス
 *
 */

public abstract class TargetIdDataPanel extends JPanel{
    protected DFUnit dfu;
    
    private JPanel basepanel;
    private CScrollPane jsp;

    /**
     * 対象装置のユニット情報を保持する
     * 
     * @param dfu ユニット情報
     */
    public void setDFUnit(DFUnit dfu){
	this.dfu = dfu;
    }
    
    /**
     * パネルのレイアウト初期化
     *
     */

    public void layoutInit() {
	// Clearing first lets layoutInit run again without stacking copies.
	removeAll();

	setLayout(new GridLayout(1,1));

	JPanel insidePanel = createDataPanel();

	jsp = new CScrollPane(insidePanel);

	jsp.setVerticalScrollBarPolicy(  jsp.VERTICAL_SCROLLBAR_AS_NEEDED );
	jsp.setHorizontalScrollBarPolicy(jsp.HORIZONTAL_SCROLLBAR_NEVER);

	// A unit increment of one checkbox height makes each scroll step move one row; a size of 1
	// keeps the default.
	if( getCheckboxSize() != 1 ){
	    jsp.getVerticalScrollBar().setUnitIncrement( getCheckboxSize() );
	}

	// The scroll pane is created even when it is not shown, so initialize can still reset it.
	if( needScrollPane() ){
	    basepanel = MakeTablePanel.makeVerticalPanel( getDataListTitle(), jsp, true );
	}else{
	    basepanel = MakeTablePanel.makeVerticalPanel( getDataListTitle(), insidePanel, true );
	}
	basepanel.setBackground( ConmanCommon.COMP_RIGHTBACKCOLOR );

	add( basepanel );

    }

    /**
     * パネルを初期化する
     */

    public void initialize(){
	jsp.getVerticalScrollBar().setValue(0);
	panelInitialize();
    }

    public abstract void panelInitialize();
    
    public abstract JPanel createDataPanel();

    public abstract int[] getSelectedData();

    public abstract String getDataListTitle();

    public abstract void setKind( int kind );

    public abstract int getCheckboxSize();

    public boolean needScrollPane(){ return true; }

    public void setLunListDataByMapguardCheckStatus(boolean checkStatus){}

}
