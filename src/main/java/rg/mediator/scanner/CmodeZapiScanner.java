/*
 * Supplies the cluster-mode specifics that the inherited ZapiScanner flow relies on: default
 * ports, the version-query command and its parser spec, and the protocol version taken from
 * settings. Requests are built by copying the caller's input children under a new command element,
 * with an optional tag. Raw responses are wrapped in a dfm-results/response envelope tagged with
 * the current filer name and then passed through toXML.
 */
package rg.mediator.scanner;

import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.logging.ContLogger;

import java.util.List;
import java.util.Map;

import netapp.manage.NaElement;

import rg.mediator.manager.ScanTimeouter;
import rg.mediator.util.ScannerConnector;

public class CmodeZapiScanner extends ZapiScanner {

	static final ContLogger logger = ContLogger
			.getLogger(CmodeZapiScanner.class);

	public CmodeZapiScanner(ScannerConnector scannerConnector,
			ScanTimeouter timeouter) {

		super(scannerConnector, timeouter);
	}

	@Override
	public void setPortMap(Map<String, String> portMap) {
		// Map.put replaces any HTTP or HTTPS entries the caller's map already holds.
		portMap.put("HTTP", "80");
		portMap.put("HTTPS", "443");
	}

	@Override
	public String getConnectionCommand() {
		return "system-get-version";
	}

	@Override
	public String getConnectionCommandParser() {
		// Reads version, is-clustered and the generation, major and minor fields of
		// version-tuple/system-version-tuple under results, each stored under the name after its
		// @.
		return "results|./version@version,./is-clustered@is-clustered,./version-tuple/system-version-tuple/generation@generation,./version-tuple/system-version-tuple/major@major,./version-tuple/system-version-tuple/minor@minor";
	}

	@Override
	public String getServerTypeName() {
		return "NetApp";
	}

	@Override
	public Integer getProtocolMajorVersion() {
		// With no settings present, the major value 1 and the minor value 7 give ZAPI version 1.7.
		return SystemSettings.getIntegerProperty("mediator.netapp.zapi.major.version",1);
	}

	@Override
	public Integer getProtocolMinorVersion() {
		return SystemSettings.getIntegerProperty("mediator.netapp.zapi.minor.version",7);
	}

	@Override
	public String getConnectionTime(String arg) {
		// The argument is ignored, and the inherited long value is returned as a decimal string.
		return Long.toString(getConnectionTime());
	}

	@Override
	public String getConnectionTime_Manual(String arg) {
		return getConnectionTime(arg);
	}

	@Override
	public Integer getServerType() {
		return 1; //CModePort
	}

	@Override
	public void initErrorNumbers() {
		Errors_for_ClusterData();

	}

	@Override
	public NaElement createRequestElement(String command,NaElement input,String tag){
		NaElement requestElement = new NaElement(command);
		// A null tag leaves the request without any tag child.
		if(tag!=null)
			requestElement.addNewChild("tag",tag);

		// The input must not be null, because hasChildren is called on it unconditionally.
		if(input.hasChildren()){
			List<NaElement> c = input.getChildren();
			for(NaElement c1: c){
				requestElement.addChildElem(c1);
			}
		}

		return requestElement;

	}

	@Override
	public String getTagToken(NaElement responseElement){
		return responseElement.getChildContent("next-tag");
	}

	@Override
	public String toDfmXML(NaElement input) {
		String currZapiRawOutput = input.toPrettyString("");

		// An empty name is stored so that the cluster attribute never reads "null".
		if(this.getCurrFilerName() == null) this.setCurrFilerName("");

		// For a filer named c1 this gives <dfm-results cluster="c1" status='passed'>, with the
		// pretty-printed response inside <response>.
		currZapiRawOutput = "<dfm-results cluster=\""+this.getCurrFilerName()+"\" status='passed'> \n "+
				               "<response> \n  "+ currZapiRawOutput + " </response> \n"+
				            "</dfm-results>";

		currZapiRawOutput = this.toXML(currZapiRawOutput);

		return currZapiRawOutput;
	}

	@Override
	public void checkResponseErrors(String command,NaElement nae){
		// Cluster-mode responses are not checked for errors
	}

}
