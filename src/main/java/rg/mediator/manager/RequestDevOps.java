/*
 * Reads the element children of a development configuration XML node into a name-to-text map. For
 * each probe result passed to runDevOperatios, it then either compares the response file with a
 * reference file or verifies it alone, and appends a plain-text summary to a result file. The
 * constructor must fill the map before it applies the temp folder. The outcome of the last
 * successful comparison is kept in isCompareSame so that printSummary can report it.
 */
package rg.mediator.manager;

import com.lanvilin.commons.util.logging.ContLogger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import rg.mediator.interfaces.Probe;
import rg.mediator.util.ResponseCompare;
import rg.mediator.util.Util;

public class RequestDevOps {
	private static final ContLogger logger = ContLogger.getLogger(RequestDevOps.class);
	
	public final static String REQUEST_DEVELOPMENT_COMPARE = "compare";
	public final static String REQUEST_DEVELOPMENT_VERIFY_RESPONSE = "verify_response";
	public final static String REQUEST_DEVELOPMENT_COMPARE_PATH = "compare_path";
	public final static String REQUEST_DEVELOPMENT_COMPARE_FILE = "compare_file";
	/**
	 * Marker value for compare_file that makes getCompareResponse return null, so no comparison is
	 * run.
	 */
	public final static String REQUEST_DEVELOPMENT_COMPARE_FILE_LASTFILE = "!!!LAST_FILE!!!";
	public final static String REQUEST_DEVELOPMENT_RESULT_FOLDER = "request_result_folder";
	public final static String REQUEST_DEVELOPMENT_RESULT_FILE = "request_result_file";
	public final static String REQUEST_DEVELOPMENT_COMPARISON_OUTPUT_FOLDER = "comparison_output_folder";
	public final static String REQUEST_SCANNER_TEMP_FOLDER = "scanner_temp_folder";
	public final static String CONNECTION_RESPONSE_OUTPUT_FILE = "response_output_file";
	public final static String CONNECTION_RESPONSE_OUTPUT_FOLDER = "response_output_folder";
	
	/**
	 * Keys are element names from the development node and values are their text content; the
	 * constructor fills it once.
	 */
	Map<String, String> attributes = null;
	
	List<Probe.ProbeRCinfo> requests = null;
	
	/**
	 * Stays null until a comparison returns; printSummary writes the Compare Result line only when
	 * it is set.
	 */
	Boolean isCompareSame = null;
	
	public RequestDevOps(Node developmentNode) {
		attributes =  new HashMap<String, String>();
		requests = new LinkedList<Probe.ProbeRCinfo>();
		// The map must be populated first, because getScannerTempFolder reads from it; the temp
		// dir changes only when scanner_temp_folder is present.
		createDevelopmentElement(developmentNode);
		if(getScannerTempFolder() != null)
			Util.setTempDir(getScannerTempFolder());
	}
	
	/**
	 * Only direct element children are read, and getTextContent includes the text of nested
	 * elements. A repeated name overwrites the earlier value, and a null node leaves the map
	 * empty.
	 */
	private void createDevelopmentElement(Node developmentNode) {
		if(developmentNode != null) {
			NodeList list = developmentNode.getChildNodes();
			Integer nodesCount = list.getLength();
			for(int i = 0; i < nodesCount ; i++) {
				Node node = list.item(i);
				if(node.getNodeType() == Node.ELEMENT_NODE) {
					String name = node.getNodeName();
					String value = node.getTextContent();
					attributes.put(name, value);
				}
			}
		}
	}
	
	/**
	 * Case-insensitive, so "TRUE" or "True" enables comparison; any other or missing value
	 * disables it.
	 */
	private Boolean shouldCompare() {
		String value = attributes.get(REQUEST_DEVELOPMENT_COMPARE);
		if(value != null && "true".equals((value.toLowerCase())))
			return true;
		return false;
	}
	
	private Boolean shouldVerifyResponse() {
		String value = attributes.get(REQUEST_DEVELOPMENT_VERIFY_RESPONSE);
		if(value != null && "true".equals((value.toLowerCase())))
			return true;
		return false;
	}
	
	private String getComparePath() {
		return attributes.get(REQUEST_DEVELOPMENT_COMPARE_PATH);
	}
	
	private String getCompareFile() {
		return attributes.get(REQUEST_DEVELOPMENT_COMPARE_FILE);
	}
	
	private String getResultFolder() {
		return attributes.get(REQUEST_DEVELOPMENT_RESULT_FOLDER);
	}
	
	private String getResultFile() {
		return attributes.get(REQUEST_DEVELOPMENT_RESULT_FILE);
	}
	
	public String getScannerTempFolder() {
		return attributes.get(REQUEST_SCANNER_TEMP_FOLDER);
	}
	
	/**
	 * Returns null when compare_file is unset or equals the last-file marker; otherwise a relative
	 * path is resolved against the working directory.
	 */
	private String getCompareResponse() {
		String file = getCompareFile();
		if(file != null && !REQUEST_DEVELOPMENT_COMPARE_FILE_LASTFILE.equals(file)) {
			return new File(file).getAbsolutePath();
		}
		return null;
	}
	
	/**
	 * Any value except the "!!!DEFAULT!!!" marker is returned as given; the marker or a missing
	 * value yields null.
	 */
	public String getResponseOutputFile() {
		String manual = attributes.get(CONNECTION_RESPONSE_OUTPUT_FILE);
		if(manual != null && !("!!!DEFAULT!!!".equals(manual)))
			return manual;
		return null;
	}
	
	private String getComparisonOutputFolder() {
		return attributes.get(REQUEST_DEVELOPMENT_COMPARISON_OUTPUT_FOLDER);
	}
	
	public String getResponseOutputFolder() {
		String manual = attributes.get(CONNECTION_RESPONSE_OUTPUT_FOLDER);
		if(manual != null && !("!!!DEFAULT!!!".equals(manual)))
			return manual;
		return null;
	}



	/**
	 * Comparison takes priority, so verification runs only when comparison is off or no usable
	 * compare file is configured. The summary step runs afterwards in either case.
	 */
	public void runDevOperatios(Probe.ProbeRCinfo probeRCinfo) {
		ResponseCompare rc = null;
		String compareOutput;
		String timeString = getTimeString();
		if(shouldCompare() && getCompareResponse() != null) {
			try {
				String compareOutputFolder = getComparisonOutputFolder();
				// With folder "out" and probe "p1" this gives "out/CompareOutput_<time>_p1.txt"; a
				// null folder passes null as the output path.
				compareOutput = (compareOutputFolder == null) ? null : compareOutputFolder + "/CompareOutput_" + timeString + "_" + probeRCinfo.getProbeName() + ".txt"; 
				logger.info("Use output compare file: " + compareOutput);
				rc = new ResponseCompare();
				isCompareSame = rc.compareResponses(probeRCinfo.getResponseFile(), getCompareResponse(), compareOutput);
			} catch (Exception e) {
				logger.alert("Error comparing files: " + probeRCinfo.getResponseFile() + ", " + getCompareResponse(), e);
			}
			// Reached even after an exception, so the probe receives null if construction failed,
			// or a compare object whose run threw.
			probeRCinfo.setCompareResult(rc);
		} else if(shouldVerifyResponse()){
			new ResponseCompare().verifyResponse(probeRCinfo.getResponseFile());
		}
		
		String outputFolder = getResultFolder();
		String outputFile = getResultFile();
		try {
			// An explicit result file wins over the folder. From the folder the name becomes
			// folder/ScanSummary_<time>_<probe>, and printSummary appends ".txt".
			if(outputFile != null || outputFolder != null){
				if(outputFile == null && outputFolder != null){
					outputFile = outputFolder + "/ScanSummary_" + timeString + "_" + probeRCinfo.getProbeName();
				}
				printSummary(outputFile, "TEXT", probeRCinfo);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public String getTimeString() {
		Date date = new Date();
		// The S field gives unpadded milliseconds, which separates names produced within the same
		// second.
		SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-MM-dd_HH-mm-ss-S");
		return sdf.format(date);
	}
	
	private void printSummary(String outputFile, String method, Probe.ProbeRCinfo probeRCinfo) throws IOException{
		logger.info("Writing result to file: " + outputFile);
		// Any method other than "TEXT" writes nothing.
		if("TEXT".equals(method)){
			// Opened in append mode, so runs that use the same name add entries to one file; each
			// line ends with CRLF.
			FileWriter output = new FileWriter(outputFile + ".txt", true);
			Date date = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
			String timeString = sdf.format(date);
			output.write("Time: " + timeString + "\r\n");
			output.write("Probe: " + probeRCinfo.getProbeName() + "\r\n");
			output.write("Return Code: " + probeRCinfo.getRC() + "\r\n");
			if(isCompareSame != null)
				output.write("Compare Result: " + (isCompareSame.booleanValue() ? "OK" : "FAIL") + "\r\n");
			if(shouldCompare())
				output.write("Compare Response: " + getCompareFile() + "\r\n");
			output.write("Output Response: " + probeRCinfo.getResponseFile() + "\r\n");
			output.close();
		}
		

	}
}
