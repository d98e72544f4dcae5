/*
 * Finds and persists the identifiers that link gap types to related entities. Identifiers form a
 * tree through parentIdentifier. findByOwnerGapType returns a gap type's top-level identifiers,
 * and findByParentIdentifier returns the children of one identifier, so a caller walks the tree by
 * calling the second on each result of the first. The finders turn runtime failures into null or
 * empty results, while delete lets them propagate.
 */
package com.lanvilin.dal.hib.gap;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.vo.HibernateHome;
import com.lanvilin.dal.vo.gap.GapTypeRelatedEntityIdentifierVO;
import com.lanvilin.dal.vo.gap.GapTypeRelatedEntityIdentifierVOFactory;
import com.lanvilin.dal.vo.gap.GapTypeVO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.hibernate.Query;

/**
 * The Hibernate implementation for GapTypeRelatedEntityIdentifierVOFactory.
 */
public class GapTypeRelatedEntityIdentifierHibVOFactory implements GapTypeRelatedEntityIdentifierVOFactory {

    private static ContLogger logger = ContLogger.getLogger(GapTypeRelatedEntityIdentifierHibVOFactory.class);

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("unchecked")
    public Collection<GapTypeRelatedEntityIdentifierVO> findAll() {
        if (logger.isDebugEnabled()) {
            logger.debug("searching for all GapTypeRelatedEntityIdentifierVO");
        }
        try {
            // A RuntimeException here gives null rather than an empty collection, so callers must
            // check for null.
            return (List<GapTypeRelatedEntityIdentifierVO>) HibernateHome.findAll(GapTypeRelatedEntityIdentifierHib.class.getName());
        } catch (RuntimeException re) {
            return null;
        }
    }

    /**
     * {@inheritDoc}
     */
    public GapTypeRelatedEntityIdentifierVO findById(int id) {
        if (logger.isDebugEnabled()) {
            logger.debug("searching for GapTypeRelatedEntityIdentifierVO");
        }
        try {
            // The int is boxed for HibernateHome; a missing row and any runtime failure both give
            // null.
            return (GapTypeRelatedEntityIdentifierVO)HibernateHome.
                             findById(Integer.valueOf(id), GapTypeRelatedEntityIdentifierHib.class.getName());
        } catch (RuntimeException re) {
            return null;
        } catch (ObjectNotFoundException e) {
            return null;
        }
    }

    public GapTypeRelatedEntityIdentifierVO create() {
        // The new identifier is not persisted, and its int id stays 0 until it is set.
        return new GapTypeRelatedEntityIdentifierHib();
    }

    public void saveOrUpdate(GapTypeRelatedEntityIdentifierVO identifierVO) {
        // Both new and existing identifiers go through HibernateHome.save.
        HibernateHome.save(identifierVO);
    }

    /**
     * {@inheritDoc}
     */
    public void delete(GapTypeRelatedEntityIdentifierVO gapTypeRelatedEntityIdentifier)
            throws IllegalArgumentException
    {
        if (logger.isDebugEnabled()) {
            logger.debug("deleting GapTypeRelatedEntityIdentifierVO");
        }
        try {
            // Runtime failures reach the caller unchanged, unlike in the finders.
            HibernateHome.delete(gapTypeRelatedEntityIdentifier);
        } catch (RuntimeException re) {
            throw re;
        }
    }

    /**{@inheritDoc} */
    @SuppressWarnings("unchecked")
    public Collection<GapTypeRelatedEntityIdentifierVO> findByOwnerGapType(GapTypeVO typeVO) {
        if (logger.isDebugEnabled()) {
            logger.debug("searching for all GapTypeRelatedEntityIdentifierVO");
        }
        try {
            StringBuilder queryString = new StringBuilder();
            Query query = null;
            queryString.append("FROM GapTypeRelatedEntityIdentifierHib AS t ");
            queryString.append("WHERE t.ownerGapType=:gapType ");
            // Requiring a null parent keeps only top-level identifiers; their children are loaded
            // with findByParentIdentifier.
            queryString.append("AND t.parentIdentifier IS NULL");

            query = HibernateHome.createQuery(queryString.toString());
            // The gap type is bound as an entity parameter, so ownerGapType is compared by the gap
            // type's mapped identity.
            query.setEntity("gapType", typeVO);

            return query.list();
        } catch (RuntimeException re) {
            // Any runtime failure gives Collections.emptyList, which cannot be modified.
            return Collections.emptyList();
        }
    }


    public List<GapTypeRelatedEntityIdentifierVO> findByParentIdentifier(GapTypeRelatedEntityIdentifierVO identifierVO){
        try{
            StringBuilder queryString = new StringBuilder();
            Query query = null;
            queryString.append("from GapTypeRelatedEntityIdentifierHib as t ");
            queryString.append("where t.parentIdentifier=:parentIdentifier");

            query = HibernateHome.createQuery(queryString.toString());
            // A non-Hib argument fails this cast with ClassCastException. Because the cast is
            // inside the try, that exception is caught and an empty list is returned.
            query.setEntity("parentIdentifier", (GapTypeRelatedEntityIdentifierHib)identifierVO);

            return query.list();
        } catch (RuntimeException re) {
            // Unlike findByOwnerGapType, the fallback here is a new ArrayList that callers can
            // modify.
            return new ArrayList<GapTypeRelatedEntityIdentifierVO>();
        }
    }
}
