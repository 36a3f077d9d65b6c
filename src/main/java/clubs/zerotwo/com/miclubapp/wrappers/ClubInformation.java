/*
 * Holds the club-wide configuration that Jackson builds from one JSON object. It covers identity
 * and contact text, label texts and assorted setting values, plus nested lists of ClubAppModule,
 * ClubSplashApp, ClubPoll, ClubDiagnosic and ClubMovility and a single ClubGeoServer object. It
 * has no methods and is not Parcelable, so callers read the public fields directly after parsing.
 * Unknown keys are ignored. Any key the JSON omits leaves its field null, including the lists,
 * which are not replaced by empty ones.
 */
package clubs.zerotwo.com.miclubapp.wrappers;

import clubs.zerotwo.com.miclubapp.wrappers.diagnosic.ClubDiagnosic;
import clubs.zerotwo.com.miclubapp.wrappers.gps.ClubGeoServer;
import clubs.zerotwo.com.miclubapp.wrappers.movility.ClubMovility;
import clubs.zerotwo.com.miclubapp.wrappers.poll.ClubPoll;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/*
 * Representation data model
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubInformation {

    /**
     * Every scalar field here is a String and this class converts nothing. Callers that need
     * numbers or booleans must parse the text themselves and handle null.
     */
    @JsonProperty("IDClub")
    public String id;

    @JsonProperty("Nombre")
    public String name;

    @JsonProperty("Direccion")
    public String address;

    @JsonProperty("Email")
    public String email;

    @JsonProperty("Telefono")
    public String phoneClub;

    @JsonProperty("Foto")
    public String logoClub;

    @JsonProperty("Terminos")
    public String terms;

    @JsonProperty("TipoTerminos")
    public String termsType;

    @JsonProperty("Color1")
    public String color;

    /**
     * Two keys feed two separate lists of the same ClubAppModule type, and each list is parsed
     * independently. In both lists, every module's typeSection and countNotReaded stay 0, because
     * no annotated key maps to them.
     */
    @JsonProperty("Modulos")
    public List<ClubAppModule> appCenterModules;

    @JsonProperty("ModulosLateral")
    public List<ClubAppModule> appDrawerModules;

    /**
     * The elements keep the order of the JSON array.
     */
    @JsonProperty("Banner")
    public List<ClubSplashApp> splashes;

    @JsonProperty("IdentificadorUsuario")
    public String cardMemberIdentification;

    @JsonProperty("CheckSeguridadSocial")
    public String allowSocialSecurityCheck;

    @JsonProperty("BotonCargaSalud")
    public String avalaibleSecurityCard;

    @JsonProperty("TiempoSplash")
    public String splashTime;

    @JsonProperty("TiempoPublicidadHeader")
    public String homeHeaderTime;

    @JsonProperty("TipoHeaderApp")
    public String typeHomeHeader;

    @JsonProperty("InstruccionQr")
    public String qrInstructions;

    /**
     * Three keys deserialize into separate lists of the same ClubPoll type, so any change to
     * ClubPoll's bindings affects all three.
     */
    @JsonProperty("Encuesta")
    public List<ClubPoll> polls;

    @JsonProperty("EncuestaCalificada")
    public List<ClubPoll> scorePolls;

    @JsonProperty("Votacion")
    public List<ClubPoll> votings;

    @JsonProperty("CrearSegundaClave")
    public String changeSecondPwdVoting;

    @JsonProperty("MensajeListaEsperaReservas")
    public String reservationWaitinglistMsg;

    @JsonProperty("MensajeAceptacionListaEsperaReservas")
    public String reservationsWaitingListAcceptMsg;

    @JsonProperty("MensajeListaEsperaHotel")
    public String hotelWaitinglistMsg;

    @JsonProperty("MensajeAceptacionListaEsperaHotel")
    public String hotelWaitingListAcceptMsg;

    @JsonProperty("CampoObservacionContratista")
    public String allowComentContracts;

    @JsonProperty("PermiteOtroValorHotel")
    public String allowOtherValueHotel;

    @JsonProperty("LabelUsuario")
    public String userLoginLabel;

    @JsonProperty("LabelClave")
    public String passwordLoginLabel;

    @JsonProperty("LabelOlvidoUsuario")
    public String forgetUserMessage;

    @JsonProperty("Diagnostico")
    public List<ClubDiagnosic> diagnosics;

    @JsonProperty("LabelDigiteUsuario")
    public String labelUser;

    @JsonProperty("LabelDigiteClave")
    public String labelPassword;

    @JsonProperty("LabelCambioSegundaClave")
    public String secondPwdLabel;

    @JsonProperty("LabelAcercaDe")
    public String aboutUsLabel;

    @JsonProperty("LabelTerminos")
    public String termnsLabel;

    @JsonProperty("ArchivoTerminos")
    public String fileTerms;

    @JsonProperty("LabelCodigoHandicap")
    public String labelHandicapCode;

    @JsonProperty("LabelCodigoHandicapTexto")
    public String labelHandicapCodeText;

    @JsonProperty("LabelNombreHandicap")
    public String labelHandicapName;

    @JsonProperty("LabelSeguridadSocial")
    public String labelSocialSecurity;

    @JsonProperty("AyudaHandicap")
    public String labelHandicapHelp;

    @JsonProperty("LabelFotoError")
    public String photoErrorMessage;

    @JsonProperty("OpcionesTipoIngreso")
    public String accessVehicleType;

    @JsonProperty("LabelPlaca")
    public String labelPlate;

    @JsonProperty("LabelInvitacion")
    public String labelGuests;

    @JsonProperty("Presalida")
    public String allowPreExit;

    @JsonProperty("LabelPresalida")
    public String preExitLabel;

    @JsonProperty("ObligatorioComentarioCalificar")
    public String mandatoryCommentDirLabel;

    @JsonProperty("LabelComentarioFelicitacion")
    public String commentTextDirLabel;

    @JsonProperty("LabelEncuesta")
    public String pollLabel;

    @JsonProperty("LabelEncuestaCalificada")
    public String pollScoreLabel;

    @JsonProperty("LabelMovilidad")
    public String movilityLabel;

    @JsonProperty("Movilidad")
    public List<ClubMovility> movilityPoll;

    @JsonProperty("LabelDiagnostico")
    public String diagnosicLabel;

    @JsonProperty("LabelVerMisReservas")
    public String myReservationsLabel;

    @JsonProperty("AutoRegistroAcceso")
    public String autoSetRegister;

    /**
     * A single nested object rather than a list. It stays null when the key is absent.
     */
    @JsonProperty("Georeferenciacion")
    public ClubGeoServer geoInfo;

    @JsonProperty("LabelCalificacion")
    public String ratingTextLabel;

    /**
     * Jackson matches key names exactly, including case. This lowercase key, and the mixed-case
     * keys on the next three fields, must be spelled just as they appear in the JSON.
     */
    @JsonProperty("androidVersion")
    public String versionCode;

    @JsonProperty("androidEsencial")
    public String isAppUpdateRequired;

    @JsonProperty("androidversionMessage")
    public String versionMessage;

    @JsonProperty("versionURLAndroid")
    public String appUrl;

    @JsonProperty("OcultarOlvideMiUsuario")
    public String hideForgetUserAction;

    @JsonProperty("SolicitaCambioCorreo")
    public String isEmailRequiredChangePassword;

    @JsonProperty("SolicitaEditarPerfil")
    public String editProfileRequest;

    @JsonProperty("SolicitaEditarPefilLabel")
    public String labelEditProfile;

    @JsonProperty("ColorFondoCarne")
    public String cardMemberTopBg;

    @JsonProperty("PermiteSMS")
    public String allowSMSWaitinglist;

    @JsonProperty("PorcentajeQrAndroid")
    public String qrSizePercent;


}
