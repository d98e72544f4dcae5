/*
 * Gathers what one performance output needs: before and after snapshots for two controllers,
 * fixed-size byte arrays named ctl, port, rg, lu, backend, drive and drive_opr_rate, and the
 * output file name, count, mode and format. The array setters work in two ways. setPortNo, setLu,
 * setRG and setBackend allocate a fresh zeroed array of fixed size and copy the caller's bytes
 * into it. setCtl, setDrive and setDriveOprRate keep the caller's array and allocate zeroed
 * storage only on null. getAfterinfos hands back the two after snapshots in controller order.
 */
package jp.co.elbelio.str.diskarray;

public class PerformanceOutputInfo extends ApiData {
    
    /**
     * These sizes match the sizes the setters allocate: 2, 4, 90, 2048, 8, and 30 by 15 for both
     * grids.
     */
    private byte[]          ctl                     = new byte [2];
    private PerformanceAll  preinfo0;                                                 //preinfo(前の情報：before)
    private PerformanceAll  afterinfo0;                                                //afterinfo(後の情報：after)
    private PerformanceAll  preinfo1;                                                 //preinfo(前の情報：before)
    private PerformanceAll  afterinfo1;                                                //afterinfo(後の情報：after)
    private byte[]          port                    = new byte[4];
    private byte[]          rg                      = new byte[90];
    private byte[]          lu                      = new byte[2048];
    private int          	cache;
    private byte[]          backend                 = new byte[8];
    private byte[][]          drive                   = new byte[30][15];
    private int 	        processor;
    private byte[][]          drive_opr_rate          = new byte[30][15];
    private String	        filename;
    private int	            count;
    private int   	        mode;
    //ファイル書式区分
    private int             file_fmt_mode;

    /**
     * num 0 stores the controller-0 snapshot; any other value overwrites the controller-1 one.
     */
    public void setPreinfo(PerformanceAll preinfo,int num) {
        if(0 == num){
            this.preinfo0 = preinfo;
        }else{
            this.preinfo1 = preinfo;
        }
    }
    public void setAfterinfo(PerformanceAll afterinfo,int num) {
        if(0 == num){
            this.afterinfo0 = afterinfo;
        }else{
            this.afterinfo1 = afterinfo;
        }
    }

    /**
     * パフォーマンス情報　コントローラ編集
     * @return　afterinfo0, afterinfo1
     */
    public PerformanceAll[] getAfterinfos() {
        // A new array is built on each call, with index 0 holding afterinfo0 and index 1 holding
        // afterinfo1; either entry is null if its setter never ran.
        return new PerformanceAll[] { afterinfo0, afterinfo1 };
    }

    // ---------------------  setter  -------------------------   

    public void setCtl(byte[] ctl) {
	    // On null the field becomes a zeroed two-byte array; otherwise the caller's array is kept
	    // without a length check, so the caller's later changes show through.
	    if (null == ctl) {
	        this.ctl = new byte[2];
	        for (int i = 0; i < this.ctl.length; i++) {
	            this.ctl[i] = 0;
	        }
	    } else {
	        this.ctl = ctl;
	    }
	}
    
    public void setPortNo(byte[] port) {
        this.port = new byte[4];
        for (int i = 0; i < this.port.length; i++) {
            this.port[i] = 0;
        }
        if (null != port) {
            // Copies port.length bytes, so input longer than 4 throws
            // ArrayIndexOutOfBoundsException and shorter input leaves the tail zero; for example,
            // a 2-byte input gives {a, b, 0, 0}.
            System.arraycopy(port, 0, this.port, 0, port.length);
        }
    }
	
    public void setLu(byte[] lu) {
        this.lu = new byte[2048];
        for (int i = 0; i < this.lu.length; i++) {
            this.lu[i] = 0;
        }
        if (null != lu) {
            // Same rule as setPortNo, with a 2048-byte buffer.
            System.arraycopy(lu, 0, this.lu, 0, lu.length);
        }
    }
    
    public void setCache(int cache) {
        this.cache = cache;
    }
    
    public void setFileName(String filename) {
        this.filename = filename;
    }
    public void setCount(int count){
        this.count = count;
    }
    public void setMode(int mode){
        this.mode = mode;
    }
    public void setRG(byte[] rg) {
        this.rg = new byte[90];
        for (int i = 0; i < this.rg.length; i++) {
            this.rg[i] = 0;
        }
        if (null != rg) {
            // Same rule, with a 90-byte buffer; input longer than 90 bytes throws.
            System.arraycopy(rg, 0, this.rg, 0, rg.length);
        }
    }
    public void setBackend(byte[] backend) {
        this.backend = new byte[8];
        for (int i = 0; i < this.backend.length; i++) {
            this.backend[i] = 0;
        }
        if (null != backend) {
            // Same rule, with an 8-byte buffer.
            System.arraycopy(backend, 0, this.backend, 0, backend.length);
        }
    }
    public void setDrive(byte[][] drive) {
        // On null a zeroed 30 by 15 grid is built; otherwise the caller's grid is kept without
        // checking its shape.
        if (null == drive) {
            this.drive = new byte[30][15];
            for (int i = 0; i < this.drive.length; i++) {
                for (int j = 0; j < this.drive[i].length; j++) {
                    this.drive[i][j] = 0;
                }
            }
        } else {
            this.drive = drive;
        }
    }
    public void setProcessor(int processor){
        this.processor=processor;
    }
    public void setDriveOprRate(byte[][] drive_opr_rate) {
        // Same rule as setDrive: a zeroed 30 by 15 grid on null, otherwise the caller's grid as
        // is.
        if (null == drive_opr_rate) {
            this.drive_opr_rate = new byte[30][15];
            for (int i = 0; i < this.drive_opr_rate.length; i++) {
                for (int j = 0; j < this.drive_opr_rate[i].length; j++) {
                    this.drive_opr_rate[i][j] = 0;
                }
            }
        } else {
            this.drive_opr_rate = drive_opr_rate;
        }
    }
    
   
    //パフォーマンス出力：未取得
    public static final int PERFORM_NOTOUTPUT  = 0;    
    //パフォーマンス出力：取得
    public static final int PERFORM_OUTPUT     = 1;
    
    //ファイル書き込み:上書き
    public static final int PERFORM_MODE_OVER = 0;
    //ファイル書き込み:追記
    public static final int PERFORM_MODE_ADD = 1;
    
}
