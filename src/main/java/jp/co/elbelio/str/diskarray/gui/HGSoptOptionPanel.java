/*
 * Lays out two option panels built from the same DFUnit in one column and passes a host group
 * option copy to both on reset. The upper panel gets weighty 0.2 and the lower 0.8, so of 100
 * spare pixels of height the upper gets 20 and the lower 80. Both panels fill their cells.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.HGOptionInfo;

public class HGSoptOptionPanel extends JPanel {
	protected DFUnit dfUnit;	

	private ArrayUnitListOption1Panel option1Panel;		
	private ArrayUnitListSoptOption2Panel option2Panel;		
	private DFViewObjHGOption dfViewObj;
	
	public HGSoptOptionPanel(DFUnit dfUnit, DFViewObjHGOption dfViewObj) {
		this.dfUnit = dfUnit;
		this.dfViewObj = dfViewObj;
		layoutInit();
	}

	public void layoutInit() {
		option1Panel = new ArrayUnitListOption1Panel(dfUnit);
		option2Panel = new ArrayUnitListSoptOption2Panel(dfUnit, dfViewObj);
		GridBagLayout layout = new GridBagLayout();
		setLayout(layout);
		Insets insets = new Insets(0, 0, 0, 0);
		
		
		add(option1Panel,new GridBagConstraints(0, 0, 1, 1, 1.0, 0.2, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, insets, 0, 0)); 
		layout.setConstraints(option2Panel,new GridBagConstraints(0, 1, 1, 1, 1.0, 0.8,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				insets, 0, 0));
		add(option2Panel);
	}

	/**
	 * Both sub-panels exist from construction onward, since the constructor runs layoutInit; only
	 * the option1 panel also receives the view object.
	 */
	public void reset(HGOptionInfo hginfocopy) {
		option1Panel.reset(hginfocopy, dfViewObj);
		option2Panel.reset(hginfocopy);
	}	
}
