/*
 * Username/password credentials: construction fails on a null or empty username, and on a null or
 * empty password when one is given; a token may be attached afterwards.
 */
package auth;

import java.io.Serializable;

/**
 * 基于用户名/密码的身份验证凭证信息
 */
public class UserCredentials implements Credentials, Serializable {

	private String username;
	private String password;
	private String token;

	/**
	 * @param username
	 *            指定的用户名
	 */
	public UserCredentials(String username) {
		// With this constructor the password stays null.
		setUsername(username);
	}

	/**
	 * @param username
	 *            指定的用户名
	 * @param password
	 *            指定的密码
	 */
	public UserCredentials(String username, String password) {
		setUsername(username);
		setPassword(password);
	}

	private void setUsername(String username) {
		if (username == null || username.length() == 0)
			throw new IllegalArgumentException("auth.14"); //$NON-NLS-1$
		this.username = username;
	}

	/**
	 * Validated separately from the username, and throws with its own message key.
	 */
	private void setPassword(String password) {
		if (password == null || password.length() == 0)
			throw new IllegalArgumentException("auth.15"); //$NON-NLS-1$
		this.password = password;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
