/*
 * Lists the delivery channels for notifications; email is the only one.
 */
package com.lanvilin.external.notification.interfaces;

public enum NotificationMethod {

	Email;
}
