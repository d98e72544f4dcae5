package com.lanvilin.aggregation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvilin.aggregation.rules.DiskSetRule;
import com.lanvilin.aggregation.utils.AggregationUtils;
import com.lanvilin.presentation.PresentationConnection;
import com.lanvilin.presentation.PresentationConnectionType;
import com.lanvilin.presentation.PresentationEntity;
import com.lanvilin.presentation.PresentationItem;
import com.lanvilin.presentation.PresentationItemType;
import com.lanvilin.presentation.PresentationProperty;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/**
 * The default aggregation of a session's items and the merging of aggregated connections, over
 * items that answer only what the rules ask of them.
 */
public class AggregationEngineTest {

	@SuppressWarnings("unchecked")
	private static <T> T entity(Class<T> kind, String typeName, Object container, Object type, String diskSet) {
		InvocationHandler handler = (proxy, method, args) -> {
			switch (method.getName()) {
			case "getTypeName": return typeName;
			case "getItemIContainedIn": return container;
			case "getType": return type;
			case "getValue": return diskSet;
			case "getPropertiesByName":
				return diskSet == null ? null : Collections.singleton(entity(PresentationProperty.class, null, null, null, diskSet));
			case "equals": return proxy == args[0];
			case "hashCode": return System.identityHashCode(proxy);
			case "toString": return typeName;
			default:
				Class<?> r = method.getReturnType();
				return r == boolean.class ? Boolean.FALSE : r == int.class ? Integer.valueOf(0) : null;
			}
		};
		return (T) Proxy.newProxyInstance(kind.getClassLoader(), new Class<?>[] { kind }, handler);
	}

	private static PresentationItem item(String typeName, PresentationItem container, String diskSet) {
		return entity(PresentationItem.class, typeName, container, entity(PresentationItemType.class, typeName, null, null, null), diskSet);
	}

	@Test
	public void itemsOfOneTypeInOneContainerAreAggregatedUnlessTooFew() {
		PresentationItem host = item("host", null, null);
		Set<PresentationEntity> entities = new HashSet<PresentationEntity>(Arrays.asList(host,
				item("disk", host, null), item("disk", host, null), item("disk", host, null),
				item("lun", host, null), item("lun", host, null)));

		Set<? extends PresentationEntity> result = AggregationEngine.getDefaultAggregationEngine().process(null, entities);

		assertEquals(4, result.size());
		assertTrue(result.contains(host));
		int aggregations = 0;
		for (PresentationEntity entity : result) {
			if (entity instanceof AggregationItem) {
				aggregations++;
				assertEquals("disk x 3", ((AggregationItem) entity).getPresentationName());
			} else if (entity != host) {
				assertEquals("lun", entity.getTypeName());
			}
		}
		assertEquals(1, aggregations);
		assertEquals(entities, AggregationEngine.NON_AGGERATION.process(null, entities));
	}

	@Test
	public void diskSetRuleKeepsOverlappingDiskSetsTogether() {
		PresentationItem host = item("host", null, null);
		AggregationItem files = new AggregationItem(null, host, Arrays.asList(item("file", host, "1"),
				item("file", host, "1, 2"), item("file", host, "2"), item("file", host, "7"), item("file", host, "8")));

		Set<PresentationEntity> result = new DiskSetRule().apply(Collections.singleton(files));

		// {1, 2} keeps its three files in the original aggregation; 7 and 8 stand alone
		assertEquals(3, result.size());
		assertEquals(3, files.getContainedEntitiesNumber());
		assertTrue(result.contains(files));

		// disk sets 1 and 2 split the pair: both files stand alone and the emptied aggregation is gone
		PresentationItem one = item("file", host, "1");
		PresentationItem two = item("file", host, "2");
		AggregationItem pair = new AggregationItem(null, host, Arrays.asList(one, two));
		assertEquals(new HashSet<PresentationEntity>(Arrays.asList(one, two)), new DiskSetRule().apply(Collections.singleton(pair)));
	}

	@Test
	public void connectionsBetweenTheSameItemsAreMerged() {
		PresentationItem from = item("host", null, null);
		PresentationItem to = item("array", null, null);
		PresentationItem other = item("array", null, null);
		PresentationConnectionType isOn = entity(PresentationConnectionType.class, "IsOn", null, null, null);
		PresentationConnection c1 = entity(PresentationConnection.class, "IsOn", null, isOn, null);
		PresentationConnection c2 = entity(PresentationConnection.class, "IsOn", null, isOn, null);
		PresentationConnection c3 = entity(PresentationConnection.class, "IsOn", null, isOn, null);
		AggregationConnection a1 = new AggregationConnection(null, from, to, Collections.singleton(c1), false);
		AggregationConnection a2 = new AggregationConnection(null, from, to, Collections.singleton(c2), false);
		AggregationConnection a3 = new AggregationConnection(null, from, other, Collections.singleton(c3), false);

		Set<PresentationConnection> merged = AggregationUtils.mergeConnections(new HashSet<PresentationConnection>(Arrays.asList(a1, a2, a3, c3)));

		assertEquals(3, merged.size());
		assertTrue(merged.contains(a3) && merged.contains(c3));
		AggregationConnection kept = merged.contains(a1) ? a1 : a2;
		assertEquals(new HashSet<PresentationConnection>(Arrays.asList(c1, c2)), new HashSet<PresentationConnection>(kept.getAggregatedConnections()));
	}
}
