package com.lanvilin.dal.hib.gap;

import com.lanvilin.dal.vo.gap.SymptomKeyEntityDefinitionVO;

import java.util.Objects;

/**
 * A named key entity a symptom type defines, with the kind of information it holds. The kind is
 * stored as the KeyEntityDefinitionType constant name.
 */
public class SymptomKeyEntityDefinitionHib implements SymptomKeyEntityDefinitionVO {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private SymptomTypeHib symptomType;
	private String keyInfoType;
	private String name;

	@Override
	public Integer getId() {
		return this.id;
	}

	public void setSymptomType(SymptomTypeHib symptomType) {
		this.symptomType = symptomType;
	}

	public String getKeyInfoType() {
		return this.keyInfoType;
	}

	public void setKeyInfoType(String keyInfoType) {
		this.keyInfoType = keyInfoType;
	}

	@Override
	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public KeyEntityDefinitionType getInfoType() {
		return KeyEntityDefinitionType.valueOf(getKeyInfoType());
	}

	/**
	 * Compares name and kind; the owning symptom type is left out, as it compares its definitions.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof SymptomKeyEntityDefinitionHib))
			return false;
		SymptomKeyEntityDefinitionHib castObj = (SymptomKeyEntityDefinitionHib) obj;
		return Objects.equals(getName(), castObj.getName()) && Objects.equals(getKeyInfoType(), castObj.getKeyInfoType());
	}

	@Override
	public int hashCode() {
		return Objects.hash(getName(), getKeyInfoType());
	}

	@Override
	public String toString() {
		return "SymptomKeyEntityDefinition: name<" + getName() + "> type<" + getKeyInfoType() + ">";
	}
}
