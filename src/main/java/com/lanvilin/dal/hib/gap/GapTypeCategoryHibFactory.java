/*
 * Looks up and persists gap type categories by passing every call to HibernateHome, with
 * GapTypeCategoryHib as the mapped entity. Name lookup is query by example: create builds an
 * unsaved category holding only the name, and that object becomes the probe.
 */
package com.lanvilin.dal.hib.gap;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.vo.HibernateHome;
import com.lanvilin.dal.vo.gap.GapTypeCategoryVO;
import com.lanvilin.dal.vo.gap.GapTypeCategoryVOFactory;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The implementation of {@linkplain GapTypeCategoryVOFactory} for Hibernate.
 */
public class GapTypeCategoryHibFactory implements GapTypeCategoryVOFactory {
    
    /**
     * {@inheritDoc}
     */
    public GapTypeCategoryVO findById(String categoryId) {
    	GapTypeCategoryVO gapTypeCategoryVO = null;
        try {
            // categoryId must parse as an integer, because the NumberFormatException from
            // Integer.valueOf is not caught. When no row matches, ObjectNotFoundException prints
            // its stack trace and the method returns null.
            gapTypeCategoryVO = (GapTypeCategoryVO)HibernateHome.
                findById(Integer.valueOf(categoryId),
                        GapTypeCategoryHib.class.getName());
        } catch (ObjectNotFoundException e) {
            e.printStackTrace();
        }
        return gapTypeCategoryVO;
    }
    
    /**
     * {@inheritDoc}
     */
    public GapTypeCategoryVO create(String categoryName) {
        // The category is transient and holds only its name; it reaches the database only when
        // passed to save.
        return new GapTypeCategoryHib(categoryName);
    }
    
    /**
     * {@inheritDoc}
     */
    public void save(GapTypeCategoryVO gapTypeCategoryVO) {
        HibernateHome.save(gapTypeCategoryVO);
    }
    
    /**
     * {@inheritDoc}
     */
    public void delete(GapTypeCategoryVO gapTypeCategoryVO) {
        HibernateHome.delete(gapTypeCategoryVO);
    }

    /**
     * {@inheritDoc}
     */
    public GapTypeCategoryVO findByName(String gapTypeCategoryName) {
        GapTypeCategoryVO gapTypeCategoryVO = create(gapTypeCategoryName);
        // The probe carries only the name, so it matches categories with an equal name. A null or
        // empty result returns null; otherwise the first match is returned.
        List<GapTypeCategoryVO> gapTypeCategoryVOs = (List<GapTypeCategoryVO>) HibernateHome.findByExample(gapTypeCategoryVO);
        if (gapTypeCategoryVOs == null || gapTypeCategoryVOs.isEmpty()) {
            return null;
        }
        return (GapTypeCategoryVO) HibernateHome.findByExample(gapTypeCategoryVO).iterator().next();
    }

    /**
     * {@inheritDoc}
     */
    public Set<GapTypeCategoryVO> findAll() {
        // The query result is copied into a new HashSet, so callers get an unordered set they can
        // change without affecting HibernateHome's list.
        return new HashSet<GapTypeCategoryVO>(HibernateHome.findAll(GapTypeCategoryHib.class.getName()));
    }
}
