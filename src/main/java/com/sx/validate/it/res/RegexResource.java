/*
 * Validation constants: arrays of substrings for illegal-character checks, and regular
 * expressions. The private patterns can be reached only through REGEX_VALIDATE_MAP, which the
 * static block fills when the class loads with one short key per pattern, so a rule can be looked
 * up by name.
 */
package com.sx.validate.it.res;

import java.util.HashMap;
import java.util.Map;

/**
 * Description 正则表达式验证框架使用
 */
public class RegexResource {
	
	/**
	 * 非法字符完整验证字符包含空格
	 */
	public static final String[] ARRAY_FFZF_FULL = {":","?","\"","[","]","{","}","`","=","^","&","!","*","|",";","$","%","@","'","<",">","(",")","+",		           
	                                         "\r","\n", ",","\\","../"," "};
	
	/**
	 * 非法字符一般验证字符包含空格
	 */
	public static final String[] ARRAY_FFZF_NORMAL = {"|",";","$","%","'","<",">","`","(",")","+",		           
	                                   "\r","\n", ",","\\","../"," ","*"};
	/**
	 * 非法字符辅助验证字符,一般不单独使用
	 */
	public static final String[] ARRAY_FFZF_LESS = {};
	
	/**
	 * 非法字符验证的基本数据
	 */
	public static final String[] ARRAY_FFZF_BASIC = {"'","--","'--","/*","*/","||","\""};
	
	/**
	 * 非法字符定常验证字符
	 */
	public static final String[] ARRAR_FFDC_NORMAL = {"chr(39)","null"};
	public static final String REGEX_TRIM = "\\s+";
	/**
	 * The * quantifier lets the empty string match as well as "123", while "12a" fails.
	 */
	public static final String REGEX_VALI_NUMBER = "^[0-9]*$";
	/**
	 * Unanchored and without a quantifier, it matches one character in the range U+0391 to U+FFE5,
	 * unlike REGEX_CHINESE, which needs the whole string to fall in that range.
	 */
	public static final String REGEX_WORD = "[\u0391-\uFFE5]";
	/**
	 * Public, non-final and mutable, it holds the 13 key-to-pattern entries added in the static
	 * block.
	 */
	public static Map REGEX_VALIDATE_MAP = new HashMap();

	/**
	 * "^[0-9]{6}$"
	 */
	private static final String REGEX_YB = "^[0-9]{6}$";
	/**
	 * "^1\\d{10}$"
	 */
	private static final String REGEX_SJH = "^1\\d{10}$";
	/**
	 * "^[-\\w]?\\w+([-+.]\\w+)*[-\\w]?@[-\\w]?\\w+([-.]\\w+)*[-\\w]?\\.[-\\w]?\\w+([-.]\\w+)*[-\\w]?$"
	 */
	private static final String REGEX_EMAIL = "^[-\\w]?\\w+([-+.]\\w+)*[-\\w]?@[-\\w]?\\w+([-.]\\w+)*[-\\w]?\\.[-\\w]?\\w+([-.]\\w+)*[-\\w]?$";
	/**
	 * "^[0-9]{11}"
	 */
	private static final String REGEX_LXDH = "^[0-9]{11}";
	/**
	 * "^http:\\/\\/[A-Za-z0-9]+\\.[A-Za-z0-9]+[\\/=\\?%\\-&_~`@\\[\\]\\':+!]*([^<>\"\"])*$"
	 */
	private static final String REGEX_URL = "^http:\\/\\/[A-Za-z0-9]+\\.[A-Za-z0-9]+[\\/=\\?%\\-&_~`@\\[\\]\\':+!]*([^<>\"\"])*$";
	/**
	 * ^[A-Za-z]+$
	 */
	private static final String REGEX_ENGLISH = "^[A-Za-z]+$";
	private static final String REGEX_CHINESE = "^[\u0391-\uFFE5]+$";
	/**
	 * ^[1-9]\d{4,9}$
	 */
	private static final String REGEX_QQ = "^[1-9]\\d{4,9}$";
	/**
	 * ^\d+$
	 */
	private static final String REGEX_NUMBER = "^\\d+$";

	/**
	 * 只能输入数字且第一位不能是"0"
	 */
	private static final String REGEX_NUM = "^[1-9]\\d*$";
	/**
	 * An optional sign followed by digits: "-42" and "+7" match, "4.2" does not.
	 */
	private static final String REGEX_INTEGER = "^[-\\+]?\\d+$";
	/**
	 * A dot must be followed by digits, so "-3.14" matches but "3." fails.
	 */
	private static final String REGEX_DOUBLE = "^[-\\+]?\\d+(\\.\\d+)?$";
	/**
	 * Same as REGEX_DOUBLE but with no sign: "0.5" matches, "-0.5" fails.
	 */
	private static final String REGEX_POSDOUBLE = "^\\d+(\\.\\d+)?$";

	static{
		REGEX_VALIDATE_MAP.put("yb",REGEX_YB);
		REGEX_VALIDATE_MAP.put("sjh",REGEX_SJH);
		REGEX_VALIDATE_MAP.put("email",REGEX_EMAIL);
		REGEX_VALIDATE_MAP.put("lxdh",REGEX_LXDH);
		REGEX_VALIDATE_MAP.put("url",REGEX_URL);
		REGEX_VALIDATE_MAP.put("english",REGEX_ENGLISH);
		REGEX_VALIDATE_MAP.put("chinese",REGEX_CHINESE);
		REGEX_VALIDATE_MAP.put("qq",REGEX_QQ);
		REGEX_VALIDATE_MAP.put("number",REGEX_NUMBER);
		// Compared with "number": "0123" passes "number" but fails "num", and "0" also fails
		// "num".
		REGEX_VALIDATE_MAP.put("num",REGEX_NUM);
		REGEX_VALIDATE_MAP.put("integer", REGEX_INTEGER);
		REGEX_VALIDATE_MAP.put("double", REGEX_DOUBLE);
		REGEX_VALIDATE_MAP.put("posdouble", REGEX_POSDOUBLE);
	}
}
