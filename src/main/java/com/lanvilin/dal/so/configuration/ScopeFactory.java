/*
 * Gives static access to scopes by delegating to ScopeVOFactory. The collection lookups copy the
 * results into new HashSets, so duplicates by equals collapse and order is not kept.
 * findActiveScopesByProbeId also drops disabled scopes. The scope passed to save and delete must
 * be a ScopeVO.
 */
package com.lanvilin.dal.so.configuration;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.vo.configuration.ScopeVO;
import com.lanvilin.dal.vo.configuration.ScopeVOFactory;

import java.util.HashSet;
import java.util.Set;

public abstract class ScopeFactory {

	public static Scope create() {
		return ScopeVOFactory.create();
	}

	/**
	 * The ScopeAlreadyExistsInDatabaseException thrown by the VO factory's save passes straight
	 * through to the caller.
	 */
	public static void save(Scope scope) throws ScopeAlreadyExistsInDatabaseException {
		ScopeVOFactory.save((ScopeVO)scope);
	}

	public static void delete(Scope scope){
		ScopeVOFactory.delete((ScopeVO)scope);
	}

	public static Set<Scope> findAll() {
		// The initial capacity of 3 only sizes the set; the set still grows to hold every scope
		// found.
		Set<Scope> scopes = new HashSet<Scope>(3);
		scopes.addAll(ScopeVOFactory.findAll());
		return scopes;
	}

	public static Scope findById(Integer id) throws ObjectNotFoundException {
		return ScopeVOFactory.findById(id);
	}
	
	public static Scope findByNameAndProbe(String name, Probe probe) throws ObjectNotFoundException {
        return ScopeVOFactory.findByNameAndProbe(name, probe);
    }
    
    @SuppressWarnings({ "unchecked", "rawtypes" })
	public static Set<Scope> findByProbeId(Integer probeId) {
		Set<Scope> scopes = new HashSet<Scope>(2);
		// The raw cast lets a Set<ScopeVO> be added to a Set<Scope>; the annotation above silences
		// the matching compiler warnings.
		scopes.addAll((Set) ScopeVOFactory.findByProbeId(probeId));
		return scopes;
	}
	
	/**
	 * Same lookup as findByProbeId, but keeps only scopes whose isEnabled is true; a probe with
	 * only disabled scopes gives an empty set.
	 */
	public static Set<Scope> findActiveScopesByProbeId(Integer probeId) {
		Set<Scope> scopes = new HashSet<Scope>(3);
		Set<ScopeVO> scopesVO = ScopeVOFactory.findByProbeId(probeId);
		for (ScopeVO scope : scopesVO) {
			if (scope.isEnabled()) {
				scopes.add(scope);
			}
		}
		return scopes;
	}
	
	public static Set<Scope> findScopesForItem(Integer itemId){
		Set<Scope> scopes = new HashSet<Scope>();
		Set<ScopeVO> scopesVO = ScopeVOFactory.findScopesForItem(itemId);
		for(ScopeVO scope : scopesVO){
			scopes.add(scope);
		}
		return scopes;
	}
	
	/**
	 * Passes on the boolean result from ScopeVOFactory unchanged.
	 */
	public static boolean removeItemFromScopes(Integer itemId) {
		return ScopeVOFactory.removeItemFromScopes(itemId);		
	}
}
