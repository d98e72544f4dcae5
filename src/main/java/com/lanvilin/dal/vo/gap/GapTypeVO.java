/*
 * Gap type record: numeric id plus unique textual id, name, description template, default
 * severity, associated rule id, category ids, and a suppression state with its date and a flag for
 * whether suppression is allowed.
 */
package com.lanvilin.dal.vo.gap;

import com.lanvilin.dal.vo.ValueObject;

import java.util.Date;
import java.util.List;

public interface GapTypeVO extends ValueObject {

  Integer getId();

  String getUniqueTextualId();

  void setUniqueTextualId(String uniqueTextualId);

  void setName(String name);

  String getName();

  void setDescriptionTemplate(String descriptionTemplate);

  String getDescriptionTemplate();

  void setDefaultSeverity(String defaultSeverity);

  String getDefaultSeverity();

  void setAssociatedRuleId(Integer associatedRuleId);

  Integer getAssociatedRuleId();

  List<String> getCategoryIds();

  void setGapType(GapTypeVO lastVersion);

  GapTypeVO getGapType();

  void removeCategories();

  String toString();

  String getState();

  void setState(String state);
  /**
   * Interface fields are implicitly public static final; OPEN and SUPPRESSED are the state strings
   * declared for getState and setState.
   */
  final String OPEN = "OPEN";
  final String SUPPRESSED = "SUPPRESSED";
  
  Date getSuppressionDate();
  void setSuppressionDate(Date date);
  
  String getGapTypeText();
  void setGapTypeText(String gapTypeText);
  
  void setCanSuppress(boolean canSuppress);
  boolean isCanSuppress();
}
