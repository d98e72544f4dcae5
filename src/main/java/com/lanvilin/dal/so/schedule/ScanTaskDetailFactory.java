/*
 * Creates, saves, looks up and force-closes ScanTaskDetail runs, along the same lines as the
 * data-analysis factory. Lookups use HQL on ScanTaskDetailHib, while bulk termination and
 * last-failure checks use plain JDBC inside a TransactionScope. Scan runs also carry an expiration
 * date and a config string, and termination also reaches REQUEST rows that a scan created.
 */
package com.lanvilin.dal.so.schedule;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.hib.schedule.ScanTaskDetailHib;
import com.lanvilin.dal.hib.util.HibernateUtil;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.vo.HibernateHome;
import com.lanvilin.dal.vo.ValueObject;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.hibernate.Query;

public abstract class ScanTaskDetailFactory
{
    
    private static final ContLogger logger = ContLogger.getLogger(ScanTaskDetailFactory.class);

    /**
     * Returns an unsaved entity; createAndSave stores it and returns the reloaded copy.
     */
    public static ScanTaskDetail create(final String taskName, String createdBy, Date expirationDate, String config)
    {
        return new ScanTaskDetailHib(taskName, createdBy, expirationDate, config);
    }
    
    public static ScanTaskDetail createAndSave(final String taskName, String createdBy, Date expirationDate, String config) throws ObjectNotFoundException
    {
        ScanTaskDetailHib dt = new ScanTaskDetailHib(taskName, createdBy, expirationDate, config);
        return save(dt);
    }
    

    public static ScanTaskDetail findById(Integer id) throws ObjectNotFoundException
    {
    	return (ScanTaskDetail) HibernateHome.findById(id, ScanTaskDetailHib.class.getName());
    }
    
    /**
     * Newest run by start date for the name, or null when none exists.
     */
    public static ScanTaskDetail findLastByName(String taskName) throws ObjectNotFoundException
    {
        Query query = HibernateHome.createQuery("FROM ScanTaskDetailHib r where r.taskName = :theTaskName ORDER BY r.startDate DESC");
        query.setString("theTaskName", taskName);
        List<ScanTaskDetail> list = query.list();
        if(!list.isEmpty()) {
            return list.iterator().next();
        }
        return null;
    }

    public static List<ScanTaskDetail> findAllActiveTasks() {
        Query query = HibernateHome.createQuery("FROM ScanTaskDetailHib r where r.isCompleted = 0 ORDER BY r.startDate DESC");
        return query.list();
    }
    
    /**
     * Completed runs started within timeBackwards milliseconds of now, optionally narrowed by a
     * regex. The regex is matched case-sensitively, then with both sides lowercased; a null or
     * blank filter skips the narrowing.
     */
    public static List<ScanTaskDetail> findHistoryTasks(long timeBackwards, String filterByRegExp) {
        Date td = new Date(System.currentTimeMillis()-timeBackwards);
        Query query = HibernateHome.createQuery("FROM ScanTaskDetailHib r where r.isCompleted = 1 and r.startDate >= :theDate ORDER BY r.startDate DESC");
        query.setTimestamp("theDate", td);
        List<ScanTaskDetail> list = query.list();
        if(filterByRegExp != null && !filterByRegExp.trim().isEmpty())
        {
        	List<ScanTaskDetail> result = new ArrayList<>();
        	for(ScanTaskDetail d : list)
        	{
        		// Regex characters in the filter keep their meaning: 'scan.1' also matches
        		// 'scanX1'.
        		if(d.getTaskName().matches(".*"+filterByRegExp+".*") || d.getTaskName().toLowerCase().matches(".*"+filterByRegExp.toLowerCase()+".*"))
        		{
        			result.add(d);
        		}
        	}
        	return result;
        }
        else
        	return list;
    }
    
    /**
     * Persists the entity, then returns what HibernateHome.load yields for it.
     */
    public static ScanTaskDetail save(final ScanTaskDetail taskDetail) throws ObjectNotFoundException
    {
    	HibernateHome.save((ValueObject) taskDetail);
    	return (ScanTaskDetail) HibernateHome.load(taskDetail);
    }
    
    public static void killRunningTasks() {
    	TransactionScope s = new TransactionScope();
    	java.sql.Statement st = null;
    	
    	try
    	{
    		st = HibernateUtil.getSessionFactory().getCurrentSession().connection().createStatement();
    		// This must run before the next statement. Its subquery selects requests whose
    		// created_by is 'SCAN_TASK:' followed by the id of a scan that is still incomplete,
    		// and once the scan rows are marked completed it would match nothing. Only requests
    		// with status below 7 are changed; each gets an expiry of now and status 10.
    		st.executeUpdate("UPDATE REQUEST SET expired_date = sysdate, status = 10 WHERE status < 7 and created_by in (SELECT 'SCAN_TASK:'||id FROM SCAN_TASK_DETAIL WHERE is_completed = 0)");
    		// Then every incomplete scan is closed as TERMINATED_BY_SYSTEM, with the database's
    		// current date as its end date.
    		st.executeUpdate("UPDATE SCAN_TASK_DETAIL SET is_completed = 1, END_date = sysdate, status = 'TERMINATED_BY_SYSTEM' WHERE is_completed = 0");    		
    	}
    	catch(Throwable e)
    	{
    		// Errors from either statement are logged as an alert and not rethrown.
    		logger.alert("Failed to kill running tasks", e);    		
    	}
    	finally
    	{
    		if(st!=null)
    			try{
    				st.close();
    			} catch(Throwable e) {}
    		
    		s.close();
    	}
    }
    
    /**
     * For each task name, picks the latest run by start date if it is completed and its stored
     * status is not FINISHED_SUCCESSFULLY, then loads each match by id. A name whose latest run is
     * still incomplete contributes nothing.
     */
    public static List<ScanTaskDetail> findAllLastFailedTasks(Set<String> rgTaskIds) 
    {
    	TransactionScope s = new TransactionScope();
    	PreparedStatement st = null;
    	ResultSet rs = null;
    	List<ScanTaskDetail> list = new ArrayList<>();
    	
    	try
    	{
    		for(String taskId : rgTaskIds)
    		{
    			st = HibernateUtil.getSessionFactory().getCurrentSession().connection().prepareStatement("SELECT ID FROM SCAN_TASK_DETAIL WHERE is_completed=1 and task_name = ? AND start_date = (select max(start_date) FROM scan_task_detail WHERE task_name = ?) and status != ?");
    			st.setString(1, taskId);
    			st.setString(2, taskId);
    			st.setString(3, ScanTaskDetail.ScanTaskStatus.FINISHED_SUCCESSFULLY.toString());
    			rs = st.executeQuery();
    			while(rs.next())
    			{
    				list.add(findById(rs.getInt("ID")));    				
    			}
    			try{rs.close();}catch(Throwable e){}
    			try{st.close();}catch(Throwable e){}
    		}
    	}
    	catch(Throwable e)
    	{
    		// Logs at critical level and returns the partial list. A null rgTaskIds set also ends
    		// here, with an empty list.
    		logger.critical("Failed to get tasks", e);    		
    		return list;
    	}
    	finally
    	{
    		if(st!=null)
    			try{
    				st.close();
    			} catch(Throwable e) {}
    		
    		s.close();
    	}
    	
    	return list;
    }
}
