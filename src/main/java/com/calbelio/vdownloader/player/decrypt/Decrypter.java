/*
 * Declares the decryption operations a player uses on encrypted media: whole buffers, data at an
 * offset, single bytes and a mode switch.
 */
package com.calbelio.vdownloader.player.decrypt;

public interface Decrypter {

	int decryptBuffer(byte[] src, int length, int ret, long availableLength,
			long realSrcOffset);
	
	int decryptAt(byte[] buffer,long offset,long availableLength);
	
	int readByteAt(int offset,long filesize,long realSrcOffset);

	void setMode(int mode);
	
}
