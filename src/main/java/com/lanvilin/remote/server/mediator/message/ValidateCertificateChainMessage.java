/*
 * A client message carrying an ordered list of X.509 certificates, kept by reference as passed to
 * the constructor, so a null or empty list is stored unchanged.
 */
package com.lanvilin.remote.server.mediator.message;

import com.lanvilin.remote.client.ClientMessage;

import java.security.cert.X509Certificate;
import java.util.List;

public class ValidateCertificateChainMessage implements ClientMessage {

	private static final long serialVersionUID = 5693136278170452067L;
	private List<X509Certificate> certificateChain;

	public ValidateCertificateChainMessage(List<X509Certificate> certificateChain) {
		this.certificateChain = certificateChain;
	}

	public List<X509Certificate> getCertificateChain() {
		return certificateChain;
	}
}
