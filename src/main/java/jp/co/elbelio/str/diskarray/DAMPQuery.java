/*
 * Answers queries about the disk arrays under configuration management through the
 * DiskArrayUtilityJNI driver: getArrayNames lists the unit names and getArrayAllInformation
 * fetches one unit's full data. Failures are caught, written to a log file with a timestamp and
 * returned to the caller as null.
 */
package jp.co.elbelio.str.diskarray;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Date;

/**
 * DAMPQueryクラスを生成します。 DAMPQueryコマンドから呼ばれる問合せ機能を提供します。
 */
public class DAMPQuery {
	private DiskArrayUtilityInterface dauIF;//DiskArray共通ドライバー使用のインターフェース
	private String DampRootDirPath = null;//設定ファイルディレクトリ名
	
	/**
	 * コンストラクタ
	 * <br>
	 * 共通ドライバを開く
	 *
	 * @param  DampRootDirPath  設定ファイルディレクトリ名
	 */
	public DAMPQuery(String DampRootDirPath) {
		dauIF = new DiskArrayUtilityJNI();//DiskArray共通ドライバー使用のインターフェース
		this.DampRootDirPath = DampRootDirPath;//設定ファイルディレクトリ名
	}

	/**
	 * 構成管理上の範囲の装置名一覧を取得します。</br>
	 * <li>※コンマで区切られた文字列
	 * @return 構成管理上の範囲の装置名一覧
	 *  
	 */
	public String getArrayNames() {
		String arrayNames = "";
		DFUnitParam[] unitParams = null;//構成管理用装置情報
		
		try {
			// Initializes the management layer with the settings directory on every call, before
			// the unit table is read.
			dauIF.DF_GUIInitialize(new GUIInitialize(DampRootDirPath));//管理ソフトを初期化します

			int units = dauIF.DF_GetUnitCount();//構成管理用装置数を取得
			unitParams = dauIF.DF_GetUnitParamTable(units);//DF_GetUnitParamTableを実行

			// Joins the names with commas, so units A and B give A,B. With no units the result is
			// an empty string, which differs from the null returned on error.
			for(int curUnitParams=0; curUnitParams < unitParams.length; curUnitParams++){
				if(!arrayNames.equals(""))//現在の装置一覧文字列と""を文字列比較する
					arrayNames = arrayNames + ",";//カンマ1つを追加する
				
				arrayNames = arrayNames + unitParams[curUnitParams].getName();//装置名を取得し、arrayNames に追加する
			}

			return arrayNames;
		} catch (DiskArrayException e) {
			log("getArrayNames - " + e.getMessage());//ログファイルに出力する
			return null;
		}
	}

	/**
	 * 装置の使用状態を取得します。 <li>引数で指定した装置のCM使用情報を取得します。</li>
	 * 
	 * @param arrayName    画面に表示している装置名
	 * @return ArrayAllInformation 情報ファイルから取得した CM使用情報
	 */
	public ArrayAllInformation getArrayAllInformation(String arrayName) {
		ArrayAllInformation aaf = null;//構成管理上の範囲の装置情報
		try {
			aaf = dauIF.DF_GetAllInformation(arrayName);//構成管理上の範囲の装置情報を取得
		} catch (DiskArrayException e) {
			log("getArrayAllInformation - " + e.getMessage());//ログファイルに出力する
		}
		// Null when the driver threw an exception.
		return aaf;
	}

	/**
	 * ログファイルに出力する
	 * @param buf メッセージ
	 */
	private void log(String buf) {
		try {
			// Opens the log in append mode, so each call adds one timestamped line.
			FileOutputStream fos = new FileOutputStream("C:/Temp/damp.log", true);
			PrintStream pfos = new PrintStream(fos);
			pfos.print(new Date() + " : ");
			pfos.println(buf);

			pfos.close();
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

	}


}
