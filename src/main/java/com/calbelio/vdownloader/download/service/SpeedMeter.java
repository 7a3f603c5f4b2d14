/*
 * Estimates download speed from a ring of 15 samples, each collecting the bytes reported within
 * about 500 ms of its start time. addBytes fills the current slot or advances to the next, and
 * getSpeed adds up recent slots and divides by the time they span.
 */
package com.calbelio.vdownloader.download.service;

public class SpeedMeter {
	/**
	 * The ring wraps, so the oldest slot is overwritten once all 15 are in use.
	 */
	private Sample[] samples;
	private int currentIndex;
	private int sampleCount;
	long lastTime;

	SpeedMeter() {
		this.samples = new Sample[15];
		this.currentIndex = 0;
		this.sampleCount = 0;

		for (int i = 0; i < this.samples.length; ++i)
			this.samples[i] = new Sample();
	}

	/**
	 * Returns true only when a new slot was started.
	 */
	synchronized boolean addBytes(long downSize) {
		boolean newFlag = false;

		if (downSize < 0L)
			downSize = 0L;

		Sample sample = this.samples[this.currentIndex];

		long lastTime = System.currentTimeMillis();
		// The very first call only stamps the slot's time; its bytes are not counted.
		if (sample.time == 0L) {
			sample.time = lastTime;
			sample.bytes = 0L;
		} else if (lastTime - sample.time <= 500L
				&& sample.time - lastTime <= 500L) {
			// Time difference is checked both ways, so bytes still land here when the clock moves
			// backwards by up to 500 ms.
			sample.bytes += downSize;
		} else {
			// Start a new 500 ms slot in the ring buffer
			newFlag = true;
			if (++this.currentIndex >= this.samples.length) {
				this.currentIndex = 0;
			}
			Sample next = this.samples[this.currentIndex];
			next.time = lastTime;
			this.sampleCount += 1;
			next.bytes = downSize;
		}
		this.lastTime = lastTime;
		return newFlag;
	}

	/**
	 * True once more than 30 new slots have been started, that is after two full turns of the
	 * ring.
	 */
	boolean hasWrapped() {
		return this.sampleCount > 2 * this.samples.length;
	}

	/**
	 * Walks back from the newest slot and stops at the first one more than 2000 ms older than the
	 * last add. With slots of 300 and 200 bytes, the older one 800 ms before the last add, the
	 * result is about 500 × 1000 / 800 ≈ 625 bytes per second.
	 */
	double getSpeed() {
		long totalBytes = 0L;
		long dt = 0L;
		for (int i = 0; i < this.samples.length; ++i) {
			int index = this.currentIndex - i;
			if (index < 0) {
				index += this.samples.length;
			}

			Sample sample = this.samples[index];
			if (this.lastTime - sample.time > 2000L) {
				totalBytes += 1;
				if (dt != 0L) {
					break;
				}
			}
			// dt ends as the age of the oldest slot counted, which is the span the summed bytes
			// cover.
			dt = this.lastTime - sample.time;
			totalBytes += sample.bytes;
		}

		return totalBytes * 1000.0D / dt;
	}

	class Sample {
		long bytes = 0L;

		long time = 0L;

		@Override
		public String toString() {
			return "downSize=" + this.bytes + " time" + this.time;
		}
	}
}
