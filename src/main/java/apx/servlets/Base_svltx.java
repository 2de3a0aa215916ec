/*
 * Base servlet for the modules: a subclass supplies its Cx class and a constructor, and each
 * request builds a fresh Cx through that constructor and calls invoke with two static maps read by
 * reflection. The maps are the fields oldNewflagsMap and flag2ClassMap declared on that Cx class,
 * so every module keeps its own flag table. An unknown flag yields a -1 RetMsg; reflection
 * failures surface as ServletException.
 */
package apx.servlets;

import apl.exception.FlagNotFoundException;
import apl.json.RetMsg;

import apx.enty.BusinessHandlerInfo;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 各模块servlet的基类：按请求的flag交给模块的Cx类，用该类自己声明的交易号映射
 */
@SuppressWarnings("serial")
public abstract class Base_svltx extends HttpServlet {

	public abstract Class<? extends Base_cx> getCxClass();

	public abstract Constructor<? extends Base_cx> getConstructor();

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		doPost(request, response);
	}

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		request.setCharacterEncoding("UTF-8");
		String retMsg;
		try {
			Base_cx cx = getConstructor().newInstance();
			retMsg = cx.invoke(request, getFlagsMap("oldNewflagsMap"), getFlagsMap("flag2ClassMap"));
		} catch (FlagNotFoundException e) {
			retMsg = new RetMsg(-1, e.getMessage()).toString();
		} catch (ReflectiveOperationException e) {
			// Catches any reflective failure, such as a constructor that throws or a missing map
			// field, and passes it to the container instead of writing a JSON reply.
			throw new ServletException(e);
		}
		write(response, retMsg);
	}

	@SuppressWarnings("unchecked")
	private ConcurrentHashMap<String, BusinessHandlerInfo> getFlagsMap(String name) throws ReflectiveOperationException {
		// getDeclaredField looks only at the class from getCxClass, not its superclasses, so the
		// field must be declared there; get(null) needs it to be static, and a missing name throws
		// NoSuchFieldException.
		Field field = getCxClass().getDeclaredField(name);
		field.setAccessible(true);
		return (ConcurrentHashMap<String, BusinessHandlerInfo>) field.get(null);
	}

	/**
	 * Package-private so Api_svltx sends its replies with the same JSON content type and UTF-8
	 * charset.
	 */
	static void write(HttpServletResponse response, String retMsg) throws IOException {
		response.setContentType("application/json;charset=UTF-8");
		response.getWriter().write(retMsg);
	}
}
