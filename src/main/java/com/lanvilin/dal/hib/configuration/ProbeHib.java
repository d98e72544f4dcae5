/*
 * Represents a scanning probe: its type, enablement, verification and scan options, the addresses
 * and action types it targets, and the policy that supplies its credentials and connection
 * methods. Several settings are stored as small numeric columns and translated to enums or
 * booleans when read. The mediator is kept only as an id and resolved through MediatorFactory when
 * asked for. Collection accessors for the interface return fresh copies, while the Hib getters
 * expose the live sets.
 */
package com.lanvilin.dal.hib.configuration;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.commons.validation.ObjectModelConstants;
import com.lanvilin.dal.so.configuration.ActionType;
import com.lanvilin.dal.so.configuration.Address;
import com.lanvilin.dal.so.configuration.ConnMethod;
import com.lanvilin.dal.so.configuration.Credential;
import com.lanvilin.dal.so.configuration.MediatorFactory;
import com.lanvilin.dal.so.configuration.Policy;
import com.lanvilin.dal.so.configuration.Probe;
import com.lanvilin.dal.so.configuration.ProbeType;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemDVO;
import com.lanvilin.dal.so.ir.IRItemFactory;
import com.lanvilin.dal.so.ir.IRItemType;
import com.lanvilin.dal.so.ir.IRItemTypeFactory;
import com.lanvilin.dal.so.topology.Mediator;
import com.lanvilin.dal.vo.configuration.ProbeVO;

import java.util.HashSet;
import java.util.Set;

public class ProbeHib implements ProbeVO {

    
    private static final ContLogger logger = 
        ContLogger.getLogger(ProbeHib.class);
    /** The serialVersionUID */
    private static final long serialVersionUID = -7303602370634176566L;
    
    /** The primary key of the probe. */
    Integer id;
    ProbeTypeHib type;
	/**
	 * Zero stands for no mediator; setMediator writes it when given null.
	 */
	private Integer mediatorId = 0;
	/**
	 * The boolean setter stores 1 or 0; the Byte setter can store any value.
	 */
	private Byte isEnabled;
	private Integer isVerified; // corresponds to VerificationEnum
	private Integer siteId;
	private String scanningDetails;
	private Byte isCurrentlyRunning;
	private Byte optScanAll; // corresponds to ScanType
    private String description;
    private String uniqueName;
    private Set<ActionTypeHib> actionTypes = new HashSet<ActionTypeHib>(1);
    private Set<AddressHib> addresses = new HashSet<AddressHib>(1);
    private PolicyHib policy;
    private Integer discoveryOption; // corresponds to DiscoveryOptionEnum
    
    
    public ProbeHib() {
    }
    
    
    @Override
	public Integer getId() {
	    return this.id;
	}

	public void setId(Integer id) {
	    this.id = id;
	}

	@Override
	public ProbeType getType() {
	    return type;
	}

	@Override
	public void setType(ProbeType type) {
		// Only ProbeTypeHib instances are accepted; other implementations fail on the cast.
		this.type = (ProbeTypeHib) type;
	}

	
    @Override
    public PolicyHib getPolicy() {
        return this.policy;
    }
    
    
    @Override
    public void setPolicy(Policy policy) {
        this.policy = (PolicyHib) policy;
    }


    @Override
    public Mediator getMediator() {
    	// Any Throwable from the lookup is swallowed, so callers see null both for a missing
    	// mediator and for a lookup error.
    	try {
        return MediatorFactory.findById(mediatorId);
    	} catch (Throwable e) {
    		return null;
    	}
    }
    
    @Override
    public void setMediator(Mediator mediator) {
    	if (mediator == null) {
    		mediatorId = 0;
    	} else {
    		mediatorId = mediator.getId();
    	}
    }

	@Override
	public void setIsEnabled(boolean isEnabled) {
		if (isEnabled) {
			this.isEnabled = 1;
		} else {
			this.isEnabled = 0;
		}
	}

	@Override
	public boolean isEnabled() {
		// A probe counts as enabled only when its own flag is 1 and its type is enabled too, so a
		// disabled type disables every probe of that type. The type must be set before this is
		// called.
		return (isEnabled == 1) && getType().isProbeTypeEnabled();
	}

	public Byte getIsEnabled() {
		return isEnabled;
	}

	public void setIsEnabled(Byte isEnabled) {
		this.isEnabled = isEnabled;
	}
	
    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
    	s.append("Probe: ");
    	s.append("id: " + getId());
    	s.append(", type = " + getType());
    	// Goes through isEnabled, so printing also needs the type to be set.
    	s.append(" isEnabled: " + isEnabled());
    	
    	return s.toString();
    	
    }

	@Override
	public String getScanningDetails() {
		return scanningDetails;
	}

	@Override
	public void setScanningDetails(String scanningDetails) {
		this.scanningDetails = scanningDetails;
	}

	public void setIsCurrentlyRunning(boolean isCurrentlyRunning) {
        if (isCurrentlyRunning) {
            this.isCurrentlyRunning = 1;
        } else {
            this.isCurrentlyRunning = 0;
        }
		
	}

    @Override
    public Set<Address> getRelatedAddresses() {

        // A new set is built on each call, so adding to or removing from the result leaves the
        // probe's addresses unchanged; a null collection gives an empty set.
        Set<Address> set = new HashSet<Address>(4);
        if (addresses == null) {
            return set;
        }
        for (Address address : addresses) {
            set.add(address);
        }
        return set;
    }

    @Override
    public Set<Credential> getRelatedCredentials() {
        // Credentials come from the policy rather than from the probe; without a policy the result
        // is empty.
        Set<Credential> set = new HashSet<Credential>(1);
        if (getPolicy() == null) {
        	return set;
        }
        set.addAll(getPolicy().getCredentials());
        return set;
    }

    @Override
	public Set<ConnMethod> getRelatedConnMethods() {
		Set<ConnMethod> cmSet =  new HashSet<ConnMethod>();
        if (getPolicy() == null) {
        	return cmSet;
        }
		cmSet.addAll(getPolicy().getConnMethods());
		return cmSet;
	}

	@Override
	public ConnMethod getRelatedConnMethod(String connMethodName) {
		// Returns the first match by type name, ignoring case, or null; with several matches the
		// pick depends on set order.
		Set<ConnMethod> connMethods = getRelatedConnMethods();
		for (ConnMethod connMethod : connMethods) {
			if (connMethod.getType().getName().equalsIgnoreCase(connMethodName)) {
				return connMethod;
			}
		}
		return null;
	}


    @Override
    public Set<ActionType> getRelatedActionTypes() {

        Set<ActionType> set = new HashSet<ActionType>(4);
        if (getActionTypes() == null) {
            return set;
        }
        for (ActionType dt : getActionTypes()) {
            set.add(dt);
        }
        return set;
    }

	public boolean isCurrentlyRunning() {
		// True only for the stored value 1; 0 or any other value gives false.
		return isCurrentlyRunning == 1;
	}

	public Byte getIsCurrentlyRunning() {
		return isCurrentlyRunning;
	}

	public void setIsCurrentlyRunning(Byte isCurrentlyRunning) {
		this.isCurrentlyRunning = isCurrentlyRunning;
	}

	@Override
	public void setDescription(String description) {
        this.description = description;
		
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public Integer isVerified() {
		return isVerified;
	}
	
	public Integer getIsVerified() {
		return isVerified;
	}

	@Override
	public void setIsVerified(Integer isVerified) {
		this.isVerified = isVerified;
	}

	@Override
	public String getUniqueName() {
		return uniqueName;
	}

	@Override
	public void setUniqueName(String uniqueName) {
		this.uniqueName = uniqueName;
	}

	@Override
	public Integer getSiteId() {
		return siteId;
	}

	@Override
	public void setSiteId(Integer siteId) {
		this.siteId = siteId;
	}

	public Set<ActionTypeHib> getActionTypes() {
		return actionTypes;
	}

	public void setActionTypes(Set<ActionTypeHib> actionTypes) {
		this.actionTypes = actionTypes;
	}

	public Set<AddressHib> getAddresses() {
		return addresses;
	}

	public void setAddresses(Set<AddressHib> addresses) {
		this.addresses = addresses;
	}

	@Override
    public void addAddress(Address address) {
        if (addresses == null) {
            addresses = new HashSet<AddressHib>();
        }

        addresses.add((AddressHib) address);
    }
	
    @Override
    public void addActionType(ActionType actionType) {
        if (getActionTypes() == null) {
            actionTypes = new HashSet<ActionTypeHib>();
        }
        actionTypes.add((ActionTypeHib) actionType);
    }

	@Override
	public void removeAddress(int addressId) {
		if (getAddresses() == null)
			return;
		for (AddressHib address : getAddresses()) {
			// Ids are compared as ints. The loop stops at the first match, so at most one address
			// is removed and the iteration does not go on over the set it just changed.
			if (address.getId() == addressId) {
				addresses.remove(address);
				break;
			}
		}
	}

	@Override
	public void removeActionType(int actionTypeId) {
		if (getActionTypes() == null)
			return;
		for (ActionTypeHib dt : getActionTypes()) {
			// Same single-removal rule as removeAddress, keyed by action type id.
			if (dt.getId() == actionTypeId) {
				actionTypes.remove(dt);
				break;
			}
		}
	}

	public Integer getMediatorId() {
		return mediatorId;
	}


	public void setMediatorId(Integer mediatorId) {
		this.mediatorId = mediatorId;
	}


	@Override
	public void removeAllAddresses() {
		// Empties the current set in place rather than replacing it, so the same collection
		// instance stays attached to the probe.
		addresses.clear();
	}


	@Override
	public void removeAllActionTypes() {
		actionTypes.clear();
	}
	


	@Override
	public IRItem getSite() {
		try {
			// A site that is not found and a lookup that throws are treated alike: both fall
			// through to the search below.
			IRItem site = IRItemFactory.findById(getSiteId());
			if (site != null) {
				return site;
			}
		} catch (Throwable e) {
		}
		
		// fall back to the Unknown site
		IRItemType siteType = IRItemTypeFactory.findByName(ObjectModelConstants.Site.getName());
		// Scans every site item for one whose name equals "Unknown Site", ignoring case, and
		// returns the first such site.
		Set<IRItem> sites = IRItemDVO.findAllByType(siteType);
		for (IRItem site : sites) {
			String siteName = site.getPropertyValueByType( ObjectModelConstants.Site.name.toString() );
			if (siteName.equalsIgnoreCase("Unknown Site")) {
				return site;
			}
		}

		// Reached only when neither the probe's own site nor the fallback site exists; callers
		// then get null.
		logger.critical("Could not find Unknwon Site!");
		return null;
	}


	public Byte getOptScanAll() {
		return optScanAll;
	}


	public void setOptScanAll(Byte optScanAll) {
		this.optScanAll = optScanAll;
	}

	@Override
	public boolean isScanAll() {
		// optScanAll holds the id of a ScanType written by setScanOption; getScanOption maps it
		// back with ScanType.find.
		return optScanAll == Probe.ScanType.ALL.getId();
	}
	
	@Override
	public void setScanOption(Probe.ScanType scanOption) {
		optScanAll = scanOption.getId();
	}

	@Override
	public boolean isScanDynamic() {
		return optScanAll == Probe.ScanType.DYNAMIC.getId();
	}
	
	@Override
	public Probe.ScanType getScanOption() {
		return Probe.ScanType.find(optScanAll);
	}

	@Override
	public void setVerifiedStatus(Probe.VerificationEnum verifiedStatus) {
		if (verifiedStatus != null) {
			// The enum's ordinal is what gets stored, so reordering the VerificationEnum constants
			// changes the meaning of stored values. A null argument leaves the previous value
			// untouched.
			setIsVerified(verifiedStatus.ordinal());
		}
	}

	@Override
	public Probe.VerificationEnum getVerifiedStatus() {
		// Maps the stored ordinal back through VerificationEnum.getValue.
		return Probe.VerificationEnum.getValue(getIsVerified());
	}


	public Integer getDiscoveryOption() {
		return discoveryOption;
	}


	public void setDiscoveryOption(Integer discoveryOption) {
		this.discoveryOption = discoveryOption;
	}


	@Override
	public Probe.DiscoveryOptionEnum getDiscoveryOptionValue() {
		return Probe.DiscoveryOptionEnum.getValue( getDiscoveryOption() );
	}


	@Override
	public void setDiscoveryOptionValue(Probe.DiscoveryOptionEnum value) {
		if (value != null) {
			// Stored as the ordinal, like the verification status; a null value is ignored.
			setDiscoveryOption(value.ordinal());
		}
		
	}

}
