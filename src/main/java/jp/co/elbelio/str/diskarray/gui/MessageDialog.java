package jp.co.elbelio.str.diskarray.gui;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.MessageParser;

/**
 * The class is a dialog of the message which is inherited from CDialog.
 * <P>
 * if you have a Window and need to display a dialog such as YesNo, Ok, Cancel,
 * you should use this class, with it, you can display YESNO, OKCANCEL
 */
public class MessageDialog extends CDialog implements ActionListener {
	/** the message view mode of dialog */
	int mode;
	/** The Cancel button status */
	public static final int CANCEL_STATUS = 0;
	/** The ok button status */
	public static final int OK_STATUS = 1;
	/** The yes button status */
	public static final int YES_STATUS = 1;
	/** The no button status */
	public static final int NO_STATUS = 0;

	/** The status of the dialog */
	private int status = CANCEL_STATUS;
	/** the inquiry mode */
	private static final int INQUIRY_MODE = 1;
	/** the show message mode */
	private static final int SHOW_MODE = 2;
	/** the wait mode */
	private static final int WAIT_MODE = 3;
	/** the error mode for show warning message */
	private static final int ERR_MODE = 4;
	/** the yes no message */
	private static final int YESNO_MODE = 5;
	/** the extended show mode, whose icon is chosen by the icon mode */
	private static final int SHOW_MODE_EX = 6;

	/** the icon mode normal */
	public static final int ICON_MODE_NORMAL = 0;
	/** the icon mode reset */
	public static final int ICON_MODE_RESET = 1;
	/** the icon mode restart */
	public static final int ICON_MODE_RESTART = 2;
	/** the icon mode attention */
	public static final int ICON_MODE_ATTENTION = 3;
	/** the default focus mode */
	public static final int FOCUS_MODE_DEFAULT = 0;
	/** the ok button focus mode */
	public static final int FOCUS_MODE_OK = 1;
	/** the no button focus mode */
	public static final int FOCUS_MODE_NO = 2;

	/** the icon mode */
	private int icon_mode = ICON_MODE_NORMAL;
	/**
	 * Read only when the window opens. FOCUS_MODE_OK matters only in inquiry mode and
	 * FOCUS_MODE_NO only in yes/no mode.
	 */
	int focus_mode = FOCUS_MODE_DEFAULT;

	/** the ok button object */
	JButton okButton;
	/** the cancel button object */
	JButton cancelButton;

	/**
	 * Written on the event thread by windowOpened and read by waitStop on another thread, so it
	 * must stay volatile for waitStop to see the change.
	 */
	volatile boolean waitFlag = false;

	/**
	 * The constructor create a message dialog object with the parameter's
	 * parent frame, message, mode . The dialog is modal.
	 * 
	 * @param frame
	 *            the parent frame, must be not null
	 * @param message
	 *            the message which will be shown by the dialog
	 * @param mode
	 *            the message view mode of dialog
	 */
	private MessageDialog(Frame frame, String message, int mode) {
		super(frame, true);
		setModal(true);
		init(message, mode, ICON_MODE_NORMAL);
	}

	/**
	 * The constructor create a message dialog object with the parameter's
	 * parent dialog, message, mode . The dialog is modal.
	 * 
	 * @param dialog
	 *            the parent dialog, must be not null
	 * @param message
	 *            the message which will be shown by the dialog
	 * @param mode
	 *            the message view mode of dialog
	 */
	private MessageDialog(Dialog dialog, String message, int mode) {
		super(dialog, true);
		setModal(true);
		init(message, mode, ICON_MODE_NORMAL);
	}

	/**
	 * The constructor create a message dialog object with the parameter's
	 * parent frame, message, mode, icon_mode . The dialog is modal.
	 * 
	 * @param frame
	 *            the parent frame, must be not null
	 * @param message
	 *            the message which will be shown by the dialog
	 * @param mode
	 *            the message view mode of dialog
	 * @param icon_mode
	 *            The icon mode
	 */
	private MessageDialog(Frame frame, String message, int mode, int icon_mode) {
		super(frame, true);
		setModal(true);
		init(message, mode, icon_mode);
	}

	/**
	 * The constructor create a message dialog object with the parameter's
	 * parent dialog , message, mode, icon_mode. The dialog is modal.
	 * 
	 * @param dialog
	 *            the parent dialog, must be not null
	 * @param message
	 *            the message which will be shown by the dialog
	 * @param mode
	 *            the message view mode of dialog
	 * @param icon_mode
	 *            The icon mode
	 */
	private MessageDialog(Dialog dialog, String message, int mode, int icon_mode) {
		super(dialog, true);
		setModal(true);
		init(message, mode, icon_mode);
	}

	/**
	 * The constructor create a message dialog object with the parameter's
	 * parent frame, message, mode. The Modal is false.
	 * 
	 * @param frame
	 *            The parent frame
	 * @param message
	 *            the message which will be shown by the dialog
	 * @param mode
	 *            The message Dialog mode
	 * @param modal
	 *            The modal flag passed to the super class
	 */
	private MessageDialog(Frame frame, String message, int mode, boolean modal) {
		super(frame, modal);

		// This overrides the modal flag given to super, so these dialogs always end up modeless
		// and setVisible returns at once.
		setModal(false);
		init(message, mode, ICON_MODE_NORMAL);
	}

	/**
	 * The constructor create a message dialog object with the parameter's
	 * parent dialog, message, mode. The Modal is not modal.
	 * 
	 * @param dialog
	 *            The parent dialog for the message dialog
	 * @param message
	 *            the message which will be shown by the dialog
	 * @param mode
	 *            the message view mode of dialog
	 * @param modal
	 *            The modal flag passed to the super class
	 */
	private MessageDialog(Dialog dialog, String message, int mode, boolean modal) {
		super(dialog, modal);

		setModal(false);
		init(message, mode, ICON_MODE_NORMAL);
	}

	/**
	 * The constructor create a message dialog object with the parameter's
	 * parent frame , message, mode , icon_mode and focus_mode. The modal will
	 * be true.
	 * 
	 * @param frame
	 *            The parent frame.
	 * @param message
	 *            the message which will be shown by the dialog
	 * @param mode
	 *            , mode the message view mode of dialog
	 * @param icon_mode
	 *            one of the icon modes
	 * @param focus_mode
	 *            The default focus mode for the component
	 */
	private MessageDialog(Frame frame, String message, int mode, int icon_mode, int focus_mode) {
		super(frame, true);
		setModal(true);
		this.focus_mode = focus_mode;
		init(message, mode, icon_mode);
	}

	/**
	 * The constructor create a message dialog object with the parameter's
	 * parent dialog, message, mode, icon_mode and focus_mode. The modal is
	 * true.
	 * 
	 * @param dialog
	 *            The parent dialog of the message dialog
	 * @param message
	 *            the message which will be shown by the dialog
	 * @param mode
	 *            , mode the message view mode of dialog
	 * @param icon_mode
	 *            one of the icon modes
	 * @param focus_mode
	 *            The default focus component of the dialog
	 */
	private MessageDialog(Dialog dialog, String message, int mode, int icon_mode, int focus_mode) {
		super(dialog, true);
		setModal(true);
		this.focus_mode = focus_mode;
		init(message, mode, icon_mode);
	}

	/**
	 * The init method inits the content of the dialog
	 * 
	 * @param message
	 *            The initialized message
	 * @param mode
	 *            The message dialog mode
	 * @param icon_mode
	 *            The icon mode
	 */
	private void init(String message, int mode, int icon_mode) {
		this.mode = mode;
		this.icon_mode = icon_mode;

		int width = 45;

		Container contentPane = getContentPane();

		GridBagLayout cgridbag = new GridBagLayout();
		GridBagConstraints cc = new GridBagConstraints();
		contentPane.setLayout(cgridbag);

		CLabel messageIcon = null;

		if (this.mode != WAIT_MODE) {
			messageIcon = getMessageIcon(this.mode, icon_mode);
			messageIcon.setSize(new Dimension(64, 64));
		} else {
			// Column widths: 17 for the default wait text, otherwise 45. English mode doubles
			// them, giving 34 or 90.
			width = 17;

			// The message must not be null, because equals is called on it here and again when the
			// size is chosen.
			if (!message.equals(DiskArrayUtility.getLabelStr("WAIT"))) {
				width = 45;
			}
		}

		if (ConmanMode.isEnglishMode()) {
			width *= 2;
		}

		// The message goes through MessageParser.getCRString with the column width worked out
		// above.
		CTextArea messageTextArea = new CTextArea(MessageParser.getCRString(
				message, width));

		// Disabled so the text cannot be edited or take focus.
		messageTextArea.setEnabled(false);

		JPanel messagePanel = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		messagePanel.setLayout(gridbag);
		c.anchor = GridBagConstraints.CENTER;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 1.0;

		c.insets = new Insets(4, 4, 8, 4); // Top, left, bottom, right

		if (this.mode != WAIT_MODE) {
			gridbag.setConstraints(messageIcon, c);
			messagePanel.add(messageIcon);
			// The icon's right inset already gives the gap, so the text needs no left inset.
			c.insets = new Insets(4, 0, 8, 4); // Top, left, bottom, right
		} else {
			c.insets = new Insets(4, 4, 8, 4); // Top, left, bottom, right
		}

		if (this.mode != WAIT_MODE) {
			c.anchor = GridBagConstraints.WEST;
		}

		c.weightx = 1.0;
		c.weighty = 1.0;

		gridbag.setConstraints(messageTextArea, c);
		messagePanel.add(messageTextArea);

		cc.anchor = GridBagConstraints.CENTER;
		cc.fill = GridBagConstraints.BOTH;
		cc.weightx = 1.0;
		cc.weighty = 1.0;
		cc.gridwidth = GridBagConstraints.REMAINDER;
		cc.insets = new Insets(0, 0, 0, 0); // Top, left, bottom, right
		cgridbag.setConstraints(messagePanel, cc);
		contentPane.add(messagePanel);

		JPanel buttonPanel = new JPanel();
		// Both panels share one GridBagLayout. It keeps constraints per component, so the buttons
		// and the two panels each keep their own.
		buttonPanel.setLayout(cgridbag);

		String cancelString = DiskArrayUtility.getLabelStr("CANCEL");
		// OK keeps this literal label in every mode except yes/no.
		String okString = "OK";

		if (YESNO_MODE == this.mode) {
			cancelString = DiskArrayUtility.getLabelStr("MESSAGE_NO");
			okString = DiskArrayUtility.getLabelStr("MESSAGE_YES");
		}

		cancelButton = new CButton(cancelString);
		cancelButton.setActionCommand("CANCEL");

		okButton = new CButton(okString);

		okButton.setActionCommand("OK");

		// Yes goes in column 0 and No in column 1, with a 10-pixel gap between them.
		if (YESNO_MODE == this.mode) {
			okButton.addActionListener(this);
			cc.gridx = 0;
			cc.gridy = 1;
			cc.weightx = 0.0;
			cc.weighty = 0.0;
			cc.gridwidth = 1;
			cc.insets = new Insets(0, 0, 0, 0); // Top, left, bottom, right
			cgridbag.setConstraints(okButton, cc);
			buttonPanel.add(okButton);

			cancelButton.addActionListener(this);
			cc.weightx = 0.0;
			cc.weighty = 0.0;
			cc.gridx = 1;
			cc.gridy = 1;
			cc.insets = new Insets(0, 10, 0, 0); // Top, left, bottom, right
			cgridbag.setConstraints(cancelButton, cc);
			buttonPanel.add(cancelButton);
		} else {
			if (this.mode == INQUIRY_MODE) {
				cancelButton.addActionListener(this);

				cc.weightx = 0.0;
				cc.weighty = 0.0;
				cc.gridx = 1;
				cc.gridy = 1;
				cc.insets = new Insets(0, 10, 0, 0); // Top, left, bottom,
														// right
				cgridbag.setConstraints(cancelButton, cc);
				buttonPanel.add(cancelButton);
			}

			// Wait mode adds no buttons, so only code can close that dialog.
			if (this.mode != WAIT_MODE) {
				okButton.addActionListener(this);

				// In inquiry mode OK goes to column 0, left of Cancel, even though Cancel was
				// added first.
				if (this.mode == INQUIRY_MODE || YESNO_MODE == this.mode) {
					cc.gridx = 0;
					cc.gridx = 0;
				}

				cc.weightx = 0.0;
				cc.weighty = 0.0;
				cc.gridwidth = 1;
				cc.insets = new Insets(0, 0, 0, 0); // Top, left, bottom, right
				cgridbag.setConstraints(okButton, cc);
				buttonPanel.add(okButton);
			}
		}

		// Both buttons get the wider preferred size, even when only one is shown, so they match
		// once both are visible.
		Dimension okPD = okButton.getPreferredSize();
		Dimension cnPD = cancelButton.getPreferredSize();

		if (okPD.getWidth() < cnPD.getWidth()) {
			okButton.setPreferredSize(cnPD);
		} else {
			cancelButton.setPreferredSize(okPD);
		}

		// cc still holds gridx and gridy from the button steps. The button panel lands below the
		// message panel either through gridy 1 or through the REMAINDER set on the message panel.
		cc.weightx = 0.0;
		cc.weighty = 0.0;
		cc.gridwidth = 1;
		cc.gridheight = 1;

		cc.fill = GridBagConstraints.HORIZONTAL;
		cc.anchor = GridBagConstraints.CENTER;
		cc.insets = new Insets(0, 4, 8, 4); // Top, left, bottom, right
		cgridbag.setConstraints(buttonPanel, cc);
		contentPane.add(buttonPanel);

		setTitle("Message");
		// Laying out first lets getPreferredSize reflect the components just added.
		contentPane.doLayout();

		Dimension d = contentPane.getPreferredSize();

		// The size rule depends on the message text, not the mode. A dialog whose text equals the
		// WAIT label gets the small fixed size even outside wait mode. A wait dialog with other
		// text gets the 500 × 160 minimum.
		if (!message.equals(DiskArrayUtility.getLabelStr("WAIT"))) {
			if (d.width < 500) {
				d.width = 500;
			}

			if (d.height < 160) {
				d.height = 160;
			}
			
			if(ConmanMode.isIrix()){
				d.height+=32;
			}
		} else {
			// The default wait text uses a fixed 210 × 85 size, or 210 × 117 on Irix, whatever its
			// preferred size.
			d.width = 210;
			if(ConmanMode.isIrix()){
				d.height = 117;
			}else{
				d.height = 85;
			}
		}

		this.setSize(d);

		// Together with the missing buttons, this leaves waitStop as the only way to close the
		// wait dialog.
		if (mode == WAIT_MODE) {
			setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		}

		// sets the initial focus, or marks the wait dialog as shown
		this.addWindowListener(new WindowAdapter() {
			// Focus is requested through invokeLater so it runs after the window has finished
			// opening.
			public void windowOpened(WindowEvent e) {
				if (mode == INQUIRY_MODE) {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							// Inquiry dialogs focus Cancel unless FOCUS_MODE_OK is given.
							if (focus_mode == FOCUS_MODE_OK)
								okButton.requestFocusInWindow();
							else
								cancelButton.requestFocusInWindow();
						}
					});
				} else if (YESNO_MODE == mode) {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							// Yes/no dialogs focus Yes unless FOCUS_MODE_NO is given.
							if (focus_mode == FOCUS_MODE_NO)
								cancelButton.requestFocusInWindow();
							else
								okButton.requestFocusInWindow();
						}
					});
				} else if (mode != WAIT_MODE) {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							okButton.requestFocusInWindow();
						}
					});
				} else if (mode == WAIT_MODE) {
					// Signals waitStop that the wait dialog is now on screen.
					waitFlag = true;
				}

			}
		});

		System.out.println();
	}

	/**
	 * Get the label Icon by message dialog mode and the icon mode
	 * 
	 * @param mode
	 *            The message dialog mode
	 * @param icon_mode
	 *            The icon mode for the message dialog
	 * @return The label with icon
	 */
	private CLabel getMessageIcon(int mode, int icon_mode) {
		ImageIcon icon = null;

		// The reset and restart icon modes win over the dialog mode. ICON_MODE_ATTENTION has an
		// effect only in SHOW_MODE_EX.
		if (ICON_MODE_RESET == icon_mode) {
			icon = CIcon.getCIcon("reset.jpg");
		} else if (ICON_MODE_RESTART == icon_mode) {
			icon = CIcon.getCIcon("restart.jpg");
		} else if (mode == SHOW_MODE) {
			icon = CIcon.getCIcon("Inform.jpg");
		} else if (mode == INQUIRY_MODE) {
			icon = CIcon.getCIcon("Question.jpg");
		} else if (mode == ERR_MODE) {
			icon = CIcon.getCIcon("Warn.jpg");
		} else if (mode == YESNO_MODE) {
			icon = CIcon.getCIcon("Question.jpg");
		} else if (mode == SHOW_MODE_EX) {
			switch (icon_mode) {
			case ICON_MODE_NORMAL:
				icon = CIcon.getCIcon("Inform.jpg");
				break;
			case ICON_MODE_RESET:
				icon = CIcon.getCIcon("reset.jpg");
				break;
			case ICON_MODE_RESTART:
				icon = CIcon.getCIcon("restart.jpg");
				break;
			case ICON_MODE_ATTENTION:
				icon = CIcon.getCIcon("Question.jpg");
				break;
			}
		}
		// A mode and icon mode pair matched by none of the branches leaves icon null.
		return new CLabel(icon);

	}

	/**
	 * Override the method from the component
	 */
	public void addNotify() {

		super.addNotify();

	}

	/**
	 * display method sets the dialog visible which the dialog parameter is
	 * used. it returns the integer type value.
	 * 
	 * @param dialog
	 *            one object of the MessageDialog dialog
	 * @return integer type of value, it is the status of dialog's button
	 */

	private static int display(MessageDialog dialog) {
		// Modal dialogs block here until a button disposes them. Closing by the window frame
		// leaves status at CANCEL_STATUS. YES equals OK (1) and NO equals CANCEL (0), so callers
		// can test either pair.
		dialog.setVisible(true);
		return dialog.status;
	}

	/**
	 * static method display a message which parameter is the message.
	 * 
	 * @param cont
	 *            the parent container
	 * @param message
	 *            the message which will be shown by the dialog
	 * @return integer type of value, it is the status of dialog's button
	 */
	public static int display(Container cont, String message) {
		return showMessageDialog(cont, message, SHOW_MODE);
	}

	/**
	 * Show a message dialog in the error mode, with the warning icon
	 * 
	 * @param cont
	 *            The parent application
	 * @param message
	 *            The message string
	 * @return The integer type of value
	 */
	public static int displayString(Container cont, String message) {
		return showMessageDialog(cont, message, ERR_MODE);
	}

	/**
	 * static method display a exception as a error message.
	 * 
	 * @param cont
	 *            the parent container
	 * @param dke
	 *            the Exception class
	 * @return integer type of value, it is the status of dialog's button
	 */
	public static int display(Container cont, DiskArrayException dke) {
		// The exception message must not be null, because init calls equals on it.
		String message = dke.getMessage();
		return showMessageDialog(cont, message, ERR_MODE);
	}

	/**
	 * static method display a String message which is converted by the
	 * DiskArrayUtility.getConfirmStr method;
	 * 
	 * @param cont
	 *            the parent Container
	 * @param message
	 *            the message for the error dialog
	 * @return int type of value, it is the status of dialog's button
	 */
	public static int displayError(Container cont, String message) {
		// The message is first converted by DiskArrayUtility.getConfirmStr, then shown in error
		// mode.
		String outMessage = DiskArrayUtility.getConfirmStr(message);

		return showMessageDialog(cont, outMessage, ERR_MODE);
	}

	/**
	 * The private static method shows the information dialog
	 * 
	 * @param cont
	 *            The parent container of the information dialog
	 * @param message
	 *            The message
	 * @param type
	 *            The message type of information dialog
	 * @return The status of the information dialog
	 */
	private static int showMessageDialog(Container cont, String message,
			int type) {
		MessageDialog dialog = null;

		// Walks up the parents to the nearest JDialog or JFrame. If none is found, nothing is
		// shown and CANCEL_STATUS is returned. cont itself must not be null.
		while (!(cont instanceof JDialog || cont instanceof JFrame)) {
			cont = cont.getParent();
			if (cont == null) {
				DiskArrayUtility.putAppLog("not found Frame or Dialog");
				return CANCEL_STATUS;
			}
		}
		if (cont instanceof JFrame) {
			dialog = new MessageDialog((JFrame) cont, message, type);

		} else {
			dialog = new MessageDialog((JDialog) cont, message, type);
		}

		if (dialog != null) {
			return display(dialog);
		} else {
			return CANCEL_STATUS;
		}
	}

	/**
	 * The static method shows inquiry dialog
	 * 
	 * @param cont
	 *            The parent container fo the inquiry dialog
	 * @param message
	 *            The confirm message
	 * @return The integer status of dialog
	 */
	public static int inquiry(Window cont, String message) {
		// Any Window that is not a JFrame is cast to JDialog, so a plain Frame or another window
		// type throws ClassCastException. The other Window overloads behave the same.
		if (cont instanceof JFrame) {
			return inquiry((JFrame) cont, message);
		} else {
			return inquiry((JDialog) cont, message);
		}
	}

	/**
	 * The static method shows the inquiry dialog
	 * 
	 * @param frame
	 *            The parent frame
	 * @param message
	 *            The message
	 * @return The integer status fo the dialog
	 */
	public static int inquiry(JFrame frame, String message) {
		return display(new MessageDialog(frame, message, INQUIRY_MODE));
	}

	/**
	 * The static method shows inquiry dialog
	 * 
	 * @param dialog
	 *            The parent dialog
	 * @param message
	 *            The message string of the inquiry dialog
	 * @return The integer status of the dialog
	 */
	public static int inquiry(JDialog dialog, String message) {
		return display(new MessageDialog(dialog, message, INQUIRY_MODE));
	}

	/**
	 * The static method shows inquiry dialog
	 * 
	 * @param cont
	 *            The parent window
	 * @param message
	 *            The message string of the inquiry dialog
	 * @param icon_mode
	 *            The icon mode of the dialog
	 * @return The int status of the dialog
	 */
	public static int inquiry(Window cont, String message, int icon_mode) {
		if (cont instanceof JFrame) {
			return inquiry((JFrame) cont, message, icon_mode);
		} else {
			return inquiry((JDialog) cont, message, icon_mode);
		}
	}

	/**
	 * The static method shows the inquiry dialog
	 * 
	 * @param frame
	 *            The parent frame
	 * @param message
	 *            The message for the inquiry dialog
	 * @param icon_mode
	 *            The icon mode of the inquiry dialog
	 * @return The integer status of the dialog
	 */
	public static int inquiry(JFrame frame, String message, int icon_mode) {
		return display(new MessageDialog(frame, message, INQUIRY_MODE,
				icon_mode));
	}

	/**
	 * The static method shows the inquiry dialog
	 * 
	 * @param dialog
	 *            The parent dialog
	 * @param message
	 *            The message
	 * @param icon_mode
	 *            The icon mode
	 * @return The integer status of the dialog
	 */
	public static int inquiry(JDialog dialog, String message, int icon_mode) {
		return display(new MessageDialog(dialog, message, INQUIRY_MODE,
				icon_mode));
	}

	/**
	 * The static method shows the information dialog
	 * 
	 * @param cont
	 *            The parent container of the information dialog
	 * @param message
	 *            The message string
	 * @param icon_mode
	 *            The icon mode of the information dialog
	 */
	public static void displayEx(Window cont, String message, int icon_mode) {
		if (cont instanceof JFrame) {
			displayEx((JFrame) cont, message, icon_mode);
		} else {
			displayEx((JDialog) cont, message, icon_mode);
		}
	}

	/**
	 * The static method shows the information dialog
	 * 
	 * @param frame
	 *            The parent frame
	 * @param message
	 *            The information message
	 * @param icon_mode
	 *            The icon mode for the information dialog
	 */
	public static void displayEx(JFrame frame, String message, int icon_mode) {
		// The status is discarded, but the call still blocks until the dialog is closed.
		display(new MessageDialog(frame, message, SHOW_MODE_EX, icon_mode));
	}

	/**
	 * The static method shows the information dialog
	 * 
	 * @param dialog
	 *            The parent dialog
	 * @param message
	 *            The message
	 * @param icon_mode
	 *            The icon mode
	 */
	public static void displayEx(JDialog dialog, String message, int icon_mode) {
		display(new MessageDialog(dialog, message, SHOW_MODE_EX, icon_mode));
	}

	/**
	 * The static method shows the yesno question dialog
	 * 
	 * @param cont
	 *            The parent window
	 * @param message
	 *            The question message
	 * @return The integer status of the dialog
	 */
	public static int askYesNo(Window cont, String message) {
		if (cont instanceof JFrame) {
			return askYesNo((JFrame) cont, message);
		} else {
			return askYesNo((JDialog) cont, message);
		}
	}

	/**
	 * The static method shows the Yes No question dialog
	 * 
	 * @param frame
	 *            The parent frame
	 * @param message
	 *            The question message string
	 * @return The integer status of the dialog, yes no mode
	 */
	public static int askYesNo(JFrame frame, String message) {
		MessageDialog dialog = new MessageDialog(frame, message, YESNO_MODE);
		// Closing by the window frame is disabled, so the user must answer Yes or No.
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

		return display(dialog);
	}

	/**
	 * The static method shows the yes no question dialog
	 * 
	 * @param dialog
	 *            The parent dialog
	 * @param message
	 *            The yesno question message
	 * @return The integer status of the dialog
	 */
	public static int askYesNo(JDialog dialog, String message) {
		MessageDialog dialog2 = new MessageDialog(dialog, message, YESNO_MODE);
		dialog2.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

		return display(dialog2);
	}

	/**
	 * The static method shows Yes No question dialog
	 * 
	 * @param cont
	 *            The parent container of the yesno question dialog
	 * @param message
	 *            The yes no question message
	 * @param focus_mode
	 *            The focus mode
	 * @return The status of the yes no dialog
	 */
	public static int askYesNo(Window cont, String message, int focus_mode) {
		if (cont instanceof JFrame) {
			return askYesNo((JFrame) cont, message, focus_mode);
		} else {
			return askYesNo((JDialog) cont, message, focus_mode);
		}
	}

	/**
	 * The static method shows yes no question dialog.
	 * 
	 * @param frame
	 *            The parent frame of the dialog
	 * @param message
	 *            The yesno message
	 * @param focus_mode
	 *            The focus mode
	 * @return The status of the yesno question dialog
	 */
	public static int askYesNo(JFrame frame, String message, int focus_mode) {
		MessageDialog dialog = new MessageDialog(frame, message, YESNO_MODE,
				ICON_MODE_NORMAL, focus_mode);

		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		return display(dialog);
	}

	/**
	 * The static method shows yes no question dialog.
	 * 
	 * @param dialog
	 *            The parent the message dialog.
	 * @param message
	 *            The question message
	 * @param focus_mode
	 *            The focus mode
	 * @return The status of the yes no question dialog
	 */
	public static int askYesNo(JDialog dialog, String message, int focus_mode) {
		MessageDialog dialog2 = new MessageDialog(dialog, message, YESNO_MODE,
				ICON_MODE_NORMAL, focus_mode);

		dialog2.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		return display(dialog2);
	}

	/**
	 * This static method shows the message dialog.
	 * 
	 * @param cont
	 *            The parent container
	 * @param message
	 *            The message for the message dialog
	 * @param iconMode
	 *            the icon mode
	 * @return The integer status of the dialog
	 */
	public static int message(Window cont, String message, int iconMode) {
		if (cont instanceof JFrame) {
			return message((JFrame) cont, message, iconMode);
		} else {
			return message((JDialog) cont, message, iconMode);
		}
	}

	/**
	 * The static method shows the message dialog.
	 * 
	 * @param frame
	 *            The parent frame
	 * @param message
	 *            The message string
	 * @param icon_mode
	 *            The icon mode
	 * @return The integer status of the dialog
	 */
	public static int message(JFrame frame, String message, int icon_mode) {
		// In SHOW_MODE only the reset and restart icon modes change the icon; normal and attention
		// both show the inform icon.
		return display(new MessageDialog(frame, message, SHOW_MODE, icon_mode));
	}

	/**
	 * The static method shows the message dialog
	 * 
	 * @param dialog
	 *            The parent dialog
	 * @param message
	 *            The message
	 * @param icon_mode
	 *            The icon mode
	 * @return The integer status fo the dialog
	 */
	public static int message(JDialog dialog, String message, int icon_mode) {
		return display(new MessageDialog(dialog, message, SHOW_MODE, icon_mode));
	}

	/**
	 * The static method shows a wait message dialog with the default wait
	 * message
	 * 
	 * @param window
	 *            The parent window
	 * @return The wait message dialog, or null
	 */
	public static MessageDialog waitStart(Window window) {
		return waitStart(window, DiskArrayUtility.getLabelStr("WAIT"));
	}

	/**
	 * The static method for for show a wait message dialog in the parent
	 * container with the mesage to wait, it will be return when the dialog
	 * shows
	 * 
	 * @param window
	 *            The parent window
	 * @param message
	 *            The message
	 * @return The wait message dialog, or null
	 */
	public static MessageDialog waitStart(Window window, String message) {
		MessageDialog dialog = null;
		// The three-argument constructor makes the dialog modal, so setVisible blocks this thread
		// until another thread calls waitStop. A window that is neither a Frame nor a Dialog
		// yields null and shows nothing.
		if (window instanceof Frame)
			dialog = new MessageDialog((Frame) window, message, WAIT_MODE);
		else if (window instanceof Dialog)
			dialog = new MessageDialog((Dialog) window, message, WAIT_MODE);

		if (null != dialog)
			dialog.setVisible(true);

		return dialog;
	}

	/**
	 * waitStop is to stop the wait message dialog, so that casuels the wait
	 * massage dialog to disappear.
	 */
	public void waitStop() {
		// waits up to five seconds for the dialog to be opened
		for (int i = 0; i < 10; i++) {
			try {
				Thread.sleep(500);

			} catch (Exception ex) {
			}

			// If waitStop runs on the event thread before the dialog has opened, windowOpened
			// cannot run meanwhile, so this loop always takes all ten rounds.
			if (waitFlag) {
				break;
			}
		}
		// This extra pause runs even when the dialog has already opened, so waitStop takes at
		// least 500 ms and at most 10 × 500 + 500 = 5500 ms.
		try {
			Thread.sleep(500);
		} catch (Exception ex) {
		}

		// Reset so a second wait on the same object does not skip the polling.
		waitFlag = false;

		cdispose();

	}

	/**
	 * Override the actionPeformed interface implemation class
	 * 
	 * @param evt
	 *            the action event object
	 */
	public void actionPerformed(ActionEvent evt) {
		// Any command other than "OK", including "CANCEL", gives CANCEL_STATUS.
		if (evt.getActionCommand().equals("OK")) {
			status = OK_STATUS;
		} else {
			status = CANCEL_STATUS;
		}
		cdispose();
	}

	private static Object lock = new Object();
	/**
	 * The static method for wait message. It shows a wait message dialog when
	 * it is called
	 * 
	 * @param window
	 *            The parent window
	 * @return The wait message dialog
	 */
	public static MessageDialog waitStart2(Window window) {
		return waitStart2(window, DiskArrayUtility.getLabelStr("WAIT"));
	}

	/**
	 * The static method for wait message. It shows a wait message dialog when
	 * it is called with the mesage that is the parameter
	 * 
	 * @param window
	 *            The parent frame of the wait message dialog
	 * @param message
	 *            The message of the wait message dialog
	 * @return The waitting dialog in this method
	 */
	public static MessageDialog waitStart2(Window window, String message) {
		MessageDialog dialog = null;
		final String s1 = message;

		if (window instanceof Frame)
			dialog = new MessageDialog((Frame) window, s1, WAIT_MODE);
		else if (window instanceof Dialog)
			dialog = new MessageDialog((Dialog) window, s1, WAIT_MODE);

		final MessageDialog waitDialog = dialog;

		if (null != waitDialog) {

			// A modal setVisible blocks until the dialog closes, so it runs on its own thread and
			// the caller gets the dialog back at once.
			Thread dt = new Thread(new Runnable() {
				public void run() {
					waitDialog.setVisible(true);
				}
			});
			dt.setName("WaitDialog-2");
			dt.start();

			// The caller may still reach waitStop before the dialog opens; the polling in waitStop
			// covers that case.
			try {

				// gives the dialog time to be displayed
				Thread.sleep(300);
			} catch (Exception ex) {
			}
		}

		return waitDialog;

	}

	/**
	 * The static method shows a wait message dialog which is not modal
	 * 
	 * @param window
	 *            The parent window of the message dialog
	 * @param message
	 *            The message of the message dialog to show
	 * @param modal
	 *            The modal flag passed to the super class
	 * @return the message dialog begin shown
	 */
	public static MessageDialog waitStart3(Window window, String message,
			boolean modal) {

		MessageDialog dialog = null;

		// Any window that is not a Frame goes to the Dialog cast, so anything else throws
		// ClassCastException here.
		if (window instanceof Frame)
			dialog = new MessageDialog((Frame) window, message, WAIT_MODE,
					modal);
		else
			dialog = new MessageDialog((Dialog) window, message, WAIT_MODE,
					modal);

		if (null != dialog) {

			// The dialog is modeless, so this returns at once; toFront raises it over the parent.
			dialog.setVisible(true);

			dialog.toFront();

		}

		return dialog;

	}

	/**
	 * The static method shows inquiry message dialog
	 * 
	 * @param cont
	 *            The parent container
	 * @param message
	 *            The message
	 * @param icon_mode
	 *            The icon mode
	 * @param focus_mode
	 *            The focus mode
	 * @return The integer type of value
	 */
	public static int inquiry(Window cont, String message, int icon_mode,
			int focus_mode) {

		if (cont instanceof JFrame) {
			return inquiry((JFrame) cont, message, icon_mode, focus_mode);
		} else {
			return inquiry((JDialog) cont, message, icon_mode, focus_mode);
		}
	}

	/**
	 * The static method shows the inquiry dialog.
	 * 
	 * @param frame
	 *            The parent frame
	 * @param message
	 *            The message
	 * @param icon_mode
	 *            The icon mode
	 * @param focus_mode
	 *            The focus mode
	 * @return The integer status of the dialog
	 */
	public static int inquiry(JFrame frame, String message, int icon_mode,
			int focus_mode) {
		return display(new MessageDialog(frame, message, INQUIRY_MODE,
				icon_mode, focus_mode));
	}

	/**
	 * The static method shows the inquiry dialog.
	 * 
	 * @param dialog
	 *            The parent dialog
	 * @param message
	 *            The message
	 * @param icon_mode
	 *            The icon mode
	 * @param focus_mode
	 *            The focus mode
	 * @return The integer status of the dialog
	 */
	public static int inquiry(JDialog dialog, String message, int icon_mode,
			int focus_mode) {
		return display(new MessageDialog(dialog, message, INQUIRY_MODE,
				icon_mode, focus_mode));
	}

}
