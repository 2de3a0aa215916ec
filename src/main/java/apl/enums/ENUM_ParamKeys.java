/*
 * Maps each constant to the literal parameter key returned by getName. The keys are not uniform:
 * most are lowercase, while KEY_BIANHAO, KEY_ZHUJIANZ, KEY_MAXPAGE and KEY_XUHAO are upper case,
 * some with _IN or _OUT suffixes, so lookups must use getName rather than the constant's own name.
 */
package apl.enums;

/**
 * 公共参数的key
 */
public enum ENUM_ParamKeys {
	/**
	 * 命令的key
	 */
	KEY_APPCODE("appcode"),
	
	/**
	 * 数据的key
	 */
	KEY_DATABUFFER("databuffer"),
	
	/**
	 * 每页行数的key
	 */
	KEY_ROWS("rows"),
	/**
	 * 页码的key
	 */
	KEY_PAGE("page"),
	
	/**
	 * 总页数的key
	 */
	KEY_TOTAL("total"),

	/**
	 * 记录总数的key
	 */
	KEY_RECORDS("records"),
	
	/**
	 * 数据的key
	 */
	KEY_DATA("data"),

	/**
	 * 结果列表的key
	 */
	KEY_RESULTLIST("resultlist"),
	
	/**
	 * 编号的key
	 */
	KEY_BIANHAO("BIANHAO_IN"),

	/**
	 * 主键值的key
	 */
	KEY_ZHUJIANZ("ZHUJIANZ_OUT"),
	
	/**
	 * 最大页码的key
	 */
	KEY_MAXPAGE("MAXPAGE_OUT"),
	
	/**
	 * 节点的key
	 */
	KEY_NODES("nodes"),
	
	/**
	 * 序号的key
	 */
	KEY_XUHAO("XUHAO"),
	
	/**
	 * 名的key
	 */
	KEY_NAME("name"),
	
	/**
	 * y的key
	 */
	KEY_Y("y");
	
	/**
	 * Exact key text, set once per constant.
	 */
	private String name;

	private ENUM_ParamKeys(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
