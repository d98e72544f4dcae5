package jp.co.elbelio.str.diskarray;

/**
 * The user accounts registered on a disk array: how many there are.
 */
public class DFUserRegist extends ApiData
{
	private int user_count;

	/** The count the demo backend keeps between calls. */
	private static int dummyCount = 1;

	public DFUserRegist()
	{
	}

	public int getUserCount()
	{
		return user_count;
	}

	static DFUserRegist makeDummy()
	{
		DFUserRegist regist = new DFUserRegist();
		regist.user_count = dummyCount;
		return regist;
	}

	/**
	 * op 0 registers one user, 1 deletes one and 2 deletes them all.
	 */
	static void setDummy(int op)
	{
		if (op == 0) {
			dummyCount++;
		} else if (op == 1) {
			if (dummyCount > 0) {
				dummyCount--;
			}
		} else if (op == 2) {
			dummyCount = 0;
		}
	}
}
