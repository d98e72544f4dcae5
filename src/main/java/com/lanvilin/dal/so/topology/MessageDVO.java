/*
 * Uses mediator Request and Response rows as status-driven queues through HQL. Fetching pending
 * requests for a mediator moves them from sent to acknowledged. Fetching pending responses moves
 * them from status 2 to status 4. Other helpers select requests by a set of statuses, optionally
 * only those created before a date. Each status change is saved one object at a time through
 * RequestFactory or ResponseFactory.
 */
package com.lanvilin.dal.so.topology;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.vo.HibernateHome;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.hibernate.Query;

public class MessageDVO {
    private static ContLogger logger = ContLogger.getLogger(MessageDVO.class);
    
    /**
     * Passed as size to mean no limit: any size of zero or below returns every matching request.
     */
    public static final int DEFAULT_START_FROM = -1;

/**
 * Overload with no limit; its first argument is bound as the request purpose.
 */
public static List<Request> findRequestByMediator(int requestType, Mediator mediator) {
        return findRequestByMediator(requestType, mediator, DEFAULT_START_FROM);
    }
    
    /*Used By Mediator
     * Fetches up to size sent requests of the mediator (all of them if size <= 0) and marks them as acknowledged
     * */
    public static List<Request> findRequestByMediator(int requestPurpose, Mediator mediator, int size) {
    	
    	if(logger.isLowDebugEnabled()){
			logger.entering(size);
		}

        StringBuilder q = new StringBuilder();
        q.append("FROM RequestHib r");
        q.append(" WHERE r.mediator=:mediator");
        q.append(" AND r.status=:status");
        q.append(" AND r.purpose=:purpose");

        q.append(" ORDER BY 'ID'");

        if (logger.isDebugEnabled()) {
            logger.debug("query: " + q.toString());
        }

        Query result = HibernateHome.createQuery(q.toString());
        result.setEntity("mediator", mediator);
        result.setInteger("status", Request.STATUS_SENT);
        result.setInteger("purpose", requestPurpose);

        // In Hibernate, each result.list() call below runs the query again.
        if (result != null && result.list() != null) {
            if (logger.isDebugEnabled()) {
                logger.debug("query size: " + result.list().size());
            }
            int resultSetSize = result.list().size();
            // Clamps the limit: size <= 0 takes all rows, otherwise the smaller of size and the
            // row count. With 4 matching rows, size 10 gives 4, size -1 gives 4, and size 2 gives
            // 2.
            if(size <=0){
            	size = resultSetSize;
            }else{
            	size = Math.min(size, resultSetSize);
            }
            
            
            
            List<Request> resultList = new ArrayList<Request>();
            
            Iterator<Request> requestIterator = result.list().iterator();
            // Takes the first size rows in the order the query returned them.
            for(int i=0;i<size;i++){
            	resultList.add(requestIterator.next());
            }
            
            if (logger.isDebugEnabled()) {
                logger.debug("returned by mediator " + resultList.size() + " requests");
            }
            
            // Marks each returned request STATUS_ACK and saves it, so the next STATUS_SENT query
            // for this mediator no longer returns it.
            updateRequestBundleStatus(resultList, Request.STATUS_ACK);
            
            return resultList;
        } else {
            if (logger.isDebugEnabled()) {
                logger.debug("The request queue is empty");
            }
            return new ArrayList<Request>();
        }

    }
    
    /*Changes the status of the given requests to a new one*/
	public static void updateRequestBundleStatus(List<Request> requestList, Integer newStatus) {
        // Updates and saves each request on its own; an empty list does nothing.
        for (Request request : requestList) {
            request.updateStatus(newStatus);
            RequestFactory.save(request);
        }
	}
	
    /*Changes the status of the given responses to a new one*/
	public static void updateResponseBundleStatus(List<Response> responseList, Integer newStatus) {
        for (Response response : responseList) {
            response.setStatus(newStatus);
            ResponseFactory.save(response);
        }
	}

    /*Used By Mediator
     * Fetches up to size responses with status 2 and moves them to status 4
     * */
	public static List<Response> getResponseBundle(int responsePurpose, int size) {
        StringBuilder q = new StringBuilder();
        q.append("FROM ResponseHib r");
        q.append(" WHERE r.status=:status");
        q.append(" AND r.purpose=:purpose");

        q.append(" ORDER BY 'ID'");

        if (logger.isDebugEnabled()) {
            logger.debug("responsePurpose = " + responsePurpose + "query: " + q.toString());
        }

        Query result = HibernateHome.createQuery(q.toString());
        // Only responses with status 2 are selected, and those returned are moved to status 4
        // below.
        result.setInteger("status", 2);
        result.setInteger("purpose", responsePurpose);

        List<Response> responseList = result.list();
        int resultSetSize = responseList.size();
        // Unlike the request fetch, zero or a negative size is not unlimited: the loop then runs
        // no times and the bundle is empty. With 3 matching rows, size 5 gives 3.
        size = size > resultSetSize ? resultSetSize : size;
        
        List<Response> resultList = new ArrayList<Response>();
        
        Iterator<Response> responseIterator = responseList.iterator();
        for(int i=0;i<size;i++){
        	resultList.add(responseIterator.next());
        }
        
        updateResponseBundleStatus(resultList, 4);
		return resultList;
	}
	
	/**
	 * Adds one OR term per status, named status0, status1 and so on, then binds the values in the
	 * set's iteration order. Each index is bound exactly once, so that order does not matter. The
	 * date goes in as text and is converted back with to_date, so both patterns must agree:
	 * day/month/year with 24-hour time.
	 */
	public static List<Request> findRequestByStstusesAndOlderThanDate(Set<Integer> statuses, Date date) {
        DateFormat dfm = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        String formatedDate = dfm.format(date);
        
		
		StringBuilder q = new StringBuilder();
		q.append("FROM RequestHib r");
		q.append(" WHERE (");
		
		// The set must not be empty: with zero statuses the condition becomes "()", which is not a
		// valid expression.
		for (int i = 0; i<statuses.size(); i++){
			if(i!=0){
				q.append(" or ");	
			}
			q.append("r.status=:status"+i);
		}
		q.append(") and createDate < to_date(:createDate, 'dd/mm/yyyy hh24:mi:ss')");
		
		
		Query query = HibernateHome.createQuery(q.toString());
		
		int i=0;
		for (Integer status : statuses){
			query.setInteger("status"+i, status);
			i++;
		}
		
		query.setString("createDate", formatedDate);
		
		List<Request> result=query.list();
		
		return result;
		
		
	}

	/**
	 * Uses the same OR-of-statuses construction with no date bound. For example, statuses {2, 3}
	 * give WHERE (r.status=:status0 or r.status=:status1).
	 */
	public static List<Request> findRequestByStstuses(Set<Integer> statuses) {
		StringBuilder q = new StringBuilder();
		q.append("FROM RequestHib r");
		q.append(" WHERE (");
		
		for (int i = 0; i<statuses.size(); i++){
			if(i!=0){
				q.append(" or ");	
			}
			q.append("r.status=:status"+i);
		}
		q.append(")");
		
		Query query = HibernateHome.createQuery(q.toString());
		
		int i=0;
		for (Integer status : statuses){
			query.setInteger("status"+i, status);
			i++;
		}
		
		List<Request> result=query.list();
		
		return result;
		
	}
    
}
