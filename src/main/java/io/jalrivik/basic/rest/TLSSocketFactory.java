/*
 * Wraps another SSL socket factory and passes every socket it makes through enableTLS before
 * handing it out. getInstance builds the one shared instance lazily under a lock, and each
 * createSocket overload differs only in the arguments it forwards. Cipher suite queries go
 * straight to the wrapped factory.
 */
package io.jalrivik.basic.rest;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * SSL socket factory shared by RestClient's https connections. It creates sockets through the
 * platform's default SSLContext and turns on TLSv1.1 and TLSv1.2 on each of them, next to the
 * protocols the platform already enables (older Android versions leave them off by default).
 */
public class TLSSocketFactory extends SSLSocketFactory {

    private static final String[] TLS_PROTOCOLS = {"TLSv1.1", "TLSv1.2"};

    private static TLSSocketFactory instance;

    private final SSLSocketFactory delegate;

    private TLSSocketFactory(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    /**
     * Synchronized, so concurrent first calls build only one instance; later calls return the
     * cached one.
     */
    public static synchronized TLSSocketFactory getInstance() {
        if (instance == null) {
            try {
                instance = new TLSSocketFactory(SSLContext.getDefault().getSocketFactory());
            } catch (NoSuchAlgorithmException e) {
                // The checked exception becomes an unchecked one so callers need not declare it;
                // instance stays null, so the next call tries again.
                throw new IllegalStateException("No default SSL context available", e);
            }
        }
        return instance;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket() throws IOException {
        // For an unconnected socket the protocols are set before connecting, so the later
        // handshake can use them.
        return enableTLS(delegate.createSocket());
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return enableTLS(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTLS(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTLS(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTLS(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTLS(delegate.createSocket(address, port, localAddress, localPort));
    }

    private Socket enableTLS(Socket socket) {
        // A socket that is not an SSLSocket is returned unchanged.
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            List<String> supported = Arrays.asList(sslSocket.getSupportedProtocols());
            // LinkedHashSet keeps the platform's order and drops duplicates, e.g. enabled {TLSv1,
            // TLSv1.2} with both new protocols supported becomes {TLSv1, TLSv1.2, TLSv1.1}.
            Set<String> enabled = new LinkedHashSet<>(Arrays.asList(sslSocket.getEnabledProtocols()));
            for (String protocol : TLS_PROTOCOLS) {
                // Names the socket does not support are skipped, because setEnabledProtocols
                // rejects unsupported protocols with IllegalArgumentException.
                if (supported.contains(protocol)) {
                    enabled.add(protocol);
                }
            }
            sslSocket.setEnabledProtocols(enabled.toArray(new String[0]));
        }
        return socket;
    }
}
