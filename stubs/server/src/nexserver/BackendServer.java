/*
 * BackendServer: the in-memory replacement for the app's backend, which is not in this repository.
 * It answers every call the app makes (the calls listed in the project notes on the backend contract) plus sign-up and sign-in, keeps all
 * data in memory for the life of the instance, and serves the images it was sent.
 *
 *   java stubs/server/src/nexserver/BackendServer.java [port]     (default 8765, 127.0.0.1 only)
 *   BackendServer s = BackendServer.start(port); ... s.stop();    (in-process, e.g. from tests)
 *
 * JDK only (com.sun.net.httpserver). Requests are authenticated with "Authorization: Token <t>".
 */
package nexserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.*;
import java.math.BigDecimal;
import java.net.*;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.*;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {
    static final Set<String> CATEGORIES = Set.of("funny", "pop_culture", "art_design_photo",
            "poetry_thoughts_stories", "food_travel_lifestyle", "something_different");
    static final String DEFAULT_AVATAR = "default-avatar.png";
    static final int DEFAULT_LIMIT = 10;

    // ---- data -----------------------------------------------------------------------------
    static final class User {
        int id; String username, salt, passwordHash, name, bio = "", phone = "", firebaseToken = "";
        String image; // stored file name, null until a profile_image is sent
        String displayName() { return name.isEmpty() ? username : name; }
    }
    static final class Story { int position; String file, text, textFormat; }
    static final class Content {
        int id, owner; String category, type, caption, textFormat, created, sharedUrl, sharedData; List<Story> stories;
        int views;
        final Map<Integer, Integer> ratings = new HashMap<>(); // user -> 0/1/2, or -1 (seen, no rating)
        int count(int rating) { return (int) ratings.values().stream().filter(v -> v == rating).count(); }
    }
    static final class Comment { int user; String text, created, updated; }
    static final class Notification {
        final int id, owner, content; final String kind; final List<Integer> actors = new ArrayList<>();
        int total; boolean viewed; long touched;
        Notification(int id, int owner, int content, String kind) {
            this.id = id; this.owner = owner; this.content = content; this.kind = kind;
        }
    }
    record Media(String type, byte[] data) {}
    record Reply(int status, String type, byte[] body) {}
    record Keyed(long key, Content content) {}

    /** An error reply: status plus {"detail": message}. */
    static final class Fail extends RuntimeException {
        final int status;
        Fail(int status, String detail) { super(detail); this.status = status; }
    }
    static Fail notFound() { return new Fail(404, "Not found."); }
    static Fail bad(String detail) { return new Fail(400, detail); }

    static final class Req {
        String method, base; List<String> seg; List<String> args = List.of();
        Map<String, String> query; byte[] body; com.sun.net.httpserver.Headers headers;
        String q(String key) { return query.get(key); }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, User> users = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<Integer, Content> contents = new HashMap<>();
    private final Map<Integer, List<Comment>> comments = new HashMap<>();
    private final Map<Integer, Notification> notifications = new HashMap<>();
    private final Map<Integer, LinkedHashMap<Integer, Long>> bookmarks = new HashMap<>(); // user -> content -> seq
    private final Map<String, Media> files = new HashMap<>();
    private int lastUserId, lastContentId, lastNotificationId;
    private long seq;
    private HttpServer server;
    private ExecutorService executor;

    // ---- life cycle -----------------------------------------------------------------------
    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("BackendServer listening on http://127.0.0.1:" + s.port());
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port; see port()). */
    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer();
        s.files.put(DEFAULT_AVATAR, new Media("image/png", defaultAvatar()));
        s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.executor = Executors.newFixedThreadPool(8);
        s.server.setExecutor(s.executor);
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** A plain grey square, the picture of a user who has not sent one. */
    static byte[] defaultAvatar() {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 96; y++) for (int x = 0; x < 96; x++) img.setRGB(x, y, 0x9e9e9e);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { ImageIO.write(img, "png", out); } catch (IOException e) { throw new IllegalStateException(e); }
        return out.toByteArray();
    }

    // ---- HTTP plumbing --------------------------------------------------------------------
    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            r.headers = ex.getRequestHeaders();
            String host = r.headers.getFirst("Host");
            r.base = "http://" + (host == null || host.isBlank() ? "127.0.0.1:" + port() : host);
            r.seg = Arrays.stream(ex.getRequestURI().getRawPath().split("/")) // trailing slash or not
                    .filter(s -> !s.isEmpty()).map(s -> URLDecoder.decode(s, UTF_8)).toList();
            r.query = urlencoded(Objects.requireNonNullElse(ex.getRequestURI().getRawQuery(), ""));
            r.body = ex.getRequestBody().readAllBytes();
            synchronized (this) { reply = route(r); }
        } catch (Fail f) {
            reply = json(f.status, obj("detail", f.getMessage()));
        } catch (Exception e) {
            reply = json(500, obj("detail", "Server error: " + e));
        }
        try (ex) {
            ex.getResponseHeaders().set("Content-Type", reply.type());
            boolean empty = reply.body().length == 0;
            ex.sendResponseHeaders(reply.status(), empty ? -1 : reply.body().length);
            if (!empty) try (OutputStream out = ex.getResponseBody()) { out.write(reply.body()); }
        }
    }

    static Reply json(int status, Object value) {
        return new Reply(status, "application/json; charset=utf-8", Json.write(value).getBytes(UTF_8));
    }

    /** Matches the path segments against a pattern like "api/user/{}/profile", capturing the {} parts. */
    static boolean match(Req r, String pattern) {
        String[] p = pattern.split("/");
        if (p.length != r.seg.size()) return false;
        List<String> args = new ArrayList<>();
        for (int i = 0; i < p.length; i++) {
            if (p[i].equals("{}")) args.add(r.seg.get(i));
            else if (!p[i].equals(r.seg.get(i))) return false;
        }
        r.args = args;
        return true;
    }

    static void allow(Req r, String... methods) {
        if (!Arrays.asList(methods).contains(r.method))
            throw new Fail(405, "Method \"" + r.method + "\" not allowed.");
    }

    private Reply route(Req r) {
        if (match(r, "media/{}")) { allow(r, "GET"); return media(r.args.get(0)); }
        if (match(r, "api/user/signup")) { allow(r, "POST"); return signUp(r); }
        if (match(r, "api/user/signin")) { allow(r, "POST"); return signIn(r); }
        if (match(r, "api/user/logout")) { allow(r, "GET", "POST"); return logout(r); }
        if (match(r, "api/user/{}/profile")) { allow(r, "GET", "PUT"); return r.method.equals("GET") ? getProfile(r) : updateProfile(r); }
        if (match(r, "api/user/{}/content")) { allow(r, "GET"); return userContent(r); }
        if (match(r, "api/user/{}/bookmarks")) { allow(r, "GET"); return userBookmarks(r); }
        if (match(r, "api/content")) { allow(r, "GET"); return feed(r); }
        if (match(r, "api/content/create")) { allow(r, "POST"); return create(r); }
        if (match(r, "api/content/{}")) { allow(r, "GET", "DELETE"); return r.method.equals("GET") ? oneItem(r) : delete(r); }
        if (match(r, "api/review/{}")) { allow(r, "GET", "POST"); return review(r); }
        if (match(r, "api/comment/card/{}")) { allow(r, "GET"); return listComments(r); }
        if (match(r, "api/comment/card/{}/create")) { allow(r, "POST"); return addComment(r); }
        if (match(r, "api/notification/getNotifications")) { allow(r, "GET"); return listNotifications(r); }
        if (match(r, "api/notification/notificationViewed/{}")) { allow(r, "PUT", "POST"); return markViewed(r); }
        throw notFound();
    }

    // ---- helpers --------------------------------------------------------------------------
    private User auth(Req r) {
        String h = r.headers.getFirst("Authorization");
        Integer id = h != null && h.startsWith("Token ") ? tokens.get(h.substring(6).trim()) : null;
        if (id == null) throw new Fail(401, "Invalid token.");
        return users.get(id);
    }

    static int id(String s) {
        try { return Integer.parseInt(s); } catch (NumberFormatException e) { throw notFound(); }
    }
    private User user(String id) { return Optional.ofNullable(users.get(id(id))).orElseThrow(BackendServer::notFound); }
    private Content content(String id) { return Optional.ofNullable(contents.get(id(id))).orElseThrow(BackendServer::notFound); }

    static LinkedHashMap<String, Object> obj(Object... kv) {
        LinkedHashMap<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    static String hash(String salt, String password) {
        try { return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(UTF_8))); }
        catch (Exception e) { throw new IllegalStateException(e); }
    }

    /** Stores bytes as a file this server serves under /media/, returning its name. */
    private String store(byte[] d) {
        String ext = d.length > 3 && (d[0] & 0xff) == 0xff && (d[1] & 0xff) == 0xd8 ? "jpeg"
                : d.length > 3 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G' ? "png"
                : d.length > 3 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F' ? "gif" : null;
        String name = hex(12) + "." + (ext == null ? "bin" : ext);
        files.put(name, new Media(ext == null ? "application/octet-stream" : "image/" + ext, d));
        return name;
    }

    static String fileUrl(Req r, String name) { return r.base + "/media/" + name; }

    private Reply media(String name) {
        Media m = files.get(name);
        if (m == null) throw notFound();
        return new Reply(200, m.type(), m.data());
    }

    static Map<String, String> urlencoded(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, UTF_8), URLDecoder.decode(v, UTF_8));
        }
        return m;
    }

    /** The request's fields (name -> bytes), from a form-encoded or a multipart/form-data body. */
    static Map<String, byte[]> form(Req r) {
        String type = Objects.requireNonNullElse(r.headers.getFirst("Content-Type"), "");
        if (type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
            Matcher b = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(type);
            if (!b.find()) throw bad("Multipart form parse error - Invalid boundary in multipart: None");
            return multipart(r.body, b.group(1));
        }
        Map<String, byte[]> m = new LinkedHashMap<>();
        urlencoded(new String(r.body, UTF_8)).forEach((k, v) -> m.put(k, v.getBytes(UTF_8)));
        return m;
    }

    static String text(Map<String, byte[]> form, String key, String otherwise) {
        byte[] v = form.get(key);
        return v == null ? otherwise : new String(v, UTF_8);
    }

    static final Pattern NAME = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");

    /** Splits a multipart/form-data body into its parts, byte for byte. */
    static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        byte[] first = ("--" + boundary).getBytes(ISO_8859_1);
        byte[] delim = ("\r\n--" + boundary).getBytes(ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(ISO_8859_1);
        int pos = indexOf(body, first, 0);
        if (pos < 0) throw bad("Multipart form parse error - no boundary found.");
        pos += first.length;
        while (pos + 1 < body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
            int headStart = pos + 2, headEnd = indexOf(body, blank, headStart);
            if (headEnd < 0) throw bad("Multipart form parse error - part without headers.");
            int end = indexOf(body, delim, headEnd + 4);
            if (end < 0) throw bad("Multipart form parse error - unterminated part.");
            for (String line : new String(body, headStart, headEnd - headStart, UTF_8).split("\r\n")) {
                Matcher n = NAME.matcher(line.substring(line.indexOf(':') + 1));
                if (line.toLowerCase(Locale.ROOT).startsWith("content-disposition:") && n.find())
                    parts.put(n.group(1), Arrays.copyOfRange(body, headEnd + 4, end));
            }
            pos = end + delim.length;
        }
        return parts;
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    static int intOf(Object v, String what) {
        try { return v instanceof Number n ? n.intValue() : Integer.parseInt(String.valueOf(v).trim()); }
        catch (NumberFormatException e) { throw bad(what + ": a valid integer is required."); }
    }

    // ---- accounts and profiles ------------------------------------------------------------
    private Reply signUp(Req r) {
        Map<String, byte[]> f = form(r);
        String username = text(f, "username", "").trim(), password = text(f, "password", "");
        String name = text(f, "name", "").trim();
        if (username.isEmpty() || password.isEmpty()) throw bad("username and password are required.");
        if (users.values().stream().anyMatch(u -> u.username.equals(username)))
            throw bad("A user with that username already exists.");
        User u = new User();
        u.id = ++lastUserId;
        u.username = username;
        u.name = name.isEmpty() ? username : name;
        u.salt = hex(8);
        u.passwordHash = hash(u.salt, password);
        users.put(u.id, u);
        return session(u);
    }

    private Reply signIn(Req r) {
        Map<String, byte[]> f = form(r);
        String username = text(f, "username", "").trim(), password = text(f, "password", "");
        User u = users.values().stream().filter(x -> x.username.equals(username)).findFirst().orElse(null);
        if (u == null || !u.passwordHash.equals(hash(u.salt, password)))
            throw bad("Unable to log in with provided credentials.");
        return session(u);
    }

    private Reply session(User u) {
        String token = hex(20);
        tokens.put(token, u.id);
        return json(200, obj("token", token, "user_id", u.id, "username", u.username));
    }

    private Reply logout(Req r) {
        auth(r);
        tokens.remove(r.headers.getFirst("Authorization").substring(6).trim());
        return json(200, obj("detail", "Successfully logged out."));
    }

    private String avatar(Req r, User u) { return fileUrl(r, u.image == null ? DEFAULT_AVATAR : u.image); }

    private Map<String, Object> profile(Req r, User u) {
        List<Content> own = contents.values().stream().filter(c -> c.owner == u.id).toList();
        return obj("id", u.id, "username", u.username, "name", u.name, "bio", u.bio,
                "phone_number", u.phone, "thumbnail", avatar(r, u), "profile_image", avatar(r, u),
                "likes", own.stream().mapToInt(c -> c.count(1)).sum(),
                "up_likes", own.stream().mapToInt(c -> c.count(2)).sum(),
                "views", own.stream().mapToInt(c -> c.views).sum(), "posts", own.size());
    }

    /** The only call that needs no token. */
    private Reply getProfile(Req r) { return json(200, profile(r, user(r.args.get(0)))); }

    private Reply updateProfile(Req r) {
        User me = auth(r), u = user(r.args.get(0));
        if (me.id != u.id) throw new Fail(403, "You do not have permission to perform this action.");
        Map<String, byte[]> f = form(r);
        u.firebaseToken = text(f, "firebase_token", u.firebaseToken);
        u.name = text(f, "name", u.name).trim();
        u.phone = text(f, "phone_number", u.phone).trim();
        u.bio = text(f, "bio", u.bio);
        byte[] img = f.get("profile_image");
        if (img != null && img.length > 0) {
            if (u.image != null) files.remove(u.image);
            u.image = store(img);
        }
        return json(200, profile(r, u));
    }

    // ---- content --------------------------------------------------------------------------
    private Map<String, Object> item(Req r, Content c) {
        User owner = users.get(c.owner);
        List<Object> stories = new ArrayList<>();
        for (Story s : c.stories)
            stories.add(obj("position", s.position, "file", fileUrl(r, s.file), "text", s.text, "text_format", s.textFormat));
        String thumb = fileUrl(r, c.stories.get(0).file), self = r.base + "/api/content/" + c.id + "/";
        return obj("url", "/api/content/" + c.id + "/", "review_url", "/api/review/" + c.id + "/",
                "user_id", owner.id, "username", owner.username, "name", owner.name,
                "profile_thumb", avatar(r, owner), "category", c.category, "type", c.type,
                "title", c.caption, "caption", c.caption, "text_format", c.textFormat, "stories", stories,
                "file", thumb, "content_thumb", thumb, "likes", c.count(1), "up_likes", c.count(2),
                "views", c.views, "delete_url", self, "update_url", self,
                "shared_content_url", c.sharedUrl, "shared_data", c.sharedData, "created_at", c.created);
    }

    /** A page of items, newest first (descending key); next continues after the last key shown. */
    private Reply page(Req r, List<Keyed> desc, String path) {
        int limit = r.q("limit") == null ? DEFAULT_LIMIT : Math.max(1, Math.min(100, intOf(r.q("limit"), "limit")));
        long before = r.q("before") == null ? Long.MAX_VALUE : intOf(r.q("before"), "before");
        List<Keyed> rest = desc.stream().filter(k -> k.key() < before).toList();
        List<Object> results = rest.stream().limit(limit).map(k -> (Object) item(r, k.content())).toList();
        String next = null;
        if (rest.size() > limit) {
            String cat = r.q("category");
            next = r.base + path + "?" + (cat == null ? "" : "category=" + URLEncoder.encode(cat, UTF_8) + "&")
                    + "limit=" + limit + "&before=" + rest.get(limit - 1).key();
        }
        return json(200, obj("next", next, "results", results));
    }

    private List<Keyed> newest(Predicate<Content> which) {
        return contents.values().stream().filter(which).map(c -> new Keyed(c.id, c))
                .sorted(Comparator.comparingLong(Keyed::key).reversed()).toList();
    }

    /** Other users' content the requester has not reviewed yet, optionally of one category. */
    private Reply feed(Req r) {
        User me = auth(r);
        String cat = Objects.requireNonNullElse(r.q("category"), "");
        return page(r, newest(c -> c.owner != me.id && !c.ratings.containsKey(me.id)
                && (cat.isEmpty() || c.category.equals(cat))), "/api/content/");
    }

    private Reply userContent(Req r) {
        auth(r);
        User u = user(r.args.get(0));
        return page(r, newest(c -> c.owner == u.id), "/api/user/" + u.id + "/content/");
    }

    private Reply userBookmarks(Req r) {
        auth(r);
        User u = user(r.args.get(0));
        List<Keyed> items = bookmarks.getOrDefault(u.id, new LinkedHashMap<>()).entrySet().stream()
                .map(e -> new Keyed(e.getValue(), contents.get(e.getKey())))
                .sorted(Comparator.comparingLong(Keyed::key).reversed()).toList();
        return page(r, items, "/api/user/" + u.id + "/bookmarks/");
    }

    private Reply oneItem(Req r) {
        auth(r);
        return json(200, item(r, content(r.args.get(0))));
    }

    private Reply create(Req r) {
        User me = auth(r);
        Map<String, byte[]> f = form(r);
        String category = text(f, "category", "");
        if (!CATEGORIES.contains(category)) throw bad("category: \"" + category + "\" is not a valid choice.");
        String storiesField = text(f, "stories", null);
        if (storiesField == null || storiesField.isBlank()) throw bad("stories: this field is required.");
        Object parsed = Json.parse(storiesField);
        if (!(parsed instanceof List<?> list) || list.isEmpty()) throw bad("stories: a non-empty JSON array is required.");
        List<Story> stories = new ArrayList<>();
        List<byte[]> data = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (!(list.get(i) instanceof Map<?, ?> m)) throw bad("stories: each story must be an object.");
            Story s = new Story();
            s.position = m.get("position") == null ? i : intOf(m.get("position"), "position");
            s.text = m.get("text") == null ? "" : String.valueOf(m.get("text"));
            s.textFormat = m.get("text_format") == null ? "" : String.valueOf(m.get("text_format"));
            data.add(dataUri(String.valueOf(m.get("file"))));
            stories.add(s);
        }
        for (int i = 0; i < stories.size(); i++) stories.get(i).file = store(data.get(i)); // all decoded: keep them
        stories.sort(Comparator.comparingInt((Story s) -> s.position));
        Content c = new Content();
        c.id = ++lastContentId;
        c.owner = me.id;
        c.category = category;
        c.type = text(f, "type", "Image");
        c.caption = text(f, "caption", "");
        c.textFormat = text(f, "text_format", "");
        c.sharedUrl = text(f, "shared_content_url", "");
        c.sharedData = text(f, "shared_data", "");
        c.created = Instant.now().toString();
        c.stories = stories;
        contents.put(c.id, c);
        return json(201, item(r, c));
    }

    static byte[] dataUri(String uri) {
        int comma = uri.indexOf(',');
        if (!uri.startsWith("data:") || comma < 0 || !uri.substring(0, comma).endsWith(";base64"))
            throw bad("stories: each file must be a data:...;base64 URI.");
        byte[] data;
        try { data = Base64.getMimeDecoder().decode(uri.substring(comma + 1)); }
        catch (IllegalArgumentException e) { throw bad("stories: invalid base64 data."); }
        if (data.length == 0) throw bad("stories: the submitted file is empty.");
        return data;
    }

    private Reply delete(Req r) {
        User me = auth(r);
        Content c = content(r.args.get(0));
        if (c.owner != me.id) throw new Fail(403, "You do not have permission to perform this action.");
        contents.remove(c.id);
        c.stories.forEach(s -> files.remove(s.file));
        comments.remove(c.id);
        notifications.values().removeIf(n -> n.content == c.id);
        bookmarks.values().forEach(b -> b.remove(c.id));
        return new Reply(204, "application/json; charset=utf-8", new byte[0]);
    }

    // ---- reviews, bookmarks, comments, notifications --------------------------------------
    private Reply review(Req r) {
        User me = auth(r);
        Content c = content(r.args.get(0));
        LinkedHashMap<Integer, Long> mine = bookmarks.computeIfAbsent(me.id, k -> new LinkedHashMap<>());
        if (r.method.equals("GET")) return json(200, obj("bookmark", mine.containsKey(c.id)));
        Map<String, byte[]> f = form(r);
        String bookmark = text(f, "bookmark", null);
        if (bookmark != null) {
            if (!bookmark.equalsIgnoreCase("true") && !bookmark.equalsIgnoreCase("false"))
                throw bad("bookmark: must be true or false.");
            if (bookmark.equalsIgnoreCase("true")) mine.putIfAbsent(c.id, ++seq);
            else mine.remove(c.id);
            return json(200, obj("bookmark", mine.containsKey(c.id)));
        }
        String review = text(f, "review", null), time = text(f, "timeSpent", null);
        if (review == null && time == null) throw bad("review or bookmark is required.");
        Integer rating = review == null || review.isBlank() ? null : intOf(review, "review");
        if (rating != null && (rating < 0 || rating > 2)) throw bad("review: must be 0, 1 or 2.");
        int seconds = time == null || time.isBlank() ? 0 : intOf(time, "timeSpent");
        Integer previous = c.ratings.get(me.id);
        c.ratings.put(me.id, rating != null ? rating : previous != null ? previous : -1);
        c.views++;
        if (rating != null && rating > 0 && !rating.equals(previous)) notify(c, me, rating == 1 ? "1" : "2");
        return json(200, obj("review", rating, "timeSpent", seconds, "likes", c.count(1),
                "up_likes", c.count(2), "views", c.views));
    }

    /** One notification per content and kind for its owner, naming everyone who acted. */
    private void notify(Content c, User actor, String kind) {
        if (c.owner == actor.id) return;
        Notification n = notifications.values().stream()
                .filter(x -> x.content == c.id && x.kind.equals(kind)).findFirst().orElse(null);
        if (n == null) {
            n = new Notification(++lastNotificationId, c.owner, c.id, kind);
            notifications.put(n.id, n);
        }
        n.total++;
        n.touched = ++seq;
        if (!n.actors.contains(actor.id)) { n.actors.add(actor.id); n.viewed = false; }
    }

    private Map<String, Object> commentJson(Comment c) {
        User u = users.get(c.user);
        return obj("username", u.username, "name", u.name, "user_id", u.id, "comment", c.text,
                "created_at", c.created, "updated_at", c.updated);
    }

    private Reply listComments(Req r) {
        auth(r);
        Content c = content(r.args.get(0));
        return json(200, comments.getOrDefault(c.id, List.of()).stream().map(this::commentJson).toList());
    }

    private Reply addComment(Req r) {
        User me = auth(r);
        Content c = content(r.args.get(0));
        Object body = Json.parse(new String(r.body, UTF_8));
        Object text = body instanceof Map<?, ?> m ? m.get("comment") : null;
        if (!(text instanceof String s) || s.isBlank()) throw bad("comment: this field is required.");
        Comment cm = new Comment();
        cm.user = me.id;
        cm.text = (String) text;
        cm.created = cm.updated = Instant.now().toString();
        comments.computeIfAbsent(c.id, k -> new ArrayList<>()).add(cm);
        notify(c, me, "10");
        return json(201, commentJson(cm));
    }

    private Reply listNotifications(Req r) {
        User me = auth(r);
        List<Object> out = new ArrayList<>();
        notifications.values().stream().filter(n -> n.owner == me.id)
                .sorted(Comparator.comparingLong((Notification n) -> n.touched).reversed())
                .forEach(n -> out.add(obj("id", n.id, "message_type", n.kind, "viewed", n.viewed,
                        "content_id", n.content, "content_thumb", fileUrl(r, contents.get(n.content).stories.get(0).file),
                        "extras", obj("total_actions", n.total, "action_by_user", n.actors.stream()
                                .map(a -> (Object) obj("full_name", users.get(a).displayName())).toList()))));
        return json(200, out);
    }

    private Reply markViewed(Req r) {
        User me = auth(r);
        Notification n = notifications.get(id(r.args.get(0)));
        if (n == null || n.owner != me.id) throw notFound();
        n.viewed = true;
        return json(200, obj("id", n.id, "viewed", true));
    }

    // ---- JSON -----------------------------------------------------------------------------
    /** Minimal JSON: parse gives Map / List / String / BigDecimal / Boolean / null; write the reverse. */
    static final class Json {
        private final String s;
        private int i;
        private Json(String s) { this.s = s; }

        static Object parse(String text) {
            try {
                Json j = new Json(text);
                Object v = j.value();
                j.ws();
                if (j.i != text.length()) throw new IllegalArgumentException();
                return v;
            } catch (RuntimeException e) { throw bad("JSON parse error."); }
        }

        private void ws() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }
        private boolean eat(char c) { ws(); if (i < s.length() && s.charAt(i) == c) { i++; return true; } return false; }
        private void expect(char c) { if (!eat(c)) throw new IllegalArgumentException(); }

        private Object value() {
            ws();
            char c = s.charAt(i);
            if (c == '{') {
                i++;
                Map<String, Object> m = new LinkedHashMap<>();
                if (eat('}')) return m;
                do { ws(); String k = string(); expect(':'); m.put(k, value()); } while (eat(','));
                expect('}');
                return m;
            }
            if (c == '[') {
                i++;
                List<Object> l = new ArrayList<>();
                if (eat(']')) return l;
                do l.add(value()); while (eat(','));
                expect(']');
                return l;
            }
            if (c == '"') return string();
            for (String word : new String[]{"true", "false", "null"})
                if (s.startsWith(word, i)) { i += word.length(); return word.equals("null") ? null : word.equals("true"); }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            return new BigDecimal(s.substring(start, i));
        }

        private String string() {
            if (s.charAt(i++) != '"') throw new IllegalArgumentException();
            StringBuilder b = new StringBuilder();
            for (char c = s.charAt(i++); c != '"'; c = s.charAt(i++)) {
                if (c != '\\') { b.append(c); continue; }
                char e = s.charAt(i++);
                int k = "ntrbf".indexOf(e);
                if (e == 'u') { b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; }
                else b.append(k >= 0 ? "\n\t\r\b\f".charAt(k) : e);
            }
            return b.toString();
        }

        static String write(Object v) {
            if (v == null || v instanceof Number || v instanceof Boolean) return String.valueOf(v);
            if (v instanceof Map<?, ?> m) return m.entrySet().stream()
                    .map(e -> write(String.valueOf(e.getKey())) + ": " + write(e.getValue()))
                    .collect(Collectors.joining(", ", "{", "}"));
            if (v instanceof Collection<?> l) return l.stream().map(Json::write).collect(Collectors.joining(", ", "[", "]"));
            StringBuilder b = new StringBuilder("\"");
            for (char c : v.toString().toCharArray())
                b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            return b.append('"').toString();
        }
    }
}
