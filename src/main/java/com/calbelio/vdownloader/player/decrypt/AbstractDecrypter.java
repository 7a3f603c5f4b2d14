/*
 * Stores the mode that subclasses pass to their decrypt calls; it starts at 1.
 */
package com.calbelio.vdownloader.player.decrypt;

public abstract class AbstractDecrypter implements Decrypter {
	protected int mode = 1;

	@Override
	public void setMode(int mode) {
		this.mode = mode;
	}

}
