package rg.srm.general;

import com.vmware.srm.AboutInfo;
import com.vmware.srm.ManagedObjectReference;
import com.vmware.srm.SrmPortType;
import com.vmware.srm.SrmProtectionGroupInfo;
import com.vmware.srm.SrmProtectionGroupPeer;
import com.vmware.srm.SrmProtectionGroupProtectedVm;
import com.vmware.srm.SrmProtectionGroupProtectionState;
import com.vmware.srm.SrmProtectionGroupVmProtectionInfo;
import com.vmware.srm.SrmProtectionGroupVmProtectionSpec;
import com.vmware.srm.SrmProtectionInventoryMappingInfo;
import com.vmware.srm.SrmProtectionTaskVmTask;
import com.vmware.srm.SrmRecoveryPlanInfo;
import com.vmware.srm.SrmRecoveryPlanPeer;
import com.vmware.srm.SrmRecoveryPlanRecoveryMode;
import com.vmware.srm.SrmRecoveryPlanRecoveryPrompt;
import com.vmware.srm.SrmRecoveryResult;
import com.vmware.srm.SrmServiceInstanceContent;
import com.vmware.srm.SrmServiceLocator;
import com.vmware.srm.TaskInfo;

import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * The main library to connect/communicate with the Remote Service Pointer and call SRM functions 
 */
public class SrmMasterManager {
 
	/**
	 * Set only by connect() and cleared by disconnect(); every wrapper below reaches the server
	 * through this port.
	 */
	protected SrmServiceLocator _locator;
	protected SrmPortType _service;
	protected SrmServiceInstanceContent _sic;
	protected ManagedObjectReference _svcRef; 
	/**
	 * True only after a login call has returned without throwing. disconnect() is the only place
	 * that resets it.
	 */
	protected boolean connected = false;
	/**
	 * Null means connect() picks the Axis JSSE socket factory. Otherwise it is the class name
	 * handed to Axis as its secure socket factory.
	 */
	protected String secureSocketFactory = null;
	
	// Constructor
	public SrmMasterManager(String secureSocketFactoryClassPath) {
		this.secureSocketFactory = secureSocketFactoryClassPath;
		
		// Initiate class variables
		this.connected = false;
		// A fixed reference of type and value "SrmServiceInstance" is the entry point for
		// retrieveContent, both logins and logout.
		this._svcRef = new ManagedObjectReference();
		this._svcRef.setType("SrmServiceInstance");
		this._svcRef.set_value("SrmServiceInstance");
	}
	
	/**
	 * This sets a JVM-wide system property, so it changes the socket factory for every Axis
	 * connection in the process, not just this instance.
	 */
	private void ignoreCert(){
		// Verify the Certificate with the default JSSE trust store
        System.setProperty("org.apache.axis.components.net.SecureSocketFactory",
                "org.apache.axis.components.net.JSSESocketFactory");
       
        
	}
	
	/**
	 * This is also JVM-wide. The class name given to the constructor must be loadable by Axis when
	 * the https port is opened.
	 */
	private void validateCert(){
		// To Verify the Certificate
        System.setProperty("org.apache.axis.components.net.SecureSocketFactory",
        		secureSocketFactory);
        
	}
	
	// connected get
	public boolean isConnected() {
		return this.connected;
	}
	
	// service get
	private SrmPortType getService() {
		return this._service;
	}
		
	// serviceInstanceRef get
	private ManagedObjectReference getServiceInstanceRef() {
		return this._svcRef;
    }
	
	// ServiceContent get
	private SrmServiceInstanceContent getServiceContent() {
		return this._sic;
    }
	
	// This is the most important, once connected all functions are called
	@SuppressWarnings("deprecation")
	private boolean connect(
			String urlStr, 
			String username, 
			String password, 
			boolean localOnly,
			String remoteUsername,
			String remotePassword, 
			String LocalName
			) throws Exception {		
		
		// Disconnect the user first if it's already connected
		if (this._service != null && this.connected) {
			// The previous session is logged out before the locator and port are replaced, so a
			// reconnect never keeps two sessions open from this object.
			this.disconnect();
		}

		
		// Only https URLs touch the socket factory property. For http the property keeps whatever
		// value was last set in the JVM.
		if (urlStr.startsWith("https")) {
			// The default certificate validation is used when no secure socket factory is defined, otherwise the given factory is used
			if (this.secureSocketFactory==null)
				this.ignoreCert();
			else
				this.validateCert();
		}
				
		this._locator = new SrmServiceLocator();
		// Keeping the session lets the login below apply to later calls on this port. Without it
		// each call would carry no login session.
		this._locator.setMaintainSession(true);
		this._service = _locator.getSrmPort(new URL(urlStr));
		
		// Create the serviceContent and use that to retrieve the appropriate manager
		// objects
		this._sic = this._service.retrieveContent(this.getServiceInstanceRef());
		if (localOnly) {
			this._service.srmLoginLocale(this.getServiceInstanceRef(), username, password, null);
		} else {
			this._service.srmLoginSites(this.getServiceInstanceRef(), username, password, remoteUsername, remotePassword, null);
		}
		// If retrieveContent or a login call throws, _service stays set while connected stays
		// false. The next disconnect() then calls logout on that half-open port; the next
		// connect() replaces it without a logout.
		this.connected = true;
		return this.connected;
	}

	// Connect to local environment
	public boolean connectLocal(String urlStr, String username, String password, String LocalName) throws Exception {
		return this.connect(urlStr, username, password, true, null, null, LocalName);
	}

	// Connect to remote environment
	public boolean connectRemote(
			String urlStr, 
			String username, 
			String password, 
			String remoteUsername,
			String remotePassword, 
			String LocalName
			) throws Exception {
		return this.connect(urlStr, username, password, false, remoteUsername, remotePassword, LocalName);
	}
	
	/**
	 * Calling this before any connect does nothing. Logout always uses srmLogoutLocale, also for
	 * sessions opened by connectRemote. If logout throws, the fields are not cleared and connected
	 * stays true.
	 */
	public void disconnect() throws Exception {
		if (this._service == null) {
			return;
		}
		this._service.srmLogoutLocale(this.getServiceInstanceRef());
		this._service = null;
		this._sic = null;
		this.connected = false;
	}
	
	// Show statis information about management server:
	// Name, vendor, version, build, local OS type, instanceUuid
	public AboutInfo getAbout() {
		// Before connect or after disconnect, _sic is null and this throws NullPointerException.
		// The same holds for every method that reads the service content or the port.
		return this.getServiceContent().getAbout();
	}
	
	// Show the api version
	public String getApiVersion() throws Exception {
		return this.getService().getApiVersion(this.getServiceContent().getSrmApi());
	}
	
	// List local datastores mappings info
	public SrmProtectionInventoryMappingInfo getListInventoryMappings() throws Exception {
		return this.getService().listInventoryMappings(this.getServiceContent().getProtection());
	}
	
	// Show protection Groups (Managed object ref.)
	public Set<ManagedObjectReference> getListProtectionGroups() throws Exception {
		// A null array from the server becomes an empty set, never null. As in the other list
		// wrappers, the server's order is lost and elements equal by equals() are merged.
		Set<ManagedObjectReference> temp = new HashSet<ManagedObjectReference>();
		ManagedObjectReference[] managedObjectReferences = this.getService().listProtectionGroups(this.getServiceContent().getProtection());
		if (managedObjectReferences!=null){
			for (ManagedObjectReference managedObjectReference : managedObjectReferences) {
				temp.add(managedObjectReference);
			}
			return temp;
		} else {
			return temp;
		}
	}
	
	// Show Datastore info
	public Set<ManagedObjectReference> getListReplicatedDatastores() throws Exception {
		Set<ManagedObjectReference> temp = new HashSet<ManagedObjectReference>();
		ManagedObjectReference[] managedObjectReferences = this.getService().listReplicatedDatastores(this.getServiceContent().getProtection());
		if (managedObjectReferences!=null){
			for (ManagedObjectReference managedObjectReference : managedObjectReferences) {
				temp.add(managedObjectReference);
			}
			return temp;
		} else {
			return temp;
		}
	}
	
	// Add VM to a Protection Group
	public ManagedObjectReference protectVms(ManagedObjectReference protectionGroup, SrmProtectionGroupVmProtectionSpec[] vms) throws Exception {
		// The returned reference is a protection task; poll it with isComplete(), then read
		// getTasks() or getResult().
		return this.getService().protectVms(protectionGroup, vms);
	}
	
	// Remove VM from a Protection Group
	public ManagedObjectReference unprotectVms(ManagedObjectReference protectionGroup, SrmProtectionGroupVmProtectionSpec[] vms) throws Exception {
		ManagedObjectReference[] vmRefs = new ManagedObjectReference[vms.length];
		for (int i = 0; i < vms.length; i++)
			vmRefs[i] = vms[i].getVm();
		return this.getService().unprotectVms(protectionGroup, vmRefs);
	}
	
	public Set<SrmProtectionTaskVmTask> getTasks(ManagedObjectReference protectionTask) throws Exception {
		Set<SrmProtectionTaskVmTask> temp = new HashSet<SrmProtectionTaskVmTask>();
		SrmProtectionTaskVmTask[] srmProtectionTaskVmTasks = this.getService().getTasks(protectionTask);
		if (srmProtectionTaskVmTasks!=null){
			for (SrmProtectionTaskVmTask srmProtectionTaskVmTask : srmProtectionTaskVmTasks) {
				temp.add(srmProtectionTaskVmTask);
			}
			return temp;
		} else {
			return temp;
		}
	}
	
	// Is a task completed ?
	public boolean isComplete(ManagedObjectReference protectionTask) throws Exception {
		// Use this before getResult(); the result of a task that has not finished is whatever the
		// server returns at that point.
		return this.getService().isComplete(protectionTask);
	}
	
	// Get the result of the task
	public Set<TaskInfo> getResult(ManagedObjectReference protectionTask) throws Exception {
		Set<TaskInfo> temp = new HashSet<TaskInfo>();
		TaskInfo[] tasksInfo = this.getService().getResult(protectionTask);
		if (tasksInfo!=null){
			for (TaskInfo taskInfo : tasksInfo) {
				temp.add(taskInfo);
			}
			return temp;
		} else {
			return temp;
		}
	}
	
	// Show VM Protection status
	public Set<SrmProtectionGroupVmProtectionInfo> getProtectionStatus(ManagedObjectReference protectionTask) throws Exception {
		Set<SrmProtectionGroupVmProtectionInfo> temp = new HashSet<SrmProtectionGroupVmProtectionInfo>();
		SrmProtectionGroupVmProtectionInfo[] srmProtectionGroupVmProtectionInfos = this.getService().getProtectionStatus(protectionTask);
		if (srmProtectionGroupVmProtectionInfos!=null){
			for (SrmProtectionGroupVmProtectionInfo srmProtectionGroupVmProtectionInfo : srmProtectionGroupVmProtectionInfos) {
				temp.add(srmProtectionGroupVmProtectionInfo);
			}
			return temp;
		} else {
			return temp;
		}
	}

	// returns the SrmProtectionGroupInfo of the selected Protection Group
	public SrmProtectionGroupInfo getInfo (ManagedObjectReference protectionGroup) throws Exception {
		return this.getService().getInfo(protectionGroup);
	}

	// Show information of the local SR Server pair
	public SrmProtectionGroupPeer getPeer (ManagedObjectReference protectionGroup) throws Exception {
		return this.getService().getPeer(protectionGroup);
	}
	
	// Show the protection state of protection group
	public SrmProtectionGroupProtectionState getProtectionState (ManagedObjectReference protectionGroup) throws Exception {
		return this.getService().getProtectionState(protectionGroup);
	}
	
	// List the Array DS
	public Set<ManagedObjectReference> getListProtectedDatastores(ManagedObjectReference protectionGroup) throws Exception {
		Set<ManagedObjectReference> temp = new HashSet<ManagedObjectReference>();
		ManagedObjectReference[] managedObjectReferences = this.getService().listProtectedDatastores(protectionGroup);
		if (managedObjectReferences!=null){
			for (ManagedObjectReference managedObjectReference : managedObjectReferences) {
				temp.add(managedObjectReference);
			}
			return temp;
		} else {
			return temp;
		}
	}
	
	// Show the list of protected VMs of the given protection Group
	public Set<SrmProtectionGroupProtectedVm> getListProtectedVms(ManagedObjectReference protectionGroup) throws Exception {
		Set<SrmProtectionGroupProtectedVm> temp = new HashSet<SrmProtectionGroupProtectedVm>();
		SrmProtectionGroupProtectedVm[] srmProtectionGroupProtectedVms = this.getService().listProtectedVms(protectionGroup);
		if (srmProtectionGroupProtectedVms!=null){
			for (SrmProtectionGroupProtectedVm srmProtectionGroupProtectedVm : srmProtectionGroupProtectedVms) {
				temp.add(srmProtectionGroupProtectedVm);
			}
			return temp;
		} else {
			return temp;
		}
		
	}
	
	// For a protection Group Check if the VM is protected
	public Set<SrmProtectionGroupVmProtectionInfo> getProtectionGroupQueryVmProtection(ManagedObjectReference protectionGroup, ManagedObjectReference[] vms) throws Exception {
		Set<SrmProtectionGroupVmProtectionInfo> temp = new HashSet<SrmProtectionGroupVmProtectionInfo>();
		SrmProtectionGroupVmProtectionInfo[] SrmProtectionGroupVmProtectionInfos = this.getService().protectionGroupQueryVmProtection(protectionGroup, vms);
		if (SrmProtectionGroupVmProtectionInfos!=null){
			for (SrmProtectionGroupVmProtectionInfo srmProtectionGroupVmProtectionInfo : SrmProtectionGroupVmProtectionInfos) {
				temp.add(srmProtectionGroupVmProtectionInfo);
			}
			return temp;
		} else {
			return temp;
		}
		
	}
	
	// For a protection Group Check the relevant recovers plans
	public Set<ManagedObjectReference> getProtectionGroupListRecoveryPlans(ManagedObjectReference protectionGroup) throws Exception {
		Set<ManagedObjectReference> temp = new HashSet<ManagedObjectReference>();
		ManagedObjectReference[] ManagedObjectReferences = this.getService().protectionGroupListRecoveryPlans(protectionGroup);
		if (ManagedObjectReferences!=null){
			for (ManagedObjectReference managedObjectReference : ManagedObjectReferences) {
				temp.add(managedObjectReference);
			}
			return temp;
		} else {
			return temp;
		}
	}
	
	// List the Recovery Plans available
	public Set<ManagedObjectReference> getListRecoveryPlans() throws Exception {
		Set<ManagedObjectReference> temp = new HashSet<ManagedObjectReference>();
		ManagedObjectReference[] ManagedObjectReferences = this.getService().listPlans(this.getServiceContent().getRecovery());
		if (ManagedObjectReferences!=null){
			for (ManagedObjectReference managedObjectReference : ManagedObjectReferences) {
				temp.add(managedObjectReference);
			}
			return temp;
		} else {
			return temp;
		}
	}
	
	// Create/Pick up the Recovery Plan History
	public ManagedObjectReference getHistory(ManagedObjectReference recoveryPlan) throws Exception {
		// The returned history reference is the one to pass to getResultCount, getResultLength,
		// getRecoveryResult and getRetrieveStatus.
		return this.getService().getHistory(this.getServiceContent().getRecovery(), recoveryPlan);
	}
	
	// Get the recovery Plan settings
	public SrmRecoveryPlanInfo getRecoveryPlanSettings(ManagedObjectReference recoveryPlan) throws Exception {
		return this.getService().recoveryPlanGetInfo(recoveryPlan);
	}
	
	// Get the peer of a recovery Plan
	public SrmRecoveryPlanPeer getRecoveryPlanGetPeer(ManagedObjectReference recoveryPlan) throws Exception {
		return this.getService().recoveryPlanGetPeer(recoveryPlan);
	}
	
	// Start a recovery Plan
	public void startRecoveryPlan(ManagedObjectReference recoveryPlan, SrmRecoveryPlanRecoveryMode mode) throws Exception {
		this.getService().start(recoveryPlan, mode);
	}
	
	// Cancel the start of a recovery plan
	public void cancelRecoveryPlan(ManagedObjectReference RecoveryPlan) throws Exception {
		this.getService().cancel(RecoveryPlan);
	}
	
	// while the Recovery Plan running check if prompts are blocking it
	public Set<SrmRecoveryPlanRecoveryPrompt> getListPrompts(ManagedObjectReference RecoveryPlan) throws Exception {
		Set<SrmRecoveryPlanRecoveryPrompt> temp = new HashSet<SrmRecoveryPlanRecoveryPrompt>();
		SrmRecoveryPlanRecoveryPrompt[] srmRecoveryPlanRecoveryPrompts = this.getService().listPrompts(RecoveryPlan);
		if (srmRecoveryPlanRecoveryPrompts!=null){
			for (SrmRecoveryPlanRecoveryPrompt srmRecoveryPlanRecoveryPrompt : srmRecoveryPlanRecoveryPrompts) {
				temp.add(srmRecoveryPlanRecoveryPrompt);
			}
			return temp;
		} else {
			return temp;
		}
	}
	
	/**
	 * The prompt key comes from getListPrompts(). The other arguments are passed to the server
	 * unchanged.
	 */
	public void getRecoveryPlanAnswerPrompt(ManagedObjectReference RecoveryPlan, String key, boolean cancelVmRecovery, String response) throws Exception {
		this.getService().answerPrompt(RecoveryPlan, key, cancelVmRecovery, response);
	}
	
	// Check the recovers plan result
	public Set<SrmRecoveryResult> getRecoveryResult(ManagedObjectReference recoveryHistory, int length) throws Exception {
		Set<SrmRecoveryResult> history = new HashSet<SrmRecoveryResult>();
		// A length of zero returns an empty set without a server call. Any other value, negative
		// included, goes to the server as given.
		if (length==0)
			return history;
		
		SrmRecoveryResult[] srmRecoveryResults = this.getService().getRecoveryResult(recoveryHistory, length);
		if (srmRecoveryResults!=null){
			for (SrmRecoveryResult SrmRecoveryResult : srmRecoveryResults) {
				history.add(SrmRecoveryResult);
			}
			return history;
		} else {
			return history;
		}
	}
	
	// Return the number of results for a recovery Plan history (getHistory)
	public int getResultCount(ManagedObjectReference recoveryHistory) throws Exception {
		return this.getService().getResultCount(recoveryHistory);
	}
	
	// Return the length of a result for a recovery Plan history (getHistory)
	public int getResultLength(ManagedObjectReference recoveryHistory, int key) throws Exception {
		// The key selects one result within the history, and the length it returns bounds the
		// offset and maxLines used with getRetrieveStatus.
		return this.getService().getResultLength(recoveryHistory, key);
	}
	
	// Retrieve the status lines of a result for a recovery Plan history (getHistory)
	public Set<String> getRetrieveStatus(ManagedObjectReference recoveryHistory, int key, int offset, int maxLines) throws Exception {
		Set<String> temp = new HashSet<String>();
		// The status lines go into a HashSet, so their order is lost and identical lines are
		// merged. The set can hold fewer than maxLines entries even when the server sent that
		// many.
		String[] strs = this.getService().retrieveStatus(recoveryHistory, key, offset, maxLines);
		if (strs!=null){
			for (String str : strs) {
				temp.add(str);
			}
			return temp;
		} else {
			return temp;
		}
	}
	
	public Set<ManagedObjectReference> getListAssociatedVms(ManagedObjectReference protectionGroup) throws Exception {
		Set<ManagedObjectReference> temp = new HashSet<ManagedObjectReference>();
		ManagedObjectReference[] managedObjectReferences = this.getService().listAssociatedVms(protectionGroup);
		if (managedObjectReferences!=null){
			for (ManagedObjectReference managedObjectReference : managedObjectReferences) {
				temp.add(managedObjectReference);
			}
			return temp;
		} else {
			return temp;
		}
	}
	
	public void associateVms(ManagedObjectReference protectionGroup, ManagedObjectReference[] vms) throws Exception {
		this.getService().associateVms(protectionGroup, vms);
	}
	
	public void unassociateVms(ManagedObjectReference protectionGroup, ManagedObjectReference[] vms) throws Exception {
		this.getService().unassociateVms(protectionGroup, vms);
	}
}
