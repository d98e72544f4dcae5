/*
 * Declares the remote SRM operations as a java.rmi.Remote interface, where every method can throw
 * RemoteException alongside the service faults listed for it. Each method takes as its first
 * argument the reference of the server-side object the call acts on. Some plan operations take a
 * plan name and others take a plan reference. There are login and logout calls, calls that address
 * recovery plans by name, protection group and task queries, calls on plan references, result
 * paging and service content retrieval. Callers log in first; srmLogout declares
 * SrmFaultNotAuthenticated for a session that is not logged in.
 */
package com.vmware.srm;

public interface SrmPortType extends java.rmi.Remote {

    /**
     * SRM API srmLogin
     */
    public void srmLogin(com.vmware.srm.ManagedObjectReference _this, java.lang.String username, java.lang.String password)
            throws java.rmi.RemoteException,
            com.vmware.srm.RuntimeFault,
            com.vmware.srm.SrmFaultAlreadyLoggedInFault,
            com.vmware.srm.SrmFaultInvalidLogin;

    /**
     * Declares SrmFaultNotAuthenticated, while srmLogoutLocale below declares NotAuthenticated, so
     * a catch clause must name the type that the called method declares.
     */
    public void srmLogout(com.vmware.srm.ManagedObjectReference _this)
            throws java.rmi.RemoteException,
            com.vmware.srm.SrmFaultNotAuthenticated,
            com.vmware.srm.RuntimeFault;

    public java.lang.String getApiVersion(com.vmware.srm.ManagedObjectReference _this)
            throws java.rmi.RemoteException,
            com.vmware.srm.RuntimeFault;

    /**
     * Returns plan names as strings, which are the keys taken by the recoveryPlan* methods that
     * follow.
     */
    public java.lang.String[] listRecoveryPlans(com.vmware.srm.ManagedObjectReference _this)
            throws java.rmi.RemoteException,
            com.vmware.srm.RuntimeFault;

    /**
     * Every operation that finds a plan by name, from here through getFinalStatus, declares both
     * SrmFaultRecoveryPlanNotFound and SrmFaultDuplicateName, so a name can fail to resolve by
     * matching no plan or by being duplicated.
     */
    public com.vmware.srm.SrmApiSettings recoveryPlanSettings(com.vmware.srm.ManagedObjectReference _this, java.lang.String planName)
            throws java.rmi.RemoteException,
            com.vmware.srm.SrmFaultDuplicateName,
            com.vmware.srm.RuntimeFault,
            com.vmware.srm.SrmFaultRecoveryPlanNotFound;

    /**
     * Takes an SrmApiRecoveryMode, not the SrmRecoveryPlanRecoveryMode used by start, so the two
     * start paths cannot share a mode value. SrmFaultInvalidState is declared for a plan whose
     * state does not allow the request.
     */
    public void recoveryPlanStart(com.vmware.srm.ManagedObjectReference _this, java.lang.String planName, com.vmware.srm.SrmApiRecoveryMode recoverymode)
            throws java.rmi.RemoteException,
            com.vmware.srm.SrmFaultDuplicateName,
            com.vmware.srm.RuntimeFault,
            com.vmware.srm.SrmFaultInvalidState,
            com.vmware.srm.SrmFaultRecoveryPlanNotFound;

    /**
     * Among the name-based calls, only this method and recoveryPlanResume also declare
     * NotSupported, so their callers need an extra handler.
     */
    public void recoveryPlanPause(com.vmware.srm.ManagedObjectReference _this, java.lang.String planName)
            throws java.rmi.RemoteException,
            com.vmware.srm.SrmFaultDuplicateName,
            com.vmware.srm.RuntimeFault,
            com.vmware.srm.SrmFaultInvalidState,
            com.vmware.srm.SrmFaultRecoveryPlanNotFound,
            com.vmware.srm.NotSupported;

    public void recoveryPlanResume(com.vmware.srm.ManagedObjectReference _this, java.lang.String planName)
            throws java.rmi.RemoteException,
            com.vmware.srm.SrmFaultDuplicateName,
            com.vmware.srm.RuntimeFault,
            com.vmware.srm.SrmFaultInvalidState,
            com.vmware.srm.SrmFaultRecoveryPlanNotFound,
            com.vmware.srm.NotSupported;

    public void recoveryPlanCancel(com.vmware.srm.ManagedObjectReference _this, java.lang.String planName)
            throws java.rmi.RemoteException,
            com.vmware.srm.SrmFaultDuplicateName,
            com.vmware.srm.RuntimeFault,
            com.vmware.srm.SrmFaultInvalidState,
            com.vmware.srm.SrmFaultRecoveryPlanNotFound;

    public void recoveryPlanAnswerPrompt(com.vmware.srm.ManagedObjectReference _this, java.lang.String planName)
            throws java.rmi.RemoteException,
            com.vmware.srm.SrmFaultDuplicateName,
            com.vmware.srm.RuntimeFault,
            com.vmware.srm.SrmFaultInvalidState,
            com.vmware.srm.SrmFaultRecoveryPlanNotFound;

    /**
     * Pages through status text: instance and startline are plain ints with no bound in the
     * signature. This is the only name-based call that also declares SrmFaultInvalidArgument.
     */
    public java.lang.String[] getFinalStatus(com.vmware.srm.ManagedObjectReference _this, java.lang.String planName, int instance, int startline)
            throws java.rmi.RemoteException,
            com.vmware.srm.SrmFaultDuplicateName,
            com.vmware.srm.RuntimeFault,
            com.vmware.srm.SrmFaultInvalidArgument,
            com.vmware.srm.SrmFaultInvalidState,
            com.vmware.srm.SrmFaultRecoveryPlanNotFound;

    public com.vmware.srm.ManagedObjectReference[] listReplicatedDatastores(com.vmware.srm.ManagedObjectReference _this)
            throws java.rmi.RemoteException,
            com.vmware.srm.RuntimeFault;

    public com.vmware.srm.ManagedObjectReference[] listProtectionGroups(com.vmware.srm.ManagedObjectReference _this)
            throws java.rmi.RemoteException,
            com.vmware.srm.RuntimeFault;

    public com.vmware.srm.SrmProtectionInventoryMappingInfo listInventoryMappings(com.vmware.srm.ManagedObjectReference _this)
            throws java.rmi.RemoteException,
            com.vmware.srm.RuntimeFault;

    /**
     * Has the same parameter list as recoveryPlanGetInfo, and Java cannot overload methods that
     * differ only in return type, so each needs its own name; getPeer and recoveryPlanGetPeer
     * follow the same rule.
     */
    public com.vmware.srm.SrmProtectionGroupInfo getInfo(com.vmware.srm.ManagedObjectReference _this)
            throws java.rmi.RemoteException,
            com.vmware.srm.RuntimeFault;

    public com.vmware.srm.SrmProtectionGroupPeer getPeer(com.vmware.srm.ManagedObjectReference _this)
            throws java.rmi.RemoteException,
            com.vmware.srm.RuntimeFault;

    public com.vmware.srm.SrmProtectionGroupProtectedVm[] listProtectedVms(com.vmware.srm.ManagedObjectReference _this)
            throws java.rmi.RemoteException,
            com.vmware.srm.RuntimeFault;

    public com.vmware.srm.ManagedObjectReference[] listProtectedDatastores(com.vmware.srm.ManagedObjectReference _this)
            throws java.rmi.RemoteException,
            com.vmware.srm.RuntimeFault;

    public com.vmware.srm.ManagedObjectReference[] listAssociatedVms(com.vmware.srm.ManagedObjectReference _this)
            throws java.rmi.RemoteException,
            com.vmware.srm.RuntimeFault;

    public com.vmware.srm.SrmProtectionGroupProtectionState getProtectionState(com.vmware.srm.ManagedObjectReference _this)
            throws java.rmi.RemoteException,
            com.vmware.srm.RuntimeFault;

    /**
     * Named apart from listRecoveryPlans because both take only a reference; this one returns plan
     * references rather than names.
     */
    public com.vmware.srm.ManagedObjectReference[] protectionGroupListRecoveryPlans(com.vmware.srm.ManagedObjectReference _this)
            throws java.rmi.RemoteException,
            com.vmware.srm.RuntimeFault;

    /**
     * The vm array sets which machines are reported, and the result has one entry type,
     * SrmProtectionGroupVmProtectionInfo, shared with getProtectionStatus.
     */
    public com.vmware.srm.SrmProtectionGroupVmProtectionInfo[] protectionGroupQueryVmProtection(com.vmware.srm.ManagedObjectReference _this, com.vmware.srm.ManagedObjectReference[] vm)
            throws java.rmi.RemoteException,
            com.vmware.srm.RuntimeFault;

    /**
     * Returns a single reference for the whole spec array rather than one result per VM;
     * unprotectVms does the same.
     */
    public com.vmware.srm.ManagedObjectReference protectVms(com.vmware.srm.ManagedObjectReference _this, com.vmware.srm.SrmProtectionGroupVmProtectionSpec[] spec)
            throws java.rmi.RemoteException,
            com.vmware.srm.RuntimeFault;

    public com.vmware.srm.ManagedObjectReference unprotectVms(com.vmware.srm.ManagedObjectReference _this, com.vmware.srm.ManagedObjectReference[] vm)
            throws java.rmi.RemoteException,
            com.vmware.srm.RuntimeFault,
            com.vmware.srm.SrmFaultInvalidState;

    /**
     * Returns nothing, unlike protectVms, and along with unassociateVms it is one of only two
     * methods here that declare ConcurrentAccess.
     */
    public void associateVms(com.vmware.srm.ManagedObjectReference _this, com.vmware.srm.ManagedObjectReference[] vm)
            throws java.rmi.RemoteException,
            com.vmware.srm.RuntimeFault,
            com.vmware.srm.ConcurrentAccess,
            com.vmware.srm.SrmFaultInvalidState;

    public void unassociateVms(com.vmware.srm.ManagedObjectReference _this, com.vmware.srm.ManagedObjectReference[] vm)
            throws java.rmi.RemoteException,
            com.vmware.srm.RuntimeFault,
            com.vmware.srm.ConcurrentAccess,
            com.vmware.srm.SrmFaultInvalidState;

    /**
     * getTasks, isComplete, getResult and getProtectionStatus take only the target reference, so
     * that reference alone decides which object answers.
     */
    public com.vmware.srm.SrmProtectionTaskVmTask[] getTasks(com.vmware.srm.ManagedObjectReference _this)
            throws java.rmi.RemoteException,
            com.vmware.srm.RuntimeFault;

    public boolean isComplete(com.vmware.srm.ManagedObjectReference _this)
            throws java.rmi.RemoteException,
            com.vmware.srm.RuntimeFault;

    public com.vmware.srm.TaskInfo[] getResult(com.vmware.srm.ManagedObjectReference _this)
            throws java.rmi.RemoteException,
            com.vmware.srm.RuntimeFault;

    public com.vmware.srm.SrmProtectionGroupVmProtectionInfo[] getProtectionStatus(com.vmware.srm.ManagedObjectReference _this)
            throws java.rmi.RemoteException,
            com.vmware.srm.RuntimeFault;

    public com.vmware.srm.ManagedObjectReference[] listPlans(com.vmware.srm.ManagedObjectReference _this)
            throws java.rmi.RemoteException,
            com.vmware.srm.RuntimeFault;

    /**
     * Takes the plan as a second reference, separate from _this, and declares
     * SrmFaultRecoveryPlanNotFound when that plan cannot be found.
     */
    public com.vmware.srm.ManagedObjectReference getHistory(com.vmware.srm.ManagedObjectReference _this, com.vmware.srm.ManagedObjectReference plan)
            throws java.rmi.RemoteException,
            com.vmware.srm.RuntimeFault,
            com.vmware.srm.SrmFaultRecoveryPlanNotFound;

    public com.vmware.srm.SrmRecoveryPlanInfo recoveryPlanGetInfo(com.vmware.srm.ManagedObjectReference _this)
            throws java.rmi.RemoteException,
            com.vmware.srm.RuntimeFault;

    public com.vmware.srm.SrmRecoveryPlanPeer recoveryPlanGetPeer(com.vmware.srm.ManagedObjectReference _this)
            throws java.rmi.RemoteException,
            com.vmware.srm.RuntimeFault;

    /**
     * The reference-based counterpart of recoveryPlanStart. It declares no name faults because the
     * plan is identified by _this, not by a string.
     */
    public void start(com.vmware.srm.ManagedObjectReference _this, com.vmware.srm.SrmRecoveryPlanRecoveryMode mode)
            throws java.rmi.RemoteException,
            com.vmware.srm.RuntimeFault,
            com.vmware.srm.SrmFaultInvalidState;

    public void cancel(com.vmware.srm.ManagedObjectReference _this)
            throws java.rmi.RemoteException,
            com.vmware.srm.RuntimeFault,
            com.vmware.srm.SrmFaultInvalidState;

    public com.vmware.srm.SrmRecoveryPlanRecoveryPrompt[] listPrompts(com.vmware.srm.ManagedObjectReference _this)
            throws java.rmi.RemoteException,
            com.vmware.srm.RuntimeFault,
            com.vmware.srm.SrmFaultInvalidState;

    /**
     * The key selects a prompt from those returned by listPrompts, and SrmFaultPromptNotFound is
     * declared for a key that matches none. The cancel flag and userResponse travel with the same
     * call.
     */
    public void answerPrompt(com.vmware.srm.ManagedObjectReference _this, java.lang.String key, boolean cancel, java.lang.String userResponse)
            throws java.rmi.RemoteException,
            com.vmware.srm.SrmFaultPromptNotFound,
            com.vmware.srm.RuntimeFault,
            com.vmware.srm.SrmFaultInvalidState;

    public int getResultCount(com.vmware.srm.ManagedObjectReference _this)
            throws java.rmi.RemoteException,
            com.vmware.srm.RuntimeFault;

    /**
     * getFromId is a plain int offset with no bound in the signature; getResultCount supplies the
     * number of results available.
     */
    public com.vmware.srm.SrmRecoveryResult[] getRecoveryResult(com.vmware.srm.ManagedObjectReference _this, int getFromId)
            throws java.rmi.RemoteException,
            com.vmware.srm.RuntimeFault;

    /**
     * getResultLength and retrieveStatus declare SrmFaultRecoveryResultNotFound for an index or id
     * that names no result.
     */
    public int getResultLength(com.vmware.srm.ManagedObjectReference _this, int index)
            throws java.rmi.RemoteException,
            com.vmware.srm.SrmFaultRecoveryResultNotFound,
            com.vmware.srm.RuntimeFault;

    /**
     * Uses the same instance and startline pair as getFinalStatus, but addresses a result by
     * numeric id instead of by plan name.
     */
    public java.lang.String[] retrieveStatus(com.vmware.srm.ManagedObjectReference _this, int id, int instance, int startline)
            throws java.rmi.RemoteException,
            com.vmware.srm.SrmFaultRecoveryResultNotFound,
            com.vmware.srm.RuntimeFault;

    public com.vmware.srm.SrmServiceInstanceContent retrieveContent(com.vmware.srm.ManagedObjectReference _this)
            throws java.rmi.RemoteException,
            com.vmware.srm.RuntimeFault;

    /**
     * Declares InvalidLogin rather than the SrmFaultInvalidLogin of srmLogin, and adds
     * SrmFaultConnectionLimitReached and InvalidLocale.
     */
    public void srmLoginLocale(com.vmware.srm.ManagedObjectReference _this, java.lang.String username, java.lang.String password, java.lang.String locale)
            throws java.rmi.RemoteException,
            com.vmware.srm.SrmFaultConnectionLimitReached,
            com.vmware.srm.RuntimeFault,
            com.vmware.srm.SrmFaultAlreadyLoggedInFault,
            com.vmware.srm.InvalidLocale,
            com.vmware.srm.InvalidLogin;

    /**
     * Extends srmLoginLocale with peerSiteName and encryptionType, and is the only method that
     * declares SrmFaultRemoteSiteNotEnabled.
     */
    public void srmLoginSites(com.vmware.srm.ManagedObjectReference _this, java.lang.String username, java.lang.String password, java.lang.String locale, java.lang.String peerSiteName, java.lang.String encryptionType)
            throws java.rmi.RemoteException,
            com.vmware.srm.SrmFaultConnectionLimitReached,
            com.vmware.srm.RuntimeFault,
            com.vmware.srm.SrmFaultAlreadyLoggedInFault,
            com.vmware.srm.SrmFaultRemoteSiteNotEnabled,
            com.vmware.srm.InvalidLocale,
            com.vmware.srm.InvalidLogin;

    public void srmLogoutLocale(com.vmware.srm.ManagedObjectReference _this)
            throws java.rmi.RemoteException,
            com.vmware.srm.NotAuthenticated,
            com.vmware.srm.RuntimeFault;
}
