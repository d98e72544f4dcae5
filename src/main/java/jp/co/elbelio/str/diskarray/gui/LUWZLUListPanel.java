/*
 * Wizard step 5, which lists the logical units of the DFUnit in a table and lets the user format
 * the selected ones. The panel hands itself to an LUFormatAction as its ArrayViewerListener, so
 * the action can reach the table's selection through getSelectedLUs and the wizard dialog through
 * getParentWindow or getParentWnd. luFormatEnd then reloads and repaints the table. back chooses
 * step 1 or 4 depending on whether the unit is at its LU limit, and next always answers 6.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.LogicalUnit;
import jp.co.elbelio.str.diskarray.RaidGroup;

public class LUWZLUListPanel extends LUWZBasePanel implements ArrayViewerListener {

	//作成済みＬＵ
	private LUTable luTable;
	/**
	 * Filled only by createNextPanel, which makes two radio buttons and selects the first.
	 */
	private JRadioButton nextChecks[];	//次の処理
	JButton formatButton;

	public LUWZLUListPanel(DFUnit dfu) {
		super(dfu);
	}

	public int getNumber(){
		return 5;
	}

	public String getTitle(){
		return "Logical Unit";
	}

	public void layoutInit(){
		//GridBagLayout を使用
		GridBagLayout gbdialog = new GridBagLayout();
		setLayout(gbdialog);

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(0,0,4,0);
		gbc.fill   = GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.gridwidth = GridBagConstraints.REMAINDER;

		// The table's scroll pane takes BOTH fill, a full row and weights of 1.0, so it absorbs
		// all spare height; the later rows use weighty 0 and keep their preferred height.
		luTable = new LUTable(dfu);
		CScrollPane scrollPane = new CScrollPane(luTable);
		gbdialog.setConstraints(scrollPane,gbc);
		add(scrollPane);

		gbc.fill = GridBagConstraints.NONE;
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;
		gbc.gridwidth = 1;
		gbc.anchor = GridBagConstraints.SOUTHWEST;
		// An empty label with weightx 1.0 sits left of the format button, whose weightx is 0, so
		// the spare width goes to the label and the button is pushed to the right edge.
		CLabel widthLabel = new CLabel("");
		gbdialog.setConstraints(widthLabel,gbc);
		add(widthLabel);

		gbc.fill = GridBagConstraints.NONE;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.anchor = GridBagConstraints.NORTHEAST;
		formatButton =
			new CButton(DiskArrayUtility.getLabelStr("LUWZFORMAT_B"));
		formatButton.setActionCommand("LUWZFORMAT_B");
		formatButton.addActionListener(
				new LUFormatAction(this,dfu,LUFormatDialog.MODE_MULTI){
					public void actionPerformed2(ActionEvent e) {
						// Holding the dialog's sync object serializes this format run with the
						// apply handlers of the other wizard panels that lock the same object, and
						// a click arriving after the dialog is hidden is dropped. The format
						// button and all wizard buttons stay disabled while the inherited action
						// runs and are enabled again when it returns.
						synchronized (wdialog.getSyncObject()) {
							if (! wdialog.isVisible()) {
								return;
							}
							formatButton.setEnabled(false);
							changeAllButtonStatus(false);
							super.actionPerformed2(e);
							changeAllButtonStatus(true);
							formatButton.setEnabled(true);
						}
					}
				});

		gbdialog.setConstraints(formatButton,gbc);
		add(formatButton);

		gbc.fill = GridBagConstraints.NONE;
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.anchor = GridBagConstraints.WEST;
		// Empty panel that fills the last row of the layout.
		JPanel msgPanel = new JPanel();
		gbdialog.setConstraints(msgPanel,gbc);
		add(msgPanel);
	}

	private JPanel createNextPanel(){

		String keys[] = {
				"LUWZ_NEXT_PROC",
				"LUWZ_LU_END",
				"LUWZ_LU_DEF",
		};
		// titles follows keys index for index: titles[0] becomes the heading in procs, and
		// titles[1] and titles[2] label the two radio buttons.
		String titles[] = new String[keys.length];
		for (int i = 0; i < titles.length; i++) {
			titles[i] = DiskArrayUtility.getLabelStr(keys[i]);
		}

		String procs[] = {
			titles[0],
		};

		JPanel buttonPanel = new JPanel();

		GridBagLayout gbconfig = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		buttonPanel.setLayout(gbconfig);

		ButtonGroup bgroup = new ButtonGroup();
		// Two buttons, so that titles[i + 1] stays inside the three titles; all of them share
		// bgroup, so selecting one clears the other.
		nextChecks = new JRadioButton[2];
		for(int i = 0;i < nextChecks.length;i++){
			CRadioButton radio = new CRadioButton(titles[i + 1]);
			gbc.insets = new Insets(2,4,2,20);
			gbc.weightx = 1.0;
			gbc.weighty = 1.0;
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			gbc.fill = GridBagConstraints.NONE;
			gbc.anchor = GridBagConstraints.WEST;
			gbconfig.setConstraints(radio,gbc);
			buttonPanel.add(radio);
			bgroup.add(radio);
			nextChecks[i] = radio;
			nextChecks[i].setOpaque(false);
		}
		//DEFAULT 要選択　
		nextChecks[0].setSelected(true);
		return new MakeTablePanel().makeTable(procs,new Component[]{buttonPanel});
	}

	public void setButtonStatus(){
		changeButtonStatus(3,0);
		changeButtonStatus(1,4);
	}

	public int next(){
		return 6;
	}

	public int back(){
		// Example: with 4 LUs and a maximum of 4 the count meets the limit and back returns to
		// step 1; below the limit it returns to step 4, the LU properties panel.
		if(dfu.getLogicalUnits().length >= dfu.getMaxLU()){
			//LU MAX なので ＲＧから選ぶ
			return 1;
		}else{
			//LU の選択へ進む
			return 4;
		}
	}

	public Window getParentWindow(){
		return wdialog;
	}

	public DFUnit getDFUnit(){
		return dfu;
	}

	public LogicalUnit[] getSelectedLUs() {
		return luTable.getSelectedLUs();
	}

	/**
	 * isAllLUs is ignored; in either case the table is rebuilt from the unit and repainted.
	 */
	public void luFormatEnd(boolean isAllLUs) {
		luTable.reset();
		luTable.repaint();
	}

	public Window        getParentWnd(){ return wdialog; }
	public UnitDetailFrameBase getUnitDetailFrame(){ return wdialog.getUFrame(); }
	/**
	 * The remaining listener methods return null or 0 or do nothing; only the window, unit and
	 * selection accessors above carry data.
	 */
	public Frame         getParentFrm(){ return null; }
	public RaidGroup     getSelectedRG(){ return null; }
	public RaidGroup     getNewRG(){ return null; }
	public int           getValidLUCount(){ return 0; }

	public void selectRG(RaidGroup rg) {}
	public void selectLU(LogicalUnit lu) {}
	public void selectAll() {}
	public void selectLastLU() {}
	public void selectPvol(int id) {}
	public void selectVvol(int id) {}
	public void selectDataPool(int poolId,int id) {}
	public void selectAddedLu(int[] luIds) {}
	public void setDriveConfigDialog(DriveConfigurationDialog dialog) {}
	public DFViewObj getDFViewObj() {return null;}
	public void createPopupMenu(CAction actions[],MouseEvent e){}
	public DriveConfigurationDialog getDriveConfigDialog(){ return null; }
}
