// The stand-in for the app's REST backend, which can't be had here: it serves every call of
// RetrofitApiInterface and the files the app loads, computing each answer from the request and the
// data file stubs/server/data.json (users, sessions, favourites and pushes live in memory).
// The pictures and online videos that data.json names are served as the samples of their names in
// stubs/server/samples, or else as the plain samples of their kind.
// File links in JSON are encrypted the way the app decrypts them (AES/CBC with the link key kt.N,
// Base64); attached media are served AES/CTR-encrypted with the file key kf.N, made at start from
// the plain samples in stubs/server/samples. The keys come from the app's settings.properties.
// Start: see README ("mvn ... exec:java"); tests start it in-process with start(0).
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class StandInServer extends Dispatcher {
    private static final Path HOME = Paths.get(System.getProperty("standin.home", "stubs/server"));
    private static final byte[] IV = "0000000000000000".getBytes(StandardCharsets.US_ASCII);
    private static final String[] SAMPLES = {"sample.png", "sample.mp4", "sample.m4a", "sample.pdf"};
    private static final Map<String, String> SECTIONS = new HashMap<>();

    static {
        SECTIONS.put("ads", "ads");
        SECTIONS.put("banners", "banners");
        SECTIONS.put("sliders", "sliders");
        SECTIONS.put("special_offers", "special_offers");
        SECTIONS.put("blogs", "posts");
        SECTIONS.put("categories", "categories");
        SECTIONS.put("hashtags", "hashtags");
        SECTIONS.put("shop_products", "shop_products");
        SECTIONS.put("trainings", "trainings");
        SECTIONS.put("stories", "stories");
        SECTIONS.put("teachers", "teachers");
        SECTIONS.put("free_files", "free_files");
    }

    private final JsonObject data;
    private final Properties keys = new Properties();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final Map<String, Set<String>> favourites = new HashMap<>();
    private final List<JsonObject> bookmarks = new java.util.ArrayList<>();
    private final Map<String, String> pushTokens = new HashMap<>();
    private final Map<String, Integer> failures = new HashMap<>();
    private final MockWebServer server = new MockWebServer();

    public StandInServer() throws Exception {
        String json = new String(Files.readAllBytes(HOME.resolve("data.json")), StandardCharsets.UTF_8);
        data = new JsonParser().parse(json).getAsJsonObject();
        try (InputStream in = StandInServer.class.getResourceAsStream("/settings.properties")) {
            keys.load(in);
        }
        for (JsonElement post : data.getAsJsonArray("posts")) {
            JsonObject file = post.getAsJsonObject().getAsJsonObject("file");
            if (file != null) {
                byte[] plain = sample(SAMPLES[file.get("type").getAsInt()]);
                files.put(mediaPath(file), ctr(plain, file.get("key_number").getAsInt()));
            }
        }
        // the pictures and online videos the data names, each served as the sample of its name if there is one,
        // else as the plain sample of its kind
        Matcher named = Pattern.compile("files/(img|online)/([^\"'?\\\\\\s]+)").matcher(json);
        while (named.find()) {
            String kind = named.group(1).equals("img") ? "sample.png" : "sample.mp4";
            files.put(named.group(), sample(Files.exists(HOME.resolve("samples").resolve(named.group(2))) ? named.group(2) : kind));
        }
        server.setDispatcher(this);
    }

    /**
     * Starts on 127.0.0.1 (port 0: any free one) and returns the base URL.
     */
    public String start(int port) throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), port);
        return server.url("/").toString();
    }

    /**
     * The next call of path (e.g. "home/ads") is answered with that status instead, so that a
     * client's error branches can be shown.
     */
    public synchronized void failNext(String path, int code) {
        failures.put(path, code);
    }

    public static void main(String[] args) throws Exception {
        String url = new StandInServer().start(Integer.getInteger("standin.port", 8080));
        System.out.println("Stand-in server on " + url + " (base_url for the app)");
        Thread.currentThread().join();
    }

    // Requests -----------------------------------------------------------------------------------

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath().substring(1);
        Map<String, String> p = params(request);
        String base = url.newBuilder().encodedPath("/").query(null).build().toString();
        Integer forced = failures.remove(path);
        if (forced != null)
            return json(forced, status(false, "status " + forced + " asked for"));
        try {
            if (path.startsWith("files/"))
                return file(path);
            if (path.startsWith("home/"))
                return section(path.substring(5), p);
            switch (path) {
                case "home":
                    return home(p, base);
                case "blog/list":
                    return blogList(p);
                case "blog/single":
                    return blogSingle(p, base);
                case "favorite/store":
                    return favorite(p);
                case "search":
                    return search(p);
                case "user/login":
                    return login(p);
                case "user/logout":
                    sessions.remove(p.get("api_token"));
                    return json(201, status(true, "logged out"));
                case "user/register":
                    return register(p);
                case "user/edit":
                    return edit(p);
                case "user/birthday":
                    return birthday(p);
                case "user/push_token":
                    pushTokens.put(p.get("device_id"), p.get("push_token"));
                    return json(200, status(true, "saved"));
                default:
                    return new MockResponse().setResponseCode(404);
            }
        } catch (Unauthorized e) {
            return json(401, status(false, "unauthorized"));
        }
    }

    private static Map<String, String> params(RecordedRequest request) {
        Map<String, String> p = new HashMap<>();
        HttpUrl url = request.getRequestUrl();
        for (String name : url.queryParameterNames())
            p.put(name, url.queryParameter(name));
        String body = request.getBody().readUtf8();
        if (!body.isEmpty()) {
            HttpUrl form = HttpUrl.get("http://form/?" + body);
            for (String name : form.queryParameterNames())
                p.put(name, form.queryParameter(name));
        }
        return p;
    }

    private static class Unauthorized extends Exception {
    }

    /**
     * The user of a token; null for a guest (no token). A token that is not a session is refused.
     */
    private JsonObject user(Map<String, String> p) throws Unauthorized {
        String token = p.get("api_token");
        if (token == null || token.isEmpty())
            return null;
        JsonObject user = sessions.get(token);
        if (user == null)
            throw new Unauthorized();
        return user;
    }

    private JsonObject requireUser(Map<String, String> p) throws Unauthorized {
        JsonObject user = user(p);
        if (user == null)
            throw new Unauthorized();
        return user;
    }

    // Home -----------------------------------------------------------------------------------------

    private MockResponse home(Map<String, String> p, String base) throws Unauthorized {
        JsonObject user = user(p);
        if (user != null && contains(data.getAsJsonArray("blocked_devices"), p.get("device_id")))
            return json(409, status(false, "device blocked"));
        JsonObject settings = new JsonObject();
        settings.addProperty("file_url", base);
        for (String name : new String[]{"rule_url", "api_url", "dictionary_url"})
            settings.addProperty(name, data.get(name).getAsString().replace("{file_url}", base));
        settings.add("configs", data.get("configs"));
        settings.add("dashboard", data.get("dashboard"));
        JsonObject newest = data.getAsJsonObject("newest_version");
        if (number(p.get("ver_code")) < newest.get("code").getAsInt()) {
            settings.addProperty("version_app", newest.get("name").getAsString());
            settings.addProperty("version_text", newest.get("text").getAsString().replace("{file_url}", base));
            settings.addProperty("link_app", base + newest.get("link").getAsString());
            settings.add("force", newest.get("force"));
        }
        JsonObject body = new JsonObject();
        body.add("settings", settings);
        body.addProperty("current_time", System.currentTimeMillis() / 1000);
        body.add("popup", data.get("popup"));
        body.add("popup_other", data.get("birthdate_popup"));
        if (user != null)
            body.add("birthdate", user.get("birth_date"));
        return json(200, body);
    }

    private MockResponse section(String name, Map<String, String> p) {
        String collection = SECTIONS.get(name);
        if (collection == null)
            return new MockResponse().setResponseCode(404);
        return json(200, page(list(data.getAsJsonArray(collection)), pageOf(p), number(p.get("per_page"))));
    }

    // Posts ----------------------------------------------------------------------------------------

    private MockResponse blogList(Map<String, String> p) {
        String parent = p.get("product_uuid");
        String search = p.getOrDefault("search", "");
        JsonArray posts = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("posts")) {
            JsonObject post = element.getAsJsonObject();
            if ((parent == null || parent.isEmpty() || parent.equals(post.get("parent").getAsString()))
                    && post.get("title").getAsString().contains(search))
                posts.add(post);
        }
        int perPage = number(p.get("per_page"));
        int page = pageOf(p);
        JsonObject body = page(list(posts), page, perPage);
        JsonObject meta = new JsonObject();
        meta.addProperty("per_page", perPage);
        meta.addProperty("current_page", page);
        meta.addProperty("total", posts.size());
        body.add("meta", meta);
        return json(200, body);
    }

    private MockResponse blogSingle(Map<String, String> p, String base) throws Unauthorized {
        JsonObject user = user(p);
        JsonObject post = find(data.getAsJsonArray("posts"), p.get("product_uuid"));
        if (post == null)
            return json(404, status(false, "no such post"));
        JsonObject information = row(post);
        information.addProperty("description", post.get("description").getAsString().replace("{file_url}", base));
        information.addProperty("bookmark", user != null && favouritesOf(user).contains(post.get("uuid").getAsString()) ? 1 : 0);
        JsonObject file = new JsonObject();
        JsonObject source = post.getAsJsonObject("file");
        if (source != null) {
            int key = source.get("key_number").getAsInt();
            file.addProperty("path", cbc(mediaPath(source), key));
            file.addProperty("type", source.get("type").getAsInt());
            file.addProperty("size", String.valueOf(files.get(mediaPath(source)).length));
            file.addProperty("time", source.get("time").getAsString());
            file.addProperty("key_number", key);
            file.addProperty("watermarkable", source.get("watermarkable").getAsInt());
        }
        information.add("file", file);
        JsonObject wrapped = new JsonObject();
        wrapped.add("information", information);
        wrapped.add("parent", find(data.getAsJsonArray("parents"), post.get("parent").getAsString()));
        JsonObject body = new JsonObject();
        body.add("data", wrapped);
        return json(200, body);
    }

    /**
     * Type 1 toggles a favourite; type 2 saves a bookmark of a file at second post_id with a note.
     */
    private MockResponse favorite(Map<String, String> p) throws Unauthorized {
        JsonObject user = requireUser(p);
        String item = p.get("product_uuid");
        JsonObject body = status(true, "saved");
        if ("2".equals(p.get("type"))) {
            JsonObject bookmark = new JsonObject();
            bookmark.addProperty("user", user.get("uuid").getAsString());
            bookmark.addProperty("file", item);
            bookmark.addProperty("second", number(p.get("post_id")));
            bookmark.addProperty("note", p.get("description"));
            bookmarks.add(bookmark);
            body.addProperty("bookmark", 1);
        } else {
            Set<String> favs = favouritesOf(user);
            body.addProperty("bookmark", favs.remove(item) ? 0 : favs.add(item) ? 1 : 0);
        }
        return json(200, body);
    }

    private Set<String> favouritesOf(JsonObject user) {
        return favourites.computeIfAbsent(user.get("uuid").getAsString(), uuid -> new HashSet<>());
    }

    /**
     * Type 1 trainings, 2 shop products, 3 free files, 4 collections; titles containing filter.
     */
    private MockResponse search(Map<String, String> p) throws Unauthorized {
        user(p);
        String[] collections = {"", "trainings", "shop_products", "free_files", "parents"};
        int type = number(p.get("type"));
        JsonArray found = new JsonArray();
        if (type > 0 && type < collections.length) {
            for (JsonElement item : data.getAsJsonArray(collections[type])) {
                if (item.getAsJsonObject().get("title").getAsString().contains(p.getOrDefault("filter", "")))
                    found.add(item);
            }
        }
        return json(200, page(list(found), 1, number(p.get("per_page"))));
    }

    // Users ----------------------------------------------------------------------------------------

    /**
     * Finds the user of the phone, or creates one; each login opens a new session.
     */
    private MockResponse login(Map<String, String> p) {
        String phone = p.getOrDefault("phone", "");
        JsonObject user = account(phone);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("phone", phone);
            user.addProperty("uuid", UUID.randomUUID().toString());
            user.addProperty("name", "");
            user.addProperty("family", "");
            user.addProperty("birth_date", "");
            data.getAsJsonArray("users").add(user);
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, user);
        JsonObject body = status(true, "welcome");
        body.add("uuid", user.get("uuid"));
        body.addProperty("api_token", token);
        body.addProperty("new_user", user.get("name").getAsString().isEmpty());
        return json(200, body);
    }

    /**
     * The account of a phone as the server keeps it, or null.
     */
    public synchronized JsonObject account(String phone) {
        for (JsonElement element : data.getAsJsonArray("users")) {
            if (element.getAsJsonObject().get("phone").getAsString().equals(phone))
                return element.getAsJsonObject();
        }
        return null;
    }

    /**
     * The bookmarks the server keeps: user, file, second and note.
     */
    public synchronized List<JsonObject> bookmarks() {
        return new java.util.ArrayList<>(bookmarks);
    }

    private MockResponse register(Map<String, String> p) throws Unauthorized {
        JsonObject user = requireUser(p);
        String code = p.getOrDefault("reagent_code", "");
        if (!code.isEmpty() && !contains(data.getAsJsonArray("referral_codes"), code))
            return json(203, status(false, "referral code not found"));
        saveProfile(user, p);
        return json(200, status(true, "registered"));
    }

    private MockResponse edit(Map<String, String> p) throws Unauthorized {
        JsonObject user = requireUser(p);
        if (p.getOrDefault("name", "").length() < 3)
            return json(203, status(false, "name too short")).setStatus("HTTP/1.1 203 Name too short");
        saveProfile(user, p);
        return json(200, status(true, "saved"));
    }

    private MockResponse birthday(Map<String, String> p) throws Unauthorized {
        JsonObject user = requireUser(p);
        String date = p.getOrDefault("birth_date", "");
        if (!date.matches("\\d{4}-\\d{2}-\\d{2}") || date.compareTo(java.time.LocalDate.now().toString()) >= 0)
            return json(203, status(false, "invalid birth date")).setStatus("HTTP/1.1 203 Invalid birth date");
        user.addProperty("birth_date", date);
        return json(200, status(true, "saved"));
    }

    private static void saveProfile(JsonObject user, Map<String, String> p) {
        for (String name : new String[]{"name", "family", "birth_date", "gender"}) {
            if (p.containsKey(name))
                user.addProperty(name, p.get(name));
        }
    }

    // Files ----------------------------------------------------------------------------------------

    private MockResponse file(String path) {
        byte[] bytes = files.get(path);
        try {
            if (bytes == null && path.endsWith(".apk"))
                bytes = apk(path);
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500);
        }
        if (bytes == null)
            return new MockResponse().setResponseCode(404);
        return new MockResponse().setHeader("Content-Type", "application/octet-stream").setBody(new Buffer().write(bytes));
    }

    private static byte[] sample(String name) throws IOException {
        return Files.readAllBytes(HOME.resolve("samples").resolve(name));
    }

    /**
     * A package-shaped zip that names what it stands for.
     */
    private static byte[] apk(String path) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("README"));
            zip.write(("stand-in package for " + path).getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    private static String mediaPath(JsonObject file) {
        return "files/media/" + file.get("name").getAsString();
    }

    // Encryption, as the app decrypts -------------------------------------------------------------

    private String cbc(String text, int key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keys.getProperty("kt." + key).getBytes(StandardCharsets.US_ASCII), "AES"), new IvParameterSpec(IV));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private byte[] ctr(byte[] plain, int key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keys.getProperty("kf." + key).getBytes(StandardCharsets.US_ASCII), "AES"), new IvParameterSpec(IV));
        return cipher.doFinal(plain);
    }

    // JSON -----------------------------------------------------------------------------------------

    private static JsonObject page(List<JsonObject> items, int page, int perPage) {
        JsonArray data = new JsonArray();
        int size = perPage > 0 ? perPage : items.size();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++)
            data.add(row(items.get(i)));
        JsonObject body = new JsonObject();
        body.add("data", data);
        return body;
    }

    /**
     * An item as a list shows it: everything but its attached file and the post's body.
     */
    private static JsonObject row(JsonObject item) {
        JsonObject row = item.deepCopy();
        row.remove("file");
        row.remove("description");
        return row;
    }

    private static List<JsonObject> list(JsonArray array) {
        List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement element : array)
            list.add(element.getAsJsonObject());
        return list;
    }

    private static JsonObject find(JsonArray array, String uuid) {
        for (JsonElement element : array) {
            if (element.getAsJsonObject().get("uuid").getAsString().equals(uuid))
                return element.getAsJsonObject();
        }
        return null;
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement element : array) {
            if (element.getAsString().equals(value))
                return true;
        }
        return false;
    }

    /**
     * The asked page, from 1.
     */
    private static int pageOf(Map<String, String> p) {
        return Math.max(1, number(p.get("page")));
    }

    private static int number(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    private static JsonObject status(boolean status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("message", message);
        return body;
    }

    private static MockResponse json(int code, JsonObject body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(new Gson().toJson(body));
    }
}
