/*
 * Wraps one configured RestTemplate so that every club-server request is a single blocking
 * exchange built on rootUrl, with the server operation chosen by the action value the caller
 * passes in. Query-string methods build fresh headers, entity and variable map on each call, so
 * the only state shared between calls is the template, rootUrl and availableHeaders. setRootUrl
 * must run before any request, because each method reads rootUrl at call time and appends its own
 * query or nothing to it. loginApp, schoolValidatePwd and setServerPost instead POST a form body,
 * and only setServerPost adds Authorization and Content-Type headers taken from availableHeaders.
 * Every request method returns the response body as an unparsed String and leaves JSON parsing to
 * its callers; 4xx and 5xx statuses surface as exceptions from RestTemplate's default error
 * handler rather than as returned text.
 */
package clubs.zerotwo.com.miclubapp.net;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

/**
 * REST client for the club server. Each call is a GET on the root URL whose query
 * string is expanded from the named URI variables; responses are returned as raw JSON text.
 */
public final class ClubServiceRestPort_
  implements ClubServiceRestPort
{
  /**
   * One template instance serves every request in this class. getRestTemplate hands out this same
   * object, so any converter, interceptor or request-factory change made through it affects all
   * later calls here.
   */
  private RestTemplate restTemplate = new RestTemplate();
  /**
   * Base URL that each request starts from. The query methods concatenate "?action=..." directly
   * onto it, so it should hold no query of its own; otherwise the URL gets a second '?'.
   */
  private String rootUrl = "";
  /**
   * Header values keyed by header name. setServerPost is the only reader, looking up the
   * Authorization and Content-Type entries; no other method consults this map.
   */
  private HashMap<String, String> availableHeaders;

  /**
   * Sets up the converter list once so that every method can ask exchange for String.class and
   * send MultiValueMap bodies. The converters are fixed here, before any request can run.
   */
  public ClubServiceRestPort_(Context context)
  {
    // Clearing first leaves the two converters added below as the only ones in use, so the set no
    // longer depends on which defaults RestTemplate would otherwise register.
    this.restTemplate.getMessageConverters().clear();
    // Reads each response body back as a String, which is why every exchange in this class
    // requests String.class and casts the body to String.
    this.restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
    // Writes the LinkedMultiValueMap and MultiValueMap bodies of loginApp, schoolValidatePwd and
    // setServerPost as form data. The query-string methods send no body and do not use it.
    this.restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
    this.availableHeaders = new HashMap();
  }

  /**
   * Returns the live template, not a copy. A caller that adds interceptors or swaps the request
   * factory through it changes the behaviour of every request method in this class.
   */
  @Override
  public RestTemplate getRestTemplate()
  {
    return this.restTemplate;
  }

  /**
   * Stores the base URL that later calls read when they build their request URL. A call that has
   * already read rootUrl keeps that value. The argument is not validated or normalised here, so a
   * trailing slash or a query in it reaches every URL unchanged.
   */
  @Override
  public void setRootUrl(String rootUrl)
  {
    this.rootUrl = rootUrl;
  }

  /**
   * This is the base request that the other GET methods extend: a JSON Accept header, an entity
   * with headers but no body, and a map whose keys must match the brace names in the template
   * exactly. For example, with rootUrl ending in "/services", action "list" and idClub "7", the
   * URL starts "/services?action=list&IDClub=7&AppVersion=" followed by the version, then
   * Dispositivo, TipoApp and TokenID.
   */
  @Override
  public String getServerAction(String action, String idClub, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    // Accept only tells the server what the client prefers. The reply is still read by the String
    // converter and is never parsed in this class.
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    // The entity carries headers and no body, because everything a GET sends here travels in the
    // URL.
    HttpEntity entity = new HttpEntity(headers);
    // The map is filled by name, so the order of the put calls has no effect. Parameter order in
    // the URL comes only from the template string.
    HashMap uriVariables = new HashMap();
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("action", action);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    // exchange fills each {name} placeholder from the map before it sends the request. getBody()
    // then returns the response text, which can be null when the server sends no body. The cast is
    // needed because the raw types leave the generic result untyped.
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Builds the same request as getServerAction and adds idElement as IDElemento between IDClub and
   * AppVersion. All seven arguments are Strings, so swapping idElement and idClub still compiles
   * and quietly queries the wrong element.
   */
  @Override
  public String getServerActionIDElement(String action, String idClub, String idElement, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("idElement", idElement);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("action", action);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&IDElemento={idElement}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Adds the member under the fixed name IDSocio, right after IDClub. For idClub "3" and idMember
   * "120", the query reads "...&IDClub=3&IDSocio=120&AppVersion=...". Compare
   * getServerMemberUserAction, where the caller chooses that parameter name.
   */
  @Override
  public String getServerMemberAction(String action, String idClub, String idMember, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("idMember", idMember);
    uriVariables.put("action", action);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&IDSocio={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Here the name of the member parameter is itself a template variable: keyIdUser supplies the
   * name and idMember the value. With keyIdUser "IDSocio" and idMember "120" the query holds
   * "&IDSocio=120"; with keyIdUser "IDUsuario" it holds "&IDUsuario=120". This lets one method
   * send either parameter name without a second template.
   */
  @Override
  public String getServerMemberUserAction(String action, String idClub, String keyIdUser, String idMember, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("idMember", idMember);
    uriVariables.put("action", action);
    uriVariables.put("keyIdUser", keyIdUser);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    // {keyIdUser} is expanded in the name position of a query pair, in the same pass that fills
    // the values. keyIdUser must therefore be a bare parameter name, not a "name=value" fragment.
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&{keyIdUser}={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Builds the same query as getServerMemberUserAction and appends Tag from tag at the very end,
   * after TokenID. The member parameter name still comes from keyIdUser.
   */
  @Override
  public String getServerMemberUserActionTag(String action, String idClub, String keyIdUser, String idMember, String tag, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("idMember", idMember);
    uriVariables.put("action", action);
    uriVariables.put("keyIdUser", keyIdUser);
    uriVariables.put("tag", tag);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&{keyIdUser}={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}&Tag={tag}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Has the same shape as the tag variant, but the extra trailing parameter is IDRuta, filled from
   * route. tag and route are never both sent by a single method.
   */
  @Override
  public String getServerMemberUserActionRoute(String action, String idClub, String keyIdUser, String idMember, String route, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("route", route);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("idMember", idMember);
    uriVariables.put("action", action);
    uriVariables.put("keyIdUser", keyIdUser);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&{keyIdUser}={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}&IDRuta={route}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Sends the reservation, the guest and the member in one GET: idReservation as IDReserva,
   * idExternalGuest as IDReservaHotelInvitado, idMemberGuest as IDSocioInvitado and typeGuest as
   * TipoInvitado, all before IDClub. The caller-named member pair {keyIdUser}={idMember} follows
   * IDClub. The HTTP method is GET whatever the method name says; the action value decides what
   * the server does. With twelve positional String arguments, each call site should be checked
   * against this order.
   */
  @Override
  public String removeHotelGuest(String action, String idReservation, String idExternalGuest, String idMemberGuest, String typeGuest, String idClub, String keyIdUser, String idMember, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("idReservation", idReservation);
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("idExternalGuest", idExternalGuest);
    uriVariables.put("idMember", idMember);
    uriVariables.put("action", action);
    uriVariables.put("idMemberGuest", idMemberGuest);
    uriVariables.put("keyIdUser", keyIdUser);
    uriVariables.put("typeGuest", typeGuest);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDReserva={idReservation}&IDReservaHotelInvitado={idExternalGuest}&IDSocioInvitado={idMemberGuest}&TipoInvitado={typeGuest}&IDClub={idClub}&{keyIdUser}={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Sends typeModule under the lowercase key tipo, followed by Fecha from date and Hora from hour,
   * and then a fixed IDSocio. The date and hour strings go out exactly as given; nothing here
   * formats or validates them, so callers must already hold them in the form the server reads.
   */
  @Override
  public String getBeneficiaries(String action, String typeModule, String date, String hour, String idClub, String idMember, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("date", date);
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("hour", hour);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("idMember", idMember);
    uriVariables.put("action", action);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    uriVariables.put("typeModule", typeModule);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&tipo={typeModule}&Fecha={date}&Hora={hour}&IDSocio={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Adds code as Codigo after the fixed IDSocio. Compare getHandicapUserByCode, which sends Codigo
   * without any member id, and getHandicapDetailGamesAction, which adds Score.
   */
  @Override
  public String getListHandicapsAction(String action, String idClub, String idMember, String code, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("code", code);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("idMember", idMember);
    uriVariables.put("action", action);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&IDSocio={idMember}&Codigo={code}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Sends IDSocio followed by IDReserva. The signature lists idMember before idReservation, which
   * matches their order in the query; getServerServiceAssociateReservationsAction builds the same
   * URL from the opposite argument order.
   */
  @Override
  public String getServerMemberActionIdReservation(String action, String idClub, String idMember, String idReservation, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("idReservation", idReservation);
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("idMember", idMember);
    uriVariables.put("action", action);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&IDSocio={idMember}&IDReserva={idReservation}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Sends idInvitation as IDInvitacion, together with a fixed IDSocio. The cancellation is
   * requested by GET, and the action value selects the operation on the server.
   */
  @Override
  public String cancelGuestInvitationAction(String action, String idClub, String idMember, String idInvitation, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("idMember", idMember);
    uriVariables.put("idInvitation", idInvitation);
    uriVariables.put("action", action);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&IDSocio={idMember}&IDInvitacion={idInvitation}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Has the same signature as cancelGuestInvitationAction, but the same idInvitation argument goes
   * out as IDAutorizacion. Choosing between the two methods therefore decides which key the server
   * receives the id under.
   */
  @Override
  public String cancelAutorizationAction(String action, String idClub, String idMember, String idInvitation, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("idMember", idMember);
    uriVariables.put("idInvitation", idInvitation);
    uriVariables.put("action", action);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&IDSocio={idMember}&IDAutorizacion={idInvitation}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Sends the caller-named member pair from keyIdUser and idMember, then Fecha from date. For
   * keyIdUser "IDSocio", idMember "120" and date "D", the query reads
   * "...&IDSocio=120&Fecha=D&AppVersion=...".
   */
  @Override
  public String getServerDateMemberAction(String action, String idClub, String keyIdUser, String idMember, String date, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("date", date);
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("idMember", idMember);
    uriVariables.put("action", action);
    uriVariables.put("keyIdUser", keyIdUser);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&{keyIdUser}={idMember}&Fecha={date}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Extends getServerDateMemberAction with IDServicio from idService, placed right after Fecha.
   * The date string is passed through unchanged.
   */
  @Override
  public String getServerDateReservationValidateAction(String action, String idClub, String keyIdUser, String idMember, String date, String idService, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("date", date);
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("idMember", idMember);
    uriVariables.put("action", action);
    uriVariables.put("idService", idService);
    uriVariables.put("keyIdUser", keyIdUser);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&{keyIdUser}={idMember}&Fecha={date}&IDServicio={idService}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Sends idPQR under the key IDPqr, in that letter case, after the caller-named member pair.
   */
  @Override
  public String getServerPQRAction(String action, String idClub, String keyIdUser, String idMember, String idPQR, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("idPQR", idPQR);
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("idMember", idMember);
    uriVariables.put("action", action);
    uriVariables.put("keyIdUser", keyIdUser);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&{keyIdUser}={idMember}&IDPqr={idPQR}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * In this method the member-name variable is keyParMember instead of keyIdUser, and the app type
   * arrives as userType, although it still fills TipoApp. IDSeccion from idSection comes before
   * the member pair.
   */
  @Override
  public String getServerSectionAction(String action, String idClub, String keyParMember, String idMember, String idSection, String appVersion, String device, String userType, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("idSection", idSection);
    uriVariables.put("idMember", idMember);
    uriVariables.put("action", action);
    uriVariables.put("userType", userType);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    uriVariables.put("keyParMember", keyParMember);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&IDSeccion={idSection}&{keyParMember}={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Sends Pagina from page before the member pair and IDNoticia from newsId after it. page is a
   * String, so any paging arithmetic happens in the caller before the number is turned into text.
   */
  @Override
  public String getServerPageAction(String action, String page, String newsId, String idClub, String keyParMember, String idMember, String appVersion, String device, String userType, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("newsId", newsId);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("idMember", idMember);
    uriVariables.put("action", action);
    uriVariables.put("page", page);
    uriVariables.put("userType", userType);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    uriVariables.put("keyParMember", keyParMember);
    // The template uses keyParMember for the member-name slot and userType for TipoApp, so the map
    // keys here must use those names and not keyIdUser or typeApp.
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&Pagina={page}&{keyParMember}={idMember}&IDNoticia={newsId}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Builds the same query as getServerSectionAction with Fecha appended last. Its date is the
   * final argument, sDate, not one in the middle of the list as in most dated methods.
   */
  @Override
  public String getServerSectionDateAction(String action, String idClub, String keyParMember, String idMember, String idSection, String appVersion, String device, String userType, String tokenId, String sDate)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("idSection", idSection);
    uriVariables.put("sDate", sDate);
    uriVariables.put("idMember", idMember);
    uriVariables.put("action", action);
    uriVariables.put("userType", userType);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    uriVariables.put("keyParMember", keyParMember);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&IDSeccion={idSection}&{keyParMember}={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={tokenId}&Fecha={sDate}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Sends date under the lowercase key date, placed right after action. The other dated methods
   * use Fecha, and the two are different query keys to the server.
   */
  @Override
  public String getServerActionUpdate(String action, String date, String idClub, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("date", date);
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("action", action);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&date={date}&IDClub={idClub}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Sends the credentials as a POST form body instead of a query string, so email and password do
   * not appear in the URL. The body fields are clave, AppVersion, TokenID, action, Dispositivo,
   * email and IDClub; unlike most methods, TipoApp is not sent.
   */
  @Override
  public String loginApp(String action, String email, String password, String idClub, String appVersion, String device, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    // add appends to the list kept for a key, so adding the same key twice would send that field
    // twice. Each key is added once here.
    LinkedMultiValueMap body = new LinkedMultiValueMap();
    body.add("clave", password);
    body.add("AppVersion", appVersion);
    body.add("TokenID", tokenId);
    body.add("action", action);
    body.add("Dispositivo", device);
    body.add("email", email);
    body.add("IDClub", idClub);
    // The entity carries both the form and the Accept header. No Content-Type is set, so the form
    // converter chooses the encoding itself.
    HttpEntity entity = new HttpEntity(body, headers);
    // rootUrl.concat("") is just rootUrl, and no variables are passed because this URL has no
    // placeholders to expand.
    return ((String)this.restTemplate.exchange(this.rootUrl.concat(""), HttpMethod.POST, entity, String.class).getBody());
  }

  /**
   * Unlike loginApp this uses GET, so the email travels in the query string. The account is
   * identified only by email and IDClub, and no password is sent.
   */
  @Override
  public String recoverPassword(String action, String email, String idClub, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("action", action);
    uriVariables.put("device", device);
    uriVariables.put("email", email);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&email={email}&IDClub={idClub}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Adds IDServicio from idService right after IDClub and sends no member id.
   * getServerServiceDateAction is the dated form of the same query.
   */
  @Override
  public String getServerServiceAction(String action, String idClub, String idService, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("action", action);
    uriVariables.put("idService", idService);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&IDServicio={idService}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * This is the widest service query: Fecha, IDServicio, IDElemento, the caller-named member pair,
   * and then IDFiltro and Tipo (capital T, a different key from tipo in getBeneficiaries) between
   * AppVersion and Dispositivo. Its thirteen String arguments put keyIdUser, idMember, idFilter
   * and typeFilter at the end, not next to the fields they sit beside in the URL, so call sites
   * need care.
   */
  @Override
  public String getServerDateServiceAction(String action, String date, String idClub, String idService, String idElement, String appVersion, String device, String typeApp, String tokenId, String keyIdUser, String idMember, String idFilter, String typeFilter)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("date", date);
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("idElement", idElement);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("idMember", idMember);
    uriVariables.put("idFilter", idFilter);
    uriVariables.put("typeFilter", typeFilter);
    uriVariables.put("action", action);
    uriVariables.put("idService", idService);
    uriVariables.put("keyIdUser", keyIdUser);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&Fecha={date}&IDServicio={idService}&IDElemento={idElement}&{keyIdUser}={idMember}&AppVersion={appVersion}&IDFiltro={idFilter}&Tipo={typeFilter}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Sends tag as Tag right after IDServicio, with the caller-named member pair after it. keyIdUser
   * and idMember are the last two arguments, after tokenId.
   */
  @Override
  public String getFilterElementInDatesReservation(String action, String idClub, String idService, String tag, String appVersion, String device, String typeApp, String tokenId, String keyIdUser, String idMember)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("idMember", idMember);
    uriVariables.put("action", action);
    uriVariables.put("idService", idService);
    uriVariables.put("tag", tag);
    uriVariables.put("keyIdUser", keyIdUser);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&IDServicio={idService}&Tag={tag}&{keyIdUser}={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * The element argument is named elementId here, but it fills IDElemento just as idElement does
   * in other methods. Fecha follows the caller-named member pair, and keyIdUser and idMember are
   * the trailing arguments.
   */
  @Override
  public String getHourElementAction(String action, String idClub, String idService, String elementId, String date, String appVersion, String device, String typeApp, String tokenId, String keyIdUser, String idMember)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("elementId", elementId);
    uriVariables.put("date", date);
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("idMember", idMember);
    uriVariables.put("action", action);
    uriVariables.put("idService", idService);
    uriVariables.put("keyIdUser", keyIdUser);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&IDServicio={idService}&IDElemento={elementId}&{keyIdUser}={idMember}&Fecha={date}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Sends no element and no member. After Fecha come NumeroTurnos from turnsNum and IDTipoReserva
   * from typeTurn. Both are Strings, so a count such as 2 must be passed as "2".
   */
  @Override
  public String getHourWithoutElementAction(String action, String idClub, String idService, String date, String turnsNum, String typeTurn, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("date", date);
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("typeTurn", typeTurn);
    uriVariables.put("action", action);
    uriVariables.put("idService", idService);
    uriVariables.put("turnsNum", turnsNum);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&IDServicio={idService}&Fecha={date}&NumeroTurnos={turnsNum}&IDTipoReserva={typeTurn}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Sends service, Fecha and Hora with no member id. The date and hour go out as given, in the
   * order IDServicio, Fecha, Hora.
   */
  @Override
  public String getActionDateHourAction(String action, String idClub, String idService, String date, String hour, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("date", date);
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("hour", hour);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("action", action);
    uriVariables.put("idService", idService);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&IDServicio={idService}&Fecha={date}&Hora={hour}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Builds the same query as getActionDateHourAction and appends ListaEspera from wlParam after
   * TokenID.
   */
  @Override
  public String getActionDateHourActionWL(String action, String idClub, String idService, String date, String hour, String appVersion, String device, String typeApp, String tokenId, String wlParam)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("date", date);
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("hour", hour);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("action", action);
    uriVariables.put("idService", idService);
    uriVariables.put("device", device);
    uriVariables.put("wlParam", wlParam);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&IDServicio={idService}&Fecha={date}&Hora={hour}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}&ListaEspera={wlParam}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Sends IDCampo from idCourseGolf after Fecha, with the service id before it and no member id.
   */
  @Override
  public String getGolfElements(String action, String idClub, String idService, String date, String idCourseGolf, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("date", date);
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("action", action);
    uriVariables.put("idService", idService);
    uriVariables.put("idCourseGolf", idCourseGolf);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&IDServicio={idService}&Fecha={date}&IDCampo={idCourseGolf}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Sends filter under the key Tag. getHandicapUserByName uses the same key for its name argument.
   */
  @Override
  public String getServerQueryAction(String action, String idClub, String filter, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("filter", filter);
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("action", action);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&Tag={filter}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Adds a fixed IDSocio after Tag; otherwise it matches getServerQueryAction.
   */
  @Override
  public String getServerQueryActionUser(String action, String idClub, String filter, String idMember, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("filter", filter);
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("idMember", idMember);
    uriVariables.put("action", action);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&Tag={filter}&IDSocio={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Sends Tag, IDSocio and IDServicio in that order. The signature lists filter, then idMember,
   * then idService, which matches the URL.
   */
  @Override
  public String getSearchMemberServiceQuery(String action, String idClub, String filter, String idMember, String idService, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("filter", filter);
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("idMember", idMember);
    uriVariables.put("action", action);
    uriVariables.put("idService", idService);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&Tag={filter}&IDSocio={idMember}&IDServicio={idService}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Sends titular as Titular. In this signature idMember comes before filter, the reverse of
   * getServerQueryActionUser and getSearchMemberServiceQuery. In the URL, IDSocio comes after
   * AppVersion.
   */
  @Override
  public String getSearchMemberTitularQuery(String action, String idClub, String idMember, String filter, String titular, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("filter", filter);
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("idMember", idMember);
    uriVariables.put("action", action);
    uriVariables.put("device", device);
    uriVariables.put("titular", titular);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&Tag={filter}&Titular={titular}&AppVersion={appVersion}&IDSocio={idMember}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Sends IDServicio and Fecha, with no element and no member. It is the dated form of
   * getServerServiceAction.
   */
  @Override
  public String getServerServiceDateAction(String action, String idClub, String idService, String date, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("date", date);
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("action", action);
    uriVariables.put("idService", idService);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&IDServicio={idService}&Fecha={date}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Combines the turn fields of getHourWithoutElementAction with IDElemento and the caller-named
   * member pair. For example, turnsNum "2", typeTurn "5", keyIdUser "IDSocio" and idMember "120"
   * produce "...&NumeroTurnos=2&IDTipoReserva=5&IDElemento=...&IDSocio=120&AppVersion=...".
   */
  @Override
  public String getServerServiceDateTurnsAction(String action, String idClub, String idService, String date, String turnsNum, String typeTurn, String idElement, String keyIdUser, String idMember, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("date", date);
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("idElement", idElement);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("typeTurn", typeTurn);
    uriVariables.put("idMember", idMember);
    uriVariables.put("action", action);
    uriVariables.put("idService", idService);
    uriVariables.put("keyIdUser", keyIdUser);
    uriVariables.put("turnsNum", turnsNum);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&IDServicio={idService}&Fecha={date}&NumeroTurnos={turnsNum}&IDTipoReserva={typeTurn}&IDElemento={idElement}&{keyIdUser}={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Builds the same query as getServerMemberActionIdReservation, with IDSocio before IDReserva,
   * but this signature takes idReservation before idMember. Swapping the two arguments compiles
   * and sends each id under the other key.
   */
  @Override
  public String getServerServiceAssociateReservationsAction(String action, String idClub, String idReservation, String idMember, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("idReservation", idReservation);
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("idMember", idMember);
    uriVariables.put("action", action);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&IDSocio={idMember}&IDReserva={idReservation}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Sends FechaInicio from fromDate and FechaFin from toDate after IDSocio. Both strings pass
   * through unchanged, so any ordering rule between them is the caller's to keep.
   */
  @Override
  public String getDateInitEndMemberAction(String action, String idClub, String idMember, String fromDate, String toDate, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("fromDate", fromDate);
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("idMember", idMember);
    uriVariables.put("toDate", toDate);
    uriVariables.put("action", action);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&IDSocio={idMember}&FechaInicio={fromDate}&FechaFin={toDate}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Sends both IDFactura from idBilling and NumeroFactura from numberBilling, and then IDSocio.
   * The signature places idMember after the two billing values, as in the URL.
   */
  @Override
  public String getServerBillingDetailAction(String action, String idClub, String idBilling, String numberBilling, String idMember, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("idBilling", idBilling);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("idMember", idMember);
    uriVariables.put("action", action);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    uriVariables.put("numberBilling", numberBilling);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&IDFactura={idBilling}&NumeroFactura={numberBilling}&IDSocio={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Sends Codigo from code with no member id. getListHandicapsAction is the variant that also
   * sends IDSocio.
   */
  @Override
  public String getHandicapUserByCode(String action, String idClub, String code, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("code", code);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("action", action);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&Codigo={code}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Sends name under the key Tag, the same key getServerQueryAction uses for its filter, so the
   * server receives a name as the search text.
   */
  @Override
  public String getHandicapUserByName(String action, String idClub, String name, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("name", name);
    uriVariables.put("action", action);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&Tag={name}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * The map key idCLubFedeGolf, with a capital L, matches the {idCLubFedeGolf} placeholder
   * exactly. If one is renamed without the other, the placeholder is left without a value. The
   * query key sent is IDClubFedegolf.
   */
  @Override
  public String getFieldFedeGolf(String action, String idClub, String idClubFedeGolf, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("action", action);
    uriVariables.put("idCLubFedeGolf", idClubFedeGolf);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&IDClubFedegolf={idCLubFedeGolf}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Uses the same idCLubFedeGolf key spelling as getFieldFedeGolf and adds IDCancha from idField
   * after IDClubFedegolf.
   */
  @Override
  public String getBrandFedeGolf(String action, String idClub, String idClubFedeGolf, String idField, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("idField", idField);
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("action", action);
    uriVariables.put("idCLubFedeGolf", idClubFedeGolf);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&IDClubFedegolf={idCLubFedeGolf}&IDCancha={idField}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Here the map key is spelled idClubFedegolf, and it matches this template's own placeholder.
   * The query carries CodigoJugador from playerId, IDSocio, IDCancha from idField and IDMarca from
   * idBrand, in that order, after IDClubFedegolf.
   */
  @Override
  public String getHandicapFedeGolf(String action, String idClub, String idClubFedegolf, String playerId, String idMember, String idField, String idBrand, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("idField", idField);
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("idBrand", idBrand);
    uriVariables.put("idMember", idMember);
    uriVariables.put("action", action);
    uriVariables.put("idClubFedegolf", idClubFedegolf);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    uriVariables.put("playerId", playerId);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&IDClubFedegolf={idClubFedegolf}&CodigoJugador={playerId}&IDSocio={idMember}&IDCancha={idField}&IDMarca={idBrand}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Sends Codigo from code and Score from score after IDSocio. score is a String and is sent as
   * given.
   */
  @Override
  public String getHandicapDetailGamesAction(String action, String idClub, String idMember, String code, String score, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("score", score);
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("code", code);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("idMember", idMember);
    uriVariables.put("action", action);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&IDSocio={idMember}&Codigo={code}&Score={score}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * POSTs a form as loginApp does, but the member field name comes from typeMember: typeMember
   * "IDSocio" with idMember "120" puts IDSocio=120 in the body. The password goes under Clave with
   * a capital C, unlike clave in loginApp, and TipoApp is included.
   */
  @Override
  public String schoolValidatePwd(String action, String typeMember, String idMember, String password, String idClub, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    LinkedMultiValueMap body = new LinkedMultiValueMap();
    body.add("TipoApp", typeApp);
    body.add("Clave", password);
    body.add("AppVersion", appVersion);
    body.add("TokenID", tokenId);
    // typeMember becomes the field name rather than a value, so it decides which id field the
    // server reads.
    body.add(typeMember, idMember);
    body.add("action", action);
    body.add("Dispositivo", device);
    body.add("IDClub", idClub);
    HttpEntity entity = new HttpEntity(body, headers);
    // As in loginApp, the URL is rootUrl with no query, and all data travels in the form body.
    return ((String)this.restTemplate.exchange(this.rootUrl.concat(""), HttpMethod.POST, entity, String.class).getBody());
  }

  /**
   * Uses GET, with IDAutorizacionSalida from idAuth directly after action, then IDSocio and
   * IDClub. Unlike schoolValidatePwd, the member key here is fixed as IDSocio.
   */
  @Override
  public String schoolDeletePwd(String action, String idMember, String idAuth, String idClub, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("idMember", idMember);
    uriVariables.put("action", action);
    uriVariables.put("device", device);
    uriVariables.put("idAuth", idAuth);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDAutorizacionSalida={idAuth}&IDSocio={idMember}&IDClub={idClub}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Sends IDRestaurante and Fecha before IDClub, and no member id. The date goes out as given.
   */
  @Override
  public String getDeliveryHoursAction(String action, String idRestaurant, String date, String idClub, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("date", date);
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("idRestaurant", idRestaurant);
    uriVariables.put("action", action);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDRestaurante={idRestaurant}&Fecha={date}&IDClub={idClub}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * The caller-named member pair uses typeMember here in place of keyIdUser. IDDomicilio comes
   * from idDelivery and IDRestaurante from idRestaurant, both ahead of the member pair. The
   * request is a GET like the rest.
   */
  @Override
  public String deleteDelivery(String action, String idRestaurant, String typeMember, String idMember, String idDelivery, String idClub, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("typeMember", typeMember);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("idDelivery", idDelivery);
    uriVariables.put("idRestaurant", idRestaurant);
    uriVariables.put("idMember", idMember);
    uriVariables.put("action", action);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDRestaurante={idRestaurant}&IDDomicilio={idDelivery}&{typeMember}={idMember}&IDClub={idClub}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Sends Tag from filter, IDCategoria, IDClasificado from classifiedId and then a fixed IDSocio.
   */
  @Override
  public String getClassified(String action, String idClub, String idCategory, String classifiedId, String filter, String idMember, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("filter", filter);
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("classifiedId", classifiedId);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("idMember", idMember);
    uriVariables.put("action", action);
    uriVariables.put("device", device);
    uriVariables.put("idCategory", idCategory);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&Tag={filter}&IDCategoria={idCategory}&IDClasificado={classifiedId}&IDSocio={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Has the same layout as getClassified, but IDBeneficio replaces IDClasificado and the member
   * pair is caller-named through typeMember instead of a fixed IDSocio.
   */
  @Override
  public String getBenefit(String action, String idClub, String idCategory, String benefitId, String filter, String typeMember, String idMember, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("filter", filter);
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("typeMember", typeMember);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("idMember", idMember);
    uriVariables.put("action", action);
    uriVariables.put("benefitId", benefitId);
    uriVariables.put("device", device);
    uriVariables.put("idCategory", idCategory);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&Tag={filter}&IDCategoria={idCategory}&IDBeneficio={benefitId}&{typeMember}={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * idReservation is the first argument, ahead of action, and it is sent as IDReservaGeneral, not
   * IDReserva. validatePayHotel takes the same arguments but uses IDReserva.
   */
  @Override
  public String validatePayReservation(String idReservation, String action, String idClub, String idMember, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("idReservation", idReservation);
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("idMember", idMember);
    uriVariables.put("action", action);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&IDReservaGeneral={idReservation}&IDSocio={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * The argument named idReservation fills IDDomicilio, next to IDRestaurante. The member key
   * comes from typeMember, as in deleteDelivery.
   */
  @Override
  public String validatePayDelivery(String idReservation, String action, String idRestaurant, String idClub, String typeMember, String idMember, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("idReservation", idReservation);
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("typeMember", typeMember);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("idRestaurant", idRestaurant);
    uriVariables.put("idMember", idMember);
    uriVariables.put("action", action);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDRestaurante={idRestaurant}&IDClub={idClub}&IDDomicilio={idReservation}&{typeMember}={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Sends idEvent, the first argument, as IDEventoRegistro, with a fixed IDSocio after it.
   */
  @Override
  public String validatePayEvent(String idEvent, String action, String idClub, String idMember, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("idMember", idMember);
    uriVariables.put("action", action);
    uriVariables.put("idEvent", idEvent);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&IDEventoRegistro={idEvent}&IDSocio={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Takes the same arguments as validatePayReservation, but idReservation goes out as IDReserva,
   * so choosing the method chooses the key.
   */
  @Override
  public String validatePayHotel(String idReservation, String action, String idClub, String idMember, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("idReservation", idReservation);
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("idMember", idMember);
    uriVariables.put("action", action);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&IDReserva={idReservation}&IDSocio={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Sends idDirectory, the first argument, as IDDirectorio, with no member id.
   */
  @Override
  public String getContactComments(String idDirectory, String action, String idClub, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("action", action);
    uriVariables.put("idDirectory", idDirectory);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&IDDirectorio={idDirectory}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Takes exactly the same arguments as getContactComments; only the key differs,
   * IDDirectorioSocio instead of IDDirectorio.
   */
  @Override
  public String getContactMemberComments(String idDirectory, String action, String idClub, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("action", action);
    uriVariables.put("idDirectory", idDirectory);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&IDDirectorioSocio={idDirectory}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Sends IDModulo from idModule, then the caller-named member pair. The module id comes first in
   * the signature, ahead of action.
   */
  @Override
  public String getSubmodules(String idModule, String keyIdUser, String idMember, String action, String idClub, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("idMember", idMember);
    uriVariables.put("action", action);
    uriVariables.put("keyIdUser", keyIdUser);
    uriVariables.put("idModule", idModule);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&IDModulo={idModule}&{keyIdUser}={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Sends IDModulo and a fixed IDSocio. In this signature idMember comes before idClub, the
   * reverse of most methods here.
   */
  @Override
  public String getModuleMemberInfo(String idModule, String action, String idMember, String idClub, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("idMember", idMember);
    uriVariables.put("action", action);
    uriVariables.put("idModule", idModule);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&IDModulo={idModule}&IDSocio={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Sends idMemberGuest, the first argument, as IDSocioInvitado, then the inviting member as
   * IDSocio.
   */
  @Override
  public String getHistoryGuestv1(String idMemberGuest, String action, String idMember, String idClub, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("idMember", idMember);
    uriVariables.put("action", action);
    uriVariables.put("idMemberGuest", idMemberGuest);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&IDSocioInvitado={idMemberGuest}&IDSocio={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Takes the same arguments as getHistoryGuestv1, but the first one goes out as IDInvitacion
   * instead of IDSocioInvitado.
   */
  @Override
  public String getHistoryGuestv2(String idGuest, String action, String idMember, String idClub, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("idMember", idMember);
    uriVariables.put("action", action);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    uriVariables.put("idGuest", idGuest);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&IDInvitacion={idGuest}&IDSocio={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Sends idAuth as IDAutorizacion, followed by IDSocio. cancelAutorizationAction uses the same
   * key.
   */
  @Override
  public String getHistoryContractors(String idAuth, String action, String idMember, String idClub, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("idMember", idMember);
    uriVariables.put("action", action);
    uriVariables.put("device", device);
    uriVariables.put("idAuth", idAuth);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&IDAutorizacion={idAuth}&IDSocio={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Sends Documento from document and no member id. The app type parameter is named appType here,
   * so the map key and the placeholder both use that name.
   */
  @Override
  public String getGuestDocument(String action, String document, String idClub, String appVersion, String device, String appType, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("appType", appType);
    uriVariables.put("document", document);
    uriVariables.put("action", action);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&Documento={document}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={appType}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Sends id as IDInvitacion, type as TipoInvitacion and idUser as IDUsuario, all under fixed
   * names. No caller-named pair is used.
   */
  @Override
  public String getGuestAccess2Action(String action, String id, String type, String idUser, String idClub, String appVersion, String device, String appType, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("idUser", idUser);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("appType", appType);
    uriVariables.put("action", action);
    uriVariables.put("id", id);
    uriVariables.put("type", type);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&IDInvitacion={id}&TipoInvitacion={type}&IDUsuario={idUser}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={appType}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Sends both IDSocio and IDUsuario, then IDReserva. In the signature idUser sits between device
   * and appType, not next to idMember, which makes positional mistakes easy.
   */
  @Override
  public String getServerEmployeeMemberActionIdReservation(String action, String idClub, String idMember, String idReservation, String appVersion, String device, String idUser, String appType, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("idUser", idUser);
    uriVariables.put("idReservation", idReservation);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("appType", appType);
    uriVariables.put("idMember", idMember);
    uriVariables.put("action", action);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&IDSocio={idMember}&IDUsuario={idUser}&IDReserva={idReservation}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={appType}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Sends idSubmodule as IDSubmodule, with a lowercase m, after the caller-named member pair.
   */
  @Override
  public String getServerMemberUserSubModuleAction(String action, String idClub, String keyIdUser, String idMember, String idSubmodule, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("idSubmodule", idSubmodule);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("idMember", idMember);
    uriVariables.put("action", action);
    uriVariables.put("keyIdUser", keyIdUser);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&{keyIdUser}={idMember}&IDSubmodule={idSubmodule}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Sends Tag, IDCategoria and IDObjetoPerdido from objId, then the caller-named member pair.
   */
  @Override
  public String getMissingObj(String action, String idClub, String idCategory, String objId, String filter, String keyIdUser, String idMember, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("filter", filter);
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("idMember", idMember);
    uriVariables.put("objId", objId);
    uriVariables.put("action", action);
    uriVariables.put("keyIdUser", keyIdUser);
    uriVariables.put("device", device);
    uriVariables.put("idCategory", idCategory);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&Tag={filter}&IDCategoria={idCategory}&IDObjetoPerdido={objId}&{keyIdUser}={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Sends filter under the key Placa, not Tag as in the other filter queries.
   */
  @Override
  public String getServerPlateAction(String action, String idClub, String filter, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("filter", filter);
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("action", action);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&Placa={filter}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Sends Tag from filter and IDCategoria, followed by the caller-named member pair.
   */
  @Override
  public String getFaqQuestion(String action, String idClub, String filter, String idCategory, String keyIdUser, String idMember, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("filter", filter);
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("idMember", idMember);
    uriVariables.put("action", action);
    uriVariables.put("keyIdUser", keyIdUser);
    uriVariables.put("device", device);
    uriVariables.put("idCategory", idCategory);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&Tag={filter}&IDCategoria={idCategory}&{keyIdUser}={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Sends idModule as IDSubModulo with a capital M. This key differs from IDModulo in
   * getSubmodules and from IDSubmodule in getServerMemberUserSubModuleAction, so the method chosen
   * fixes the key.
   */
  @Override
  public String getServerMemberAknowledgeAction(String action, String idClub, String keyIdUser, String idMember, String idModule, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("idMember", idMember);
    uriVariables.put("action", action);
    uriVariables.put("keyIdUser", keyIdUser);
    uriVariables.put("idModule", idModule);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&{keyIdUser}={idMember}&IDSubModulo={idModule}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Sends only IDRestaurante beyond the common parameters, with no member and no date.
   */
  @Override
  public String getServerActionDelivery(String action, String idRestaurant, String idClub, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("idRestaurant", idRestaurant);
    uriVariables.put("action", action);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&IDRestaurante={idRestaurant}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Sends IDRestaurante and then the member pair, whose name comes from typeMember.
   */
  @Override
  public String getServerDeliveryMemberAction(String action, String idRestaurant, String idClub, String typeMember, String idMember, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("typeMember", typeMember);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("idRestaurant", idRestaurant);
    uriVariables.put("idMember", idMember);
    uriVariables.put("action", action);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&IDRestaurante={idRestaurant}&{typeMember}={idMember}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Extends getServerDeliveryMemberAction with Tag from tag, placed after the member pair.
   */
  @Override
  public String getServerDeliverySearchMemberAction(String action, String idRestaurant, String idClub, String typeMember, String idMember, String tag, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("typeMember", typeMember);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("idRestaurant", idRestaurant);
    uriVariables.put("idMember", idMember);
    uriVariables.put("action", action);
    uriVariables.put("tag", tag);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&IDRestaurante={idRestaurant}&{typeMember}={idMember}&Tag={tag}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * Sends FechaInicial from initDate and Dias from days after the caller-named member pair. days
   * is a String, so a count such as 5 is passed as "5". No date arithmetic happens here, and the
   * response text is returned as is.
   */
  @Override
  public String getLaborEndDate(String action, String idClub, String keyIdUser, String idMember, String initDate, String days, String appVersion, String device, String typeApp, String tokenId)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    HttpEntity entity = new HttpEntity(headers);
    HashMap uriVariables = new HashMap();
    uriVariables.put("typeApp", typeApp);
    uriVariables.put("appVersion", appVersion);
    uriVariables.put("tokenId", tokenId);
    uriVariables.put("initDate", initDate);
    uriVariables.put("idMember", idMember);
    uriVariables.put("action", action);
    uriVariables.put("days", days);
    uriVariables.put("keyIdUser", keyIdUser);
    uriVariables.put("device", device);
    uriVariables.put("idClub", idClub);
    return ((String)this.restTemplate.exchange(this.rootUrl.concat("?action={action}&IDClub={idClub}&{keyIdUser}={idMember}&FechaInicial={initDate}&Dias={days}&AppVersion={appVersion}&Dispositivo={device}&TipoApp={typeApp}&TokenID={tokenId}"), HttpMethod.GET, entity, String.class, uriVariables).getBody());
  }

  /**
   * POSTs a body built by the caller to the bare root URL. This is the only method that reads
   * availableHeaders, and it copies the Authorization and Content-Type entries onto the request.
   * Because the form converter writes MultiValueMap bodies, the Content-Type taken from that map,
   * together with the Object values in the body, affects how the body is encoded.
   */
  @Override
  public String setServerPost(MultiValueMap<String, Object> body)
  {
    HttpHeaders headers = new HttpHeaders();
    headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    // headers.set replaces any earlier value under that name, so at most one Authorization value
    // is sent.
    headers.set("Authorization", this.availableHeaders.get("Authorization"));
    headers.set("Content-Type", this.availableHeaders.get("Content-Type"));
    HttpEntity entity = new HttpEntity(body, headers);
    // No URI variables are used, so any identifiers the server needs must already be in the body
    // the caller built.
    return ((String)this.restTemplate.exchange(this.rootUrl.concat(""), HttpMethod.POST, entity, String.class).getBody());
  }
}
