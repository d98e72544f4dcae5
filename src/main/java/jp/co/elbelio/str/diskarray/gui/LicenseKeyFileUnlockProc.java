/*
 * Drives license-key unlocking from a key file. start reads the file through the unit's utility
 * behind a wait dialog and rejects a file that yields no keys. It then opens
 * LicenseKeySelectDialog and, only when that dialog ends normally, shows a table of per-option
 * results. The outcome is left in three flags for the caller: normalEnd is set once the result
 * dialog has returned, canceled is copied from the selection dialog, and rebooted is handed to the
 * reboot request made when the result dialog closes.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Dialog;
import java.util.Vector;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.FlagObject;
import jp.co.elbelio.str.diskarray.LicenseInformation;
import jp.co.elbelio.str.diskarray.LicenseTable;

/**
 * ライセンスキーファイルでのアンロック処理を行うクラスです。
 */
public class LicenseKeyFileUnlockProc{
    private Dialog parent;
    private DFUnit dfu;
    private UnitDetailFrameBase uFrame;
    private String filePath;
    private boolean normalEnd = false;
    private boolean canceled = false;
    /**
     * Passed as an object to uFrame.rebootEx from the result dialog's listener; isRebooted reads
     * whatever state the flag holds afterwards.
     */
    private FlagObject rebooted = new FlagObject(false);

    public LicenseKeyFileUnlockProc(Dialog parent, DFUnit dfu, UnitDetailFrameBase uFrame, String filePath) {
        this.parent = parent;
        this.dfu = dfu;
        this.uFrame = uFrame;
        this.filePath = filePath;
    }

    public boolean start() {
        DiskArrayUtility.putAppLog("[LicenseKey] Path:" + filePath);

        // ファイルを読み込み、ライセンステーブルを取得する
        LicenseInformation keyInfo = null;
        MessageDialog dialog = MessageDialog.waitStart2(parent);
        try {
            keyInfo = dfu.getUtility().DF_GetLicenseFile(dfu, filePath);
        } catch(DiskArrayException ex) {
            // The wait dialog is stopped here and again after a successful read, so it is closed
            // on both paths before anything else is displayed.
            dialog.waitStop();
            MessageDialog.display(parent, ex);

            return false;
        }
        dialog.waitStop();

        // 取得したライセンスキー情報が0個だったら、「アンロック可能なオプションがありません」的なメッセージを出力
        if (keyInfo.getLicenseCount() == 0) {
            MessageDialog.displayError(parent, "LICENSEKEY_ERR_NOTEXISTKEY");
            return false;
        }

        // 選択ダイアログを開く
        LicenseKeySelectDialog dlg = new LicenseKeySelectDialog(parent, keyInfo, dfu, uFrame);
        dlg.setLockMode(true);
        dlg.setVisible(true);
        // 処理が完了していなかったら、帰る
        if (!dlg.isNormalEnd()) {
            // normalEnd stays false on this path; canceled tells a Cancel press apart from an OK
            // that failed or was declined inside the dialog.
            canceled = dlg.isCanceled();
            return false;
        }

        // 設定に成功していたら、結果表示ダイアログを開く
        showResult(dlg.getResultInfo());

        return true;
    }

    private void showResult(final LicenseInformation result) {
        Vector table = result.getLicenseTable();
        int length = table.size();

        String[] headers = new String[2];
        headers[0] = DiskArrayUtility.getLabelStr("LICENSEKEY_RESULT_HEADER_OPTION");
        headers[1] = DiskArrayUtility.getLabelStr("LICENSEKEY_RESULT_HEADER_RESULT");

        // Sized by the setting-flag count, so the loop below must find exactly that many flagged
        // entries. For example, a table of 3 entries with 2 flagged gives a 2x2 array filled at
        // pos 0 and 1, and the unflagged entry is skipped.
        String[][] resultTable = new String[result.getSettingFlagONCount()][2];
        int pos = 0;
        for (int i = 0; i < length; i++) {
            LicenseTable data = (LicenseTable)table.elementAt(i);
            if (data.isSettingFlagON()) {
                resultTable[pos][0] = data.getName();
                resultTable[pos][1] = data.getResultString();
                
                pos++;
            }
        }

        ShowResultDialogData showResult = new ShowResultDialogData(headers, resultTable);
        // Held in a final local so the anonymous listener can read it later, when the user closes
        // the result dialog.
        final boolean needReboot = result.isNeedReboot();
        final ShowResultDialog dlg = new ShowResultDialog(parent, showResult, 500);
        dlg.setSize(580, 240);
        dlg.setShowResultDialogListener(new ShowResultDialog.ShowResultDialogListener() {
            public void requestClose() {
                if (needReboot) {
                    uFrame.rebootEx(dlg, "LICENSEKEY_CONFIRM_REBOOT", false, true, rebooted);
                }
            }
        });

        dlg.setLockMode(true);
        dlg.setVisible(true);
        // Set only after setVisible returns, so it marks that the whole flow, result display
        // included, has finished.
        normalEnd = true;
    }

    public boolean isNormalEnd() {
        return normalEnd;
    }

    public boolean isRebooted() {
        return rebooted.getFlag();
    }

    public boolean isCanceled() {
        return canceled;
    }
}
