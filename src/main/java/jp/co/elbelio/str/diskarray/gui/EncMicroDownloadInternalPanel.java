/*
 * Shows ENC microcode revisions read from a disk array unit in three tables, takes a wait
 * interval, and turns Read, Clean and Download clicks into calls on an
 * EncMicroDownloadActionListener. The constructor builds the tables and buttons and then runs
 * initialize, so every component exists before any other method is used. The owner supplies data
 * through reset and switches the clean and download buttons with setMicroRemovable and
 * setMicroDownloadable. setParentPanel must be called before any click, because actionPerformed
 * locks on that parent's sync object and checks whether its dialog is visible.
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
import javax.swing.JTextField;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.ENCMicroInformation;
import jp.co.elbelio.str.diskarray.ENCMicroRevision;
import jp.co.elbelio.str.diskarray.ENCRevision;
import jp.co.elbelio.str.diskarray.StringTools;

public class EncMicroDownloadInternalPanel extends JPanel implements ActionListener {
	private DFUnit				dfu				;
	private ENCRevTablePanel	revBasENCTablePanel;
	private ENCRevTablePanel	revExtENCTablePanel;
	private ENCRevTablePanel	revExtSENCTablePanel;
	private JButton				readButton		;
	private JButton				cleanButton		;
	private JButton 			downloadButton	;
	private JTextField			intervalField	;
	/**
	 * Receives the button requests; while it is null, clicks are ignored without error.
	 */
	private EncMicroDownloadActionListener	listener = null;
	
	private Window				parentWindow	;

	/**
	 * getIntervalTime accepts INTERVAL_MIN through INTERVAL_MAX inclusive; INTERVAL_DEFAULT is
	 * written into the field when downloads are allowed.
	 */
	private static final int		INTERVAL_DEFAULT	=	3	;
	private static final int		INTERVAL_MIN		=	0	;
	private static final int		INTERVAL_MAX		=	60	;

	/**
	 * Action commands set on the buttons in createButtonPanel and compared in actionPerformed, so
	 * both sides must use these same constants.
	 */
	private static final String			ACTION_READ		= "READ"	;
	private static final String			ACTION_CLEAN	= "CLEAN"	;
	private static final String			ACTION_DOWNLOAD	= "DOWNLOAD";

	/**
	 * Fixed at construction; when false, the download button and interval field stay disabled
	 * whatever setMicroDownloadable is told.
	 */
	private boolean				enableDownload	;
	
	private MaintePanel			parentPanel		;

	/**
	 * Column titles for the base and extended revision tables; their length sets the column count
	 * of each data row built in reset.
	 */
	private static final String [] HEADER_ITEMS_ENC_TABLE = {
		DiskArrayUtility.getLabelStr("ENCMICRO_TITLE_ENC_MAIN"),
		DiskArrayUtility.getLabelStr("ENCMICRO_TITLE_ENC_BOOT")
	};

	private static final String [] HEADER_ITEMS_SENC_TABLE = {
		DiskArrayUtility.getLabelStr("ENCMICRO_TITLE_SENC_RTR"),
		DiskArrayUtility.getLabelStr("ENCMICRO_TITLE_SENC_SES")
	};
	/**
	 * Minimum table heights; only the height of each table's own minimum size is replaced, and its
	 * width is kept.
	 */
	private static final int		MIN_HEIGHT_BASENC_TABLE		= 64	;
	private static final int		MIN_HEIGHT_EXTENC_TABLE		= 64	;
	private static final int		MIN_HEIGHT_EXTSENC_TABLE	= 80	;

	public EncMicroDownloadInternalPanel(Window parentWindow, DFUnit dfu, boolean enableDownload) {
		this.parentWindow = parentWindow;
		this.dfu = dfu;
		this.enableDownload = enableDownload;
		this.layoutInit();
	}

	public void setDownloadActionListener(EncMicroDownloadActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Runs at the end of layoutInit and can be called again to restore the start state; with
	 * downloads disabled, the interval text is cleared and the field locked so no interval can be
	 * typed.
	 */
	public void initialize() {
		if (enableDownload) {
			intervalField.setText(String.valueOf(INTERVAL_DEFAULT));
		} else {
			downloadButton.setEnabled(false);
			intervalField.setText("");
			intervalField.setEnabled(false);
		}
	}
	
	/**
	 * Fills the three tables from ei.getReadRev(), or passes null to all of them when ei is null.
	 * The base table always gets one row and the extended table one or two. The RTR/SES table
	 * always gets two rows: the extended revision, then the first entry of getExtRevPluses, so
	 * that array must hold at least one element.
	 */
	public void reset(ENCMicroInformation ei) {
		if (null == ei) {
			revBasENCTablePanel.setDataObjects((Object[][]) null);
			revExtENCTablePanel.setDataObjects((Object[][]) null);
			revExtSENCTablePanel.setDataObjects((Object[][]) null);
		} else {
			ENCMicroRevision erevs = ei.getReadRev();
			ENCRevision		basRev 			= erevs.getBasRev()		;
			ENCRevision		extRev 			= erevs.getExtRev()		;
			ENCRevision []	extRevPluses	= erevs.getExtRevPluses()	;

			String [][]		dataObjs;
			dataObjs = new String[1][HEADER_ITEMS_ENC_TABLE.length];
			dataObjs[0][0] = basRev.getRevMainFixed();
			dataObjs[0][1] = basRev.getRevBootFixed();
			revBasENCTablePanel.setDataObjects(dataObjs);

			// When dfu.checkRevision accepts this pattern, the second row is shown whether or not
			// the first plus entry is valid.
			if (dfu.checkRevision("x6xB/M")) {
				dataObjs = new String[2][HEADER_ITEMS_ENC_TABLE.length];
				dataObjs[0][0] = extRev.getRevMainFixed();
				dataObjs[0][1] = extRev.getRevBootFixed();
				dataObjs[1][0] = extRevPluses[0].getRevMainFixed();
				dataObjs[1][1] = extRevPluses[0].getRevBootFixed();
				revExtENCTablePanel.setDataObjects(dataObjs);
			} else {
				// Show the second row only when its main revision is valid
				if (extRevPluses[0].isValidRevMain()) {
					dataObjs = new String[2][HEADER_ITEMS_ENC_TABLE.length];
					dataObjs[0][0] = extRev.getRevMainFixed();
					dataObjs[0][1] = extRev.getRevBootFixed();
					dataObjs[1][0] = extRevPluses[0].getRevMainFixed();
					dataObjs[1][1] = extRevPluses[0].getRevBootFixed();
					revExtENCTablePanel.setDataObjects(dataObjs);
				} else {
					dataObjs = new String[1][HEADER_ITEMS_ENC_TABLE.length];
					dataObjs[0][0] = extRev.getRevMainFixed();
					dataObjs[0][1] = extRev.getRevBootFixed();
					revExtENCTablePanel.setDataObjects(dataObjs);
				}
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
	 * Unlike setMicroDownloadable, this ignores enableDownload, so clean can be enabled even in a
	 * panel built without download rights.
	 */
	public void setMicroRemovable(boolean b) {
		cleanButton.setEnabled(b);
		if (!b) {
			// ボタンが無効化された場合、他のボタンにフォーカスが行くようにする
			readButton.requestFocusInWindow();
		}
	}
	
	public void setMicroDownloadable(boolean b) {
		downloadButton.setEnabled(b && enableDownload);
	}

	/**
	 * Runs on the Swing event thread. Holding the parent's sync object serialises button handling
	 * with other code that locks the same object, and a hidden parent dialog turns late clicks
	 * into no-ops.
	 */
	public void actionPerformed(ActionEvent ae) {
		synchronized (this.parentPanel.getSyncObject()) {
			if (! this.parentPanel.getParentDialog().isVisible()) {
				return;
			}
			
			String command = ae.getActionCommand();
			if (command.equals(ACTION_READ)) {
				if (null != this.listener) {
					this.listener.requestRead();
				}
			} else if (command.equals(ACTION_CLEAN)) {
				if (null != this.listener) {
					this.listener.requestClean();
				}
			} else if (command.equals(ACTION_DOWNLOAD)) {
				if (null != this.listener) {
					// The interval is read only for a download and may be -1 when the field is
					// invalid; it is passed on unchanged, so the listener must handle that value.
					int intervalTime = this.getIntervalTime();
					this.listener.requestDownload(intervalTime);
				}
			}
		}
	}

	/**
	 * Stacks the revision area above the button row. The revision area has weighty 1.0 and takes
	 * all extra height, while the buttons keep their preferred height with a 24-pixel gap above.
	 * initialize must run last because it touches the interval field and download button created
	 * here.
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
		
		JPanel intervalPanel = new JPanel(new GridBagLayout());
		CLabel intervalLabel = 
				new CLabel(DiskArrayUtility.getLabelStr("ENCMICRO_TITLE_INTERVAL_SEC"));
		// The field is added with weight 0 and the label beside it with weightx 1.0, so the label
		// absorbs extra width and the field stays at its 12-column size on the left.
		this.intervalField = new CTextField(12);
		intervalPanel.add(this.intervalField,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0,0));
		intervalPanel.add(intervalLabel,
				new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,0,0), 0,0));

		// Titles and components are passed as parallel arrays, so their orders must match: base
		// table, extended tables, then interval.
		JPanel revisionSubPanel = 
			new MakeTablePanel().makeTable(
				new String [] {
					DiskArrayUtility.getLabelStr("ENCMICRO_TITLE_READ_REV_BAS"),
					DiskArrayUtility.getLabelStr("ENCMICRO_TITLE_READ_REV_EXT"),
					DiskArrayUtility.getLabelStr("ENCMICRO_TITLE_INTERVAL")
				}, new Component [] {
					revBasPanel,
					revExtPanel,
					intervalPanel
				});
		
		return revisionSubPanel;
	}
	private JPanel createButtonPanel() {
		
		// Buttons appear left to right as read, clean, download, each routing its click back to
		// actionPerformed through its action command.
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 4, 2));
		readButton = new CButton(DiskArrayUtility.getLabelStr("ENCMICRO_BUTTON_READ"));
		readButton.setActionCommand(ACTION_READ);
		readButton.addActionListener(this);
		cleanButton = new CButton(DiskArrayUtility.getLabelStr("ENCMICRO_BUTTON_CLEAN"));
		cleanButton.setActionCommand(ACTION_CLEAN);
		cleanButton.addActionListener(this);
		downloadButton = new CButton(DiskArrayUtility.getLabelStr("ENCMICRO_BUTTON_DOWNLOAD"));
		downloadButton.setActionCommand(ACTION_DOWNLOAD);
		downloadButton.addActionListener(this);
		buttonPanel.add(readButton);
		buttonPanel.add(cleanButton);
		buttonPanel.add(downloadButton);
		return buttonPanel;
	}
	
	/**
	 * Returns the field's interval, or -1 when the text is not all digits, is too large for an
	 * int, or lies outside INTERVAL_MIN to INTERVAL_MAX. For example, "5" gives 5. "75" parses but
	 * exceeds 60, so it gives -1. "99999999999" passes the digit check, but parseInt throws, which
	 * also gives -1.
	 */
	private int getIntervalTime() {
		int intervalTime = -1;
		String fValue = intervalField.getText();
		if (! StringTools.isStringAllNumeric(fValue)) {
			return intervalTime;
		}
		try {
			intervalTime = Integer.parseInt(fValue);
		} catch (NumberFormatException nfe) {
			return intervalTime;
		}
		if (INTERVAL_MIN > intervalTime || INTERVAL_MAX < intervalTime) {
			intervalTime = -1;
		}
		return intervalTime;
	}
	
	/**
	 * Callbacks fired from actionPerformed while the parent's sync object is held; requestDownload
	 * receives a value from 0 to 60, or -1.
	 */
	public interface EncMicroDownloadActionListener {
		public void requestRead();
		public void requestClean();
		public void requestDownload(int intervalTime);
	}

	/**
	 * Must be called before the first button click, because actionPerformed reads the sync object
	 * and dialog through this panel.
	 */
	public void setParentPanel(MaintePanel mp) {
		this.parentPanel = mp;
	}
}
