/*
 * Imports credentials from CSV rows that carry Type, Description, Username and Password columns.
 * The header is checked before any row is read. If a column is missing, each absent header is
 * logged and false is returned without processing rows. For each valid row, a credential with an
 * encrypted password is saved, then a policy named after the credential's description is saved
 * holding it. incSucceeded and incTotal feed the closing summary line.
 */
package com.lanvilin.configuration_management.import_export.importer;

import com.lanvilin.commons.settings.Cipher;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.so.configuration.Credential;
import com.lanvilin.dal.so.configuration.CredentialFactory;
import com.lanvilin.dal.so.configuration.Policy;
import com.lanvilin.dal.so.configuration.PolicyFactory;

import java.text.MessageFormat;
import java.util.Set;

public class CredentialImporter extends Importer {

	private static final ContLogger logger = ContLogger.getLogger(CredentialImporter.class);

	@Override
	protected void beforeExecute() {
		// nothing to do
	}

	@Override
	protected boolean execute() {
		Set<String> fieldNames = getResultSet().getFieldNames();

		// All four headers must be present before any row is read; Scope is not checked here
		// because it is read only for CLARiiON rows.
		if (fieldNames.contains("Type") && fieldNames.contains("Description") && fieldNames.contains("Username") && fieldNames.contains("Password")) {
			// One-based row number used only in log messages, so the first data row is reported as
			// Row 1.
			int row = 0;
			while (getResultSet().hasNext()) {
				row++;
				getResultSet().next();

				try {
					// get raw values
					String credentialType = getResultSet().getString("Type");
					String credentialDescription = getResultSet().getString("Description");
					String credentialUsername = getResultSet().getString("Username");
					String credentialPassword = getResultSet().getString("Password");

					// Checks run in the order type, username, description, so a row missing
					// several values logs only the first one; the password may be empty and is
					// still encrypted.
					if ("".equals(credentialType.trim())) {
						logger.alert("Row "+row+": empty credential type is not allowed.");
					} else if("".equals(credentialUsername.trim())) {
						logger.alert("Row "+row+": empty username is not allowed.");
					} else if("".equals(credentialDescription.trim())) {
						logger.alert("Row "+row+": empty description is not allowed.");
					} else {
						// add credential
						Credential credential = CredentialFactory.create();

						// add type
						credential.setCredentialType(credentialType);

						// add description
						credential.setDescription(credentialDescription);

						// add username
						credential.addProperty("Username", credentialUsername);

						// add password
						credential.addProperty("Password", Cipher.encrypt(credentialPassword));

						// if clariion add scope
						if ("CLARiiON".equals(credentialType)) {
							// Scope must be exactly Global, LDAP or Local, case-sensitive; any
							// other value throws before the credential is saved, so nothing is
							// stored for that row.
							String credentialScope = getResultSet().getString("Scope");
							if (credentialScope.equals("Global") || credentialScope.equals("LDAP") || credentialScope.equals("Local")) {
								credential.addProperty("Scope", credentialScope);
							} else {
								throw new Exception("Credential scope not match: " + credentialScope);
							}
						}

						// save credential
						CredentialFactory.save(credential);

						// add policy
						Policy policy = PolicyFactory.create();
						// The credential is saved before the policy that references it, and each
						// imported credential gets its own policy named by its description.
						policy.setName(credential.getDescription());
						policy.addCredential(credential);
						PolicyFactory.save(policy);

						incSucceeded();
					}
				} catch (Exception e) {
					// Exceptions that carry no message get a fixed text about the credential type;
					// all others log their own message.
					if (e.getMessage()==null){
						logger.alert("Row "+row+": failed to import credential: credential type incorrect");
					} else {
						logger.alert("Row "+row+": failed to import credential: " + e.getMessage());
					}
				}
				// Counted for every data row, including rejected and failed ones, so with 5 rows
				// and 2 rejections the summary logs 3/5.
				incTotal();
			}
			logger.info(MessageFormat.format("{0}/{1} credentials were added", getImporterResults().getSucceeded(), getImporterResults().getTotal()));
			return true;
		} else {
			// Each absent header gets its own log line, so a file missing two columns logs two
			// lines.
			if (!fieldNames.contains("Type")) {
				logger.critical("expected title Type wasn't found!!!");
			}
			if (!fieldNames.contains("Description")) {
				logger.critical("expected title Description wasn't found!!!");
			}
			if (!fieldNames.contains("Username")) {
				logger.critical("expected title Username wasn't found!!!");
			}
			if (!fieldNames.contains("Password")) {
				logger.critical("expected title Password wasn't found!!!");
			}
			return false;
		}
	}
}
