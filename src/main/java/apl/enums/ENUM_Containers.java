/*
 * Shapes that a Type's element can take; Type.toString picks its wrapper from these.
 */
package apl.enums;

/**
 * 容器类型的定义：单个值、List、数组、Map、Set
 */
public enum ENUM_Containers {
	CTN_SINGLE,
	CTN_LIST,
	CTN_ARRAY,
	CTN_MAP,
	CTN_SET
}
