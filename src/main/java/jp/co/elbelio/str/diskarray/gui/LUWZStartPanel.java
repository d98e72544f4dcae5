/*
 * Wizard step 0: an introductory page with the wizard image on the left and four lines of text on
 * the right. setPanelInfo fills the lines from confirm strings and can be called again to reload
 * them once layoutInit has created the labels. next leads to step 1, the RAID group selection.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * スタートパネル
 */
public class LUWZStartPanel extends LUWZBasePanel {

	JLabel line1Label;
	JLabel line2Label;
	JLabel line3Label;
	JLabel line4Label;
	
	public int getNumber(){
		return 0;
	}

	public String getTitle(){
		return "Create Logical Unit Wizard";
	}
	
	public void layoutInit() {
		JLabel wizIcon = new CLabel();
		JPanel mainPanel    = new JPanel();
		JPanel sourcePanel  = new JPanel();
		GridBagLayout mainConfig = new GridBagLayout();
		GridBagConstraints mainConstraints = new GridBagConstraints();
		mainConstraints.anchor = GridBagConstraints.NORTHWEST;
		mainConstraints.insets = new Insets(0,0,0,0);
		mainConstraints.weightx = 1.0;
		mainConstraints.weighty = 1.0;
		// One GridBagLayout instance serves this panel, mainPanel and sourcePanel; constraints are
		// stored per component, so each component gets its constraints before it is added.
		this.setLayout(mainConfig);
		ImageIcon ii = null;
		// If the image cannot be loaded, the exception is swallowed and the label stays without an
		// icon but still takes its column.
		try{
			ii= CIcon.getCIcon("splash/LuWizard.jpg");
			wizIcon.setIcon(ii);
			wizIcon.setHorizontalAlignment( wizIcon.RIGHT );
			wizIcon.setVerticalAlignment( wizIcon.TOP );
		}catch(Exception e){}

		mainConstraints.fill = GridBagConstraints.VERTICAL;
		mainConstraints.gridwidth = 1;
		mainConstraints.weightx = 0;
		mainConstraints.insets = new Insets(0,0,0,5);
		mainConfig.setConstraints(wizIcon,mainConstraints);
		this.add(wizIcon);
		
		mainConstraints.fill = GridBagConstraints.BOTH;
		// gridwidth REMAINDER stays set from here on, so sourcePanel and each of the four labels
		// end their own row, stacking the text lines vertically.
		mainConstraints.gridwidth = GridBagConstraints.REMAINDER;
		mainConstraints.weightx = 1;
		mainConstraints.insets = new Insets(0,0,0,0);
		mainConfig.setConstraints(mainPanel,mainConstraints);
		this.add(mainPanel);
		mainPanel.setLayout(mainConfig);
		sourcePanel.setLayout(mainConfig);
		
		mainConstraints.fill = GridBagConstraints.NONE;
		mainConstraints.anchor = GridBagConstraints.NORTHWEST;
		mainConfig.setConstraints(sourcePanel,mainConstraints);
		mainPanel.add(sourcePanel);
		
		line1Label = new CLabel();
		line2Label = new CLabel();
		line3Label = new CLabel();
		line4Label = new CLabel();
		
		mainConstraints.fill = GridBagConstraints.HORIZONTAL;
		mainConfig.setConstraints(line1Label,mainConstraints);
		sourcePanel.add(line1Label);

		mainConfig.setConstraints(line2Label,mainConstraints);
		sourcePanel.add(line2Label);

		mainConfig.setConstraints(line3Label,mainConstraints);
		sourcePanel.add(line3Label);

		mainConfig.setConstraints(line4Label,mainConstraints);
		sourcePanel.add(line4Label);

		// Must come after the labels are created; calling setPanelInfo earlier would dereference
		// null labels.
		setPanelInfo();
	}

	/**
	 * @see jp.co.elbelio.str.diskarray.gui.LUWZBasePanel#next()
	 */
	public int next() {
		return 1;
	}

	/**
	 * @see jp.co.elbelio.str.diskarray.gui.LUWZBasePanel#setButtonStatus()
	 */
	public void setButtonStatus() {
		changeButtonStatus( 0 , 2 );
		changeButtonStatus( 2 , 0 );
		changeButtonStatus( 3 , 2 );
	}

	/**
	 * 文字列設定
	 */
	public void setPanelInfo(){
		line1Label.setText(DiskArrayUtility.getConfirmStr("LU_WIZ_START1"));
		line2Label.setText(DiskArrayUtility.getConfirmStr("LU_WIZ_START2"));
		line3Label.setText(DiskArrayUtility.getConfirmStr("LU_WIZ_START3"));
		line4Label.setText(DiskArrayUtility.getConfirmStr("LU_WIZ_START4"));
	}
}
