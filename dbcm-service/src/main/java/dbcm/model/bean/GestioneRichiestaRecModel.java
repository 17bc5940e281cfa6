/*
 * A plain holder of a request like GestioneRichiestaModel, with a differently named cut-over date
 * and one extra numeric field; it has only accessors, and every field starts null.
 */
package dbcm.model.bean;

import java.util.Date;

public class GestioneRichiestaRecModel {

	private String idRichiesta;
	private String msisdn;
	private Date dataCutOverAom;
	private Long stato;
	/**
	 * Boxed like stato, so an absent value is null rather than 0.
	 */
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
