/*
 * Creates users from CSV rows with Username, Password, Profiles and Active Directory Domain
 * columns, all inside one transaction scope. Existing profiles and user names are cached first.
 * Each row's name is lower-cased, suffixed with @domain when a domain is given, and checked
 * against that cache. It is then saved with a signed password and every named profile that exists.
 * Saved names are collected in importedUserNames for callers to read after the import.
 */
package com.lanvilin.configuration_management.import_export.importer;

import com.lanvilin.commons.settings.Cipher;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.so.settings.Profile;
import com.lanvilin.dal.so.settings.ProfileFactory;
import com.lanvilin.dal.so.settings.User;
import com.lanvilin.dal.so.settings.UserFactory;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class UserImporter extends Importer {

	/**
	 * logger
	 */
	private static final ContLogger logger = ContLogger.getLogger(StandbyImporter.class);

	private Map<String, Profile> nameToProfile;

	/**
	 * Holds only names of users actually saved, in their final form, such as jdoe@CORP.
	 */
	private Set<String> importedUserNames = new HashSet<>();

	@Override
	protected void beforeExecute() {
		// nothing to do here
	}

	@Override
	protected boolean execute() {
		// the whole method is in a transaction scope
		TransactionScope s = new TransactionScope();
		try {
			// get all profiles into map/cache
			nameToProfile = new HashMap<String, Profile>();
			for(Profile profile: ProfileFactory.findAll()){
				// Profile names are keyed in lower case to match getProfile's lookup.
				nameToProfile.put(profile.getName().toLowerCase(), profile);
			}

			//fetch all existing user names
			Set<String> usernames = new HashSet<String>();
			for(User u: UserFactory.findAll()){
				usernames.add(u.getName().toLowerCase());
			}

			//save to DB
			while (getResultSet().hasNext()) {
				getResultSet().next();
				// Counted before any check, so every data row counts toward total, including
				// skipped and failed ones.
				incTotal();

				String username = "";
				try{
					// Names are trimmed and lower-cased, so " JDoe " becomes "jdoe".
					username = Utils.nvl(getResultSet().getString("Username"),"").trim().toLowerCase();
				} catch (Throwable e1){
					logger.alert("Username could not be retrieved, he will not be imported");
					continue;
				}

				try {

					if("".equals(username)){
						logger.alert("Username cannot be null");
						continue;
					}
					String password = Utils.nvl(getResultSet().getString("Password"),"");
					String profileNames =  Utils.nvl(getResultSet().getString("Profiles"), "");
					// Profiles is a comma-separated list; an empty cell yields a single empty
					// name, which getProfile logs and rejects.
					String[] profilesArr = profileNames.split(",");
					String adDomain =  Utils.nvl(getResultSet().getString("Active Directory Domain"), "");

					//sign password
					password = Cipher.sign(password);

					// The domain is appended as given, so jdoe with CORP becomes jdoe@CORP; the
					// duplicate check lower-cases it, but the user is created with that case.
					if(adDomain!=null && !adDomain.isEmpty())
						username += "@" + adDomain;

					// add returns false for a name already present and otherwise reserves it, so
					// later rows with the same name are rejected even if this row then fails.
					if (!usernames.add(username.toLowerCase())) {
						logger.alert("Username already exists: " + username);
					} else {
						User user = UserFactory.create(username, password);

						boolean profileAdded =false;
						// Unknown or blank profile names are logged and skipped; the user is saved
						// when at least one profile resolves, and otherwise the row fails.
						for (String profileName: profilesArr) {
							Profile profile = getProfile(profileName.trim());
							if(profile != null ){
								user.addProfile(profile);
								profileAdded = true;
							}
						}

						if(!profileAdded){
							throw new Exception("Invalid user definition - no valid profiles");
						} else {
							user.setIsPredefined(false);
							UserFactory.save(user);
							importedUserNames.add(username);
							incSucceeded();
						}
					}
				} catch (Throwable e) {
					logger.alert("failed to import user: " +username+ ", " +e.getMessage());
				}
			}
		} finally {
			// The reload runs before the close even when the loop throws.
			s.reload();
			s.close();
		}

		return true;
	}

	/**
	 * Lookup ignores case; blank or unknown names are logged and return null.
	 */
	private Profile getProfile(String name){
		if(name ==null || "".equals(name.trim())){
			logger.alert("User import error - invalid profile name: " + name);
			return null;
		}
		if(nameToProfile.containsKey(name.toLowerCase()))
			return nameToProfile.get(name.toLowerCase());

		logger.alert("User import error - no such profile - " + name);
		return null;
	}

	public Set<String> getImportedUserNames() {
		return importedUserNames;
	}
}
