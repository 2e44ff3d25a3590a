/*
 * Builds the "valiflag" strings that describe one input field's validation, using static methods
 * only and keeping no state between calls. Each setValiflag overload first rejects a non-positive
 * maxLength or an empty name. In that case it logs an IT100 message through ItLog.exception and
 * returns null. Otherwise it joins "valiflag=" with maxLength, rule, name and isEmpty, separated
 * by commas. The longer overloads then add ";regmsg=" and then ";relation=…;relmsg=…" segments in
 * that order. addInputType returns a separate ";type=" fragment for the caller to append.
 * getJsonByTemplate hands an ItTemplate to ToolsBase and turns any failure into null.
 */
package com.sx.validate.it.tools;

import com.sx.utility.StringTools;
import com.sx.validate.it.base.core.ToolsBase;
import com.sx.validate.it.log.ItLog;
import com.sx.validate.it.template.ItTemplate;

/**
 * IT自动校验插件工具类
 * 根据实际输入框节点的属性，创建valiflag的值。
 * 每次调用只返回一个值。
 *
 */
public class ItTools {
	/*
	 * 判断规则，可用静态变量，为了方便调用，采取全名写法
	 */
	/** 全中文平台判断 */
	public static final String FULL = "full";
	/** 常用文字平台判断 */
	public static final String NORMAL = "normal";
	/** 略少文字平台判断 */
	public static final String LESS = "less";
	/** 身份证号码判断 */
	public static final String SFZHM = "sfzhm";
	/** 邮政编码判断 */
	public static final String YB = "yb";
	/** 手机号码判断 */
	public static final String SJH = "sjh";
	/** 联系电话判断 */
	public static final String LXDH = "lxdh";
	/** 邮箱判断 */
	public static final String EMAIL = "email";
	/** 固定电话判断 */
	public static final String GDDH = "gddh";

	/** 网址格式判断 */
	public static final String URL = "url";
	/** 英文字符串判断 */
	public static final String ENGLISH = "english";
	/** 中文字符串判断 */
	public static final String CHINESE = "chinese";
	/** QQ号判断  */
	public static final String QQ = "qq";
	/** 数字判断 */
	public static final String NUMBER = "number";
	/** 数字串判断 */
	public static final String NUM = "num";
	/** 人民币判断 */
	public static final String MONEY = "money";

	/** 浮点型判断 */
	public static final String DOUBLE = "double";
	/** 整型判断 */
	public static final String INTEGER = "integer";
	/** 正浮点型判断 */
	public static final String POSDOUBLE = "posdouble";

	/**
	 * <b>生成valiflag字符串</b><br>
	 * <br>
	 * 本工具类在调用时，无需实例化，直接使用即可。<p>
	 * 
	 * @param maxLength
	 *            输入框的最大长度
	 * @param rule
	 *            校验规则
	 * @param name
	 *            输入框中文名称
	 * @param isEmpty
	 *            是否允许为空
	 * @return String 组合的值信息， 如果返回为null，表示传入的数据不合法，需要重新传入。否则： valiflag=5,normal,名称,true
	 */
	public static String setValiflag(int maxLength,String rule,String name,boolean isEmpty) {
		String errorMsg = "";
		// Zero is rejected as well as negatives. For example, setValiflag(0,"normal","姓名",true)
		// logs "IT100:姓名的最大长度应为正整数" and returns null.
		if (maxLength <= 0) {
			errorMsg = new StringBuffer("IT100:").append(name).append("的最大长度应为正整数").toString();
			ItLog.exception("ItTools","setValiflag", errorMsg);
			return null;
		}
		// The name check runs only after the length check, so a call with both a bad length and an
		// empty name logs only the length error.
		if (StringTools.isEmpty(name)) {
			errorMsg = new StringBuffer("IT100:").append(name).append("的数据项中文名称不能为空").toString();
			ItLog.exception("ItTools","setValiflag", errorMsg);
			return null;
		}
		// rule is never checked, so any string passes. A null rule is appended by StringBuffer as
		// the text "null", as in "valiflag=5,null,姓名,true".
		String valiflag = new StringBuffer("valiflag=").append(maxLength).append(',')
				.append(rule).append(',').append(name).append(',').append(isEmpty).toString();
		return valiflag;
	}


	/**
	 * <b>生成valiflag字符串，可附加正则错误消息</b><br>
	 * <br>
	 * 本工具类在调用时，无需实例化，直接使用即可。<p>
	 * 
	 * @param maxLength
	 *            输入框的最大长度
	 * @param rule
	 *            校验规则
	 * @param name
	 *            输入框中文名称
	 * @param isEmpty
	 *            是否允许为空
	 * @param regMsg
	 *            校验错误消息，为空时不附加
	 * @return String 组合的值信息， 如果返回为null，表示传入的数据不合法，需要重新传入。否则： valiflag=5,normal,名称,true;regmsg=消息
	 */
	public static String setValiflag(int maxLength,String rule,String name,boolean isEmpty,String regMsg) {
		String errorMsg = "";
		if (maxLength <= 0) {
			errorMsg = new StringBuffer("IT100:").append(name).append("的最大长度应为正整数").toString();
			ItLog.exception("ItTools","setValiflag", errorMsg);
			return null;
		}
		if (StringTools.isEmpty(name)) {
			errorMsg = new StringBuffer("IT100:").append(name).append("的数据项中文名称不能为空").toString();
			ItLog.exception("ItTools","setValiflag", errorMsg);
			return null;
		}
		String valiflag = new StringBuffer("valiflag=").append(maxLength).append(',')
				.append(rule).append(',').append(name).append(',').append(isEmpty).toString();

		// The empty branch means an empty regMsg adds nothing, and the result equals what the
		// four-argument overload returns.
		if (StringTools.isEmpty(regMsg)) {
		}else{
			valiflag = new StringBuffer(valiflag).append(";regmsg=").append(regMsg).toString();
		}
		return valiflag;
	}

	/**
	 * <b>生成valiflag字符串，可附加关联校验</b><br>
	 * <br>
	 * 本工具类在调用时，无需实例化，直接使用即可。<p>
	 * 设置了relation时，必须同时设置relMsg，否则返回null。
	 * 
	 * @param maxLength
	 *            输入框的最大长度
	 * @param rule
	 *            校验规则
	 * @param name
	 *            输入框中文名称
	 * @param isEmpty
	 *            是否允许为空
	 * @param relation
	 *            关联校验
	 * @param relMsg
	 *            关联校验错误消息
	 * @return String 组合的值信息， 如果返回为null，表示传入的数据不合法，需要重新传入。
	 */
	public static String setValiflag(int maxLength,String rule,String name,boolean isEmpty,String relation,String relMsg) {
		String errorMsg = "";
		if (maxLength <= 0) {
			errorMsg = new StringBuffer("IT100:").append(name).append("的最大长度应为正整数").toString();
			ItLog.exception("ItTools","setValiflag", errorMsg);
			return null;
		}
		if (StringTools.isEmpty(name)) {
			errorMsg = new StringBuffer("IT100:").append(name).append("的数据项中文名称不能为空").toString();
			ItLog.exception("ItTools","setValiflag", errorMsg);
			return null;
		}
		String valiflag = new StringBuffer("valiflag=").append(maxLength).append(',').append(rule).append(',')
				.append(name).append(',').append(isEmpty).toString();
		// An empty relation adds nothing and ignores relMsg completely, even when relMsg is
		// non-empty.
		if (StringTools.isEmpty(relation)) {
		}else{
			// A relation without a relMsg discards the already-built base string and returns null,
			// so a caller cannot get a partial flag.
			if (StringTools.isEmpty(relMsg)) {
				errorMsg = new StringBuffer("IT100:").append(name).append("设置了relation属性，则必须设置relMsg").toString();
				ItLog.exception("ItTools","setValiflag", errorMsg);
				return null;
			}else{
				valiflag = new StringBuffer(valiflag)
						.append(";relation=").append(relation).append(";relmsg=")
						.append(relMsg).toString();
			}
		}
		return valiflag;
	}


	/**
	 * <b>生成valiflag字符串，可附加正则错误消息和关联校验</b><br>
	 * <br>
	 * 本工具类在调用时，无需实例化，直接使用即可。<p>
	 * 设置了relation时，必须同时设置relMsg，否则返回null。
	 * 
	 * @param maxLength
	 *            输入框的最大长度
	 * @param rule
	 *            校验规则
	 * @param name
	 *            输入框中文名称
	 * @param isEmpty
	 *            是否允许为空
	 * @param regMsg
	 *            校验错误消息，为空时不附加
	 * @param relation
	 *            关联校验
	 * @param relMsg
	 *            关联校验错误消息
	 * @return String 组合的值信息， 如果返回为null，表示传入的数据不合法，需要重新传入。
	 */
	public static String setValiflag(int maxLength,String rule,String name,boolean isEmpty,String regMsg,String relation,String relMsg) {
		String errorMsg = "";
		if (maxLength <= 0) {
			errorMsg = new StringBuffer("IT100:").append(name).append("的最大长度应为正整数").toString();
			ItLog.exception("ItTools","setValiflag", errorMsg);
			return null;
		}
		if (StringTools.isEmpty(name)) {
			errorMsg = new StringBuffer("IT100:").append(name).append("的数据项中文名称不能为空").toString();
			ItLog.exception("ItTools","setValiflag", errorMsg);
			return null;
		}
		String valiflag = new StringBuffer("valiflag=").append(maxLength).append(',').append(rule).append(',')
				.append(name).append(',').append(isEmpty).toString();
		// regmsg is appended before the relation segments. For example,
		// (5,"normal","姓名",true,"格式错误","a","b") gives
		// "valiflag=5,normal,姓名,true;regmsg=格式错误;relation=a;relmsg=b".
		if (StringTools.isEmpty(regMsg)) {
		}else{
			valiflag = new StringBuffer(valiflag).append(";regmsg=").append(regMsg).toString();
		}
		if (StringTools.isEmpty(relation)) {
			
		}else{
			// This check fails even when a regMsg was already appended. The whole result becomes
			// null rather than keeping the regmsg part.
			if (StringTools.isEmpty(relMsg)) {
				errorMsg = new StringBuffer("IT100:").append(name).append("设置了relation属性，则必须设置relMsg").toString();
				ItLog.exception("ItTools","setValiflag", errorMsg);
				return null;
			}else{
				valiflag = new StringBuffer(valiflag)
						.append(";relation=").append(relation).append(";relmsg=")
						.append(relMsg).toString();
			}
		}
		return valiflag;
	}

	/**
	 * The fragment starts with ";" so it can be concatenated directly onto a setValiflag result. A
	 * null type becomes ";type=null".
	 */
	public static String addInputType(String type){
		return new StringBuffer(";type=").append(type).toString();
	}
	/**
	 * <b>根据模板类，自动生成对应的模板json数据</b><br>
	 * <br>
	 * 出现异常时返回null。
	 *
	 * @return
	 */
	public static String getJsonByTemplate(ItTemplate template) {
		try {
			// A null template throws a NullPointerException here inside the try. It is caught
			// below, so the method returns null instead of propagating the exception.
			ItLog.debug("ItTools","", new StringBuffer("根据模板获取json串(模板类为：").append(template.getClass().getName()).append(")开始.....").toString());
			String json = ToolsBase.getJsonByTemplate(template);
			ItLog.debug("ItTools","", new StringBuffer("根据模板获取json串(模板类为：").append(template.getClass().getName()).append(")结束.....").toString());
			return json;
		} catch (Exception e) {
			// Failures go to standard error through printStackTrace, not through ItLog. Callers
			// only see the null return.
			e.printStackTrace();
			return null;
		}
	}
}
