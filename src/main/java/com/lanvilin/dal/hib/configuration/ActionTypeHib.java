/*
 * Holds an action type record: an id, a discovered-domain string, an action string and two sets,
 * one of probe types and one of probes. The raw sets are exposed as is through getters and
 * setters. getRelatedProbeTypes and getRelatedProbes hand out new interface-typed copies, and the
 * first of these keeps only enabled probe types. Equality covers all five fields, and the hash is
 * built to agree with it.
 */
package com.lanvilin.dal.hib.configuration;

import com.lanvilin.commons.util.Utils;
import com.lanvilin.dal.so.configuration.Probe;
import com.lanvilin.dal.so.configuration.ProbeType;
import com.lanvilin.dal.vo.configuration.ActionTypeVO;

import java.util.HashSet;
import java.util.Set;

public class ActionTypeHib implements ActionTypeVO {

	private static final long serialVersionUID = 1L;
	private Integer id;
	private String discoveredDomain;
	private String action;
	private Set<ProbeTypeHib> probeTypes;
	private Set<ProbeHib> probes;

	@Override
	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	@Override
	public String getDiscoveredDomain() {
		return this.discoveredDomain;

	}

	@Override
	public void setDiscoveredDomain(String discoveredDomain) {
		this.discoveredDomain = discoveredDomain;
	}

	@Override
	public String getAction() {
		return this.action;
	}

	@Override
	public void setAction(String action) {
		this.action = action;
	}

	public Set<ProbeHib> getProbes() {
		return probes;
	}

	public void setProbes(Set<ProbeHib> probes) {
		this.probes = probes;
	}

	public Set<ProbeTypeHib> getProbeTypes() {
		return probeTypes;
	}

	public void setProbeTypes(Set<ProbeTypeHib> probeTypes) {
		this.probeTypes = probeTypes;
	}

	@Override
	public Set<ProbeType> getRelatedProbeTypes() {
		// A new set is built on each call, so callers can change the result without touching the
		// stored probeTypes. A null set yields an empty one, and only types whose
		// isProbeTypeEnabled is true are copied.
		if (getProbeTypes() == null)
			return new HashSet<ProbeType>();

		Set<ProbeType> set = new HashSet<ProbeType>();
		for (ProbeType pt : getProbeTypes()) {
			if (pt.isProbeTypeEnabled())
				set.add(pt);
		}
		return set;
	}

	@Override
	public Set<Probe> getRelatedProbes() {
		// Every stored probe is copied, with no filter, widening ProbeHib to Probe; a null set
		// gives an empty result.
		if (getProbes() == null)
			return new HashSet<Probe>();

		Set<Probe> set = new HashSet<Probe>();
		Set<ProbeHib> probesHib = getProbes();
		for (Probe probe : probesHib) {
			set.add(probe);
		}
		return set;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof ActionTypeHib)) {
			return false;
		}
		ActionTypeHib castObj = (ActionTypeHib) obj;

		// Id, both strings and both whole sets are compared, so two objects that differ in a
		// single probe are unequal.
		if (!Utils.areObjectsEqual(getId(), castObj.getId())) {
			return false;
		}
		if (!Utils.areObjectsEqual(getDiscoveredDomain(), castObj.getDiscoveredDomain())) {
			return false;
		}
		if (!Utils.areObjectsEqual(getAction(), castObj.getAction())) {
			return false;
		}
		if (!Utils.areObjectsEqual(getProbes(), castObj.getProbes())) {
			return false;
		}
		if (!Utils.areObjectsEqual(getProbeTypes(), castObj.getProbeTypes())) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Adds the hash of the id/domain/action text to the hashes of the two sets, with a null
		// set adding 0. Every field that equals checks feeds in, so equal objects hash alike.
		return toString().hashCode() + (getProbes() == null ? 0 : getProbes().hashCode())
				+ (getProbeTypes() == null ? 0 : getProbeTypes().hashCode());
	}

	@Override
	public String toString() {
		return "AsctionType: id<" + getId() + "> discoveredDomain<" + getDiscoveredDomain() + "> Action<" + getAction() + ">";
	}
}
