/*
 * Keys under which a tree node holds its own id and its parent's id, given by getName as id and
 * parentId.
 */
package dal.enums;

/**
 * 树节点的id和父id的字段名
 */
public enum ENUM_TreeAttrNames {
	ATTR_NAME_ID("id"),
	ATTR_NAME_PARENTID("parentId");

	private String name;

	private ENUM_TreeAttrNames(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
