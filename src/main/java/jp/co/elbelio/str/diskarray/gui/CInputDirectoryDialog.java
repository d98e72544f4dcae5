/*
 * Directory prompt built on CDialog's lock mode. The constructors store the title, message and
 * start path, call setLockMode(true) and lay out the form, so setVisible(true) blocks the caller
 * until OK, Cancel or a window close ends the dialog. The caller then reads isOkPressed and
 * getDirectory, which stay false and null unless OK passed validation.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.StringTools;

@SuppressWarnings({"serial"})
public class CInputDirectoryDialog extends CDialog implements ActionListener {

	private JTextField inputField;

	private JButton okButton;

	private JButton cancelButton;

	private JButton browseButton;

	private String title;

	private String message;

	private String path;

	// Set only by okAction after getInputDirectory succeeds.
	private boolean okPressed;

	// Validated text of the input field, or null if OK never succeeded; it may be empty.
	private String directory;

	private static final String ACTION_OK = "OK";

	private static final String ACTION_CANCEL = "CANCEL";

	private static final String ACTION_BROWSE = "BROWSE";

	public CInputDirectoryDialog(Dialog dialog, String title, String message) {
		this(dialog, title, message, "");
	}
	
	public CInputDirectoryDialog(Frame frame, String title, String message) {
		this(frame, title, message, "");
	}

	public CInputDirectoryDialog(Dialog dialog, String title, String message, String path) {
		super(dialog, true);
		this.title = title;
		this.message = message;
		this.path = path;

		// Called after super, whose init cleared lockFlag, so showing this dialog blocks.
		setLockMode(true);
		
		layoutInit();
	}
	
	public CInputDirectoryDialog(Frame frame, String title, String message, String path) {
		super(frame, true);
		this.title = title;
		this.message = message;
		this.path = path;
		setLockMode(true);
		
		layoutInit();
	}
	
	public String getDirectory() {
		return this.directory;
	}
	
	public boolean isOkPressed() {
		return this.okPressed;
	}

	private void layoutInit() {
		setTitle(this.title);
		// Fixed size, 32 pixels taller when ConmanMode.isIrix() holds.
		if (ConmanMode.isIrix()) {
			setSize(360, 162);
		} else {
			setSize(360, 130);
		}
		
		JPanel headerPanel = new JPanel(new GridBagLayout());
		headerPanel.add(new CLabel(this.message), new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(8, 8, 2, 2), 0, 0));
		
		JPanel mainPanel = new JPanel(new GridBagLayout());
		this.inputField = new CTextField();
		this.inputField.setText(this.path);
		this.browseButton = new CButton(DiskArrayUtility.getLabelStr("INPUT_DIALOG_BROWSE"));
		this.browseButton.setActionCommand(ACTION_BROWSE);
		this.browseButton.addActionListener(this);
		mainPanel.add(this.inputField, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 4), 0, 0));
		// Browse is left out under applet boot, where the typed path is also not validated.
		if(ConmanCommon.isAppletBoot() == false){
		  mainPanel.add(this.browseButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 0, 2, 4), 0, 0));
		}
		
		JPanel footerPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 4, 8));
		this.okButton = new CButton(DiskArrayUtility.getLabelStr("INPUT_DIALOG_OK"));
		this.okButton.setActionCommand(ACTION_OK);
		this.okButton.addActionListener(this);
		this.cancelButton = new CButton(DiskArrayUtility.getLabelStr("INPUT_DIALOG_CANCEL"));
		this.cancelButton.setActionCommand(ACTION_CANCEL);
		this.cancelButton.addActionListener(this);
		footerPanel.add(this.okButton);
		footerPanel.add(this.cancelButton);
		
		Container c = this.getContentPane();
		c.setLayout(new BorderLayout());
		c.add(headerPanel, BorderLayout.NORTH);
		c.add(mainPanel, BorderLayout.CENTER);
		c.add(footerPanel, BorderLayout.SOUTH);
		
		// Gives OK the Cancel button's preferred size so both buttons match.
		this.okButton.setPreferredSize(this.cancelButton.getPreferredSize());
	}

	// Each command is handled under syncObject, so two clicks cannot interleave. OK and Browse
	// return early once the dialog is no longer visible.
	public void actionPerformed(ActionEvent evt) {
		String command = evt.getActionCommand();

		if(command.equals(ACTION_BROWSE)) {
			synchronized (this.syncObject) {
				if(!isVisible()) {
					return;
				}
				browseAction();
			}
		} else if(command.equals(ACTION_OK)) {
			synchronized (this.syncObject) {
				if(!isVisible()) {
					return;
				}
				okAction();
			}
		} else if(command.equals(ACTION_CANCEL)) {
			synchronized (this.syncObject) {
				cancelAction();
			}
		}
	}

	private void browseAction() {
		// Starts in the working directory and allows directories only. Cancelling the chooser
		// leaves the field unchanged.
		CFileChooser fc = new CFileChooser(".");
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fc.setDialogTitle(this.message);

		int rVal = fc.showOpenDialog(this);

		String cPath = null;
		if (rVal == JFileChooser.APPROVE_OPTION) {
			File file = fc.getSelectedFile();
			if (file != null) {
				try {
					cPath = file.getCanonicalPath();
				} catch (IOException ex) {
					// If the canonical path cannot be resolved, the field is cleared.
					cPath = "";
				}
				this.inputField.setText(cPath);
			}
		}
	}

	// A validation failure has already shown its error, so returning here keeps the dialog open
	// for another try.
	private void okAction() {
		String input = "";
		try {
			input = getInputDirectory();
		} catch (Exception ex) {
			return;
		}
		
		this.directory = input;
		this.okPressed = true;
		cdispose();
	}

	private void cancelAction() {
		cdispose();
	}
	
	// Empty input, or any input under applet boot, is returned unchecked. Otherwise the text must
	// pass the ASCII check, exist and be a directory; each failure shows an error and throws a
	// bare Exception as the signal.
	private String getInputDirectory() throws Exception {
		String input = this.inputField.getText();
		if (input == null)
			input = "";
			
		if (!ConmanCommon.isAppletBoot() && input.length() > 0) {
			if (!StringTools.isStringCheckAscii(input)) {
				MessageDialog.displayError(this, "NOT_FULL_SIZE");
				throw new Exception();
			}

			File file = new File(input);
			if(!file.exists()) {
				MessageDialog.displayError(this, "DIRDIALOG_NOT_DIRECTORY");
				throw new Exception();
			}

			if (!file.isDirectory()) {
				MessageDialog.displayError(this, "DIRDIALOG_NOT_DIRECTORY");
				throw new Exception();
			}
		}

		return input;
	}
	
	// Initialised with the other fields before the constructor body builds the buttons, so it
	// exists before any of them can fire.
	private Object syncObject = new Object();
}
