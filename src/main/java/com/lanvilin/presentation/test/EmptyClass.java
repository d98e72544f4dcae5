/*
 * Constructor prints the variable name it receives, the map's name and the text parameter to
 * standard output, each on its own line.
 */
package com.lanvilin.presentation.test;

import com.lanvilin.presentation.map.PresentationMap;

public class EmptyClass {

	public EmptyClass(String variableName, PresentationMap map, String text) {
		System.out.println("Variable name: " + variableName);
		System.out.println("Map name: " + map.getName());
		System.out.println("Parameter: " + text);
	}

}
