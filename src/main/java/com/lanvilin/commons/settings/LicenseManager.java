/*
 * Stores, decodes and checks product licenses kept in the install properties, where the "license"
 * property holds a comma-separated list and "license.key" holds the per-installation key. Two
 * formats are told apart only by length and by whether their fields decode: a 64-character
 * symmetric license made of a Cipher-encrypted expiration time followed by an encrypted host
 * count, and a 256-character asymmetric license that PKCipher.decrypt turns into fixed-width text
 * fields. The public getLicense... methods try the symmetric format first, then the asymmetric
 * one, and rethrow any failure as a generic InvalidLicenseException. New licenses arrive either as
 * a ready asymmetric string or as a 96-character presented key, which is checked against the
 * stored license key and re-encrypted before setLicense adds it to the list. Failures to read or
 * write the install properties are logged at critical level and swallowed, so those methods return
 * early, return null or return an empty set instead of throwing.
 */
package com.lanvilin.commons.settings;

import com.lanvilin.commons.exception.InvalidLicenseException;
import com.lanvilin.commons.exception.UnsupportedLicenseParameterException;
import com.lanvilin.commons.util.logging.ContLogger;

import java.io.IOException;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/***
 * Manage product licenses.
 *	
 */
public class LicenseManager {
	/**
	 * Shared by every method that touches the install properties; an IOException there is logged
	 * through it and not rethrown.
	 */
	private static final ContLogger logger = ContLogger.getLogger(LicenseManager.class);
	
	/**
	 * Returned by getAsymmetricKeyProductBrand for brand digits 0 and 1 of the decrypted
	 * properties field.
	 */
	public static final String PRODUCT_BRAND_VRA = "VRA";
	public static final String PRODUCT_BRAND_AVAILABILITY_GUARD = "AvailabilityGuard";
	
	/**
	 * Returned by getAsymmetricKeyProductType for type digits 0 through 4, in the order declared
	 * here; any other digit is rejected.
	 */
	public static final String PRODUCT_TYPE_ENTERPRISE = "Enterprise";
	public static final String PRODUCT_TYPE_CLOUD = "Cloud";
	public static final String PRODUCT_TYPE_HA = "Availability";
	public static final String PRODUCT_TYPE_DR = "DR";
	public static final String PRODUCT_TYPE_SAN = "SAN";

	/**
	 * Layout of a symmetric license: the encrypted expiration time occupies [0, 32) and the
	 * encrypted host count runs from 32 to the end, so the split assumes the date ciphertext is
	 * exactly 32 characters.
	 */
	public static final int SYMMETRIC_KEY_EXPIRATION_DATE_START = 0;
	public static final int SYMMETRIC_KEY_EXPIRATION_DATE_LENGT = 32;
	public static final int SYMMETRIC_KEY_NUMBER_OF_HOSTS_START = 32;
	
	/**
	 * Offsets into the decrypted asymmetric license text: company name [0, 50), host count [50,
	 * 55), a ten-character flag field [55, 65), a four-digit day count [65, 69) and the issuing
	 * time from 69 on. The issuing time is read with substring(69) to the end, so its length
	 * constant does not bound it.
	 */
	public static final int ASYMMETRIC_KEY_COMPANY_NAME_START = 0;
	public static final int ASYMMETRIC_KEY_COMPANY_NAME_LENGTH = 50;
	public static final int ASYMMETRIC_KEY_NUMBER_OF_HOSTS_START = 50;
	public static final int ASYMMETRIC_KEY_NUMBER_OF_HOSTS_LENGTH = 5;
	public static final int ASYMMETRIC_KEY_PROPERTIES_START = 55;
	public static final int ASYMMETRIC_KEY_PROPERTIES_LENGTH = 10;
	public static final int ASYMMETRIC_KEY_NUMBER_OF_DAYS_START = 65;
	public static final int ASYMMETRIC_KEY_NUMBER_OF_DAYS_LENGTH = 4;
	public static final int ASYMMETRIC_KEY_ISSUING_DATE_START = 69;
	public static final int ASYMMETRIC_KEY_ISSUING_DATE_LENGTH = 13;
	
	// properties indeces
	public static final int ASYMMETRIC_KEY_PROPERTY_LOCATION_LICENSE_TYPE = 0;
	/**
	 * Each property index is added to ASYMMETRIC_KEY_PROPERTIES_START, so the SFA flag, for
	 * example, sits at character 55 + 6 = 61. Some readers below hard-code offsets 1, 2 and 3
	 * instead of these names, so renumbering here does not move them.
	 */
	public static final int ASYMMETRIC_KEY_PROPERTY_LOCATION_IS_INTEL = 1;
	public static final int ASYMMETRIC_KEY_PROPERTY_LOCATION_IS_LICENSE_PATTERN_NUMBER = 2;
	public static final int ASYMMETRIC_KEY_PROPERTY_LOCATION_IS_ENFORCED = 3;
	public static final int ASYMMETRIC_KEY_PROPERTY_LOCATION_BIT_OPEN = 4;
	public static final int ASYMMETRIC_KEY_PROPERTY_LOCATION_BIT_MAINFRAME = 5;
	public static final int ASYMMETRIC_KEY_PROPERTY_LOCATION_BIT_SFA = 6;
	public static final int ASYMMETRIC_KEY_PROPERTY_LOCATION_EMPTY_1 = 7;
	public static final int ASYMMETRIC_KEY_PROPERTY_LOCATION_PRODUCT_BRAND = 8;
	public static final int ASYMMETRIC_KEY_PROPERTY_LOCATION_PRODUCT_TYPE = 9;

	
	
	// install property names
	public static final String LICENSE_KEY = "license.key";
	/**
	 * Property holding all active licenses joined with commas; getLicenses splits it, setLicense
	 * appends to it and removeLicense rewrites it.
	 */
	public static final String LICENSE = "license";
	
	/**
	 * Generate a new license from the presented license key and save it
	 * @param presentedLicenseKey
	 * @throws InvalidLicenseException
	 */
	public static final void generateAndSaveNewLicense(String presentedLicenseKey) throws InvalidLicenseException {
		// An asymmetric license is stored exactly as given, with no comparison against this
		// installation's license key.
		if (isAsymmetricKeyLicense(presentedLicenseKey)) {
			setLicense(presentedLicenseKey);
		}
		else if (!isSymmetricPresentedLicenseKeyValid(presentedLicenseKey)) {
			// Reached when the string is not exactly 96 characters or when its date or host
			// segment fails to decrypt and parse.
			throw new InvalidLicenseException("The given string wasn't a legal presented license key");
		} else {
			// extract license key
			String licenseKey;
			// Characters [32, 64) of the presented key are the key that its date and host segments
			// were encrypted with.
			licenseKey = extractLicenseKeyFromPresentedLicenseKey(presentedLicenseKey);			
			// check if the given license key is like ours
			String existLicenseKey;
			// On a read failure the method logs and returns without saving or throwing, so the
			// caller sees the same outcome as success.
			try {
				existLicenseKey = InstallPropertiesSettings.getInstallProperty(LICENSE_KEY);
			} catch (IOException e) {
				logger.critical("There was a problem getting license key");
				return;
			}		
			// The case-insensitive match binds the presented key to this installation; a null
			// stored key also fails here, because equalsIgnoreCase(null) is false.
			if (!licenseKey.equalsIgnoreCase(existLicenseKey)) {
				throw new InvalidLicenseException("Given key is not valid for this computer");
			}
			// The expiration time is decrypted and re-encrypted unchanged; the saved form drops
			// the middle key segment, leaving date ciphertext followed by host ciphertext, the
			// layout that isSymmetricKeyLicense expects.
			long licensedExpirationDate = extractDateFromPresentedLicenseKey(presentedLicenseKey);
			String newExpirationDate = String.valueOf(licensedExpirationDate);
			String encriptedExpirationDate = Cipher.encrypt(newExpirationDate, licenseKey);
			
			int numberOfHosts = extractNumberOfHostsFromPresentedLicenseKey(presentedLicenseKey);
			String encriptedNumberOfHosts = Cipher.encrypt(String.valueOf(numberOfHosts), licenseKey);
			
			// setLicense replaces a single stored symmetric license rather than appending to it.
			setLicense(encriptedExpirationDate + encriptedNumberOfHosts);
		}
	}
	
	/**
	 * Generate a new symmetric key license
	 * @param days
	 * @param numberOfHosts
	 * @return
	 */
	public static final String generateNewSymmetricKeyLicense(long days, int numberOfHosts) {
		String licenseKey;
		try {
			// Both fields are encrypted with the stored license key, the same key a presented key
			// must carry to pass generateAndSaveNewLicense.
			licenseKey = InstallPropertiesSettings.getInstallProperty(LICENSE_KEY);
		} catch (IOException e) {
			logger.critical("There was a problem getting license key");
			// Null, not an exception, signals that the key could not be read.
			return null;
		}
		
		long curDate = (new java.util.Date()).getTime();
		// Days become milliseconds added to now: 30 days adds 30 * 86,400,000 = 2,592,000,000 ms.
		// The long literals keep the product in long arithmetic so large day counts do not wrap as
		// int.
		String newExpirationDate = String.valueOf((curDate + days*24l*60l*60l*1000l));
		String encriptedExpirationDate = Cipher.encrypt(newExpirationDate, licenseKey);
		String encriptedNumberOfHosts = Cipher.encrypt(String.valueOf(numberOfHosts), licenseKey);
		// Plain concatenation with no separator; readers split the result at fixed offset 32.
		return encriptedExpirationDate + encriptedNumberOfHosts;
	}
	
	/**
	 * Get active licenses
	 * @return
	 */
	public static final Set<String> getLicenses() {
		// A fresh set on every call, so callers may modify it without affecting the stored
		// property.
		Set<String> licenses = new HashSet<String>();
		String license = null;
		try {
			license = InstallPropertiesSettings.getInstallProperty(LICENSE);
			// A null or empty property yields an empty set rather than a set holding one empty
			// string.
			if ((license != null) && (!license.equals(""))) {
				// Splitting "A,B,A" gives {A, B}: duplicates collapse and the stored order is
				// lost.
				String[] parts = license.split(",");
				for (String part: parts) {
					licenses.add(part);
				}
			}
		} catch (IOException e) {
			logger.critical("There was a problem getting license");
			// On a read failure an empty set is returned, which setLicense then treats as nothing
			// stored.
			return licenses;
		}
		return licenses;
	}
	
	/**
	 * Set license
	 * @param license
	 */
	public static final void setLicense(String license) {
		// avoid duplicates
		Set<String> existLicenses = getLicenses();
		// Exact string match; an identical license already present leaves the property untouched
		// and skips the write.
		if (existLicenses.contains(license)) {
			return;
		}
		
		try {
			// The raw property is read again because the new value is built by appending to this
			// string, not from the set.
			String existLicense = InstallPropertiesSettings.getInstallProperty(LICENSE);
			boolean dropOldLicense = false;
			// check if we have to drop the old license
			if (existLicenses.size() == 1) {
				if ((existLicense != null) && (!existLicense.equals(""))) {
					// With exactly one stored license the raw string is that license, so a lone
					// symmetric license is replaced: stored "S" plus new "N" becomes "N", while a
					// lone asymmetric "A" becomes "A,N".
					if (isSymmetricKeyLicense(existLicense)) {
						// if the existing license is a symmetric license, drop it and take the given one 
						dropOldLicense = true;
					}
				}
			}
			// Otherwise the new license is appended, e.g. "A,B" becomes "A,B,N"; with nothing
			// stored the new license is written alone.
			if (!dropOldLicense && (existLicense != null) && (!existLicense.equals(""))) {
				license = existLicense + "," + license;
			}
			InstallPropertiesSettings.setInstallProperty(LICENSE, license);
		} catch (IOException e) {
			// A read or write failure is only logged, so the license may remain unsaved without
			// the caller knowing.
			logger.critical("There was a problem getting exist licenses");
			return;
		}
	}
	
	/**
	 * Removes a license
	 * @param license
	 */
	public static final void removeLicense(String license) {
		Set<String> existingLicenses = getLicenses();
		
		// Removing a license that is not present is a no-op and performs no write.
		if (!existingLicenses.contains(license)) {
			return;
		}
		
		existingLicenses.remove(license);
		
		// The property is rebuilt from the HashSet, so the remaining licenses may be written back
		// in a different order and duplicates in the raw property are dropped.
		StringBuilder sb = new StringBuilder();
		// An empty delimiter before the first element and a comma afterwards gives "A,B" with no
		// leading or trailing comma; removing the last license writes an empty string.
		String loopDelim = "";
		for (String key: existingLicenses) {
			sb.append(loopDelim + key);
			loopDelim = ",";
		}
		
		try {
			InstallPropertiesSettings.setInstallProperty(LICENSE, sb.toString());
		} catch (IOException e) {
			logger.critical("There was a problem setting license");
		}
	}

	/**
	 * Removes all existing licenses from the install properties
	 */
	public static final void resetLicense() {
		try {
			// An empty value is what getLicenses reads as no licenses.
			InstallPropertiesSettings.setInstallProperty(LICENSE, "");
		} catch (IOException e) {
			logger.critical("There was a problem resetting license");
		}
	}
		
	/**
	 * Returns the expiration date of the given symmetric key license
	 * @param license
	 * @return
	 * @throws InvalidLicenseException when the license is not a valid symmetric key license
	 */
	public static final Date getSymmetricKeyLicenseExpirationDate(String license) throws InvalidLicenseException {
		Date date = null; 
		
		try {
			String encryptedExpirationDate = extractExpirationDatePartFromSymmetricKeyLicense(license);
			// Decrypted with the key returned by Cipher.getLicenseKey(), not one passed in; the
			// plaintext must parse as epoch milliseconds.
			date = new java.util.Date(Long.valueOf(Cipher.decrypt(encryptedExpirationDate, Cipher.getLicenseKey())));
		} catch (Exception e) {
			throw new InvalidLicenseException("License is not a valid symmetric key");
		}
		
		return date;
	}
	
	/**
	 * Returns the licensed number of hosts of the given symmetric key license
	 * @param license
	 * @return
	 * @throws InvalidLicenseException
	 */
	public static final int getSymmetricKeyLicensedNumberOfHosts(String license) throws InvalidLicenseException {
		int numOfHosts = 0;
		try {
			String encryptedNumberOfHosts = extractNumberOfHostsPartFromSymmetricKeyLicense(license);
			// The decrypted text must parse as an int; non-digits or values outside int range fail
			// and are wrapped with their cause.
			numOfHosts = Integer.valueOf(Cipher.decrypt(encryptedNumberOfHosts, Cipher.getLicenseKey()));
		} catch (Exception e) {
			throw new InvalidLicenseException("License is not a valid symmetric key", e);
		}
		
		return numOfHosts;
	}
	
	/**
	 * Returns the company name of the given asymmetric key license
	 * @param license
	 * @return
	 * @throws InvalidLicenseException when the license is not a valid asymmetric key license
	 */
	private static String getAsymmetricKeyLicenseCompanyName(String license) throws InvalidLicenseException {
		String decriptedLicense = null;
		try {
			// Each asymmetric reader decrypts the whole license again; nothing is cached between
			// calls.
			decriptedLicense = PKCipher.decrypt(license);
		} catch (Exception e) {
			throw new InvalidLicenseException("License is not a valid asymmetric key", e);
		}
		String companyNamePart = decriptedLicense.substring(ASYMMETRIC_KEY_COMPANY_NAME_START, ASYMMETRIC_KEY_COMPANY_NAME_START + ASYMMETRIC_KEY_COMPANY_NAME_LENGTH);
		// Removes the first run of '0' characters, which strips the zero padding in front of the
		// name: "00000XYZ" becomes "XYZ".
		String companyName = companyNamePart.replaceFirst("0+", "");
		return companyName;
	}
	
	/**
	 * Returns the licensed expiration date of the given asymmetric key license
	 * @param license
	 * @return
	 * @throws InvalidLicenseException
	 */
	private static Date getAsymmetricKeyLicenseExpirationDate(String license) throws InvalidLicenseException {
		String decriptedLicense = null;
		try {
			decriptedLicense = PKCipher.decrypt(license);
		} catch (Exception e) {
			throw new InvalidLicenseException("License is not a valid asymmetric key", e);
		}
		// The day count is four digits, so the longest finite term is 9999 days; a count of 0
		// takes the unlimited branch below.
		String numberOfDaysPart    = decriptedLicense.substring(ASYMMETRIC_KEY_NUMBER_OF_DAYS_START  , ASYMMETRIC_KEY_NUMBER_OF_DAYS_START   + ASYMMETRIC_KEY_NUMBER_OF_DAYS_LENGTH);
		String issuingDatePart     = decriptedLicense.substring(ASYMMETRIC_KEY_ISSUING_DATE_START);
		long numberOfDays = Long.parseLong(numberOfDaysPart);
		
		// if the number of days is 0, the license is considered to be unlimited
		if (numberOfDays == 0) {
			// return maximum long value
			return new Date(Long.MAX_VALUE);
		}
		
		// The issuing time, from offset 69 to the end, is parsed as epoch milliseconds.
		long issuingDate = Long.parseLong(issuingDatePart);
		
		// For 365 days the expiry is the issuing time plus 365 * 86,400,000 = 31,536,000,000 ms.
		return new Date(issuingDate + numberOfDays*24l*60l*60l*1000l);
	}
	
	/**
	 * Returns the licensed issusing date of the given asymmetric key license
	 * @param license
	 * @return
	 * @throws InvalidLicenseException
	 */
	private static Date getAsymmetricKeyLicenseIssuingDate(String license) throws InvalidLicenseException {
		String decriptedLicense = null;
		try {
			decriptedLicense = PKCipher.decrypt(license);
		} catch (Exception e) {
			throw new InvalidLicenseException("License is not a valid asymmetric key", e);
		}
		String issuingDatePart     = decriptedLicense.substring(ASYMMETRIC_KEY_ISSUING_DATE_START);	
		long issuingDate = Long.parseLong(issuingDatePart);
		
		return new Date(issuingDate);
	}

	/**
	 * Returns the licensed number of hosts of the given asymmetric key license
	 * @param license
	 * @return
	 * @throws InvalidLicenseException
	 */
	private static int getAsymmetricKeyLicensedNumberOfHosts(String license) throws InvalidLicenseException {
		String decriptedLicense = null;
		try {
			decriptedLicense = PKCipher.decrypt(license);
		} catch (Exception e) {
			throw new InvalidLicenseException("License is not a valid asymmetric key", e);
		}
		String numberOfHostsPart    = decriptedLicense.substring(ASYMMETRIC_KEY_NUMBER_OF_HOSTS_START, ASYMMETRIC_KEY_NUMBER_OF_HOSTS_START + ASYMMETRIC_KEY_NUMBER_OF_HOSTS_LENGTH);
		// Five characters parsed as an int, leading zeros allowed, so "00025" gives 25.
		return Integer.parseInt(numberOfHostsPart);
	}
	
	/**
	 * Returns the licensed product/support of the given asymmetric key license
	 * @param license
	 * @return
	 * @throws InvalidLicenseException
	 */
	private static String getAsymmetricKeyLicensedLicenseType(String license) throws InvalidLicenseException {
		String decriptedLicense = null;
		try {
			decriptedLicense = PKCipher.decrypt(license);
		} catch (Exception e) {
			throw new InvalidLicenseException("License is not a valid asymmetric key", e);
		}
		// Character 55 is the license-type flag: "1" means Product and any other character means
		// Maintenance.
		String licenseTypePart    = decriptedLicense.substring(ASYMMETRIC_KEY_PROPERTIES_START, ASYMMETRIC_KEY_PROPERTIES_START + 1);
		return licenseTypePart.equalsIgnoreCase("1")?"Product":"Maintenance";
	}
	
	/**
	 * Returns of the given asymmetric key license is an intel license
	 * @param license
	 * @return
	 * @throws InvalidLicenseException
	 */
	private static boolean getAsymmetricKeyLicensedIsIntel(String license) throws InvalidLicenseException {
		String decriptedLicense = null;
		try {
			decriptedLicense = PKCipher.decrypt(license);
		} catch (Exception e) {
			throw new InvalidLicenseException("License is not a valid asymmetric key", e);
		}
		// Character 56 is the Intel flag; only "1" counts as true.
		String isIntelPart    = decriptedLicense.substring(ASYMMETRIC_KEY_PROPERTIES_START + 1, ASYMMETRIC_KEY_PROPERTIES_START + 1 + 1);
		return isIntelPart.equalsIgnoreCase("1");
	}
	
	/**
	 * Returns of the given asymmetric key license supports open
	 * @param license
	 * @return
	 * @throws InvalidLicenseException
	 */
	private static boolean getAsymmetricKeyIsOpenSupported(String license) throws InvalidLicenseException {
		return getBit(license, ASYMMETRIC_KEY_PROPERTY_LOCATION_BIT_OPEN);
	}
	
	/**
	 * Returns of the given asymmetric key license supports mainframe
	 * @param license
	 * @return
	 * @throws InvalidLicenseException
	 */
	private static boolean getAsymmetricKeyIsMainframeSupported(String license) throws InvalidLicenseException {
		return getBit(license, ASYMMETRIC_KEY_PROPERTY_LOCATION_BIT_MAINFRAME);
	}

	/**
	 * Returns of the given asymmetric key license supports SFA
	 * @param license
	 * @return
	 * @throws InvalidLicenseException
	 */
	private static boolean getAsymmetricKeyIsSFASupported(String license) throws InvalidLicenseException {
		return getBit(license, ASYMMETRIC_KEY_PROPERTY_LOCATION_BIT_SFA);
	}
	
	/**
	 * Shared reader for one-character flags: it decrypts the license and reads character 55 +
	 * bitLocation, so BIT_OPEN gives 59, BIT_MAINFRAME 60 and BIT_SFA 61; only "1" is true.
	 */
	private static boolean getBit(String license, int bitLocation) throws InvalidLicenseException {
		String decriptedLicense = null;
		try {
			decriptedLicense = PKCipher.decrypt(license);
		} catch (Exception e) {
			throw new InvalidLicenseException("License is not a valid asymmetric key", e);
		}
		String part    = decriptedLicense.substring(ASYMMETRIC_KEY_PROPERTIES_START + bitLocation, ASYMMETRIC_KEY_PROPERTIES_START + bitLocation + 1);
		return part.equalsIgnoreCase("1");
	}
	/**
	 * Returns the pattern number of the given asymmetric key license
	 * @param license
	 * @return
	 * @throws InvalidLicenseException
	 */
	private static Integer getAsymmetricKeyLicensedPatternNumber(String license) throws InvalidLicenseException {
		String decriptedLicense = null;
		try {
			decriptedLicense = PKCipher.decrypt(license);
		} catch (Exception e) {
			throw new InvalidLicenseException("License is not a valid asymmetric key", e);
		}
		// Character 57 must be a single digit; a letter or sign makes Integer.valueOf fail, and
		// the failure is reported with the offending value.
		String patternNumberPart    = decriptedLicense.substring(ASYMMETRIC_KEY_PROPERTIES_START + 2, ASYMMETRIC_KEY_PROPERTIES_START + 2 + 1);
		try {
			return Integer.valueOf(patternNumberPart);
		} catch(Throwable t) {
			throw new InvalidLicenseException("Pattern number not valid, should be 1 digit. value: " + patternNumberPart);
		}
	}
	
	/**
	 * Returns of the given asymmetric key license is an enforced license
	 * @param license
	 * @return
	 * @throws InvalidLicenseException
	 */
	private static boolean getAsymmetricKeyLicensedIsEnforced(String license) throws InvalidLicenseException {
		String decriptedLicense = null;
		try {
			decriptedLicense = PKCipher.decrypt(license);
		} catch (Exception e) {
			throw new InvalidLicenseException("License is not a valid asymmetric key", e);
		}
		// Character 58 holds the enforced flag; only "1" counts as true.
		String isEnforcedPart    = decriptedLicense.substring(ASYMMETRIC_KEY_PROPERTIES_START + 3, ASYMMETRIC_KEY_PROPERTIES_START + 3 + 1);
		return isEnforcedPart.equalsIgnoreCase("1");
	}
	
	/**
	 * Returns the product brand of the given asymmetric key license
	 * @param license
	 * @return
	 * @throws InvalidLicenseException
	 */
	private static String getAsymmetricKeyProductBrand(String license) throws InvalidLicenseException {
		String decriptedLicense = null;
		try {
			decriptedLicense = PKCipher.decrypt(license);
		} catch (Exception e) {
			throw new InvalidLicenseException("License is not a valid asymmetric key", e);
		}
		// Character 63 selects the brand; anything other than 0 or 1 is rejected instead of
		// falling back to a default, even though isAsymmetricKeyLicense does not check this
		// character.
		String brandPart    = decriptedLicense.substring(ASYMMETRIC_KEY_PROPERTIES_START + ASYMMETRIC_KEY_PROPERTY_LOCATION_PRODUCT_BRAND, ASYMMETRIC_KEY_PROPERTIES_START + ASYMMETRIC_KEY_PROPERTY_LOCATION_PRODUCT_BRAND + 1);
		if("0".equals(brandPart)) {
			return PRODUCT_BRAND_VRA;
		}
		else if ("1".equals(brandPart)) {
			return PRODUCT_BRAND_AVAILABILITY_GUARD;
		}
		
		throw new InvalidLicenseException("Invalid prouct brand " + brandPart);
	}
	
	/**
	 * Returns the product type of the given asymmetric key license
	 * @param license
	 * @return
	 * @throws InvalidLicenseException
	 */
	private static String getAsymmetricKeyProductType(String license) throws InvalidLicenseException {
		String decriptedLicense = null;
		try {
			decriptedLicense = PKCipher.decrypt(license);
		} catch (Exception e) {
			throw new InvalidLicenseException("License is not a valid asymmetric key", e);
		}
		// Character 64 selects the product type.
		String typePart    = decriptedLicense.substring(ASYMMETRIC_KEY_PROPERTIES_START + ASYMMETRIC_KEY_PROPERTY_LOCATION_PRODUCT_TYPE, ASYMMETRIC_KEY_PROPERTIES_START + ASYMMETRIC_KEY_PROPERTY_LOCATION_PRODUCT_TYPE+1);
		if ("0".equals(typePart)) {
			return PRODUCT_TYPE_ENTERPRISE;
		}
		else if ("1".equals(typePart)) {
			return PRODUCT_TYPE_CLOUD;
		}
		else if ("2".equals(typePart)) {
			return PRODUCT_TYPE_HA;
		}
		else if ("3".equals(typePart)) {
			return PRODUCT_TYPE_DR;
		}
		else if ("4".equals(typePart)) {
			return PRODUCT_TYPE_SAN;
		}
		
		throw new InvalidLicenseException("Invalid prouct type " + typePart);
	}
	
	/**
	 * Returns whole days left, rounded up, or -1 when the license is in neither format or does not
	 * decode.
	 */
	public static final long getDaysTillExpiration(String license) {
		try {
			Date expiration;
			// getLicenseExpirationDate does its own format detection, so an unrecognised string
			// lands in the catch below.
			expiration = getLicenseExpirationDate(license);
			Date now = new Date();
			long diff = expiration.getTime() - now.getTime();
			// Dividing by 86,400,000.0 keeps the fraction so ceil rounds up: 1.5 days left gives
			// 2, half a day past expiry gives -0.0 and thus 0, and 1.5 days past expiry gives -1,
			// the same value as the invalid case. An unlimited asymmetric license gives about
			// 1.07e11 days.
			double days = Math.ceil(diff / (1000 * 60 * 60 * 24.0));
			return (long)days;
		} catch (InvalidLicenseException LicEx) {
			return -1l;
		}		
	}
	
	/**
	 * Returns the encrypted expiration date part of the symmetric key license
	 * @param license
	 * @return
	 * @throws InvalidLicenseException
	 */
	private static String extractExpirationDatePartFromSymmetricKeyLicense(String license) throws InvalidLicenseException {
		try {
			// Any substring failure, including on a null or short license, becomes
			// InvalidLicenseException.
			String encryptedExpirationDate = license.substring(SYMMETRIC_KEY_EXPIRATION_DATE_START, SYMMETRIC_KEY_EXPIRATION_DATE_START + SYMMETRIC_KEY_EXPIRATION_DATE_LENGT);
			return encryptedExpirationDate;
		} catch (Exception e) {
			throw new InvalidLicenseException("Invalid symmetric key license", e);
		}
	}

	/**
	 * Returns the encrypted number of hosts part of the symmetric key license
	 * @param license
	 * @return
	 * @throws InvalidLicenseException
	 */
	private static String extractNumberOfHostsPartFromSymmetricKeyLicense(String license) throws InvalidLicenseException {
		try {
			// Everything from offset 32 on is taken as the host ciphertext, however long it is.
			String encryptedNumberOfHosts = license.substring(SYMMETRIC_KEY_NUMBER_OF_HOSTS_START);
			return encryptedNumberOfHosts;
		} catch (Exception e) {
			throw new InvalidLicenseException("Invalid symmetric key license", e);
		}		
	}

	/**
	 * Extracts the number of hosts from the given presented license key
	 * @param presentedLicenseKey
	 * @return
	 */
	public static int extractNumberOfHostsFromPresentedLicenseKey(
			String presentedLicenseKey) {
		// Expects the 96-character layout of encrypted date [0, 32), key [32, 64) and encrypted
		// hosts [64, end). These presented-key extractors throw unchecked exceptions on bad input
		// rather than InvalidLicenseException.
		String licenseKey = extractLicenseKeyFromPresentedLicenseKey(presentedLicenseKey);
		String numberOfHostsPart = presentedLicenseKey.substring(64);
		return Integer.valueOf(Cipher.decrypt(numberOfHostsPart, licenseKey));
	}
	
	/**
	 * Extracts the date from the given presented license key
	 * @param presentedLicenseKey
	 * @return
	 */
	public static long extractDateFromPresentedLicenseKey(String presentedLicenseKey) {
		String licenseKey = extractLicenseKeyFromPresentedLicenseKey(presentedLicenseKey);
		String time = presentedLicenseKey.substring(0,32);
		// The decrypted date is epoch milliseconds written as a decimal string.
		return Long.valueOf(Cipher.decrypt(time, licenseKey));
	}
	
	/**
	 * Extracts the license key from the given presented license key
	 * @param presentedLicenseKey
	 * @return
	 */
	public static String extractLicenseKeyFromPresentedLicenseKey(String presentedLicenseKey) {
		// The embedded key segment is returned as it stands, without decryption.
		return presentedLicenseKey.substring(32, 64);
	}
	
	/**
	 * Generate the next symmetric key license from the presented license key
	 * @param days
	 * @param numberOfHosts
	 * @param presentedLicenseKey
	 * @return
	 */
	public static final String generateNewSymmetricKeyLicense(long days, int numberOfHosts, String presentedLicenseKey) {
		// get license key out of presented license key
		String licenseKey = extractLicenseKeyFromPresentedLicenseKey(presentedLicenseKey);
		
		long curDate = (new java.util.Date()).getTime();
		// the expiration date is counted from the later of the current date and the licensed date
		long licensedExpirationDate = extractDateFromPresentedLicenseKey(presentedLicenseKey);
		// Example: days = 30 with a licensed expiry 10 days ahead gives an expiry 40 days from
		// now; with an expiry already passed it gives 30 days from now.
		String newExpirationDate = String.valueOf(Math.max(curDate, licensedExpirationDate) + days*24l*60l*60l*1000l);
		String encriptedExpirationDate = Cipher.encrypt(newExpirationDate, licenseKey);
		
		String encriptedNumberOfHosts = Cipher.encrypt(String.valueOf(numberOfHosts), licenseKey);
		// The result omits the key segment, matching the stored symmetric license layout;
		// numberOfHosts is encrypted as given.
		return encriptedExpirationDate + encriptedNumberOfHosts;
	}
	
	/**
	 * Returns the company name of the given asymmetric key license
	 * @param license
	 * @return
	 * @throws InvalidLicenseException when the license is not a valid asymmetric key license
	 */
	public static String getLicenseComanyName(String license) throws InvalidLicenseException {
		// Symmetric licenses carry no company name, so they raise
		// UnsupportedLicenseParameterException rather than InvalidLicenseException.
		if (isSymmetricKeyLicense(license)) {
			throw new UnsupportedLicenseParameterException("Company name not supported in symmetric license");
		} else if (isAsymmetricKeyLicense(license)) {
			try {
				return getAsymmetricKeyLicenseCompanyName(license);
			} catch (InvalidLicenseException e) {
				// The inner exception is replaced by a generic one and its cause is dropped.
				throw new InvalidLicenseException("Invalid license");
			}
		} else {
			throw new InvalidLicenseException("Invalid license");
		}
	}
	
	/**
	 * Returns the expiration date of the given license
	 * @param license
	 * @return
	 * @throws InvalidLicenseException
	 */
	public static Date getLicenseExpirationDate(String license) throws InvalidLicenseException {
		// The 64- and 256-character length checks make the two formats mutually exclusive, so each
		// license takes one branch; the format check fully decodes the license before the getter
		// decodes it again.
		if (isSymmetricKeyLicense(license)) {
			try {
				return getSymmetricKeyLicenseExpirationDate(license);
			} catch (InvalidLicenseException e) {
				throw new InvalidLicenseException("Invalid license");
			}
		} else if (isAsymmetricKeyLicense(license)) {
			try {
				return getAsymmetricKeyLicenseExpirationDate(license);
			} catch (InvalidLicenseException e) {
				throw new InvalidLicenseException("Invalid license");
			}
		} else {
			throw new InvalidLicenseException("Invalid license");
		}
	}
	
	/**
	 * Returns the issuing date of the given license
	 * @param license
	 * @return
	 * @throws InvalidLicenseException
	 */
	public static Date getLicenseIssuingDate(String license) throws InvalidLicenseException {
		if (isSymmetricKeyLicense(license)) {
			throw new UnsupportedLicenseParameterException("Issuing date not supported in symmetric license");
		} else if (isAsymmetricKeyLicense(license)) {
			try {
				return getAsymmetricKeyLicenseIssuingDate(license);
			} catch (InvalidLicenseException e) {
				throw new InvalidLicenseException("Invalid license");
			}
		} else {
			throw new InvalidLicenseException("Invalid license");
		}
	}
	
	
	/**
	 * Returns the number of hosts for the given license
	 * @param license
	 * @return
	 * @throws InvalidLicenseException
	 */
	public static Integer getLicensedNumberOfHosts(String license) throws InvalidLicenseException {
		if (isSymmetricKeyLicense(license)) {
			try {
				return getSymmetricKeyLicensedNumberOfHosts(license);
			} catch (InvalidLicenseException e) {
				// Unlike the neighbouring dispatchers, this one keeps the underlying exception as
				// the cause.
				throw new InvalidLicenseException("Invalid license", e);
			}
		} else if (isAsymmetricKeyLicense(license)) {
			try {
				return getAsymmetricKeyLicensedNumberOfHosts(license);
			} catch (InvalidLicenseException e) {
				throw new InvalidLicenseException("Invalid license", e);
			}
		} else {
			throw new InvalidLicenseException("Invalid license");
		}
	}

	/**
	 * Returns whether the given asymmetric key license is an intel license or not
	 * @param license
	 * @return
	 * @throws InvalidLicenseException
	 */
	public static boolean getLicenseIsIntel(String license) throws InvalidLicenseException {
		// Symmetric licenses have no flag fields, so fixed defaults are returned: not Intel here,
		// and below not open, mainframe or SFA, pattern number 0, enforced true, null brand and
		// type, and license type Product.
		if (isSymmetricKeyLicense(license)) {
			return false;
		} else if (isAsymmetricKeyLicense(license)) {
			try {
				return getAsymmetricKeyLicensedIsIntel(license);
			} catch (InvalidLicenseException e) {
				throw new InvalidLicenseException("Invalid license");
			}
		} else {
			throw new InvalidLicenseException("Invalid license");
		}
	}
	
	/**
	 * Returns whether the given asymmetric key license supports open
	 * @param license
	 * @return
	 * @throws InvalidLicenseException
	 */
	public static boolean getLicenseIsOpenSupported(String license) throws InvalidLicenseException {
		if (isSymmetricKeyLicense(license)) {
			return false;
		} else if (isAsymmetricKeyLicense(license)) {
			try {
				return getAsymmetricKeyIsOpenSupported(license);
			} catch (InvalidLicenseException e) {
				throw new InvalidLicenseException("Invalid license");
			}
		} else {
			throw new InvalidLicenseException("Invalid license");
		}
	}
	
	/**
	 * Returns whether the given asymmetric key license supports mainframe
	 * @param license
	 * @return
	 * @throws InvalidLicenseException
	 */
	public static boolean getLicenseIsMainframeSupported(String license) throws InvalidLicenseException {
		if (isSymmetricKeyLicense(license)) {
			return false;
		} else if (isAsymmetricKeyLicense(license)) {
			try {
				return getAsymmetricKeyIsMainframeSupported(license);
			} catch (InvalidLicenseException e) {
				throw new InvalidLicenseException("Invalid license");
			}
		} else {
			throw new InvalidLicenseException("Invalid license");
		}
	}
	
	/**
	 * Returns whether the given asymmetric key license supports SFA
	 * @param license
	 * @return
	 * @throws InvalidLicenseException
	 */
	public static boolean getLicenseIsSFASupported(String license) throws InvalidLicenseException {
		if (isSymmetricKeyLicense(license)) {
			return false;
		} else if (isAsymmetricKeyLicense(license)) {
			try {
				return getAsymmetricKeyIsSFASupported(license);
			} catch (InvalidLicenseException e) {
				throw new InvalidLicenseException("Invalid license");
			}
		} else {
			throw new InvalidLicenseException("Invalid license");
		}
	}
	
	/**
	 * Returns the pattern number of the given license
	 * @param license
	 * @return
	 * @throws InvalidLicenseException
	 */
	public static Integer getLicensedPatternNumber(String license) throws InvalidLicenseException {
		if (isSymmetricKeyLicense(license)) {
			return 0;
		} else if (isAsymmetricKeyLicense(license)) {
			try {
				return getAsymmetricKeyLicensedPatternNumber(license);
			} catch (InvalidLicenseException e) {
				throw new InvalidLicenseException("Invalid license");
			}
		} else {
			throw new InvalidLicenseException("Invalid license");
		}
	}
	
	/**
	 * Returns whether the given asymmetric key license is an enforced license
	 * @param license
	 * @return
	 * @throws InvalidLicenseException
	 */
	public static boolean getLicenseIsEnforced(String license) throws InvalidLicenseException {
		if (isSymmetricKeyLicense(license)) {
			return true;
		} else if (isAsymmetricKeyLicense(license)) {
			try {
				return getAsymmetricKeyLicensedIsEnforced(license);
			} catch (InvalidLicenseException e) {
				throw new InvalidLicenseException("Invalid license");
			}
		} else {
			throw new InvalidLicenseException("Invalid license");
		}
	}

	/**
	 * Returns the product brand of the given license
	 * @param license
	 * @return
	 * @throws InvalidLicenseException
	 */
	public static String getLicenseProductBrand(String license) throws InvalidLicenseException {
		if (isSymmetricKeyLicense(license)) {
			return null;
		} else if (isAsymmetricKeyLicense(license)) {
			try {
				return getAsymmetricKeyProductBrand(license);
			} catch (InvalidLicenseException e) {
				throw new InvalidLicenseException("Invalid license");
			}
		} else {
			throw new InvalidLicenseException("Invalid license");
		}
	}
	
	/**
	 * Returns the product type of the given license
	 * @param license
	 * @return
	 * @throws InvalidLicenseException
	 */
	public static String getLicenseProductType(String license) throws InvalidLicenseException {
		if (isSymmetricKeyLicense(license)) {
			return null;
		} else if (isAsymmetricKeyLicense(license)) {
			try {
				return getAsymmetricKeyProductType(license);
			} catch (InvalidLicenseException e) {
				throw new InvalidLicenseException("Invalid license");
			}
		} else {
			throw new InvalidLicenseException("Invalid license");
		}
	}

	/**
	 * Returns the license type of the given license
	 * @param license
	 * @return
	 * @throws InvalidLicenseException
	 */
	public static String getLicenseLicenseType(String license) throws InvalidLicenseException {
		if (isSymmetricKeyLicense(license)) {
			return "Product";
		} else if (isAsymmetricKeyLicense(license)) {
			try {
				return getAsymmetricKeyLicensedLicenseType(license);
			} catch (InvalidLicenseException e) {
				throw new InvalidLicenseException("Invalid license");
			}
		} else {
			throw new InvalidLicenseException("Invalid license");
		}
	}

	/**
	 * Determines whether the given string is a valid presented license key
	 * @param presentedLicenseKey
	 * @return
	 */
	private static boolean isSymmetricPresentedLicenseKeyValid(
			String presentedLicenseKey) {
		// Exactly 96 characters: a 32-character date segment, a 32-character key and a
		// 32-character host segment.
		if (presentedLicenseKey.length() != 96) {
			return false;
		}
		// Trial extraction: any exception while decrypting or parsing either segment marks the key
		// invalid.
		try {
			extractLicenseKeyFromPresentedLicenseKey(presentedLicenseKey);
			extractDateFromPresentedLicenseKey(presentedLicenseKey);
			extractNumberOfHostsFromPresentedLicenseKey(presentedLicenseKey);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Determines whether the given license is an asymmetric key license
	 * @param license
	 * @return
	 */
	private static boolean isAsymmetricKeyLicense(String license) {
		if (license == null) {
			return false;
		}
		// Length 256 is required before any decryption is attempted.
		if (license.length() != 256) {
			return false;
		}
		// Recognition decodes and parses issuing date, expiry, host count, enforced, Intel,
		// pattern number and license type, calling PKCipher.decrypt seven times; brand, product
		// type and the open, mainframe and SFA flags are not checked here.
		try {
			getAsymmetricKeyLicenseIssuingDate(license);
			getAsymmetricKeyLicenseExpirationDate(license);
			getAsymmetricKeyLicensedNumberOfHosts(license);
			getAsymmetricKeyLicensedIsEnforced(license);
			getAsymmetricKeyLicensedIsIntel(license);
			getAsymmetricKeyLicensedPatternNumber(license);
			getAsymmetricKeyLicensedLicenseType(license);
			return true;
		} catch (InvalidLicenseException e) {
			return false;
		}
	}
	

	/**
	 * Determines whether the given license is a Symmetric key license
	 * @param license
	 * @return
	 */
	public static boolean isSymmetricKeyLicense(String license) {
		if (license == null) {
			return false;
		}
		// Only 64-character strings are considered, so a 96-character presented key is never taken
		// for a symmetric license.
		if (license.length() != 64) {
			return false;
		}
		try {
			// Both the expiry and the host count must decrypt with the key from
			// Cipher.getLicenseKey() and parse as numbers.
			getSymmetricKeyLicenseExpirationDate(license);
			getSymmetricKeyLicensedNumberOfHosts(license);
			return true;
		} catch (InvalidLicenseException e) {
			return false;
		}
	}

	/**
	 * Returns whether the given license is not expired
	 * @param license
	 * @return
	 */
	public static final boolean isLicenseValid(String license) {
		Date expiration = null;
		try {
			// The format checks already decode the license, so the expiry reads after them are
			// expected to succeed; any exception still maps to false.
			if (isSymmetricKeyLicense(license)) {
				expiration = getSymmetricKeyLicenseExpirationDate(license);
			} else if (isAsymmetricKeyLicense(license)) {
				expiration = getAsymmetricKeyLicenseExpirationDate(license);
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		// Strictly after now; an unlimited asymmetric license expires at Long.MAX_VALUE and so
		// always passes.
		return expiration.after(new Date());
	}
	

	/**
	 * @param args
	 * @throws InvalidLicenseException 
	 */
	public static void main(String[] args) throws InvalidLicenseException {
		// Command-line dump of one asymmetric license passed as the first argument; it calls the
		// private readers directly, so a symmetric or malformed license ends in an exception
		// instead of output.
		String license = args[0];
		
		System.out.println("Company name: " + LicenseManager.getAsymmetricKeyLicenseCompanyName(license));
		System.out.println("Issuing date: " + LicenseManager.getAsymmetricKeyLicenseIssuingDate(license));
		System.out.println("Expiration date: " + LicenseManager.getAsymmetricKeyLicenseExpirationDate(license));
		System.out.println("Number of hosts: " + LicenseManager.getAsymmetricKeyLicensedNumberOfHosts(license));
		System.out.println("License type: " + LicenseManager.getAsymmetricKeyLicensedLicenseType(license));
		System.out.println("Is intel: " + LicenseManager.getAsymmetricKeyLicensedIsIntel(license));
		System.out.println("Is physical: " + LicenseManager.getAsymmetricKeyLicensedPatternNumber(license));
		System.out.println("Is enforced: " + LicenseManager.getAsymmetricKeyLicensedIsEnforced(license));
	}
}
