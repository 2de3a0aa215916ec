/*
 * Holds an ordered list of strings and exposes it two ways: as a list, and through getAttributes
 * as one attribute value that pairs with the single type name from getArributeTypeNames.
 */
package apl.entity;

import apl.anotation.INT_Required;

import dal.db.CustTypeNames;

import java.util.LinkedList;
import java.util.List;

@INT_Required(by = "*")
public class Strs_enty {
	List<String> strs = new LinkedList<String>();

	public CustTypeNames[] getArributeTypeNames() {
		return new CustTypeNames[] { 
				new CustTypeNames("STRS_OBJ", null, false)
				};
	}

	public Object[] getAttributes() {
		Object[] listData = new Object[strs.size()];
		for (int i = 0; i < listData.length; ++i) {
			listData[i] = strs.get(i);
		}
		// The copied elements are wrapped in a one-element array so the attribute count matches
		// the one type name STRS_OBJ; an empty list yields an array holding one empty array.
		return new Object[] { listData };
	}

	public List<String> getStrs() {
		return strs;
	}

	/**
	 * Stores the caller's list itself, so later changes through either reference are shared.
	 */
	public void setStrList(List<String> strs) {
		this.strs = strs;
	}

	public String getStr(int index) {
		return strs.get(index);
	}

	public void setStr(int index, String str) {
		this.strs.set(index, str);
	}

	@Override
	public String toString() {
		// Renders e.g. strs([a, b]) for two elements, and strs([]) for an empty list.
		StringBuffer sb = new StringBuffer("strs([");
		if (strs.size() > 0) {
			sb.append(strs.get(0));
			for (int i = 1; i < strs.size(); ++i) {
				sb.append(", " + strs.get(i));
			}
		}
		sb.append("])");
		return sb.toString();
	}
}
