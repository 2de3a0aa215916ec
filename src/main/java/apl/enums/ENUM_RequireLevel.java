/*
 * Three levels of how much a parameter is needed, each carrying the lowercase name that getName
 * returns.
 */
package apl.enums;

/**
 * 参数需求的级别：必填、选填、不需要
 */
public enum ENUM_RequireLevel {
	RL_Required("required"),
	RL_Optional("optional"),
	RL_NotNeeded("notNeeded");

	private String name;

	private ENUM_RequireLevel(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
