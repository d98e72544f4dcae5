package rg.mediator.util;

import com.lanvilin.commons.util.Pair;

import java.util.HashMap;
import java.util.Map;

/**
 * Share connections are reference-counted per exact (host, resource) pair. Both public methods are
 * static synchronized, so the map is guarded by the class lock.
 */
public class SystemUtils {
	// number of active connections per (host, share)
	private static Map<Pair<String, String>, Integer> connectedShares = new HashMap<Pair<String, String>, Integer>();
	
	/**
	 * These natives come from the "rgmediator" library loaded below. A return code of 0 is treated
	 * as success.
	 */
	public static native int nShareConnect(String host, String resource, String user, String pass);
	public static native int nShareDisconnect(String host, String resource);
	
	/**
	 * Connects to the share, or only increments its use count if it is already connected
	 */
	public synchronized static int shareConnect(String host, String resource, String user, String pass) {
		Pair<String, String> shareDetails = new Pair<String, String>(host, resource);
		
		// try to get the connected number
		Integer connectedNumber = connectedShares.get(shareDetails);
		
		// nobody is connected
		if (connectedNumber == null) { 
			int rc = 0;
			rc = nShareConnect(host, resource, user, pass);
        
			// On failure no count is stored and the code is returned, so the next call tries the
			// native connect again.
			if (rc == 0) { 
            	// First connection to the share - mark it by 1
				connectedShares.put(shareDetails, 1);
			}
			
			return rc;
		}
		
		// somebody is already connected to the same resource
		connectedShares.put(shareDetails, connectedNumber + 1);
		
		// Later callers get 0 without a native call. Their user and pass are not used.
		return 0;
	}
	
	/**
	 * Decrements the share's use count and disconnects when the last user is done
	 */
	public synchronized static boolean shareDisconnect(String host, String resource) {
		Pair<String, String> shareDetails = new Pair<String, String>(host, resource);
		
		// try to get the connected number
		Integer connectedNumber = connectedShares.get(shareDetails); 
		
		// nobody is connected - return true
		if (connectedNumber == null) {
			// Disconnecting a share with no count returns true and makes no native call.
			return true;
		}
		
		// only one user is using the same share - we can stop using it once the use finishes
		if (connectedNumber == 1) {
			int rc = 0;
			// The entry is removed even if the native disconnect fails. The count is then gone and
			// false is returned.
			rc = nShareDisconnect(host, resource);
        
			// no longer used
			connectedShares.remove(shareDetails);

			if (rc == 0) {
				return true;
			} else {
				return false;
			}
		}
		
		// Another user is using the same share - dont disconnect and denote that you've disconnected by reducing the mark
		connectedShares.put(shareDetails, connectedNumber - 1);
		
		return true;
	}
	
	
	/**
	 * load the libraries and make sure only load them once
	 */
	private static boolean rg_mediator_library_loaded = false;
	static {
	    // If the library is missing, loadLibrary throws and class initialization fails.
	    load_library_rg_mediator();
	}

	protected static void load_library_rg_mediator() {
	    // The flag makes a later call to this protected method a no-op.
	    if (!rg_mediator_library_loaded) {
	        System.loadLibrary("rgmediator");
	        rg_mediator_library_loaded = true;
	    }
	}
}
