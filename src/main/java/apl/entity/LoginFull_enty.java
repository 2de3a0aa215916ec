/*
 * Adds username and password to Login_enty and passes userid, orgid and, in one constructor, skey
 * to the parent constructor.
 */
package apl.entity;

public class LoginFull_enty extends Login_enty {
	private String username;
	private String password;
	
	public LoginFull_enty() { super(); }
	public LoginFull_enty(String userid, String orgid, String username, long skey, String password) { super(userid, orgid, skey); this.username = username; this.password = password; }
	/**
	 * Uses the parent's two-argument constructor, so no skey is passed.
	 */
	public LoginFull_enty(String userid, String orgid, String username, String password) { super(userid, orgid); this.username = username; this.password = password; }
	/**
	 * Leaves username null.
	 */
	public LoginFull_enty(String userid, String orgid, String password) { super(userid, orgid); this.password = password; }
	
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}	
}
