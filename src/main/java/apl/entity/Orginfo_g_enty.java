/*
 * Holds one String property, bianhao, and is marked INT_Required by "*".
 */
package apl.entity;

import apl.anotation.INT_Required;

@INT_Required ( by={"*"} )
public class Orginfo_g_enty {
	private String bianhao;

	public String getBianhao() {
		return bianhao;
	}

	public void setBianhao(String bianhao) {
		this.bianhao = bianhao;
	}
}
