/*
 * Stores a placeholder item by IP address and port, linked to a probe and a policy, with a numeric
 * connection status.
 */
package com.lanvilin.dal.hib.configuration;

import com.lanvilin.dal.so.configuration.Policy;
import com.lanvilin.dal.so.configuration.Probe;
import com.lanvilin.dal.vo.configuration.ItemPlaceHolderVO;

public class ItemPlaceHolderHib implements ItemPlaceHolderVO {

  private static final long serialVersionUID = 7081610271510789821L;

  private Integer id;

  private String ipAddress;
  private ProbeHib probe;
  private PolicyHib policy;
  /**
   * The port is kept as text, not as a number.
   */
  private String port;
  private Integer connectionStatus;

  @Override
  public Integer getId() {
    return id;
  }

  @Override
  public Probe getProbe() {
    return probe;
  }

  @Override
  public String getIpAddress() {
    return ipAddress;
  }

  @Override
  public Policy getPolicy() {
    return policy;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  @Override
  public void setProbe(Probe probe) {
    // The argument must be a ProbeHib, since it is cast; null passes through.
    this.probe = (ProbeHib) probe;
  }

  @Override
  public void setIpAddress(String ipAddress) {
    this.ipAddress = ipAddress;
  }

  @Override
  public void setPolicy(Policy policy) {
    // The argument must be a PolicyHib, since it is cast; null passes through.
    this.policy = (PolicyHib) policy;
  }

  @Override
  public String getPort() {
    return this.port;
  }

  @Override
  public void setPort(String port) {
    this.port = port;
  }

  @Override
  public Integer getConnectionStatus() {
    return this.connectionStatus;
  }

  @Override
  public void setConnectionStatus(Integer statusId) {
    this.connectionStatus = statusId;
  }

}
