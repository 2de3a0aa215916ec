/*
 * Writes to the java.util.logging logger named dal, each entry being the where text, the who value
 * in brackets, then the message; warnings log at WARNING and errors at SEVERE.
 */
package dal.log;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 日志：位置、操作者、信息
 */
public class LoggerDal {
	private static final Logger logger = Logger.getLogger("dal");

	public static void logWarning(String where, String who, String msg) {
		log(Level.WARNING, where, who, msg);
	}

	public static void logError(String where, String who, String msg) {
		log(Level.SEVERE, where, who, msg);
	}

	private static void log(Level level, String where, String who, String msg) {
		logger.log(level, where + " [" + who + "] " + msg);
	}
}
