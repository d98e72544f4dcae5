/*
 * Loads configuration.xml once, when the class is first used, and parses it into a DOM whose root
 * element is kept in a static field. Before parsing, the ?appdir? and ?webappdir? placeholders are
 * replaced with paths from ProductName. getTopic finds elements under that root, and
 * getMediatorProbeLevelMap reads a level for each probe of the MediatorConfiguration topic from
 * SystemSettings. getConfFileAsInputStream locates configuration files through the conf system
 * property folder, the classpath, the webapp conf directory and a workspace tomcat path, in an
 * order chosen by its flag.
 */
package com.lanvilin.commons.settings;

import com.lanvilin.commons.util.StringToStreamCovertor;
import com.lanvilin.commons.util.logging.ContLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ConfigurationManager
{

	private static ContLogger logger = null;

	/**
	 * Set once by init; getTopic depends on the static initializer having parsed the file first.
	 */
	private static Element root = null;

	static
	{
		// Runs on first use of the class, so the file is parsed before any static method can reach
		// root.
		init();
	}

	private static void init()
	{

		// instance of a DocumentBuilderFactory
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// A failure to set either feature is only printed, and parsing still goes on.
		try
		{
			// do not resolve external entities while parsing the configuration
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}
		catch (ParserConfigurationException e)
		{
			e.printStackTrace();
		}
		DocumentBuilder db = null;
		try
		{
			// use factory to get an instance of document builder
			db = dbf.newDocumentBuilder();
		}
		catch (ParserConfigurationException e)
		{
			e.printStackTrace();
		}
		// Uses the default lookup, so a file in the folder named by the conf property wins over
		// the classpath copy.
		InputStream is = ConfigurationManager.getConfFileAsInputStream("configuration.xml");
		String conffile = StringToStreamCovertor.convertToString(is);
		// The app data path is replaced literally, so '\' and '$' in it are kept as they are.
		conffile = conffile.replace("?appdir?", ProductName.getAppDataPath());
		// replaceAll treats the pattern as a regex, hence the escaped question marks, and gives
		// '\' and '$' special meaning in the replacement text.
		conffile = conffile.replaceAll("\\?webappdir\\?", ProductName.getWebappDirName());
		// The text is turned back into a stream because the DOM parser reads from a stream.
		InputStream is1 = StringToStreamCovertor.convertToInputStream(conffile);
		Document dom = null;
		try
		{
			dom = db.parse(is1);
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		root = dom.getDocumentElement();

		try
		{
			// Both streams are closed only after parsing has finished with them.
			is.close();
			is1.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public static Element getTopic(String topicName)
	{
		// Searches all descendants, not just direct children, and returns the first match in
		// document order; item(0) gives null when no element has the tag.
		return (Element) root.getElementsByTagName(topicName).item(0);
	}
	
	public static InputStream getConfFileAsInputStream(String fileName)
	{
		return getConfFileAsInputStream(fileName, true);
	}

	/**
	 * 
	 * get the conf/ file from the classpath or from the conf directory; a file of the folder that the
	 * system property "conf" names comes before the classpath
	 */
	public static InputStream getConfFileAsInputStream(String fileName, boolean useCache)
	{
		InputStream inputStream = null;
		File confFile = new File(System.getProperty("conf", ""), fileName);

		try
		{
			if (useCache)
			{
				// The conf folder is tried only when the property is set and names a regular file;
				// otherwise the conf/ copy on the classpath is used, and that lookup returns null
				// rather than throwing when the file is absent.
				inputStream = System.getProperty("conf") != null && confFile.isFile() ? new FileInputStream(confFile)
						: SystemSettings.class.getClassLoader().getResourceAsStream("conf/" + fileName);
			}
			else
			{
				// Without the cache, the webapp conf directory is tried first, relative to the
				// working directory.
				inputStream = new FileInputStream(ProductName.getConfDir() + fileName);
			}
		}
		catch (Throwable e)
		{
		}
		// The fallback uses whichever source the first attempt did not try.
		if (inputStream == null)
		{
			try
			{
				if (useCache)
				{
					inputStream = new FileInputStream(ProductName.getConfDir() + fileName);
				}
				else
				{
					inputStream = SystemSettings.class.getClassLoader().getResourceAsStream("conf/" + fileName);
				}
			}
			catch (Throwable e)
			{
				try
				{
					// Reached only when the second attempt throws, not when it returns null.
					inputStream =
							new FileInputStream(SystemSettings.getProperty("gap.templates.workspace_path") + "/tomcat/"
									+ ProductName.getConfDir() + fileName);
				}
				catch (FileNotFoundException e1)
				{
				}
			}
		}
		// Can be null when no location has the file, so callers must check.
		return inputStream;
	}

	public static HashMap<String, Integer> getMediatorProbeLevelMap(String levelType)
	{
		// The logger is created on first use of this method only.
		if (logger == null)
		{
			logger = ContLogger.getLogger(ConfigurationManager.class);
		}
		HashMap<String, Integer> levelMap = new HashMap<String, Integer>();
		Element mediatorConfigurationElement = getTopic("MediatorConfiguration");
		NodeList probeNodeList = mediatorConfigurationElement.getElementsByTagName("probe");
		for (int i = 0; i < probeNodeList.getLength(); i++)
		{
			Element probeElement = (Element) probeNodeList.item(i);
			String probeName = probeElement.getAttribute("name");
			// For example, levelType "debug" and probe "Disk" give
			// mediator.probe.level.debug.disk.
			String systemPropertyName = "mediator.probe.level." + levelType + "." + probeName.toLowerCase();
			// -1 marks a missing property, since an accepted level is zero or above.
			Integer levelValue = SystemSettings.getIntegerProperty(systemPropertyName, -1);
			if (levelValue < 0)
			{
				logger.alert("Property " + systemPropertyName + " wasn't found in the configuration.xml");
				int defaultValue = 1;
				logger.alert("Setting the " + levelType + " level for the " + probeName + " probe to " + defaultValue);
				levelValue = defaultValue;
			}
			// Keys keep the probe name's original case, and a repeated name overwrites the earlier
			// entry.
			levelMap.put(probeName, levelValue);
		}
		return levelMap;
	}
}
