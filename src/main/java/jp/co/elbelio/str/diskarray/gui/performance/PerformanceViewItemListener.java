package jp.co.elbelio.str.diskarray.gui.performance;

/**
 * 性能情報画面上の項目操作に関するリスナークラスのインタフェース
 */
public interface PerformanceViewItemListener {

    /**
     * グラフYスケール更新リクエスト
     */
    void requestUpdateYAxis();

    /**
     * グラフタイトル更新リクエスト
     */
    void requestUpdateGraphTitle();

}
