/*
 * Public-field holder for a database type name, its schema and an isElement flag; the constructor
 * leaves elemTypeNames null until a caller assigns it.
 */
package dal.db;

/**
 * 数据库的对象类型或集合类型的名称；elemTypeNames为其元素的类型
 */
public class CustTypeNames {
	public String typeName;
	public String schemaName;
	public boolean isElement;
	public CustTypeNames[] elemTypeNames;

	public CustTypeNames(String typeName, String schemaName, boolean isElement) {
		this.typeName = typeName;
		this.schemaName = schemaName;
		this.isElement = isElement;
	}
}
