/*
 * Stand-in for the app's back end (the API host) and its log host, both over https on port 443,
 * which cannot be had here. The hosts file under stubs/ points every host name the app
 * uses at 127.0.0.1. It runs in a JVM of its own. State lives in memory; the catalogue and settings
 * come from stubs/data/catalogue.json, and target/stub/settings.properties, read on each use, can
 * override some of them (e.g. package.version_code=2022). What it receives and "sends" (SMS codes,
 * captcha codes, orders, log batches) is written one line each to target/stub/<name>.log.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

public final class StubServer {

    static final int SUCCESS = 200, NEED_LOGIN = 401, FORBIDDEN = 403, NO_DATA = 404, COIN_LESS = 406,
            TOO_FAST = 407, EXCEPTION = 500;
    private static final String API = "https://api.app.novel.appsite.example";
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static boolean started;

    private final JSONObject data;
    private final Path outDir;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, User> guestsByUdid = new HashMap<>();
    private final Map<String, User> usersByMobile = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> captchaImages = new HashMap<>();
    private long nextUserId = 10001, nextOrderId = 70001;

    static final class User {
        long id;
        String mobile;
        int coin, voucher;
        Map<Long, Integer> lastRead = new HashMap<>();
        Map<Long, Long> readSeconds = new HashMap<>();
        Set<String> bought = new HashSet<>();
        Deque<Long> readTimes = new ArrayDeque<>();
        boolean needCaptcha;
        String captcha;
    }

    private StubServer(JSONObject data, Path outDir) {
        this.data = data;
        this.outDir = outDir;
    }

    /**
     * Starts the server in a JVM of its own (it is another machine to the app), once per test JVM;
     * when the ports answer already, the server that is there serves.
     */
    public static synchronized void start(Path base) throws Exception {
        if (started) {
            return;
        }
        started = true;
        if (!answers(443)) {
            Path out = Files.createDirectories(base.resolve("target/stub"));
            String java = ProcessHandle.current().info().command().orElse("java");
            Process server = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), StubServer.class.getName(), base.toString())
                    .redirectErrorStream(true).redirectOutput(out.resolve("server.out").toFile()).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            for (int i = 0; i < 200 && !answers(443); i++) {
                Thread.sleep(50);
            }
        }
    }

    private static boolean answers(int port) {
        try (java.net.Socket socket = new java.net.Socket("127.0.0.1", port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]);
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(base.resolve("stubs/data/catalogue.json")), StandardCharsets.UTF_8));
        Path out = Files.createDirectories(base.resolve("target/stub"));
        try (java.util.stream.Stream<Path> old = Files.list(out)) {
            for (Path log : (Iterable<Path>) old.filter(p -> p.toString().endsWith(".log"))::iterator) {
                Files.delete(log);
            }
        }
        StubServer stub = new StubServer(data, out);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext(base)));
        https.createContext("/", stub::handle);
        https.start();
    }

    private static SSLContext sslContext(Path base) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(base.resolve("target/stub-keystore.p12").toFile())) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if ("GET".equals(exchange.getRequestMethod())) {
                serveFile(exchange, path);
                return;
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject request = body.isEmpty() ? new JSONObject() : JSON.parseObject(body);
            String host = exchange.getRequestHeaders().getFirst("Host");
            JSONObject reply;
            synchronized (this) {
                reply = answer(host, path, request, body);
            }
            record("requests", host + path + " " + body + " -> " + reply.get("status_code"));
            send(exchange, 200, "application/json; charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject answer(String host, String path, JSONObject req, String body) {
        if (host != null && host.contains("log")) {
            record("log", path + " " + body);
            return reply(SUCCESS, null, null);
        }
        User user = usersByToken.get(req.getString("token"));
        switch (path) {
            case "/native/api/start":
                return start(req);
            case "/native/api/captcha":
                return sendSms(req.getString("mobile"));
            case "/native/user/login":
                return login(req.getString("mobile"), req.getString("captcha"));
            case "/native/user/jiGuangLogin":
                return jiGuangLogin(req.getString("loginKey"));
            case "/native/mall/navigator":
                return navigators();
            case "/native/mall/home":
                return home(req.getLong("navigatorId"));
            case "/native/api/popup":
                return popup(req.getInteger("action"));
            case "/native/api/sendPopup":
            case "/native/api/sendTask":
                record("log", path + " " + body);
                return reply(SUCCESS, null, null);
            default:
                break;
        }
        if (user == null) {
            return reply(FORBIDDEN, "用户不存在", null);
        }
        switch (path) {
            case "/native/user/index":
                return reply(SUCCESS, null, new JSONObject().fluentPut("user", userJson(user)));
            case "/native/book/read":
                return read(user, req);
            case "/native/charge/readCharge":
                return readCharge(user, req.getLong("bookId"), req.getInteger("number"));
            case "/native/charge/order":
                return order(user, req);
            case "/native/book/time":
                return readTime(user, req);
            case "/native/book/getCaptcha":
                return captcha(user);
            case "/native/book/commitCaptcha":
                return commitCaptcha(user, req.getString("captcha"));
            case "/native/book/chapter":
                return chapters(user, req.getLong("bookId"), req.getInteger("currentPage"), req.getInteger("sort"));
            case "/native/ai/book":
                return recommend(req.getInteger("action"), req.getLong("bookId"));
            default:
                return reply(NO_DATA, "接口不存在", null);
        }
    }

    private JSONObject start(JSONObject req) {
        String udid = req.getString("udid");
        User user = usersByToken.get(req.getString("token"));
        if (user == null) {
            user = guestsByUdid.computeIfAbsent(String.valueOf(udid), k -> newUser(null));
        }
        String token = newToken(user);
        JSONObject pkg = data.getJSONObject("package");
        int version = setting("package.version_code", pkg.getIntValue("version_code"));
        JSONObject result = new JSONObject();
        result.put("token", token);
        result.put("native_id", user.id);
        result.put("versionCode", version);
        result.put("need_upgrade", version > req.getIntValue("versionCode") ? 1 : 0);
        result.put("is_force", setting("package.force", pkg.getIntValue("force")));
        result.put("package_url", API + "/files/app-" + version + ".apk");
        result.put("package_size", pkg.getIntValue("size"));
        result.put("package_update_time", pkg.getString("update_time"));
        result.put("package_remark", pkg.getString("remark"));
        result.put("package_version_code", String.valueOf(version));
        return reply(SUCCESS, null, result);
    }

    private JSONObject sendSms(String mobile) {
        if (mobile == null || !MOBILE.matcher(mobile).matches()) {
            return reply(EXCEPTION, "手机号码格式错误", null);
        }
        // The code is only written to target/stub/sms.log, where tests read it; no text message is
        // sent to the phone, as a real back end would send one.
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        record("sms", mobile + " " + code);
        return reply(SUCCESS, null, null);
    }

    private JSONObject login(String mobile, String code) {
        if (mobile == null || code == null || !code.equals(smsCodes.get(mobile))) {
            return reply(EXCEPTION, "验证码错误", null);
        }
        smsCodes.remove(mobile);
        return loggedIn(mobile);
    }

    private JSONObject jiGuangLogin(String loginKey) {
        if (loginKey == null || !loginKey.startsWith("jv:")) {
            return reply(EXCEPTION, "一键登录失败", null);
        }
        // The mobile number is taken straight from the Base64 text after "jv:", and no login
        // service checks the key, so any key in that form logs in as the number it encodes.
        String mobile = new String(Base64.getDecoder().decode(loginKey.substring(3)), StandardCharsets.UTF_8);
        return loggedIn(mobile);
    }

    private JSONObject loggedIn(String mobile) {
        User user = usersByMobile.computeIfAbsent(mobile, this::newUser);
        return reply(SUCCESS, null, new JSONObject().fluentPut("token", newToken(user)));
    }

    private JSONObject navigators() {
        JSONArray list = new JSONArray();
        for (Object o : data.getJSONArray("navigators")) {
            JSONObject nav = (JSONObject) o;
            list.add(new JSONObject().fluentPut("id", nav.get("id")).fluentPut("name", nav.get("name")));
        }
        return reply(SUCCESS, null, list);
    }

    private JSONObject home(Long navigatorId) {
        for (Object o : data.getJSONArray("navigators")) {
            JSONObject nav = (JSONObject) o;
            if (nav.getLong("id").equals(navigatorId)) {
                JSONArray bags = new JSONArray();
                for (Object b : nav.getJSONArray("bags")) {
                    JSONObject bag = (JSONObject) b;
                    JSONArray books = new JSONArray();
                    for (Object id : bag.getJSONArray("books")) {
                        books.add(bookJson(book(((Number) id).longValue())));
                    }
                    bags.add(new JSONObject().fluentPut("bag", new JSONObject().fluentPut("id", bag.get("id")).fluentPut("name", bag.get("name")))
                            .fluentPut("books", books));
                }
                return reply(SUCCESS, null, new JSONObject().fluentPut("bags", bags));
            }
        }
        return reply(NO_DATA, "导航不存在", null);
    }

    private JSONObject read(User user, JSONObject req) {
        Long bookId = req.getLong("bookId");
        if (bookId == null) {
            JSONObject spread = data.getJSONObject("spread_books");
            String spreadId = req.getString("spreadId");
            bookId = spread.containsKey(spreadId) ? spread.getLong(spreadId) : data.getLong("default_book");
        }
        JSONObject book = book(bookId);
        Integer number = req.getInteger("number");
        if (number == null) {
            number = user.lastRead.getOrDefault(bookId, 1);
        }
        if (book == null || number < 1 || number > book.getIntValue("chapters")) {
            return reply(NO_DATA, "章节不存在", null);
        }
        long now = System.currentTimeMillis();
        JSONObject limit = data.getJSONObject("too_fast");
        user.readTimes.addLast(now);
        while (user.readTimes.peekFirst() < now - setting("too_fast.seconds", limit.getIntValue("seconds")) * 1000L) {
            user.readTimes.removeFirst();
        }
        if (user.readTimes.size() > setting("too_fast.reads", limit.getIntValue("reads"))) {
            user.needCaptcha = true;
        }
        if (user.needCaptcha) {
            return reply(TOO_FAST, "操作太快，请输入验证码", null);
        }
        if (charged(book, number) && !user.bought.contains(bookId + ":" + number)) {
            int price = book.getIntValue("price");
            if (user.coin + user.voucher < price) {
                return reply(COIN_LESS, "书币不足", null);
            }
            int fromVoucher = Math.min(user.voucher, price);
            user.voucher -= fromVoucher;
            user.coin -= price - fromVoucher;
            user.bought.add(bookId + ":" + number);
            record("purchases", "user " + user.id + " book " + bookId + " chapter " + number + " price " + price);
        }
        user.lastRead.put(bookId, number);
        return reply(SUCCESS, null, chapterJson(user, book, number, true));
    }

    private JSONObject readCharge(User user, Long bookId, Integer number) {
        JSONObject book = book(bookId);
        if (book == null || number == null) {
            return reply(NO_DATA, "章节不存在", null);
        }
        JSONArray payTypes = new JSONArray();
        for (Object o : data.getJSONArray("pay_types")) {
            JSONObject type = (JSONObject) ((JSONObject) o).clone();
            type.put("logo_url", API + "/img/pay-" + type.get("pay_type") + ".png");
            payTypes.add(type);
        }
        JSONObject result = new JSONObject();
        result.put("user", userJson(user));
        result.put("book", chapterJson(user, book, number, false));
        result.put("need_coin", book.getIntValue("price"));
        result.put("pay_type_list", payTypes);
        result.put("money_list", data.getJSONArray("money_list"));
        return reply(SUCCESS, null, result);
    }

    private JSONObject order(User user, JSONObject req) {
        if (user.mobile == null) {
            return reply(NEED_LOGIN, "请先登录", null);
        }
        long orderId = nextOrderId++;
        String money = req.getString("money");
        JSONObject result = new JSONObject();
        result.put("order_id", orderId);
        if (req.getIntValue("payType") == 204) {
            result.put("pay_url", API + "/pay/h5?order_id=" + orderId);
        } else {
            result.put("pay_url", "out_trade_no=" + orderId + "&total_amount=" + money + "&subject=recharge");
        }
        result.put("pay_info", new JSONObject().fluentPut("app_id", "wx-stub-app").fluentPut("prepay_id", "wx" + orderId));
        record("orders", "order " + orderId + " user " + user.id + " payType " + req.get("payType") + " money " + money + " unpaid");
        return reply(SUCCESS, null, result);
    }

    private JSONObject readTime(User user, JSONObject req) {
        long bookId = req.getLongValue("bookId");
        long seconds = req.getLongValue("time");
        user.readSeconds.merge(bookId, seconds, Long::sum);
        record("readtime", "user " + user.id + " book " + bookId + " chapter " + req.get("number") + " +" + seconds + "s = " + user.readSeconds.get(bookId) + "s");
        return reply(SUCCESS, null, null);
    }

    private JSONObject captcha(User user) {
        user.captcha = String.format("%04d", random.nextInt(10000));
        String name = UUID.randomUUID() + ".png";
        captchaImages.put(name, user.captcha);
        record("captcha", "user " + user.id + " " + name + " " + user.captcha);
        return reply(SUCCESS, null, API + "/captcha/" + name);
    }

    private JSONObject commitCaptcha(User user, String code) {
        if (user.captcha == null || !user.captcha.equals(code)) {
            return reply(EXCEPTION, "验证码错误，请重新输入", null);
        }
        user.captcha = null;
        user.needCaptcha = false;
        user.readTimes.clear();
        return reply(SUCCESS, null, null);
    }

    private JSONObject chapters(User user, Long bookId, Integer page, Integer sort) {
        JSONObject book = book(bookId);
        if (book == null || page == null || page < 1) {
            return reply(NO_DATA, "章节不存在", null);
        }
        int count = book.getIntValue("chapters");
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * 100 + 1; i <= Math.min(page * 100, count); i++) {
            list.add(chapterJson(user, book, sort != null && sort == 2 ? count + 1 - i : i, false));
        }
        JSONObject result = new JSONObject();
        result.put("total_page", (count + 99) / 100);
        result.put("chapter_list", list);
        return reply(SUCCESS, null, result);
    }

    private JSONObject recommend(Integer action, Long bookId) {
        String title = data.getJSONObject("recommend").getString(String.valueOf(action));
        if (title == null || setting("recommend.off", 0) == 1) {
            return reply(SUCCESS, null, null);
        }
        JSONArray books = data.getJSONArray("books");
        for (int i = 0; i < books.size(); i++) {
            if (books.getJSONObject(i).getLong("id").equals(bookId)) {
                JSONObject other = books.getJSONObject((i + 1) % books.size());
                return reply(SUCCESS, null, new JSONObject().fluentPut("title", title)
                        .fluentPut("hot", other.getString("hot")).fluentPut("book", bookJson(other)));
            }
        }
        return reply(SUCCESS, null, null);
    }

    private JSONObject popup(Integer action) {
        JSONObject popup = data.getJSONObject("popups").getJSONObject(String.valueOf(action));
        if (popup == null || setting("popup.off", 0) == 1) {
            return reply(SUCCESS, null, null);
        }
        JSONObject result = (JSONObject) popup.clone();
        result.put("img_url", API + "/img/popup-" + popup.get("id") + ".png");
        return reply(SUCCESS, null, result);
    }

    private void serveFile(HttpExchange exchange, String path) throws IOException {
        if (path.startsWith("/files/app-")) {
            // The package served is random bytes of the catalogue's size, not an installable APK;
            // a package.version_code override changes only the file name, not these bytes.
            byte[] apk = new byte[data.getJSONObject("package").getIntValue("size")];
            random.nextBytes(apk);
            send(exchange, 200, "application/vnd.android.package-archive", apk);
        } else if (path.startsWith("/captcha/") && captchaImages.containsKey(path.substring(9))) {
            send(exchange, 200, "image/png", png(captchaImages.get(path.substring(9)), Color.WHITE));
        } else if (path.startsWith("/img/")) {
            String name = path.substring(5).replace(".png", "");
            // Book, popup and pay logos are drawn on the fly as the name's text on a colour hashed
            // from that name, not served from stored pictures.
            send(exchange, 200, "image/png", png(name, Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.4f, 0.9f)));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] png(String text, Color background) throws IOException {
        BufferedImage image = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(background);
        g.fillRect(0, 0, 120, 48);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 22));
        g.drawString(text, 8, 32);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private boolean charged(JSONObject book, int number) {
        return number > book.getIntValue("free");
    }

    private JSONObject chapterJson(User user, JSONObject book, int number, boolean withContent) {
        long bookId = book.getLongValue("id");
        JSONObject chapter = new JSONObject();
        chapter.put("book_id", bookId);
        chapter.put("number", number);
        chapter.put("name", "第" + number + "章");
        chapter.put("book_name", book.getString("name"));
        chapter.put("chapter_num", book.getIntValue("chapters"));
        chapter.put("free_type", charged(book, number) ? 2 : 1);
        chapter.put("purchased_type", user.bought.contains(bookId + ":" + number) ? 1 : 2);
        if (withContent) {
            StringBuilder content = new StringBuilder();
            for (int i = 1; i <= 6; i++) {
                content.append("　　").append(book.getString("name")).append("，第").append(number).append("章，第").append(i).append("段。")
                        .append(book.getString("summary")).append('\n');
            }
            chapter.put("content", content.toString());
        }
        return chapter;
    }

    private JSONObject book(Long id) {
        for (Object o : data.getJSONArray("books")) {
            if (((JSONObject) o).getLong("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private JSONObject bookJson(JSONObject book) {
        List<JSONObject> tags = new ArrayList<>();
        for (Object tag : book.getJSONArray("tags")) {
            tags.add(new JSONObject().fluentPut("name", tag));
        }
        return new JSONObject().fluentPut("id", book.get("id")).fluentPut("name", book.get("name"))
                .fluentPut("img_url", API + "/img/book-" + book.get("id") + ".png").fluentPut("tags", tags)
                .fluentPut("summary", book.get("summary"));
    }

    private JSONObject userJson(User user) {
        return new JSONObject().fluentPut("id", user.id).fluentPut("coin", user.coin).fluentPut("voucher", user.voucher);
    }

    private User newUser(String mobile) {
        User user = new User();
        user.id = nextUserId++;
        user.mobile = mobile;
        user.coin = data.getIntValue("guest_coin");
        user.voucher = data.getIntValue("guest_voucher");
        return user;
    }

    private String newToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(token, user);
        return token;
    }

    /** A number from the data file, unless target/stub/settings.properties sets "key" (read per use). */
    private int setting(String key, int value) {
        java.util.Properties settings = new java.util.Properties();
        try (InputStream in = Files.newInputStream(outDir.resolve("settings.properties"))) {
            settings.load(in);
        } catch (IOException e) {
            return value;
        }
        String override = settings.getProperty(key);
        return override == null ? value : Integer.parseInt(override.trim());
    }

    private static JSONObject reply(int code, String message, Object data) {
        JSONObject reply = new JSONObject();
        reply.put("status_code", code);
        reply.put("status_message", message);
        reply.put("data", data);
        return reply;
    }

    private synchronized void record(String name, String line) {
        try {
            Files.write(outDir.resolve(name + ".log"), (line + "\n").getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static Path base() {
        return Paths.get(System.getProperty("basedir", ".")).toAbsolutePath();
    }
}
