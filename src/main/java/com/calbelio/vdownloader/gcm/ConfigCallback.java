/*
 * Handles the reply to the endpoint-config request: it parses the endpoints through GcmManager,
 * stores them on the manager and starts registration with one of them. It returns false on every
 * path, and parse errors are only logged.
 */
package com.calbelio.vdownloader.gcm;

import com.calbelio.vdownloader.network.ApiRequest;

import java.util.List;

class ConfigCallback implements ApiRequest.ResponseValidator {
	final GcmManager manager;

	ConfigCallback(GcmManager manager) {
		this.manager = manager;
	}

	@Override
	public boolean validate(String response) {
		try {
			if (response == null || response.equals("")) {
				return false;
			}
			List<GcmEndpoint> endpoints = manager.parseEndpoints(response);
			if (endpoints == null || endpoints.isEmpty()) {
				return false;
			}
			manager.endpoints = endpoints;
			manager.registerNextEndpoint();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
