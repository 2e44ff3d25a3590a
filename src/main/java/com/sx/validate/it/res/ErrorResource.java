/*
 * Error-code constants, each the letters "IT" followed by three digits; the class holds nothing
 * else.
 */
package com.sx.validate.it.res;

public class ErrorResource {
	
	public static final String ERROR_LENGTH = "IT401";
	public static final String ERROR_RULE = "IT601";
	public static final String ERROR_UNKOWNSIGN = "IT502";
	public static final String ERROR_NORIGHTDATE = "IT504";
	public static final String ERROR_NONUMBER = "IT509";
	public static final String ERROR_RELATIONCONFIG = "IT510";
	public static final String ERROR_ITTOOLS_VALUE = "IT100";
	public static final String ERROR_CUSTOM_CONFIGERROR = "IT602";
	public static final String ERROR_OTHER = "IT900";
	
}
