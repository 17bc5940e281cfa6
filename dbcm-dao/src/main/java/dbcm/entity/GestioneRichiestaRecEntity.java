/*
 * Maps MNP_GESTIONE_RICHIESTA_REC rows to a bean that GestioneRichiestaRecDao reads through
 * criteria queries. It holds the request key, msisdn, a cut-over date, a state and
 * espletamentomss.
 */
package dbcm.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "MNP_GESTIONE_RICHIESTA_REC")
public class GestioneRichiestaRecEntity {

	/**
	 * No generator is declared, so the caller assigns idRichiesta, and it must be unique within
	 * the table.
	 */
	@Id
	@Column(name = "id_richiesta")
	private String idRichiesta;

	@Column(name = "msisdn")
	private String msisdn;

	@Column(name = "data_cut_over_aom")
	private Date dataCutOverAom;

	@Column(name = "stato")
	private Long stato;

	/**
	 * espletamentomss and stato use Long wrappers, so null column values stay null instead of
	 * becoming 0.
	 */
	@Column(name = "espletamentomss")
	private Long espletamentomss;

	public String getIdRichiesta() {
		return idRichiesta;
	}

	public void setIdRichiesta(String idRichiesta) {
		this.idRichiesta = idRichiesta;
	}

	public String getMsisdn() {
		return msisdn;
	}

	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	public Date getDataCutOverAom() {
		return dataCutOverAom;
	}

	public void setDataCutOverAom(Date dataCutOverAom) {
		this.dataCutOverAom = dataCutOverAom;
	}

	public Long getStato() {
		return stato;
	}

	public void setStato(Long stato) {
		this.stato = stato;
	}

	public Long getEspletamentomss() {
		return espletamentomss;
	}

	public void setEspletamentomss(Long espletamentomss) {
		this.espletamentomss = espletamentomss;
	}

}
