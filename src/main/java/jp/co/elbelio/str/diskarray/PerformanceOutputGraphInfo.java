/*
 * Holds before and after PerformanceAll snapshots for two controllers. setPreinfo and setAfterinfo
 * choose the slot by num: 0 selects the controller-0 field and any other value the controller-1
 * field.
 */
package jp.co.elbelio.str.diskarray;

public class PerformanceOutputGraphInfo extends ApiData{

    private PerformanceAll  preinfo0;   //preinfo(前の情報：before)
    private PerformanceAll  afterinfo0;  //afterinfo(後の情報：after)
    private PerformanceAll  preinfo1;   //preinfo(前の情報：before)
    private PerformanceAll  afterinfo1;  //afterinfo(後の情報：after)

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
}
