/*
 * Reads and rewrites the links between gap types and categories by string ids, in either
 * direction, and builds whole-table maps both ways.
 */
package com.lanvilin.dal.vo.gap;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Provides a way to map gapTypeId to a categoryId through GapTypeToGapTypeCategory 
 *
 */
public interface GapTypeToGapTypeCategoryVOFactory {
    public List<String> getCategoriesByGapTypeId(String gapTypeId);
    /**
     * Takes the gap type and its categories as string ids, the same form getCategoriesByGapTypeId
     * returns.
     */
    public void setCategoriesForGapType(String gapType, List<String> categories);
    public void removeCategoriesFromGapType(String gapType);
    public List<GapTypeVO> getGapTypesByCategoryId(String categoryId);
    
    /**
     * Each map groups by one side: a gap type to its set of categories here, and the reverse in
     * getCategoriesToGapTypeMap.
     */
    public Map<GapTypeVO, Set<GapTypeCategoryVO>> getGapTypeToCategoriesMap();
    public Map<GapTypeCategoryVO, Set<GapTypeVO>> getCategoriesToGapTypeMap();
}
