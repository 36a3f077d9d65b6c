// Stands in for the club server (services/api.php) that ClubServiceClient talks to
package clubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Answers the app's actions from a JSON seed: "clubs", "members", "employees" (with "CorreoElectronico" and
 * "Clave"), "token" ({Usuario, Clave, seconds}), "exact" (see below), "actions" (action -> rows, or a value given
 * as is) and "writes" (action -> how the posted fields are stored). A write stores them as a row in each of its read
 * actions, or updates the row whose id is posted:
 * - id: the id field, posted by that name or by one that "as" renames to it (a hotel guest's edit); a new row keeps a
 *   posted one, else gets a new number; feeds: [read actions, or a list of the seed's own such as "members"]; object:
 *   true to answer the row itself; set: {fields added};
 * - lists: [posted fields stored as the JSON lists they hold]; as: {posted field: stored name, also in those lists'
 *   items, or "list.field" in one list's};
 * - joins: [{rows: read action (or "action/array/..." for the items of those arrays, or of their inner arrays in an array
 *   of arrays such as a day's elements by hour, also in a value given as is),
 *   id: the posted field matched, as: {the matched row's field: stored name}, in: a posted list whose items are joined
 *   instead, set: {fields added where joined}, list: a field holding the matched row itself as a one-item list (a guest's
 *   TipoDocumento), figures: {worked out on the matched row, as below}}];
 * - into: {field, rows: "list/array", by, id, as: {renames}, from} lays each item of the posted JSON list field (else
 *   the row), with the fields of the same-id row of the read action "from", on the same-id item, or adds it, in the
 *   array of the list's rows (read action or seed list) whose "by" is posted; rows "list/.../array" takes those rows down
 *   nested arrays or objects (e.g. a visitor's Historial in its Invitacion); ids: true gives an item with no id a new one;
 *   a list of these lays it in each (a reply on a member's PQR in the member's and the staff's copy of its thread);
 * - picks: {rows: read action, id, from: [posted comma lists of ids], yes: {fields}, no: {fields}} sets each row by
 *   whether its id is posted.
 * - first: a stored list (e.g. a group's guests) whose first item's non-empty fields are laid on the row (its head) and left out
 *   of the list; ids: [stored lists whose items with no id field get a new one, as a new row does];
 * - values: {field: "list/field"} that field's values over a stored list's items, as a list, or {of: "list/field", by: ", "}
 *   as a text joined by "by"; stamps: {field: date pattern} today's date or hour, or (at: a posted date-time field, or
 *   posted fields joined by a space such as "Fecha Hora") its own, "before" minutes earlier (a booking's reminder);
 * - figures: {field: "a + b * c"} works out, in order, on the row (updated: the stored row) + - * / over numbers, fields and
 *   "list/field" (the sum of that field over the list's items), a date field counting as its day number (so a date plus days
 *   is a date, a date less a date is days), rounded to a whole number; "a > b" gives 1 or 0, and {of: figure, its value: a word}
 *   stores the word; a field "object/field" is stored in the row's object of that name; answer: a field of the row
 *   answered as the data (a value the server works out on a read; with no feeds nothing is stored).
 * A write {id, item, removes: [read actions, or "action/array" for the items of their rows]} removes the rows (items)
 * whose id field ("item", by default the same) holds the posted id; {by: posted field, cases: {its value: a write}}
 * chooses the write by a posted value. A read answers the rows whose fields hold the posted values, an empty one
 * matching any unless the field is in the seed's "exact" (a password).
 * "searches" (read action -> {by: the posted term, in: [row fields, or "array/field" for its items'], whole: true, object: true})
 * keeps the rows with a field holding the term (the whole field with "whole", for a key such as a code or document),
 * ignoring case and accents as a SQL LIKE would; "object" answers the first row found itself.
 * Where the app does not show the server's rule, the seed takes the plainest one: a search matches a part of a name; a
 * course handicap is the index * slope / 113 + course rating - par (PatronCurva, PatronCampo, Par of the tee); a hotel booking
 * is worth the room's rate (Tarifa) per night; vacations and a reciprocal-club visit end their calendar days after they start
 * (start + days - 1), and a labor certificate on its one date (Fecha); a self-diagnosis is "Con síntomas" ("No apto
 * para ingresar") when its answers' weights add up to
 * more than 0, else "Sin síntomas" ("Apto para ingresar"); a hotel stay is paid only by the club's own account charge (pay
 * type 3, which the app settles with no gateway or card); a like adds one to
 * the news' count and taking it back takes one, and a comment adds one to its comment count; a hotel booking's Pa'Go
 * purchase code is its id (its amount, the value in cents); an event registration's transaction date is the day it is sent;
 * an exchange request's number (Numero) is its id; a booking is reminded an hour before its date and hour.
 * Start: java clubserver.ClubStubServer PORT SEED.json; the app's root URL is then http://127.0.0.1:PORT/services/api.php
 */
public class ClubStubServer {

    static final List<String> COMMON = Arrays.asList("action", "AppVersion", "Dispositivo", "TipoApp", "TokenID");
    static final byte[] KEY = "MiClubApp-Trans1".getBytes(StandardCharsets.UTF_8);

    final ObjectMapper mapper = new ObjectMapper();
    final JsonNode seed;
    final ObjectNode actions;
    final Map<String, Long> tokens = new HashMap<>();
    final List<byte[]> files = new ArrayList<>();
    final List<String> exact = new ArrayList<>();
    final HttpServer server;
    int nextId = 1000;

    public ClubStubServer(int port, InputStream seedJson) throws Exception {
        seed = mapper.readTree(seedJson);
        actions = (ObjectNode) seed.get("actions");
        seed.path("exact").forEach(f -> exact.add(f.asText()));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/services/api.php";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        ClubStubServer s = new ClubStubServer(Integer.parseInt(args[0]), new FileInputStream(args[1]));
        System.out.println("Club stub server at " + s.url());
    }

    synchronized void handle(HttpExchange ex) throws java.io.IOException {
        byte[] out;
        String type = "application/json; charset=UTF-8";
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/")) {
                out = files.get(Integer.parseInt(path.split("/")[2]));
                type = "application/octet-stream";
            } else {
                Map<String, String> p = parse(ex.getRequestURI().getRawQuery(), true);
                if ("POST".equals(ex.getRequestMethod())) {
                    byte[] body = ex.getRequestBody().readAllBytes();
                    String ct = ex.getRequestHeaders().getFirst("Content-Type");
                    if (ct != null && ct.startsWith("multipart/")) {
                        p.putAll(multipart(body, ct.substring(ct.indexOf("boundary=") + 9), ex));
                    } else {
                        p.putAll(parse(new String(body, StandardCharsets.ISO_8859_1), false));
                    }
                }
                out = mapper.writeValueAsBytes(answer(p));
            }
        } catch (Exception e) {
            out = mapper.writeValueAsBytes(reply(false, "Error del servidor: " + e, null));
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    ObjectNode answer(Map<String, String> p) throws Exception {
        String action = p.getOrDefault("action", "");
        if ("get_token".equals(action)) {
            JsonNode t = seed.path("token");
            if (!t.path("Usuario").asText().equals(p.get("Usuario")) || !t.path("Clave").asText().equals(p.get("Clave"))) {
                return reply(false, "Usuario de servicio no autorizado", null);
            }
            String token = UUID.randomUUID().toString();
            int seconds = t.path("seconds").asInt(3600);
            tokens.put(token, System.currentTimeMillis() + seconds * 1000L);
            ObjectNode row = mapper.createObjectNode().put("token", token).put("timeExpires", "" + seconds);
            return reply(true, "", mapper.createArrayNode().add(row));
        }
        Long expires = tokens.get(p.get("TokenID"));
        if (expires == null || expires < System.currentTimeMillis()) {
            return reply(false, "Token invalido o vencido", null);
        }
        if (find(seed.path("clubs"), "IDClub", p.get("IDClub")) == null) {
            return reply(false, "Club no encontrado", null);
        }
        if ("action_login".equals(action)) {
            JsonNode dat = mapper.readTree(dec(p.get("data")));
            ObjectNode user = (ObjectNode) find(users(), "CorreoElectronico", dat.path("email").asText());
            if (user == null || !user.path("Clave").asText().equals(dat.path("clave").asText())) {
                return reply(false, "Usuario o clave incorrectos", null);
            }
            return reply(true, "Bienvenido", mapper.getNodeFactory().textNode(enc(user.deepCopy().without("Clave").toString())));
        }
        if ("action_info_member".equals(action)) {
            String id = dec(p.get("data"));
            JsonNode user = find(users(), "IDSocio", id);
            if (user == null) user = find(users(), "IDUsuario", id);
            if (user == null) return reply(false, "Usuario no encontrado", null);
            return reply(true, "", mapper.getNodeFactory().textNode(enc(((ObjectNode) user.deepCopy()).without("Clave").toString())));
        }
        if ("action_change_password".equals(action)) {
            JsonNode user = find(users(), "IDSocio", p.get("IDSocio"));
            if (user == null) user = find(users(), "IDUsuario", p.get("IDUsuario"));
            if (user == null) return reply(false, "Usuario no encontrado", null);
            if (p.containsKey("NuevaClave")) {
                if (!user.path("Clave").asText().equals(p.get("ClaveActual"))) return reply(false, "La clave actual no es correcta", null);
                ((ObjectNode) user).put("Clave", p.get("NuevaClave")).put("CambioClave", "N");
            }
            if (p.containsKey("SegundaClave")) ((ObjectNode) user).put("SegundaClave", p.get("SegundaClave")).put("CambioSegundaClave", "N");
            return reply(true, "Clave actualizada", null);
        }
        if (action.startsWith("action_recover")) {
            JsonNode user = find(users(), "CorreoElectronico", p.get("email"));
            return user == null ? reply(false, "El correo no esta registrado", null) : reply(true, "Se envio la clave a " + p.get("email"), null);
        }
        JsonNode w = seed.path("writes").get(action);
        if (w != null) return write(w, p);
        JsonNode rows = actions.get(action);
        if (rows == null) return reply(false, "No hay datos para " + action, null);
        if (!rows.isArray()) return reply(true, "", rows);
        JsonNode s = seed.path("searches").path(action);
        String term = plain(p.getOrDefault(s.path("by").asText(), ""));
        ArrayNode data = mapper.createArrayNode();
        for (JsonNode row : rows) {
            boolean found = term.isEmpty();
            for (JsonNode f : s.path("in")) found |= found(row, f.asText().split("/"), 0, term, s.path("whole").asBoolean());
            if (matches(row, p) && found) data.add(row);
        }
        if (data.size() == 0) return reply(false, "No se encontraron registros", null);
        return reply(true, "", s.path("object").asBoolean() ? data.get(0) : data);
    }

    // Whether the field at the path (down arrays) holds the term, or is it ("whole"), ignoring case and accents
    boolean found(JsonNode node, String[] path, int i, String term, boolean whole) {
        if (node.isArray()) {
            for (JsonNode n : node) if (found(n, path, i, term, whole)) return true;
            return false;
        }
        if (i < path.length) return found(node.path(path[i]), path, i + 1, term, whole);
        return whole ? plain(node.asText()).equals(term) : plain(node.asText()).contains(term);
    }

    static String plain(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase();
    }

    ObjectNode write(JsonNode w, Map<String, String> p) throws Exception {
        if (w.has("cases")) w = w.get("cases").path(p.getOrDefault(w.path("by").asText(), ""));
        String idKey = w.path("id").asText();
        String id = p.get(idKey);
        if (w.has("removes")) {
            int removed = 0;
            for (JsonNode a : w.get("removes")) {
                String[] at = a.asText().split("/");
                List<JsonNode> lists = new ArrayList<>();
                if (at.length > 1) rows(at[0]).forEach(r -> lists.add(r.path(at[1])));
                else lists.add(rows(at[0]));
                for (JsonNode list : lists) {
                    for (Iterator<JsonNode> it = list.elements(); it.hasNext(); ) {
                        if (it.next().path(w.path("item").asText(idKey)).asText().equals(id)) {
                            it.remove();
                            removed++;
                        }
                    }
                }
            }
            return removed == 0 ? reply(false, "No existe el registro " + id, null) : reply(true, "Registro eliminado", null);
        }
        JsonNode pick = w.path("picks");
        if (pick.has("rows")) {
            List<String> ids = new ArrayList<>();
            for (JsonNode f : pick.path("from")) ids.addAll(Arrays.asList(p.getOrDefault(f.asText(), "").split(",")));
            for (JsonNode r : actions.withArray(pick.get("rows").asText())) {
                ((ObjectNode) r).setAll((ObjectNode) pick.get(ids.contains(r.path(pick.path("id").asText()).asText()) ? "yes" : "no"));
            }
        }
        ObjectNode row = mapper.createObjectNode();
        List<String> lists = new ArrayList<>();
        w.path("lists").forEach(f -> lists.add(f.asText()));
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!COMMON.contains(e.getKey())) row.set(e.getKey(), lists.contains(e.getKey()) ? mapper.readTree(e.getValue()) : row.textNode(e.getValue()));
        }
        rename(row, w.path("as"), null);
        if (id == null) id = row.path(idKey).textValue(); // posted under a name that "as" gives the id field
        JsonNode first = row.path(w.path("first").asText());
        if (first.isArray() && first.size() > 0) {
            ((ArrayNode) first).remove(0).fields().forEachRemaining(f -> {
                if (!f.getValue().asText().isEmpty()) row.set(f.getKey(), f.getValue());
            });
        }
        for (JsonNode j : w.path("joins")) {
            String key = j.path("id").asText();
            for (JsonNode t : j.has("in") ? row.path(j.get("in").asText()) : mapper.createArrayNode().add(row)) {
                JsonNode match = t.path(key).asText().isEmpty() ? null : find(items(j.path("rows").asText()), key, t.path(key).asText());
                if (match == null) continue;
                j.path("as").fields().forEachRemaining(e -> ((ObjectNode) t).set(e.getValue().asText(), match.get(e.getKey())));
                if (j.has("set")) ((ObjectNode) t).setAll((ObjectNode) j.get("set"));
                if (j.has("list")) ((ObjectNode) t).set(j.get("list").asText(), mapper.createArrayNode().add(match.deepCopy()));
                figures(j, (ObjectNode) match);
            }
        }
        for (JsonNode l : w.path("ids")) row.path(l.asText()).forEach(i -> {
            if (i.path(idKey).asText().isEmpty()) ((ObjectNode) i).put(idKey, "" + nextId++);
        });
        values(w, row);
        if (w.has("set")) row.setAll((ObjectNode) w.get("set"));
        String at = "";
        for (String f : w.path("at").asText().split(" ")) at += " " + p.get(f);
        Date when = w.has("at") ? new Date(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(at.trim()).getTime() - w.path("before").asLong() * 60000) : new Date();
        w.path("stamps").fields().forEachRemaining(e -> row.put(e.getKey(), new SimpleDateFormat(e.getValue().asText()).format(when)));
        boolean updated = false;
        for (JsonNode a : w.path("feeds")) {
            for (JsonNode old : rows(a.asText())) {
                if (id != null && !id.isEmpty() && old.path(idKey).asText().equals(id)) {
                    figures(w, ((ObjectNode) old).setAll(row));
                    updated = true;
                }
            }
        }
        if (!updated) {
            if (id == null || id.isEmpty()) row.put(idKey, "" + nextId++);
            figures(w, row);
            for (JsonNode a : w.path("feeds")) rows(a.asText()).add(row.deepCopy());
        }
        JsonNode into = w.path("into");
        for (JsonNode in : into.isArray() ? into : mapper.createArrayNode().add(into)) {
            if (!in.has("rows")) continue;
            String rows = in.get("rows").asText(), list = rows.substring(rows.lastIndexOf('/') + 1);
            String key = in.path("id").asText(), by = in.path("by").asText();
            for (JsonNode item : in.has("field") ? mapper.readTree(p.get(in.get("field").asText())) : mapper.createArrayNode().add(row)) {
                if (in.path("ids").asBoolean() && item.path(key).asText().isEmpty()) ((ObjectNode) item).put(key, "" + nextId++);
                ObjectNode v = item.deepCopy();
                in.path("as").fields().forEachRemaining(e -> v.set(e.getValue().asText(), v.remove(e.getKey())));
                if (in.has("from")) {
                    String k = in.path("as").path(key).asText(key);
                    JsonNode full = find(rows(in.get("from").asText()), k, v.path(k).asText());
                    if (full != null) {
                        ObjectNode joined = full.deepCopy();
                        joined.setAll(v);
                        v.setAll(joined);
                    }
                }
                for (JsonNode parent : items(rows.substring(0, rows.lastIndexOf('/')))) {
                    if (!parent.path(by).asText().equals(p.get(by))) continue;
                    boolean found = false;
                    for (JsonNode old : parent.path(list)) {
                        if (old.path(key).asText().equals(item.path(key).asText())) found = ((ObjectNode) old).setAll(v) != null;
                    }
                    if (!found) ((ObjectNode) parent).withArray(list).add(v);
                }
            }
        }
        if (w.has("answer")) return reply(true, "", row.get(w.get("answer").asText()));
        return reply(true, updated ? "Registro actualizado" : "Registro guardado",
                w.path("object").asBoolean() ? row : mapper.createArrayNode().add(row));
    }

    // Works out the write's figures on the row, in order, each rounded to a whole number (a date plus days is a date);
    // with "a > b" 1 or 0, and {of: figure, its value: a word} stores the word; "object/field" stores it in the row's object
    void figures(JsonNode w, ObjectNode row) {
        w.path("figures").fields().forEachRemaining(e -> {
            String[] f = e.getValue().path("of").asText(e.getValue().asText()).split(" > ");
            int[] dates = {0};
            long v = Math.round(figure(f[0], row, dates));
            if (f.length > 1) v = v > Math.round(figure(f[1], row, dates)) ? 1 : 0;
            String[] at = e.getKey().split("/");
            String key = at[at.length - 1];
            JsonNode object = row.path(at[0]);
            ObjectNode to = at.length == 1 ? row : row.putObject(at[0]).setAll(object.isObject() ? (ObjectNode) object : mapper.createObjectNode());
            if (e.getValue().isObject()) to.set(key, e.getValue().get("" + v));
            else if (dates[0] == 1) to.put(key, LocalDate.ofEpochDay(v).toString());
            else to.put(key, v);
        });
    }

    // Stores each field as the values of "list/field" over the stored list's items: a list, or with {of, by} a text joined by "by"
    void values(JsonNode w, ObjectNode row) {
        w.path("values").fields().forEachRemaining(e -> {
            String[] at = e.getValue().path("of").asText(e.getValue().asText()).split("/");
            List<String> texts = new ArrayList<>();
            row.path(at[0]).forEach(i -> texts.add(i.path(at[1]).asText()));
            if (e.getValue().has("by")) row.put(e.getKey(), String.join(e.getValue().get("by").asText(), texts));
            else row.set(e.getKey(), mapper.valueToTree(texts));
        });
    }

    // + - * / (the first two last) over numbers, the row's fields (a date as its day number) and "list/field" (the sum of the list's items' field)
    double figure(String f, ObjectNode row, int[] dates) {
        double sum = 0, term = 0;
        String add = "+", times = "";
        for (String t : f.split(" ")) {
            if (t.equals("+") || t.equals("-")) {
                sum += add.equals("+") ? term : -term;
                add = t;
                times = "";
            } else if (t.equals("*") || t.equals("/")) {
                times = t;
            } else {
                String[] at = t.split("/");
                String text = row.path(t).asText();
                double v = row.path(t).asDouble();
                if (t.matches("[\\d.]+")) {
                    v = Double.parseDouble(t);
                } else if (at.length > 1) {
                    for (JsonNode i : row.path(at[0])) v += i.path(at[1]).asDouble();
                } else if (text.matches("\\d{4}-\\d\\d-\\d\\d.*")) {
                    v = LocalDate.parse(text.substring(0, 10)).toEpochDay();
                    dates[0]++;
                }
                term = times.isEmpty() ? v : times.equals("*") ? term * v : term / v;
            }
        }
        return sum + (add.equals("+") ? term : -term);
    }

    // A read action's rows, or a list of the seed's own such as "members"
    ArrayNode rows(String name) {
        return actions.has(name) || !seed.has(name) ? actions.withArray(name) : (ArrayNode) seed.get(name);
    }

    // A read action's rows, or with "action/array/..." the items of those arrays (or those objects, or of their inner arrays
    // in an array of arrays) in its rows, and so on down
    List<JsonNode> items(String path) {
        String[] at = path.split("/");
        List<JsonNode> l = new ArrayList<>();
        if (actions.path(at[0]).isObject()) l.add(actions.get(at[0]));
        else rows(at[0]).forEach(l::add);
        for (int i = 1; i < at.length; i++) {
            List<JsonNode> inner = new ArrayList<>();
            for (JsonNode r : l) {
                if (r.path(at[i]).isObject()) inner.add(r.get(at[i]));
                else for (JsonNode n : r.path(at[i])) if (n.isArray()) n.forEach(inner::add); else inner.add(n);
            }
            l = inner;
        }
        return l;
    }

    // Renames the posted fields, and those of the items of posted lists ("list.field" for one list's), as the server stores them
    void rename(ObjectNode row, JsonNode as, String list) {
        as.fields().forEachRemaining(e -> {
            String[] k = e.getKey().split("\\.");
            if (row.has(k[k.length - 1]) && (k.length == 1 || k[0].equals(list))) row.set(e.getValue().asText(), row.remove(k[k.length - 1]));
        });
        row.fields().forEachRemaining(f -> f.getValue().forEach(item -> {
            if (item.isObject()) rename((ObjectNode) item, as, f.getKey());
        }));
    }

    boolean matches(JsonNode row, Map<String, String> p) {
        for (Map.Entry<String, String> e : p.entrySet()) {
            JsonNode f = row.get(e.getKey());
            if (f != null && !COMMON.contains(e.getKey()) && (!e.getValue().isEmpty() || exact.contains(e.getKey())) && !f.asText().equals(e.getValue())) {
                return false;
            }
        }
        return true;
    }

    List<JsonNode> users() {
        List<JsonNode> l = new ArrayList<>();
        seed.path("members").forEach(l::add);
        seed.path("employees").forEach(l::add);
        return l;
    }

    JsonNode find(Iterable<JsonNode> rows, String key, String value) {
        for (JsonNode r : rows) {
            if (r.path(key).asText().equalsIgnoreCase(value)) return r;
        }
        return null;
    }

    ObjectNode reply(boolean status, String message, JsonNode data) {
        ObjectNode r = mapper.createObjectNode().put("status", status).put("message", message);
        r.set("data", data);
        return r.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));
    }

    Map<String, String> parse(String s, boolean query) throws Exception {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            String[] a = kv.split("=", 2);
            String v = a.length > 1 ? (query ? a[1].replace("+", "%2B") : a[1]) : "";
            m.put(URLDecoder.decode(a[0], "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return m;
    }

    // Text parts in their declared charset; file parts are kept and answered as a URL under /files/
    Map<String, String> multipart(byte[] body, String boundary, HttpExchange ex) {
        Map<String, String> m = new LinkedHashMap<>();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h);
            byte[] value = part.substring(h + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            Matcher cs = Pattern.compile("charset=([\\w-]+)").matcher(head);
            if (!name.find()) continue;
            if (file.find()) {
                files.add(value);
                m.put(name.group(1), "http://" + ex.getRequestHeaders().getFirst("Host") + "/files/" + (files.size() - 1) + "/" + file.group(1));
            } else {
                m.put(name.group(1), new String(value, cs.find() ? Charset.forName(cs.group(1)) : StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    static String enc(String plain) throws Exception {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
        byte[] e = c.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        byte[] out = Arrays.copyOf(iv, 16 + e.length);
        System.arraycopy(e, 0, out, 16, e.length);
        return Base64.getEncoder().encodeToString(out);
    }

    static String dec(String text) throws Exception {
        byte[] in = Base64.getDecoder().decode(text);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(in, 0, 16));
        return new String(c.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
    }
}
