package com.lanvilin.dal.so.sla;

/**
 * Thrown when a policy is in use and cannot be deleted
 */
public class SLAPolicyInUseException extends Exception {
	
	private static final long serialVersionUID = -818627277905979635L;
	
	public SLAPolicyInUseException(Integer policyId){
		// The id is embedded as given, so a null id reads as "null".
		super("The policy " + policyId + " is in use, and cannot be deleted");
	}

}
