/*
 * Checks two things about Writing. Each line is written in the charset given to makeFile and is
 * followed by the platform line separator. An unknown charset name leaves isWriter false, so later
 * writes and endWriter create no file.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WritingTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void writesLinesInTheCharset() throws Exception {
		File file = new File(folder.getRoot(), "out.txt");
		Writing writing = new Writing();
		writing.makeFile(file.getPath(), "UTF-16LE");
		writing.writeNextLine("zażółć");
		writing.writeNextLine("gęślą");
		writing.endWriter();
		// The separator also follows the last line, so the expected bytes end with one.
		String expected = "zażółć" + System.lineSeparator() + "gęślą" + System.lineSeparator();
		assertArrayEquals(expected.getBytes(StandardCharsets.UTF_16LE), Files.readAllBytes(file.toPath()));
	}

	@Test
	public void unknownCharsetWritesNothing() {
		File file = new File(folder.getRoot(), "out.txt");
		Writing writing = new Writing();
		// The name is not a charset the JVM knows, so makeFile cannot open a writer.
		writing.makeFile(file.getPath(), "NO-SUCH-CHARSET");
		assertFalse(writing.isWriter);
		writing.writeNextLine("text");
		writing.endWriter();
		assertFalse(file.exists());
	}
}
