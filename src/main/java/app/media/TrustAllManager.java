/*
 * X509 trust manager that hands every client and server certificate check to the platform's
 * default X509 trust manager, which it looks up once at construction. If no such manager can be
 * obtained, both checks throw CertificateException and the accepted issuers come back empty.
 */
package app.media;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TrustAllManager implements X509TrustManager {
	final SslOwner owner;
	private final X509TrustManager systemManager;
    
    TrustAllManager(SslOwner owner) {
    	this.owner = owner;
    	this.systemManager = findSystemManager();
    }

    // the platform's default trust manager, checking chains against the system CAs
    private static X509TrustManager findSystemManager() {
    	try {
    		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    		// A null KeyStore makes the factory use the system's default trust store.
    		factory.init((KeyStore) null);
    		// Only the first X509 manager found is used; a lookup failure is printed and leaves
    		// the result null.
    		for (TrustManager manager : factory.getTrustManagers()) {
    			if (manager instanceof X509TrustManager) {
    				return (X509TrustManager) manager;
    			}
    		}
    	} catch (GeneralSecurityException e) {
    		e.printStackTrace();
    	}
    	return null;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] cert, String s) throws CertificateException {
    	if (systemManager == null) {
    		throw new CertificateException("No system trust manager available");
    	}
    	systemManager.checkClientTrusted(cert, s);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] cert, String s) throws CertificateException {
    	if (systemManager == null) {
    		throw new CertificateException("No system trust manager available");
    	}
    	systemManager.checkServerTrusted(cert, s);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers()  {
            // Returns an empty array, never null, when there is no system manager.
            return systemManager != null ? systemManager.getAcceptedIssuers() : new X509Certificate[0];
    }
}
