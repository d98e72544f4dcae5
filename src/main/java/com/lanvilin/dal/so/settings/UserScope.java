package com.lanvilin.dal.so.settings;

import com.lanvilin.dal.label.LabelContainer;
import com.lanvilin.dal.so.GenericTypeWithIdAndName;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.vo.gap.GapTypeAreaVO;

import java.util.Set;

/**
 * <p>To specify the access privileges to objects in Health and Infrastructure
 * module for a user, an entity named UserScope is introduced. UserScope helps to
 * define the view of a user to the Health and Infrastructure module. It is
 * actually a predefined dynamic grouping on objects in Health and
 * Infrastructure module in terms of some attributes and the combination of
 * those attributes, e.g. BusinessEnity, Area, Label and etc.
 * 
 *
 */
public interface UserScope extends GenericTypeWithIdAndName, LabelContainer {

	/**
	 * Each dimension has an all-allowed flag plus an explicit set. The System scope in TestUserMgt
	 * sets all three flags and leaves the sets empty.
	 */
	boolean areAllBEsAllowed();

	void setAreAllBEsAllowed(boolean areAllBEsAllowed);

	/**
	 * Wildcard set; change it through addBusinessEntity and removeBusinessEntity. TestUserMgt
	 * calls initBusinessEntities and initAreas before the first save.
	 */
	Set<? extends IRItem> getBusinessEntities();

	/**
	 * Initializes the set of business entities. This is necessary for
	 * persisting this entity.
	 */
	void initBusinessEntities();

	/**
	 * Adds the business entity to the scope. If the be provided is null, it is
	 * treated as a no-op.
	 * 
	 * @param businessEntity BE
	 */
	void addBusinessEntity(IRItem businessEntity);

	/**
	 * 
	 * REMOVEBUSINESSENTITY
	 * @param businessEntity be
	 */
	void removeBusinessEntity(IRItem businessEntity);

	boolean areAllAreasAllowed();

	/**
	 * 
	 * SETAREASALLOWED
	 * @param areAllAreasAllowed a
	 */
	void setAreAllAreasAllowed(boolean areAllAreasAllowed);

	/**
	 * Wildcard set; change it through addArea and removeArea.
	 */
	Set<? extends GapTypeAreaVO> getAreas();

	/**
	 * Initializes the set of areas. This is necessary for persisting this
	 * entity.
	 */
	void initAreas();

	/**
	 * Adds the area to the user scope. If the area is null, it is treated as a
	 * no-op.
	 * 
	 * @param area a
	 */
	void addArea(GapTypeAreaVO area);

	/**
	 * 
	 * REMOVEAREA
	 * @param area a
	 */
	void removeArea(GapTypeAreaVO area);

	boolean areAllLabelsAllowed();

	/**
	 * SETLABELSACCESSCONTROLONLY.
	 * @param areAllLabelsAllowed a
	 */
	void setAreAllLabelsAllowed(boolean areAllLabelsAllowed);

	/**
	 * Labels are plain strings rather than entities, and there is no init method for them here.
	 */
	Set<String> getLabels();
	
	/**
	 * Add labels to the user scope
	 * @param label representing the resource labels of integration objects
	 */
	void addLabel(String label);
		
	/**
	 * Remove specified association of a label to a user scope
	 * @param label representing the resource labels of integration objects
	 */
	void removeLabel(String label);

	/**
	 * A predefined user scope means that this user scope is added into database at the
	 * first time when the data model is created. If this user scope is predefined, this user scope cannot be modified or removed
	 * otherwise this user scope can be modified or removed.
	 * 
	 * @return true if this scope is predefined
	 */
	boolean isPredefined();

	/**
	 * 
	 * SETISPREDEFINED
	 * @param isPredefined b
	 */
	void setIsPredefined(boolean isPredefined);
}
