/*
 * Carries five string fields of a user record as a plain bean, filled either all at once by the
 * full constructor or one by one through the setters; toString renders the object as JSON.
 */
package apl.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

/**
 * 用户信息实体
 */
public class Userinfo_enty {
	private String yonghubh;
	private String yonghugh;
	private String yonghum;
	private String fuwujgbh;
	private String fuwujgmc;

	/**
	 * Leaves every field null until the setters are called.
	 */
	public Userinfo_enty() {
		super();
	}

	public Userinfo_enty(String yonghubh, String yonghugh, String yonghum, String fuwujgbh, String fuwujgmc) {
		super();
		this.yonghubh = yonghubh;
		this.yonghugh = yonghugh;
		this.yonghum = yonghum;
		this.fuwujgbh = fuwujgbh;
		this.fuwujgmc = fuwujgmc;
	}

	public String getYonghubh() {
		return yonghubh;
	}

	public void setYonghubh(String yonghubh) {
		this.yonghubh = yonghubh;
	}

	public String getYonghugh() {
		return yonghugh;
	}

	public void setYonghugh(String yonghugh) {
		this.yonghugh = yonghugh;
	}

	public String getYonghum() {
		return yonghum;
	}

	public void setYonghum(String yonghum) {
		this.yonghum = yonghum;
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

	@Override
	public String toString() {
		// fastjson serializes through the getters and leaves out null fields by default, so an
		// empty instance prints as {}; the ISO 8601 date feature has no effect while every field
		// is a string.
		return JSON.toJSONString(this, SerializerFeature.UseISO8601DateFormat);
	}
}
