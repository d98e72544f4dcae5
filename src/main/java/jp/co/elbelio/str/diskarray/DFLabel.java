/*
 * Maps old label text to new label text.
 */
package jp.co.elbelio.str.diskarray;

/**
 * ラベル機能対応可否クラス
 */
public class DFLabel extends ApiData {
    private String oldlabel;
    private String newlabel;

    //内部関数
    public static String getLabel(DFLabel[] labels, String str) {
        // Keeps the last matching index, so with duplicate old labels the later entry's newlabel
        // wins; when nothing matches, str comes back unchanged.
        int pos = -1;
        for (int i = 0; i < labels.length; i++) {
            if (labels[i].oldlabel.equals(str) == true) {
                pos = i;
            }
        }
        if (pos == -1)
            return(str);
        else
            return(labels[pos].newlabel);
    }

}
