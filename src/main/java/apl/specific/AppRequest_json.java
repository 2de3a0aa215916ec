/*
 * Request handlers for the app module. Each method copies the HTTP request parameters onto a new
 * entity of the type named in its INT_EntyClass annotation. It passes that entity to a matching
 * AppRequest_serv call and returns the result array as a RetMsg string. The inherited request
 * field must be set before any method runs.
 */
package apl.specific;

import apl.anotation.INT_EntyClass;
import apl.entity.Get_enty;
import apl.entity.Orginfo_g_enty;
import apl.entity.Userinfo_g_enty;
import apl.json.RetMsg;

import apx.enty.BusinessHandler;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.beanutils.BeanUtils;

public class AppRequest_json extends BusinessHandler {
	/**
	 * The annotation names the entity class whose fields the request parameters fill, with a
	 * description of the call.
	 */
	@INT_EntyClass(clazz = Get_enty.class, description = "取指定表的指定字段名的值为指定值的一条记录")
	public String get() {
		Get_enty enty = new Get_enty();

		try {
			// BeanUtils copies each parameter onto the bean property of the same name. If the copy
			// fails, the stack trace is printed and the entity goes on partly filled.
			BeanUtils.populate(enty, request.getParameterMap());
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		// The service and the database access are created anew on each call, so no state is kept
		// between requests.
		AppRequest_serv srv = new AppRequest_serv();
		return new RetMsg(srv.get(enty)).toString();
	}

	@INT_EntyClass(clazz = Get_enty.class, description = "删除指定表的指定字段名的值为指定值的一条记录")
	public String delete() {
		Get_enty enty = new Get_enty();

		try {
			BeanUtils.populate(enty, request.getParameterMap());
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		AppRequest_serv srv = new AppRequest_serv();
		return new RetMsg(srv.delete(enty)).toString();
	}

	@INT_EntyClass(clazz = Userinfo_g_enty.class, description = "取指定用户id的一条用户记录")
	public String getUserinfo() {
		Userinfo_g_enty enty = new Userinfo_g_enty();

		try {
			BeanUtils.populate(enty, request.getParameterMap());
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		AppRequest_serv srv = new AppRequest_serv();
		return new RetMsg(srv.getUserinfo(enty)).toString();
	}

	@INT_EntyClass(clazz = Orginfo_g_enty.class, description = "取指定编号的一条机构记录")
	public String getOrginfo() {
		Orginfo_g_enty enty = new Orginfo_g_enty();

		try {
			BeanUtils.populate(enty, request.getParameterMap());
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		AppRequest_serv srv = new AppRequest_serv();
		return new RetMsg(srv.getOrginfo(enty)).toString();
	}

}
