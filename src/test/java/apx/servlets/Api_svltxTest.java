/*
 * Drives the Api_svltx servlet through mock GET requests whose "flag" parameter picks the
 * operation, and parses each reply body as JSON carrying an "appcode" and a "resultlist". The
 * module, sub-module, single-signature and paged-signature listings are checked against the app
 * module's fixed contents. Two tests skip the servlet: one turns an annotated method into a
 * readable signature, and one reads servlet entries from a temporary web.xml.
 */
package apx.servlets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import apl.anotation.INT_EntyClass;
import apl.specific.AppRequest_json;
import apl.util.AplUtils;
import apx.enty.ServletInfo;
import apx.util.ApxUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import javax.servlet.http.HttpServlet;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class Api_svltxTest {

	/**
	 * Params are name/value pairs in order, so an odd count throws ArrayIndexOutOfBoundsException
	 * on the last name; the whole response body must be one JSON object or parsing fails.
	 */
	public static JSONObject serve(HttpServlet servlet, String... params) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/");
		for (int i = 0; i < params.length; i += 2) {
			request.addParameter(params[i], params[i + 1]);
		}
		MockHttpServletResponse response = new MockHttpServletResponse();
		servlet.service(request, response);
		return JSON.parseObject(response.getContentAsString());
	}

	private static JSONObject call(String... params) throws Exception {
		return serve(new Api_svltx(), params);
	}

	@Test
	public void getModulesListsTheAppModuleOnly() throws Exception {
		// For listings "resultlist" is an object whose "data" holds the rows, while "api.get"
		// returns "resultlist" directly as an array.
		JSONArray modules = call("flag", "api.getModules").getJSONObject("resultlist").getJSONArray("data");
		assertEquals(1, modules.size());
		assertEquals("app", modules.getJSONObject(0).getString("servletName"));
		assertEquals("/app", modules.getJSONObject(0).getString("path"));
	}

	@Test
	public void getSubModulesListsJson() throws Exception {
		JSONArray subModules = call("flag", "api.getSubModules", "module", "app").getJSONObject("resultlist").getJSONArray("data");
		assertEquals("[\"json\"]", subModules.toJSONString());
	}

	@Test
	public void getReturnsTheSignature() throws Exception {
		JSONObject signature = call("flag", "api.get", "module", "app", "submodule", "json", "name", "getUserinfo")
				.getJSONArray("resultlist").getJSONObject(0);
		assertEquals("取指定用户id的一条用户记录", signature.getString("description"));
		JSONObject param = signature.getJSONArray("parameters").getJSONObject(0);
		assertEquals("userid", param.getString("name"));
		assertEquals("required", param.getString("reqireLevel"));
	}

	@Test
	public void signatureReadsAsTypesAndNames() throws Exception {
		INT_EntyClass entyClass = AppRequest_json.class.getMethod("getUserinfo").getAnnotation(INT_EntyClass.class);
		assertEquals("String getUserinfo(String userid)", AplUtils.extractSignature("getUserinfo", entyClass).toString());
	}

	@Test
	public void servletsWithoutClassAreSkipped() throws Exception {
		File webXml = File.createTempFile("web", ".xml");
		webXml.deleteOnExit();
		// The first servlet has only a jsp-file and no servlet-class, so it must be dropped while
		// the classed "app" entry is kept.
		Files.write(webXml.toPath(), ("<web-app><servlet><servlet-name>page</servlet-name><jsp-file>/p.jsp</jsp-file></servlet>"
				+ "<servlet><servlet-name>app</servlet-name><servlet-class>apl.specific.AppRequest_svlt</servlet-class></servlet></web-app>").getBytes("UTF-8"));
		// Empty list and map plus a file URI string are enough to read the descriptor from disk.
		Map<String, ServletInfo> modules = ApxUtils.gainServletsInfo(new LinkedList<String>(), new HashMap<String, String>(), webXml.toURI().toString());
		assertEquals("[app]", modules.keySet().toString());
	}

	@Test
	public void getOfAnUnknownNameIsEmpty() throws Exception {
		JSONObject reply = call("flag", "api.get", "module", "app", "submodule", "json", "name", "nothing");
		// An unknown name is not an error: appcode stays "0" and only the list is empty.
		assertEquals("0", reply.getString("appcode"));
		assertTrue(reply.getJSONArray("resultlist").isEmpty());
	}

	@Test
	public void getsReturnsTheModulesSignaturesByPage() throws Exception {
		JSONObject all = call("flag", "api.gets", "module", "app").getJSONObject("resultlist");
		assertEquals(4, all.getJSONArray("data").size());
		// Paging worked through: 4 records at 3 rows per page give 2 pages, and page 2 holds the 4
		// - 3 = 1 remaining row.
		JSONObject page = call("flag", "api.gets", "module", "app", "page", "2", "rows", "3").getJSONObject("resultlist");
		assertEquals(4, page.getIntValue("records"));
		assertEquals(2, page.getIntValue("total"));
		assertEquals(1, page.getJSONArray("data").size());
	}

	@Test
	public void unknownFlagIsRefused() throws Exception {
		// An unrecognised flag yields appcode "-1" rather than an exception.
		assertEquals("-1", call("flag", "api.nothing").getString("appcode"));
	}
}
