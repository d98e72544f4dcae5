/*
 * Holds, for one property container type, a set of derived facts as plain mutable fields: flags
 * such as whether it is a key or case sensitive, its multiplicity, value type and allowed values
 * or range, the connection types and item types it is linked with, and its place in a type
 * hierarchy. Every field starts null, so each getter returns null until its setter has run, which
 * lets a caller tell an unset fact from one computed as empty or false. Setters store the given
 * reference with no copy and no check, and the getters hand back that same object. The
 * connection-type accessors and the container type itself are protected, so only this package and
 * subclasses can read or change them.
 */
package com.lanvilin.dal.cache.ir;

import com.lanvilin.commons.entities.ContentTypeHolder;
import com.lanvilin.commons.util.Pair;
import com.lanvilin.dal.hib.ir.RangeContentValueHib;
import com.lanvilin.dal.so.ir.IREntityTypeVO;
import com.lanvilin.dal.so.ir.IRPropertyContainerType;
import com.lanvilin.dal.so.ir.IRPropertyContainerTypeVO;
import com.lanvilin.dal.so.ir.IRPropertyType;
import com.lanvilin.dal.vo.ir.IRConnectionTypeVO;
import com.lanvilin.dal.vo.ir.IRItemTypeVO;
import com.lanvilin.dal.vo.ir.IRPropertyTypeVO;

import java.util.List;
import java.util.Set;
import java.util.SortedSet;

/**
 * No constructor is declared, so the implicit no-argument one leaves every fact null, and callers
 * fill in facts through the setters in any order they choose.
 */
public class PropertyContainerInfo {
	/**
	 * Has no initializer, unlike the fields below, but as a reference it still defaults to null.
	 */
	IRPropertyContainerType propertyContainerType;
	IRPropertyContainerTypeVO parentType = null;
	/**
	 * Boolean wrappers rather than primitives give three states: null for not yet set, then true
	 * or false; unboxing a getter result while it is still null throws NullPointerException.
	 */
	Boolean isKey = null;
	Boolean isCaseSensitive = null;
	IRPropertyType.Multiplicity multiplicity = null;
	ContentTypeHolder.Content content = null;
	/**
	 * Being a SortedSet, the allowed values come back from getPossibleValues in the set's own sort
	 * order, which is natural string order unless the set was built with a comparator.
	 */
	SortedSet<String> possibleValues = null;
	RangeContentValueHib rangeValue = null;
	IRPropertyType.ValueType valueType = null;

	/**
	 * The FromMe and ToMe fields come in pairs, one per direction, and each is set on its own
	 * without touching its partner.
	 */
	Set<IRConnectionTypeVO> possibleConnectionTypesFromMe = null;
	Set<IRConnectionTypeVO> possibleConnectionTypesToMe = null;

	Set<IRConnectionTypeVO> keyConnectionTypesFromMe = null;
	Set<IRConnectionTypeVO> keyConnectionTypesToMe = null;

	/**
	 * These item-type sets sit beside the key connection sets above but are set separately, and
	 * nothing here keeps them in step with keyConnectionTypesFromMe or keyConnectionTypesToMe.
	 */
	Set<IRItemTypeVO> toItemTypesOfKeyConnectionTypesFromMe = null;
	Set<IRItemTypeVO> fromItemTypesOfKeyConnectionTypesToMe = null;

	Set<IRConnectionTypeVO> keyedConnectionTypesFromMe = null;
	Set<IRConnectionTypeVO> keyedConnectionTypesToMe = null;

	Set<IRItemTypeVO> toItemTypesOfKeyedConnectionTypesFromMe = null;
	Set<IRItemTypeVO> fromItemTypesOfKeyedConnectionTypesToMe = null;

	Set<IRItemTypeVO> possibleItemTypesFrom = null;
	Set<IRItemTypeVO> possibleItemTypesTo = null;

	/**
	 * Each element is a Pair of two item types, and the Set holds each distinct pair once, as far
	 * as Pair defines equality.
	 */
	Set<Pair<IRItemTypeVO, IRItemTypeVO>> possibleConnections = null;

	// What type can be keyed by me meaning I am its key.
	Set<IRItemTypeVO> keyedTypesByFrom = null;
	/**
	 * Companion of keyedTypesByFrom for the other direction; neither is kept in step with the
	 * isKeyOf flags below.
	 */
	Set<IRItemTypeVO> keyedTypesByTo = null;

	/**
	 * isKeyOfFrom, isKeyOfTo and their Direct variants are four separate flags; setting one does
	 * not update another, so a caller that needs them consistent must set each.
	 */
	Boolean isKeyOfFrom = null;
	Boolean isKeyOfTo = null;

	Boolean isKeyOfFromDirect = null;
	Boolean isKeyOfToDirect = null;

	/**
	 * The only List among the type-hierarchy fields, so super types keep the order the caller
	 * supplied, while sub types, dynasty and annotations are held as Sets whose declared type
	 * promises no order.
	 */
	List<IREntityTypeVO> allSuperTypes = null;
	IREntityTypeVO ancestorSuperType = null;

	Set<IREntityTypeVO> subTypes = null;
	Set<IREntityTypeVO> dynasty = null;
	IREntityTypeVO superType = null;
	Set<IREntityTypeVO> annotations = null;
	Set<IREntityTypeVO> subAnnotations = null;

	/**
	 * The declared and full sets of possible and key property types are four distinct fields, and
	 * none is derived from another here.
	 */
	Set<IRPropertyTypeVO> declaredPossiblePropertyTypes = null;
	Set<IRPropertyTypeVO> declaredKeyPropertyTypes = null;
	Set<IRPropertyTypeVO> possiblePropertyTypes = null;
	Set<IRPropertyTypeVO> keyPropertyTypes = null;


	/**
	 * @return the allSuperTypes
	 */
	public List<IREntityTypeVO> getAllSuperTypes() {
		return allSuperTypes;
	}

	/**
	 * @param list the allSuperTypes to set
	 */
	public void setAllSuperTypes(List<? extends IREntityTypeVO> list) {
		// The cast is unchecked and only changes the static type, so the caller's list itself is
		// stored and any later change to it shows through getAllSuperTypes. Accepting a wildcard
		// lets a caller pass, for example, a list typed with a subtype of IREntityTypeVO without
		// copying it.
		this.allSuperTypes = (List<IREntityTypeVO>)list;
	}

	/**
	 * @return the ancestorSuperType
	 */
	public IREntityTypeVO getAncestorSuperType() {
		return ancestorSuperType;
	}

	/**
	 * @param ancestorSuperType the ancestorSuperType to set
	 */
	public void setAncestorSuperType(IREntityTypeVO ancestorSuperType) {
		this.ancestorSuperType = ancestorSuperType;
	}

	/**
	 * @return the declaredKeyPropertyTypes
	 */
	public Set<IRPropertyTypeVO> getDeclaredKeyPropertyTypes() {
		return declaredKeyPropertyTypes;
	}

	/**
	 * @param declaredKeyPropertyTypes the declaredKeyPropertyTypes to set
	 */
	public void setDeclaredKeyPropertyTypes(Set<IRPropertyTypeVO> declaredKeyPropertyTypes) {
		this.declaredKeyPropertyTypes = declaredKeyPropertyTypes;
	}


	/**
	 * @return the declaredPossiblePropertyTypes
	 */
	public Set<IRPropertyTypeVO> getDeclaredPossiblePropertyTypes() {
		return declaredPossiblePropertyTypes;
	}

	/**
	 * @param declaredPossiblePropertyTypes the declaredPossiblePropertyTypes to set
	 */
	public void setDeclaredPossiblePropertyTypes(Set<IRPropertyTypeVO> declaredPossiblePropertyTypes) {
		this.declaredPossiblePropertyTypes = declaredPossiblePropertyTypes;
	}

	/**
	 * @return the dynasty
	 */
	public Set<IREntityTypeVO> getDynasty() {
		return dynasty;
	}

	/**
	 * @param dynasty the dynasty to set
	 */
	public void setDynasty(Set<? extends IREntityTypeVO> dynasty) {
		// Same unchecked cast as setAllSuperTypes: the given set is kept as is and read back as a
		// Set of IREntityTypeVO.
		this.dynasty = (Set<IREntityTypeVO>)dynasty;
	}

	/**
	 * @return the keyPropertyTypes
	 */
	public Set<IRPropertyTypeVO> getKeyPropertyTypes() {
		return keyPropertyTypes;
	}

	/**
	 * @param keyPropertyTypes the keyPropertyTypes to set
	 */
	public void setKeyPropertyTypes(Set<IRPropertyTypeVO> keyPropertyTypes) {
		this.keyPropertyTypes = keyPropertyTypes;
	}

	/**
	 * @return the possiblePropertyTypes
	 */
	public Set<IRPropertyTypeVO> getPossiblePropertyTypes() {
		return possiblePropertyTypes;
	}

	/**
	 * @param possiblePropertyTypes the possiblePropertyTypes to set
	 */
	public void setPossiblePropertyTypes(Set<IRPropertyTypeVO> possiblePropertyTypes) {
		this.possiblePropertyTypes = possiblePropertyTypes;
	}

	/**
	 * @return the subTypes
	 */
	public Set<IREntityTypeVO> getSubTypes() {
		return subTypes;
	}

	/**
	 * @param subTypes the subTypes to set
	 */
	public void setSubTypes(Set<? extends IREntityTypeVO> subTypes) {
		// Same unchecked cast as setDynasty; the caller's set becomes the stored sub types.
		this.subTypes = (Set<IREntityTypeVO>)subTypes;
	}

	/**
	 * Protected, so code outside this package and its subclasses cannot read or replace the
	 * container type.
	 */
	protected IRPropertyContainerType getPropertyContainerType() {
		return propertyContainerType;
	}

	protected void setPropertyContainerType(IRPropertyContainerType propertyContainerType) {
		this.propertyContainerType = propertyContainerType;
	}

	protected Set<IRConnectionTypeVO> getPossibleConnectionTypesFromMe() {
		return possibleConnectionTypesFromMe;
	}

	protected void setPossibleConnectionTypesFromMe(Set<IRConnectionTypeVO> possibleConnectionTypesFromMe) {
		this.possibleConnectionTypesFromMe = possibleConnectionTypesFromMe;
	}

	protected Set<IRConnectionTypeVO> getPossibleConnectionTypesToMe() {
		return possibleConnectionTypesToMe;
	}

	protected void setPossibleConnectionTypesToMe(Set<IRConnectionTypeVO> possibleConnectionTypesToMe) {
		this.possibleConnectionTypesToMe = possibleConnectionTypesToMe;
	}

	protected Set<IRConnectionTypeVO> getKeyConnectionTypesFromMe() {
		return keyConnectionTypesFromMe;
	}

	/**
	 * The parameter name carries a possible prefix, but the value lands in
	 * keyConnectionTypesFromMe, the field the matching getter reads.
	 */
	protected void setKeyConnectionTypesFromMe(
			Set<IRConnectionTypeVO> possibleKeyConnectionTypesFromMe) {
		this.keyConnectionTypesFromMe = possibleKeyConnectionTypesFromMe;
	}

	protected Set<IRConnectionTypeVO> getKeyConnectionTypesToMe() {
		return keyConnectionTypesToMe;
	}

	protected void setKeyConnectionTypesToMe(
			Set<IRConnectionTypeVO> possibleKeyConnectionTypesToMe) {
		this.keyConnectionTypesToMe = possibleKeyConnectionTypesToMe;
	}

	/**
	 * @return the toItemTypesOfKeyConnectionTypesFromMe
	 */
	public Set<IRItemTypeVO> getToItemTypesOfKeyConnectionTypesFromMe() {
		return toItemTypesOfKeyConnectionTypesFromMe;
	}

	/**
	 * @param toItemTypesOfKeyConnectionTypesFromMe
	 *            the toItemTypesOfKeyConnectionTypesFromMe to set
	 */
	public void setToItemTypesOfKeyConnectionTypesFromMe(Set<IRItemTypeVO> toItemTypesOfKeyConnectionTypesFromMe) {
		this.toItemTypesOfKeyConnectionTypesFromMe = toItemTypesOfKeyConnectionTypesFromMe;
	}

	/**
	 * @return the fromItemTypesOfKeyConnectionTypesToMe
	 */
	public Set<IRItemTypeVO> getFromItemTypesOfKeyConnectionTypesToMe() {
		return fromItemTypesOfKeyConnectionTypesToMe;
	}

	/**
	 * @param fromItemTypesOfKeyConnectionTypesToMe
	 *            the fromItemTypesOfKeyConnectionTypesToMe to set
	 */
	public void setFromItemTypesOfKeyConnectionTypesToMe(Set<IRItemTypeVO> fromItemTypesOfKeyConnectionTypesToMe) {
		this.fromItemTypesOfKeyConnectionTypesToMe = fromItemTypesOfKeyConnectionTypesToMe;
	}

	protected Set<IRConnectionTypeVO> getKeyedConnectionTypesFromMe() {
		return keyedConnectionTypesFromMe;
	}

	/**
	 * Like the key setters, it stores into keyedConnectionTypesFromMe despite the parameter's
	 * possible prefix.
	 */
	protected void setKeyedConnectionTypesFromMe(Set<IRConnectionTypeVO> possibleKeyedConnectionTypesFromMe) {
		this.keyedConnectionTypesFromMe = possibleKeyedConnectionTypesFromMe;
	}

	protected Set<IRConnectionTypeVO> getKeyedConnectionTypesToMe() {
		return keyedConnectionTypesToMe;
	}

	protected void setKeyedConnectionTypesToMe(Set<IRConnectionTypeVO> possibleKeyedConnectionTypesToMe) {
		this.keyedConnectionTypesToMe = possibleKeyedConnectionTypesToMe;
	}

	/**
	 * @return the toItemTypesOfKeyedConnectionTypesFromMe
	 */
	public Set<IRItemTypeVO> getToItemTypesOfKeyedConnectionTypesFromMe() {
		return toItemTypesOfKeyedConnectionTypesFromMe;
	}

	/**
	 * @param toItemTypesOfKeyedConnectionTypesFromMe
	 *            the toItemTypesOfKeyedConnectionTypesFromMe to set
	 */
	public void setToItemTypesOfKeyedConnectionTypesFromMe(Set<IRItemTypeVO> toItemTypesOfKeyedConnectionTypesFromMe) {
		this.toItemTypesOfKeyedConnectionTypesFromMe = toItemTypesOfKeyedConnectionTypesFromMe;
	}

	/**
	 * @return the fromItemTypesOfKeyedConnectionTypesToMe
	 */
	public Set<IRItemTypeVO> getFromItemTypesOfKeyedConnectionTypesToMe() {
		return fromItemTypesOfKeyedConnectionTypesToMe;
	}

	/**
	 * @param fromItemTypesOfKeyedConnectionTypesToMe
	 *            the fromItemTypesOfKeyedConnectionTypesToMe to set
	 */
	public void setFromItemTypesOfKeyedConnectionTypesToMe(Set<IRItemTypeVO> fromItemTypesOfKeyedConnectionTypesToMe) {
		this.fromItemTypesOfKeyedConnectionTypesToMe = fromItemTypesOfKeyedConnectionTypesToMe;
	}

	/**
	 * @return the possibleItemTypesFrom
	 */
	public Set<IRItemTypeVO> getPossibleItemTypesFrom() {
		return possibleItemTypesFrom;
	}

	/**
	 * @param possibleItemTypesFrom the possibleItemTypesFrom to set
	 */
	public void setPossibleItemTypesFrom(Set<IRItemTypeVO> possibleItemTypesFrom) {
		this.possibleItemTypesFrom = possibleItemTypesFrom;
	}

	/**
	 * @return the possibleItemTypesTo
	 */
	public Set<IRItemTypeVO> getPossibleItemTypesTo() {
		return possibleItemTypesTo;
	}

	/**
	 * @param possibleItemTypesTo the possibleItemTypesTo to set
	 */
	public void setPossibleItemTypesTo(Set<IRItemTypeVO> possibleItemTypesTo) {
		this.possibleItemTypesTo = possibleItemTypesTo;
	}

	/**
	 * @return the possibleConnections
	 */
	public Set<Pair<IRItemTypeVO, IRItemTypeVO>> getPossibleConnections() {
		// Returns the stored set itself, so adding a Pair through the result changes what later
		// callers of this getter see.
		return possibleConnections;
	}

	/**
	 * @param possibleConnections the possibleConnections to set
	 */
	public void setPossibleConnections(Set<Pair<IRItemTypeVO, IRItemTypeVO>> possibleConnections) {
		this.possibleConnections = possibleConnections;
	}

	public IRPropertyContainerTypeVO getParentType() {
		return parentType;
	}

	public void setParentType(IRPropertyContainerTypeVO parentType) {
		this.parentType = parentType;
	}

	/**
	 * The get prefix fits the Boolean wrapper return type; a null result means the flag was never
	 * set.
	 */
	public Boolean getIsKey() {
		return isKey;
	}

	public void setIsKey(Boolean isKey) {
		this.isKey = isKey;
	}

	public Boolean getIsCaseSensitive() {
		return isCaseSensitive;
	}

	public void setIsCaseSensitive(Boolean isCaseSensitive) {
		this.isCaseSensitive = isCaseSensitive;
	}

	public IRPropertyType.Multiplicity getMultiplicity() {
		return multiplicity;
	}

	public void setMultiplicity(IRPropertyType.Multiplicity multiplicity) {
		this.multiplicity = multiplicity;
	}

	public IREntityTypeVO getSuperType() {
		return superType;
	}

	public void setSuperType(IREntityTypeVO superType) {
		this.superType = superType;
	}

	public IRPropertyType.ValueType getValueType() {
		return valueType;
	}

	public void setValueType(IRPropertyType.ValueType valueType) {
		this.valueType = valueType;
	}

	public Set<IREntityTypeVO> getAnnotations() {
		return annotations;
	}

	public void setAnnotations(Set<? extends IREntityTypeVO> annotations) {
		// Same unchecked cast pattern as setDynasty; the annotations set passed in is stored
		// without a copy.
		this.annotations = (Set<IREntityTypeVO>)annotations;
	}

	public Set<IREntityTypeVO> getSubAnnotations() {
		return subAnnotations;
	}

	public void setSubAnnotations(Set<? extends IREntityTypeVO> subAnnotations) {
		// Same as setAnnotations, for the sub annotations field.
		this.subAnnotations = (Set<IREntityTypeVO>)subAnnotations;
	}

	public ContentTypeHolder.Content getContent() {
		return content;
	}

	public void setContent(ContentTypeHolder.Content content) {
		this.content = content;
	}

	public SortedSet<String> getPossibleValues() {
		return possibleValues;
	}

	/**
	 * The sorted set is stored as given, so its comparator decides the ordering every later reader
	 * sees.
	 */
	public void setPossibleValues(SortedSet<String> possibleValues) {
		this.possibleValues = possibleValues;
	}

	/**
	 * Returns the stored range object, or null when no range was set.
	 */
	public RangeContentValueHib getRangeValue() {
		return rangeValue;
	}

	public void setRangeValue(RangeContentValueHib rangeValue) {
		this.rangeValue = rangeValue;
	}

	public Boolean getIsKeyOfFrom() {
		return isKeyOfFrom;
	}

	public void setIsKeyOfFrom(Boolean isKeyOfFrom) {
		this.isKeyOfFrom = isKeyOfFrom;
	}

	public Boolean getIsKeyOfTo() {
		return isKeyOfTo;
	}

	public void setIsKeyOfTo(Boolean isKeyOfTo) {
		this.isKeyOfTo = isKeyOfTo;
	}

	public Boolean getIsKeyOfFromDirect() {
		return isKeyOfFromDirect;
	}

	public void setIsKeyOfFromDirect(Boolean isKeyOfFromDirect) {
		this.isKeyOfFromDirect = isKeyOfFromDirect;
	}

	public Boolean getIsKeyOfToDirect() {
		return isKeyOfToDirect;
	}

	public void setIsKeyOfToDirect(Boolean isKeyOfToDirect) {
		this.isKeyOfToDirect = isKeyOfToDirect;
	}

	public Set<IRItemTypeVO> getKeyedTypesByFrom() {
		return keyedTypesByFrom;
	}

	public void setKeyedTypesByFrom(Set<IRItemTypeVO> keyedTypesByFrom) {
		this.keyedTypesByFrom = keyedTypesByFrom;
	}

	public Set<IRItemTypeVO> getKeyedTypesByTo() {
		return keyedTypesByTo;
	}

	public void setKeyedTypesByTo(Set<IRItemTypeVO> keyedTypesByTo) {
		// Like every setter here it does no null check, so passing null puts the field back into
		// its unset state.
		this.keyedTypesByTo = keyedTypesByTo;
	}


}
