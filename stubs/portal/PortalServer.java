/*
 * Stand-in for the portal's web services: the SOAP 1.1 services OnlineUserService, RecordService,
 * WaterService, OredrRecordService, PhoneKeyServices and VerificationService, plus the repair-line
 * report (sendPhone), all over TLS. It answers whatever the host name, by the last path segment and the
 * SOAP method: the app reaches it through its https proxy (the JVM's https.proxyHost/https.proxyPort),
 * which joins each CONNECT to the TLS side and refuses cleartext requests. Its certificate, made by the
 * JDK's keytool, names the portal's hosts; trust() is the context that trusts it. Its data comes from
 * portal-data.json beside it; what the app changes is kept in memory while it runs.
 */
package portal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

public class PortalServer {

    static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
    static final List<String> SERVICES = Arrays.asList("OnlineUserService", "RecordService", "WaterService",
            "OredrRecordService", "PhoneKeyServices", "VerificationService");

    /** The hosts of the portal's https URLs, named by the stand-in's certificate. */
    static final String[] HOSTS = {"portal.example", "services.example", "service.example", "service-host.example",
            "api.water.example", "water-service.example", "ggfw.xinxing.gov.cn"};
    static SSLContext[] contexts;

    final HttpsServer server;
    final ServerSocket proxy;
    final ExecutorService executor;
    final ExecutorService tunnels = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "portal-proxy");
        t.setDaemon(true);
        return t;
    });
    /** The connections that the proxy holds open. */
    final Set<Socket> open = new HashSet<>();
    final JSONObject data;
    final AtomicLong seq = new AtomicLong();

    PortalServer(HttpsServer server, ServerSocket proxy, ExecutorService executor, JSONObject data) {
        this.server = server;
        this.proxy = proxy;
        this.executor = executor;
        this.data = data;
    }

    public static PortalServer start(int port) {
        try (InputStream in = PortalServer.class.getResourceAsStream("portal-data.json")) {
            JSONObject data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(contexts()[0]));
            ServerSocket proxy = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
            ExecutorService executor = Executors.newFixedThreadPool(4);
            PortalServer portal = new PortalServer(server, proxy, executor, data);
            server.createContext("/", portal::handle);
            server.setExecutor(executor);
            server.start();
            portal.tunnels.execute(portal::accept);
            return portal;
        } catch (Exception e) {
            throw new IllegalStateException("the portal stand-in cannot start", e);
        }
    }

    /** The key for HOSTS, made once by the JDK's keytool: the TLS side's context, then one that trusts it. */
    static synchronized SSLContext[] contexts() throws Exception {
        if (contexts == null) {
            File store = File.createTempFile("portal", ".p12");
            store.delete();
            store.deleteOnExit();
            Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", "portal",
                    "-alias", "portal", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=portal stand-in", "-ext", "SAN=dns:" + String.join(",dns:", HOSTS))
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            if (keytool.waitFor() != 0) throw new IOException("keytool could not make the stand-in's key");
            char[] pass = "portal".toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keys.load(in, pass);
            }
            KeyManagerFactory km = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            km.init(keys, pass);
            TrustManagerFactory tm = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
            tm.init(keys);
            SSLContext server = SSLContext.getInstance("TLS", "SunJSSE");
            server.init(km.getKeyManagers(), null, null);
            SSLContext client = SSLContext.getInstance("TLS", "SunJSSE");
            client.init(null, tm.getTrustManagers(), null);
            contexts = new SSLContext[]{server, client};
        }
        return contexts;
    }

    /** The port of the https proxy. */
    public int port() {
        return proxy.getLocalPort();
    }

    /** A context that trusts the stand-in's certificate. */
    public SSLContext trust() {
        return contexts[1];
    }

    /** Stops it; a request still under way through the proxy ends at once instead of at its read timeout. */
    public void stop() {
        synchronized (open) {
            try {
                proxy.close();
                for (Socket client : open) client.close();
            } catch (IOException e) {
                // already closed
            }
        }
        server.stop(0);
        executor.shutdown();
        tunnels.shutdownNow();
    }

    void accept() {
        while (!proxy.isClosed()) {
            try {
                Socket client = proxy.accept();
                synchronized (open) {
                    if (proxy.isClosed()) client.close();
                    else if (open.add(client)) tunnels.execute(() -> join(client));
                }
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    /** Joins a CONNECT, whatever host it names, to the TLS side; a cleartext request is refused. */
    void join(Socket client) {
        try (Socket c = client) {
            StringBuilder head = new StringBuilder();
            while (!head.toString().endsWith("\r\n\r\n")) {
                int b = c.getInputStream().read();
                if (b < 0) throw new EOFException();
                head.append((char) b);
            }
            if (!head.toString().startsWith("CONNECT ")) {
                c.getOutputStream().write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
                        .getBytes(StandardCharsets.US_ASCII));
                return;
            }
            try (Socket tls = new Socket(InetAddress.getByName("127.0.0.1"), server.getAddress().getPort())) {
                c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                tunnels.execute(() -> pump(tls, c));
                pump(c, tls);
            }
        } catch (IOException e) {
            // either side went away
        } finally {
            synchronized (open) {
                open.remove(client);
            }
        }
    }

    static void pump(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            // the other side closed
        }
    }

    public JSONObject data() {
        return data;
    }

    public static void main(String[] args) {
        PortalServer portal = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("portal stand-in's https proxy listening on 127.0.0.1:" + portal.port());
    }

    void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String service = path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
            if ("GET".equals(ex.getRequestMethod()) && "sendPhone".equals(service)) {
                Map<String, String> q = query(ex.getRequestURI().getRawQuery());
                JSONObject report = new JSONObject(true);
                report.put("phone", q.get("phone"));
                report.put("username", q.get("username"));
                report.put("item", q.get("item"));
                synchronized (data) {
                    data.getJSONArray("repairReports").add(report);
                }
                reply(ex, 200, "text/plain;charset=utf-8", "ok");
                return;
            }
            Element method;
            try {
                method = parse(ex.getRequestBody());
            } catch (Exception e) {
                fault(ex, "Cannot parse the request: " + e.getMessage());
                return;
            }
            if (!SERVICES.contains(service)) {
                fault(ex, "Unknown service: " + service);
                return;
            }
            Map<String, String> p = new HashMap<>();
            for (Node n = method.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) p.put(n.getLocalName(), n.getTextContent());
            }
            String name = method.getLocalName();
            String result;
            synchronized (data) {
                result = call(service, name, p);
            }
            if (result == null) {
                fault(ex, "Unknown method: " + name + " of " + service);
                return;
            }
            String ns = method.getNamespaceURI() == null ? "" : method.getNamespaceURI();
            String tag = ns.isEmpty() ? name + "Response" : "ns:" + name + "Response";
            String decl = ns.isEmpty() ? "" : " xmlns:ns=\"" + esc(ns).replace("\"", "&quot;") + "\"";
            reply(ex, 200, "text/xml;charset=utf-8", "<soap:Envelope xmlns:soap=\"" + SOAP_NS + "\"><soap:Body><"
                    + tag + decl + "><return>" + esc(result) + "</return></" + tag
                    + "></soap:Body></soap:Envelope>");
        } finally {
            ex.close();
        }
    }

    static Element parse(InputStream in) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newDefaultInstance();
        factory.setNamespaceAware(true);
        DocumentBuilder builder = factory.newDocumentBuilder();
        builder.setErrorHandler(new DefaultHandler());
        Element envelope = builder.parse(in).getDocumentElement();
        Element body = envelope != null && "Envelope".equals(envelope.getLocalName()) ? firstElement(envelope) : null;
        while (body != null && !"Body".equals(body.getLocalName())) body = nextElement(body);
        Element method = body == null ? null : firstElement(body);
        if (method == null) throw new IllegalArgumentException("no SOAP Body with a method");
        return method;
    }

    static Element firstElement(Node parent) {
        Node n = parent.getFirstChild();
        while (n != null && !(n instanceof Element)) n = n.getNextSibling();
        return (Element) n;
    }

    static Element nextElement(Node node) {
        Node n = node.getNextSibling();
        while (n != null && !(n instanceof Element)) n = n.getNextSibling();
        return (Element) n;
    }

    static void fault(HttpExchange ex, String message) throws IOException {
        reply(ex, 500, "text/xml;charset=utf-8", "<soap:Envelope xmlns:soap=\"" + SOAP_NS + "\"><soap:Body><soap:Fault>"
                + "<faultcode>soap:Client</faultcode><faultstring>" + esc(message) + "</faultstring>"
                + "</soap:Fault></soap:Body></soap:Envelope>");
    }

    static void reply(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) q.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The text of a service's return: root, response and, when row is not null, data/row. */
    static String result(int errcode, String errmsg, Object row) {
        JSONObject response = new JSONObject(true);
        response.put("errcode", errcode);
        response.put("errmsg", errmsg);
        return "<root><response>" + esc(response.toJSONString()) + "</response>"
                + (row == null ? "" : "<data><row>" + esc(JSON.toJSONString(row)) + "</row></data>") + "</root>";
    }

    String call(String service, String method, Map<String, String> params) {
        Map<String, String> p = new HashMap<>();
        params.forEach((k, v) -> p.put(k, v.trim()));
        switch (service + "." + method) {
            case "OnlineUserService.loginIdcard": return loginIdcard(p);
            case "OnlineUserService.getTownList": return result(0, "获取成功", data.getJSONArray("towns"));
            case "OnlineUserService.register": return register(p);
            case "RecordService.pageList": return pageList(p);
            case "RecordService.save": return save(p);
            case "RecordService.delete": return delete(p);
            case "WaterService.getWateAdd": return getWateAdd(p);
            case "WaterService.getWateTn": return getWateTn(p);
            case "OredrRecordService.order": return order(p);
            case "OredrRecordService.findListPay": return findListPay(p);
            case "OredrRecordService.findInfo": return findInfo(p);
            case "PhoneKeyServices.getTn": return getTn(p);
            case "VerificationService.feedBack": return feedBack(p);
            default: return null;
        }
    }

    String loginIdcard(Map<String, String> p) {
        JSONObject user = find("users", "idcard", p.getOrDefault("idcard", ""));
        if (user == null) return result(1, "该身份证号未注册", null);
        return result(0, "登录成功", pick(user, "id", "uuid", "phone", "idcard", "username"));
    }

    String register(Map<String, String> p) {
        String name = p.getOrDefault("name", ""), idcard = p.getOrDefault("idcard", "");
        String phone = p.getOrDefault("phone", ""), townId = p.getOrDefault("townId", "");
        if (name.isEmpty() || idcard.isEmpty() || phone.isEmpty() || townId.isEmpty()) {
            return result(1, "请填写完整的注册信息", null);
        }
        if (find("users", "idcard", idcard) != null) return result(1, "该身份证号已注册", null);
        if (find("towns", "z_id", townId) == null) return result(1, "所选镇区不存在", null);
        JSONObject user = new JSONObject(true);
        user.put("id", nextId("users"));
        user.put("uuid", UUID.randomUUID().toString());
        user.put("phone", phone);
        user.put("idcard", idcard);
        user.put("username", name);
        user.put("townId", townId);
        data.getJSONArray("users").add(user);
        return result(0, "注册成功", null);
    }

    String pageList(Map<String, String> p) {
        JSONArray rows = new JSONArray();
        for (JSONObject r : list("records")) {
            if (r.getString("phone").equals(p.get("phone")) && r.getString("type").equals(p.get("type"))) {
                rows.add(pick(r, "id", "code", "codeName"));
            }
        }
        return result(1, "查询成功", rows);
    }

    String save(Map<String, String> p) {
        if (find("accounts", "number", p.getOrDefault("code", "")) == null) return result(0, "户号不存在", null);
        JSONObject record = new JSONObject(true);
        record.put("id", nextId("records"));
        record.put("phone", p.get("phone"));
        record.put("code", p.get("code"));
        record.put("codeName", p.get("codeName"));
        record.put("type", p.get("type"));
        data.getJSONArray("records").add(record);
        return result(1, "保存成功", null);
    }

    String delete(Map<String, String> p) {
        JSONObject record = find("records", "id", p.getOrDefault("id", ""));
        if (record == null) return result(0, "记录不存在", null);
        data.getJSONArray("records").remove(record);
        return result(1, "删除成功", null);
    }

    String getWateAdd(Map<String, String> p) {
        JSONObject account = find("accounts", "number", p.getOrDefault("number", ""));
        if (account == null) return result(1, "户号不存在", null);
        JSONArray rows = new JSONArray();
        for (Object o : account.getJSONArray("bills")) {
            JSONObject bill = (JSONObject) o;
            if (bill.getBooleanValue("paid")) continue;
            JSONObject row = new JSONObject(true);
            row.put("oderId", bill.get("orderId"));
            row.put("adder", account.get("adder"));
            row.put("date", bill.get("date"));
            row.put("money", bill.get("money"));
            row.put("number", account.get("number"));
            row.put("name", account.get("name"));
            rows.add(row);
        }
        return result(0, rows.isEmpty() ? "该户号暂无欠费" : "查询成功", rows);
    }

    String getWateTn(Map<String, String> p) {
        List<String> ids = ids(p.get("orderId"));
        if (ids.isEmpty()) return result(1, "请选择要缴费的账单", null);
        for (String id : ids) {
            JSONObject bill = bill(id);
            if (bill == null || bill.getBooleanValue("paid")) return result(1, "账单不存在或已缴费：" + id, null);
        }
        String tn = tn();
        JSONObject record = new JSONObject(true);
        record.put("tn", tn);
        record.put("phone", p.get("phone"));
        record.put("orderIds", ids);
        data.getJSONArray("tns").add(record);
        return result(0, tn, null);
    }

    String order(Map<String, String> p) {
        JSONArray rows = new JSONArray();
        for (String id : ids(p.get("orderId"))) {
            JSONObject bill = bill(id);
            if (bill != null && !bill.getBooleanValue("paid")) rows.add(Collections.singletonMap("orderno", id));
        }
        return result(0, "查询成功", rows);
    }

    String findListPay(Map<String, String> p) {
        int page = Math.max(number(p.get("page"), 1), 1), num = Math.max(number(p.get("num"), 10), 1);
        List<JSONObject> payments = payments(p.get("phone"));
        payments.sort((a, b) -> b.getString("time").compareTo(a.getString("time")));
        JSONArray rows = new JSONArray();
        for (int i = (page - 1) * num; i < Math.min(page * num, payments.size()); i++) {
            JSONObject payment = payments.get(i);
            JSONObject row = new JSONObject(true);
            row.put("typename", payment.get("typename"));
            row.put("amounts", amounts(payment));
            row.put("info", JSON.toJSONString(payment.get("info")));
            rows.add(row);
        }
        return result(0, "查询成功", rows);
    }

    String findInfo(Map<String, String> p) {
        Map<Integer, BigDecimal> months = new LinkedHashMap<>(); // newest month first, as the payments come
        for (JSONObject payment : payments(p.get("phone"))) {
            months.merge(Integer.parseInt(payment.getString("time").substring(5, 7)), amounts(payment), BigDecimal::add);
        }
        JSONArray rows = new JSONArray();
        months.forEach((month, amount) -> {
            JSONObject row = new JSONObject(true);
            row.put("Month", month);
            row.put("Amount", amount);
            rows.add(row);
        });
        return result(0, "查询成功", rows);
    }

    String getTn(Map<String, String> p) {
        String content = p.getOrDefault("content", "");
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            byte[] key = data.getString("desKey").getBytes(StandardCharsets.UTF_8);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DES"));
            byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(content));
            JSONObject json = JSON.parseObject(new String(plain, StandardCharsets.UTF_8));
            String amt = json.getString("amt"), phone = json.getString("phone");
            if (Arrays.asList("3000", "5000", "10000").contains(amt) && phone != null && phone.matches("\\d{11}")) {
                String tn = tn();
                JSONObject record = new JSONObject(true);
                record.put("tn", tn);
                record.put("phone", phone);
                record.put("amt", amt);
                record.put("code", json.getString("code"));
                data.getJSONArray("tns").add(record);
                return result(0, "获取成功", Arrays.asList(JSON.toJSONString(Collections.singletonMap("tn", tn)), content));
            }
        } catch (Exception e) {
            // falls through to the refusal
        }
        return result(1, "充值信息无效", Arrays.asList("{\"tn\":\"\"}", content));
    }

    String feedBack(Map<String, String> p) {
        if (p.getOrDefault("content", "").isEmpty()) return result(0, "反馈内容不能为空", null);
        JSONObject feedback = new JSONObject(true);
        feedback.put("phone", p.get("phone"));
        feedback.put("content", p.get("content"));
        data.getJSONArray("feedbacks").add(feedback);
        return result(1, "反馈成功", null);
    }

    List<JSONObject> list(String name) {
        List<JSONObject> items = new ArrayList<>();
        for (Object o : data.getJSONArray(name)) items.add((JSONObject) o);
        return items;
    }

    JSONObject find(String name, String key, String value) {
        for (JSONObject item : list(name)) {
            if (value.equalsIgnoreCase(item.getString(key))) return item;
        }
        return null;
    }

    String nextId(String name) {
        int max = 0;
        for (JSONObject item : list(name)) max = Math.max(max, Integer.parseInt(item.getString("id")));
        return String.valueOf(max + 1);
    }

    JSONObject bill(String orderId) {
        for (JSONObject account : list("accounts")) {
            for (Object o : account.getJSONArray("bills")) {
                if (orderId.equals(((JSONObject) o).getString("orderId"))) return (JSONObject) o;
            }
        }
        return null;
    }

    List<JSONObject> payments(String phone) {
        List<JSONObject> payments = new ArrayList<>();
        for (JSONObject payment : list("payments")) {
            if (payment.getString("phone").equals(phone)) payments.add(payment);
        }
        return payments;
    }

    static BigDecimal amounts(JSONObject payment) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Object o : payment.getJSONArray("info")) sum = sum.add(((JSONObject) o).getBigDecimal("amount"));
        return sum;
    }

    static JSONObject pick(JSONObject from, String... keys) {
        JSONObject to = new JSONObject(true);
        for (String key : keys) to.put(key, from.get(key));
        return to;
    }

    static List<String> ids(String joined) {
        List<String> ids = new ArrayList<>();
        for (String id : (joined == null ? "" : joined).split(",")) {
            if (!id.trim().isEmpty()) ids.add(id.trim());
        }
        return ids;
    }

    static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    String tn() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
                + String.format("%07d", seq.incrementAndGet());
    }
}
