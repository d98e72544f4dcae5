/*
 * Unchecked exception carrying an integer exit code, read back through getCode.
 */
package jp.co.elbelio.str.diskarray.gui;

/**
 * Conmanプロセスが終了した事を表す例外
 */

class ConmanExitException extends RuntimeException {

  private int code;

  // コンストラクタ
  public ConmanExitException(int code) {
    this.code = code;
  }

  // コードを戻すメソッド
  public int getCode() {
    return code;
  }
}
