/*
 * Holds 2048 LU correction status entries, each filled in by the constructor. makeDummy builds one
 * shared sample on its first call, with entries 20 to 29 set to CorrectionLuStatus(3, 0, 0).
 */
package jp.co.elbelio.str.diskarray;

public class ParityCorrectionStatusList extends ApiData
{
	public ParityCorrectionStatusList(){
		lu = new CorrectionLuStatus[2048];
		for(int idx=0; idx < lu.length; idx++) {
			lu[idx] = new CorrectionLuStatus();
		}
	}
	
	private CorrectionLuStatus[] lu;
	public CorrectionLuStatus[] getLu(){
		return lu;
	}
	
	static ParityCorrectionStatusList dummy;
	static ParityCorrectionStatusList makeDummy() {

		// Later calls return the same cached object, so changes made to it stay.
		if( null == dummy ) {
			dummy = new ParityCorrectionStatusList();
			/* Set Dummy Value */
			for(int idx=20; idx < 30; idx++) {
				dummy.lu[idx] = new CorrectionLuStatus(3, 0, 0);
			}
		}

		return dummy;

	}
}
