/*
 * Serializable pair of a Header and a body string, mapped by Axis through its getters and setters;
 * in the tests the body carries Base64 AES-CBC text.
 */
package com.jalvivo.framework.bean;

import java.io.Serializable;

/**
 * Request/response bean: a header and an encrypted body
 */
public class RRBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private Header header;
	private String body;

	public Header getHeader() {
		return header;
	}

	public void setHeader(Header header) {
		this.header = header;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}
}
