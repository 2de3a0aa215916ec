/*
 * Runs the get or delete stored procedure for a Get_enty the caller has already built, with no
 * servlet request, and returns the result array wrapped in a RetMsg string.
 */
package apl.specific;

import apl.entity.Get_enty;
import apl.json.RetMsg;

public class AppRequest_inner {
	public static String get(Get_enty enty){
		AppRequest_serv srv = new AppRequest_serv();
		return new RetMsg(srv.get(enty)).toString();
	}
	public static String delete(Get_enty enty){
		AppRequest_serv srv = new AppRequest_serv();
		return new RetMsg(srv.delete(enty)).toString();
	}

}
