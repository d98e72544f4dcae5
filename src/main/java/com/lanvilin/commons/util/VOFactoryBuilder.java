/*
 * Generates Java source files from two templates by plain text substitution of property values.
 * init must run first: it records the directory, locates VOFactory.template and
 * WrapperFactory.template in it, and loads template.properties into the shared static Properties.
 * createFiles splits the _object property on semicolons and, for each name, overwrites _object and
 * _object_param in that same Properties before calling createVOFactory and createWrapperFactory.
 * Each of those reads its template, replaces every property key in the text and writes the result
 * into the directory's out subfolder. Caught exceptions are printed, not rethrown.
 */
package com.lanvilin.commons.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Properties;

public class VOFactoryBuilder {
	
	private static File dir = null ;
	private static File templateVOFactoryFile = null ;
	private static File templateWrapperFactoryFile = null ;
	private static Properties properties = new Properties();
	
	private static final String PACKAGE = "_vo_package" ;
	private static final String VO_IMPORT = "_vo_import" ;
	private static final String WR_IMPORT = "_wr_import" ;

	private static final String USER = "_user" ;
	private static final String OBJECT_NAME = "_object" ;
	private static final String TEMPLATE_PRPS = "template.properties" ;
	
	private static final String OBJECT_INSTANCE = "_object_param" ;
	
	public VOFactoryBuilder() {
	}
	
	public static void init(File propertiesFile){

		try {
			System.out.println("start init");
			// Every other path is resolved against this directory.
			VOFactoryBuilder.dir = propertiesFile;
			templateVOFactoryFile = new File( VOFactoryBuilder.dir , "VOFactory.template"); 
			templateWrapperFactoryFile = new File( VOFactoryBuilder.dir ,"WrapperFactory.template");
			System.out.println("got templates !");
			
			// Each loaded key becomes a search pattern in replaceProperties.
			properties.load(new FileInputStream(new File(propertiesFile , TEMPLATE_PRPS)));
			System.out.println("end init");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	public static void createVOFactory(){
		System.out.println("createVOFactory" );
		File outDir = new File( VOFactoryBuilder.dir , "out");
		// An existing out folder is reused, and writeToFile overwrites any earlier output file of
		// the same name.
		outDir.mkdir();
		File outJavaFile =  new File( outDir , 	properties.getProperty(OBJECT_NAME) +"VOFactory.java");
		
	
		try {
			outJavaFile.createNewFile();
			String fileSrc = getTemplateString( templateVOFactoryFile );
			fileSrc = replaceProperties(fileSrc) ;
			writeToFile( outJavaFile , fileSrc );
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void createWrapperFactory(){
		System.out.println("createWrapperFactory" );
		File outDir = new File( VOFactoryBuilder.dir , "out");
		outDir.mkdir();
		File outJavaFile = new File( outDir , properties.getProperty(OBJECT_NAME) + "Factory.java"); 
		
		try {
			outJavaFile.createNewFile();
			String fileSrc = getTemplateString( templateWrapperFactoryFile );
			fileSrc = replaceProperties(fileSrc) ;
			writeToFile( outJavaFile , fileSrc );
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	public static void createFiles(){
		// _object is overwritten in the loop, so a second call to createFiles would see only the
		// last name.
		String[] objectNames = properties.getProperty(OBJECT_NAME).split(";");
		for (int i = 0; i < objectNames.length; i++){
			String currentObject = objectNames[i];
			properties.setProperty(OBJECT_NAME , currentObject);
			// For example "Customer;Order" yields CustomerVOFactory.java and CustomerFactory.java
			// with _object_param "customer", then the Order pair with "order".
			properties.setProperty(OBJECT_INSTANCE , currentObject.toLowerCase());
			System.out.println("creating:" + currentObject);

			createVOFactory();
			createWrapperFactory() ;
		}
	}
	
	private static String handleImports(String importLongLine){
		// Puts each import statement on its own line, e.g. "import a.B;import c.D;" becomes
		// "import a.B;\nimport c.D;\n".
		importLongLine = importLongLine.replaceAll(";", ";\n");
		return importLongLine;	
		
	}
	

	
	private static void writeToFile( File file , String src ){
			
		try {
			FileOutputStream out = new FileOutputStream( file );
			
			out.write(src.getBytes());
			out.flush();
			out.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private static String replaceProperties(String src){
		
		// Keys come in Hashtable enumeration order, which is unspecified.
		Enumeration keys = VOFactoryBuilder.properties.keys();
		
		 String fileSrc = src;
		 // _object_param is substituted first, since _object is a prefix of it.
		 String instance = properties.getProperty(OBJECT_INSTANCE);
		 if (instance != null){
			 fileSrc = fileSrc.replaceAll(OBJECT_INSTANCE, instance);
		 }
		 while (keys.hasMoreElements()){
			 String key = (String)keys.nextElement();
			 if (key.equals(OBJECT_INSTANCE)){
				 continue;
			 }
			 String value = properties.getProperty(key);
			 // Only the two import keys get line splitting, and they match case-insensitively.
			 if (key.equalsIgnoreCase(VO_IMPORT) || key.equalsIgnoreCase(WR_IMPORT)  ){
				 value = handleImports(value) ;
			 }
			 // replaceAll treats the key as a regular expression and the value as a replacement
			 // string, where $ and \ have special meaning.
			 fileSrc =	fileSrc.replaceAll(key,value);
		 }
		 
		 return fileSrc ;
	}
	
	private static String getTemplateString( File templateFile ){
		 
		 StringBuffer outJavaSrc = new StringBuffer();
		 try {
			 FileInputStream in = new FileInputStream( templateFile );
			 InputStreamReader reader = new InputStreamReader(in) ;
			 BufferedReader buf = new BufferedReader( reader );
			 // Lines are rejoined with "\n" whatever the template's own line endings, and the text
			 // is decoded with the platform's default charset.
			 String line = buf.readLine();
			 while (line != null ){
				 outJavaSrc.append(line);
				 outJavaSrc.append("\n");
				 line = buf.readLine();
			 }
			 buf.close();
			 
		 } catch (Exception e) {
			e.printStackTrace();
		}
		 // After a read failure the text read so far, possibly empty, is returned, and the caller
		 // still writes it out.
		 return outJavaSrc.toString();
	}
	
	public static void main(String[] args) {		
		// Templates and template.properties are looked up in conf under the working directory.
		VOFactoryBuilder.init(new File(System.getProperty("user.dir") , "/conf" ));
		VOFactoryBuilder.createFiles();
				
	}

}
