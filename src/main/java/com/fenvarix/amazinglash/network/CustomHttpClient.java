package com.fenvarix.amazinglash.network;

import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;

public class CustomHttpClient extends DefaultHttpClient {
	public CustomHttpClient() {
		super();
		SSLSocketFactory sslFactory = SSLSocketFactory
				.getSocketFactory();
		// The custom verifier must be set before the factory is registered, so every https
		// connection uses it.
		sslFactory.setHostnameVerifier(new CustomHostnameVerifier());
		// Registering under "https" replaces any existing https scheme in this client's registry.
		Scheme httpsScheme = new Scheme("https", sslFactory, 443);
		getConnectionManager().getSchemeRegistry().register(
				httpsScheme);
	}
}
