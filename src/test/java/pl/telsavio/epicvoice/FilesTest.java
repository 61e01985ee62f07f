/*
 * Tests ZipStream and AbsoluteFileHandle on the headless backend. Each test gets a zip with four
 * entries, of which only the prefix levels/ is queued. Unpacking is checked on the calling thread
 * and on a background thread, whose listener must arrive through the application's runnables and
 * must not arrive when the zip breaks partway.
 */
package pl.telsavio.epicvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.files.FileHandle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pl.telsavio.epicvoice.UIEngine.GameDriver;
import pl.telsavio.epicvoice.menus.AbsoluteFileHandle;

public class FilesTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private File target;
	private ZipStream zip;

	@Before
	public void makeZip() throws Exception {
		GameDriver.headless();
		File file = folder.newFile("pack.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
			// Besides two entries under levels/, there is one under another prefix and one whose
			// name climbs two folders up.
			for (String name : new String[] { "levels/a.txt", "levels/sub/b.txt", "other/c.txt", "levels/../../evil.txt" }) {
				out.putNextEntry(new ZipEntry(name));
				// Each entry's content is its own name, so a file's bytes show which entry
				// produced it.
				out.write(name.getBytes(StandardCharsets.UTF_8));
				out.closeEntry();
			}
		}
		// The target sits two folders deep, so levels/../../evil.txt, resolved from it, lands in
		// its parent, which is still inside the temporary folder.
		target = folder.newFolder("a", "unpacked");
		zip = new ZipStream(file, target);
		zip.unzipQueue("levels/");
	}

	private void assertOnlyQueuedEntriesInside() throws Exception {
		assertEquals("levels/sub/b.txt", new String(Files.readAllBytes(new File(target, "levels/sub/b.txt").toPath()), StandardCharsets.UTF_8));
		assertTrue(new File(target, "levels/a.txt").exists());
		assertFalse(new File(target, "other").exists());
		// This is exactly where the climbing entry would land if it were written.
		assertFalse(new File(target.getParentFile(), "evil.txt").exists());
	}

	@Test
	public void unzipUnpacksQueuedPrefixesOnly() throws Exception {
		zip.unzip();
		assertOnlyQueuedEntriesInside();
	}

	@Test
	public void unzipInThreadFiresItsListenerOnTheGameThread() throws Exception {
		final AtomicBoolean fired = new AtomicBoolean();
		zip.unzipInThread(() -> fired.set(true));
		long deadline = System.currentTimeMillis() + 10000;
		while (!fired.get() && System.currentTimeMillis() < deadline) {
			((HeadlessApplication) Gdx.app).executeRunnables();
			Thread.sleep(5);
		}
		assertTrue(fired.get());
		assertOnlyQueuedEntriesInside();
	}

	@Test
	public void unzipInThreadFiresNoListenerWhenTheZipBreaksPartway() throws Exception {
		// Random bytes barely compress, so the stored entry stays large enough to cut. A fixed
		// seed keeps the data the same on each run.
		byte[] data = new byte[10000];
		new Random(1).nextBytes(data);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(bytes)) {
			out.putNextEntry(new ZipEntry("levels/big.bin"));
			out.write(data);
		}
		// Keeping only the first 5000 bytes ends the entry's data partway through.
		Files.write(zip.zip.toPath(), Arrays.copyOf(bytes.toByteArray(), 5000));
		final AtomicBoolean fired = new AtomicBoolean();
		zip.unzipInThread(() -> fired.set(true));
		// Nothing signals a failure, so the test drains runnables for a full second before
		// checking that the listener stayed silent.
		long end = System.currentTimeMillis() + 1000;
		while (System.currentTimeMillis() < end) {
			((HeadlessApplication) Gdx.app).executeRunnables();
			Thread.sleep(5);
		}
		assertFalse(fired.get());
	}

	@Test
	public void absoluteFileHandleResolvesInternalAndAbsolute() {
		AbsoluteFileHandle resolver = new AbsoluteFileHandle();
		// The [i] prefix is stripped, and the rest is read as an internal asset that must exist.
		FileHandle internal = resolver.resolve("[i]map.png");
		assertEquals(FileType.Internal, internal.type());
		assertEquals("map.png", internal.path());
		assertTrue(internal.exists());
		// A path without the prefix stays as it is, as an absolute handle.
		FileHandle absolute = resolver.resolve("/data/map.png");
		assertEquals(FileType.Absolute, absolute.type());
		assertEquals("/data/map.png", absolute.path());
	}
}
