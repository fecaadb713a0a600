package cn.brinelin.msm.android;

import cn.brinelin.msm.application.ContactDao;
import cn.brinelin.msm.application.ContactEntry;
import cn.brinelin.msm.application.MSMApplication;
import app.media.UrlResolver;
import cn.brinelin.msm.ui.text.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONException;
import cn.brinelin.msm.ui.download.DownloadException;

class ContactsLoadRunnable implements Runnable {

    final Main owner;

    ContactsLoadRunnable(Main main) {
        this.owner = main;
    }

    @Override
    public void run() {

        try {
            MSMApplication currentApp = (MSMApplication) owner.getApplication();
            String url = currentApp.getListener().getAvatar();
            String avatarUrl = url.substring(0, url.indexOf("/admin") + 1);
            String checkUrl = avatarUrl + "gaofaxm/contacts/enterprise/contactsList";
            String reply = UrlResolver.get(owner, checkUrl);
            if (StringUtils.hasText(reply)) {
                try {
                    JSONObject doc = new JSONObject(reply);
                    JSONArray arr = (JSONArray) doc.get("contacts");
                    ContactDao dao = new ContactDao(owner);
                    dao.clearContacts();
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject item = (JSONObject) arr.get(i);
                        String departmentName = "";
                        try {
                            departmentName = item.getString("departmentName");
                        } catch (Exception e) {
                        }
                        ContactEntry pe = new ContactEntry(item.getInt("id"), 0, "", departmentName,
                                item.getString("name"), item.getString("phone"));
                        // 如果已经存在就删除
                        dao.deleteContact(item.getString("phone"));
                        dao.saveContact(pe);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        } catch (DownloadException e) {
            e.printStackTrace();
        }

    }
}
