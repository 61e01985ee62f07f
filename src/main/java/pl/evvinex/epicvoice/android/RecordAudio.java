package pl.evvinex.epicvoice.android;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.CamcorderProfile;
import android.media.MediaRecorder.AudioSource;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Button;

import com.badlogic.gdx.audio.analysis.KissFFT;

import pl.telsavio.epicvoice.RecordInfo;
import pl.telsavio.epicvoice.menus.Listener;

/**
 * Obsługuje szczegóły procesu nagrywania.
 *
 */
public class RecordAudio extends AsyncTask<Void, float[], Void> {
	
	/**
	 * This rate also sets the buffer length in doInBackground (one tenth of it) and the bin-to-Hz
	 * scale in onProgressUpdate.
	 */
	int frequency = CamcorderProfile.get(1).audioSampleRate; //Częstotliwość nagrania z profilu kamery o najwyższej jakości
	int channelConfiguration = AudioFormat.CHANNEL_IN_MONO; //Tryb mono (Jednokanalowy)
	int audioEncoding = AudioFormat.ENCODING_PCM_16BIT; //Ustawienie trybu kodowania na 16bitowy PCM*[1]

	AudioRecord audioRecord; //Obiekt nagrywający
	Button startStopButton; //Przycisk
	private Listener endListener; //Event gdy nagrywnie sie kończy
	int blockSize = 512; //Wielkość bloku dla FFT

	public float lastPercent;
	private double lastLevel;
	private KissFFT transformer;
	
	boolean started = false;
	private RecordInfo info;
	
	public RecordAudio(RecordInfo info){
		this.info = info;
		transformer = new KissFFT(blockSize);
		// The read loop runs while this is true; within this class only cancellation or a failed
		// read breaks out of it.
		started = true;
	}

	/**
	 * Writes each sample as two bytes, low byte first, so 0x1234 becomes 0x34, 0x12. It also
	 * zeroes sData in place.
	 */
	private byte[] short2byte(short[] sData) {
		int shortArrsize = sData.length;
		byte[] bytes = new byte[shortArrsize * 2];

		for (int i = 0; i < shortArrsize; i++) {
		    bytes[i * 2] = (byte) (sData[i] & 0x00FF);
		    bytes[(i * 2) + 1] = (byte) (sData[i] >> 8);
		    sData[i] = 0;
		}
		return bytes;

	}
	
	/**
	 * Runs on a worker thread. Each pass reads 100 ms of audio, reports its level, and publishes
	 * its spectrum.
	 */
	@Override
	protected Void doInBackground(Void... arg0) {
		if(isCancelled()){return null;}
		int bufferSize = AudioRecord.getMinBufferSize(frequency, channelConfiguration,audioEncoding);
		
		// At 44100 Hz this gives 4410 samples. AudioRecord takes its size in bytes, so it gets
		// twice that for 16-bit samples.
		bufferSize = frequency/10; //Próbki z 100 ms nagrania
		audioRecord = new AudioRecord(AudioSource.CAMCORDER, frequency,channelConfiguration, audioEncoding, bufferSize*2);

		short[] audioBuffer = new short[bufferSize]; 
		float[] spectrum = new float[blockSize / 2 + 1]; //FFT bins from 0 Hz to half the rate
		
		double[] toTransform = new double[bufferSize];

		try {
		    audioRecord.startRecording();
		} catch(IllegalStateException e) {
		    Log.e("Recording failed", e.toString());
		    System.out.println("recO1 FAILED");
		}
		int bufferReadResult = 0;
		while (started) {
		    bufferReadResult = audioRecord.read(audioBuffer, 0,audioBuffer.length);
		    // read blocks until data arrives, so checking here avoids processing a buffer that
		    // arrives after cancel. A negative result is an error code, for example when
		    // recording could not start, and ends the loop too.
		    if(isCancelled() || bufferReadResult < 0){break;}

			for(int sample=0; sample<audioBuffer.length; sample++) {
			    // Scales 16-bit samples to about -1..1; -32768 becomes -1.0.
			    toTransform[sample] = audioBuffer[sample]/32768.0;
			}
			
			double sum = 0;
			for(int i=0; i < audioBuffer.length; i++){
				sum += Math.abs(audioBuffer[i]/32768.0);
			}
			// Mean absolute amplitude over the samples actually read. A read of 0 gives Infinity,
			// or NaN when the sum is also 0.
			double lastLevel = Math.abs(sum/bufferReadResult);
			
			info.update2(lastLevel); //Power of a sound
			
			transformer.spectrum(audioBuffer, spectrum);
	        // A copy is handed to onProgressUpdate, which runs on the UI thread while the next
	        // block is read into spectrum.
	        publishProgress(spectrum.clone());
	        
	        if(isCancelled()){break;}

		}
		try {
		    audioRecord.stop();
		} catch(IllegalStateException e) {
		    Log.e("Stop failed", e.toString());
		}
		audioRecord.release();
		return null;
	}
	
	/**
	 * Sorts ascending in place. Each pass pushes the largest remaining value to the end, so the
	 * bound shrinks by j. It stops after a pass with no swaps, so an empty array exits at once.
	 */
	public void bubbleSort(float[] arrayBubble){
		boolean swapped = true;
		int j = 0;
		float tmp;
		while (swapped) {
		        swapped = false;
		        j++;
		        for (int i = 0; i < arrayBubble.length - j; i++) {
		                if (arrayBubble[i] > arrayBubble[i + 1]) {
		                        tmp = arrayBubble[i];
		                        arrayBubble[i] = arrayBubble[i + 1];
		                        arrayBubble[i + 1] = tmp;
		                        swapped = true;
		                }
		        }
		}                  
	}
	
	/**
	 * Runs on the UI thread with the spectrum array published by doInBackground.
	 */
	@Override
	protected void onProgressUpdate(float[]... spectrum) {
		float max_sum = 0;
		double max0 = 0;
	    double max1 = 0;
	    double max2 = 0;
	    // Index of the largest bin, the first one on ties. An all-zero spectrum leaves it at 0.
	    int point0 = 0;
	    
	    //Obliczanie najbardziej signifcant points
	    for (int i = 0; i < spectrum[0].length; i++) {
	        if (spectrum[0][i] > max0) {
	            max2 = max1;
	            max1 = max0;
	            max0 = spectrum[0][i];
	            point0 = i;
	        }
	        if (spectrum[0][i] > max1 && spectrum[0][i] < max0) {
	            max2 = max1;
	            max1 = spectrum[0][i];
	        }
	        if (spectrum[0][i] > max2 && spectrum[0][i] < max1) {
	            max2 = spectrum[0][i];
	        }
	    }
	    info.updateAt(point0);
		
		max_sum = (float) (max0 + max1 + max2); //Sum of top 3 sounds
	    float percent;
		// A sum of 256 gives 0.5.
		percent = max_sum/512;
		lastPercent = percent;
		
		info.update(percent); //Percentage based information
		
		max0 = 0;
		max1 = 0;
		max2 = 0;
 
        float required_amount = 390; // 390Hz
        // The share of the half-rate range below 390 Hz. At 44100 Hz this is 390/22050, so 5 of
        // the 257 bins (0 to 344 Hz, each 86 Hz wide) are scanned after rounding.
        float a = required_amount/(frequency/2);
        int ile = Math.round(spectrum[0].length * a);
	    for (int i = 0; i < ile; i++) {
	        if (spectrum[0][i] > max0) {
	            max2 = max1;
	            max1 = max0;
	            max0 = spectrum[0][i];
	        }
	        if (spectrum[0][i] > max1 && spectrum[0][i] < max0) {
	            max2 = max1;
	            max1 = spectrum[0][i];
	        }
	        if (spectrum[0][i] > max2 && spectrum[0][i] < max1) {
	            max2 = spectrum[0][i];
	        }
	    }
	    
		max_sum = (float) (max0 + max1 + max2); //Sum of top 3 sounds
	    
		percent = max_sum/512;
		info.update3(percent);
	}


	/**
	 * Runs on the UI thread after doInBackground returns. An IllegalStateException from stop is
	 * only logged.
	 */
	@Override
	protected void onPostExecute(Void result) {
		try {
		    audioRecord.stop();
		} catch(IllegalStateException e) {
		    Log.e("Stop failed", e.toString());
		}
		this.cancel(true);
	}
}

// *[1] - The PCM segment cuts the incoming sound into very short fragments. This technique is commonly used in telephone systems
// and is employed in the compact disc (CD) technology for storing sounds.
