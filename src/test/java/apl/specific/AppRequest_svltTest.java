/*
 * Drives the servlet AppRequest_svlt end to end through Api_svltxTest.serve, against USERINFO and
 * ORGINFO reset before each test to one organisation O1 and one user U1 in it. The cases cover the
 * json.getUserinfo, json.getOrginfo, json.get and json.delete flags, the flagpkg split, the
 * getUser alias, AppRequest_inner.get, and the -1 replies to an unknown flag and to a failing
 * procedure.
 */
package apl.specific;

import static org.junit.Assert.assertEquals;

import apl.entity.Get_enty;

import apx.servlets.Api_svltxTest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import dal.db.DbOperate;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

public class AppRequest_svltTest {

	@Before
	public void loadRows() {
		DbOperate dbo = new DbOperate();
		// Both tables are emptied first, USERINFO before ORGINFO, so every test starts from the
		// same single rows.
		dbo.exeUpdate("DELETE FROM USERINFO", Arrays.asList());
		dbo.exeUpdate("DELETE FROM ORGINFO", Arrays.asList());
		dbo.exeUpdate("INSERT INTO ORGINFO VALUES (?, ?, ?, ?, ?, ?)", Arrays.<Object>asList("O1", "机构一", "一", 2, "B1", "D1"));
		// The user's last value, O1, is the id of the organisation inserted above, and the
		// getUserinfo reply carries that organisation's name in FUWUJGMC.
		dbo.exeUpdate("INSERT INTO USERINFO VALUES (?, ?, ?, ?, ?)", Arrays.<Object>asList("U1", "G1", "张三", "pw", "O1"));
	}

	private static JSONObject call(String... params) throws Exception {
		// Arguments alternate parameter name and value, as every call below passes them.
		return Api_svltxTest.serve(new AppRequest_svlt(), params);
	}

	@Test
	public void getUserinfoReturnsTheUserWithItsOrganisation() throws Exception {
		JSONObject reply = call("flag", "json.getUserinfo", "userid", "U1");
		assertEquals("0", reply.getString("appcode"));
		JSONObject row = reply.getJSONArray("resultlist").getJSONObject(0);
		assertEquals("张三", row.getString("YONGHUM"));
		assertEquals("机构一", row.getString("FUWUJGMC"));
	}

	@Test
	public void getOrginfoReturnsTheSixColumns() throws Exception {
		JSONObject row = call("flag", "json.getOrginfo", "bianhao", "B1").getJSONArray("resultlist").getJSONObject(0);
		// The reply row has exactly six columns, matching the six values inserted into ORGINFO.
		assertEquals(6, row.size());
		assertEquals("O1", row.getString("FUWUJGBH"));
		assertEquals(2, row.getIntValue("FUWUJGJB"));
	}

	@Test
	public void getFindsTheRowAndDeleteRemovesIt() throws Exception {
		String[] get = { "flag", "json.get", "biaom", "ORGINFO", "ziduanm", "BIANHAO", "ziduanz", "B1" };
		// json.get on ORGINFO with BIANHAO B1 finds the inserted row, whose FUWUJGDM is D1.
		assertEquals("D1", call(get).getJSONArray("resultlist").getJSONObject(0).getString("FUWUJGDM"));
		JSONObject deleted = call("flag", "json.delete", "biaom", "ORGINFO", "ziduanm", "BIANHAO", "ziduanz", "B1");
		assertEquals("0", deleted.getString("appcode"));
		// After the delete the same get returns an empty resultlist rather than an error.
		assertEquals(0, call(get).getJSONArray("resultlist").size());
	}

	@Test
	public void innerGetGivesTheReplyOfTheFlag() throws Exception {
		Get_enty enty = new Get_enty();
		enty.setBiaom("ORGINFO");
		enty.setZiduanm("BIANHAO");
		enty.setZiduanz("B1");
		// AppRequest_inner.get with the same three values returns text that parses to the same
		// JSON as the servlet reply.
		assertEquals(call("flag", "json.get", "biaom", "ORGINFO", "ziduanm", "BIANHAO", "ziduanz", "B1"), JSON.parseObject(AppRequest_inner.get(enty)));
	}

	@Test
	public void flagpkgAndAliasRunTheSameFlag() throws Exception {
		// flagpkg json with flag getOrginfo runs the same as json.getOrginfo, and getUser the same
		// as json.getUserinfo; whole replies are compared.
		assertEquals(call("flag", "json.getOrginfo", "bianhao", "B1"), call("flagpkg", "json", "flag", "getOrginfo", "bianhao", "B1"));
		assertEquals(call("flag", "json.getUserinfo", "userid", "U1"), call("flag", "getUser", "userid", "U1"));
	}

	@Test
	public void unknownFlagIsRefused() throws Exception {
		JSONObject reply = call("flag", "json.nothing");
		assertEquals("-1", reply.getString("appcode"));
		// The message of an unknown flag names the full flag.
		assertEquals("json.nothing not found!", reply.getString("databuffer"));
	}

	@Test
	public void procedureErrorIsReportedAsFailure() throws Exception {
		// A table that does not exist makes the call fail, and the reply's appcode is -1.
		JSONObject reply = call("flag", "json.get", "biaom", "NO_SUCH_TABLE", "ziduanm", "X", "ziduanz", "1");
		assertEquals("-1", reply.getString("appcode"));
	}
}
