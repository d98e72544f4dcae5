package rg.mediator.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Texts of the WMI return codes the mediator meets.
 */
public class WMIErrorCodes {

	/** Return codes of Win32_Process.Create. */
	public static final Map<Integer, String> PROCESS_ERRORS = new HashMap<Integer, String>();

	static {
		PROCESS_ERRORS.put(0, "Successful completion");
		PROCESS_ERRORS.put(2, "Access denied");
		PROCESS_ERRORS.put(3, "Insufficient privilege");
		PROCESS_ERRORS.put(8, "Unknown failure");
		PROCESS_ERRORS.put(9, "Path not found");
		PROCESS_ERRORS.put(21, "Invalid parameter");
	}
}
