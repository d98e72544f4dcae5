/*
 * Converts a list of WMI dispatch objects into a table with one row per object, reading each
 * object's properties through a WindowsHelper and converting every value with it before storing
 * it.
 */
package rg.mediator.parser;

import com.lanvilin.commons.util.ResultSet;
import com.lanvilin.commons.util.logging.ContLogger;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jinterop.dcom.common.JIException;
import org.jinterop.dcom.impls.automation.IJIDispatch;

import rg.mediator.interfaces.Parser;
import rg.mediator.interfaces.Probe;
import rg.mediator.util.ControlMessage;
import rg.mediator.util.WindowsHelper;

/**********
 * WMI parser parses a list of IJIDispatch objects
 * extracting information into a continuity ResultSet
 **********/
public class WMIParser implements Parser {
	
	private final static ContLogger logger = ContLogger.getLogger(WMIParser.class);
	
	private WindowsHelper wmiHelper = new WindowsHelper();
	
	@SuppressWarnings("unchecked")
	@Override
	public ResultSet parse(Object rawInput, String tableName, String parserCommand, Set<ControlMessage> controlMessages) {
		ResultSet resultSet = new ResultSet(tableName);
		if (rawInput == null) {
			return resultSet;
		}
		// rawInput must be a List of IJIDispatch; the cast is unchecked, so a wrong element type
		// fails only when the loop reaches that element.
		List<IJIDispatch> objects = (List<IJIDispatch>) rawInput;
		for (IJIDispatch object : objects) {
			ResultSet.Row row = new ResultSet.Row();
			try {
				Map<String, String> properties = wmiHelper.getProperties(object);
				for (Map.Entry<String, String> entry : properties.entrySet()) {
					row.put(entry.getKey(), wmiHelper.getValue(entry.getValue()));
				}
			} catch (JIException e) {
				logger.critical("Problems while parsing WMI table", e);
				// An object whose properties cannot be read is skipped whole, so no half-filled
				// row is added, and the remaining objects still parse.
				continue;
			}
			resultSet.add(row);
		}
		return resultSet;
	}

	@Override
	public void setConnectionAdditionalInfo(Probe.ConnectionAdditionalInfo connectionAdditionalInfo) {
		
	}
}
