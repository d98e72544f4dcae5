/*
 * Holds a platform ID and its name in two forms: a byte array and a separate String.
 * getPlatformName converts the bytes through StringTools.byte2String, while getPlatformNameUnicode
 * returns the String field unchanged. The two forms are set independently and can differ.
 * makeDummy keeps one static instance created on its first call.
 */
package jp.co.elbelio.str.diskarray;

/**
 * オルタネートパスのプラットフォームIDデータ
 * 
 */
public class PlatFormID extends ApiData { 

    private int platform_id;

    /** プラットフォーム名  */
    private byte[] platform_name = new byte[31];
    
    //プラットフォーム名
    private String platform_name_str;
    
    /**
     * The clone shares the platform_name array with this object and carries platform_name_str.
     */
    public PlatFormID copy() {
        PlatFormID clone = new PlatFormID();
        clone.platform_id = this.platform_id;
        // The name array is shared rather than copied, so changing its bytes through either object
        // changes both.
        clone.platform_name = this.platform_name;
        clone.platform_name_str = this.platform_name_str;
        return clone;
    }

    // ---------------------  getter  ----------------------- 
    public int getPlatformID() {
        return this.platform_id;
    }
    
    public String getPlatformName() {
        return StringTools.byte2String(platform_name);
    }
    //プラットフォーム名
    public String getPlatformNameUnicode() {
        return this.platform_name_str;
    }
    
    // ---------------------仮ダミーデータ -------------------------
    private static PlatFormID dummyPlatformID; // 一個だけ作っておく

    /**
     * The instance is built only on the first call; every later call returns that same object.
     */
    public static PlatFormID makeDummy(int port) {
        if(null==dummyPlatformID){
            dummyPlatformID = new PlatFormID();
            dummyPlatformID.platform_id = 1;
            // Only the byte form is set here, so platform_name_str stays null and
            // getPlatformNameUnicode returns null for this instance; the array length follows the
            // encoded name, not the 31 bytes of the field's initial array.
            dummyPlatformID.platform_name = new String("Windows").getBytes();
        }
        return dummyPlatformID;
    }
    
    /**
     * After this call the static instance is the caller's platform_id object itself, so later
     * makeDummy calls return it.
     */
    public static void updateDummy(int port,PlatFormID platform_id) {
        dummyPlatformID = PlatFormID.makeDummy(port);
        dummyPlatformID = platform_id;
    }
    // -----------------------------------------------------   
}
