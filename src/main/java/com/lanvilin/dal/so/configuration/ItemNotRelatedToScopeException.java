/*
 * Checked exception that always carries one fixed message about an item not permitted in a scope.
 */
package com.lanvilin.dal.so.configuration;

public class ItemNotRelatedToScopeException extends Exception {

	private static final long serialVersionUID = 1L;

	public ItemNotRelatedToScopeException() {
		super("The item given is not permitted to add to scope");
	}
}
