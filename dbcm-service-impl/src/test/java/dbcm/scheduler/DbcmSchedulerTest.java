/*
 * Runs the whole scheduler main against the dbcm database and checks that one pending outcome row
 * becomes an outcome file in the temporary folder.
 */
package dbcm.scheduler;

import static dbcm.service.impl.business.DbcmTestSupport.query;
import static org.junit.Assert.assertEquals;

import dbcm.service.impl.business.DbcmTestSupport;

import java.io.File;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DbcmSchedulerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void pendingOutcomeGivesAnOutcomeFileWithinTheInterval() throws Exception {
		// Written before main so that Resources reads them. Lowercase yes still enables the task
		// through equalsIgnoreCase, and GFP stays off, so only the outcome task is scheduled.
		DbcmTestSupport.writeProperties(folder.getRoot(), "DBCM_SCHEDULER_ENABLED=yes", "DBCM_SCHEDULER_INTERVAL=500",
				"DBCM_SCHEDULER_GFP_ENABLED=NO", "DBCM_PATH_FILE_IN=" + folder.getRoot() + "/");
		DbcmTestSupport.clearTables();
		query("INSERT INTO MNP_ESITO_ATT_CESS (unique_id, msisdn, tipo_richiesta, data_espletamento, sistema_chiamante)"
				+ " VALUES (nextval('SEQ_MNP_ESITO_ATT_CESS'), '393330000001', '3', ?, 'OCS')", Timestamp.valueOf("2026-12-11 10:30:00"));

		DbcmScheduler.main(new String[0]);

		List<String> records = new ArrayList<String>();
		// Polls every 100 ms for up to 100 rounds, about ten seconds, and stops at the first round
		// that reads any record.
		for (int i = 0; i < 100 && records.isEmpty(); i++) {
			Thread.sleep(100);
			for (File file : folder.getRoot().listFiles((dir, name) -> name.startsWith("NPG-GMNP_"))) {
				records.addAll(Files.readAllLines(file.toPath()));
			}
		}
		// Tipo 3 gives a D record: the msisdn without its leading 39, an empty middle field, then
		// the completion time to the millisecond, written twice.
		assertEquals(Arrays.asList("D 3330000001  20261211103000000 20261211103000000"), records);
	}
}
