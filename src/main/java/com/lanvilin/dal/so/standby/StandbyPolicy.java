/*
 * Declares a stored standby policy: an id, editable name and description, the attached
 * StandbyPolicyDetails, and a default flag that this interface only reads.
 */
package com.lanvilin.dal.so.standby;

import com.lanvilin.dal.so.ServiceObject;

public interface StandbyPolicy extends ServiceObject {

    @Override
    public Integer getId();
    
    public String getName();

    public void setName(String name);

    public String getDescription();

    public void setDescription(String description);

    public StandbyPolicyDetails getStandbyPolicyDetails();

    public void setPolicyDetails(StandbyPolicyDetails policyDetails);

    public boolean isDefault();

}
