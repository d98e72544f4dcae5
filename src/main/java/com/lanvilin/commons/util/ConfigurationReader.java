/*
 * Loads key/value settings from a main file and an optional extra file into one map that
 * getProperty reads. The constructor only opens the files, and read must be called to fill the
 * map. read loads the main file before the extra one, so a key in the extra file overrides the
 * main value. Each line is split on runs of the delimiter regex.
 */
package com.lanvilin.commons.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ConfigurationReader {
	
	private BufferedReader in;
	private BufferedReader apin = null;
	private String delimeter = "\\s";	
	private Map<String, String> map;
	
	public ConfigurationReader(String fileName, String additionalPropertiesFileName) {
		map = new HashMap<String, String>();
		try {
			// A missing main file is ignored here and leaves in null.
			FileReader freader = new FileReader(fileName);
			in = new BufferedReader(freader);
		} catch (FileNotFoundException e) {
		}
		
		File additionalPropertiesFile = new File(additionalPropertiesFileName);
		// The extra file is opened only if it exists; otherwise apin stays null and read skips it.
		if(additionalPropertiesFile.exists()) {
			try {
				FileReader freader = new FileReader(additionalPropertiesFileName);
				apin = new BufferedReader(freader);
			} catch (FileNotFoundException e) {
			}
		}

	}
	
	public String getDelimeter() {
		return delimeter;
	}

	public void setDelimeter(String delimeter) {
		this.delimeter = delimeter;
	}

	public boolean read() {
		String line = null;
		try {
			line = in.readLine();
			while(line != null){
				if(!toSkip(line)) {
					// The "+" makes runs of delimiters one split, so "port   8080" gives two
					// parts; "a b c" gives three, and leading whitespace gives an empty first
					// part, so both lines are skipped.
					String[] parts = line.split(delimeter+"+");
					if(parts.length == 2){
						map.put(parts[0], parts[1]);
					}
				}
				line = in.readLine();
			}
		} catch (IOException e) {
			System.out.println("Wrong property format: " + line);
		}

		try {
			in.close();
		} catch (IOException e) {
			System.out.println("Error while trying to close input stream - " + e.getMessage());
		}
		
		if(apin != null) {
			try {
				line = apin.readLine();
				while(line != null){
					if(!toSkip(line)) {
						String[] parts = line.split(delimeter+"+");
						if(parts.length == 2){
							map.put(parts[0], parts[1]);
						}
					}
					line = apin.readLine();
				}
			} catch (IOException e) {
				System.out.println("Wrong property format: " + line);
			}
			
			try {
				apin.close();
			} catch (IOException e) {
				System.out.println("Error while trying to close input stream - " + e.getMessage());
			}
		}
		
		// Returns true even after a read error.
		return true;
	}

	private boolean toSkip(String line) {
		if(line.startsWith("#") || line.startsWith("[")) {
			return true;
		}
		if(line.equals("")) {
			return true;
		}
		return false;
	}
	
	public String getProperty(String key) {
		return map.get(key);
	}
	
	public static void main(String[] args) {
		
		// Only constructs the reader; read is never called.
		new ConfigurationReader("C:/test/config_example", "C:/test/additional_properties.ini");
		
	}
}
