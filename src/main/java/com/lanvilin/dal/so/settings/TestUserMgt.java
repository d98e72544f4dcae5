package com.lanvilin.dal.so.settings;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.settings.Cipher;
import com.lanvilin.commons.settings.InstallPropertiesSettings;
import com.lanvilin.dal.management.TransactionManager;
import com.lanvilin.dal.util.ObjectAlreadyExistsInDatabaseException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Standalone seeding tool. Creates the predefined System scope, roles, profiles and users in one
 * transaction, reusing any it finds by name. The users' passwords come from install.properties
 * (seed.users.password, seed.demo.password).
 */
public class TestUserMgt {

	private static String contPass;

	private static final String systemScopeName = "System";
	private static final String adminRoleName = "Admin";
	private static final String readOnlyRoleName = "ReadOnly";
	private static final String superRoleName = "Super";
	private static final String systemAdminProfileName = "SystemAdmin";
	private static final String systemGuestProfileName = "SystemGuest";
	private static final String systemSuperProfileName = "SuperGuest";

	private static final String csadminUserName = "csadmin";
	private static final String adminUserName = "admin";
	private static final String userUserName = "user";
	private static final String myUserName = "demo";
	private static String myPassword;

	private static final boolean PREDEFINED = true;

	/**
	 * @param args no args
	 */
	public static void main(String[] args) {
		// Every step below shares this transaction, and the catch at the end rolls all of it back
		// on any exception.
		TransactionManager.begin();
		try {
			contPass = InstallPropertiesSettings.getInstallProperty("seed.users.password");
			myPassword = InstallPropertiesSettings.getInstallProperty("seed.demo.password");
			UserScope systemScope = null;
			try {
				systemScope = UserScopeFactory.findByName(systemScopeName);
				System.out.println("User scope already exists.");
			} catch (ObjectNotFoundException e) {
				systemScope = UserScopeFactory.create();
				systemScope.setAreAllBEsAllowed(true);
				systemScope.setAreAllAreasAllowed(true);
				systemScope.setAreAllLabelsAllowed(true);
				systemScope.setIsPredefined(PREDEFINED);
				systemScope.initBusinessEntities(); // need to initialize for persist
				systemScope.initAreas(); // need to initialize for persist
				systemScope.setName(systemScopeName);
				try {
					UserScopeFactory.save(systemScope);
				} catch (ObjectAlreadyExistsInDatabaseException e1) {
					// to eliminate the java warning message, will never use it
					e1.printStackTrace();
				}
			}
			List<Functionality> funcs = FunctionalityFactory.findAll();
			// Roles take their permissions from the functionality records, so nothing after the
			// scope is created when none exist.
			if (!funcs.isEmpty()) {
				Map<String, Functionality> nameToFunc = new HashMap<String, Functionality>();
				// Functionalities with the same name collapse here; the last one loaded wins.
				for (Functionality func : funcs)
					nameToFunc.put(func.getName(), func);
				UserRole adminRole = null; 
				UserRole readOnlyRole = null;
				UserRole superRole = null;
				// Each role is looked up on its own. Roles found are reused, and every missing
				// role stays null and goes through the create branch.
				adminRole = findRoleOrNull(adminRoleName);
				readOnlyRole = findRoleOrNull(readOnlyRoleName);
				superRole = findRoleOrNull(superRoleName);
				if (adminRole != null && readOnlyRole != null && superRole != null) {
					System.out.println("User roles already exist.");
				} else {
					if(adminRole == null){
						adminRole = UserRoleFactory.create();
						adminRole.setName(adminRoleName);
						adminRole.setIsPredefined(PREDEFINED);
						adminRole.setRoleLevelType(UserRole.RoleLevelEnum.ADMIN);
						// If the ADMIN functionality is absent, the role is saved without that
						// permission rather than failing.
						Functionality adminPermission = nameToFunc.get(FunctionalityEnum.ADMIN.name());
						if(adminPermission != null){
							adminRole.addPermission(adminPermission);
						}
						try {
							UserRoleFactory.save(adminRole);
						} catch (ObjectAlreadyExistsInDatabaseException e1) {
							// to eliminate the java warning message, will never use it
							e1.printStackTrace();
						}
					}
					if(readOnlyRole == null){
						readOnlyRole = UserRoleFactory.create() ;
						readOnlyRole.setName(readOnlyRoleName);
						readOnlyRole.setIsPredefined(PREDEFINED);
						// ReadOnly gets the OTHER level and no permissions.
						readOnlyRole.setRoleLevelType(UserRole.RoleLevelEnum.OTHER);
						try {
							UserRoleFactory.save(readOnlyRole);
						} catch (ObjectAlreadyExistsInDatabaseException e1) {
							// to eliminate the java warning message, will never use it
							e1.printStackTrace();
						}
					}
					if(superRole == null){
						superRole = UserRoleFactory.create();
						superRole.setName(superRoleName);
						superRole.setIsPredefined(PREDEFINED);
						superRole.setRoleLevelType(UserRole.RoleLevelEnum.SUPER);
						Functionality superPermission = nameToFunc.get(FunctionalityEnum.SUPER_ADMIN.name());
						if(superPermission != null){
							superRole.addPermission(superPermission);
						}
						try {
							UserRoleFactory.save(superRole);
						} catch (ObjectAlreadyExistsInDatabaseException e1) {
							// to eliminate the java warning message, will never use it
							e1.printStackTrace();
						}
					}
				}
				// create the three profiles
				Profile sysAdmin = null;
				Profile sysGuest = null;
				Profile sysSuper = null;
				try {
					sysAdmin = ProfileFactory.findByName(systemAdminProfileName);
					sysGuest = ProfileFactory.findByName(systemGuestProfileName);
					sysSuper = ProfileFactory.findByName(systemSuperProfileName);
					System.out.println("Profiles already exist.");
				} catch (ObjectNotFoundException e) {
					// Profiles link the roles and System scope resolved above, so those steps must
					// run first. Lookups stop at the first missing profile.
					if(sysAdmin == null){
						sysAdmin = ProfileFactory.create() ;
						sysAdmin.setName(systemAdminProfileName) ;
						sysAdmin.setRole(adminRole);
						sysAdmin.setScope(systemScope);
						sysAdmin.setIsPredefined(PREDEFINED);
						try {
							ProfileFactory.save(sysAdmin);
						} catch (ObjectAlreadyExistsInDatabaseException e1) {
							// to eliminate the java warning message, will never use it
							e1.printStackTrace();
						}
					}
					if(sysGuest == null){
						sysGuest = ProfileFactory.create() ;
						sysGuest.setName(systemGuestProfileName) ;
						sysGuest.setRole(readOnlyRole);
						sysGuest.setScope(systemScope);
						sysGuest.setIsPredefined(PREDEFINED);
						try {
							ProfileFactory.save(sysGuest);
						} catch (ObjectAlreadyExistsInDatabaseException e1) {
							// to eliminate the java warning message, will never use it
							e1.printStackTrace();
						}
					}
					if(sysSuper == null){
						sysSuper = ProfileFactory.create();
						sysSuper.setName(systemSuperProfileName);
						sysSuper.setRole(superRole);
						sysSuper.setScope(systemScope);
						sysSuper.setIsPredefined(PREDEFINED);
						try {
							ProfileFactory.save(sysSuper);
						} catch (ObjectAlreadyExistsInDatabaseException e1) {
							// to eliminate the java warning message, will never use it
							e1.printStackTrace();
						}
					}			
				}
				// create the users
				User user = null;
				User admin = null;
				User csadmin = null;
				User clint = null;
				// Same early stop as above. A user that is not found is created with only a name
				// set.
				try {
					user = UserFactory.findByName(userUserName);
					admin = UserFactory.findByName(adminUserName);
					csadmin = UserFactory.findByName(csadminUserName);
					clint = UserFactory.findByName(myUserName);
					System.out.println("Users already exist, will not reset password.");
				} catch (ObjectNotFoundException e) {
					if(user == null){
						user = UserFactory.create();
						user.setName(userUserName);
					}
					if(admin == null){
						admin = UserFactory.create();
						admin.setName(adminUserName);
					}
					if(csadmin == null){
						csadmin = UserFactory.create();
						csadmin.setName(csadminUserName);
					}
					if(clint == null){
						clint = UserFactory.create();
						clint.setName(myUserName);
					}
				}
				// This runs for found users as well as new ones: only a new user (no id yet) gets the
				// signed password, and the profile is added again.
				if (user.getId() == null)
					user.setPassword(Cipher.sign(contPass));
				user.addProfile(sysGuest);
				user.setIsPredefined(PREDEFINED);
				try {
					UserFactory.save(user);
				} catch (ObjectAlreadyExistsInDatabaseException e1) {
					// to eliminate the java warning message, will never use it
					e1.printStackTrace();
				}
				if (admin.getId() == null)
					admin.setPassword(Cipher.sign(contPass));
				admin.addProfile(sysAdmin);
				admin.setIsPredefined(PREDEFINED);
				try {
					UserFactory.save(admin);
				} catch (ObjectAlreadyExistsInDatabaseException e1) {
					// to eliminate the java warning message, will never use it
					e1.printStackTrace();
				}
				// csadmin is signed from the shared password plus a suffix, so its value differs
				// from the other two users.
				if (csadmin.getId() == null)
					csadmin.setPassword(Cipher.sign(contPass+"cs"));
				csadmin.addProfile(sysSuper);
				csadmin.setIsPredefined(PREDEFINED);
				try {
					UserFactory.save(csadmin);
				} catch (ObjectAlreadyExistsInDatabaseException e1) {
					// to eliminate the java warning message, will never use it
					e1.printStackTrace();
				}
				// The demo user gets all three profiles: guest, admin and super.
				if (clint.getId() == null)
					clint.setPassword(Cipher.sign(myPassword));
				clint.addProfile(sysGuest);
				clint.addProfile(sysAdmin);
				clint.addProfile(sysSuper);
				clint.setIsPredefined(PREDEFINED);
				try {
					UserFactory.save(clint);
				} catch (ObjectAlreadyExistsInDatabaseException e1) {
					// to eliminate the java warning message, will never use it
					e1.printStackTrace();
				}
			} else{
				System.err.println("No functionalities in the database, please make sure there are functionalities before running this app.");
				return;
			}
			// Reached only when functionalities exist; the else branch returns before this.
			TransactionManager.commit();
		} catch (Exception e) {
			// Any exception, including one from Cipher or a save, undoes everything done in this
			// run.
			e.printStackTrace();
			TransactionManager.rollback();
		}
	}

	private static UserRole findRoleOrNull(String name) {
		try {
			return UserRoleFactory.findByName(name);
		} catch (ObjectNotFoundException e) {
			return null;
		}
	}
}
