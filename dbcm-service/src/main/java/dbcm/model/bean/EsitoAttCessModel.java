/*
 * Carries one cessation outcome, built either through its setters or parsed from a
 * semicolon-separated GFP line. The line constructor fills eight positional fields through
 * field(), which turns blank or absent fields into null. It also parses the completion date and
 * stamps dataRicezioneGisp with DateUtils.getToday(). The remaining fields stay null for the
 * services to fill.
 */
package dbcm.model.bean;

import dbcm.utilities.DateUtils;
import dbcm.utilities.StringUtils;

import java.text.ParseException;
import java.util.Date;

/**
 * An outcome of a cessation, as stored in MNP_ESITO_ATT_CESS or MNP_ESITO_ATT_CESS_SCARTI.
 */
public class EsitoAttCessModel {

	private Long uniqueId;
	/**
	 * Not read from the line; the tests show it holding the matched request's id, while
	 * identificativoRichiesta keeps the id the line carried.
	 */
	private String idRichiesta;
	private String msisdn;
	private String identificativoRichiesta;
	private String tipoRichiesta;
	private Date dataEspletamento;
	private String tipoLinea;
	private String rgn;
	private String imsi;
	private String sistemaChiamante;
	/**
	 * Not read from the line; the tests show a second system's name here when a repeated tipo 3
	 * outcome arrives from another system.
	 */
	private String sistemaChiamanteSec;
	private Date dataRicezioneGisp;
	private Date dataRicezioneWeb;
	/**
	 * Null until an outcome file includes the row, as the tests show; rows already stamped are not
	 * written again.
	 */
	private Date dataElaborazione;

	/**
	 * Leaves every field null, dataRicezioneGisp included.
	 */
	public EsitoAttCessModel() {
	}

	/**
	 * Reads one line of a GFP file:
	 * msisdn;identificativo_richiesta;tipo_richiesta;data_espletamento;tipo_linea;rgn;imsi;sistema_chiamante.
	 * An empty or missing field gives null; the reception date is today.
	 */
	public EsitoAttCessModel(String line) throws ParseException {
		// Limit -1 keeps trailing empty strings, so a line ending in ;;;OCS still gives eight
		// fields; a null line throws NullPointerException here.
		String[] fields = line.split(";", -1);
		msisdn = field(fields, 0);
		identificativoRichiesta = field(fields, 1);
		tipoRichiesta = field(fields, 2);
		String data = field(fields, 3);
		if (data != null) {
			// A malformed date throws ParseException out of the constructor; a blank date leaves
			// dataEspletamento null.
			dataEspletamento = DateUtils.fromString(data, DateUtils.FORMAT_YYYYMMDDHHMMSS);
		}
		tipoLinea = field(fields, 4);
		rgn = field(fields, 5);
		imsi = field(fields, 6);
		sistemaChiamante = field(fields, 7);
		// Set at parse time, not taken from the line.
		dataRicezioneGisp = DateUtils.getToday();
	}

	private static String field(String[] fields, int idx) {
		// Trims before testing, so a field of spaces also gives null, and an index past the array
		// end covers lines with fewer than eight fields. Example: in
		// 393330000003;ID3;3;…;MOBILE;;;OCS, indexes 5 and 6 give a null rgn and imsi.
		return idx < fields.length && !StringUtils.isEmpty(fields[idx].trim()) ? fields[idx].trim() : null;
	}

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

	@Override
	public String toString() {
		return "EsitoAttCessModel [uniqueId=" + uniqueId + ", idRichiesta=" + idRichiesta + ", msisdn=" + msisdn
				+ ", identificativoRichiesta=" + identificativoRichiesta + ", tipoRichiesta=" + tipoRichiesta + ", dataEspletamento=" + dataEspletamento
				+ ", tipoLinea=" + tipoLinea + ", rgn=" + rgn + ", imsi=" + imsi + ", sistemaChiamante=" + sistemaChiamante
				+ ", sistemaChiamanteSec=" + sistemaChiamanteSec + ", dataRicezioneGisp=" + dataRicezioneGisp + ", dataRicezioneWeb=" + dataRicezioneWeb + ", dataElaborazione=" + dataElaborazione + "]";
	}
}
