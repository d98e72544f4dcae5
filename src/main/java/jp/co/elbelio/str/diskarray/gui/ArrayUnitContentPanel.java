/*
 * Base for the content views of an ArrayUnitPanelBase. The constructor stores the owner and its
 * DFUnit, then calls layoutInit, which subclasses override to build their children; the other
 * hooks do nothing or return null here.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.DFUnit;

/**
 * A holder object for a content panel of {@link ArrayUnitPanelBase}
 *
 */
public class ArrayUnitContentPanel extends JPanel{

	protected ArrayUnitPanelBase arrayUnitPanel;
	protected DFUnit	dfUnit;

	public ArrayUnitContentPanel(ArrayUnitPanelBase arrayUnitPanel){
		this.arrayUnitPanel = arrayUnitPanel;
		// The unit is read before layoutInit because overrides build their lists from dfUnit.
		// layoutInit runs inside this constructor, so a subclass field it sets must carry no
		// initializer, which would run afterwards and overwrite it.
		this.dfUnit = arrayUnitPanel.getDFUnit();
		layoutInit();
	}

	public void layoutInit(){}

	public void reset(){}

	public DFViewObj getSelectedObject(){
		return null;
	}

	public void clearSelection(){}

	/**
	 * A null label leaves out the dark header bar and a null southTool leaves out the bottom row;
	 * contentPanel always fills the center.
	 */
	public JPanel getTitledPanel(JPanel contentPanel, String label, JPanel southTool){
		JPanel rc = new JPanel(new BorderLayout());
		if (null != label){
			JPanel panel = new JPanel(new BorderLayout());
			JLabel jlabel = new CLabel(label);
			jlabel.setForeground(Color.white);
			panel.add(jlabel, BorderLayout.CENTER);
			panel.setBackground(ConmanCommon.COMP_DARKBACKCOLOR);
			rc.add(panel, BorderLayout.NORTH);
		}
		rc.add(contentPanel, BorderLayout.CENTER);
		if (null != southTool){
			rc.add(southTool, BorderLayout.SOUTH);
		}
		rc.setBackground(Color.white);
		return rc;
	}

	public void listItemDoubleClicked(JPanel listPanel) {
	}

}
