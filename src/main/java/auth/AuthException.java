/*
 * Checked exception raised when authentication fails, holding the credentials that were being
 * checked.
 */
package auth;

/**
 * 身份验证异常
 */
public class AuthException extends Exception {

	/**
	 * 身份验证凭证信息
	 */
	private Credentials credentials;

	/**
	 * @param credentials
	 *            指定的身份验证凭证信息
	 */
	public AuthException(Credentials credentials) {
		super();
		this.credentials = credentials;
	}
}
