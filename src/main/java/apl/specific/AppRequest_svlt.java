/*
 * Servlet for the app module that tells the base servlet which context class to use, AppRequest_c,
 * and hands it that class's no-argument constructor.
 */
package apl.specific;

import apx.servlets.Base_cx;
import apx.servlets.Base_svltx;

import java.lang.reflect.Constructor;

public class AppRequest_svlt extends Base_svltx{
	protected static Class<? extends Base_cx> cxClass = AppRequest_c.class;
	protected static Constructor<? extends Base_cx> constructor;
	static{
		try {
			constructor = cxClass.getConstructor();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}
	@Override
	public Class<? extends Base_cx> getCxClass(){
		return cxClass;
	}
	@Override
	public Constructor<? extends Base_cx> getConstructor(){
		return constructor;
	}
	
}
