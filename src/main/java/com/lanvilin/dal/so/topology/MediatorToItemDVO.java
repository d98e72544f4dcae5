/*
 * Looks up the link between a mediator and an inventory item in either direction. Each direction
 * uses an HQL query over the MediatorToItemHib mapping, with the known side bound as an entity
 * parameter. A missing link is logged as critical and reported as ObjectNotFoundException instead
 * of a null result.
 */
package com.lanvilin.dal.so.topology;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.vo.HibernateHome;

import org.hibernate.Query;

public class MediatorToItemDVO {
    private static final ContLogger logger = ContLogger.getLogger(MediatorToItemDVO.class);

    public static Mediator getMediatorByItem(IRItem item) throws ObjectNotFoundException {
        StringBuilder queryString = new StringBuilder();
        Query query = null;
        queryString.append("select t.mediator ");
        queryString.append("from MediatorToItemHib as t ");
        queryString.append("where t.item=:item");
        query = HibernateHome.createQuery(queryString.toString());
        query.setEntity("item", item);

        Mediator mediator = null;
        // The query runs twice. list() checks for an empty result so a missing link can raise
        // ObjectNotFoundException. uniqueResult() then fetches the single row, and Hibernate
        // throws if more than one row matches.
        if (query.list().isEmpty()) {
            logger.critical("mediator for item " + item + " wasn't found");
            throw new ObjectNotFoundException("mediator for item " + item + " wasn't found");
        } else {
            mediator = (Mediator) query.uniqueResult();
        }
        return mediator;
    }

    /**
     * Mirrors getMediatorByItem for the other direction: the same empty check, then a
     * single-result fetch of the item side.
     */
    public static IRItem getItemByMediator(Mediator mediator) throws ObjectNotFoundException {
        StringBuilder queryString = new StringBuilder();
        Query query = null;
        queryString.append("select t.item ");
        queryString.append("from MediatorToItemHib as t ");
        queryString.append("where t.mediator=:mediator");
        query = HibernateHome.createQuery(queryString.toString());
        query.setEntity("mediator", mediator);

        IRItem item = null;
        if (query.list().isEmpty()) {
            // The message uses mediator.getName(), so the mediator passed in must be non-null for
            // this error path to produce its own exception.
            logger.critical("Item for mediator " + mediator.getName() + " wasn't found");
            throw new ObjectNotFoundException("Item for mediator " + mediator.getName() + " wasn't found");
        } else {
            item = (IRItem) query.uniqueResult();
        }
        return item;
    }
}
