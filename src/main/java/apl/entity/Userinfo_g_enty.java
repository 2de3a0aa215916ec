package apl.entity;

import apl.anotation.INT_Required;

/**
 * Carries only userid, which the class annotation marks as required for every caller ("*").
 */
@INT_Required ( by={"*"} )
public class Userinfo_g_enty {
	// This is the only field, and it stays null until setUserid is called.
	private String userid;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
