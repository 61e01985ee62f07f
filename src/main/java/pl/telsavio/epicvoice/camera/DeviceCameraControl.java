/*
 * Declares the camera operations that a platform supplies to the game: preparing the camera,
 * starting and stopping preview, taking pictures and recording, with synchronous and asynchronous
 * variants side by side, plus writing a Pixmap as a JPEG file. Recording calls return int results
 * and picture calls return raw byte arrays.
 */
package pl.telsavio.epicvoice.camera;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;

import java.io.File;

import pl.telsavio.epicvoice.menus.Listener;

public interface DeviceCameraControl
{
	public void prepareCamera();
	public void startPreview();
	public void stopPreview();
	public void takePicture();
	public int startRecording();
	public int stopRecording();
	public int startStopRecording();
	
	public int startRecordingAll();
	public Listener endRecordingAll(File file, final Listener outOfMemoryListener, final Listener failedFileWriteListener);
	public boolean isReady();
	
	public byte[] getPictureData();
	public void prepareCameraAsync();
	public void startPreviewAsync();
	public void stopPreviewAsync();
	public byte[] takePictureAsync(long fireTime);
	
	public void saveAsJpeg(FileHandle file, Pixmap pixmap);
}
