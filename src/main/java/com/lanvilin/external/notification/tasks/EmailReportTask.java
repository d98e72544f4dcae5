/*
 * Generates a report through a report generator loaded by reflection. It then either emails the
 * report to each recipient or writes it to a folder, and logs an event with the outcome. The
 * constructor copies settings out of the parameter map, and each setter writes to both its field
 * and the map. execute skips delivery for a contentless report unless sendIfEmpty is set. Non-HTML
 * output is attached as a file, and zipContent zips it when a setting or the recipient's domain
 * security level requires it.
 */
package com.lanvilin.external.notification.tasks;

import com.lanvilin.commons.settings.DomainSecurityConfiguration;
import com.lanvilin.commons.settings.DomainSecurityConfiguration.SecurityLevel;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.DateUtil;
import com.lanvilin.commons.util.StringToStreamCovertor;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.commons.util.zip.Zipper;
import com.lanvilin.external.notification.ExecutionFailedException;
import com.lanvilin.external.notification.email.EmailInfo;
import com.lanvilin.external.notification.email.EmailSender;
import com.lanvilin.external.notification.interfaces.Task;
import com.lanvilin.server.eventlog.SystemEventLog;
import com.lanvilin.server.eventlog.event.ReportTaskEvent;
import com.lanvilin.server.eventlog.event.ReportTaskSavedEvent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.zip.Deflater;

public class EmailReportTask implements Task {

	private static final ContLogger	log				= ContLogger.getLogger(EmailReportTask.class);
	/**
	 * Key for the report name used in logged events. RT_ReportDefName below supplies the base of
	 * generated file names.
	 */
	private static final String		RT_ReportName	= "RT_ReportName";

	private static final String		RT_ReportDefName	= "RT_ReportDefName";

	private String[]				recipientList;
	private String					subject;
	private String					body;
	/**
	 * The map passed to the constructor, held by reference. Setters call put on it, and the
	 * generator receives it whole.
	 */
	private Map<String, Serializable>			params;
	/**
	 * These defaults hold when the map is empty or lacks the key: do not send when empty, deliver
	 * by email, no folder.
	 */
	private boolean			sendIfEmpty			= false;
	private String			savingType			= "EMAIL";
	private String			savingFolder;

	public static final String SUBJECT_KEY = "system.email.subject";
	public static final String RECIPIENTS_KEY = "system.email.recipient_list";
	public static final String BODY_KEY = "system.email.body";
	public static final String SAVING_TYPE = "system.report.saving.type";
	public static final String SAVING_FOLDER = "system.report.saving.folder";
	public static final String SEND_IF_EMPTY = "system.report.send.if.empty";

	public EmailReportTask(Map<String, Serializable> params) {
		this.params = params;
		// params must not be null. With an empty map, recipientList, subject and body stay null.
		if (!params.isEmpty()) {
			this.subject = (String) params.get(SUBJECT_KEY);
			this.recipientList = (String[]) params.get(RECIPIENTS_KEY);
			this.body = (String) params.get(BODY_KEY);
			// A present SEND_IF_EMPTY value must be a Boolean, or the cast throws
			// ClassCastException.
			this.sendIfEmpty = params.get(SEND_IF_EMPTY) == null ? false : (Boolean) params.get(SEND_IF_EMPTY);
			this.savingType = params.get(SAVING_TYPE) == null ? "EMAIL" : (String) params.get(SAVING_TYPE);
			this.savingFolder = params.get(SAVING_FOLDER) == null ? null : (String) params.get(SAVING_FOLDER);
		}
	}

	@Override
	public void execute() throws ExecutionFailedException {
		// wasSent is overwritten on every send, so the logged event reflects only the last
		// recipient attempted.
		boolean wasSent = false;
		boolean contentless = false;
		String reportName = (String) params.get(RT_ReportName);

		try {
			// the report generator is looked up reflectively
			Class rg = Class.forName("com.lanvilin.reporting.framework.ReportGenerator");
			// The generator methods are static, hence the null target. Each receives the full
			// parameter map.
			Method generateReportMethod = rg.getMethod("generateReport", Map.class);
			Object retWidget = generateReportMethod.invoke(null, params);
			Method getFiltrationCriteriaSummaryMethod = rg.getMethod("getFiltrationCriteriaSummary", Map.class);
			String filtrationCriteriaSummary = (String)getFiltrationCriteriaSummaryMethod.invoke(null, params);

			String reportDefName = (String) params.get(RT_ReportDefName);
			// isContentless is looked up on the widget's runtime class, so any widget type that
			// exposes it works.
			Method isContentlessMethod = retWidget.getClass().getMethod("isContentless");
			Object retIsContentless = isContentlessMethod.invoke(retWidget);
			contentless = (Boolean) retIsContentless;
			// Delivery runs when there is content or sendIfEmpty is set. Otherwise no event is
			// logged at all.
			if ((!contentless) || sendIfEmpty) {
				// -------------------------------------------
				// Constructing and sending email logic
				// -------------------------------------------
				String format = ((String) params.get("system.report.format"));
				boolean landscape = Utils.nvl((Boolean) params.get("system.report.landscape"), Boolean.FALSE);
				// export takes the widget, format and landscape flag; its result is used as an
				// InputStream below.
				Method exportMethod = rg.getMethod("export", Object.class, String.class, Boolean.class);
				// Declared outside the loop and reset to the format for each recipient.
				String resultExt = format;

				// ---> Access control
				DomainSecurityConfiguration dmn = new DomainSecurityConfiguration();

				// logic for sending the email
				if ("EMAIL".equalsIgnoreCase(savingType)) {
					// recipientList must be non-null here. Each recipient gets a separate export
					// and a separate email, so zipping and encryption can follow that recipient's
					// domain level.
					for (String recipient : recipientList) {

						// access control - email address is not in allowed
						// domain
						SecurityLevel level = dmn.getMailSecurityLevel(recipient);
						// Denied recipients are skipped and leave wasSent unchanged.
						if (SecurityLevel.DENIED.equals(level)) {
							log.alert("Recepient " + recipient
									+ " is not in an allowed domain. please add the domain to the allowed domains list.");
							continue;
						}

						// Generates the main attachment file
						// (fails gracefully)
						Object ret = null;
						try {
							// One retry after two seconds. If the retry also throws, the outer
							// catch ends the whole task, skipping the remaining recipients and the
							// event.
							ret = exportMethod.invoke(null, retWidget, format, landscape);
						} catch (Throwable e) {
							// Sleep for 2 seconds and try a another time.
							Thread.sleep(2000);
							log.alert("Failed to generate report, trying one more time..", e);
							ret = exportMethod.invoke(null, retWidget, format, landscape);
						}

						InputStream is = (InputStream) ret;

						// Reset for each recipient because the previous recipient may have set it
						// to zip.
						resultExt = format;

						// 1) Initiates new EmailInfo instance
						EmailInfo ei = new EmailInfo();

						// 2) If format is HTML then - put this content in
						// the body of the email
						// 3) Otherwise attach it, zipped if required
						if ("HTML".equals(resultExt)) {
							// For HTML the report becomes the message itself: the body text, with
							// newlines turned into br tags, sits in a styled div above the report
							// markup.
							String b = body;
							if (b == null)
								b = "";
							ei.setBody("<div style=\"font-family: Helvetica; font-size: 9pt; color: black;\">"
									+ b.replaceAll("\n", "<br/>") + "</div>" + "<br/><br/><br/>"
									+ StringToStreamCovertor.convertToString(is));
							ei.setHTMLMessage(true);

						} else {
							// Example: definition Sales with summary East gives Sales_East_(Mmm
							// dd, yyyy). getFixedFileName then turns the comma and space into
							// underscores: Sales_East_(Mmm_dd__yyyy).
							String fileName = getFixedFileName(getReportFileName(filtrationCriteriaSummary,
									reportDefName));

							boolean zipAttachement;
							zipAttachement = SystemSettings.getBooleanProperty("mail.zip.attachment", false);
							// Any domain level other than NO forces zipping even when
							// mail.zip.attachment is off. The level also selects the zip
							// encryption type.
							if (zipAttachement || !SecurityLevel.NO.equals(level)) {
								is = zipContent(is, fileName, format, level);

								// A null stream ends the whole task at once: later recipients get
								// nothing and no event is logged.
								if (is == null) {
									log.critical("Could not initiate encrypted zipper. Terminating executing.");
									return;
								}
								resultExt = "zip";
							}

							// Here the extension keeps the format's case, unlike the lowercased
							// extension on the file-system path.
							ei.setAttachmentFileName(fileName + "." + resultExt);
							ei.setBody(body);
							ei.setAttachment(is);
						}
						ei.setRecipients(new String[] { recipient });
						ei.setSubject(subject);
						wasSent = EmailSender.sendEmail(ei);
					}

					// -------------------------------------------
					// Email logging logic
					// -------------------------------------------

					ReportTaskEvent event = new ReportTaskEvent(reportName, wasSent, contentless);
					// Inside this branch there is content or sendIfEmpty is set, so severity is
					// WARNING exactly when wasSent is false. This includes the case where every
					// recipient was denied.
					event.setSeverity(((!wasSent) && ((!contentless) || (sendIfEmpty))) ? "WARNING"
							: "INFO");
					event.setReportSubject(subject);
					SystemEventLog.notifyEvent(event);

					// -------------------------------------------
					// File saving logic
					// -------------------------------------------
				} else if ("FS".equalsIgnoreCase(savingType)) {
					// File-system delivery writes a single export into savingFolder. A savingType
					// other than EMAIL or FS delivers nothing and logs no event.
					boolean wasSaved = false;

					// A null or blank folder skips saving, and the event records wasSaved as
					// false.
					if ((savingFolder != null) && (!savingFolder.trim().isEmpty())) {
						try {
							// mkdir creates only the final directory and its result is not
							// checked. If the folder is still missing, file creation below throws
							// and is logged by the inner catch.
							File folder = new File(savingFolder);
							if ((folder.exists()) && (folder.isDirectory())) {
								// all OK, do nothing.
							} else {
								// attempting to create folder
								folder.mkdir();
							}

							// Generates the attachment file (fails
							// gracefully)
							Object ret = null;
							// Same single retry as the email path. Here a second failure is caught
							// by the surrounding catch, so the saved event is still logged.
							try {
								ret = exportMethod.invoke(null, retWidget, format, landscape);
							} catch (Throwable e) {
								// Sleep for 2 seconds and try a another
								// time.
								Thread.sleep(2000);
								log.alert("Failed to generate report, trying one more time..", e);
								ret = exportMethod.invoke(null, retWidget, format, landscape);
							}

							InputStream is = (InputStream) ret;
							// Characters illegal in file names are replaced with "_"; unlike the
							// attachment name, commas and spaces stay. The extension is lowercased.
							File file = new File(folder.getAbsolutePath() + "/" + getReportFileName(filtrationCriteriaSummary, reportDefName).replaceAll("[\\\\/:\\*\\?\"<>|]", "_")
									+ "." + format.toLowerCase());
							// An existing file with the same name, such as one from an earlier run
							// on the same day, is used as the target instead of a new name.
							if (!file.exists()) {
								file.createNewFile();
							}
							StringToStreamCovertor.inputStreamToFileBinary(is, file.getAbsolutePath());
							wasSaved = true;
						} catch (Throwable e) {
							log.alert("Could not save report to folder " + savingFolder, e);
						}
					} else {
						log.alert("Could not save reoprt on file system since path is empty");
					}

					// -------------------------------------------
					// File saving logging logic
					// -------------------------------------------
					ReportTaskSavedEvent event = new ReportTaskSavedEvent(
							reportName, wasSaved, contentless);
					// As in the email branch, severity reduces to WARNING exactly when wasSaved is
					// false.
					event.setSeverity(((!wasSaved) && ((!contentless) || (sendIfEmpty))) ? "WARNING"
							: "INFO");
					event.setSaveToFolder(savingFolder);
					SystemEventLog.notifyEvent(event);
				}
			}

		} catch (ClassNotFoundException e) {
			// Every failure is logged and swallowed, including InterruptedException from the retry
			// sleep, so execute returns normally instead of throwing ExecutionFailedException.
			log.alert("error executing report generator", e);
		} catch (IllegalArgumentException e) {
			log.alert("error executing report generator", e);
		} catch (IllegalAccessException e) {
			log.alert("error executing report generator", e);
		} catch (InvocationTargetException e) {
			log.alert("error executing report generator", e);
		} catch (SecurityException e) {
			log.alert("error executing report generator", e);
		} catch (NoSuchMethodException e) {
			log.alert("error executing report generator", e);
		} catch (Throwable e) {
			log.alert("error executing report generator", e);
		}
	}

	/**
	 * Replaces each backslash, slash, colon, asterisk, question mark, quote, angle bracket, pipe,
	 * comma and space with an underscore. A null filename throws NullPointerException.
	 */
	public static String getFixedFileName(String filename) {
		return filename.replaceAll("[\\\\/:\\*\\?\"<>|, ]", "_");
	}

	/**
	 * Joins the definition name, then _summary_ when the summary is non-empty, then the current
	 * date in parentheses. A null reportDefName appears as the text null.
	 */
	public String getReportFileName(String filtrationCriteriaSummary, String reportDefName) {
		String fileName = reportDefName;
		if (filtrationCriteriaSummary != null && !"".equals(filtrationCriteriaSummary)) {
			fileName = fileName + "_" + filtrationCriteriaSummary + "_";
		}
		fileName = fileName + "(" + DateUtil.formatCurrentDate("MMM dd, yyyy") + ")";
		return fileName;
	}

	/**
	 * Copies the stream into a temp file named after the report under the working folder. It zips
	 * that file into a separate temp file with best compression and the level's encryption type,
	 * deletes the named copy, and returns a stream over the zip. It returns null when no zipper is
	 * given or the zip file cannot be created or opened. After an IO error it still returns a
	 * stream over whatever the zip file holds.
	 */
	private InputStream zipContent(InputStream is, String name, String format, SecurityLevel level) {
		File tempZippedFile = null;
		File tempFile = null;
		try {
			// The zip file lives in the system temp directory and is not deleted here; the caller
			// reads it through the returned stream.
			tempZippedFile = File.createTempFile("attachment", "temp");
			tempFile = FileManager.createTempFile(name, format);
			Zipper z = Zipper
					.getZipper(tempZippedFile, Deflater.BEST_COMPRESSION, level.getZipEncriptionType());

			if (z == null) {
				// Null makes execute stop the whole task.
				return null;
			}

			OutputStream os = new BufferedOutputStream(new FileOutputStream(tempFile));

			byte[] buffer = new byte[4096];
			int size = -1;

			while ((size = is.read(buffer)) != -1) {
				os.write(buffer, 0, size);
			}

			is.close();
			os.close();

			z.addFile(tempFile);
			z.zip();

		} catch (IOException e1) {
			log.alert("IO error", e1);
		} finally {
			// The named copy is removed whether or not zipping succeeded. Only the file is
			// deleted; its timestamp directory remains.
			if (tempFile != null) {
				FileManager.garbageTempFile(tempFile);
			}
		}
		// Return a stream to the main attachment file (the zipped file)
		try {
			return tempZippedFile == null ? null : new FileInputStream(tempZippedFile);
		} catch (FileNotFoundException e) {
			log.alert("File not found error", e);
		}

		return null;
	}

	public String getBody() {
		return body;
	}

	@Override
	public Map<String, Serializable> getParams() {
		return params;
	}

	public String[] getRecipientList() {
		return recipientList;
	}

	public String getSubject() {
		return subject;
	}

	public String getSavingType() {
		return savingType;
	}

	public String getSavingFolder() {
		return savingFolder;
	}

	/**
	 * Each setter updates both the field and params, so getParams reflects the change.
	 */
	public void setSavingFolder(String savingFolder) {
		this.savingFolder = savingFolder;
		params.put(SAVING_FOLDER, savingFolder);
	}

	public void setSavingType(String savingType) {
		this.savingType = savingType;
		params.put(SAVING_TYPE, savingType);
	}

	public void setBody(String body) {
		this.body = body;
		params.put(BODY_KEY, body);
	}

	public void setRecipientList(String[] recipientList) {
		this.recipientList = recipientList;
		params.put(RECIPIENTS_KEY, recipientList);
	}

	public void setSubject(String subject) {
		this.subject = subject;
		params.put(SUBJECT_KEY, subject);

	}

	public boolean isSendIfEmpty() {
		return sendIfEmpty;
	}

	public void setSendIfEmpty(boolean sendIfEmpty) {
		this.sendIfEmpty = sendIfEmpty;
		// The value is autoboxed to Boolean, matching the cast the constructor applies when
		// reading it back.
		params.put(SEND_IF_EMPTY, sendIfEmpty);
	}

}
