/*
 * Supplies the English texts for the disk array manager's confirmation dialogs, error alerts,
 * completion notices, prompts and field labels, as a Java resource bundle looked up by constant
 * string keys. The whole key/value table is one static array. The standard ResourceBundle
 * machinery gets it through getContents, turns it into a lookup map on first use, and then answers
 * getString(key) from that map. Some entries are complete messages. Others are sentence fragments
 * or single words that only read correctly when joined with other entries and run-time values. No
 * state exists beyond the static table, and nothing in the class changes it.
 */
package jp.co.elbelio.str.diskarray;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle, so only getContents has to be supplied; key lookup, the
 * parent-bundle chain and the MissingResourceException on an unknown key all come from the library
 * base classes. ResourceBundle.getBundle creates bundle classes by reflection. For that to work,
 * this class must stay public and keep a public no-argument constructor, or loading the bundle by
 * its fully qualified name fails.
 */
public class ConfirmResource extends ListResourceBundle{

  /**
   * Each row is a two-element array: a String key, then the message text. ListResourceBundle casts
   * element 0 to String and stores element 1 as the value, so every row needs exactly that shape.
   * A null key or value makes building the lookup map throw. Lookup goes by key, not by position,
   * so row order only matters if a key appears twice, since the map keeps one value per key.
   * Several values are fragments meant to be joined. For example, DISCON_LOGI1 + "user1" +
   * DISCON_LOGI2 + "user2" + DISCON_LOGI3 gives "User ID(user1) is now connecting. Connecting to
   * (user2)." Keep the leading and trailing spaces in such pieces.
   */
  static final Object[] [] contents = 
  {
  /*
   * Message : Confirmation Windows
   */
    {"ALL_DEL_INF1",		"Are you sure you want to delete all registered"}
    ,
    {"ALL_DEL_INF2",		"user IDs and passwords?"}
    ,
    {"ALL_DEL_UID",		"Are you sure you want to delete all user IDs?"}
    ,
    {"CANT_CHANGE",		"The WWN cannot be changed."}
    ,
    {"CANT_DELETE",		"The address cannot be deleted."}
    ,
    {"CANT_REGIST",		"The WWN cannot be registered."}
    ,
    {"CON_WAIT1",		"Now getting the information of the array unit "}
    ,
    {"CON_WAIT2",		" . \nPlease wait."}
    ,
    {"CONFIRM_CLOSE",		"Are you sure you want to lock the option?"}
    ,
    {"CONFIRM_OPEN",		"Are you sure you want to unlock the option?"}
    ,
    {"CONFIRM_PASS",		"Enter the new password for confirmation."}
    ,
    {"CONNECT_ERROR",		"Communication failed."}
    ,
    {"CTL_NOTSELECT",		"No controller is selected. Select a controller and try again."}
    ,
    {"DEFCTL_TITLE",		"The default controller in charge of the LU"}
    ,
    {"DISABLE_SET",		"Are you sure you want to disable the option?"}
    ,
    {"DISCON_LOGI_E",		"Unable to connect forcibly."}
    ,
    {"DISCON_LOGI_O",		"Connecting forcibly."}
    ,
    {"DISCON_LOGI1",		"User ID("}
    ,
    {"DISCON_LOGI2",		") is now connecting. Connecting to ("}
    ,
    {"DISCON_LOGI3",		")."}
    ,
    {"DISCON_LOGI4",		"Do you want to connect forcibly?"}
    ,
    {"DUMPFILE_OUT",		"The controller failure dump information has been output successfully."}
    ,
    {"ENABLE_SET",		"Are you sure you want to enable the option?"}
    ,
    {"END",			"The process is complete."}
    ,
    {"END_FD_OUTPUT",		"The output to the file ended normally."}
    ,
    {"END_FDD_OUT",		"The output of diagnostic results to the file ended normally."}
    ,
    {"END_FILE_IPT",		"Reading the file ended normally."}
    ,
    {"END_FILE_OUT",		"The file output ended normally."}
    ,
    {"END_LOCK",		"The option is locked."}
    ,
    {"END_LU_FORM",		"The LU has been formatted successfully."}
    ,
    {"END_SET",			"The setting ended normally."}
    ,
    {"END_SETTING1",		" has been set successfully. "}
    ,
    {"END_SETTING2",		"Restart the subsystem to apply the setting."}
    ,
    {"END_SETTING3",		" Do you want to restart the subsystem now?"}
    ,
    {"END_SETTING3_2",		"Do you want to restart the subsystem now?"}
    ,
    {"END_SETTING4",		""}
    ,
    {"END_SETTING5",		"Restart the subsystem."}
    ,
    {"END_SETTING6",		" The subsystem stops accepting access from the host while restarting."}
    ,
    {"END_SETTING6_2",		"The subsystem stops accepting access from the host while restarting."}
    ,
    {"END_SETTING7",		"The subsystem will be restarted."}
    ,
    {"END_SETTING7_2",		"The subsystem will be restarted."}
    ,
    {"END_UNLOCK",		"The option is unlocked."}
    ,
    {"ERR_DIRECTORY",		"The directory has not been entered."}
    ,
    {"ERR_KEYCODE",		"The key code has not been entered."}
    ,
    {"ERR_PASS",		"The password is incorrect."}
    ,
    {"FDD_ERROR_ALL",		"An FDD diagnosis ended abnormally (CTL0, CTL1)."}
    ,
    {"FDD_ERROR_CTL0",		"An FDD diagnosis ended abnormally (CTL0)."}
    ,
    {"FDD_ERROR_CTL1",		"An FDD diagnosis ended abnormally (CTL1)."}
    ,
    {"FDD_NORMAL",		"FDD diagnosis ended normally."}
    ,
    {"FIBRE_ON",		"When setting starts, the subsystem stops accepting access to the port from the host. Before setting, stop access to the port from the host. Do you want to continue processing?"}
    ,
    {"FIBRE_PORT_SEL",		"Select the port information."}
    ,
    {"FIBRE_REBOOT",		"The fibre channel information has been set successfully. Restart the subsystem."}
    ,
    {"FIBRE_SET",		"The fibre channel information has been set successfully."}
    ,
    {"FIBRE_TITLE",		"The fibre channel information"}
    ,
    {"FILE_OVERWR",		"The specified file already exists. Are you sure you want to overwrite the file?"}
    ,
    {"ILLEGAL_INTERV",		"Specify a correct value for interval time and then execute again."}
    ,
    {"INJUSTICE_ERR",		"Invalid character is specified. Try again."}
    ,
    {"INVALID_DATA",		"Invalid data. Enter again."}
    ,
    {"ITEM_CHKPW",		"Confirm Password"}
    ,
    {"ITEM_NEWID",		"New User ID"}
    ,
    {"ITEM_NEWPW",		"New Password"}
    ,
    {"ITEM_OLDID",		"Old User ID"}
    ,
    {"ITEM_OLDPW",		"Old Password"}
    ,
    {"LAN_REBOOT",		"The LAN information has been set successfully. Restart the subsystem."}
    ,
    {"LAN_TITLE",		"The LAN information"}
    ,
    {"LAST_MESS_1",		"Do you want to change the system parameter with the new value?"}
    ,
    {"LAST_MESS_2",		"When changing the value, the subsystem stops accepting access from the host."}
    ,
    {"LOGIN_INFO",		"You must log in to connect to the subsystem."}
    ,
    {"LOGIN_MAINTE",		"Maintenance personnel are now connecting."}
    ,
    {"LU_CREATE",		"Are you sure you want to create the LU?"}
    ,
    {"LU_DEFCTL_CHG",		"Are you sure you want to change the default controller?"}
    ,
    {"LU_DEL_ALL",		"Are you sure you want to delete all LUs?"}
    ,
    {"LU_DEL_ALL_LU",		"The formatted LU exists. If you delete all LUs, all user data will be lost. Are you sure you want to delete all LUs? "}
    ,
    {"LU_DEL_LAST",		"Are you sure you want to delete the last LU?"}
    ,
    {"LU_DEL_LAST1",		"Are you sure you want to delete the last defined logical unit "}
    ,
    {"LU_DEL_LAST1_2",		"The last defined logical unit "}
    ,
    {"LU_DEL_LAST1_3",		"If you delete the last defined logical unit "}
    ,
    {"LU_DEL_LAST1_4",		"Are you sure you want to delete logical unit "}
    ,
    {"LU_DEL_LAST1_5",		"User data that is invalidated due to deleting the last defined logical unit "}
    ,
    {"LU_DEL_LAST2",		"?"}
    ,
    {"LU_DEL_LAST3",		" has been formatted. "}
    ,
    {"LU_DEL_LAST4",		"?"}
    ,
    {"LU_DEL_LAST_LU",		"The formatted LU exists. If you delete the last LU, all user data will be lost. Are you sure you want to delete the last LU?"}
    ,
    {"LU_DEL_LAST_LU1",		"The formatted LU exists. If you delete the last LU, all user data will be lost. Are you sure you want to delete the last defined LU "}
    ,
    {"LU_DEL_LAST_LU2",		" ?"}
    ,
    {"LU_DEL_LAST_LU3",		", all user data will be invalidated. Are you sure you want to delete the logical unit?"}
    ,
    {"LU_DEL_LAST_LU4",		" cannot be recovered. Are you sure you want to delete the logical unit?"}
    ,
    {"LU_EXPAND",		"Do you want to extend the LU?"}
    ,
    {"LU_FORMAT",		"Are you sure you want to format the logical unit?"}
    ,
    {"LU_FORMAT_S",		"Are you sure you want to format the logical unit(s)?"}
    ,
    {"LU_FORMAT_LU",		"The formatted LU exists. Do you want to format the LU?"}
    ,
    {"LU_FORMAT_M",		"Are you sure you want to format the LU? When formatting starts, the subsystem stops accepting access from the host."}
    ,
    {"LU_FORMAT_M_LU",		"The formatted LU exists. When formatting starts, the subsystem stops accepting access from the host. Do you want to format the LU?"}
    ,
    {"LU_FORMAT_LU1",		"This logical unit has already been formatted. Are you sure you want to format it again?"}
    ,
    {"LU_FORMAT_LU1_S",		"The logical unit(s) has already been formatted. Are you sure you want to format the logical unit(s) again?"}
    ,
    {"LU_FORMAT_LU2",		"User data in the logical unit will be invalidated. Are you sure you want to format the logical unit?"}
    ,
    {"LU_FORMAT_LU2_S",		"User data in the logical unit(s) will be invalidated. Are you sure you want to format the logical unit(s)?"}
    ,
    {"LU_FORMAT_LU2_2",		"When formatting starts, the subsystem stops accepting access from the host. Are you sure you want to format the logical units?"}
    ,
    {"LU_FORMAT_LU2_2_S",		"When formatting starts, the subsystem stops accepting access from the host. Are you sure you want to format the logical units?"}
    ,
    {"LU_FORMAT_LU3",		"User data that is invalidated due to formatting the logical unit cannot be recovered. Are you sure you want to format the logical unit?"}
    ,
    {"LU_FORMAT_LU3_S",		"User data that is invalidated due to formatting the logical unit(s) cannot be recovered. Are you sure you want to format the logical unit(s)?"}
    ,
    {"LU_LASTDEL",		"The LU does not exist."}
    ,
    {"LU_MAKE_EN",		"The LU configuration setting is complete."}
    ,
    {"LU_MAKE_ST",		"The LU configuration setting has started."}
    ,
    {"LU_MAX_CREATE",		"A new LU cannot be created because the number of LUs that have already been defined reached the maximum."}
    ,
    {"LU_STGCHG",		"Are you sure you want to change the staging size for LU?"}
    ,
    {"LU_WIZ_END1",		"LU creation ended normally."}
    ,
    {"LU_WIZ_START1",		"In the LU wizard, you can create LU easily"}
    ,
    {"LU_WIZ_START2",		"by following the displayed instructions."}
    ,
    {"LU_WIZ_START3",		" "}
    ,
    {"LU_WIZ_START4",		"Press the Next button for the next step."}
    ,    
    {"LUWZ_CHECK_LU",    "After confirming the contents of the subsystem, select the next process and press the Next button."}
    ,   
    {"MANAG_CHG",		"Enter the password to change the mode to management mode."}
    ,
    {"MAX_OVER",		"No more send-to addresses can be added because 20 addresses have already been defined."}
    ,
    {"MICRO_CANCEL",		"Do you want to cancel downloading?"}
    ,
    {"MICRO_CHG_CMP1",		"The micro program for controller "}
    ,
    {"MICRO_CHG_CMP2",		" is replaced."}
    ,
    {"MICRO_CHG_IG01",		"Now replacing the micro program for controller "}
    ,
    {"MICRO_CHG_IG02",		". Please wait..."}
    ,
    {"MICRO_CHG01",		"The controller being replaced will stop accepting access from the host. Are you sure you want to replace the micro program for controller "}
    ,
    {"MICRO_CHG02",		"?"}
    ,
    {"MICRO_DELETE01",		"Are you sure you want to delete the micro program revision "}
    ,
    {"MICRO_DELETE02",		" on the Manager?"}
    ,
    {"MICRO_DOWN01",		"Are you sure you want to download the micro program revision "}
    ,
    {"MICRO_DOWN02",		"to the subsystem?"}
    ,
    {"MICRO_DOWNCMP",		"The download has completed."}
    ,
    {"MICRO_PATH01",		"New micro path: Number."}
    ,
    {"MICRO_PATH02",		""}
    ,
    {"MICRO_PATH01_DF600",		"New micro path: Number."}
    ,
    {"MICRO_PATH02_DF600",		""}
    ,
    {"MICRO_READF",		"Are you sure you want the Manager to read the micro program?"}
    ,
    {"MICRO_UPLOAD01",		"The micro program revision "}
    ,
    {"MICRO_UPLOAD02",		" has already been loaded. Do you want to overwrite the micro program?"}
    ,
    {"MISMATCH_PASS",		"The new password does not match the confirmed password. "}
    ,
    {"NG_CONNECT",		"Connecting failed because another user is already connecting."}
    ,
    {"NG_ITEM",			" is not specified."}
    ,
    {"NG_LENGTH_0",		"The character length for "}
    ,
    {"NG_LENGTH_1",		" is invalid. Use 12 or fewer characters."}
    ,
    {"NG_LENGTH4_0",		"The character length for "}
    ,
    {"NG_LENGTH4_1",		" is invalid. Use 4 to 12 characters."}
    ,
    {"NG_PASSWORD",		"Invalid password."}
    ,
    {"NG_RGLEVEL",		"The RAID group with this configuration cannot be created on the specified drive."}
    ,
    {"NG_STRING",		"Invalid character(s) in "}
    ,
    {"NG_USERID",		"Invalid user ID."}
    ,
    {"NO_DEF_PASS",		"The new password does not match the confirmed password. "}
    ,
    {"NO_LOGIN_USER",		"No user logs in now."}
    ,
    {"NO_REGIST",		"The user ID cannot be deleted because no user is registered."}
    ,
    {"NO_REGISTER",		"The specified WWN has already been registered."}
    ,
    {"NO_SET_FILE_P",		"The file is not specified. Try again."}
    ,
    {"NO_SET_PATH",		"No path is set."}
    ,
    {"NO_TURBOLU",		"The FlashAccess function cannot be used because it is not installed, it is locked, or it is disabled."}
    ,
    {"NODE_SEL_ERR",		"No nodes are selected. Select a node and retry."}
    ,
    {"NORM_CHG",		"Are you sure you want to change the mode to normal mode?"}
    ,
    {"NOT_DIRECTORY",		"The directory does not exit."}
    ,
    {"NOT_FILE",		"The file does not exist."}
    ,
    {"NOT_RG_CREATE",		"You cannot define a RAID group in the specified position."}
    ,
    {"NOT_RG_EXPAND",		"You cannot extend a RAID group in the specified position."}
    ,
    {"NOT_TRACE_INF",		"There is no trace information."}
    ,
    {"NOT_FULL_SIZE",		"The multi-byte character is contained in the path. Please specify the path using an ASCII-character code."}
    ,
    {"NOW_REBOOT01",		"Now restarting the subsystem..."}
    ,
    {"NOW_REBOOT02",		"Please wait."}
    ,
    {"OBS_LU_GET",		"Obtaining LU error information..."}
    ,
    {"OBS_NO_ERR",		"No subsystem exists for monitoring an error."}
    ,
    {"OTHER_FORMAT",		"Some LUs cannot be formatted because they are not connected to the current controller. Specify only LUs that are connected to the current controller."}
    ,
    {"PARAM_REBOOT",		"The system parameter has been set successfully. Restart the subsystem."}
    ,
    {"PARAM_TITLE",		"The system parameter"}
    ,
    {"SINGLE_TO_DUAL",		"Configuration change from the single-controller system to the dual-controller system has been directed. "}
    ,
    {"UNIT_POWER_OFFON",		"In order to activate the modification, it is necessary to power OFF and then power ON the subsystem. "}
    ,
    {"OK_WINDOW_CLOSE",		"The subsystem window will close if you select the OK button."}
    ,
    {"PASS_CHK_ERR",		"The password length is invalid. Use 12 or fewer characters."}
    ,
    {"PASS_NO_SET",		"The password is not specified."}
    ,
    {"RAID_MAKE_EN",		"The RAID configuration setting is complete."}
    ,
    {"RAID_MAKE_ST",		"The RAID configuration setting has started."}
    ,
    {"RE_INPUT",		"Enter again."}
    ,
    {"RES_INF_SEL",		"Select the reserved configuration."}
    ,
    {"RESV_SEL_ERR",		"Select the reserved configuration."}
    ,
    {"RG_CREATE",		"Are you sure you want to create the RAID group?"}
    ,
    {"RG_DEL_ALL",		"Are you sure you want to delete all RAID groups?"}
    ,
    {"RG_DEL_ALL_1",		"Logical unit exists in the RAID groups. Are you sure you want to delete all RAID groups?"}
    ,
    {"RG_DEL_ALL_2",		"If you delete the RAID groups, all logical units will be deleted and the user data will also be invalidated. Are you sure you want to delete all RAID groups?"}
    ,
    {"RG_DEL_ALL_3",		"User data that is invalidated due to deleting RAID groups cannot be recovered. Are you sure you want to delete all RAID groups?"}
    ,
    {"RG_DEL_ALL_LU",		"The formatted LU exists in the RAID group. If you delete all RAID groups, all user data will be lost. Are you sure you want to delete all RAID groups? "}
    ,
    {"RG_DEL_SEL",		"Are you sure you want to delete the specified RAID group?"}
    ,
    {"RG_DEL_SEL_LU",		"The specified RAID group cannot be deleted because it contains an already defined LU."}
    ,
    {"RG_DELETE_NG",		"No RAID group is selected."}
    ,
    {"RG_EXPAND",		"Are you sure you want to extend the RAID group?"}
    ,
    {"RG_MAX_90",		"A new RAID group cannot be created because 90 RAID groups have already been defined."}
    ,
    {"RG_MAX_45",		"A new RAID group cannot be created because 45 RAID groups have already been defined."}
    ,
    {"RG_MAX_20",		"A new RAID group cannot be created because 20 RAID groups have already been defined."}
    ,
    {"RG_MAX_4",		"A new RAID group cannot be created because 4 RAID groups have already been defined."}
    ,
    {"RG_MAX_6",		"A new RAID group cannot be created because 6 RAID groups have already been defined."}
    ,
    {"RG_NOTHING",		"The RAID group does not exist."}
    ,
    {"RG_REST0",		"A new LU cannot be created because no space remains in RAID group."}
    ,
    {"RGLU_PARAM",		"The new RAID/LU configuration will be set in the subsystem. When this process starts, all of the current RAID/LU configuration will be deleted. Do you want to continue processing?"}
    ,
    {"RS232C",			"RS232C"}
    ,
    {"SCSI_REBOOT",		"The SCSI transfer rate has been set successfully. Restart the subsystem."}
    ,
    {"SCSI_TITLE",		"The SCSI transfer rate"}
    ,
    {"SEL_LU",			"Select LU."}
    ,
    {"SELECT_DF500",		"The function cannot be performed because Disk Array Management Program ( Resource Manager ) is not installed."}
    ,
    {"SELECT_DFU",		"Select the subsystem."}
    ,
    {"SELECT_LIST",		"Select the information."}
    ,
    {"SELECT_LU",		"Select the LU."}
    ,
    {"SELECT_LU_ONE",		"Select one LU."}
    ,
    {"SELECT_OPTION",		"Select the option."}
    ,
    {"SELECT_RG",		"Select the RAID group."}
    ,
    {"SELECT_TAR",		"You cannot select multiple values. Select again."}
    ,
    {"SELECT_TRACE",		"Select the output information."}
    ,
    {"SET_FILENAME",		"Enter the file name."}
    ,
    {"SET_INTEG",		"Enter an integer in either side."}
    ,
    {"SET_OK",			"The setting ended normally."}
    ,
    {"SET_PASS",		"Enter the password."}
    ,
    {"SET_PATH",		"Specify the path."}
    ,
    {"SET_REBOOT",		"The setting completed successfully. Restart the subsystem to apply the setting."}
    ,
    {"SET_TITLE",		"The default controller in charge of LU"}
    ,
    {"SETEND_OPTION",		"The option has been set successfully."}
    ,
    {"SETTING_OK",		"The subsystem restarted successfully. Subsystem window will close if you select the OK button."}
    ,
    {"SETTING_OK_NR",		"The subsystem restarted successfully."}
    ,
    {"SNMP_CMP",		"The process has ended normally."}
    ,
    {"SNMP_REBOOT",		"The SNMP environment information has been set successfully. Restart the subsystem to apply the setting."}
    ,
    {"SNMP_SAME",		"The environment setting file and the array unit name setting file are the same."}
    ,
    {"SNMP_TITLE",		"The SNMP environment information"}
    ,
    {"SORRY",			"Specify the password."}
    ,
    {"SORRY_ID",		"Specify the user ID."}
    ,
    {"SP_DRIVE_DELETE",		"Do you want to release the spare drive?"}
    ,
    {"SP_DRIVE_SET",		"Do you want to set this drive as a spare?"}
    ,
    {"START_TIME",		"Start Time"}
    ,
    {"STATIS_BOOT",		"Select the statistical information to be output."}
    ,
    {"SYS_PARAM",		"When updating starts, the subsystem stops accepting access from the host. Do you want to continue processing?"}
    ,
    {"SYS_TID_SEL",		"No target ID information is selected. Select the target ID information and try again."}
    ,
    {"SYS_TITLE",		"System parameters"}
    ,
    {"TARGET_TITLE",		"The target ID"}
    ,
    {"TERGET_REBOOT",		"The target ID has been set successfully. Restart the subsystem."}
    ,
    {"TEST_MAIL",		"Confirm that the test mail was sent to the specified address."}
    ,
    {"TRACE_END",		"The specified information has been output successfully."}
    ,
    {"TRACEFILE_OUT",		"The trace information has been output successfully."}
    ,
    {"TURBO_REBOOT",		"The FlashAccess has been set successfully. Restart the subsystem to apply the setting."}
    ,
    {"TURBO_TITLE",		"The FlashAccess"}
    ,
    {"UNIT_DEL",		"Are you sure you want to delete the specified subsystem?"}
    ,
    {"WAIT_LU",			"Please wait until the process completes..."}
    ,
    {"WAIT_LU_FORM",		"Now formatting LU. Please wait..."}
    ,
    {"NOMAPPIG_NOTSET",		"The process cannot be performed because the target mode is not M-TID,M-LUN(mapping mode)."}
    ,
    {"NOMAPPIG_NOTSET2",		"The process cannot be performed because the target mode is not M-TID,M-LUN(mapping mode)."}
    ,
    {"LUCONFIRM_INFO",		"If the RAID level or the HDU combination of the unifying LUs does not match, the performance may be degraded.\nAnd the existing user data in the additional LUs will be destroyed.\nAre you sure you want to unify the LUs?"}
    ,
    {"ALL_SEPAR_INFO",		"Are you sure you want to separate the unified LU into separate LUs?"}
    ,
    {"LAST_SEPAR_INFO",		"Are you sure you want to separate the last LU from the unified LU?"}
    ,
    {"LU_IN_RG_DELETE",		"Logical unit exists in the RAID group. Are you sure you want to delete the specified RAID group?"}
    ,
    {"LU_IN_RG_DELETE_2",		"If you delete the RAID group, all logical units will be deleted and the user data will also be invalidated. Are you sure you want to delete the RAID group?"}
    ,
    {"LU_IN_RG_DELETE_3",		"User data that is invalidated due to deleting a RAID group cannot be recovered. Are you sure you want to delete the RAID group?"}
    ,
    {"LU_DELETE_WARN",	"When this process is executed, all user data of the deleted RAID group will be lost."}
    ,
    {"TABLE_EDITING",	"Table is Editing. cannot be registered."}
    ,
    {"NOT_REBOOT",	"The restart cannot be performed because the microprogram on the subsystem does not support the restart."}
    ,
    {"MAIN_REBOOT0",		"The subsystem has stopped. Do you want to restart the subsystem?"}
    ,
    {"MAIN_REBOOT1",		"Do you want to restart the subsystem?"}
    ,
    {"MAIN_REBOOT2",		"When restarting the subsystem, I/O operations that are being executed in the subsystem will end abnormally. Do you want to restart the subsystem?"}
    ,
    {"MAIN_REBOOT3",		"The subsystem stops accepting I/O operations from the host until the restart completes. Do you want to restart the subsystem?"}
    ,
     /*
      * Application view message.
      */
    {"IO_ERROR",	"File I/O ERROR."}
    ,
     {"BINDATA_NONING",	"Nothing binary data to EditArea"}
    ,
     {"NOT_INSERT_DATA",	"Noting input-data"}
    ,
     {"NOT_HEX_DATA",	"Noting Hex-data"}
    ,
     {"BEFORE_EXIT",	"Save ?"}
    ,
     {"TITLE_EXIT",	"Before exit"}

    ,
      /*
       * Alert resources.
       */
     {"SET_FULL_PATH",	"Specify the full path."}

     /*
      * Account messages.
      */	
    ,{"USER_MAX_COUNT",	"Failed in registration, because 20 users have already been registered."}

    ,{"SORRY_0",		"Specify the "}
    ,{"SORRY_1",		"."}
 
    ,{"NOT_USER_ID",	"The specified user ID is not registered."}
  
    ,{"NG_LENGTH4_8_0",	"The character length for "}
    ,{"NG_LENGTH4_8_1",	" is invalid. Use 4 to 8 characters."}
 
    ,{"REGIST_OK",	"The user was registered."}
     
    ,{"NO_REGISTER_2",	"The specified user ID has already been registered."}
  

    ,{"DELETE_OK",	"The user was deleted."}
   
    ,{"NG_DELETE_LAST",	"The user was not deleted, because the number of users is 1."}
  
    ,{"USER_ID",	"user ID"}
  
    ,{"PASSWORD",	"password"}

    ,{"SUBSYSTEM_NOTSUPPORTED",    "The function cannot be performed because the subsystem is not supported."}
    
    ,{"HG_MAPPINGMODE_ON",    "Are you sure you want to enable the mapping mode?"}
    ,{"HG_MAPPINGMODE_OFF",    "Are you sure you want to disable the mapping mode?"}
    ,{"HG_MAPPING_SET",    "Are you sure you want to set the mapping information?"}
    ,{"HG_OPTION_SET",    "Are you sure you want to set the host group option?"}
    ,{"RESET_HGROUP",     "When setting starts, the subsystem stops accepting access to the host group from the host. Before setting, stop access to the host group from the host. Do you want to continue processing?"}
    ,{"RESET_ALL",        "When setting starts, the subsystem stops accepting access to the controller from the host. Before setting, stop access to the controller from the host. Do you want to continue processing?"}
    ,{"ERROR_CLOSE_GET",     "The information cannot be got from subsystem because an error occurred.\nThe subsystem window will close if you select the OK button." }
    ,{"ERROR_CLOSE_TUNING",  "The information cannot be got from subsystem because an error occurred.\nThe Tuning Parameter window will close if you select the OK button." }
    ,{"REBOOT_TIME","Time Required "}
    ,{"REBOOT_TIME_SEC","sec."}
    ,{"REBOOT_TIME_MIN","min."}
    ,{"REPLACE_TIME","Time Required "}
    ,{"REPLACE_TIME_SEC","sec."}
    ,{"REPLACE_TIME_MIN","min."}
    
    ,{"PORTHG_PARAM","A new Port / Host Group configuration will be set in the subsystem.\nWhen setting starts, the subsystem stops accepting access to the subsystem or the host group from the host. Before setting, stop access to the subsystem or the host group from the host. Do you want to continue processing?"}
    ,{"NOTSUPPORTED_DETAILVIEW",   "Displaying details of the selected subsystem has not supported."} 
	
    ,{"RG_MAX_7",       "A new RAID group cannot be created because 7 RAID groups have already been defined."}
    ,{"HG_SECURITY_ON_1",        "Are you sure you want to enable the host group security on port "}
    ,{"HG_SECURITY_ON_2",        "?"}
    ,{"HG_SECURITY_OFF_1",       "Are you sure you want to disable the host group security on port "}
    ,{"HG_SECURITY_OFF_2",       "?"}
    ,{"HG_SECURITY_OFF_ACC",     "If you disable host group security, the mapping information of host group 000 applies to access from all hosts. Do you want to continue processing?"}
    ,{"ALREADY_USED_NUM",        "The specified number has already been defined. Specify number undefined."}
    ,{"ALREADY_USED_NAME",       "The specified name has already been defined. Specify name undefined."}

    ,{"ALREADY_USED_PORTNAME",   "The specified port name has already been defined. Specify a new port name."}
    ,{"HG_CHANGEHG_1",           "Are you sure you want to modify the name of host group "}
    ,{"HG_CHANGEHG_2",           "?"}
    ,{"HG_DELETE",               "Are you sure you want to delete selected host group(s)?"}
    ,{"HG_DELETE_NEXT_1",        "If the host group is deleted, access from hosts associated with the host group becomes denied. Do you want to continue processing?"}
    ,{"HG_INIT_1",               "Are you sure you want to initialize host group "}
    ,{"HG_INIT_2",               "?"}
    ,{"HG_INIT_NEXT_1",          "If the host group is initialized, access from hosts associated with the host group becomes denied. Do you want to continue processing?"}
    ,{"RESET_HGROUP_2",          "When setting starts, the subsystem stops accepting access from its related hosts to the host group abnormally. Before setting, be sure to stop access from the hosts to the host group. Do you want to continue processing?"}
    ,{"LOGINEDWWN_DELETE",       "Are you sure you want to delete selected WWN(s)?"}
    
    ,{"LU_INVALID_MSG_UFMT",       "Are you sure you want to invalidate logical unit XXX?"}
    ,{"LU_INVALID_MSG_FMT",       "This logical unit has already been formatted. Are you sure you want to invalidate logical unit XXX?"}
    ,{"LU_VALID_MSG",       "Are you sure you want to restore logical unit XXX?"}
    ,{"LU_REALLOC_MSG1",    "Are you sure you want to reallocate logical unit XXX? New logical unit YYY is created in remained area."}
    ,{"LU_REALLOC_MSG2",    "Are you sure you want to reallocate logical unit XXX?"}
    ,{"LU_REALLOC_MSG3",    "This logical unit has already been formatted. If you reallocate logical unit XXX, all user data will be invalidated. Are you sure you want to reallocate the logical unit?"}
    ,{"LU_REALLOC_MSG4",    "User data that is invalidated due to the reallocation of logical unit XXX cannot be recovered. Are you sure you want to reallocate the logical unit?"}
    ,{"LU_REALLOC_MSG5",    "After it performs, the reallocated area cannot be brought back to the original logical unit any more. Do you want to continue processing?"}
    ,{"CANNOT_STATE_FORMAT_QUEUE",    "Cannot display status, because offline (queue) format is not performed."}
    ,{"TUNING_SYS_DEFAULT",	"Are you sure you want to restore default system tuning parameter?"}
    ,{"TUNING_SYSPARAM",	"System tuning parameter"}
    ,{"TUNING_LU_DEFAULT",	"Are you sure you want to restore logical unit XXX to default?"}
    ,{"TUNING_ALLLU_DEFAULT",	"Are you sure you want to restore all logical units to default?"}
    ,{"LU_REALLOC_NEWLU_EXISTED",	"The specified logical unit number has already been defined. Specify a new number."}
    ,{"SNAPSHOT_COMMENT",		"Refer to / Set the information about Snapshot."}
    ,{"PAIR_COMMENT",			"Refer or set the pair information."}
    ,{"DATA_POOL_COMMENT",		"Refer or set the data pool information."}
    ,{"SNAPSHOT_CHG_DATA_POOL",		"Are you sure you want to change the threshold of usage rate in the data pool?"}
    ,{"SNAPSHOT_ADD_LU_MSG1",	        "Select logical unit(s) added to data pool."}
    ,{"SNAPSHOT_ADD_LU_MSG2",	        "Are you sure you want to add the logical unit(s) to the data pool Y?"}
    ,{"SNAPSHOT_DEL_ALL_LU_MSG",	        "Are you sure you want to delete all the logical units from the data pool X?"}
    ,{"SNAPSHOT_ADD_PAIR_MSG",         "Select a logical unit set as P-VOL."}
    ,{"SNAPSHOT_CREATE_VVOL_MSG",      "Are you sure you want to create the Snapshot image YYY to P-VOL XXX?"}
    ,{"SNAPSHOT_DEL_VVOL_MSG",         "Are you sure you want to delete the Snapshot image YYY to P-VOL XXX?"}

    ,{"ERR_LU_DEFINED",             "The specified logical unit number has already been defined. Specify a new number."}
    ,{"ERR_ADDED_LU_MAX",           "The new logical unit cannot be added because the number of logical units reached the maximum."}
    ,{"ERR_ADDED_PAIR_MAX",         "The new pair cannot be added because the number of pairs reached the maximum."}

    ,{"ERR_DEF_LU_MAX",	            "The new Snapshot image cannot be created because the number of logical units reached the maximum."}
    ,{"ERR_CREATE_VVOL_MAX",	        "The new Snapshot image cannot be created because the number of Snapshot images reached the maximum."}
    ,{"ERR_DATA_POOL_DISABLE",	    "The data pool cannot be used. Please restart the subsystem."}
    ,{"ERR_DATA_POOL_NOT_LU",	        "The process cannot be performed because no logical units in a data pool. Add a logical unit to the data pool and try again."}
    ,{"ERR_SELECT_LU_64",	        "The number of specified logical units is over 64. Please specify the logical units in 64 or less."}
    ,{"SYSP_CONFIRM",			    "In order to complete the settings, it is necessary to reboot the subsystem.\nWhen restarting the subsystem, I/O operations that are being executed in the subsystem will end abnormally and the subsystem will stop accepting I/O operations from the host.\nTherefore, please stop host access before the subsystem restart."}
    ,{"SET_PERFORMSTATIS",	"When collecting performance statistics, the I/O from hosts will be influenced. Are you sure you want to apply settings?"}
    ,{"IMPORT_HG_NOTSEL_KIND",    "Select the information to update."}
    ,{"IMPORT_HG_KIND_PORTOP",    "port options"}
    ,{"IMPORT_HG_KIND_HGOP",      "host group options"}
    ,{"IMPORT_HG_KIND_MAPPING",   "mapping information"}
    ,{"IMPORT_HG_KIND_WWN",       "WWN information"}
    ,{"IMPORT_HG_KIND_INQ1_1",    "Are you sure you want to set "}
    ,{"IMPORT_HG_KIND_INQ1_2",    "?"}
    ,{"IMPORT_HG_KIND_INQ2",      "If the mapping mode changes, when setting starts, the subsystem stops accepting access to the subsystem or the host group from the host. Before setting, stop access to the subsystem or the host group from the host. Do you want to continue processing?"}
    ,{"IMPORT_HG_KIND_INQ3",      "When setting starts, the subsystem stops accepting access to the subsystem or the host group from the host. Before setting, stop access to the subsystem or the host group from the host. Do you want to continue processing?"}
    ,{"MODIFY_ARRAY_REGIST",      "Are you sure you want to change properties?"}
    ,{"CHANGE_ACCESSLEVEL1",      "Are you sure you want to change the access level of logical unit?"}
    ,{"CHANGE_ACCESSLEVEL2",      "When setting starts, the subsystem stops accepting access to the logical unit from the host.\nBefore setting, stop access to the logical unit from the host. Do you want to continue processing?"}
    ,{"RETENTION_TERM_INVALID",   "Specify a correct value for retention term."}
    ,{"RETENTION_TERM_SET1",      "Are you sure you want to change the retention term of logical unit?"}
    ,{"EXPIRATION_SET1_ON",       "Are you sure you want to set the expiration lock to ON?"}
    ,{"EXPIRATION_SET1_OFF",      "Are you sure you want to set the expiration lock to OFF?"}
    ,{"EXPIRATION_SET2",          "If the expiration lock is set to ON, you cannot change access level of the logical unit to Read/Write after the retention term expires. Are you sure?"}
    ,{"CHANGE_QFMODE_NORMAL",     "Are you sure you want to change the quick format priority mode to normal mode?"}
    ,{"CHANGE_QFMODE_HOST",       "Are you sure you want to change the quick format priority mode to host priority mode?"}
    ,{"CHANGE_QFMODE_FORMAT",     "Are you sure you want to change the quick format priority mode to format priority mode?"}
    ,{"CHANGE_FDMODE_ZERO",       "Are you sure you want to set the quick format data to 0?"}
    ,{"CHANGE_FDMODE_NORMAL",     "Are you sure you want to set the quick format data to default?"}
    ,{"RGLU_PARAM_ATTENTION_1",   "User data in the logical unit(s) will be invalidated. Do you want to continue processing?"}
    ,{"RGLU_PARAM_ATTENTION_2",   "User data that is invalidated cannot be recovered. Do you want to continue processing?"}
    ,{"CONFIRM_ADD_RAID0",        "If drive obstacle occurs, it is impossible to recover user data of the RAID level 0.\nDo you want to add a RAID group of the RAID level 0?"}
    ,{"MICRO_DOWN_CHGPATH",       "When the micro program replacement starts, the controller stops accepting any access from the host until the replacement completes.\nIf you select YES, access from the host will be again possible right after you select the OK button on the message that will be displayed when replacement is completed.\nIf you select NO, access from the host will be possible as soon as the micro program replacement completes and selecting the OK on the message will have no action."}
    ,{"MICRO_CHG_OTHERCTL",       "The micro program replacement of controller YYY cannot be performed.\nPlease replace the micro program of the controller XXX first, and then replace that of the controller YYY."}
    ,{"MICRO_CHGPATH",            "The access from the host will be accepted if you select the OK button and if you have selected the option YES on the message that was displayed in download.\nIf you have selected NO on the message, the controller is already accepting accesses from host and selecting the OK button will have no action."}
    ,{"FORMAT_QUICK_ENTRY_END",   "The format was started."}
    ,{"LANG_MODE",                "English"}
    ,{"LUSTAGING_ERR_INVALID_SIZE", "Specify a valid value for Prefetch Staging Size."}
    ,{"PFM_OUTPUT_FILENAME",    "Output File Name:"}
    ,{"PFM_ITEM_NOTSELECT",     "Please select items of Acquisition Information."}

    ,{"UPGRADE_RMTPATH_1",        "If the setting information is incorrect, the TrueCopy pair may be in unexpected states, such as PSUE.\nPlease confirm the specified remote path information."}
    ,{"UPGRADE_RMTPATH_2",        "Are you sure you want to change the remote path information?"}
    ,{"PRTYCOR_SELECT_ALL",       "It is necessary to correct or skip all the uncorrected logical units. Do you want to add them to list?"}
    ,{"PRTYCOR_CONFIRM_SKIP",     "If the correction is skipped, in access to the logical unit from the host, error may occur or become impossible to keep consistency of user data. Do you want to continue?"}
    ,{"PRTYCOR_CONFIRM_CANCEL",   "If the correction is canceled, in access to the logical unit from the host, error may occur or become impossible to keep consistency of user data. Do you want to continue?"}
    ,{"PRTYCOR_SUCCESS_START",    "Parity correction is started."}
    ,{"PRTYCOR_SUCCESS_SKIP",     "Parity correction is skipped."}
    ,{"PRTYCOR_SUCCESS_STOP",     "Parity correction is canceled."}
    ,{"PRTYCOR_CONFIRM_START",    "The logical units will be corrected in order of the list. Do you want to continue?"}
    ,{"MODESEL_PAGE0A_CONFIRM",   "Are you sure you want to set the Page 0A configuration?"}
    // performance monitor
    ,{"PFMVIEW_INTERVAL_INVALID",  "Please specify a correct value for the interval time."}
    ,{"PFMVIEW_CLEAR_ATTENTION",   "All the statistics information in the graph will be deleted, then monitoring will be start. Are you sure you want to continue?"}
    ,{"PFMVIEW_START_ATTENTION",   "Monitoring will be start. Are you sure you want to continue?"}
    ,{"PFMVIEW_MONDATA_CLEAR_ATTENTION",   "All statistics information in the file and the graph will be deleted. Are you sure you want to continue?"}
    ,{"PFMVIEW_GRAPH_CLEAR_ATTENTION",   "All statistics information in the graph will be deleted. Are you sure you want to continue?"}
    ,{"PFMVIEW_START_ATTENTION_WITHDATA",   "Monitoring will be performed saving the statistics information. Are you sure you want to continue?"}
    ,{"PFMVIEW_ITEMCOUNT_ATTENTION",   "Please select items within 8 from the list."}
    ,{"PFMVIEW_ITEMCOUNT_ATTENTION_NOTSEL", "Please select items from the list."}
    ,{"DIRDIALOG_NOT_DIRECTORY",  "The specified directory does not exist."}
    ,{"DIRDIALOG_NOT_FILE",  "The specified file does not exist."}
    
    // ENC micro program
    ,{"ENCMICRO_READ_INQUIRY",            "Are you sure you want the Manager to read the ENC micro program?"}
    ,{"ENCMICRO_READ_INQUIRY_OVERWRITE",  "The ENC micro program has already been loaded. Do you want to overwrite the ENC micro program?"}
    ,{"ENCMICRO_READ_COMPLETED",          "Reading the file ended normally."}
    ,{"ENCMICRO_DOWNLOAD_INQUIRY",        "Are you sure you want to download the ENC micro program to the subsystem?"}
    ,{"ENCMICRO_DOWNLOAD_INCONSISTENT_TYPE",  "Cannot download, because the ENC micro program on the Manager does not match to this subsystem."}
    ,{"ENCMICRO_DOWNLOAD_CANCEL",         "Do you want to cancel downloading?"}
    ,{"ENCMICRO_DOWNLOAD_COMPLETED",      "The download has completed."}
    ,{"ENCMICRO_CLEAN_INQUIRY",           "Are you sure you want to delete the ENC micro program on the Manager?"}
    ,{"ENCMICRO_CLEAN_COMPLETED",         "The ENC micro program deleted normally."}
    ,{"ENCMICRO_REPLACE_INQUIRY",         "Are you sure you want to replace the micro program for ENCXXX?"}
    ,{"ENCMICRO_REPLACE_COMPLETED",      "Replacement of ENCXXX micro program directed."}
    ,{"ENCMICRO_OPT_ENABLE_INQUIRY",      "Are you sure you want to enable the Automatic Download?"}
    ,{"ENCMICRO_OPT_ENABLE_COMPLETE",     "The Automatic Download has been enabled successfully."}
    ,{"ENCMICRO_OPT_DISABLE_INQUIRY",     "Are you sure you want to disable the Automatic Download?"}
    ,{"ENCMICRO_OPT_DISABLE_COMPLETE",    "The Automatic Download has been disabled successfully."}
    ,{"PFMCSV_OUTPUT_TIME_INVALID",  "Specify a correct value for output term."}
    ,{"PFMCSV_DIFFER_SERIALNO_ATTENTION",   "The data which is acquired from the unit different from now connecting unit. Do you want to continue?"}
    ,{"PFMCSV_OUTPUT_NO_SPECIFY",  "Specify items to output."}
    ,{"PFMCSV_OUTPUT_COMPLETED",  "CSV files were outputted."}
    ,{"PFMCSV_OUTPUT_CANCEL_ATTENTION",  "The outputted file(s) remain. Please delete them, if not need. Are you sure you want to cancel?"}
    ,{"PFMCSV_OUTPUT_CANCEL_FILE_ATTENTION",  "TOTALXXX out of WHOLEXXX Monitoring Data were outputted."}
    ,{"PFMCSV_OUTPUT_CANCEL_WAIT",  "Now output of the CSV file(s) will be canceled. Please wait."}
    ,{"APPLET_ERROR_CLOSE",    "Please close this browser, then restart DISK ARRAY MANAGEMENT PROGRAM."}
    ,{"CANNOT_CHANGE_OVER16_UNITNAME",    "Cannot specify over 16 characters to subsystem name. Please specify 16 or fewer characters."}
    ,{"ERRORCLOSE_DISPLAY",                   "The error occurred in displaying the subsystem window.\nThe window is closed with the OK button. Please display the window again."}
    ,{"ERRORDISPLAY",                    "The error occurred in displaying the subsystem window. Please retry."}
    ,{"MAPGUARD_CONFIRM",             "Are you sure you want to change the mapping guard?"}
    ,{"HICOPY_SPLIT1",           "Are you sure you want to split the pair of logical unit XXX?"}
    ,{"HICOPY_SPLIT2",           "If you split the pair, all the area of LU will be copied when you create it again. Do you want to continue processing?"}
    ,{"OPTION_UNLOCK_ATTENTION", "Are you sure you want to unlock the option?"}
    ,{"LICENSEKEY_ERR_NOTEXISTKEY","No unlockable option is exists in license key file. Please specify the valid file and try again."}
    ,{"LICENSEKEY_ERR_NOTSELECTKEY","The option is not selected. Please select the option and try again."}
    ,{"LICENSEKEY_CONFIRM_REBOOT","The options need restarting subsystem have been unlocked. Restart the subsystem to enable the function."}
    // LAN attention
    ,{"LAN_INQUIRY",  "Are you sure you want to set the LAN information?"}
    ,{"ONLINELANSET_NOT_MAINTEPORT",  "Cannot set the LAN information now, because the array unit is not connected to the maintenance port."}
    // port number attention
    ,{"PORTNO_INQUIRY",  "Are you sure you want to set the port number?"}
    ,{"PORTNO_ERR_RANGE",  "The process cannot be performed because the specified port number is outside the effective range. Please confirm the port number."}
    ,{"PORTNO_WEB",  "Please confirm the port number using WEB."}
    ,{"PORTNO_WAR1",  "Please set the same port number to controller0 and controller1. When you set up to one of controller, please cancel and set up the port number of another controller. When setup of both controller is completed, please push the OK button."}
    ,{"PORTNO_WAR2",  "Please add \"df-damp-snm port number/tcp\" to services file, or change the port number of df-damp-snm in the file. The subsystem window will close if you select the OK button."}
    
    ,{"BACKENDDIAG_SET_CONFIRM",	"Are you sure you want to set the backend diagnosis information?"}
    ,{"BACKEND_AUTODIAGTHRESHOLD_ERR", "Specified Auto Diagnosis Threshold is unusable, please specify correct value. "}
    
  };
  
  /**
   * Public and parameterless, because ResourceBundle.getBundle creates the bundle through this
   * constructor by reflection. The table is static, so an instance needs no setup of its own.
   * Adding required parameters here would stop the bundle from loading through getBundle.
   */
  public ConfirmResource(){
    // The parent constructor does no lookup work. ListResourceBundle builds its key map lazily
    // from getContents the first time a key is asked for, so creating an instance is cheap even
    // with a table this size.
    super();
  }
  
  /**
   * The only method ListResourceBundle needs from a subclass: the base class reads this array
   * once, copies each pair into its own map, and answers later lookups from that map. Values are
   * typed Object here, but every value in the table is a String literal, so getString's cast
   * succeeds for every key present. Texts such as LU_INVALID_MSG_FMT keep literal tokens like XXX
   * and YYY; nothing in this class replaces them. Asking for an absent key makes getString check
   * any parent bundle, then throw MissingResourceException. Renaming or removing a row therefore
   * breaks any caller still using the old key.
   */
  public Object[][] getContents(){
    // Hands back the same static array on every call rather than a copy. The base class copies the
    // pairs into its own map when it first reads this array. Entries such as SYSP_CONFIRM and
    // MICRO_DOWN_CHGPATH contain embedded \n line breaks. Entries such as MAX_OVER and RG_MAX_90
    // have their limits written into the text, so those numbers are fixed strings and do not
    // follow any limit the program enforces.
    return contents;
  }
}
