/*
 * Dispatches an HTTP request to a handler method chosen by a transaction flag. When the class
 * loads, every flag2Class.properties resource on the classpath maps a module key to a handler
 * class, and each method that class declares is registered as key.methodName. Every
 * apiMap.properties resource then maps alias keys onto those registered flags, so the direct map
 * must be filled first. invoke builds the flag from request parameters, tries aliases before
 * direct flags, and calls the method on a fresh handler.
 */
package apx.servlets;

import apl.enums.ENUM_ExchangeDataFormat;
import apl.exception.FlagNotFoundException;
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
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;

import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

public class Api_cx
{
	// 新交易号到交易号对象的影射
	protected static ConcurrentHashMap<String, BusinessHandlerInfo> oldNewflagsMap = new ConcurrentHashMap<String, BusinessHandlerInfo>();
	// 交易号到服务方法对象的影射
	protected static ConcurrentHashMap<String, BusinessHandlerInfo> flag2ClassMap = new ConcurrentHashMap<String, BusinessHandlerInfo>();

	/**
	 * Both paths are plain static fields, so they must stay declared above the static block;
	 * static initializers run in textual order, and below it they would still be null when initMap
	 * reads them.
	 */
	private static String flag2ClassProp = "classpath*:/apx/conf/flag2Class.properties";
	private static String flagsMapProp = "classpath*:/apx/conf/apiMap.properties";

	static
	{
		// 功能号映射初始化
		initMap();
	}

	protected static void initMap()
	{
		// 交易号到交易号对象的影射
		initMap(flag2ClassMap,
				flag2ClassProp);
		// 新交易号到交易号对象的影射
		initMap(oldNewflagsMap,
				flag2ClassMap,
				flagsMapProp);
	}

	protected static void initMap(ConcurrentHashMap<String, BusinessHandlerInfo> map,
			String path)
	{
		ConcurrentHashMap<String, BusinessHandlerInfo> tmpMap = new ConcurrentHashMap<String, BusinessHandlerInfo>();

		PathMatchingResourcePatternResolver resolver = new PathMatchingResourcePatternResolver();

		System.out.println("Api_cx.initMap.1.path="+path);
		try
		{
			// The classpath*: prefix returns every matching file on the classpath, so several jars
			// can each add entries; no match gives an empty array and leaves the map empty.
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
					String key = (String)keys.nextElement();
					key = key.trim();

					// Blank keys and keys starting with // are skipped, on top of the # and !
					// comment lines that Properties already ignores.
					if (!key.equals("") && !key.startsWith("//"))
					{
						String factClassName = props.getProperty(key);
						factClassName = factClassName.trim();

						try
						{
							Class<? extends BusinessHandler> clazz = (Class<? extends BusinessHandler>) Class.forName(factClassName);

							Method[] methods = clazz.getDeclaredMethods();

							for (int j = 0; j < methods.length; j++)
							{
								BusinessHandlerInfo bhi = new BusinessHandlerInfo(clazz, methods[j]);

								// Each method yields one flag, e.g. key user with a class
								// declaring login and logout gives user.login and user.logout.
								String flag = key + "." + methods[j].getName();

								// A flag already seen, such as the same key in a later resource,
								// is logged and then overwritten, so the last resource read wins.
								if (tmpMap.containsKey(flag))
								{
									LoggerDal.logWarning("apx.servlets.Api_cx.initMap", "", "交易号（" + flag + "）的服务重复了，" + clazz.getCanonicalName() + "类替换了" + tmpMap.get(flag) + "类！");
								}
								tmpMap.put(flag, bhi);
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

		map.clear();
		map.putAll(tmpMap);
	}

	protected static void initMap(ConcurrentHashMap<String, BusinessHandlerInfo> destMap,
			ConcurrentHashMap<String, BusinessHandlerInfo> srcMap, String path)
	{
		ConcurrentHashMap<String, BusinessHandlerInfo> tmpDestMap = new ConcurrentHashMap<String, BusinessHandlerInfo>();

		PathMatchingResourcePatternResolver resolver = new PathMatchingResourcePatternResolver();

		System.out.println("Api_cx.initMap.2.path="+path);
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
					String key = (String)keys.nextElement();
					key = key.trim();

					if (!key.equals("") && !key.startsWith("//"))
					{
						// The value must be a full flag already in the source map, e.g.
						// login=user.login; the alias then shares that flag's handler entry.
						String mappedFlag = props.getProperty(key).trim();

						if (srcMap.containsKey(mappedFlag))
						{
							tmpDestMap.put(key, srcMap.get(mappedFlag));
						} else
						{
							LoggerDal.logWarning("apx.servlets.Api_cx.initMap", "", "交易号（" + key + "）的所映射的服务不存在！");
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
	}

	public String invoke(HttpServletRequest request,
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
		// The alias map here is the static field, while the direct map is the caller's argument,
		// which hides the static field of the same name.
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
				ex = new Exception(e.getTargetException().getMessage());
			}
			catch (InstantiationException e)
			{
				e.printStackTrace();
				ex = e;
			}
			// Caught failures become an error reply with code -1 instead of an exception.
			if (ex != null)
			{
				// For InvocationTargetException the message is that of the handler's own exception.
				retMsg = new RetMsg(-1, ex.getMessage()).toString();
			}
		} else
		{
			throw new FlagNotFoundException(flag);
		}

		return retMsg;
	}

}
