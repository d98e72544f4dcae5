/*
 * Connects to a protection and recovery server through SrmMasterManager and renders what it
 * reports as one XML document rooted at a Server element. The constructor opens the connection,
 * Mapping then calls the private writers in a fixed order, each appending its elements to one
 * shared XMLBuilder, and disconnect closes the connection afterwards. The sections cover server
 * details, the allowed values of four enumerations plus a fixed group-type list, inventory
 * mappings, replicated datastores, protection groups with their VMs and plans, and recovery plans
 * with a capped slice of run history. Each value element carries a type attribute, and a type of
 * the form enum:Name refers to the enum element whose type attribute is Name.
 */
package rg.mediator.test;

import com.lanvilin.commons.util.XMLBuilder;
import com.vmware.srm.AboutInfo;
import com.vmware.srm.ManagedObjectReference;
import com.vmware.srm.SrmProtectionGroupInfo;
import com.vmware.srm.SrmProtectionGroupPeer;
import com.vmware.srm.SrmProtectionGroupProtectedVm;
import com.vmware.srm.SrmProtectionGroupProtectionState;
import com.vmware.srm.SrmProtectionInventoryMappingInfo;
import com.vmware.srm.SrmRecoveryPlanInfo;
import com.vmware.srm.SrmRecoveryPlanPeer;
import com.vmware.srm.SrmRecoveryPlanRecoveryMode;
import com.vmware.srm.SrmRecoveryPlanRecoveryState;
import com.vmware.srm.SrmRecoveryResult;
import com.vmware.srm.SrmRecoveryResultResultState;

import java.util.Set;

import rg.srm.general.SrmMasterManager;

/**
 * Holds one live connection from construction until disconnect, so Mapping can only be called in
 * between; every writer reads through the same srmManager.
 */
public class HelloSRM {

	/**
	 * Written in place of a state or reference that the server returned as null, so the element
	 * still appears with visible text instead of being dropped.
	 */
	private static final String NA = "N/A";

	/**
	 * Set once in the constructor and shared by all writers; it stays null only if construction
	 * fails, in which case no instance exists to use it.
	 */
	private SrmMasterManager srmManager = null;

	/**
	 * Connects immediately, so a bad address or login surfaces as an exception from the
	 * constructor rather than later from Mapping; LocalName is passed through unchanged to
	 * connectLocal.
	 */
	public HelloSRM(String urlStr, String username, String password, String LocalName) throws Exception {

		srmManager = new SrmMasterManager(null);
		srmManager.connectLocal(urlStr, username, password, LocalName);
	}

	/**
	 * Ends the session opened in the constructor; calling Mapping after this relies on the
	 * manager's behaviour once disconnected.
	 */
	public void disconnect() throws Exception {
		srmManager.disconnect();
	}

	/**
	 * Writes the server's identity and version fields as one AboutInfo element with eleven String
	 * children, in a fixed order that consumers reading by position would depend on.
	 */
	private void AboutToXml(XMLBuilder srmXml) {


		AboutInfo about = srmManager.getAbout();
		srmXml.startElement("AboutInfo");
		srmXml.writeAttribute("type", "AboutInfo");

		srmXml.startElement("ApiType");
		srmXml.writeAttribute("type", "String");
		srmXml.writeText(about.getApiType());
		srmXml.endElement();

		srmXml.startElement("ApiVersion");
		srmXml.writeAttribute("type", "String");
		srmXml.writeText(about.getApiVersion());
		srmXml.endElement();

		srmXml.startElement("Build");
		srmXml.writeAttribute("type", "String");
		srmXml.writeText(about.getBuild());
		srmXml.endElement();

		srmXml.startElement("FullName");
		srmXml.writeAttribute("type", "String");
		srmXml.writeText(about.getFullName());
		srmXml.endElement();

		srmXml.startElement("LocaleBuild");
		srmXml.writeAttribute("type", "String");
		srmXml.writeText(about.getLocaleBuild());
		srmXml.endElement();

		srmXml.startElement("LocaleVersion");
		srmXml.writeAttribute("type", "String");
		srmXml.writeText(about.getLocaleVersion());
		srmXml.endElement();

		srmXml.startElement("Name");
		srmXml.writeAttribute("type", "String");
		srmXml.writeText(about.getName());
		srmXml.endElement();

		srmXml.startElement("OsType");
		srmXml.writeAttribute("type", "String");
		srmXml.writeText(about.getOsType());
		srmXml.endElement();

		srmXml.startElement("ProductLineId");
		srmXml.writeAttribute("type", "String");
		srmXml.writeText(about.getProductLineId());
		srmXml.endElement();

		srmXml.startElement("Vendor");
		srmXml.writeAttribute("type", "String");
		srmXml.writeText(about.getVendor());
		srmXml.endElement();

		srmXml.startElement("Version");
		srmXml.writeAttribute("type", "String");
		srmXml.writeText(about.getVersion());
		srmXml.endElement();

		// Closes AboutInfo; each startElement in these writers is matched by an endElement in
		// order, so the nesting of the output follows the call sequence exactly.
		srmXml.endElement();

	}

	/**
	 * Publishes the value sets that the enum:… type attributes elsewhere refer to, so a reader of
	 * the XML can validate or list choices without the SRM classes. Each enum element holds one
	 * Value child per allowed value.
	 */
	private void addEnums(XMLBuilder srmXml) {

		// ProtectionGroupType has no library enum here, so its two values are written as literals;
		// protection group Type elements are tagged with this enum name.
		srmXml.startElement("enum");
		srmXml.writeAttribute("type", "ProtectionGroupType");
		srmXml.startElement("Value");
		srmXml.writeAttribute("type", "String");
		srmXml.writeText("san");
		srmXml.endElement();

		srmXml.startElement("Value");
		srmXml.writeAttribute("type", "String");
		srmXml.writeText("vr");
		srmXml.endElement();
		srmXml.endElement();

		// Seven protection states, also used for group peers and for the protected VM and its
		// peer.
		srmXml.startElement("enum");
		srmXml.writeAttribute("type", "SrmProtectionGroupProtectionState");

		srmXml.startElement("Value");
		srmXml.writeAttribute("type", "String");
		srmXml.writeText(SrmProtectionGroupProtectionState.ready.
				getValue());
		srmXml.endElement();

		srmXml.startElement("Value");
		srmXml.writeAttribute("type", "String");
		srmXml.writeText(SrmProtectionGroupProtectionState.failedOver.
				getValue());
		srmXml.endElement();

		srmXml.startElement("Value");
		srmXml.writeAttribute("type", "String");
		srmXml.writeText(SrmProtectionGroupProtectionState.partiallyRecovered.
				getValue());
		srmXml.endElement();

		srmXml.startElement("Value");
		srmXml.writeAttribute("type", "String");
		srmXml.writeText(SrmProtectionGroupProtectionState.recovering.
				getValue());
		srmXml.endElement();

		srmXml.startElement("Value");
		srmXml.writeAttribute("type", "String");
		srmXml.writeText(SrmProtectionGroupProtectionState.recovered.getValue());
		srmXml.endElement();

		srmXml.startElement("Value");
		srmXml.writeAttribute("type", "String");
		srmXml.writeText(SrmProtectionGroupProtectionState.testing.getValue());
		srmXml.endElement();

		srmXml.startElement("Value");
		srmXml.writeAttribute("type", "String");
		srmXml.writeText(SrmProtectionGroupProtectionState.shadowing.getValue());
		srmXml.endElement();
		srmXml.endElement();

		// Eleven recovery plan states, referenced by the plan's own State and by its peer's State.
		srmXml.startElement("enum");
		srmXml.writeAttribute("type", "SrmRecoveryPlanRecoveryState");

		srmXml.startElement("Value");
		srmXml.writeAttribute("type", "String");
		srmXml.writeText(SrmRecoveryPlanRecoveryState.ready.getValue());
		srmXml.endElement();

		srmXml.startElement("Value");
		srmXml.writeAttribute("type", "String");
		srmXml.writeText(SrmRecoveryPlanRecoveryState.protecting.getValue());
		srmXml.endElement();

		srmXml.startElement("Value");
		srmXml.writeAttribute("type", "String");
		srmXml.writeText(SrmRecoveryPlanRecoveryState.running.getValue());
		srmXml.endElement();

		srmXml.startElement("Value");
		srmXml.writeAttribute("type", "String");
		srmXml.writeText(SrmRecoveryPlanRecoveryState.cancelling.getValue());
		srmXml.endElement();

		srmXml.startElement("Value");
		srmXml.writeAttribute("type", "String");
		srmXml.writeText(SrmRecoveryPlanRecoveryState.prompting.getValue());
		srmXml.endElement();

		srmXml.startElement("Value");
		srmXml.writeAttribute("type", "String");
		srmXml.writeText(SrmRecoveryPlanRecoveryState.failedOver.getValue());
		srmXml.endElement();

		srmXml.startElement("Value");
		srmXml.writeAttribute("type", "String");
		srmXml.writeText(SrmRecoveryPlanRecoveryState.needsCleanup.getValue());
		srmXml.endElement();
		srmXml.startElement("Value");
		srmXml.writeAttribute("type", "String");
		srmXml.writeText(SrmRecoveryPlanRecoveryState.needsFailover.getValue());
		srmXml.endElement();

		srmXml.startElement("Value");
		srmXml.writeAttribute("type", "String");
		srmXml.writeText(SrmRecoveryPlanRecoveryState.needsRollback.getValue());
		srmXml.endElement();

		srmXml.startElement("Value");
		srmXml.writeAttribute("type", "String");
		srmXml.writeText(SrmRecoveryPlanRecoveryState.needsReprotect.getValue());
		srmXml.endElement();

		srmXml.startElement("Value");
		srmXml.writeAttribute("type", "String");
		srmXml.writeText(SrmRecoveryPlanRecoveryState.error.getValue());
		srmXml.endElement();

		srmXml.endElement();

		// Four outcome states, referenced by each RecoveryResult State in the plan history.
		srmXml.startElement("enum");
		srmXml.writeAttribute("type", "SrmRecoveryResultResultState");

		srmXml.startElement("Value");
		srmXml.writeAttribute("type", "String");
		srmXml.writeText(SrmRecoveryResultResultState.success.getValue());
		srmXml.endElement();

		srmXml.startElement("Value");
		srmXml.writeAttribute("type", "String");
		srmXml.writeText(SrmRecoveryResultResultState.warnings.getValue());
		srmXml.endElement();

		srmXml.startElement("Value");
		srmXml.writeAttribute("type", "String");
		srmXml.writeText(SrmRecoveryResultResultState.errors.getValue());
		srmXml.endElement();

		srmXml.startElement("Value");
		srmXml.writeAttribute("type", "String");
		srmXml.writeText(SrmRecoveryResultResultState.cancelled.getValue());
		srmXml.endElement();
		srmXml.endElement();

		// Five run modes, referenced by each RecoveryResult RunMode.
		srmXml.startElement("enum");
		srmXml.writeAttribute("type", "SrmRecoveryPlanRecoveryMode");
		srmXml.startElement("Value");
		srmXml.writeAttribute("type", "String");
		srmXml.writeText(SrmRecoveryPlanRecoveryMode.failover.getValue());
		srmXml.endElement();

		srmXml.startElement("Value");
		srmXml.writeAttribute("type", "String");
		srmXml.writeText(SrmRecoveryPlanRecoveryMode.test.getValue());
		srmXml.endElement();

		srmXml.startElement("Value");
		srmXml.writeAttribute("type", "String");
		srmXml.writeText(SrmRecoveryPlanRecoveryMode.cleanupTest.getValue());
		srmXml.endElement();

		srmXml.startElement("Value");
		srmXml.writeAttribute("type", "String");
		srmXml.writeText(SrmRecoveryPlanRecoveryMode.reprotect.getValue());
		srmXml.endElement();

		srmXml.startElement("Value");
		srmXml.writeAttribute("type", "String");
		srmXml.writeText(SrmRecoveryPlanRecoveryMode.revert.getValue());
		srmXml.endElement();

		srmXml.endElement();

	}

	/**
	 * Lists the folder, network and pool references from the inventory mapping as their raw key
	 * strings under one ListInventoryMappings element.
	 */
	private void listInventoryMappingsToXml(XMLBuilder srmXml)
			throws Exception {
		srmXml.startElement("ListInventoryMappings");
		SrmProtectionInventoryMappingInfo inventoryMappingInfo = srmManager
				.getListInventoryMappings();

		ManagedObjectReference[] folders = inventoryMappingInfo.getFolders();

		// A null array omits the whole Folders wrapper, while an empty array still writes an empty
		// Folders element; Networks and Pools below follow the same rule.
		if (folders != null) {
			srmXml.startElement("Folders");

			for (ManagedObjectReference folder : folders) {
				srmXml.startElement("FolderKey");
				srmXml.writeAttribute("type", "String");
				srmXml.writeText(folder.get_value());
				srmXml.endElement();
			}
			srmXml.endElement();
		}

		ManagedObjectReference[] networks = inventoryMappingInfo.getNetworks();

		if (networks != null) {
			srmXml.startElement("Networks");

			for (ManagedObjectReference network : networks) {
				srmXml.startElement("NetworkKey");
				srmXml.writeAttribute("type", "String");
				srmXml.writeText(network.get_value());
				srmXml.endElement();
			}
			srmXml.endElement();
		}

		ManagedObjectReference[] pools = inventoryMappingInfo.getPools();

		if (pools != null) {
			srmXml.startElement("Pools");

			for (ManagedObjectReference pool : pools) {
				srmXml.startElement("PoolKey");
				srmXml.writeAttribute("type", "String");
				srmXml.writeText(pool.get_value());
				srmXml.endElement();
			}
			srmXml.endElement();
		}

		// Closes ListInventoryMappings, which is written even when all three arrays are null.
		srmXml.endElement();
	}

	/**
	 * Writes one ReplicatedDatastoreKey per datastore reference; an empty set leaves an empty
	 * ListReplicatedDatastores element.
	 */
	private void listReplicatedDatastoresToXml(XMLBuilder srmXml)
			throws Exception {

		srmXml.startElement("ListReplicatedDatastores");
		Set<ManagedObjectReference> listReplicatedDatastores = srmManager
				.getListReplicatedDatastores();

		for (ManagedObjectReference replicatedDatastore : listReplicatedDatastores) {
			srmXml.startElement("ReplicatedDatastoreKey");
			srmXml.writeAttribute("type", "String");
			srmXml.writeText(replicatedDatastore.get_value());
			srmXml.endElement();
		}

		srmXml.endElement();
	}

	/**
	 * Builds one ProtectionGroup element per group, asking the manager separately for info,
	 * protection state, peer, protected datastores, protected VMs and the recovery plans that use
	 * the group, so each group costs several server calls.
	 */
	private void protectionGroupsToXml(XMLBuilder srmXml) throws Exception {

		Set<ManagedObjectReference> listProtectionGroups = srmManager.getListProtectionGroups();
		srmXml.startElement("ProtectionGroups");

		for (ManagedObjectReference protectionGroup : listProtectionGroups) {
			srmXml.startElement("ProtectionGroup");
			// Info is fetched before anything else is written for the group, and its name, type
			// and description are written without a null fallback.
			SrmProtectionGroupInfo info = srmManager
					.getInfo(protectionGroup);

			srmXml.startElement("Key");
			srmXml.writeAttribute("type", "String");
			srmXml.writeText(protectionGroup.get_value());
			srmXml.endElement();

			srmXml.startElement("Name");
			srmXml.writeAttribute("type", "String");
			srmXml.writeText(info.getName());
			srmXml.endElement();

			srmXml.startElement("Type");
			srmXml.writeAttribute("type", "enum:ProtectionGroupType");
			srmXml.writeText(info.getType());
			srmXml.endElement();

			srmXml.startElement("Description");
			srmXml.writeAttribute("type", "String");
			srmXml.writeText(info.getDescription());
			srmXml.endElement();

			SrmProtectionGroupProtectionState state = srmManager
					.getProtectionState(protectionGroup);
			srmXml.startElement("ProtectionState");
			srmXml.writeAttribute("type", "enum:SrmProtectionGroupProtectionState");
			// A missing protection state is written as N/A, e.g. a null state yields
			// ProtectionState text N/A.
			srmXml.writeText(state != null ? state.getValue() : NA);
			srmXml.endElement();

			// The peer wrapper is always written; when getPeer returns null it stays empty with no
			// Key or ProtectionState children.
			srmXml.startElement("ProtectionGroupPeer");

			SrmProtectionGroupPeer peer = srmManager
					.getPeer(protectionGroup);

			if(peer != null){
				srmXml.startElement("Key");
				srmXml.writeAttribute("type", "String");
				// The peer's group reference and state each fall back to N/A independently, so a
				// peer may show a real key beside an N/A state.
				srmXml.writeText(peer.getGroup() != null ? peer.getGroup().get_value() : NA);
				srmXml.endElement();

				srmXml.startElement("ProtectionState");
				srmXml.writeAttribute("type", "enum:SrmProtectionGroupProtectionState");
				srmXml.writeText(peer.getState() != null ? peer.getState().getValue() : NA);
				srmXml.endElement();
			}

			srmXml.endElement();

			// Datastores protected by this group, written as key strings only.
			srmXml.startElement("ListProtectedDatastores");
			Set<ManagedObjectReference> listProtectedDatastores = srmManager
					.getListProtectedDatastores(protectionGroup);

			for (ManagedObjectReference protectedDatastore : listProtectedDatastores) {
				srmXml.startElement("ProtectedDatastoreKey");
				srmXml.writeAttribute("type", "String");
				srmXml.writeText(protectedDatastore.get_value());
				srmXml.endElement();
			}

			srmXml.endElement();

			// Each protected VM is written with its inventory key, whether it needs configuration,
			// and two state blocks: one for this site's protected VM and one for its peer.
			srmXml.startElement("ProtectedVms");
			Set<SrmProtectionGroupProtectedVm> protectionGroupProtectedVms = srmManager
					.getListProtectedVms(protectionGroup);

			for (SrmProtectionGroupProtectedVm protectedVm : protectionGroupProtectedVms) {

				srmXml.startElement("ProtectedVm");
				srmXml.startElement("VCenterKey");
				srmXml.writeAttribute("type", "String");
				// A VM with no inventory reference still gets a VCenterKey element, holding N/A.
				srmXml.writeText(protectedVm.getVm() != null ? protectedVm.getVm().get_value() : NA);
				srmXml.endElement();

				srmXml.startElement("NeedsConfiguration");
				srmXml.writeAttribute("type", "Boolean");
				// Written as the literal text true or false from Boolean.toString.
				srmXml.writeText(Boolean.toString(protectedVm.isNeedsConfiguration()));
				srmXml.endElement();

				srmXml.startElement("SrmProtectedVm");
				srmXml.startElement("Key");
				srmXml.writeAttribute("type", "String");
				// The protected VM key is a plain string from the library and is written as is,
				// with no N/A fallback; only the State below is null-checked.
				srmXml.writeText(protectedVm.getProtectedVm());
				srmXml.endElement();

				srmXml.startElement("State");
				srmXml.writeAttribute("type", "enum:SrmProtectionGroupProtectionState");
				srmXml.writeText(protectedVm.getState() != null ? protectedVm.getState().getValue() : NA);
				srmXml.endElement();

				srmXml.endElement();

				srmXml.startElement("SrmProtectedVmPeer");
				srmXml.startElement("Key");
				srmXml.writeAttribute("type", "String");
				// Same layout as SrmProtectedVm, filled from the peer-side getters.
				srmXml.writeText(protectedVm.getPeerProtectedVm());
				srmXml.endElement();

				srmXml.startElement("State");
				srmXml.writeAttribute("type", "enum:SrmProtectionGroupProtectionState");
				srmXml.writeText(protectedVm.getPeerState() != null ? protectedVm.getPeerState().getValue() : NA);
				srmXml.endElement();

				srmXml.endElement();

				srmXml.endElement();

			}

			srmXml.endElement();

			// Recovery plans that include this group, by key only; their full details are written
			// later by recoveryPlansToXml.
			srmXml.startElement("ListRecoveryPlans");
			Set<ManagedObjectReference> listRecoveryPlans = srmManager
					.getProtectionGroupListRecoveryPlans(protectionGroup);

			for (ManagedObjectReference recoveryPlan : listRecoveryPlans) {

				srmXml.startElement("RecoveryPlanKey");
				srmXml.writeAttribute("type", "String");
				srmXml.writeText(recoveryPlan.get_value());
				srmXml.endElement();

			}

			srmXml.endElement();

			srmXml.endElement();
		}
		srmXml.endElement();

	}

	/**
	 * Writes every recovery plan with its settings, member group keys, peer and at most
	 * historyResultCount history results; plans are listed separately from protection groups, so a
	 * plan shared by two groups appears once here.
	 */
	private void recoveryPlansToXml(XMLBuilder srmXml, int historyResultCount) throws Exception {

		srmXml.startElement("RecoveryPlans");
		Set<ManagedObjectReference> recoveryPlans = srmManager.getListRecoveryPlans();

		for (ManagedObjectReference recoveryPlan : recoveryPlans) {

			srmXml.startElement("RecoveryPlan");
			SrmRecoveryPlanInfo info = srmManager
					.getRecoveryPlanSettings(recoveryPlan);

			srmXml.startElement("Key");
			srmXml.writeAttribute("type", "String");
			srmXml.writeText(recoveryPlan.get_value());
			srmXml.endElement();

			srmXml.startElement("Name");
			srmXml.writeAttribute("type", "String");
			srmXml.writeText(info.getName());
			srmXml.endElement();

			srmXml.startElement("Description");
			srmXml.writeAttribute("type", "String");
			srmXml.writeText(info.getDescription());
			srmXml.endElement();

			srmXml.startElement("State");
			srmXml.writeAttribute("type", "enum:SrmRecoveryPlanRecoveryState");
			// A null plan state is written as N/A, while name and description are written without
			// a fallback.
			srmXml.writeText(info.getState() != null ? info.getState().getValue() : NA);
			srmXml.endElement();

			srmXml.startElement("ProtectionGroups");
			ManagedObjectReference[] protectionGroups = info.getProtectionGroups();

			// A null group array leaves an empty ProtectionGroups element rather than omitting it.
			if (protectionGroups != null) {
				for (ManagedObjectReference protectionGroup : protectionGroups) {
					srmXml.startElement("ProtectionGroupKey");
					srmXml.writeAttribute("type", "String");
					srmXml.writeText(protectionGroup.get_value());
					srmXml.endElement();

				}
			}
			srmXml.endElement();

			srmXml.startElement("RecoveryPlanPeer");
			// Unlike the group peer above, the plan peer object itself is used without a null
			// check; only its plan reference and state fall back to N/A.
			SrmRecoveryPlanPeer recoveryPlanPeer = srmManager.getRecoveryPlanGetPeer(recoveryPlan);

			srmXml.startElement("Key");
			srmXml.writeAttribute("type", "String");
			srmXml.writeText(recoveryPlanPeer.getPlan() != null ? recoveryPlanPeer.getPlan().get_value() : NA);
			srmXml.endElement();

			srmXml.startElement("State");
			srmXml.writeAttribute("type", "enum:SrmRecoveryPlanRecoveryState");
			srmXml.writeText(recoveryPlanPeer.getState() != null ? recoveryPlanPeer.getState().getValue() : NA);

			srmXml.endElement();

			srmXml.endElement();

			// The history object is looked up per plan and its total result count is asked for
			// before any results are fetched.
			srmXml.startElement("History");

			ManagedObjectReference history = srmManager.getHistory(recoveryPlan);
			int resultCount = srmManager.getResultCount(history);

			// Takes the smaller of the server's count and the caller's limit: with 5 stored
			// results and a limit of 1, resultCount becomes 1; with 0 stored results it stays 0.
			if (resultCount > historyResultCount) {
				resultCount = historyResultCount;
			}

			// The manager returns the results as a Set, so the order in which RecoveryResult
			// elements appear follows that set's iteration order.
			Set<SrmRecoveryResult> recoveryResults = srmManager
					.getRecoveryResult(history, resultCount);
			for (SrmRecoveryResult recoveryResult : recoveryResults) {

				srmXml.startElement("RecoveryResult");
				srmXml.startElement("Key");
				srmXml.writeAttribute("type", "Integer");
				srmXml.writeText(Integer.toString(recoveryResult.getKey()));
				srmXml.endElement();

				srmXml.startElement("ErrorCount");
				srmXml.writeAttribute("type", "Integer");
				srmXml.writeText(Integer.toString(recoveryResult.getErrorCount()));
				srmXml.endElement();

				srmXml.startElement("WarningCount");
				srmXml.writeAttribute("type", "Integer");
				srmXml.writeText(Integer.toString(recoveryResult.getWarningCount()));
				srmXml.endElement();

				srmXml.startElement("ExecutionTimeInSeconds");
				srmXml.writeAttribute("type", "Integer");
				// The value is converted with Long.toString, so it is written in full as a decimal
				// number.
				srmXml.writeText(Long.toString(recoveryResult.getExecutionTimeInSeconds()));
				srmXml.endElement();

				srmXml.startElement("State");
				srmXml.writeAttribute("type", "enum:SrmRecoveryResultResultState");
				srmXml.writeText(recoveryResult.getResultState() != null ? recoveryResult.getResultState().getValue() : NA);
				srmXml.endElement();

				srmXml.startElement("RunMode");
				srmXml.writeAttribute("type", "enum:SrmRecoveryPlanRecoveryMode");
				srmXml.writeText(recoveryResult.getRunMode() != null ? recoveryResult.getRunMode().getValue() : NA);
				srmXml.endElement();

				srmXml.startElement("StartTime");
				srmXml.writeAttribute("type", "Long");
				// Written as the millisecond value from getTimeInMillis and tagged Long, so
				// readers must convert it back to a date themselves.
				srmXml.writeText(Long.toString(recoveryResult.getStartTime().getTimeInMillis()));
				srmXml.endElement();

				srmXml.endElement();
			}

			srmXml.endElement();

			srmXml.endElement();

		}
		srmXml.endElement();
	}

	/**
	 * Produces the full XML snapshot as a string; historyResultCount caps the history entries per
	 * recovery plan. The writers must run in this order because each appends its sections directly
	 * under Server.
	 */
	public String Mapping(int historyResultCount) throws Exception {

		// Server is the root element every writer's sections are nested under.
		XMLBuilder srmXml = new XMLBuilder("Server");

		AboutToXml(srmXml);

		addEnums(srmXml);

		listInventoryMappingsToXml(srmXml);

		listReplicatedDatastoresToXml(srmXml);

		protectionGroupsToXml(srmXml);

		recoveryPlansToXml(srmXml, historyResultCount);

		// Serialises the builder once all sections are closed; any exception from a writer before
		// this point propagates and no string is returned.
		return srmXml.extractToString();

	}

	/**
	 * Command-line entry that connects, prints one snapshot with a single history result per plan,
	 * then disconnects.
	 */
	public static void main(String args[]) throws Exception {
		// A null LocalName is passed straight through to connectLocal.
		HelloSRM mapping = new HelloSRM("https://192.168.101.150:9007", "administrator", "PASSWORD_PLACEHOLDER", null);
		String tmp = mapping.Mapping(1);
		System.out.println(tmp);
		// Runs only if Mapping succeeds; an exception from Mapping leaves this disconnect call
		// unreached.
		mapping.disconnect();
	}
}
