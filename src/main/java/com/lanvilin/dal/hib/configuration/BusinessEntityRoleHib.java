/*
 * Models a named role with an integer importance and two byte flags, one for default and one for
 * SLA calculation. Each flag reads as true only when it holds 1, and the boolean setters write 1
 * or 0 through the byte setters. Roles sort by importance and then by name, while equality uses
 * the id and the hash uses the name.
 */
package com.lanvilin.dal.hib.configuration;

import com.lanvilin.dal.vo.configuration.BusinessEntityRoleVO;

public class BusinessEntityRoleHib implements Comparable<BusinessEntityRoleHib>, BusinessEntityRoleVO {

	private static final long serialVersionUID = 1L;
	private String name;
	private int importance;
	private int id;
	private byte isDefault;
	private byte isSlaCalculated;
	
	/**
	 * Has the same effect as setIsDefault(byte).
	 */
	public void setDefault(byte isDefault) {
		this.isDefault = isDefault;
	}
	

	public BusinessEntityRoleHib(String name, int importance) {
		this.name = name;
		this.importance = importance;
	}

	/**
	 * Only this constructor turns SLA calculation on; the copy constructor copies the byte and the others leave it at 0.
	 */
	public BusinessEntityRoleHib() {
		this.isSlaCalculated=1;
	}
	
	public BusinessEntityRoleHib(BusinessEntityRoleHib roleHib) {
		this.id = roleHib.getId();
		this.name = roleHib.getName();
		this.importance = roleHib.getImportance();
		this.isDefault = roleHib.isDefault;
		this.isSlaCalculated = roleHib.isSlaCalculated;
	}

	public BusinessEntityRoleHib(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}
	
	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public int getImportance() {
		return importance;
	}

	@Override
	public void setImportance(int importance) {
		this.importance = importance;
	}

	@Override
	public String toString() {
		return name;
	}

	@Override
	public boolean equals(Object obj) {
		// Compares ids only. id is an int that starts at 0, so two roles that were never given an
		// id are equal.
		if (obj instanceof BusinessEntityRoleHib)
			return ((BusinessEntityRoleHib) obj).getId().equals(this.id);
		return false;
	}

	@Override
	public int hashCode() {
		// Throws NullPointerException when name is null, as it is after the no-arg constructor.
		return this.name.hashCode();
	}

	@Override
	public int compareTo(BusinessEntityRoleHib beRole) {
		// Equal ids give 0 first. Otherwise lower importance sorts first, so importance 2 against
		// 5 gives a negative result. Equal importance falls back to the natural order of the
		// names, which needs both names to be non-null.
		if (this.getId().equals(beRole.getId())) {
			return 0;
		} else {
			if (beRole.getImportance() != this.importance) {
				return Integer.valueOf(this.importance).compareTo(beRole.getImportance());
			} else { 
				return this.name.compareTo(beRole.getName());
			}
		}

	}

	@Override
	public Integer getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public byte getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(byte isDefault) {
		this.isDefault = isDefault;
	}

	public byte getIsSlaCalculated() {
		return isSlaCalculated;
	}

	public void setIsSlaCalculated(byte isSlaCalculated) {
		this.isSlaCalculated = isSlaCalculated;
	}
	@Override
	public boolean isDefault() {
		// Only the byte 1 counts as true; any other value, such as 2, reads as false.
		return this.getIsDefault() == 1 ? true : false;
	}
	@Override
	public boolean isUseForSLACalculation() {
		return this.getIsSlaCalculated() == 1 ? true : false;
	}
	@Override
	public void setUseForSLACalculation(boolean isUseForSLACalculation) {
		// Maps the boolean onto the byte that getIsSlaCalculated and isUseForSLACalculation read.
		this.setIsSlaCalculated(isUseForSLACalculation ? (byte)1 : (byte)0);

	}
	@Override
	public void setIsDefault(boolean isDefault) {
		this.setIsDefault(isDefault ? (byte)1 : (byte)0);

	}

}
