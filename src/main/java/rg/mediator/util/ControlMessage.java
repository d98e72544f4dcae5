package rg.mediator.util;

import com.lanvilin.commons.util.StringToStreamCovertor;
import com.lanvilin.commons.util.XMLBuilder;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * This class is responsible for handling a Control message.
 */
public class ControlMessage {
	/**
	 * The trailing space is part of the marker, so a line holding only the bare keyword is not a
	 * control message.
	 */
	private static final String CONTROL_MESSAGE_KEYWORD = "MEDIATOR_CONTROL_MESSAGE ";

	// Constant protocol names from the agent.
	public static final String PROTOCOL = "protocol";
	public static final String TYPE = "type";
	public static final String SEVERITY = "severity";
	public static final String COMMAND_RC = "command_rc";
	public static final String APP = "app";
	public static final String COMMAND = "command";
	public static final String SUDO = "sudo";
	public static final String TARGET = "target";
	public static final String TEXT = "text";
	public static final String USER = "user";
	public static final String KEYWORD = "keyword";
	public static final String ITEM_NAME = "item_name";
	public static final String INVALID_MESSAGE_TYPE = "InvalidMessage";
	public static final String SUPPLEMENT_MESSAGE_TYPE = "SupplementMessage";

	private Map<String, String> controlMessage = new HashMap<String, String>();

	/**
	 * Returns true if this is a Control Message.
	 *
	 * @param line indicates the line in the Component log.
	 * @return true if the given line is a Control Message.
	 */
	public static boolean isControlMessage(String line) {
		if (line == null) {
			return false;
		}

		if (line.trim().startsWith(CONTROL_MESSAGE_KEYWORD)) {
			return true;
		}

		return false;
	}

	/**
	 * Parses the given line into a Control Message.
	 *
	 * @param line indicates the line in the Component log.
	 * @return the {@link ControlMessage} or null.
	 */
	public static ControlMessage getControlMessage(String line) {
		ControlMessage cm = new ControlMessage();
		// Null is returned for a null line or one without the marker.
		if (!cm.parse(line)) {
			return null;
		}

		return cm;
	}
	/**
	 * Add property to the control marker
	 * @param name is the property name
	 * @param value is the property value
	 */
	public void addProperty (String name, String value) {
		// A null name is stored under "NULL", and a null value is stored as an empty string.
		if (name == null) {
			name = "NULL";
		}
		if (value == null) {
			value = "";
		}
		
		// A repeated name is joined rather than replaced: "x" then "y" gives "x ; y". An empty
		// value never clears an existing one.
		String curValue = controlMessage.get(name);
		if ((curValue == null) || (curValue.equals(""))) {
			// None existing message value
		} else if (value.equals("")) {
			// Do nothing with empty string
			value = curValue;
		} else {
			// Append value if already has some
			value = curValue  + " ; " + value;
		}
		
		controlMessage.put(name, value);
	}
	/**
	 * Parse the Control Message. Example for a control message:
	 * 	MEDIATOR_CONTROL_MESSAGE protocol=SHELL type=ExecutionResult app=mysql_eas command=cat command_rc=0 text=""
	 *
	 * @param line indicates the line in the component log.
	 * @return true if parsing was successful.
	 */
	public boolean parse(String line) {
		if (line == null) {
			return false;
		}

		line = line.trim();

		if (!line.startsWith(CONTROL_MESSAGE_KEYWORD)) {
			return false;
		}

		byte [] lineBytes = line.substring(CONTROL_MESSAGE_KEYWORD.length()).getBytes();

		int namePos = 0;
		int valuePos = 0;

		byte[] name = new byte[64];
		byte[] value = new byte[1024];

		boolean start = true;
		boolean isValue = false;
		boolean isCharQuoted = false;
		boolean isValueQuoted = false;

		for (byte b : lineBytes) {
			boolean isDone = false;

			// Spaces are skipped only before a token begins; a space inside a name, before '=',
			// becomes part of the name.
			if (!start || b != 0x20) {
				start = false;

				if (isValue) {
					// A quote opens a quoted value only as the first byte of that value. An empty
					// "" toggles the flag on and off again, so the value stays unquoted and ends
					// at the next space.
					if (valuePos == 0 && b == 0x22) {
						isValueQuoted = !isValueQuoted;
						continue;
					} else if (isCharQuoted) {
						try
						{
							// An escaped byte is stored as is, so a backslash lets a space or
							// quote sit inside an unquoted value.
							value[valuePos++] = b;
						}
						catch (ArrayIndexOutOfBoundsException e)
						{
							// On overflow the index has already moved past the end, so stepping
							// back drops the extra byte: values keep their first 1024 bytes and
							// names their first 64.
							valuePos--;
						}
						isCharQuoted = false;
						continue;
					}

					// Backslash escapes apply only outside quotes; inside a quoted value it is
					// copied literally.
					if (!isValueQuoted && b == 0x5c) {
						isCharQuoted = true;
						continue;
					}

					// A closing quote sets start, so the space after it is skipped rather than
					// read as the next name.
					if ( (isValueQuoted && b == 0x22) || (!isValueQuoted && b==0x20)) {
						isDone = true;
						isValue = false;
						isCharQuoted = false;
						isValueQuoted = false;
						start = true;
					} else {
						try
						{
							value[valuePos++] = b;
						}
						catch (ArrayIndexOutOfBoundsException e)
						{
							valuePos--;
						}
					}
				} else {
					if (b == 0x3d) {
						isValue = true;
					} else {
						try
						{
							name[namePos++] = b;
						}
						catch (ArrayIndexOutOfBoundsException e)
						{
							namePos--;
						}
					}
				}

				if (isDone) {
					String nameStr = new String(name, 0, namePos);
					String valueStr = new String(value, 0, valuePos);

					addProperty(nameStr, valueStr);

					namePos = 0;
					valuePos = 0;
				}
			}
		}

		// The last token has no closing space, so it is flushed here. A name without '=' is stored
		// with an empty value, and a lone quote left as a name is dropped.
		if (namePos > 0) {
			String nameStr = new String(name, 0, namePos);
			String valueStr = new String(value, 0, valuePos);

			if (nameStr != null && !nameStr.equals("\"")) {
				addProperty(nameStr, valueStr);
			}
		}


		// These defaults guarantee that every parsed message has a type, protocol and severity;
		// dedup calls equals on severity without a null check.
		String type = controlMessage.get("type");
		String protocol = controlMessage.get("protocol");
		String severity = controlMessage.get("severity");

		if (type == null || type.equals("")) {

			addProperty("type", "General");
		}

		if (protocol == null || protocol.equals("")) {
			addProperty("protocol", "SHELL");
		}

		if (severity == null || severity.equals("")) {
			addProperty("severity", "ERROR");
		}

		return true;
	}

	@Override
	public String toString() {
		boolean isFirst = true;

		StringBuilder controlMessageString = new StringBuilder();

		for (String name : controlMessage.keySet()) {
			String value = controlMessage.get(name);
			if (isFirst) {
				isFirst = false;
			} else {
				controlMessageString.append(",");
			}

			controlMessageString.append(name + "=" + value);
		}

		return controlMessageString.toString();
	}

	/**
	 * This method add the control message to the XML in the format
	 * of:
	 * <message att1=val1 att2=val2 ... />
	 *
	 * @param xmlBuilder indicates the builder.
	 */
	public void toXML(XMLBuilder xmlBuilder) {
		xmlBuilder.startElement("message");

		for (String name : controlMessage.keySet()) {
			String value = controlMessage.get(name);
			String fixedValue = StringToStreamCovertor.stringToPrint(value, false);
			// If the conversion returns null, the raw value is written instead.
			if(fixedValue != null) {
				value = fixedValue;
			}

			xmlBuilder.writeAttribute(name, value);
		}

		xmlBuilder.endElement();
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final ControlMessage other = (ControlMessage) obj;

		// Equality and hashCode both follow the rendered property list, so changing a message's
		// properties changes its hash.
		return toString().equals(other.toString());

	}

	/**
	 * This method returns a string convert of the Control Message without the severity
	 * field, for error de-dup purposes.
	 *
	 * Note: this method needs to consistent with the toString function,
	 * but without the severity field.
	 * 
	 * @return Severity-less control message string. 
	 */
	public String noSeverityToString() {
		// Entries must come out in the same order as toString, so that two messages differing only
		// in severity yield equal strings.
		boolean isFirst = true;

		StringBuilder controlMessageString = new StringBuilder();

		for (String name : controlMessage.keySet()) {
			if (name.equals("severity")) {
				continue;
			}
			String value = controlMessage.get(name);
			if (isFirst) {
				isFirst = false;
			} else {
				controlMessageString.append(",");
			}

			controlMessageString.append(name + "=" + value);
		}

		return controlMessageString.toString();
	}

	/**
	 * Given a set of Control messages, finds duplicate or supplements of control
	 * messages e.g., messages which are the same, except they have a different
	 * severity, and removes them from the set of control messages.
	 *
	 * @param controlMessages indicates the set of all control message.
	 */
	public static void dedup(Set<ControlMessage> controlMessages) {
		/*
		 * Control messages to be removed as duplicates.
		 */
		Set<ControlMessage> duplicateMessages = new LinkedHashSet<ControlMessage>();
		/*
		 *  Control messages which are of type "InvalidMessage" or "SupplementMessage"
		 */
		Set<ControlMessage> invalidMessages = new LinkedHashSet<ControlMessage>();

		/*
		 * Find errors with the same non-severity string, and keep the one with the
		 * highest severity.
		 */
		for (ControlMessage cm1 : controlMessages) {
			// Messages already marked as duplicates are skipped in both loops, so a dropped
			// message never removes or merges into another.
			if (cm1 == null || duplicateMessages.contains(cm1)) {
				continue;
			}
			
			// Messages of type "InvalidMessage" are removed at the end, but are still matched against the other messages
			if (INVALID_MESSAGE_TYPE.equals(cm1.controlMessage.get(TYPE))) {
				invalidMessages.add(cm1);
			} 
			// Messages of type "SupplementMessage" are removed at the end, but are still matched against the other messages
			else if (SUPPLEMENT_MESSAGE_TYPE.equals(cm1.controlMessage.get(TYPE))){
				invalidMessages.add(cm1);
			}

			for (ControlMessage cm2 : controlMessages) {
				if (cm2 == null || duplicateMessages.contains(cm2) || duplicateMessages.contains(cm1)) {
					continue;
				}

				if (cm1 == cm2) {
					continue;
				}

				if (cm1.noSeverityToString().equals(cm2.noSeverityToString())) {
					String cm1Severity = cm1.controlMessage.get(SEVERITY);
					String cm2Severity = cm2.controlMessage.get(SEVERITY);

					// ERROR ranks above WARNING, which ranks above anything else; on a tie cm2 is
					// the one dropped.
					if (cm1Severity.equals("ERROR")) {
						duplicateMessages.add(cm2);
					} else if (cm2Severity.equals("ERROR")) {
						duplicateMessages.add(cm1);
					} else if (cm1Severity.equals("WARNING")) {
						duplicateMessages.add(cm2);
					} else if (cm2Severity.equals("WARNING")) {
						duplicateMessages.add(cm1);
					} else {
						duplicateMessages.add(cm2);
					}
				} // Check if the message contains the same error keyword
				else if (isKeywordMatch(cm1, cm2)) {
					String cm1Type = cm1.controlMessage.get(TYPE);
					String cm2Type = cm2.controlMessage.get(TYPE);
					String cm1Severity = cm1.controlMessage.get(SEVERITY);
					String cm2Severity = cm2.controlMessage.get(SEVERITY);
					// If we have a message of type "InvalidMessage" then the other message is removed
					if (INVALID_MESSAGE_TYPE.equals(cm1Type)) {
						// Only need to remove the message if the severities are the same
						if (cm1Severity.equals(cm2Severity)) {
							duplicateMessages.add(cm2);
						}
					} else if (INVALID_MESSAGE_TYPE.equals(cm2Type)) {
						// Only need to remove the message if the severities are the same
						if (cm1Severity.equals(cm2Severity)) {
							duplicateMessages.add(cm1);
						}
					} 
					// If we have a message of type "SupplementMessage" then we add its parameters into the other message
					else if (SUPPLEMENT_MESSAGE_TYPE.equals(cm1Type)) {
						// We should never have two supplement messages with the same keyword
						if (!SUPPLEMENT_MESSAGE_TYPE.equals(cm2Type)) {
							if (cm1Severity.equals(cm2Severity)) {
								supplementMessage(cm2, cm1);
							}
						}
					} else if (SUPPLEMENT_MESSAGE_TYPE.equals(cm2Type)) {
						// We should never have two supplement messages with the same keyword
						if (!SUPPLEMENT_MESSAGE_TYPE.equals(cm1Type)) {
							if (cm1Severity.equals(cm2Severity)) {
								supplementMessage(cm1, cm2);
							}
						}
					}
					// If both messages have the same error keyword then remove the later message and add the details to the first message
					else {
						// cm2's values overwrite cm1's for shared names, severity included.
						duplicateMessages.add(cm2);
						// Copy all message parameters into the first message, overwriting existing ones
						for (Map.Entry<String, String> entry: cm2.controlMessage.entrySet()) {
							cm1.controlMessage.put(entry.getKey(), entry.getValue());
						}
					}
				}
			}
		}

		for (ControlMessage dupCm : duplicateMessages) {
			controlMessages.remove(dupCm);
		}

		for(ControlMessage invalidCm : invalidMessages) {
			controlMessages.remove(invalidCm);
		}
	}

	/**
	 * Find out if two messages have the same keyword, or partial keyword if one of the messages is of 
	 * type "InvalidMessage" or "SupplementMessage"
	 */
	public static boolean isKeywordMatch(ControlMessage cm1, ControlMessage cm2) {
		String keyword1 = cm1.controlMessage.get(KEYWORD);
		String keyword2 = cm2.controlMessage.get(KEYWORD);

		// No keywords in either message
		if (keyword1 == null || keyword2 == null) {
			return false;
		}

		// Standard case, the keywords are the same
		if (keyword1.equals(keyword2)) {
			return true;
		}

		// Check for a prefix match. If we have a prefix match then we need one
		// of the messages to be of type "InvalidMessage" or "SupplementMessage"
		if(keyword1.startsWith(keyword2 + "-") ||
				keyword2.startsWith(keyword1 + "-")) {
			String cm1Type = cm1.controlMessage.get(TYPE);
			String cm2Type = cm2.controlMessage.get(TYPE);

			if (INVALID_MESSAGE_TYPE.equals(cm1Type) || SUPPLEMENT_MESSAGE_TYPE.equals(cm1Type)||
					INVALID_MESSAGE_TYPE.equals(cm2Type) || SUPPLEMENT_MESSAGE_TYPE.equals(cm2Type)) {
				return true;
			}
		}

		return false;
	}
	
	/**
	 * Supplement the first message with the parameters from the supplemental message
	 */
	public static void supplementMessage(ControlMessage message, ControlMessage supplementMessage) {
		// Copy the message parameters into the first message, overwriting existing ones
		for (Map.Entry<String, String> entry: supplementMessage.controlMessage.entrySet()) {
			String name = entry.getKey();
			String value = entry.getValue();
			// Don't supplement the message with paramaters which shouldn't be here, i.e
			// all empty or invalid parameter names or any of the three key fields.
			if (name != null && 
					!name.equals(SEVERITY) &&
					!name.equals(TYPE) &&
					!name.equals(KEYWORD) &&
					value != null &&
					!value.equals("")) {
				message.controlMessage.put(name, value);
			}
		}
	}
}
