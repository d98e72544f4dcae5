package com.lanvilin.dal.so.settings;

/**
 * Enum to hold the functionalities or features which can be found in the application.
 */
public enum FunctionalityEnum {
    // Name, parent, default value, module
    SUPER_ADMIN("Super Admin", null),
    /**
     * Each parent must be declared above its children, because Java rejects forward references
     * between enum constants. The generator relies on this order for its parent subselects.
     * Renaming a constant changes the name written to the name column.
     */
    SUPER_TOPOLOGY("Super Topology", SUPER_ADMIN),
    SUPER_TOPOLOGY_SEARCH("Search", SUPER_TOPOLOGY),
    SUPER_REPORTS("Super Reports", SUPER_ADMIN),
    INTERNAL_REPORTS("Internal Reports", SUPER_REPORTS),
    SUPER_CONFIGURATION("Super Configuration", SUPER_ADMIN),
    IMPORT_PROBES("Import Probes", SUPER_CONFIGURATION),
    SUPER_ADVANCED_CONFIGURATION("Super Advanced Configuration", SUPER_CONFIGURATION),
    ADMIN("Admin", SUPER_ADMIN),
    /**
     * The four-argument form marks a module. DASHBOARD, TICKETS, REPORTS, SLA and COMPARISON are
     * modules under ADMIN that default to true.
     */
    DASHBOARD("Dashboard", ADMIN, true, true),
    TICKETS("Tickets", ADMIN, true, true),
    /**
     * The display name "Suppress" differs from the constant name. Lookups by name use the constant
     * name.
     */
    CHANGE_TICKETS_STATUS("Suppress", TICKETS),
    EDIT_TICKETS("Edit", TICKETS),
    SEND_TICKETS("Send", TICKETS),
    GAP_TUNING("Gap Tuning - unlimited scope", TICKETS),
    /**
     * GAP_TUNING_LIMITED sits under GAP_TUNING, so this branch nests three levels below ADMIN.
     */
    GAP_TUNING_LIMITED("Gap Tuning - limited to user scope", GAP_TUNING),
    REPORTS("Reports", ADMIN, true, true),
    RUN_GLOBAL_REPORTS("Run Global Reports", REPORTS),
    SLA("SLA", ADMIN, true, true),
    COMPARISON("Comparison", ADMIN, true, true),
    MONITOR_CHNAGES("Monitor Changes", COMPARISON),
    EDIT_DEFAULT_WORKSHEET("Edit Default Worksheet", COMPARISON),
    /**
     * CONFIGURATION is a module, but unlike the other modules under ADMIN it defaults to false.
     */
    CONFIGURATION("Configuration", ADMIN, false, true),
    CONFIGURATION_WIZARD("Configuration Wizard", CONFIGURATION),
    MANAGEMENT_CONSOLE("Manage Management Console", CONFIGURATION_WIZARD),
    STORAGE_DISCOVERY("Manage Storage Discovery", CONFIGURATION_WIZARD),
    SITE_DEFINITION("Manage Site Definition", CONFIGURATION_WIZARD),
    EDIT_SITE_DEFINITION("Edit Site Definition", SITE_DEFINITION),
    HOSTS("Hosts", CONFIGURATION_WIZARD),
    MANAGE_HOSTS("Manage Hosts", HOSTS),
    EDIT_HOSTS("Edit Hosts", MANAGE_HOSTS),
    /**
     * The display name "Manage Scan Groups" also appears under DATABASES, and "Manage Rules"
     * repeats too. Display names are not unique, but constant names are.
     */
    MANAGE_HOSTS_SCAN_GROUPS("Manage Scan Groups", HOSTS),
    MANAGE_HOSTS_RULES("Manage Rules", HOSTS),
    SCAN_HOSTS("Scan Hosts", HOSTS),
    DATABASES("Databases", CONFIGURATION_WIZARD),
    MANAGE_DATABASES("Manage Databases", DATABASES),
    EDIT_DATABASES("Edit Databases", MANAGE_DATABASES),
    MANAGE_DATABASES_SCAN_GROUPS("Manage Scan Groups", DATABASES),
    MANAGE_DATABASES_RULES("Manage Rules", DATABASES),
    SCAN_DATABASES("Scan Databases", DATABASES),
    DISTRIBUTED_COLLECTION("Distributed Collection", CONFIGURATION),
    AGENT("Agent", DISTRIBUTED_COLLECTION),
    POLICIES("Policies", CONFIGURATION),
    STANDBY_DEFINITION("Standby Definition", CONFIGURATION),
    HA_CLUSTER_DEFINITION("HA Cluster Definition", CONFIGURATION),
    BUSINESS_ENTITIES("Manage Business Entities", CONFIGURATION),
    ADVANCED_EDIT_BUSINESS_ENTITIES("Advanced Edit Business Entities",
            BUSINESS_ENTITIES),
    EDIT_BUSINESS_ENTITIES("Edit Business Entities",
            ADVANCED_EDIT_BUSINESS_ENTITIES),
    SLA_DEFINITION("SLA Definition", CONFIGURATION),
    EXPANSION_PACKAGES("Expansion Packages", CONFIGURATION),
    SCHEDULING("Scheduling", CONFIGURATION),
    SCAN_SCHEDULING("Scan Scheduling", SCHEDULING),
    SCHEDULED_REPORTS("Scheduled Reports", SCHEDULING),
    MANAGE_SCAN_TROUBLESHOOTING("Manage Scan Troubleshooting", CONFIGURATION),
    ADVANCED_CONFIGURATION("Advanced Configuration", CONFIGURATION),
    USER_MANAGEMENT("User Management", ADVANCED_CONFIGURATION),
    USER_MANAGEMENT_ACCESS("View Only", USER_MANAGEMENT),
    EXTERNAL_TICKETING("External Ticketing", ADVANCED_CONFIGURATION),
    MANAGE_LABELS("Manage Labels", ADVANCED_CONFIGURATION),
    MANAGE_SAPI("Manage Database Views", ADVANCED_CONFIGURATION),
    GAP_MANAGEMENT("Gap Management", ADVANCED_CONFIGURATION),
    LICENSES("Manage Licenses", ADVANCED_CONFIGURATION),
    SYSTEM_PROPERTIES("Manage System Properties", ADVANCED_CONFIGURATION),
    SYSTEM_TOOLS("System Tools", ADVANCED_CONFIGURATION);

    /**
     * The functionality's name.
     */
    private String funcName;

    /**
     * The functionality's parent.
     */
    private FunctionalityEnum funcParent;

    /**
     * Indicates whether the functionality is a module or not.
     */
    private boolean isModule;

    /**
     * Indicates the functionality's default value.
     */
    private boolean defaultValue;

    /**
     * Default constructor for non-module functionalities.
     *
     * @param name The functionality's name.
     * @param parent The functionality's parent.
     */
    FunctionalityEnum(String name, FunctionalityEnum parent) {
        // Non-module entry with default value false.
        this(name, parent, false);
    }

    /**
     * Constructor for any functionality.
     *
     * @param name The functionality's name.
     * @param parent The functionality's parent.
     * @param defaultValue The functionality's default value.
     */
    FunctionalityEnum(final String name, final FunctionalityEnum parent, final boolean defaultValue) {
        // Non-module entry with the given default value.
        this(name, parent, defaultValue, false);
    }

    /**
     * Constructor for any functionality.
     *
     * @param name The functionality's name.
     * @param parent The functionality's parent.
     * @param defaultValue The functionality's default value.
     * @param isModule Is this functionality a module or not.
     */
    FunctionalityEnum(final String name,
                      final FunctionalityEnum parent,
                      final boolean defaultValue,
                      final boolean isModule) {
        this.funcName = name;
        this.funcParent = parent;
        this.defaultValue = defaultValue;
        this.isModule = isModule;
    }

    /**
     * Returns the functionality's name.
     *
     * @return The functionality's name.
     */
    public String getFuncName() {
        return funcName;
    }

    /**
     * Returns the functionality's parent.
     *
     * @return The functionality's parent.
     */
    public FunctionalityEnum getFuncParent() {
        return funcParent;
    }

    /**
     * Returns whether the functionality is a module or not.
     *
     * @return Whether the functionality is a module or not.
     */
    public boolean isModule() {
        return isModule;
    }

    /**
     * Returns the functionality's default value.
     *
     * @return The functionality's default value.
     */
    public boolean getDefaultValue() {
        return defaultValue;
    }

    /**
     * The functionality in a readable form.
     *
     * @return The functionality in a readable form.
     */
    @Override
    public String toString() {
        // Only one level of parent is shown. For example, EDIT_HOSTS prints "Functionality: Manage
        // Hosts -> Edit Hosts".
        return "Functionality: " + (funcParent == null ? "" : funcParent.funcName + " -> ") + funcName;
    }
}
