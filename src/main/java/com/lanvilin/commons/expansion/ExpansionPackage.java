/*
 * Contract for an expansion pack that can be exported to XML and imported from it, along with the
 * enums and parameter descriptor that packs use. ExpansionPackType gives each kind of pack a
 * display name. ExpansionPackPlatform provides preset sets of platforms. ExpansionParameter
 * describes one named, typed input and, for ENUM inputs, its allowed values.
 */
package com.lanvilin.commons.expansion;

import com.lanvilin.commons.util.IRPropertyFormatter;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.xml.XMLExportable;
import com.lanvilin.commons.xml.XMLExportableUtils.Tag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public interface ExpansionPackage extends XMLExportable {

	String getName();

	ExpansionPackType getType();

	String getAuthor();

	String getDescription();

	Set<ExpansionPackPlatform> getPlatforms();

	String getPlatformsAsString();
	
	/**
	 * Returns the tag tree rather than a string, so that a container can nest several packs under
	 * one root.
	 */
	Tag getRootTag();
	
	public static enum ExpansionPackType {
		Collection("Data Collection"),
		HostComparison("Host Configuration Difference"),
		GapAnalysis("Gap Analysis"), 
		Reporting("Reporting");
		
		private String presentationName;
		
		private ExpansionPackType(String pName) {
			presentationName = pName;
		}
		
		public String getPresentationName() {
			return presentationName;
		}
	}

	public static enum ExpansionPackPlatform {
		Windows,Linux,Solaris,HPUX,AIX;
		
		public static Set<ExpansionPackPlatform> getAllPlatforms() {
			return Utils.asHashSet(ExpansionPackPlatform.values());
		}
		
		/**
		 * Contains every platform except Windows, so this set together with getAllWindowsPlatforms
		 * covers all five constants.
		 */
		public static Set<ExpansionPackPlatform> getAllUnixPlatforms() {
			return Utils.asHashSet(Linux, Solaris, HPUX, AIX);
		}
		
		public static Set<ExpansionPackPlatform> getAllWindowsPlatforms() {
			return Utils.asHashSet(Windows);
		}
	}

	public static enum ExpansionParameterType {
		TEXT,
		NUMERIC,
		ENUM
	}

	public static class ExpansionParameter {
		/**
		 * Both lists are shared, empty and unmodifiable, so adding to either throws
		 * UnsupportedOperationException.
		 */
		public static final List<ExpansionParameter> NONE = Collections.unmodifiableList(new ArrayList<ExpansionPackage.ExpansionParameter>(0));
		public static final List<String> NOT_ENUM = Collections.unmodifiableList(new ArrayList<String>(0));

		public final String name;
		public final ExpansionParameterType type;
		public final List<String> possibleValues;
		public final boolean mandatory;
		public final boolean multirow;

		public ExpansionParameter(String name, ExpansionParameterType type, List<String> possibleValues,
				boolean mandatory, boolean multirow) {
			this.name = name;
			this.type = type;
			// Only ENUM parameters keep the caller's list, and they keep the same reference, which
			// may be null. Every other type ignores the argument and gets the shared empty
			// NOT_ENUM.
			if (ExpansionParameterType.ENUM.equals(type)) {
				this.possibleValues = possibleValues;
			} else {
				this.possibleValues = NOT_ENUM;
			}
			this.mandatory = mandatory;
			this.multirow = multirow;
		}
		
		/**
		 * A null name gives "". Any other name goes through parsePropertyName, and then its first
		 * character is upper-cased.
		 */
		public static String getPrettyParameterName(String parameterName) {
			String prettyName = parameterName;
			if (prettyName == null) {
				return "";
			}
			prettyName = IRPropertyFormatter.parsePropertyName(prettyName);
			return Utils.upperFirstChar(prettyName);
		}
	}

}
