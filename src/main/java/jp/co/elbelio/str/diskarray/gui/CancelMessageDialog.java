/*
 * Modal question dialog that shows the wrapped message beside a question icon, records which
 * button was pressed and disposes itself. The caller shows it and reads getStatus after the modal
 * call returns. The title-bar close button does nothing, so one of the two buttons must be used.
 * status starts at 0, which equals STATUS_CANCEL.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.MessageParser;

public class CancelMessageDialog extends CDialog implements ActionListener {
	private String message;
	private int status;
	private JButton okButton;
	
	JButton cancelButton;
	public static final int STATUS_CANCEL = 0;
	public static final int STATUS_OK     = 1;
	private static final String ACT_CANCEL = "CANCEL";
	private static final String ACT_OK     = "OK";

	public CancelMessageDialog(Dialog parent, String message) {
		super(parent, true);
		this.message = message;
		layoutInit();
	}

	private void layoutInit() {
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setTitle("Message");
		Container container = getContentPane();
		container.setLayout(new BorderLayout());
		
		JPanel messagePanel = new JPanel(new GridBagLayout());
		CLabel iconLabel = new CLabel(CIcon.getCIcon("Question.jpg"));
		// Wrap width passed with the message to MessageParser.getCRString: 45, doubled to 90 in
		// English mode.
		int messageWidth = 45;
		if (ConmanMode.isEnglishMode()) {
			messageWidth *= 2;
		}
		CTextArea messageArea = new CTextArea(MessageParser.getCRString(message, messageWidth));
		// Through CTextArea this also makes the area read-only, with black text on the default
		// background.
		messageArea.setEnabled(false);
		messagePanel.add(iconLabel, new GridBagConstraints(
			0, 0, 1, 1, 0.0D, 1.0D,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(2, 2, 2, 2), 0, 0
		));
		messagePanel.add(messageArea, new GridBagConstraints(
			1, 0, 1, 1, 1.0D, 1.0D,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(2, 2, 2, 2), 0, 0
		));
		
		JPanel panel = new JPanel(new GridBagLayout());
		okButton = new CButton(DiskArrayUtility.getLabelStr("DLCANCEL_OK"));
		okButton.setActionCommand(ACT_OK);
		okButton.addActionListener(this);
		cancelButton = new CButton(DiskArrayUtility.getLabelStr("DLCANCEL_CANCEL"));
		cancelButton.setActionCommand(ACT_CANCEL);
		cancelButton.addActionListener(this);


		// OK takes Cancel's preferred size, so both buttons come out the same size.
		Dimension okButtonSize = cancelButton.getPreferredSize();
		okButton.setPreferredSize(okButtonSize);

		panel.add(okButton, new GridBagConstraints(
			0, 0, 1, 1, 0.0D, 0.0D,
			GridBagConstraints.EAST, GridBagConstraints.NONE,
			new Insets(2, 4, 8, 4), 0, 0
		));
		panel.add(cancelButton, new GridBagConstraints(
			1, 0, 1, 1, 0.0D, 0.0D,
			GridBagConstraints.EAST, GridBagConstraints.NONE,
			new Insets(2, 4, 8, 4), 0, 0
		));
		container.add(messagePanel, BorderLayout.CENTER);
		container.add(panel, BorderLayout.SOUTH);
		// Enforces a minimum of 500 by 160 before adding the Irix height. Example: a preferred 420
		// by 130 becomes 500 by 160, or 500 by 192 on Irix.
		Dimension size = container.getPreferredSize();
		if (size.getWidth() < 500D) size.width = 500;
		if (size.getHeight() < 160D) size.height = 160;
		
		if (ConmanMode.isIrix()) {
			size.height += 32;
		}
		
		setSize(size);
		addWindowListener(new WindowAdapter(){
			public void windowOpened(WindowEvent ev) {
				// invokeLater defers the focus request until the window-opened handling has
				// finished, so Cancel starts with focus.
				SwingUtilities.invokeLater(new Runnable(){
					public void run() {
						cancelButton.requestFocusInWindow();
					}
				});
			}
		});
		
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Any other command still disposes the dialog and leaves status unchanged.
	 */
	public void actionPerformed(ActionEvent ev) {
		String command = ev.getActionCommand();
		if (command.equals(ACT_CANCEL)) {
			status = STATUS_CANCEL;
		} else if (command.equals(ACT_OK)) {
			status = STATUS_OK;
		}
		cdispose();
	}

}
