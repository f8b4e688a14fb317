/*
 * A CertificateException subtype whose no-argument constructor supplies a fixed user-facing
 * message asking the user to switch networks and retry.
 */
package com.zt.base6.net;

import java.security.cert.CertificateException;

/**
 * 证书异常类
 *
 */
public class SYCertificateException extends CertificateException{


	private static final long serialVersionUID = -7434348731171853881L;

	public SYCertificateException(String detailMessage) {
		super(detailMessage);
	}

	
	public SYCertificateException(){
		this("您的网络不安全,请更换网络重试!");
	}


	public SYCertificateException(String message, Throwable cause) {
		super(message, cause);
	}

	
}
