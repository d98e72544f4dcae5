/*
 * Sends notification emails through an SMTP server configured in system settings. The public
 * sendEmail starts an EmailSenderThread, which builds a multipart message and sends it to each
 * recipient in turn. An EmailSendingHandler polls that thread once per second until a result
 * appears or the timeout passes. Results are int codes: 0 for success, -1 for failure, and
 * TO_LONG_TIME while the send is pending or after a timeout. An HTML body gets its images embedded
 * as inline parts; a plain-text body instead carries one file attachment.
 */
package com.lanvilin.external.notification.email;

import com.lanvilin.commons.settings.ProductName;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.external.notification.Scheduler;
import com.lanvilin.server.eventlog.SystemEventLog;
import com.lanvilin.server.eventlog.event.ErrorSendingEmailEvent;
import com.sun.mail.smtp.SMTPAddressFailedException;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.URLDataSource;
import javax.mail.AuthenticationFailedException;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class EmailSender {
	
	private static final ContLogger log = ContLogger.getLogger(Scheduler.class);

	/**
	 * Builds a new session from the current settings on every call, so setting changes apply to
	 * the next send. SMTP auth and STARTTLS are enabled only when their setting is exactly "true".
	 * The authenticator is attached either way, with the decrypted password defaulting to empty.
	 */
	private static Session getSession() {
		Session session = null;
		String server = SystemSettings.getProperty("notification.smtp-server.host");
		String port = SystemSettings.getProperty("notification.smtp-server.port");
		String username = SystemSettings.getProperty("notification.smtp-server.username");
		String password = SystemSettings.getEncryptedProperty("notification.smtp-server.password", "");
		String useTLS = SystemSettings.getProperty("notification.smtp-server.useTLS");
		String useAuthentication = SystemSettings.getProperty("notification.smtp-server.useAuthentication");
		
		Properties props = new Properties();
		props.put("mail.smtp.host", server);
		if(useAuthentication.equals("true")) props.put("mail.smtp.auth", "true");
		if(useTLS.equals("true")) props.put("mail.smtp.starttls.enable","true");
		props.put("mail.smtp.port", port);
				
		Authenticator auth = new SMTPAuthenticator(username, password);
		session = Session.getInstance(props, auth);
		return session;
	}

	private static String getFrom() {
		return SystemSettings.getProperty("notification.smtp-server.from-address");
	}
	
	/**
	 * Blocks the caller until the background send reports or the timeout passes (600000 ms, ten
	 * minutes, by default). Only result 0 gives true, so a timeout and a failure both return
	 * false.
	 */
	public static boolean sendEmail(EmailInfo info){
		EmailSendingHandler handler = new EmailSendingHandler(info, SystemSettings.getIntegerProperty("mail.send.timeout.ms", 600000));
		if(handler.getResult() == EmailSendingHandler.TO_LONG_TIME){
			log.alert("Mail with subject: " + info.getSubject() + " sending timeout excedeed");
		}
		return   (handler.getResult() == 0);
	}
	
	private interface EmailSendingResult{
		public int getResult();
	}
	
	public static class EmailSendingHandler implements EmailSendingResult{
		/**
		 * Sentinel meaning no result yet. Both result fields start at it, and waitResult treats it
		 * as still pending.
		 */
		public static final int TO_LONG_TIME = -1000;
		private static final long PAUSE = 1000;
		private EmailSendingResult resultContainer;
		private int timeWait;
		private int result = TO_LONG_TIME;
		
		/**
		 * Creating the EmailSenderThread starts the send, and waitResult blocks before the
		 * constructor returns, so getResult is final once the handler exists.
		 */
		public EmailSendingHandler(EmailInfo info, int timeWait){
			this.resultContainer = new EmailSenderThread(info);
			this.timeWait = timeWait;
			waitResult();
			if(TO_LONG_TIME == getResult()){
			}
		}
		
		/**
		 * The first check happens before any sleep, so a fast result is taken at once. With a
		 * 600000 ms wait and a 1000 ms pause, it checks about 600 times. A zero or negative
		 * timeWait skips the loop and leaves TO_LONG_TIME. Interrupts are ignored, and the sender
		 * thread keeps running after a timeout.
		 */
		public void waitResult(){
			long startTime = System.currentTimeMillis();
			long currentTime = startTime;
			
			while((currentTime - startTime) < timeWait){
				if(resultContainer.getResult() != TO_LONG_TIME){
					result = resultContainer.getResult();
					break;
				}
				
				try
				{
					Thread.sleep(PAUSE);
				}
				catch (InterruptedException e)
				{
					// Thread sleep interrupted
				}
				
				currentTime = System.currentTimeMillis();
			}
		}
		
		public int getResult(){
			return result;
		}
	}
	
	/**
	 * The thread starts itself in its constructor. run replaces the sentinel with 0 or -1, which
	 * the handler is polling for.
	 */
	public static class EmailSenderThread extends Thread implements EmailSendingResult{
		private int result = EmailSendingHandler.TO_LONG_TIME;
		private EmailInfo info;
		
		public EmailSenderThread(EmailInfo info){
			this.info = info;
			start();
		}
		
		@Override
		public void run()
		{
			result = sendEmail(info) ? 0 : -1;
		}
		
		// Returns false if the message could not be composed or sending failed for any recipient
		public static boolean sendEmail(EmailInfo info)
		{
			// Declared outside the try so the finally block can delete the attachment copy on
			// every exit path, including early returns.
			File tempFile = null;
			
			// Create a message with the specified information 
			try {
				Message msg = new MimeMessage(getSession());

				String from = getFrom();
				try
				{
					// The display name shown beside the FROM address is the product's short name.
					msg.setFrom(new InternetAddress(from, ProductName.getShortAppName()));
				}
				catch (AddressException e)
				{
					log.alert("cannot parse FROM address: " + from, e);
					return false;
				}
				catch (MessagingException e)
				{
					log.alert("general error adding FROM address", e);
					return false;
				}
				catch (UnsupportedEncodingException e)
				{
					log.alert("encoding error adding FROM address", e);
					return false;
				}
			
				try
				{
					msg.setSubject(info.getSubject());
				}
				catch (MessagingException e)
				{
					log.alert("general error adding subject", e);
					return false;
				}
				
				// mbp1 is always the first part of the multipart. otherParts collects either the
				// inline images of an HTML body or the single attachment of a plain-text one.
				MimeBodyPart mbp1 = new MimeBodyPart();
				List<MimeBodyPart> otherParts = new ArrayList<MimeBodyPart>();
				try
				{
					if(info.isHTMLMessage()){
						String body = replaceImages(info.getBody(),otherParts);
						mbp1.setContent(body, "text/html");
					}else{
						mbp1.setText(info.getBody());
					}
				}
				catch (MessagingException e)
				{
					log.alert("general error adding message body", e);
					return false;
				}
				
				// Only plain-text messages get the attachment, so an attachment set on an HTML
				// message is not sent.
				if (!info.isHTMLMessage()){
					MimeBodyPart mbp2 = new MimeBodyPart();
					try
					{
						// The attachment stream is copied to a temp file in 4096-byte chunks
						// because attachFile takes a File.
						tempFile = File.createTempFile("attachment", "temp");
						OutputStream os = new BufferedOutputStream(new FileOutputStream(tempFile));		
						InputStream is = info.getAttachment();
						byte[] buffer = new byte[4096];
						int size = -1;
						
						while( (size = is.read(buffer)) != -1)
						{
							os.write(buffer, 0, size);
						}
						
						os.close();
						is.close();
					}
					catch (IOException e)
					{
						log.alert("IO error", e);
						return false;
					}
					
					String attachmentFilename = info.getAttachementFileName();
					try
					{
						mbp2.attachFile(tempFile);
						mbp2.setFileName(attachmentFilename);
						otherParts.add(mbp2);
					}
					catch (MessagingException e)
					{
						log.alert("general error adding attachment", e);
						return false;
					}
					catch (IOException e)
					{
						// This IOException is logged without returning. The part is then not
						// added, so the message goes out without the attachment.
						log.alert("IO error", e);
					}
				}
				
				MimeMultipart mp = new MimeMultipart();
				try
				{
					mp.addBodyPart(mbp1);
					for(MimeBodyPart p: otherParts){
						mp.addBodyPart(p);
					}
					msg.setContent(mp);
					msg.setSentDate(new Date());
				}
				catch (MessagingException e)
				{
					log.alert("general error composing message", e);
					return false;
				}
				
				// Every recipient starts in successfulRecipients, and failures are subtracted
				// after the loop. Being a Set, it lists a repeated address once, although the loop
				// still sends once per entry.
				List<String> failedRecipients = new ArrayList<String>();
				Set<String> successfulRecipients = new HashSet<String>();
				// Send to all listed recipients
				for (String recipientA : info.getRecipients())
				{
					String recipient = recipientA.trim();
					successfulRecipients.add(recipient);
					try
					{
						// setRecipients replaces the TO list, so each send reaches only the
						// addresses in the current trimmed entry.
						msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipient, false));
						
					}
					catch (AddressException e)
					{
						log.alert("cannot parse TO address: " + recipient, e);
						return false;
					}
					catch (MessagingException e)
					{
						log.alert("encoding error adding FROM address", e);
						return false;
					}
					
					try
					{
						log.info("Sending report via email...");
						// The specific catches must come first because each is a
						// MessagingException subclass. Authentication, address and SMTP-address
						// failures mark only this recipient as failed and the loop continues.
						Transport.send(msg);
					}
					catch (AuthenticationFailedException e)
					{
						log.info("Send email failed (authentication failed) for recipient: " + recipient);
						failedRecipients.add(recipient);
					}
					catch (AddressException e)
					{
						log.info("Send email failed (address exception) for recipient: " + recipient);
						failedRecipients.add(recipient);
					}
					catch (SMTPAddressFailedException e)
					{
						log.info("Send email failed (SMTP address failed) for recipient: " + recipient);
						failedRecipients.add(recipient);
					}
					catch (MessagingException e)
					{
						// try again...
						log.info("Send email failed - resending...");
						
						// Wait before resending
						try
						{
							// Any other MessagingException gets one retry after a 60-second wait.
							// If the retry fails, the method returns false at once, skipping the
							// remaining recipients and the event-log notice.
							Thread.sleep(60 * 1000);
						}
						catch (InterruptedException e1) {}
											
						try
						{
							Transport.send(msg);
						}
						catch (MessagingException e1)
						{
							log.alert("general error sending message", e);
							failedRecipients.add(recipient);
							return false;
						}
					} catch (Throwable e) {
						log.alert("Send email failed for recipient: " + recipient, e);
						failedRecipients.add(recipient);
					}
				}
				// Failures are reported twice: in the log and as an ErrorSendingEmailEvent listing
				// the failed addresses.
				if (failedRecipients.size() > 0) {
					log.alert("Email with subject '" + info.getSubject() + "' was failed to be sent to " + failedRecipients);
					SystemEventLog.notifyEvent(new ErrorSendingEmailEvent(info.getSubject(), failedRecipients));
				}
				successfulRecipients.removeAll(failedRecipients);
				log.info(ContLogger.generateNotableMessage("Email with subject '" + info.getSubject()
							+ "' was sent to " + successfulRecipients));
				// Returns false if any recipient failed, even when others received the message.
				return failedRecipients.isEmpty();
			}
			finally
			{
				if (tempFile != null)
				{
					tempFile.delete();
				}
			}
		}
		
		private static String replaceImages(String bodyInput, List<MimeBodyPart> imgParts){
			try{
				StringBuilder sb = new StringBuilder();
				String body = bodyInput;
				int startInd = body.indexOf("<img");
				int endInd = 0;
				int imageCounter = 0;
				while(startInd > -1){
					sb.append(body.substring(0, startInd));
					body = body.substring(startInd);
					// The tag ends at the first ">", extended over a directly following "</img>".
					// A missing ">" gives -1 plus its length: 0.
					endInd = body.indexOf(">") + 1;
					if(endInd > 0 && body.startsWith("</img>", endInd)){
						endInd += 6;
					}
					// A tag with no closing ">" aborts the whole rewrite through the catch below.
					if(endInd == 0){
						throw new Exception("image not ending");
					}
					String img = body.substring(0, endInd);
					Map<String, String> map = parseImage(img);
					String src = map.get("src");
					map.remove("src");
					try{
						DataSource ds = null;
						if(src == null){
							throw new MalformedURLException("src is null!");
						}
						try{
							String urlPrefix = SystemSettings.getProperty("general.tomcat.local.url.prefix");
							if(urlPrefix == null){
								urlPrefix = "http://localhost:8080";
							}
							// The configured prefix is tried first. Only if that concatenation is
							// a malformed URL is src used on its own.
							ds = new URLDataSource(new URL(urlPrefix + src));
						}catch(MalformedURLException e){
							ds = new URLDataSource(new URL(src));
						}
						MimeBodyPart imgPart = new MimeBodyPart();
						imgPart.setDataHandler(new DataHandler(ds));
						imageCounter++;
						// Numbering starts at 1 for each message and ties the Content-ID header to
						// the cid reference written into the tag.
						int imgid = imageCounter;
						imgPart.setHeader("Content-ID", "<image"+imgid+">");
						imgParts.add(imgPart);
						sb.append("<img src=\"cid:image"+imgid+"\"");
						for(Map.Entry<String, String> e: map.entrySet()){
							sb.append(" " +  e.getKey() + "=\"" + e.getValue() + "\" ");
						}
						sb.append("/>");
					}catch(MalformedURLException e){
						log.alert("", e);
					}
					
					body = body.substring(endInd);
					startInd = body.indexOf("<img");		
				}
				sb.append(body);
				return sb.toString();
			}catch(Throwable t){
				log.alert("Could not parse images for input " + bodyInput, t);
			}
			// On any error the collected image parts are discarded and the original body is
			// returned unchanged, so the message has no inline images.
			imgParts.clear();
			return bodyInput;
		}


		@Override
		public int getResult(){
			return result;
		}
	}
	
	/**
	 * Skips the leading "<img", then splits repeatedly at "=". The name is the trimmed text before
	 * it, and the value starts two characters later, past the opening quote, and ends at the next
	 * double quote. For example, ' src="/a.png" alt="x">' gives src=/a.png and alt=x. Values must
	 * be double-quoted with no space after "=". A repeated name keeps its last value.
	 */
	private static Map<String,String> parseImage(String imgStr){
		Map<String,String> map = new HashMap<String, String>(3);
		System.out.println(imgStr);
		String img = imgStr.substring(4);
		int ind = img.indexOf("=");
		while(ind > -1){
			String attName = img.substring(0,ind).trim();
			img = img.substring(ind+2);
			String attValue = img.substring(0,img.indexOf("\"")).trim();
			img = img.substring(img.indexOf("\"")+1).trim();
			map.put(attName, attValue);
			
			ind = img.indexOf("=");
		}
		return map;
	}
	
	/**
	 * For testing
	 * @param args command line arguments
	 */
	public static void main(String[] args) throws IOException
	{
		// The piped bytes are written and the pipe closed before sending, so the copy loop reads
		// them and then reaches end of stream on this same thread.
		EmailInfo info = new EmailInfo();
		info.setBody("body");
		info.setSubject("subject");
		info.setRecipients(new String[] {"someone@mail.example" } );
		PipedOutputStream pos = new PipedOutputStream();
		info.setAttachment(new PipedInputStream(pos));
		info.setAttachmentFileName("abc.txt");
		pos.write("Someone was here".getBytes());
		pos.close();
		
		if (!sendEmail(info))
		{
			System.err.println("error sending email");
		}
	}
	
	/**
	 * Hands the configured username and password to the mail session whenever it asks for
	 * credentials.
	 */
	private static class SMTPAuthenticator extends Authenticator {
		
		private String user;
		private String password;
		
		public SMTPAuthenticator(String user, String password) {
			this.user = user;
			this.password = password;
		}
		
		@Override
		public PasswordAuthentication getPasswordAuthentication() {
			return new PasswordAuthentication(user, password);
		}
	}
}
