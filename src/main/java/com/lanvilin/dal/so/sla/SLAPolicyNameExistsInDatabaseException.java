package com.lanvilin.dal.so.sla;

/**
 * Thrown if there is already a policy with a given name in the database 
 */
public class SLAPolicyNameExistsInDatabaseException extends Exception {
	
	private static final long serialVersionUID = 3166466892593016659L;
	
	public SLAPolicyNameExistsInDatabaseException(String policyName){
		// The name is quoted as given, so a null name reads as 'null'.
		super("The policy name '" + policyName + "' already exists in the database");
	}

}
