/*
 * Lets an entity carry audit data: creation, expiry, last-verified and last-sample dates, plus the
 * BCSource it came from.
 */
package com.lanvilin.dal.so.ir;

import java.util.Date;

public interface Auditable {
	public abstract void setCreateDate(Date createDate);
	public abstract Date getCreateDate();
	
	public abstract void setExpiredDate(Date expiredDate);
	public abstract Date getExpiredDate();
	
	public abstract void setLastVerifiedDate(Date lastVerifiedDate);
	public abstract Date getLastVerifiedDate();
	
	public abstract void setLastSampleDate(Date lastSampleDate);
	public abstract Date getLastSampleDate();
	
	public abstract void setBCSource(BCSource bcSource);
	public abstract BCSource getBCSource();
	
	/**
	 * Expiry is offered twice: as an int through getIsExpired/setIsExpired and as a boolean
	 * through isExpired.
	 */
	public abstract int getIsExpired();

	public abstract void setIsExpired(int isExpired);

	public abstract boolean isExpired();
}
