/*
 * Runs two user forms through a template of rule strings and prints each result, then prints the
 * template as JSON. UserTemplate holds one rule per form field, paired with UserForm by field name
 * through the getters. It also registers a method rule that checkCode carries out. check builds a
 * fresh validator and template for every form and sets allValidate, so each failing field keeps
 * its own message in the result map.
 */
package com.sx.validate.it.example;

import java.util.logging.Level;
import java.util.logging.Logger;

import com.sx.bean.AbsFormBean;
import com.sx.validate.it.ItValidater;
import com.sx.validate.it.config.InputConfig;
import com.sx.validate.it.config.ItData;
import com.sx.validate.it.template.ItTemplate;
import com.sx.validate.it.tools.ItTools;

/**
 * 示例：用模板校验表单，并输出模板的json
 */
public class Example {

	public static class UserTemplate extends ItTemplate {
		/**
		 * A valiflag reads as maximum length in bytes, rule key, name used in messages, and
		 * whether empty is allowed. The name rule allows 8 bytes, and 张三 counts as 4, two per
		 * Chinese character.
		 */
		private String name = "valiflag=8,normal,姓名,false";
		/**
		 * The two conditions apply left to right. Age 16 fails ge 18, so relmsg is reported
		 * instead of the generic message.
		 */
		private String age = "valiflag=3,integer,年龄,false;relation=ge 18 and le 60;relmsg=年龄须在18到60之间";
		private String mobile = "valiflag=11,sjh,手机号,true;regmsg=手机号须为1开头的11位数字";
		private String code = "valiflag=6,evenCode,编号,true";

		public UserTemplate() {
			// The custom key evenCode, which the code rule uses, points to checkCode on this
			// template object.
			setCustomConfig("evenCode", "this.checkCode");
		}

		/**
		 * Returns TRUE to pass. On a failure it sets the message the validator reports for the
		 * field. A value that is not an integer makes parseInt throw.
		 */
		public Boolean checkCode(InputConfig input, ItData data) {
			if (Integer.parseInt(input.getValue()) % 2 == 0) {
				return Boolean.TRUE;
			}
			setIt_message("编号须为偶数");
			return Boolean.FALSE;
		}

		public String getName() { return name; }
		public String getAge() { return age; }
		public String getMobile() { return mobile; }
		public String getCode() { return code; }
	}

	public static class UserForm extends AbsFormBean {
		private String name;
		private String age;
		private String mobile;
		private String code;

		public UserForm(String name, String age, String mobile, String code) {
			this.name = name;
			this.age = age;
			this.mobile = mobile;
			this.code = code;
		}

		public String getName() { return name; }
		public String getAge() { return age; }
		public String getMobile() { return mobile; }
		public String getCode() { return code; }
	}

	public static void main(String[] args) throws Exception {
		// 只显示警告以上的日志，每项校验的过程日志不输出
		Logger.getLogger("").setLevel(Level.WARNING);
		check(new UserForm("张三", "30", "13800138000", "42"));
		// Age 16, a mobile starting with 2 and the odd code 7 each break their rule, so this form
		// fails on three fields.
		check(new UserForm("李四", "16", "23800138000", "7"));
		System.out.println(ItTools.getJsonByTemplate(new UserTemplate()));
	}

	private static void check(UserForm form) throws Exception {
		ItValidater validater = ItValidater.newInstance();
		UserTemplate template = new UserTemplate();
		// 校验全部属性，保留每个属性的错误信息
		template.setAllValidate("true");
		// getMessage() is null after a pass, so it is read only when ok is false. The map prints
		// in HashMap order, not field order.
		boolean ok = validater.validateByTemplate(form, template);
		System.out.println(form.getName() + " age=" + form.getAge() + " mobile=" + form.getMobile() + " code=" + form.getCode()
				+ " -> " + (ok ? "通过" : "不通过：" + validater.getMessage().getMessage()));
	}
}
