/*
 * A plain holder of a request: its id, msisdn, a cut-over date and a numeric state; every field
 * starts null, and there is no logic beyond the accessors.
 */
package dbcm.model.bean;

import java.util.Date;

public class GestioneRichiestaModel {

	private String idRichiesta;
	private String msisdn;
	private Date dataCutOverCalc;
	/**
	 * Boxed Long, so an unknown state stays null rather than 0.
	 */
	private Long stato;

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

	public Date getDataCutOverCalc() {
		return dataCutOverCalc;
	}

	public void setDataCutOverCalc(Date dataCutOverCalc) {
		this.dataCutOverCalc = dataCutOverCalc;
	}

	public Long getStato() {
		return stato;
	}

	public void setStato(Long stato) {
		this.stato = stato;
	}
}
