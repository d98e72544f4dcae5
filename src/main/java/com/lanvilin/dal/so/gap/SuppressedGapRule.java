package com.lanvilin.dal.so.gap;

import com.lanvilin.dal.vo.gap.GapTypeVO;

import java.util.Date;

/**
 * A rule for suppressing the verification of a symptom or a part of it.
 *
 * A rule can define the following criteria for suppression:
 * <ul>
 * <li>GapType</li> A whole type of gap should be suppressed
 * <li>GapPresentationName</li> a specific combination of gap type and its
 * parameters. Providing a name makes it easy to change the filter and still
 * allow the user to recognize it.
 * <li>RuleFilter</li> a filter on the parameters of the gap
 * </ul>
 *
 *
 */
public interface SuppressedGapRule {

    // Logical entry

	/**
	 * @return Id.
	 */
    Integer getId();

    /**
     * @return {@link GapTypeVO}
     */
    GapTypeVO getGapType();

    /**
     * @param gapType
     */
    void setGapType(GapTypeVO gapType);

    /**
     * @return String
     */
    String getGapPresentationName();

    /**
     * @param gapPresentationName
     */
    void setGapPresentationName(String gapPresentationName);

    /**
     * When true, the rule suppresses the whole gap rather than only the parts matched by the rule
     * filter.
     */
    boolean isSuppressEntireGapBool();

    void setSuppressEntireGapBool(boolean suppressEntireGapBool);

    /**
     * Rules carry their own expiration date, separate from the suppression date recorded when the
     * rule was applied.
     */
    Date getExpirationDate();

    void setExpirationDate(Date expirationDate);

    Date getSuppressionDate();

    void setSuppressionDate(Date suppressionDate);

    String getModifiedUsername();

    void setModifiedUsername(String modifiedUsername);

    String getNote();

    void setNote(String note);

    /**
     * A filter on the gap's parameters, held as plain text.
     */
    String getRuleFilter();

    void setRuleFilter(String ruleFilter);
}
