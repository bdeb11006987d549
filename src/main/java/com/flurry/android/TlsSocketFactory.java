/*
 * Keeps the Apache SSLSocketFactory interface but builds both fresh sockets and sockets layered
 * over an existing connection from a TLS SSLContext created in the constructor.
 */
package com.flurry.android;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLSocketFactory;

final class TlsSocketFactory extends SSLSocketFactory {

	@Override
	public final Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		return sslContext.getSocketFactory().createSocket(socket, host, port,
				autoClose);
	}

	@Override
	public final Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}

	private SSLContext sslContext;

	public TlsSocketFactory(f agent, KeyStore keystore)
			throws KeyManagementException, KeyStoreException,
			NoSuchAlgorithmException, UnrecoverableKeyException {
		super(keystore);
		sslContext = SSLContext.getInstance("TLS");
		// Null key managers, trust managers and random source make init fall back to the platform
		// defaults.
		sslContext.init(null, null, null);
	}
}
