/*
 * Supplies TLS sockets to Apache HttpClient using its own SSLContext, which is built from the
 * platform's default trust managers rather than only the truststore handed to the superclass. The
 * superclass still provides the hostname verifier that checks sockets layered over an existing
 * connection.
 */
package com.baidu.tts.tools;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

class TokenManager$a extends SSLSocketFactory {

    final TokenManager owner;
    /**
     * Created in a field initializer, so it runs after super(truststore) and before the
     * constructor body; getInstance can throw NoSuchAlgorithmException, which the constructor
     * therefore declares.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");


    public TokenManager$a(TokenManager owner,
            KeyStore truststore)
            throws KeyManagementException, KeyStoreException,
            NoSuchAlgorithmException, UnrecoverableKeyException {

        // The superclass keeps this truststore and supplies getHostnameVerifier(), which
        // createSocket(Socket, ...) relies on.
        super(truststore);
        this.owner = owner;
        // Server certificates are checked against the platform's default trust store
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init((KeyStore) null);
        sslContext.init(null, tmf.getTrustManagers(), null);
    }

    @Override
    public Socket createSocket() throws IOException {

        return sslContext.getSocketFactory().createSocket();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port,
            boolean autoClose) throws IOException {

        // Wraps a socket that is already connected, such as a tunnel through a proxy; the
        // autoClose flag decides whether closing the TLS socket also closes the one beneath it.
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port,
                autoClose);
        // The verifier throws IOException when the host name does not match the certificate, so a
        // socket that fails the check is never returned.
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }

}
