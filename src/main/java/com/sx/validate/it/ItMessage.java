package com.sx.validate.it;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 类描述：校验结果信息
 */
public class ItMessage {

	/**
	 * 最后一条校验不通过的信息
	 */
	private String msg;

	/**
	 * 属性名称对应的校验不通过信息
	 */
	private Map message = new HashMap();

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * Returns the live map, which ItValidater fills.
	 */
	public Map getMessage() {
		return message;
	}
}
