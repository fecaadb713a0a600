// Stand-in for the app server the program talks to (the vendor's platform and a company's app server):
// the server search, the update check with its config reply, the resource list and the files and pages
// of the sample company in the folder beside this file. Replies are computed from the request and the files.
//
// Run from the project root:  java stubs/server/AppServer.java [port] [data folder]
// (port 0 picks a free one; the folder defaults to stubs/server). It listens on 127.0.0.1 only and
// prints "listening on http://127.0.0.1:PORT" when ready.
//
// Data: each subfolder with a company.xml is a company:
//   <company name="..." eCode="..." keywords="a,b"><app code="..." name="..." home="page/x.xml"
//        version="A0380" apk="apk/x.apk" locationInterval="60" provider="networkFirst"/>...</company>
// and its files under page/, res/ (the synced resources) and apk/.
//
// URLs (BASE = http://127.0.0.1:PORT/<company folder>):
//   POST /platform/admin/company/reply   keyword=...  -> <company><name/><eCode/><url>BASE</url>
//        <apps><app><appName/><appCode/></app>...</apps></company>; 404 when nothing matches.
//        A keyword matches a company by its name or keywords (then all its apps are listed), or an
//        app by its name.
//   POST BASE/mob/mobile/checkUpdate     <identity><eCode/><appCode/><platform/><versionCode/></identity>
//        -> the config reply ConfigParser reads: valid 1 with homeUrl (BASE/admin/<home>: BASE/admin/x is
//        served as BASE/x, and BASE/gaofaxm/contacts/enterprise/contactsList as contacts.json), resUrl, contact (true when the company
//        has a contacts.json, the contact list ContactsLoadRunnable reads) with contactUrl, and recordUrl (BASE/record, every 180 s
//        or the app's locationInterval, with the app's provider if it has one) and the push
//        server (prosody.sh's 127.0.0.1:5222) for a known app (and
//        install = BASE/apk when the app's version differs from versionCode and it has an apk);
//        valid 0 with a message otherwise.
//   POST BASE/res/list                   the client's res.xml -> <res urlPrefix="BASE/res/" totalLength=
//        "sum of the listed lengths"><files><file name url length lastModified/>...</files><del>name</del>...</res>
//        listing the files the client lacks or has with another length or lastModified, and
//        deleting the entries the server no longer has.
//   GET  BASE/<path>                     the file (pages, resources, apks); with "Range: bytes=N-" only
//        the bytes from N on (206), so a download can resume.
//   POST BASE/upload                     a multipart body: its part "file" is stored as BASE's
//        uploads/<its file name>.
//   POST BASE/record                     a location report (form: latitude, longitude, time, provider, ...)
//        is kept in memory; GET BASE/record gives a page listing the reports kept.
//   POST BASE/form                       a form (URL-encoded or multipart) -> a page with a label
//        "name=value" for each field sent, in name order (a file as "name=file name (N bytes)").
//   GET|POST BASE/echo                   -> text: the method and the parameters sent, e.g. "GET {a=1}".
//   GET  BASE/usr/app/detail?appCode=    the app of that code: <app><type>0</type><name/><homeUrl/><resUrl/></app>
//        for a page app, or <type>1</type> with <path> (its apk), <pkgName> and <versionCode> for an app with
//        a pkg attribute (an Android app); 404 for an unknown code.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AppServer {
	final File root;
	final Map<String, List<String>> records = new ConcurrentHashMap<>();

	AppServer(File root) {
		this.root = root;
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
		AppServer app = new AppServer(new File(args.length > 1 ? args[1] : "stubs/server").getCanonicalFile());
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", app::handle);
		server.start();
		System.out.println("listening on http://127.0.0.1:" + server.getAddress().getPort());
	}

	void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] raw = ex.getRequestBody().readAllBytes();
			String body = new String(raw, StandardCharsets.UTF_8);
			System.out.println(ex.getRequestMethod() + " " + path);
			if (path.equals("/platform/admin/company/reply")) {
				search(ex, form(body).getOrDefault("keyword", ""));
				return;
			}
			String[] parts = path.substring(1).split("/", 2);
			File company = new File(root, parts[0]);
			String rest = parts.length > 1 ? parts[1] : "";
			// Pages are served under BASE/admin too (the client cuts the first page's URL at "/admin" to
			// reach the contact list).
			rest = rest.startsWith("admin/") ? rest.substring(6) : rest.equals("gaofaxm/contacts/enterprise/contactsList") ? "contacts.json" : rest;
			if (!new File(company, "company.xml").isFile()) {
				send(ex, 404, "text/plain", "no such company");
			} else if (rest.equals("mob/mobile/checkUpdate")) {
				checkUpdate(ex, company, parse(body).getDocumentElement());
			} else if (rest.equals("res/list")) {
				resList(ex, company, parse(body).getDocumentElement());
			} else if (rest.equals("upload")) {
				upload(ex, company, raw);
			} else if (rest.equals("record")) {
				record(ex, company, body);
			} else if (rest.equals("form")) {
				formReply(ex, raw);
			} else if (rest.equals("echo")) {
				send(ex, 200, "text/plain; charset=utf-8", ex.getRequestMethod() + " " + new TreeMap<>(form(ex.getRequestMethod()
						.equals("GET") ? String.valueOf(ex.getRequestURI().getRawQuery()) : body)));
			} else if (rest.equals("usr/app/detail")) {
				detail(ex, company, form(String.valueOf(ex.getRequestURI().getRawQuery())).get("appCode"));
			} else {
				File file = new File(company, URLDecoder.decode(rest, StandardCharsets.UTF_8)).getCanonicalFile();
				if (file.isFile() && file.getPath().startsWith(company.getCanonicalPath() + File.separator)) {
					ex.getResponseHeaders().set("Content-Type", file.getName().endsWith(".xml") ? "text/xml; charset=utf-8"
							: "application/octet-stream");
					String range = ex.getRequestHeaders().getFirst("Range");
					long from = range != null && range.matches("bytes=\\d+-") ? Long.parseLong(range.replaceAll("\\D", "")) : 0;
					from = from < file.length() ? from : 0;
					if (from > 0) {
						ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (file.length() - 1) + "/" + file.length());
					}
					ex.sendResponseHeaders(from > 0 ? 206 : 200, file.length() - from);
					try (OutputStream out = ex.getResponseBody(); java.io.InputStream in = Files.newInputStream(file.toPath())) {
						in.skip(from);
						in.transferTo(out);
					}
				} else {
					send(ex, 404, "text/plain", "not found: " + rest);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e));
		}
	}

	void search(HttpExchange ex, String keyword) throws Exception {
		String k = keyword.trim().toLowerCase();
		File[] companies = root.listFiles(f -> new File(f, "company.xml").isFile());
		for (File dir : companies == null ? new File[0] : companies) {
			Element company = parse(Files.readString(new File(dir, "company.xml").toPath())).getDocumentElement();
			boolean all = !k.isEmpty() && (company.getAttribute("name").toLowerCase().contains(k)
					|| Arrays.asList(company.getAttribute("keywords").toLowerCase().split(",")).contains(k));
			StringBuilder apps = new StringBuilder();
			NodeList list = company.getElementsByTagName("app");
			for (int i = 0; i < list.getLength(); i++) {
				Element app = (Element) list.item(i);
				if (all || !k.isEmpty() && app.getAttribute("name").toLowerCase().contains(k)) {
					apps.append("<app><appName>").append(esc(app.getAttribute("name"))).append("</appName><appCode>")
							.append(esc(app.getAttribute("code"))).append("</appCode></app>");
				}
			}
			if (apps.length() > 0) {
				send(ex, 200, "text/xml; charset=utf-8", "<company><name>" + esc(company.getAttribute("name"))
						+ "</name><eCode>" + esc(company.getAttribute("eCode")) + "</eCode><url>" + base(ex, dir)
						+ "</url><apps>" + apps + "</apps></company>");
				return;
			}
		}
		send(ex, 404, "text/plain", "no app server for " + keyword);
	}

	void checkUpdate(HttpExchange ex, File dir, Element identity) throws Exception {
		Element company = parse(Files.readString(new File(dir, "company.xml").toPath())).getDocumentElement();
		String eCode = text(identity, "eCode");
		String appCode = text(identity, "appCode");
		Element app = null;
		NodeList list = company.getElementsByTagName("app");
		for (int i = 0; i < list.getLength(); i++) {
			Element a = (Element) list.item(i);
			if (company.getAttribute("eCode").equals(eCode) && a.getAttribute("code").equals(appCode)) {
				app = a;
			}
		}
		String reply;
		if (app == null) {
			reply = "<config><valid>0</valid><loss>0</loss><message>" + esc("应用 " + appCode + " 不存在")
					+ "</message></config>";
		} else {
			String base = base(ex, dir);
			String install = !app.getAttribute("apk").isEmpty()
					&& !app.getAttribute("version").equals(text(identity, "versionCode")) ? base + "/" + app.getAttribute("apk") : "";
			reply = "<config><valid>1</valid><loss>0</loss><message/><install>" + esc(install) + "</install>"
					+ "<homeUrl>" + base + "/admin/" + app.getAttribute("home") + "</homeUrl><resUrl>" + base
					+ "/res/list</resUrl><contact>" + new File(dir, "contacts.json").isFile() + "</contact><contactUrl>" + base
					+ "/contacts.json</contactUrl><recordUrl>" + base + "/record</recordUrl>"
					+ "<locationInterval>" + (app.hasAttribute("locationInterval") ? app.getAttribute("locationInterval") : "180")
					+ "</locationInterval>" + (app.hasAttribute("provider") ? "<provider>" + esc(app.getAttribute("provider")) + "</provider>" : "")
					+ "<xmppHost>127.0.0.1</xmppHost><xmppPort>5222</xmppPort></config>";
		}
		send(ex, 200, "text/xml; charset=utf-8", reply);
	}

	void resList(HttpExchange ex, File dir, Element clientRes) throws Exception {
		Map<String, Element> known = new HashMap<>();
		NodeList entries = clientRes.getElementsByTagName("file");
		for (int i = 0; i < entries.getLength(); i++) {
			Element e = (Element) entries.item(i);
			known.put(e.getAttribute("name"), e);
		}
		File res = new File(dir, "res");
		Map<String, File> files = new TreeMap<>();
		try (Stream<java.nio.file.Path> walk = Files.walk(res.toPath())) {
			walk.filter(Files::isRegularFile).forEach(p -> files.put(res.toPath().relativize(p).toString().replace(File.separatorChar, '/'), p.toFile()));
		}
		StringBuilder listed = new StringBuilder();
		long total = 0;
		for (Map.Entry<String, File> f : files.entrySet()) {
			Element had = known.remove(f.getKey());
			long length = f.getValue().length();
			long modified = f.getValue().lastModified();
			if (had == null || !had.getAttribute("length").equals(String.valueOf(length))
					|| !had.getAttribute("lastModified").equals(String.valueOf(modified))) {
				listed.append("<file name=\"").append(esc(f.getKey())).append("\" url=\"").append(esc(urlPath(f.getKey())))
						.append("\" length=\"").append(length).append("\" lastModified=\"").append(modified).append("\"/>");
				total += length;
			}
		}
		StringBuilder deleted = new StringBuilder();
		for (String gone : known.keySet()) {
			deleted.append("<del>").append(esc(gone)).append("</del>");
		}
		send(ex, 200, "text/xml; charset=utf-8", "<res urlPrefix=\"" + base(ex, dir) + "/res/\" totalLength=\"" + total
				+ "\"><files>" + listed + "</files>" + deleted + "</res>");
	}

	// Stores the part named "file" of a multipart/form-data body under dir/uploads.
	void upload(HttpExchange ex, File dir, byte[] raw) throws IOException {
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		String boundary = "\r\n--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
		String body = "\r\n" + new String(raw, StandardCharsets.ISO_8859_1);
		for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
			int end = part.indexOf("\r\n\r\n");
			String head = end < 0 ? "" : part.substring(0, end);
			if (head.matches("(?s).*name=\"file\".*filename=\"[^\"]+\".*")) {
				String name = new File(head.replaceAll("(?s).*filename=\"([^\"]+)\".*", "$1")).getName();
				File file = new File(dir, "uploads/" + name);
				file.getParentFile().mkdirs();
				Files.write(file.toPath(), part.substring(end + 4).getBytes(StandardCharsets.ISO_8859_1));
				send(ex, 200, "text/plain; charset=utf-8", "stored uploads/" + name);
				return;
			}
		}
		send(ex, 400, "text/plain", "no file part");
	}

	// POST: keeps the location report (a form) in memory; GET: a page listing the reports kept.
	void record(HttpExchange ex, File dir, String body) throws IOException {
		List<String> kept = records.computeIfAbsent(dir.getName(), k -> new CopyOnWriteArrayList<>());
		if (ex.getRequestMethod().equals("POST")) {
			kept.add(body);
			send(ex, 200, "text/plain", "recorded");
			return;
		}
		StringBuilder labels = new StringBuilder();
		for (String report : kept) {
			Map<String, String> r = form(report);
			labels.append("<label>").append(esc(r.get("time") + " " + r.get("latitude") + "," + r.get("longitude")
					+ " " + r.get("provider"))).append("</label>");
		}
		send(ex, 200, "text/xml; charset=utf-8", "<imag><page><header><label>位置记录</label></header><contents><content current=\"true\">"
				+ labels + "</content></contents></page></imag>");
	}

	void detail(HttpExchange ex, File dir, String appCode) throws Exception {
		NodeList list = parse(Files.readString(new File(dir, "company.xml").toPath())).getElementsByTagName("app");
		for (int i = 0; i < list.getLength(); i++) {
			Element app = (Element) list.item(i);
			if (app.getAttribute("code").equals(appCode)) {
				String base = base(ex, dir);
				String pkg = app.getAttribute("pkg");
				send(ex, 200, "text/xml; charset=utf-8", "<app><type>" + (pkg.isEmpty() ? "0" : "1") + "</type><name>"
						+ esc(app.getAttribute("name")) + "</name>" + (pkg.isEmpty() ? "<homeUrl>" + base + "/"
						+ app.getAttribute("home") + "</homeUrl><resUrl>" + base + "/res/list</resUrl>" : "<path>" + base
						+ "/" + app.getAttribute("apk") + "</path><pkgName>" + esc(pkg) + "</pkgName><versionCode>"
						+ esc(app.getAttribute("version")) + "</versionCode>") + "</app>");
				return;
			}
		}
		send(ex, 404, "text/plain", "no app " + appCode);
	}

	// A form post, URL-encoded or multipart: a page with a label "name=value" for each field sent (a file
	// part as "name=file name (N bytes)").
	void formReply(HttpExchange ex, byte[] raw) throws IOException {
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		Map<String, String> fields = new TreeMap<>();
		if (type.startsWith("multipart/")) {
			String boundary = "\r\n--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
			for (String part : ("\r\n" + new String(raw, StandardCharsets.ISO_8859_1)).split(java.util.regex.Pattern.quote(boundary))) {
				int end = part.indexOf("\r\n\r\n");
				String head = end < 0 ? "" : part.substring(0, end);
				String value = end < 0 ? "" : part.substring(end + 4);
				if (head.contains("name=\"")) {
					fields.put(head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1"), head.contains("filename=\"")
							? head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1") + " (" + value.length() + " bytes)"
							: new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
				}
			}
		} else {
			fields.putAll(form(new String(raw, StandardCharsets.UTF_8)));
		}
		StringBuilder labels = new StringBuilder();
		fields.forEach((name, value) -> labels.append("<label><![CDATA[").append(name).append("=").append(value).append("]]></label>"));
		send(ex, 200, "text/xml; charset=utf-8", "<imag><page><header><label>已提交</label></header><contents><content current=\"true\">"
				+ labels + "</content></contents></page></imag>");
	}

	static String base(HttpExchange ex, File dir) {
		return "http://" + ex.getRequestHeaders().getFirst("Host") + "/" + dir.getName();
	}

	static String urlPath(String name) {
		return URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20").replace("%2F", "/");
	}

	static Map<String, String> form(String body) {
		Map<String, String> map = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return map;
	}

	static Document parse(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.trim().getBytes(StandardCharsets.UTF_8)));
	}

	static String text(Element parent, String tag) {
		NodeList list = parent.getElementsByTagName(tag);
		return list.getLength() > 0 ? list.item(0).getTextContent().trim() : "";
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static void send(HttpExchange ex, int status, String type, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
