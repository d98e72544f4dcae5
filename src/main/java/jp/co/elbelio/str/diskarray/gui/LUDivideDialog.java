/*
 * Modal Swing dialog that splits one logical unit of a disk array: the user either gives up its
 * whole capacity or carves off a new LU of a chosen size in blocks, MB or GB. After construction,
 * layoutInit must be called; it builds the panels and, while doing so, computes luMaxCapacity and
 * the block slider step before reset fills in the starting values. Each unit has a slider and a
 * number field that mirror each other through change and focus listeners, and the radio buttons
 * enable one pair at a time. The OK handler validates the input, asks for confirmation, calls
 * dfu.reallocateLogicalUnit, re-reads the LU info and, only on full success, sets closeOK, which
 * isOK returns.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.LUReallocInfo;
import jp.co.elbelio.str.diskarray.LogicalUnit;
import jp.co.elbelio.str.diskarray.RaidGroup;
import jp.co.elbelio.str.diskarray.StringTools;

/**
 * All buttons use their own anonymous listeners, so actionPerformed stays empty. The ItemListener
 * receives events from the whole-capacity checkbox and the three radio buttons.
 */
public class LUDivideDialog extends CDialog implements java.awt.event.ActionListener, java.awt.event.ItemListener{

	// フィールド
	/** DFUNIT */
	private DFUnit dfu;

	/** LUNIT */
	private LogicalUnit lu;

	/** ＬＵ最大容量 */
	private long luMaxCapacity;

	/** スライダーの増加数 */
	private int increased = 1;
	
	/** OKボタンのクリック有無の設定 */
	private boolean closeOK = false;

	/**
	 * Kept so that a failed re-read after reallocation can close the parent through errorClose
	 * when it is a UnitDetailFrameBase.
	 */
	private Frame frame;

	/**
	 * Lock held by both the OK and the Cancel handlers, so disposing the dialog cannot interleave
	 * with okAction.
	 */
	private Object syncObject = new Object();

	private NumberField lunoField;

	private JTextField curLUCapaField;

	private JCheckBox allAreaCheck;

	/**
	 * Index 0 is block, 1 is MB and 2 is GB; all three join one ButtonGroup in createExecutePanel,
	 * so only one can be selected.
	 */
	private JRadioButton[] kindCheck;

	/**
	 * GB amount; the slider value is the GB count itself, and the listeners keep the field and the
	 * slider equal.
	 */
	private NumberField sizeGbField;
	private JSlider sliderGb;

	private NumberField sizeMbField;
	private JSlider sliderMb;

	/**
	 * Block amount; slider position p stands for p * increased + 1 blocks, clamped to
	 * luMaxCapacity.
	 */
	private NumberField sizeField;
	private JSlider slider;

	/**
	 * Number for the new LU. Proposed from dfu.getNextLu(); cleared and disabled while whole
	 * capacity is chosen.
	 */
	private NumberField newLUNField;

	/**
	 * Index 0 is OK and index 1 is Cancel; both are disabled by setEnabledButton while okAction
	 * runs.
	 */
	private JButton[] commonButtons;

	/**
	 * LU再配置ダイアログのインスタンスを作成する<br>
	 *
	 * @param parentFrame 親フレーム
	 * @param targetDfu DFUnit
	 * @param targetLu 処理対象LUnit
	 */
	public LUDivideDialog(Frame parentFrame,
								DFUnit targetDfu, LogicalUnit targetLu){
		// Only stores the targets. No component exists and luMaxCapacity stays 0 until layoutInit
		// runs, so reset and the handlers need layoutInit first.
		super(parentFrame, true);
		dfu = targetDfu;
		lu = targetLu;
		frame = parentFrame;
	}

	/*===============================================================*
	 * 画面初期化処理
	 *===============================================================*/
	/**
	 *
	 * 画面部品を組み上げ、初期値を設定する。
	 */
	public void layoutInit(){

		// サイズ
		setSize(520, 480);

		// タイトル
		setTitle("Logical Unit Reallocation");

		// createCenterPanel must run before reset, because it creates every field reset writes to
		// and computes luMaxCapacity, which reset tests.
		Container contentPane = this.getContentPane();
		contentPane.setLayout(new BorderLayout());
		JPanel buttonPanel;

		contentPane.add(createTitlePanel(), BorderLayout.NORTH);
		contentPane.add(createCenterPanel(), BorderLayout.CENTER);

		buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout());
		buttonPanel.add(createButtonPanel());
		contentPane.add(buttonPanel, BorderLayout.SOUTH);

		// 初期値設定
		reset();
	}

	/**
	 * Shows the current LU name and capacity, puts all three sizes back to 1 and proposes the next
	 * free LU number. When the LU count equals the maximum or there is no spare capacity, no new
	 * LU can be made, so whole capacity is forced on and locked.
	 */
	public void reset() {
		lunoField.setText(lu.getLUName());
		curLUCapaField.setText(lu.getCapacityString(dfu.getConmanMode()));

		setBlockSize(1);
		setMBSize(1);
		setGBSize(1);
		newLUNField.setText(String.valueOf(dfu.getNextLu()));

		// LU数 >= 最大LU数 or 零残容量 === 別LU作成無し
		if (dfu.getLogicalUnits().length == dfu.getMaxLU() ||
					0 >= luMaxCapacity) {
			// If this changes the state, it fires itemStateChanged, which runs changedAllSize to
			// disable the size controls and clear the new LU number.
			allAreaCheck.setSelected(true);
			allAreaCheck.setEnabled(false);
		}
	}

	/**
	 * タイトルパネルを作成する<br>
	 *
	 * @return JPanel タイトルパネルのインスタンス
	 */
	protected JPanel createTitlePanel(){
		JPanel panel = new JPanel(new GridBagLayout());
		// Icon label with its text placed to the right of the image.
		JLabel title = new CLabel(CIcon.getCIcon("colorbar.jpg"));
		title.setHorizontalAlignment(SwingConstants.LEFT);
		title.setHorizontalTextPosition(SwingConstants.RIGHT);
		title.setText("Logical Unit Reallocation");
		title.setFont(ConmanCommon.getTitleFont14());
		panel.add(title, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
							GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
							new Insets(3, 2, 0, 4), 0, 0));
		return panel;
	}
	/**
	 * 共通ボタン(OK、キャンセル)を作成し、イベントリスナーを設定する。<br>
	 *
	 * @return JPanel 共通ボタンパネルのインスタンス
	 */
	protected JPanel createButtonPanel(){

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new GridLayout(1, 3, 10, 4));

		commonButtons = new CButton[2];

		// OK
		commonButtons[0] = new CButton(DiskArrayUtility.getLabelStr("OK"));
		commonButtons[0].setActionCommand("OK");
		commonButtons[0].addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				synchronized (syncObject) {
					if (!isVisible()) {
						return;
					}
					// Returns at once if the dialog is no longer visible. While okAction runs,
					// both buttons and the window close box are disabled, and they are re-enabled
					// afterwards even if okAction returned early.
					setEnabledButton(false);
					okAction();
					setEnabledButton(true);
				}
			}
		});

		buttonPanel.add(commonButtons[0]);

		// Cancel
		commonButtons[1] = new CButton(DiskArrayUtility.getLabelStr("CANCEL"));
		commonButtons[1].setActionCommand("CANCEL");
		commonButtons[1].addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				synchronized (syncObject) {
					// closeOK stays false on this path, so isOK reports false to the caller.
					LUDivideDialog.this.cdispose();
				}
			}
		});
		buttonPanel.add(commonButtons[1]);
		return buttonPanel;
	}

	public JPanel createCenterPanel(){
		JPanel centerPanel = new JPanel(new GridBagLayout());
		JPanel orgLUPanel;
		JPanel newLUPanel;
		// Order matters: createOrgLUPanel calls createSizePanel, which computes luMaxCapacity and
		// increased.
		orgLUPanel = createOrgLUPanel();
		newLUPanel = createNewLUPanel();
		JPanel sizePanel = new JPanel();

		// 元LUと新LUの情報は横一杯込

		centerPanel.add(orgLUPanel, new GridBagConstraints(
				0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 2, 2, 2), 0, 0));

		centerPanel.add(newLUPanel, new GridBagConstraints(
				0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 2, 2, 2), 0, 0));

		// The empty panel in row 2 takes all the extra vertical space (weighty 1.0), which keeps
		// the two LU panels packed at the top.
		centerPanel.add(sizePanel, new GridBagConstraints(
				0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 2, 2, 2), 0, 0));
		return centerPanel;
	}

	public JPanel createOrgLUPanel() {
		JPanel   orgLUGeneral;
		JPanel   capacityPanel;
		JPanel   lunoPanel;
		orgLUGeneral = new JPanel();
		lunoPanel = new JPanel();

		JPanel uniteOrgPanel = new JPanel(new GridBagLayout());

		// Read-only fields for the current LU; reset fills them, and okAction reads the LU number
		// back from lunoField.
		lunoField = new NumberField();
		lunoField.setEditable(false);
		lunoPanel = MakeTablePanel.createGeneralPanel(lunoField, SwingConstants.LEFT);
		curLUCapaField = new CTextField();
		curLUCapaField.setEditable(false);
		capacityPanel = MakeTablePanel.createGeneralPanel(curLUCapaField, SwingConstants.LEFT);

		// 全容量
		allAreaCheck = new CCheckBox(DiskArrayUtility.getLabelStr("LUDIV_CAPACITY_ALL"));
		allAreaCheck.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		allAreaCheck.addItemListener(this);
		uniteOrgPanel.add(allAreaCheck, new GridBagConstraints(
				0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 2, 0, 0), 0, 0));

		// 増設容量パネル
		JPanel sizePanel = createSizePanel();
		uniteOrgPanel.add(sizePanel, new GridBagConstraints(
				0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
		sizePanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

		orgLUGeneral = null;

		// テーブルラベル名
		String[] orgTableLabels = new String[]{
				DiskArrayUtility.getLabelStr("LUDIV_LUN"),
				DiskArrayUtility.getLabelStr("LUDIV_CAPACITY_CUR"),
				DiskArrayUtility.getLabelStr("LUDIV_CAPACITY_SET")
		};

		// Three labels and three components, listed in the same order as the rows of the table.
		Component[] orgTableComps = new Component[]{
				lunoPanel,
				capacityPanel,
				uniteOrgPanel
		};
		orgLUGeneral = new MakeTablePanel().makeTable(orgTableLabels, orgTableComps);
		orgLUGeneral.setBorder(new CTitledBorder(
								DiskArrayUtility.getLabelStr("LUDIV_ORGLU")));

		return orgLUGeneral;
	}

	public JPanel createNewLUPanel() {
		JPanel   newLUGeneral;
		JPanel   newLunPanel;

		newLUGeneral = new JPanel();
		newLunPanel = new JPanel();
		// Editable, unlike lunoField; okAction range-checks its value against dfu.getMaxLU().
		newLUNField = new NumberField();

		newLunPanel = MakeTablePanel.createGeneralPanel(newLUNField, SwingConstants.LEFT);

		// テーブルラベル名
		String[] newTableLabels = new String[]{
				DiskArrayUtility.getLabelStr("LUDIV_LUN")
		};

		Component[] newTableComps = new Component[]{
				newLunPanel
		};
		newLUGeneral = new MakeTablePanel().makeTable(newTableLabels, newTableComps);
		newLUGeneral.setBorder(new CTitledBorder(
								DiskArrayUtility.getLabelStr("LUDIV_NEWLU")));
		return newLUGeneral;
	}

	// サイズ指定部品を作成する
	public JPanel createSizePanel(){
		JPanel sizePanel = new JPanel();
		kindCheck = new CRadioButton[3];
		kindCheck[0] = new CRadioButton(
					DiskArrayUtility.getLabelStr("BLOCK_SEL"));
		kindCheck[1] = new CRadioButton(
					DiskArrayUtility.getLabelStr("MB_SEL"));
		kindCheck[2] = new CRadioButton(
					DiskArrayUtility.getLabelStr("GB_SEL"));
		// The sliders created here are placeholders. createExecutePanel replaces them with sliders
		// that have computed ranges, and the listeners are attached only to those replacements.
		sizeField = new NumberField();
		sizeMbField = new NumberField();
		sizeGbField = new NumberField();
		slider = new JSlider();
		sliderMb = new JSlider();
		sliderGb = new JSlider();
		return createExecutePanel();
	}

	private JPanel createExecutePanel() {
		JPanel execPanel = new JPanel();

			// Block
			JPanel blockPanel = new JPanel();
			JPanel mbPanel = new JPanel();
			JPanel gbPanel = new JPanel();

			ButtonGroup group = new ButtonGroup();
			for (int i = 0; i < kindCheck.length; ++i) {
				kindCheck[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
				kindCheck[i].addItemListener(this);
				group.add(kindCheck[i]);
			}

			// 新LU最大容量 = LU容量 - 最小割り当て単位
			RaidGroup rg = dfu.getRaidGroup(lu.getRGNo());
			// Spare capacity in blocks that a new LU may take. Example: an LU of 1000 blocks in a
			// group whose minimum unit is 100 gives 900. It can be 0 or negative, which the else
			// branch below handles.
			luMaxCapacity = lu.getIntegratedCapacity()
								 - rg.getMinimumUnitSize();

			// スライダーの刻み
			if (luMaxCapacity <= Integer.MAX_VALUE) {
				// JSlider ranges are int, so the step keeps the slider maximum within int. Up to
				// Integer.MAX_VALUE blocks the step is 1, up to 3,900,000,000 it is 2, and 3 while
				// (cap-1)/3+2 fits. Example: 5,000,000,000 gives 1,666,666,668, so step 3.
				// Otherwise the step is cap/(Integer.MAX_VALUE/2)+1; for example, 10,000,000,000
				// gives 10.
				increased = 1;
			}
			else if (luMaxCapacity <= 3900000000l) {
				increased = 2;
			}
			else if ((luMaxCapacity - 1) / 3 + 2 <= Integer.MAX_VALUE) {
				increased = 3;
			}
			else {
				increased = (int)(luMaxCapacity / (Integer.MAX_VALUE / 2)) + 1;
			}

			JLabel firstBlock = null       ;
			JLabel firstBlockUnit = null   ;
			JLabel firstMb = null          ;
			JLabel firstMbUnit = null      ;
			JLabel firstGb = null          ;
			JLabel firstGbUnit = null      ;
			JLabel lastBlock = null        ;
			JLabel lastMb = null           ;
			JLabel lastGb = null           ;

			// LU最大容量 > 0
	 		if (luMaxCapacity > 0) {
			
				// Block
				firstBlock = new CLabel(
							DiskArrayUtility.getLabelStr("BLOCK1")
								+ luMaxCapacity
								+ DiskArrayUtility.getLabelStr("BLOCK2"));
				firstBlockUnit = new CLabel(DiskArrayUtility.getLabelStr("1BLOCK"));
				lastBlock = new CLabel(Long.toString(luMaxCapacity)
							+ DiskArrayUtility.getLabelStr("BLOCK3"));
				// The maximum is (cap-1)/step + (cap-1)%step. Example: cap 3,000,000,000 with step
				// 2 gives 1,499,999,999 + 1 = 1,500,000,000. There the listener computes
				// 3,000,000,001, which is clamped to cap. With step 1 the range is 0..cap-1, which
				// maps to 1..cap blocks.
				slider = new JSlider(JSlider.HORIZONTAL, 0,
									(int)((luMaxCapacity - 1) / increased
											+ ((luMaxCapacity - 1) % increased)), 0);
				slider.setPaintTicks(true);

				// Capacity converted to whole MB and GB, which become the upper ends of those two
				// sliders.
				int mb = (int)dfu.getUtility().blockToMByte(luMaxCapacity);
				int gb = (int)dfu.getUtility().blockToGByte(luMaxCapacity);

				// GB
				if (gb == 0) {
					// Less than 1 GB of capacity fixes the GB slider at 0..0 with zero labels;
					// otherwise it runs from 1 to gb.
					firstGb = new CLabel("0" + DiskArrayUtility.getLabelStr("UNIT_GB"));
					firstGbUnit = new CLabel(DiskArrayUtility.getLabelStr("UNIT_GB") + "(0-0)");
					sliderGb = new JSlider(JSlider.HORIZONTAL, 0, 0, 0);
				}
				else {
					firstGb = new CLabel("1" + DiskArrayUtility.getLabelStr("UNIT_GB"));
					firstGbUnit = new CLabel(DiskArrayUtility.getLabelStr("UNIT_GBS")
												+ "(1-" + gb + ")");
					sliderGb = new JSlider(JSlider.HORIZONTAL, 1, gb, 1);
				}
				// MB
				if (mb == 0) {
					firstMb = new CLabel("0" + DiskArrayUtility.getLabelStr("UNIT_MB"));
					firstMbUnit = new CLabel(DiskArrayUtility.getLabelStr("UNIT_MB") + "(0-0)");
					sliderMb = new JSlider(JSlider.HORIZONTAL, 0, 0, 0);
				}
				else {
					firstMb = new CLabel("1" + DiskArrayUtility.getLabelStr("UNIT_MB"));
					firstMbUnit = new CLabel(DiskArrayUtility.getLabelStr("UNIT_MBS")
												+ "(1-" + mb + ")");
					sliderMb = new JSlider(JSlider.HORIZONTAL, 1, mb, 1);
				}
				lastMb = new CLabel(mb + DiskArrayUtility.getLabelStr("UNIT_MBS"));
				sliderMb.setPaintTicks(true);
				lastGb = new CLabel(gb + DiskArrayUtility.getLabelStr("UNIT_GBS"));
				sliderGb.setPaintTicks(true);
			
			// 容量(LU容量が零、値も所詮、いみないけど、とりあえず)
			}
			else {
				// No spare capacity: every slider is fixed at 0..0 with zero labels. reset later
				// forces whole capacity on and locks it.
				firstBlock = new CLabel(
							DiskArrayUtility.getLabelStr("BLOCK0")
								+ "0"
								+ DiskArrayUtility.getLabelStr("BLOCK2"));
				firstBlockUnit = new CLabel(DiskArrayUtility.getLabelStr("0BLOCK"));
			
				lastBlock = new CLabel("0" + DiskArrayUtility.getLabelStr("BLOCK3"));
				slider = new JSlider(JSlider.HORIZONTAL, 0, 0, 0);
				slider.setPaintTicks(true);
			
				firstMbUnit = new CLabel(DiskArrayUtility.getLabelStr("UNIT_MB") + "(0-0)");
				firstMb = new CLabel("0" + DiskArrayUtility.getLabelStr("UNIT_MB"));
				lastMb = new CLabel("0" + DiskArrayUtility.getLabelStr("UNIT_MBS"));
				sliderMb = new JSlider(JSlider.HORIZONTAL, 0, 0, 0);
				sliderMb.setPaintTicks(true);
			
				firstGbUnit = new CLabel(DiskArrayUtility.getLabelStr("UNIT_GB") + "(0-0)");
				firstGb = new CLabel("0" + DiskArrayUtility.getLabelStr("UNIT_GB"));
				lastGb = new CLabel("0" + DiskArrayUtility.getLabelStr("UNIT_GBS"));
				sliderGb = new JSlider(JSlider.HORIZONTAL, 0, 0, 0);
				sliderGb.setPaintTicks(true);
			}

		    // initSizeArea runs before addEventSize, so its radio selection and size resets do not
		    // go through the slider listeners. The radios' item listener is already attached by
		    // this point, though.
		    initSizeArea();
			addEventSize();

			// 背景色
			blockPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
			firstBlock.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
			firstBlockUnit.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
			lastBlock.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
			slider.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

			mbPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
			firstMbUnit.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
			firstMb.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
			lastMb.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
			sliderMb.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
			gbPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
			firstGbUnit.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
			firstGb.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
			lastGb.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
			sliderGb.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

			// レイアウト設定(全パネルで同一レイアウトを共有)
			GridBagLayout salGbl = new GridBagLayout();
			execPanel.setLayout(salGbl);
			blockPanel.setLayout(salGbl);
			mbPanel.setLayout(salGbl);
			gbPanel.setLayout(salGbl);
			
			GridBagConstraints salGbc = new GridBagConstraints();
			salGbc.anchor = GridBagConstraints.NORTHWEST;
			salGbc.weightx = 1.0f;
			// Rows are added top to bottom as GB, MB, Block. Each call passes the range label as
			// baseLabel, shown beside the radio, and the minimum label as unitLabel, shown left of
			// the slider.
			salGbc.weighty = 1.0f;

		// サイズ選択ラジオ(GB)
			layoutUnitSpec(salGbl, salGbc, execPanel, kindCheck[2],
								sizeGbField, firstGbUnit, firstGb, sliderGb, lastGb, gbPanel);
		// サイズ選択ラジオ(MB)
			layoutUnitSpec(salGbl, salGbc, execPanel, kindCheck[1],
								sizeMbField, firstMbUnit, firstMb, sliderMb, lastMb, mbPanel);
		// サイズ選択ラジオ(Block)
			layoutUnitSpec(salGbl, salGbc, execPanel, kindCheck[0],
								sizeField, firstBlock, firstBlockUnit, slider, lastBlock , blockPanel);

		return execPanel;
	}

	private void layoutUnitSpec(
				GridBagLayout salGbl, GridBagConstraints salGbc,
				JPanel salPanel,
				JRadioButton cBtn, JTextField numField, JLabel baseLabel, JLabel unitLabel,
				JSlider slider, JLabel maxLabel, JPanel unitSpecPanel){
		// The shared constraints object is mutated across calls, so gridwidth is reset here after
		// the previous call left it at REMAINDER.
		salGbc.gridwidth = 1;
		salGbc.weightx = 1.0;
		salGbc.fill = GridBagConstraints.BOTH;
		salGbc.insets = new Insets(2, 5, 0, 0);
		salGbc.weightx = 0.0;
		salGbl.setConstraints(cBtn, salGbc);
		salPanel.add(cBtn);
		salGbc.weightx = 1.0;
		salGbl.setConstraints(numField, salGbc);
		salPanel.add(numField);
		salGbc.weightx = 0.0;
		salGbc.fill = GridBagConstraints.NONE;
		salGbc.insets = new Insets(5, 7, 0, 0);
		// The range label ends the row of radio and field, so the slider strip starts on a new
		// row.
		salGbc.gridwidth = GridBagConstraints.REMAINDER;
		salGbl.setConstraints(baseLabel, salGbc);
		salPanel.add(baseLabel);
		// スライダーとカレントサイズ
		salGbc.fill = GridBagConstraints.NONE;
		salGbc.weightx = 0.0;
		salGbc.gridwidth = 1;
		salGbc.insets = new Insets(5, 5, 0, 0);
		salGbl.setConstraints(unitLabel, salGbc);
		unitSpecPanel.add(unitLabel);
		salGbc.fill = GridBagConstraints.HORIZONTAL;
		salGbc.weightx = 1.0;
		salGbc.insets = new Insets(2, 5, 0, 0);
		salGbl.setConstraints(slider, salGbc);
		unitSpecPanel.add(slider);
		salGbc.weightx = 0.0;
		salGbc.insets = new Insets(5, 5, 0, 10);
		salGbl.setConstraints(maxLabel, salGbc);
		unitSpecPanel.add(maxLabel);
		// 残りを引っ張る
		salGbc.weightx = 1.0;
		salGbc.insets = new Insets(0, 0, 0, 0);
		salGbc.gridwidth = GridBagConstraints.REMAINDER;
		// The strip holding the minimum label, slider and maximum label takes a full row of
		// salPanel under its radio.
		salGbl.setConstraints(unitSpecPanel, salGbc);
		salPanel.add(unitSpecPanel);
	}

	private void addEventSize() {
		// スライダー移動
		slider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent ce) {
				// Example with step 2: position 0 gives 1 block and position 5 gives 11. Values
				// past luMaxCapacity are clamped, so the last position always means the full
				// capacity.
				long val = (long)slider.getValue() * increased + 1;
				if (luMaxCapacity < val) {
					val = luMaxCapacity;
				}
				sizeField.setNumber(val);
			}
		});
		// MBスライダー移動
		sliderMb.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent ce) {
				int val = sliderMb.getValue();
				sizeMbField.setNumber(val);
			}
		});
		// GBスライダー移動
		sliderGb.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent ce) {
				int val = sliderGb.getValue();
				sizeGbField.setNumber(val);
			}
		});
		// 手入力
		sizeField.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent fe) {
			}
			public void focusLost(FocusEvent fe) {
				long tmpNum;

				try {
					// Text that does not parse, or a value outside 1..luMaxCapacity, is left as
					// typed and the slider does not move. getNewLUSize checks the value again when
					// OK is pressed.
					tmpNum = sizeField.getLongNumber();
				}
				catch (NumberFormatException ex) {
					// 数値型に規定される文字以外が含まれていた場合
					return;
				}
				// 有効な値(１サイズ単位〜）
				if ((tmpNum < 1) || (luMaxCapacity < tmpNum)) {
					return;
				}

				// Example with step 2 and 12 typed: the slider goes to 5, its listener writes 11,
				// and the next line puts back 12, so the typed value wins.
				slider.setValue((int)((tmpNum - 1) / increased));
				sizeField.setText(Long.toString(tmpNum));
			}
		});
		// MB手入力
		sizeMbField.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent fe) {
			}
			public void focusLost(FocusEvent fe) {
				long tmpNum;

				try {
					// Valid range is 1 to the capacity in MB. The slider value is set to the MB
					// count and the field is not rewritten.
					tmpNum = sizeMbField.getNumber();
				}
				catch (NumberFormatException ex) {
					// 数値型に規定される文字以外が含まれていた場合
					return;
				}
				// 有効な値(１サイズ単位〜）
				if ((tmpNum < 1) || (dfu.getUtility().blockToMByte(luMaxCapacity) < tmpNum)) {
					return;
				}
				sliderMb.setValue((int)tmpNum);
			}
		});
		// GB手入力
		sizeGbField.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent fe) {
			}
			public void focusLost(FocusEvent fe) {
				long tmpNum;

				try {
					// Same rule as the MB field, with the upper bound taken in GB.
					tmpNum = sizeGbField.getNumber();
				}
				catch (NumberFormatException ex) {
					// 数値型に規定される文字以外が含まれていた場合
					return;
				}
				// 有効な値(１サイズ単位〜）
				if ((tmpNum < 1) || (dfu.getUtility().blockToGByte(luMaxCapacity) < tmpNum)) {
					return;
				}

				sliderGb.setValue((int)tmpNum);
			}
		});
	}

    public void actionPerformed(ActionEvent event) {
	}

    /**
     * The checkbox reacts to both select and deselect. Radios act only on SELECTED, because the
     * ButtonGroup also fires DESELECTED for the button that loses its selection.
     */
    public void itemStateChanged(ItemEvent event){
    	if(event.getItem() instanceof JCheckBox){
    		changedAllSize();
    	}else if(event.getItem() instanceof JRadioButton
    						&& event.getStateChange() == ItemEvent.SELECTED){
    		// ラジオボダンが選択された時のみ値を設定
    		changedUnit();
    	}
    }

    /**
     * Selected: every radio and size control is disabled and reset to 1, and the new LU number is
     * cleared. Deselected: initSizeArea picks the largest usable unit again and the next LU number
     * is proposed again.
     */
    private void changedAllSize() {
		if (allAreaCheck.isSelected()) {
			kindCheck[0].setEnabled(false);
			kindCheck[1].setEnabled(false);
			kindCheck[2].setEnabled(false);
			setBlockEnabled(false);
			setMBEnabled(false);
			setGBEnabled(false);
			setBlockSize(1);
			setMBSize(1);
			setGBSize(1);
			newLUNField.setEnabled(false);
			// クリック時に表示される値
			newLUNField.setText("");
		} else {
			initSizeArea();
			newLUNField.setEnabled(true);
			newLUNField.setText(String.valueOf(dfu.getNextLu()));
		}
	}

    /**
     * Enables the pair for the selected unit and resets the other two to 1, so only the chosen
     * unit carries the user's value into getNewLUSize.
     */
    private void changedUnit() {
		if (kindCheck[0].isSelected()) {
			setBlockEnabled(true);
			setMBEnabled(false);
			setMBSize(1);
			setGBEnabled(false);
			setGBSize(1);
		}
		if (kindCheck[1].isSelected()) {
			setBlockEnabled(false);
			setBlockSize(1);
			setMBEnabled(true);
			setGBEnabled(false);
			setGBSize(1);
		}
		if (kindCheck[2].isSelected()) {
			setBlockEnabled(false);
			setBlockSize(1);
			setMBEnabled(false);
			setMBSize(1);
			setGBEnabled(true);
		}
	}

	/**
	 * Affects only the block field and slider; the background shows editability (white when
	 * editable, light gray when not).
	 */
	public void setEditMode(boolean editable) {
		sizeField.setEditable(editable);
		slider.setEnabled(editable);
		if (editable) {
			sizeField.setBackground(Color.white);
		} else {
			sizeField.setBackground(Color.lightGray);
		}
	}

    private void okAction() {
		boolean isAllSize;
		boolean extraConfirm;

		LUReallocInfo info = new LUReallocInfo();

		// 全容量
		if (allAreaCheck.isSelected()) {
			isAllSize = true;

			// Whole capacity sends size 0 and new LU 0; the size and LU number checks below are
			// skipped.
			info.setLun(lunoField.getUNumber());
			info.setLusize(0);
			info.setNewlun(0);
		} else {
			isAllSize = false;

			// 新ＬＵ番号
			int newLunNumber = newLUNField.getUNumber();
 			// The new LU number must lie in 0 to getMaxLU()-1 and must not already be in use.
 			if (newLunNumber < 0 || dfu.getMaxLU() <= newLunNumber) {
				MessageDialog.displayError(this, "INVALID_DATA");
				return;
			}

			// 新ＬＵの存在チェック
			if (dfu.isLUExisted(newLunNumber)) {
				MessageDialog.displayError(this, "LU_REALLOC_NEWLU_EXISTED");
				return;
			}

			// サイズチェック
			long tmpSize = getNewLUSize();
			// getNewLUSize returns -1 for bad input, so that input also fails here.
			if ((tmpSize < 1) || (luMaxCapacity < tmpSize)) {
				MessageDialog.displayError(this, "INVALID_DATA");
				return;
			}

			info.setLun(lunoField.getUNumber());
			info.setLusize((int)tmpSize);
			info.setNewlun(newLunNumber);
		}

		// Status 2 skips the extra confirmations; any other status adds two more questions in
		// ConfirmMessage.
		if (lu.getIntegratedStatus() == 2) {
			extraConfirm = false;
		}else{
			extraConfirm = true;
		}

		// 確認ダイアログ
		if (false == ConfirmMessage(info.getLun(), info.getNewlun(), isAllSize, extraConfirm)) {
			return;
		}
		try {
			// On failure the error is shown and the dialog stays open with closeOK false.
			dfu.reallocateLogicalUnit(info);
		} catch (DiskArrayException e) {
			MessageDialog.display(this, e);
			return;
		}

		try{
			// The reallocation has already happened at this point. A failed re-read shows the
			// error and may close the parent detail frame, and closeOK stays false.
			this.dfu.getAllInfo().regetLU();
		}catch(DiskArrayException ex){

			// 変更後の再取得に失敗した場合はエラーダイアログを出して強制終了
			MessageDialog.display(this, ex);

			// 唯一、閉じられるのは詳細だけ
			if(frame instanceof UnitDetailFrameBase){
				((UnitDetailFrameBase)frame)
					.errorClose(this, "ERROR_CLOSE_GET");
			}
			return;
		}
		
			// 終了メッセージ
		MessageDialog.display(this, DiskArrayUtility.getConfirmStr("END_SET"));

		// OKボタン押されたかのチェックにだし
			closeOK = true;

		// ウィンドウを閉じる
			cdispose();
	}

	// サイズエリアの初期値設定
    private void initSizeArea() {

    	// 1GB以上ならGB選択
    	if (1 <= dfu.getUtility().blockToGByte(luMaxCapacity)) {
			// Selects the largest unit with at least one whole unit of capacity and disables
			// larger units. Example: capacity under 1 GB but 3 MB or more means MB is selected and
			// GB is disabled.
			kindCheck[2].setEnabled(true);
			kindCheck[1].setEnabled(true);
			kindCheck[0].setEnabled(true);
			kindCheck[2].setSelected(true);
		}
    	// 1MB以上ならMB選択
    	else if (1 <= dfu.getUtility().blockToMByte(luMaxCapacity)) {
    		kindCheck[2].setEnabled(false);
			kindCheck[1].setEnabled(true);
			kindCheck[0].setEnabled(true);
			kindCheck[1].setSelected(true);
    	}
    	// ブロックしか選択できない
    	else {
    		kindCheck[2].setEnabled(false);
    		kindCheck[1].setEnabled(false);
			kindCheck[0].setEnabled(true);
			kindCheck[0].setSelected(true);
    	}
    	// Called directly because setSelected on a radio that is already selected fires no item
    	// event, so the enable state would otherwise not be refreshed.
    	changedUnit();
	}
	/**
	 * The slider is set before the text, so the field shows size rather than the p*step+1 value
	 * the slider listener writes.
	 */
	private void setBlockSize(int size) {
		slider.setValue(size);
		sizeField.setText(String.valueOf(size));
	}
    private void setMBSize(int size) {
		// The MB and GB sliders map one to one, so their listeners write the same value that this
		// text already holds.
		sizeMbField.setText(String.valueOf(size));
		sliderMb.setValue(size);
	}
    private void setGBSize(int size) {
		sizeGbField.setText(String.valueOf(size));
		sliderGb.setValue(size);
	}
    private void setBlockEnabled(boolean en) {
		sizeField.setEnabled(en);
		slider.setEnabled(en);
	}
    private void setMBEnabled(boolean en) {
		sizeMbField.setEnabled(en);
		sliderMb.setEnabled(en);
	}
    private void setGBEnabled(boolean en) {
		sizeGbField.setEnabled(en);
		sliderGb.setEnabled(en);
	}

	/**
	 * True only after reallocation and re-read both succeeded; Cancel and every error path leave
	 * it false.
	 */
	public boolean isOK(){
		return closeOK;
	}

	// 新ＬＵサイズを返す
	// 返す値は-1 ( 範囲外 )、入力サイズ、またはスライダーが最大位置の場合は最大容量
	private long getNewLUSize() {

		// Converts the chosen unit to blocks. A result of 0 or more than luMaxCapacity gives -1,
		// and so does a parse failure. A slider at its maximum gives exactly luMaxCapacity, so
		// picking the top GB yields the full spare capacity, not a rounded GB amount.
		long newSize = -1;

		try{
			if (kindCheck[0].isSelected()) {
				// ブロック
				newSize = sizeField.getLongNumber();
				if ((newSize == 0) || (newSize > luMaxCapacity)) {
					return -1;
				}else if (slider.getMaximum() <= slider.getValue()) {
					return luMaxCapacity;
				}else {
					return newSize;
				}
			}

			else if (kindCheck[1].isSelected()) {
				// ＭＢ
				newSize = DiskArrayUtility.mByteToBlock(sizeMbField.getLongNumber());
				if ((newSize == 0) || (newSize > luMaxCapacity)) {
					return -1;
				}else if (sliderMb.getMaximum()  <= sliderMb.getValue()) {
					return luMaxCapacity;
				}else {
					return newSize;
				}
			}

			else {
				// ＧＢ
				newSize = DiskArrayUtility.gByteToBlock(sizeGbField.getLongNumber());
				if ((newSize == 0) || (newSize > luMaxCapacity)) {
					return -1;
				}else if (sliderGb.getMaximum() <= sliderGb.getValue()) {
					return luMaxCapacity;
				}else {
					return newSize;
				}
			}
		}catch(NumberFormatException ex){
			// 数値型に規定される文字以外が含まれていた場合
			return -1;
		}
	}

	// 確認ダイアログ取得
	private boolean ConfirmMessage(
						int orgLun, int newLun, boolean allcapa, boolean causeBreak) {

		// Both LU numbers are formatted by StringTools.toNumberString with width 4. XXX takes the
		// original LU and YYY the new one.
		String count1 = StringTools.toNumberString(orgLun, 4);
		String count4 = StringTools.toNumberString(newLun, 4);

		// 確認メッセージ1
		String message1 = "";
		if(!allcapa){
			// 容量を指定して分割する場合
			message1 =
				StringTools.replace(
						DiskArrayUtility.getConfirmStr("LU_REALLOC_MSG1"),
						"XXX", count1);
			message1 =
				StringTools.replace(message1, "YYY", count4);
		}else{
			message1 =
				StringTools.replace(
						DiskArrayUtility.getConfirmStr("LU_REALLOC_MSG2"),
						"XXX", count1);
		}


		// 確認メッセージ2
		String message2 =
			DiskArrayUtility.getConfirmStr("LU_REALLOC_MSG5");
		// 確認メッセージ3
		String message3 =
			StringTools.replace(DiskArrayUtility.getConfirmStr("LU_REALLOC_MSG3"),
				"XXX", count1);
		// 確認メッセージ4
		String message4 =
			StringTools.replace(
					DiskArrayUtility.getConfirmStr("LU_REALLOC_MSG4"),
					"XXX", count1);

		// 追加確認不要の場合はメッセージ3、4を出さない
		if (!causeBreak) {
			// Any cancel aborts. message2 is asked only when splitting off a size. The extra path
			// further down asks message3 and message4 as well.
			if (MessageDialog.CANCEL_STATUS == MessageDialog.inquiry(this, message1)) {
				return false;
			}

			if(!allcapa){
				if (MessageDialog.CANCEL_STATUS == MessageDialog.inquiry(this, message2)) {
					return false;
				}
			}
			return true;
		}

		if (MessageDialog.CANCEL_STATUS == MessageDialog.inquiry(this, message1)) {
			return false;
		}

		if(!allcapa){
			if (MessageDialog.CANCEL_STATUS == MessageDialog.inquiry(this, message2)) {
				return false;
			}
		}

		if (MessageDialog.CANCEL_STATUS == MessageDialog.inquiry(this, message3)) {
			return false;
		}

		if (MessageDialog.CANCEL_STATUS == MessageDialog.inquiry(this, message4)) {
			return false;
		}
		return true;
	}

	/**
	 * Also swaps the close operation between DO_NOTHING_ON_CLOSE and HIDE_ON_CLOSE, so the window
	 * cannot be closed while OK is being processed.
	 */
	public void setEnabledButton(boolean enable) {
		for (int i = 0; i < commonButtons.length; ++i) {
			commonButtons[i].setEnabled(enable);
		}

		setDefaultCloseOperation(enable ? WindowConstants.HIDE_ON_CLOSE : WindowConstants.DO_NOTHING_ON_CLOSE);
	}

}
