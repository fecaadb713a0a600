package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import cn.brinelin.msm.ui.download.DownloadException;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.ConnectionManager;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UrlResolverTest {
	private HttpServer server;
	private String base;
	private final List<String> requests = new ArrayList<String>();
	private final Context ctx = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() throws IOException {
		UrlResolver.cookieStore.clear();
		ConnectionManager.getInstance().init(ctx);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				String body = new String(readAll(ex.getRequestBody()), "UTF-8");
				String cookie = ex.getRequestHeaders().getFirst("Cookie");
				requests.add(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + body + " " + cookie);
				String path = ex.getRequestURI().getPath();
				byte[] reply = ("reply to " + path).getBytes("UTF-8");
				int status = 200;
				if (path.equals("/login")) {
					ex.getResponseHeaders().add("Set-Cookie", "sid=42; Path=/");
				} else if (path.equals("/form")) {
					ex.getResponseHeaders().add("Location", "done/page.xml");
					status = 302;
				} else if (path.equals("/missing")) {
					status = 404;
				} else if (path.equals("/upload")) {
					reply = body.contains("filename=\"up.txt\"") && body.contains("upload body") ? "ok".getBytes() : new byte[0];
					status = reply.length > 0 ? 200 : 400;
				}
				ex.sendResponseHeaders(status, reply.length);
				ex.getResponseBody().write(reply);
				ex.close();
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void getCarriesTheSessionCookie() throws Exception {
		assertEquals("reply to /login", UrlResolver.get(ctx, base + "/login"));
		assertEquals("reply to /a b", UrlResolver.get(ctx, base + "/a b"));
		assertEquals("GET /a%20b  sid=42", requests.get(1));
	}

	@Test
	public void postFollowsARedirectWithAGetAndRecordsTheFinalUrl() throws Exception {
		RedirectInfo info = new RedirectInfo();
		UrlEncodedFormEntity form = new UrlEncodedFormEntity(Arrays.asList(new BasicNameValuePair("keyword", "地图")), "utf-8");
		assertEquals("reply to /done/page.xml", UrlResolver.post(ctx, info, base + "/form", form));
		assertEquals(base + "/done/page.xml", info.getUrl());
		assertEquals("POST /form keyword=%E5%9C%B0%E5%9B%BE null", requests.get(0));
		assertTrue(requests.get(1).startsWith("GET /done/page.xml  "));
	}

	@Test
	public void aStatusOtherThan200IsADownloadExceptionNamingIt() {
		try {
			UrlResolver.post(ctx, base + "/missing", "<identity/>");
			fail();
		} catch (DownloadException e) {
			assertEquals("404", e.getMessage());
		}
	}

	@Test
	public void downloadSavesTheReplyAndReportsProgress() throws Exception {
		File target = new File(ctx.getCacheDir(), "dl/sub/page.xml");
		final List<String> progress = new ArrayList<String>();
		String name = UrlResolver.download(ctx, base + "/file", target.getPath(), new ValueChangeListener() {
			public void onValueChanged(int total, int current, boolean finished) {
				progress.add(total + "/" + current + "/" + finished);
			}
		});
		assertEquals("page.xml", name);
		assertEquals("reply to /file", new String(readAll(new FileInputStream(target)), "UTF-8"));
		assertEquals("14/14/true", progress.get(progress.size() - 1));
	}

	@Test
	public void uploadSendsTheFileAsAMultipartPart() throws Exception {
		File file = new File(ctx.getCacheDir(), "up.txt");
		java.io.FileOutputStream out = new java.io.FileOutputStream(file);
		out.write("upload body".getBytes());
		out.close();
		assertTrue(UrlResolver.upload(new DefaultHttpClient(), base + "/upload", file, null));
	}

	@Test
	public void resolveJoinsLikeABrowser() {
		assertEquals("http://h/a/b.xml", UrlResolver.resolve("http://h/a/c/p.xml", "../b.xml"));
		assertEquals("http://o/x.png", UrlResolver.resolve("http://h/a/", "http://o/x.png"));
		assertEquals("img/x.png", UrlResolver.resolve(null, "img/x.png"));
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		while ((n = in.read(b)) != -1) {
			out.write(b, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
