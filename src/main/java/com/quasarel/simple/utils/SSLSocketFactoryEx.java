/*
 * Adapts the Apache HTTP client's SSL socket factory so its sockets come from its own TLS context:
 * server certificates are checked against the platform's default trust anchors, while the given
 * key store also supplies client keys. The constructor builds that context before any socket is
 * made, and layered sockets still pass through the inherited hostname verifier.
 */
package com.quasarel.simple.utils;

import android.content.Context;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class SSLSocketFactoryEx extends SSLSocketFactory {
	/**
	 * Created with the instance and initialised in the constructor; both createSocket methods draw
	 * their sockets from it.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public SSLSocketFactoryEx(KeyStore truststore, Context context) throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {
		super(truststore);

		// use the platform's default trust anchors to validate server certificates
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init((KeyStore) null);
		
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("X509");
		kmf.init(truststore, "".toCharArray());
		sslContext.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
	}
	
	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		// Throws an IOException when the peer certificate does not match host, aborting the call
		// before the socket is returned.
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}
	
	@Override
	public Socket createSocket() throws IOException {
		// Returns an unconnected socket; no hostname check happens on this path.
		return sslContext.getSocketFactory().createSocket();
	}

}
