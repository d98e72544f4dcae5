package com.lanvilin.dal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.so.ir.BCSource;
import com.lanvilin.dal.so.ir.BCSourceFactory;
import com.lanvilin.dal.so.ir.IRConnection;
import com.lanvilin.dal.so.ir.IREntityDVO;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemFactory;
import com.lanvilin.omdal.HostUtils;

import java.util.Date;
import java.util.Set;

import org.junit.Test;

/**
 * The information repository on the Oracle stand-in: a host and its OS saved through HostUtils.createOS
 * (IRManager.saveOrUpdate), found back by key, updated by sources of different precedence (dcp), and
 * expired with the items keyed on it.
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
}
