package com.lanvilin.dal.hib.topology;

import java.io.Serializable;

/**
 * Composite key for mediator to site links.
 */
public class MediatorToSiteIdHib implements Serializable {

	/**
	 * Generated serial UID.
	 */
	private static final long serialVersionUID = -4428007316560358644L;

	/**
	 * Both IDs are Integer and may be null, for example when the link is built for a mediator that
	 * has no ID yet.
	 */
	private Integer mediatorId;

    private Integer siteId;

    /**
     * Constructor. Do not use.
     */
    public MediatorToSiteIdHib() { }

    /**
     * Constructor.
     *
     * @param mediatorId    Related mediator ID
     * @param siteId        Related site ID
     */
    public MediatorToSiteIdHib(Integer mediatorId, Integer siteId) {
        this.mediatorId = mediatorId;
        this.siteId = siteId;
    }

    public Integer getMediatorId() {
        return mediatorId;
    }

    public void setMediatorId(Integer mediatorId) {
        this.mediatorId = mediatorId;
    }

    public Integer getSiteId() {
        return siteId;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }
}
