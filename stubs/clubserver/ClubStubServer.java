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
import java.text.SimpleDateFormat;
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
 * - id: the id field (a new row keeps a posted one, else gets a new number); feeds: [read actions, or a list of the
 *   seed's own such as "members"]; object: true to answer the row itself; set: {fields added};
 * - lists: [posted fields stored as the JSON lists they hold]; as: {posted field: stored name, also in those lists'
 *   items, or "list.field" in one list's}; flat: [such lists whose items' fields are stored on the row itself];
 * - today: [fields set to the day's date]; sums: {stored field: [fields, or "list/field" for each item's, added up]}
 *   on a new row, its id among them;
 * - joins: [{rows: read action (or "action/array/..." for the items of those arrays, also in a value given as is),
 *   id: the posted field matched, as: {the matched row's field: stored name}, in: a posted list whose items are joined
 *   instead, set: {fields added where joined}}];
 * - into: {field, rows: "list/array", by, id, as: {renames}, from} lays each item of the posted JSON list field (else
 *   the row), with the fields of the same-id row of the read action "from", on the same-id item, or adds it, in the
 *   array of the list's rows (read action or seed list) whose "by" is posted;
 * - picks: {rows: read action, id, from: [posted comma lists of ids], yes: {fields}, no: {fields}} sets each row by
 *   whether its id is posted.
 * A write {id, item, removes: [read actions, or "action/array" for the items of their rows]} removes the rows (items)
 * whose id field ("item", by default the same) holds the posted id; {by: posted field, cases: {its value: a write}}
 * chooses the write by a posted value. A read answers the rows whose fields hold the posted values, an empty one
 * matching any unless the field is in the seed's "exact" (a password).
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
        ArrayNode data = mapper.createArrayNode();
        for (JsonNode row : rows) {
            if (matches(row, p)) data.add(row);
        }
        return data.size() == 0 ? reply(false, "No se encontraron registros", null) : reply(true, "", data);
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
        for (JsonNode f : w.path("flat")) row.path(f.asText()).forEach(item -> row.setAll((ObjectNode) item));
        for (JsonNode j : w.path("joins")) {
            String key = j.path("id").asText();
            for (JsonNode t : j.has("in") ? row.path(j.get("in").asText()) : mapper.createArrayNode().add(row)) {
                JsonNode match = t.path(key).asText().isEmpty() ? null : find(items(j.path("rows").asText()), key, t.path(key).asText());
                if (match == null) continue;
                j.path("as").fields().forEachRemaining(e -> ((ObjectNode) t).set(e.getValue().asText(), match.get(e.getKey())));
                if (j.has("set")) ((ObjectNode) t).setAll((ObjectNode) j.get("set"));
            }
        }
        if (w.has("set")) row.setAll((ObjectNode) w.get("set"));
        for (JsonNode f : w.path("today")) row.put(f.asText(), new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        boolean updated = false;
        for (JsonNode a : w.path("feeds")) {
            for (JsonNode old : rows(a.asText())) {
                if (id != null && !id.isEmpty() && old.path(idKey).asText().equals(id)) {
                    ((ObjectNode) old).setAll(row);
                    updated = true;
                }
            }
        }
        if (!updated) {
            if (id == null || id.isEmpty()) row.put(idKey, "" + nextId++);
            for (Iterator<Map.Entry<String, JsonNode>> it = w.path("sums").fields(); it.hasNext(); ) {
                Map.Entry<String, JsonNode> s = it.next();
                double total = 0;
                for (JsonNode f : s.getValue()) {
                    String[] at = f.asText().split("/");
                    for (JsonNode v : at.length > 1 ? row.path(at[0]) : row.arrayNode().add(row)) total += v.path(at[at.length - 1]).asDouble();
                }
                row.put(s.getKey(), total == Math.rint(total) ? "" + (long) total : "" + total);
            }
            for (JsonNode a : w.path("feeds")) rows(a.asText()).add(row.deepCopy());
        }
        JsonNode in = w.path("into");
        if (in.has("rows")) {
            String[] at = in.get("rows").asText().split("/");
            String key = in.path("id").asText(), by = in.path("by").asText();
            for (JsonNode item : in.has("field") ? mapper.readTree(p.get(in.get("field").asText())) : mapper.createArrayNode().add(row)) {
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
                for (JsonNode parent : actions.has(at[0]) ? actions.get(at[0]) : seed.path(at[0])) {
                    if (!parent.path(by).asText().equals(p.get(by))) continue;
                    boolean found = false;
                    for (JsonNode old : parent.path(at[1])) {
                        if (old.path(key).asText().equals(item.path(key).asText())) found = ((ObjectNode) old).setAll(v) != null;
                    }
                    if (!found) ((ObjectNode) parent).withArray(at[1]).add(v);
                }
            }
        }
        return reply(true, updated ? "Registro actualizado" : "Registro guardado",
                w.path("object").asBoolean() ? row : mapper.createArrayNode().add(row));
    }

    // A read action's rows, or a list of the seed's own such as "members"
    ArrayNode rows(String name) {
        return actions.has(name) || !seed.has(name) ? actions.withArray(name) : (ArrayNode) seed.get(name);
    }

    // A read action's rows, or with "action/array/..." the items of those arrays in its rows, and so on down
    List<JsonNode> items(String path) {
        String[] at = path.split("/");
        List<JsonNode> l = new ArrayList<>();
        if (actions.path(at[0]).isObject()) l.add(actions.get(at[0]));
        else rows(at[0]).forEach(l::add);
        for (int i = 1; i < at.length; i++) {
            List<JsonNode> inner = new ArrayList<>();
            for (JsonNode r : l) r.path(at[i]).forEach(inner::add);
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
