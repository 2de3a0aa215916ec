/*
 * Lists the types a parameter or return value may have, each constant carrying the Java-style
 * spelling that getName returns.
 */
package apl.enums;

/**
 * 参数和返回值的类型
 */
public enum ENUM_Types {
	TP_STRING("String"),
	TP_VOID("void"),
	TP_CLASS("Class"),
	TP_INT("int"),
	TP_FLOAT("float"),
	TP_DATE("Date"),
	TP_BOOL("boolean");

	private String name;

	private ENUM_Types(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
