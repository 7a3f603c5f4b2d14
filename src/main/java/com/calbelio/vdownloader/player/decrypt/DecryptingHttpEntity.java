/*
 * Wraps an HTTP entity so that its body passes through a DecryptingOutputStream on its way to the
 * caller's stream when it is written out. Every query method forwards to the wrapped entity and
 * returns a neutral value (false, 0 or null) when no entity was given. In writeTo, the decrypter
 * is first pointed at the caller's stream, and then the wrapped entity writes into it. getContent
 * hands back the wrapped stream unchanged, with no decryption.
 */
package com.calbelio.vdownloader.player.decrypt;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

/**
 * Wrapper for HttpEntity.decrypt downloaded bytes
 * 
 */
public class DecryptingHttpEntity implements HttpEntity {

	private HttpEntity wrapped;
	private DecryptingOutputStream outputDecrypter;

	/**
	 * set entity to decrypt
	 * 
	 * @param wrapped
	 *            the entity to decrypt
	 * @param outputDecrypter
	 *            outputstream that decrypts the written bytes
	 */
	public DecryptingHttpEntity(HttpEntity wrapped,
			DecryptingOutputStream outputDecrypter) {
		this.wrapped = wrapped;
		this.outputDecrypter = outputDecrypter;
	}

	@Override
	public boolean isRepeatable() {
		return wrapped == null ? false : wrapped.isRepeatable();
	}

	@Override
	public boolean isChunked() {
		return wrapped == null ? false : wrapped.isChunked();
	}

	@Override
	public long getContentLength() {
		return wrapped == null ? 0 : wrapped.getContentLength();
	}

	@Override
	public Header getContentType() {
		return wrapped == null ? null : wrapped.getContentType();
	}

	@Override
	public Header getContentEncoding() {
		return wrapped == null ? null : wrapped.getContentEncoding();
	}

	@Override
	public InputStream getContent() throws IOException {
		return wrapped == null ? null : wrapped.getContent();
	}

	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		if (wrapped == null) {
			return;
		}

		if (outputDecrypter != null) {
			// The decrypter keeps its own byte offset across calls, so a second writeTo with the
			// same instance carries on from where the first stopped rather than from its start
			// offset.
			outputDecrypter.setSink(outstream);
			wrapped.writeTo(outputDecrypter);
		} else {
			wrapped.writeTo(outstream);
		}
	}

	@Override
	public boolean isStreaming() {
		return wrapped == null ? false : wrapped.isStreaming();
	}

	@Override
	public void consumeContent() throws IOException {
		if (wrapped != null) {
			wrapped.consumeContent();
		}
	}
}
