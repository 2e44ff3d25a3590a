/*
 * Supplies the rules the tests validate against, one public field per TestForm field, together
 * with a method rule and two check helpers. Tests overwrite a field's rule directly before
 * validating. check returns null on a pass and otherwise the message from getMsg.
 */
package com.sx.validate.it;

import com.sx.validate.it.config.InputConfig;
import com.sx.validate.it.config.ItData;
import com.sx.validate.it.template.ItTemplate;

/**
 * The template the tests check against; a test replaces the rules it needs.
 */
public class TestTemplate extends ItTemplate {
	public String name = "valiflag=6,normal,姓名,false";
	public String age = "valiflag=3,integer,年龄,false;relation=ge 18;relmsg=年龄须满18岁";
	public String score = "valiflag=3,integer,分数,true";
	public String memo = "valiflag=20,,备注,true";
	public String start = "valiflag=10,date,开始,true";
	public String last = "valiflag=10,date,截止,true";
	public String end = "valiflag=10,date,结束,true";
	public String a = "valiflag=10,double,甲,true";
	public String b = "valiflag=10,double,乙,true";

	/** A method rule: even numbers pass. */
	public Boolean even(InputConfig input, ItData data) {
		// Fails odd integers with a message built from the field's message name, such as 编号须为偶数. A
		// value that is not an integer throws from parseInt.
		if (Integer.parseInt(input.getValue()) % 2 == 0) {
			return Boolean.TRUE;
		}
		setIt_message(input.getMsgName() + "须为偶数");
		return Boolean.FALSE;
	}

	public String getName() { return name; }
	public String getAge() { return age; }
	public String getScore() { return score; }
	public String getMemo() { return memo; }
	public String getStart() { return start; }
	public String getLast() { return last; }
	public String getEnd() { return end; }
	public String getA() { return a; }
	public String getB() { return b; }

	/**
	 * Checks one memo value against one rule string: null on a pass, else the message.
	 */
	static String check(String rule, String value) throws Exception {
		// A fresh template and form for each call keep one case's rule and value from reaching
		// another.
		TestTemplate template = new TestTemplate();
		template.memo = rule;
		TestForm form = new TestForm();
		form.memo = value;
		return check(form, template);
	}

	static String check(TestForm form, TestTemplate template) throws Exception {
		ItValidater validater = ItValidater.newInstance();
		// getMessage() is null after a pass, so it is read only on a failure.
		return validater.validateByTemplate(form, template) ? null : validater.getMessage().getMsg();
	}
}
