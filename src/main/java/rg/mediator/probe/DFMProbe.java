package rg.mediator.probe;

import java.util.HashMap;
import java.util.Map;

import rg.mediator.manager.ScanTimeouter;

/*
 * DFM PROBE CLASS
 * *************************
 * NetApp probe variant named "DFM"; maps the management server kinds
 * (DFM, OnCommandUM) to their scanning types.
 */
public class DFMProbe extends NetAppProbe {

	public DFMProbe(String mediatorName, ScanTimeouter timeouter) {
		super(true,"DFM", timeouter);
	}
	
	@Override
	protected Map<String, String> scanningType() {
		// A new map is built on every call. Keys are management server kinds, and values are the
		// scanning types they map to.
		Map<String, String> scanTypes = new HashMap<>();
		scanTypes.put("DFM", "DfmCmode");
		scanTypes.put("OnCommandUM", "OcumCmode");
		return scanTypes;
	}
}
