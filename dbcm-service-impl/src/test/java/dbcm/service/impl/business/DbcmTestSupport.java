package dbcm.service.impl.business;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * The tests' properties file and their access to the dbcm database started by stubs/db.sh.
 */
public class DbcmTestSupport {

	/**
	 * Writes the properties file that Resources reads; call it before Resources is loaded.
	 */
	public static void writeProperties(File folder, String... lines) throws Exception {
		File properties = new File(folder, "dbcm.properties");
		Files.write(properties.toPath(), String.join("\n", lines).getBytes());
		// The path goes into the mnp_path_properties system property, so each call replaces it for
		// the whole JVM.
		System.setProperty("mnp_path_properties", properties.getPath());
	}

	public static void clearTables() throws Exception {
		for (String table : new String[] { "MNP_ESITO_ATT_CESS", "MNP_ESITO_ATT_CESS_SCARTI", "MNP_GESTIONE_RICHIESTA", "MNP_GESTIONE_RICHIESTA_REC" }) {
			query("DELETE FROM " + table);
		}
	}

	/**
	 * Runs one parameterised statement; a query gives its rows, each as its columns joined by "|".
	 */
	public static List<String> query(String sql, Object... params) throws Exception {
		// Each call opens a new connection and closes it in finally, so no state carries over
		// between statements.
		Connection connection = DriverManager.getConnection("jdbc:postgresql://localhost:5432/dbcm", "dbcm", "dbcm");
		try {
			PreparedStatement statement = connection.prepareStatement(sql);
			for (int i = 0; i < params.length; i++) {
				statement.setObject(i + 1, params[i]);
			}
			List<String> rows = new ArrayList<String>();
			// execute() is true only when there is a result set, so INSERT and DELETE return an
			// empty list.
			if (statement.execute()) {
				ResultSet resultSet = statement.getResultSet();
				while (resultSet.next()) {
					List<String> columns = new ArrayList<String>();
					for (int i = 1; i <= resultSet.getMetaData().getColumnCount(); i++) {
						// SQL NULL becomes the text "null" and timestamps take their toString
						// form, which the tests' expected strings rely on.
						columns.add(String.valueOf(resultSet.getObject(i)));
					}
					rows.add(String.join("|", columns));
				}
			}
			return rows;
		} finally {
			connection.close();
		}
	}
}
