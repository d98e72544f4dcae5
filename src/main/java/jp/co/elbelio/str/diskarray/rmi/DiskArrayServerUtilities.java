/*
 * Static helpers for the server: RMI URL building and logging. outputLog prefixes "[DAMPSERVER]",
 * hands the line to the AppletLogManager once setLogManager has run, and always prints it to
 * standard output.
 */
package jp.co.elbelio.str.diskarray.rmi;

/**
 * Disk Array Server ユーティリティ機能
 */
public class DiskArrayServerUtilities {

	/**
	 * AppletLogManager
	 */
	private static AppletLogManager logMan = null;

	/**
	 * ログの接頭辞
	 */
	private static final String LOG_PREFIX = "[DAMPSERVER]";


	/**
	 * RMI の URL化
	 * @param host ホスト
	 * @param name RMI名
	 * @return URL化されたRMI名
	 */
	public static String makeURLRMI(String host, String name) {
		return "rmi://" + host + "/" + name;
	}


	/**
	 * AppletLogManager設定
	 * @param logMan AppletLogManager
	 */
	public static void setLogManager( AppletLogManager logMan )
	{
		DiskArrayServerUtilities.logMan = logMan;
	}

	/**
	 * ログ出力
	 * content: 内容
	 */
	public static void outputLog( String content )
	{
		// Any exception is swallowed, so logging never breaks the caller.
		try{

			content = LOG_PREFIX + content;

			if( null != logMan ) {
				logMan.putAppLog( content );
			}

			//標準出力
			System.out.println( content );

		} catch( Exception ex ) {
			// do nothing.
		}

		return;
	}


	/**
	 * Exception ログ出力
	 * @param e Exception
	 */
	public static void outputLogException( Exception e )
	{
       try{
            outputLog( e.toString() );

            StackTraceElement[] stes = e.getStackTrace();
            for(int i = 0; i < stes.length; i++){
                outputLog( stes[i].toString() );
            }
        }catch(Exception ex){
			// do nothing
		}
	}

}
