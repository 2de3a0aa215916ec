/*
 * Plain bean of three strings, biaom, ziduanm and ziduanz, with getters and setters; the class
 * annotation gives by as "*", and the json.get and json.delete flags in the tests take request
 * parameters of these same three names.
 */
package apl.entity;

import apl.anotation.INT_Required;

/**
 * 指定表（biaom）的指定字段（ziduanm）的值为指定值（ziduanz）的记录
 */
@INT_Required ( by={"*"} )
public class Get_enty {
	private String biaom;
	private String ziduanm;
	private String ziduanz;

	public String getBiaom() {
		return biaom;
	}

	public void setBiaom(String biaom) {
		this.biaom = biaom;
	}

	public String getZiduanm() {
		return ziduanm;
	}

	public void setZiduanm(String ziduanm) {
		this.ziduanm = ziduanm;
	}

	public String getZiduanz() {
		return ziduanz;
	}

	public void setZiduanz(String ziduanz) {
		this.ziduanz = ziduanz;
	}
}
