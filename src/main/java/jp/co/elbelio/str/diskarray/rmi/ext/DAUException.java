package jp.co.elbelio.str.diskarray.rmi.ext;

/**
 * The failure of a DAUFunctions call, with the error code of the disk array utility.
 */
public class DAUException extends Exception
{
	private long code;

	public DAUException(long code)
	{
		super("Disk array utility error (code:0x" + Long.toHexString(code) + ")");
		this.code = code;
	}

	public long getCode()
	{
		return code;
	}
}
