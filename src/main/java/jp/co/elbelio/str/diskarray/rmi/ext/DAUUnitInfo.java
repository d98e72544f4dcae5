package jp.co.elbelio.str.diskarray.rmi.ext;

import java.io.Serializable;

/**
 * A registered disk array unit as DAUFunctions hands it to a launcher: its name, group, type,
 * connection, configuration, the two controller addresses and whether it is watched for alerts.
 */
public class DAUUnitInfo implements Serializable
{
	private String unitName;
	private String groupName;
	private int type;
	private int connection;
	private int conf;
	private String address0;
	private String address1;
	private boolean alertTarget;

	public DAUUnitInfo(String unitName, String groupName, int type, int connection, int conf,
					   String address0, String address1, boolean alertTarget)
	{
		this.unitName = unitName;
		this.groupName = groupName;
		this.type = type;
		this.connection = connection;
		this.conf = conf;
		this.address0 = address0;
		this.address1 = address1;
		this.alertTarget = alertTarget;
	}

	public String getUnitName()
	{
		return unitName;
	}

	public String getGroupName()
	{
		return groupName;
	}

	public int getType()
	{
		return type;
	}

	public int getConnection()
	{
		return connection;
	}

	public int getConf()
	{
		return conf;
	}

	public String getAddress0()
	{
		return address0;
	}

	public String getAddress1()
	{
		return address1;
	}

	public boolean isAlertTarget()
	{
		return alertTarget;
	}
}
