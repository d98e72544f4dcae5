package jp.co.elbelio.str.diskarray;

/**
 * A boolean that a worker thread and its caller share.
 */
public class FlagObject
{
	private boolean flag;

	public FlagObject(boolean flag)
	{
		this.flag = flag;
	}

	public synchronized boolean getFlag()
	{
		return flag;
	}

	public synchronized void setFlag(boolean flag)
	{
		this.flag = flag;
	}
}
