package auth;

/**
 * 身份验证凭证信息回调
 */
public interface CredentialsCallback {

	/**
	 * 触发回调
	 * 
	 * @param credentials
	 *            要验证的凭证信息
	 * @throws AuthException
	 */
	void authenticate(Credentials[] credentials) throws AuthException;
}
