/*
 * Holds the pair state of a unit's logical units: an option flag, a pair count and one CouplingLU
 * per LU slot. The array is sized from the unit's maximum LU count, or to 2048 by default, and
 * every slot is filled at construction. copy rebuilds the array with deep copies, and makeDummy
 * keeps one shared sample instance in a static field.
 */
package jp.co.elbelio.str.diskarray;

/**
 * ペア状態クラス
 **/
public class CouplingInfo extends ApiData {
	 private int mrcf_lite;
     private int coupling_num;
     private CouplingLU[] coupling;
     
     static CouplingInfo dummy;
     
     CouplingInfo(DFUnit unit) {
	     // Every slot gets an empty CouplingLU, so getCouplingLU returns an object rather than
	     // null for any index below getMaxLU.
	     this.coupling = new CouplingLU[unit.getMaxLU()];
	     for(int i = 0; i < unit.getMaxLU(); i++){
	     	coupling[i] = new CouplingLU();
	     }
     }
     
     CouplingInfo(){
     	this.coupling = new CouplingLU[2048];
     	for(int i = 0; i < coupling.length; ++i) {
     		coupling[i] = new CouplingLU();
     	}
     }

     public CouplingInfo copy(DFUnit unit) {
          CouplingInfo wk = new CouplingInfo(unit);

          wk.mrcf_lite = mrcf_lite;
          wk.coupling_num = coupling_num;
          // Expects this object's array to hold at least unit.getMaxLU() entries, since it copies
          // that many.
          for(int i = 0; i < unit.getMaxLU(); i++){
          	wk.coupling[i] = coupling[i].copy();
          }

          return wk;
     }    

     //内部関数

     public boolean isOption() {
          // Only the value 1 counts as the option being present.
          return (mrcf_lite == 1) ? true : false;
     }
     public int getCouplingNum() {
          return coupling_num;
     }
     public CouplingLU getCouplingLU(int index){
     	return(this.coupling[index]);	
     }     
     
     public String toString(){
     	return "";
     }
    static CouplingInfo makeDummy(DFUnit unit){	
    	// Built on the first call and reused afterwards, so the first unit passed in fixes the
    	// array size; setDummy replaces the cached instance.
    	if(dummy == null){	
    		dummy = new CouplingInfo(unit);
 			dummy.mrcf_lite = 1;
 			dummy.coupling_num = 1;
    		// coupling_num is 1, so only slot 0 receives sample data and the remaining slots stay
    		// empty.
    		for(int i = 0; i < dummy.coupling_num; ++i) {
    			dummy.coupling[i] = CouplingLU.makeDummy(i);
    		}
    		
    	}	
		return dummy;
	}
	
	static void setDummy(CouplingInfo dummy) throws DiskArrayException {
		CouplingInfo.dummy = dummy;
	}	
}
