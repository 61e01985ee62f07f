/*
 * Runs RecordAudio under Robolectric with ShadowAudioRecord supplying synthetic blocks. It checks
 * what the task leaves in the shared RecordInfo: the strongest bin in at, and the levels percent
 * and percent3. It also checks that onProgressUpdate sums the three largest bins, and that a
 * failed read ends recording and releases the AudioRecord.
 */
package pl.evvinex.epicvoice.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.media.AudioRecord;
import android.media.CamcorderProfile;
import android.os.Looper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;

import pl.telsavio.epicvoice.RecordInfo;

@RunWith(RobolectricTestRunner.class)
public class RecordAudioTest {

	/**
	 * Each test starts with a back camera and a high-quality camcorder profile registered, with
	 * 44100 Hz mono audio.
	 */
	@Before
	public void backCameraWithProfile() {
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);
		ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH,
				ShadowCamcorderProfile.createProfile(0, CamcorderProfile.QUALITY_HIGH, 2, 2, 1000000, 30, 640, 480, 3, 64000, 44100, 1));
	}

	/** Feeds a sine at the centre of the FFT bin (bin x 44100 / 512 Hz) for a few blocks. */
	private RecordInfo record(final double amplitude, final int bin) throws InterruptedException {
		final AtomicInteger reads = new AtomicInteger();
		// The sample counter lives in an array so the lambda can advance it across reads, which
		// keeps the wave continuous from one block to the next.
		final long[] sample = {0};
		ShadowAudioRecord.setSourceProvider(audioRecord -> new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] data, int offset, int size, boolean isBlocking) {
				for (int i = 0; i < size; i++, sample[0]++) {
					// The wave has exactly bin cycles per 512 samples. For example, bin 4 repeats
					// every 128 samples, about 344 Hz at 44100 Hz, and amplitude 0.5 peaks near
					// 16383.
					data[offset + i] = (short) (amplitude * 32767 * Math.sin(2 * Math.PI * bin * sample[0] / 512));
				}
				reads.incrementAndGet();
				try {
					// The short sleep paces the reads so the polling loop below can count them.
					Thread.sleep(5);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				return size;
			}
		});
		RecordInfo info = new RecordInfo();
		RecordAudio recorder = new RecordAudio(info);
		recorder.execute();
		long deadline = System.currentTimeMillis() + 20000;
		while (reads.get() < 4 && System.currentTimeMillis() < deadline) {
			Thread.sleep(5);
		}
		recorder.cancel(true);
		// Runs the work pending on the main looper, so results posted there reach info before it
		// is returned.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("blocks read", reads.get() >= 4);
		return info;
	}

	@Test
	public void toneGivesItsBinAndALevel() throws InterruptedException {
		RecordInfo info = record(0.5, 4);
		assertEquals(4, info.at);
		assertTrue(info.percent > 0.2f);
		assertTrue(info.percent3 > 0.2f);

		RecordInfo high = record(0.5, 20);
		assertEquals(20, high.at);
		assertTrue(high.percent > 0.2f);
		// Bin 20 is about 1.7 kHz, so percent still rises but percent3 stays near zero. Bin 4, at
		// about 344 Hz, counts in both.
		assertTrue("1.7 kHz is above 390 Hz", high.percent3 < 0.01f);
	}

	@Test
	public void theThreeLargestBinsAddUpWhateverTheirOrder() {
		RecordInfo info = new RecordInfo();
		float[] spectrum = new float[257];
		spectrum[1] = 64;
		spectrum[2] = 128;
		spectrum[3] = 192;
		new RecordAudio(info).onProgressUpdate(spectrum);
		// 64 + 128 + 192 = 384, and 384 / 512 = 0.75. Bin 3 holds the largest value.
		assertEquals(384 / 512f, info.percent, 1e-6f);
		assertEquals(384 / 512f, info.percent3, 1e-6f);
		assertEquals(3, info.at);
	}

	@Test
	public void aFailedReadEndsTheRecordingAndReleasesTheMicrophone() throws Exception {
		final AtomicInteger reads = new AtomicInteger();
		ShadowAudioRecord.setSourceProvider(audioRecord -> new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] data, int offset, int size, boolean isBlocking) {
				reads.incrementAndGet();
				// Every read fails, so the task must stop after the first one.
				return AudioRecord.ERROR_INVALID_OPERATION;
			}
		});
		RecordAudio recorder = new RecordAudio(new RecordInfo());
		recorder.execute();
		try {
			// Waits up to ten seconds for the task to end by itself. The finally block cancels it
			// either way, so a hung task does not outlive the test.
			recorder.get(10, TimeUnit.SECONDS);
		} finally {
			recorder.cancel(true);
		}
		assertEquals(1, reads.get());
		// An uninitialised state shows that the AudioRecord was released after the failure.
		assertEquals(AudioRecord.STATE_UNINITIALIZED, recorder.audioRecord.getState());
	}

	@Test
	public void silenceGivesNoLevel() throws InterruptedException {
		RecordInfo info = record(0, 4);
		assertEquals(0f, info.percent3, 0f);
	}
}
