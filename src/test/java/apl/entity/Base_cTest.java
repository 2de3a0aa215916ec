/*
 * Checks that Base_c dispatches on the flag parameter: a test subclass builds its method map once,
 * statically, from Echo_json and passes it back to invoke. A known flag runs the matching method
 * with the request; an unknown flag gives the -1 JSON reply spelled out below.
 */
package apl.entity;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class Base_cTest {

	public static class Echo_json {
		public String echo(HttpServletRequest request) {
			return "echo " + request.getParameter("text");
		}
	}

	public static class Echo_c extends Base_c {
		/**
		 * Built once for the class, so every Echo_c shares the same map.
		 */
		private static final Map<String, Method> methodMap = initMethodMap(Echo_json.class);

		public Echo_c() {
			super(new Echo_json());
		}

		public Map<String, Method> getMethodMap() {
			return methodMap;
		}
	}

	private static String invoke(String flag) {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addParameter("flag", flag);
		request.addParameter("text", "hi");
		Echo_c c = new Echo_c();
		return c.invoke(request, c.getMethodMap());
	}

	@Test
	public void flagSelectsTheJsonMethod() {
		assertEquals("echo hi", invoke("echo"));
		// The expected reply leaves the flag out of the message: its parentheses are empty.
		assertEquals("{\"databuffer\":\"交易号（）错误！\",\"appcode\":\"-1\"}", invoke("nothing"));
	}
}
