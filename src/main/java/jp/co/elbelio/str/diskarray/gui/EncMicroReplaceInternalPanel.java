/*
 * Shows ENC microcode revisions in three tables, lets the user pick a target from a two-option
 * radio panel, and turns the Replace click into a call on an EncMicroReplaceActionListener. The
 * constructor builds the layout and runs initialize. The owner then supplies revisions through
 * reset and switches the button with setMicroReplaceable. setParentPanel must be called before any
 * click, because actionPerformed locks on that parent's sync object and checks its dialog.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.ENCMicroRevision;
import jp.co.elbelio.str.diskarray.ENCRevision;

public class EncMicroReplaceInternalPanel extends JPanel implements ActionListener {
	private DFUnit				dfu				;
	private ENCRevTablePanel	revBasENCTablePanel;
	private ENCRevTablePanel	revExtENCTablePanel;
	private ENCRevTablePanel	revExtSENCTablePanel;
	private JButton 			replaceButton	;
	private RadioButtonPanel	targetEncRadio	;
	/**
	 * Receives the replace request; while it is null, the click is ignored.
	 */
	private EncMicroReplaceActionListener	listener = null;
	
	private Window				parentWindow	;

	private static final String			ACTION_REPLACE	= "REPLACE"	;

	/**
	 * Fixed at construction; when false, the radio panel and replace button stay disabled whatever
	 * setMicroReplaceable is told.
	 */
	private boolean				enableReplace	;
	
	private MaintePanel			parentPanel		;

	private static final String [] HEADER_ITEMS_ENC_TABLE = {
		DiskArrayUtility.getLabelStr("ENCMICRO_TITLE_ENC_MAIN"),
		DiskArrayUtility.getLabelStr("ENCMICRO_TITLE_ENC_BOOT")
	};

	private static final String [] HEADER_ITEMS_SENC_TABLE = {
		DiskArrayUtility.getLabelStr("ENCMICRO_TITLE_SENC_RTR"),
		DiskArrayUtility.getLabelStr("ENCMICRO_TITLE_SENC_SES")
	};

	private static final int		MIN_HEIGHT_BASENC_TABLE		= 64	;
	private static final int		MIN_HEIGHT_EXTENC_TABLE		= 64	;
	private static final int		MIN_HEIGHT_EXTSENC_TABLE	= 80	;

	public EncMicroReplaceInternalPanel(Window parentWindow, DFUnit dfu, boolean enableReplace) {
		this.parentWindow = parentWindow;
		this.dfu = dfu;
		this.enableReplace = enableReplace;
		this.layoutInit();
	}

	public void setReplaceActionListener(EncMicroReplaceActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Runs at the end of layoutInit. With replace allowed, index 0 is preselected; otherwise
	 * selection index -1 is set and both controls are locked.
	 */
	public void initialize() {
		if (enableReplace) {
			this.targetEncRadio.selectRadioButton(0);
		} else {
			this.targetEncRadio.selectRadioButton(-1);
			this.targetEncRadio.setEnabled(false);
			this.replaceButton.setEnabled(false);
		}
	}
	
	/**
	 * Fills the tables from ei, or passes null to all three when ei is null. The base table gets
	 * one row. The extended table gets two rows only when dfu.checkRevision accepts the pattern,
	 * and one otherwise. The RTR/SES table always gets two, so getExtRevPluses must hold at least
	 * one element.
	 */
	public void reset(ENCMicroRevision ei) {
		if (null == ei) {
			revBasENCTablePanel.setDataObjects((Object[][]) null);
			revExtENCTablePanel.setDataObjects((Object[][]) null);
			revExtSENCTablePanel.setDataObjects((Object[][]) null);
		} else {
			ENCRevision		basRev 			= ei.getBasRev()		;
			ENCRevision		extRev 			= ei.getExtRev()		;
			ENCRevision []	extRevPluses	= ei.getExtRevPluses()	;

			String [][]		dataObjs;
			dataObjs = new String[1][HEADER_ITEMS_ENC_TABLE.length];
			dataObjs[0][0] = basRev.getRevMainFixed();
			dataObjs[0][1] = basRev.getRevBootFixed();
			revBasENCTablePanel.setDataObjects(dataObjs);

			if (dfu.checkRevision("x6xB/M")) {
				dataObjs = new String[2][HEADER_ITEMS_ENC_TABLE.length];
				dataObjs[0][0] = extRev.getRevMainFixed();
				dataObjs[0][1] = extRev.getRevBootFixed();
				dataObjs[1][0] = extRevPluses[0].getRevMainFixed();
				dataObjs[1][1] = extRevPluses[0].getRevBootFixed();
				revExtENCTablePanel.setDataObjects(dataObjs);
			} else {
				// Without a matching revision, only the extended revision row is shown; unlike the
				// download panel, the first plus entry's validity is not consulted here.
				dataObjs = new String[1][HEADER_ITEMS_ENC_TABLE.length];
				dataObjs[0][0] = extRev.getRevMainFixed();
				dataObjs[0][1] = extRev.getRevBootFixed();
				revExtENCTablePanel.setDataObjects(dataObjs);
			}
			// RTR and SES revisions are listed for both the extended revision and its first plus
			// entry, with no validity check.
			dataObjs = new String[2][HEADER_ITEMS_SENC_TABLE.length];
			dataObjs[0][0] = extRev.getRevRtrFixed();
			dataObjs[0][1] = extRev.getRevSesFixed();
			dataObjs[1][0] = extRevPluses[0].getRevRtrFixed();
			dataObjs[1][1] = extRevPluses[0].getRevSesFixed();
			revExtSENCTablePanel.setDataObjects(dataObjs);
		}
	}
	
	/**
	 * Both b and enableReplace must be true, so a panel built without replace rights never enables
	 * the button.
	 */
	public void setMicroReplaceable(boolean b) {
		replaceButton.setEnabled(b && enableReplace);
	}
	
	/**
	 * Holding the parent's sync object serialises this with other code that locks it, and clicks
	 * are dropped once the parent dialog is hidden.
	 */
	public void actionPerformed(ActionEvent ae) {
		synchronized (this.parentPanel.getSyncObject()) {
			if (! this.parentPanel.getParentDialog().isVisible()) {
				return;
			}
			
			String command = ae.getActionCommand();
			if (command.equals(ACTION_REPLACE)) {
				if (null != this.listener) {
					// The target is whatever index the radio panel reports at click time, passed
					// on unchanged.
					int targetEnc = this.targetEncRadio.getSelectedRadioButton();
					this.listener.requestReplace(targetEnc);
				}
			}
		}
	}

	/**
	 * The revision area on top takes all extra height, and the button row below keeps its
	 * preferred height with a 24-pixel gap. initialize runs last because it uses targetEncRadio
	 * and replaceButton, which are created here.
	 */
	private void layoutInit() {
		int y = 0;
		this.setLayout(new GridBagLayout());
		this.add(createRevisionPanel(),
				new GridBagConstraints(0, y++, 1, 1, 1.0, 1.0,
						GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0,0));
		this.add(createButtonPanel(),
				new GridBagConstraints(0, y++, 1, 1, 1.0, 0.0,
						GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(24,0,8,0), 0,0));
		this.initialize();
	}

	private JPanel createRevisionPanel() {
		
		JPanel revBasPanel = new JPanel(new GridBagLayout());
		this.revBasENCTablePanel = new ENCRevTablePanel();
		this.revBasENCTablePanel.setTableHeaderItems(HEADER_ITEMS_ENC_TABLE);
		Dimension dm = this.revBasENCTablePanel.getMinimumSize();
		dm.height = MIN_HEIGHT_BASENC_TABLE;
		this.revBasENCTablePanel.setMinimumSize(dm);
		revBasPanel.add(this.revBasENCTablePanel,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
					GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
		
		JPanel revExtPanel = new JPanel(new GridBagLayout());
		this.revExtENCTablePanel = new ENCRevTablePanel();
		this.revExtENCTablePanel.setTableHeaderItems(HEADER_ITEMS_ENC_TABLE);
		dm = this.revExtENCTablePanel.getMinimumSize();
		dm.height = MIN_HEIGHT_EXTENC_TABLE;
		this.revExtENCTablePanel.setMinimumSize(dm);
		this.revExtSENCTablePanel = new ENCRevTablePanel();
		this.revExtSENCTablePanel.setTableHeaderItems(HEADER_ITEMS_SENC_TABLE);
		dm = this.revExtSENCTablePanel.getMinimumSize();
		dm.height = MIN_HEIGHT_EXTSENC_TABLE;
		this.revExtSENCTablePanel.setMinimumSize(dm);
		revExtPanel.add(this.revExtENCTablePanel,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
					GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
		revExtPanel.add(this.revExtSENCTablePanel,
				new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
					GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
		
		// The label order fixes which radio choice comes first; initialize selects index 0 when
		// replace is allowed.
		String [] labels = new String [2];
		labels[0] = DiskArrayUtility.getLabelStr("ENCMICRO_TITLE_ENC0");
		labels[1] = DiskArrayUtility.getLabelStr("ENCMICRO_TITLE_ENC1");
		targetEncRadio = new RadioButtonPanel(labels, 0);

		// Titles and components are parallel arrays whose orders must match: base table, extended
		// tables, then target radio panel.
		JPanel revisionSubPanel = 
			new MakeTablePanel().makeTable(
				new String [] {
					DiskArrayUtility.getLabelStr("ENCMICRO_TITLE_DOWNLOAD_REV_BAS"),
					DiskArrayUtility.getLabelStr("ENCMICRO_TITLE_DOWNLOAD_REV_EXT"),
					DiskArrayUtility.getLabelStr("ENCMICRO_TITLE_TARGET_ENC")
				}, new Component [] {
					revBasPanel,
					revExtPanel,
					targetEncRadio
				});
		
		return revisionSubPanel;
	}
	/**
	 * Only a replace button is built, and its action command is the constant that actionPerformed
	 * compares against.
	 */
	private JPanel createButtonPanel() {
		
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 4, 2));
		replaceButton = new CButton(DiskArrayUtility.getLabelStr("ENCMICRO_BUTTON_REPLACE"));
		replaceButton.setActionCommand(ACTION_REPLACE);
		replaceButton.addActionListener(this);
		buttonPanel.add(replaceButton);
		return buttonPanel;
	}
	
	/**
	 * Callback fired from actionPerformed on the Swing event thread while the parent's sync object
	 * is held.
	 */
	public interface EncMicroReplaceActionListener {
		public void requestReplace(int targetEnc);
	}

	/**
	 * Must be set before the first click, because actionPerformed reads the sync object and dialog
	 * through it.
	 */
	public void setParentPanel(MaintePanel mp) {
		this.parentPanel = mp;
	}
}
