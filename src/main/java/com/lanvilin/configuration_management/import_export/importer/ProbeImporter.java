/*
 * Imports probes from CSV rows with Type, Name, IP, Policy and Site columns. Each valid probe is
 * saved through ProbeConfigurationManager with its type defaults, site, policy and one address.
 * The constructor loads the descriptions of existing probes into probeNames, and execute checks
 * and extends that set, so it rejects names already present and names imported earlier in the same
 * file. Rejected rows are not logged one by one; their reasons are tallied in problems, and
 * getFailures renders that tally as an HTML list after the import.
 */
package com.lanvilin.configuration_management.import_export.importer;

import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.configuration_management.ProbeConfigurationManager;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.so.configuration.Address;
import com.lanvilin.dal.so.configuration.AddressFactory;
import com.lanvilin.dal.so.configuration.Policy;
import com.lanvilin.dal.so.configuration.PolicyFactory;
import com.lanvilin.dal.so.configuration.Probe;
import com.lanvilin.dal.so.configuration.ProbeFactory;
import com.lanvilin.dal.so.configuration.ProbeType;
import com.lanvilin.dal.so.configuration.ProbeTypeFactory;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.omdal.SiteUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProbeImporter extends Importer {

	/**
	 * logger
	 */
	private static final ContLogger logger = ContLogger.getLogger(ProbeImporter.class);
	/**
	 * Maps each rejection reason to the number of rows that hit it; reasons that embed a cell
	 * value, such as type, site, policy or probe name, form a separate entry per value.
	 */
	Map<String, Integer> problems = new HashMap<String, Integer>();
	Set<String> probeNames = new HashSet<String>();

	/**
	 * Reads existing probe names in its own transaction scope, closed in finally even if the
	 * lookup throws.
	 */
	public ProbeImporter() {
		TransactionScope s = new TransactionScope();
		try {
			for (Probe p: ProbeFactory.findAll()) {
				probeNames.add(p.getDescription());
			}
		} finally {
			s.close();
		}
	}

	@Override
	protected void beforeExecute() {
		// nothing to do here
	}

	@Override
	protected boolean execute() {
		//save to DB
		while (getResultSet().hasNext()) {
			getResultSet().next();

			try{
				// nvl turns a null cell into an empty string so the emptiness checks below do not
				// throw on it.
				String probeType = Utils.nvl(getResultSet().getString("Type"),"").trim();
				String probeName = Utils.nvl(getResultSet().getString("Name"),"").trim();
				String probeIP = Utils.nvl(getResultSet().getString("IP"),"").trim();
				String probePolicy = Utils.nvl(getResultSet().getString("Policy"),"").trim();
				String probeSite = Utils.nvl(getResultSet().getString("Site"),"").trim();

				// Policy is not among the required values; an empty policy name goes on to the
				// policy lookup.
				if(probeType.trim().isEmpty() ||
						probeName.trim().isEmpty() ||
						probeIP.trim().isEmpty() ||
						probeSite.trim().isEmpty()){
					String p = "Data is missing";
					problems.put(p, Utils.nvl(problems.get(p),0) + 1);
					// Rows rejected with continue skip incTotal, so total ends as succeeded rows
					// plus rows that threw, and rejections appear only in problems.
					continue;
				}
				// Rows with missing data are skipped above.
				ProbeType type = ProbeTypeFactory.findByName(probeType.trim());
				if(type==null){
					String p = "Probe type not supported: " + probeType;
					problems.put(p, Utils.nvl(problems.get(p),0) + 1);
					continue;
				}
				else if("Host".equals(type.getName()) ||
						"Database".equals(type.getName())) {
					String p = "Probe type MUST NOT be Host/Database";
					problems.put(p, Utils.nvl(problems.get(p),0) + 1);
					continue;
				}
				else{ //probe type is OK ...
					IRItem site = SiteUtils.getSiteByName(probeSite.trim());
					if(site==null){
						String p = "Site not found in the system: " + probeSite;
						problems.put(p, Utils.nvl(problems.get(p),0) + 1);
						continue;
					}
					else {
						Policy policy = null;
						// Any Throwable from the lookup is swallowed and handled like a missing
						// policy, so it is tallied as not found rather than logged.
						try {
							policy = PolicyFactory.findByName(probePolicy);
						} catch (Throwable t) {
							// an exception can be thrown
						}
						if(policy==null) {
							String p = "Connectivity policy not found in the system: " + probePolicy;
							problems.put(p, Utils.nvl(problems.get(p),0) + 1);
							continue;
						}
						else {
							// Matching is exact and case-sensitive against existing descriptions
							// and against names added by earlier rows.
							if (probeNames.contains(probeName.trim())) { // exists
								String p = "Probe already exists: " + probeName;
								problems.put(p, Utils.nvl(problems.get(p),0) + 1);
								continue;
							} else { // construct the probe obj.
									if(type.getName().equals("OEM")) {
										if(probeIP.indexOf("@")== -1) {
											String p = "OEM IP address not valid. should be [SID]@[IP ADDRESS]";
											problems.put(p, Utils.nvl(problems.get(p), 0) + 1);
											continue;
										}
									}
									else if(type.getName().equals("GoldenGate")) {
										//validate GoldenGate entry format here
										if(probeIP.indexOf("@") == -1) {
											String p = "GoldenGate IP address not valid. should be [SID]@[IP ADDRESS]";
											problems.put(p, Utils.nvl(problems.get(p), 0) + 1);
											continue;
										}
									}

									Probe probe;
									// Reuses the first stored address whose details equal the IP
									// text; if there is none, a new address is created with that
									// text.
									List<Address> addresses = AddressFactory.findByDetails(probeIP);
									Address address = null;
									if (addresses != null && !addresses.isEmpty()) {
										address = addresses.iterator().next();
									} else {
										address = AddressFactory.create();
										address.setDetails(probeIP);
									}
									probe = ProbeConfigurationManager.createProbe();
									// Defaults are applied before the explicit setters, so the
									// row's type, name, site and policy take precedence over
									// defaults for those fields.
									ProbeConfigurationManager.applyDefaluts(probe, type);
									probe.setType(type);
									probe.setDescription(probeName);
									probe.setSiteId(site.getId());
									probe.setPolicy(policy);
									probe.setIsEnabled(true);
									probe.setVerifiedStatus(Probe.VerificationEnum.NOT_VERIFIED);
									probe.addAddress(address);
									// The name is prefixed with the current time in milliseconds
									// and '#', so a probe named p1 gets a unique name of the form
									// millis#p1.
									probe.setUniqueName(System.currentTimeMillis() + "#" + probeName);
									ProbeConfigurationManager.saveProbe(probe);
									// Recorded so that a later row with the same name in this file
									// is rejected as already existing.
									probeNames.add(probeName);
									incSucceeded();
								}
						}
					}
				}
			} catch (Throwable e) {
				// Unexpected failures are logged rather than tallied in problems, and the row
				// still counts toward total.
				logger.alert("failed to import probe: " + e.getMessage());
			}

			incTotal();
		}

		return true;
	}

	/**
	 * Each entry renders as count x reason; for example, three rows with missing data give "3 x
	 * Data is missing". Reasons are HTML-escaped and joined into a ul list, and no problems yield
	 * an empty string.
	 */
	public String getFailures(){
		Set<String> f = new HashSet<String>();
		for(Map.Entry<String, Integer> e: problems.entrySet()){
			f.add(e.getValue() + " x " + escapeHtml(e.getKey()));
		}
		if(f.isEmpty())
			return "";
		return "<ul>" + Utils.join(f, 0, "", "</li>", "<li>") + "</ul>";
	}

	/**
	 * Escapes the five HTML-significant characters so reasons that contain cell values render as
	 * text; for example, a<b becomes a&lt;b.
	 */
	private static String escapeHtml(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
