/*
 * Collects a user name and password in a modal dialog and checks them through UploadConnector, so
 * that later uploads can run under that account. Login calls tryToAuthenticate. On success it
 * records the login name, sets isAuthenticated and hides the dialog; on failure it shows an error
 * box and leaves the dialog open for another try. Skip and the window's close box set isCancel and
 * clear isAuthenticated. After setVisible(true) returns, the caller reads isAuthenticated,
 * isCancel and userLoginName to choose between automatic and manual upload.
 */
package com.lanvilin.tools.vcenterexportutility;

import com.lanvilin.commons.util.Triplet;
import com.lanvilin.upload.UploadConnector;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class AuthUserPassword extends JDialog
{

	private final JPanel contentPanel = new JPanel();
	private JTextField txtUser;
	private JPasswordField txtPassword;
	/**
	 * Stays false until a successful Login; Skip and closing the window force it back to false.
	 */
	public boolean isAuthenticated;
	/**
	 * May be null; then Login closes the dialog without checking the credentials.
	 */
	private UploadConnector uploadConnector;
	
    /**
     * Null before any Login click, reset to "" at the start of every attempt and filled only on
     * success.
     */
    public String userLoginName;
	/**
	 * True after Skip or closing the window, false after Login, so a caller can tell an explicit
	 * skip from a Login that produced no authentication.
	 */
	public boolean isCancel;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args)
	{
		try
		{
			AuthUserPassword dialog = new AuthUserPassword(null, "vSphere Resilience HealthCheck");
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Create the dialog.
	 */
	public AuthUserPassword(UploadConnector uploadConnector, String projectName)
	{
		this.uploadConnector = uploadConnector;
		ImageIcon image = new ImageIcon(this.getClass().getResource("ProductIcon16.png"));
		this.setIconImage(image.getImage());
		
		setModal(true);
		setTitle("Authentication");
		setBounds(100, 100, 541, 326);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// Null layout: every component below is placed by hard-coded bounds, so moving or resizing
		// one means adjusting its neighbours' bounds by hand.
		contentPanel.setLayout(null);
		getContentPane().setBackground(Color.red);
		
		JLabel lblNewLabel = new JLabel("User Name");
		lblNewLabel.setFont(new Font("SansSerif", Font.PLAIN, 13));
		lblNewLabel.setBounds(27, 76, 75, 20);
		contentPanel.add(lblNewLabel);
		
		txtUser = new JTextField();
		txtUser.setFont(new Font("SansSerif", Font.PLAIN, 13));
		txtUser.setBounds(112, 72, 266, 30);
		contentPanel.add(txtUser);
		txtUser.setColumns(10);
		
		JLabel lblNewLabel_1 = new JLabel("Password");
		lblNewLabel_1.setFont(new Font("SansSerif", Font.PLAIN, 13));
		lblNewLabel_1.setBounds(27, 117, 75, 20);
		contentPanel.add(lblNewLabel_1);
		
		// projectName is spliced into HTML so the label wraps within its 506-pixel width.
		JLabel lblNewLabel_2 = new JLabel("<html>Choosing to login allows to automatically upload the files to your " + projectName + " account. If you choose to Skip Login then you will need to upload the files manually via the Cloud Assessment dashboard.<html>");
		lblNewLabel_2.setFont(new Font("SansSerif", Font.PLAIN, 13));
		lblNewLabel_2.setBounds(10, 157, 506, 57);
		contentPanel.add(lblNewLabel_2);
		
		txtPassword = new JPasswordField();
		txtPassword.setFont(new Font("SansSerif", Font.PLAIN, 13));
		txtPassword.setBounds(112, 113, 266, 30);
		contentPanel.add(txtPassword);
		
		JLabel lblLoginToYour = new JLabel("Login to Your " + projectName + " Account");
		lblLoginToYour.setForeground(new Color(255, 140, 0));
		lblLoginToYour.setFont(new Font("SansSerif", Font.PLAIN, 16));
		lblLoginToYour.setBounds(27, 21, 351, 30);
		contentPanel.add(lblLoginToYour);
		
		JLabel lblNewLabel_3 = new JLabel("<html>Don't have an account yet?<html>");
		lblNewLabel_3.setFont(new Font("SansSerif", Font.PLAIN, 13));
		lblNewLabel_3.setBounds(10, 225, 156, 25);
		contentPanel.add(lblNewLabel_3);
		
		JButton btnNewButton = new JLinkButton("Sign up Now!");
		btnNewButton.setHorizontalAlignment(SwingConstants.LEFT);
		btnNewButton.setFont(new Font("SansSerif", Font.PLAIN, 13));
		btnNewButton.setText("Sign up Now!");
		// Browser errors are only printed, so the dialog stays usable if the page cannot be
		// opened.
		btnNewButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				try
				{
					openOurSite();
				} catch (URISyntaxException e1)
				{
					e1.printStackTrace();
				} catch (IOException e1)
				{
					e1.printStackTrace();
				}
			}
		});
		btnNewButton.setBounds(165, 225, 115, 23);
		contentPanel.add(btnNewButton);
		
		{
			JPanel buttonPane = new JPanel();
			buttonPane.setMaximumSize(new Dimension(32767, 100));
			buttonPane.setBounds(new Rectangle(0, 0, 0, 100));
			buttonPane.setMinimumSize(new Dimension(10, 100));
			buttonPane.setSize(new Dimension(0, 100));
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			
			JButton cancelButton = new JButton("Skip");
			cancelButton.setBackground(Color.WHITE);
			cancelButton.setFont(new Font("SansSerif", Font.PLAIN, 13));
			// Hides rather than disposes, so the modal setVisible call returns and the caller can
			// still read the flags.
			cancelButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					isCancel = true;
					isAuthenticated = false;
					setVisible(false);
				}
			});
			buttonPane.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
			{
				JButton okButton = new JButton("Login");
				okButton.setBackground(Color.WHITE);
				okButton.setFont(new Font("SansSerif", Font.PLAIN, 13));
				okButton.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						isCancel = false;
						tryToAuthenticate();
					}
				});
				okButton.setActionCommand("OK");
				buttonPane.add(okButton);
				// Enter triggers Login.
				getRootPane().setDefaultButton(okButton);
			}
			cancelButton.setActionCommand("Cancel");
			buttonPane.add(cancelButton);
		}
		
		// JDialog hides on close by default; this listener only records the outcome as a cancel
		// before that happens.
		addWindowListener(new WindowAdapter() 
		{
			public void windowClosing(WindowEvent e)
			{
				isCancel = true;
				isAuthenticated = false;
			}
		});
	}
	
	private void tryToAuthenticate()
	{	   
	    // Cleared first so a failed attempt never keeps a name from an earlier one.
	    userLoginName = "";
	    
		if (this.uploadConnector != null)
		{
			String strPassword = new String(txtPassword.getPassword());
			// The user name is passed exactly as typed, with no trimming.
			boolean authenticationStatus = this.uploadConnector.authenticateUser(txtUser.getText(), strPassword);
			// On failure the dialog stays visible so the user can correct the fields and press
			// Login again.
			if (!authenticationStatus)
			{
				JOptionPane optAbout = new JOptionPane();
				optAbout.showMessageDialog(null, "Failed to authenticate. For autocatic uploading of your data to the cloud you must first authenticate.", "Authentication Failed", JOptionPane.ERROR_MESSAGE);
			}
			else
			{
				Triplet<Integer, String, String> authUser = this.uploadConnector.getAuthenticatedUser();
				// The second element of the authenticated user triplet is taken as the login name.
				userLoginName = authUser.getSecond(); 	
				
				this.isAuthenticated = true;
				this.setVisible(false);
			}
		}
		else
		{
			// Without a connector nothing is checked; the dialog closes with isAuthenticated false
			// and isCancel false.
			this.isAuthenticated = false;
			this.setVisible(false);
		}
	}
	
	/**
	 * Opens the sign-up page in the system's default browser; URI and I/O errors propagate to the
	 * button handler.
	 */
	private void openOurSite() throws URISyntaxException, IOException
	{
		URI uri = new URI("http://app.vendor.example/register"); //$NON-NLS-1$
		Desktop.getDesktop().browse(uri);
	}

	
}
