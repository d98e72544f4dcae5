package com.lanvilin.dal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvilin.dal.hib.configuration.ItemToItemConfRelationHib;
import com.lanvilin.dal.hib.configuration.ItemToItemConfRelationIdHib;
import com.lanvilin.dal.hib.configuration.ProbeHib;
import com.lanvilin.dal.hib.configuration.ScopeHib;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.so.ir.IRItemTypeFactory;
import com.lanvilin.dal.vo.HibernateHome;
import com.lanvilin.dal.vo.configuration.ItemToItemConfRelationVO;
import com.lanvilin.dal.vo.configuration.ItemToItemConfRelationVOFactory;
import com.lanvilin.dal.vo.configuration.ProbeVOFactory;
import com.lanvilin.dal.vo.configuration.ScopeVO;
import com.lanvilin.dal.vo.configuration.ScopeVOFactory;

import java.util.List;
import java.util.Set;

import org.junit.Test;

/** The factories hand HibernateHome.findByType their value as a quoted literal: numeric and text columns still match. */
public class FindByTypeDbTest extends StandInDatabase {

	@Test
	public void quotedValuesMatchNumericAndTextColumns() throws Exception {
		TransactionScope scope = new TransactionScope();
		try {
			ProbeHib probe = (ProbeHib) ProbeVOFactory.create();
			ProbeVOFactory.save(probe);
			ScopeHib scopeHib = (ScopeHib) ScopeVOFactory.create();
			scopeHib.setName("scope of probe " + probe.getId());
			scopeHib.setProbe(probe);
			ScopeVOFactory.save(scopeHib);

			ItemToItemConfRelationIdHib id = new ItemToItemConfRelationIdHib();
			id.setItemTypeName("Host");
			id.setRelatedItemTypeName("Site" + System.nanoTime());
			ItemToItemConfRelationHib relation = new ItemToItemConfRelationHib();
			relation.setId(id);
			relation.setConnectionTypeName("IsLocatedOn");
			HibernateHome.save(relation);
			scope.reload();

			Set<ScopeVO> scopes = ScopeVOFactory.findByProbeId(probe.getId());
			assertEquals(1, scopes.size());
			assertEquals(scopeHib.getId(), scopes.iterator().next().getId());
			List<ItemToItemConfRelationVO> relations = ItemToItemConfRelationVOFactory.findByItemTypeId(IRItemTypeFactory.findByName("Host").getId());
			assertTrue(relations.contains(relation));
		} finally {
			scope.close();
		}
	}
}
