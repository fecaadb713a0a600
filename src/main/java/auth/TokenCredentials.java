/*
 * Key-based credentials: a key is always required, a secret only through the two-argument
 * constructor, and a token can be attached later without any checks.
 */
package auth;

import java.io.Serializable;

/**
 * 基于密钥的身份验证凭证信息
 */
public class TokenCredentials implements Credentials, Serializable {

	private String key;
	private String secret;
	private String token;

	/**
	 * @param key
	 *            指定的密钥
	 */
	public TokenCredentials(String key) {
		setKey(key);
	}

	/**
	 * @param key
	 *            指定的密钥
	 * @param secret
	 *            指定的密钥密码
	 */
	public TokenCredentials(String key, String secret) {
		setKey(key);
		setSecret(secret);
	}

	/**
	 * Rejects null or empty keys with IllegalArgumentException, so every constructed instance has
	 * a non-empty key.
	 */
	private void setKey(String key) {
		if (key == null || key.length() == 0)
			throw new IllegalArgumentException("auth.14"); //$NON-NLS-1$
		this.key = key;
	}

	private void setSecret(String secret) {
		if (secret == null || secret.length() == 0)
			throw new IllegalArgumentException("auth.1E"); //$NON-NLS-1$
		this.secret = secret;
	}

	public String getSecret() {
		return secret;
	}

	/**
	 * Accepts null, so the token can also be cleared.
	 */
	public void setToken(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}
}
