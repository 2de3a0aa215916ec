/*
 * Checks login verification against a one-row USERINFO table: session keys made by createKey,
 * JSON-built request info, logout, one-time inbound tokens, unknown users and the verifyLogin
 * switch. Each test starts from a freshly reset table with verifyLogin on, since both the table
 * and the static flag are shared by all tests.
 */
package auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import apl.entity.RequestInfo;
import apl.util.AplUtils;

import auth.enums.ENUM_VerifyResult;
import auth.key.Key;

import dal.conf.SysConfig;
import dal.db.DbOperate;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class VerifyTest {

	@Before
	public void loadUser() {
		// The flag is static and global, so it is forced on before each test.
		SysConfig.verifyLogin = true;
		DbOperate dbo = new DbOperate();
		dbo.exeUpdate("DELETE FROM USERINFO", Arrays.asList());
		// Values fill all five columns positionally; user "U1" in org "O1" is the only row any
		// test can match.
		dbo.exeUpdate("INSERT INTO USERINFO VALUES (?, ?, ?, ?, ?)", Arrays.<Object>asList("U1", "G1", "张三", "pw", "O1"));
	}

	@After
	public void restoreSetting() {
		// Undoes the switch-off in withoutVerifyLoginARequestWithoutKeyPasses so later tests still
		// verify logins.
		SysConfig.verifyLogin = true;
	}

	private static MockHttpServletRequest request(String... params) {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/app");
		// Matches the address passed to createKey in the key-based tests.
		request.setRemoteAddr("10.0.0.7");
		for (int i = 0; i < params.length; i += 2) {
			request.addParameter(params[i], params[i + 1]);
		}
		return request;
	}

	@Test
	public void keyPassesUntilLogout() {
		Key key = AplUtils.createKey("U1", "O1", "10.0.0.7");
		MockHttpServletRequest request = request("userid", "U1", "orgid", "O1", "skey", "" + key.getSkey());
		assertEquals(ENUM_VerifyResult.VERRES_PASS, AplUtils.verify(request).getResult());
		// Verification hands back the very Key object createKey produced, not an equal copy.
		assertSame(key, AplUtils.verify(request).getSkey());
		// The same credentials given as JSON, with skey as a bare number, pass as well.
		RequestInfo fromJson = AplUtils.getRequestInfo("{\"userid\":\"U1\",\"orgid\":\"O1\",\"skey\":" + key.getSkey() + "}", "10.0.0.7");
		assertEquals(ENUM_VerifyResult.VERRES_PASS, AplUtils.verify(fromJson).getResult());
		assertTrue(AplUtils.logout(request));
		assertEquals(ENUM_VerifyResult.VERRES_NOT_LOGGIN, AplUtils.verify(request).getResult());
	}

	@Test
	public void wrongSkeyIsRefused() {
		Key key = AplUtils.createKey("U1", "O1", "10.0.0.7");
		// An skey off by one is treated as not logged in, and logout with it reports false.
		MockHttpServletRequest request = request("userid", "U1", "orgid", "O1", "skey", "" + (key.getSkey() + 1));
		assertEquals(ENUM_VerifyResult.VERRES_NOT_LOGGIN, AplUtils.verify(request).getResult());
		assertFalse(AplUtils.logout(request));
	}

	@Test
	public void inboundTokenPassesOnce() {
		String token = new RequestInfo("U1", "O1", "10.0.0.8", null, 0, null).generateInbound();
		assertEquals(ENUM_VerifyResult.VERRES_PASS, AplUtils.verify(request("inbound", token)).getResult());
		assertEquals(ENUM_VerifyResult.VERRES_LINK_INVALID, AplUtils.verify(request("inbound", token)).getResult());
	}

	@Test
	public void inboundTokenOfUnknownUserIsRefused() {
		String token = new RequestInfo("U9", "O1", "10.0.0.8", null, 0, null).generateInbound();
		assertEquals(ENUM_VerifyResult.VERRES_USER_NOT_EXIST, AplUtils.verify(request("inbound", token)).getResult());
	}

	@Test
	public void withoutVerifyLoginARequestWithoutKeyPasses() {
		// With verification on, a user id alone is not logged in; with it off, the same request
		// passes.
		assertEquals(ENUM_VerifyResult.VERRES_NOT_LOGGIN, AplUtils.verify(request("userid", "U1")).getResult());
		SysConfig.verifyLogin = false;
		assertEquals(ENUM_VerifyResult.VERRES_PASS, AplUtils.verify(request("userid", "U1")).getResult());
	}
}
