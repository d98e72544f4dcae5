/*
 * Times two ways of loading the unexpired items of BC source 5, each inside a transaction,
 * printing start and end timestamps and the result count to stderr. yeOldeMethod uses
 * IRItemDVO.findAllByBCSource, and derNuMezod runs a direct HQL query. main runs only
 * yeOldeMethod.
 */
package com.lanvilin.dal.so.ir.test;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.hib.ir.BCSourceHib;
import com.lanvilin.dal.management.TransactionManager;
import com.lanvilin.dal.so.ir.BCSource;
import com.lanvilin.dal.so.ir.BCSourceFactory;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemDVO;
import com.lanvilin.dal.so.ir.IRPropertyContainer;
import com.lanvilin.dal.vo.HibernateHome;
import com.lanvilin.dal.vo.ir.IRItemVO;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.hibernate.Query;

public class TestItemDVOfindAllByBCSource {

    
    public static void main(String[] args) throws ObjectNotFoundException {
        System.err.println("obing yel'arr");
        yeOldeMethod();
    }
    
    private static void derNuMezod() throws ObjectNotFoundException {
        // The start timestamp is taken before the transaction and the source lookup, so this
        // timing covers more than the one in yeOldeMethod.
        Date date = new Date();
        TransactionManager.begin();
        BCSource tmpBCSource = BCSourceFactory.findById(5);
        // The cast to BCSourceHib gives the numeric id that the HQL filter needs.
        int bcSourceId = ((BCSourceHib)tmpBCSource).getId();

        System.err.println("(2)START - testFindAllByBCSource: "+date);
        StringBuilder queryString = new StringBuilder();
        // Selects items of this source whose expired_date is null; the id is an int concatenated
        // into the query text.
        queryString.append("from IRItemHib where expired_date is null AND BC_SOURCE_ID = "+bcSourceId);
        Query query = HibernateHome.createQuery(queryString.toString());
        List<IRItem> resultItems = query.list();
        Set<IRItemVO> grrrItems = new HashSet<IRItemVO>();
        // Items are added to a HashSet, so any that are equal collapse, and the printed size can
        // be below the list size.
        for (Object i: resultItems) {
        	grrrItems.add((IRItemVO)i);
        }
        System.err.println("listSize: "+grrrItems.size());
        date = new Date();
        System.err.println("(2)END - testFindAllByBCSource: "+date);
        TransactionManager.commit();
        
    }

    private static void yeOldeMethod() throws ObjectNotFoundException {
        TransactionManager.begin();
        BCSource tmpBCSource = BCSourceFactory.findById(5);
        // The timer starts after the lookup, so only the DVO call and its result are timed.
        Date date = new Date();
        System.err.println("(1)START - testFindAllByBCSource: "+date);
        List<? extends IRPropertyContainer> resultItems = IRItemDVO.findAllByBCSource(tmpBCSource);
        date = new Date();
        System.err.println("listSize: "+resultItems.size());
        System.err.println("(1)END - testFindAllByBCSource: "+date);
        TransactionManager.commit();
    }
}
