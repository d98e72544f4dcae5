package com.lanvilin.dal.so.configuration;

import com.lanvilin.commons.settings.Cipher;
import com.lanvilin.dal.management.TransactionManager;

import java.util.HashSet;
import java.util.Set;

/**
 * This class purpose is to create default policies according to the list of
 * username, password, descriptionPrefix that got as arguments. The format
 * of the argument is as follows: <username>;<password> or <username>;<password>;<descriptionPrefix>
 * or <username>;<password>;<descriptionPrefix>;<autoCreatePolicy>
 */
class DefaultPolicyGenerator {
	
	private static final String CREDENTIALS_TYPE = "Username/Password";
	private static final String USERNAME_PROPERTY = "Username";
	private static final String PASSWORD_PROPERTY = "Password";
	private static final String CREDENTIAL_POSTFIX = "_credential";
	private static final String POLICY_POSTFIX = "_policy";

	/**
	 * @param args - the list of args. format: <username>;<password> or
	 * <username>;<password>;<descriptionPrefix> or <username>;<password>;<descriptionPrefix>;<autoCreatePolicy>
	 */
	public static void main(String[] args) {
		// One transaction covers every argument, so any failure rolls back all credentials and
		// policies created so far.
		TransactionManager.begin();

		Set<String> usernames = new HashSet<String>();

		try {
			for (int i = 0; i < args.length; i++) {
				// An entry without a ';' makes input[1] throw, and the catch below then rolls back
				// the whole run.
				String[] input = args[i].split(";");
				String username = input[0];
				String password = input[1];
				
				String descPrefix = (input.length > 2) ? input[2] : username;
				
				// Boolean.valueOf gives true only for "true" in any case, so any other fourth
				// field turns policy creation off.
				boolean usePolicy = (input.length > 3) ? Boolean.valueOf(input[3]) : true;

				// skip usernames that were already handled
				if (usernames.add(username)) {
					//create credential
					Credential creds = CredentialFactory.create();
					creds.setCredentialType(CREDENTIALS_TYPE);
					creds.setDescription(descPrefix + CREDENTIAL_POSTFIX);
					creds.addProperty(USERNAME_PROPERTY, username);
					creds.addProperty(PASSWORD_PROPERTY, Cipher.encrypt(password));
					CredentialFactory.save(creds);

					if (usePolicy) {
						//create policy
						Policy policy = PolicyFactory.create();
						policy.setName(descPrefix + POLICY_POSTFIX);
						policy.addCredential(creds);
						PolicyFactory.save(policy);
					}
				}
			}

			TransactionManager.commit();
			
			// This counts distinct usernames, including those saved with a credential but no
			// policy.
			System.out.println(usernames.size() + " policies has been created");
		} catch (Throwable e) {
			e.printStackTrace();
			TransactionManager.rollback();
		}

	}
}
