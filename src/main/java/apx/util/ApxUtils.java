/*
 * Builds three static registries of servlet modules once, when the class is first used, by having
 * the static initializer call initMap. Class names read from the exclusion file are dropped when
 * the web.xml resources are parsed, and each remaining servlet whose class is a Base_svltx becomes
 * a module keyed by its servlet-name. That parse also fills a module-to-class-name map, which the
 * next two steps need. Those steps instantiate each servlet to get its Base_cx class, then read
 * that class's flag2ClassProp properties file to list sub-modules. Resources are resolved with
 * Spring's pattern resolver, and most failures are only printed, so the maps can be partial.
 */
package apx.util;

import apx.enty.ServletInfo;
import apx.servlets.Base_cx;
import apx.servlets.Base_svltx;

import dal.conf.SysConfig;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

public class ApxUtils {

	/**
	 * The classpath*: prefix makes the resolver return every matching file across all classpath
	 * roots, and gainTextLines appends the lines of all of them into one list.
	 */
	private final static String excludedModulesConfPath = "classpath*:/apx/conf/excludedModules.txt";
	/**
	 * Read from SysConfig during class initialization and passed to the resolver as a pattern, so
	 * it may match more than one web.xml.
	 */
	private final static String webXmlPath = SysConfig.webxmlpath;
	/**
	 * Keyed by servlet-name; each ServletInfo gets its path from the matching servlet-mapping
	 * url-pattern, or keeps none if no mapping names it.
	 */
	private static ConcurrentHashMap<String, ServletInfo> moduleInfoMap;
	/**
	 * Module name to the Base_cx class returned by the module servlet's getCxClass.
	 */
	private static ConcurrentHashMap<String, Class<? extends Base_cx>> module2ClassMap;// all
																						// modules
	private static ConcurrentHashMap<String, List<String>> module2SubModulesMap;

	static {
		initMap();
	}

	/**
	 * Each call builds fresh maps and swaps the static references, so callers that kept an earlier
	 * map go on seeing the old contents.
	 */
	public static void initMap() {
		System.out.println("ApxUtils   STEP 1");
		// Passing true drops blank lines, but kept lines are not trimmed, so a class name with a
		// trailing space will not match any servlet-class.
		List<String> excludedServletClasses = ApxUtils.gainTextLines(excludedModulesConfPath, true);
		System.out.println("ApxUtils   STEP 2");
		Map<String,String> module2ClassNameMap = new HashMap<String,String>();
		moduleInfoMap = ApxUtils.gainServletsInfo(excludedServletClasses,module2ClassNameMap, webXmlPath);
		module2ClassMap = ApxUtils.gainModule2ClassMap(module2ClassNameMap);// all
																				// modules
		System.out.println("ApxUtils   STEP 3");
		// Instantiates every module servlet a second time, and also its Base_cx class, to reach
		// the flag2ClassProp field.
		module2SubModulesMap = ApxUtils.gainModule2SubModuleMap(module2ClassNameMap);// all
																						// modules
		System.out.println("ApxUtils   STEP 4");
	}

	public static String getExcludedModulesConfPath() {
		return excludedModulesConfPath;
	}

	/**
	 * The getters return the live maps, not copies, so a caller's change is seen by every other
	 * caller.
	 */
	public static ConcurrentHashMap<String, ServletInfo> getModuleInfoMap() {
		return ApxUtils.moduleInfoMap;
	}

	public static ConcurrentHashMap<String, Class<? extends Base_cx>> getModule2ClassMap() {
		return module2ClassMap;
	}

	public static ConcurrentHashMap<String, List<String>> getModule2SubModulesMap() {
		return ApxUtils.module2SubModulesMap;
	}

	/**
	 * 交换 map 的 key-value 值
	 * 
	 * @param map
	 * @return
	 */
	public static ConcurrentHashMap<String, String> swapKeyValue(ConcurrentHashMap<String, String> map) {
		// When two keys share a value, only one survives, decided by enumeration order; for
		// example {a=x, b=x} yields either {x=a} or {x=b}.
		ConcurrentHashMap<String, String> resMap = new ConcurrentHashMap<String, String>();
		Enumeration<String> it = map.keys();
		while (it.hasMoreElements()) {
			String key = it.nextElement();
			resMap.put(map.get(key), key);
		}
		return resMap;
	}
	
	/**
	 * 获得某个分类的所有模块的 module-class 的 map
	 * @param path
	 * @return
	 */
	public static ConcurrentHashMap<String, Class<? extends Base_cx>> gainModules2ClassMap (String path) {
		// Each property key is a module name and its value a Base_svltx class name; the class is
		// instantiated through its no-arg constructor and its getCxClass result stored. When a key
		// repeats across matched files, the later file wins.
		ConcurrentHashMap<String, Class<? extends Base_cx>> tmpMap = new ConcurrentHashMap<String, Class<? extends Base_cx>>();
		PathMatchingResourcePatternResolver resolver = new PathMatchingResourcePatternResolver();
		System.out.println("ApxUtils.gainIndependentModules2ClassMap.path="+path);
		try {
			Resource[] resources = resolver.getResources(path);
			for (int i = 0 ; i < resources.length ; i++){
				// get the input stream
				InputStream is = resources[i].getInputStream();
				
				// load module name and its class name from property file
				Properties props = new Properties();
				// Properties.load on an InputStream decodes the file as ISO 8859-1, so non-Latin
				// text in keys or values must be written as unicode escapes.
				props.load(is);
				System.out.println("apx.resources[" + i + "]:");
				System.out.println(props);
				Enumeration<?> keys = props.keys();
				while (keys.hasMoreElements()) {
					String key = ((String) keys.nextElement()).trim();
					// Properties does not treat // as a comment marker, so such keys are skipped
					// here by hand, along with keys that are blank after trimming.
					if (!key.equals("") && !key.startsWith("//")) {
						String factClassName = props.getProperty(key);
						factClassName = factClassName.trim();
						try {
							@SuppressWarnings("unchecked")
							Class<? extends Base_svltx> clazz = (Class<? extends Base_svltx>) Class
									.forName(factClassName);
							// A class that cannot be found or constructed is printed and skipped,
							// and the other keys are still processed.
							Base_svltx svltx = clazz.newInstance();
							tmpMap.put(key,svltx.getCxClass());
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						} catch (InstantiationException e) {
							e.printStackTrace();
						}

					}
				}
				
				// close InputStream
				is.close();
			}
			// An IOException from getResources or from loading a file stops the remaining files,
			// and the method returns whatever was collected so far.
			return tmpMap;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return tmpMap;
	}
	
	//获得属性文件的配置
	public static ConcurrentHashMap<String, String> gainProperties(String propPath) {
		// Keys are filtered like those in gainModules2ClassMap, values are trimmed, and a key
		// repeated in a later matched file overwrites the earlier value.
		ConcurrentHashMap<String, String> map = new ConcurrentHashMap<String, String>();
		PathMatchingResourcePatternResolver resolver = new PathMatchingResourcePatternResolver();
		System.out.println("ApxUtils.gainProperties.path=" + propPath);
		try {
			Resource[] resources = resolver.getResources(propPath);
			for (int i = 0; i < resources.length; i++) {
				InputStream is = null;
				try {
					// get the input stream
					is = resources[i].getInputStream();

					// load module name and its class name from property file
					Properties props = new Properties();
					props.load(is);
					System.out.println("apx.resources[" + i + "]:");
					System.out.println(props);
					Enumeration<?> keys = props.keys();
					while (keys.hasMoreElements()) {
						String key = ((String) keys.nextElement()).trim();
						if (!key.equals("") && !key.startsWith("//")) {
							String value = props.getProperty(key);
							map.put(key,value.trim());
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (is != null) {
						// Closed in finally so each file's stream is released even when load
						// fails; an IOException from close itself reaches the outer catch and ends
						// the loop.
						is.close();
					}
				}
			}
			return map;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return map;
	}
	
	
	
	/**
	 * 获得文本的所有行
	 * @param textPath 文本路径
	 * @param filterWhiteLine 是否忽略空白行
	 * @return
	 */
	public static List<String> gainTextLines(String textPath,boolean filterWhiteLine) {
		// Lines from all matched resources are appended in resolver order, so duplicates across
		// files are kept.
		List<String> textLines = new LinkedList<String>();
		PathMatchingResourcePatternResolver resolver = new PathMatchingResourcePatternResolver();
		System.out.println("ApxUtils.gainProperties.path=" + textPath);
		try {
			Resource[] resources = resolver.getResources(textPath);
			InputStream is = null;
			BufferedInputStream bis = null;
			InputStreamReader isr = null;
			BufferedReader br = null;
			for (int i = 0; i < resources.length; i++) {
				is = null;
				try {
					// get the input stream
					is = resources[i].getInputStream();
					bis = new BufferedInputStream(is);
					// The text is decoded as UTF-8 whatever the platform default charset is.
					isr = new InputStreamReader(bis, "UTF-8");
					br = new BufferedReader(isr);
					System.out.println("apx.resources[" + i + "]:");
					String line;
					while ((line = br.readLine() ) != null) {
						// A whitespace-only line counts as blank; for example "  " is dropped when
						// filterWhiteLine is true, while "a.B " is kept as is.
						if (!line.trim().equals("")) {
							textLines.add(line);
						} else {
							if (!filterWhiteLine) {
								textLines.add(line);
							}
						}
					}
					System.out.println(textLines);
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// Closing the outermost reader first closes the wrapped streams too; the later
					// closes repeat this on already closed streams.
					if (br != null) {
						br.close();
					}
					if (isr != null) {
						isr.close();
					}
					if (bis != null) {
						bis.close();
					}
					if (is != null) {
						is.close();
					}
				}
			}
			return textLines;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return textLines;
	}

	/**
	 * 根据 模块与模块类名的 map 生成 所有模块的 module-class 的 map
	 * @return
	 */
	public static ConcurrentHashMap<String, Class<? extends Base_cx>> gainModule2ClassMap(Map<String,String> module2ClassNameMap) {
		// A module whose class cannot be loaded or instantiated is printed and left out, so the
		// result may have fewer keys than the input.
		ConcurrentHashMap<String, Class<? extends Base_cx>> map = new ConcurrentHashMap<String, Class<? extends Base_cx>>();

		Iterator<String> moduleNameIt = module2ClassNameMap.keySet().iterator();
		while (moduleNameIt.hasNext()) {
			String moduleName = moduleNameIt.next();
			try {
				System.out.println("moduleName:"+moduleName+"-->"+"class:"+module2ClassNameMap.get(moduleName));
				@SuppressWarnings("unchecked")
				Class<? extends Base_svltx> clazz = (Class<? extends Base_svltx>) Class.forName(module2ClassNameMap.get(moduleName));
				Base_svltx svltx = clazz.newInstance();
				map.put(moduleName,svltx.getCxClass());
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return map;
	}

	/**
	 * 生成所有模块的 module-servletInfo 的 map
	 * @return
	 */
	public static ConcurrentHashMap<String, ServletInfo> gainServletsInfo(Map<String,String> class2ModuleMap,Map<String,String> module2ClassMap,String webXmlPath) {
		// Maps servlet classes to modules through class2ModuleMap, so modules are keyed by the
		// mapped module name rather than by servlet-name. Servlets are collected in one pass over
		// the document and paths attached in a second pass.
		ConcurrentHashMap<String, ServletInfo> map = new ConcurrentHashMap<String, ServletInfo>();

		Map<String, String> servletName2ClassMap = new HashMap<String, String>();
		Map<String, String> servletName2PathMap = new HashMap<String, String>();

		PathMatchingResourcePatternResolver resolver = new PathMatchingResourcePatternResolver();
		System.out.println("ApxUtils.gainServletsInfo.path=" + webXmlPath);
		System.out.println("class2ModuleMap:"+class2ModuleMap);
		try {
			Resource[] resources = resolver.getResources(webXmlPath);
			for (int i = 0; i < resources.length; i++) {

				// get the input stream
				InputStream is = resources[i].getInputStream();
				if (is != null) {
					System.out.println("apx.resources[" + i + "]:");

					SAXBuilder builder = new SAXBuilder();
					// 不解析外部实体与外部 DTD
					builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
					builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
					try {
						Document document = builder.build(is);
						Element rootElem = document.getRootElement();
						List<Element> elems = rootElem.getChildren();
						for (int j = 0; j < elems.size(); j++) {
							Element e = elems.get(j);
							// Only direct children of the root are examined; a servlet without a
							// servlet-name or servlet-class child keeps null for that value.
							if (e.getName().equals("servlet")) {
								List<Element> selems = e.getChildren();
								String servletName = null;
								String servletClass = null;
								for (int k = 0; k < selems.size(); k++) {
									Element se = selems.get(k);
									if (se.getName().equals("servlet-name")) {
										servletName = se.getTextTrim();
									} else if (se.getName().equals("servlet-class")) {
										servletClass = se.getTextTrim();
									}
								}	
								System.out.println("servletClass="+servletClass);
								if (class2ModuleMap.containsKey(servletClass)) {
									// 将所有 servlet 信息存入 map
									ServletInfo servletInfo = new ServletInfo(
											class2ModuleMap.get(servletClass),
											servletName);
									map.put(servletInfo.getModule(), servletInfo);
									servletName2ClassMap.put (servletName, servletClass);
								}
							} else if (e.getName().equals("servlet-mapping")) {
								List<Element> selems = e.getChildren();
								String servletName = null;
								String servletPath = null;
								for (int k = 0; k < selems.size(); k++) {
									Element se = selems.get(k);
									if (se.getName().equals("servlet-name")) {
										servletName = se.getTextTrim();
									} else if (se.getName().equals("url-pattern")) {
										servletPath = se.getTextTrim();
									}
								}						
								// When several mappings name the same servlet, the last
								// url-pattern wins; for example "/a" then "/b" leaves "/b".
								servletName2PathMap.put (servletName, servletPath);
							}
						}
						System.out.println("servletName2PathMap="+servletName2PathMap);
						System.out.println("servletName2ClassMap="+servletName2ClassMap);
						System.out.println("class2ModuleMap=" + class2ModuleMap);
						
						// Paths are attached only after the whole document is read, so a
						// servlet-mapping written before its servlet still applies, but only
						// within the same web.xml.
						Iterator<String> it = servletName2PathMap.keySet().iterator();
						while (it.hasNext()) {
							String servletName = it.next();
							String servletClass = servletName2ClassMap.get (servletName);
							if(servletClass != null && class2ModuleMap.containsKey (servletClass)) {
								String servletModule = class2ModuleMap.get (servletClass);
								
								if (map.containsKey(servletModule)) {
									ServletInfo servletInfo = map.get(servletModule);
									servletInfo.setPath(servletName2PathMap.get (servletName));
								}
							}
						}

					} catch (JDOMException e) {
						e.printStackTrace();
					} finally {
						is.close();
					}
				}
			}
			return map;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 生成所有模块的 module-servletInfo 的 map
	 * @return
	 */
	public static ConcurrentHashMap<String, ServletInfo> gainServletsInfo(List<String> excludedServletClassNames,Map<String,String> module2ClassMap,String webXmlPath) {
		ConcurrentHashMap<String, ServletInfo> map = new ConcurrentHashMap<String, ServletInfo>();

		Map<String, String> servletName2PathMap = new HashMap<String, String>();

		Set<String> excludedServletClassNamesSet = new HashSet<String>();
		excludedServletClassNamesSet.addAll(excludedServletClassNames);
		
		// 获得所有 servlet 的 名字 -> 类名 的集合，并将需要忽略的 servlet 名字过滤

		PathMatchingResourcePatternResolver resolver = new PathMatchingResourcePatternResolver();
		System.out.println("ApxUtils.gainServletsInfo.path=" + webXmlPath);
		try {
			Resource[] resources = resolver.getResources(webXmlPath);
			for (int i = 0; i < resources.length; i++) {

				// get the input stream
				InputStream is = resources[i].getInputStream();
				if (is != null) {
					System.out.println("apx.resources[" + i + "]:");

					SAXBuilder builder = new SAXBuilder();
					// 不解析外部实体与外部 DTD
					builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
					builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
					try {
						Document document = builder.build(is);
						Element rootElem = document.getRootElement();
						List<Element> elems = rootElem.getChildren();
						for (int j = 0; j < elems.size(); j++) {
							Element e = elems.get(j);
							if (e.getName().equals("servlet")) {
								List<Element> selems = e.getChildren();
								String servletName = null;
								String servletClass = null;
								for (int k = 0; k < selems.size(); k++) {
									Element se = selems.get(k);
									if (se.getName().equals("servlet-name")) {
										servletName = se.getTextTrim();
									} else if (se.getName().equals("servlet-class")) {
										servletClass = se.getTextTrim();
									}
								}	
								// A servlet whose class is listed in the exclusion file, or that has
								// no servlet-class, is skipped before any class loading.
								if (servletClass != null && !excludedServletClassNamesSet.contains(servletClass)) {
									System.out.println("servletClass="+servletClass);
									// 将所有 servlet 信息存入 map
									try {
										// Class.forName initializes the class, running its static
										// blocks; a class that is not found is printed and the
										// servlet skipped.
										Class<?> svltClass = Class.forName(servletClass);
										// Servlets whose class is not a Base_svltx subtype are
										// silently ignored and never become modules.
										if (Base_svltx.class.isAssignableFrom(svltClass)) {//判断是否是 Base_svltx的子类或实现类 
											// Both the module and the servlet name are set to
											// servlet-name, which lets the mapping pass below look
											// modules up directly by name.
											ServletInfo servletInfo = new ServletInfo(servletName,servletName);
											map.put(servletInfo.getModule(), servletInfo);
											// If two servlet entries share a servlet-name, the
											// later one overwrites both this entry and the map
											// entry above.
											module2ClassMap.put (servletName, servletClass);								
										}
										
									} catch (ClassNotFoundException e1) {
										e1.printStackTrace();
									}
									
								}
							} else if (e.getName().equals("servlet-mapping")) {
								List<Element> selems = e.getChildren();
								String servletName = null;
								String servletPath = null;
								for (int k = 0; k < selems.size(); k++) {
									Element se = selems.get(k);
									if (se.getName().equals("servlet-name")) {
										servletName = se.getTextTrim();
									} else if (se.getName().equals("url-pattern")) {
										servletPath = se.getTextTrim();
									}
								}						
								// As in the other overload, the last url-pattern for a
								// servlet-name wins.
								servletName2PathMap.put (servletName, servletPath);
							}
						}
						System.out.println("servletName2PathMap="+servletName2PathMap);
						
						Iterator<String> it = servletName2PathMap.keySet().iterator();
						while (it.hasNext()) {
							String servletName = it.next();
							// The module key equals the servlet-name, so no class lookup is
							// needed, unlike the other overload.
							String servletModule = servletName;
							
							if (map.containsKey(servletModule)) {
								ServletInfo servletInfo = map.get(servletModule);
								servletInfo.setPath(servletName2PathMap.get (servletName));
							}
							
						}

					} catch (JDOMException e) {
						e.printStackTrace();
					} finally {
						// The stream is closed even when parsing fails; a JDOMException is only
						// printed, and the next matched resource is still read.
						is.close();
					}
				}
			}
			return map;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 返回所有模块（包括子模块）的 module-[submodule] 的集合
	 * 
	 * @return
	 */
	public static ConcurrentHashMap<String, List<String>> gainModule2SubModuleMap(Map<String,String> module2ClassMap) {
		// For each module, instantiates its servlet, then the servlet's Base_cx class, and reads
		// the properties file named by that cx instance's flag2ClassProp. Each key in that file is
		// a sub-module name.
		ConcurrentHashMap<String, List<String>> map = new ConcurrentHashMap<String, List<String>>();
		
		Iterator<String> modules = module2ClassMap.keySet().iterator();
		
		System.out.println("ApxUtils.gainModule2SubModuleMap.module2ClassMap="+module2ClassMap);

		while (modules.hasNext()) {
			String module = modules.next();
			String servletClassName = module2ClassMap.get (module);
			
			try {
				@SuppressWarnings("unchecked")
				Class<? extends Base_svltx> servletClass = (Class<? extends Base_svltx>) Class.forName(servletClassName);
				// The servlet class needs an accessible no-arg constructor; any failure below is
				// printed and the module is left out of the result.
				Base_svltx svlt = servletClass.newInstance();
				Class<? extends Base_cx> cxClass = svlt.getCxClass();

				// 通过反射读取 Base_cx 的子类中的 flag2ClassProp 变量
				Base_cx cx = cxClass.newInstance();
				// getDeclaredField finds only fields declared on cxClass itself; if flag2ClassProp
				// is inherited from a superclass, NoSuchFieldException is thrown and the module is
				// skipped.
				Field field = cxClass.getDeclaredField("flag2ClassProp");
				field.setAccessible(true); //设置访问权限
				// The value is a resource pattern handed to gainProperties; only the keys of the
				// loaded properties are used, and the class-name values are ignored.
				String flag2ClassPropPath = (String) field.get(cx);
				// 根据 flag2ClassProp 获得 所有模块与模块类名的 map
				
				Map<String, String> subModule2ClassMap = ApxUtils
						.gainProperties(flag2ClassPropPath);
				List<String> subModules = new LinkedList<String>();
				// The order follows the ConcurrentHashMap's key iteration, not the order of lines
				// in the properties file.
				subModules.addAll(subModule2ClassMap.keySet());

				// A module whose properties file matches nothing still gets an empty list, while a
				// module that failed reflection gets no entry at all.
				map.put (module, subModules);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}

		}

		// Keys are a subset of the given module names, so a missing key means the lookup for that
		// module failed.
		return map;
	}
}
