/*
 * Orders version strings by splitting each into a list of non-digit runs and a list of integer
 * digit runs, then comparing those lists. makeCompareParts does the split; compare interleaves the
 * two lists, while compareStringFirst and compareIntFirst finish one list before consulting the
 * other. With all shared parts equal, the version with more parts of the kind being compared is
 * larger, and results are raw compareTo differences, so only the sign matters.
 */
package com.lanvilin.commons.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Compares version numbers. We divide the strings into "parts", the parts is a series of digits or non-digits.
 * 
 * 5.0-5-p5-b12	5.1-5-p5-b1	return <0
 * 5.0-5-p4-b1	5.0-5-p5-b12	return <0
 * 5-5-5-1	5.0-5-b5-b12	return <0
 *
 *
 */
public class VersionCompare {

	/**
	 * Compares two version strings part by part, alternating between letter and integer parts
	 */
	static public int compare(String version1, String version2) {
		// From the class comment, "5-5-5-1" splits into strings ["", "-", "-", "-"] and ints [5,
		// 5, 5, 1], and "5.0-5-b5-b12" into ["", ".", "-", "-b", "-b"] and [5, 0, 5, 5, 12]; the
		// walk ties on "" and 5, then "-" sorts before "." by character code, so the result is
		// negative.
		Pair<List<String>, List<Integer>> versionA = makeCompareParts(version1);
		Pair<List<String>, List<Integer>> versionB = makeCompareParts(version2);

		return compare(versionA, versionB);
	}

	/**
	 * Compares two version strings letters first 
	 */
	static public int compareStringFirst(String version1, String version2) {
		Pair<List<String>, List<Integer>> versionA = makeCompareParts(version1);
		Pair<List<String>, List<Integer>> versionB = makeCompareParts(version2);
		
		// All non-digit parts decide first, so "a-2" against "b-1" is negative even though its
		// integer part is larger.
		int stringResult = compareString(versionA, versionB);
		if (stringResult == 0) {
			return compareInt(versionA, versionB);
		} else {
			return stringResult;
		}
	}

	/**
	 * Compares two version strings integers first 
	 * @return positive if version1>version2, 0 if version1=version2, negative if version1<version2
	 */
	static public int compareIntFirst(String version1, String version2) {
		Pair<List<String>, List<Integer>> versionA = makeCompareParts(version1);
		Pair<List<String>, List<Integer>> versionB = makeCompareParts(version2);

		// Integer parts decide first; "5.1-a" against "5.1-b" ties on [5, 1] and is settled by the
		// string parts "-a" and "-b".
		int integerResult = compareInt(versionA, versionB);
		if (integerResult == 0) {
			return compareString(versionA, versionB);
		} else {
			return integerResult;
		}
	}

	
	/**
	 * divide version string into parts
	 * 
	 * @param version
	 * @return the non-digit parts and the integer parts
	 */
	public static Pair<List<String>, List<Integer>> makeCompareParts(String version) {
		List<String> stringComparePart=new ArrayList<String>();
		List<Integer> integerComparePart=new ArrayList<Integer>();

		// An empty string yields two empty lists; a null version throws NullPointerException here.
		if(version.length()>0) {
			// Scanning starts in string mode, so a version beginning with a digit records an empty
			// string part first, which keeps string and integer parts aligned for the interleaved
			// compare.
			boolean inString=true;
			int marker=0;
			for (int index = 0; index < version.length(); index++) {
				if (inString) {
					if (Character.isDigit(version.charAt(index))) {
						stringComparePart.add(version.substring(marker, index));
						marker = index;
						inString = false;
					}
				}

				if (!inString) {
					// A digit run too large for an int makes Integer.valueOf throw
					// NumberFormatException, here or for the trailing run below.
					if (!Character.isDigit(version.charAt(index))) {
						if (marker == index)
							integerComparePart.add(0);
						else
							integerComparePart.add(Integer.valueOf(version.substring(marker, index)));
						marker = index;
						inString = true;
					}
				}
			}
			
			// The run still open at the end is added to the list for the current mode; for "5.0-5"
			// this adds the final 5, giving strings ["", ".", "-"] and ints [5, 0, 5].
			if(marker!=version.length()) {
				if(inString)
					stringComparePart.add(version.substring(marker, version.length()) );
				else
					integerComparePart.add(Integer.valueOf(version.substring(marker, version.length())));
			}
		}
		
		return new Pair<List<String>, List<Integer>>(stringComparePart, integerComparePart);
	}
	
	/**
	 * Walks both versions one string part then one integer part at a time, starting with strings;
	 * when both run out of the current kind the loop flips kinds without consuming anything, and
	 * when only one runs out that version decides the result.
	 */
	public static int compare(Pair<List<String>, List<Integer>> versionA, Pair<List<String>, List<Integer>> versionB) {
		
		boolean compareStringPart=true;
		Iterator<String> innrStringIterator=versionA.getFirst().iterator();
		Iterator<Integer> innrIntegerIterator=versionA.getSecond().iterator();
		Iterator<String> outerStringIterator=versionB.getFirst().iterator();
		Iterator<Integer> outerIntegerIterator=versionB.getSecond().iterator();
		while(innrStringIterator.hasNext() || innrIntegerIterator.hasNext() || outerStringIterator.hasNext() || outerIntegerIterator.hasNext())  
		{	
			if(compareStringPart) {
				//if both done - switch iterator and continue
				if(!innrStringIterator.hasNext() && !outerStringIterator.hasNext() ) {
					compareStringPart=!compareStringPart;
					continue;
				} 

				// "5.0" against "5.0-1" ties on every shared part, then only the second still has
				// the string "-", so the result is -1.
				if(!innrStringIterator.hasNext() && outerStringIterator.hasNext())
					return -1;
				if(innrStringIterator.hasNext() && !outerStringIterator.hasNext() )
					return 1;

				String innrNext=innrStringIterator.next();
				String outerNext=outerStringIterator.next();
				int compareTo=innrNext.compareTo(outerNext);
				if(compareTo!=0)
					return compareTo;
			} else {
				if(!innrIntegerIterator.hasNext() && !outerIntegerIterator.hasNext() ) {
					compareStringPart=!compareStringPart;
					continue;
				}
				
				if(!innrIntegerIterator.hasNext() && outerIntegerIterator.hasNext())
					return -1;
				if(innrIntegerIterator.hasNext() && !outerIntegerIterator.hasNext() )
					return 1;
				
				Integer innrNext=innrIntegerIterator.next();
				Integer outerNext=outerIntegerIterator.next();
				int compareTo=innrNext.compareTo(outerNext);
				if(compareTo!=0)
					return compareTo;
			}

			//switch place and loop again
			compareStringPart=!compareStringPart;

		}
		
		return 0;
		
	}


	/**
	 * A version whose string parts are a strict prefix of the other's orders first.
	 */
	public static int compareString(Pair<List<String>, List<Integer>> versionA,
			Pair<List<String>, List<Integer>> versionB) {
		
		Iterator<String> innrStringIterator=versionA.getFirst().iterator();
		Iterator<String> outerStringIterator=versionB.getFirst().iterator();
		while(innrStringIterator.hasNext() || outerStringIterator.hasNext()  )  
		{	

			if(!innrStringIterator.hasNext() && !outerStringIterator.hasNext() ) {
				continue;
			} 

			if(!innrStringIterator.hasNext() && outerStringIterator.hasNext())
				return -1;
			if(innrStringIterator.hasNext() && !outerStringIterator.hasNext() )
				return 1;

			String innrNext=innrStringIterator.next();
			String outerNext=outerStringIterator.next();
			int compareTo=innrNext.compareTo(outerNext);
			if(compareTo!=0)
				return compareTo;
		}
		
		return 0;
	}

	/**
	 * Numbers compare numerically, so 10 sorts after 9 although "10" sorts before "9" as text.
	 */
	public static int compareInt(Pair<List<String>, List<Integer>> versionA, Pair<List<String>, List<Integer>> versionB) {
		Iterator<Integer> innrIntegerIterator=versionA.getSecond().iterator();
		Iterator<Integer> outerIntegerIterator=versionB.getSecond().iterator();
		while(innrIntegerIterator.hasNext() || outerIntegerIterator.hasNext() )  
		{	
			if(!innrIntegerIterator.hasNext() && !outerIntegerIterator.hasNext() ) {
				continue;
			}
			
			if(!innrIntegerIterator.hasNext() && outerIntegerIterator.hasNext())
				return -1;
			if(innrIntegerIterator.hasNext() && !outerIntegerIterator.hasNext() )
				return 1;
			
			Integer innrNext=innrIntegerIterator.next();
			Integer outerNext=outerIntegerIterator.next();
			int compareTo=innrNext.compareTo(outerNext);
			if(compareTo!=0)
				return compareTo;
		}
		
		return 0;
	}
}
