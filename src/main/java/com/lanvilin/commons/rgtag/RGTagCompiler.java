/*
 * Turns template files into Java renderer classes at runtime and caches the instances.
 * getRenderObject finds the template in the configuration directory's rgtags folder. If the
 * generated _Name.java source in the lib directory is missing or not newer than the template, it
 * rewrites that source. It then compiles the source with the system Java compiler, loads the class
 * by the fixed package name and caches the instance. Template lines starting with @import become
 * imports, lines starting with # become raw Java statements, and the other lines become appends of
 * literal text in which each [[[expr]]] span becomes the value of nvl(expr,""). The cache is a
 * plain static HashMap shared by all callers.
 */
package com.lanvilin.commons.rgtag;

import com.lanvilin.commons.settings.ProductName;
import com.lanvilin.commons.util.logging.ContLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

public class RGTagCompiler 
{
	
	/** Logger instance */
	private final static ContLogger logger = ContLogger
	.getLogger(RGTagCompiler.class);
	
	/**
	 * Keyed by the absolute path of the generated .java file; entries are added only in compile,
	 * after the class loads.
	 */
	private static Map<String, RGTagRenderer> cache = new HashMap<String, RGTagRenderer>();     

	/** Package of the generated renderer classes */
	private static final String PACKAGE = "com.lanvilin.server.webapp.sla.replication.bar.renderers";

	@Deprecated
	public static  String render(String rgTagFilename, Map<String, Object> dataMap)
	{
		// A null renderer comes from a missing template or from any failure while generating or
		// compiling, which is logged; the caller then gets the fallback text.
		RGTagRenderer r = getRenderObject(rgTagFilename);
		
		if(r != null)
		{
			return r.render(dataMap);
		}
		
		return "Data not available"; 

	}
	
	
	
	private static RGTagRenderer getRenderObject(String rgTagFilename)	
	{
		
		try
		{
			File inputFile = new File(ProductName.getConfDir() + "rgtags/" + rgTagFilename);
			
			if(!inputFile.exists())
			{
				throw new FileNotFoundException("file not found: " + rgTagFilename);
			}

			// For example "ReplicationBar.rgtag" gives the file "_ReplicationBar.java" and the
			// class "_ReplicationBar".
			String outputFileName = getClassName(rgTagFilename, true);
			String classSimpleName = getClassName(rgTagFilename, false);

			File outputFile = new File(ProductName.getLibDir() + outputFileName);
			
			// The source is reused only when it is strictly newer than the template, so equal
			// timestamps cause it to be generated again. A cache miss here, as after a restart,
			// still recompiles the existing source.
			if(outputFile.exists() && inputFile.lastModified() < outputFile.lastModified())
			{
				if(cache.containsKey(outputFile.getAbsolutePath()))
				{
					return cache.get(outputFile.getAbsolutePath());
				}
				return compile(outputFile, classSimpleName);
			}
			else
			{
				
				if(!outputFile.exists())
				{
					outputFile.createNewFile();
				}

				BufferedReader reader = new BufferedReader(new FileReader(inputFile));
				OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(outputFile, false));
				
				// generateClassFile closes the writer, so the source is complete on disk before
				// the compiler reads it.
				generateClassFile(classSimpleName, reader, writer);
				
				return compile(outputFile, classSimpleName);
				
			}

		}

		catch (FileNotFoundException e)
		{
			logger.critical("File not found: " + ProductName.getConfDir() + rgTagFilename , e);
		}
		
		catch (Throwable e)
		{
			logger.critical("File name: " + ProductName.getConfDir() + rgTagFilename, e);
		}
		
		return null;
	}



	// methods that handle file operation
	private static void generateClassFile(String className, BufferedReader reader, OutputStreamWriter writer)
			throws IOException
	{
		
		String line = reader.readLine();
		

		List<String> imports = new ArrayList<String>();
		List<String> output = new ArrayList<String>();
		
		while(line != null)
		{
			if(line.startsWith("@import"))
			{
				// Dropping the @ turns "@import a.B;" into "import a.B;", so the template line
				// must carry its own semicolon.
				imports.add(line.substring(1, line.length()));
			}
			else
			{
				output.add(line);
			}
			line = reader.readLine();
		}
		
		// The order is required: the start opens the class and render, the middle is the method
		// body, and the end returns and closes both.
		writer.write(getClassStart(className, imports));
		writer.write(getClassMiddle(output));
		writer.write(getClassEnd(className));
		
		writer.close();
		
	}




	private static String getClassStart(String className, List<String> imports)
	{
		StringBuilder sb = new StringBuilder();
		
		sb.append("package " + PACKAGE + ";\n\n");
		sb.append("import java.util.Map;\n");
		for(String imp : imports)
		{
			sb.append(imp + "\n");
		}
		sb.append("\n\n");
		sb.append("public class " + className + " implements RGTagRenderer { \n");
		sb.append("\t public String render(Map<String, Object> data) { \n");
		sb.append("\t\t StringBuilder sb = new StringBuilder(); \n");
		
		return sb.toString(); 
	}

	private static String getClassMiddle(List<String> output)
	{
		StringBuilder sb = new StringBuilder();
		for(String str : output)
		{
			if(str.startsWith("#"))
			{
				// The text after # is copied verbatim into render, so it can declare locals or use
				// the data map for later lines.
				sb.append("\t\t " + str.substring(1, str.length()) + " \n");
			}
			else
			{
				appendLine(sb, str);
			}
		}
		
		return sb.toString();
	}
	
	private static String getClassEnd(String className)
	{
		StringBuilder sb = new StringBuilder();

		sb.append("\t return sb.toString(); \n");
		sb.append("\t } \n");
		// Generated appends wrap each expression in nvl, so a null value prints as an empty string
		// instead of "null".
		sb.append(" private static Object nvl(Object o, String d) { if (o == null) return d; return o; } \n");
		sb.append("} \n");

		return sb.toString(); 

	}
	
	// methods that handle class compilation
	public static RGTagRenderer compile(File file, String classSimpleName) 
	throws Throwable
	{
		JavaCompiler compiler = ToolProvider.getSystemJavaCompiler(); 
		logger.info("Compiling " + file.getAbsolutePath());
		// getSystemJavaCompiler returns null when the runtime ships no compiler.
		if (compiler == null) 
		{ 
			logger.critical("Compiler not accessible!!!"); 
			return null;
		}
		else
		{

			// Diagnostics go to System.out, and the result is 0 on success. With no -d option, the
			// class file is written next to the source.
			int compilationResult =  
				compiler.run(null, null, System.out, file.getAbsolutePath()); 

			 
			 System.out.println(compilationResult);
		}
			 
			 RGTagRenderer o = (RGTagRenderer) ToolProvider.
			 getSystemToolClassLoader().loadClass(PACKAGE + "." + classSimpleName).newInstance();
			 
			 if(o != null)
			 {
				 cache.put(file.getAbsolutePath(), o);
			 }

		 return o; 

		
	}
	
	
	
	// method that handle names
	
	private static final String getClassName(String rgTagFilename, boolean addSuffix)
	{
		String output = rgTagFilename;
		
		int ind = rgTagFilename.indexOf(".");
		// ind > 0 keeps a name that starts with a dot whole, so ".x" becomes "_.x".
		if(ind > 0)
		{
			output = rgTagFilename.substring(0, ind);
		}
		
		return "_" + output + (addSuffix ? ".java" : "");
	}
	
	
	private static void  appendLine(StringBuilder sb, String input)
	{
		String str = input;
		int indStart = str.indexOf("[[[");
		int indEnd = str.indexOf("]]]");
		
		// For example "a [[[x]]] b" emits append("a "), then append(""+nvl(x,"")), and the final
		// append adds " b". A lone [[[ without ]]] is copied as literal text.
		while(indStart > -1 && indEnd > -1)
		{
			// Only double quotes in the literal text are escaped as \"; the expression inside the
			// markers is emitted unchanged.
			sb.append("\t\t sb.append(\"" +  str.substring(0, indStart).replaceAll("\"", "\\\\\"") + "\"); \n");
	
			sb.append("\t\t sb.append(\"\"+nvl(" + str.substring(indStart + 3, indEnd) + ",\"\")); \n");
			
			str = str.substring(indEnd + 3, str.length());
			indStart = str.indexOf("[[[");
			indEnd = str.indexOf("]]]");
			
		}

		sb.append("\t\t sb.append(\"" + str.replaceAll("\"", "\\\\\"") + "\"); \n");
		
		
	}
	
	public static void main(String[] args) 
	{
		// Only generates sources for a fixed list of names into a fixed directory, without
		// compiling; each failure is printed and the loop continues.
		String[] bla =  {
						"AggregatedDataNotCalculatedRow", 
						"AggregatedSLA", 
						"ComponentMonitoringLink", 
						"ContainsChildrenRow", 
						"Importance", 
						"InsufficientInformation", 
						"ReplicationBar"
						};
		
		for(String s : bla)
		{
			String inputFile = "C:\\Program Files\\Apache Software Foundation\\Tomcat 5.5\\webapps\\AvailabilityGuard\\WEB-INF\\classes\\conf\\rgtags\\" + s + ".rgtag";
			String outputFile = "C:\\Program Files\\Apache Software Foundation\\Tomcat 5.5\\webapps\\AvailabilityGuard\\WEB-INF\\classes\\conf\\rgtags\\" + s + ".java";
			
			String className = s;
			
			try
			{
				BufferedReader reader = new BufferedReader(new FileReader(inputFile));
				OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(outputFile, false));
				generateClassFile(className, reader, writer);
			}
			
			catch (Throwable e)
			{
				e.printStackTrace();
			}
		}
				
	}
	
	
}
