/*
 * Data access contract for gap types: lookups by string id, unique textual id, name, category or
 * state, plus create, save and delete, and saving a gap type's category set and area ids.
 */
package com.lanvilin.dal.vo.gap;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public interface GapTypeVOFactory {
  List<String> getAllIds();

  Collection<GapTypeVO> findAll();

  GapTypeVO findById(String id);

  GapTypeVO findByUniqueTextualId(String uniqueTextualId);
  
  GapTypeVO findByName(String name);
  
  List<GapTypeVO> findByCategory(String categoryId);

  GapTypeVO create();

  /**
   * save and delete both declare IllegalArgumentException, which callers must handle.
   */
  void save(GapTypeVO gapType) throws IllegalArgumentException;

  void delete(GapTypeVO gapType) throws IllegalArgumentException;

  void saveCategories(GapTypeVO gapType, Set<GapTypeCategoryVO> categories);
  
  List<GapTypeVO> findByState(String state);
  
  void saveAreas(GapTypeVO gapType, Set<Integer> areaIds);
}
