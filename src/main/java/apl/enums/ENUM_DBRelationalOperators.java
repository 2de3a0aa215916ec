package apl.enums;

/**
 * 关系运算符
 */
public enum ENUM_DBRelationalOperators {
	/**
	 * 空<BR>
	 * 字段为null<BR>
	 */
	DBRO_ISNULL(" IS NULL "),
	
	/**
	 * Word operators are padded with spaces while symbol operators are not, so each can be joined
	 * straight between a column and a value.
	 */
	DBRO_ISNOTNULL(" IS NOT NULL "),
	
	DBRO_E("="),
	
	DBRO_NE("!="),
	
	DBRO_G(">"),
	
	DBRO_GE(">="),
	
	DBRO_L("<"),
	
	DBRO_LE("<="),
	
	/**
	 * 模糊匹配<BR>
	 * 可以使用%和_<BR>
	 *     %表示通配符<BR>
	 *     _表示占一个位置数据项<BR>
	 * 匹配对象为字符串
	 */
	DBRO_LIKE(" LIKE "),
	
	/**
	 * 非模糊匹配<BR>
	 * 可以使用%和_<BR>
	 *     %表示通配符<BR>
	 *     _表示占一个位置数据项<BR>
	 * 匹配对象为字符串
	 */
	DBRO_NOTLIKE(" NOT LIKE "),
	
	/**
	 * 范围匹配<BR>
	 */
	DBRO_BETWEEN(" BETWEEN ");
	
	private String name;

	private ENUM_DBRelationalOperators(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
}
