/*
 * A wizard of 16 pages held in wfps, shown one at a time in the centre of basePanel, with Back,
 * Next and Cancel or OK buttons below. preActionPerformed fetches a WizardParam from the DFUnit
 * behind a wait dialog. layoutInit then builds the pages, hands each one the unit, this dialog and
 * that parameter, and lays out the pages that report support. Button events arrive in
 * actionPerformed, which holds syncObject, disables the buttons and dispatches on the action
 * command. Next and Back move currentIndex past unsupported pages, branching on the basic and
 * detail flags, and refreshWizardDisplay swaps in the page and button state for the new index.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.GregorianCalendar;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.WizardParam;

/**
 * Wizard のダイアログ本体を表示するクラス
 */
public class WizardDialog extends FunctionDialog implements ActionListener {
	private DFUnit dfu;
	/**
	 * Indices are 0 Back, 1 Next, 2 Cancel, 3 OK and 4 Help. Only 0 to 2 are placed at first;
	 * enabledButton swaps 3 in for 2, and 4 is never added to a panel.
	 */
	JButton buttons[];
	private JLabel titleLabel;
	private JPanel basePanel;
	private JPanel center;
	private JPanel footbase;
	private UnitDetailFrameBase uframe;
	private JPanel movePanel;
	/**
	 * Page positions are fixed. Navigation and reset logic refer to indices 0, 1, 2, 6, 7, 8, 10
	 * and 15 directly, so reordering the array changes the wizard's branching.
	 */
	private WizardFunctionPanel wfps[];
	/**
	 * Shared by every navigation method; refreshWizardDisplay always shows wfps[currentIndex].
	 */
	private int currentIndex = 0;
	/**
	 * Set from page 0 in nextButtonPressed. When false, Next jumps from page 0 to page 8 and Back
	 * jumps from page 8 to page 0.
	 */
	private boolean basicset = false;
	/**
	 * Starts as the inverse of basicset after page 0 and may be overridden by page 7. When false,
	 * Next jumps from page 7 to page 15 and Back jumps from page 15 to page 7.
	 */
	private boolean detailset = false;
	/**
	 * Captured when leaving page 1 and handed to page 6 before that page is reset.
	 */
	private boolean scsistatus = false;
	/**
	 * Null until preActionPerformed succeeds. The pages receive whatever value it holds when
	 * MakeWizardPanels runs.
	 */
	private WizardParam wparam = null;
	
	/** 現在時刻を取得 */
	private GregorianCalendar machineTime;
	
	/**
	 * ActionListenerでサンシグを回避する
	 */
	private Object syncObject = new Object();

	/**
	* コンストラクタ<br>
	* 
	* @param uframe
	* 
	* @param dfu DFUnitオブジェクト
	*/
	public WizardDialog(UnitDetailFrameBase uframe, DFUnit dfu) {
		super(uframe, dfu);
		this.uframe = uframe;
		this.dfu = dfu;
		
		
	} // WizardDialog(UnitDetailFrameBase, DFUnit)

	/**
	 * ウィンドウのレイアウト<br>
	 * 
	 */
	public void layoutInit() {
		setSize(792, 573);
				
		setTitle("Wizard");

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints gridcon = new GridBagConstraints();
		gridcon.anchor = GridBagConstraints.CENTER;
		gridcon.fill = GridBagConstraints.BOTH;
		gridcon.insets = new Insets(3, 0, 3, 0);
		gridcon.weightx = 1.0;
		gridcon.weighty = 1.0;

		Container c = this.getContentPane();
		// Clearing the content pane first lets layoutInit rebuild the whole dialog if it is called
		// again.
		c.removeAll();
		c.setLayout(gridbag);


		basePanel = new JPanel();
		basePanel.setLayout(new BorderLayout());


		/* タイトル部：上部 */
		JPanel titlePanel = createTitlePanel();
		// Order matters below: refreshWizardDisplay reads wfps, buttons, movePanel and footbase,
		// so the pages and the button panel must exist before it runs.
		basePanel.add("North", titlePanel);

		/* Wizard各画面の生成・初期化 */
		MakeWizardPanels();

		/* ボタン部：下部 */
		createButtonPanel();

		/* Wizardの初期表示 */
		refreshWizardDisplay();


		gridcon.gridwidth = GridBagConstraints.REMAINDER; 
		gridbag.setConstraints(basePanel, gridcon);
		c.add(basePanel);


		addWindowListener(
			new WindowAdapter() {
				public void windowOpened(WindowEvent e) {
					// Gives the Next button focus once the window first opens.
					buttons[1].requestFocus();
				}
			}
		);
	}

	/**
	 * タイトルを表示するパネルを作成
	 * @return Wizardのタイトル文字列が表示されたパネル
	 */
	private JPanel createTitlePanel() {
		JPanel titlebase = new JPanel();

		titleLabel = new CLabel();
		JLabel titlelabels[] = new JLabel[4];
		String titlelabelstring[] = new String[4];

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints gridcon = new GridBagConstraints();

		ImageIcon icon = null;


		// A failure to load the icon is swallowed, and the title label then shows text only.
		try {
			icon = CIcon.getCIcon( "colorbar.jpg" );
			titleLabel.setIcon(icon);
		} catch (Exception e) {}


		titlebase.setLayout(gridbag);
		gridcon.weightx = 1.0;
		gridcon.gridwidth = GridBagConstraints.REMAINDER;
		gridcon.anchor = GridBagConstraints.WEST;
		gridcon.insets = new Insets(0, 2, 1, 0);

		gridbag.setConstraints(titleLabel, gridcon);
		titlebase.add(titleLabel);


		return titlebase;
	}

	/**
	 * currentIndexに相当するWizard画面を作成する。
	 *
	 */
	private void createWizardPanel() {

		// center is null on the first call. Removing the previous page before adding the new one
		// keeps exactly one page in the Center region.
		if (center != null) {
			basePanel.remove(center);
		}
		center = wfps[currentIndex];
		basePanel.add("Center", center);
	}


	/**
	 * Wizardの各画面を作成する。
	 *
	 */
	public void MakeWizardPanels(){
		currentIndex = 0;
		// The array size must match the pages assigned below; nextButtonPressed never moves past
		// index 15.
		wfps = new WizardFunctionPanel[16];

		wfps[0] = new WZSettingStartPanel();
		wfps[1] = new WZDualConfigPanel();
		// Page 2 is built on page 1's instance, and nextButtonPressed resets both pages together
		// when it arrives at page 1.
		wfps[2] = new WZDualConfigDelayPanel((WZDualConfigPanel)wfps[1]);
		wfps[3] = new WZDriveCapacityPanel();
		wfps[4] = new WZOptionPanel();
		wfps[5] = new WZEnhancedOptionPanel();
		wfps[6] = new WZTargetIDPanel();
		wfps[7] = new WZDetailSettingPanel();
		wfps[8] = new WZDataStripingPanel();
		wfps[9] = new WZInquiryPanel();
		wfps[10] = new WZPortTypePanel();
		wfps[11] = new WZRomResponsePanel();
		wfps[12] = new WZControllerOptionPanel();
		wfps[13] = new WZLANConstPanel();
		wfps[14] = new WZSCSIRatePanel();
		wfps[15] = new WZSettingEndPanel();


		for (int i = 0; i < wfps.length; i++) {
			wfps[i].setDFUnit(dfu);
			wfps[i].setDialog(this);
			// This call only stores the reference, so a later reassignment of wparam in this
			// dialog is not seen by the pages.
			wfps[i].getWizardParam(wparam);
			
			// Unsupported pages never get layoutInit; the navigation loops skip them by checking
			// isWZSupport again.
			if (wfps[i].isWZSupport()) {
				wfps[i].layoutInit();
			}

		}
	}
	
	/**
	 *  ボタンを含むパネルを作成し、下部に配置する
	 */
	private void createButtonPanel() {

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints gridcon = new GridBagConstraints();
		JPanel lowerPanel;


		footbase = new JPanel();
		
		
		lowerPanel = ButtonPanelLayout();

		footbase.setLayout(gridbag);
		gridcon.anchor = GridBagConstraints.EAST;
		gridcon.insets = new Insets(0, 0, 0, 3);
		gridcon.gridwidth = GridBagConstraints.REMAINDER;

		gridcon.weighty = 0.0;
		gridcon.weightx = 1.0;
		gridbag.setConstraints(lowerPanel, gridcon);
		footbase.add(lowerPanel);

		// The button footer goes in basePanel's South region, while createWizardPanel fills Center
		// and the title sits in North.
		basePanel.add("South", footbase);
	}
	
	/**
	 *  ボタンを含むパネルを作成
	 *  Back, Next, Cancel(またはOK)ボタンを表示
	 */
	private JPanel ButtonPanelLayout() {
		String str1[] = new String[5];
		JPanel buttonpanel = new JPanel();
		movePanel = new JPanel();

		// ボタンのパネル作成
		buttons = new JButton[5];
		JPanel panels[] = new JPanel[4];

		str1[0]="WIZ_BACK";
		str1[1]="WIZ_NEXT";
		str1[2]="WIZ_CANCEL";
		str1[3]="WIZ_OK";
		str1[4]="WIZ_HELP";
		
		
		for (int i = 0; i < 5; i++) {
			buttons[i] = new CButton(DiskArrayUtility.getLabelStr(str1[i]));
			buttons[i].setActionCommand(str1[i]);
			buttons[i].addActionListener(this);
		}

		for (int i = 0; i < 4; i++) {
			panels[i] = new JPanel();
		}


		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints gridcon = new GridBagConstraints();

		gridcon.anchor = GridBagConstraints.CENTER;
		gridcon.insets = new Insets(3, 3, 3, 3);
		gridcon.weightx = 1.0;
		gridcon.weighty = 1.0;


		buttonpanel.setLayout(gridbag);


		movePanel.setLayout(new GridLayout(1,3,2,2));
		movePanel.add(buttons[0]);
		// Back and Next take Cancel's preferred size so the three buttons match. OK is given the
		// same size when it is swapped in.
		buttons[0].setPreferredSize(buttons[2].getPreferredSize());

		movePanel.add(buttons[1]);
		buttons[1].setPreferredSize(buttons[2].getPreferredSize());
		movePanel.add(buttons[2]);
		gridcon.gridwidth = 1;

		//buttonのレイアウト
		gridbag.setConstraints(movePanel, gridcon);
		buttonpanel.add(movePanel);


		return buttonpanel;
	}

	/**
	 * 各画面のボタン設定に従い、ボタンの表示状態、デフォルトボタン
	 * 押下状態等を設定する。
	 */
	private void enabledButton() {

		//Backボタンの状態設定
		if (!wfps[currentIndex].isNeedBackButton()) {
			buttons[0].setVisible(false);
		} else {
			buttons[0].setVisible(true);
		}

		//Nextボタンの状態設定
		if (wfps[currentIndex].isNeedNextButton()) {
			buttons[1].setVisible(true);
			// Focus is requested later on the event queue, after the visibility and layout changes
			// from this pass have been processed.
			SwingUtilities.invokeLater(new Runnable() { 
				public void run() {
					buttons[1].requestFocus();
				}
			});
		} else {
			buttons[1].setVisible(false);
		}

		//OKボタンとCancelボタンの状態設定
		if (wfps[currentIndex].isNeedCancelButton()) {

			// Cancel and OK share the last slot. Removing the one that is absent does nothing, and
			// adding the other moves it to the end, so exactly one of them stays in movePanel.
			movePanel.remove(buttons[3]);
			movePanel.add(buttons[2]);


		} else {
			movePanel.remove(buttons[2]);
			movePanel.add(buttons[3]);
			buttons[3].setPreferredSize(buttons[2].getPreferredSize());
			SwingUtilities.invokeLater(new Runnable() { 
				public void run() {
					buttons[3].requestFocus();
				}
			});
		}
	}

	/**
	 * TitleLabelを設定する
	 * @param title String ラベル
	 */
	public void setTitleLabel(String title){
		titleLabel.setText(title);
		titleLabel.setFont(ConmanCommon.getTitleFont14());
	}
	public void setDFUnit(DFUnit DFU) {
		dfu = DFU;
	}
	public String getFunctionName() {
		return "Wizard";
	}
	/**
	 * 取得メニューキーワード
	 * @return menukey
	 */
	public String getMenuKey() {
		return "SYSPARAM_WIZ";
	}
	/**
	 * ツールチップの文字列を取得する
	 */
	public String getTooltipString() {
		return DiskArrayUtility.getLabelStr("SYSPARAM_WIZ");
	} // getTooltipString()
	/**
	 * アイコン名取得
	 * @return アイコン名
	 */
	public String getIconName() {
		return "tools/b02Setup-up.jpg";
	}
	/**
	 * 無効時のアイコン名取得
	 * @return 無効時のアイコン名
	 */
	public String getDisableIconName() {
		return "tools/b02Setup-x.jpg";
	}
	/**
	 * サポート判定
	 * @param conmanmode ConmanMode
	 * @return true : サポートしている
	 */
	public boolean isSupport(ConmanMode conmanmode) {
		// Supported only when the unit passes the "0406" revision check, the mode is not normal
		// mode, and the unit is not in a formatting queue.
		if (!dfu.checkRevision("0406")) 
			return false;
		
		if (conmanmode.isNormalMode())
			return false;
		
		if (dfu.isFormattingQueue())
			return false;
		
		return true;

	}
	/**
	 * Events that arrive after the dialog is hidden are ignored. Otherwise all five buttons are
	 * disabled and window close is suppressed while the handler runs; both are restored after
	 * commonProcess on the page at the index reached by navigation.
	 */
	public void actionPerformed(ActionEvent ex) {

		// ActionListenerでサンシグを回避する
		synchronized(syncObject) {
			
			if(!isVisible()) return;
			
			// ボタンを使用禁止にする
			setEnabledButtons(false);
			
			// ボタンを使用禁止にするタイミングをずらしたため
			// ウィンドウクローズによる例外が発生するかも知れないのでクローズ無効
			int windowClose = this.getDefaultCloseOperation();
			this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	
			String command = ex.getActionCommand();

			if (dfu == null) {
				System.out.println("Not Selected DFUnit!");
				return;
			}
			
			dfu.putAppLog("Wizard : " +
					wfps[currentIndex]
					          .getTitle());

			if (command.equals("WIZ_OK")) {
				/* OKボタンを押された場合の処理 */
				okButtonPressed();
			} else if (command.equals("WIZ_CANCEL")) {
				/* Cancelボタンを押された場合の処理 */
				cancelButtonPressed();
			} else if (command.equals("WIZ_NEXT")) {
				/* Nextボタンを押された場合の処理 */
				nextButtonPressed();
			} else if (command.equals("WIZ_BACK")) {
				/* Backボタンを押された場合の処理 */
				backButtonPressed();
			} else if (command.equals("WIZ_HELP")) {
				/* Helpボタンを押された場合の処理 */
				helpButtonPressed();
			}
			// Runs on the page at the new index, so after Next or Back it is the destination page
			// that is processed.
			wfps[currentIndex].commonProcess();
			
			this.setDefaultCloseOperation(windowClose);
			
			// ボタンをクリック可能にする
			setEnabledButtons(true);
		}

	}
	/**
	 * ボタンの使用可能状態を設定
	 * @param enabled
	 */
	private void setEnabledButtons(boolean enabled){
		// Covers all five entries, including the hidden and unplaced buttons, and skips null
		// slots.
		for(int i = 0; i < buttons.length; i++){
			JButton button = buttons[i];
			if(button != null){
				button.setEnabled(enabled);
			}
		}
	}

	/**
	 *  OKボタンを押された場合の処理を行う
	 *
	 */
	private void okButtonPressed() {
		// If the page rejects its settings, the error is shown and the dialog stays on the same
		// page.
		try {
			wfps[currentIndex].setWizard();
		} catch (DiskArrayException ex) {
			MessageDialog.display(this, ex);
			return;
		}
		currentIndex = 0;

			
		
		// Applies when the unit is in single configuration but the dual-config start-up attribute
		// is non-zero. The user gets the power-cycle message, and both this dialog and the parent
		// frame are disposed.
		if(DFUnit.SINGLE_CONF == dfu.getUnitConfig() // Single
				&& 0 != wparam.getDualConfig().getStartUpAttribute() // Dual
		) {
			// Single制御の場合、CD0の装置スタートアップ情報がDualの場合に以下を表示する
			String title = DiskArrayUtility
					.getConfirmStr("PARAM_TITLE");
			String msg1 = DiskArrayUtility
					.getConfirmStr("END_SETTING1");
			String msg2 = DiskArrayUtility
					.getConfirmStr("SINGLE_TO_DUAL");
			String msg3 = DiskArrayUtility
					.getConfirmStr("UNIT_POWER_OFFON");
			String msg4 = DiskArrayUtility
					.getConfirmStr("OK_WINDOW_CLOSE");
			MessageDialog.message(uframe, title + msg1 + msg2 + msg3 + msg4,
					MessageDialog.ICON_MODE_RESTART);

			this.cdispose();
			uframe.dispose();
			
		}else {
			
			// The parent frame's reboot decides what happens next. Only when it returns false is
			// this dialog disposed here.
			if(!uframe.reboot(this, DiskArrayUtility
				.getConfirmStr("PARAM_TITLE"), true, true)) {
				
				this.cdispose();
				
			}
			
		}

	} //okButtonPressed()


	/**
	 *  Cancelボタンを押された場合の処理を行う。
	 *
	 */
	private void cancelButtonPressed() {
		// On page 0, Cancel closes the dialog. On any other page it clears both setting flags and
		// returns to page 0.
		if (currentIndex == 0) {
			this.cdispose();

		}
		setBasicSetting(false);
		setDetailSetting(false);

		currentIndex = 0;

		refreshWizardDisplay();
	}

	/**
	 *  Backボタンを押された場合の処理を行う。
	 *
	 */
	private void backButtonPressed() {
		// The loop runs at most as many times as the starting index. For example, from 15 with
		// detail off, it goes to 7; if page 7 is unsupported, the next pass goes to 6. From 8 with
		// basic off, it goes straight to 0.
		for (int i = currentIndex; i > 0; i--) {
			//基本設定、詳細設定の２分岐
			if (currentIndex == 8 && !isBasicSetting()) {
				currentIndex = 0;
			} 
			//詳細設定を選択しているとき
			else {
				if (currentIndex == 15 && !isDetailSetting()) {
					currentIndex = 7;
				} else {
					currentIndex--;
				}
			}
			
			if (wfps[currentIndex].isWZSupport()) {
				break;
			}
		}

		refreshWizardDisplay();
	}

	/**
	 *  Nextボタンを押された場合の処理を行う。
	 *
	 */
	private void nextButtonPressed() {
		boolean proceedFlag = false;

		// Pages without a Next button ignore the Next command.
		if (!wfps[currentIndex].isNeedNextButton()) return;

		try {
			proceedFlag = wfps[currentIndex].setWizard();
		} catch (DiskArrayException ex) {
			MessageDialog.display(this, ex);
			return;
		}

		// setWizard returning false keeps the wizard on the current page without any message.
		if (!proceedFlag) return;

		// Page 0 chooses the branch: basic on means detail off, and the reverse. Page 7 can later
		// set detail independently.
		if (currentIndex == 0) {
			setBasicSetting(wfps[currentIndex].isBasicSetting());
			setDetailSetting(!isBasicSetting());
		}

		if (currentIndex == 1) {
			setSCSIIDStatus(wfps[currentIndex].isSCSIIDStatus());
		}

		if (currentIndex == 7) {
			setDetailSetting(wfps[currentIndex].isDetailSetting());
		}

		// NEXTボタンを押されたときの処理
		while (true) {
			//共通ページで基本設定を選択していないときは8ページへ
			if (currentIndex == 0 && !isBasicSetting()) {
				currentIndex = 8;
			} 
			//詳細設定を選択していないときは最後のページへ
			else {
				if (currentIndex == 7 && !isDetailSetting()) {
					currentIndex = 15;
				} else {
					if (currentIndex < 15) {
						currentIndex++;
					}
				}
			}
			//サポートしているページならそこで止まり、
			//なければ飛ばして進む
			if (wfps[currentIndex].isWZSupport()) {
				break;
			}
		}

		// Page 6 receives the SCSI ID status recorded when leaving page 1 before it reloads its
		// data.
		if (currentIndex == 6) {

			wfps[currentIndex].setSCSIIDStatus(isSCSIIDStatus());
			wfps[currentIndex].reset();
		}

		if (currentIndex == 10) {

			wfps[currentIndex].reset();
		}

		if (currentIndex == 1) {
			//wfps[1]とwfps[2]は連動するので、両方のデータをresetで持ってくる
			wfps[1].reset();
			wfps[2].reset();
		}

		refreshWizardDisplay();
	}

	/**
	 *  Helpボタンを押された場合の処理を行う
	 *
	 */
	private void helpButtonPressed() {

	}

	/**
	 *  画面の内容を再表示する
	 *
	 */
	private void refreshWizardDisplay() {

		// Title, centre page and buttons are all refreshed from currentIndex. The components
		// change after the dialog is shown, so both regions are revalidated and repainted.
		setTitleLabel(wfps[currentIndex].getWZTitleString());
		createWizardPanel();
		enabledButton();

		center.revalidate();
		footbase.revalidate();
		center.repaint();
		footbase.repaint();

	}

	/**
	 *  SCSI Target IDのステータスを設定する。
	 * @param  状態 true     SCSI Target ID情報が存在する。（＊７除く）
	 */
	public void setSCSIIDStatus(boolean state) {
		this.scsistatus = state;
	}

	/**
	 *  SCSI Target IDのステータスを取得する。
	 * @return 現在のステータス
	 */
	public boolean isSCSIIDStatus() {
		return scsistatus;
	}
	/**
	 *  (基本設定選択時の)設定状態を設定する
	 * @param 設定状態 true     単体設定から管理情報設定まで設定を行っている。
	 */
	public void setBasicSetting(boolean state) {
		this.basicset = state;
	}

	/**
	 *  基本設定の状態を取得する。
	 * @return 現在の基本設定状態
	 */
	public boolean isBasicSetting() {
		return basicset;
	}

	/**
	 *  (詳細設定選択時の)設定状態を設定する
	 * @param 設定状態 true     詳細設定を行っている。
	 */
	public void setDetailSetting(boolean state) {
		this.detailset = state;
	}
	/**
	 *  詳細設定の状態を取得する。
	 * @return 現在の詳細設定状態
	 */
	public boolean isDetailSetting() {
		return detailset;
	}

	/**
	 * Wizardを表示する前に実行される
	 * @return boolean true: Wizardを表示する、 false: Wizardを表示しない
	 */
	public boolean preActionPerformed(ActionEvent ev) {
		
		// ｳｪｲﾄﾀﾞｲｱﾛｸﾞを作成
		MessageDialog waitDialog = MessageDialog.waitStart2(uframe);

		// Wizardで使用するパラメータを一度にまとめて取得する
		try {
			// The wait dialog stays up while all wizard parameters are fetched in one call, and it
			// is closed on both the error path and the success path.
			wparam = this.dfu.getWizardParam();
		} catch (DiskArrayException e) {
			// ｳｪｲﾄﾀﾞｲｱﾛｸﾞを閉じる
			waitDialog.waitStop();
			
			DiskArrayUtility.putAppLog("wizard error");
			MessageDialog.display(this.getParent(), e);
			// Returning false keeps the wizard from being shown, after the error has been logged
			// and displayed on the parent.
			return false;
		}
		
		// ｳｪｲﾄﾀﾞｲｱﾛｸﾞを閉じる
		waitDialog.waitStop();
		
		return true;
	}
	
	/**
	 * Exposes the lock that actionPerformed holds, so other code can serialise with button
	 * handling.
	 */
	public Object getSyncObject() {
		return syncObject;
	}
} // Class WizardDialog
