/*
 * Plain holder of five String properties and one int property, with an empty constructor, an
 * all-field constructor and a getter and setter for each property.
 */
package apl.entity;

public class Orginfo_enty {

	private String fuwujgbh;
	private String fuwujgmc;
	private String fuwujgjc;
	private int fuwujgjb;
	private String bianhao;
	private String fuwujgdm;
	
	/**
	 * Leaves every String null and the int 0 until the setters run.
	 */
	public Orginfo_enty() {
	}
	
	/**
	 * Stores the arguments without checks, so nulls are kept as given.
	 */
	public Orginfo_enty(String fuwujgbh, String fuwujgmc, String fuwujgjc,
			int fuwujgjb, String bianhao, String fuwujgdm) {
		this.fuwujgbh = fuwujgbh;
		this.fuwujgmc = fuwujgmc;
		this.fuwujgjc = fuwujgjc;
		this.fuwujgjb = fuwujgjb;
		this.bianhao = bianhao;
		this.fuwujgdm = fuwujgdm;
	}
	
	public String getFuwujgbh() {
		return fuwujgbh;
	}
	public void setFuwujgbh(String fuwujgbh) {
		this.fuwujgbh = fuwujgbh;
	}
	public String getFuwujgmc() {
		return fuwujgmc;
	}
	public void setFuwujgmc(String fuwujgmc) {
		this.fuwujgmc = fuwujgmc;
	}
	public String getFuwujgjc() {
		return fuwujgjc;
	}
	public void setFuwujgjc(String fuwujgjc) {
		this.fuwujgjc = fuwujgjc;
	}
	public int getFuwujgjb() {
		return fuwujgjb;
	}
	public void setFuwujgjb(int fuwujgjb) {
		this.fuwujgjb = fuwujgjb;
	}
	public String getBianhao() {
		return bianhao;
	}
	public void setBianhao(String bianhao) {
		this.bianhao = bianhao;
	}
	public String getFuwujgdm() {
		return fuwujgdm;
	}
	public void setFuwujgdm(String fuwujgdm) {
		this.fuwujgdm = fuwujgdm;
	}
}
