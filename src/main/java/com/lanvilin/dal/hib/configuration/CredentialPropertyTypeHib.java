/*
 * Defines one kind of credential property: its name, owning credential type, display order and an
 * optional list of allowed values kept as a single '#'-joined string. compareTo orders kinds by
 * display priority, while equals and hashCode identify them by their fields. CredentialHib relies
 * on equals and on id matching to tie properties to their type.
 */
package com.lanvilin.dal.hib.configuration;

import com.lanvilin.commons.util.Utils;
import com.lanvilin.dal.so.configuration.CredentialPropertyType;
import com.lanvilin.dal.so.configuration.CredentialType;
import com.lanvilin.dal.vo.configuration.CredentialPropertyTypeVO;

import java.util.LinkedList;
import java.util.List;

public class CredentialPropertyTypeHib implements CredentialPropertyTypeVO {
	private static final long serialVersionUID = 1L;

	private Integer id;

	private CredentialTypeHib credentialType;

	private String name;
	private Integer displayPriority;
  /**
   * Allowed values joined by '#', for example "low#high". Null or empty means there is no fixed
   * list.
   */
  private String possibleValuesStr;

	@Override
	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	@Override
	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public CredentialTypeHib getCredentialType() {
		return this.credentialType;
	}

	public void setCredentialType(CredentialTypeHib credentialType) {
		this.credentialType = credentialType;
	}

	@Override
	public CredentialType getRelatedCredentialType() {
		return getCredentialType();
	}

	@Override
	public Integer getDisplayPriority() {
		return this.displayPriority;
	}

	public void setDisplayPriority(Integer displayPriority) {
		this.displayPriority = displayPriority;
	}

	@Override
	public int compareTo(Object o) {
		// Arguments that are not property types compare as equal. Both priorities must be non-null
		// or unboxing throws. For example, priorities 1 and 3 give -2, which places this one
		// first.
		if ((o instanceof CredentialPropertyType) == false) {
			// treat this as if its equal
			return 0;
		}
		return this.getDisplayPriority() - ((CredentialPropertyType) o).getDisplayPriority();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if ((obj instanceof CredentialPropertyTypeHib) == false) {
			return false;
		}
		CredentialPropertyTypeHib castObj = (CredentialPropertyTypeHib) obj;

		if (!Utils.areObjectsEqual(this.getId(), castObj.getId())) {
			return false;
		}
		if (!Utils.areObjectsEqual(this.getName(), castObj.getName())) {
			return false;
		}
		if (!Utils.areObjectsEqual(this.getCredentialType(), castObj.getCredentialType())) {
			return false;
		}
    // Possible values take part in equality but not in hashCode, which uses only the id, name and
    // type printed by toString.
    if (!Utils.areObjectsEqual(this.getPossibleValuesStr(), castObj.getPossibleValuesStr())) {
      return false;
    }
		return true;
	}

	@Override
	public int hashCode() {
		return this.toString().hashCode();
	}

  public String getPossibleValuesStr() {
    return possibleValuesStr;
  }

  public void setPossibleValuesStr(String possibleValuesStr) {
    this.possibleValuesStr = possibleValuesStr;
  }

  @Override
  public String toString() {
    return "CredentialPropertyType: id<" + this.getId() + "> " +
        "name<" + this.getName() + "> credType<" + getCredentialType() + ">";
  }

  @Override
  public List<String> getPossibleValues() {
    List<String> values = new LinkedList<String>();
    if (this.getPossibleValuesStr() == null || "".equals(this.getPossibleValuesStr())) {
      return values;
    }
    // String.split drops trailing empty pieces: "a#b#" yields [a, b], while "a##b" keeps an empty
    // middle entry.
    for (String possibleValue : this.getPossibleValuesStr().split("#")) {
      values.add(possibleValue);
    }
    return values;
  }
}
