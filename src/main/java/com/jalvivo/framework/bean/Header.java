/*
 * Serializable holder of five strings (channel, clientId, reqCode, reqDesc, reqType) with plain
 * getters and setters and no checks, so any field may be null; the Axis bean serializer maps it by
 * these getter and setter pairs, so renaming one changes its XML element.
 */
package com.jalvivo.framework.bean;

import java.io.Serializable;

/**
 * Header of a request or response bean
 */
public class Header implements Serializable {
	/**
	 * Fixed serialization id: streams written with this value stay readable while it is unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private String channel;
	private String clientId;
	private String reqCode;
	private String reqDesc;
	private String reqType;

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getReqCode() {
		return reqCode;
	}

	public void setReqCode(String reqCode) {
		this.reqCode = reqCode;
	}

	public String getReqDesc() {
		return reqDesc;
	}

	public void setReqDesc(String reqDesc) {
		this.reqDesc = reqDesc;
	}

	public String getReqType() {
		return reqType;
	}

	public void setReqType(String reqType) {
		this.reqType = reqType;
	}
}
