/*
 * Keeps an in-memory map from probe id string to a running flag, shared through a lazily created
 * singleton. Construction seeds every stored probe as not running, reading them inside a
 * TransactionScope that is closed in a finally block. initialize replaces the singleton with a
 * freshly seeded one and discards earlier flags. Callers mark probes running or not, and
 * removeProbe refuses while a probe is flagged running.
 */
package com.lanvilin.configuration_management;

import com.lanvilin.configuration.exception.ProbeInUseException;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.so.configuration.Probe;
import com.lanvilin.dal.so.configuration.ProbeFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tracks which probes are currently running, keyed by probe id.
 */
public class ProbeExecutionManager {
  private static ProbeExecutionManager manager;

  private Map<String, Boolean> probeExecutionMap;

  private ProbeExecutionManager() {
    init();
  }

  private void init() {
    probeExecutionMap = new HashMap<String, Boolean>();
    TransactionScope scope = new TransactionScope();
    try {
      List<Probe> probes = ProbeFactory.findAll();
      for (Probe probe: probes) {
        probeExecutionMap.put(probe.getId().toString(), false);
      }
    } finally {
      scope.close();
    }
  }

  /**
   * Unknown ids are registered as not running and reported false, so the map gains an entry for
   * every new id queried.
   */
  public boolean isCurrentlyRunning(String probeId) {
    if (!probeExecutionMap.containsKey(probeId)) {
      probeExecutionMap.put(probeId, false);
    }
    return probeExecutionMap.get(probeId).booleanValue();
  }

  public void setProbeRunning(String probeId) {
    probeExecutionMap.put(probeId, true);
  }

  public void setProbeNotRunning(String probeId) {
    probeExecutionMap.put(probeId, false);
  }

  public static void initialize(){
    manager = new ProbeExecutionManager();
  }

  public static ProbeExecutionManager getInstance() {
    if (manager == null) {
      manager = new ProbeExecutionManager();
    }
    return manager;
  }

  public void addProbe(String probeId) {
    probeExecutionMap.put(probeId, false);
  }

  /**
   * Throws ProbeInUseException while the id is flagged running, checking through the instance that
   * getInstance currently returns.
   */
  public void removeProbe(String probeId) throws ProbeInUseException {
    if (getInstance().isCurrentlyRunning(probeId)) {
      throw new ProbeInUseException(probeId);
    }
    probeExecutionMap.remove(probeId);
  }
}
