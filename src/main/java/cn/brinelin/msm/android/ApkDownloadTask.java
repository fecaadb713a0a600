package cn.brinelin.msm.android;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;

import cn.brinelin.msm.ui.files.FileUtils;
import app.media.EmailValidator;
import app.media.LogUtil;
import app.media.UrlResolver;
import app.media.ValueChangeListener;
import cn.brinelin.msm.ui.download.DownloadException;

class ApkDownloadTask extends AsyncTask<Void, Integer, String> {
    final Main owner;

    final String url;

    final ProgressDialog progressDialog;

    ApkDownloadTask(Main main, String u, ProgressDialog dialog) {
        super();
        owner = main;
        url = u;
        progressDialog = dialog;
    }

    public String downloadApk(Context context, String resourceAddress, String resourcePath,
            ValueChangeListener listener) throws DownloadException {
        String fileName = null;

        String requestAddress = EmailValidator.normalize(resourceAddress);

        HttpGet request = new HttpGet(requestAddress);
        request.setHeader(HTTP.USER_AGENT, UrlResolver.getUserAgent(context));

        DefaultHttpClient client = (DefaultHttpClient) UrlResolver.createHttpClient(context);
        HttpContext localContext = new BasicHttpContext();
        localContext.setAttribute(ClientContext.COOKIE_STORE, UrlResolver.cookieStore);
        HttpResponse response = null;
        int currentStep = 0;
        int count = 0;
        try {
            response = client.execute(request, localContext);

            // 添加cookie存储
            List<Cookie> cookies = client.getCookieStore().getCookies();
            for (Cookie cookie : cookies) {
                UrlResolver.cookieStore.addCookie(cookie);
            }

            try {
                currentStep = Integer.parseInt(response.getFirstHeader("Content-Length")
                        .getValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
            int statusCode = response.getStatusLine().getStatusCode();
            if ((statusCode == HttpStatus.SC_MOVED_PERMANENTLY)
                    || (statusCode == HttpStatus.SC_MOVED_TEMPORARILY)
                    || (statusCode == HttpStatus.SC_SEE_OTHER)
                    || (statusCode == HttpStatus.SC_TEMPORARY_REDIRECT)) {
                String newResourceAddress = UrlResolver.resolve(resourceAddress, response
                        .getFirstHeader("Location").getValue());
                return downloadApk(context, newResourceAddress, resourcePath, listener);
            }

            if (statusCode == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    fileName = FileUtils.getFileName(resourcePath);
                    // check disp header to vet for server-specified file
                    // name
                    Header disposition = response.getFirstHeader("Content-Disposition");
                    if (disposition != null) {
                        HeaderElement[] headerElements = disposition.getElements();
                        if (headerElements.length == 1) {
                            NameValuePair parameter = headerElements[0]
                                    .getParameterByName("filename");
                            if (parameter != null) {
                                try {
                                    String name = parameter.getValue();
                                    name = name == null ? null : new File(name).getName();
                                    if (name != null && name.length() > 0 && !".".equals(name)
                                            && !"..".equals(name)) {
                                        fileName = name;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    // create directory if needed
                    File dir = new File(FileUtils.getDirPath(resourcePath));
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }

                    File resFile = new File(FileUtils.getDirPath(resourcePath) + "/"
                            + fileName);
                    if (!resFile.exists()) {
                        resFile.createNewFile();
                    }
                    // 下载apk包
                    FileOutputStream fos = new FileOutputStream(resFile.getAbsolutePath());
                    InputStream input = null;
                    try {
                        input = entity.getContent();
                        byte[] buffer = new byte[16384];
                        int readed = 0;
                        while ((readed = input.read(buffer)) != -1) {
                            fos.write(buffer, 0, readed);
                            count += readed;
                            if (listener != null)
                                // 通知下载进度
                                listener.onValueChanged(currentStep, count, false);
                            if (currentStep > 0) {
                                publishProgress((int) (((double) count / (double) currentStep) * 100));
                            }
                        }
                        fos.flush();
                    } finally {
                        fos.close();
                        if (input != null) {
                            input.close();
                        }
                    }
                }

                // consume entity
                if (entity != null) {
                    entity.consumeContent();
                }
            } else {
                throw new DownloadException(String.valueOf(statusCode));
            }
        } catch (Exception e) {
            throw new DownloadException(e);
        }
        return fileName;

    }

    protected String downloadInBackground(Void... args) {
        String apkFile = null;
        // 存储下载文件
        apkFile = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? new File(
                Environment.getExternalStorageDirectory(), "msm.apk").getAbsolutePath()
                : new File("/data/data/{package}/files/".replace("{package}",
                        owner.getPackageName()) + "msm.apk").getAbsolutePath();
        try {
            apkFile = downloadApk(owner, url, apkFile, null);
        } catch (DownloadException e) {
            LogUtil.logThrowable(this, e);
            apkFile = null;
            owner.runOnUiThread(new ApkDownloadErrorRunnable(this, e));
        }
        return apkFile;
    }

    protected void showDownloadResult(String apkFile) {
        progressDialog.cancel();
        if (apkFile != null) {
            // 安装apk包
            owner.installApk(apkFile);
        } else {
            AlertDialog.Builder resultDialog = new AlertDialog.Builder(owner);
            resultDialog.setTitle("系统更新");
            resultDialog.setMessage("最新程序下载失败, 请稍候重试");
            resultDialog.setPositiveButton("确定", new ApkDownloadRetryListener(this));
            resultDialog.show();
        }
    }

    protected void updateProgress(Integer... progress) {
        progressDialog.setProgress(progress[0].intValue());
    }

    // automatically done on worker thread (separate from UI thread)
    @Override
    protected String doInBackground(Void... args) {
        return downloadInBackground(args);
    }

    @Override
    protected void onPostExecute(String apkFile) {
        showDownloadResult(apkFile);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }

}
