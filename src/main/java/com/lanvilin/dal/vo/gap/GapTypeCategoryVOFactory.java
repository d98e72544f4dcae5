/*
 * Lookup and lifecycle contract for categories: create one from a category path, find by id, by
 * name or all at once, then save or delete.
 */
package com.lanvilin.dal.vo.gap;

import java.util.Set;

public interface GapTypeCategoryVOFactory
{
    public GapTypeCategoryVO findById(String id);
    public GapTypeCategoryVO create(String categoryPath);
    public void save(GapTypeCategoryVO gapTypeCategory);
    public void delete(GapTypeCategoryVO gapTypeCategory);
    public GapTypeCategoryVO findByName(String gapTypeCategoryName);
    public Set<GapTypeCategoryVO> findAll();
}
