/*
 * Describes one mediator: its id, name, host, port, command, site id, probes, a state kept as a
 * string, and a set of links to the sites it scans, each link with a priority. The getState and
 * setState methods convert between the string field and the MediatorState enum. A bad stored
 * string falls back to ENABLED. Every site method reads or edits the shared mediatorToSites set:
 * the two scanned-site getters, setScannedSitesWithPriority, addSite and removeSite. isAlive asks
 * BridgeManager for a live answer, and isScanning reads metadata from MediatorFactory inside a
 * TransactionScope.
 */
package com.lanvilin.dal.hib.topology;

import com.lanvilin.commons.function.bridge.BridgeManager;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.hib.configuration.ProbeHib;
import com.lanvilin.dal.hib.ir.IRItemHib;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.so.configuration.MediatorFactory;
import com.lanvilin.dal.so.configuration.Probe;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.topology.Mediator;
import com.lanvilin.dal.so.topology.MediatorMetaData;
import com.lanvilin.dal.vo.topology.MediatorVO;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Mediator table.
 */
public class MediatorHib implements MediatorVO {

	/**
	 * Generated serial version UID.
	 */
	private static final long serialVersionUID = -1004291149848274234L;

	private static final ContLogger logger = ContLogger.getLogger(MediatorHib.class);

    Integer id;

    String name;

    String hostname;

    Integer port;

    /** Name of a MediatorState value. */
    String stateInternal;

    String command;

    Integer siteId;

    Set<ProbeHib> probes;

    /**
     * Starts as an empty HashSet so the site methods can add links to a new instance.
     * setMediatorToSites swaps in the caller's set object itself, so later edits go to that set.
     */
    Set<MediatorToSiteHib> mediatorToSites = new HashSet<>();

    @Override
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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
    public String getHostname() {
        return hostname;
    }

    @Override
    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    @Override
    public Integer getPort() {
        return port;
    }

    @Override
    public void setPort(Integer port) {
        this.port = port;
    }

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

    @Override
    public Set<? extends Probe> getProbes() {
        return probes;
    }

    @Override
    public void setProbes(Set<? extends Probe> probes) {
        // The cast is unchecked, so a set holding some other Probe type fails only later, when an
        // element is read as ProbeHib.
        this.probes = (Set<ProbeHib>) probes;
    }

    /**
     * Get the ID of the site.
     *
     * @return site ID
     */
    @Override
    public Integer getSiteId() {
        return siteId;
    }

    /**
     * Set the ID of the site.
     *
     * @param siteId site ID
     */
    @Override
    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }


    public String getStateInternal() {
        return stateInternal;
    }

    public void setStateInternal(String stateInternal) {
        this.stateInternal = stateInternal;
    }

    @Override
    public String toString() {
        //Build a descriptive string for the Mediator
        StringBuilder s = new StringBuilder();
        s.append("Mediator: ");
        s.append("id: " + this.getId());
        s.append(", name = " + this.getName());
        return s.toString();
    }

    @Override
    public Mediator.MediatorState getState() {
        try {
            // A null stateInternal or a string that names no constant makes valueOf throw. The
            // catch block swallows it, so the code logs an alert on every such call and returns
            // ENABLED.
            Mediator.MediatorState ms = Enum.valueOf(Mediator.MediatorState.class, stateInternal);
            if (ms != null) {
            	return ms;
            }
        } catch (Throwable e){
        }
        logger.alert("value of " + stateInternal + " doesn't match MediatorState enum");
        // if for some reason the value in the db is wrong then default back to ENABLED
        return Mediator.MediatorState.ENABLED;
    }

    @Override
    public void setState(Mediator.MediatorState state) {
        // getState can read the stored string back only if it is a constant's name; a null state
        // throws NullPointerException here.
        this.setStateInternal(state.toString());
    }

    @Override
    public Map<IRItem, Integer> getScannedSitesWithPriority() {
    	// Links to expired sites are left out. Keys rely on IRItem equality, so when two links
    	// have equal sites the later one in iteration order wins, and a null priority is kept as a
    	// null value.
    	Map<IRItem, Integer> map = new HashMap<>();
    	for(MediatorToSiteHib mts : this.getMediatorToSites()) {
    		IRItem site = mts.getSite();
    		if(!site.isExpired()) {
    			map.put(mts.getSite(), mts.getSitePriority());
    		}
    	}
    	return map;
    }

    @Override
    public Map<Integer, Integer> getScannedSitesWithPriorityInt() {
    	// Keyed by site id instead of by IRItem, so links whose sites share an id collapse to one
    	// entry.
    	Map<Integer, Integer> map = new HashMap<>();
    	for(MediatorToSiteHib mts : this.getMediatorToSites()) {
    		IRItem site = mts.getSite();
    		if(!site.isExpired()) {
    			map.put(mts.getSite().getId(), mts.getSitePriority());
    		}
    	}
    	return map;
    }


    @Override
    public void setScannedSitesWithPriority(Map<IRItem, Integer> scannedSites) {

    	scannedSites = Utils.nvl(scannedSites, new HashMap<IRItem, Integer>(0));

        // Map containing the sites currently associated with this mediator
        Map<IRItem, MediatorToSiteHib> mtsMap = new HashMap<>();
        // The index is built before any link is added. Links created in the next loop are
        // therefore never removal candidates.
        for (MediatorToSiteHib mt : this.getMediatorToSites()){
            mtsMap.put(mt.getSite(), mt);
        }

        // Iterate over the collection of desired sites.
        // If the site is already associated with this mediator, then just change the site priority.
        // Otherwise create a new association
        for(Map.Entry<IRItem, Integer> entry : scannedSites.entrySet()) {
            // Example: existing links A:1 and B:2 with desired {B:5, C:3} give B priority 5, a new
            // link to C with priority 3, and A removed.
            if(mtsMap.containsKey(entry.getKey())) {
                mtsMap.get(entry.getKey()).setSitePriority(entry.getValue());
            } else {
                // The key must be an IRItemHib. The link's composite key copies this mediator's
                // current id, so a mediator with no id yet produces a link with a null mediator
                // id.
                this.getMediatorToSites().add(new MediatorToSiteHib(this, (IRItemHib) entry.getKey(), entry.getValue()));
            }
        }

        // Remove the associations with sites that are no longer desired.
        for (IRItem site : mtsMap.keySet()) {
        	// An empty scannedSites removes every existing link.
        	if (!scannedSites.containsKey(site)) {
                this.getMediatorToSites().remove(mtsMap.get(site));
        	}
        }
    }

    public Set<MediatorToSiteHib> getMediatorToSites() {
        return mediatorToSites;
    }

    public void setMediatorToSites(Set<MediatorToSiteHib> mediatorToSites) {
        this.mediatorToSites = mediatorToSites;
    }

    @Override
    public boolean removeSite(IRItem item) {
    	if (item == null) {
    		return false;
    	}

    	boolean changed = false;
    	// Iterates over a copy so that removing from the live set inside the loop does not throw
    	// ConcurrentModificationException. Matching is by site id, so every link with that id is
    	// removed, and the result is true if at least one was.
    	for(MediatorToSiteHib mts : new HashSet<>(getMediatorToSites())) {
    		if (mts.getSite().getId().equals(item.getId())) {
    			this.getMediatorToSites().remove(mts);
    			changed = true;
    		}
    	}

    	return changed;
    }

    @Override
    public void addSite(IRItem item, int sitePriority) {
    	if (item == null) {
    		return;
    	}

    	boolean found = false;
    	for(MediatorToSiteHib mts : new HashSet<>(getMediatorToSites())) {
    		// Matches by site id, updates the priority on every matching link, and adds a new link
    		// only when none matched.
    		if (mts.getSite().getId().equals(item.getId())) {
    			mts.setSitePriority(sitePriority);
    			found = true;
    		}
    	}
    	if (!found) {
    		this.getMediatorToSites().add(new MediatorToSiteHib(this, (IRItemHib) item, sitePriority));
    	}
    }

	@Override
    public boolean isAlive() {

    	// A mediator without an id is reported dead without asking the bridge.
    	if (id == null) {
    		return false;
    	}

    	// The mediator named "Local Scan Server" is always reported alive, without a bridge query.
    	if ("Local Scan Server".equals(name)) {
    		return true;
    	}

    	Boolean alive = BridgeManager.executeEvent(Boolean.class, BridgeManager.Event.MEDIATOR_ALIVE, id);

    	// A null answer from the bridge event counts as not alive.
    	return Utils.nvl(alive, Boolean.FALSE);
    }

	@Override
	public boolean isScanning() {
		// The scope is closed in the finally block, on the early null return, on the normal return
		// and if the lookup throws.
		TransactionScope s = new TransactionScope();
		try {
			MediatorMetaData metaData = MediatorFactory.getMetaData(getId());

			if (metaData == null) {
				return false;
			}

			// True only for SCANNING; any other status, or no metadata at all, gives false.
			return Mediator.MediatorStatus.SCANNING.equals(metaData.getStatus());
		} finally {
			s.close();
		}
	}

    @Override
    public boolean isDefaultMediator() {
    	// The default mediator is recognised by its name.
    	return "Local Scan Server".equals(name);
    }

}
