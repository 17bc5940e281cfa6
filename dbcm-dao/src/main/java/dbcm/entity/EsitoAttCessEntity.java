/*
 * Maps one row of the MNP_ESITO_ATT_CESS table to a JPA entity whose fields carry the column
 * names, lengths and nullability. The key comes from a database sequence on insert; the rest is
 * plain state read and written through getters and setters. Because the mapping annotations sit on
 * the fields, Hibernate reads and writes the fields directly rather than through these accessors.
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
@Table(name = "MNP_ESITO_ATT_CESS")
public class EsitoAttCessEntity {

    /**
     * allocationSize 1 makes each insert take the next SEQ_MNP_ESITO_ATT_CESS value itself, so ids
     * match the sequence values with no block preallocated in memory.
     */
    @Id
    @Column(name = "unique_id")
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "c_generator")
    @SequenceGenerator(name = "c_generator", sequenceName = "SEQ_MNP_ESITO_ATT_CESS", allocationSize = 1)
    private Long uniqueId;

    /**
     * idRichiesta and identificativoRichiesta are separate columns with the same 23-character
     * limit, both optional.
     */
    @Column(name = "id_richiesta", length = 23)
    private String idRichiesta;

    /**
     * msisdn, tipoRichiesta, dataEspletamento and sistemaChiamante are the mapped non-nullable
     * columns and need values before the entity is saved.
     */
    @Column(name = "msisdn", length = 15, nullable = false)
    private String msisdn;

    @Column(name = "identificativo_richiesta", length = 23)
    private String identificativoRichiesta;

    /**
     * Holds at most one character.
     */
    @Column(name = "tipo_richiesta", length = 1, nullable = false)
    private String tipoRichiesta;
    
    @Column(name = "data_espletamento", nullable = false)
    private Date dataEspletamento;

    @Column(name = "tipo_linea", length = 15)
    private String tipoLinea;

    /**
     * rgn is capped at 3 characters and imsi at 15, both optional.
     */
    @Column(name = "rgn", length = 3)
    private String rgn;

    @Column(name = "imsi", length = 15)
    private String imsi;

    @Column(name = "sistema_chiamante", length = 15, nullable = false)
    private String sistemaChiamante;

    /**
     * Declared nullable explicitly, unlike sistemaChiamante, so it may stay null.
     */
    @Column(name = "sistema_chiamante_sec", length = 15, nullable = true)
    private String sistemaChiamanteSec;

    /**
     * These three dates are nullable and may stay null on insert.
     */
    @Column(name = "data_ricezione_gisp")
    private Date dataRicezioneGisp;

    @Column(name = "data_ricezione_web")
    private Date dataRicezioneWeb;

    @Column(name = "data_elaborazione")
    private Date dataElaborazione;

    /**
     * JPA needs a no-argument constructor so Hibernate can instantiate the entity when loading
     * rows.
     */
    public EsitoAttCessEntity() {
    }

    public Long getUniqueId() {
        return uniqueId;
    }

    /**
     * Normally left null on a new entity so save draws the key from the sequence; entities
     * returned by findById already carry it.
     */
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
