/*
 * Task that the manager keeps restarting; a show-stopper may end the process.
 */
package com.lanvilin.commons.util.threadPool;

public interface RGMandatoryRunnable extends RGRunnable{

    public boolean isShowStopper();
}
