/*
 * Replacement for KissFFT of libGDX's old gdx-audio extension, which no registry serves.
 * It keeps only the members that RecordAudio calls, and does the real FFT through JTransforms.
 */
package com.badlogic.gdx.audio.analysis;

import org.jtransforms.fft.FloatFFT_1D;

public class KissFFT {
	private final int numSamples;
	private final FloatFFT_1D fft;
	private final float[] buffer;

	public KissFFT(int numSamples) {
		this.numSamples = numSamples;
		fft = new FloatFFT_1D(numSamples);
		buffer = new float[numSamples];
	}

	/**
	 * Writes the magnitude of bins 0..numSamples/2 of the first numSamples samples, scaled to
	 * [-1, 1), into spectrum; the rest of spectrum is left alone.
	 */
	public void spectrum(short[] samples, float[] spectrum) {
		for (int i = 0; i < numSamples; i++) {
			buffer[i] = samples[i] / 32768f;
		}
		// Packed as re[0], re[n/2], then re[k], im[k] for 0 < k < n/2.
		fft.realForward(buffer);
		spectrum[0] = Math.abs(buffer[0]);
		spectrum[numSamples / 2] = Math.abs(buffer[1]);
		for (int k = 1; k < numSamples / 2; k++) {
			float re = buffer[2 * k], im = buffer[2 * k + 1];
			spectrum[k] = (float) Math.sqrt(re * re + im * im);
		}
	}
}
