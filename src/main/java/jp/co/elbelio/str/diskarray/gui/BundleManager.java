/*
 * Program entry point that passes its command-line arguments to ConmanFrame.startMain with the
 * flags true and false.
 */
package jp.co.elbelio.str.diskarray.gui;

/**
 * エントリポイント用クラス
 */
public class BundleManager
{
    public static void main(String[] args)
    {
        ConmanFrame.startMain(true, false, args);
    }
}
