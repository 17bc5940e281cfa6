/*
 * Checks ZipUtils.unzip on gzip files built by gzipFile and on a plain text file. Each test
 * compares the returned flag and the files left in the temporary folder with the expected bytes.
 */
package dbcm.utilities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipUtilsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Writes the same two-line text gzip-compressed under the given name, whatever suffix that
	 * name has.
	 */
	private File gzipFile(String name) throws Exception {
		File gzip = folder.newFile(name);
		GZIPOutputStream out = new GZIPOutputStream(new FileOutputStream(gzip));
		out.write("testata\nriga\n".getBytes());
		out.close();
		return gzip;
	}

	@Test
	public void gzipFileGivesItsContentBesideIt() throws Exception {
		// With a .gz name the output is the name minus .gz, so here it is OCS1_20261211.txt in the
		// same folder.
		File gzip = gzipFile("OCS1_20261211.txt.gz");

		assertTrue(ZipUtils.unzip(gzip));
		assertEquals("testata\nriga\n", new String(Files.readAllBytes(new File(folder.getRoot(), "OCS1_20261211.txt").toPath())));
	}

	@Test
	public void gzipFileWithoutSuffixKeepsTheArchive() throws Exception {
		// Without .gz, the output is the whole name plus .txt. The archive itself must keep its
		// exact bytes.
		File gzip = gzipFile("OCS1_20261211_02");
		byte[] archive = Files.readAllBytes(gzip.toPath());

		assertTrue(ZipUtils.unzip(gzip));
		assertArrayEquals(archive, Files.readAllBytes(gzip.toPath()));
		assertEquals("testata\nriga\n", new String(Files.readAllBytes(new File(folder.getRoot(), "OCS1_20261211_02.txt").toPath())));
	}

	@Test
	public void fileThatIsNotGzipGivesFalseAndStays() throws Exception {
		// This content is not gzip, so unzip must return false and leave the file as it was.
		File text = folder.newFile("OCS1_20261211.txt");
		Files.write(text.toPath(), "testata\n".getBytes());

		assertFalse(ZipUtils.unzip(text));
		assertEquals("testata\n", new String(Files.readAllBytes(text.toPath())));
	}
}
