/*
 * Builds an Apache HttpClient whose https scheme on port 443 uses CustomHostnameVerifier, and
 * which can send all traffic to one fixed host named by a system property.
 */
package com.fenvarix.amazinglash.network;

import java.net.URI;

import org.apache.http.HttpHost;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;

public class CustomHttpClient extends DefaultHttpClient {
	public CustomHttpClient() {
		super();
		SSLSocketFactory sslFactory = SSLSocketFactory
				.getSocketFactory();
		sslFactory.setHostnameVerifier(new CustomHostnameVerifier());
		Scheme httpsScheme = new Scheme("https", sslFactory, 443);
		getConnectionManager().getSchemeRegistry().register(
				httpsScheme);
		// The setting server.url sends every request to that server, path and query kept.
		String serverUrl = System.getProperty("server.url");
		if (serverUrl != null) {
			URI uri = URI.create(serverUrl);
			// getPort gives -1 when the URL names no port; the route is built once here, so
			// changing the property later does not affect this client.
			HttpRoute route = new HttpRoute(new HttpHost(uri.getHost(), uri.getPort(), uri.getScheme()));
			setRoutePlanner((target, request, context) -> route);
		}
	}
}
