package auth.enums;

/**
 * 请求校验的结果
 */
public enum ENUM_VerifyResult {
	/**
	 * 通过
	 */
	VERRES_PASS,
	/**
	 * 未登录（skey无效）
	 */
	VERRES_NOT_LOGGIN,
	/**
	 * 用户不存在
	 */
	VERRES_USER_NOT_EXIST,
	/**
	 * 系统间链接已失效
	 */
	VERRES_LINK_INVALID
}
