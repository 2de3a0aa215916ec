/*
 * Dispatches an HTTP request to a handler method chosen by a transaction flag, and keeps a method
 * signature for every registered flag. Class loading first reads every flag2Class.properties
 * resource, registering each declared method of each listed class as key.methodName along with its
 * signature and a per-key signature list. It then reads every flagsMap.properties resource to map
 * alias keys onto registered flags and their signatures, which needs the handler and signature
 * maps filled first. invoke resolves a flag through an alias map, then a direct map, and calls the
 * handler method reflectively.
 */
package apx.servlets;

import apl.anotation.INT_EntyClass;
import apl.anotation.INT_Signature;
import apl.enums.ENUM_ExchangeDataFormat;
import apl.exception.FlagNotFoundException;
import apl.interfaces.Signature;
import apl.json.RetMsg;
import apl.util.AplUtils;

import apx.enty.BusinessHandler;
import apx.enty.BusinessHandlerInfo;

import dal.log.LoggerDal;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;

import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

public class Base_cx
{
	// 新交易号到交易号对象的影射
	protected static ConcurrentHashMap<String, BusinessHandlerInfo> oldNewflagsMap = new ConcurrentHashMap<String, BusinessHandlerInfo>();
	// 交易号到服务方法对象的影射
	protected static ConcurrentHashMap<String, BusinessHandlerInfo> flag2ClassMap = new ConcurrentHashMap<String, BusinessHandlerInfo>();
	// 交易号到服务方法注解的对象的影射
	protected static ConcurrentHashMap<String, Signature> flag2MethodSigatureMap = new ConcurrentHashMap<String, Signature>();

	// 新交易号到服务方法注解的对象的影射
	protected static ConcurrentHashMap<String, Signature> oldflag2MethodSigatureMap = new ConcurrentHashMap<String, Signature>();
	// 子模块方法注解的列表
	protected static ConcurrentHashMap<String, List<Signature>> subModule2MethodSigatureListMap = new ConcurrentHashMap<String, List<Signature>>();

	public static final String FORMAT_JSON = "JSON";
	public static final String FORMAT_XML = "XML";

	/**
	 * These paths and the map fields above must stay declared before the static block, since
	 * static initializers run in textual order and initMap would otherwise read null.
	 */
	private static String flag2ClassProp = "classpath*:/apx/conf/flag2Class.properties";
	private static String flagsMapProp = "classpath*:/apx/conf/flagsMap.properties";

	/**
	 * Maps only the exact uppercase names JSON and XML to their format values; it is a plain
	 * HashMap built once at class load.
	 */
	protected static final Map<String, ENUM_ExchangeDataFormat> formatMap = initFormatMap();
	
	static
	{
		// 功能号映射初始化
		initMap();
	}

	protected static void initMap()
	{
		System.out.println("flag2ClassProp:"+flag2ClassProp);
		
		// 交易号到交易号对象的影射
		initMap(flag2ClassMap,
				flag2MethodSigatureMap,
				subModule2MethodSigatureListMap,
				flag2ClassProp);
		// 新交易号到交易号对象的影射
		initMap(oldNewflagsMap,
				flag2ClassMap,
				oldflag2MethodSigatureMap,
				flag2MethodSigatureMap,
				flagsMapProp);
	}
	
	public static String getFlag2ClassProp()
	{
		return flag2ClassProp;
	}
	
	public static String getFlagsMapProp()
	{
		return flagsMapProp;
	}

	/**
	 * These getters hand out the live shared maps themselves, so a caller's changes are seen by
	 * later lookups, including invoke when these maps are passed to it.
	 */
	public static ConcurrentHashMap<String, BusinessHandlerInfo> getOldNewflagsMap()
	{
		return oldNewflagsMap;
	}

	public static ConcurrentHashMap<String, BusinessHandlerInfo> getFlag2ClassMap()
	{
		return flag2ClassMap;
	}

	public static ConcurrentHashMap<String, Signature> getFlag2MethodSigatureMap()
	{
		return flag2MethodSigatureMap;
	}

	public static ConcurrentHashMap<String, Signature> getOldflag2MethodSigatureMap()
	{
		return oldflag2MethodSigatureMap;
	}

	protected static Map<String, ENUM_ExchangeDataFormat> initFormatMap()
	{
		Map<String, ENUM_ExchangeDataFormat> tmpMap = new HashMap<String, ENUM_ExchangeDataFormat>();
		tmpMap.put(FORMAT_JSON, ENUM_ExchangeDataFormat.EDF_JSON);
		tmpMap.put(FORMAT_XML, ENUM_ExchangeDataFormat.EDF_XML);
		
		return tmpMap;
	}

	/**
	 * The parameters hide the static maps of the same names, so this method writes only into what
	 * it is given; all three results are built in temporaries first.
	 */
	protected static void initMap(ConcurrentHashMap<String, BusinessHandlerInfo> flag2ClassMap,
			ConcurrentHashMap<String, Signature> flag2MethodSigatureMap,
			ConcurrentHashMap<String, List<Signature>> subModule2MethodSigatureListMap,
			String path)
	{
		ConcurrentHashMap<String, BusinessHandlerInfo> tmpMap = new ConcurrentHashMap<String, BusinessHandlerInfo>();
		ConcurrentHashMap<String, Signature> tmpFlag2MethSigMap = new ConcurrentHashMap<String, Signature>();
		ConcurrentHashMap<String, List<Signature>> tmpSubModule2MethSigListMap = new ConcurrentHashMap<String, List<Signature>>();

		PathMatchingResourcePatternResolver resolver = new PathMatchingResourcePatternResolver();
		
		System.out.println("Base_cx.initMap.1.path="+path);
		try
		{
			// The classpath*: prefix returns every matching file on the classpath, so several jars
			// can each add modules; no match leaves all three maps empty.
			Resource[] resources = resolver.getResources(path);
			
			for (int i = 0; i < resources.length; i++)
			{
				InputStream is = resources[i].getInputStream();

				Properties props = new Properties();
				props.load(is);

				System.out.println("1.resources["+i+"]:");
				System.out.println(props);

				Enumeration<?> keys = props.keys();
				
				while (keys.hasMoreElements())
				{
					String key = (String) keys.nextElement();
					key = key.trim();

					if (!key.equals("") && !key.startsWith("//"))
					{
						String factClassName = props.getProperty(key);
						factClassName = factClassName.trim();
						
						// The list is registered before the class is loaded, so a key whose class
						// cannot be found still appears with an empty list; a key repeated in a
						// later resource gets a fresh list in place of the earlier one.
						List<Signature> signatureList = new LinkedList<Signature>();
						tmpSubModule2MethSigListMap.put(key, signatureList);

						try
						{
							Class<? extends BusinessHandler> clazz = (Class<? extends BusinessHandler>) Class.forName(factClassName);

							Method[] methods = clazz.getDeclaredMethods();
							
							for (int j = 0; j < methods.length; j++)
							{
								BusinessHandlerInfo bhi = new BusinessHandlerInfo(clazz, methods[j]);

								// Each method yields one flag, e.g. key user with methods login
								// and logout gives user.login and user.logout.
								String flag = key + "." + methods[j].getName();

								// A flag already seen is logged and then overwritten, so the last
								// resource read wins.
								if (tmpMap.containsKey(flag))
								{
									LoggerDal.logWarning("apx.servlets.Base_cx.initMap", "", "交易号（" + flag + "）的服务重复了，"
											+ clazz.getCanonicalName() + "类替换了" + tmpMap.get(flag) + "类！");
								}
								tmpMap.put(flag, bhi);
							
								// 查看Method上是否注释了@INT_EntyClass
								// 如果有，则取得返回值类，作为Map的值保存一下；
								// 否则，查看是否有@INT_Signature，如果有，则生成并返回
								INT_EntyClass aEntyClass = methods[j].getAnnotation(INT_EntyClass.class);
								INT_Signature aSignature = methods[j].getAnnotation(INT_Signature.class);
								// Together the branches give every declared method a signature:
								// methods with @INT_EntyClass, with both annotations or with
								// neither take this path, a null annotation being passed when
								// neither is present, and only methods carrying just
								// @INT_Signature reach the second path.
								if (aEntyClass != null || aSignature == null)
								{	
									// 从类上注解获得方法签名对象
									Signature signature = AplUtils.extractSignature(methods[j].getName(),
											aEntyClass);
									// The same signature object, tagged with its module key, is
									// stored under the flag and appended to the module's list.
									signature.setSubModule(key);
									
									tmpFlag2MethSigMap.put(flag, signature);
									signatureList.add(signature);
								} else if (aSignature != null)
								{
									Signature signature = AplUtils.extractSignature(methods[j].getName(),
											aSignature);
									signature.setSubModule(key);
									tmpFlag2MethSigMap.put(flag, signature);
									signatureList.add(signature);
								}
							}
						}
						catch (ClassNotFoundException e)
						{
							e.printStackTrace();
						}
					}
				}
				is.close();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		// Each shared map is cleared and refilled from its temporary, so a reload replaces all
		// earlier entries.
		flag2ClassMap.clear();
		flag2ClassMap.putAll(tmpMap);

		flag2MethodSigatureMap.clear();
		flag2MethodSigatureMap.putAll(tmpFlag2MethSigMap);

		subModule2MethodSigatureListMap.clear();
		subModule2MethodSigatureListMap.putAll(tmpSubModule2MethSigListMap);

	}

	protected static void initMap(ConcurrentHashMap<String, BusinessHandlerInfo> destMap,
			ConcurrentHashMap<String, BusinessHandlerInfo> srcMap,
			ConcurrentHashMap<String, Signature> oldflag2MethodSigatureMap,
			ConcurrentHashMap<String, Signature> flag2MethodSigatureMap,
			String path)
	{
		ConcurrentHashMap<String, BusinessHandlerInfo> tmpDestMap = new ConcurrentHashMap<String, BusinessHandlerInfo>();
		ConcurrentHashMap<String, Signature> tmpOldflag2MethSigMap = new ConcurrentHashMap<String, Signature>();

		PathMatchingResourcePatternResolver resolver = new PathMatchingResourcePatternResolver();
		
		System.out.println("Base_cx.initMap.2.path="+path);
		try
		{
			Resource[] resources = resolver.getResources(path);
			
			for (int i = 0; i < resources.length; i++)
			{
				InputStream is = resources[i].getInputStream();

				Properties props = new Properties();
				props.load(is);

				System.out.println("2.resources["+i+"]:");
				System.out.println(props);

				Enumeration<?> keys = props.keys();

				while (keys.hasMoreElements())
				{
					String key = (String) keys.nextElement();
					key = key.trim();

					if (!key.equals("") && !key.startsWith("//"))
					{
						String mappedFlag = props.getProperty(key).trim();

						// An alias is kept only if its target flag has both a handler and a
						// signature; otherwise it is logged and left out of both alias maps, which
						// this method fills with the same keys.
						if (srcMap.containsKey(mappedFlag) && flag2MethodSigatureMap.containsKey(mappedFlag))
						{
							tmpDestMap.put(key, srcMap.get(mappedFlag));

							// The alias shares the target's signature object rather than a copy,
							// e.g. alias login mapped to user.login sees that signature with
							// module user.
							tmpOldflag2MethSigMap.put(key, flag2MethodSigatureMap.get(mappedFlag));
						} else
						{
							LoggerDal.logWarning("apx.servlets.Base_cx.initMap", "", "交易号（" + key + "）的所映射的服务不存在！");
						}
					}
				}
				is.close();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		destMap.clear();
		destMap.putAll(tmpDestMap);

		oldflag2MethodSigatureMap.clear();
		oldflag2MethodSigatureMap.putAll(tmpOldflag2MethSigMap);
	}

	public String invoke(HttpServletRequest request,
			ConcurrentHashMap<String, BusinessHandlerInfo> oldNewflagsMap,
			ConcurrentHashMap<String, BusinessHandlerInfo> flag2ClassMap)
			throws FlagNotFoundException
	{
		String flagpkg = request.getParameter("flagpkg");
		// flagpkg and flag are joined with a dot only when flagpkg is non-empty, e.g. user and
		// login give user.login; an absent flag parameter is appended as the text null.
		String flag = (AplUtils.isEmptyString(flagpkg) ? "" : flagpkg + ".") + request.getParameter("flag");
		String formatStr = request.getParameter("_format");
		ENUM_ExchangeDataFormat format = ENUM_ExchangeDataFormat.EDF_JSON;
		if ("XML".equalsIgnoreCase(formatStr))
		{
			format = ENUM_ExchangeDataFormat.EDF_XML;
		}
		// When a key is in both maps, the entry in the first map wins.
		BusinessHandlerInfo bhi = oldNewflagsMap.get(flag);
		if (bhi == null)
		{
			bhi = flag2ClassMap.get(flag);
		}

		String retMsg = "";
		if (bhi != null)
		{
			Exception ex = null;
			try
			{
				// A new handler is built for every call, so instance fields never carry over
				// between requests; the class needs an accessible no-argument constructor.
				BusinessHandler bh = bhi.getHandler().newInstance();
				bh.setRequest(request);
				bh.setEdf(format);

				retMsg = (String) bhi.getMethod().invoke(bh);
			}
			catch (IllegalArgumentException e)
			{
				e.printStackTrace();
				ex = e;
			}
			catch (IllegalAccessException e)
			{
				e.printStackTrace();
				ex = e;
			}
			catch (InvocationTargetException e)
			{
				e.printStackTrace();
				// Reflection wraps the handler's own exception, so its message, not the wrapper's,
				// goes into the error reply with code -1.
				ex = new Exception(e.getTargetException().getMessage());
			}
			catch (InstantiationException e)
			{
				e.printStackTrace();
				ex = e;
			}
			if (ex != null)
			{
				retMsg = new RetMsg(-1, ex.getMessage()).toString();
			}
		} else
		{
			throw new FlagNotFoundException(flag);
		}

		return retMsg;
	}

}
