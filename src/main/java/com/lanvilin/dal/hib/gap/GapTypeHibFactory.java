/*
 * Finds and persists gap types through HibernateHome. The single-value finders use query by
 * example, with a probe GapTypeHib that has one field set. Category links go through
 * GapTypeToGapTypeCategoryHibFactory, and area links are written as plain SQL inserts. create
 * starts every new gap type in the OPEN state, and findByState builds its probe with create.
 */
package com.lanvilin.dal.hib.gap;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.vo.HibernateHome;
import com.lanvilin.dal.vo.gap.GapTypeCategoryVO;
import com.lanvilin.dal.vo.gap.GapTypeToGapTypeCategoryVOFactory;
import com.lanvilin.dal.vo.gap.GapTypeVO;
import com.lanvilin.dal.vo.gap.GapTypeVOFactory;

import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * The Hibernate implementation for GapTypeVOFactory.
 */
public class GapTypeHibFactory implements GapTypeVOFactory {

    private static final ContLogger logger = ContLogger.getLogger(GapTypeHibFactory.class);

    /**
     * {@inheritDoc}
     */
    public List<String> getAllIds() {
        List<String> result = new Vector<String>();
        // This loads every full gap type through findAll only to read its id, and the ids come out
        // in findAll's order as strings.
        for (GapTypeVO gapTypeVO : findAll()) {
            result.add(gapTypeVO.getId().toString());
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("unchecked")
    public Collection<GapTypeVO> findAll() {
        return (Collection<GapTypeVO>) HibernateHome
                .findAll(GapTypeHib.class.getName());
    }
    
    /**{@inheritDoc} */
    public GapTypeVO findById(String gapTypeId) {
        try {
            // A non-numeric id throws NumberFormatException from Integer.valueOf; only a missing
            // row is turned into null.
            return (GapTypeVO)HibernateHome.findById(Integer.valueOf(gapTypeId), GapTypeHib.class.getName());
        } catch (ObjectNotFoundException e) {
            return null;
        }
    }
    
    /**{@inheritDoc} */
    public GapTypeVO findByName(String name) {
        GapTypeVO gapTypeVO = new GapTypeHib();
        gapTypeVO.setName(name);
        // The probe has only the name set, so matching is by name; an empty result gives null,
        // otherwise the first match is returned.
        List gapTypes = HibernateHome.findByExample(gapTypeVO);
        if(gapTypes.isEmpty())
            return null;
        return (GapTypeVO)HibernateHome.findByExample(gapTypeVO).iterator().next();
    }

    /**
     * {@inheritDoc}
     */

    public GapTypeVO findByUniqueTextualId(String uniqueTextualId) {
        GapTypeVO gapTypeVO = new GapTypeHib();
        gapTypeVO.setUniqueTextualId(uniqueTextualId);
        // The same probe approach as findByName, keyed on the unique textual id instead of the
        // name.
        List gapTypes = HibernateHome.findByExample(gapTypeVO);
        if(gapTypes.isEmpty())
            return null;
        return (GapTypeVO)HibernateHome.findByExample(gapTypeVO).iterator().next();
    }
    
    /**
     * Finds gap types associated with the given rule.
     *
     * @return the matching gap types, or {@code null} if there are none
     */
    public List<GapTypeVO> findByRuleId(Integer ruleId) {
        GapTypeVO gapTypeVO = new GapTypeHib();
        gapTypeVO.setAssociatedRuleId(ruleId);
        // Unlike the other finders, this returns every match, and it returns null rather than an
        // empty list when nothing matches.
        List gapTypes = HibernateHome.findByExample(gapTypeVO);
        if(gapTypes.isEmpty())
            return null;
        return gapTypes;
    }
    
    /**{@inheritDoc} */
    public GapTypeVO create() {
        // Every gap type made here starts in the OPEN state; findByState relies on create and then
        // overwrites that state.
        GapTypeVO gapTypeVO = new GapTypeHib();
        // defaulting to OPEN state
        gapTypeVO.setState("OPEN");
        return gapTypeVO;
    }
    
    /**{@inheritDoc} */
    public void save(GapTypeVO gapType) {
        HibernateHome.save(gapType);
    }

    /**{@inheritDoc} */
    public void delete(GapTypeVO gapType) {
        HibernateHome.delete(gapType);
    }

    /**{@inheritDoc} */
    public List<GapTypeVO> findByCategory(String categoryId) {
        GapTypeToGapTypeCategoryVOFactory factory = new GapTypeToGapTypeCategoryHibFactory();
        return factory.getGapTypesByCategoryId(categoryId);
    }

    /**{@inheritDoc} */
    public void saveCategories(GapTypeVO gapTypeVO, Set<GapTypeCategoryVO> categories) {
        // The gap type and every category must already have ids, since each is turned into a
        // string with getId().toString(). The whole id list goes to setCategoriesForGapType in a
        // single call.
        List<String> categoryIds = new ArrayList<String>();
        for (GapTypeCategoryVO gapTypeCategoryVO : categories) {
            categoryIds.add(gapTypeCategoryVO.getId().toString());
        }
        GapTypeToGapTypeCategoryVOFactory factory = new GapTypeToGapTypeCategoryHibFactory();
        factory.setCategoriesForGapType(gapTypeVO.getId().toString(), categoryIds);
    }
     
    /** 
     * {@inheritDoc}
     */
	public void saveAreas(GapTypeVO gapTypeVO, Set<Integer> areasToSave) {
		Statement st = null;
		try{
			// Any failure here is logged and rethrown unchecked, so the caller learns that areas
			// were not saved.
			st = HibernateHome.createStatement();
			Integer gapId = gapTypeVO.getId();
			// One INSERT runs per area. For example, gap type 7 with areas {3, 5} writes the rows
			// (7,3) and (7,5); an empty set writes nothing.
			for (Integer areaId : areasToSave){
				String stmt = "INSERT INTO GAP_TYPE_TO_AREA (GAP_TYPE_ID, GAP_AREA_ID) " +
						"VALUES (" + gapId + "," + areaId + ")";
				st.executeUpdate(stmt);
			}
		} catch (Throwable e){
			logger.alert("failed to save areas",e);
			// The wrapped RuntimeException keeps the original failure as its cause after the alert
			// is logged.
			throw new RuntimeException("failed to save areas", e);
		} finally{
			// Errors while closing are ignored, so the outcome of the inserts is what the caller
			// sees.
			try {st.close();} catch (Throwable e){}
		}
		
	}

    /**{@inheritDoc} */
    @SuppressWarnings("unchecked")
    public List<GapTypeVO> findByState(String state) {
        // The probe starts from create, so its OPEN default is replaced by the requested state
        // before the example query runs.
        GapTypeVO gapTypeVO = create();
        gapTypeVO.setState(state);
        return (List<GapTypeVO>) HibernateHome.findByExample(gapTypeVO);
    }
}
