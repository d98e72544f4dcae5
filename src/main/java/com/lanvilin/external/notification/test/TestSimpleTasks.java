/*
 * Starts the scheduler and saves two enabled general tasks that name TestTask and use an
 * always-run schedule, each saved and committed in its own transaction. It then refreshes the
 * scheduler's tasks, sleeps, and stops the scheduler.
 */
package com.lanvilin.external.notification.test;

import com.lanvilin.dal.management.TransactionManager;
import com.lanvilin.dal.so.notification.TaskType;
import com.lanvilin.external.notification.ScheduledTaskImpl;
import com.lanvilin.external.notification.Scheduler;
import com.lanvilin.external.notification.schedule.AlwaysRunSchedule;

import java.io.IOException;

public class TestSimpleTasks {

	public static void main(String[] args) {
		Scheduler.start();
		ScheduledTaskImpl task;
		
		task = new ScheduledTaskImpl(TaskType.GENERAL);
		task.setEnabled(true);
		task.setSchedule(new AlwaysRunSchedule());
		task.setClassName("com.lanvilin.external.notification.test.TestTask");
		
		TransactionManager.begin();
		try {
			task.save();
		} catch (IOException e) {
			e.printStackTrace();
		}
		TransactionManager.commit();
		
		// A new instance, so this save stores a second task alongside the first.
		task = new ScheduledTaskImpl(TaskType.GENERAL);
		task.setEnabled(true);
		task.setSchedule(new AlwaysRunSchedule());
		task.setClassName("com.lanvilin.external.notification.test.TestTask");
		
		TransactionManager.begin();
		try {
			task.save();
		} catch (IOException e) {
			e.printStackTrace();
		}
		TransactionManager.commit();
		
		// Runs only after both commits.
		Scheduler.refreshTasks();
		
		try {
			// 2,000,000 ms is about 33 minutes before the scheduler is stopped.
			Thread.sleep(2000000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Scheduler.stop();
		
	}

}
