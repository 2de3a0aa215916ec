package apl.exception;

/**
 * 错误代码
 */
public class RetCodes {
	// 成功
	public static final int SUCCESS = 0;		
	// 错误的交易码
	public static final int ERR_BAD_TRANSACTION_CODE = -1;
	// 错误的请求参数
	public static final int ERR_BAD_PARAMETERS = -1;
	// 错误的数据格式
	public static final int ERR_BAD_DATA_FORMAT = -1;
	// skey不存在
	public static final int ERR_SKEY_ABSENCE = -1;
	// 链接已过期
	public static final int ERR_LINK_EXPIRED = -1;
	// skey失效
	public static final int ERR_SKEY_INVALID = -1;
	// 数据校验失败
	public static final int ERR_DATA_VALIDATION_FAILED = -1;
	
	// 用户不存在
	public static final int ERR_USER_NOT_EXIST = -1;
	
	// 实体对应的表不存在
	public static final int ERR_ENTY_NO_TABLE = -1;
	
	// 不知名错误
	public static final int ERR_UNKNOWN = -1;
}
