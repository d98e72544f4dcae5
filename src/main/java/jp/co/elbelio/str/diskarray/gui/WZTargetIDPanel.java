/*
 * Wizard page that builds a list of target ID combinations for up to two controllers and stores it
 * into the wizard parameters. The setting kind chosen in kindCombo (mode 0, 64 or 128) decides how
 * the four selection panels (LUN, port, target ID, host LUN) are set up and how their selections
 * turn into TargetIdCombination entries. The add button merges new combinations with those already
 * in the reserve table. File load replaces the table from an imported file, and setWizard writes
 * the table back, split by controller. reset and changeKind use the combo, panels and table that
 * layoutInit creates, so they must run after it; changing the kind empties the reserve table.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Color;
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
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.TargetId;
import jp.co.elbelio.str.diskarray.TargetIdCombination;
import jp.co.elbelio.str.diskarray.WZTargetId;

/**
 * Wizard panel for setting target IDs.
 */
public class WZTargetIDPanel extends WizardFunctionPanel implements ActionListener, ItemListener {

	private JButton deleteButton;

	/**
	 * Index (0 or 1) of the controller whose column-1 entry supplies the mode in
	 * reset(TargetId[][]); it is recomputed whenever one controller's entry is null.
	 */
	protected int validController=0;

	protected TargetIdKindCombo kindCombo;

	protected TargetIdTable reserveTable;

	protected TargetIdTable presentTable;

	protected JButton fileloadButton;
	protected JButton addButton;

	/**
	 * Filled by setLUNLayout in the order LUN, port, target ID, host LUN; the combination builders
	 * read selections by these indices.
	 */
	protected TargetIdDataPanel[] dataPanels;

	/**
	 * Empty template created once by makeNullTargetId; addAction copies it for each controller.
	 */
	protected TargetId nullTargetId;

	/**
	 * Compared with the combo mode in itemStateChanged; it starts at -1, which none of the modes
	 * 0, 64 and 128 matches.
	 */
	protected int targetMode;
	public WZTargetIDPanel() {
		super();
		targetMode = -1;
	}

	/**
	 * Builds the kind area and the selection and list area, then creates the null template; the
	 * initial reset is skipped while isWizard() returns true, as it does in this class.
	 */
	public void layoutInit() {

		setLayout(new BorderLayout());

		JPanel dummy;

		dummy = new JPanel();

		add(createNorthPanel(), BorderLayout.NORTH);

		dummy = new JPanel();

		add(createCenterPanel(), BorderLayout.CENTER);

		if (!this.isWizard()) {
			this.reset();
		}

		makeNullTargetId();
	}

	/**
	 * Later calls keep the existing template instead of replacing it.
	 */
	public void makeNullTargetId() {
		if (nullTargetId != null) {
			return;
		}
		nullTargetId = new TargetId();
		nullTargetId.reset();
	}

	/**
	 * Lays out the kind combo, the file load button and an empty reflect panel in one row, then
	 * wraps the row in a table labelled SETTING_KIND.
	 */
	private JPanel createNorthPanel(){

		JPanel dummy;
		dummy = new JPanel();

		JPanel setNorthPanel = new JPanel();
		JPanel dataNorthPanel = new JPanel();
		JPanel fileloadPanel = new JPanel();
		JPanel kindFillPanel = new JPanel();

		GridBagLayout nc = new GridBagLayout();
		GridBagConstraints ngbc = new GridBagConstraints();
		ngbc.weightx = 1;
		ngbc.weighty = 0;
		setNorthPanel.setLayout(nc);

		fileloadPanel.setOpaque(false);
		dataNorthPanel.setOpaque(false);
		kindFillPanel.setOpaque(false);

		JPanel fillPanel = createKindComboPanel();
		dataNorthPanel = createFileloadPanel();
		kindFillPanel = createReflectPanel();


		ngbc.weightx = 1;
		ngbc.weighty = 1;
		ngbc.gridwidth = 1;
		ngbc.anchor = GridBagConstraints.CENTER;
		ngbc.fill = GridBagConstraints.BOTH;
		ngbc.insets = new Insets(0, 5, 0, 10);

		// kind combo
		nc.setConstraints(fillPanel, ngbc);
		setNorthPanel.add(fillPanel);

		// Only the combo cell keeps weightx 1, so it takes any extra width while the other two
		// cells stay at their preferred width.
		ngbc.weightx = 0;

		// file load button
		nc.setConstraints(dataNorthPanel, ngbc);
		setNorthPanel.add(dataNorthPanel);

		nc.setConstraints(kindFillPanel, ngbc);
		setNorthPanel.add(kindFillPanel);
		String[] kindMessage = { new String(DiskArrayUtility.getLabelStr("SETTING_KIND")) };
		Component[] kindPanel = { setNorthPanel };
		return new MakeTablePanel().makeTable(kindMessage, kindPanel);
	}

	public JPanel createKindComboPanel() {
		JPanel panel = new JPanel();
		GridBagLayout bag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		kindCombo = new TargetIdKindCombo();

		panel.setLayout(bag);
		c.weightx = 1;

		c.insets = new Insets(1, 4, 1, 4);
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.WEST;
		c.weighty = 1;
		bag.setConstraints(kindCombo, c);
		panel.add(kindCombo);

		panel.setOpaque(false);

		return panel;
	}

	public JPanel createFileloadPanel() {
		JPanel panel = new JPanel();
		fileloadButton = new CButton(DiskArrayUtility.getLabelStr("TID_AUTO_BUTTON"));
		fileloadButton.addActionListener(this);
		fileloadButton.setActionCommand("fileload");
		GridBagLayout bag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		panel.setLayout(bag);
		c.weightx = 0;
		c.weighty = 1;
		c.anchor = GridBagConstraints.CENTER;
		bag.setConstraints(fileloadButton, c);
		panel.add(fileloadButton);
		panel.setOpaque(false);

		return panel;
	}

	public JPanel createReflectPanel() {
		JPanel panel = new JPanel();
		panel.setOpaque(false);
		return panel;
	}

	/**
	 * Builds the center panel with the selection panels, the add button and the list.
	 */
	private JPanel createCenterPanel() {
		JPanel setLUNPanel = new JPanel();
		addButton = new CButton(CIcon.getCIcon("plusbutton.jpg"));
		addButton.addActionListener(this);
		addButton.setActionCommand("add");

		GridBagLayout sbag = new GridBagLayout();
		GridBagConstraints sc = new GridBagConstraints();

		sc.weighty = 1;
		sc.insets = new Insets(2, 2, 2, 2);
		setLUNPanel.setLayout(sbag);

		sc.anchor = GridBagConstraints.CENTER;
		sc.fill = GridBagConstraints.BOTH;
		sc.weightx = 0;

		// LUN / port / target ID / host LUN selection panels
		JPanel showPanel = setLUNLayout();
		sbag.setConstraints(showPanel, sc);
		setLUNPanel.add(showPanel);
		showPanel.setMinimumSize(new Dimension(290, 10));

		JPanel LunDummyPanel = new JPanel();
		sc.insets = new Insets(0, 0, 0, 0);
		sc.weightx = 0;
		sc.fill = GridBagConstraints.NONE;
		// RELATIVE makes the add button cell the next to last one, and REMAINDER below makes the
		// list panel end the row.
		sc.gridwidth = GridBagConstraints.RELATIVE;
		sbag.setConstraints(LunDummyPanel, sc);

		addButton.setPreferredSize(new Dimension(30, 42));
		LunDummyPanel.add(addButton);
		setLUNPanel.add(LunDummyPanel);
		LunDummyPanel.setMinimumSize(LunDummyPanel.getPreferredSize());

		JPanel listPanel = this.setListLayout();
		sc.insets = new Insets(2, 2, 2, 2);
		sc.weightx = 1;
		sc.fill = GridBagConstraints.BOTH;
		sc.gridwidth = GridBagConstraints.REMAINDER;
		sbag.setConstraints(listPanel, sc);
		setLUNPanel.add(listPanel);

		// The selection panels get the list panel's preferred size, so both halves of the row
		// start out the same size.
		showPanel.setPreferredSize(listPanel.getPreferredSize());

		return setLUNPanel;
	}

	private JPanel setLUNLayout() {
		JPanel showLunPanel = new JPanel();
		showLunPanel.setLayout(new GridLayout(1, 4, 4, 4));
		dataPanels = new TargetIdDataPanel[4];
		dataPanels[0] = new TargetIdLunPanel();
		dataPanels[1] = new TargetIdPortPanel(isWizard());
		dataPanels[2] = new TargetIdTidPanel();
		dataPanels[3] = new TargetIdHlunPanel();
		for (int i = 0; i  < dataPanels.length; i++) {
			showLunPanel.add(dataPanels[i]);
		}
		return showLunPanel;
	}

	public JPanel setListLayout() {

		JPanel listPanel = new JPanel();

		listPanel.setLayout(new GridLayout(1, 2, 4, 4));
		JPanel reservePanel = this.createReservePanel();
		JPanel presentPanel = this.createPresentPanel();

		listPanel.add(reservePanel);
		reservePanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

		listPanel.add(presentPanel);
		presentPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

		return listPanel;
	}

	private JPanel createReservePanel() {
		reserveTable = new TargetIdTable(dfu);
		// Multiple-interval selection lets several rows be selected at once before deleteItems
		// runs.
		reserveTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		deleteButton = new CButton(DiskArrayUtility.getLabelStr("DELETE"));
		deleteButton.addActionListener(this);
		deleteButton.setActionCommand("delete");

		JPanel dummy = new JPanel();
		JPanel p = new JPanel();
		JPanel pp = new JPanel();

		// both panels share one layout instance
		GridBagLayout bag = new GridBagLayout();
		GridBagConstraints pgbc0 = new GridBagConstraints();
		pgbc0.anchor = GridBagConstraints.NORTH;
		pgbc0.weightx = 1;
		pgbc0.weighty = 1;
		p.setLayout(bag);
		pp.setLayout(bag);

		CScrollPane reserveScrollpane = new CScrollPane(reserveTable);

		pgbc0.gridwidth   = GridBagConstraints.REMAINDER;
		pgbc0.fill        = GridBagConstraints.BOTH;
		pgbc0.insets = new Insets(0, 2, 0, 2);

		bag.setConstraints(reserveScrollpane, pgbc0);
		pp.add(reserveScrollpane);
		pp.setBackground(Color.white);
		bag.setConstraints(pp, pgbc0);
		p.add(pp);

		p.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

		pgbc0.insets = new Insets(2, 2, 2, 2);
		pgbc0.anchor = GridBagConstraints.EAST;

		pgbc0.fill = GridBagConstraints.NONE;
		// weighty 0 keeps the delete button at its own height, leaving the vertical space to the
		// scrolled list above it.
		pgbc0.weighty = 0;
		bag.setConstraints(deleteButton, pgbc0);
		p.add(deleteButton);

		return MakeTablePanel.makeVerticalPanel(DiskArrayUtility.getLabelStr("RESERVED_CONF"), p, true);
	}

	public JPanel createPresentPanel() {
		JPanel panel = new JPanel();
		panel.setOpaque(false);
		return panel;
	}

	public void createDataPanels(int kind) {
		// Each panel gets the unit and the kind and then rebuilds its contents; the port panel at
		// index 1 first receives the SCSI ID status.
		for (int lp = 0; lp < dataPanels.length; lp++) {

			if (lp == 1) {
				((TargetIdPortPanel)dataPanels[1]).setScsiStatus(isSCSIIDStatus());
			}

			dataPanels[lp].setDFUnit(dfu);
			dataPanels[lp].setKind(kind);
			dataPanels[lp].layoutInit();
			dataPanels[lp].revalidate();
		}
	}

	/*-----------------------------------------------
	 * ActionListener
	 -----------------------------------------------*/
	public void actionPerformed(ActionEvent e) {
		// Runs under the shared sync object and ignores events while the parent window is hidden;
		// the action command set on each button selects add, file load or delete.
		synchronized (this.getSyncObject()) {
			if (!this.parent.isVisible()) {
				return;
			}

			String command;

			command = e.getActionCommand();

			if (command.equals("add")) {
				addAction();
			} else if (command.equals("fileload")) {
				fileloadAction();
			} else if (command.equals("delete")) {
				reserveTable.deleteItems();
			}
		}
	}

	/*-----------------------------------------------
	 * ItemListener
	 -----------------------------------------------*/
	public void itemStateChanged(ItemEvent e) {
		// A combo change fires a deselect and a select event; only the select event is handled,
		// and the panels are rebuilt only when the mode differs from targetMode.
		if (e.getStateChange() == ItemEvent.DESELECTED) {
			return;
		}
		if (e.getSource() instanceof JComboBox) {
			if (kindCombo.getMode() != targetMode) {
				changeKind();
			}
		}
	}

	public void reset() {
		// getTargetId also updates validController, which reset(TargetId[][]) then uses.
		TargetId[][] targetId = this.getTargetId();
		this.reset(targetId);
	}

	public void reset(TargetId[][] targetId) {
		// The listener is removed while the combo is reinitialized and set, so setMode does not
		// trigger itemStateChanged and changeKind runs once, explicitly. The table is filled only
		// after changeKind, because changeKind empties it.
		this.removeAllListeners();
		kindCombo.initialize(dfu.isFibre());
		// Requires a non-null column-1 entry for the valid controller.
		int mode = targetId[getValidController()][1].getMode();
		kindCombo.setMode(mode);
		changeKind();
		//set reserve table
		this.displayReserveTable(targetId);
		this.addAllListeners();
	}

	public void resetAddButton() {
		// single mode on fibre: no adding
		if (dfu.isFibre()) {
			if (kindCombo.getMode() == 0) {
				addButton.setEnabled(false);
				return;
			}
		}
		addButton.setEnabled(true);
	}

	private void resetDeleteButton() {
		// Delete is disabled in mode 0 on any unit type.
		deleteButton.setEnabled
			(kindCombo.getMode() != 0);
	}

	/**
	 * @see jp.co.elbelio.str.diskarray.gui.WizardFunctionPanel#getTargetId()
	 */
	public TargetId[][] getTargetId() {
		// Column 0 is always null and column 1 holds the wizard's target ID per controller;
		// controller 1 stays null on a single-controller unit or with SCSI ID status. Example: on
		// a single unit targetId[1][1] is null, so validController becomes 0; with both entries
		// present it keeps its previous value.
		WZTargetId[][] targetId = new WZTargetId[2][2];

		for (int i = 0; i < targetId.length; i++) {
			targetId[i][0] = null;
			if (dfu.isSingle() && i == 1) {
				targetId[i][1] = null;
			} else if ((i == 1) && this.isSCSIIDStatus()) {
				targetId[i][1] = null;
			} else {
				targetId[i][1] = wparam.getTargetId(i);
			}
		}
		if (targetId[1][1] == null) {
			validController = 0;
		} else if (targetId[0][1] == null) {
			validController = 1;
		}
		return targetId;
	}

	public void changeKind() {
		// Rebuilding the panels also empties the reserve table, so entries of the old kind are
		// discarded before both buttons are updated for the new mode.
		createDataPanels(kindCombo.getMode());
		reserveTable.removeAll();
		this.resetAddButton();
		this.resetDeleteButton();
	}

	/**
	 * Adds the selected combinations to the reserved list.
	 */
	public void addAction() {
		// Rebuilds both controllers' target IDs from scratch, each a copy of the empty template
		// tagged with its controller and the current mode. Existing table rows and the new
		// combinations are added to the target ID of the controller each combination names, and
		// the table is redrawn from the merged result. makeNullTargetId must have run first.
		int mode = kindCombo.getMode();
		TargetId[] targetId = new TargetId[2];

		for (int controller = 0; controller < 2; controller++) {
			targetId[controller] = nullTargetId.copy();
			targetId[controller].setValidCtl(controller);
			targetId[controller].setMode(mode);
		}
		TargetIdCombination[][] combs = new TargetIdCombination[2][];
		combs[0] = reserveTable.getCombinationList();
		combs[1] = this.createTargetIdCombinationList(mode);

		for (int lp = 0; lp < combs.length; lp++) {
			TargetIdCombination[] comb = combs[lp];
			for (int i = 0; i < comb.length; i++) {
				TargetIdCombination cb = comb[i];
				targetId[cb.getController()].add(cb);
			}
		}
		this.displayReserveTable(targetId);
	}

	/**
	 * @param targetId TargetId
	 * @param controler int controller number
	 */
	private void displayReserveTable(TargetId targetId, int controler) {
		// Appends, without clearing, the combinations this target ID yields for the given
		// controller on this unit.
		reserveTable.addCombinationList
			(targetId.getCombinationList(dfu, controler));
	}
	public void displayReserveTable(TargetId[]targetId) {
		// Clears the table, then appends controller 0 and controller 1 in that order, skipping
		// null entries.
		reserveTable.removeAll();
		for (int i = 0; i < 2; i++) {
			if (targetId[i] != null) {
				displayReserveTable(targetId[i], i);
			}
		}
	}

	public void displayReserveTable(TargetId[][]targetId) {
		// Same as the one-dimensional form but reads column 1 of each controller's row, skipping
		// null rows and null entries.
		reserveTable.removeAll();
		for (int i = 0; i < 2; i++) {
			if ((targetId[i] != null) && (targetId[i][1] != null)) {
				displayReserveTable(targetId[i][1], i);
			}
		}
	}

	/**
	 * @param kind setting kind
	 * @return target ID combinations
	 */
	public TargetIdCombination[] createTargetIdCombinationList(int kind) {
		// Reads the selections of all four panels; kind 0 builds one single combination, 64 the
		// mapping product, 128 one multi combination, and any other kind returns null.
		int[][] data = new int[4][];
		for (int i = 0; i < 4; i++) {
			data[i] = dataPanels[i].getSelectedData();
		}

		TargetIdCombination[] comb = null;
		switch (kind) {
		case 0: // single
			{
				comb = this.getSingleCombination(data);
				break;
			}
		case 64: // mapping
			{
				comb = this.getMappingCombination(data);
				break;
			}
		case 128: // multi
			{
				comb = this.getMultiCombination(data);
				break;
			}

		}
		return comb;
	}

	public TargetIdCombination[] getSingleCombination(int[][] data) {
		int lun = -1;
		int hlun = -1;
		// Only the first selected port and target ID are used; LUN and host LUN are passed as -1.
		int port = data[1][0];

		int tid = data[2][0];

		// port index splits into channel ID and channel
		int idch = port / 2;
		// Example: port 5 gives idch 2 and chnl 1.
		int chnl = port % 2;

		TargetIdCombination[] comb = new TargetIdCombination[1];
		comb[0] = new  TargetIdCombination(idch, chnl, tid, lun, hlun);
		return comb;
	}
	public TargetIdCombination[] getMultiCombination(int[][] data) {
		// Uses only the first selection of panels 0, 1 and 2, and passes -1 as the fourth
		// constructor argument.
		int hlun = data[0][0];
		int port = data[1][0];

		int tid = data[2][0];

		TargetIdCombination[] comb = new TargetIdCombination[1];
		int idch = port / 2;
		int chnl = port % 2;
		comb[0] = new TargetIdCombination(idch, chnl, tid, -1, hlun);
		return comb;
	}
	public TargetIdCombination[] getMappingCombination(int[][] data) {
		int[] luns = data[0];
		int[] ports = data[1];
		int[] tids = data[2];
		int[] hluns = data[3];

		// One entry per port, target ID and host LUN triple; the first selected LUN only seeds a
		// running counter.
		TargetIdCombination[] comb =
			new TargetIdCombination[ports.length
								   * tids.length
								   * hluns.length];
		// With a negative first LUN no combinations are produced.
		if (luns[0] < 0) {
			return new TargetIdCombination[0];
		}

		int lun = luns[0];
		int cnt = 0;
		for (int lp = 0; lp < ports.length; lp++) {
			int idch = ports[lp] / 2;
			int chnl = ports[lp] % 2;
			for (int j = 0; j < tids.length; j++) {
				for (int loop = 0; loop < hluns.length; loop++) {
					comb[cnt]
						 = new TargetIdCombination
						 (idch, chnl, tids[j], hluns[loop], lun);
					cnt++;
					// LUN wraps around at the maximum
					lun++;
					// Example: with maxLU 8, a starting LUN of 6, one port, one target ID and
					// three host LUNs, the three entries get 6, 7 and 0.
					if (lun >= dfu.getMaxLU()) {
						lun = 0;
					}
				}
			}
		}

		return comb;
	}

	/**
	 * Loads target IDs from a file chosen by the user.
	 */
	public void fileloadAction() {
		String filePath = "";
		// In applet mode the path is typed into an input dialog; otherwise a file chooser opens in
		// the current directory. Cancelling either one returns without changes.
		if (ConmanCommon.isAppletBoot()) {
			InputDialog dialog = new InputDialog((CDialog) parent);
			dialog.disp(DiskArrayUtility.getConfirmStr("SET_FULL_PATH"));
			dialog.setLockMode(true);
			dialog.setVisible(true);
			if (dialog.isCancelSelected()) {
				return;
			}
			filePath = dialog.getInputString();

		} else {
			CFileChooser chooser = new CFileChooser(".");
			if (chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION) {
				File f = chooser.getSelectedFile();
				filePath = f.getAbsolutePath();

			} else {
				//cancel
				return;
			}
		}

		TargetId[][] targetId
				= new TargetId[2][2];

		try {
			targetId = this.getAutoLoadTargetId(filePath);
		} catch (DiskArrayException ex) {
			MessageDialog.display(this, ex);
			return;
		}

		for (int i = 0; i < targetId.length; i++) {
			if ((targetId[i] != null) && (targetId[i][1] != null)) {
				targetId[i][1].getMode();
			}
		}
		// Picks the controller whose entry exists, as getTargetId does, before reset reads that
		// controller's mode.
		if ((targetId[1] == null) || (targetId[1][1] == null)) {
			validController = 0;
		} else if ((targetId[0] == null) || (targetId[0][1] == null)) {
			validController = 1;
		}
		//reset
		this.reset(targetId);
	}

	/**
	 * Reads target IDs from the given file.
	 */
	public TargetId[][] getAutoLoadTargetId(String file) throws
			DiskArrayException {
		WZTargetId[] targetId
				= new WZTargetId[2];

		TargetId[][] result = new TargetId 
			[2]
			[2];

		// The 2x2 result always has its inner arrays, so controller 0 is always set, and
		// controller 1 only when the unit is not single and SCSI ID status is off; column 0 stays
		// null.
		targetId = dfu.importWZTargetId(file);
		if (result[0] != null) {
			result[0][1] = targetId[0];
		}
		if (result[1] != null) {
			if (!dfu.isSingle() && !this.isSCSIIDStatus()) {
				result[1][1] = targetId[1];
			}
		}
		return result;
	}

	/**
	 * Stores the reserved target IDs into the wizard parameters.
	 */
	public boolean setWizard() throws DiskArrayException {
		// Takes the wizard's target ID objects, sets their mode from the combo and resets them,
		// then adds each reserved combination to the object of the controller it names and writes
		// them back. Controller 1 is dropped on a single unit or with SCSI ID status; with SCSI ID
		// status each object written is also stored as controller 1.
		WZTargetId[] targetIds = new WZTargetId[2];

		targetIds[0] = wparam.getTargetId(0);
		targetIds[1] = wparam.getTargetId(1);

		targetIds[0].setValidCtl(0);
		targetIds[1].setValidCtl(1);

		for (int i = 0; i < targetIds.length; i++) {
			if (targetIds[i] != null) {
				if (i == 1
						&&(dfu.isSingle() || this.isSCSIIDStatus())) {
					targetIds[i] = null;
				} else {
					int mode = kindCombo.getMode();
					// Only modes 0, 128 and 64 are applied; any other mode leaves the object's
					// mode as it was.
					if (mode == 0) {
						targetIds[i].setMode(mode);
					} else if (mode == 128) {
						targetIds[i].setMode(mode);
					} else if (mode == 64) {
						targetIds[i].setMode(mode);
					}
					targetIds[i].reset();
				}
			} else {
				targetIds[i] = null;
			}
		}

		TargetIdCombination[] combs = reserveTable.getCombinationList();
		for (int lp = 0; lp < combs.length; lp++) {
			targetIds[combs[lp].getController()].add(combs[lp]);
		}

		boolean st = false;

		// The return value is the result of the last setTargetId call, or false if nothing was
		// written.
		for (int i = 0; i < targetIds.length; i++) {
			if (targetIds[i] != null) {
				st = wparam.setTargetId(i, targetIds[i]);
				if (this.isSCSIIDStatus()) {
					st = wparam.setTargetId(1, targetIds[i]);
				}
			}
		}
		return st;
	}

	public boolean isWZSupport() {
		// Supported for unit types up to and including DF500 in the DFUnit ordering.
		if (dfu.getDFType() <= DFUnit.DF500) {
			return true;
		}
		return false;
	}

	public String getWZTitleString() {
		return "Target ID";
	}

	public String getHelpKey() {
		return null;
	}

	/*
	 * @see jp.co.elbelio.str.diskarray.gui.MaintePanelI#getTitle()
	 */
	public String getTitle() {
		return "Target ID";
	}

	public boolean equals() {
		return true;
	}

	public void EnabledSet() {
	}

	public void addAllListeners() {
		kindCombo.addItemListener(this);
	}

	public void removeAllListeners() {
		kindCombo.removeItemListener(this);
	}

	public int getValidController() {
		return this.validController;
	}

	public void deleteAll() {
		reserveTable.removeAll();
	}

	public boolean isWizard() {
		return true;
	}

}
