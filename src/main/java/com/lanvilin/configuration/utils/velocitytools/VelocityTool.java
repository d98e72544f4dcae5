/*
 * Static helpers that render a Velocity template, read either from a web application file or from
 * a string. Any exception is logged, and the helper returns an empty string. The forms without a
 * DataProcessor build a new one, and so a new engine, on each call. The overloads that take one
 * reuse it and replace its attached data with the given map.
 */
package com.lanvilin.configuration.utils.velocitytools;

import com.lanvilin.commons.settings.ProductName;
import com.lanvilin.commons.util.StringToStreamCovertor;
import com.lanvilin.commons.util.logging.ContLogger;

import java.io.File;
import java.io.FileInputStream;
import java.util.Map;

public abstract class VelocityTool {
	private static ContLogger logger = ContLogger.getLogger(VelocityTool.class);	
	
	public static String processFile(String url, Map<String, Object> map) {
		
		try {
			// The path is relative to the working directory, and url is appended as is, so
			// "/tpl/a.vm" with webapp dir "app" gives webapps/app/tpl/a.vm.
			File file = new File("webapps/" + ProductName.getWebappDirName() + url);
			
			FileInputStream is = new FileInputStream(file);
			
			DataProcessor dataProcessor = new DataProcessor();
			dataProcessor.attachData(map);
			
			return dataProcessor.process(StringToStreamCovertor.convertToString(is));	
		} catch (Exception e) {
			logger.alert("Failed to render velocity file: webapps/" + url,e);
			return "";
		}		
	}
	
	public static String processFile(DataProcessor dataProcessor, String url, Map<String, Object> map) {
		
		try {
			File file = new File("webapps/" + ProductName.getWebappDirName() + url);
			
			FileInputStream is = new FileInputStream(file);
			
			dataProcessor.attachData(map);
			
			return dataProcessor.process(StringToStreamCovertor.convertToString(is));	
		} catch (Exception e) {
			logger.alert("Failed to render velocity file: webapps/" + url,e);
			return "";
		}		
	}
	
	public static String processString(String velocityCode, Map<String, Object> map) {
		
		try {
			DataProcessor dataProcessor = new DataProcessor();
			dataProcessor.attachData(map);
			String s = velocityCode;
			return dataProcessor.process(s);	
		} catch (Exception e) {
			logger.alert("Failed to render velocity code" + velocityCode,e);
			return "";
		}		
	}
	

	public static String processString(DataProcessor dataProcessor, String velocityCode, Map<String, Object> map) {
		
		try {
			// The shared processor keeps this map after the call returns, until the next
			// attachData.
			dataProcessor.attachData(map);
			String s = velocityCode;
			return dataProcessor.process(s);	
		} catch (Exception e) {
			logger.alert("Failed to render velocity code" + velocityCode,e);
			return "";
		}		
	}	
}
