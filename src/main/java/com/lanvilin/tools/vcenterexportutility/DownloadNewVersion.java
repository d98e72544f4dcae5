/*
 * Offers a mandatory update in a modal, borderless dialog centred on screen and reports the
 * outcome through downloadStatus. Update Now creates an UploadConnector and asks it to fetch the
 * new executable, passing this dialog as the TransferProgressHandler. transferProgressed moves the
 * progress bar, transferCompleted marks success and hides the dialog, and transferFailed switches
 * the dialog into a retry state. Exit hides the dialog with dontDownload, or with downloadAbort
 * when the last attempt failed. The caller shows the dialog and inspects downloadStatus once the
 * modal call returns.
 */
package com.lanvilin.tools.vcenterexportutility;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.upload.TransferProgressHandler;
import com.lanvilin.upload.UploadConnector;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

public class DownloadNewVersion extends JDialog implements TransferProgressHandler
{	
	/**
	 * na until the user acts; dontDownload from Exit before any failure; downloadSucc after a
	 * completed transfer; downloadFailed while the retry state is showing; downloadAbort when Exit
	 * follows a failure.
	 */
	public enum DownloadStatus
	{
		na, dontDownload, downloadSucc, downloadFailed, downloadAbort;
	}
	
	private final static ContLogger logger = ContLogger.getLogger(DownloadNewVersion.class, "./logs","vCenterExportUtility"); //$NON-NLS-1$ //$NON-NLS-2$
	
	private final JPanel contentPanel = new JPanel();
	private JLabel lblNewLabel;
	private JButton okButton;
	private JProgressBar progressBar;
	public DownloadStatus downloadStatus;
	private JLinkButton cancelButton;
	/**
	 * Null until the first Update Now click; each click, including Retry, replaces it with a new
	 * connector.
	 */
	private UploadConnector uploadConnector = null;
	

	/**
	 * Launch the application.
	 */
	public static void main(String[] args)
	{
		try
		{
			DownloadNewVersion dialog = new DownloadNewVersion();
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
	public DownloadNewVersion()
	{
		this.setUndecorated(true);
		// Undecorated with closing ignored, so the dialog can only be left through its buttons or
		// a completed download.
		this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		this.setResizable(false);
		this.downloadStatus = DownloadStatus.na;
		
		setModal(true);
		setBounds(100, 100, 418, 177);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBackground(Color.WHITE);
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		// Centred after setBounds so that getWidth is already 418; on a 1920x1080 screen the
		// corner is (960-209, 540-88) = (751, 452).
		this.setLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 2 - this.getWidth() / 2, Toolkit.getDefaultToolkit().getScreenSize().height / 2 - this.getHeight() / 2);
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(null);
		
		lblNewLabel = new JLabel("<html>A new version is available. Please install the latest version in order to proceed.</html>");
		lblNewLabel.setBounds(10, 11, 398, 65);
		contentPanel.add(lblNewLabel);
		
		progressBar = new JProgressBar();
		progressBar.setBounds(10, 87, 398, 14);
		progressBar.setBackground(UIManager.getColor("Button.background")); //$NON-NLS-1$
		progressBar.setForeground(vCenterExportUtility.colorProgressbarBlue);
		contentPanel.add(progressBar);
		
		JPanel buttonPane = new JPanel();
		buttonPane.setBackground(Color.WHITE);
		getContentPane().add(buttonPane, BorderLayout.SOUTH);
		
		okButton = new JButton("Update Now");
		okButton.setFocusPainted(false);
		okButton.setToolTipText("Click here to download and install the latest version");
		okButton.setBorder(vCenterExportUtility.borderBtn);
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				DownloadNewFile();
			}
		});
		okButton.setFont(vCenterExportUtility.fontBtn);
		okButton.setForeground(vCenterExportUtility.colorOperBtn);
		okButton.setBackground(vCenterExportUtility.colorBackOperBtn);
		getRootPane().setDefaultButton(okButton);
		
		cancelButton = new JLinkButton("Exit");
		cancelButton.setLinkBehavior(2);
		cancelButton.setFocusPainted(false);
		cancelButton.setToolTipText("");
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				handleExitClick();
			}
		});
		
		cancelButton.setFont(vCenterExportUtility.fontLinkBtn);
		cancelButton.setForeground(vCenterExportUtility.colorLinkBtn);
		cancelButton.setActionCommand("Cancel");
		
		GroupLayout gl_buttonPane = new GroupLayout(buttonPane);
		gl_buttonPane.setHorizontalGroup(
			gl_buttonPane.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(gl_buttonPane.createSequentialGroup()
					.addContainerGap()
					.addComponent(okButton, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
					.addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addGap(256))
		);
		gl_buttonPane.setVerticalGroup(
			gl_buttonPane.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(gl_buttonPane.createSequentialGroup()
					.addContainerGap()
					.addGroup(gl_buttonPane.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(okButton, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
						.addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addContainerGap())
		);
		buttonPane.setLayout(gl_buttonPane);
		
		
	}
	
	private void handleExitClick()
	{
		
		// A Close click after a failure is reported as downloadAbort, which lets the caller tell a
		// failed download from a plain refusal.
		if (downloadStatus == DownloadStatus.downloadFailed)
		{
			this.downloadStatus = DownloadStatus.downloadAbort;
		}
		else
		{
			if (this.uploadConnector != null)
			{
				this.uploadConnector.dispose();
			}
			this.downloadStatus = DownloadStatus.dontDownload;
		}
		
		this.setVisible(false);
	}

	
	private void DownloadNewFile()
	{
		logger.info("Start file download"); //$NON-NLS-1$
		// Disabled so a second download cannot start while one is running; setRetryStat enables it
		// again.
		this.okButton.setEnabled(false);
		// Progress values are read against a maximum of 100.
		this.progressBar.setMaximum(100);
	
		// Restores the Exit label that setRetryStat changed to Close, for when this runs as a
		// retry.
		cancelButton.setText("Exit");
		
	    this.uploadConnector = new UploadConnector();
			
	    // Saved in the working directory as processName plus "New.exe". For example, a processName
	    // of Tool gives ToolNew.exe, while the remote file requested is Tool.exe.
	    File destDownload = new File(new File("").getAbsoluteFile() + "/" + vCenterExportUtility.processName + "New" + ".exe"); //$NON-NLS-1$ //$NON-NLS-2$
	    this.uploadConnector.downloadFile(destDownload, vCenterExportUtility.processName + ".exe", this); //$NON-NLS-1$
	}


	public void transferProgressed(double currentValue)
	{
		//Update progressbar
		logger.info("Download - " + currentValue); //$NON-NLS-1$
		// The cast truncates toward zero, so 42.9 shows as 42.
		this.progressBar.setValue((int) currentValue);
	}

	public void transferCompleted()
	{
		logger.info("Download competed"); //$NON-NLS-1$
		// Hiding with downloadSucc lets the caller's modal call return and carry on with the new
		// file.
		this.downloadStatus = DownloadStatus.downloadSucc;
		this.setVisible(false);
	}

	public void transferFailed(Exception causedException)
	{
		// Only the message is logged; the exception is not rethrown.
		logger.info("Download failed - " + causedException.getMessage()); //$NON-NLS-1$
		this.setRetryStat();
	}
	
	/**
	 * Puts the dialog into its retry state: Update Now becomes Retry, Exit becomes Close, the text
	 * explains the problem, and the status becomes downloadFailed so that a Close yields
	 * downloadAbort.
	 */
	public void setRetryStat()
	{
		this.okButton.setEnabled(true);
		this.okButton.setText("Retry");
		
		this.cancelButton.setText("Close");
		
		lblNewLabel.setText("<html>" + vCenterExportUtility.processName + " Download Manager has encountered a problem. Please try to resume the download or close the Download Manager To proceed with the current version you have." + "</html>");
		
		this.downloadStatus = DownloadStatus.downloadFailed;
	}
}
