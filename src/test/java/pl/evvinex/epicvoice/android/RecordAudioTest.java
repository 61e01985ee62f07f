package pl.evvinex.epicvoice.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.os.Looper;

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

	@Before
	public void backCameraWithProfile() {
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);
		ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH,
				ShadowCamcorderProfile.createProfile(0, CamcorderProfile.QUALITY_HIGH, 2, 2, 1000000, 30, 640, 480, 3, 64000, 44100, 1));
	}

	/** Feeds a sine at the centre of FFT bin 4 (4 x 44100 / 512 Hz) for a few blocks. */
	private RecordInfo record(final double amplitude) throws InterruptedException {
		final AtomicInteger reads = new AtomicInteger();
		final long[] sample = {0};
		ShadowAudioRecord.setSourceProvider(audioRecord -> new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] data, int offset, int size, boolean isBlocking) {
				for (int i = 0; i < size; i++, sample[0]++) {
					data[offset + i] = (short) (amplitude * 32767 * Math.sin(2 * Math.PI * 4 * sample[0] / 512));
				}
				reads.incrementAndGet();
				try {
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
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("blocks read", reads.get() >= 4);
		return info;
	}

	@Test
	public void toneGivesItsBinAndALevel() throws InterruptedException {
		RecordInfo info = record(0.5);
		assertEquals(4, info.at);
		assertTrue(info.percent > 0.2f);
		assertTrue(info.percent3 > 0.2f);
	}

	@Test
	public void silenceGivesNoLevel() throws InterruptedException {
		RecordInfo info = record(0);
		assertEquals(0f, info.percent3, 0f);
	}
}
