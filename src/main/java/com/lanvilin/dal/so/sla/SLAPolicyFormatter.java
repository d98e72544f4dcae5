/*
 * Turns an SLA policy into readable text wrapped in configurable start and end tags. `format`
 * writes the sections in a fixed order: data protection (RPO, then retention), virtualization,
 * availability, capacity, and Oracle Data Guard / Golden Gate replication. Apart from the data
 * protection caption, a section appears only when its configuration is non-empty. The static
 * helpers build the per-entry sentences, resolving numeric site and host ids to names through
 * `IRItemFactory`. The `Tags` instance supplies the tag names, and a null name yields no markup at
 * all.
 */
package com.lanvilin.dal.so.sla;

import com.lanvilin.commons.util.DurationFormatter;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemFactory;

/**
 * Formats {@link SLAPolicyDetails} to a string
 * with formatting tags.
 */
public class SLAPolicyFormatter {
	
	/**
	 * Used by the static lookup helpers to report site or host ids that could not be resolved.
	 */
	private static final ContLogger logger = ContLogger.getLogger(SLAPolicyFormatter.class);
	
	/**
	 * Defaults to tag names such as "caption", which produce "<caption>" and "</caption>". This
	 * instance is shared by every `format` call on the formatter until `setTags` replaces it.
	 */
	private  Tags tags =new Tags();

	/**
	 * This method formats {@link SLAPolicyDetails} to a string with tags.
	 * @param policy - the policy to format.
	 * @return the formatted policy string content.
	 */
	public String format(SLAPolicyDetails policy) {
		// Each section opens and closes its own caption, line and list tags, so sections can be
		// added or dropped independently of each other.
		StringBuilder sb = new StringBuilder();
		
		// RPO
		sb.append(tags.getStartTag(tags.getCaption()));
		sb.append("Data Protection definition:\n");
		sb.append(tags.getEndTag(tags.getCaption()));
		// The data protection caption above is written unconditionally. Here an empty RPO map
		// produces a placeholder line instead of a list, and for a non-empty map the iteration
		// order of its values sets the order of the list items.
		if(policy.getDataProtection().getRPO().isEmpty()){
			sb.append(tags.getStartTag(tags.getLine()));
			sb.append("   - RPO was not defined - \n");
			sb.append(tags.getEndTag(tags.getLine()));
		}else{
			sb.append(tags.getStartTag(tags.getLine()));
			sb.append("   RPO:\n");
			sb.append(tags.getEndTag(tags.getLine()));
			sb.append(tags.getStartTag(tags.getUl()));
			for (SLAPolicyDetails.RPOConfiguration r : policy.getDataProtection().getRPO().values()) {
				sb.append(tags.getStartTag(tags.getLi()));
				// For a non-enforced entry, the ignore note is appended directly after the detail
				// sentence with no separating space, then a newline.
				sb.append("      " + getRPOViolationDetails(r.getAge(), r.getSite(), r.getReplicationPath()) + (r.isEnforce() ? "" : "(ignore devices without matching replicas)")).append("\n");
				sb.append(tags.getEndTag(tags.getLi()));
			}
			sb.append(tags.getEndTag(tags.getUl()));
		}
		
		// Retention
		if(policy.getDataProtection().getRetention().isEmpty()){
			sb.append(tags.getStartTag(tags.getLine()));
			sb.append("   - Retention was not defined - \n");
			sb.append(tags.getEndTag(tags.getLine()));
		}else{
			sb.append(tags.getStartTag(tags.getLine()));
			sb.append("   Retention:\n");
			sb.append(tags.getEndTag(tags.getLine()));
			sb.append(tags.getStartTag(tags.getUl()));
			for (SLAPolicyDetails.RetentionConfiguration r : policy.getDataProtection().getRetention().values()) {
				sb.append(tags.getStartTag(tags.getLi()));
				sb.append("      " + getRetentionViolationDetails(r.getNumOfCopies(), r.getFrequency(), r.getCopyType(), r.getSite(), r.getReplicationPath(), r.getSeenByHosts())  + (r.isEnforce() ? "" : "(ignore devices without matching replicas)")).append("\n");
				sb.append(tags.getEndTag(tags.getLi()));
			}
			sb.append(tags.getEndTag(tags.getUl()));
		}
		
		// Virtualization
		SLAPolicyDetails.VirtualizationConfiguration vc = policy.getVirtualization();
		// The site string goes through the same `getRPOViolationDetails` helper used for data
		// protection RPOs. The age is passed through `Utils.nvl` with 0L as the fallback.
		if (!vc.isEmpty()) {
			sb.append(tags.getStartTag(tags.getCaption()));
			sb.append("Virtualization definition:\n");
			sb.append(tags.getEndTag(tags.getCaption()));
			sb.append(tags.getStartTag(tags.getUl()));
			sb.append(tags.getStartTag(tags.getLi()) +  "   Technology: " + vc.getTechnology() +tags.getEndTag(tags.getLi())).append("\n");
			sb.append(tags.getStartTag(tags.getLi()) +  "   " + getRPOViolationDetails(Utils.nvl(vc.getAge(),0L), vc.getSite(), "") + tags.getEndTag(tags.getLi())).append("\n");
			sb.append(tags.getStartTag(tags.getLi()) +  "   Limit SLA violation to VMs using the selected technology: " + vc.isUseTechnologyLimit() + tags.getEndTag(tags.getLi())).append("\n");
			sb.append(tags.getEndTag(tags.getUl()));
		}
		
		// Availability
		SLAPolicyDetails.AvailabilityConfiguration a = policy.getAvailability();
		if (!a.isEmpty()) {
			sb.append(tags.getStartTag(tags.getCaption()));
			sb.append("Availability definition:\n");
			sb.append(tags.getEndTag(tags.getCaption()));
			sb.append(tags.getStartTag(tags.getUl()));
			
			if (a.getRaidLevel() != null) {
				sb.append(tags.getStartTag(tags.getLi()) + "   RAID level: " + (a.getRaidLevel() == null ? "Not specified" : a.getRaidLevel()) + tags.getEndTag(tags.getLi())).append("\n");
			}
			if (a.getMinNumberOfIOPaths() != null) {
				sb.append(tags.getStartTag(tags.getLi()) +  "   Minimum number of SAN I/O paths: " + (a.getMinNumberOfIOPaths() == null ? "Not specified" : a.getMinNumberOfIOPaths()) + tags.getEndTag(tags.getLi())).append("\n");
				// The standby ratio is printed with a "%" suffix, or as "Any" when null. It is
				// listed only together with the minimum I/O path count.
				sb.append(tags.getStartTag(tags.getLi()) + "   Standby SAN I/O paths ratio: " + (a.getNumberOfPathsRatio() == null ? "Any" : a.getNumberOfPathsRatio() + "%") + tags.getEndTag(tags.getLi())).append("\n");
			}
			if (a.getMinNumberOfLUNMaps() != null){
				sb.append(tags.getStartTag(tags.getLi()) +  "   Minimum number of LUN maps: " + (a.getMinNumberOfLUNMaps() == null ? "Not specified" : a.getMinNumberOfLUNMaps()) + tags.getEndTag(tags.getLi())).append("\n");
			}
			sb.append(tags.getEndTag(tags.getUl()));
		}
		
		// Capacity
		SLAPolicyDetails.CapacityConfiguration c = policy.getCapacity();
		if (!c.isEmpty()) {
			sb.append(tags.getStartTag(tags.getCaption()));
			sb.append("Capacity definition:\n");
			sb.append(tags.getEndTag(tags.getCaption()));
			sb.append(tags.getStartTag(tags.getUl()));
			sb.append(tags.getStartTag(tags.getLi()) + "   Requires standby: " + (c.isInformUserOnMissingStandby() ? "Yes": "No") + tags.getEndTag(tags.getLi())).append("\n");
			sb.append(tags.getStartTag(tags.getLi()) +  "   Standby number of HBA ports ratio: " + (c.getNumberOfHBAsRatio() == null ? "Any" : c.getNumberOfHBAsRatio() + "%") + tags.getEndTag(tags.getLi())).append("\n");
			sb.append(tags.getStartTag(tags.getLi()) + "   Standby memory size ratio: " + (c.getMemoryRatio() == null ? "Any" : c.getMemoryRatio() + "%") + tags.getEndTag(tags.getLi())).append("\n");

			// When a processing power ratio is set, it takes the place of the separate core-count
			// and CPU speed ratios; otherwise both of those are listed, each falling back to
			// "Any".
			if (c.getProcessingPowerRatio() != null) {
				sb.append(tags.getStartTag(tags.getLi()) +  "   Standby computing power ratio: " + (c.getProcessingPowerRatio() == null ? "Any" : c.getProcessingPowerRatio() + "%") + tags.getEndTag(tags.getLi())).append("\n");
			} else {
				sb.append(tags.getStartTag(tags.getLi()) +  "   Standby number of cores ratio: " + (c.getNumberOfCoresRatio() == null ? "Any" : c.getNumberOfCoresRatio() + "%") + tags.getEndTag(tags.getLi())).append("\n");				
				sb.append(tags.getStartTag(tags.getLi()) +  "   Standby CPU speed ratio: " + (c.getCPUSpeedRatio() == null ? "Any" : c.getCPUSpeedRatio() + "%") + tags.getEndTag(tags.getLi())).append("\n");
			}
			sb.append(tags.getEndTag(tags.getUl()));
		}
		
		// Database replication
		SLAPolicyDetails.DatabaseReplicationConfiguration dbr = policy.getDatabaseReplication();
		if (!dbr.isEmpty()) {
			// One `DurationFormatter` serves every time lag in both replication sections. Time
			// lags pass through `format(..., true)`, while sequence and SCN lags are printed as
			// raw values.
			DurationFormatter formatter = new DurationFormatter();
			SLAPolicyDetails.OracleDataGuardReplicationConfiguration dg = dbr.getDataGuardConfiguration();
			// Data Guard and Golden Gate each get their own caption and list, written only when
			// that sub-configuration is non-empty, so either can appear without the other.
			if (!dg.isEmpty()) {
				sb.append(tags.getStartTag(tags.getCaption()));
				sb.append("Oracle Data Guard:\n");
				sb.append(tags.getEndTag(tags.getCaption()));
				sb.append(tags.getStartTag(tags.getUl()));
				if (dg.getAppliedTimeLag() != null) {
					sb.append(tags.getStartTag(tags.getLi()) + "   Applied Data Time Lag: " + formatter.format(String.valueOf(dg.getAppliedTimeLag()), true) + tags.getEndTag(tags.getLi())).append("\n");
				}
				if (dg.getAppliedSequenceLag() != null) {
					sb.append(tags.getStartTag(tags.getLi()) + "   Applied Data Sequence Lag: " + dg.getAppliedSequenceLag() + tags.getEndTag(tags.getLi())).append("\n");
				}
				if (dg.getAppliedSCNLag() != null) {
					sb.append(tags.getStartTag(tags.getLi()) + "   Applied Data SCN Lag: " + dg.getAppliedSCNLag() + tags.getEndTag(tags.getLi())).append("\n");
				}
				if (dg.getTransferredTimeLag() != null) {
					sb.append(tags.getStartTag(tags.getLi()) + "   Transferred Data Time Lag: " + formatter.format(String.valueOf(dg.getTransferredTimeLag()), true) + tags.getEndTag(tags.getLi())).append("\n");
				}
				if (dg.getTransferredSequenceLag() != null) {
					sb.append(tags.getStartTag(tags.getLi()) + "   Transferred Data Sequence Lag: " + dg.getTransferredSequenceLag() + tags.getEndTag(tags.getLi())).append("\n");
				}
				if (dg.getTransferredSCNLag() != null) {
					sb.append(tags.getStartTag(tags.getLi()) + "   Transferred Data SCN Lag: " + dg.getTransferredSCNLag() + tags.getEndTag(tags.getLi())).append("\n");
				}
				sb.append(tags.getEndTag(tags.getUl()));
			}
			SLAPolicyDetails.OracleGoldenGateReplicationConfiguration gg = dbr.getGoldenGateConfiguration();
			if (!gg.isEmpty()) {
				sb.append(tags.getStartTag(tags.getCaption()));
				sb.append("Oracle Golden Gate:\n");
				sb.append(tags.getEndTag(tags.getCaption()));
				sb.append(tags.getStartTag(tags.getUl()));
				if (gg.getTimeLag() != null) {
					sb.append(tags.getStartTag(tags.getLi()) + "   Data Time Lag: " + formatter.format(String.valueOf(gg.getTimeLag()), true) + tags.getEndTag(tags.getLi())).append("\n");
				}
				sb.append(tags.getEndTag(tags.getUl()));
			}
		}
		
		return sb.toString();
	}
	
	/** 
	 * Returns a string that describes the details of an RPO policy.
	 * @param rpoAge - the age of the policy
	 * @param siteStr - the policy site
	 * @param replicationPath - the replication path
	 * @return a string that describes the details of an RPO policy. 
	 */
	public static String getRPOViolationDetails(long rpoAge, String siteStr, String replicationPath){

		DurationFormatter formatter = new DurationFormatter();
		String siteDesc = "";
		// Three keyword values map to fixed phrases. Any other value goes to `getSiteName`, which
		// treats it as a numeric IR item id.
		if("Local".equals(siteStr)) {
			siteDesc = "local site";
		}else if("Any remote".equals(siteStr)) {
			siteDesc = "any remote site";
		}else if("Any site".equals(siteStr)) {
			siteDesc = "any site";
		}else {
			siteDesc = getSiteName(siteStr);
		}
		// A zero age is written literally; any other age is passed to `DurationFormatter` as its
		// decimal string. Example: age 0, site "Local", path "Don't care" gives "RPO 0 at local
		// site".
		if(rpoAge == 0){
			return "RPO 0 at " + siteDesc + getPathStr(replicationPath);
		}
		else{
			return "RPO of " + formatter.format(String.valueOf(rpoAge), true) + " at " + siteDesc + getPathStr(replicationPath);
		}

	}
	
	/**
	 * Same age wording as `getRPOViolationDetails`, but without the site and replication path
	 * parts.
	 */
	public static String getGoldenGateRPOViolationDetails(long rpoAge){

		DurationFormatter formatter = new DurationFormatter();
		
		if(rpoAge == 0){
			return "RPO 0";
		}
		else{
			return "RPO of " + formatter.format(String.valueOf(rpoAge), true);
		}

	}
	
	private static String getPathStr(String replicationPath) {
		// Null, the literal string "null" and "Don't care" all yield an empty suffix. A path "P1",
		// for example, gives ", replication path: P1".
		if(replicationPath != null && !replicationPath.equals("null"))
			return (!"Don't care".equals(replicationPath)) ? ", replication path: " + replicationPath : "";	
		return "";
	}
	
	public static String getSiteName(String siteString) {
		if("Local".equals(siteString)) {
			return "local site";
		}else if("Any remote".equals(siteString)) {
			return "any remote site";
		}else if("Any site".equals(siteString)) {
			return "any site";
		}else {
			try {
				// A non-numeric string makes `parseInt` throw. Any exception from the lookup, or
				// from reading the name, is caught below, logged, and replaced by the fixed
				// fallback text.
				IRItem site = IRItemFactory.findById(Integer.parseInt(siteString));
				return site.getPropertyValueByType("name");
			}catch(Throwable e) {
				logger.alert("Cannot find the site for string: " + siteString, e);
				return "Unkown";
			}
		}
	}
	
	/** 
	 *  Gets the retention violation details of an SLA policy.
	 *  @param numberOfCopies of the retention
	 *  @param frequency of the retention
	 *  @param copyType of the retention
	 *  @param siteStr i.e the site where the retention is located
	 *  @param replicationPath of the retention, can be null
	 *  @param seenByHosts of the retention
	 *  @return the retention violation details of an SLA policy.
	 */
	public static String getRetentionViolationDetails(
			int numberOfCopies, long frequency, String copyType, String siteStr,
			String replicationPath, String seenByHosts){
		
		DurationFormatter formatter = new DurationFormatter();
		String siteDesc = "";
		// Unlike the RPO wording, only "Local" and "Any remote" become adjectives inside the copy
		// phrase. Any other value leaves `siteDesc` empty, which makes the return statement append
		// ", located at" plus the resolved site name.
		if("Local".equals(siteStr)) {
			siteDesc = " local ";
		}else if("Any remote".equals(siteStr)) {
			siteDesc = " remote ";
		}
		
		// The single-space default keeps the number and the word "copy" apart when no copy type
		// applies; otherwise the type is lowercased between spaces.
		String copType = " ";
		if(!"Don't care".equals(copyType) && copyType != null) {
			copType = " " + copyType.toLowerCase() + " ";
		}
		// Example: 1 copy, site "5", copy type null gives "1" + "" + " " + "copy" = "1 copy". The
		// return then adds ", located at" plus the name of item 5.
		String numCop = numberOfCopies + siteDesc + copType + (numberOfCopies == 1 ? "copy" : "copies");
		String freq = "";
		// A negative frequency omits the frequency phrase; zero or above uses `formatFrequency`,
		// lowercased.
		if(frequency >= 0) {
			freq = " with " + formatter.formatFrequency(String.valueOf(frequency)).toLowerCase() + " frequency";
		}
			
		return numCop + freq +("".equals(siteDesc) ? ", located at " + getSiteName(siteStr) : "")  + getPathStr(replicationPath) + getSeenByHostsStr(seenByHosts);
	}
	
	/**
	 * Lists the names of up to three of the given comma separated host ids,
	 * followed by the total count when there are more.
	 */
	private static String getSeenByHostsStr(String seenByHosts) {
		
		if(seenByHosts == null || "null".equals(seenByHosts) || "".equals(seenByHosts))
			return "";
		
		// The scope wraps the IR lookups and is closed in the finally block, whether the names
		// resolve or an exception is caught. The null/empty check above returns before any scope
		// is opened.
		TransactionScope scope = new TransactionScope();
		try{
			StringBuilder sb = new StringBuilder();
			int num = 0;
			String[] strs = seenByHosts.split(",");
			for(String id : strs) {
				// Only the first three ids are looked up. `num` counts ids even when `findById`
				// returns null, so an unresolved host still uses up one of the three slots.
				if(num == 3) {
					break;
				}
				IRItem item = IRItemFactory.findById(Integer.valueOf(id));
				if(item != null) {
					sb.append(item.getPropertyValueByType("name") + ",");
				}
				num++;
			}
			// Removes the trailing comma left by the loop. Example: ids "4,7,9,12" whose first
			// three resolve to a, b and c give ", seen by a,b,c (total: 4)".
			if(sb.length() > 1) {
				sb.setLength(sb.length() - 1);
			}
			if(strs.length > 3) {
				sb.append(" (total: " + strs.length + ")");
			}
			return ", seen by " + sb.toString();
			
		}catch(Throwable e) {
			// Any failure, such as a non-numeric id rejected by `Integer.valueOf`, is logged and
			// drops the entire seen-by suffix rather than part of it.
			logger.alert("", e);
			return "";
		}finally{
			scope.close();
		}
		
	}
	
	/** 
	 * Sets the {@link Tags}.
	 * @param tags - the tags to be set.
	 */
	public void setTags(Tags tags){
		// Affects every later `format` call on this instance. Passing `Tags.EMPTY_NO_TAGS` makes
		// `format` return untagged text.
		this.tags = tags;
	}
	
	/** 
	 * Tags class, holds the tag names used for formatting the SLA policy details.
	 */
	public static class Tags
	{
		/**
		 * Each field holds a tag name without angle brackets; a null name means that element is
		 * emitted with no tags.
		 */
		private String caption   ;
		private String line      ;
		private String ul        ;
		private String li        ;
		private String paragraph ;
		private String b 		 ;
		// produces no tags at all
		public  static final Tags EMPTY_NO_TAGS = new Tags( null,null,null,null,null,null );
		
		public Tags( String caption, String line, String ul, String li, String paragraph , String b ){
			this.caption 	= caption;
			this.line 		= line;
			this.ul 		= ul;
			this.li 		= li;
			this.paragraph  = paragraph;
			this.b = b;
		}
		
		/**
		 * Note that this constructor sets "p" for the paragraph tag, while every other tag name
		 * matches its field name.
		 */
		public Tags(){
			caption = "caption";
			line = "line";
			li = "li";
			ul = "ul";
			paragraph = "p";
			b = "b";
		}
		
		/**
		 * Returns the start tag of the given tag name. 
		 * @param tagName - the tag name
		 */
		public String getStartTag( String tagName ){
			// Returning an empty string for a null name is what lets `EMPTY_NO_TAGS` suppress all
			// markup without any null checks in `format`.
			if( tagName == null ){
				return "";
			}
			return "<" + tagName + ">";
		}
		/**
		 * Returns the end tag of the given tag name. 
		 * @param tagName - the tag name 
		 */
		public String getEndTag( String tagName ){
			// Mirrors `getStartTag`, so a tag pair is either both present or both empty for a
			// given name.
			if( tagName == null ){
				return "";
			}
			return "</" + tagName + ">";
		}
		public String getLi() {
			return li;
		}
		public String getLine() {
			return line;
		}
		public String getUl() {
			return ul;
		}
		public String getParagraph() {
			return paragraph;
		}
		public String getCaption(){
			return caption;
		}
		public String getB() {
			return b;
		}
		
		
		
	}
}
