/*
 * Shows an undecorated modal dialog that tracks an export scan and then an optional upload of the
 * produced file. startExportProcess writes the company file, runs a RunExportProcess on a worker
 * thread with this dialog as its callback, and starts a one-second timer. The runner reports
 * through setProgress, notifyOnError and startUploadingToCloud, and the upload connector reports
 * through the transferProgressed, transferCompleted and transferFailed methods. The fields
 * finishCloudUpload, finishScanning and systemErrors are shared between these callbacks, the
 * buttons and the timer. Once the worker has terminated and finishCloudUpload is true, the timer
 * stops and either shows the upload success state or hides the dialog.
 */
package com.lanvilin.tools.vcenterexportutility;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.upload.TransferProgressHandler;
import com.lanvilin.upload.UploadConnector;
import com.lanvilin.upload.UploadRequest;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

import rg.mediator.interfaces.ProgressCallBack;

public class ExportProcess extends JDialog implements ProgressCallBack, TransferProgressHandler {

    private static final ContLogger logger = ContLogger.getLogger(ExportProcess.class, "./logs",
            "vCenterExportUtility");

    private static final long serialVersionUID = -7758715309669545786L;

    /**
     * Name of the file created inside currentWorkingPath by createCompanyFile. It holds only the
     * company name.
     */
    static final String COMPANY_FILE = "company_vce";

    /**
     * The top panel holding the header and the progress bar
     */
    private final JPanel contentPanel = new JPanel();

    /**
     * The current active thread
     */
    private Thread thread;

    /**
     * The configuration file which holds all the information about the connection, context etc.
     */
    private File configurationFile;

    /**
     * Current working path
     */
    private String currentWorkingPath;

    /**
     * Path of the export output. It is passed to the runner, and startUploading also uses it as
     * the file to send.
     */
    private String outputFilePath;

    /**
     * The current selected company
     */
    private String companyName;

    /**
     * The error list of the current operation
     */
    private Map<String, List<String>> systemErrors;

    /**
     * True if the user canceled the thread
     */
    private boolean threadWasCanceled;

    /**
     * The UI style of the application. If dev style, more properties are displayed
     */
    private boolean devStyle;

    /**
     * Is the connection to Zerto API only (no vCenter)
     */
    private boolean zertoOnly;

    /**
     * The header label which displays the current operation
     */
    private JLabel lblExportInformationFrom;

    /**
     * The 'Go to dashboard' button
     */
    private JButton cancelButton;

    /**
     * The label showing the elapsed time
     */
    private JLabel lblTimeElapsed;

    /**
     * The total time it took to complete the operation
     */
    private long totalDuration;

    /**
     * The UI progress bar
     */
    private JProgressBar progressBar;

    /**
     * True if no cloud upload is pending
     */
    private boolean finishCloudUpload;

    /**
     * Set to true by closeWindow and by the dashboard upload link. When the timer ends, a true
     * value makes it hide the dialog instead of showing the upload success text.
     */
    private boolean finishScanning;
    
    /**
     * True only between startUploadingToCloud and startUploading, that is, while the finished scan
     * is waiting for an upload decision. closeWindow reports a skipped upload only in this state.
     */
    private boolean inScanningCompletedStat;

    /**
     * The label showing the progress percentage
     */
    private JLabel lblScanned;

    /**
     * Reset to false when an upload starts and set to true when starting the upload throws. Errors
     * reported through transferFailed do not set it.
     */
    public boolean uploadFailed;

    /**
     * The 'Upload now' button
     */
    private JButton btnUpload;

    /**
     * The connector used to upload the output file
     */
    private UploadConnector uploadConnector;

    /**
     * The label that notifies the user that the operation has completed
     */
    private JLabel lblCompleted;

    /**
     * Scanning completed icon
     */
    private JLabel lblCompleteIcon;

    /**
     * A flag to remember the current cloud authentication results
     */
    private boolean isAuthenticated;

    private JLinkButton btnUploadToDashboard;

    private JPanel msgPanel;

    /**
     * Last max received by setProgress. startUploadingToCloud uses it to fill the bar completely,
     * whatever scale the runner used.
     */
    private int theMax = 0;

    // first error message received through the progress callback
    private String errorMsg;   
    
	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		try {			
			// Runs with no upload connector and as not authenticated, so the upload button never
			// becomes visible in this launch.
			ExportProcess dialog = new ExportProcess(null, false);
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    public void setDevStyle(boolean style) {
        this.devStyle = style;
    }

    public void setZerto(boolean zerto) {
        this.zertoOnly = zerto;
    }

    /**
     * Create the dialog.
     */
    public ExportProcess(UploadConnector uploadConnector, boolean isAuthenticated) {
        // Builds every component up front and hides most of them: the time label, the completed
        // icon and text, both buttons and the dashboard link. The later state methods only toggle
        // their visibility, change their text and resize the dialog.
        getContentPane().setBackground(Color.WHITE);
        this.uploadConnector = uploadConnector;
        this.isAuthenticated = isAuthenticated;

        setTitle("Export Status");
        setModal(true);
        setBounds(100, 100, 424, 257);
        getContentPane().setLayout(new BorderLayout());
        contentPanel.setBackground(Color.WHITE);
        contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        
        inScanningCompletedStat = false;

        // With no title bar and a do-nothing close operation, the window can only be dismissed
        // through the custom close button or the two dashboard actions.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setUndecorated(true);

        threadWasCanceled = false;

        setModal(true);

        // getResource resolves the icons relative to this class's package, so the image files must
        // sit next to the class on the classpath.
        ImageIcon mainDialogImage = new ImageIcon(getClass().getResource("ProductIcon16.png"));
        this.setIconImage(mainDialogImage.getImage());

        getContentPane().add(contentPanel, BorderLayout.NORTH);

		lblExportInformationFrom = new JLabel("Scanning your vCenter");
        lblExportInformationFrom.setHorizontalAlignment(SwingConstants.CENTER);
        lblExportInformationFrom.setForeground(vCenterExportUtility.colorHeadline);
        lblExportInformationFrom.setFont(vCenterExportUtility.fontHeadline);				

        progressBar = new JProgressBar();
        progressBar.setBackground(UIManager.getColor("Button.background"));
        progressBar.setForeground(vCenterExportUtility.colorProgressbarBlue);

		// This label starts hidden. The timer in startExportProcess rewrites its text every second
		// anyway.
		lblTimeElapsed = new JLabel("Time elapsed: 00:00:00");
        lblTimeElapsed.setVisible(false);

        JButton btnClose = new JButton("");
        btnClose.setFocusPainted(false);
        btnClose.setMargin(new Insets(0, 0, 0, 0));
        btnClose.setPreferredSize(new Dimension(14, 14));
        btnClose.setBorder(null);
        btnClose.setBackground(Color.WHITE);
        btnClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// closeWindow does not stop the worker. It only sets the flags the timer polls and
				// hides the window.
				closeWindow();
			}
		});

        btnClose.setOpaque(false);
        ImageIcon closeWindowImage = new ImageIcon(getClass().getResource("CloseWindow.png"));
        btnClose.setIcon(closeWindowImage);

        // Changed to "% scanned" by setProgress and to "% uploaded" by the upload callbacks.
        lblScanned = new JLabel("0% scanned");

        lblCompleteIcon = new JLabel("");
        lblCompleteIcon.setVisible(false);
        ImageIcon completeImage = new ImageIcon(getClass().getResource("CompleteIcon.png"));
        lblCompleteIcon.setIcon(completeImage);

        // The horizontal gap of 420 pushes the close button to the right edge, above the headline
        // and the progress bar.
        GroupLayout gl_contentPanel = new GroupLayout(contentPanel);
        gl_contentPanel.setHorizontalGroup(gl_contentPanel
                .createParallelGroup(Alignment.LEADING)
                .addGroup(
                        gl_contentPanel
                                .createSequentialGroup()
                                .addGap(10)
                                .addComponent(lblScanned, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED, 50, Short.MAX_VALUE)
                                .addComponent(lblTimeElapsed, GroupLayout.PREFERRED_SIZE, 177, GroupLayout.PREFERRED_SIZE)
                                .addGap(85))
                .addGroup(
                        gl_contentPanel
                                .createSequentialGroup()
                                .addContainerGap()
                                .addGroup(
                                        gl_contentPanel
                                                .createParallelGroup(Alignment.LEADING)
                                                .addGroup(
                                                        gl_contentPanel
                                                                .createSequentialGroup()
                                                                .addGap(420)
                                                                .addComponent(btnClose, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                                                        GroupLayout.PREFERRED_SIZE))
                                                .addGroup(
                                                        gl_contentPanel
                                                                .createSequentialGroup()
                                                                .addComponent(lblExportInformationFrom, GroupLayout.PREFERRED_SIZE,
                                                                        370, GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                .addComponent(lblCompleteIcon))
                                                .addComponent(progressBar, GroupLayout.PREFERRED_SIZE, 431, GroupLayout.PREFERRED_SIZE))
                                .addGap(5)));
        gl_contentPanel.setVerticalGroup(gl_contentPanel
                .createParallelGroup(Alignment.LEADING)
                .addGroup(
                        gl_contentPanel
                                .createSequentialGroup()
                                .addGroup(
                                        gl_contentPanel
                                                .createParallelGroup(Alignment.LEADING, false)
                                                .addGroup(
                                                        gl_contentPanel
                                                                .createSequentialGroup()
                                                                .addGap(6)
                                                                .addComponent(btnClose, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                                                        GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE,
                                                                        Short.MAX_VALUE)
                                                                .addComponent(lblCompleteIcon).addGap(6))
                                                .addGroup(
                                                        gl_contentPanel
                                                                .createSequentialGroup()
                                                                .addGap(15)
                                                                .addComponent(lblExportInformationFrom, GroupLayout.PREFERRED_SIZE, 32,
                                                                        GroupLayout.PREFERRED_SIZE)))
                                .addGap(12)
                                .addComponent(progressBar, GroupLayout.PREFERRED_SIZE, 12, GroupLayout.PREFERRED_SIZE)
                                .addGap(10)
                                .addGroup(
                                        gl_contentPanel.createParallelGroup(Alignment.BASELINE).addComponent(lblScanned)
                                                .addComponent(lblTimeElapsed))));
        contentPanel.setLayout(gl_contentPanel);
        {
            JPanel buttonPanel = new JPanel();
            buttonPanel.setPreferredSize(new Dimension(10, 60));
            buttonPanel.setBackground(Color.WHITE);
            getContentPane().add(buttonPanel, BorderLayout.SOUTH);
            {
                // Shown only by startUploadingToCloud, and only when isAuthenticated is true. Its
                // listener is attached near the end of the constructor.
                btnUpload = new JButton("UPLOAD NOW");
                btnUpload.setFocusPainted(false);
                btnUpload.setPreferredSize(new Dimension(156, 44));
                btnUpload.setBorder(null);
                btnUpload.setVisible(false);
                btnUpload.setMargin(new Insets(0, 0, 0, 0));
                btnUpload.setSize(new Dimension(156, 44));
				btnUpload.setForeground(vCenterExportUtility.colorOperBtn);
				btnUpload.setBackground(vCenterExportUtility.colorBackOperBtn);
				btnUpload.setFont(vCenterExportUtility.fontBtn);
            }
            {
                // Despite its field name and the "Cancel" action command, this button is made
                // visible only in the timer's upload success branch, where it opens the dashboard
                // page.
                cancelButton = new JButton("GO TO DASHBOARD");
                cancelButton.setFocusPainted(false);
                cancelButton.setPreferredSize(new Dimension(156, 44));
                cancelButton.setMargin(new Insets(0, 0, 0, 0));
                cancelButton.setBorder(null);
                cancelButton.setSize(new Dimension(156, 44));
                cancelButton.setFont(vCenterExportUtility.fontBtn);
				cancelButton.setForeground(vCenterExportUtility.colorOperBtn);
				cancelButton.setBackground(vCenterExportUtility.colorBackOperBtn);
                cancelButton.setVisible(false);
				cancelButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent event) {
						try {
							gotoDashboard();
						} catch (IOException | URISyntaxException e) {
							e.printStackTrace();
						}
						// The dialog is hidden even when opening the browser fails, because the
						// exception is only printed.
						ExportProcess.this.setVisible(false);
					}
				});
				cancelButton.setActionCommand("Cancel");
            }

            btnUploadToDashboard = new JLinkButton("Upload from Dashboard");
            btnUploadToDashboard.setFocusPainted(false);
            btnUploadToDashboard.setLinkBehavior(2);
            btnUploadToDashboard.setVisible(false);
            btnUploadToDashboard.setText("Upload from Dashboard");
            // This link does not hide the dialog itself. It sets both flags, and the timer hides
            // the dialog on its next tick once the worker thread has terminated.
            btnUploadToDashboard.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					try {
						gotoDashboardUpload();
					} catch (IOException | URISyntaxException e) {
						e.printStackTrace();
					}
					// Setting finishCloudUpload releases the timer's wait. Setting finishScanning
					// sends it to the hide branch instead of the success text.
					finishCloudUpload = true;
					finishScanning = true;
				}
			});

            GroupLayout gl_buttonPanel = new GroupLayout(buttonPanel);
            gl_buttonPanel.setHorizontalGroup(gl_buttonPanel.createParallelGroup(Alignment.LEADING).addGroup(
                    gl_buttonPanel
                            .createSequentialGroup()
                            .addContainerGap()
                            .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                    GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.UNRELATED)
                            .addComponent(btnUpload, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                    GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(btnUploadToDashboard, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                    GroupLayout.PREFERRED_SIZE).addContainerGap(37, Short.MAX_VALUE)));
            gl_buttonPanel.setVerticalGroup(gl_buttonPanel.createParallelGroup(Alignment.LEADING).addGroup(
                    gl_buttonPanel
                            .createSequentialGroup()
                            .addGap(10)
                            .addGroup(
                                    gl_buttonPanel
                                            .createParallelGroup(Alignment.BASELINE)
                                            .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                                    GroupLayout.PREFERRED_SIZE)
                                            .addComponent(btnUpload, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                                    GroupLayout.PREFERRED_SIZE)
                                            .addComponent(btnUploadToDashboard, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                                    GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
            buttonPanel.setLayout(gl_buttonPanel);
        }

        msgPanel = new JPanel();
        msgPanel.setBackground(Color.WHITE);
        getContentPane().add(msgPanel, BorderLayout.CENTER);

        // The initial text is the scan-completed message shown by startUploadingToCloud. The timer
        // replaces it with the upload-completed text on success.
        lblCompleted = new JLabel("<html>Scan Completed Successfully.<br>To get your free report, please upload the zip file.</html>");
		lblCompleted.setFont(vCenterExportUtility.fontTextProcessing);
        lblCompleted.setPreferredSize(new Dimension(400, 70));
		lblCompleted.setForeground(vCenterExportUtility.colorTextProcessing);
        GroupLayout gl_msgPanel = new GroupLayout(msgPanel);
        gl_msgPanel.setHorizontalGroup(gl_msgPanel.createParallelGroup(Alignment.LEADING).addGroup(
                gl_msgPanel
                        .createSequentialGroup()
                        .addGap(14)
                        .addComponent(lblCompleted, GroupLayout.PREFERRED_SIZE, 439, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(71, Short.MAX_VALUE)));
        gl_msgPanel.setVerticalGroup(gl_msgPanel.createParallelGroup(Alignment.LEADING).addGroup(
                gl_msgPanel.createSequentialGroup()
                        .addComponent(lblCompleted, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(29, Short.MAX_VALUE)));
        msgPanel.setLayout(gl_msgPanel);
        lblCompleted.setVisible(false);

        // Exceptions from startUploading are caught there and turned into systemErrors, so this
        // outer catch only prints what escapes that handling.
        btnUpload.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					startUploading();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// This final size replaces the bounds set earlier. The state methods later change only the
		// height: 240 when a completion message shows, 116 while uploading.
		this.setSize(new Dimension(464, 177));
	}

	private void closeWindow() {
		// A skip is reported only when the scan has finished, no upload has started and the user
		// is authenticated. Closing at any other time reports nothing.
		if (inScanningCompletedStat && isAuthenticated) {
			uploadConnector.notifyOnSkippedUpload();
		}
		// Both flags are set so the timer, once the worker has terminated, takes its hide branch
		// and cancels itself instead of waiting for an upload.
		finishCloudUpload = true;
		finishScanning = true;
		this.setVisible(false);
    }

    /**
     * Create the company file, and store the company name
     */
    private void createCompanyFile() {
        // Uses currentWorkingPath, so setCurrentWorkingPath must be called before
        // startExportProcess. A null path makes File treat the name as relative.
        File companyFile = new File(currentWorkingPath, COMPANY_FILE);
        try {
            // Any existing file is removed first. If removal throws, the method returns without
            // writing, which leaves the old file or no file.
            if (companyFile.exists()) {
                companyFile.delete();
            }
        }
        catch (Throwable e) {
            logger.alert("Failed to modify the current company file for: " + companyName, e);
            return;
        }
        // With a null company name the old file is still deleted and no new file is written, so
        // the working path ends up without a company file.
        if (companyName != null) {
            // Opening with append false truncates the file. The try-with-resources closes the
            // writer even when write throws.
            try (FileWriter fw = new FileWriter(companyFile, false)) {
                fw.write(companyName);
            }
            catch (Throwable e) {
                logger.alert("Failed to create company file for: " + companyName, e);
            }
        }
    }

    /**
     * Start the CLI report creation process
     */
	public void startCLIExportProcess(String ip, String username, String userpassword) {
		try {
			// Runs with no progress callback and no upload connector, in the places where the GUI
			// path passes this dialog and the connector. It also forwards zertoOnly, whereas the
			// GUI path always passes false.
			RunExportProcess runExportProcess = new RunExportProcess(devStyle, zertoOnly, null, null);
			runExportProcess.setCurrentWorkingPath(currentWorkingPath);
			runExportProcess.setOutputFilePath(outputFilePath);

			// Called directly on the caller's thread, so this method returns only when the
			// runner's CLI export returns. No timer or UI state is involved.
			runExportProcess.startCLIExportProcess(ip, username, userpassword);
		}
		catch (Exception e) {
			throw e;
		}
	}

    /**
     * Start the report creation process
     */
    public void startExportProcess() {
        try {
            // Clearing the errors from a previous run matters because the timer adopts the
            // runner's errors only while this field is null.
            systemErrors = null;
            // Starts as true so that a run which never reaches startUploadingToCloud lets the
            // timer finish as soon as the worker terminates.
            finishCloudUpload = true;
            finishScanning = false;

            // The config file, working path, output path and company name must all be set before
            // this call, because they are read here and when the runner is built.
            createCompanyFile();

            // This dialog is passed as the callback, so the runner drives setProgress,
            // notifyOnError and startUploadingToCloud from the worker thread.
            final RunExportProcess runExportProcess = new RunExportProcess(devStyle, false, this, uploadConnector);
            runExportProcess.setConfigFile(configurationFile);
            runExportProcess.setCurrentWorkingPath(currentWorkingPath);
            runExportProcess.setOutputFilePath(outputFilePath);
            thread = new Thread(runExportProcess);
            thread.start();

            final long startTime = System.currentTimeMillis();
            // java.util.Timer runs this task on its own background thread, not on the Swing event
            // thread. It repeats every 1000 ms, starting one second after the worker is started.
            final Timer timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {
                public void run() {
                    logger.info("Timer is ticking1...");
                    long timeElapsed = System.currentTimeMillis() - startTime;
                    // Each part is zero-padded to two digits. For example, 3,725,000 ms elapsed
                    // gives 1 hour, 62 % 60 = 2 minutes and 3725 % 60 = 5 seconds, shown as
                    // "01:02:05". The % 24 makes hours wrap after a full day.
                    String hours = (timeElapsed / (1000 * 60 * 60) % 24 < 10 ? "0" : "") + timeElapsed / (1000 * 60 * 60) % 24;
                    String minuts = (timeElapsed / (1000 * 60) % 60 < 10 ? "0" : "") + timeElapsed / (1000 * 60) % 60;
                    String seconds = (timeElapsed / 1000 % 60 < 10 ? "0" : "") + timeElapsed / 1000 % 60;
                    lblTimeElapsed.setText("Time elapsed: " + hours + ":" + minuts + ":" + seconds);
                    // Both conditions must hold. The worker must have exited, and no upload may be
                    // pending: either startUploadingToCloud was never called, or the upload has
                    // completed or failed, or the user closed the dialog or chose the dashboard
                    // link. Until then the task only logs memory usage.
                    if (thread.getState() == Thread.State.TERMINATED && finishCloudUpload) {
                        logger.info("Thread terminated");
                        // A non-null map here was set by a failed upload and is kept. Otherwise
                        // the runner's errors are used.
                        if (systemErrors == null) {
                            systemErrors = runExportProcess.getErrors();
                        }
                        // The duration is taken from the runner, not from this timer's startTime,
                        // so getTotalDuration reports the runner's own measure.
                        totalDuration = runExportProcess.getTotalDuration();
                        timer.cancel();
                        // The success text appears only when no errors were recorded and neither
                        // close nor the dashboard link set finishScanning. Errors or a user exit
                        // both lead to hiding the dialog.
                        if (!finishScanning && systemErrors.size() <= 0) {
                            logger.info("finishScanning == false");
                            lblCompleted.setText("<html>Upload Completed Successfully.<br>" +
                                    "You will get an email notification when the report is ready in your dashboard.</html>");
                            lblCompleted.setVisible(true);
                            lblExportInformationFrom.setText("Upload Completed");
                            progressBar.setForeground(vCenterExportUtility.colorProgressbarGreen);
                            progressBar.setValue(100);
                            lblScanned.setText("100% uploaded");
                            cancelButton.setVisible(true);
                            lblCompleteIcon.setVisible(true);
                            Dimension size = ExportProcess.this.getSize();
                            ExportProcess.this.setSize(new Dimension(size.width, 240));
                        }
                        else {
                            if (finishScanning) {
                                logger.info("finishScanning == true");
                            }
                            else {
                                logger.info("systemErrors.size() > 0");
                            }
                            // Hiding the modal dialog returns control to the code that showed it,
                            // which can then read getErrors and getTotalDuration.
                            ExportProcess.this.setVisible(false);
                        }
                    }
                    else {
                        logger.info("not terminated yet - " + com.lanvilin.commons.util.Utils.getMemoryUsage());
                    }
                    logger.info("exit!!!");
                }
            }, 1000, 1000);
        }
        catch (Exception e) {
            logger.info("exception - " + e.getMessage());
            throw e;
        }
    }

    /**
     * Set the configuration file which holds all the information about the connection, context etc.
     * 
     * @param file
     */
    public void setConfigFile(File file) {
        configurationFile = file;
    }

    /**
     * Set current working path
     * 
     * @param path
     */
    public void setCurrentWorkingPath(String path) {
        currentWorkingPath = path;
    }

    /**
     * Set output file path
     * 
     * @param path
     */
    public void setOutputFilePath(String path) {
        outputFilePath = path;
    }

    /**
     * Get the error list (if exists)
     * 
     * @return the error list
     */
    public Map<String, List<String>> getErrors() {
        return systemErrors;
    }

    /**
     * Return true if the current thread was canceled
     * 
     * @return true if the current thread was canceled
     */
    public boolean isThreadCanceled() {
        return threadWasCanceled;
    }

    /**
     * Get the total duration (time elapsed) of the current operation
     * 
     * @return the total duration (time elapsed) of the current operation
     */
    public long getTotalDuration() {
        return totalDuration;
    }

    /**
     * Set the company name (which always will be stored at 'company_vce' file)
     * 
     * @param company
     */
    public void setCompanyName(String company) {
        companyName = company;
    }

    /**
     * Called by the runner during the scan. position is on the scale given by max, and the label
     * converts it to a whole percentage.
     */
    @Override
    public void setProgress(final int position, final int max) {
        theMax = max;
        logger.info("Position -" + position + " max - " + max);
        // The bar's maximum is updated only on a zero position. A max that changes mid-scan
        // therefore affects the label and theMax but not the bar's scale.
        if (position == 0) {
            progressBar.setMaximum(max);
        }        
        // The float division keeps fractions before truncation. For example, position 3 of max 12
        // gives 0.25 * 100 = 25, shown as "25% scanned". Position 2 of max 3 gives 66.66 truncated
        // to 66.
        int fPos = (int) (((float) position / max) * 100);
        lblScanned.setText(fPos + "% scanned");
        progressBar.setValue(position);
    }

    @Override
    public void transferProgressed(double currentValue) {
        logger.info("Upload progress - " + currentValue);
        // The value is treated as a percentage because startUploading sets the bar maximum to 100.
        // For example, 42.7 is truncated to 42, shown as "42% uploaded".
        progressBar.setValue((int) currentValue);
        lblScanned.setText((int) currentValue + "% uploaded");        
    }

    @Override
    public void transferCompleted() {
        logger.info("uploadCompleted");
        // The connector is told about the completed upload before finishCloudUpload is set, so the
        // timer cannot finish before that notification.
        SendMail();
        finishCloudUpload = true;
    }

    @Override
    public void transferFailed(Exception causedException) {        
        logger.info("uploadFailed - " + causedException.getMessage());
        // The failure becomes a one-entry map under key "0". The timer keeps a non-null map, so it
        // finds at least one error and hides the dialog instead of reporting success.
        ArrayList<String> errors = new ArrayList<>();
        errors.add(causedException.getMessage());
        systemErrors = new HashMap<>();
        systemErrors.put("0", errors);
        finishCloudUpload = true;
    }

    /**
     * Handle the UI and other components when the report creation phase is over
     */
    public void startUploadingToCloud() {
    	// Marks the scan as waiting for an upload decision. closeWindow then reports a skipped
    	// upload, and startUploading clears the mark.
    	inScanningCompletedStat = true;
        lblExportInformationFrom.setText("Scanning Completed");
        progressBar.setForeground(vCenterExportUtility.colorProgressbarGreen);
        // Setting the value to theMax fills the bar whatever scale setProgress last used.
        progressBar.setValue(theMax);        
        lblScanned.setText("100% scanned");
        // Holding finishCloudUpload at false keeps the timer waiting after the worker exits. Only
        // an upload result, the close button or the dashboard link releases it.
        finishCloudUpload = false;
        // Without authentication only the dashboard link is offered, because startUploading needs
        // a working upload connector.
        if (isAuthenticated) {
            btnUpload.setVisible(true);
    }
        lblCompleted.setVisible(true);
        btnUploadToDashboard.setVisible(true);
        Dimension size = this.getSize();
        // The height grows to make room for the completion text and the buttons in the lower
        // panels.
        this.setSize(new Dimension(size.width, 240));
        lblCompleteIcon.setVisible(true);
    }

    private void startUploading() throws Exception {
        try {
        	// Clearing this flag first means closing the dialog during the upload no longer
        	// reports a skipped upload.
        	inScanningCompletedStat = false;
            uploadFailed = false;
            lblCompleted.setVisible(false);
            lblCompleteIcon.setVisible(false);
            Dimension size = this.getSize();
            // The height shrinks to hide the message and button areas while only the progress bar
            // is relevant.
            this.setSize(new Dimension(size.width, 116));
            btnUpload.setVisible(false);
            btnUploadToDashboard.setVisible(false);
            lblExportInformationFrom.setText("Uploading");
            progressBar.setValue(0);
            // The bar's maximum changes from the scan scale to 100 so that transferProgressed can
            // pass percentages directly.
            progressBar.setMaximum(100);
            lblScanned.setText("0% uploaded");
            progressBar.setForeground(vCenterExportUtility.colorProgressbarBlue);
            File fileToUpload = new File(outputFilePath);
            // This dialog is the transfer handler, so progress and the final result come back
            // through transferProgressed, transferCompleted or transferFailed.
            UploadRequest uploadRequest = new UploadRequest(fileToUpload, null, this);
            uploadConnector.uploadFile(uploadRequest);
        }
        catch (Exception e) {
            // A failure to even start the upload is recorded the same way transferFailed records
            // one. finishCloudUpload is released so the timer ends and hides the dialog.
            uploadFailed = true;
            ArrayList<String> errors = new ArrayList<>();
            errors.add(e.getMessage());
            systemErrors = new HashMap<>();
            systemErrors.put("0", errors);
            finishCloudUpload = true;
        }
    }

    private void gotoDashboard() throws IOException, URISyntaxException {
        URI uri = new URI("http://app.vendor.example/login");
        Desktop.getDesktop().browse(uri);
    }

    private void gotoDashboardUpload() throws IOException, URISyntaxException {
        // The skip is reported before the browser opens, even when isAuthenticated is false, so
        // uploadConnector must not be null here.
        uploadConnector.notifyOnSkippedUpload();
        URI uri = new URI("http://app.vendor.example/login");
        Desktop.getDesktop().browse(uri);
    }

    public void SendMail() { 	
        // Called from transferCompleted after a successful transfer. It only forwards to the
        // connector.
        uploadConnector.notifyOnCompletedUpload();
    }
    
	@Override
	public void notifyOnError(String error) {
		// Only the first error is kept. Later messages are ignored until clearProgressError resets
		// the field.
		if (errorMsg == null) {   
			errorMsg = error;
			logger.info("The following error message has been received: " + errorMsg);
		}
	}
	
    void clearProgressError() {
        logger.info("Clearing error message");
        // After this call the next notifyOnError message is stored again.
        errorMsg = null;
    }
    
    String getProgressError() {
        // Returns null when no error was received since construction or since the last
        // clearProgressError.
        return errorMsg;
    }
}
