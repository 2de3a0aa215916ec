/*
 * Holds a list of Integer values and exposes it as nested arrays with one type name, LSHS_OBJ,
 * along with indexed access and a bracketed text form.
 */
package apl.entity;

import apl.anotation.INT_Required;

import dal.db.CustTypeNames;

import java.util.LinkedList;
import java.util.List;

@INT_Required ( by={"*"} )
public class Lshs_enty {

	private List<Integer> lshs = new LinkedList<Integer>();

	public Lshs_enty() { }
	// Keeps the caller's list itself, so later changes the caller makes show up here.
	public Lshs_enty(List<Integer> lshs) { this.lshs = lshs;  }

	public CustTypeNames[] getArributeTypeNames() {
		return new CustTypeNames[] { new CustTypeNames("LSHS_OBJ", null, false) } ;
	}

	// Copies the values into an Object array and wraps it; for example, [3, 5] gives [[3, 5]].
	public Object[] getAttributes() {
		Object[] listData = new Object[lshs.size()];
		for(int i = 0; i < listData.length; i++) 
			listData[i] = lshs.get(i);

		return new Object[] { listData} ;
	}

	public List<Integer> getLshs() {
		return lshs;
	}

	public void setLshList(List<Integer> lshs) {
		this.lshs = lshs;
	}

	public Integer getLshs(int index) {
		return lshs.get(index);
	}

	// Replaces an existing element only; an index outside 0..size-1 throws
	// IndexOutOfBoundsException.
	public void setLsh(int index, Integer lsh) {
		this.lshs.set(index, lsh);
	}

	public String toString() {
		// For example, [3, 5] prints lshs([3, 5]) and an empty list prints lshs([]).
		StringBuffer sb = new StringBuffer("lshs([");
		if(lshs.size() > 0) {
			sb.append(lshs.get(0));
			for(int i = 1; i < lshs.size(); i++)
				sb.append(", " + lshs.get(i));
		}
		sb.append("])");
		return sb.toString();
	}
}
