/*
 * Base class for request handlers. The caller sets the servlet request and the data exchange
 * format through the setters before it calls a handler method, which then reads the protected
 * request field.
 */
package apx.enty;

import apl.enums.ENUM_ExchangeDataFormat;

import javax.servlet.http.HttpServletRequest;

public class BusinessHandler {
	protected HttpServletRequest request;
	protected ENUM_ExchangeDataFormat edf;
	public ENUM_ExchangeDataFormat getEdf() {
		return edf;
	}

	public void setEdf(ENUM_ExchangeDataFormat edf) {
		this.edf = edf;
	}

	public HttpServletRequest getRequest() {
		return request;
	}

	public void setRequest(HttpServletRequest request) {
		this.request = request;
	}

}
