/*
 * Wraps one int and bases equality, hash and text on it; for example, two instances holding 7 are
 * equal, both hash to 7 and both print as Lsh_enty(7).
 */
package apl.entity;

import apl.anotation.INT_Required;

@INT_Required ( by={"*"} )
public class Lsh_enty {

	private int lsh;

	public int getLsh() { return lsh; }
	public void setLsh(int lsh) {
		this.lsh = lsh;
	}
	
	public boolean equals(Object obj) {
		if(!(obj instanceof Lsh_enty))return false;
		if(lsh == ((Lsh_enty)obj).lsh)return true;
		return false;
	}

	public int hashCode() {
		return lsh;
	}

	public String toString() {
		return "Lsh_enty(" + lsh + ")";
	}
}
