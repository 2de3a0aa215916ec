/*
 * Wraps a single nullable string with value semantics: equals treats two nulls as equal, hashCode
 * returns 0 for null so it stays consistent with equals, and toString shows null as empty
 * parentheses.
 */
package apl.entity;

import apl.anotation.INT_Required;

@INT_Required(by = "*")
public class Str_enty {
	private String str;

	public String getStr() {
		return str;
	}

	public void setStr(String str) {
		this.str = str;
	}

	@Override
	public boolean equals(Object obj) {
		if(! (obj instanceof Str_enty)){ return false;}
		Str_enty another = (Str_enty) obj;
		if ((this.str == null && another.str == null) || (this.str != null && this.str.equals(another.str))) {
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		return str == null ? 0 : str.hashCode();
	}

	@Override
	public String toString() {
		return "Str_enty(" + (this.str == null ? "" : this.str) + ")";
	}
}
