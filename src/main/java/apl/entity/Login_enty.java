/*
 * Bean of a user id, an organisation id and a long skey; the constructors set none, the two ids,
 * or all three, and skey stays 0 unless the three-argument constructor or setSkey supplies it.
 */
package apl.entity;

/**
 * 登录信息：用户、机构和skey
 */
public class Login_enty {
	private String userid;
	private String orgid;
	private long skey;

	public Login_enty() { }
	public Login_enty(String userid, String orgid) { this.userid = userid; this.orgid = orgid; }
	/**
	 * Delegates the two ids to the two-argument constructor so they are assigned in one place.
	 */
	public Login_enty(String userid, String orgid, long skey) { this(userid, orgid); this.skey = skey; }

	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getOrgid() {
		return orgid;
	}
	public void setOrgid(String orgid) {
		this.orgid = orgid;
	}
	public long getSkey() {
		return skey;
	}
	public void setSkey(long skey) {
		this.skey = skey;
	}
}
