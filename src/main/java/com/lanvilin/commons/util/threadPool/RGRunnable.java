/*
 * Runnable contract adding a thread name, priority, daemon flag and stop request.
 */
package com.lanvilin.commons.util.threadPool;

public interface RGRunnable extends Runnable{

    public String getTaskName();

    public int getTaskPriority();
    public boolean isDaemon();
    
    public boolean isShouldStop();
}
