package rg.mediator.interfaces;

import com.lanvilin.commons.util.ResultSet;

import java.util.Set;

import rg.mediator.util.ControlMessage;

public interface Parser {
	/**
	 * parse the given source
	 * @param source : the source of the parser (for example, it can be an ftp connection, file system access).
	 * The parser is not required to use this object at all
	 * @param user : the input for the user (if needed)
	 * @param password : the password for the user (if needed)
	 * @param messages : the control messages
	 * @return the parsed results
	 */
	public ResultSet parse(Object source, String user, String password, Set<ControlMessage> messages);

	
	/**
	 * sets the connection additional info object to be use by the parser
	 *
	 * @param connectionAdditionalInfo
	 */
	public void setConnectionAdditionalInfo(Probe.ConnectionAdditionalInfo connectionAdditionalInfo);
}
