/*
 * Builds a maintenance screen for viewing and editing disk array error thresholds. It has a grid
 * of recovered and unrecovered counts for six error kinds, plus a grid of correctable and
 * uncorrectable counts. refresh loads the Threshold from dfu and reset copies it into the fields.
 * checkParameter parses and range-checks the field text into the recover, unrecover and correct
 * arrays, which apply then writes into a copy of the loaded threshold before sending it, reloading
 * and redisplaying. On DF600 normal systems the MEDIUM row (index 1) and both online counts are
 * skipped, blanked and disabled.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.Threshold;

/**
 * Threshold Setting 画面
 */
public class ThresholdPanel extends MaintePanel {
	/**
	 * Last values read by refresh. When null, reset shows every field blank and read-only.
	 */
	private Threshold threshold;
	private JPanel readpanel;
	private JPanel onlinepanel;
	private CLabel coverlabel[];
	private CLabel rwelabel[];
	private NumberField recfield[];
	private NumberField unrecfield[];
	private CLabel ovelabel[];
	private NumberField errfield[];
	/**
	 * Parsed values indexed like the rweStr rows: 0 mechanical, 1 medium, 2 read error, 3 drive, 4
	 * controller, 5 SCSI. apply reads these, so it depends on checkParameter having filled them
	 * first.
	 */
	private int recover[];
	private int unrecover[];
	/**
	 * Index 0 holds the correctable count and index 1 the uncorrectable count. Both stay 0 on
	 * DF600 normal systems.
	 */
	private int correct[];
	private Threshold newThreshold;

	public JPanel createCenterPanel() {
		String headerStr[] = { "NUMBER_READ", "NUMBER_ONLINE" };
		String coverStr[] = { "", "RECOVERED", "UNRECOVERED" };
		String rweStr[] = { "MECHA", "MEDIUM", "READ_ERROR", "DRV_ERR", "CTL_HARD_ERR", "SCSI_ERR" };
		String overStr[] = { "CORRECT", "UNCORRECT" };
		boolean irix_mode;
		// IRIX mode applies only on IRIX when not in English mode. It changes the first header key
		// and later enlarges the matching labels.
		if (ConmanMode.isIrix() &&  (!ConmanMode.isEnglishMode()) ) {
			irix_mode = true;
		} else {
			irix_mode = false;
		}

		// define read/write error panel
		rwelabel = new CLabel[rweStr.length];
		recfield = new NumberField[rweStr.length];
		unrecfield = new NumberField[rweStr.length];
		for (int i = 0; i < rweStr.length; i++) {
			rwelabel[i] = new CLabel(DiskArrayUtility.getLabelStr(rweStr[i]));
			recfield[i] = new NumberField(10);
			unrecfield[i] = new NumberField(10);

		}
		coverlabel = new CLabel[coverStr.length];
		for (int i = 0; i < coverStr.length; i++)
			coverlabel[i] = new CLabel(DiskArrayUtility.getLabelStr(coverStr[i]));
		// coverlabel[0] is the blank corner cell above the column of row labels.
		coverlabel[0].setFont(ConmanCommon.getDefaultFont2());
		readpanel = new JPanel();
		GridBagLayout gbl = new GridBagLayout();
		readpanel.setLayout(gbl);
		GridBagConstraints g = new GridBagConstraints();
		int i;
		g.anchor = GridBagConstraints.CENTER;
		g.fill = GridBagConstraints.NONE;
		g.gridwidth = 1;
		g.weightx = 0.0;
		g.weighty = 1.0;
		g.insets = new Insets(2, 4, 2, 12);
		// Header row: every cover label but the last gets gridwidth 1. weightx becomes 1.0 after
		// the first, so only the corner column keeps its natural width. The loop leaves i at
		// coverlabel.length - 1 = 2, which the next lines use to close the row.
		for (i = 0; i < coverlabel.length - 1; i++) {
			gbl.setConstraints(coverlabel[i], g);
			readpanel.add(coverlabel[i]);
			g.weightx = 1.0;
		}
		g.gridwidth = GridBagConstraints.REMAINDER;
		gbl.setConstraints(coverlabel[i], g);
		readpanel.add(coverlabel[i]);
		g.anchor = GridBagConstraints.NORTHWEST;
		g.fill = GridBagConstraints.BOTH;
		// Each row holds a label at weightx 0, the recovered field, and the unrecovered field. The
		// unrecovered field ends the row through REMAINDER, so gridwidth and weightx must be reset
		// at the start of every row.
		for (i = 0; i < rwelabel.length; i++) {
			g.weightx = 0.0;
			g.gridwidth = 1;
			gbl.setConstraints(rwelabel[i], g);
			readpanel.add(rwelabel[i]);
			g.weightx = 1.0;
			gbl.setConstraints(recfield[i], g);
			readpanel.add(recfield[i]);
			g.gridwidth = GridBagConstraints.REMAINDER;
			gbl.setConstraints(unrecfield[i], g);
			readpanel.add(unrecfield[i]);
		}

		// onlinepanel define
		ovelabel = new CLabel[overStr.length];
		errfield = new NumberField[overStr.length];
		for (int j = 0; j < overStr.length; j++) {
			ovelabel[j] = new CLabel(DiskArrayUtility.getLabelStr(overStr[j]));
			errfield[j] = new NumberField();
		}
		onlinepanel = new JPanel();
		GridBagLayout onlineGbl = new GridBagLayout();
		onlinepanel.setLayout(onlineGbl);
		GridBagConstraints onlineG = new GridBagConstraints();

		onlineG.anchor = GridBagConstraints.NORTHWEST;
		onlineG.fill = GridBagConstraints.BOTH;
		onlineG.weighty = 1.0;
		onlineG.insets = new Insets(2, 4, 2, 12);
		// Each online row pairs one label with one field, and the field ends the row.
		for (int j = 0; j < ovelabel.length; j++) {
			onlineG.weightx = 0.0;
			onlineG.gridwidth = 1;
			onlineGbl.setConstraints(ovelabel[j], onlineG);
			onlinepanel.add(ovelabel[j]);
			onlineG.weightx = 1.0;
			onlineG.gridwidth = GridBagConstraints.REMAINDER;
			onlineGbl.setConstraints(errfield[j], onlineG);
			onlinepanel.add(errfield[j]);
		}
		if (irix_mode ) {
			headerStr[0] = "NUMBER_READ2";
			headerStr[1] = "NUMBER_ONLINE";
		}

		String headerstr[] = new String[headerStr.length];
		for (int l = 0; l < headerStr.length; l++) {
			headerstr[l] = DiskArrayUtility.getLabelStr(headerStr[l]);
		}
		MakeTablePanel mkpanel = new MakeTablePanel();
		// makeTable pairs header strings with panels by position: the read header goes with
		// readpanel and the online header with onlinepanel.
		JPanel main = mkpanel.makeTable(headerstr, new Component[] {
			readpanel, onlinepanel
		});
		if(irix_mode != true) {
			return main;
		}
		Component [] component = ConmanCommon.getAllComponents(main);
		// Any JLabel whose text is a prefix or suffix of the NUMBER_READ2 label gets the alternate
		// font.
		for (int k = 0; k < component.length; k++) {
			if( component[k] instanceof JLabel ) {
				JLabel label = (JLabel) component[k];
				String label2 = DiskArrayUtility.getLabelStr("NUMBER_READ2");
				if( label2.startsWith(label.getText()) || label2.endsWith(label.getText())) {
					label.setFont(ConmanCommon.getDefaultFont2(1));
				}
			}
		}
		return main;
	}

	public void refresh() throws DiskArrayException {
		// Clearing first means that if getThreshold throws, threshold stays null and a later reset
		// blanks the fields.
		threshold = null;
		threshold = dfu.getThreshold();
	}

	/* empty all character string and deactivation. */
	private void setThresholdTextEmpty() {
		int i;

		for (i = 0; i < rwelabel.length; i++) {
			recfield[i].setText("");
			unrecfield[i].setText("");
			recfield[i].setEditable(false);
			unrecfield[i].setEditable(false);
		}
		for (i = 0; i < ovelabel.length; i++) {
			errfield[i].setText("");
			errfield[i].setEditable(false);
		}
	}

	public boolean apply() throws DiskArrayException {
		// Copying keeps every threshold property this screen does not edit. The array indexes
		// match the rweStr row order.
		newThreshold = threshold.copy();
		newThreshold.setMechanicalErrorRecover(recover[0]);
		newThreshold.setMechanicalErrorUnRecover(unrecover[0]);
		newThreshold.setReadWriteErrorRecover(recover[2]);
		newThreshold.setReadWriteErrorUnRecover(unrecover[2]);
		newThreshold.setDriveErrorRecover(recover[3]);
		newThreshold.setDriveErrorUnRecover(unrecover[3]);
		newThreshold.setControllerErrorRecover(recover[4]);
		newThreshold.setControllerErrorUnRecover(unrecover[4]);
		newThreshold.setScsiErrorRecover(recover[5]);
		newThreshold.setScsiErrorUnRecover(unrecover[5]);
		// Media and correctable counts are sent only on systems that are not DF600 normal, since
		// checkParameter leaves them unparsed there.
		if (!dfu.isDF600NormalSystem()) {
			newThreshold.setMediaErrorRecover(recover[1]);
			newThreshold.setMediaErrorUnRecover(unrecover[1]);
			newThreshold.setCorrectableErrorCount(correct[0]);
			newThreshold.setUnCorrectableErrorCount(correct[1]);
		}
		dfu.setThreshold(newThreshold);
		// Reloads from the device, then redisplays, so the fields show what was actually stored.
		refresh();
		reset();
		return (true);
	}

	public String checkParameter() {
		String msg = null;
		boolean valid = true;

		// Fresh arrays are built on every call, so skipped entries are always 0 and never left
		// over from an earlier check.
		recover = new int[recfield.length];
		unrecover = new int[unrecfield.length];
		boolean flg = dfu.isDF600NormalSystem();

		try {
			for (int i = 0; i < recfield.length; i++) {
				// On DF600 normal systems the MEDIUM row is disabled and its text is not parsed.
				if( (1 == i) && flg ) {
					continue;
				}
				recover[i] = recfield[i].getNumber();
				unrecover[i] = unrecfield[i].getNumber();
			}
			correct = new int[errfield.length];
			if (flg == false)
				for (int i = 0; i < errfield.length; i++)
					correct[i] = errfield[i].getNumber();
		} catch (NumberFormatException e) {
			// A non-numeric field stops parsing at once, and the arrays may be left only partly
			// filled.
			return "INVALID_DATA";
		}
		for (int i = 0; i < recover.length; i++) {
			if( (1 == i) && flg ) {
				continue;
			}
			// Accepts 0 through 65535 inclusive. For example, 65535 passes, while 65536 or -1 sets
			// valid to false and stops the scan.
			if (recover[i] < 0 || unrecover[i] < 0 || recover[i] > 65535 || unrecover[i] > 65535) {
				valid = false;
				break;
			}
		}

		if (valid && flg == false)
			for (int j = 0; j < correct.length; j++) {
				if (correct[j] < 0 || correct[j] > 65535) {
					valid = false;
					break;
				}
			}
		if (valid == false)
			msg = "INVALID_DATA";
		// null means every checked value parsed and was in range.
		return msg;
	}

	public boolean isSupport(ConmanMode mode) {
		// The screen is offered in every mode except Fujitsu mode.
		if (mode.isFujitsuMode()) {
			return (false);
		}

		return (true);
	}

	public String getFunctionName() {
		return "Threshold Setting";
	}

	public String getTitle() {
		return "Threshold";
	}
	public void reset() {
		// With no loaded threshold, all fields are blanked and made read-only.
		if( null == threshold ) {
			setThresholdTextEmpty();
		} else {
			// Editing is re-enabled here because setThresholdTextEmpty may have turned it off
			// earlier.
			for (int i = 0; i < recfield.length; i++) {
				recfield[i].setEditable(true);
				unrecfield[i].setEditable(true);
			}
			for (int i = 0; i < errfield.length; i++)
				errfield[i].setEditable(true);
			recfield[0].setText( Integer.toString(threshold.getMechanicalErrorRecover()) );
			unrecfield[0].setText( Integer.toString(threshold.getMechanicalErrorUnRecover()) );
			recfield[2].setText( Integer.toString(threshold.getReadWriteErrorRecover()) );
			unrecfield[2].setText( Integer.toString(threshold.getReadWriteErrorUnRecover()) );
			recfield[3].setText( Integer.toString(threshold.getDriveErrorRecover()) );
			unrecfield[3].setText( Integer.toString(threshold.getDriveErrorUnRecover()) );
			recfield[4].setText( Integer.toString(threshold.getControllerErrorRecover()) );
			unrecfield[4].setText( Integer.toString(threshold.getControllerErrorUnRecover()) );
			recfield[5].setText( Integer.toString(threshold.getScsiErrorRecover()) );
			unrecfield[5].setText( Integer.toString(threshold.getScsiErrorUnRecover()) );

			// DF600 normal systems blank and disable the MEDIUM row and both online fields.
			// Otherwise those fields show their values and are re-enabled, undoing an earlier
			// disable.
			if( dfu.isDF600NormalSystem() ) {
				recfield[1].setText("");
				unrecfield[1].setText("");
				errfield[0].setText("");
				errfield[1].setText("");

				recfield[1].setEnabled(false);
				unrecfield[1].setEnabled(false);
				errfield[0].setEnabled(false);
				errfield[1].setEnabled(false);
			} else {
				recfield[1].setText( Integer.toString(threshold.getMediaErrorRecover()));
				unrecfield[1].setText( Integer.toString(threshold.getMediaErrorUnRecover()) );
				errfield[0].setText( Integer.toString(threshold.getCorrectableErrorCount()) );
				errfield[1].setText( Integer.toString(threshold.getUnCorrectableErrorCount()) );
				recfield[1].setEnabled(true);
				unrecfield[1].setEnabled(true);
				errfield[0].setEnabled(true);
				errfield[1].setEnabled(true);
			}
		}
	}
}
