package jp.co.elbelio.str.diskarray.gui;

/**
 * ユニット詳細画面の一覧テーブル. Callers subclass it to override isCellEditable.
 */
public class ArrayUnitTable extends CTable {
}
