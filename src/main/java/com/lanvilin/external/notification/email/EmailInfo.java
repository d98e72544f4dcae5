package com.lanvilin.external.notification.email;

import java.io.InputStream;

/**
 * One e-mail to send through EmailSender: subject, body (plain or HTML), recipients and an
 * optional attachment.
 */
public class EmailInfo {
	private String subject;
	private String body;
	private boolean HTMLMessage;
	private String[] recipients;
	private InputStream attachment;
	private String attachmentFileName;

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public boolean isHTMLMessage() {
		return HTMLMessage;
	}

	public void setHTMLMessage(boolean HTMLMessage) {
		this.HTMLMessage = HTMLMessage;
	}

	public String[] getRecipients() {
		return recipients;
	}

	public void setRecipients(String[] recipients) {
		this.recipients = recipients;
	}

	public InputStream getAttachment() {
		return attachment;
	}

	public void setAttachment(InputStream attachment) {
		this.attachment = attachment;
	}

	public String getAttachementFileName() {
		return attachmentFileName;
	}

	public void setAttachmentFileName(String attachmentFileName) {
		this.attachmentFileName = attachmentFileName;
	}
}
