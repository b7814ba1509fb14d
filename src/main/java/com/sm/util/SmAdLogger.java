/*
 * Forwards each message to AppLogger under the fixed tag SmAd, so output depends on AppLogger's
 * enabled flag. The varargs overloads first merge their parts through joinMessages.
 */
package com.sm.util;

@SuppressWarnings({"StaticMethodInOutputClass", "ununsed"})
public class SmAdLogger {

	/**
     * @return whether logging is enabled.
     */
    public static boolean isEnabled(){
    	return AppLogger.isEnabled();
    }
	public static void info(String msg){
		AppLogger.info("SmAd", msg);
	}
	
	// A single String argument binds to info(String), not to this overload, so it is neither
	// joined nor given a trailing space.
	public static void info(String... msgs) {
		info(joinMessages(msgs));
	}

	public static void debug(String msg, Throwable tr){
		AppLogger.debugWithThrowable("SmAd", msg, tr);
	}
	
	public static void infoLog(String msg) {
		AppLogger.infoLog("SmAd", msg);
	}

	public static void infoLog(String... msgs) {
		infoLog(joinMessages(msgs));
	}
	
	public static void warnWithThrowable(String msg, Throwable tr) {
		AppLogger.warnWithThrowable("SmAd", msg, tr);
	}

	public static void warn(String msg) {
		AppLogger.warn("SmAd", msg);
	}

	public static void warn(String... msgs) {
		warn(joinMessages(msgs));
	}	
	
	public static void error(String msg) {
		AppLogger.error("SmAd", msg);
	}

	public static void error(String... msgs) {
		error(joinMessages(msgs));
	}
	
	/** Joins the parts into one message, appending a space after each part.
	 *  Null parts are skipped.
	 */
	static String joinMessages(String... msgs) {

		// Each kept part is followed by one space, so the result ends with a space: the parts a,
		// null, b give "a b ".
		StringBuilder sb = new StringBuilder();

		// A null or empty array yields an empty string, which callers still log.
		if ((msgs != null) && (msgs.length > 0)) {
			for (int i = 0; i < msgs.length; ++i) {
				if (msgs[i] != null) {
					sb.append(msgs[i]).append(" ");
				}
			}
		}
		return sb.toString();
	}
}
