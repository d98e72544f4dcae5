/*
 * Shows one row, NUMBER_INF, with one cell per controller, CTL0 and CTL1, holding the
 * threshold-reached count from each controller's cache load statistics. The statis and dfu objects
 * come from StatisticalPanel. layoutInit creates the table once, and reset rereads the counts; on
 * a single-controller unit only controller 0 is queried and column 1 is blanked.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.StatisticalCache;

public class StatisticalCacheLoadPanel extends StatisticalPanel{

	private StatisTextTable datatable;

	public void layoutInit() {
		GridBagLayout 		layout= new GridBagLayout();
		GridBagConstraints 	gbc = new GridBagConstraints();
		gbc.anchor 			= GridBagConstraints.NORTHWEST;
		gbc.fill 	 		= GridBagConstraints.HORIZONTAL;
		// REMAINDER makes the table the only cell in its layout row, and HORIZONTAL lets it widen
		// with the panel.
		gbc.gridwidth 		= GridBagConstraints.REMAINDER;	//行の最後であることを指定
		gbc.weightx			= 1;
		gbc.weighty			= 1;
		gbc.insets			= new Insets(2,4,2,4);
		this.setLayout(layout);
		JPanel p = this.createPanel();
		layout.setConstraints(p, gbc);
		this.add(p);

	}

	public JPanel createPanel(){
		String[] header = new String[2];
		for(int i=0;i<header.length;i++){
			header[i] = "CTL"+Integer.toString(i);
		}
		String[] title = new String[1];
		title[0] = "NUMBER_INF";

		int[][] dataValue =this.getDataValue();

		datatable = new StatisTextTable(header,title,dataValue);
		datatable.getTitleLabel(0).setFont(ConmanCommon.getDefaultFont2(Font.BOLD));

		return datatable;
	}

	public void reset(){
		datatable.reset(this.getDataValue());
    // This must follow datatable.reset, which writes 0 into column 1; blanking it afterwards keeps
    // that 0 from showing on a single-controller unit.
    if( dfu.isSingle() ){
    	datatable.setDisabledColumn( 1 );
    }
	}

	private int[][] getDataValue(){
		int[][] values = new int[1][2];
		int len = 2;
		// With len 1, controller 1's statistics are never requested, and values[0][1] keeps 0.
		if( dfu.isSingle() ){
			len = 1;
			values[0][1] = 0;
		}
		for(int i=0;i<len;i++){
			StatisticalCache cache = statis.getCacheLoadCondition(i);
			values[0][i] = cache.getThresoldReachedCount();
		}
		return values;
	}

	public String getTitle() {
		return "Cache Load";
	}
	public boolean isSupport( ConmanMode mode ){
			return true;
	}
}
