/*
 * Carries a request's identity and routing data and converts it to and from an encoded inbound
 * token. generateInbound writes the identity fields, system ids and current time as JSON text and
 * passes it through SecureUtils with the target system id. parseInbound reverses this with
 * SysConfig.systemId and refills the fields. getId and constructId join userid, orgid and ip as
 * userid#orgid@ip, and extractIdInfo splits that form back.
 */
package apl.entity;

import auth.util.SecureUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import dal.conf.SysConfig;

public class RequestInfo {
	protected String flag;
	protected String userid;
	protected String orgid;
	protected String ip;
	protected long skey;
	protected String outsystemid;
	protected String insystemid;
	protected long timestamp;
	protected String inbound;
	protected String gh;
	protected String mm;
	protected String xtbh;
	public RequestInfo() { }
	public RequestInfo(String flagStr) { this.flag = flagStr; }
	public RequestInfo(String flagStr, String userid, String orgid, String ip, long skey) { 
		this.flag = flagStr; 
		this.userid = userid; 
		this.orgid = orgid; 
		this.ip = ip; 
		this.skey = skey; 
	}
	/**
	 * Leaves flag null and skey at 0.
	 */
	public RequestInfo(String userid, String orgid, String ip, String systemid, long timestamp, String inbound) { 
		this.userid = userid; 
		this.orgid = orgid; 
		this.ip = ip; 
		this.outsystemid = systemid;
		this.timestamp = timestamp;
		this.inbound = inbound;
	}
	
	public String generateInbound() { return generateInbound(SysConfig.systemId); }
	/**
	 * outsystemid is always SysConfig.systemId whatever the target is, and the timestamp is taken
	 * at call time, so two calls give different text. A null field is written as "null".
	 */
	public String generateInbound(String targetSystemId) { 
		StringBuffer sb = new StringBuffer();
		sb.append("{\"userid\":\"" + this.userid + "\"");
		sb.append(",\"orgid\":\"" + this.orgid + "\"");
		sb.append(",\"ip\":\"" + this.ip + "\"");
		sb.append(",\"outsystemid\":\"" + SysConfig.systemId + "\"");
		sb.append(",\"insystemid\":\"" + targetSystemId + "\"");
		sb.append("," + "\"timestamp\":" + System.currentTimeMillis() + "}");
		return SecureUtils.toString(SecureUtils.encrypt(sb.toString(), targetSystemId)); 
	}
	/**
	 * Overwrites six fields and leaves flag, skey, gh, mm and xtbh unchanged; the bytes are read
	 * as text in the platform default charset. It returns true only when userid, orgid and ip are
	 * present and timestamp is positive.
	 */
	public boolean parseInbound() {
		if(inbound == null) return false;
		byte[] bytes = SecureUtils.toByteArray(inbound);
		String s = new String(SecureUtils.decrypt(bytes, SysConfig.systemId));
		JSONObject jsonObj = JSON.parseObject(s);
		userid = jsonObj.getString("userid");
		orgid = jsonObj.getString("orgid");
		ip = jsonObj.getString("ip");
		outsystemid = jsonObj.getString("outsystemid");
		insystemid = jsonObj.getString("insystemid");
		timestamp = jsonObj.getLongValue("timestamp");
		return userid != null && orgid != null && ip != null && timestamp > 0;
	}
	
	public String getFlag() { return flag; } 
	public void setFlag(String flag) { this.flag = flag; } 
	public String getUserid() { return userid; } 
	public void setUserid(String userid) { this.userid = userid; } 
	public String getOrgid() { return orgid; } 
	public void setOrgid(String orgid) { this.orgid = orgid; } 
	public String getIp() { return ip; } 
	public void setIp(String ip) { this.ip = ip; } 
	public long getSkey() { return skey; } 
	public void setSkey(long skey) { this.skey = skey; } 
	/**
	 * Uses the same format as constructId, so extractIdInfo can split it.
	 */
	public String getId() { return userid + "#" + orgid + "@" + ip; }

	public String getGh() { return gh; }
	public void setGh(String gh) { this.gh = gh; }
	public String getXtbh() { return xtbh; }
	public void setXtbh(String xtbh) { this.xtbh = xtbh; }
	public String getMm() { return mm; }
	public void setMm(String mm) { this.mm = mm; }
	
	public static String constructId(String userid, String orgid, String ip) { return userid + "#" + orgid + "@" + ip; }
	// splits an id of the form userid#orgid@ip into its three parts
	public static String[] extractIdInfo(String id) {
		// For example, "u1#o2@h" gives [u1, o2, h], "u1#o2" gives [u1, null, null] and "u1#o2@"
		// gives [u1, o2, null]. An id that starts with # fails the > 0 test and gives three nulls,
		// and a null id throws NullPointerException.
		int beginIndex = 0;
		String[] idInfo = new String[3];
		int endIndex = id.indexOf("#");
		if(endIndex > 0) {
			idInfo[0] = id.substring(beginIndex, endIndex);
			beginIndex = endIndex + 1;
			endIndex = id.indexOf("@", beginIndex);
			if(endIndex > 0) {
				idInfo[1] = id.substring(beginIndex, endIndex);
				beginIndex = endIndex + 1;
				if(beginIndex < id.length())
					idInfo[2] = id.substring(beginIndex);
			}
		}
		return idInfo;
	}

	public String getOutsystemid() { return outsystemid; }
	public void setOutsystemid(String outsystemid) { this.outsystemid = outsystemid; }
	public String getInsystemid() { return insystemid; }
	public void setInsystemid(String insystemid) { this.insystemid = insystemid; }
	public long getTimestamp() { return timestamp; }
	public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
	public String getInbound() { return inbound; }
	public void setInbound(String inbound) { this.inbound = inbound; }
	
	/**
	 * When skey is zero or more, this copies flag, userid, orgid, ip and skey; only a negative
	 * skey copies userid, orgid, ip, outsystemid, timestamp and inbound instead. Neither path
	 * copies insystemid, gh, mm or xtbh.
	 */
	public RequestInfo clone() {
		if(skey >= 0)
			return new RequestInfo(flag, userid, orgid, ip, skey); 
		else
			return new RequestInfo(userid, orgid, ip, outsystemid, timestamp, inbound);
	}
	
}
