/*
 * Exercises EsitoServiceImpl against the dbcm database. sendEsitoHandler takes one parsed outcome
 * line and answers 000 or 001. It stores the outcome in MNP_ESITO_ATT_CESS when a request matches
 * or the tipo is 3, and in MNP_ESITO_ATT_CESS_SCARTI otherwise. createFileEsitiHandler writes
 * every row still without data_elaborazione into one NPG-GMNP_ file under DBCM_PATH_FILE_IN and
 * stamps those rows. Every test starts from empty tables and no outcome file, so each test sees
 * only the rows it inserts.
 */
package dbcm.service.impl.business;

import static dbcm.service.impl.business.DbcmTestSupport.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import dbcm.model.bean.EsitoAttCessModel;
import dbcm.service.business.EsitoService;

import java.io.File;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EsitoServiceImplTest {

	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Both values are fixed once, when the class loads, a day either side of that moment.
	 */
	private static final Timestamp IERI = new Timestamp(System.currentTimeMillis() - 86400000L);
	private static final Timestamp DOMANI = new Timestamp(System.currentTimeMillis() + 86400000L);

	private static EsitoService esitoService;

	@BeforeClass
	public static void configure() throws Exception {
		// Only the output folder is set; the properties must exist before Resources is first read,
		// so this runs before the service is built.
		DbcmTestSupport.writeProperties(folder.getRoot(), "DBCM_PATH_FILE_IN=" + folder.getRoot() + "/");
		esitoService = new EsitoServiceImpl();
	}

	@Before
	public void clear() throws Exception {
		DbcmTestSupport.clearTables();
		// Outcome files left by an earlier test would break the one-file count.
		for (File file : folder.getRoot().listFiles((dir, name) -> name.startsWith("NPG-GMNP_"))) {
			file.delete();
		}
	}

	@Test
	public void outcomeWithARequestOrOfTipo3GoesToTheRegularTable() throws Exception {
		// A donor request dated yesterday; it matches msisdn ending 01, which gets DON1.
		query("INSERT INTO MNP_GESTIONE_RICHIESTA VALUES ('DON1', '393330000001', ?, 14)", IERI);
		// A REC request dated yesterday with 0 in its last column; it matches msisdn ending 02,
		// which gets REC1.
		query("INSERT INTO MNP_GESTIONE_RICHIESTA_REC VALUES ('REC1', '393330000002', ?, 11, 0)", IERI);

		assertEquals("000", esitoService.sendEsitoHandler(new EsitoAttCessModel("393330000001;ID1;1;20261211103000;MOBILE;R01;;OCS")));
		assertEquals("000", esitoService.sendEsitoHandler(new EsitoAttCessModel("393330000002;ID2;2;20261211103000;MOBILE;;222010000000002;OPSC")));
		// No request exists for the msisdn ending 03, but tipo 3 still goes to the regular table,
		// with a null id_richiesta.
		assertEquals("000", esitoService.sendEsitoHandler(new EsitoAttCessModel("393330000003;ID3;3;20261211103000;MOBILE;;;OCS")));

		// Empty rgn and imsi fields arrive as null, and the 14-digit completion time is stored to
		// the second.
		assertEquals(Arrays.asList("393330000001|DON1|1|2026-12-11 10:30:00.0|R01|null|OCS", "393330000002|REC1|2|2026-12-11 10:30:00.0|null|222010000000002|OPSC",
				"393330000003|null|3|2026-12-11 10:30:00.0|null|null|OCS"),
				query("SELECT msisdn, id_richiesta, tipo_richiesta, data_espletamento, rgn, imsi, sistema_chiamante FROM MNP_ESITO_ATT_CESS ORDER BY msisdn"));
		assertEquals(Collections.emptyList(), query("SELECT * FROM MNP_ESITO_ATT_CESS_SCARTI"));
	}

	@Test
	public void outcomeWithoutAMatchingRequestGoesToTheDiscardTable() throws Exception {
		// The same donor request as before but dated tomorrow, so the msisdn ending 01 finds no
		// match.
		query("INSERT INTO MNP_GESTIONE_RICHIESTA VALUES ('DON1', '393330000001', ?, 14)", DOMANI);
		// Differs from the first test's REC row only in its last column, 1 instead of 0, and that
		// alone sends ID2 to the discards.
		query("INSERT INTO MNP_GESTIONE_RICHIESTA_REC VALUES ('REC1', '393330000002', ?, 11, 1)", IERI);

		assertEquals("000", esitoService.sendEsitoHandler(new EsitoAttCessModel("393330000001;ID1;1;20261211103000;MOBILE;R01;;OCS")));
		assertEquals("000", esitoService.sendEsitoHandler(new EsitoAttCessModel("393330000002;ID2;2;20261211103000;MOBILE;;;OPSC")));
		// Tipo 1 with no request at all is discarded, unlike tipo 3.
		assertEquals("000", esitoService.sendEsitoHandler(new EsitoAttCessModel("393330000003;ID3;1;20261211103000;MOBILE;;;OCS")));

		// Discard rows keep the line's own identificativo, ID1 to ID3.
		assertEquals(Arrays.asList("393330000001|ID1|OCS", "393330000002|ID2|OPSC", "393330000003|ID3|OCS"),
				query("SELECT msisdn, identificativo_richiesta, sistema_chiamante FROM MNP_ESITO_ATT_CESS_SCARTI ORDER BY msisdn"));
		assertEquals(Collections.emptyList(), query("SELECT * FROM MNP_ESITO_ATT_CESS"));
	}

	@Test
	public void openOutcomeOnlyGetsTheWebReceptionDate() throws Exception {
		assertEquals("000", esitoService.sendEsitoHandler(new EsitoAttCessModel("393330000003;ID3;3;20261211103000;MOBILE;;;OCS")));
		// A second tipo 3 line for the same msisdn adds no row. The first line's id and tipo_linea
		// stay, this line's system becomes sistema_chiamante_sec, and data_ricezione_web is set.
		assertEquals("000", esitoService.sendEsitoHandler(new EsitoAttCessModel("393330000003;ID4;3;20261212103000;FISSO;;;OPSC")));

		List<String> rows = query("SELECT identificativo_richiesta, tipo_linea, sistema_chiamante, sistema_chiamante_sec, data_ricezione_web IS NOT NULL FROM MNP_ESITO_ATT_CESS");
		assertEquals(Arrays.asList("ID3|MOBILE|OCS|OPSC|true"), rows);
	}

	@Test
	public void failureGives001AndStoresNothing() throws Exception {
		// An empty msisdn field parses to null. The call answers 001 instead of throwing, for
		// either tipo, and neither table gets a row.
		assertEquals("001", esitoService.sendEsitoHandler(new EsitoAttCessModel(";ID3;3;20261211103000;MOBILE;;;OCS")));
		assertEquals("001", esitoService.sendEsitoHandler(new EsitoAttCessModel(";ID1;1;20261211103000;MOBILE;;;OCS")));

		assertEquals(Collections.emptyList(), query("SELECT * FROM MNP_ESITO_ATT_CESS"));
		assertEquals(Collections.emptyList(), query("SELECT * FROM MNP_ESITO_ATT_CESS_SCARTI"));
	}

	@Test
	public void outcomeFileHasARecordPerPendingRow() throws Exception {
		String insert = "INSERT INTO MNP_ESITO_ATT_CESS (unique_id, msisdn, tipo_richiesta, data_espletamento, rgn, imsi, sistema_chiamante, data_elaborazione)"
				+ " VALUES (nextval('SEQ_MNP_ESITO_ATT_CESS'), ?, ?, ?, ?, ?, 'OCS', ?)";
		// Milliseconds are kept: the record shows this time as 17 digits ending in 123.
		Timestamp espletamento = Timestamp.valueOf("2026-12-11 10:30:00.123");
		query(insert, "393330000001", "1", espletamento, "R01", null, null);
		query(insert, "393330000002", "1", espletamento, null, null, null);
		query(insert, "393330000003", "2", espletamento, null, "222010000000003", null);
		query(insert, "393330000004", "3", espletamento, null, null, null);
		// Already stamped yesterday, so this row is left out of the file.
		query(insert, "393330000005", "1", espletamento, "R05", null, IERI);

		esitoService.createFileEsitiHandler();

		// The name is NPG-GMNP_ followed by exactly 17 digits; one run gives one file.
		File[] files = folder.getRoot().listFiles((dir, name) -> name.matches("NPG-GMNP_\\d{17}"));
		assertEquals(1, files.length);
		List<String> records = Files.readAllLines(files[0].toPath());
		// Record order is not fixed, so the records are sorted before comparing.
		Collections.sort(records);
		assertEquals(Arrays.asList("D 3330000002  20261211103000123 20261211103000123", "D 3330000004  20261211103000123 20261211103000123",
				"I 3330000001 R01 20261211103000123 20261211103000123", "I 3330000003 222010000000003 20261211103000123 20261211103000123"), records);
		// Every written row is stamped, and the earlier stamp of the row ending 05 is not
		// overwritten.
		assertEquals(Collections.emptyList(), query("SELECT msisdn FROM MNP_ESITO_ATT_CESS WHERE data_elaborazione IS NULL"));
		assertNotEquals(query("SELECT data_elaborazione FROM MNP_ESITO_ATT_CESS WHERE msisdn = '393330000001'"),
				query("SELECT data_elaborazione FROM MNP_ESITO_ATT_CESS WHERE msisdn = '393330000005'"));
	}

	@Test
	public void noPendingRowGivesNoFile() throws Exception {
		esitoService.createFileEsitiHandler();

		// With nothing pending, no file is created, not even an empty one.
		assertEquals(0, folder.getRoot().listFiles((dir, name) -> name.startsWith("NPG-GMNP_")).length);
	}
}
