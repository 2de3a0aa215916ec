/*
 * Answers metadata queries about the registered modules. It lists the modules, the submodules of
 * one module, one method signature, or all signatures of a module or submodule. Module classes
 * come from ApxUtils' module-to-class map. Signatures are read by reflection from the static maps
 * each module class declares, such as AppRequest_c. When a lookup comes back empty, most methods
 * call ApxUtils.initMap once, re-read the maps and retry. Grid replies share one six-slot array
 * layout.
 */
package apx.enty;

import apl.entity.Page_enty;
import apl.interfaces.Signature;
import apl.json.RetMsg_entgrid;
import apl.json.RetMsg_enty;
import apl.util.AplUtils;

import apx.servlets.Base_cx;
import apx.util.ApxUtils;

import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Api_bus extends BusinessHandler {
	/**
	 * Cached at class load. It is reassigned after every ApxUtils.initMap call so that it points
	 * at the rebuilt map.
	 */
	private static ConcurrentHashMap<String, Class<? extends Base_cx>> modulesMap = ApxUtils.getModule2ClassMap();

	public String getModules() {
		Page_enty enty = new Page_enty();
		AplUtils.populate(enty, request.getParameterMap());
		List<ServletInfo> modules = new LinkedList<ServletInfo>();
		Map<String, ServletInfo> moduleInfoMap = ApxUtils.getModuleInfoMap();
		// An empty map is taken to mean the maps were never built, so initMap runs and both maps
		// are fetched again.
		if (moduleInfoMap.size() == 0) {
			ApxUtils.initMap();
			modulesMap = ApxUtils.getModule2ClassMap();
			moduleInfoMap = ApxUtils.getModuleInfoMap();
		}
		modules.addAll(moduleInfoMap.values());
		// Slot layout for RetMsg_entgrid: 0 page, 1 rows, 2 total count, 3 status code 0, 4
		// message, 5 the list itself.
		Object[] retObjs = new Object[6];
		retObjs[0] = enty.getPage();
		retObjs[1] = enty.getRows();
		retObjs[3] = 0;
		retObjs[4] = "成功！";
		retObjs[2] = modules.size();
		retObjs[5] = modules;
		return new RetMsg_entgrid(retObjs).toString();
	}

	public String getSubModules() {
		Page_enty enty = new Page_enty();
		AplUtils.populate(enty, request.getParameterMap());
		String module = request.getParameter("module");
		List<String> subModules = ApxUtils.getModule2SubModulesMap().get(module);
		// An unknown module causes one rebuild. If it is still unknown, an empty list is returned,
		// so the count in slot 2 is 0.
		if (subModules == null) {
			ApxUtils.initMap();
			modulesMap = ApxUtils.getModule2ClassMap();
			subModules = ApxUtils.getModule2SubModulesMap().get(module);
			if (subModules == null) {
				subModules = new LinkedList<String>();
			}
		}
		Object[] retObjs = new Object[6];
		retObjs[0] = enty.getPage();
		retObjs[1] = enty.getRows();
		retObjs[3] = 0;
		retObjs[4] = "成功！";
		retObjs[2] = subModules.size();
		retObjs[5] = subModules;
		return new RetMsg_entgrid(retObjs).toString();
	}

	public String get() {
		Signature signature = null;
		String module = request.getParameter("module");
		String submodule = request.getParameter("submodule");
		// Signature keys qualify the name by submodule. For example, submodule "user" and name
		// "get" give "user.get", while an empty submodule gives just "get".
		String name = (AplUtils.isEmptyString(submodule) ? "" : submodule + ".")
				+ request.getParameter("name");
		if (module != null && name != null) {
			Class<? extends Base_cx> clazz = modulesMap.get(module);
			if (clazz == null) {
				ApxUtils.initMap();
				modulesMap = ApxUtils.getModule2ClassMap();
				clazz = modulesMap.get(module);
			}
			if (clazz != null) {
				try {
					// getDeclaredField sees only fields declared by the module class itself, not
					// inherited ones. The value is read with get(null) because the field is
					// static.
					Field field = clazz
							.getDeclaredField("oldflag2MethodSigatureMap");
					field.setAccessible(true);
					ConcurrentHashMap<String, Signature> flag2MethodSigatureMap = (ConcurrentHashMap<String, Signature>) field
							.get(null);
					signature = flag2MethodSigatureMap.get(name);
					// Keys from the old flag map are tried first. Only on a miss is the current
					// flag-to-signature map searched.
					if (signature == null) {
						field = clazz.getDeclaredField(
								"flag2MethodSigatureMap");
						field.setAccessible(true);
						flag2MethodSigatureMap = (ConcurrentHashMap<String, Signature>) field
								.get(null);
						signature = flag2MethodSigatureMap.get(name);
					}
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		// The signature is null when the module, the field or the key is not found, yet the status
		// still reads 0.
		return new RetMsg_enty(new Object[] { 0, "成功！", signature }).toString();
	}

	/**
	 * Gathers signatures for one named module or, when none is given, for every registered module.
	 * They come from each class's submodule-to-signature-list map.
	 */
	public String gets() {
		List<Signature> signatures = new LinkedList<Signature>();
		Page_enty enty = new Page_enty();
		AplUtils.populate(enty, request.getParameterMap());
		String module = request.getParameter("module");
		String submodule = request.getParameter("submodule");
		List<String> modules = new LinkedList<String>();
		if (module != null) {
			modules.add(module);
		} else {
			Map<String, ServletInfo> moduleInfoMap = ApxUtils.getModuleInfoMap();
			if (moduleInfoMap.size() == 0) {
				ApxUtils.initMap();
				modulesMap = ApxUtils.getModule2ClassMap();
				moduleInfoMap = ApxUtils.getModuleInfoMap();
			}
			modules.addAll(moduleInfoMap.keySet());
		}
		List<Signature> tmpSignatures;
		for (int i = 0; i < modules.size(); i++) {
			module = modules.get(i);
			tmpSignatures = null;
			// Unlike get, an unknown module here triggers no rebuild and is simply skipped.
			Class<? extends Base_cx> clazz = modulesMap.get(module);
			if (clazz != null) {
				try {
					Field field = clazz
							.getDeclaredField("subModule2MethodSigatureListMap");
					field.setAccessible(true);
					ConcurrentHashMap<String, List<Signature>> subModule2MethodSigatureListMap = (ConcurrentHashMap<String, List<Signature>>) field
							.get(null);
					// With no submodule given, the signature lists of every submodule are joined,
					// in the map's key order.
					if (AplUtils.isEmptyString(submodule)) {
						Enumeration<String> subModules = subModule2MethodSigatureListMap
								.keys();
						tmpSignatures = new LinkedList<Signature>();
						while (subModules.hasMoreElements()) {
							tmpSignatures
									.addAll(subModule2MethodSigatureListMap
											.get(subModules.nextElement()));
						}
					} else {
						tmpSignatures = subModule2MethodSigatureListMap
								.get(submodule);
						// Only when a single submodule is asked for does a missing or empty list
						// cause a rebuild and one more read of the same static field.
						if (tmpSignatures == null || tmpSignatures.size() == 0) {
							ApxUtils.initMap();
							modulesMap = ApxUtils.getModule2ClassMap();
							subModule2MethodSigatureListMap = (ConcurrentHashMap<String, List<Signature>>) field
									.get(null);
							tmpSignatures = subModule2MethodSigatureListMap
									.get(submodule);
						}
					}
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
			// Lists stay null when a reflection step fails, and those modules then add nothing to
			// the result.
			if (tmpSignatures != null)
				signatures.addAll(tmpSignatures);
		}
		Object[] retObjs = new Object[6];
		retObjs[0] = enty.getPage();
		retObjs[1] = enty.getRows();
		retObjs[3] = 0;
		retObjs[4] = "成功！";
		retObjs[2] = signatures.size();
		retObjs[5] = signatures;
		return new RetMsg_entgrid(retObjs).toString();
	}
}
