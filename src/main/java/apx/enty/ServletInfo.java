/*
 * Serializable description of a module servlet: its module, servlet name and path.
 * Api_bus.getModules returns the values of ApxUtils' module info map as a list of these.
 */
package apx.enty;

import java.io.Serializable;

public class ServletInfo implements Serializable {
	/**
	 * Changing this value makes serialized instances that were written before the change
	 * unreadable.
	 */
	private static final long serialVersionUID = 1713972309045044544L;
	private String module;
	private String servletName;
	private String path;

	public ServletInfo() {
	}

	/**
	 * Leaves path null.
	 */
	public ServletInfo(String module, String servletName) {
		this.module = module;
		this.servletName = servletName;
	}

	public ServletInfo(String module, String servletName, String path) {
		this.module = module;
		this.servletName = servletName;
		this.path = path;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public String getServletName() {
		return servletName;
	}

	public void setServletName(String servletName) {
		this.servletName = servletName;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

}
