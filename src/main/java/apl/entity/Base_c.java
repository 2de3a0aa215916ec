/*
 * Dispatches a request to a handler method chosen by its flag parameter. A subclass wraps a
 * handler object in json and supplies a name-to-Method map, which initMethodMap can build. invoke
 * then calls the matching method on json with the request and returns its String result or an
 * error RetMsg text.
 */
package apl.entity;

import apl.exception.RetCodes;
import apl.json.RetMsg;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public abstract class Base_c {

	protected Object json = null;

	public Base_c(Object json) {
		this.json = json;
	}

	
	/**
	 * Keys the map by simple name, so among overloaded methods only the last one that
	 * getDeclaredMethods returns is kept; inherited methods are not included.
	 */
	public static Map<String, Method> initMethodMap(Class<?> jsonClass) {
		Map<String, Method> map = new HashMap<String, Method>();
		Method[] methods = jsonClass.getDeclaredMethods();
		for(int i = 0; i < methods.length; i++) {
			map.put(methods[i].getName(), methods[i]);
    	}
		return map;
	}

	public abstract Map<String, Method> getMethodMap();
	
	/**
	 * A reflection or handler failure becomes RetMsg code -1 with the exception message, and for
	 * InvocationTargetException the handler's own message is used. A missing or unknown flag gives
	 * ERR_BAD_TRANSACTION_CODE.
	 */
	public String invoke(HttpServletRequest request, Map<String, Method> methodMap) {
		Method method = methodMap.get(request.getParameter("flag"));
    	String retMsg = "";
		if(method != null) {
			Exception ex = null;
			try {
				// The method must take exactly one HttpServletRequest argument, or the
				// IllegalArgumentException below is caught; a non-String result throws
				// ClassCastException out of invoke.
				retMsg = (String)method.invoke(json, request);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				ex = e;
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				ex = e;
			} catch (InvocationTargetException e) {
				e.printStackTrace();
				ex = new Exception(e.getTargetException().getMessage());
			}
			if(ex != null) {
				retMsg = new RetMsg(-1, ex.getMessage()).toString();
			}
		}
		else {
			System.out.println("交易号" + request.getParameter("flag"));
			retMsg = new RetMsg(RetCodes.ERR_BAD_TRANSACTION_CODE, "交易号（）错误！").toString();	
		}
		
		return retMsg;
	}
}
