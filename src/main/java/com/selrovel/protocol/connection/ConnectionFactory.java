/*
 * Keeps one process-wide factory that holds a transport and hands it to every connection it
 * creates. setTransport must run before createConnection, because until then the stored transport
 * is null.
 */
package com.selrovel.protocol.connection;

import com.selrovel.protocol.android.Transport;

public class ConnectionFactory {
	private Transport transport;
	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static ConnectionFactory instance = new ConnectionFactory();
	
	private ConnectionFactory() {

	}
	
	public static ConnectionFactory getInstance() {
		return instance;
	}
	
	Transport getTransport() {
		return transport;
	}
	
	public LWPConnection createConnection(LWPConnection.ConnectionType connectionType) {
		return new LWPConnection(transport, connectionType);
	}
	
	public void setTransport(Transport transport) {
		this.transport = transport;
	}
}
