/*
 * Each method takes a procedure name from Conf and an output mode, then runs the procedure on a
 * new DbOperate with the given entity as its parameter source. The three read calls use POM_ADR,
 * and delete uses POM_AD.
 */
package apl.specific;

import dal.db.DbOperate;
import dal.enums.ENUM_ParamOutModes;

public class AppRequest_serv {
	public Object[] get(Object enty) {
		// The value is null if the property file lacked this key.
		String spname = Conf.GET_PROC_NAME;
		ENUM_ParamOutModes opmode = ENUM_ParamOutModes.POM_ADR;
		DbOperate dbo = new DbOperate();
		return dbo.executeProcdure(spname, enty, opmode);
	}
	public Object[] delete(Object enty) {
		String spname = Conf.DELETE_PROC_NAME;
		ENUM_ParamOutModes opmode = ENUM_ParamOutModes.POM_AD;
		DbOperate dbo = new DbOperate();
		return dbo.executeProcdure(spname, enty, opmode);
	}
	public Object[] getUserinfo(Object enty) {
		String spname = Conf.GET_USERINFO_PROC_NAME;
		ENUM_ParamOutModes opmode = ENUM_ParamOutModes.POM_ADR;
		DbOperate dbo = new DbOperate();
		return dbo.executeProcdure(spname, enty, opmode);
	}
	public Object[] getOrginfo(Object enty) {
		String spname = Conf.GET_ORGINFO_PROC_NAME;
		ENUM_ParamOutModes opmode = ENUM_ParamOutModes.POM_ADR;
		DbOperate dbo = new DbOperate();
		return dbo.executeProcdure(spname, enty, opmode);
	}

}
