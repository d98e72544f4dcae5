package jp.co.elbelio.str.diskarray.gui.performance;

/**
 * 性能情報表表示ウインドウからの処理リクエストを
 *　受信するリスナー<br>
 * リスナーに登録したクラスに対して処理を実施させる
 */
 public interface PerformanceViewActionListener {
 	/**
 	 * 表示処理イベント。
 	 */
 	public void requestDisplayChart();

 }
