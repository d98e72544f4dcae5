/*
 * Holds a named policy with its credentials, connection methods, probes and IR items, each kept as
 * a set. Credentials and connection methods added or removed through the Policy interface are cast
 * to their Hib types and stored in the backing sets. Reads through the interface return list
 * copies, while the Set getters hand out the live collections.
 */
package com.lanvilin.dal.hib.configuration;

import com.lanvilin.dal.hib.ir.IRItemHib;
import com.lanvilin.dal.so.configuration.ConnMethod;
import com.lanvilin.dal.so.configuration.Credential;
import com.lanvilin.dal.vo.configuration.PolicyVO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PolicyHib  implements PolicyVO  {

    private static final long serialVersionUID = 1L;
    private Integer id;
    private String name;
    /**
     * Each set starts empty with capacity 1, and its setter replaces it whole.
     */
    private  Set<CredentialHib> policyCredentials = new HashSet<CredentialHib>(1);
    private  Set<ConnMethodHib> policyConnMethods = new HashSet<ConnMethodHib>(1);
    private  Set<ProbeHib> probes = new HashSet<ProbeHib>(1);
    private Set<IRItemHib> items= new HashSet<IRItemHib>(1);
        
    
    public PolicyHib() {}
  
    /**
     * Get the id of this policy.
     */
    @Override
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
  
    /**
     * Get policy name
     *
     * @return Returns the name of the policy
     */
    @Override
    public String getName() {
    	return name;
    }
    
    /**
    * Set the name of the policy
    *
    * @param name Desired name of the policy
    */
    @Override
    public void setName(String name) {
        this.name = name;
    }

    public Set<ConnMethodHib> getPolicyConnMethods() {
        return policyConnMethods;
    }

    public  void setPolicyConnMethods(Set<ConnMethodHib> connMethods) {
        this.policyConnMethods = connMethods;
    }
    
    public Set<CredentialHib> getPolicyCredentials() {
        return policyCredentials;
    }

    public  void setPolicyCredentials(Set<CredentialHib> policyCredentials) {
        this.policyCredentials = policyCredentials;
    }
    
  
    /*
     * (non-Javadoc)
     * @see com.lanvilin.dal.so.configuration.Policy#addConnMethod(com.lanvilin.dal.so.configuration.ConnMethod)
     */
    @Override
	public void addConnMethod(ConnMethod connMethod) {
        // The argument must be a ConnMethodHib; any other ConnMethod implementation throws
        // ClassCastException here.
        getPolicyConnMethods().add( (ConnMethodHib) connMethod);
    }

    /*
     * (non-Javadoc)
     * @see com.lanvilin.dal.so.configuration.Policy#addCredential(com.lanvilin.dal.so.configuration.Credential)
     */
    @Override
	public void addCredential(Credential credential) {
        // Same cast rule as addConnMethod: only CredentialHib instances are accepted.
        getPolicyCredentials().add( (CredentialHib) credential);
    }
    
    @Override
    public List<ConnMethod> getConnMethods() {
    	// Copies into a new list so callers can change it without touching the policy; the order
    	// is the HashSet's iteration order, which is unspecified.
    	List<ConnMethod> list  = new ArrayList<ConnMethod>();
    	list.addAll(getPolicyConnMethods());
    	return list;
    }

    @Override
    public ConnMethod getConnMethod(String connMethodName) {
        List<ConnMethod> connMethods = getConnMethods();
        for (ConnMethod connMethod : connMethods) {
            if (connMethod.getType().getName().equalsIgnoreCase(connMethodName)) {
                return connMethod;
            }
        }
        return null; 
    }

    
    @Override
    public List<Credential> getCredentials() {
    	List<Credential> list  = new ArrayList<Credential>();
    	list.addAll(getPolicyCredentials());
    	return list;
    }

    
    /*
     * (non-Javadoc)
     * @see com.lanvilin.dal.so.configuration.Policy#removeConnMethod(com.lanvilin.dal.so.configuration.ConnMethod)
     */
    @Override
	public void removeConnMethod(ConnMethod connMethod) {
        // Removal relies on the Hib object's equals and hashCode to find the entry; a non-Hib
        // argument fails on the cast before any lookup.
        getPolicyConnMethods().remove(( (ConnMethodHib) connMethod));
    }

    /*
     * (non-Javadoc)
     * @see com.lanvilin.dal.so.configuration.Policy#removeCredential(com.lanvilin.dal.so.configuration.Credential)
     */
    @Override
	public void removeCredential(Credential credential) {
        getPolicyCredentials().remove((CredentialHib) credential);
    }


	/**
	 * Returns the live set, so changes the caller makes to it change the policy directly.
	 */
	public Set<IRItemHib> getItems() {
		return items;
	}

	public void setItems(Set<IRItemHib> items) {
		this.items = items;
	}

	public Set<ProbeHib> getProbes() {
		return probes;
	}

	public void setProbes(Set<ProbeHib> probes) {
		this.probes = probes;
	}
	
}
