/*
 * Loads four stored procedure names from a properties file on the classpath into public static
 * fields once, when the class is first used.
 */
package apl.specific;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Conf {
	private static String confPath = "/apl/specific/conf/specificapp.properties";
	public static String GET_PROC_NAME, DELETE_PROC_NAME,
			GET_USERINFO_PROC_NAME, GET_ORGINFO_PROC_NAME;
	static {
		init();
	}

	/**
	 * A key missing from the file leaves its field null. On an IOException the trace is printed,
	 * and fields not yet read stay null.
	 */
	private static boolean init() {
		Properties props = new Properties();
		// The path starts with "/", so it is resolved from the classpath root rather than from
		// this class's package.
		InputStream inStream = Conf.class.getResourceAsStream(confPath);

		try {
			props.load(inStream);
			GET_PROC_NAME = props.getProperty("GET_PROC_NAME");
			DELETE_PROC_NAME = props.getProperty("DELETE_PROC_NAME");
			GET_USERINFO_PROC_NAME = props.getProperty("GET_USERINFO_PROC_NAME");
			GET_ORGINFO_PROC_NAME = props.getProperty("GET_ORGINFO_PROC_NAME");
			
			inStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return true;
	}

}
