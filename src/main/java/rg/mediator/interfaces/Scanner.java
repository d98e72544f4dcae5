package rg.mediator.interfaces;

import com.lanvilin.commons.exception.DataCollectionException;
import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.exception.SetEmptyException;

import java.io.InputStream;
import java.util.Map;
import java.util.Set;

import rg.mediator.util.ControlMessage;
import rg.mediator.util.KnowledgeInfo;

/**
 * A way of reaching a device (SSH, Telnet, WMI, JDBC, an HTTP API ...) that the ScannerConnector of a
 * probe connects, asks for the properties its knowledge describes, and disconnects.
 */
public interface Scanner {

	/**
	 * Connects to the device; returns the hints learned while connecting.
	 */
	public Map<String, String> connect(Probe.ConnectionDetails connectionDetails,
			Probe.ConnectionAdditionalInfo connectionAdditionalInfo) throws DataCollectionException;

	public void disconnect();

	public String getProperty(KnowledgeInfo knowledgeInfo)
			throws ObjectNotFoundException, SetEmptyException, DataCollectionException;

	public Set<String> getProperties(KnowledgeInfo knowledgeInfo)
			throws ObjectNotFoundException, SetEmptyException, DataCollectionException;

	public InputStream getOutput(KnowledgeInfo knowledgeInfo)
			throws ObjectNotFoundException, DataCollectionException, SetEmptyException;

	/**
	 * Moves to the next instance of the knowledge's set; false when there is none.
	 */
	public boolean nextInstance(KnowledgeInfo knowledgeInfo) throws DataCollectionException;

	public String runCommand(String command) throws DataCollectionException;

	public String getCacheFilePrefix();

	public String getDisplayName();

	public Set<ControlMessage> getControlMessages();
}
