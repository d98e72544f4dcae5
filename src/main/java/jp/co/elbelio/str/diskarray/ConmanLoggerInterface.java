package jp.co.elbelio.str.diskarray;

/**
 * <p>Title: 接続管理アプレットロガー</p>
 * <p>ロガーインターフェース</p>
 */
public interface ConmanLoggerInterface
{
	/** ログ出力 */
	public void putAppLog(String message);
}
