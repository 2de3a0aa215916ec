/*
 * Single encoding constant whose getName gives the charset name UTF-8.
 */
package dal.enums;

/**
 * 字符编码
 */
public enum ENUM_Encodings {
	ENCODING_UTF_8("UTF-8");

	private String name;

	private ENUM_Encodings(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
