-- Tables, sequences and view of the cessation outcomes; run again, it keeps what is there.

CREATE TABLE IF NOT EXISTS MNP_ESITO_ATT_CESS (
	unique_id bigint PRIMARY KEY,
	id_richiesta varchar(23),
	msisdn varchar(15) NOT NULL,
	identificativo_richiesta varchar(23),
	tipo_richiesta varchar(1) NOT NULL,
	data_espletamento timestamp NOT NULL,
	tipo_linea varchar(15),
	rgn varchar(3),
	imsi varchar(15),
	sistema_chiamante varchar(15) NOT NULL,
	sistema_chiamante_sec varchar(15),
	data_ricezione_gisp timestamp,
	data_ricezione_web timestamp,
	data_elaborazione timestamp
);

CREATE TABLE IF NOT EXISTS MNP_ESITO_ATT_CESS_SCARTI (LIKE MNP_ESITO_ATT_CESS INCLUDING ALL);

CREATE TABLE IF NOT EXISTS MNP_GESTIONE_RICHIESTA (
	id_richiesta varchar(23) PRIMARY KEY,
	msisdn varchar(15),
	data_cut_over_calc timestamp,
	stato bigint
);

CREATE TABLE IF NOT EXISTS MNP_GESTIONE_RICHIESTA_REC (
	id_richiesta varchar(23) PRIMARY KEY,
	msisdn varchar(15),
	data_cut_over_aom timestamp,
	stato bigint,
	espletamentomss bigint
);

CREATE SEQUENCE IF NOT EXISTS SEQ_MNP_ESITO_ATT_CESS INCREMENT BY 1;
CREATE SEQUENCE IF NOT EXISTS SEQ_MNP_ESITO_ATT_CESS_SCARTI INCREMENT BY 1;

-- The outcomes still to be processed; a row without id_richiesta takes it from the request with
-- the same msisdn: the donor one in stato 14, else the recipient one in stato 11.
CREATE OR REPLACE VIEW MNP_VIEW_ESITO_ATT_CESS_ELAB AS
SELECT e.unique_id,
	COALESCE(e.id_richiesta,
		(SELECT min(r.id_richiesta) FROM MNP_GESTIONE_RICHIESTA r WHERE r.msisdn = e.msisdn AND r.stato = 14),
		(SELECT min(r.id_richiesta) FROM MNP_GESTIONE_RICHIESTA_REC r WHERE r.msisdn = e.msisdn AND r.stato = 11)) AS id_richiesta,
	e.msisdn, e.identificativo_richiesta, e.tipo_richiesta, e.data_espletamento, e.tipo_linea, e.rgn, e.imsi,
	e.sistema_chiamante, e.sistema_chiamante_sec, e.data_ricezione_gisp, e.data_ricezione_web, e.data_elaborazione
FROM MNP_ESITO_ATT_CESS e
WHERE e.data_elaborazione IS NULL;
