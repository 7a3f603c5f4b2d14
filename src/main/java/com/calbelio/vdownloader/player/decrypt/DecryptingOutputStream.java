/*
 * Decrypts bytes as they are written and forwards them to a sink. It tracks the position from a
 * given start offset, so each byte is decrypted by where it sits in content of totalLength. Writes
 * made while there is no sink are dropped silently. setSink lets the same instance feed a
 * different stream.
 */
package com.calbelio.vdownloader.player.decrypt;

import java.io.IOException;
import java.io.OutputStream;

/**
 * wrapper outputstream, decrypt written bytes
 * 
 */
public class DecryptingOutputStream extends OutputStream {
	private Decrypter decrypter;
	private OutputStream sink;
	private long offset;
	private long totalLength;

	public DecryptingOutputStream(OutputStream sink, Decrypter decrypter,
			long startOffset, long totalLength) {
		this.sink = sink;
		this.decrypter = decrypter;
		this.offset = startOffset;
		this.totalLength = totalLength;
	}

	public void setSink(OutputStream sink) {
		this.sink = sink;
	}

	@Override
	public void close() throws IOException {
		if (sink != null) {
			sink.close();
		}
	}

	@Override
	public void flush() throws IOException {
		if (sink != null) {
			sink.flush();
		}
	}

	@Override
	public void write(int oneByte) throws IOException {
		if (sink == null) {
			return;
		}

		if (decrypter != null) {
			oneByte = decrypter.readByteAt(oneByte, offset, totalLength);
		}

		offset++;
		sink.write(oneByte);
	}

	@Override
	public void write(byte[] buffer) throws IOException {
		if (sink == null) {
			return;
		}

		if (decrypter != null) {
			// decryptAt processes the whole array and returns a count, which advances the
			// position; NativeDecrypter returns the array length.
			offset += decrypter.decryptAt(buffer, offset, totalLength);
		} else {
			offset += buffer.length;
		}
		sink.write(buffer);
	}

	@Override
	public void write(byte[] buffer, int offset, int len) throws IOException {
		if (sink == null) {
			return;
		}

		if (decrypter != null) {
			// The position advances by the count the decrypter returns, which is len for
			// NativeDecrypter.
			this.offset += decrypter.decryptBuffer(buffer, offset, len,
					this.offset, totalLength);
		} else {
			this.offset += len;
		}
		sink.write(buffer, offset, len);
	}
}
