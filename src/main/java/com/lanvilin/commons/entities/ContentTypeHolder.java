package com.lanvilin.commons.entities;

import com.lanvilin.commons.exception.InvalidContentTypeException;
import com.lanvilin.commons.util.Range;
import com.lanvilin.commons.util.logging.ContLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Used to represent different content types of Properties. Holder is simple
 * data structure which contains enumeration type of content with its
 * properties.
 */
public class ContentTypeHolder {
    
    private static final ContLogger logger = ContLogger.getLogger(ContentTypeHolder.class);

	/**
	 * Types of all known content for Properties
	 */
	public enum Content {
		UNDEFINED, STRING, LIST, INTEGER, FLOAT, BOOLEAN, DATE, TIME, SIZE, PERCENT, RANGE, COMPLEX
	}

	/**
	 * Content type of current Property
	 */
	private Content content;

	/**
	 * List of all possible values for current Property. List is used only in
	 * case when content is Content.LIST and is null otherwise.
	 */
	private List<String> possibleValues;

	/**
	 * This filed presents range of acceptable values.
	 * 
	 * If range isn't acceptable for current Property getRange throws an
	 * exception. If range is used for some Property then getRange returns
	 * this range of acceptable values and getContent returns Content.RANGE.
	 */
	private Range range;

	/**
	 * Constructs ContentTypeHolder with has some mapping to known Content.
	 * Example of usage: <br>
	 * ContentTypeHolder contentHolder = new ContentTypeHolder("Integer");
	 * System.out.println(contentHolder.toString()); // > INTEGER
	 * 
	 * @param type
	 *            is value to match to some Content. If type is null then
	 *            ContentHolder is String. If type is unknown to this class then
	 *            ContentHolder is String.
	 * @throws InvalidContentTypeException
	 *             if the list of options is empty or a range bound isn't a
	 *             valid integer number
	 */
	public ContentTypeHolder(String type) throws InvalidContentTypeException {

		// Null gives a plain STRING holder with no list and no range. Other input is trimmed
		// before matching, so " integer " reads as INTEGER.
		if (type != null) {
			type = type.trim();
		} else {
			content = Content.STRING;
			possibleValues = null;
			range = null;
			return;
		}

		// if type is known string
		this.content = Content.STRING;
		try {
			// Matching is case-insensitive on the whole name, so "List" becomes LIST with no
			// options and then fails the empty check below. An unknown name leaves content null
			// for the prefix checks.
			this.content = Content.valueOf(type.toUpperCase());
		} catch (IllegalArgumentException e) {
			this.content = null;
		} catch (NullPointerException e) {
			this.content = Content.STRING;
		}

		// details after the ':' of an Enum or Range type
		String e = "";

		if (this.content == null) {

			// The length checks keep substring in bounds. A bare "Enum" matches no prefix and
			// falls through to STRING.
			if (type.length() > 4 && type.substring(0, 4).equalsIgnoreCase("Enum")) {
				this.content = Content.LIST; // Enum Content Type is list

				// add list of items
				e = type.substring(type.indexOf(":") + 1);

			} else if (type.length() > 5 && type.substring(0, 5).equalsIgnoreCase("Range")) { // if type is range
				this.content = Content.RANGE;
				// add range bounds
				e = type.substring(type.indexOf(":") + 1);
			} else {
				// if type isn't Enum and Range
				this.content = Content.STRING;
			}
		}

		if (this.content == Content.LIST) {

			// "Enum:" with nothing after the colon, or a bare "List", is rejected here.
			if (e.trim().equals("")) {
				logger.critical("The list of options must not be empty");
				throw new InvalidContentTypeException("The list of options must not be empty");
			}

			// if type is list
			this.possibleValues = new ArrayList<String>(Arrays.asList(e.split(",")));

			// Sorting makes equals and hashCode independent of input order: "Enum:b,a" and
			// "Enum:a,b" both hold [a, b]. Options are not trimmed, so in "Enum:b, a" the option "
			// a" keeps its space.
			Collections.sort(this.possibleValues);
		} else {
			this.possibleValues = null;
		}

		if (this.content == Content.RANGE) {
			// Bounds are split on commas and parsed as longs without trimming. "Range:1,10" gives
			// Range(1, 10), but "Range:1, 10" fails on " 10". A bare "Range" leaves an empty bound
			// and fails too.
			String[] numbers = e.split(",");
			long bottom;
			try {
				bottom = Long.parseLong(numbers[0]);
			} catch (NumberFormatException er) {
				logger.critical(numbers[0] + " isn't valid integer number");
				throw new InvalidContentTypeException(numbers[0] + " isn't valid integer number");
			}
			if (numbers.length < 2) {
				logger.critical("The range must have two bounds");
				throw new InvalidContentTypeException("The range must have two bounds");
			}
			long top;
			try {
				top = Long.parseLong(numbers[1]);
			} catch (NumberFormatException er) {
				logger.critical(numbers[1] + " isn't valid integer number");
				throw new InvalidContentTypeException(numbers[1] + " isn't valid integer number");
			}
			this.range = new Range(bottom, top);
		} else {
			this.range = null;
		}
	}

	/**
	 * Constructs holder from already known content, possible values and range.
	 */
	public ContentTypeHolder(Content content, List<String> possibleValues, Range range) {
		this.content = content;
		this.possibleValues = possibleValues;
		// The given list itself is stored and sorted in place, so the caller's list is reordered
		// and must allow sorting.
		if (possibleValues != null) {
			Collections.sort(this.possibleValues);
		}
		this.range = range;
	}

	public Content getContent() {
		return this.content;
	}

	public List<String> getPossibleValues() throws InvalidContentTypeException {
		// Only LIST holders expose options; any other content throws instead of returning null.
		if (this.content != Content.LIST) {
			logger.critical("Possible values aren't accessable for " + this.content.toString() + " content type");
			throw new InvalidContentTypeException("Possible values aren't accessable for " + this.content.toString()
					+ " content type");
		}
		return this.possibleValues;
	}

	public Range getRange() throws InvalidContentTypeException {
		// Only RANGE holders expose a range; any other content throws.
		if (this.content != Content.RANGE) {
			logger.critical("Range isn't accessable for " + this.content.toString() + " content type");
			throw new InvalidContentTypeException("Range isn't accessable for " + this.content.toString()
					+ " content type");
		}
		return this.range;
	}

	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();
		if (this.content != null) {
			s.append(this.content.toString());

			// Example outputs are "INTEGER", "LIST:[a, b]", or "RANGE:" followed by the range's
			// own text.
			switch (this.content) {
			case LIST:
				s.append(":" + this.possibleValues);
				break;
			case RANGE:
				s.append(":" + this.range);
				break;
			default:
				break;
			}
		} else {
			s.append("null");
		}
		return s.toString();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = 1;
		// Uses the same three fields as equals, so equal holders hash alike.
		result = PRIME * result + ((content == null) ? 0 : content.hashCode());
		result = PRIME * result + ((possibleValues == null) ? 0 : possibleValues.hashCode());
		result = PRIME * result + ((range == null) ? 0 : range.hashCode());
		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final ContentTypeHolder other = (ContentTypeHolder) obj;
		if (content == null) {
			if (other.content != null)
				return false;
		} else if (!content.equals(other.content))
			return false;
		if (possibleValues == null) {
			if (other.possibleValues != null)
				return false;
		} else if (!possibleValues.equals(other.possibleValues))
			return false;
		if (range == null) {
			if (other.range != null)
				return false;
		} else if (!range.equals(other.range))
			return false;
		return true;
	}

}
