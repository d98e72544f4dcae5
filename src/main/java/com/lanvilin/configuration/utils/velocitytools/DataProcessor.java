/*
 * Renders Velocity template text against a caller-supplied data map, using an engine configured
 * from classpath properties and a fixed set of generic Velocity tools. The constructor builds the
 * engine and toolbox once per instance. attachData must be called with a non-null map before
 * process. Each process call builds a fresh context from the toolbox, a StrTool, the data entries
 * and some application values, then evaluates the source into a string.
 */
package com.lanvilin.configuration.utils.velocitytools;

import com.lanvilin.commons.settings.ProductName;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.DurationFormatter;
import com.lanvilin.commons.util.StringToStreamCovertor;
import com.lanvilin.commons.util.logging.ContLogger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.tools.generic.DateTool;
import org.apache.velocity.tools.generic.EscapeTool;
import org.apache.velocity.tools.generic.IteratorTool;
import org.apache.velocity.tools.generic.ListTool;
import org.apache.velocity.tools.generic.MathTool;
import org.apache.velocity.tools.generic.NumberTool;
import org.apache.velocity.tools.generic.RenderTool;
import org.apache.velocity.tools.generic.SortTool;

public class DataProcessor {
	private static final ContLogger logger = ContLogger.getLogger(DataProcessor.class);
	
	private String resourcePrefix;
	private VelocityEngine ve;
	private VelocityContext genericContext;
	private Map<String,Object> toolbox;
	private Map<String,Object> data;
	
	public DataProcessor() {
		try {
			// Initialize velocity configuration
			Properties properties = new Properties();
			
			// The velocity.debug setting, false when absent, selects the properties file that adds
			// engine logging.
			if(SystemSettings.getBooleanProperty("velocity.debug",Boolean.FALSE)) {
				// Provide the standard logger
				properties.load(this.getClass().getClassLoader().getResourceAsStream("com/lanvilin/gwf/plugins/xml/processor/velocity-withlog.properties"));
			}
			else {
				properties.load(this.getClass().getClassLoader().getResourceAsStream("com/lanvilin/gwf/plugins/xml/processor/velocity.properties"));
			}
			
			// Each processor creates its own engine with the loaded configuration
			ve = new VelocityEngine();
			// Exceptions from loading or init are logged here, not thrown, so a constructed
			// instance can be left without an engine or toolbox.
			ve.init(properties);
			
			// Initialize the generic velocity context
			genericContext = new VelocityContext();
		
			// Initialize the toolbox with very common tools
			toolbox = new HashMap<String,Object>();
			// Templates see the toolbox as one map, so a tool is reached as $toolbox.date rather
			// than $date.
			toolbox.put("date", new DateTool());
			toolbox.put("math", new MathTool());
			toolbox.put("number", new NumberTool());
			toolbox.put("render", new RenderTool());
			toolbox.put("escape", new EscapeTool());
			toolbox.put("list", new ListTool());
			toolbox.put("sort", new SortTool());
			toolbox.put("iterator", new IteratorTool());	
		} catch (Exception e) {
			logger.critical("Failed to initialize Velocity Engine. Gap Content will not be displayed correcly.",e);
		}
	}

	/* Methods */
	public void attachData(Map<String,Object> datacontext) {
		// The map is held by reference and read again on every later process call.
		data = datacontext;
	}
	/* Private methods */
	private VelocityContext getVelocityContext(Map<String,Object> data) {
		// Wrap the generic context
		VelocityContext ctxt = new VelocityContext(genericContext);

		// Set the context
		ctxt.put("toolbox", toolbox);
		ctxt.put("str", new StrTool());
		
		// Set up data
		for(String key : data.keySet()) {
			// Data goes in after toolbox and str, so a data key with either name replaces that
			// tool.
			ctxt.put(key, data.get(key));
		}
		
		// These come after the data, so they override any data entries named duration,
		// appDataPath, appName or webappDir.
		ctxt.put("duration", new DurationFormatter());
		
		ctxt.put("appDataPath", ProductName.getAppDataPath());
		ctxt.put("appName", ProductName.getShortAppName());
		// Add a string with the web application dir
		ctxt.put("webappDir", ProductName.getWebappDirName());

		return ctxt;
	}
	/* Public methods */
	public String process(String source) throws Exception {
			StringWriter stringWriter = new StringWriter();

			Writer velocityEvaluationWriter = new BufferedWriter( stringWriter );
			Reader velocityTemplateReader = new BufferedReader( new InputStreamReader( StringToStreamCovertor.convertToInputStream(source) ) );
		
			// The template name is only a label that Velocity uses in its log and error messages.
			ve.evaluate(getVelocityContext(data), velocityEvaluationWriter, "Content Error", velocityTemplateReader);
		
			// Flushing moves buffered output into the StringWriter; without it the returned text
			// could be cut short.
			velocityEvaluationWriter.flush();
			velocityEvaluationWriter.close();
			
			return stringWriter.getBuffer().toString();
	}

	public String getResourcePrefix() {
		return resourcePrefix;
	}

	public void setResourcePrefix(String resourcePrefix) {
		this.resourcePrefix = resourcePrefix;
	}

}
