package com.sx.log;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stand-in for the framework's Logx: writes through java.util.logging, one logger per module.
 */
public class Logx {

	public static void message(String module, String method, String msg) {
		log(Level.INFO, module, method, msg);
	}

	public static void warning(String module, String method, String msg) {
		log(Level.WARNING, module, method, msg);
	}

	public static void error(String module, String method, String msg) {
		log(Level.SEVERE, module, method, msg);
	}

	public static void exception(String module, String method, String msg) {
		log(Level.SEVERE, module, method, msg);
	}

	private static void log(Level level, String module, String method, String msg) {
		Logger.getLogger(module).logp(level, module, method, msg);
	}
}
