/*
 * Pairs a handler class with one of its methods. AppRequest_c stores these as the values of its
 * flag maps.
 */
package apx.enty;

import java.lang.reflect.Method;

public class BusinessHandlerInfo {
	private Class<? extends BusinessHandler> handler;
	private Method method;

	/**
	 * The no-argument constructor leaves both fields null until the setters fill them.
	 */
	public BusinessHandlerInfo() {
	}

	public BusinessHandlerInfo(Class<? extends BusinessHandler> handler,
			Method method) {
		this.handler = handler;
		this.method = method;
	}

	public Class<? extends BusinessHandler> getHandler() {
		return handler;
	}

	public void setHandler(Class<? extends BusinessHandler> handler) {
		this.handler = handler;
	}

	public Method getMethod() {
		return method;
	}

	public void setMethod(Method method) {
		this.method = method;
	}
}
