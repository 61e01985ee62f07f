/*
 * Extracts selected entries of a zip archive into a directory. Callers queue name prefixes with
 * unzipQueue, then call unzip to extract on the calling thread, or unzipInThread to extract on a
 * new thread and fire a listener on the application thread afterwards. Only entries whose names
 * start with a queued prefix are written, and a successful run clears the queue, so the next run
 * needs new prefixes.
 */
package pl.telsavio.epicvoice;

import com.badlogic.gdx.Gdx;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipStream {
    public File zip;
    public File unpackDirectory;

    /**
     * The worker thread of unzipInThread reads and clears this list without locking, so prefixes
     * belong in it before that call, not while it runs.
     */
    ArrayList<String> queue;

    public ZipStream (File zipFile, File directory) {
        zip = zipFile;
        unpackDirectory = directory;

        queue = new ArrayList<String>();
    }

    public void unzip() throws IOException {
        try (FileInputStream fin = new FileInputStream(zip);
             BufferedInputStream bin = new BufferedInputStream(fin);
             ZipInputStream zin = new ZipInputStream(bin)) {
            ZipEntry ze = null;
            while ((ze = zin.getNextEntry()) != null) {
                System.out.println("z " + ze.getName());

                // One matching prefix is enough: with "levels/bigben/" queued,
                // "levels/bigben/icon.png" matches and "levels/colosseum/icon.png" does not. An
                // empty queue extracts nothing.
                boolean starts = false;
                for (int i = 0; i < queue.size(); i++) {
                    if (ze.getName().startsWith(queue.get(i))) {
                        starts = true;
                        break;
                    }
                }

                if (starts) {

                    File newFile = new File(unpackDirectory, ze.getName());
                    // skip entries that would be written outside the unpack directory
                    if (!newFile.getCanonicalPath().startsWith(unpackDirectory.getCanonicalPath() + File.separator)) {
                        continue;
                    }
                    // Directories appear as parents of the files inside them; a directory entry
                    // only creates its own parent here.
                    File parentDirectory = newFile.getParentFile();
                    parentDirectory.mkdirs();

                    System.out.println("nd " + parentDirectory.getAbsolutePath());

                    if (!ze.isDirectory()) {
                        try (FileOutputStream out = new FileOutputStream(newFile )) {
                            byte[] buffer = new byte[1024];
                            int len;
                            // ZipInputStream.read returns -1 at the end of the current entry, not
                            // of the archive, so this copies exactly one entry.
                            while ((len = zin.read(buffer)) != -1) {
                                out.write(buffer, 0, len);
                            }
                        }
                    }
                }

            }
        } catch(IOException e) {
            // Rethrowing skips queue.clear, so after a failure the prefixes stay queued for
            // another try.
            e.printStackTrace();
            throw e;
        }

        queue.clear();
    }

    /**
     * Matching is a plain string prefix test, so a trailing separator, as in "levels/x/", keeps
     * "levels/xy/" from matching.
     */
    public void unzipQueue (String path) {
        queue.add(path);
    }

    public void unzipInThread (final OnUnzipListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (FileInputStream fin = new FileInputStream(zip);
                     BufferedInputStream bin = new BufferedInputStream(fin);
                     ZipInputStream zin = new ZipInputStream(bin)) {
                    ZipEntry ze = null;
                    while ((ze = zin.getNextEntry()) != null) {
                        System.out.println("zipEntry " + ze.getName());

                        boolean starts = false;
                        for (int i = 0; i < queue.size(); i++) {
                            if (ze.getName().startsWith(queue.get(i))) {
                                starts = true;
                                break;
                            }
                        }

                        // Printed for every entry, matched or not.
                        System.out.println("zipUpacking " + ze.getName());

                        if (starts) {

                            File newFile = new File(unpackDirectory, ze.getName());
                            // skip entries that would be written outside the unpack directory
                            if (!newFile.getCanonicalPath().startsWith(unpackDirectory.getCanonicalPath() + File.separator)) {
                                continue;
                            }
                            File parentDirectory = newFile.getParentFile();
                            parentDirectory.mkdirs();

                            if (!ze.isDirectory()) {
                                try (FileOutputStream out = new FileOutputStream(newFile )) {
                                    byte[] buffer = new byte[1024];
                                    int len;
                                    while ((len = zin.read(buffer)) != -1) {
                                        out.write(buffer, 0, len);
                                    }
                                }
                            }
                        }

                    }
                } catch(IOException e) {
                    e.printStackTrace();
                    // A failed unzip fires no listener, so nobody reads missing or partial files.
                    return;
                }

                queue.clear();

                // postRunnable hands fire to the application thread before a later render call, so
                // the listener may touch graphics and game state.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        listener.fire();
                    }
                });
            }
        }).start();
    }
}
