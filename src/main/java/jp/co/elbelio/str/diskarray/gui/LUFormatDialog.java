/*
 * Shows a progress dialog while the selected logical units are formatted, then reports the result
 * for each unit. The static start builds the dialog on the listener's parent window. The instance
 * start collects the unit numbers into lus, asks for confirmation and builds the layout. It then
 * starts a worker thread running run and shows the dialog. The worker calls runNormal or runMulti,
 * stores one message per unit in err and ends with cdispose. After setVisible returns, start shows
 * those messages in a FormatStatusDialog, reloads the LU format data and calls luFormatEnd on the
 * listener.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.LogicalUnit;
import jp.co.elbelio.str.diskarray.LuFormatStatusList;
import jp.co.elbelio.str.diskarray.MessageParser;
import jp.co.elbelio.str.diskarray.StringTools;

public class LUFormatDialog extends CDialog implements Runnable
{
	/**
	 * Number of progress rows, and in runMulti the number of units formatted at once: 0 for
	 * MODE_NORMAL, 1 for MODE_SINGLE, 6 for both multi modes.
	 */
	private int maxFormatLU;
	/**
	 * Unit numbers in selection order, filled by start before the worker starts; the message
	 * arrays returned by runNormal and runMulti use the same index.
	 */
	private int[] lus;
	private int mode;
	private DFUnit dfu;

	private ArrayViewerListener arrayViewerListener;
	private JLabel[] luLabels;
	private JProgressBar[] progress;

	private UnitDetailFrameBase uframe;


	/** ???????????????????????????? */
	public static final int MODE_NORMAL = 1;
	/** ?????????????????????????? */
	public static final int MODE_SINGLE = 2;
	/** ?????????????????????????????? */
	public static final int MODE_MULTI = 3;
	/** ?????????????????????????????? */
	public static final int MODE_MULTI_FORCE = 4;

	/** ??????????? */
	private String[] err;

	private LUFormatDialog(Frame frame, ArrayViewerListener listener,
			int mode)
	{
		super(frame, true);
		// The Frame must itself be a UnitDetailFrameBase, because start and errorClose use it
		// through uframe.
		this.uframe = (UnitDetailFrameBase)frame;
		initialize(listener, mode);
	}
	private LUFormatDialog(Dialog frame, ArrayViewerListener listener,
			int mode, UnitDetailFrameBase uframe)
	{
		super(frame, true);
		this.uframe = uframe;
		initialize(listener, mode);
	}

	private void initialize(ArrayViewerListener listener, int mode)
	{
		this.dfu = listener.getDFUnit();
		this.arrayViewerListener = listener;
		this.mode = mode;
		if (mode == MODE_NORMAL) {
			maxFormatLU = 0;
		} else if (mode == MODE_SINGLE) {
			maxFormatLU = 1;
		} else {
			// Both multi modes get six rows, which matches the six slots of runLU in runMulti.
			maxFormatLU = 6;
		}
		luLabels = new JLabel[maxFormatLU];
		progress = new JProgressBar[maxFormatLU];

		// The close button does nothing, so the dialog goes away only through the cdispose at the
		// end of run.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	}

	public void layoutInit()
	{
		setTitle("Logical Unit Format");
		if (mode == MODE_NORMAL) {
			setSize(320, 180);
		} else if (mode == MODE_SINGLE) {
			setSize(400, 200);
		} else {
			setSize(400, 300);
		}

		Container con = getContentPane();
		con.removeAll();
		// Normal mode has no progress rows and shows only a read-only wait message.
		if (maxFormatLU == 0) {
			JTextArea msg = new JTextArea(
					MessageParser.getConfirm("WAIT_LU_FORM"));
			msg.setEditable(false);
			msg.setBackground(getBackground());
			con.add(msg);
			con.setLayout(new FlowLayout());
			return;
		}

		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		con.setLayout(layout);

		c.weighty = 0.0D;

		CLabel title = new CLabel(DiskArrayUtility.getLabelStr("EXECUTE"));
		c.weightx = 0.0D;
		c.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints(title, c);
		con.add(title);

		// Each row is a label of width 1, then a progress bar that ends the row with REMAINDER;
		// the insets and fill set in the first pass stay in effect for the rows after it.
		for (int i = 0; i < maxFormatLU; i++) {
			luLabels[i] = new CLabel("Logical Unit    ");
			c.insets = new Insets(8, 8, 8, 8);
			c.weightx = 0.0D;
			c.gridwidth = 1;
			layout.setConstraints(luLabels[i], c);
			con.add(luLabels[i]);

			progress[i] = new JProgressBar();
			c.weightx = 1.0D;
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.fill = GridBagConstraints.HORIZONTAL;
			layout.setConstraints(progress[i], c);
			con.add(progress[i]);
			progress[i].setValue(0);
		}

	}

	/**
	 * Reports SELECT_LU for an empty selection; a parent that is not a Frame is cast to Dialog,
	 * and uframe is taken from the listener.
	 */
	public static void start(ArrayViewerListener listener,
			LogicalUnit[] lu, int mode)
	{
		// CA??????????????????
		if (lu.length == 0) {
			MessageDialog.displayError(
				listener.getParentWnd(), "SELECT_LU");
			return;
		}
		Window parent = listener.getParentWnd();
		LUFormatDialog dialog;
		if (parent instanceof Frame) {
			dialog = new LUFormatDialog(
					(Frame)parent, listener, mode);
		} else {
			dialog = new LUFormatDialog(
					(Dialog)parent, listener, mode,
					listener.getUnitDetailFrame());
		}
		dialog.setLockMode(true);
		dialog.start(lu, mode);
	}

	/**
	 * ?????????????????
	 * @param lu ?????? Logical Unit[]
	 * @param mode ?????
	 */
	public void start(LogicalUnit[] lu, int mode)
	{
		Window parent = ConmanCommon.getParentWindow(getParent());

		if (lu == null || lu.length == 0) {
			return;
		}
		// n counts the units that are already formatted; any nonzero n adds the LU1, LU2 and LU3
		// confirmations.
		int n = 0;
		lus = new int[lu.length];
		for (int i = 0; i < lu.length; i++) {
			lus[i] = lu[i].getNo();
			if (lu[i].isFormatted()) {
				n++;
			}
		}

		// ???????????CA?????????????
		if (mode != MODE_MULTI_FORCE) {
			if (mode != MODE_MULTI) {
				for (int i = 0; i < lu.length; i++) {
					int ct = lu[i].getCurrentCtl();
					if (! dfu.isRegistController(ct)) {
						MessageDialog.displayError(parent,
								"OTHER_FORMAT");
						return;
					}
				}
			}

			// ??????
			String confKey = "LU_FORMAT_S";
			if (n != 0) {
				confKey = "LU_FORMAT_LU1_S";
			}
			if (MessageDialog.inquiry(parent,
					DiskArrayUtility.getConfirmStr(confKey)) == MessageDialog.CANCEL_STATUS) {
				return;
			}
			// Example: two units in MODE_MULTI with one of them formatted give four prompts,
			// LU1_S, LU2_S, LU3_S and then LU2_2_S. One unformatted unit in MODE_SINGLE gives only
			// LU_FORMAT_S.
			if ((mode == MODE_MULTI && lu.length > 1) || n != 0) {
				confKey = "LU_FORMAT_LU2_S";
				if (n == 0) {
					confKey = "LU_FORMAT_LU2_2_S";
				}
				if (MessageDialog.inquiry(parent,
					DiskArrayUtility.getConfirmStr(confKey)) == MessageDialog.CANCEL_STATUS) {
					return;
				}
			}
			if (n != 0) {
				confKey = "LU_FORMAT_LU3_S";
				if (MessageDialog.inquiry(parent,
					DiskArrayUtility.getConfirmStr(confKey)) == MessageDialog.CANCEL_STATUS) {
					return;
				}
			}
			if (lu.length > 1 && mode == MODE_MULTI && n != 0) {
				confKey = "LU_FORMAT_LU2_2_S";
				if (MessageDialog.inquiry(parent,
					DiskArrayUtility.getConfirmStr(confKey)) == MessageDialog.CANCEL_STATUS) {
					return;
				}
			}
		}

		// The rows must exist before the worker starts, because runMulti writes into luLabels and
		// progress.
		layoutInit();
		new Thread(this).start();

		setLockMode(true);
		setVisible(true);

		// By this point run has stored its messages in err; err stays null when runMulti threw.
		FormatStatusDialog dialog;
		// ??????????????????????????????????????
		if (parent instanceof Frame) {
			dialog = new FormatStatusDialog(
					(Frame)parent, lus, err);
		} else {
			dialog = new FormatStatusDialog(
					(Dialog)parent, lus, err);
		}
		dialog.setLockMode(true);
		dialog.setVisible(true);

		boolean isRegetErr = false;
		// LU??????????????????
		MessageDialog waitDialog =
			MessageDialog.waitStart2(parent);
		try {
			dfu.regetLUFormat();
			waitDialog.waitStop();
		} catch (DiskArrayException e) {
			waitDialog.waitStop();
			MessageDialog.display(parent, e);
			// If the reload fails, the unit frame is closed and luFormatEnd is not called.
			uframe.errorClose(this, "ERROR_CLOSE_GET");
			return;
		}
		arrayViewerListener.luFormatEnd(isRegetErr);
	}

	public void run()
	{
		try {
			// The one-second pause gives the dialog time to appear before formatting begins.
			Thread.sleep(1000);
		} catch (Exception e) {
		}

		err = null;
		try {
			if (mode == MODE_NORMAL) {
				err = runNormal();
			} else {
				err = runMulti();
			}
		} catch (DiskArrayException exception) {
			MessageDialog.display(this, exception);
		} finally {
			// Disposing in finally lets the waiting start carry on even after an exception.
			cdispose();
		}
	}

	/**
	 * Formats each unit in turn with mode 0 and carries on after a failure. A success leaves a
	 * null entry; a failure stores the condition message.
	 */
	public String[] runNormal()
	{
		String[] result = new String[lus.length];
		for (int i = 0; i < lus.length; i++) {
			try {
				dfu.formatLogicalUnit(lus[i], 0);
			} catch (DiskArrayException e) {
				result[i] = e.getConditionMessage();
			}
		}
		return result;
	}

	/**
	 * Schedules units into slots. Each pass fills free slots (-1) with the next units from lus and
	 * starts them, then reads the status list. A slot is freed when its unit reports an error
	 * status or reaches 100 percent. The loop ends after a pass that neither started a unit nor
	 * found one still running.
	 */
	public String[] runMulti() throws DiskArrayException
	{
		LuFormatStatusList.dummyClear();

		String[] message = new String[lus.length];
		int[] runLU = new int[] { -1, -1, -1, -1, -1, -1 };
		int luCount = 0;
		// The controller returned by each immediate format call is passed to the next one,
		// starting from -1.
		int ctl = -1;

		while (true) {
			boolean wait = false;
			boolean done = true;
			for (int i = 0; i < maxFormatLU; i++) {
				if (runLU[i] != -1) continue;
				// Once every unit has been handed out, the remaining slots stay free.
				if (luCount >= lus.length) break;

				wait = true;
				done = false;

				runLU[i] = lus[luCount];
				luLabels[i].setText("Logical Unit " +
						StringTools.toNumberString(runLU[i], 4));
				progress[i].setValue(0);

				// single mode formats synchronously, otherwise through the controller
				int fmtMode = 2;
				if (mode == MODE_SINGLE) {
					fmtMode = 1;
				}

				try {
					if (1 == fmtMode) {
						dfu.formatLogicalUnit(runLU[i], fmtMode);
					} else {
						ctl = dfu.formatLogicalUnitImmediateCTL(
								runLU[i], ctl);
					}
					// A placeholder until polling replaces it; luCount equals the unit's index in
					// lus because units are handed out in order.
					message[luCount] = "Unknown";

				} catch (DiskArrayException e) {
					message[luCount] = e.getConditionMessage();
					// A unit that fails to start frees its slot at once, keeps its error message
					// and still counts as handed out.
					runLU[i] = -1;
				}
				luCount++;
			}

			// LU??????????????????????
			LuFormatStatusList status = null;
			try {
				status = dfu.formatStatusListLogicalUnit();
			} catch (DiskArrayException e) {
				// If the status list can't be read, the messages gathered so far are returned;
				// units still running keep "Unknown".
				return message;
			}

			for (int i = 0; i < runLU.length; i++) {

				if (runLU[i] == -1)  continue;

				// ?????????????LU??
				done = false;

				// Finds the unit's index in lus; if a unit number appears twice, the first index
				// is used.
				int luNo = -1;
				for (int j = 0; j < lus.length; j++) {
					if (lus[j] == runLU[i]) {
						luNo = j;
						break;
					}
				}

				int st = status.getStatus(runLU[i]);
				// Any status other than 0 or 1 ends the slot with the status message, and its
				// percent is not read.
				if (st != 0 && st != 1) {
					// ??????????????
					message[luNo] = status.getMessage(runLU[i]);
					wait = true;
					runLU[i] = -1;

					continue;

				}
				int p = status.getPercent(runLU[i]);
				progress[i].setValue(p);

				// ?????????????
				if (p >= 100) {
					message[luNo] = status.getMessage(runLU[i]);
					wait = true;
					runLU[i] = -1;
				}
			}

			// LU????????????????????????????????????????
			if (done) {
				break;
			}

			try {
				// After a slot starts or finishes, the next poll comes in 2 seconds; otherwise it
				// waits 10 seconds.
				if (wait) {
					Thread.sleep(2000);
				} else {
					Thread.sleep(10000);
				}
			} catch (Exception e) {
			}
		}

		return message;
	}

	private void setLU(int no, int lu)
	{
	}

}
