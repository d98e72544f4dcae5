/*
 * Runs a seven-step LU wizard in a dialog with a title label, a center area that shows one step
 * panel at a time, and a row of back, next, cancel and add-LU buttons. Step panels are built on
 * first use and cached in wpanels by step index, and current holds the index on screen. On each
 * button press the current panel's next() or back() picks the following index, where -1 keeps the
 * step, and display() swaps that panel in. Panels change the shared buttons through
 * changeButtonStatus, and the chosen RAID group and LU are kept here through the target getters
 * and setters while panels come and go.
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

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import jp.co.elbelio.str.diskarray.APIRunner;
import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.LogicalUnit;
import jp.co.elbelio.str.diskarray.RaidGroup;

////////////////////////////////////////////////////////////////////////
/**
 *	LU ウィザードのメインパネル.
 */
////////////////////////////////////////////////////////////////////////
public class LUWizardDialog extends CDialog implements ActionListener
{
	// ----------------------------------------------------------------
	/**
	 * コンストラクタ.
	 */
	// ----------------------------------------------------------------
	public LUWizardDialog(JFrame frame, DFUnit dfu)
	{
		super(frame, true);
		// The cast throws ClassCastException for any other kind of JFrame. getUFrame later returns
		// this same frame.
		this.uFrame = (UnitDetailFrameBase)frame;
		this.dfu = dfu;
		waitUtil = new WaitUtil(this);
		
		// There is one slot for each wizard step, 0 to 6. A slot stays null until getLUWZPanel
		// first builds that step.
		wpanels = new LUWZBasePanel[7];
		
		layoutInit();
	}
	
	private void layoutInit()
	{
		// Irix mode gets a window 32 pixels taller (592 against 560).
		if (ConmanMode.isIrix())
			setSize(680, 592);
		else
			setSize(680, 560);

		setTitle("Logical Unit Wizard");		
		
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		
		Container cp = getContentPane();
		cp.setLayout(gbl);
		
		titleLabel = new CLabel();
		// If the banner image is missing or fails to load, the label simply has no icon and the
		// dialog still opens.
		try
		{
			ImageIcon icon = CIcon.getCIcon("colorbar.jpg");	
			titleLabel.setIcon(icon);
			titleLabel.setHorizontalAlignment(SwingConstants.LEFT);
			titleLabel.setVerticalAlignment(SwingConstants.TOP);
		}
		catch (Exception e) {}
		
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;
		gbc.weighty = 0;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		if ((current == 3) || (current == 4))
			gbc.insets = new Insets(3, 2, 0, 3);
		else
			gbc.insets = new Insets(3, 2, 4, 3);
		gbl.setConstraints(titleLabel, gbc);
		cp.add(titleLabel);
		titleLabel.setFont(ConmanCommon.getTitleFont14());
		
		gbc.fill = GridBagConstraints.BOTH;
		// Only the center row has vertical weight, so when the dialog is resized the step area
		// grows and the title and button rows keep their height.
		gbc.weighty = 1.0;
		if ((current == 3) || (current == 4))
			gbc.insets = new Insets(0, 0, 0, 0);
		else
			gbc.insets = new Insets(0, 2, 2, 2);
		centerPanel = new JPanel();
		centerPanel.setLayout(new BorderLayout());
		gbl.setConstraints(centerPanel, gbc);
		cp.add(centerPanel);
		
		JPanel buttonBasePanel = new JPanel();
		JPanel buttonPanel;
		buttonBasePanel.setLayout(gbl);
		buttonPanel = createButtonPanel();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;
		gbc.weighty = 0;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.gridwidth = GridBagConstraints.REMAINDER ;
		gbc.insets = new Insets(4, 8, 4, 8);
		gbl.setConstraints(buttonPanel, gbc);
		buttonBasePanel.add(buttonPanel);
		
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.gridwidth = GridBagConstraints.REMAINDER ;
		gbc.insets = new Insets(4, 8, 4, 8);
		
		gbl.setConstraints(buttonBasePanel, gbc);
		cp.add(buttonBasePanel);
		
		// Step 0 is the start panel. display(0) must run before any button event, because
		// actionPerformed reads wpanels[current] first.
		current = 0;
	}
	
	private JPanel createButtonPanel()
	{
		JPanel basePanel = new JPanel();
		JPanel leftPanel = new JPanel();
		JPanel rightPanel = new JPanel();
		
		// The button row is split into two equal halves: add-LU on the left, and back, next and
		// cancel on the right.
		basePanel.setLayout(new GridLayout(1, 2, 4, 4));
		// English mode uses two cells with one spacer, and other modes use three cells with two
		// spacers. Either way the add-LU button lands in the last cell of the left half.
		if (ConmanMode.isEnglishMode())
			leftPanel.setLayout(new GridLayout(1, 2, 4, 4));
		else
			leftPanel.setLayout(new GridLayout(1, 3, 4, 4));
		rightPanel.setLayout(new GridLayout(1, 3, 4, 4));

		// 0: back, 1: next, 2: cancel, 3: add LU
		buttons = new CButton[4];
		buttons[0] = new CButton(DiskArrayUtility.getLabelStr("LUWZBACK_B"));
		buttons[0].setActionCommand("LUWZBACK_B");
		
		buttons[1] = new CButton(DiskArrayUtility.getLabelStr("LUWZNEXT_B"));
		buttons[1].setActionCommand("LUWZNEXT_B");
		
		buttons[2] = new CButton(DiskArrayUtility.getLabelStr("CANCEL"));
		buttons[2].setActionCommand("CANCEL");
		
		buttons[3] = new CButton(DiskArrayUtility.getLabelStr("LUWZADDLU_B"));
		buttons[3].setActionCommand("LUWZADDLU_B");
		buttons[3].setFont(ConmanCommon.getDefaultFont2());
		
		// This button only serves as a size template. It is never added to a panel, but its
		// preferred size is copied to back, next and cancel so the three match.
		JButton sampleB = new CButton(DiskArrayUtility.getLabelStr("CANCEL"));
		sampleB.setActionCommand("CANCEL");

		JPanel tmpPanel = new JPanel();
		tmpPanel.setOpaque(false);
		leftPanel.add(tmpPanel);
		if (ConmanMode.isEnglishMode() == false) {
			tmpPanel = new JPanel();
			tmpPanel.setOpaque(false);
			leftPanel.add(tmpPanel);
		}

		leftPanel.add(buttons[3]);
		buttons[3].addActionListener(this);
		
		// The loop stops before index 3, so only back, next and cancel go into the right panel.
		// Add-LU was placed and wired above.
		for (int i = 0; i < buttons.length - 1; i++)
		{
			rightPanel.add(buttons[i]);
			buttons[i].addActionListener(this);
			buttons[i].setPreferredSize(sampleB.getPreferredSize());
		}
		
		basePanel.add(leftPanel);
		basePanel.add(rightPanel);
		
		return basePanel;
	}
	
	/**
	 * All buttons are disabled while a command is handled and re-enabled at the end. The isVisible
	 * checks make a click that arrives after the dialog is closed do nothing.
	 */
	public void actionPerformed(ActionEvent ae)
	{
		String cmd = ae.getActionCommand();
		
		wpanels[current].changeAllButtonStatus(false);
		
		if (cmd.equals("LUWZNEXT_B") ||cmd.equals("LUWZCOMPLETE_B"))
		{
			// syncObject is also handed out by getSyncObject, so this step change cannot overlap
			// other code that holds the same lock.
			synchronized(syncObject) {
				if (!isVisible())
					return;
				// The current panel chooses the following step. A result of -1 leaves current and
				// the screen unchanged.
				int n = wpanels[current].next();
				if (n != -1)
				{
					current = n;
					display(current);
				}
			}
			
		}
		else if (cmd.equals("LUWZBACK_B"))
		{
			synchronized(syncObject) {
				if (!isVisible())
					return;
				
				int n = wpanels[current].back();
				if (n != -1)
				{
					current = n;
					display(current);
				}
			}
		}
		else if (cmd.equals("LUWZADDLU_B"))
		{
			synchronized(syncObject) {
				if (!isVisible())
					return;
				
				// Adding starts over at step 1, the LUWZSelRGPanel, only while the unit has fewer
				// LUs than its maximum. For example, with 8 LUs out of a maximum of 8 the error is
				// shown, the buttons are re-enabled and the step stays the same.
				if (dfu.getLogicalUnits().length < dfu.getMaxLU())
				{
					current = 1; 
					LUWZBasePanel lp = wpanels[current];
					display(current);
				}
				else
				{
					MessageDialog.displayError(this, "LU_MAX_CREATE");
					wpanels[current].changeAllButtonStatus(true);
					return;
				}
				
			}
		}
		else
		{
			// Cancel, and any command not matched above, ends the wizard through cdispose. The
			// re-enable and focus reset below still run afterwards.
			synchronized(syncObject) {
				wpanels[current].changeAllButtonStatus(true);
				cdispose();
			}
		}
		
		wpanels[current].changeAllButtonStatus(true);

		resetFocus();
	}
	
	public void display(int n)
	{
		// The chosen panel is rebuilt every time it is shown, so a step reached again with back is
		// laid out from scratch.
		centerPanel.removeAll();
		
		LUWZBasePanel basePanel = getLUWZPanel(n);

		centerPanel.add(basePanel);
		// This second getLUWZPanel call repeats the button reset and the panel's layoutInit before
		// the title is read.
		titleLabel.setText(getLUWZPanel(n).getTitle());
		repaint();
	}
	
	/**
	 * @param n (in) ウィザードの状態
	 */
	private LUWZBasePanel getLUWZPanel(int n)
	{
		LUWZBasePanel panel = wpanels[n];
		
		// On the first visit to a step, its panel is built, cached in wpanels and given this
		// dialog.
		if (panel == null)
		{
			switch (n)
			{
				case 0:
					panel = new LUWZStartPanel();
					break;
				case 1:
					panel = new LUWZSelRGPanel(dfu);
					break;
				case 2:
					panel = new LUWZDrivePanel(dfu);
					break;
				case 3:
					panel = new LUWZRGPanel(dfu);
					break;
				case 4:
					panel = new LUWZLUPanel(dfu);
					break;
				case 5:
					panel = new LUWZLUListPanel(dfu);
					break;
				case 6:
					panel = new LUWZEndPanel();
					break;
				default:
					System.out.println("LUWizardDialog.getLUWZPanel(): n = " + n);
					return null;
			}
			
			wpanels[n] = panel;
			panel.setLUWizardDialog(this);
		}
		
		panel.removeAll();
		
		// buttonInit must run before setButtonStatus. It restores the default buttons (back and
		// next shown, cancel and add-LU hidden, next labelled next), and the panel then overrides
		// them for its own step.
		try {
			buttonInit();
			panel.setButtonStatus();
			panel.layoutInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		panel.revalidate();
		
		return panel;
	}
	
	/**
	 * Status codes: 0 means shown and enabled, 1 shown but disabled, 2 hidden with the enabled
	 * state left as it is, 3 relabelled LUWZOK_B, and 4 relabelled LUWZCOMPLETE_B. Any other code
	 * is only logged. index follows the order 0 back, 1 next, 2 cancel, 3 add-LU.
	 */
	public void changeButtonStatus(int index, int status)
	{
		CButton button = buttons[index];
		if (status == 0)
		{
			button.setVisible(true);
			button.setEnabled(true);
		}
		else if (status == 1) //disable
		{
			button.setVisible(true);
			button.setEnabled(false);	
		}
		else if (status == 2)
		{
			button.setVisible(false);
		}
		else if (status == 3)	// OK または 選択ボタンに変更
		{
			button.setTextKey("LUWZOK_B");
			button.setVisible(true);
			button.setEnabled(true);
		}
		else if (status == 4)	// 完了ボタンに変更
		{
			button.setTextKey("LUWZCOMPLETE_B");
			button.setVisible(true);
			button.setEnabled(true);
		}
		else
		{
			DiskArrayUtility.putAppLog("LUWizardDialog.changeButtonStatus(): invalid parameter: status = " + status);
		}
	}
	
	public void changeAllButtonStatus(boolean onOff)
	{
		for (int i = 0; i < buttons.length; i++)
		{
			buttons[i].setEnabled(onOff);
		}
	}

	private void buttonInit()
	{
		buttons[0].setVisible(true);
		buttons[0].setEnabled(true);
		buttons[1].setVisible(true);
		buttons[1].setEnabled(true);

		// The shown text is compared with the localized OK and complete labels, so a next button
		// relabelled by an earlier step gets its next label back.
		if ((buttons[1].getText().equals(
				DiskArrayUtility.getLabelStr("LUWZOK_B"))) ||
			(buttons[1].getText().equals(
				DiskArrayUtility.getLabelStr("LUWZCOMPLETE_B"))))
		{
			buttons[1].setTextKey("LUWZNEXT_B");
		}

		// Cancel and add-LU are hidden but left enabled, so a panel only has to make them visible.
		buttons[2].setVisible(false);
		buttons[2].setEnabled(true);
		buttons[3].setVisible(false);
		buttons[3].setEnabled(true);
	}

	public RaidGroup getTargetRG()
	{
		return (targetRG);
	}

	public LogicalUnit getTargetLU()
	{
		return (targetLU);
	}

	public void setTargetRG(RaidGroup rg)
	{
		this.targetRG = rg;
	}

	public void setTargetLU(LogicalUnit lu)
	{
		this.targetLU = lu;
	}

	/**
	 * Delegates to the WaitUtil built for this dialog and returns its result.
	 */
	public boolean callAPI(APIRunner apiRunner)
{
		return(waitUtil.callAPI(apiRunner));
	}
	
	/**
	   各パネルの最上段にあるコンポーネントにフォーカスを移す
	*/
	public void resetFocus()
	{
    wpanels[current].resetFocus();
	}
	
	/**
	   指定ボタン番号へフォーカスを移す
	*/
	public void setFocusButton(int buttonNumber)
	{
		// A button number past the last button is ignored.
		if(buttonNumber < buttons.length)
			buttons[buttonNumber].requestFocus();
	}

	public UnitDetailFrameBase getUFrame(){return this.uFrame;} 

	public Object getSyncObject() { return (syncObject); }

	private DFUnit dfu;
	private LUWZBasePanel[] wpanels;
	/**
	 * Index of the step on screen. Both resetFocus and the next button event use it.
	 */
	private int current;
	private JLabel titleLabel;
	private JPanel centerPanel;
	private CButton[] buttons;
	private WaitUtil waitUtil;
	private UnitDetailFrameBase uFrame;
	private Object syncObject = new Object();
	/**
	 * The chosen RAID group and LU are kept on the dialog, so they survive step panels being
	 * cleared and laid out again.
	 */
	protected RaidGroup targetRG;
	private LogicalUnit targetLU;
}
