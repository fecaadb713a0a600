package auth;

/**
 * 身份验证凭证信息
 */
public interface Credentials {
}
