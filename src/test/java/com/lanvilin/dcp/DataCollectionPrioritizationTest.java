package com.lanvilin.dcp;

import static com.lanvilin.dcp.DataCollectionPrioritization.DCP_RET_FILTER;
import static com.lanvilin.dcp.DataCollectionPrioritization.DCP_RET_UPDATE;
import static com.lanvilin.dcp.DataCollectionPrioritization.DCP_RET_UPDATE_NO_BCS;
import static org.junit.Assert.assertEquals;

import java.util.Date;

import org.junit.Test;

/**
 * The prioritisation rules as the shipped DCP topic of configuration.xml sets them, asked the way
 * IRPropertyContainerDVO asks.
 */
public class DataCollectionPrioritizationTest {

	private static final String HOST_PROBE = "RG Mediator 01:Host:Host_general_info:172.25.1.9:null";
	private static final String ECC_PROBE = "RG Mediator 01:ECC:ECC_full_info:172.25.1.5:null";
	private static final String SYMCLI_PROBE = "RG Mediator 01:SymCLI:SymCLI_full_info:172.25.1.5:null";

	private final DataCollectionPrioritization dcp = DataCollectionPrioritization.getInstance();
	private final Date now = new Date();

	private int property(String item, String newType, String newSource, String curType, String curSource) {
		return dcp.toUpdate(item, "name", newType, newSource, now, curType, curSource, now);
	}

	private int entity(String item, String newSource, String curSource) {
		return dcp.toUpdateEntity(item, "Mediator", newSource, now, "Mediator", curSource, now);
	}

	@Test
	public void propertyGroupsRankUserOverRuleEngineOverMediator() {
		assertEquals(DCP_RET_UPDATE, property("Host", "UserInterface", "user", "Rule Engine", "Rule Engine"));
		assertEquals(DCP_RET_FILTER, property("Host", "Rule Engine", "Rule Engine", "UserInterface", "user"));
		assertEquals(DCP_RET_FILTER, property("Host", "Mediator", HOST_PROBE, "Rule Engine", "Rule Engine"));
		assertEquals(DCP_RET_UPDATE, property("Host", "Rule Engine", "Rule Engine", "Mediator", HOST_PROBE));
		assertEquals(DCP_RET_UPDATE, property("Host", "Rule Engine", "Rule Engine", "Rule Engine", "Rule Engine"));
		// a source type no group names never overwrites
		assertEquals(DCP_RET_FILTER, property("Host", "Unknown", "x", "Mediator", HOST_PROBE));
	}

	@Test
	public void mediatorProbesRankByTheItemTypesHierarchy() {
		assertEquals(DCP_RET_FILTER, property("Host", "Mediator", ECC_PROBE, "Mediator", HOST_PROBE));
		assertEquals(DCP_RET_UPDATE, property("Host", "Mediator", HOST_PROBE, "Mediator", ECC_PROBE));
		// Symmetrix names its own list, where the storage probe wins
		assertEquals(DCP_RET_FILTER, property("Symmetrix", "Mediator", HOST_PROBE, "Mediator", SYMCLI_PROBE));
		assertEquals(DCP_RET_UPDATE, property("Symmetrix", "Mediator", SYMCLI_PROBE, "Mediator", HOST_PROBE));
	}

	@Test
	public void losingEntityUpdatesOnlyWhenAlwaysUpdateOrNewerThanThreshold() {
		assertEquals(DCP_RET_UPDATE_NO_BCS, entity("Host", SYMCLI_PROBE, HOST_PROBE));
		assertEquals(DCP_RET_FILTER, entity("Host", ECC_PROBE, HOST_PROBE));
		assertEquals(DCP_RET_UPDATE, entity("Symmetrix", ECC_PROBE, HOST_PROBE));
		assertEquals(DCP_RET_UPDATE_NO_BCS, entity("Symmetrix", HOST_PROBE, ECC_PROBE));
		long threshold = new DCPCache().getUpdateThreshold();
		Date old = new Date(now.getTime() - threshold - 1);
		assertEquals(DCP_RET_UPDATE, dcp.toUpdateEntity("Host", "Mediator", ECC_PROBE, now, "Mediator", HOST_PROBE, old));
		Date recent = new Date(now.getTime() - threshold);
		assertEquals(DCP_RET_FILTER, dcp.toUpdateEntity("Host", "Mediator", ECC_PROBE, now, "Mediator", HOST_PROBE, recent));
	}
}
