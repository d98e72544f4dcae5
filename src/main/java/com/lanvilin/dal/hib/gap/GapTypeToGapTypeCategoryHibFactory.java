/*
 * Reads and writes gap type to category links through Hibernate. The lookup methods run HQL that
 * selects one side of the join for a given id on the other side. The two map methods load every
 * link row and group it in one direction or the other. The set and remove methods load the gap
 * type and each category through their own factories, then insert or delete one link row per pair.
 * Both save and delete build the composite key from the two ids and go through create. The only
 * shared state is the static logger.
 */
package com.lanvilin.dal.hib.gap;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.vo.HibernateHome;
import com.lanvilin.dal.vo.gap.GapTypeCategoryVO;
import com.lanvilin.dal.vo.gap.GapTypeCategoryVOFactory;
import com.lanvilin.dal.vo.gap.GapTypeToGapTypeCategoryVO;
import com.lanvilin.dal.vo.gap.GapTypeToGapTypeCategoryVOFactory;
import com.lanvilin.dal.vo.gap.GapTypeVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Query;

public class GapTypeToGapTypeCategoryHibFactory implements GapTypeToGapTypeCategoryVOFactory {
  private static ContLogger logger = ContLogger.getLogger(GapTypeToGapTypeCategoryHibFactory.class);
  
  // returns ids
  @Override
  public List<String> getCategoriesByGapTypeId(String gapTypeId) {
    // An instance holding only the id is enough because setEntity binds the entity's identifier. A
    // non-numeric id throws NumberFormatException.
    GapTypeHib gapType = new GapTypeHib(Integer.valueOf(gapTypeId));

    // retrieve all the GapTypeToGapTypeCategory rows for the passed in GapType
    StringBuilder queryString = new StringBuilder();
    Query query = null;
    queryString.append("select t.gapTypeCategory ");
    queryString.append("from GapTypeToGapTypeCategoryHib as t ");
    queryString.append("where t.gapType=:gapType");

    // pass GapType bean to a query
    query = HibernateHome.createQuery(queryString.toString());
    query.setEntity("gapType", gapType);

    // loop through the retrieved gapTypeToGapTypeCategory records 
    // and store the category ids in a list
    List<String> categoryIds = new ArrayList<String>();

    // The query selects t.gapTypeCategory, so each element is a category entity. For example, a
    // category with id 7 yields "7". No matching rows gives an empty list.
    Iterator i = query.list().iterator();
    while(i.hasNext()) {
      GapTypeCategoryHib gapTypeCategory = (GapTypeCategoryHib)i.next();
      categoryIds.add(gapTypeCategory.getId().toString());
    }

    return categoryIds;
  }

  @Override
  public void setCategoriesForGapType(String gapTypeId, List<String> categoryIds) {
    GapTypeVO gapTypeVO = new GapTypeHibFactory().findById(gapTypeId);
    GapTypeCategoryVOFactory gapTypeCategoryVOFactory = new GapTypeCategoryHibFactory();

    // This only adds rows and leaves existing links not in the list untouched. A duplicate id in
    // the list causes a second save of the same key.
    for (String categoryId: categoryIds) {
      GapTypeCategoryVO gapTypeCategoryVO = gapTypeCategoryVOFactory.findById(categoryId);
      save(gapTypeVO, gapTypeCategoryVO);
    }
  }
  
  public void save(GapTypeVO gapTypeVO, GapTypeCategoryVO gapTypeCategoryVO) {
    // The key takes the gap type id first, as the id constructor expects. The category id is
    // rendered with toString and then parsed, so any id object whose text is numeric works here.
    GapTypeToGapTypeCategoryIdHib id = new GapTypeToGapTypeCategoryIdHib(
        Integer.valueOf(gapTypeVO.getId()).intValue(), 
        Integer.valueOf(gapTypeCategoryVO.getId().toString()).intValue());
    GapTypeToGapTypeCategoryVO gapTypeToGapTypeCategoryVO = this.create(
        id, gapTypeVO, gapTypeCategoryVO);

    // A failure is logged and swallowed, so the calling loop goes on with the next category.
    try {
      HibernateHome.save(gapTypeToGapTypeCategoryVO);
    } catch (Exception e) {
      logger.alert(
          "save of GapType '" + gapTypeToGapTypeCategoryVO.getGapType().getName() 
          + "' (unique id: " + gapTypeToGapTypeCategoryVO.getGapType().getUniqueTextualId() 
          + ") failed: ", e);
    }
  }

  public GapTypeToGapTypeCategoryVO create(GapTypeToGapTypeCategoryIdHib id,
      GapTypeVO gapTypeVO, GapTypeCategoryVO gapTypeCategoryVO) {
    return new GapTypeToGapTypeCategoryHib(id, 
        (GapTypeCategoryHib)gapTypeCategoryVO, (GapTypeHib)gapTypeVO);
  }
  
  @Override
  public void removeCategoriesFromGapType(String gapTypeId) {
    // The id "0" returns before any lookup. A null id throws NullPointerException on this
    // comparison.
    if (gapTypeId.equals("0")) return;
		
    GapTypeVO gapTypeVO = new GapTypeHibFactory().findById(gapTypeId);
    GapTypeCategoryVOFactory gapTypeCategoryVOFactory = 
      new GapTypeCategoryHibFactory();
    
    // The categories to unlink come from the gap type itself rather than from a query on the link
    // table.
    List<String> categoryIds = gapTypeVO.getCategoryIds();
    
    for (String categoryId: categoryIds) {
      GapTypeCategoryVO gapTypeCategoryVO = 
        gapTypeCategoryVOFactory.findById(categoryId);
      delete(gapTypeVO, gapTypeCategoryVO);
    }
  }

  public void delete(GapTypeVO gapTypeVO, GapTypeCategoryVO gapTypeCategoryVO) {
    // Unlike save, this casts the category id straight to Integer, so a category whose getId
    // returns another type throws ClassCastException here.
    GapTypeToGapTypeCategoryIdHib id = new GapTypeToGapTypeCategoryIdHib(
        Integer.valueOf(gapTypeVO.getId()).intValue(), 
        ((Integer)gapTypeCategoryVO.getId()).intValue());
    GapTypeToGapTypeCategoryVO gapTypeToGapTypeCategoryVO = this.create(
        id, gapTypeVO, gapTypeCategoryVO);
    // The row to delete is named by a newly built instance whose composite key equals the stored
    // one.
    HibernateHome.delete(gapTypeToGapTypeCategoryVO);
  }
  
  @Override
  public Map<GapTypeVO, Set<GapTypeCategoryVO>> getGapTypeToCategoriesMap() {
    Map<GapTypeVO, Set<GapTypeCategoryVO>> map = 
      new HashMap<GapTypeVO, Set<GapTypeCategoryVO>>();
    
    List<GapTypeToGapTypeCategoryHib> list = 
      HibernateHome.findAll(GapTypeToGapTypeCategoryHib.class.getName());
    
    // For example, rows (A,x), (A,y) and (B,x) give A→{x,y} and B→{x}. Grouping depends on the gap
    // types' equals and hashCode.
    for (GapTypeToGapTypeCategoryHib hib: list) {
      Set<GapTypeCategoryVO> gtcs = map.get(hib.getGapType());
      if (gtcs == null) gtcs = new HashSet<GapTypeCategoryVO>();
      gtcs.add(hib.getGapTypeCategory());
      // The put matters only when the set was just created; re-putting an existing set changes
      // nothing.
      map.put(hib.getGapType(), gtcs);
    }
    return map;
  }

  @Override
  public List<GapTypeVO> getGapTypesByCategoryId(String categoryId) {
    // The same id-only technique as above is used here, and a non-numeric id throws
    // NumberFormatException.
    GapTypeCategoryHib category = new GapTypeCategoryHib();
    category.setId(Integer.valueOf(categoryId));

    // retrieve all the GapTypeToGapTypeCategory rows for the passed in category
    StringBuilder queryString = new StringBuilder();
    Query query = null;
    queryString.append("select t.gapType ");
    queryString.append("from GapTypeToGapTypeCategoryHib as t ");
    queryString.append("where t.gapTypeCategory=:gapTypeCategory");

    // pass GapTypeCategory bean to a query
    query = HibernateHome.createQuery(queryString.toString());
    query.setEntity("gapTypeCategory", category);
    // The list is unchecked and holds the selected gap type entities. No matching rows gives an
    // empty list.
    return  query.list();
  }
  
  @Override
  public Map<GapTypeCategoryVO, Set<GapTypeVO>> getCategoriesToGapTypeMap() {
    Map<GapTypeCategoryVO, Set<GapTypeVO>> map = 
      new HashMap<GapTypeCategoryVO, Set<GapTypeVO>>();
    
    List<GapTypeToGapTypeCategoryHib> list = 
      HibernateHome.findAll(GapTypeToGapTypeCategoryHib.class.getName());
    
    // This mirrors the other map, grouping gap types under each category.
    for (GapTypeToGapTypeCategoryHib hib: list) {
      Set<GapTypeVO> gts = map.get(hib.getGapTypeCategory());
      if (gts == null) gts = new HashSet<GapTypeVO>();
      gts.add(hib.getGapType());
      map.put(hib.getGapTypeCategory(), gts);
    }
    return map;
  }
}
