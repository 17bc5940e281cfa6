/*
 * Maps MNP_GESTIONE_RICHIESTA rows to a four-column bean, which GestioneRichiestaDao reads through
 * criteria queries.
 */
package dbcm.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "MNP_GESTIONE_RICHIESTA")
public class GestioneRichiestaEntity {

	/**
	 * The String key has no generator, so idRichiesta must be set before the entity is persisted.
	 */
	@Id
	@Column(name = "id_richiesta")
	private String idRichiesta;

	@Column(name = "msisdn")
	private String msisdn;

	@Column(name = "data_cut_over_calc")
	private Date dataCutOverCalc;

	/**
	 * stato is a Long wrapper, so a null column reads back as null rather than zero.
	 */
	@Column(name = "stato")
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
