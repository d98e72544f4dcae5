/*
 * Label that cycles through a list of icons on its own thread, showing each one for interval
 * milliseconds. start runs run on a new thread, and every icon change is handed to the Swing event
 * thread with invokeLater while the worker only counts and waits. stop and removeNotify set
 * stopFlag and call notify under the label's monitor, which wakes the wait at once, so the loop
 * ends without finishing the interval.
 */
package jp.co.elbelio.str.diskarray.gui;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import jp.co.elbelio.str.diskarray.DiskArrayUtility;

public class AnimationLabel extends CLabel implements Runnable
//=========================================================================================
{
    private ImageIcon[] images;
    private int interval;
    private boolean stopFlag;

    public AnimationLabel(String[] iconNames, final int interval, boolean initIconIsFirstSymbol)
    //-----------------------------------------------------------------------------------------
    {
        super();

        int imageCount = iconNames.length;
        images = new ImageIcon[imageCount];
        for (int i = 0 ; i < imageCount ; i++) {
            images[i] = CIcon.getCIcon(iconNames[i]);
        }
        this.interval = interval;

        ImageIcon initImage = new ImageIcon();

        // Before start, the label shows either the first icon or the icon named here; like the
        // frames, it is set through invokeLater.
        if (initIconIsFirstSymbol) {
            initImage = CIcon.getCIcon(iconNames[0]) ;
        }
        else {
            initImage = CIcon.getCIcon("dummyIcon32.jpg") ;
        }

        final ImageIcon finalInitImage = initImage ;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                AnimationLabel.this.removeAll();
                AnimationLabel.this.setIcon(finalInitImage);
            }
        });
    }

    public void run()
    //-------------------------------------------------------------------------------------------
    {
        // Cleared on each run, so calling start after stop begins a new loop.
        stopFlag = false;
        int imageCount = images.length;
        int n = 0;
        final int interval = this.interval;

        while (! stopFlag) {
            final int currentIndex = n;
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    AnimationLabel.this.removeAll();
                    AnimationLabel.this.setIcon(images[currentIndex]);
                }
            });
            // The index wraps to 0 after the last icon; with 3 icons the order is 0, 1, 2, 0.
            if (imageCount == ++n) {
                n = 0;
            }
            synchronized (this) {
                try {
                    // Waits under this object's monitor so that a notify from stop or removeNotify
                    // ends the pause early; an interrupt is logged and ends the thread.
                    wait(interval);
                } catch (InterruptedException ie) {
                    DiskArrayUtility.putAppLog("Exception wait()");
                    return;
                }
            }
        }
    }

    public void start()
    //-------------------------------------------------------------------------------------------
    {
        new Thread(this).start();
    }

    public void stop()
    //-------------------------------------------------------------------------------------------
    {
        synchronized (this) {
            stopFlag = true;
            notify();
        }
    }

    public void removeNotify()
    //-------------------------------------------------------------------------------------------
    {
        // Ends the animation loop when the label is removed from its displayable hierarchy, before
        // the normal removal work in super.
        synchronized (this) {
            stopFlag = true;
            notify();
        }

        super.removeNotify();
    }
}
