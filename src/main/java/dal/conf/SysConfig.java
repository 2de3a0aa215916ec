/*
 * Loads system and JDBC settings once, from the static initializer, out of a properties file on
 * the classpath into public static fields that other classes such as DbOperate read directly. A
 * missing property leaves its field null, and verifyLogin is true only when the value is "true" in
 * any case.
 */
package dal.conf;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 系统配置，读自classpath下的/dal/conf/sysconfig.properties
 */
public class SysConfig {
	private static String confPath = "/dal/conf/sysconfig.properties";
	public static String webxmlpath, systemId, jdbcDriver, jdbcUrl, jdbcUser, jdbcPassword;
	public static boolean verifyLogin;
	static {
		init();
	}

	private static boolean init() {
		Properties props = new Properties();
		InputStream inStream = SysConfig.class.getResourceAsStream(confPath);

		try {
			props.load(inStream);
			webxmlpath = props.getProperty("webxmlpath");
			systemId = props.getProperty("systemId");
			verifyLogin = Boolean.parseBoolean(props.getProperty("verifyLogin"));
			jdbcDriver = props.getProperty("jdbcDriver");
			jdbcUrl = props.getProperty("jdbcUrl");
			jdbcUser = props.getProperty("jdbcUser");
			jdbcPassword = props.getProperty("jdbcPassword");

			inStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return true;
	}

}
