package com.sx.validate.it.log;

import com.sx.log.Logx;
import com.sx.utility.DateTools;

/**
 * Description ItLog日志工具类
 */
public class ItLog {

    /**
     *
     * @param method 方法名称
     * @param msg 日志信息
     */
    public static void debug(String module,String method, String msg) {
    	// Prefixes msg with a millisecond timestamp and a full-width colon; debug goes to
    	// Logx.message, exactly as message does.
    	DateTools dt = new DateTools();
        Logx.message(module,method,dt.getDate("yyyy-MM-dd HH:mm:ss SSS") + "：" + msg);
    }

    /**
     *
     * @param method 方法名称
     * @param msg 日志信息
     */
    public static void message(String module,String method, String msg) {
    	DateTools dt = new DateTools();
        Logx.message(module,method,dt.getDate("yyyy-MM-dd HH:mm:ss SSS") + "：" + msg);
    }

    /**
     *
     * @param method 方法名称
     * @param msg 日志信息
     */
    public static void exception(String module,String method, String msg) {
    	// Both exception classes log here with fixed module and method names.
    	DateTools dt = new DateTools();
        Logx.exception(module,method,dt.getDate("yyyy-MM-dd HH:mm:ss SSS") + "：" + msg);
    }

    /**
     *
     * @param method 方法名称
     * @param msg 日志信息
     */
    public static void error(String module,String method, String msg) {
    	// A new DateTools is built on every call.
    	DateTools dt = new DateTools();
        Logx.error(module,method,dt.getDate("yyyy-MM-dd HH:mm:ss SSS") + "：" + msg);
    }

    /**
     *
     * @param method 方法名称
     * @param msg 日志信息
     */
    public static void warning(String module,String method, String msg) {
    	DateTools dt = new DateTools();
        Logx.warning(module,method,dt.getDate("yyyy-MM-dd HH:mm:ss SSS") + "：" + msg);
    }
}
