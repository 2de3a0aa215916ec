/*
 * Logical connectors whose names carry surrounding spaces, so getName can be concatenated straight
 * between two conditions.
 */
package apl.enums;

/**
 * 逻辑运算符
 */
public enum ENUM_DBLogicOperators {
	/**
	 * 与<BR>
	 * 和
	 */
	DBLO_AND(" AND "),

	/**
	 * 或<BR>
	 * 或者
	 */
	DBLO_OR(" OR ");
	
	private String name;

	private ENUM_DBLogicOperators(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
}
