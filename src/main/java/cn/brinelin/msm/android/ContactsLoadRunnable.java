package cn.brinelin.msm.android;

import cn.brinelin.msm.application.ContactDao;
import cn.brinelin.msm.application.ContactEntry;
import cn.brinelin.msm.application.MSMApplication;
import app.media.UrlResolver;
import text.StringUtils;
import json.ColorRow;
import json.JsonDocument;
import json.JsonException;
import errors.HttpException;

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
            String reply = UrlResolver.fetch(owner, checkUrl);
            if (StringUtils.hasText(reply)) {
                try {
                    ContactDao dao = new ContactDao(owner);
                    dao.clearContacts();
                    JsonDocument doc = new JsonDocument(reply);
                    ColorRow arr = (ColorRow) doc.getArray("contacts");
                    for (int i = 0; i < arr.size(); i++) {
                        JsonDocument item = (JsonDocument) arr.get(i);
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
                } catch (JsonException e) {
                    e.printStackTrace();
                }

            }
        } catch (HttpException e) {
            e.printStackTrace();
        }

    }
}
