/*
 * Plain in-memory stand-in for an SRM server (no SRM server can be had here). It knows its service instance,
 * takes any non-empty login, and holds a small sample inventory: one protection group (PG1) protecting one VM, and
 * one recovery plan (RP1) that recovers that group and has not run yet; no replicated datastores. Every call but
 * retrieveContent and the logins needs a logged-in session; a reference it does not hold is refused with a
 * RuntimeFault.
 */
package com.vmware.srm;

import java.rmi.RemoteException;

public class SrmInMemoryPort implements SrmPortType {
    private static final String API_VERSION = "5.0";

    private final SrmServiceInstanceContent content = new SrmServiceInstanceContent();
    private final ManagedObjectReference group = reference("SrmProtectionGroup", "protection-group-1");
    private final ManagedObjectReference plan = reference("SrmRecoveryPlan", "recovery-plan-1");
    private final ManagedObjectReference history = reference("SrmRecoveryHistory", "recovery-history-1");
    private final SrmProtectionGroupProtectedVm protectedVm = new SrmProtectionGroupProtectedVm(null, null,
            reference("VirtualMachine", "vm-1"), "protected-vm-1", "placeholder-vm-1",
            SrmProtectionGroupProtectionState.ready, SrmProtectionGroupProtectionState.shadowing, false, null);
    private String user;

    SrmInMemoryPort(String host) {
        AboutInfo about = new AboutInfo();
        about.setName("SRM stand-in");
        about.setFullName("SRM stand-in on " + host);
        about.setVendor("stand-in");
        about.setVersion(API_VERSION);
        about.setBuild("0");
        about.setLocaleVersion("INTL");
        about.setLocaleBuild("000");
        about.setOsType(System.getProperty("os.name"));
        about.setProductLineId("srm");
        about.setApiType("SrmApi");
        about.setApiVersion(API_VERSION);
        content.setAbout(about);
        content.setSrmApi(reference("SrmApi", "SrmApi"));
        content.setProtection(reference("SrmProtection", "SrmProtection"));
        content.setRecovery(reference("SrmRecovery", "SrmRecovery"));
    }

    private static ManagedObjectReference reference(String type, String value) {
        ManagedObjectReference ref = new ManagedObjectReference();
        ref.setType(type);
        ref.set_value(value);
        return ref;
    }

    private synchronized void login(String username) throws SrmFaultInvalidLogin, SrmFaultAlreadyLoggedInFault {
        if (username == null || username.isEmpty()) throw new SrmFaultInvalidLogin("empty user name");
        if (user != null) throw new SrmFaultAlreadyLoggedInFault(user + " is already logged in");
        user = username;
    }

    private synchronized void session(ManagedObjectReference _this, ManagedObjectReference expected) throws RuntimeFault {
        if (user == null) throw new RuntimeFault("not authenticated");
        if (expected != null && !expected.equals(_this)) throw new RuntimeFault("unknown managed object " + _this);
    }

    private void refused(ManagedObjectReference _this) throws RuntimeFault {
        session(_this, null);
        throw new RuntimeFault("not done by the stand-in on " + _this);
    }

    public SrmServiceInstanceContent retrieveContent(ManagedObjectReference _this) {
        return content;
    }

    public void srmLogin(ManagedObjectReference _this, String username, String password) throws RemoteException {
        login(username);
    }

    public void srmLoginLocale(ManagedObjectReference _this, String username, String password, String locale) throws RemoteException {
        login(username);
    }

    public void srmLoginSites(ManagedObjectReference _this, String username, String password, String locale, String peerSiteName, String encryptionType) throws RemoteException {
        login(username);
    }

    public synchronized void srmLogout(ManagedObjectReference _this) throws SrmFaultNotAuthenticated {
        if (user == null) throw new SrmFaultNotAuthenticated("not logged in");
        user = null;
    }

    public synchronized void srmLogoutLocale(ManagedObjectReference _this) throws NotAuthenticated {
        if (user == null) throw new NotAuthenticated("not logged in");
        user = null;
    }

    public String getApiVersion(ManagedObjectReference _this) throws RemoteException {
        session(_this, content.getSrmApi());
        return API_VERSION;
    }

    public String[] listRecoveryPlans(ManagedObjectReference _this) throws RemoteException {
        session(_this, content.getSrmApi());
        return new String[0];
    }

    public SrmApiSettings recoveryPlanSettings(ManagedObjectReference _this, String planName) throws RemoteException {
        session(_this, content.getSrmApi());
        throw new SrmFaultRecoveryPlanNotFound(planName);
    }

    public void recoveryPlanStart(ManagedObjectReference _this, String planName, SrmApiRecoveryMode recoverymode) throws RemoteException {
        recoveryPlanSettings(_this, planName);
    }

    public void recoveryPlanPause(ManagedObjectReference _this, String planName) throws RemoteException {
        recoveryPlanSettings(_this, planName);
    }

    public void recoveryPlanResume(ManagedObjectReference _this, String planName) throws RemoteException {
        recoveryPlanSettings(_this, planName);
    }

    public void recoveryPlanCancel(ManagedObjectReference _this, String planName) throws RemoteException {
        recoveryPlanSettings(_this, planName);
    }

    public void recoveryPlanAnswerPrompt(ManagedObjectReference _this, String planName) throws RemoteException {
        recoveryPlanSettings(_this, planName);
    }

    public String[] getFinalStatus(ManagedObjectReference _this, String planName, int instance, int startline) throws RemoteException {
        recoveryPlanSettings(_this, planName);
        return null;
    }

    public ManagedObjectReference[] listReplicatedDatastores(ManagedObjectReference _this) throws RemoteException {
        session(_this, content.getProtection());
        return new ManagedObjectReference[0];
    }

    public ManagedObjectReference[] listProtectionGroups(ManagedObjectReference _this) throws RemoteException {
        session(_this, content.getProtection());
        return new ManagedObjectReference[] {group};
    }

    public SrmProtectionInventoryMappingInfo listInventoryMappings(ManagedObjectReference _this) throws RemoteException {
        session(_this, content.getProtection());
        SrmProtectionInventoryMappingInfo info = new SrmProtectionInventoryMappingInfo();
        info.setFolders(new ManagedObjectReference[0]);
        info.setNetworks(new ManagedObjectReference[0]);
        info.setPools(new ManagedObjectReference[0]);
        return info;
    }

    public ManagedObjectReference[] listPlans(ManagedObjectReference _this) throws RemoteException {
        session(_this, content.getRecovery());
        return new ManagedObjectReference[] {plan};
    }

    public SrmProtectionGroupInfo getInfo(ManagedObjectReference _this) throws RemoteException {
        session(_this, group);
        return new SrmProtectionGroupInfo("PG1", "protects " + protectedVm.getVm().get_value(), "vr");
    }

    public SrmProtectionGroupPeer getPeer(ManagedObjectReference _this) throws RemoteException {
        session(_this, group);
        return new SrmProtectionGroupPeer(reference("SrmProtectionGroup", "peer-protection-group-1"), SrmProtectionGroupProtectionState.shadowing);
    }

    public SrmProtectionGroupProtectedVm[] listProtectedVms(ManagedObjectReference _this) throws RemoteException {
        session(_this, group);
        return new SrmProtectionGroupProtectedVm[] {protectedVm};
    }

    public ManagedObjectReference[] listAssociatedVms(ManagedObjectReference _this) throws RemoteException {
        session(_this, group);
        return new ManagedObjectReference[] {protectedVm.getVm()};
    }

    public ManagedObjectReference[] listProtectedDatastores(ManagedObjectReference _this) throws RemoteException {
        session(_this, group);
        return new ManagedObjectReference[0];
    }

    public SrmProtectionGroupProtectionState getProtectionState(ManagedObjectReference _this) throws RemoteException {
        session(_this, group);
        return protectedVm.getState();
    }

    public ManagedObjectReference[] protectionGroupListRecoveryPlans(ManagedObjectReference _this) throws RemoteException {
        session(_this, group);
        return new ManagedObjectReference[] {plan};
    }

    public SrmRecoveryPlanInfo recoveryPlanGetInfo(ManagedObjectReference _this) throws RemoteException {
        session(_this, plan);
        return new SrmRecoveryPlanInfo("RP1", "recovers PG1", SrmRecoveryPlanRecoveryState.ready, new ManagedObjectReference[] {group});
    }

    public SrmRecoveryPlanPeer recoveryPlanGetPeer(ManagedObjectReference _this) throws RemoteException {
        session(_this, plan);
        return new SrmRecoveryPlanPeer(reference("SrmRecoveryPlan", "peer-recovery-plan-1"), SrmRecoveryPlanRecoveryState.protecting);
    }

    public ManagedObjectReference getHistory(ManagedObjectReference _this, ManagedObjectReference plan) throws RemoteException {
        session(_this, content.getRecovery());
        session(plan, this.plan);
        return history;
    }

    // The plan has not run: its history holds no result.
    public int getResultCount(ManagedObjectReference _this) throws RemoteException {
        session(_this, history);
        return 0;
    }

    public SrmRecoveryResult[] getRecoveryResult(ManagedObjectReference _this, int getFromId) throws RemoteException {
        session(_this, history);
        return new SrmRecoveryResult[0];
    }

    // The calls below would change the inventory, run the plan or read a task or a result's status: each is refused.
    public SrmProtectionGroupVmProtectionInfo[] protectionGroupQueryVmProtection(ManagedObjectReference _this, ManagedObjectReference[] vm) throws RemoteException { refused(_this); return null; }
    public ManagedObjectReference protectVms(ManagedObjectReference _this, SrmProtectionGroupVmProtectionSpec[] spec) throws RemoteException { refused(_this); return null; }
    public ManagedObjectReference unprotectVms(ManagedObjectReference _this, ManagedObjectReference[] vm) throws RemoteException { refused(_this); return null; }
    public void associateVms(ManagedObjectReference _this, ManagedObjectReference[] vm) throws RemoteException { refused(_this); }
    public void unassociateVms(ManagedObjectReference _this, ManagedObjectReference[] vm) throws RemoteException { refused(_this); }
    public SrmProtectionTaskVmTask[] getTasks(ManagedObjectReference _this) throws RemoteException { refused(_this); return null; }
    public boolean isComplete(ManagedObjectReference _this) throws RemoteException { refused(_this); return false; }
    public TaskInfo[] getResult(ManagedObjectReference _this) throws RemoteException { refused(_this); return null; }
    public SrmProtectionGroupVmProtectionInfo[] getProtectionStatus(ManagedObjectReference _this) throws RemoteException { refused(_this); return null; }
    public void start(ManagedObjectReference _this, SrmRecoveryPlanRecoveryMode mode) throws RemoteException { refused(_this); }
    public void cancel(ManagedObjectReference _this) throws RemoteException { refused(_this); }
    public SrmRecoveryPlanRecoveryPrompt[] listPrompts(ManagedObjectReference _this) throws RemoteException { refused(_this); return null; }
    public void answerPrompt(ManagedObjectReference _this, String key, boolean cancel, String userResponse) throws RemoteException { refused(_this); }
    public int getResultLength(ManagedObjectReference _this, int index) throws RemoteException { refused(_this); return 0; }
    public String[] retrieveStatus(ManagedObjectReference _this, int id, int instance, int startline) throws RemoteException { refused(_this); return null; }
}
