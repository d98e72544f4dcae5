/*
 * Holds a user ID and password pair, fixed at construction and exposed only through getters.
 */
package jp.co.elbelio.str.diskarray;

public class DFUserInfo extends ApiData
{
	private String   user;
	private String passwd;

	private DFUserInfo()
	{
	}

	public DFUserInfo(String u, String p)
	{
		user = u;
		passwd = p;
	}

	public String getUserID()
	{
		return user;
	}

	public String getPassword()
	{
		return passwd;
	}
}
