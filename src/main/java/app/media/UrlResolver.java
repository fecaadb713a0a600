package app.media;

import android.content.Context;
import android.os.Build;

import cn.brinelin.msm.application.DownloadRunner;
import cn.brinelin.msm.application.ThreadDao;
import cn.brinelin.msm.ui.download.DownloadException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import net.ConnectionManager;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.conn.ConnectionReleaseTrigger;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * The program's HTTP requests: URL joining, GET and POST of text, downloads to a file and
 * uploads. Every request carries the session's cookies; a failure is a DownloadException.
 */
public class UrlResolver {
	/**
	 * The session's cookies, sent with and updated by every request.
	 */
	public static CookieStore cookieStore = new BasicCookieStore();

	/**
	 * The download queue's state: set to 2 when its download starts; 4 stops (pauses) it.
	 */
	public static int mode;

	/**
	 * url against base as a browser joins them: "../b.xml" against "http://h/a/c/p.xml" gives
	 * "http://h/a/b.xml"; an absolute url stays as it is. An url that cannot be joined is
	 * returned unchanged.
	 */
	public static String resolve(String base, String url) {
		try {
			return new URL(base == null ? null : new URL(base), url).toString();
		} catch (MalformedURLException e) {
			return url;
		}
	}

	public static String getUserAgent(Context ctx) {
		return ctx.getPackageName() + " (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
	}

	/**
	 * A client that leaves redirects to its caller and shares ConnectionManager's pool.
	 */
	public static HttpClient createHttpClient(Context ctx) {
		HttpParams params = new BasicHttpParams();
		HttpClientParams.setRedirecting(params, false);
		HttpProtocolParams.setUserAgent(params, getUserAgent(ctx));
		return new DefaultHttpClient(ConnectionManager.getInstance().getPool(), params);
	}

	public static String get(Context ctx, String url) throws DownloadException {
		return get(ctx, null, url);
	}

	/**
	 * The reply body of a GET; info receives the URL that answered after redirects.
	 */
	public static String get(Context ctx, RedirectInfo info, String url) throws DownloadException {
		return read(execute(ctx, info, new HttpGet(EmailValidator.normalize(url))));
	}

	/**
	 * Posts body as UTF-8 text.
	 */
	public static String post(Context ctx, String url, String body) throws DownloadException {
		return post(ctx, null, url, new StringEntity(body, "UTF-8"));
	}

	public static String post(Context ctx, String url, HttpEntity entity) throws DownloadException {
		return post(ctx, null, url, entity);
	}

	/**
	 * The reply body of a POST (no body when entity is null). A redirect is followed with a GET,
	 * as a browser does after a form post; info receives the URL that finally answered.
	 */
	public static String post(Context ctx, RedirectInfo info, String url, HttpEntity entity) throws DownloadException {
		HttpPost request = new HttpPost(EmailValidator.normalize(url));
		request.setEntity(entity);
		return read(execute(ctx, info, request));
	}

	public static String download(Context ctx, String url, String savePath) throws DownloadException {
		return download(ctx, url, savePath, null);
	}

	/**
	 * Saves the reply to savePath, making its directory, and returns the saved file's name.
	 * listener (if any) hears (total length, bytes so far, false) after each block and
	 * (total, bytes, true) at the end.
	 */
	public static String download(Context ctx, String url, String savePath, ValueChangeListener listener) throws DownloadException {
		return download(ctx, url, savePath, listener, null);
	}

	/**
	 * As above; with threadDao, the bytes saved so far are counted in url's thread_info row, and
	 * a download stopped part way asks only for the rest (Range) the next time, while the file
	 * still holds those bytes. The listener's counts then include the bytes saved before. This
	 * is the download queue's download: it returns null when mode 4 stops it.
	 */
	public static String download(Context ctx, String url, String savePath, ValueChangeListener listener, ThreadDao threadDao) throws DownloadException {
		File file = new File(savePath);
		int done = 0;
		List rows = threadDao == null ? new ArrayList() : threadDao.queryByUrl(url);
		if (rows.size() > 0) {
			DownloadRunner row = (DownloadRunner) rows.get(0);
			if (row.getFinished() < row.getEndPos() && file.length() == row.getFinished()) {
				done = row.getFinished();
			}
		}
		HttpGet request = new HttpGet(EmailValidator.normalize(url));
		if (done > 0) {
			request.setHeader("Range", "bytes=" + done + "-");
		}
		HttpResponse response = execute(ctx, null, request);
		if (response.getStatusLine().getStatusCode() != HttpStatus.SC_PARTIAL_CONTENT) {
			done = 0;
		}
		HttpEntity entity = response.getEntity();
		int total = done + (int) entity.getContentLength();
		if (threadDao != null && done == 0) {
			threadDao.deleteByUrl(url);
			DownloadRunner row = new DownloadRunner();
			row.setUrl(url);
			row.setEndPos(total);
			threadDao.insert(row);
		}
		file.getParentFile().mkdirs();
		int count = done;
		try {
			InputStream in = entity.getContent();
			OutputStream out;
			try {
				out = new FileOutputStream(file, done > 0);
			} catch (IOException e) {
				abort(in);
				throw e;
			}
			try {
				int n;
				byte[] buffer = new byte[16384];
				while ((n = in.read(buffer)) != -1) {
					if (threadDao != null && mode == 4) {
						// Drops the connection instead of reading the rest of the reply.
						abort(in);
						return null;
					}
					out.write(buffer, 0, n);
					count += n;
					if (listener != null) {
						listener.onValueChanged(total, count, false);
					}
				}
				if (listener != null) {
					listener.onValueChanged(total, count, true);
				}
			} finally {
				out.close();
				in.close();
				if (threadDao != null) {
					threadDao.updateFinished(count - done, url, 0);
				}
			}
		} catch (IOException e) {
			throw new DownloadException(e);
		}
		return file.getName();
	}

	/**
	 * Posts file as the multipart part "file" with client and the session's cookies. listener
	 * (if any) hears (total length, bytes sent, false) as the body goes out. True when the server
	 * answers 200.
	 */
	public static boolean upload(HttpClient client, String url, File file, final ValueChangeListener listener) throws DownloadException {
		HttpPost request = new HttpPost(EmailValidator.normalize(url));
		MultipartEntity entity = new MultipartEntity() {
			@Override
			public void writeTo(OutputStream out) throws IOException {
				final int total = (int) getContentLength();
				super.writeTo(listener == null ? out : new CountingOutputStream(out, new ProgressListener2() {
					public void onProgress(long sent) {
						listener.onValueChanged(total, (int) sent, false);
					}
				}));
			}
		};
		entity.addPart("file", new FileBody(file));
		request.setEntity(entity);
		try {
			HttpResponse response = client.execute(request, sessionContext());
			EntityUtils.consume(response.getEntity());
			return response.getStatusLine().getStatusCode() == HttpStatus.SC_OK;
		} catch (IOException e) {
			throw new DownloadException(e);
		}
	}

	private static void abort(InputStream in) throws IOException {
		if (in instanceof ConnectionReleaseTrigger) {
			((ConnectionReleaseTrigger) in).abortConnection();
		} else {
			in.close();
		}
	}

	private static HttpContext sessionContext() {
		HttpContext context = new BasicHttpContext();
		context.setAttribute(ClientContext.COOKIE_STORE, cookieStore);
		return context;
	}

	/**
	 * Sends request and follows redirects (3xx with a Location) with GETs. Returns the 200 (or
	 * 206) response, whose entity the caller must read; any other status is a DownloadException with
	 * the status code as its message.
	 */
	private static HttpResponse execute(Context ctx, RedirectInfo info, HttpUriRequest request) throws DownloadException {
		try {
			HttpResponse response = createHttpClient(ctx).execute(request, sessionContext());
			int status = response.getStatusLine().getStatusCode();
			if (status == HttpStatus.SC_OK || status == HttpStatus.SC_PARTIAL_CONTENT) {
				if (info != null) {
					info.setUrl(request.getURI().toString());
				}
				return response;
			}
			EntityUtils.consume(response.getEntity());
			Header location = response.getFirstHeader("Location");
			if (status / 100 == 3 && location != null) {
				String target = resolve(request.getURI().toString(), location.getValue());
				return execute(ctx, info, new HttpGet(EmailValidator.normalize(target)));
			}
			throw new DownloadException(String.valueOf(status));
		} catch (IOException e) {
			throw new DownloadException(e);
		}
	}

	private static String read(HttpResponse response) throws DownloadException {
		try {
			return EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (IOException e) {
			throw new DownloadException(e);
		}
	}
}
