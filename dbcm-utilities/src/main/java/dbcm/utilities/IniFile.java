/*
 * Parses the whole file once in the constructor into a map from section name to Properties, so
 * later lookups read only memory; a missing file throws from the constructor.
 */
package dbcm.utilities;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Reads an ini file: the key=value lines under each [section]; lines starting with ";" or "#" are
 * comments.
 */
public class IniFile {

	private Map<String, Properties> sections = new HashMap<String, Properties>();

	public IniFile(String path) throws IOException {
		BufferedReader input = new BufferedReader(new FileReader(path));
		try {
			Properties section = null;
			String read = null;
			while ((read = input.readLine()) != null) {
				read = read.trim();
				int idx = read.indexOf("=");
				if (read.startsWith(";") || read.startsWith("#")) {
					continue;
				} else if (read.startsWith("[") && read.endsWith("]")) {
					section = new Properties();
					// A repeated section name replaces the earlier section and all its keys.
					sections.put(read.substring(1, read.length() - 1).trim(), section);
				} else if (section != null && idx > 0) {
					section.setProperty(read.substring(0, idx).trim(), read.substring(idx + 1).trim());
				}
			}
		} finally {
			input.close();
		}
	}

	/**
	 * A missing section gives empty Properties.
	 */
	public Properties getSection(String name) {
		Properties section = sections.get(name);
		// The empty Properties is new on each call and not stored, so writing to it changes
		// nothing.
		return section != null ? section : new Properties();
	}
}
