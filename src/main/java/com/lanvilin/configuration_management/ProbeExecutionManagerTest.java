/*
 * Exercises the ProbeExecutionManager singleton against the probes stored in the database, reading
 * them inside TransactionManager begin/commit pairs. The test methods share one singleton, so
 * flags set in one method stay visible to the others unless initialize rebuilds it, as
 * testInitialize does first.
 */
package com.lanvilin.configuration_management;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.management.TransactionManager;
import com.lanvilin.dal.so.configuration.Probe;
import com.lanvilin.dal.so.configuration.ProbeFactory;
import com.lanvilin.dal.so.configuration.ProbeTypeFactory;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class ProbeExecutionManagerTest extends TestCase {
  /**
   * Passes only while no stored probe is flagged running in the shared singleton.
   */
  public void testIsCurrentlyRunning() {
    ProbeExecutionManager manager = ProbeExecutionManager.getInstance();
    TransactionManager.begin();
    for (Probe probe: ProbeFactory.findAll()) {
      assertFalse(manager.isCurrentlyRunning(probe.getId().toString()));
    }
    TransactionManager.commit();
  }

  public void testSetProbeRunning() {
    ProbeExecutionManager manager = ProbeExecutionManager.getInstance();
    TransactionManager.begin();
    for (Probe probe: ProbeFactory.findAll()) {
      manager.setProbeRunning(probe.getId().toString());
    }
    for (Probe probe: ProbeFactory.findAll()) {
      assertTrue(manager.isCurrentlyRunning(probe.getId().toString()));
    }
    TransactionManager.commit();
  }

  /**
   * After initialize every stored probe starts as not running; the test then flips each one to
   * running and back, checking both states.
   */
  public void testInitialize() {
    ProbeExecutionManager.initialize();
    List<String> ids = new ArrayList<String>();
    TransactionManager.begin();
    for (Probe probe: ProbeFactory.findAll()) {
      ids.add(probe.getId().toString());
    }
    TransactionManager.commit();
    ProbeExecutionManager manager = ProbeExecutionManager.getInstance();
    for (String id: ids) {
      manager.setProbeRunning(id);
    }
    for (String id: ids) {
      assertTrue(manager.isCurrentlyRunning(id));
    }
    for (String id: ids) {
      manager.setProbeNotRunning(id);
    }
    for (String id: ids) {
      assertFalse(manager.isCurrentlyRunning(id));
    }
  }

  /**
   * Saves a new probe with probe type id 1 and commits, then marks its id running without calling
   * addProbe, because setProbeRunning inserts the id itself.
   */
  public void testAddProbe() throws ObjectNotFoundException {
    TransactionManager.begin();
    Probe probe = ProbeFactory.create();
    probe.setDescription("...");
    probe.setType(ProbeTypeFactory.findById(1));
    ProbeFactory.save(probe);
    String probeId = probe.getId().toString();
    TransactionManager.commit();
    ProbeExecutionManager.getInstance().setProbeRunning(probeId);
    assertTrue(ProbeExecutionManager.getInstance().isCurrentlyRunning(probeId));
  }
}
