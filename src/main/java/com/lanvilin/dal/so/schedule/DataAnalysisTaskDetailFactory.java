/*
 * Creates, saves, looks up and force-closes DataAnalysisTaskDetail runs. Lookups use HQL on
 * DataAnalysisTaskDetailHib: the isCompleted flag splits active runs from finished ones, and
 * startDate ordering puts the newest first. killRunningTasks and findAllLastFailedTasks instead
 * use plain JDBC on the current Hibernate session's connection inside a TransactionScope, and both
 * rely on status being stored as the enum constant's name.
 */
package com.lanvilin.dal.so.schedule;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.hib.schedule.DataAnalysisTaskDetailHib;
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

public abstract class DataAnalysisTaskDetailFactory
{
    
    private static final ContLogger logger = ContLogger.getLogger(DataAnalysisTaskDetailFactory.class);

    /**
     * Builds an entity that is not yet persisted; pass it to save to store it.
     */
    public static DataAnalysisTaskDetail create(final String taskName, String createdBy)
    {
        return new DataAnalysisTaskDetailHib(taskName, createdBy);
    }
    
    public static DataAnalysisTaskDetail createAndSave(final String taskName, String createdBy) throws ObjectNotFoundException
    {
        DataAnalysisTaskDetailHib dt = new DataAnalysisTaskDetailHib(taskName, createdBy);
        return save(dt);
    }
    

    public static DataAnalysisTaskDetail findById(Integer id) throws ObjectNotFoundException
    {
        return (DataAnalysisTaskDetail) HibernateHome.findById(id, DataAnalysisTaskDetailHib.class.getName());
    }
    
    /**
     * Fetches every run with that name, newest start first, and returns the first one. No match
     * gives null rather than an exception.
     */
    public static DataAnalysisTaskDetail findLastByName(String taskName) throws ObjectNotFoundException
    {
        Query query = HibernateHome.createQuery("FROM DataAnalysisTaskDetailHib r where r.taskName = :theTaskName ORDER BY r.startDate DESC");
        query.setString("theTaskName", taskName);
        List<DataAnalysisTaskDetail> list = query.list();
        if(!list.isEmpty()) {
            return list.iterator().next();
        }
        return null;
    }
    
    /**
     * Same as findLastByName, across all task names.
     */
    public static DataAnalysisTaskDetail findLast()
    {
        Query query = HibernateHome.createQuery("FROM DataAnalysisTaskDetailHib r ORDER BY r.startDate DESC");
        List<DataAnalysisTaskDetail> list = query.list();
        if(!list.isEmpty()) {
            return list.iterator().next();
        }
        return null;
    }

    public static List<DataAnalysisTaskDetail> findAllActiveTasks() {
        Query query = HibernateHome.createQuery("FROM DataAnalysisTaskDetailHib r where r.isCompleted = 0 ORDER BY r.startDate DESC");
        return query.list();
    }
    
    public static List<DataAnalysisTaskDetail> findHistoryTasks(long timeBackwards, String filterByRegExp) {
        // timeBackwards is in milliseconds: 86400000 keeps completed runs started in the last 24
        // hours.
        Date td = new Date(System.currentTimeMillis()-timeBackwards);
        Query query = HibernateHome.createQuery("FROM DataAnalysisTaskDetailHib r where r.isCompleted = 1 and r.startDate >= :theDate ORDER BY r.startDate DESC");
        query.setTimestamp("theDate", td);
        List<DataAnalysisTaskDetail> list = query.list();
        // A null or blank filter returns the query list unfiltered.
        if(filterByRegExp != null && !filterByRegExp.trim().isEmpty())
        {
        	List<DataAnalysisTaskDetail> result = new ArrayList<>();
        	for(DataAnalysisTaskDetail d : list)
        	{
        		// The filter is a regular expression wrapped in .* on both ends. It is tried as
        		// given, then with both sides lowercased, so 'Nightly' matches a task named
        		// 'nightly run' on the second test.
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
     * Stores the entity and returns what HibernateHome.load gives back for it, which need not be
     * the argument.
     */
    public static DataAnalysisTaskDetail save(final DataAnalysisTaskDetail taskDetail) throws ObjectNotFoundException
    {
    	HibernateHome.save((ValueObject) taskDetail);
    	return (DataAnalysisTaskDetail) HibernateHome.load(taskDetail);
    }
    
    public static void killRunningTasks() {
    	TransactionScope s = new TransactionScope();
    	java.sql.Statement st = null;
    	
    	try
    	{
    		st = HibernateUtil.getSessionFactory().getCurrentSession().connection().createStatement();
    		// Closes every incomplete run at once: marks it completed, sets its end date to the
    		// database's current date and sets its status to TERMINATED_BY_SYSTEM.
    		st.executeUpdate("UPDATE DATA_ANALYSIS_TASK_DETAIL SET is_completed = 1, END_date = sysdate, status = 'TERMINATED_BY_SYSTEM' WHERE is_completed = 0");    		
    	}
    	catch(Throwable e)
    	{
    		// Any failure is logged as an alert and not rethrown, so callers get no signal of it.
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
     * For each task name, returns the latest run if it is completed and not FINISHED_SUCCESSFULLY.
     * Example: if A ran at 01:00 and finished successfully, then failed at 02:00, the 02:00 run is
     * returned. If the 02:00 run is still incomplete, A adds nothing. Rows that share the latest
     * start date can each be returned.
     */
    public static List<DataAnalysisTaskDetail> findAllLastFailedTasks(Set<String> rgTaskIds) 
    {
    	TransactionScope s = new TransactionScope();
    	PreparedStatement st = null;
    	ResultSet rs = null;
    	List<DataAnalysisTaskDetail> list = new ArrayList<>();
    	
    	try
    	{
    		for(String taskId : rgTaskIds)
    		{
    			// A fresh statement is made for each name and closed at the end of its pass. The
    			// name fills both the outer match and the max(start_date) subquery.
    			st = HibernateUtil.getSessionFactory().getCurrentSession().connection().prepareStatement("SELECT ID FROM DATA_ANALYSIS_TASK_DETAIL WHERE is_completed=1 and task_name = ? AND start_date = (select max(start_date) FROM data_analysis_task_detail WHERE task_name = ?) and status != ?");
    			st.setString(1, taskId);
    			st.setString(2, taskId);
    			st.setString(3, DataAnalysisTaskDetail.DataAnalysisTaskStatus.FINISHED_SUCCESSFULLY.toString());
    			rs = st.executeQuery();
    			while(rs.next())
    			{
    				// Each id is reloaded through findById to get the full entity.
    				list.add(findById(rs.getInt("ID")));    				
    			}
    			try{rs.close();}catch(Throwable e){}
    			try{st.close();}catch(Throwable e){}
    		}
    	}
    	catch(Throwable e)
    	{
    		// On any failure, the runs gathered so far are returned once the finally block has
    		// closed the scope.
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
