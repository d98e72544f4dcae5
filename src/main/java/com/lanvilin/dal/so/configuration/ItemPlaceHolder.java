/*
 * Contract for an item placeholder: an id, plus a settable probe, IP address, policy, port and
 * connection status. The port is held as a String and the status as an Integer.
 */
package com.lanvilin.dal.so.configuration;

public interface ItemPlaceHolder {

	public Integer getId();

	public Probe getProbe();

	public String getIpAddress();

	public Policy getPolicy();

	public String getPort();

	public Integer getConnectionStatus();

	public void setProbe(Probe probe);

	public void setIpAddress(String ipaddress);

	public void setPolicy(Policy policy);

	public void setPort(String port);

	public void setConnectionStatus(Integer connectionStatus);

}
