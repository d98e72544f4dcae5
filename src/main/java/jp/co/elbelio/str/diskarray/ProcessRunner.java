package jp.co.elbelio.str.diskarray;

/**
 * <p>ProcessRunnerインターフェイス</p>
 */
public interface ProcessRunner
{
	/**
	 * <p>プロセスを実行し、実行結果を返す。</p>
	 * @return 実行結果
	 */
	public int runProcess();
}
