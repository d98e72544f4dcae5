/*
 * Manual driver that registers 10000 tasks with the manager, waits ten seconds and then stops it;
 * each task prints start and end around a loop of 100000 one-millisecond sleeps.
 */
package com.lanvilin.commons.util.threadPool;

public class RGThreadManagerTest implements RGMandatoryRunnable {

    public static void main( String[] args ) {
        for(int index=0;index<10000;index++){
            // The first getInstance call also creates and starts the manager.
            RGThreadManager.getInstance().addMandatoryTask(new RGThreadManagerTest(index));
        }
        try {
            Thread.sleep(10000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        RGThreadManager.getInstance().stop();
        
    }
    
    private String name;
    public RGThreadManagerTest(int num) {
        name="Thread "+num;
    }
    
    @Override
    public void run() {
        String test="";
        System.out.println(getTaskName() + " start");
        for(int index=0;index<100000;index++){
            test+="1";
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        System.out.println(getTaskName() + " end");
    }

    @Override
    public String getTaskName() {
        return name;
    }
    
    @Override
    public int getTaskPriority() {
        return 5;
    }
    
    @Override
    public boolean isDaemon() {
        return false;
    }
    
    @Override
    public boolean isShouldStop() {
        // Returning true makes the guard treat the task as stopped by request and drop it from its
        // watch list rather than start it.
        return true;
    }
    
    @Override
    public boolean isShowStopper() {
        return false;
    }
}
