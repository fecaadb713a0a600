package cn.brinelin.msm.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.brinelin.msm.application.ConfigParser;
import cn.brinelin.msm.application.MSMApplication;
import cn.brinelin.msm.application.XmppConfig;
import cn.brinelin.msm.location.CacheProperties;
import cn.brinelin.msm.ui.AppConstants;
import app.media.LogUtil;
import app.media.PathUtils;
import app.media.UrlResolver;
import cn.brinelin.msm.ui.download.DownloadException;
import errors.TaskCallback;

class UpdateCheckRunnable implements Runnable {
    final Main owner;
    final Handler handler;

    UpdateCheckRunnable(Main main, Handler h) {
        owner = main;
        this.handler = h;
    }

    private void sendErrorMessage(Handler handler, String message) {
        // 从消息池中得到一个消息，由系统提高的消息池
        Message msg = handler.obtainMessage();
        msg.what = 2;
        Bundle bundle = new Bundle();
        bundle.putString("errorMsg", message);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
    
    @Override 
    public void run() {
        try {
              String jsonString = PathUtils.buildIdentityJson(); 
              String currentUrl=AppConstants.extraParam;     
              String json =  UrlResolver.post(owner,currentUrl+ "/mob/mobile/checkUpdate",jsonString);
                XmppConfig config= new ConfigParser().parseConfig(json);
                if(config == null)
                {
                    owner.finish();
                }
                else
                {
                    //修改xmpp监听接口 
                    MSMApplication currentApp = (MSMApplication)owner.getApplication();
                    currentApp.setListener(config);
                    //保存获取的联系人的URL
                    CacheProperties.setContactUrl(owner.getApplicationContext(), config.getToken());    
                    //保存地理位置的参数
                    CacheProperties.saveLocationParameter(owner.getApplicationContext(),config.getDomain(),
                            config.getServerName(),config.getSessionId(),
                            config.getNickname(), config.getContacts(),config.getSignature());
                    //保存当地XMPP服务器的地址
                    CacheProperties.saveXmppParameter(owner.getApplicationContext(), config.getHost(), config.getPort()); 
                    //保存联系人是否同步参数
                    CacheProperties.setContactFlag(owner.getApplicationContext(), config.getSecret());  
                    //执行xmpp的循环timer
                      currentApp.startTimer();
                      //执行判断的操作
                      boolean loss="1".equals(config.getTag());
                      boolean valid="1".equals(config.getUserName());
                      boolean contact = "true".equals(config.getSecret());
                      //发消息给handler处理
                       Message msg = handler.obtainMessage();
                       msg.what = 1;
                       Bundle bundle = new Bundle();
                       bundle.putString("message", config.getEmail());
                       bundle.putString("install", config.getPassword());
                       bundle.putBoolean("valid", valid); 
                       bundle.putBoolean("loss", loss); 
                       bundle.putBoolean("contact", contact); 
                       msg.setData(bundle);
                       handler.sendMessage(msg);
                } 
            } catch (TaskCallback e) {
                LogUtil.logThrowable(this, e);
                owner.lastError = e;
                sendErrorMessage(handler, "解析xml错误");
            } catch (DownloadException e) { 
                LogUtil.logThrowable(this, e);
                owner.lastError = e;
                sendErrorMessage(handler, e.getMessage());
            }
    }
}
