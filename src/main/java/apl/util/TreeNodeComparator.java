/*
 * Orders tree nodes, given as fastjson JSONObjects, by the long under AplUtils.ATTR_ORDER;
 * getLongValue reads a missing key as 0, and a node of any other type fails the cast.
 */
package apl.util;

import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;

/**
 * 按树节点（JSONObject）的排序标记AplUtils.ATTR_ORDER排序
 */
public class TreeNodeComparator implements Comparator<Object> {
	public int compare(Object node1, Object node2) {
		return Long.compare(((JSONObject) node1).getLongValue(AplUtils.ATTR_ORDER),
				((JSONObject) node2).getLongValue(AplUtils.ATTR_ORDER));
	}
}
