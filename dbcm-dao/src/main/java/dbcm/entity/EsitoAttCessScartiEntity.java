/*
 * Maps one row of MNP_ESITO_ATT_CESS_SCARTI to a bean whose private fields are reached only
 * through getters and setters. The key comes from a database sequence on insert. The remaining
 * columns carry request identifiers, line data, the calling systems and several dates. Lengths and
 * nullability in the annotations describe the table to the persistence provider and do not
 * validate values in Java.
 */
package dbcm.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "MNP_ESITO_ATT_CESS_SCARTI")
public class EsitoAttCessScartiEntity {

	/**
	 * allocationSize 1 makes the provider fetch one sequence value per insert, so ids follow the
	 * sequence directly with no block of values reserved in memory.
	 */
	@Id
	@Column(name = "unique_id")
	@GeneratedValue(strategy=GenerationType.SEQUENCE, generator="c_generator")
	@SequenceGenerator(name="c_generator", sequenceName="SEQ_MNP_ESITO_ATT_CESS_SCARTI",allocationSize= 1)
	private Long uniqueId;
	
	/**
	 * id_richiesta and identificativo_richiesta both allow 23 characters and may be null, unlike
	 * msisdn.
	 */
	@Column(name = "id_richiesta", length = 23)
	private String idRichiesta;
	
	/**
	 * msisdn, tipo_richiesta, data_espletamento and sistema_chiamante are the four columns mapped
	 * as non-nullable; an entity saved with any of them null cannot form a valid row.
	 */
	@Column(name = "msisdn", length = 15, nullable = false)
	private String msisdn;
	
	@Column(name = "identificativo_richiesta", length = 23)
	private String identificativoRichiesta; 
	
	/**
	 * Length 1 limits the request type to a single character.
	 */
	@Column(name = "tipo_richiesta", length = 1, nullable = false)
	private String tipoRichiesta;
	
	@Column(name = "data_espletamento", nullable = false)
	private Date dataEspletamento;
	
	@Column(name = "tipo_linea", length = 15)
	private String tipoLinea;
	
	@Column(name = "rgn", length = 3)
	private String rgn;
	
	@Column(name = "imsi", length = 15)
	private String imsi;
	
	@Column(name = "sistema_chiamante", length = 15, nullable = false)
	private String sistemaChiamante;
	
	/**
	 * nullable = true is the default, so the secondary calling system is optional while the
	 * primary one above is required.
	 */
	@Column(name = "sistema_chiamante_sec", length = 15, nullable = true)
	private String sistemaChiamanteSec;
	
	@Column(name = "data_ricezione_gisp")
	private Date dataRicezioneGisp;
	
	@Column(name = "data_ricezione_web")
	private Date dataRicezioneWeb;
	
	@Column(name = "data_elaborazione")
	private Date dataElaborazione;

	/**
	 * Accessors assign and return the stored reference directly, so a Date obtained here can be
	 * changed by the caller and the entity sees the change.
	 */
	public Long getUniqueId() {
		return uniqueId;
	}

	public void setUniqueId(Long uniqueId) {
		this.uniqueId = uniqueId;
	}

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

	public String getIdentificativoRichiesta() {
		return identificativoRichiesta;
	}

	public void setIdentificativoRichiesta(String identificativoRichiesta) {
		this.identificativoRichiesta = identificativoRichiesta;
	}

	public String getTipoRichiesta() {
		return tipoRichiesta;
	}

	public void setTipoRichiesta(String tipoRichiesta) {
		this.tipoRichiesta = tipoRichiesta;
	}

	public Date getDataEspletamento() {
		return dataEspletamento;
	}

	public void setDataEspletamento(Date dataEspletamento) {
		this.dataEspletamento = dataEspletamento;
	}

	public String getTipoLinea() {
		return tipoLinea;
	}

	public void setTipoLinea(String tipoLinea) {
		this.tipoLinea = tipoLinea;
	}

	public String getRgn() {
		return rgn;
	}

	public void setRgn(String rgn) {
		this.rgn = rgn;
	}

	public String getImsi() {
		return imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public String getSistemaChiamante() {
		return sistemaChiamante;
	}

	public void setSistemaChiamante(String sistemaChiamante) {
		this.sistemaChiamante = sistemaChiamante;
	}

	public String getSistemaChiamanteSec() {
		return sistemaChiamanteSec;
	}

	public void setSistemaChiamanteSec(String sistemaChiamanteSec) {
		this.sistemaChiamanteSec = sistemaChiamanteSec;
	}

	public Date getDataRicezioneGisp() {
		return dataRicezioneGisp;
	}

	public void setDataRicezioneGisp(Date dataRicezioneGisp) {
		this.dataRicezioneGisp = dataRicezioneGisp;
	}

	public Date getDataRicezioneWeb() {
		return dataRicezioneWeb;
	}

	public void setDataRicezioneWeb(Date dataRicezioneWeb) {
		this.dataRicezioneWeb = dataRicezioneWeb;
	}

	public Date getDataElaborazione() {
		return dataElaborazione;
	}

	public void setDataElaborazione(Date dataElaborazione) {
		this.dataElaborazione = dataElaborazione;
	}

	
}
