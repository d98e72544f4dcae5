/*
 * Shows a modal progress dialog while a background thread samples disk array performance counters,
 * waits a set interval between samples, and writes each interval's results to files under a given
 * directory. The two constructors pick one of two paths through the shared select field. One path
 * pairs consecutive getPerformanceData samples and writes LU statistics. The other pairs
 * getPerformanceAll samples, writes them through PerformanceOutputInfo, and records skip entries
 * for intervals that slow fetches or writes overran. The Cancel button sets cancelFlag and
 * notifies the monitor the worker waits on, and every wait checks that flag before and after
 * sleeping.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFTime;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.PerformanceAll;
import jp.co.elbelio.str.diskarray.PerformanceOutputInfo;
import jp.co.elbelio.str.diskarray.StatisticalCommand;
import jp.co.elbelio.str.diskarray.StringTools;

/**
 * The dialog is its own worker Runnable and the ActionListener for its Cancel button. The dialog
 * instance is also the monitor used both for the worker's timed waits and for the cancel
 * notification.
 */
public class PerformanceAutoDialog extends CDialog
    implements ActionListener, Runnable {

    /**
     * Disk array unit that supplies samples and writes output files. It also gives access to the
     * applet whose interval time is adjusted.
     */
    private DFUnit dfu;

    /**
     * Chooses the path run() takes: STATIS from the first constructor, PFMSTATIS from the second.
     */
    private int                 select       = 0;

    /**
     * Selections handed unchanged to PerformanceOutputInfo by outputAutoPfmStatis; only the second
     * constructor sets them.
     */
    private byte[]              aqCtls;
    private byte[]              aqPortNos;
    /**
     * LU selection used by both paths: passed to putSpecifyLUPerformance in STATIS mode and to
     * PerformanceOutputInfo.setLu in the other mode.
     */
    private byte[]              luIndex;
    private int                 aqCache;

    private byte[]              aqRGs;
    private byte[]              aqBackends;
    private byte[][]            aqDrives;
    private byte[][]            aqDriveOprs;

    private int                 aqProcessor;
    /**
     * When true, every sample goes to one fixed name (pfms.txt, pfmd.txt or pfm.txt) instead of
     * one numbered file per interval, and writes use mode 1 (in STATIS mode only after the first
     * write).
     */
    private boolean       cat           = false;

    /**
     * Prefix joined directly to each file name with no separator added, so any separator must
     * already end this string.
     */
    private String              dir;
    /**
     * Interval outside allMode, given as hours plus minutes; 1 h 30 m becomes (60+30)*60*1000 =
     * 5,400,000 ms.
     */
    private int                 hourTime      = 0;
    private int                 minTime       = 0;
    /**
     * Number of intervals to produce; the loops end when their index reaches it, and the count
     * label shows progress as n/count.
     */
    private int                 count         = 0;
    /**
     * Width passed to StringTools.toNumberString when numbered file names are built.
     */
    private int          max_figure    = 0;
    /**
     * Mask handed to getPerformanceAll; its bit 31 also decides which sample element supplies the
     * displayed time in getpfmDFTime.
     */
    private int  need         = 0;

    /**
     * Set by cancel() on the event thread and by the worker on any failure or interrupt. The
     * worker checks it around every wait, and run() skips the completion message when it is set.
     */
    private boolean       cancelFlag    = false;

    private JButton             cancelButton;
    private JLabel              filenameLabel;
    private JLabel              countLabel;
    private JLabel              timeLabel;
    /**
     * Worker started by layoutInit. cancel() clears this reference but does not stop the thread,
     * which ends on its own once it sees cancelFlag.
     */
    private Thread              autoThread;
    private JDialog             parentDialog;

    /**
     * Name of the file being written in STATIS mode; run() clears it when the worker finishes.
     */
    private String              fileName;
    /**
     * Replaces hourTime and minTime with a fixed interval: 1 s in STATIS mode, 10 s in the other
     * mode.
     */
    private boolean       allMode;
    
    /**
     * Latest getPerformanceData result; only elements 0 and 1 are used.
     */
    private StatisticalCommand  statisCmd[];
    /**
     * Two-element pairs for STATIS mode: "before" holds the previous sample and "after" the
     * newest. After each file is written, "after" is copied into "before".
     */
    private StatisticalCommand  statisBeforeData[];
    private StatisticalCommand  statisAfterData[];

    /**
     * Latest getPerformanceAll result; elements 0 and 1 feed the before/after pairs.
     */
    private PerformanceAll      pfmAll[];
    /**
     * Baseline and newest pairs for the second mode. The baseline advances only after a successful
     * write, so a fetch that overruns the interval leaves it as it was.
     */
    private PerformanceAll      pfmStatisBeforeData[];
    private PerformanceAll      pfmStatisAfterData[];

    private static final int     MANUAL=0;
    private static final int     AUTOMATIC=1;
    /**
     * Values stored in select.
     */
    private static final int     STATIS=0;
    private static final int     PFMSTATIS=1;

    /**
     * Sets up STATIS mode. Every field is assigned and both sample arrays are created before
     * layoutInit, because layoutInit starts the worker thread that reads them at once. The close
     * control does nothing, so the worker can only be stopped early through the Cancel button.
     */
    public PerformanceAutoDialog( CDialog parentDialog,
                                  DFUnit dfu,
                                  byte[] luIndex,
                                  boolean cat,
                                  String dir,
                                  int hourTime,
                                  int minTime,
                                  int count,
                                  int max_figure,
                                  boolean allMode) {
        super(parentDialog, true);
        this.parentDialog = parentDialog;

        this.select       = STATIS;
        this.dfu          = dfu;
        this.luIndex      = luIndex;
        this.cat          = cat;
        this.dir          = dir;
        this.hourTime     = hourTime;
        this.minTime      = minTime;
        this.count        = count;
        this.max_figure   = max_figure;
        this.allMode      = allMode;

        this.statisBeforeData   = new StatisticalCommand[2];
        this.statisAfterData    = new StatisticalCommand[2];

        if(ConmanMode.isIrix()) {
            this.setSize(360,232);
        } else {
            this.setSize(360,200);
        }

        layoutInit();
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    }


    /**
     * Sets up the getPerformanceAll mode, storing need and the aq* selections that every written
     * file will carry. As in the other constructor, all fields and both two-element sample arrays
     * are set before layoutInit starts the worker.
     */
    public PerformanceAutoDialog( CDialog parentDialog,
                                  DFUnit dfu,
                                  byte[] aqCtls,    byte[] aqPortNos,
                                  byte[] luIndex,   int    aqCache,
                                  byte[] aqRGs,     byte[] aqBackends,
                                  byte[][] aqDrives,byte[][] aqDriveOprs,
                                  int aqProcessor,  int need,
                                  boolean cat,
                                  String dir,
                                  int hourTime,
                                  int minTime,
                                  int count,
                                  int max_figure,
                                  boolean allMode) {
        super(parentDialog, true);

        this.parentDialog = parentDialog;

        this.select       = PFMSTATIS;
        this.dfu          = dfu;
        this.aqCtls       = aqCtls;
        this.aqPortNos    = aqPortNos;
        this.luIndex      = luIndex;
        this.aqCache      = aqCache;
        this.aqRGs        = aqRGs;
        this.aqBackends   = aqBackends;
        this.aqDrives     = aqDrives;
        this.aqDriveOprs  = aqDriveOprs;
        this.aqProcessor  = aqProcessor;
        this.need         = need;
        this.cat          = cat;
        this.dir          = dir;
        this.hourTime     = hourTime;
        this.minTime      = minTime;
        this.count        = count;
        this.max_figure   = max_figure;
        this.allMode      = allMode;

        this.pfmStatisBeforeData    = new PerformanceAll[2];
        this.pfmStatisAfterData     = new PerformanceAll[2];

        if(ConmanMode.isIrix()) {
            this.setSize(360,232);
        } else {
            this.setSize(360,200);
        }

        layoutInit();

        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

    }

    /**
     * Builds a single-column GridBagLayout of two messages, three progress labels and the Cancel
     * button, then starts the worker. Starting the thread last means the labels and button it
     * updates already exist.
     */
    private void layoutInit() {
        JPanel panel         = new JPanel();
        CLabel label1        = new CLabel(DiskArrayUtility.getLabelStr("PFM_PLEASE_WAIT"));
        CLabel label2        = new CLabel(DiskArrayUtility.getLabelStr("PFM_AUTO_MSG"));
        cancelButton         = new CButton(DiskArrayUtility.getLabelStr("CANCEL"));
        timeLabel            = new CLabel();
        countLabel           = new CLabel();
        filenameLabel        = new CLabel();

        Container cont = getContentPane();
        cont.setLayout(new GridBagLayout());
        cont.add(label2,        new GridBagConstraints(0,0,1,1,1.0,0.0,
                GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,
                new Insets(2,10,2,0),0,0));
        cont.add(label1,        new GridBagConstraints(0,1,1,1,1.0,0.0,
                GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,
                new Insets(2,10,20,0),0,0));
        cont.add(timeLabel,     new GridBagConstraints(0,2,1,1,1.0,0.0,
                GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,
                new Insets(2,10,2,0),0,0));
        cont.add(countLabel,    new GridBagConstraints(0,3,1,1,1.0,0.0,
                GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,
                new Insets(2,10,2,0),0,0));
        cont.add(filenameLabel, new GridBagConstraints(0,4,1,1,1.0,0.0,
                GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,
                new Insets(2,10,2,0),0,0));
        // The empty panel is the only cell with vertical weight 1.0, so it takes any extra height
        // and keeps the Cancel button at the bottom.
        cont.add(panel,         new GridBagConstraints(0,5,1,1,1.0,1.0,
                GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,
                new Insets(2,10,2,0),0,0));
        cont.add(cancelButton,  new GridBagConstraints(0,6,1,1,1.0,0.0,
                GridBagConstraints.CENTER,GridBagConstraints.NONE,
                new Insets(2,10,4,0),0,0));

        setTitle("Automatic Acquisition");

        // actionPerformed compares against the action command set here to route the click to
        // cancel().
        cancelButton.addActionListener(this);
        cancelButton.setActionCommand("cancel");

        autoThread = new Thread(this);
        autoThread.start();

    }

    /**
     * The Cancel button is the one component registered with this listener.
     */
    public void actionPerformed (ActionEvent event) {
        String cmd = event.getActionCommand();
        if (cmd.equals("cancel")) {
            cancel();
        }
    }

    /**
     * Runs on the event thread. Because the flag is set while the monitor is held, a worker
     * blocked in wait resumes only after this block releases the lock, and it then sees cancelFlag
     * true. A worker not yet waiting finds the flag set inside its own synchronized block and
     * skips the wait.
     */
    private void cancel() {
        synchronized (this) {
            this.notify();
            cancelFlag = true;
            this.notify();
            autoThread = null;
        }
    }

    /**
     * Both process methods end either after count intervals or with cancelFlag set by a cancel, an
     * interrupt or an error. The completion message therefore appears only after a normal finish,
     * and an error is reported only by its own message dialog.
     */
    public void run() {
        if(STATIS==select) {
            autoStatisProcessExec();
        } else {
            autoPfmStatisProcessExec();
        }
        if(!cancelFlag) {
            MessageDialog.display(this,DiskArrayUtility.getConfirmStr("END_FILE_OUT"));
        }
        fileName = null;
        // The applet interval goes back to 20 whichever path ran, replacing any interval the
        // process method set.
        ConmanAppletBase aplt = dfu.getConmanMode().
                getApplet();
        if(aplt != null) {
            aplt.setIntervalTime(20);
        }

        cdispose();
    }

    /**
     * Takes a baseline sample, then for each of count intervals waits, fetches a new sample and
     * writes the before/after pair for the selected LUs. The new sample then becomes the next
     * baseline. Any fetch or write failure shows the error, sets cancelFlag and returns.
     */
    public void autoStatisProcessExec() {
        int fileCount = 0;

        try {
            this.statisCmd = dfu.getPerformanceData();
        } catch(DiskArrayException e) {
            MessageDialog.display(this,e);
            cancelFlag = true;
            return;
        }

        // The first sample is only the baseline for the first interval; no file is written for it.
        this.statisBeforeData[0] = this.statisCmd[0];
        this.statisBeforeData[1] = this.statisCmd[1];

        // Number for the first file name. Later numbers come from getFileCountDetail, so files are
        // numbered 0, 1, 2 ... in step with k.
        String str = StringTools.toNumberString(0, max_figure);

        for(int k = 0; k < count; k++) {
            // Single and dual configurations use different prefixes, pfms and pfmd. With cat set,
            // the number is dropped and every interval goes to the same file.
            if(dfu.getUnitConfig() == DFUnit.SINGLE_CONF)  {
                if(cat) {
                    fileName = "pfms.txt";
                } else {
                    fileName = "pfms"+str+".txt";
                }
            } else if(dfu.getUnitConfig() == DFUnit.DUAL_CONF) {
                if(cat) {
                    fileName = "pfmd.txt";
                } else {
                    fileName = "pfmd"+str+".txt";
                }
            }
            // Prepares the number for the next pass. getFileCountDetail(k) returns k+1 here,
            // because k never reaches count inside this loop.
            str = getFileCountDetail(k);
            fileCount++;

            // The time label shows the baseline sample's time, which is where the interval being
            // measured begins.
            String timStr = this.statisBeforeData[0].getDFTime().getTimeString();
            this.timeLabel.setText(timStr);
            this.timeLabel.doLayout();
            this.countLabel.setText(new String((k+1)+"/"+
                    count+
                    DiskArrayUtility.getLabelStr("PFM_AUTO_CNT")));
            this.countLabel.doLayout();
            this.filenameLabel.setText(new String(
                    DiskArrayUtility.getLabelStr("PFM_OUTPUT_FILENAME")
                    +fileName));
            this.filenameLabel.doLayout();

            // allMode waits 1000 ms. Otherwise hours and minutes become milliseconds, and time2
            // keeps the same span in minutes; 0 h 15 m gives time 900,000 and time2 15.
            int time/*msec*/ = 0;
            int time2/*min*/ = 0;
            if(allMode) {
                time = 1*1000;
            } else {
                time = (hourTime*60 + minTime)*60*1000;
                time2 = hourTime*60 + minTime;
            }

            ConmanAppletBase aplt = dfu.getConmanMode().
                    getApplet();
            // The applet interval becomes the wait in minutes plus one, so 15 minutes sets 16. In
            // allMode time2 stays 0 and the value is 1.
            if(aplt != null && time > 20) {
                aplt.setIntervalTime(time2+1);
            }

            // Waits on the dialog's monitor so cancel() can end the wait early. If hourTime and
            // minTime are both 0 outside allMode, time is 0 and Object.wait(0) blocks until
            // cancel() notifies; an interrupt is treated like a cancel.
            synchronized (this) {
                try {
                    if(!cancelFlag) {
                        this.wait(time);
                    }
                } catch(InterruptedException e) {
                    cancelFlag = true;
                    return;
                }
            }
            if(cancelFlag) {
                break;
            }
            try {
                this.statisCmd = dfu.getPerformanceData();
            } catch(DiskArrayException e) {
                MessageDialog.display(this,e);
                cancelFlag = true;
                return;
            }
            // Checked again because cancel may arrive during the fetch; the fresh sample is then
            // dropped without a write.
            if(cancelFlag) {
                break;
            }

            this.statisAfterData[0] = this.statisCmd[0];
            this.statisAfterData[1] = this.statisCmd[1];

            try {
                // mode is 0 for separate files and for the first write to a combined file, and 1
                // for later writes to the combined file. fileCount equals k+1 at this point.
                int mode = 0;
                if(cat && fileCount!=1) {
                    mode = 1;
                }
                dfu.putSpecifyLUPerformance( dir+fileName,
                                             this.statisBeforeData[0],
                                             this.statisAfterData[0],
                                             this.statisBeforeData[1],
                                             this.statisAfterData[1],
                                             fileCount, luIndex, mode);
            } catch(DiskArrayException e) {
                MessageDialog.display(this,e);
                cancelFlag = true;
                return;
            }
            // The sample just written becomes the baseline, so each file covers the span between
            // two consecutive samples.
            this.statisBeforeData[0] = this.statisAfterData[0];
            this.statisBeforeData[1] = this.statisAfterData[1];
        }
    }

    /**
     * 自動性能統計取得の出力ファイル名
     */
    private String getAutoPfmStatisFileName(int k) {
        String fileName;
        // With cat set, every index maps to pfm.txt. Otherwise the index k itself, formatted by
        // StringTools.toNumberString to max_figure, numbers the file, so index 0 gives the first
        // numbered name for data and skip records alike.
        if(cat) {
            fileName = "pfm.txt";
        } else {
            String str = StringTools.toNumberString(k, max_figure);
            fileName = "pfm"+str+".txt";
        }
        return fileName;
    }

    /**
     * 自動性能統計ファイル出力
     */
    private void outputAutoPfmStatis(String fileName, int count ) throws DiskArrayException {
        // Packs both before/after pairs and every stored selection into one PerformanceOutputInfo
        // and hands it to PerformanceOutputAll. count is the 1-based interval number shown in the
        // label. Exceptions propagate to the caller, which then cancels the run.
        PerformanceOutputInfo info = new PerformanceOutputInfo();
        info.setCtl(aqCtls);
        for(int i=0; i<2; i++) {
            info.setPreinfo(pfmStatisBeforeData[i], i);
            info.setAfterinfo(pfmStatisAfterData[i], i);
        }
        info.setPortNo(aqPortNos);
        info.setLu(luIndex);
        info.setCache(aqCache);
        info.setRG(aqRGs);
        info.setBackend(aqBackends);
        info.setDrive(aqDrives);
        info.setDriveOprRate(aqDriveOprs);
        info.setProcessor(aqProcessor);
        info.setFileName(dir+fileName);
        info.setCount(count);
        // In this mode a combined file uses mode 1 on every write, including the first.
        info.setMode((cat)?1:0);

        dfu.PerformanceOutputAll(info);
        // The time label shows the newest sample's time, taken from the element that getpfmDFTime
        // picks.
        updateOutputLabel(getpfmDFTime(info.getAfterinfos()).getTimeString(), fileName, count);
    }

    /**
     * タイマースキップ時
     */
    private void outputAutoPfmStatisSkip(String fileName, int count, long allBegin) throws DiskArrayException {
        // Writes a skip record for an interval that could not be measured in time. allBegin is
        // that interval's scheduled start in epoch milliseconds, and it becomes the record's
        // DFTime and the label's time.
        DFTime t = new DFTime(allBegin);

        int mode = (cat)?1:0;

        dfu.getUtility().DF_PerformanceOutputSkip(dir+fileName, count, mode, t);
        updateOutputLabel(t, fileName, count);
    }

    /**
     * These overloads turn a millisecond time or a DFTime into its time string before the String
     * version updates the labels.
     */
    private void updateOutputLabel(long curTime, String fileName, int count) {
        DFTime t = new DFTime(curTime);
        updateOutputLabel(t.getTimeString(), fileName, count);
    }
    private void updateOutputLabel(DFTime t, String fileName, int count) {
        updateOutputLabel(t.getTimeString(), fileName, count);
    }
    /**
     * Each argument can leave its label untouched: an empty str keeps the time label, count -1
     * keeps the count label, and an empty fileName keeps the file label. The process start uses
     * this to show only its start time.
     */
    private void updateOutputLabel(String str, String fileName, int count) {
        if(!str.equals("")) {
            timeLabel.setText(str);
            timeLabel.doLayout();
        }
        if(-1!=count) {
            countLabel.setText(new String(count+"/"+this.count
                                             +DiskArrayUtility.getLabelStr("PFM_AUTO_CNT")));
            countLabel.doLayout();
        }
        if(!fileName.equals("")) {
            filenameLabel.setText(new String(DiskArrayUtility.getLabelStr("PFM_OUTPUT_FILENAME")
                                              +fileName));
            filenameLabel.doLayout();
        }
    }

    /**
     * 性能統計一括取得処理
     */
    private void autoPfmStatisProcessExec() {
        // Fetches a baseline with getPerformanceAll, then repeats fetch, write and wait until
        // count intervals are accounted for. The schedule restarts from each fetch's start time.
        // When a fetch or write overruns the interval, one skip record per missed interval is
        // written, stamped at its scheduled time. The next wait is then shortened so the following
        // fetch lands on an interval boundary.
        long   allBegin        = 0; /* msec */
        long   allCurrent      = 0; /* msec */
        long   endTime         = 0; /* 出力後の経過時間 */
        long   endTime2        = 0; /* 取得後の経過時間 */
        long   waitAfterTime   = 0; /* 処理が間隔に収まるまで待つ時間 */

        int k = 0; /* 現在カウント */

        /* 間隔時間 */
        int time = 0; /*msec*/
        // allMode uses a fixed 10 s interval; otherwise hours and minutes are converted to
        // milliseconds.
        if(allMode)
        {
            time = 10*1000;
        }
        else
        {
            time = (hourTime*60 + minTime)*60*1000;
        }

        ConmanAppletBase aplt = dfu.
                getConmanMode().getApplet();
        // time/1000/60+1 is the interval in whole minutes plus one: 10 s gives 0+1 = 1, and 90
        // minutes gives 91.
        if(aplt != null && time > 20) {
            aplt.setIntervalTime((time/1000/60+1));
        }

        DiskArrayUtility.putAppLog(
                "[Auto Performance Statis] -------- PROCESS START --------");
        DiskArrayUtility.putAppLog(
                "[Auto Performance Statis] Interval Time:"
                + time + "msec");
        DiskArrayUtility.putAppLog(
                "[Auto Performance Statis] Count        :"
                + count + "time");
        try {
            allBegin     = System.currentTimeMillis();
            DFTime time_ = new DFTime(allBegin);
            // Only the time label changes here; the empty file name and count -1 leave the other
            // labels as they are.
            updateOutputLabel(time_.getTimeString()
                               +DiskArrayUtility.getLabelStr("PFM_START_STRING"),
                               "", -1);
            pfmAll = dfu.getPerformanceAll(need);
        } catch (DiskArrayException e) {
            MessageDialog.display(this, e);
            cancelFlag = true;
            return;
        }

        // The first sample is only a baseline; no file is written for it.
        this.pfmStatisBeforeData[0]  = this.pfmAll[0];
        this.pfmStatisBeforeData[1]  = this.pfmAll[1];

        allCurrent = System.currentTimeMillis();

        // If the baseline fetch itself took longer than one interval, each whole interval it
        // covered is recorded as skipped.
        if((allCurrent - allBegin) > time) {
            /* ---------------------------------------------- */
            /*  間隔時間を超えた場合                          */
            DiskArrayUtility.putAppLog(
                "[Auto Performance Statis] <Get> Over Interval Time (First Time)");
            // Example: a 10,000 ms interval and a 25,000 ms fetch give skip 2. Indexes 0 and 1 get
            // records stamped allBegin+10,000 and allBegin+20,000. The wait below is then
            // (2+1)*10,000-25,000 = 5,000 ms, so the next fetch starts about 30,000 ms after
            // allBegin.
            long skip = (allCurrent - allBegin)/time;
            for(int i = 0; i < skip; i++) {
                // Stops once count intervals are used up, so a long fetch never produces more than
                // count records.
                if(k < count) {
                    String str = getAutoPfmStatisFileName(k);
                    try {
                        outputAutoPfmStatisSkip(str, k+1, allBegin + time*(i+1));
                        DiskArrayUtility.putAppLog(
                            "[Auto Performance Statis] <SKIPPED> (index:"+k+")");
                        k++;
                    } catch (DiskArrayException e) {
                        MessageDialog.display(this, e);
                        cancelFlag = true;
                        DiskArrayUtility.putAppLog(
                            "[Auto Performance Statis] --------- PROCESS END ---------");
                        return;
                    }
                } else {
                    DiskArrayUtility.putAppLog(
                        "[Auto Performance Statis] --------- PROCESS END ---------");
                    return;
                }
            }

            if(k >= count)
            {
                DiskArrayUtility.putAppLog(
                    "[Auto Performance Statis] --------- PROCESS END ---------");
                return;
            }
            else
            {
                //取得回数*間隔時間を取得時刻と仮定し、経過時間を引くことで次回の取得までの待ち時間を算出する。
                waitAfterTime = (skip+1)*time-(allCurrent-allBegin);
                if(waitAfterTime > 0)
                {
                    synchronized (this) {
                        try {
                            DiskArrayUtility.putAppLog(
                                "[Auto Performance Statis] Wait Start (time:"
                                + waitAfterTime + "msec)");
                            if(!cancelFlag) {
                                this.wait(waitAfterTime);
                            }
                            DiskArrayUtility.putAppLog(
                                "[Auto Performance Statis] Wait End");
                        } catch (InterruptedException e) {
                            cancelFlag = true;
                            DiskArrayUtility.putAppLog(
                                "[Auto Performance Statis] --------- PROCESS END ---------");
                            return;
                        }
                    }
                }
            }

            if(cancelFlag) {
                DiskArrayUtility.putAppLog(
                    "[Auto Performance Statis] --------- PROCESS END ---------");
                return;
            }
            /* ---------------------------------------------- */

        } else {
            /* ---------------------------------------------- */
            /*  間隔時間以内に収まった場合                    */
            DiskArrayUtility.putAppLog(
                "[Auto Performance Statis] <Get> Within Interval Time (First Time)");

            //ここで初回のwaitを発生させる。
            waitAfterTime = time-(allCurrent - allBegin);
            // Example: a 10,000 ms interval and a 4,000 ms first fetch give a 6,000 ms wait, so
            // the next fetch comes one interval after the baseline fetch started.
            if(waitAfterTime > 0)
            {
                synchronized (this) {
                    try {
                        DiskArrayUtility.putAppLog(
                            "[Auto Performance Statis] Wait Start (time:"
                            + waitAfterTime + "msec)");
                        if(!cancelFlag) {
                            this.wait(waitAfterTime);
                        }
                        DiskArrayUtility.putAppLog(
                            "[Auto Performance Statis] Wait End");
                    } catch (InterruptedException e) {
                        cancelFlag = true;
                        DiskArrayUtility.putAppLog(
                            "[Auto Performance Statis] --------- PROCESS END ---------");
                        return;
                    }
                }
            }

            if(cancelFlag) {
                DiskArrayUtility.putAppLog(
                    "[Auto Performance Statis] --------- PROCESS END ---------");
                return;
            }
            /* ---------------------------------------------- */
        }

        // Each pass handles index k. It fetches, then either writes interval k or records skips on
        // an overrun. The test just below stops once k reaches count.
        while(true) {
            DiskArrayUtility.putAppLog(
                    "[Auto Performance Statis] LOOP (index:"+k+", count:"+this.count+")");

            /* ----------------------------------------------------- */
            /* 終了処理                                              */
            if(k >= count) {
                DiskArrayUtility.putAppLog(
                    "[Auto Performance Statis] --------- PROCESS END ---------");
                return;
            }
            /* ----------------------------------------------------- */
            /* 性能統計一括取得処理                                  */
            try {
                // allBegin is reset to this fetch's start, so from here on each interval is timed
                // from its own fetch rather than from the first one.
                allBegin     = System.currentTimeMillis();
                pfmAll = dfu.getPerformanceAll(need);
            } catch (DiskArrayException e) {
                MessageDialog.display(this, e);
                cancelFlag = true;
                DiskArrayUtility.putAppLog(
                    "[Auto Performance Statis] --------- PROCESS END ---------");
                return;
            }
            /* 取得終了時刻と間隔時間の大小比較(取得時) */
            endTime2 = System.currentTimeMillis() - allBegin;
            // endTime2 is how long this fetch alone took.
            if(endTime2 > time) {
                /* ---------------------------------------------- */
                /* 取得にかかる時間が間隔時間を超えてしまった場合 */
                DiskArrayUtility.putAppLog( 
                    "[Auto Performance Statis] <Get> Over Interval Time");

                long skip;
                int  i;

                // Here the skip count includes the current interval. A 10,000 ms interval and a
                // 25,000 ms fetch give 25,000/10,000+1 = 3 records, stamped allBegin, +10,000 and
                // +20,000, and then a wait of 3*10,000-25,000 = 5,000 ms. The sample just fetched
                // is not used, and pfmStatisBeforeData keeps the older baseline.
                skip = endTime2/time+1;
                for(i = 0; i < skip; i++) {
                    if(k < count) {
                        String str = getAutoPfmStatisFileName(k);
                        try {
                            outputAutoPfmStatisSkip(str, k+1, allBegin + time*i);
                            DiskArrayUtility.putAppLog(
                                "[Auto Performance Statis] <SKIPPED> (index:"+k+")");
                            k++;
                        } catch (DiskArrayException e) {
                            MessageDialog.display(this, e);
                            cancelFlag = true;
                            DiskArrayUtility.putAppLog(
                                "[Auto Performance Statis] --------- PROCESS END ---------");
                            return;
                        }
                    } else {
                        DiskArrayUtility.putAppLog(
                            "[Auto Performance Statis] --------- PROCESS END ---------");
                        return;
                    }
                }

                if(k >= count)
                {
                    DiskArrayUtility.putAppLog(
                        "[Auto Performance Statis] --------- PROCESS END ---------");
                    return;
                }
                else
                {
                    //取得回数*間隔時間を取得時刻と仮定し、経過時間を引くことで次回の取得までの待ち時間を算出する。
                    //endTime2は取得開始時刻を起点とした経過時間
                    waitAfterTime = skip*time-endTime2;
                    if(waitAfterTime > 0)
                    {
                        synchronized (this) {
                            try {
                                DiskArrayUtility.putAppLog(
                                    "[Auto Performance Statis] Wait Start (time:"
                                    + waitAfterTime + "msec)");
                                if(!cancelFlag) {
                                    this.wait(waitAfterTime);
                                }
                                DiskArrayUtility.putAppLog(
                                    "[Auto Performance Statis] Wait End");
                            } catch (InterruptedException e) {
                                cancelFlag = true;
                                DiskArrayUtility.putAppLog(
                                    "[Auto Performance Statis] --------- PROCESS END ---------");
                                return;
                            }
                        }
                    }
                }

                if(cancelFlag) {
                    DiskArrayUtility.putAppLog(
                        "[Auto Performance Statis] --------- PROCESS END ---------");
                    return;
                }

                // continue skips the output-timing block below, because the wait above has already
                // set up the next fetch.
                continue;
                /* ---------------------------------------------- */

            } else {
                /* ---------------------------------------------- */
                /* 取得にかかる時間が間隔時間内に収っている場合   */
                DiskArrayUtility.putAppLog(
                    "[Auto Performance Statis] <Get> Within Interval Time");

                // The fetch fit within the interval, so the new sample becomes the after pair and
                // interval k is written with count k+1.
                this.pfmStatisAfterData[0]  = this.pfmAll[0];
                this.pfmStatisAfterData[1]  = this.pfmAll[1];

                String str = getAutoPfmStatisFileName(k);
                try {
                    outputAutoPfmStatis(str, k+1);
                    DiskArrayUtility.putAppLog(
                        "[Auto Performance Statis] <FILEOUT> (index:"+k+")");
                    k++;
                } catch(DiskArrayException e) {
                    MessageDialog.display(this,e);
                    cancelFlag = true;
                    DiskArrayUtility.putAppLog(
                        "[Auto Performance Statis] --------- PROCESS END ---------");
                    return;
                }
                // The baseline advances only after a successful write, so the next file starts
                // from the sample just written.
                this.pfmStatisBeforeData[0]  = this.pfmStatisAfterData[0];
                this.pfmStatisBeforeData[1]  = this.pfmStatisAfterData[1];
            }
            /* ----------------------------------------------------- */
            /* 間隔時間待ち処理                                      */

            endTime = System.currentTimeMillis() - allBegin;

            // endTime covers fetch plus write, measured from this fetch's start.
            if(endTime > time) {
                /* ----------------------------------------------------- */
                /* 出力にかかる時間が間隔時間を超えてしまった場合        */
                DiskArrayUtility.putAppLog(
                    "[Auto Performance Statis] <Out> Over Interval Time");
                long skip;
                int  i;
                // The current interval was written, so only the extra whole intervals are skipped.
                // A 10,000 ms interval and endTime 23,000 give skip 2, with records stamped
                // allBegin+10,000 and +20,000, and then a wait of (2+1)*10,000-23,000 = 7,000 ms.
                skip = endTime / time;
                for(i = 0; i < skip; i++) {
                    if(k < count) {
                        // allBegin is advanced only to stamp each skip record. endTime was
                        // computed beforehand and allBegin is reset at the next fetch, so the wait
                        // is unaffected.
                        allBegin += time;
                        String str = getAutoPfmStatisFileName(k);
                        try {
                            outputAutoPfmStatisSkip(str, k+1, allBegin);
                            DiskArrayUtility.putAppLog(
                                "[Auto Performance Statis] <SKIPPED> (index:"+k+")");
                            k++;
                        } catch (DiskArrayException e) {
                            MessageDialog.display(this, e);
                            cancelFlag = true;
                            DiskArrayUtility.putAppLog(
                                "[Auto Performance Statis] --------- PROCESS END ---------");
                            return;
                        }
                    } else {
                        DiskArrayUtility.putAppLog(
                            "[Auto Performance Statis] --------- PROCESS END ---------");
                        return;
                    }

                }
                if(k >= count)
                {
                    DiskArrayUtility.putAppLog(
                        "[Auto Performance Statis] --------- PROCESS END ---------");
                    return;
                }
                else
                {
                    //取得回数*間隔時間を取得時刻と仮定し、経過時間を引くことで次回の取得までの待ち時間を算出する。
                    // endTimeは取得開始時刻を起点とした経過時間のため+1して比較
                    waitAfterTime = (skip+1)*time-endTime;
                    if(waitAfterTime > 0)
                    {
                        synchronized (this) {
                            try {
                                DiskArrayUtility.putAppLog(
                                    "[Auto Performance Statis] Wait Start (time:"
                                    + waitAfterTime + "msec)");
                                if(!cancelFlag) {
                                    this.wait(waitAfterTime);
                                }
                                DiskArrayUtility.putAppLog(
                                    "[Auto Performance Statis] Wait End");
                            } catch (InterruptedException e) {
                                cancelFlag = true;
                                DiskArrayUtility.putAppLog(
                                    "[Auto Performance Statis] --------- PROCESS END ---------");
                                return;
                            }
                        }
                    }
                }

                if(cancelFlag) {
                    DiskArrayUtility.putAppLog(
                        "[Auto Performance Statis] --------- PROCESS END ---------");
                    return;
                }
                /* ----------------------------------------------------- */
            } else {
                /* ----------------------------------------------------- */
                /* 処理が間隔に収まった場合                              */
                DiskArrayUtility.putAppLog(
                    "[Auto Performance Statis] <Out> Within Interval Time");
                // After the last write the method returns here without waiting out the rest of the
                // interval.
                if(k >= count) {
                    DiskArrayUtility.putAppLog(
                        "[Auto Performance Statis] --------- PROCESS END ---------");
                    return;
                }

                //取得間隔時間の残りを待つ
                waitAfterTime = time-endTime;
                // Example: a 10,000 ms interval and endTime 3,500 give a 6,500 ms wait, so the
                // next fetch starts one interval after this one.
                if(waitAfterTime > 0)
                {
                    synchronized (this) {
                        try {
                            DiskArrayUtility.putAppLog(
                                "[Auto Performance Statis] Wait Start (time:"
                                + waitAfterTime + "msec)");
                            if(!cancelFlag) {
                                this.wait(waitAfterTime);
                            }
                            DiskArrayUtility.putAppLog(
                                "[Auto Performance Statis] Wait End");
                        } catch (InterruptedException e) {
                            cancelFlag = true;
                            DiskArrayUtility.putAppLog(
                                "[Auto Performance Statis] --------- PROCESS END ---------");
                            return;
                        }
                   }
                }

                if(cancelFlag) {
                    DiskArrayUtility.putAppLog(
                        "[Auto Performance Statis] --------- PROCESS END ---------");
                    return;
                }
                /* ----------------------------------------------------- */
            }
        }
    }

    /**
     * 一括取得自動の時にDFTimeを取得
     */
    private DFTime getpfmDFTime(PerformanceAll pfm[]){
        int index=0;
        // When bit 31 of need is set, the time comes from element 1 of the sample array instead of
        // element 0.
        if(0 != (need & 0x80000000)){
            index=1;
        }
        return pfm[index].getDFTime();
    }
    /**
     * 出力ファイル名
     */
    private String getFileCountDetail(int count) {
        int current_count;
        // Gives the number for the next file name: the argument plus one, or 0 when the argument
        // equals this.count. With this.count 5, argument 2 gives 3 and argument 5 gives 0.
        if(count == this.count) {
            current_count  = 0;
        } else {
            current_count  = count+1;
        }
        return StringTools.toNumberString(current_count, this.max_figure);
    }

}
