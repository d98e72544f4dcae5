package rg.mediator.util;

public class RunAs {
    static {
        // The native library must load before any native method is called.
        SystemUtils.load_library_rg_mediator();
    }
    public native static int nCheckUser(String user, String domain, String pass);
    public native static int nRunAs(String user,String domain, String pass, String cmd);
    
    // Returns true if the user, domain and password are OK
    //         false otherwise
    public static boolean checkUser(String user,String domain, String pass) {
    int rc = nCheckUser(user,domain,pass);
    if(rc==0) return false;
    return true;
    }
    
     // Runs the command as specified user
    //	Return true on success
    public static boolean runAs(String user,String domain, String pass, String cmd) {
    int rc = nRunAs(user,domain,pass, cmd);
    if(rc==0) return false;
    return true;
    }
}
