/*
 * Holds a user's permission scope: three all-or-nothing flags for business entities, gap areas and
 * labels, explicit sets of business entities and gap areas, and a predefined marker. Each flag is
 * stored as an Integer where 1 means allowed. A boolean setter writes 1 or 0, a boolean reader
 * compares against 1, and the Integer accessors expose the stored value unchanged. The entity and
 * area sets start empty, can be replaced or set to null through their setters, and are recreated
 * on the next add. Labels are not held here; they go through the LabelManager singleton, which
 * receives this object as a USER_SCOPE container.
 */
package com.lanvilin.dal.hib.settings;

import com.lanvilin.dal.hib.gap.GapTypeAreaHib;
import com.lanvilin.dal.hib.ir.IRItemHib;
import com.lanvilin.dal.label.LabelContainer;
import com.lanvilin.dal.label.LabelManager;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.vo.gap.GapTypeAreaVO;
import com.lanvilin.dal.vo.settings.UserScopeVO;

import java.util.HashSet;
import java.util.Set;

/**
 * @see com.lanvilin.dal.vo.settings.UserScopeVO
 */
public class UserScopeHib extends AbstractHibWithIdAndName implements
		UserScopeVO {

	private static final long serialVersionUID = 1249425491656818761L;

	/**
	 * The user has permission for all business entities.
	 */
	private Integer areAllBEsAllowed;

	/**
	 * Set of individual BEs the user has permission for.
	 */
	private Set<IRItemHib> businessEntities = new HashSet<IRItemHib>();

	/**
	 * The user has permission for all gap areas.
	 */
	private Integer areAllAreasAllowed;

	/**
	 * Set of individual gap areas the user has permission for.
	 */
	private Set<GapTypeAreaHib> areas = new HashSet<GapTypeAreaHib>();

	/**
	 * The user has permission for all labels in the repository.
	 */
	private Integer areAllLabelsAllowed;

	/**
	 * A flag denoting if this user scope is predefined.
	 */
	private Integer isPredefined;

	/**
	 * @see com.lanvilin.dal.vo.settings.UserScopeVO#areAllBEsAllowed()
	 */
	public boolean areAllBEsAllowed() {
		// Any stored value other than 1 reads as false, and a flag that was never set is null and
		// throws NullPointerException when unboxed.
		return areAllBEsAllowed.intValue() == 1;
	}

	public Integer getAreAllBEsAllowed() {
		return areAllBEsAllowed;
	}

	/**
	 * @see com.lanvilin.dal.vo.settings.UserScopeVO#setAreAllBEsAllowed(boolean)
	 */
	public void setAreAllBEsAllowed(boolean areAllBEsAllowed) {
		this.areAllBEsAllowed = (areAllBEsAllowed ? 1 : 0);
	}

	public void setAreAllBEsAllowed(Integer areAllBEsAllowed) {
		this.areAllBEsAllowed = areAllBEsAllowed;
	}

	/**
	 * @see com.lanvilin.dal.vo.settings.UserScopeVO#getBusinessEntities()
	 */
	public Set<IRItemHib> getBusinessEntities() {
		return businessEntities;
	}

	/**
	 * Keeps the given set itself rather than a copy, so later changes through either reference are
	 * shared; null is accepted, and the next add replaces it with a new empty set.
	 */
	public void setBusinessEntities(Set<IRItemHib> businessEntities) {
		this.businessEntities = businessEntities;
	}

	/**
	 * Create a new empty set of BEs.
	 */
	public void initBusinessEntities() {
		this.businessEntities = new HashSet<IRItemHib>();
	}

	/**
	 * @see com.lanvilin.dal.vo.settings.UserScopeVO#addBusinessEntity(IRItem)
	 */
	public void addBusinessEntity(IRItem businessEntity) {
		if (businessEntities == null) {
			initBusinessEntities();
		}
		// The cast means only IRItemHib instances can be added; any other IRItem implementation
		// throws ClassCastException.
		businessEntities.add((IRItemHib) businessEntity);
	}

	/**
	 * @see com.lanvilin.dal.vo.settings.UserScopeVO#removeBusinessEntity(IRItem)
	 */
	public void removeBusinessEntity(IRItem businessEntity) {
		// The early return on a null or empty set also skips the cast below, so removing from an
		// empty scope does not throw.
		if (businessEntities == null || businessEntities.isEmpty()) {
			return;
		}
		businessEntities.remove((IRItemHib) businessEntity);
	}

	/**
	 * @see com.lanvilin.dal.vo.settings.UserScopeVO#areAllAreasAllowed()
	 */
	public boolean areAllAreasAllowed() {
		// Same rule as areAllBEsAllowed: only 1 reads as true, and an unset flag throws on
		// unboxing.
		return areAllAreasAllowed.intValue() == 1;
	}

	public Integer getAreAllAreasAllowed() {
		return areAllAreasAllowed;
	}

	/**
	 * @see com.lanvilin.dal.vo.settings.UserScopeVO#setAreAllAreasAllowed(boolean)
	 */
	public void setAreAllAreasAllowed(boolean areAllAreasAllowed) {
		this.areAllAreasAllowed = (areAllAreasAllowed ? 1 : 0);
	}

	public void setAreAllAreasAllowed(Integer areAllAreasAllowed) {
		this.areAllAreasAllowed = areAllAreasAllowed;
	}

	/**
	 * @see com.lanvilin.dal.vo.settings.UserScopeVO#getAreas()
	 */
	public Set<GapTypeAreaHib> getAreas() {
		return areas;
	}

	public void setAreas(Set<GapTypeAreaHib> areas) {
		this.areas = areas;
	}

	/**
	 * Create a new empty set of gap areas.
	 */
	public void initAreas() {
		this.areas = new HashSet<GapTypeAreaHib>();
	}

	/**
	 * @see com.lanvilin.dal.vo.settings.UserScopeVO#addArea(GapTypeAreaVO)
	 */
	public void addArea(GapTypeAreaVO area) {
		if (areas == null) {
			initAreas();
		}
		// Same cast rule as addBusinessEntity: only GapTypeAreaHib instances are accepted.
		areas.add((GapTypeAreaHib) area);
	}

	/**
	 * @see com.lanvilin.dal.vo.settings.UserScopeVO#removeArea(GapTypeAreaVO)
	 */
	public void removeArea(GapTypeAreaVO area) {
		if (areas == null || areas.isEmpty()) {
			return;
		}
		areas.remove((GapTypeAreaHib) area);
	}

	/**
	 * @see com.lanvilin.dal.vo.settings.UserScopeVO#areAllLabelsAllowed()
	 */
	public boolean areAllLabelsAllowed() {
		return areAllLabelsAllowed.intValue() == 1;
	}

	public Integer getAreAllLabelsAllowed() {
		return areAllLabelsAllowed;
	}

	/**
	 * @see com.lanvilin.dal.vo.settings.UserScopeVO#setAreAllLabelsAllowed(boolean)
	 */
	public void setAreAllLabelsAllowed(boolean areAllLabelsAllowed) {
		this.areAllLabelsAllowed = (areAllLabelsAllowed ? 1 : 0);
	}

	public void setAreAllLabelsAllowed(Integer areAllLabelsAllowed) {
		this.areAllLabelsAllowed = areAllLabelsAllowed;
	}

	/**
	 * @see com.lanvilin.dal.vo.settings.UserScopeVO#getLabels()
	 */
	public Set<String> getLabels() {
		// Labels live outside this object; the manager looks them up by this container and its
		// USER_SCOPE type.
		return LabelManager.getInstance().getLabelFromContainerByType(this);
	}

	/**
	 * @see com.lanvilin.dal.vo.settings.UserScopeVO#addLabel(String)
	 */
	public void addLabel(String labelName) {
		LabelManager.getInstance().addLabelTo(labelName, this);
	}

	/**
	 * @see com.lanvilin.dal.vo.settings.UserScopeVO#removeLabel(String)
	 */
	public void removeLabel(String labelName) {
		LabelManager.getInstance().removeLabelFrom(labelName, this);
	}

	@Override
	public Integer getID() {
		// Returns the inherited getId value under the getID name.
		return super.getId();
	}

	@Override
	public LabelContainer.LabelContainerType getLabelContainerType() {
		return LabelContainer.LabelContainerType.USER_SCOPE;
	}
	
	public Integer getIsPredefined() {
		return isPredefined;
	}
	
	@Override
	public boolean isPredefined() {
		// Same 1-means-true rule as the other flags; an unset flag throws NullPointerException.
		return isPredefined.intValue() == 1;
	}

	public void setIsPredefined(Integer isPredefined) {
		this.isPredefined = isPredefined;
	}
	
	@Override
	public void setIsPredefined(boolean isPredefined) {
		this.isPredefined = (isPredefined ? 1 : 0);
	}
	
}
