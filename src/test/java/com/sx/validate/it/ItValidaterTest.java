/*
 * Tests the entry points of ItValidater: validateByTemplate on a form bean or a request,
 * validateByFormBean, and validateByRequest. It also tests the messages they leave behind, read as
 * the last message, as the per-field map, and as an AppErrorCode. Forms and templates come from
 * TestForm and TestTemplate.
 */
package com.sx.validate.it;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.sx.exception.AppErrorCode;
import com.sx.validate.it.exception.ItConfigException;
import com.sx.validate.it.exception.ItRunTimeException;

public class ItValidaterTest {

	private static TestForm form(String name, String age) {
		TestForm form = new TestForm();
		form.name = name;
		form.age = age;
		return form;
	}

	@Test
	public void validateByTemplateChecksTheBean() throws Exception {
		ItValidater validater = ItValidater.newInstance();
		// After a pass getMessage() returns null, so callers must check the boolean before reading
		// it.
		assertTrue(validater.validateByTemplate(form("张三", "30"), new TestTemplate()));
		assertNull(validater.getMessage());
		// Age 15 fails the relation ge 18, and getMsg holds its relmsg.
		assertFalse(validater.validateByTemplate(form("张三", "15"), new TestTemplate()));
		assertEquals("年龄须满18岁", validater.getMessage().getMsg());
	}

	@Test
	public void validateByTemplateChecksEachValueOfARequestParameter() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addParameter("name", "张三");
		// The parameter age[] is checked against the age rule value by value. The single 15 is
		// enough to fail, and the message is stored under age.
		request.addParameter("age[]", "30", "15");
		ItValidater validater = ItValidater.newInstance();
		assertFalse(validater.validateByTemplate(request, new TestTemplate()));
		assertEquals("年龄须满18岁", validater.getMessage().getMessage().get("age"));

		// With both values at least 18, the same request passes.
		request.setParameter("age[]", new String[] {"30", "40"});
		assertTrue(validater.validateByTemplate(request, new TestTemplate()));
	}

	@Test
	public void validateByFormBeanChecksTheBeanFieldsWithRules() throws Exception {
		ItValidater validater = ItValidater.newInstance();
		// The name rule allows 6 bytes. 张三丰四 counts as 8, two per character, and the message
		// reports both numbers.
		assertFalse(validater.validateByFormBean(form("张三丰四", "30"), new TestTemplate()));
		assertEquals("姓名长度不能超过6,当前长度8！", validater.getMessage().getMsg());
		assertTrue(validater.validateByFormBean(form("张三", "30"), new TestTemplate()));
	}

	@Test
	public void validateByRequestChecksTheParametersWithRules() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addParameter("age", "1a");
		request.addParameter("other", "x");
		ItValidater validater = ItValidater.newInstance();
		// 1a is not an integer, so the integer key gives the generic format message built from 年龄.
		assertFalse(validater.validateByRequest(request, new TestTemplate()));
		assertEquals("年龄格式不正确！", validater.getMessage().getMsg());
	}

	@Test
	public void theFailureIsReadAsAMessageAndAsAnErrorCode() throws Exception {
		ItValidater validater = ItValidater.newInstance();
		// An empty name fails because empty is not allowed. getMessageForErrorCode wraps that
		// message in an AppErrorCode with error type 0.
		validater.validateByTemplate(form("", "30"), new TestTemplate());
		assertEquals("姓名不能为空！", validater.getMessage().getMessage().get("name"));
		AppErrorCode code = validater.getMessageForErrorCode();
		assertEquals("姓名不能为空！", code.getErrmsg());
		assertEquals(0, code.getErrortype());
	}

	@Test
	public void allValidateKeepsEveryFailingField() throws Exception {
		TestTemplate template = new TestTemplate();
		ItValidater validater = ItValidater.newInstance();
		// Without allValidate, only one failing field ends up in the map even though name and age
		// both fail.
		validater.validateByTemplate(form("", "15"), template);
		assertEquals(1, validater.getMessage().getMessage().size());

		// With allValidate set to the string true, each failing field keeps its own message.
		template.setAllValidate("true");
		validater.validateByTemplate(form("", "15"), template);
		assertEquals("姓名不能为空！", validater.getMessage().getMessage().get("name"));
		assertEquals("年龄须满18岁", validater.getMessage().getMessage().get("age"));
	}

	@Test
	public void customRules() throws Exception {
		TestTemplate template = new TestTemplate();
		template.memo = "valiflag=20,code,编号,true";
		// A reg: value makes the key a regular expression. A mismatch gives the generic format
		// message.
		template.setCustomConfig("code", "reg:^[A-Z]{2}\\d+$");
		TestForm form = new TestForm();
		form.memo = "AB12";
		assertNull(TestTemplate.check(form, template));
		form.memo = "ab12";
		assertEquals("编号格式不正确！", TestTemplate.check(form, template));

		// this.even calls the method on the template object. The class name plus method name
		// reaches the same method, and both report the message the method set.
		template.setCustomConfig("code", "this.even");
		form.memo = "7";
		assertEquals("编号须为偶数", TestTemplate.check(form, template));
		template.setCustomConfig("code", "com.sx.validate.it.TestTemplate.even");
		assertEquals("编号须为偶数", TestTemplate.check(form, template));
		form.memo = "8";
		assertNull(TestTemplate.check(form, template));
	}

	private static String codeOf(String rule, String value) {
		// Keeps the first five characters of the ItConfigException message, the code such as
		// IT401.
		return assertThrows(ItConfigException.class, () -> TestTemplate.check(rule, value)).getMessage().substring(0, 5);
	}

	@Test
	public void configurationErrorsCarryTheirCode() {
		// Zero length gives IT401, the unknown operator xx gives IT510, an unknown key gives
		// IT601, and a bare valiflag with no values gives IT900.
		assertEquals("IT401", codeOf("valiflag=0,,备注,true", "x"));
		assertEquals("IT510", codeOf("valiflag=5,,备注,true;relation=xx 5", "3"));
		assertEquals("IT601", codeOf("valiflag=5,nosuch,备注,true", "x"));
		assertEquals("IT900", codeOf("valiflag", "x"));
	}

	@Test
	public void aBadCustomMethodIsAConfigurationErrorAndAFailingOneARunTimeError() throws Exception {
		TestTemplate template = new TestTemplate();
		template.memo = "valiflag=5,check,备注,true";
		TestForm form = new TestForm();
		form.memo = "x";
		// A bare method name is a configuration error, IT602. A method that throws, as even does
		// on x through parseInt, becomes ItRunTimeException.
		template.setCustomConfig("check", "even");
		ItConfigException config = assertThrows(ItConfigException.class, () -> TestTemplate.check(form, template));
		assertTrue(config.getMessage().startsWith("IT602"));
		template.setCustomConfig("check", "this.even");
		assertThrows(ItRunTimeException.class, () -> TestTemplate.check(form, template));
	}
}
