package dbcm.utilities;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileUitls {

	/**
	 * Fails if the source is missing or the destination already exists.
	 */
	public void copyFile(File from, File to) throws IOException {
		// Without copy options, a symbolic link as the source copies the file it points to.
		Files.copy(from.toPath(), to.toPath());
	}
}
