-- Schema of the server's database, run by the Oracle stand-in (stubs/oracle/jdbc/driver/OracleDriver)
-- on a new database. First the tables and sequences of the Hibernate mappings (hibernate.cfg.xml and
-- the .hbm.xml files beside the classes), then what the mappings do not cover: tables and views used
-- only by raw SQL, sequences the code names, and the reference rows the code assumes.
CREATE ALIAS ORA_CONNECT_BY FOR "oracle.jdbc.driver.OracleDriver.connectBy";
CREATE ALIAS TO_NUMBER FOR "oracle.jdbc.driver.OracleDriver.toNumber";

-- Tables and sequences of the mappings
create table ACTION_TYPE (ID number(10,0) not null, DISCOVERED_DOMAIN varchar2(4000 char), ACTION varchar2(4000 char), primary key (ID));
create table ACTIVE_DIRECTORY_DOMAIN (ID number(10,0) not null, NAME varchar2(4000 char), SHORT_NAME varchar2(4000 char), HOST_URLS varchar2(4000 char), SEARCH_BASE varchar2(4000 char), CREDENTIAL_ID number(10,0), primary key (ID));
create table ACTIVE_DIRECTORY_GROUP (ID number(10,0) not null, NAME varchar2(4000 char), OBJECT_GUID varchar2(4000 char), DISTINGUISH_NAME varchar2(4000 char), DOMAIN_NAME varchar2(4000 char), primary key (ID));
create table BC_CONNECTION (ID number(10,0) not null, CONNECTION_TYPE_ID number(10,0), ITEM_FROM_ID number(10,0), ITEM_TO_ID number(10,0), BC_SOURCE_ID number(10,0), CREATE_DATE timestamp, EXPIRED_DATE timestamp, IS_EXPIRED number(10,0), LAST_VERIFIED_DATE timestamp, LAST_SAMPLE_DATE timestamp, HAS_PROPERTIES number(3,0), UNIQUE_IDENTIFIER varchar2(4000 char), primary key (ID));
create table BC_SOURCE (ID number(10,0) not null, BC_SOURCE_TYPE_ID number(10,0), VALUE varchar2(4000 char), primary key (ID));
create table BC_SOURCE_TYPE (ID number(10,0) not null, NAME varchar2(4000 char), primary key (ID));
create table BUSINESS_ENTITY_ROLE (ID number(10,0) not null, NAME varchar2(4000 char), IMPORTANCE number(10,0), IS_DEFAULT number(3,0), IS_SLA_CALCULATED number(3,0), primary key (ID));
create table BUSINESS_ENTITY_TYPE (ID number(10,0) not null, NAME varchar2(4000 char), DESCRIPTION varchar2(4000 char), ICON_PATH varchar2(4000 char), CAN_MODIFY number(1,0), primary key (ID));
create table CONF_ITEM_TYPE_TO_PROP_TYPE (ITEM_TYPE_NAME varchar2(255 char) not null, PROPERTY_TYPE_NAME varchar2(255 char) not null, PRESENTATION_NAME varchar2(4000 char), INPUT_TYPE varchar2(4000 char), POSSIBLE_VALUES varchar2(4000 char), VALIDATION_PATTERN varchar2(4000 char), REQUIRED number(10,0), DISPLAY_PRIORITY number(10,0), IS_KEY number(10,0), primary key (ITEM_TYPE_NAME, PROPERTY_TYPE_NAME));
create table CONNECTION_TYPE (ID number(10,0) not null, NAME varchar2(4000 char), SUPER_TYPE_ID number(10,0), primary key (ID));
create table CONNECTION_TYPE_KEY (ID number(10,0) not null, CONNECTION_TYPE_ID number(10,0), ENTITY_TYPE_FOR_KEY_TYPE_ID number(10,0), TO_ITEM number(3,0), ITEM_TYPE_ID_TARGET number(10,0), primary key (ID));
create table CONNECTION_TYPE_TO_ITEM_TYPE (CONNECTION_TYPE_ID number(10,0) not null, ITEM_FROM_TYPE_ID number(10,0) not null, ITEM_TO_TYPE_ID number(10,0) not null, primary key (CONNECTION_TYPE_ID, ITEM_FROM_TYPE_ID, ITEM_TO_TYPE_ID));
create table CONN_METHOD (ID number(10,0) not null, NAME varchar2(4000 char), CONN_METHOD_TYPE_ID number(10,0), primary key (ID));
create table CONN_METHOD_PROPERTY (ID number(10,0) not null, CONN_METHOD_ID number(10,0), CONN_METHOD_PROP_TYPE_ID number(10,0), VALUE varchar2(4000 char), primary key (ID));
create table CONN_METHOD_PROPERTY_TYPE (ID number(10,0) not null, NAME varchar2(4000 char), CONN_METHOD_TYPE_ID number(10,0), TYPE_DESC varchar2(4000 char), TYPE_INFO varchar2(4000 char), MANDATORY_PROPERTY number(1,0), primary key (ID));
create table CONN_METHOD_TYPE (ID number(10,0) not null, NAME varchar2(4000 char), primary key (ID));
create table CONTENT_TYPE (ID number(10,0) not null, VALUE varchar2(4000 char), primary key (ID));
create table CON_TYPE_TO_ANNO_TYPE (CONNECTION_TYPE_ID number(10,0) not null, ANNOTATION_CON_TYPE_ID number(10,0) not null, primary key (CONNECTION_TYPE_ID, ANNOTATION_CON_TYPE_ID));
create table CON_TYPE_TO_PROPERTY_TYPE (CONNECTION_TYPE_ID number(10,0) not null, PROPERTY_TYPE_ID number(10,0) not null, primary key (CONNECTION_TYPE_ID, PROPERTY_TYPE_ID));
create table CREDENTIAL (ID number(10,0) not null, CREDENTIAL_TYPE_ID number(10,0), DESCRIPTION varchar2(4000 char), LAST_UPDATE_DATE timestamp, primary key (ID));
create table CREDENTIAL_PROPERTY (ID number(10,0) not null, CREDENTIAL_ID number(10,0), CREDENTIAL_PROPERTY_TYPE_ID number(10,0), VALUE varchar2(4000 char), primary key (ID));
create table CREDENTIAL_PROPERTY_TYPE (ID number(10,0) not null, CREDENTIAL_TYPE_ID number(10,0), NAME varchar2(4000 char), DISPLAY_PRIORITY number(10,0), POSSIBLE_VALUES varchar2(4000 char), primary key (ID));
create table CREDENTIAL_TYPE (ID number(10,0) not null, DESCRIPTION varchar2(4000 char), PRESENTATION_NAME varchar2(4000 char), primary key (ID));
create table DATA_ANALYSIS_TASK_DETAIL (ID number(10,0) not null, TASK_NAME varchar2(4000 char), CREATED_BY varchar2(4000 char), STATUS varchar2(4000 char), IS_COMPLETED number(10,0), START_DATE timestamp, END_DATE timestamp, EXECUTION_RESULTS clob, INFO clob, primary key (ID));
create table ENTITY_TYPE_FOR_KEY_TYPE (ID number(10,0) not null, ITEM_TYPE_ID number(10,0), CONNECTION_TYPE_ID number(10,0), PROPERTY_TYPE_ID number(10,0), primary key (ID));
create table EXPANSION_PACKAGE_TO_ITEM (PACKAGE_ID number(10,0) not null, ITEM_ID number(10,0) not null, primary key (PACKAGE_ID, ITEM_ID));
create table FITNESS_TABLE_FIELD (ID number(10,0) not null, NAME varchar2(4000 char), TABLE_ID number(10,0), primary key (ID));
create table FITNESS_TABLE_NAME (ID number(10,0) not null, NAME varchar2(4000 char), DEFAULT_VALUE varchar2(4000 char), primary key (ID));
create table FITNESS_TABLE_RECORD (UUID varchar2(255 char) not null, FITNESS_TYPE number(10,0) not null, primary key (UUID, FITNESS_TYPE));
create table FITNESS_TABLE_RECORD_VALUE (UUID varchar2(255 char) not null, VALUE varchar2(4000 char), primary key (UUID));
create table FITNESS_TABLE_TYPE (ID number(10,0) not null, FIELD_ID number(10,0), TYPE_NAME varchar2(4000 char), primary key (ID));
create table FULL_CYCLE_DETAIL (ID number(10,0) not null, STATUS varchar2(4000 char), STATE varchar2(4000 char), START_DATE timestamp, END_DATE timestamp, END_COLLECTION_DATE timestamp, END_ENRICHMENTS_DATE timestamp, END_GAPS_DATE timestamp, CONFIG clob, primary key (ID));
create table FUNCTIONALITY (ID number(10,0) not null, NAME varchar2(4000 char), UI_NAME varchar2(4000 char), PARENT_ID number(10,0), DEFAULT_VALUE number(10,0), primary key (ID));
create table FUNCTION_LIBRARY (ID number(10,0) not null, LIBRARY_NAME varchar2(4000 char), primary key (ID));
create table GAP_AREA (ID number(10,0) not null, NAME varchar2(4000 char), primary key (ID));
create table GAP_TYPE (ID number(10,0) not null, PARENT_GAP_TYPE_ID number(10,0), NAME varchar2(4000 char), DESCRIPTION_TEMPLATE varchar2(4000 char), DEFAULT_SEVERITY varchar2(4000 char), ASSOCIATED_RULE_ID number(10,0), UNIQUE_TEXTUAL_ID varchar2(4000 char), STATE varchar2(4000 char), SUPPRESSION_DATE timestamp, TEXT blob, GAP_TYPE_TEXT varchar2(4000 char), SUPPRESSABLE number(10,0), primary key (ID));
create table GAP_TYPE_CATEGORY (ID number(10,0) not null, NAME varchar2(4000 char), PATH_ID varchar2(4000 char), PARENT_ID number(10,0), primary key (ID));
create table GAP_TYPE_RELATED_ENTITY (ID number(10,0) not null, TEXTUAL_ID varchar2(4000 char), MULTIPLICITY varchar2(4000 char), RELATED_ENTITY_TYPE_NAME varchar2(4000 char), RELATED_IR_ENTITY_TYPE_NAME varchar2(4000 char), IS_KEY_RELATED_ENTITY number(3,0), IS_AFFECTING_RELATED_ENTITY number(3,0), OWNER_GAP_TYPE_ID number(10,0), PARENT_IDENTIFIER_ID number(10,0), primary key (ID));
create table GAP_TYPE_TO_GAP_TYPE_CATEGORY (GAP_TYPE_ID number(10,0) not null, GAP_TYPE_CATEGORY_ID number(10,0) not null, primary key (GAP_TYPE_ID, GAP_TYPE_CATEGORY_ID));
create table GENERIC_REPORT (ID number(10,0) not null, BC_SOURCE_ID number(10,0), CREATE_DATE timestamp, TYPE varchar2(4000 char), DATA blob, primary key (ID));
create table HOST_POLICY_RULE (ID number(10,0) not null, OPERATING_SYSTEM varchar2(4000 char), SCAN_GROUP_NAME varchar2(4000 char), POLICY_ID number(10,0), primary key (ID));
create table ITEM (ID number(10,0) not null, ITEM_TYPE_ID number(10,0), BC_SOURCE_ID number(10,0), CREATE_DATE timestamp, EXPIRED_DATE timestamp, IS_EXPIRED number(10,0), IS_IGNORED number(10,0), LAST_VERIFIED_DATE timestamp, LAST_SAMPLE_DATE timestamp, HAS_PROPERTIES number(3,0), UNIQUE_IDENTIFIER varchar2(4000 char), primary key (ID));
create table ITEM_PLACE_HOLDER (ID number(10,0) not null, IP_ADDRESS varchar2(4000 char), PROBE_ID number(10,0), POLICY_ID number(10,0), PORT varchar2(4000 char), CONNECTION_STATUS number(10,0), primary key (ID));
create table ITEM_TO_ITEM_CONF_RELATION (ITEM_TYPE_NAME varchar2(255 char) not null, RELATED_ITEM_TYPE_NAME varchar2(255 char) not null, CONNECTION_TYPE_NAME varchar2(4000 char), FROM_ITEM_TYPE_NAME varchar2(4000 char), TO_ITEM_TYPE_NAME varchar2(4000 char), CONNECTIONS_ALLOWED varchar2(4000 char), primary key (ITEM_TYPE_NAME, RELATED_ITEM_TYPE_NAME));
create table ITEM_TO_POLICY (ITEM_ID number(10,0) not null, POLICY_ID number(10,0), primary key (ITEM_ID));
create table ITEM_TO_SCOPE (ITEM_ID number(10,0) not null, SCOPE_ID number(10,0) not null, primary key (SCOPE_ID, ITEM_ID));
create table ITEM_TYPE (ID number(10,0) not null, NAME varchar2(4000 char), SUPER_TYPE_ID number(10,0), primary key (ID));
create table ITEM_TYPE_TO_ANNO_TYPE (ITEM_TYPE_ID number(10,0) not null, ANNOTATION_ITEM_TYPE_ID number(10,0) not null, primary key (ITEM_TYPE_ID, ANNOTATION_ITEM_TYPE_ID));
create table ITEM_TYPE_TO_PROPERTY_TYPE (ITEM_TYPE_ID number(10,0) not null, PROPERTY_TYPE_ID number(10,0) not null, primary key (ITEM_TYPE_ID, PROPERTY_TYPE_ID));
create table LIST_CONTENT_VALUE (ID number(10,0) not null, VALUE varchar2(4000 char), primary key (ID));
create table MEDIATOR (ID number(10,0) not null, NAME varchar2(4000 char), HOSTNAME varchar2(4000 char), PORT number(10,0), STATE varchar2(4000 char), COMMAND varchar2(4000 char), SITE_ID number(10,0), primary key (ID));
create table MEDIATOR_META_DATA (MEDIATOR_ID number(10,0) not null, VERSION varchar2(4000 char), BUILD_NUMBER varchar2(4000 char), STATUS varchar2(4000 char), HEARTBEAT timestamp, LATENCY number(19,0), NET_LATENCY number(19,0), primary key (MEDIATOR_ID));
create table MEDIATOR_TO_ITEM (MEDIATOR_ID number(10,0) not null, ITEM_ID number(10,0) not null, primary key (MEDIATOR_ID, ITEM_ID));
create table MEDIATOR_TO_SITE (MEDIATOR_ID number(10,0) not null, SITE_ID number(10,0) not null, SITE_PRIORITY number(10,0), primary key (MEDIATOR_ID, SITE_ID));
create table MULTIPLICITY_TYPE (ID number(10,0) not null, VALUE varchar2(4000 char), primary key (ID));
create table NOTIFICATION_TASK (ID number(10,0) not null, CLASS_NAME varchar2(4000 char), ENABLED number(3,0), LAST_EXECUTED timestamp, PARAMS blob, SCHEDULE varchar2(4000 char), TYPE varchar2(4000 char), primary key (ID));
create table PATTERN (ID number(10,0) not null, STRING_ID varchar2(4000 char), DESCRIPTION varchar2(4000 char), primary key (ID));
create table PATTERN_CONDITION (ID number(10,0) not null, PATTERN_SELECT_ID number(10,0), PATTERN_ID number(10,0), STRING_ID varchar2(4000 char), CONDITION_TEXT clob, DESCRIPTION varchar2(4000 char), primary key (ID));
create table PATTERN_SELECT (ID number(10,0) not null, PATTERN_ID number(10,0), STRING_ID varchar2(4000 char), SELECT_TEXT clob, DESCRIPTION varchar2(4000 char), primary key (ID));
create table POLICY (ID number(10,0) not null, NAME varchar2(4000 char), primary key (ID));
create table POLICY_RULE (ID number(10,0) not null, DATABASE_TYPE varchar2(4000 char), SCAN_GROUP_NAME varchar2(4000 char), HOST_ID number(10,0), POLICY_ID number(10,0), primary key (ID));
create table POLICY_TO_CONN_METHOD (CONN_METHOD_ID number(10,0) not null, POLICY_ID number(10,0) not null, primary key (POLICY_ID, CONN_METHOD_ID));
create table POLICY_TO_CREDENTIAL (CREDENTIAL_ID number(10,0) not null, POLICY_ID number(10,0) not null, primary key (POLICY_ID, CREDENTIAL_ID));
create table PROBE (ID number(10,0) not null, TYPE_ID number(10,0), POLICY_ID number(10,0), MEDIATOR_ID number(10,0), IS_ENABLED number(3,0), IS_VERIFIED number(10,0), SITE_ID number(10,0), SCANNING_DETAILS clob, IS_CURRENTLY_RUNNING number(3,0), OPT_SCAN_ALL number(3,0), DESCRIPTION varchar2(4000 char), UNIQUE_NAME varchar2(4000 char), DISCOVERY_OPTION number(10,0), primary key (ID));
create table PROBE_TO_ACTION_TYPE (ACTION_TYPE_ID number(10,0) not null, PROBE_ID number(10,0) not null, primary key (PROBE_ID, ACTION_TYPE_ID));
create table PROBE_TO_TARGET_ADDRESS (PROBE_ID number(10,0) not null, TARGET_ADDRESS_ID number(10,0) not null, primary key (PROBE_ID, TARGET_ADDRESS_ID));
create table PROBE_TYPE (ID number(10,0) not null, NAME varchar2(4000 char), IS_ENABLED number(3,0), OPT_SCOPE_EDIT number(3,0), OPT_SCAN_ALL number(3,0), OPT_SCAN_ALL_DEFAULT number(3,0), OPT_ITEM_CRITARIA varchar2(4000 char), OPT_ADD_ITEM number(3,0), OPT_REMOVE_ITEM number(3,0), OPT_EDIT_ITEM number(3,0), ITEM_PRESENTATION_NAME varchar2(4000 char), MODAL_NAME varchar2(4000 char), primary key (ID));
create table PROBE_TYPE_TO_ACTION_TYPE (ACTION_TYPE_ID number(10,0) not null, PROBE_TYPE_ID number(10,0) not null, primary key (PROBE_TYPE_ID, ACTION_TYPE_ID));
create table PRODUCT_META_DATA (NAME varchar2(255 char) not null, VALUE varchar2(4000 char), primary key (NAME));
create table PROPERTY (ID number(10,0) not null, PROPERTY_TYPE_ID number(10,0), PARENT_ITEM_ID number(10,0), PARENT_CONNECTION_ID number(10,0), PARENT_PROPERTY_ID number(10,0), BC_SOURCE_ID number(10,0), CREATE_DATE timestamp, EXPIRED_DATE timestamp, IS_EXPIRED number(10,0), LAST_VERIFIED_DATE timestamp, LAST_SAMPLE_DATE timestamp, VALUE varchar2(4000 char), HAS_PROPERTIES number(3,0), UNIQUE_IDENTIFIER varchar2(4000 char), primary key (ID));
create table PROPERTY_TYPE (ID number(10,0) not null, NAME varchar2(4000 char), MULTIPLICITY_TYPE_ID number(10,0), CONTENT_TYPE_ID number(10,0), PROPERTY_VALUE_TYPE_ID number(10,0), CASE_SENSITIVE varchar2(1 char), IS_MONITORED number(10,0), PURGE number(10,0), primary key (ID));
create table PROPERTY_TYPE_KEY (ID number(10,0) not null, ENTITY_TYPE_FOR_KEY_TYPE_ID number(10,0), PROPERTY_TYPE_ID number(10,0), primary key (ID));
create table PROPERTY_TYPE_TO_PROPERTY_TYPE (PARENT_PROPERTY_TYPE_ID number(10,0) not null, CHILD_PROPERTY_TYPE_ID number(10,0) not null, primary key (PARENT_PROPERTY_TYPE_ID, CHILD_PROPERTY_TYPE_ID));
create table PROPERTY_VALUES (ID number(10,0) not null, PROPERTY_ID number(10,0), TEXT_VALUE clob, BINARY_VALUE blob, primary key (ID));
create table PROPERTY_VALUE_TYPE (ID number(10,0) not null, VALUE_TYPE varchar2(4000 char), primary key (ID));
create table PROP_TYPE_TO_LIST_CONT_VALUE (PROPERTY_TYPE_ID number(10,0) not null, LIST_CONTENT_VALUE_ID number(10,0) not null, primary key (PROPERTY_TYPE_ID, LIST_CONTENT_VALUE_ID));
create table PROP_TYPE_TO_RANGE_CONT_VALUE (PROPERTY_TYPE_ID number(10,0) not null, RANGE_CONTENT_VALUE_ID number(10,0) not null, primary key (PROPERTY_TYPE_ID, RANGE_CONTENT_VALUE_ID));
create table RANGE_CONTENT_VALUE (ID number(10,0) not null, BOTTOM number(19,0), TOP number(19,0), primary key (ID));
create table RBR_PROPERTY (ID number(10,0) not null, ITEM_ID number(10,0), RBR_PROPERTY_TYPE_ID number(10,0), VALUE varchar2(4000 char), CREATION_DATE timestamp, primary key (ID));
create table RBR_PROPERTY_TYPE (ID number(10,0) not null, NAME varchar2(4000 char), primary key (ID));
create table REQUEST (ID number(10,0) not null, UUID varchar2(4000 char), BODY clob, CREATE_DATE timestamp, EXPIRED_DATE timestamp, MEDIATOR_ID number(10,0), PROBE_ID number(10,0), PROBE_TYPE_ID number(10,0), PURPOSE number(10,0), TYPE varchar2(4000 char), METHOD number(10,0), NUMBER_OF_COMPLETED_PARTS number(10,0), TOTAL_NUMBER_OF_PARTS number(10,0), CREATED_BY varchar2(4000 char), STATUS number(10,0), primary key (ID));
create table REQUEST_TO_ITEM (REQUEST_ID number(10,0) not null, ITEM_ID number(10,0));
create table RESPONSE (ID number(10,0) not null, REQUEST_UUID varchar2(4000 char), BODY clob, STATUS number(10,0), PURPOSE number(10,0), CREATE_DATE timestamp, EXPIRED_DATE timestamp, DISPLAY_NAME varchar2(4000 char), IR_ITEM_ID number(10,0), SCAN_DURATION number(19,0), PROBE_NAME varchar2(4000 char), PROBE_ID number(10,0), PROBE_TYPE_ID number(10,0), SCAN_STATUS varchar2(4000 char), primary key (ID));
create table RG_EXPANSION_PACKAGE (ID number(10,0) not null, NAME varchar2(4000 char), TYPE varchar2(4000 char), DATA clob, primary key (ID));
create table RG_PROFILE (ID number(10,0) not null, NAME varchar2(4000 char), ROLE_ID number(10,0), SCOPE_ID number(10,0), IS_PREDEFINED number(10,0), primary key (ID));
create table RG_PROFILE_TO_AD_GROUP (AD_GROUP_ID number(10,0) not null, PROFILE_ID number(10,0) not null, primary key (PROFILE_ID, AD_GROUP_ID));
create table RG_ROLE (ID number(10,0) not null, NAME varchar2(4000 char), IS_PREDEFINED number(10,0), ROLE_LEVEL varchar2(4000 char), ACCESSED_MODULES varchar2(4000 char), primary key (ID));
create table RG_ROLE_PERMISSIONS (FUNC_ID number(10,0) not null, ROLE_ID number(10,0) not null, primary key (ROLE_ID, FUNC_ID));
create table RG_USER (ID number(10,0) not null, NAME varchar2(4000 char), PASSWORD varchar2(4000 char), SECRET_QUESTION_ID number(10,0), IS_DISABLED number(10,0), IS_PREDEFINED number(10,0), SECRET_ANSWER varchar2(4000 char), OBJECT_GUID varchar2(4000 char), DISPLAY_NAME varchar2(4000 char), primary key (ID));
create table RG_USER_SCOPE (ID number(10,0) not null, NAME varchar2(4000 char), ARE_ALL_BES_ALLOWED number(10,0), ARE_ALL_AREAS_ALLOWED number(10,0), ARE_ALL_LABELS_ALLOWED number(10,0), IS_PREDEFINED number(10,0), primary key (ID));
create table RG_USER_SCOPE_TO_AREA (USER_SCOPE_ID number(10,0) not null, GAP_AREA_ID number(10,0) not null, primary key (USER_SCOPE_ID, GAP_AREA_ID));
create table RG_USER_SCOPE_TO_BE (USER_SCOPE_ID number(10,0) not null, ITEM_ID number(10,0) not null, primary key (USER_SCOPE_ID, ITEM_ID));
create table RG_USER_TO_PROFILE (USER_ID number(10,0) not null, PROFILE_ID number(10,0) not null, primary key (USER_ID, PROFILE_ID));
create table RULE (ID number(10,0) not null, TEXTUAL_ID varchar2(4000 char), NAME varchar2(4000 char), DESCRIPTION varchar2(4000 char), IS_MULTIPLE number(3,0), JAVA_SOURCE_CODE clob, JAVA_COMPILED_CLASS blob, CREATE_DATE timestamp, EXPIRE_DATE timestamp, IS_ENABLE number(3,0), primary key (ID));
create table RULE_DEPENDENCY (SOURCE_RULE number(10,0) not null, TARGET_RULE number(10,0) not null, primary key (SOURCE_RULE, TARGET_RULE));
create table RULE_EXECUTION_PARAM (RULE_EXECUTION_ID number(10,0) not null, NAME varchar2(255 char) not null, VALUE varchar2(4000 char), primary key (RULE_EXECUTION_ID, NAME));
create table SCANNING_DETAIL (ID number(10,0) not null, TYPE varchar2(4000 char), KEY varchar2(4000 char), VALUE varchar2(4000 char), primary key (ID));
create table SCANNING_ERROR (ID number(10,0) not null, SCANNING_ERROR_TYPE_ID number(10,0), ITEM_ID number(10,0), PROBE_ID number(10,0), MEDIATOR_ID number(10,0), BC_SOURCE_ID number(10,0), CREATE_DATE timestamp, LAST_VERIFIED_DATE timestamp, PROTOCOL varchar2(4000 char), COMMAND varchar2(4000 char), COMMAND_RC varchar2(4000 char), COMMAND_SUDO varchar2(4000 char), TEXT varchar2(4000 char), USER varchar2(4000 char), APP varchar2(4000 char), SEVERITY varchar2(4000 char), ITEM_TYPE varchar2(4000 char), primary key (ID));
create table SCANNING_ERROR_TYPE (ID number(10,0) not null, NAME varchar2(4000 char), DESCRIPTION varchar2(4000 char), SHORT_RESOLUTION varchar2(4000 char), primary key (ID));
create table SCAN_TASK_DETAIL (ID number(10,0) not null, TASK_NAME varchar2(4000 char), CREATED_BY varchar2(4000 char), STATUS varchar2(4000 char), IS_COMPLETED number(10,0), START_DATE timestamp, EXPIRATION_DATE timestamp, END_DATE timestamp, EXECUTION_RESULTS clob, CONFIG clob, primary key (ID));
create table SCOPE (ID number(10,0) not null, NAME varchar2(4000 char), PROBE_ID number(10,0), IS_ENABLED varchar2(1 char), primary key (ID));
create table SECRET_QUESTION (ID number(10,0) not null, QUESTION varchar2(4000 char), primary key (ID));
create table SLA_POLICY (ID number(10,0) not null, NAME varchar2(4000 char), DESCRIPTION varchar2(4000 char), DETAILS clob, DEFAULT_POLICY number(10,0), primary key (ID));
create table STANDBY_POLICY (ID number(10,0) not null, NAME varchar2(4000 char), DESCRIPTION varchar2(4000 char), DETAILS clob, DEFAULT_POLICY number(10,0), primary key (ID));
create table SUPPRESSED_GAP_RULE (ID number(10,0) not null, GAP_ID number(10,0), GAP_PRESENTATION_NAME varchar2(4000 char), SUPPRESS_ENTIRE_GAP number(10,0), RULE_FILTER clob, EXPIRATION_DATE timestamp, SUPPRESSION_DATE timestamp, MODIFIED_USERNAME varchar2(4000 char), NOTE varchar2(4000 char), primary key (ID));
create table SYMPTOM (ID number(10,0) not null, DESCRIPTION varchar2(4000 char), LONG_DESCRIPTION clob, SYMPTOM_TYPE_ID number(10,0), SYMPTOM_STATE varchar2(4000 char), CLOSURE_DATE timestamp, DETECTION_DATE timestamp, LAST_VERIFIED_DATE timestamp, SUPPRESSION_EXPIRATION_DATE timestamp, IS_SUPPRESSED number(10,0), primary key (ID));
create table SYMPTOM_KEY_ENTITY (ID number(10,0) not null, DEFINITION_ID number(10,0), SYMPTOM_ID number(10,0), VALUE clob, primary key (ID));
create table SYMPTOM_KEY_ENTITY_DEFINITION (ID number(10,0) not null, SYMPTOM_TYPE_ID number(10,0), KEY_INFO_TYPE varchar2(4000 char), NAME varchar2(4000 char), primary key (ID));
create table SYMPTOM_PARAM (ID number(10,0) not null, SYMPTOM_ID number(10,0), NAME varchar2(4000 char), VALUE varchar2(4000 char), primary key (ID));
create table SYMPTOM_TYPE (ID number(10,0) not null, NAME varchar2(4000 char), PRESENTATION_NAME varchar2(4000 char), DESCRIPTION_TEMPLATE varchar2(4000 char), LONG_DESCRIPTION_TEMPLATE varchar2(4000 char), SYMPTOM_DETECTOR varchar2(4000 char), PARENT_SYMPTOM_TYPE_ID number(10,0), SUPPRESSION_EXPIRATION_DATE timestamp, IS_SUPPRESSED number(10,0), IS_ABSTRACT_SYMPTOM_TYPE number(10,0), SUPPRESSION_WARNING varchar2(4000 char), SUPPRESSION_WARNING_TYPE varchar2(4000 char), primary key (ID));
create table SYSTEM_EVENT (ID number(10,0) not null, SEVERITY_ID number(10,0), CATEGORY_ID number(10,0), NOTIFICATION_DATE timestamp, MESSAGE varchar2(4000 char), LOG_LEVEL number(10,0), SOURCE varchar2(4000 char), USERNAME varchar2(4000 char), primary key (ID));
create table SYSTEM_EVENT_CATEGORY (ID number(10,0) not null, NAME varchar2(4000 char), primary key (ID));
create table SYSTEM_EVENT_SEVERITY (ID number(10,0) not null, VALUE varchar2(4000 char), primary key (ID));
create table SYSTEM_SETTING (ID number(10,0) not null, NAME varchar2(4000 char), VALUE varchar2(4000 char), primary key (ID));
create table TARGET_ADDRESS (ID number(10,0) not null, DETAILS varchar2(4000 char), primary key (ID));
create table TASK_SCHEDULING (ID number(10,0) not null, CRON_EXPRESSION varchar2(4000 char), DESCRIPTION varchar2(4000 char), IS_ENABLED number(3,0), primary key (ID));
create table TICKET (ID number(10,0) not null, TYPE number(10,0), RATING number(10,0), SEVERITY varchar2(4000 char), LAST_VERIFIED_DATE timestamp, SUPPRESSION_EXPIRE_DATE timestamp, primary key (ID));
create table TICKET_ENTITY (ID number(10,0) not null, TICKET_ID number(10,0), ITEM_ID number(10,0), primary key (ID));
create table TICKET_HISTORY (ID number(10,0) not null, TICKET_ID number(10,0), STATE char(1 char), CAUSE char(1 char), TIME_STAMP timestamp, SUPPRESSED char(1 char), primary key (ID));
create table TICKET_TEXT (TICKET_ID number(10,0) not null, TEXT_TYPE number(10,0) not null, TEXT blob, primary key (TICKET_ID, TEXT_TYPE));
create table TICKET_TO_EXTICKET (TICKET_ID number(10,0) not null, MANAGER_NAME varchar2(255 char) not null, EXTICKET_ID varchar2(4000 char), primary key (TICKET_ID, MANAGER_NAME));
create table USER_OBJECT (ID number(10,0) not null, USER_ID number(10,0), DATA clob, TYPE varchar2(4000 char), OBJECT_GUID varchar2(4000 char), primary key (ID));
create sequence ACTION_TYPE_SEQ start with 1000;
create sequence ACTIVE_DIRECTORY_DOMAIN_SEQ start with 1000;
create sequence ACTIVE_DIRECTORY_GROUP_SEQ start with 1000;
create sequence BC_CONNECTION_SEQ start with 1000;
create sequence BC_SOURCE_SEQ start with 1000;
create sequence BC_SOURCE_TYPE_SEQ start with 1000;
create sequence BUSINESS_ENTITY_ROLE_SEQ start with 1000;
create sequence BUSINESS_ENTITY_TYPE_SEQ start with 1000;
create sequence CONNECTION_TYPE_KEY_SEQ start with 1000;
create sequence CONNECTION_TYPE_SEQ start with 1000;
create sequence CONN_METHOD_PROPERTY_SEQ start with 1000;
create sequence CONN_METHOD_PROPERTY_TYPE_SEQ start with 1000;
create sequence CONN_METHOD_SEQ start with 1000;
create sequence CONN_METHOD_TYPE_SEQ start with 1000;
create sequence CREDENTIAL_PROPERTY_SEQ start with 1000;
create sequence CREDENTIAL_PROPERTY_TYPE_SEQ start with 1000;
create sequence CREDENTIAL_SEQ start with 1000;
create sequence CREDENTIAL_TYPE_SEQ start with 1000;
create sequence DATA_ANALYSIS_TASK_DETAIL_SEQ start with 1000;
create sequence ENTITY_TYPE_FOR_KEY_TYPE_SEQ start with 1000;
create sequence FITNESS_TABLE_FIELD_SEQ start with 1000;
create sequence FITNESS_TABLE_NAME_SEQ start with 1000;
create sequence FITNESS_TABLE_TYPE_SEQ start with 1000;
create sequence FULL_CYCLE_DETAIL_SEQ start with 1000;
create sequence FUNCTIONALITY_SEQ start with 1000;
create sequence FUNCTION_LIBRARY_SEQ start with 1000;
create sequence GAP_AREA_SEQ start with 1000;
create sequence GAP_TYPE_CATEGORY_SEQ start with 1000;
create sequence GAP_TYPE_RELATED_ENTITY_SEQ start with 1000;
create sequence GAP_TYPE_SEQ start with 1000;
create sequence GENERIC_REPORT_SEQ start with 1000;
create sequence HOST_POLICY_RULE_SEQ start with 1000;
create sequence ITEM_PLACE_HOLDER_SEQ start with 1000;
create sequence ITEM_SEQ start with 1000;
create sequence ITEM_TYPE_SEQ start with 1000;
create sequence LIST_CONTENT_VALUE_SEQ start with 1000;
create sequence MEDIATOR_SEQ start with 1000;
create sequence NOTIFICATION_TASK_SEQ start with 1000;
create sequence PATTERN_CONDITION_SEQ start with 1000;
create sequence PATTERN_SELECT_SEQ start with 1000;
create sequence PATTERN_SEQ start with 1000;
create sequence POLICY_RULE_SEQ start with 1000;
create sequence POLICY_SEQ start with 1000;
create sequence PROBE_SEQ start with 1000;
create sequence PROBE_TYPE_SEQ start with 1000;
create sequence PROPERTY_SEQ start with 1000;
create sequence PROPERTY_TYPE_KEY_SEQ start with 1000;
create sequence PROPERTY_TYPE_SEQ start with 1000;
create sequence PROPERTY_VALUES_SEQ start with 1000;
create sequence PROPERTY_VALUE_TYPE_SEQ start with 1000;
create sequence RANGE_CONTENT_VALUE_SEQ start with 1000;
create sequence RBR_PROPERTY_SEQ start with 1000;
create sequence RBR_PROPERTY_TYPE_SEQ start with 1000;
create sequence REQUEST_SEQ start with 1000;
create sequence RESPONSE_SEQ start with 1000;
create sequence RG_EXPANSION_PACKAGE_SEQ start with 1000;
create sequence RG_PROFILE_SEQ start with 1000;
create sequence RG_ROLE_SEQ start with 1000;
create sequence RG_USER_SCOPE_SEQ start with 1000;
create sequence RG_USER_SEQ start with 1000;
create sequence RULE_SEQ start with 1000;
create sequence SCANNING_DETAIL_SEQ start with 1000;
create sequence SCANNING_ERROR_SEQ start with 1000;
create sequence SCANNING_ERROR_TYPE_SEQ start with 1000;
create sequence SCAN_TASK_DETAIL_SEQ start with 1000;
create sequence SCOPE_SEQ start with 1000;
create sequence SECRET_QUESTION_SEQ start with 1000;
create sequence SLA_POLICY_SEQ start with 1000;
create sequence STANDBY_POLICY_SEQ start with 1000;
create sequence SUPPRESSED_GAP_RULE_SEQ start with 1000;
create sequence SYMPTOM_KEY_ENTITY_DEFINITION_SEQ start with 1000;
create sequence SYMPTOM_KEY_ENTITY_SEQ start with 1000;
create sequence SYMPTOM_PARAM_SEQ start with 1000;
create sequence SYMPTOM_SEQ start with 1000;
create sequence SYMPTOM_TYPE_SEQ start with 1000;
create sequence SYSTEM_EVENT_SEQ start with 1000;
create sequence SYSTEM_SETTING_SEQ start with 1000;
create sequence TARGET_ADDRESS_SEQ start with 1000;
create sequence TASK_SCHEDULING_SEQ start with 1000;
create sequence TICKET_ENTITY_SEQ start with 1000;
create sequence TICKET_HISTORY_SEQ start with 1000;
create sequence TICKET_SEQ start with 1000;
create sequence USER_OBJECT_SEQ start with 1000;

-- Used by raw SQL only
create table PROBE_TO_ITEM (PROBE_ID number(10,0) not null, ITEM_ID number(10,0) not null, SCANNED number(1,0), DISCOVERY_DATE date, primary key (PROBE_ID, ITEM_ID));
create table ITEM_SCAN_INFO (ITEM_ID number(10,0) not null, ITEM_TYPE_ID number(10,0), SCAN_STATUS number(10,0), SCAN_STATUS_DATE date, LAST_SUCCESSFUL_SCAN_DATE date, CONNECTIVITY_STATUS number(10,0), CONNECTIVITY_STATUS_DATE date, LAST_SUCCESSFUL_CONN_DATE date, SCANNING_ERRORS_COUNT number(10,0), SCANNING_ERRORS_COUNT_DATE date, NOTE varchar2(4000 char), NOTE_DATE date, AUTO_IMPORT number(1,0), AUTO_IMPORT_DATE date, primary key (ITEM_ID));
create table AGENT_INFO (SERVER_NAME varchar2(255 char) not null, PORT number(10,0) not null, AGENT_USER varchar2(255 char), AGENT_VERSION varchar2(255 char), OS_TYPE varchar2(255 char), OS_NAME varchar2(255 char), OS_VERSION varchar2(255 char), JAVA_VERSION varchar2(255 char), STATUS varchar2(255 char), LAST_UPDATE date, ITEM_ID number(10,0) not null, primary key (SERVER_NAME, PORT, ITEM_ID));
create table CHANGE_LOG_EVENT (ID number(10,0) not null, CATEGORY_ID number(10,0), SEVERITY_ID number(10,0), LOG_LEVEL number(10,0), NOTIFICATION_DATE date, MESSAGE varchar2(4000 char), ENTITY_TYPE_ID number(10,0), ENTITY_NAME varchar2(4000 char), OLD_VALUE varchar2(4000 char), NEW_VALUE varchar2(4000 char), primary key (ID));
create table LABEL (ID number(10,0) not null, NAME varchar2(255 char), MODIFIABLE number(1,0), primary key (ID));
create table RG_USER_SCOPE_TO_LABEL (ID number(10,0) not null, LABEL_ID number(10,0) not null, primary key (ID, LABEL_ID));
create table TICKET_TO_LABEL (ID number(10,0) not null, LABEL_ID number(10,0) not null, primary key (ID, LABEL_ID));
create table GAP_TYPE_TO_AREA (GAP_TYPE_ID number(10,0) not null, GAP_AREA_ID number(10,0) not null, primary key (GAP_TYPE_ID, GAP_AREA_ID));
alter table SYSTEM_SETTING add column TYPE varchar2(255 char);
alter table SYSTEM_SETTING add column DATA blob;
create sequence LABEL_SEQ start with 1000;
create sequence CHANGE_LOG_EVENT_SEQ start with 1000;
create view ALL_PROPERTIES as select p.PARENT_ITEM_ID ITEM_ID, it.NAME ITEM_TYPE, pt.NAME NAME, p.VALUE VALUE
  from PROPERTY p, ITEM i, ITEM_TYPE it, PROPERTY_TYPE pt
  where p.IS_EXPIRED = 0 and i.IS_EXPIRED = 0 and p.PARENT_ITEM_ID = i.ID and i.ITEM_TYPE_ID = it.ID and p.PROPERTY_TYPE_ID = pt.ID;
create view ALL_CONNECTIONS as select c.ID CONN_ID, c.ITEM_FROM_ID CONN_FROM, c.ITEM_TO_ID CONN_TO, ct.NAME NAME, f.NAME FROM_TYPE, t.NAME TO_TYPE
  from BC_CONNECTION c, CONNECTION_TYPE ct, ITEM i, ITEM_TYPE f, ITEM j, ITEM_TYPE t
  where c.IS_EXPIRED = 0 and c.CONNECTION_TYPE_ID = ct.ID and c.ITEM_FROM_ID = i.ID and i.ITEM_TYPE_ID = f.ID and c.ITEM_TO_ID = j.ID and j.ITEM_TYPE_ID = t.ID;

-- Reference rows: ids are the enum ordinals (multiplicity, content) or ordinals + 1 (event severity, category)
insert into MULTIPLICITY_TYPE (ID, VALUE) values (0, 'UNDEFINED'), (1, 'MUST'), (2, 'OPTIONAL'), (3, 'AT_LEAST_ONE'), (4, 'ANY');
insert into CONTENT_TYPE (ID, VALUE) values (0, 'UNDEFINED'), (1, 'STRING'), (2, 'LIST'), (3, 'INTEGER'), (4, 'FLOAT'), (5, 'BOOLEAN'), (6, 'DATE'), (7, 'TIME'), (8, 'SIZE'), (9, 'PERCENT'), (10, 'RANGE'), (11, 'COMPLEX');
insert into PROPERTY_VALUE_TYPE (ID, VALUE_TYPE) values (1, 'Value'), (2, 'Text'), (3, 'Binary');
insert into SYSTEM_EVENT_SEVERITY (ID, VALUE) values (1, 'INFO'), (2, 'WARNING'), (3, 'ERROR'), (4, 'CRITICAL');
insert into SYSTEM_EVENT_CATEGORY (ID, NAME) values (1, 'GENERAL'), (2, 'SCAN'), (3, 'CONFIG'), (4, 'SYSTEM'), (5, 'REPOSITORY'), (6, 'WATCHDOG'), (7, 'RULE_ENGINE'), (8, 'DATA_ANALYSIS'),
  (9, 'EXTERNAL_TICKETING_SYSTEM'), (10, 'NOTIFICATION'), (11, 'FULL_CYCLE'), (12, 'SCAN_TASK'), (13, 'SECURITY'), (14, 'TICKETING'), (15, 'AUDITING'), (16, 'DATABASE_VIEWS');
insert into BC_SOURCE_TYPE (ID, NAME) values (1, 'Mediator'), (2, 'Rule Engine'), (3, 'UserInterface'), (4, 'Weak');
insert into BC_SOURCE (ID, BC_SOURCE_TYPE_ID, VALUE) values (1, 3, 'User'), (2, 4, 'Weak'), (3, 3, 'ManualImport'), (4, 3, 'AutomaticBusinessEntityImport');
-- The part of the object model the jobs use: sites, hosts and their operating systems, business entities
insert into ITEM_TYPE (ID, NAME, SUPER_TYPE_ID) values (1, 'Site', null), (2, 'Host', null), (3, 'OS', null), (4, 'BusinessEntity', null);
insert into CONNECTION_TYPE (ID, NAME, SUPER_TYPE_ID) values (1, 'RunsOn', null), (2, 'IsLocatedOn', null), (3, 'IsMemberOf_BusinessEntity', null);
insert into CONNECTION_TYPE_TO_ITEM_TYPE (CONNECTION_TYPE_ID, ITEM_FROM_TYPE_ID, ITEM_TO_TYPE_ID) values (1, 3, 2), (2, 2, 1), (3, 2, 4), (3, 3, 4), (3, 4, 4);
insert into PROPERTY_TYPE (ID, NAME, MULTIPLICITY_TYPE_ID, CONTENT_TYPE_ID, PROPERTY_VALUE_TYPE_ID, CASE_SENSITIVE, IS_MONITORED, PURGE) values
  (1, 'siteID', 1, 1, 1, null, 0, 0), (2, 'name', 1, 1, 1, null, 0, 0), (3, 'description', 2, 1, 1, null, 0, 0), (4, 'region', 2, 1, 1, null, 0, 0),
  (5, 'key', 1, 1, 1, null, 0, 0), (6, 'name', 1, 1, 1, null, 0, 0),
  (7, 'key', 1, 1, 1, null, 0, 0), (8, 'name', 1, 1, 1, null, 0, 0), (9, 'hostName', 2, 1, 1, null, 0, 0), (10, 'primaryIP', 1, 1, 1, null, 0, 0), (11, 'type', 2, 1, 1, null, 0, 0),
  (12, 'businessEntityID', 1, 1, 1, null, 0, 0), (13, 'name', 1, 1, 1, null, 0, 0), (14, 'type', 2, 1, 1, null, 0, 0), (15, 'isTopLevel', 2, 5, 1, null, 0, 0),
  (16, 'role', 1, 1, 1, null, 0, 0), (17, 'slaPolicy', 2, 1, 1, null, 0, 0), (18, 'rotatingPassword', 2, 1, 1, null, 0, 0), (19, 'newRotatingPassword', 2, 1, 1, null, 0, 0);
insert into ITEM_TYPE_TO_PROPERTY_TYPE (ITEM_TYPE_ID, PROPERTY_TYPE_ID) values (1, 1), (1, 2), (1, 3), (1, 4), (2, 5), (2, 6), (3, 7), (3, 8), (3, 9), (3, 10), (3, 11), (4, 12), (4, 13), (4, 14), (4, 15),
  (3, 18), (3, 19);
insert into CON_TYPE_TO_PROPERTY_TYPE (CONNECTION_TYPE_ID, PROPERTY_TYPE_ID) values (3, 16), (3, 17);
insert into ENTITY_TYPE_FOR_KEY_TYPE (ID, ITEM_TYPE_ID) values (1, 1), (2, 2), (3, 3), (4, 4);
insert into PROPERTY_TYPE_KEY (ID, ENTITY_TYPE_FOR_KEY_TYPE_ID, PROPERTY_TYPE_ID) values (1, 1, 1), (2, 2, 5), (3, 3, 7), (4, 4, 12);
-- An OS is keyed by its key property and by the host it runs on (RunsOn, the OS at the from end)
insert into CONNECTION_TYPE_KEY (ID, CONNECTION_TYPE_ID, ENTITY_TYPE_FOR_KEY_TYPE_ID, TO_ITEM, ITEM_TYPE_ID_TARGET) values (1, 1, 3, 0, 2);
-- The local scan server, which the server's mediator manager needs, and a remote mediator on this machine
insert into MEDIATOR (ID, NAME, HOSTNAME, PORT, STATE) values (1, 'Local Scan Server', '127.0.0.1', 27000, 'ENABLED'), (2, 'Mediator', '127.0.0.1', 27000, 'ENABLED');
insert into MEDIATOR_META_DATA (MEDIATOR_ID, STATUS) values (1, 'IDLE'), (2, 'IDLE');
-- The server's version as header.iss gives it, and the key the server signs agent commands with (AgentClient), Cipher-encrypted with install.properties key; public.key is its pair
insert into PRODUCT_META_DATA (NAME, VALUE) values ('AppVersion', '5.0'), ('AppBuild', '0'), ('ServerPrivateKey', 'ADE0C5968FF3661C130B89D1DF5FFD744B74F1A222104078BEC7F9CE65041AF1D7672C7EF301FC1F2E560570715EDA923D8FD9786CA50C8DDD45406561AD64142021E48AAE72D8E52E1F5C89362D6A649CDF91AF88B1A3EFE357B3F1C145E2E6683BEB1CBA08EBE20CB3F2281BEE9132432A905977A74A7F7CF0174608D2C5541E48A1DD78324C9A91B7E5412B438926E9ED1EDE193C8CEAFF3ED6E83DA7F32EA71EC3153F9939AFC686C29FD5676550BE3D52634129D756C0B1ACA26FAC598A9907E967715BB4B2B372FB4872C19434F5729600EFAD35702EB1098C74A246A653C1C4C3B76DF0A29029C99DEA574FC4A9D3559EE77AB16EAA81B40A752E0407EDDA53A299D1764C671712FAD03A4FC3EA047D83B6F6791D0A41101EFD097F42CEF167ABD6689883D31949B22459CC3BE11BA210E64C568987B255CEB3DE684E9ABF6108EE97E64D649AA3BB90E6E5C6F1F27CA02BA2077B39356E1A56AAD767AA86ADCE20CE915E40E6151735AD1674BC76A6161066E89DE192D056A9C2A52316CE161FFBD52AD0036EE29433F7D6889C5F066F6EB71BF454435DEE68E52C196F037E605BF9F7FD8072469349C2FF82CA998F2C6DB4F6758C40B77AE75BEA741BD10E91453853D2A04955807E715D6EF69F4CBFE08268AD844989614859C2B224C576213B4B2A3A8A046A72830C0033520F9653A4A581FB9A6E36D8FC87F9274544A51B483DB6F8126A925AD4B439A70DB0C3715FE6AA20B35FDFFCAA24578CC8D7AD78CB0AEE18E5C85CAC7FB7426094EF3C7038DD9B6F1C4EFE133A86BE378D4C54A4D45E53DEBFA01C99E199A0D1E3B00BEA479D7B5D8CA8ED9CCB16E9C4BDF7EA4C2AA1155521733E0AFA36FB0B4273019D7EA184BAF3AE60F8060D3250AE4EEFEDBDDDD40E522B6371AF59FA3C41C6A0F937989141C6F9A4346455B960E0D7D5262BB4F540A50A8976B4EFC366F02C8CCE54FC865A79DE95907C571D6FB9BC25358864F5BA52947D48175443347DA7620E837B245AAE0AB03ECA60E77C6562064F83E39D0321C465D556A06A8026FCFC6D49C2C58E7A5CD103ECDBE3152326BACFC0DA407A6C5EDE83BA720C1A1197D6D290760A09C576CEF33A5956A15919E0EB907CBC70F53995B23FFE3732CDA1A36198AF0C1CF222486A525C5A71ADB42664E131BD990E8128FD18146F0EE7D493E3250F0F1E21FAC33851270118D20DB8DD9787AE703405A9CED21D9D97B6B70535C7F24B1ED90E17CF936AA9E5326F9A7B3D51DE8A94F3CF2AD7A4867B8E469EDDB12435CD57D85CEF289C5E73BAB65E0F2E01257E793ADAF5B2514BFA21DBCAE6CAA710A1CFAED8BA13CFBFAA64B133EEFA3260DEEBB1306D0117EB5FC9DF4DFC64245E9EE6EA929EDD3B0264485C880C924611A9D546F41379775710CF70DD379C53C145AFBE7835F70802D51A1FB9A092AC5E1B132B3F8911AA456B49AF240B697F647F91311C1CFC5A956AE0B0D81C39874FBD6DEF074A45FE06E549ACAB6819CC7F45E6837B6AF8DE489FA8610C9A094BA049A0A17A3C21E4D5F0EAD2E26E7A7FC006B4F266BF0359C01C0612FCD744D83BF88331625037C864640DE54B5F35D5FA101A74687DDB9DF23327D8706099086874984F00A74384C7646FDD670BA183E2E141B17194F071A2FFDC3DBF8CBE66AF322F0A7406C1E76F44FEB659E3B6B33434AEDEF59166695C80CEC548C430AC73C76BEB0D66B9B8E3427D62B627EBE823494EEA8BCDBF2584AD6C27974AA9AE5E1D9C734B22C96E517771EEDA9CD50A46EFFDADFF915E883C98');
-- The types the configuration domains and the cleaners look up at start, each with its key properties (a keyless type, its name)
insert into ITEM_TYPE (ID, NAME, SUPER_TYPE_ID) values (101, 'VMwareVCenter', null), (102, 'SCVMM', null), (103, 'MainframeCPC', null), (104, 'Switch', null), (105, 'StorageArray', null),
  (106, 'StorageCluster', null), (107, 'StorageClusterNode', null), (108, 'VG', null), (109, 'FileSystem', null), (110, 'NetworkFileShare', null), (111, 'NetAppFiler', null),
  (112, 'NetAppVolume', null), (113, 'NetAppQtree', null), (114, 'DatabaseService', null), (115, 'Cluster', null), (116, 'VMwareDatacenter', null);
insert into PROPERTY_TYPE (ID, NAME, MULTIPLICITY_TYPE_ID, CONTENT_TYPE_ID, PROPERTY_VALUE_TYPE_ID, CASE_SENSITIVE, IS_MONITORED, PURGE) values
  (101, 'uuid', 1, 1, 1, null, 0, 0), (102, 'key', 1, 1, 1, null, 0, 0), (103, 'key', 1, 1, 1, null, 0, 0), (104, 'key', 1, 1, 1, null, 0, 0), (105, 'name', 1, 1, 1, null, 0, 0),
  (106, 'name', 1, 1, 1, null, 0, 0), (107, 'name', 1, 1, 1, null, 0, 0), (108, 'deviceID', 1, 1, 1, null, 0, 0), (109, 'deviceID', 1, 1, 1, null, 0, 0), (110, 'name', 1, 1, 1, null, 0, 0),
  (111, 'systemID', 1, 1, 1, null, 0, 0), (112, 'serialNumber', 1, 1, 1, null, 0, 0), (113, 'name', 1, 1, 1, null, 0, 0), (114, 'name', 1, 1, 1, null, 0, 0), (115, 'name', 1, 1, 1, null, 0, 0),
  (116, 'name', 1, 1, 1, null, 0, 0), (117, 'key', 1, 1, 1, null, 0, 0);
insert into ITEM_TYPE_TO_PROPERTY_TYPE (ITEM_TYPE_ID, PROPERTY_TYPE_ID) values (101, 101), (102, 102), (103, 103), (104, 104), (105, 105), (106, 106), (107, 107), (108, 108), (109, 109),
  (110, 110), (111, 111), (111, 112), (112, 113), (113, 114), (114, 115), (115, 116), (116, 117);
insert into ENTITY_TYPE_FOR_KEY_TYPE (ID, ITEM_TYPE_ID) values (101, 101), (102, 102), (103, 103), (104, 104), (108, 108), (109, 109), (110, 110), (111, 111), (112, 112), (113, 113), (114, 114), (115, 115), (116, 116);
insert into PROPERTY_TYPE_KEY (ID, ENTITY_TYPE_FOR_KEY_TYPE_ID, PROPERTY_TYPE_ID) values (101, 101, 101), (102, 102, 102), (103, 103, 103), (104, 104, 104), (108, 108, 108), (109, 109, 109),
  (110, 110, 110), (111, 111, 111), (112, 111, 112), (113, 112, 113), (114, 113, 114), (115, 114, 115), (116, 115, 116), (117, 116, 117);
