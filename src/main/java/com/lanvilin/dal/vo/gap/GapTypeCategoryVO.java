/*
 * Describes a category in a tree of categories, each with a path id, a name, a parent and child
 * categories, plus the gap types filed under it; getAllGapTypeIds reports those gap types as a
 * list of string ids.
 */
package com.lanvilin.dal.vo.gap;

import com.lanvilin.dal.vo.ValueObject;

import java.util.List;
import java.util.Set;

public interface GapTypeCategoryVO extends ValueObject
{
    public String getPathId();
    public void setPathId(String path);
    public String getName();
    
    public GapTypeCategoryVO getParent();
    public void setParent(GapTypeCategoryVO cat);
    public Set<? extends GapTypeCategoryVO> getChildCategories();
    public void addChildCategory(GapTypeCategoryVO cat);
    public void setGapTypes(Set<? extends GapTypeVO> gapTypes);
   
    public void addGapType(GapTypeVO gapType);
    public List<String> getAllGapTypeIds();
}
