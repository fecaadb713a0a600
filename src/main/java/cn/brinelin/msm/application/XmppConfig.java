package cn.brinelin.msm.application;

import cn.brinelin.msm.ui.MenuComponent;

import java.util.List;

/**
 * 连接时配置信息
 */
public class XmppConfig {
	private String userName;
	private String password;
	private String serverName;
	private String sessionId;
	private String domain;
	/**
	 * EMail地址
	 */
	private String email;

	private MenuComponent panel;
	private AboutInfo callback;
	private String avatar;
	private String status;
	private String host = "127.0.0.1";
	private String port = "5222";
	private boolean autoLogin = true;
	private String token;
	private String tag;
	private String nickname;
	private List contacts;
	private String signature;
	private String secret;

	public String getUserName() {
		return userName;
	}

	public void setCallback(AboutInfo callback) {
		this.callback = callback;
	}

	public void setPanel(MenuComponent panel) {
		this.panel = panel;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setContacts(List contacts) {
		this.contacts = contacts;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getEmail() {
		return this.email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public MenuComponent getPanel() {
		return panel;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getAvatar() {
		return this.avatar;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * A null host is ignored rather than stored, so getHost never returns null.
	 */
	public void setHost(String host) {
		if (host != null) {
			this.host = host;
		}
	}

	public String getHost() {
		return host;
	}

	/**
	 * The port is kept as text; null leaves the previous value in place, which starts as "5222".
	 */
	public void setPort(String port) {
		if (port != null) {
			this.port = port;
		}
	}

	public String getPort() {
		return port;
	}

	/**
	 * Only the exact string "false" turns auto login off. Any other value, including "FALSE" or
	 * null, leaves the flag unchanged, and nothing here sets it back to true.
	 */
	public void setAutoLogin(String auto) {
		if ("false".equals(auto)) {
			this.autoLogin = false;
		}
	}



	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getSessionId() {
		return this.sessionId;
	}

	public void setSessionId(String sessionid) {
		this.sessionId = sessionid;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public List getContacts() {
		return contacts;
	}


	public void setSignature(String signature) {
		this.signature = signature;
	}
	
	public String getSignature() {
		return signature;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public String getSecret() {
		return secret;
	}

}
