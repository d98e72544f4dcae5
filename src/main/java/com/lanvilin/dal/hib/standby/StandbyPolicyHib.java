package com.lanvilin.dal.hib.standby;

import com.lanvilin.dal.so.standby.StandbyPolicyDetails;
import com.lanvilin.dal.vo.standby.StandbyPolicyVO;

/**
 * A standby policy. Its details are stored as the XML of StandbyPolicyDetails; defaultPolicy is 1
 * for the default policy, else 0.
 */
public class StandbyPolicyHib implements StandbyPolicyVO {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String name;
	private String description;
	private String details;
	private int defaultPolicy;

	public StandbyPolicyHib() {
	}

	public StandbyPolicyHib(String name, String description) {
		this.name = name;
		this.description = description;
	}

	@Override
	public Integer getId() {
		return this.id;
	}

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getDescription() {
		return this.description;
	}

	@Override
	public void setDescription(String description) {
		this.description = description;
	}

	public String getDetails() {
		return this.details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	/**
	 * Parses the stored XML; a policy with no details yet gets empty ones.
	 */
	@Override
	public StandbyPolicyDetails getStandbyPolicyDetails() {
		if (getDetails() == null)
			return new StandbyPolicyDetails();
		try {
			return new StandbyPolicyDetails(getDetails());
		} catch (Exception e) {
			throw new IllegalStateException("Invalid details of standby policy " + getName(), e);
		}
	}

	@Override
	public void setPolicyDetails(StandbyPolicyDetails details) {
		setDetails(details.toXML());
	}

	public int getDefaultPolicy() {
		return this.defaultPolicy;
	}

	public void setDefaultPolicy(int defaultPolicy) {
		this.defaultPolicy = defaultPolicy;
	}

	@Override
	public boolean isDefault() {
		return getDefaultPolicy() == 1;
	}

	@Override
	public String toString() {
		return "StandbyPolicy: id<" + getId() + "> name<" + getName() + ">";
	}
}
