/*
 * Collects an IP or host name, a user name and a password in a modal dialog, either for a new
 * vCenter entry or to edit a Site passed to the constructor. The constructor builds the form and
 * then pre-fills it when a site was given. OK checks the address and, if it is accepted, builds a
 * fresh Site from the fields before hiding the dialog, while Cancel clears the result. The caller
 * shows the dialog, waits because it is modal, and then reads getSite.
 */
package com.lanvilin.tools.vcenterexportutility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.border.EmptyBorder;

public class AddEditSite extends JDialog {

	private static final long serialVersionUID = 6037168518741611791L;
	private final JPanel contentPanel = new JPanel();
	private JTextField txtIP;
	private JTextField txtUserName;
	/**
	 * Result of the dialog: a new Site built on a valid OK, null before that and after Cancel;
	 * closing through the title bar leaves it unchanged.
	 */
	private Site site;
	/**
	 * The site being edited, or null in add mode; it picks the title and supplies the process flag
	 * kept on edit, and is only read, never changed.
	 */
	private Site oldsite;
	private JPasswordField txtUserPassword;
	private JButton okButton;
	private JButton cancelButton;

	/**
	 * Launch the application for testing.
	 */
	public static void main(String[] args) {
		try {
			// Passing null opens the dialog in add mode with empty fields.
			AddEditSite dialog = new AddEditSite(null);
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * Create the dialog.
	 * @param editSite The edited site
	 */
	public AddEditSite(final Site editSite) {
		
		setResizable(false);
		
		
		oldsite=editSite;

		ImageIcon image = new ImageIcon(getClass().getResource("ProductIcon16.png"));
		setIconImage(image.getImage());

		// Being modal, the caller's setVisible(true) returns only once OK or Cancel hides the
		// dialog, at which point getSite holds the outcome.
		setModal(true);
		setBounds(100, 100, 326, 231);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		if (oldsite==null)
			setTitle("Add new vCenter");
		else
			setTitle("Edit vCenter Details");
		
		final JLabel lblNewLabel_1 = new JLabel("IP/Host");
		// Label and text styling come from shared static fields of vCenterExportUtility.
		lblNewLabel_1.setFont(vCenterExportUtility.fontLabel);
		lblNewLabel_1.setForeground(vCenterExportUtility.colorLabel);
		lblNewLabel_1.setBackground(vCenterExportUtility.colorBackLabel);
		
		final JLabel lblNewLabel_2 = new JLabel("User Name");
		lblNewLabel_2.setFont(vCenterExportUtility.fontLabel);
		lblNewLabel_2.setForeground(vCenterExportUtility.colorLabel);
		lblNewLabel_2.setBackground(vCenterExportUtility.colorBackLabel);
		
		final JLabel lblNewLabel_3 = new JLabel("Password");
		lblNewLabel_3.setFont(vCenterExportUtility.fontLabel);
		lblNewLabel_3.setForeground(vCenterExportUtility.colorLabel);
		lblNewLabel_3.setBackground(vCenterExportUtility.colorBackLabel);
		
		txtIP = new JTextField();
		txtIP.setFont(vCenterExportUtility.fontText);
		txtIP.setBackground(vCenterExportUtility.colorBackText);
		txtIP.setForeground(vCenterExportUtility.colorText);
		txtIP.setColumns(10);
		
		txtUserName = new JTextField();
		txtUserName.setFont(vCenterExportUtility.fontText);
		txtUserName.setBackground(vCenterExportUtility.colorBackText);
		txtUserName.setForeground(vCenterExportUtility.colorText);
		txtUserName.setColumns(10);
		
		txtUserPassword = new JPasswordField();
		txtUserPassword.setFont(vCenterExportUtility.fontText);
		txtUserPassword.setBackground(vCenterExportUtility.colorBackText);
		txtUserPassword.setForeground(vCenterExportUtility.colorText);
		GroupLayout gl_contentPanel = new GroupLayout(contentPanel);
		gl_contentPanel.setHorizontalGroup(
				gl_contentPanel.createParallelGroup(Alignment.LEADING)
						.addGroup(gl_contentPanel.createSequentialGroup()
										.addGroup(gl_contentPanel.createParallelGroup(Alignment.LEADING)
														.addGroup(gl_contentPanel.createSequentialGroup().addGap(9).addComponent(lblNewLabel_3, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE))
														.addGroup(gl_contentPanel.createSequentialGroup().addGap(9).addComponent(lblNewLabel_1, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE))
														.addGroup(gl_contentPanel.createSequentialGroup().addGap(9).addComponent(lblNewLabel_2, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)))
										.addPreferredGap(ComponentPlacement.UNRELATED)
										.addGroup(gl_contentPanel.createParallelGroup(Alignment.LEADING, false)
														.addComponent(txtUserPassword)
														.addComponent(txtUserName).addComponent(txtIP, GroupLayout.DEFAULT_SIZE, 203, Short.MAX_VALUE))
										.addContainerGap()));
		gl_contentPanel.setVerticalGroup(gl_contentPanel
				.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_contentPanel.createSequentialGroup().addGap(21)
								.addGroup(gl_contentPanel.createParallelGroup(Alignment.BASELINE)
												.addComponent(lblNewLabel_1, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
												.addComponent(txtIP, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(ComponentPlacement.UNRELATED)
								.addGroup(gl_contentPanel.createParallelGroup(Alignment.BASELINE).addComponent(lblNewLabel_2).addComponent(txtUserName, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(ComponentPlacement.UNRELATED)
								.addGroup(gl_contentPanel.createParallelGroup(Alignment.BASELINE)
												.addComponent(lblNewLabel_3)
												.addComponent(txtUserPassword, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
								.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		contentPanel.setLayout(gl_contentPanel);
		{
			JPanel buttonPane = new JPanel();
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			{
				okButton = new JButton("OK");
				okButton.setBackground(Color.WHITE);
				okButton.setFont(new Font("SansSerif", Font.PLAIN, 13));
				okButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent arg0) {
						// The IP/Host text must pass the IPv4 check of RunExportProcess.validate or be a
						// host name: dot-separated labels of letters, digits and hyphens, the last with a letter.
						// Otherwise an error message (type 0 is JOptionPane.ERROR_MESSAGE) is shown,
						// the dialog stays open and site keeps its earlier value.
						if (!RunExportProcess.validate(txtIP.getText())
								&& !txtIP.getText().matches("([A-Za-z0-9-]+\\.)*[A-Za-z0-9-]*[A-Za-z][A-Za-z0-9-]*")){
							// Against the pattern above, a name like "db-1.lab" passes, while
							// "1.2.3" or "host." fail because the last label needs a letter, so
							// those are accepted only if RunExportProcess.validate accepts them.
							JOptionPane.showMessageDialog(null, "Trying to enter an invalid ip address", "vCenter Export Utility", 0);
						}else{
							// A new Site is built on every accepted OK rather than changing
							// oldsite, which stays as it was.
							site=new Site();
							// New entries start with process false, while an edit keeps the flag
							// of the site being edited, so only the address and credentials
							// change.
							if (oldsite==null)
								site.setProcess(false);
							else
								site.setProcess(oldsite.getProcess());
							site.setIp(txtIP.getText());							
							site.setUsername(txtUserName.getText());
							// The password's char array is copied into a String for the Site; an
							// empty field gives an empty string.
							site.setUserpassword(String.copyValueOf(txtUserPassword.getPassword()));
							// Hiding ends the caller's modal wait, and the dialog is not disposed.
							setVisible(false);
						}


					}
				});
				okButton.setActionCommand("OK");
				// Enter triggers OK, including its address check.
				getRootPane().setDefaultButton(okButton);
			}
			{
				cancelButton = new JButton("Cancel");
				cancelButton.setBackground(Color.WHITE);
				cancelButton.setFont(new Font("SansSerif", Font.PLAIN, 13));
				cancelButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent arg0) {
						// Clearing the result is how the caller can tell Cancel from OK.
						site=null;
						setVisible(false);
					}
				});
				cancelButton.setActionCommand("Cancel");
			}
			GroupLayout gl_buttonPane = new GroupLayout(buttonPane);
			// OK and Cancel sit after a fixed 168-pixel gap, with 44 pixels after Cancel.
			gl_buttonPane.setHorizontalGroup(
				gl_buttonPane.createParallelGroup(Alignment.LEADING)
					.addGroup(gl_buttonPane.createSequentialGroup()
						.addGap(168)
						.addComponent(okButton)
						.addPreferredGap(ComponentPlacement.UNRELATED)
						.addComponent(cancelButton)
						.addGap(44))
			);
			gl_buttonPane.setVerticalGroup(
				gl_buttonPane.createParallelGroup(Alignment.LEADING)
					.addGroup(gl_buttonPane.createSequentialGroup()
						.addContainerGap()
						.addGroup(gl_buttonPane.createParallelGroup(Alignment.BASELINE)
							.addComponent(okButton)
							.addComponent(cancelButton))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			);
			buttonPane.setLayout(gl_buttonPane);
		}
		// Pre-filling runs last, once all fields exist; in add mode the fields stay empty.
		if (editSite != null){
			txtIP.setText(editSite.getIp());
			txtUserName.setText(editSite.getUsername());
			txtUserPassword.setText(editSite.getUserpassword());

		}
	}

	/**
	 * Read after the modal dialog returns; it gives the same object on each call until OK or
	 * Cancel runs again.
	 */
	public Site getSite(){
		return site;
		}


}
