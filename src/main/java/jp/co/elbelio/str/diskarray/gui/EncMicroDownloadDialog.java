/*
 * Runs a series of ENC microprogram downloads on a background thread while a modal progress dialog
 * shows the count, the interval and a Cancel button. The constructor lays out the dialog and
 * starts run at once, which calls DF_ENCMicroDownload once per index, updating the count and
 * waiting between calls. cancel, run from the event thread, shares cancelFlag and cancelDialog
 * with run and uses this object's monitor to end a wait early. After the loop, run calls the
 * listener's completeDownload or canceledDownload, then cdispose, which restores the parent close
 * behavior that setVisible(true) saved.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

public class EncMicroDownloadDialog extends CDialog implements Runnable {
    private DFUnit dfu;

    private int downloadCount;

    private int interval;

    /**
     * Set by cancel after a confirmed cancel, or by run after a download error; once true, run
     * leaves the loop and takes the canceled branch.
     */
    private boolean cancelFlag = false;

    private JButton cancelButton;

    private JLabel countLabel;

    private Thread downloadThread;

    private JDialog parentDialog;

    private int parentCloseOperation;

    /**
     * Read only after the download loop ends, although the thread starts in the constructor; a
     * null listener skips both callbacks.
     */
    private EncMicroDownloadProcessListener listener;

    /**
     * Both callbacks run on the download thread under a wait dialog; a DiskArrayException from
     * either is shown to the user and the dialog is then disposed.
     */
    public interface EncMicroDownloadProcessListener {
        public void completeDownload() throws DiskArrayException;

        public void canceledDownload() throws DiskArrayException;
    };
    
    private static final int ENC_MICRO_DOWNLOAD_CTL0 = 0;
    private static final int ENC_MICRO_DOWNLOAD_CTL1 = 1;
    private static final int ENC_MICRO_DOWNLOAD_ANY = -1;

    /**
     * Holds the cancel confirmation while it is open, so run can close it if the downloads finish
     * or fail first.
     */
    CancelMessageDialog cancelDialog = null;

    public EncMicroDownloadDialog(JDialog parent, DFUnit argDfu,
            int argDownloadCount, int argInterval) {
        super(parent, true);
        parentDialog = parent;
        dfu = argDfu;
        downloadCount = argDownloadCount;
        interval = argInterval;

        layoutInit();

        downloadThread = new Thread(this);
        downloadThread.start();
    }

    public void setEncMicroDownloadProcessListener(
            EncMicroDownloadProcessListener encMicroDownloadProcessListener) {
        this.listener =  encMicroDownloadProcessListener;
    }

    private void layoutInit() {
        setVisible(false);

        setTitle("ENC Microprogram Download");
        setSize(420, 200);
        // Clicks on the window frame's close button are ignored, so the dialog ends only through
        // run.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

        CLabel downloadProgress = new CLabel(
                DiskArrayUtility.getLabelStr("ENCMICRO_DOWNLOAD_PROGRESS"));

        CLabel downloadWait = new CLabel(
                DiskArrayUtility.getLabelStr("ENCMICRO_DOWNLOAD_WAIT"));
        // Starts as 0/N, for example 0/3; run shows 1/3, 2/3 and 3/3 as each download begins.
        countLabel = new CLabel(0 + "/" + downloadCount);

        CLabel blank = new CLabel(" ");
        String interStr = DiskArrayUtility.getLabelStr("ENCMICRO_DOWNLOAD_INTERVAL");
        interStr += interval;
        interStr += DiskArrayUtility.getLabelStr("ENCMICRO_DOWNLOAD_INTERVAL_SEC");
        CLabel interText = new CLabel(interStr);

        cancelButton = new CButton(DiskArrayUtility.getLabelStr("CANCEL"));
        cancelButton.setActionCommand("cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                cancel();
            }
        });

        JPanel topPanel = new JPanel();
        topPanel.setLayout(new GridBagLayout());
        topPanel.add(downloadProgress,new GridBagConstraints(0, 
                0,
                1, 
                1, 
                1.0, 
                0.0, 
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, 
                new Insets(4, 4, 0, 0), 
                0, 0));

        topPanel.add(downloadWait,new GridBagConstraints(0, 
                1,
                1, 
                1, 
                1.0, 
                0.0, 
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, 
                new Insets(4, 4, 0, 0), 
                0, 0));

        JPanel centerPanel = new JPanel();
        centerPanel.setLayout(new GridBagLayout());
        centerPanel.add(countLabel,new GridBagConstraints(0,
                0, 
                1,
                1, 
                1.0, 
                0.0, 
                GridBagConstraints.CENTER,
                GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0),
                0, 0));

        centerPanel.add(blank,new GridBagConstraints(0,
                1, 
                1, 
                1, 
                1.0, 
                0.0, 
                GridBagConstraints.CENTER, 
                GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0),
                0, 0));

        centerPanel.add(interText,new GridBagConstraints(0, 
                2, 
                1,
                1, 
                1.0, 
                0.0, 
                GridBagConstraints.CENTER, 
                GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0),
                0, 0));

        JPanel bottomPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 2, 8));
        bottomPanel.add(cancelButton);

        Container c = this.getContentPane();
        c.setLayout(new BorderLayout());
        c.add(topPanel, BorderLayout.NORTH);
        c.add(centerPanel, BorderLayout.CENTER);
        c.add(bottomPanel, BorderLayout.SOUTH);
    }

    /**
     * ダウンロードのキャンセル
     */
    private void cancel() {
        int result = 0;
        CancelMessageDialog dialog = new CancelMessageDialog(this,
                DiskArrayUtility.getConfirmStr("ENCMICRO_DOWNLOAD_CANCEL"));
        cancelDialog = dialog;
        dialog.setLockMode(true);
        dialog.setVisible(true);

        // Any status other than STATUS_CANCEL confirms the cancel. Because this block holds the
        // monitor, run cannot return from wait until cancelFlag is already true, so calling notify
        // before setting the flag is harmless.
        if (CancelMessageDialog.STATUS_CANCEL != (result = dialog.getStatus())) {
            synchronized (this) {
                notify();
                cancelFlag = true;
                downloadThread = null;
            }
        }
        cancelDialog = null; // ok、cancel とも cancelDialog は close
    }

    public void run() {
        // コマンドダウンロード
        int resultCode = -1;
        // wait between downloads when no interval is given
        int sleepTime = 50;
        // interval is in seconds: 3 gives a wait of 3000 ms, while 0 or less keeps the 50 ms
        // default.
        if (interval > 0) {
            sleepTime = interval * 1000;
        }
        // With downloadCount 0 the body never runs and the completion branch runs at once.
        for (int i = 0; i < downloadCount; i++) {
            countLabel.setText((i + 1) + "/" + downloadCount);
            countLabel.doLayout();

            try {
                // Each call gets the index and the result code from the previous call, which is -1
                // for the first call.
                resultCode = dfu.getUtility().DF_ENCMicroDownload(dfu,
                        i, resultCode);
            } catch (DiskArrayException e) {
                // Any open cancel confirmation is closed before the error is shown, and setting
                // the flag sends run to the canceled branch.
                try {
                    Thread.sleep(500);
                } catch (Exception ignore) {
                }
                if (null != cancelDialog) {
                    cancelDialog.cdispose();
                    cancelDialog = null;
                }

                MessageDialog.display(this, e);
                cancelFlag = true;
                break;
            }

            // No wait follows the last download, so N uncancelled downloads have N-1 waits; three
            // downloads at interval 2 wait twice, 2000 ms each.
            if (cancelFlag || (i == (downloadCount - 1))) {
                break;
            }

            // A timed wait on this monitor, rather than sleep, lets a confirmed cancel end the
            // pause early through notify.
            synchronized (this) {
                try {
                    wait(sleepTime);
                } catch (InterruptedException e) {
                    break;
                }
            }

            if (cancelFlag) {
                break;
            }
        }

        if (!cancelFlag) {
            // The user may still have the cancel confirmation open when the last download ends, so
            // it is closed before the completion message.
            if (null != cancelDialog) {
                cancelDialog.cdispose();
                cancelDialog = null;
            }
            if (null != listener) {
                MessageDialog waitDialog = MessageDialog.waitStart2(this);

                try {
                    listener.completeDownload();
                } catch (DiskArrayException e) {
                    waitDialog.waitStop();
                    MessageDialog.display(this, e);
                    cdispose();
                    return;
                }
                waitDialog.waitStop();
            }

            MessageDialog.display(this,
                    DiskArrayUtility.getConfirmStr("ENCMICRO_DOWNLOAD_COMPLETED"));
        } else { // cancelFlag=true
            if (null != listener) {
                MessageDialog waitDialog = MessageDialog.waitStart2(this);
                try {
                    listener.canceledDownload();
                } catch (DiskArrayException e) {
                    waitDialog.waitStop();
                    MessageDialog.display(this, e);
                    cdispose();
                    return;
                }
                waitDialog.waitStop();
            }
        }
        cdispose();
    }

    public void setVisible(boolean b) {
        if (b) {
            // Only showing the dialog saves the parent's close operation and blocks the parent
            // from closing; the false path, used by layoutInit, leaves the parent alone.
            parentCloseOperation = parentDialog.getDefaultCloseOperation();
            parentDialog.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
            if (parentDialog instanceof MainteTabDialog) {
                ((MainteTabDialog) parentDialog).setCloseButtonEnabled(false);
            }
        }
        super.setVisible(b);
    }

    public void cdispose() {
        // Reached from the end of run on the download thread, including both listener error paths.
        parentDialog.setDefaultCloseOperation(parentCloseOperation);
        if (parentDialog instanceof MainteTabDialog) {
            ((MainteTabDialog) parentDialog).setCloseButtonEnabled(true);
        }
        super.cdispose();
    }

}
