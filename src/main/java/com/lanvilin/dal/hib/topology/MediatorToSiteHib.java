package com.lanvilin.dal.hib.topology;

import com.lanvilin.dal.hib.ir.IRItemHib;

import java.io.Serializable;

/**
 * Mediator to site link table.
 */
public class MediatorToSiteHib implements Serializable {

	/**
	 * Generated serial version UID.
	 */
	private static final long serialVersionUID = -1534657696477423387L;

	private MediatorToSiteIdHib id;

    private IRItemHib site;

    private Integer sitePriority;

    public MediatorToSiteHib() {}

    /**
     * Constructor.
     *
     * @param mediator  Related mediator
     * @param site      Related site
     * @param sitePriority  Site scanning priority of this mediator
     */
    public MediatorToSiteHib(MediatorHib mediator, IRItemHib site, Integer sitePriority) {
        // The key copies both IDs now, so saving the mediator later does not update it. A null
        // mediator or site throws NullPointerException. The mediator is kept only through its ID.
        this.id = new MediatorToSiteIdHib(mediator.getId(), site.getId());
        this.site = site;
        this.sitePriority = sitePriority;
    }

    public MediatorToSiteIdHib getId() {
        return id;
    }

    public void setId(MediatorToSiteIdHib id) {
        this.id = id;
    }

    public IRItemHib getSite() {
        return site;
    }

    public void setSite(IRItemHib site) {
        this.site = site;
    }

    public Integer getSitePriority() {
        return sitePriority;
    }

    public void setSitePriority(Integer sitePriority) {
        this.sitePriority = sitePriority;
    }
}
