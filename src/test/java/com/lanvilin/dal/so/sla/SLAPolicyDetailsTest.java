package com.lanvilin.dal.so.sla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * An SLA policy keeps its details as XML: what a policy is given comes back from it the same.
 */
public class SLAPolicyDetailsTest {

	@Test
	public void detailsSurviveTheXmlKeptByThePolicy() {
		SLAPolicyDetails details = new SLAPolicyDetails();
		details.getDataProtection().addRPO(3600000L, "Site A & <B>", null, true);
		details.getDataProtection().addRetention(3, 86400000L, SLAPolicyDetails.SITE_LOCAL, "SNAPSHOT", "path1", "host1", false);
		details.getAvailability().setRaidLevel("RAID5");
		details.getAvailability().setNumberOfPathsRatio(2);
		details.getDatabaseReplication().getDataGuardConfiguration().setTransferredSequenceLag(45124313243L);

		SLAPolicy policy = SLAPolicyFactory.create("gold", "the gold policy");
		policy.setPolicyDetails(details);
		SLAPolicyDetails back = policy.getSLAPolicyDetails();

		assertEquals(details.toXML(), back.toXML());
		SLAPolicyDetails.RPOConfiguration rpo = back.getDataProtection().getRPO().values().iterator().next();
		assertEquals(3600000L, rpo.getAge());
		assertEquals("Site A & <B>", rpo.getSite());
		assertEquals(SLAPolicyDetails.REPLICAION_PATHH_DONT_CARE, rpo.getReplicationPath());
		SLAPolicyDetails.RetentionConfiguration retention = back.getDataProtection().getRetention().values().iterator().next();
		assertEquals(3, retention.getNumOfCopies());
		assertFalse(retention.isEnforce());
		assertEquals("RAID5", back.getAvailability().getRaidLevel());
		// a ratio stored without its type reads back with the replication type
		assertEquals(SLAPolicyDetails.PATHS_RATIO_TYPE_REPLICATION, back.getAvailability().getNumberOfPathsRatioType());
		assertEquals(Long.valueOf(45124313243L), back.getDatabaseReplication().getDataGuardConfiguration().getTransferredSequenceLag());
		assertNull(back.getAvailability().getMinNumberOfLUNMaps());
	}
}
