/*
 * Script-visible menu entry, exposed to Rhino under the class name MenuItem, holding a key, label,
 * icon resource, image name and script action. setMenuKey fills label, icon and action from a
 * fixed table of known keys; later setLabel or setAction calls override those presets, while
 * calling setMenuKey afterwards overwrites them again.
 */
package cn.brinelin.msm.ui;

import org.mozilla.javascript.ScriptableObject;

import cn.brinelin.wanhuzhsh.a00000100.R;

public class MenuItem3 extends ScriptableObject {

    private String menuKey;

    private String label;

    /**
     * Zero until a known key sets a drawable resource.
     */
    private int iconRes = 0;

    private String imageName;

    private String action;

    public MenuItem3() {
    }

    /**
     * Empty hook with no effect here.
     */
    protected void onSelect() {

    }

    public void setMenuKey(final String menuKey) {
        this.menuKey = menuKey;
        // Keys match case-insensitively; an unknown key only stores menuKey and leaves label, icon
        // and action as they were.
        if ("home".equalsIgnoreCase(menuKey)) {
            this.label = "主页";
            this.iconRes = R.drawable.imag_menu_home;
            // Action strings are script expressions stored as text; nothing is run here.
            this.action = "$page.home()";
        } else if ("refresh".equalsIgnoreCase(menuKey)) {
            this.label = "刷新";
            this.iconRes = R.drawable.imag_menu_refresh;
            this.action = "$page.refresh()";
        } else if ("attachment".equalsIgnoreCase(menuKey)) {
            this.label = "附件";
            this.iconRes = R.drawable.imag_menu_attachment;
            this.action = "$page.attachment()";
        } else if ("source".equalsIgnoreCase(menuKey)) {
            this.label = "源码";
            this.iconRes = R.drawable.imag_menu_source;
            this.action = "$page.source()";
        } else if ("setting".equalsIgnoreCase(menuKey)) {
            this.label = "设置";
            this.iconRes = R.drawable.imag_menu_manage;
            this.action = "$page.setting()";
        } else if ("exit".equalsIgnoreCase(menuKey)) {
            this.label = "退出";
            this.iconRes = R.drawable.imag_menu_exit;
            this.action = "$imag.exit()";
        } else if ("logout".equalsIgnoreCase(menuKey)) {
            // logout sets label and icon only, so action keeps any earlier value.
            this.label = "登出";
            this.iconRes = R.drawable.imag_menu_logout;
        } else if ("about".equalsIgnoreCase(menuKey)) {
            this.label = "关于";
            this.iconRes = R.drawable.imag_menu_about;
            this.action = "$page.about()";
        }

    }

    public int getIconRes() {
        return iconRes;
    }

    public String getAction() {
        return action;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getImageName() {
        return imageName;
    }

    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public String getClassName() {
        // Name under which scripts see this type.
        return "MenuItem";
    }

}
