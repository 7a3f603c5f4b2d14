/*
 * Reads from a source stream and runs each delivered byte through the decrypter, keyed by its
 * position in the stream and by the total length. The offset field counts the bytes delivered so
 * far. The read calls, skip and reset all move it so that the decrypter always sees the true
 * position. mark saves that count, and reset restores it together with the source's own position.
 */
package com.calbelio.vdownloader.player.decrypt;

import java.io.IOException;
import java.io.InputStream;

/**
 * wrapper inputstream, decrypt read bytes
 * 
 */
public class DecryptingInputStream extends InputStream {
	private InputStream source;
	private Decrypter decrypter;
	private long offset;
	private long markOffset;
	private long totalLength;

	public DecryptingInputStream(InputStream inputStream, Decrypter decrypter,
			long totalLength) {
		this.source = inputStream;
		this.decrypter = decrypter;
		this.totalLength = totalLength;
	}

	@Override
	public void close() throws IOException {
		if (source != null) {
			source.close();
		}
	}

	@Override
	public int read() throws IOException {
		if (source == null) {
			return -1;
		}

		int readByte;
		readByte = source.read();

		if (readByte != -1) {
			if (decrypter != null) {
				readByte = decrypter.readByteAt(readByte, offset, totalLength);
			}
			offset++;
		}

		return readByte;
	}

	@Override
	public int read(byte[] buffer) throws IOException {
		if (source == null) {
			return -1;
		}

		int readBytes = source.read(buffer);
		if (readBytes != -1) {
			int decryptedBytes = readBytes;
			if (decrypter != null) {
				// A -1 result from the decrypter counts as zero bytes for offset tracking, but the
				// caller still receives readBytes.
				decryptedBytes = decrypter.decryptBuffer(buffer, 0, readBytes,
						offset, totalLength);
				if (decryptedBytes == -1)
					decryptedBytes = 0;
			}
			offset += decryptedBytes;
		}

		return readBytes;
	}

	@Override
	public int read(byte[] buffer, int start, int length) throws IOException {
		if (source == null) {
			return -1;
		}

		int readBytes = source.read(buffer, start, length);
		if (readBytes != -1) {
			int decryptedBytes = readBytes;
			if (decrypter != null) {
				// Only the slice the source just filled is decrypted. For example, with offset
				// 100, start 8 and 50 bytes read, indices 8 to 57 are decrypted as stream
				// positions 100 to 149, and offset becomes 150.
				decryptedBytes = decrypter.decryptBuffer(buffer, start, readBytes,
						offset, totalLength);
				if (decryptedBytes == -1)
					decryptedBytes = 0;
			}
			offset += decryptedBytes;
		}

		return readBytes;
	}

	@Override
	public long skip(long byteCount) throws IOException {
		if (source == null) {
			return -1;
		}

		// Skipped bytes are added to the offset so that the next read decrypts at the right
		// position.
		long skipedBytes = source.skip(byteCount);
		offset += skipedBytes;
		return skipedBytes;
	}

	@Override
	public void mark(int readlimit) {
		if (source != null) {
			source.mark(readlimit);
			markOffset = offset;
		}
	}

	@Override
	public void reset() throws IOException {
		if (source != null) {
			if (!source.markSupported()) {
				throw new IOException("Mark not supported");
			}

			if (markOffset == -1) {
				throw new IOException("Mark not set");
			}

			source.reset();
			offset = markOffset;
		}
	}

	@Override
	public int available() throws IOException {
		return source == null ? -1 : source.available();
	}
}
