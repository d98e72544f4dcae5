package com.lanvilin.dal.hib.sla;

import com.lanvilin.dal.so.sla.SLAPolicyDetails;
import com.lanvilin.dal.vo.sla.SLAPolicyVO;

/**
 * An SLA policy. Its details are stored as the XML of SLAPolicyDetails; defaultPolicy is 1 for the
 * default policy, else 0.
 */
public class SLAPolicyHib implements SLAPolicyVO {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String name;
	private String description;
	private String details;
	private int defaultPolicy;

	public SLAPolicyHib() {
	}

	public SLAPolicyHib(String name, String description) {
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
	public SLAPolicyDetails getSLAPolicyDetails() {
		if (getDetails() == null)
			return new SLAPolicyDetails();
		try {
			return new SLAPolicyDetails(getDetails());
		} catch (Exception e) {
			throw new IllegalStateException("Invalid details of SLA policy " + getName(), e);
		}
	}

	@Override
	public void setPolicyDetails(SLAPolicyDetails details) {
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
		return "SLAPolicy: id<" + getId() + "> name<" + getName() + ">";
	}
}
