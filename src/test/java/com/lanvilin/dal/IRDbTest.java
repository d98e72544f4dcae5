package com.lanvilin.dal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.management.ir.IRManager;
import com.lanvilin.dal.so.ir.BCSource;
import com.lanvilin.dal.so.ir.BCSourceFactory;
import com.lanvilin.dal.so.ir.IRConnection;
import com.lanvilin.dal.so.ir.IRConnectionFactory;
import com.lanvilin.dal.so.ir.IREntity;
import com.lanvilin.dal.so.ir.IREntityDVO;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemFactory;
import com.lanvilin.dal.topology.logic.LogicalItem;
import com.lanvilin.dal.util.IRQueryUtil;
import com.lanvilin.omdal.HostUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

/**
 * The information repository on the Oracle stand-in: a host and its OS saved through HostUtils.createOS
 * (IRManager.saveOrUpdate), found back by key, updated by sources of different precedence (dcp), and
 * expired with the items keyed on it; duplicate sources merged within their type.
 */
public class IRDbTest extends StandInDatabase {

	private static IRItem createOS(String key, String ip) {
		return createOS(key, ip, null);
	}

	private static IRItem createOS(String key, String ip, String bcSourceType) {
		TransactionScope scope = new TransactionScope();
		try {
			BCSource source = null;
			if (bcSourceType != null) {
				source = BCSourceFactory.create(bcSourceType);
				source.setValue(bcSourceType + ":Host:" + key);
				BCSourceFactory.save(source);
			}
			return HostUtils.createOS("host-" + key, key, ip, "Linux", new Date(), false, "", source);
		} finally {
			scope.close();
		}
	}

	@Test
	public void savesHostWithPropertiesAndConnectionAndFindsItByKey() throws Exception {
		String key = "save" + System.nanoTime();
		IRItem created = createOS(key, "10.0.0.1");
		assertNotNull(created);
		TransactionScope scope = new TransactionScope();
		try {
			IRItem os = HostUtils.findOS(key);
			assertEquals(created.getId(), os.getId());
			assertEquals("host-" + key, os.getPropertyValueByType("name"));
			assertEquals("10.0.0.1", os.getPropertyValueByType("primaryIP"));
			Set<IRConnection> runsOn = os.getConnectionsFromMe();
			assertEquals(1, runsOn.size());
			assertEquals(HostUtils.findHost(key).getId(), runsOn.iterator().next().getItemTo().getId());
		} finally {
			scope.close();
		}
	}

	@Test
	public void aUserValueIsKeptAgainstALaterMediatorValue() throws Exception {
		String key = "dcp" + System.nanoTime();
		createOS(key, "10.0.1.1", "Mediator");
		createOS(key, "10.0.1.2", "UserInterface");
		createOS(key, "10.0.1.3", "Mediator");
		TransactionScope scope = new TransactionScope();
		try {
			assertEquals("10.0.1.2", HostUtils.findOS(key).getPropertyValueByType("primaryIP"));
		} finally {
			scope.close();
		}
	}

	@Test
	public void expiringAHostExpiresItsKeyedOSAndConnection() throws Exception {
		String key = "expire" + System.nanoTime();
		IRItem os = createOS(key, "10.0.0.2");
		IRItem other = createOS(key + "-other", "10.0.0.3");
		int hostId;
		TransactionScope scope = new TransactionScope();
		try {
			hostId = HostUtils.findHost(key).getId();
			IREntityDVO.expireRecursive(hostId, new Date());
		} finally {
			scope.close();
		}
		scope = new TransactionScope();
		try {
			assertTrue(IRItemFactory.findById(hostId).isExpired());
			assertTrue(IRItemFactory.findById(os.getId()).isExpired());
			assertTrue(IRItemFactory.findById(os.getId()).getConnectionsFromMe().isEmpty());
			assertFalse(IRItemFactory.findById(other.getId()).isExpired());
		} finally {
			scope.close();
		}
	}

	@Test
	public void aConnectionWithoutItsEndDoesNotStopTheSave() throws Exception {
		String key = "noend" + System.nanoTime();
		TransactionScope scope = new TransactionScope();
		try {
			BCSource user = BCSourceFactory.getUserBCSource();
			IRItem host = IRItemFactory.create("Host");
			host.setBCSource(user);
			host.setPropertyValueByType("name", "host-" + key, user);
			host.setPropertyValueByType("key", key, user);
			IRConnection runsOn = IRConnectionFactory.create("RunsOn");
			runsOn.setBCSource(user);
			runsOn.setItemTo(host);
			List<IREntity> entities = Arrays.<IREntity>asList(host, runsOn);
			IRManager.saveOrUpdate(false, entities, new Date(), true);
		} finally {
			scope.close();
		}
		scope = new TransactionScope();
		try {
			assertEquals("host-" + key, HostUtils.findHost(key).getPropertyValueByType("name"));
		} finally {
			scope.close();
		}
	}

	@Test
	public void mergingDuplicateSourcesKeepsASourceOfAnotherType() throws Exception {
		String value = "dup" + System.nanoTime();
		int[] ids = new int[3];
		String[] types = { "Mediator", "Mediator", "UserInterface" };
		TransactionScope scope = new TransactionScope();
		try {
			for (int i = 0; i < ids.length; i++) {
				BCSource source = BCSourceFactory.create(types[i]);
				source.setValue(value);
				BCSourceFactory.save(source);
				ids[i] = source.getId();
			}
		} finally {
			scope.close();
		}
		BCSourceFactory.fixDuplicateBCSources();
		scope = new TransactionScope();
		try {
			BCSourceFactory.findById(ids[2]);
			int left = 0;
			for (int id : ids) {
				try {
					BCSourceFactory.findById(id);
					left++;
				} catch (ObjectNotFoundException e) {
				}
			}
			assertEquals(2, left);
		} finally {
			scope.close();
		}
	}

	@Test
	public void aSearchScopeFindsAnOSByItsShortLowerCaseName() throws Exception {
		String key = "scope" + System.nanoTime();
		TransactionScope scope = new TransactionScope();
		try {
			HostUtils.createOS("Web-" + key + ".example.com", key, "10.0.2.1", "Linux", new Date(), false, "", null);
		} finally {
			scope.close();
		}
		scope = new TransactionScope();
		try {
			Set<IRItem> found = new HostUtils.OSSearchScope().findOSByName("web-" + key.toLowerCase());
			assertEquals(1, found.size());
			assertEquals(HostUtils.findOS(key).getId(), found.iterator().next().getId());
		} finally {
			scope.close();
		}
	}

	@Test
	public void aNewItemWithTheUniqueIdentifierOfASavedOneIsFoundInAHashSet() throws Exception {
		String key = "hash" + System.nanoTime();
		createOS(key, "10.0.3.1");
		TransactionScope scope = new TransactionScope();
		try {
			IRItem os = HostUtils.findOS(key);
			IRItem scanned = IRItemFactory.create(os.getTypeName());
			scanned.setUniqueIdentifier(os.getUniqueIdentifier());
			assertEquals(os, scanned);
			assertTrue(new HashSet<IRItem>(Collections.singleton(os)).contains(scanned));
		} finally {
			scope.close();
		}
	}

	@Test
	public void theQueriesOfALogicalItemSelectThatItemAlone() throws Exception {
		String key = "logical" + System.nanoTime();
		createOS(key, "10.0.4.1");
		createOS(key + "-other", "10.0.4.2");
		TransactionScope scope = new TransactionScope();
		try {
			IRItem os = HostUtils.findOS(key);
			LogicalItem item = new LogicalItem(null, String.valueOf(os.getId()), os.getTypeName());
			List<?> ids = IRQueryUtil.executeQuery(IRQueryUtil.SELECT_DIRECT_IDS(item));
			assertEquals(1, ids.size());
			assertEquals(os.getId().intValue(), ((Number) ids.get(0)).intValue());
			List<?> children = IRQueryUtil.executeQuery(IRQueryUtil.SELECT_CHILDREN_IDS(item));
			assertEquals(1, children.size());
			assertEquals(HostUtils.findHost(key).getId().intValue(), ((Number) children.get(0)).intValue());
			assertEquals(2, IRQueryUtil.executeQuery(IRQueryUtil.SELECT_HIERARCHIAL_IDS(item)).size());
			assertEquals(1, IRQueryUtil.executeQuery(IRQueryUtil.SELECT_ITEM_IDS_2_LOGICAL_IDS(Collections.singleton(item))).size());
		} finally {
			scope.close();
		}
	}
}
