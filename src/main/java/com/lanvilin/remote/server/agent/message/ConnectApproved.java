package com.lanvilin.remote.server.agent.message;

import com.lanvilin.remote.client.ClientMessage;

/**
 * Sent when the signature of the session key is verified: who and what the agent runs on.
 */
public class ConnectApproved implements ClientMessage {

	private static final long serialVersionUID = 1L;

	private String localUser;
	private String version;
	private String osType;
	private String hostName;
	private String osVersion;
	private String javaVersion;

	public ConnectApproved(String localUser, String version, String osType, String hostName, String osVersion,
			String javaVersion) {
		this.localUser = localUser;
		this.version = version;
		this.osType = osType;
		this.hostName = hostName;
		this.osVersion = osVersion;
		this.javaVersion = javaVersion;
	}

	public String getLocalUser() {
		return localUser;
	}

	public String getVersion() {
		return version;
	}

	public String getOsType() {
		return osType;
	}

	public String getHostName() {
		return hostName;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public String getJavaVersion() {
		return javaVersion;
	}
}
