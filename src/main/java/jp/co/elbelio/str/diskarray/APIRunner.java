package jp.co.elbelio.str.diskarray;

/**
 * <p>APIRunnerインターフェイス</p>
 * One call of the disk array API, run by WaitUtil while a wait dialog is shown.
 */
public interface APIRunner
{
	/**
	 * <p>APIを実行する。</p>
	 * @throws DiskArrayException when the API fails
	 */
	public void runAPI() throws DiskArrayException;
}
