/*
 * Holds the "app" module's static lookup tables, which are filled once when the class loads by
 * passing them, with two classpath property file paths, to the base class's initMap overloads. The
 * first call loads flag2Class.properties into the flag-to-handler, flag-to-signature and
 * submodule-to-signature-list maps. The second loads flagsMap.properties and also receives the
 * maps the first call filled. Api_bus reads three of these fields by reflection, by their exact
 * names.
 */
package apl.specific;

import apl.interfaces.Signature;

import apx.enty.BusinessHandlerInfo;
import apx.servlets.Base_cx;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class AppRequest_c extends Base_cx {
	protected static final String moduleName = "app";
	protected static ConcurrentHashMap<String, BusinessHandlerInfo> oldNewflagsMap = new ConcurrentHashMap<String, BusinessHandlerInfo>();
	protected static ConcurrentHashMap<String, BusinessHandlerInfo> flag2ClassMap = new ConcurrentHashMap<String, BusinessHandlerInfo>();
	/**
	 * Api_bus finds this field and oldflag2MethodSigatureMap by name through getDeclaredField, so
	 * they must stay declared in this class under these names.
	 */
	protected static ConcurrentHashMap<String, Signature> flag2MethodSigatureMap = new ConcurrentHashMap<String, Signature>();
	protected static ConcurrentHashMap<String, Signature> oldflag2MethodSigatureMap = new ConcurrentHashMap<String, Signature>();
	protected static ConcurrentHashMap<String, List<Signature>> subModule2MethodSigatureListMap = new ConcurrentHashMap<String, List<Signature>>();

	/**
	 * moduleName holds no dot, so the replace leaves it as is and the path becomes
	 * "classpath*:/app/conf/flag2Class.properties".
	 */
	private static String flag2ClassProp = "classpath*:/" + moduleName.replace(".", "/")
			+ "/conf/flag2Class.properties";
	private static String flagsMapProp = "classpath*:/" + moduleName.replace(".", "/")
			+ "/conf/flagsMap.properties";

	static {
		initMap();
	}

	protected static void initMap() {
		initMap(flag2ClassMap, flag2MethodSigatureMap,
				subModule2MethodSigatureListMap, flag2ClassProp);
		// Runs after the first call because flag2ClassMap and flag2MethodSigatureMap, which are
		// passed in here too, must already hold what that call loaded.
		initMap(oldNewflagsMap, flag2ClassMap, oldflag2MethodSigatureMap,
				flag2MethodSigatureMap, flagsMapProp);
	}

}
