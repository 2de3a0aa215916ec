package dal.enums;

/**
 * 存储过程的输出参数模式
 */
public enum ENUM_ParamOutModes {
	/**
	 * appcode、databuffer和结果集
	 */
	POM_ADR,
	/**
	 * appcode和databuffer
	 */
	POM_AD
}
