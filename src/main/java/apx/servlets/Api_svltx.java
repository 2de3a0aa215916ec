/*
 * Servlet that treats GET like POST, hands each request to a new Api_cx together with the static
 * Api_cx.flag2ClassMap, and writes the JSON text that comes back. A FlagNotFoundException becomes
 * a RetMsg with code -1 and the exception message, sent through Base_svltx.write.
 */
package apx.servlets;

import apl.exception.FlagNotFoundException;
import apl.json.RetMsg;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 接口描述的servlet：按请求的flag交给Api_cx（不是Base_svltx，不作为模块）
 */
@SuppressWarnings("serial")
public class Api_svltx extends HttpServlet {

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		doPost(request, response);
	}

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// Must run before any parameter is read, or non-ASCII values would be decoded with the
		// container's default charset.
		request.setCharacterEncoding("UTF-8");
		String retMsg;
		try {
			retMsg = new Api_cx().invoke(request, Api_cx.flag2ClassMap);
		} catch (FlagNotFoundException e) {
			retMsg = new RetMsg(-1, e.getMessage()).toString();
		}
		Base_svltx.write(response, retMsg);
	}
}
