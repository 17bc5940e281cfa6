/*
 * Maps each row of the MNP_VIEW_ESITO_ATT_CESS_ELAB view onto a JPA entity, binding each field to
 * the view column of the same name and using unique_id as the identity. No constructor is
 * declared, so Java supplies the public no-argument one that JPA uses to create instances for
 * loaded rows. The getters and setters only pass values through.
 */
package dbcm.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The persistent class for the MNP_VIEW_ESITO_ATT_CESS_ELAB database view.
 * 
 */
@Entity
@Table(name = "MNP_VIEW_ESITO_ATT_CESS_ELAB")
public class ViewEsitoAttCessElabEntity {
	@Id()
	@Column(name = "unique_id")
	private Long uniqueId;
	/**
	 * The request id is stored as text and is separate from the numeric unique_id key, so two rows
	 * may carry the same idRichiesta.
	 */
	@Column(name = "id_richiesta")
	private String idRichiesta;
	@Column(name = "identificativo_richiesta")
	private String identificativoRichiesta;
	@Column(name = "msisdn")
	private String msisdn;
	@Column(name = "tipo_richiesta")
	private String tipoRichiesta;

	@Column(name = "data_espletamento")
	private Date dataEspletamento;
	@Column(name = "tipo_linea")
	private String tipoLinea;
	@Column(name = "rgn")
	private String rgn;
	@Column(name = "imsi")
	private String imsi;
	@Column(name = "sistema_chiamante")
	private String sistemaChiamante;
	@Column(name = "sistema_chiamante_sec")
	private String sistemaChiamanteSec;
	@Column(name = "data_ricezione_gisp")
	private Date dataRicezioneGisp;
	@Column(name = "data_ricezione_web")
	private Date dataRicezioneWeb;
	@Column(name = "data_elaborazione")
	private Date dataElaborazione;

	public Long getUniqueId() {
		return this.uniqueId;
	}

	public void setUniqueId(Long uniqueId) {
		this.uniqueId = uniqueId;
	}

	public String getIdRichiesta() {
		return this.idRichiesta;
	}

	public void setIdRichiesta(String idRichiesta) {
		this.idRichiesta = idRichiesta;
	}

	public String getIdentificativoRichiesta() {
		return this.identificativoRichiesta;
	}

	public void setIdentificativoRichiesta(String identificativoRichiesta) {
		this.identificativoRichiesta = identificativoRichiesta;
	}

	public String getMsisdn() {
		return this.msisdn;
	}

	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	public String getTipoRichiesta() {
		return this.tipoRichiesta;
	}

	public void setTipoRichiesta(String tipoRichiesta) {
		this.tipoRichiesta = tipoRichiesta;
	}

	/**
	 * Returns the stored Date reference itself, so changing the returned object also changes this
	 * entity's field. The setters and the other Date getters behave the same way.
	 */
	public Date getDataEspletamento() {
		return this.dataEspletamento;
	}

	public void setDataEspletamento(Date dataEspletamento) {
		this.dataEspletamento = dataEspletamento;
	}

	public String getTipoLinea() {
		return this.tipoLinea;
	}

	public void setTipoLinea(String tipoLinea) {
		this.tipoLinea = tipoLinea;
	}

	public String getRgn() {
		return this.rgn;
	}

	public void setRgn(String rgn) {
		this.rgn = rgn;
	}

	public String getImsi() {
		return this.imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public String getSistemaChiamante() {
		return this.sistemaChiamante;
	}

	public void setSistemaChiamante(String sistemaChiamante) {
		this.sistemaChiamante = sistemaChiamante;
	}

	public String getSistemaChiamanteSec() {
		return this.sistemaChiamanteSec;
	}

	public void setSistemaChiamanteSec(String sistemaChiamanteSec) {
		this.sistemaChiamanteSec = sistemaChiamanteSec;
	}

	public Date getDataRicezioneGisp() {
		return this.dataRicezioneGisp;
	}

	public void setDataRicezioneGisp(Date dataRicezioneGisp) {
		this.dataRicezioneGisp = dataRicezioneGisp;
	}

	public Date getDataRicezioneWeb() {
		return this.dataRicezioneWeb;
	}

	public void setDataRicezioneWeb(Date dataRicezioneWeb) {
		this.dataRicezioneWeb = dataRicezioneWeb;
	}

	public Date getDataElaborazione() {
		return this.dataElaborazione;
	}

	public void setDataElaborazione(Date dataElaborazione) {
		this.dataElaborazione = dataElaborazione;
	}
}
