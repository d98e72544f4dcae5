package jp.co.elbelio.str.diskarray.gui;

/**
 * Holds column headers and row cells for ShowResultDialog; the arrays are stored and returned by
 * reference, not copied.
 */
public class ShowResultDialogData {
    public ShowResultDialogData(String headers[], String items[][]) {
        this.headers = headers;
        this.items = items;
    }

    public String[] getHeaders() {
        return headers;
    }

    public String[][] getItems() {
        return items;
    }

    String headers[];
    String items[][];
}
