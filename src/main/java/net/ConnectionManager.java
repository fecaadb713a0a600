package net;

import android.content.Context;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.conn.PoolingClientConnectionManager;

/**
 * Holds the connection pool that every client made by UrlResolver.createHttpClient shares, so
 * requests to the same server reuse open connections.
 */
public class ConnectionManager {
	private static final ConnectionManager instance = new ConnectionManager();

	private ClientConnectionManager pool;

	public static ConnectionManager getInstance() {
		return instance;
	}

	public void init(Context context) {
		PoolingClientConnectionManager manager = new PoolingClientConnectionManager();
		manager.setDefaultMaxPerRoute(20);
		manager.setMaxTotal(50);
		pool = manager;
	}

	/**
	 * Null until init runs; a client given null makes a connection of its own.
	 */
	public ClientConnectionManager getPool() {
		return pool;
	}
}
