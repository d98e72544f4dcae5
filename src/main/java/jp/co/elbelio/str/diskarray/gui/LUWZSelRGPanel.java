/*
 * Wizard step 1: offers one radio button for creating a RAID group and one for each existing
 * group, all in a single ButtonGroup so at most one is selected. next reads the selection, checks
 * the RAID group and LU limits, stores the chosen group with setTargetRG and returns the next
 * step: 2 for a new group, 4 or 5 for an existing one, or -1 after showing an error message.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.RaidGroup;
import jp.co.elbelio.str.diskarray.StringTools;

public class LUWZSelRGPanel extends LUWZBasePanel {

	private JRadioButton addRgButton;
	private JRadioButton rgButton[];
	private FreeLocationButtonPanel freePanel;
	private RaidGroup localRGs[];
	private ButtonGroup bgroup;
	public LUWZSelRGPanel(DFUnit dfu) {
		super(dfu);
	}

	public int getNumber(){
		return 1;
	}

	public String getTitle(){
		return "Target RAID Group";
	}

	public void layoutInit(){
		JPanel mainPanel    = new JPanel();
		JPanel sourcePanel  = new JPanel();

		// Created first because rgSortProcess later fills it with the group buttons.
		freePanel = new FreeLocationButtonPanel();   //変数リストパネル

		this.setLayout(new BorderLayout());
		GridBagLayout mainConfig = new GridBagLayout();
		GridBagConstraints mainConstraints = new GridBagConstraints();
		mainConstraints.anchor = GridBagConstraints.NORTHWEST;
		mainConstraints.insets = new Insets(0,0,0,0);
		mainConstraints.weightx = 1.0;
		mainConstraints.weighty = 1.0;

		mainPanel.setLayout(mainConfig);
		sourcePanel.setLayout(mainConfig);

		//追加する情報を作成
		//RG-新規作成
		mainConstraints.gridwidth = 1;
		mainConstraints.weightx = 0;
		mainConstraints.fill = GridBagConstraints.BOTH;
		// sourcePanel, which holds the new-group button, gets weightx 0 and the group list panel
		// weightx 1, so extra width goes to the list.
		mainConfig.setConstraints(sourcePanel,mainConstraints);
		mainPanel.add(sourcePanel);

		JPanel freePanel2 = new JPanel();
		freePanel2.setLayout(new GridLayout(1,1,0,0));
		freePanel2.add(freePanel);
		freePanel2.setBackground(Color.white);
		mainConstraints.gridwidth = GridBagConstraints.REMAINDER;
		mainConstraints.weightx = 1;
		mainConfig.setConstraints(freePanel2,mainConstraints);
		mainPanel.add(freePanel2);
		sourcePanel.setBackground(Color.white);
		mainPanel.setBackground(Color.white);
		this.add(MakeTablePanel.makeVerticalPanel(
				DiskArrayUtility.getLabelStr("LUWZ_RGLIST"),
				mainPanel));
		// bgroup must exist before rgSortProcess, which adds every group button to it. No button
		// is preselected, so next can find nothing selected and answer SELECT_RG.
		bgroup = new ButtonGroup();
		ImageIcon ii = CIcon.getCIcon("rg/RG-New-NOTSEL.jpg");
		ImageIcon ii2 = CIcon.getMultiIcon(ii,"rg/Lu_RaidSelect.jpg");

		addRgButton = new CRadioButton(DiskArrayUtility.getLabelStr("LUWZ_ADDRG"));
		addRgButton.setIcon(ii);
		addRgButton.setSelectedIcon(ii2);
		addRgButton.setHorizontalTextPosition(AbstractButton.CENTER);
		addRgButton.setVerticalTextPosition(AbstractButton.BOTTOM);
		addRgButton.setVerticalAlignment(AbstractButton.TOP);
		mainConstraints.fill = GridBagConstraints.NONE;
		mainConstraints.anchor = GridBagConstraints.NORTHWEST;
		mainConstraints.insets = new Insets(4,4,4,4);
		mainConfig.setConstraints(addRgButton,mainConstraints);
		sourcePanel.add(addRgButton);
		addRgButton.setContentAreaFilled(false);
		addRgButton.setBackground(Color.white);
		bgroup.add(addRgButton);

		//リスト上のＲＧを処理

		rgSortProcess(); //ＲＧ リストの構築

	}

	public int next(){
		//新規作成が選ばれた
		if(addRgButton.isSelected()){
			//ＲＧ数制限処理
			String errKey= dfu.getRGMaxErrorKey(localRGs);
			// The limit is checked again here, although rgSortProcess already hides this button
			// when the same check fails at layout time.
			if(errKey != null){
				MessageDialog.displayError(this,errKey);
				return -1;
			}
			setTargetRG(null);
			return 2;
		}

		//RG-XX ボタンが選ばれた
		for(int i = 0;i < rgButton.length;i++){
			if(rgButton[i].isSelected()){
				// A group whose getRest is 0 refuses the step with RG_REST0 before the LU limit is
				// looked at.
				if(0L == localRGs[i].getRest()){
					// RG に余領域なし
					MessageDialog.displayError(this,"RG_REST0");
					return -1;
				}
				// At the LU limit the wizard goes to step 5 without storing the group; otherwise
				// the group becomes the target for the LU properties step 4.
				if(dfu.getLogicalUnits().length >= dfu.getMaxLU()){
					//LU MAX なので 変更不可
					return 5;
				}else{
					setTargetRG(localRGs[i]);
					return 4;
				}
			}
		}
		MessageDialog.displayError(this,"SELECT_RG");
		return -1;
	}

	private void rgSortProcess(){
		//RG List
		rgButton = new CRadioButton[dfu.getRaidGroups().length];
		localRGs = dfu.getRaidGroups();

		for(int i = 0;i < localRGs.length;i++){
			// The icon file name is built from the level: a level string of "5" gives
			// "rg/Lu_RaidMark-5.jpg", drawn over the base image, and the selected icon adds the
			// selection mark on top.
			ImageIcon rgIcon = CIcon.getMultiIcon("rg/RG-X-N-N-NOTSEL.jpg","rg/Lu_RaidMark-"+localRGs[i].getLevelString()+".jpg");
			ImageIcon ii = CIcon.getMultiIcon(rgIcon,"rg/Lu_RaidSelect.jpg");
			rgButton[i] = new CRadioButton("RG-"+StringTools.fitLength(""+localRGs[i].getNo(),2,2));
			rgButton[i].setIcon(rgIcon);
			rgButton[i].setSelectedIcon(ii);
			rgButton[i].setHorizontalTextPosition(AbstractButton.CENTER);
			rgButton[i].setVerticalTextPosition(AbstractButton.BOTTOM);
			rgButton[i].setVerticalAlignment(AbstractButton.TOP);
			bgroup.add(rgButton[i]);
			freePanel.add(rgButton[i]);
		}

		freePanel.setViewportBorder(new EmptyBorder(0,0,0,0));
		freePanel.setBorder(new EmptyBorder(0,0,0,0));

		// Hides the new-group button whenever getRGMaxErrorKey reports an error key for the
		// current groups, and shows it otherwise.
		String errKey= dfu.getRGMaxErrorKey(localRGs);
		if(errKey != null){
			addRgButton.setVisible(false);
		}else{
			addRgButton.setVisible(true);
		}
	}
}
