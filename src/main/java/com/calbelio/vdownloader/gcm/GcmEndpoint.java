/*
 * Holds a GCM id and a sender id, built by GcmManager.parseEndpoints from one element of the
 * server's endpoint list.
 */
package com.calbelio.vdownloader.gcm;

public class GcmEndpoint {
	/**
	 * GCM ID，上报注册ID时一并提交
	 */
	private String gcmId;
	
	/**
	 * gcm的sender id
	 */
	private String senderId;

	public GcmEndpoint(String gcmId, String senderId) {
		this.gcmId = gcmId;
		this.senderId = senderId;
	}
	
	public String getGcmId() {
		return gcmId;
	}
	
	public String getSenderId() {
		return senderId;
	}
}
