/*
 * Shows and edits a disk array unit's system tuning values, which come in two sets: online
 * parameters (dirty sweep start and end, multi-stream settings) and offline parameters (random
 * buffer size and its zero mode). The caller injects the unit, the unit frame, the parent dialog
 * and the two read-side parameter objects through setters. refresh() then loads device values into
 * those objects with execGet, and reset() copies them into the widgets. The DEFAULT, APPLY and
 * RESET buttons reach reset, defaultData or apply through actionPerformed. defaultData and apply
 * build setOnpara/setOffpara, send them with execSet, and reload with refresh. The multi-stream
 * check box decides which widgets are editable and which parameter sets are sent.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jp.co.elbelio.str.diskarray.APIRunner;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.MultiStreamInfo;
import jp.co.elbelio.str.diskarray.OnlineTuningParam;
import jp.co.elbelio.str.diskarray.TuningParam;

public class TuningParamSystemPanel extends FunctionPanel implements ActionListener{

	private	DFUnit				dfu;
	private	UnitDetailFrameBase	uframe;
	/**
	 * Read-side objects are filled in place by execGet through copy(), so setOnparam and
	 * setOffparam must supply non-null objects before refresh runs.
	 */
	private	OnlineTuningParam	getOnpara;
	private	TuningParam			getOffpara;
	/**
	 * Write-side objects are rebuilt by defaultData and apply just before execSet; a null
	 * setOffpara means only the online parameters are sent and no reboot prompt follows.
	 */
	private	OnlineTuningParam	setOnpara;
	private	TuningParam			setOffpara;
	
	private	TuningParamTabDialog	parentDialog;
	
	private	NumberField			parDirtyStart;
	private	NumberField			parDirtyEnd;
	private	NumberField			curRandom;
	private	NumberField			newRandom;
	private JCheckBox			multiStreamCheck;
	private	JTextField			curRndBufSizeZeroField;
	private JComboBox			newRndBufSizeZeroCombo;
	private	NumberField			multiPreCntField;
	private	RadioButtonPanel	multiNextPreRadio;
	private	JComboBox			multiPreSizeCombo;

	/**
	 * Pre size choices for the multi-stream combo; the combo index is used directly as an index
	 * into this array in both resetMultiStreaming and apply, so the item order must match this
	 * order.
	 */
	private static int[]	MULTI_PRE_SIZE_VALUES =
		{ 64, 128, 256, 512, 1024, 2048, 3072, 4096, 5120, 6144, 7168, 8192, 9216, 10240 };

	public String getTitle() { return "System"; }
	public String getHelpKey(){ return ""; }
	/**
	 * Stacks the table panel above the button row; gridwidth REMAINDER gives each its own row,
	 * with the table stretched horizontally at the top and the buttons kept at their natural size
	 * at the bottom right.
	 */
	public void layoutInit(){
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		setLayout(layout);
		JPanel center = createCenterPanel();
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.anchor = GridBagConstraints.NORTH;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		add(center, constraints);
		JPanel south = createSouth();
		constraints.anchor = GridBagConstraints.SOUTHEAST;
		constraints.fill = GridBagConstraints.NONE;
		add(south, constraints);
	}

	/**
	 * Builds six label/component pairs in matching index order, so item[i] labels comp[i] in the
	 * table. Each create method also assigns the widget fields that reset and apply later read, so
	 * layout must be done before any reset.
	 */
	public JPanel createCenterPanel() {
		JPanel center = new JPanel();
		String[] item = new String[6];
		Component[] comp = new Component[6];
		item[0] = DiskArrayUtility.getLabelStr("TUNING_SYSTEM_SELCONF");
		comp[0] = createOperationPanel();
		item[1] = DiskArrayUtility.getLabelStr("TUNING_DIRTY_START");
		comp[1] = createDirtyStartPanel();
		item[2] = DiskArrayUtility.getLabelStr("TUNING_DIRTY_END");
		comp[2] = createDirtyEndPanel();
		item[3] = DiskArrayUtility.getLabelStr("TUNING_SYSTEM_RNDBUFZERO");
		comp[3] = createRandomBufferZeroPanel();
		item[4] = DiskArrayUtility.getLabelStr("TUNING_RANDOM_BUF");
		comp[4] = createRandomBufferPanel();
		item[5] = DiskArrayUtility.getLabelStr("TUNING_SYSTEM_MULTI");
		comp[5] = createMultiStreamingPanel();
		MakeTablePanel tablePanel = new MakeTablePanel();
		JPanel centerPanel = tablePanel.makeTable(item, comp);
		center.add(centerPanel);
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.fill   = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		constraints.insets = new Insets(2,4,2,4);
		// The second block of constraint settings overwrites the first, so centerPanel is
		// registered with NORTHWEST anchor, BOTH fill and zero insets.
		center.setLayout(gb);
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		constraints.anchor=GridBagConstraints.NORTHWEST;
		constraints.fill=GridBagConstraints.BOTH;
		constraints.insets= new Insets(0,0,0,0);
		gb.setConstraints(centerPanel ,constraints);
		return center;
	}

	/**
	 * Each button's action command is the untranslated key, not the displayed label, so
	 * actionPerformed can match it in any language. GridLayout(1,2) with three buttons still gives
	 * one row, because a non-zero row count makes GridLayout ignore the column count.
	 */
	private JPanel createSouth() {
		String	buttonlabel = "";
		String[] commands = {"DEFAULT", "APPLY", "RESET"};
		JButton[] button = new JButton[commands.length];
		for(int i=0 ; i < button.length ; i++){
			buttonlabel = DiskArrayUtility.getLabelStr(commands[i]);
			button[i] = new CButton(buttonlabel);
			button[i].setActionCommand(commands[i]);
			button[i].addActionListener(this);
		}
		JPanel southpanel = new JPanel();
		southpanel.setLayout(new GridLayout(1,2,8,8));
		for(int i=0 ; i < button.length ; i++){
			southpanel.add(button[i]);
		}
		return southpanel;
	}

	public boolean isSupport(){ return true; }
	
	/**
	 * Any toggle of the check box calls reset(), which reloads every widget from the read-side
	 * objects, discarding unsaved edits and switching which fields are enabled for the new mode.
	 */
	private JPanel createOperationPanel(){
		JPanel p = new JPanel(new GridBagLayout());
		multiStreamCheck = new CCheckBox(DiskArrayUtility.getLabelStr("TUNING_SYSTEM_SELCONF_MULTI"));
		multiStreamCheck.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		multiStreamCheck.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				reset();
			}
		});
		p.add(multiStreamCheck, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		return p;
	}

	/**
	 * A one-column number field followed by a percent label; the label's larger top inset is meant
	 * to align its text with the field's.
	 */
	private JPanel createDirtyStartPanel(){
		JPanel panel = new JPanel();
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.weighty = 1.0;
		panel.setLayout(layout);
		parDirtyStart = new NumberField(1);
		constraints.weightx = 1.0;
		constraints.insets = new Insets(4,5,4,5);
		panel.add(parDirtyStart , constraints);
		CLabel persent = new CLabel(DiskArrayUtility.getLabelStr("PERSENT"));
		constraints.weightx = 0.0;
		constraints.insets= new Insets(10,5,4,5);
		panel.add( persent , constraints );

		return panel;
	}
	/**
	 * Same layout as the dirty start panel, for the dirty sweep stop value.
	 */
	private JPanel createDirtyEndPanel(){
		JPanel panel = new JPanel();
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.weighty = 1.0;
		panel.setLayout(layout);
		parDirtyEnd = new NumberField(1);
		constraints.weightx = 1.0;
		constraints.insets = new Insets(4,5,4,5);
		panel.add(parDirtyEnd , constraints);
		CLabel persent = new CLabel(DiskArrayUtility.getLabelStr("PERSENT"));
		constraints.weightx = 0.0;
		constraints.insets= new Insets(10,5,4,5);
		panel.add( persent , constraints );

		return panel;
	}

	/**
	 * The current zero mode is shown in a disabled text field and the new one in a combo whose
	 * preferred size is copied from that field so the two columns match. Both percent labels are
	 * colored with COMP_RIGHTBACKCOLOR, the color used as background on the check box, so they
	 * keep the same columns as the random buffer row.
	 */
	private JPanel createRandomBufferZeroPanel() {
		JPanel p = new JPanel(new GridBagLayout());
		p.add(new CLabel(DiskArrayUtility.getLabelStr("TUNING_RNDBUF_CURRENT")),
			new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 2, 5), 0, 0));
		curRndBufSizeZeroField = new CTextField(10);
		p.add(curRndBufSizeZeroField,
			new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 2, 5), 0, 0));
		curRndBufSizeZeroField.setEnabled(false);
		Dimension dim = curRndBufSizeZeroField.getPreferredSize();
		JLabel persent1 = new CLabel(DiskArrayUtility.getLabelStr("PERSENT"));
		persent1.setForeground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		p.add(persent1,
			new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 2, 5), 0, 0));
		p.add(new CLabel(DiskArrayUtility.getLabelStr("TUNING_RNDBUF_NEW")),
			new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 2, 5), 0, 0));
		newRndBufSizeZeroCombo = new CComboBox();
		p.add(newRndBufSizeZeroCombo,
			new GridBagConstraints(4, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 2, 5), 0, 0));
		newRndBufSizeZeroCombo.setPreferredSize(dim);
		JLabel persent2 = new CLabel(DiskArrayUtility.getLabelStr("PERSENT"));
		persent2.setForeground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		p.add(persent2,
			new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 2, 5), 0, 0));
		return p;
	}

	/**
	 * The current buffer value is made read-only by reset through setEditable(false); only the new
	 * value is meant for input, and only outside multi-stream mode.
	 */
	private JPanel createRandomBufferPanel() {
		JPanel p = new JPanel(new GridBagLayout());
		p.add(new CLabel(DiskArrayUtility.getLabelStr("TUNING_RNDBUF_CURRENT")),
			new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 2, 5), 0, 0));
		curRandom = new NumberField(10);
		p.add(curRandom,
			new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 2, 5), 0, 0));
		p.add(new CLabel(DiskArrayUtility.getLabelStr("PERSENT")),
			new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 2, 5), 0, 0));
		p.add(new CLabel(DiskArrayUtility.getLabelStr("TUNING_RNDBUF_NEW")),
			new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 2, 5), 0, 0));
		newRandom = new NumberField(10);
		p.add(newRandom ,
			new GridBagConstraints(4, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 2, 5), 0, 0));
		p.add(new CLabel(DiskArrayUtility.getLabelStr("PERSENT")),
			new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 2, 5), 0, 0));
		return p;
	}

	/**
	 * Lays out pre count, next pre mode and pre size on three rows; the pre size combo starts
	 * empty and is filled by resetMultiStreaming. The radio panel starts with the first choice
	 * selected until reset sets it from the device.
	 */
	private JPanel createMultiStreamingPanel() {
		JPanel p = new JPanel(new GridBagLayout());

		CLabel multiPreCntLabel = new CLabel(DiskArrayUtility.getLabelStr("TUNING_SYSTEM_MULTI_PRECNT"));
		multiPreCntField = new NumberField();
		CLabel multiNextPreLabel = new CLabel(DiskArrayUtility.getLabelStr("TUNING_SYSTEM_MULTI_NEXTPRE"));
		String[] multiNextPreTexts = new String[] {
			DiskArrayUtility.getLabelStr("TUNING_SYSTEM_MULTI_NEXTPRE_ON"),
			DiskArrayUtility.getLabelStr("TUNING_SYSTEM_MULTI_NEXTPRE_OFF")
		};
		multiNextPreRadio = new RadioButtonPanel(multiNextPreTexts, 0);
		multiNextPreRadio.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		CLabel multiPreSizeLabel = new CLabel(DiskArrayUtility.getLabelStr("TUNING_SYSTEM_MULTI_PRESIZE"));
		multiPreSizeCombo = new CComboBox();
		CLabel multiPreSizeUnitLabel = new CLabel(DiskArrayUtility.getLabelStr("TUNING_SYSTEM_MULTI_PRESIZE_UNIT"));

		JPanel dummy = new JPanel();
		dummy.setOpaque(false);

		p.add(multiPreCntLabel,
			new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 4), 0, 0));
		p.add(multiPreCntField,
			new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, 4, 0, 4), 0, 0));
		p.add(dummy,
			new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, 4, 0, 4), 0, 0));
	
		p.add(multiNextPreLabel,
			new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 4), 0, 0));
		p.add(multiNextPreRadio,
			new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 4), 0, 0));
		p.add(dummy,
			new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, 4, 0, 4), 0, 0));
	
		p.add(multiPreSizeLabel,
			new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
		p.add(multiPreSizeCombo,
			new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, 4, 4, 4), 0, 0));
		p.add(multiPreSizeUnitLabel,
			new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, 4, 4, 4), 0, 0));

		return p;
	}

	public void setDFUnit( DFUnit dfu ) { this.dfu = dfu; }
	public void setUframe( UnitDetailFrameBase dialog ) { this.uframe = dialog; }
	/**
	 * If execGet fails, returns false and leaves the widgets untouched; defaultData and apply
	 * react to false by showing an error and disposing the dialog.
	 */
	public boolean refresh() {
		boolean result;

		result = execGet();
		if (!result) return false;
		reset();

		return true;
	}
	/**
	 * Fields edited only in normal mode (dirty start, dirty end, new random buffer) are disabled
	 * while the check box is selected. resetRndBufSizeZero runs before resetMultiStreaming because
	 * it may clear the check box, and resetMultiStreaming reads the box again afterwards.
	 */
	public void reset(){
		boolean multi = multiStreamCheck.isSelected();
		parDirtyStart.setNumber( getOnpara.getDirSweep() );
		parDirtyStart.setEnabled(!multi);
		parDirtyEnd.setNumber( getOnpara.getDirSweepStop() );
		parDirtyEnd.setEnabled(!multi);
		curRandom.setNumber( getOffpara.getCurrentBufSize() );
		curRandom.setEditable(false);
		newRandom.setNumber( getOffpara.getReserveBufSize() );
		newRandom.setEnabled(!multi);
		resetRndBufSizeZero();
		resetMultiStreaming();
	}

	/**
	 * The check box is enabled only when multi-stream is supported; otherwise it is forced off,
	 * and that change fires the item listener, re-entering reset once before the box is already
	 * clear. The combo is emptied first so repeated resets do not pile up items. Index 0 means
	 * enable and 1 means disable, the same mapping isModifiedOffParameter and apply test with ==
	 * 0.
	 */
	private void resetRndBufSizeZero() {
		if (isSupportMultiStreaming()) {
			multiStreamCheck.setEnabled(true);
		} else {
			multiStreamCheck.setEnabled(false);
			multiStreamCheck.setSelected(false);
		}
		boolean multi = multiStreamCheck.isSelected();

		newRndBufSizeZeroCombo.removeAllItems();
		if (dfu.isSupportRndBufSizeZeroMode()) {
			String enableText = DiskArrayUtility.getLabelStr("TUNING_SYSTEM_RNDBUFZERO_ENABLE");
			String disableText = DiskArrayUtility.getLabelStr("TUNING_SYSTEM_RNDBUFZERO_DISABLE");

			newRndBufSizeZeroCombo.setEnabled(!multi);
			newRndBufSizeZeroCombo.addItem(enableText);
			newRndBufSizeZeroCombo.addItem(disableText);
			newRndBufSizeZeroCombo.setSelectedIndex(getOffpara.isReserveBufSizeZeroEnable() ? 0 : 1);

			curRndBufSizeZeroField.setText(getOffpara.isCurrentBufSizeZeroEnable() ? enableText : disableText);
		} else {
			newRndBufSizeZeroCombo.setEnabled(false);
			curRndBufSizeZeroField.setText("");
		}
	}

	/**
	 * When supported, the combo is refilled and the entry equal to the device's pre size is
	 * selected; if none matches, idx stays 0, the first value. Example: a pre size of 3072 selects
	 * index 6. Radio index 0 means next pre mode on. When unsupported, every multi-stream widget
	 * is disabled, the count is blanked and no radio button is selected.
	 */
	private void resetMultiStreaming() {
		boolean multi = multiStreamCheck.isSelected();
		multiPreSizeCombo.removeAllItems();
		if (isSupportMultiStreaming()) {
			multiPreCntField.setEnabled(multi);
			multiNextPreRadio.setEnabled(multi);
			multiPreSizeCombo.setEnabled(multi);
			MultiStreamInfo mi = getOnpara.getMultiStreamInfo();

			multiPreCntField.setUNumber(mi.getPreCount());

			multiNextPreRadio.selectRadioButton((mi.isNextPreModeON()) ? 0 : 1);

			int idx = 0;
			for (int i = 0; i < MULTI_PRE_SIZE_VALUES.length; i++) {
				multiPreSizeCombo.addItem(Integer.toString(MULTI_PRE_SIZE_VALUES[i]));
				if (MULTI_PRE_SIZE_VALUES[i] == mi.getPreSize()) {
					idx = i;
				}
			}
			multiPreSizeCombo.setSelectedIndex(idx);
		} else {
			multiPreCntField.setEnabled(false);
			multiPreCntField.setText("");
			multiNextPreRadio.setEnabled(false);
			multiNextPreRadio.selectRadioButton(-1);
			multiPreSizeCombo.setEnabled(false);
		}
	}

	/**
	 * Holds the parent dialog's sync object for the whole handler and ignores events once that
	 * dialog is hidden. For DEFAULT and APPLY the parent window's close operation is set to
	 * DO_NOTHING_ON_CLOSE while the device call runs, then the previous setting is restored.
	 */
	public void actionPerformed(ActionEvent e){
		synchronized (parentDialog.getSyncObject()) {
			if (!parentDialog.isVisible()) {
				return;
			}
			String action = e.getActionCommand();
			if(action==("RESET")){
				reset();
			}else if(action==("DEFAULT")){
				int def = parent.getDefaultCloseOperation();
				parent.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
				defaultData();
				parent.setDefaultCloseOperation(def);
			}else if(action==("APPLY")){
				int def = parent.getDefaultCloseOperation();
				parent.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
				apply();
				parent.setDefaultCloseOperation(def);
			}
		}
	}
	/**
	 * Does nothing unless the user confirms. The new online object gets mode values chosen by the
	 * check box (5 and 1 when multi-stream is selected, 1 and 0 otherwise). In multi-stream mode
	 * no offline defaults are sent and no reboot is offered. refresh runs whether or not execSet
	 * succeeded, so the widgets always show what the device now reports.
	 */
	public void defaultData(){
		boolean multi = multiStreamCheck.isSelected();
		String str = DiskArrayUtility.getConfirmStr("TUNING_SYS_DEFAULT");
		if (MessageDialog.inquiry(parent, str) != MessageDialog.OK_STATUS) return;

		OnlineTuningParam osetpara = new OnlineTuningParam();
		if (multi) {
			osetpara.setDefMode(5);
			osetpara.setSetMode(1);
		} else {
			osetpara.setDefMode(1);
			osetpara.setSetMode(0);
		}
		setOnpara = osetpara;

		if (multi) {
			setOffpara = null;
		} else {
			TuningParam osetpara2 = new TuningParam();
			osetpara2.setDefMode(1);
			setOffpara = osetpara2;
		}

		if( execSet() == true ){
			MessageDialog.display( this , DiskArrayUtility.getConfirmStr("END_SET"));
			if (!multi) {
				uframe.reboot( parent , DiskArrayUtility.getConfirmStr("TUNING_SYSPARAM"),false,false);
			}
		}

		if (!refresh()) {
			MessageDialog.displayError(this, "ERROR_CLOSE_TUNING");
			((CDialog)parent).cdispose();
		}
	}
	/**
	 * Compares the device's reserved values with the widgets. The zero mode is compared only when
	 * the unit supports it. Example: reserve size 20 with field 20, and combo index 0 while the
	 * device reports disabled, returns true.
	 */
	private	boolean	isModifiedOffParameter() {
		if (getOffpara.getReserveBufSize() != newRandom.getUNumber()) return true;
		if (dfu.isSupportRndBufSizeZeroMode() &&
				getOffpara.isReserveBufSizeZeroEnable() !=
				(newRndBufSizeZeroCombo.getSelectedIndex() == 0)) return true;
		return false;
	} 

	/**
	 * Starts from a duplicate of the device's online values so fields this panel does not edit are
	 * sent back unchanged. The multi-stream branch changes only the multi-stream info, and the
	 * normal branch changes only the dirty sweep values.
	 */
	private void apply(){
		boolean multi = multiStreamCheck.isSelected();
		if( checkParam() != true ){
			MessageDialog.displayError( this , "INVALID_DATA");
			return;
		}
		
		OnlineTuningParam osetParam = getOnpara.duplicate();
		if (multi) {
			osetParam.setDefMode(0);
			osetParam.setSetMode(1);
			osetParam.getMultiStreamInfo().setPreCount(multiPreCntField.getUNumber());
			osetParam.getMultiStreamInfo().setNextPreModeON(multiNextPreRadio.getSelectedRadioButton() == 0);
			osetParam.getMultiStreamInfo().setPreSize(MULTI_PRE_SIZE_VALUES[multiPreSizeCombo.getSelectedIndex()]);
		} else {
			osetParam.setDefMode(0);
			osetParam.setSetMode(0);
			osetParam.setDirSweep( parDirtyStart.getUNumber() );
			osetParam.setDirSweepStop( parDirtyEnd.getUNumber() );
		}
		setOnpara = osetParam;

		// Offline parameters are sent only outside multi-stream mode and only when changed;
		// otherwise setOffpara stays null and execSet skips them, which also skips the reboot
		// prompt below.
		setOffpara = null;
		if (!multi && isModifiedOffParameter()) {
			TuningParam osetParam2 = getOffpara.duplicate();
			osetParam2.setDefMode(0);	
			osetParam2.setReserveBufSize( newRandom.getUNumber() );
			if (dfu.isSupportRndBufSizeZeroMode()) {
				osetParam2.setReserveBufSizeZero(newRndBufSizeZeroCombo.getSelectedIndex() == 0);
			}
			setOffpara = osetParam2;
		}

		if( execSet() == true ){
			MessageDialog.display( this , DiskArrayUtility.getConfirmStr("END_SET"));
			if (setOffpara != null) {
				uframe.reboot( parent , DiskArrayUtility.getConfirmStr("TUNING_SYSPARAM"),false,false);
			}
		}

		if (!refresh()) {
			MessageDialog.displayError(this, "ERROR_CLOSE_TUNING");
			((CDialog)parent).cdispose();
		}
	}

	/**
	 * Accepted ranges are 0 to 50 for dirty start and end, 0 to 100 for the new random buffer, and
	 * 1 to 10 for the pre count, which is checked only in multi-stream mode. The first three are
	 * checked in both modes, using whatever the disabled fields hold. Example: a dirty start of 51
	 * returns false before the other fields are read.
	 */
	private boolean checkParam(){
		int sweep = parDirtyStart.getUNumber();
		if ((sweep < 0) ||
			(50 < sweep)) {
			return false;
		}
		int sweepEnd =parDirtyEnd.getUNumber();
		if( 0 > sweepEnd ||
		   50 < sweepEnd) return false; 
		int random = newRandom.getUNumber();
		if( 0 > random ||
		   100 < random) return false; 
		if (multiStreamCheck.isSelected()) {
			int multiPreCnt = multiPreCntField.getUNumber();
			if ((multiPreCnt < 1) ||
				(10 < multiPreCnt)) {
				return false;
			}
		}
		return true;
	}
	/**
	 * Runs the device calls through WaitUtil.callAPI and returns its result. The online parameters
	 * are always written first, and the offline parameters only when non-null. A
	 * DiskArrayException from either call leaves runAPI, so the offline write is skipped if the
	 * online one throws.
	 */
	private boolean execSet(){
		WaitUtil w = new WaitUtil( parent );
		return w.callAPI(new APIRunner(){
				public void runAPI() throws DiskArrayException{
					dfu.setOnlineTuningParam(setOnpara);
					if (setOffpara != null) {
						dfu.setTuningParam(setOffpara);
					}
				}
			});
	}
	/**
	 * Copies device values into the existing read-side objects instead of replacing them, so
	 * references held elsewhere to those objects see the new values.
	 */
	private boolean execGet(){
		WaitUtil w = new WaitUtil( parent );
		return w.callAPI(new APIRunner(){
				public void runAPI() throws DiskArrayException{
					getOnpara.copy(dfu.getOnlineTuningParam());
					getOffpara.copy(dfu.getTuningParam());
				}
			});
	}
	/**
	 * These objects are the ones execGet later copies into, so they must be set before the first
	 * refresh.
	 */
	public void setOnparam(OnlineTuningParam param ){ this.getOnpara = param; }
	public void setOffparam(TuningParam param ){ this.getOffpara = param; }
	/**
	 * Both checks must pass: the unit revision check, and the multi-stream mode flag in getOnpara,
	 * which means the answer depends on execGet having already filled getOnpara.
	 */
	private boolean isSupportMultiStreaming() {
		if (!dfu.checkRevision("x6x7/A")) return false;

		return getOnpara.getMultiStreamInfo().isMultiStreamModeEnable();
	}

	public void setParentDialog(TuningParamTabDialog tuningParamTabDialog) {
		parentDialog = tuningParamTabDialog;
	}
}
