/*
 * Holds one logical unit's parity-correction state, progress percentage and queue position, and
 * turns them into a bracketed English status text for display.
 */
package jp.co.elbelio.str.diskarray;

/**
 * 訂正中LU情報<br>
 * 訂正中LU情報を管理 
 */
public class CorrectionLuStatus extends ApiData {
    /**
     * One of the CORRECTION_LU_STATUS_ codes; the no-argument constructor leaves it at 0, which is
     * NORMAL.
     */
    private int status;
    private int percent;
    /**
     * Queue position, shown only in the WAITING text.
     */
    private int waiting_number;

    public final static int CORRECTION_LU_STATUS_NORMAL = 0;
    public final static int CORRECTION_LU_STATUS_EXECUTE = 1;
    public final static int CORRECTION_LU_STATUS_WAITING = 2;
    public final static int CORRECTION_LU_STATUS_NOTEXEC = 3;
    public final static int CORRECTION_LU_STATUS_NOTEXEC_ERROR = 4;
    public final static int CORRECTION_LU_STATUS_SKIP = 5;

/**
 * コンストラクタ  
 */
        public CorrectionLuStatus() {
        }

/**
 * コンストラクタ
 * <br>
 * @param stat ステータス
 * @param per 進捗率
 * @param wait_num 待ち番号
 */
        public CorrectionLuStatus(
                int stat,
                int per,
                int wait_num) {
            status = stat;
            percent = per;
            waiting_number = wait_num;
        }

/**
 * status 訂正中ステータス取得
 * @return status
 */
                public int getStatus() {
                    return status;
                }

/**
 * percent 進捗率取得
 * @return percent
 */
    public int getPercent() {
        return percent;
    }
/**
 * 待ち番号を取得
 * @return 待ち番号
 */
    public int getWaitingNumber() {
        return waiting_number;
    }

/**
 * 訂正中ステータスを文字列で取得
 * @return ステータス文字列
 */
    public String getStatusString() {

        // Every listed case overwrites this value, and unknown codes reach the default branch,
        // which sets the same placeholder.
        String wk = "(-----)";
        switch (status) {
        case CORRECTION_LU_STATUS_NORMAL:
            {
                // NORMAL yields an empty string rather than a bracketed text.
                wk = "";
                break;
            }
        case CORRECTION_LU_STATUS_EXECUTE:
            {
                // For example, a percent of 40 gives (Parity Correcting(40%)).
                wk = "(Parity Correcting(" + percent + "%))";
                break;
            }
        case CORRECTION_LU_STATUS_WAITING:
            {
                // For example, waiting_number 3 and percent 40 give (Waiting Parity
                // Correction(3)(40%)).
                wk = "(Waiting Parity Correction(" + waiting_number + ")(" + percent + "%))";
                break;
            }
        case CORRECTION_LU_STATUS_NOTEXEC:
            {
                wk = "(Uncorrected)";
                break;
            }
        case CORRECTION_LU_STATUS_NOTEXEC_ERROR:
            {
                wk = "(Correction Aborted)";
                break;
            }
        case CORRECTION_LU_STATUS_SKIP:
            {
                wk = "(Correction Skipped)";
                break;
            }
        default:
            {

                // 情報無し
                wk = "(-----)";

            }
        }

        return wk;
    }
    
}
