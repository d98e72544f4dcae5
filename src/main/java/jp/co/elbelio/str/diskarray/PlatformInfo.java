/*
 * Holds a platform ID, an alternate path count and a fixed array of 20 AlternatePathInfo entries.
 * The constructor fills every slot, so a new instance has no null entries. copy builds a new
 * instance and copies each entry through AlternatePathInfo.copy. makeDummy keeps one static
 * instance, and updateDummy replaces it with the caller's object.
 */
package jp.co.elbelio.str.diskarray;

/**
 * オルタネートパスのプラットフォームデータ
 * 
 */

public class PlatformInfo extends ApiData {

    //** プラットフォームID */
    private int platform_id;
    //** オルタネートパスの数 */
    private int alternate_path_count;
    //** オルタネートパスの情報 */
    private AlternatePathInfo[] altpathinfo = new AlternatePathInfo[20];
    
    public PlatformInfo() {
        for ( int i = 0; i < altpathinfo.length; i++ ) {
            altpathinfo[i] = new AlternatePathInfo();
        }
    }
    
    public PlatformInfo copy() {
        PlatformInfo clone = new PlatformInfo();
        clone.platform_id = this.platform_id;
        clone.alternate_path_count = this.alternate_path_count;

        // The loop covers all 20 slots, not only the first alternate_path_count, so entries past
        // the count are copied too.
        for (int i = 0; i < this.altpathinfo.length; i++) {
            clone.altpathinfo[i] = this.altpathinfo[i].copy();
        }
        return clone;
    }

    // ---------------------  getter  ----------------------- 
    public int getPlatformID() {
        return this.platform_id;
    }
    
    public int getAlternatePathCount (){
        return this.alternate_path_count;
    }
    
    
    /**
     * Returns the internal array itself, so changes through it alter this object.
     */
    public AlternatePathInfo[] getAlternatePathInfos (){
        return this.altpathinfo;
    }
    
    /**
     * path must be 0 to 19 or ArrayIndexOutOfBoundsException is thrown; it is not checked against
     * alternate_path_count.
     */
    public AlternatePathInfo getAlternatePathInfo (int path){
        return this.altpathinfo[path];
    }
    
    // ---------------------仮ダミーデータ -------------------------
    private static PlatformInfo dummyPlatformInfo; // 一個だけ作っておく

    public static PlatformInfo makeDummy(int platform_id) {
        if(null==dummyPlatformInfo){
            dummyPlatformInfo = new PlatformInfo();
            dummyPlatformInfo.platform_id = platform_id;
            // The count is 3, although the loop below fills all 20 slots.
            dummyPlatformInfo.alternate_path_count = 3;
            
            for(int i=0; i<20;i++){
                dummyPlatformInfo.altpathinfo[i] = AlternatePathInfo.makeDummy(platform_id);
            }            
        }
        return dummyPlatformInfo;
    }

    public static void updateDummy(int platform_id,PlatformInfo new_platinfo) {
        dummyPlatformInfo = PlatformInfo.makeDummy(platform_id);
        // The second assignment wins, so makeDummy afterwards returns new_platinfo whatever its
        // argument.
        dummyPlatformInfo = new_platinfo;
    }

    // -----------------------------------------------------   
}
