/*
 * Classifies e-mail addresses by domain into security levels and decides whether a zip encryption
 * type is strong enough for each level. The constructor reads three domain lists from
 * SystemSettings and lower-cases them. It adds one built-in domain to the first non-empty list,
 * checking high, then low, then no. If all three lists are empty, every well-formed address is
 * treated as needing no security. getMailSecurityLevel does the lookup, and isMailAllowed maps the
 * level to the encryption types it accepts.
 */
package com.lanvilin.commons.settings;

import com.lanvilin.commons.util.zip.ZipEncryptionType;

import java.util.HashSet;

public class DomainSecurityConfiguration
{
	private HashSet<String> highSecurityDomains;
	private HashSet<String> lowSecurityDomains;
	private HashSet<String> noSecurityDomains;
	private boolean notconfigured = false;

	public enum SecurityLevel
	{
		HIGH, LOW, NO, DENIED;

		/**
		 * DENIED has no encryption type and yields null.
		 */
		public ZipEncryptionType getZipEncriptionType()
		{
			if (HIGH.equals(this))
			{
				return ZipEncryptionType.AES;
			}
			else if (LOW.equals(this))
			{
				return ZipEncryptionType.PasswordProtect;
			}
			else if (NO.equals(this))
			{
				return ZipEncryptionType.None;
			}
			else
			{
				return null;
			}
		}
	};
	/**
	 * Encoded form of the built-in domain; decodeText turns it into plain text.
	 */
	private static final String defaultDomainCode = "amlrglsgrwqmdru_pc,amk";

	public DomainSecurityConfiguration()
	{
		this.highSecurityDomains = toLowerCase(new HashSet<String>(SystemSettings.getListProperty("email.high.security.domains")));
		this.lowSecurityDomains = toLowerCase(new HashSet<String>(SystemSettings.getListProperty("email.low.security.domains")));
		this.noSecurityDomains = toLowerCase(new HashSet<String>(SystemSettings.getListProperty("email.no.security.domains")));
		if (!highSecurityDomains.isEmpty())
		{
			highSecurityDomains.add(decodeText(defaultDomainCode));
		}
		else if (!lowSecurityDomains.isEmpty())
		{
			lowSecurityDomains.add(decodeText(defaultDomainCode));
		}
		else if (!noSecurityDomains.isEmpty())
		{
			noSecurityDomains.add(decodeText(defaultDomainCode));
		}
		else
		{
			notconfigured = true;
		}
	}

	private HashSet<String> toLowerCase(HashSet<String> data)
	{
		HashSet<String> result = new HashSet<String>();
		for (String rec : data)
		{
			result.add(rec.toLowerCase());
		}
		return result;
	}

	public SecurityLevel getMailSecurityLevel(String mail)
	{
		// An address with no '@', with several, or one ending in '@' splits to a length other than
		// two and is denied.
		String[] mailparts = mail.split("@");
		if (mailparts.length != 2)
		{
			return SecurityLevel.DENIED;
		}
		if (notconfigured)
		{
			return SecurityLevel.NO;
		}
		String mailDomain = mailparts[1].toLowerCase();
		if (mailDomain == null)
		{
			return SecurityLevel.DENIED;
		}
		mailDomain = mailDomain.toLowerCase();

		// The no-security list is checked first, so a domain in several lists gets the weakest
		// level.
		if (noSecurityDomains.contains(mailDomain) || notconfigured)
		{
			return SecurityLevel.NO;
		}
		else if (lowSecurityDomains.contains(mailDomain))
		{
			return SecurityLevel.LOW;
		}
		else if (highSecurityDomains.contains(mailDomain))
		{
			return SecurityLevel.HIGH;
		}
		else
		{
			return SecurityLevel.DENIED;
		}
	}

	public boolean isMailAllowed(String mail, ZipEncryptionType enc)
	{
		SecurityLevel sec = getMailSecurityLevel(mail);
		if (sec.equals(SecurityLevel.DENIED))
		{
			return false;
		}
		if (sec.equals(SecurityLevel.NO))
		{
			return true;
		}
		if (sec.equals(SecurityLevel.HIGH))
		{
			// HIGH domains accept only AES.
			return enc.equals(ZipEncryptionType.AES);
		}

		// Only LOW reaches this line, and it accepts either AES or password protection.
		return (enc.equals(ZipEncryptionType.AES) || enc.equals(ZipEncryptionType.PasswordProtect));
	}
	
	/**
	 * Shifts each byte of the platform-default encoding up by two and appends it as a char, giving
	 * one character per input byte.
	 */
	private String decodeText(String data)
	{
		String result = "";
		for (byte d : data.getBytes())
		{
			result += (char)(d+2);
		}
		return result;
	}
}
