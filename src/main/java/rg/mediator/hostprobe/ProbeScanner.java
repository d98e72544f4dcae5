package rg.mediator.hostprobe;

public class ProbeScanner
{
	/**
	 * native function for running the scanner for the given orders
	 * @param ordersXML : the orders in XML format
	 * @return 0 for success run, non-zero for failures
	 */
	public static native int nRun(String ordersXML);
	
	
	/**
	 * Call this function to run the scanner operations
	 * @param ordersXML : the orders in XML format
	 * @return true if the native run returned 0, false otherwise
	 */
	public static boolean run(String ordersXML)
	{
		int rc = nRun(ordersXML);
		
		// The native code is not kept; every non-zero value maps to false.
		if (rc != 0)
			return false;
		
		return true;
	}
	
	
	/**
	 * library handling below
	 */
	private static boolean host_probe_library_loaded = false;
    static {
        // Runs once at class initialization. If the library cannot be found, the class fails to
        // initialize and nRun cannot be called.
        load_library_host_probe();
    }

    protected static void load_library_host_probe() { 
        if (!host_probe_library_loaded) {
            System.loadLibrary("hostprobe");
            host_probe_library_loaded = true;
        } 
    }			
}
