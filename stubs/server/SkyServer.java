package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Stands in for the app's backend, which is not reachable here: the content, subscribe and server
 * APIs (Retrofit, POST JSON), the news and events RSS feeds, the statistics uploads, the night-sky
 * table page that the bridge's getSolarInfo() scrapes, the product zips, the in-app web pages
 * (data/pages/), and the house ads (a native ad, its VAST video). The app reaches it through the
 * system property sky.server (see ServiceHolder). Each answer is computed from the request and the
 * files in the data folder (stubs/server/data), read on each request; what the app sends
 * (subscribe-status updates, statistics) is stored in memory.
 *
 * Requests reach base + the token that the code names each endpoint by (CoreUtils.getString returns
 * its input here), so the routes are those tokens.
 */
public class SkyServer {

    // BannerTabApi (ContentRepositoryImpl)
    public static final String TABS = "42E9EAFFDB1A6FFF581C51C84B1817A3A33A636E91F77C6540DF9C8E50E207CDA383AD33575D9ED3736089DA334B73477E86936B580CB8A523332D5EE5E127CC";
    public static final String BANNERS = "42E9EAFFDB1A6FFF581C51C84B1817A3A33A636E91F77C6540DF9C8E50E207CDE63541B5227CB0C579D0DD1058F71A7748AF931C8947675924E1A2087F05E885";
    // SubscribeApi (SubscriptionRepositoryImpl)
    public static final String SUBSCRIBE_STATUS = "42E9EAFFDB1A6FFF581C51C84B1817A3A33A636E91F77C6540DF9C8E50E207CD9CB4F6B9325DDFE0990DDDF39E058C708E2918F95CB7B1ADF3CC497362BE2CC2";
    public static final String SUBSCRIBE_MESSAGES = "42E9EAFFDB1A6FFF581C51C84B1817A3A33A636E91F77C6540DF9C8E50E207CD8599195BE7580ED928C66FE28A275EBC9A3FAB5061AEF1C50DFD49886FA5F3BD";
    // ServerListApi (ServerRepositoryImpl)
    public static final String FESTIVALS = "42E9EAFFDB1A6FFF581C51C84B1817A3A33A636E91F77C6540DF9C8E50E207CD33EFC5843B329A3F91232FE169399DF8FF72C5CD59F49593D7E5C0B5FC7A3896";
    public static final String DIALOGS = "A15F0A80B4D25CEF2439418D02E01E2A0DC269DB8821B91FEB51C6FAF7D1EDA5C9F5E9BE61D910FFAEF7087EC6D6D84B24A08EAB20A5B24F6850AE01FC8AA321";
    public static final String CONFIG = "A15F0A80B4D25CEF2439418D02E01E2A0DC269DB8821B91FEB51C6FAF7D1EDA5474D35924F6D217727E2482A5882A7DB11C33B6C7275132A3E6E5680A13EE5DA";
    public static final String APP_INFO = "A15F0A80B4D25CEF2439418D02E01E2A0DC269DB8821B91FEB51C6FAF7D1EDA54F19AB9894E9021AA9081D9B247C1C694C100A51D3F97842C3B9543F9A88FBE4";
    // config keys TranslateUpdate.parseConfig reads the news and events feed URLs from
    public static final String KEY_NEWS_FEED = "53B002108A20B23C0492EA66F1F18BE4";
    public static final String KEY_EVENTS_FEED = "7D6EE5EF9757F6ED86C57FF976D2A6B7";
    // StatManagerInitScriptImpl.getAdLogUrl / getDayLiveUrl (StringLookup ids), posted by StatsReporter
    public static final String STAT_AD_LOG = "-3174505105863126594";
    public static final String STAT_DAY_LIVE = "-3174504551812345410";
    // HouseAdRequests.sendReport's URL format (LabelResolver id): the house ads of BannerMobfox,
    // NativeMobfox and FullMobfox. The format has no placeholders, so the request carries none of
    // sendReport's arguments and all three ask this one route.
    public static final String HOUSE_AD = "-132354989989909";
    // the bridge's getSolarInfo()
    public static final String NIGHT_SKY = "scripts/cityajax.php";

    public final File data;
    public final List<JsonObject> subscribeUpdates = Collections.synchronizedList(new ArrayList<>());
    public final List<String[]> statUploads = Collections.synchronizedList(new ArrayList<>());
    /** House-ad trackers the app has called: {"imp" or "click", ad id}. */
    public final List<String[]> houseAdEvents = Collections.synchronizedList(new ArrayList<>());
    private HttpServer http;

    public SkyServer(File data) {
        this.data = data;
    }

    /** Starts on the given port (0: a free one) of the loopback address. */
    public static SkyServer start(int port, File data) throws IOException {
        SkyServer server = new SkyServer(data);
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dir = new File(args.length > 1 ? args[1] : "stubs/server/data");
        SkyServer server = start(port, dir);
        System.out.println("sky server on " + server.baseUrl() + " with data " + dir.getAbsolutePath());
        System.out.println("start the app with -D" + "sky.server=" + server.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            long now = System.currentTimeMillis();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            boolean post = ex.getRequestMethod().equals("POST");
            if (post && path.equals(TABS)) {
                json(ex, list("status", 200, "results", tabs(base, now)));
            } else if (post && path.equals(BANNERS)) {
                json(ex, list("status", 200, "results", banners(base, now)));
            } else if (post && path.equals(SUBSCRIBE_STATUS)) {
                json(ex, status(subscribeStatus(body)));
            } else if (post && path.equals(SUBSCRIBE_MESSAGES)) {
                json(ex, list("status", 200, "results", subscribeMessages(parse(body))));
            } else if (post && path.equals(FESTIVALS)) {
                JsonArray festivals = window(read("festivals.json"), "festivalBeginDate", "festivalEndDate", now, false);
                festivals.forEach(f -> page(f.getAsJsonObject(), "festivalUrl", base));
                json(ex, list("status", 200, "results", festivals));
            } else if (post && path.equals(DIALOGS)) {
                json(ex, list("code", 200, "result", dialogs(parse(body), now)));
            } else if (post && path.equals(CONFIG)) {
                json(ex, list("status", 200, "results", config(base)));
            } else if (post && path.equals(APP_INFO)) {
                json(ex, appInfo(parse(body), now));
            } else if (post && (path.equals(STAT_AD_LOG) || path.startsWith(STAT_DAY_LIVE))) {
                statUploads.add(new String[]{path.equals(STAT_AD_LOG) ? "adlog" : "daylive", body});
                send(ex, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals(HOUSE_AD)) {
                JsonObject ad = houseAd(now);
                json(ex, ad == null ? error("no fill") : nativeAd(base, ad));
            } else if (path.startsWith("houseads/") && path.endsWith(".vast.xml")) {
                JsonObject ad = houseAd(path.substring("houseads/".length(), path.length() - ".vast.xml".length()), now);
                if (ad == null) {
                    send(ex, 404, "text/plain", ("no house ad: " + path).getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/xml; charset=UTF-8", vast(base, ad).getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.startsWith("houseads/") && path.endsWith(".mp4") && new File(data, path).isFile()) {
                send(ex, 200, "video/mp4", Files.readAllBytes(new File(data, path).toPath()));
            } else if (path.startsWith("houseads/track/")) {
                String[] kindId = path.substring("houseads/track/".length()).split("/", 2);
                houseAdEvents.add(kindId);
                send(ex, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("news.rss")) {
                send(ex, 200, "application/rss+xml; charset=UTF-8", rss(base, "news", read("news.json"), true));
            } else if (path.equals("events.rss")) {
                send(ex, 200, "application/rss+xml; charset=UTF-8", rss(base, "events", read("events.json"), false));
            } else if (path.startsWith("articles/")) {
                article(ex, path.substring("articles/".length()));
            } else if (path.equals(NIGHT_SKY) && "mode=nightsky".equals(ex.getRequestURI().getQuery())) {
                send(ex, 200, "text/html; charset=UTF-8", nightSky(now));
            } else if (path.startsWith("products/") && path.endsWith(".zip")) {
                zip(ex, path.substring("products/".length(), path.length() - 4));
            } else if (path.startsWith("pictures/") && path.endsWith(".png")) {
                picture(ex, path.substring("pictures/".length(), path.length() - 4));
            } else if (path.startsWith("pages/") && !path.contains("..") && new File(data, path).isFile()) {
                send(ex, 200, "text/html; charset=UTF-8", Files.readAllBytes(new File(data, path).toPath()));
            } else {
                send(ex, 404, "text/plain", ("no route: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    // ---- content

    /** Products by uuid, with their URLs pointing at this server. */
    private Map<String, JsonObject> products(String base) throws IOException {
        Map<String, JsonObject> map = new LinkedHashMap<>();
        for (JsonElement e : read("products.json")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            String uuid = p.get("uuid").getAsString();
            p.addProperty("productUrl", base + "products/" + uuid + ".zip");
            p.addProperty("picUrl", base + "pictures/" + uuid + ".png");
            p.addProperty("picDetailUrl", base + "pictures/" + uuid + ".png");
            p.addProperty("size", zipBytes(uuid).length);
            p.addProperty("createTime", millis(p.get("created").getAsString()));
            p.remove("created");
            page(p, "introduction", base);
            map.put(uuid, p);
        }
        return map;
    }

    /**
     * Tabs whose offline time has not passed, sorted by their sort, each with the products that are
     * online at the request's time, sorted by their own sort. Tabs not yet online are sent with
     * their times: the app stores their products but shows no section for them.
     */
    private JsonArray tabs(String base, long now) throws IOException {
        Map<String, JsonObject> products = products(base);
        JsonArray out = new JsonArray();
        for (JsonObject tab : sorted(read("tabs.json"))) {
            long on = millis(tab.get("online").getAsString());
            long off = millis(tab.get("offline").getAsString());
            if (off <= now) {
                continue;
            }
            JsonArray items = new JsonArray();
            for (JsonObject ref : sorted(tab.getAsJsonArray("products"))) {
                if (online(ref, now) && products.containsKey(ref.get("uuid").getAsString())) {
                    items.add(products.get(ref.get("uuid").getAsString()));
                }
            }
            JsonObject t = new JsonObject();
            t.addProperty("tab", tab.get("tab").getAsString());
            t.addProperty("sort", tab.get("sort").getAsString());
            t.addProperty("onlinetime", on);
            t.addProperty("offlinetime", off);
            t.add("products", items);
            out.add(t);
        }
        return out;
    }

    /** Banners whose offline time has not passed, sorted, each with its product. */
    private JsonArray banners(String base, long now) throws IOException {
        Map<String, JsonObject> products = products(base);
        JsonArray out = new JsonArray();
        for (JsonObject banner : sorted(read("banners.json"))) {
            long off = millis(banner.get("offline").getAsString());
            JsonObject product = products.get(banner.get("uuid").getAsString());
            if (off <= now || product == null) {
                continue;
            }
            JsonObject b = new JsonObject();
            b.add("product", product);
            b.addProperty("onlinetime", millis(banner.get("online").getAsString()));
            b.addProperty("offlinetime", off);
            out.add(b);
        }
        return out;
    }

    // ---- subscribe

    /** Stores a BodySubscribeStatus; 200 when it names a device and carries a message list. */
    private int subscribeStatus(String body) {
        JsonObject o = parse(body);
        if (o == null || !o.has("aid") || !o.has("data") || !o.get("data").isJsonArray()) {
            return 400;
        }
        subscribeUpdates.add(o);
        return 200;
    }

    /** The device's latest state of each purchase, from the updates it sent. */
    private JsonArray subscribeMessages(JsonObject request) {
        Map<String, JsonElement> latest = new LinkedHashMap<>();
        String aid = request == null || !request.has("aid") ? "" : request.get("aid").getAsString();
        synchronized (subscribeUpdates) {
            for (JsonObject update : subscribeUpdates) {
                if (update.get("aid").getAsString().equals(aid)) {
                    for (JsonElement m : update.getAsJsonArray("data")) {
                        latest.put(m.getAsJsonObject().get("uuid").getAsString(), m);
                    }
                }
            }
        }
        JsonArray out = new JsonArray();
        latest.values().forEach(out::add);
        return out;
    }

    // ---- server list

    /** Dialogs inside their window whose install-days threshold the device has reached. */
    private JsonArray dialogs(JsonObject request, long now) throws IOException {
        long days = request == null || !request.has("installDays") ? 0 : request.get("installDays").getAsLong();
        JsonArray out = new JsonArray();
        for (JsonElement e : window(read("dialogs.json"), "begin", "end", now, true)) {
            if (e.getAsJsonObject().get("afterInstallDays").getAsLong() <= days) {
                out.add(e);
            }
        }
        return out;
    }

    /** Items whose end has not passed (and, if strict, whose begin has), dates as millis. */
    private JsonArray window(JsonArray items, String begin, String end, long now, boolean strict) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            long b = millis(o.get(begin).getAsString());
            long f = millis(o.get(end).getAsString());
            if (f > now && (!strict || b <= now)) {
                for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                    if (field.getValue().isJsonPrimitive() && field.getValue().getAsString().matches("\\d{4}-\\d\\d-\\d\\d")) {
                        o.addProperty(field.getKey(), millis(field.getValue().getAsString()));
                    }
                }
                out.add(o);
            }
        }
        return out;
    }

    /** The key/value config, with the two feed URLs pointing at this server. */
    private JsonArray config(String base) throws IOException {
        JsonObject cfg = parse(new String(Files.readAllBytes(new File(data, "config.json").toPath()), StandardCharsets.UTF_8));
        cfg.addProperty(KEY_NEWS_FEED, base + "news.rss");
        cfg.addProperty(KEY_EVENTS_FEED, base + "events.rss");
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonElement> e : cfg.entrySet()) {
            JsonObject kv = new JsonObject();
            kv.addProperty("keyname", e.getKey());
            kv.addProperty("keyvalue", e.getValue().getAsString());
            out.add(kv);
        }
        return out;
    }

    // ---- house ads

    /** The first house ad online at the request's time (houseads.json), or null. */
    private JsonObject houseAd(long now) throws IOException {
        for (JsonElement e : read("houseads.json")) {
            if (online(e.getAsJsonObject(), now)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject houseAd(String id, long now) throws IOException {
        for (JsonElement e : read("houseads.json")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id) && online(e.getAsJsonObject(), now)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The ad as an OpenRTB native answer (MobfoxNativeData): assets by the ids NativeMobfox reads
     * (29901 title, 29902 icon, 29903 image, 29904 description, 299014 call to action), trackers on
     * this server.
     */
    private JsonObject nativeAd(String base, JsonObject ad) {
        String id = ad.get("id").getAsString();
        JsonArray assets = new JsonArray();
        assets.add(asset(29901, "title", "text", ad.get("title").getAsString()));
        assets.add(asset(29902, "img", "url", base + "pictures/" + ad.get("icon").getAsString() + ".png"));
        assets.add(asset(29903, "img", "url", base + "pictures/" + ad.get("image").getAsString() + ".png"));
        assets.add(asset(29904, "data", "value", ad.get("description").getAsString()));
        assets.add(asset(299014, "data", "value", ad.get("cta").getAsString()));
        JsonArray imp = new JsonArray();
        imp.add(base + "houseads/track/imp/" + id);
        JsonArray clicks = new JsonArray();
        clicks.add(base + "houseads/track/click/" + id);
        JsonObject link = new JsonObject();
        link.addProperty("url", ad.get("url").getAsString());
        link.add("clicktrackers", clicks);
        JsonObject nat = new JsonObject();
        nat.add("assets", assets);
        nat.add("link", link);
        nat.add("imptrackers", imp);
        JsonObject adm = new JsonObject();
        adm.add("native", nat);
        JsonObject o = new JsonObject();
        o.add("adm", adm);
        return o;
    }

    private static JsonObject asset(int id, String kind, String key, String value) {
        JsonObject inner = new JsonObject();
        inner.addProperty(key, value);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.add(kind, inner);
        return o;
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }

    /**
     * The ad's video as a VAST 3.0 inline ad in the shape VASTData holds: the video URL as the
     * linear's icon text (what FullMobfox caches and MobfoxFullActivity plays), its media file, the
     * click-through and the impression tracker on this server.
     */
    private String vast(String base, JsonObject ad) {
        String id = ad.get("id").getAsString();
        String video = base + "houseads/" + ad.get("video").getAsString();
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<VAST version=\"3.0\"><Ad id=\"" + xml(id) + "\"><InLine>"
            + "<AdSystem>SkyServer</AdSystem><AdTitle>" + xml(ad.get("title").getAsString()) + "</AdTitle>"
            + "<Description>" + xml(ad.get("description").getAsString()) + "</Description>"
            + "<Impression>" + xml(base + "houseads/track/imp/" + id) + "</Impression>"
            + "<Creatives><Creative id=\"" + xml(id) + "\" sequence=\"1\" adId=\"" + xml(id) + "\"><Linear>"
            + "<Duration>" + xml(ad.get("duration").getAsString()) + "</Duration>"
            + "<Icons><Icon program=\"video\" width=\"0\" height=\"0\" xPosition=\"0\" yPosition=\"0\" duration=\""
            + xml(ad.get("duration").getAsString()) + "\">" + xml(video) + "</Icon></Icons>"
            + "<VideoClicks><ClickThrough id=\"" + xml(id) + "\">" + xml(ad.get("url").getAsString()) + "</ClickThrough>"
            + "<CustomClick>" + xml(base + "houseads/track/click/" + id) + "</CustomClick></VideoClicks>"
            + "<MediaFiles><MediaFile url=\"" + xml(video) + "\">video/mp4</MediaFile></MediaFiles>"
            + "</Linear></Creative></Creatives></InLine></Ad></VAST>\n";
    }

    /** App info: the server's clock, and whether the requesting device is on the list. */
    private JsonObject appInfo(JsonObject request, long now) throws IOException {
        JsonObject info = parse(new String(Files.readAllBytes(new File(data, "appinfo.json").toPath()), StandardCharsets.UTF_8));
        String aid = request == null || !request.has("aid") ? "" : request.get("aid").getAsString();
        JsonObject result = new JsonObject();
        result.add("developmentAdSetting", info.get("developmentAdSetting"));
        result.add("invalidAdCheck", info.get("invalidAdCheck"));
        result.addProperty("currentTime", now);
        result.addProperty("BLlist", info.getAsJsonArray("listedDevices").contains(new JsonPrimitive(aid)));
        JsonObject out = new JsonObject();
        out.addProperty("status", 200);
        out.add("result", result);
        return out;
    }

    // ---- feeds and pages

    /** RSS 2.0, newest first; news items carry dc:creator and media:content. */
    private byte[] rss(String base, String name, JsonArray items, boolean news) {
        SimpleDateFormat rfc = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
        rfc.setTimeZone(TimeZone.getTimeZone("UTC"));
        List<JsonObject> list = new ArrayList<>();
        items.forEach(e -> list.add(e.getAsJsonObject()));
        list.sort(Comparator.comparing((JsonObject o) -> o.get("date").getAsString()).reversed());
        StringBuilder s = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\""
            + " xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:media=\"http://search.yahoo.com/mrss/\">\n<channel>\n");
        s.append("<title>Sky ").append(name).append("</title>\n<link>").append(base).append("</link>\n");
        s.append("<description>Sky ").append(name).append(" feed</description>\n");
        s.append("<lastBuildDate>").append(rfc.format(new Date())).append("</lastBuildDate>\n");
        for (JsonObject o : list) {
            String id = o.get("id").getAsString();
            s.append("<item>\n<title>").append(xml(o.get("title").getAsString())).append("</title>\n");
            s.append("<link>").append(base).append("articles/").append(id).append("</link>\n");
            s.append("<guid>").append(base).append("articles/").append(id).append("</guid>\n");
            s.append("<description>").append(xml(o.get("description").getAsString())).append("</description>\n");
            s.append("<pubDate>").append(rfc.format(new Date(millis(o.get("date").getAsString())))).append("</pubDate>\n");
            if (news) {
                s.append("<dc:creator>").append(xml(o.get("author").getAsString())).append("</dc:creator>\n");
                s.append("<media:content url=\"").append(base).append("pictures/").append(id).append(".png\" medium=\"image\"/>\n");
            }
            s.append("</item>\n");
        }
        s.append("</channel>\n</rss>\n");
        return s.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The page an item's link opens: its title and description. */
    private void article(HttpExchange ex, String id) throws IOException {
        for (String feed : new String[]{"news.json", "events.json"}) {
            for (JsonElement e : read(feed)) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("id").getAsString().equals(id)) {
                    String html = "<html><body><h1>" + xml(o.get("title").getAsString()) + "</h1><p>"
                        + xml(o.get("description").getAsString()) + "</p></body></html>";
                    send(ex, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
        }
        send(ex, 404, "text/plain", "no article".getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The night-sky table in the markup getSolarInfo() splits: a row per planet, its name in a th
     * and rise, set and meridian in td class="c" cells, the visibility in td class="c sep-l".
     */
    private byte[] nightSky(long now) throws IOException {
        StringBuilder s = new StringBuilder("<table class=\"zebra\"><caption>Night sky, ")
            .append(LocalDate.ofEpochDay(now / 86400000L)).append("</caption>\n<thead><tr><th>Planet</th>"
            + "<th>Rise</th><th>Set</th><th>Meridian</th><th>Comment</th></tr></thead>\n<tbody>\n");
        for (JsonElement e : read("nightsky.json")) {
            JsonObject o = e.getAsJsonObject();
            s.append("<tr ><th>").append(o.get("planet").getAsString()).append("</th>");
            s.append("<td class=\"c\" >").append(o.get("rise").getAsString()).append("</td>");
            s.append("<td class=\"c\" >").append(o.get("set").getAsString()).append("</td>");
            s.append("<td class=\"c\" >").append(o.get("meridian").getAsString()).append("</td>");
            s.append("<td class=\"c sep-l\" >").append(o.get("comment").getAsString()).append("</td></tr>\n");
        }
        s.append("</tbody></table>\n");
        return s.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * A product's zip, made from the files in data/products/<uuid>/. A range request (FileDownloader
     * asks bytes=0-0 first and takes the zip's length only from the answer's Content-Range) gets
     * 206 with that range.
     */
    private void zip(HttpExchange ex, String uuid) throws IOException {
        byte[] bytes = zipBytes(uuid);
        String range = ex.getRequestHeaders().getFirst("Range");
        if (bytes.length == 0) {
            send(ex, 404, "text/plain", "no product".getBytes(StandardCharsets.UTF_8));
        } else if (range != null && range.matches("bytes=\\d+-\\d*")) {
            String[] fromTo = range.substring("bytes=".length()).split("-", -1);
            int from = Integer.parseInt(fromTo[0]);
            int to = fromTo[1].isEmpty() ? bytes.length - 1 : Math.min(Integer.parseInt(fromTo[1]), bytes.length - 1);
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
            send(ex, 206, "application/zip", Arrays.copyOfRange(bytes, from, to + 1));
        } else {
            send(ex, 200, "application/zip", bytes);
        }
    }

    private byte[] zipBytes(String uuid) throws IOException {
        File dir = new File(data, "products/" + uuid);
        File[] files = dir.listFiles();
        if (files == null || uuid.contains("..")) {
            return new byte[0];
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (File f : files) {
                ZipEntry entry = new ZipEntry(f.getName());
                entry.setTime(f.lastModified());
                zip.putNextEntry(entry);
                zip.write(Files.readAllBytes(f.toPath()));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** A small picture whose colour comes from the name. */
    private void picture(HttpExchange ex, String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = new Color(name.hashCode() & 0xFFFFFF);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, (x - 32) * (x - 32) + (y - 32) * (y - 32) < 400 ? color.getRGB() : 0);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        send(ex, 200, "image/png", bytes.toByteArray());
    }

    // ---- helpers

    /** A field that names a page of the data folder (pages/...) becomes that page's address here. */
    private static void page(JsonObject o, String field, String base) {
        if (o.has(field) && o.get(field).getAsString().startsWith("pages/")) {
            o.addProperty(field, base + o.get(field).getAsString());
        }
    }

    private JsonArray read(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
    }

    private static JsonObject parse(String body) {
        try {
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static List<JsonObject> sorted(JsonArray items) {
        List<JsonObject> list = new ArrayList<>();
        items.forEach(e -> list.add(e.getAsJsonObject()));
        list.sort(Comparator.comparingInt(o -> o.get("sort").getAsInt()));
        return list;
    }

    private static boolean online(JsonObject o, long now) {
        return (!o.has("online") || millis(o.get("online").getAsString()) <= now)
            && (!o.has("offline") || millis(o.get("offline").getAsString()) > now);
    }

    /** A yyyy-MM-dd date as the millis of its start, UTC. */
    private static long millis(String date) {
        return LocalDate.parse(date).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
    }

    private static JsonObject list(String statusKey, int status, String listKey, JsonArray items) {
        JsonObject o = new JsonObject();
        o.addProperty(statusKey, status);
        o.add(listKey, items);
        return o;
    }

    private static JsonObject status(int status) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        return o;
    }

    private static String xml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void json(HttpExchange ex, JsonObject o) throws IOException {
        send(ex, 200, "application/json; charset=UTF-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
