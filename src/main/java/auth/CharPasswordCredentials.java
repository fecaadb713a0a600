package auth;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 基于用户名/密码的身份验证凭证信息，密码以char[]而非字符串保存，防止密码泄露
 * <p>
 * CharPasswordCredentials is purposed to be used, when storing user password
 * in char[] is sensitive. It provides possibility to clear password (by filling
 * array with zeroes) after it has been used, to prevent getting password from
 * memory dump.
 * </p>
 */
public class CharPasswordCredentials implements Credentials, Serializable {

	private String username;
	private char[] password;
	boolean sensitive;

	/**
	 * @param username
	 *            指定的用户名
	 * @param sensitive
	 *            敏感信息标记
	 */
	public CharPasswordCredentials(String username, boolean sensitive) {
		setUsername(username);
		this.sensitive = sensitive;
	}

	private void setUsername(String username) {
		if (username == null || username.length() == 0)
			throw new IllegalArgumentException("auth.14"); //$NON-NLS-1$
		this.username = username;
	}

	/**
	 * @param password
	 *            指定的密码
	 */
	public void setPassword(char[] password) {
		// Keeps a private copy, so later changes to the caller's array do not reach it; null
		// clears the password.
		if (password == null) {
			this.password = password;
		} else {
			this.password = new char[password.length];
			System.arraycopy(password, 0, this.password, 0, this.password.length);
		}
	}

	/**
	 * @return 密码，如果尚未赋值，返回null
	 */
	public char[] getPassword() {
		// Each call returns a fresh copy, which clearPassword does not reach.
		char[] copy = null;
		if (password != null) {
			copy = new char[password.length];
			System.arraycopy(password, 0, copy, 0, copy.length);
		}
		return copy;
	}

	/**
	 * Zeroes in place but keeps the array, so getPassword then returns zeros of the same length,
	 * not null.
	 */
	public void clearPassword() {
		if (this.password != null) {
			Arrays.fill(password, (char) 0);
		}
	}
}
