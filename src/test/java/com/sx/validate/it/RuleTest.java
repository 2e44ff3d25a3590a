/*
 * Tests the checks a valiflag rule applies without a relation. These are required values, byte
 * length, illegal characters and words, and the built-in keys for ID numbers, money, dates,
 * mobiles, email and URLs. Each case runs TestTemplate.check on memo, which gives null on a pass
 * or the message.
 */
package com.sx.validate.it;

import static com.sx.validate.it.TestTemplate.check;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

public class RuleTest {

	@Test
	public void requiredFields() throws Exception {
		// A lone space counts as empty when empty is not allowed. type=select changes the wording
		// to 请选择.
		assertEquals("备注不能为空！", check("valiflag=5,,备注,false", " "));
		assertEquals("请选择备注！", check("valiflag=5,,备注,false;type=select", ""));
		assertNull(check("valiflag=5,,备注,true", ""));
	}

	@Test
	public void lengthIsCountedInBytes() throws Exception {
		// Length is counted in bytes, two per Chinese character: 张三 is 4 and 张三a is 5.
		assertNull(check("valiflag=4,,备注,true", "张三"));
		assertEquals("备注长度不能超过4,当前长度5！", check("valiflag=4,,备注,true", "张三a"));
	}

	@Test
	public void illegalCharacters() throws Exception {
		// full rejects the colon, and an empty key rejects a space. less lets the colon through
		// but rejects -- and the word null written as NULL.
		assertEquals("备注包含非法字符【:】,请重新输入!", check("valiflag=9,full,备注,true", "a:b"));
		assertEquals("备注包含非法字符【空格】,请重新输入!", check("valiflag=9,,备注,true", "a b"));
		assertNull(check("valiflag=9,less,备注,true", "a:b"));
		assertEquals("备注包含非法字符【--】,请重新输入!", check("valiflag=9,less,备注,true", "a--b"));
		assertEquals("备注包含非法单词【null】,请重新输入!", check("valiflag=9,less,备注,true", "NULL"));
	}

	@Test
	public void normalChecksItsCharacterList() throws Exception {
		// normal rejects the semicolon in re;ad.
		assertEquals("爱好包含非法字符【;】,请重新输入!", check("valiflag=10,normal,爱好,false", "re;ad"));
		assertNull(check("valiflag=10,normal,爱好,false", "read"));
	}

	@Test
	public void idCardNumbers() throws Exception {
		String rule = "valiflag=18,sfzhm,身份证,true";
		// Changing only the last character from 9 to 8 fails, and a lower-case x is accepted
		// there. Fifteen digits are allowed, sixteen are not, and 19900230 fails as a birth date.
		assertNull(check(rule, "110105199003071239"));
		assertEquals("身份证输入不正确！", check(rule, "110105199003071238"));
		assertNull(check(rule, "44030419770815567x"));
		assertNull(check(rule, "110105900307123"));
		assertEquals("身份证必须为15位或18位！", check(rule, "1101051990030712"));
		assertEquals("身份证的出生年月日不正确！", check(rule, "110105199002301239"));
	}

	@Test
	public void moneyAndDate() throws Exception {
		// money allows a sign and decimals but not 1e5. date accepts a year and month alone and
		// rejects 2021-02-29 and 2020-11-31.
		assertNull(check("valiflag=10,money,金额,true", "-12.5"));
		assertEquals("金额必须是有效数字!", check("valiflag=10,money,金额,true", "1e5"));
		assertNull(check("valiflag=10,date,日期,true", "2020-02-29"));
		assertNull(check("valiflag=10,date,日期,true", "2020-02"));
		assertEquals("日期必须是有效日期!", check("valiflag=10,date,日期,true", "2021-02-29"));
		assertEquals("日期必须是有效日期!", check("valiflag=10,date,日期,true", "2020-11-31"));
	}

	@Test
	public void builtInExpressionsAndRegMsg() throws Exception {
		assertNull(check("valiflag=11,sjh,手机,true", "13800138000"));
		assertEquals("手机格式不正确！", check("valiflag=11,sjh,手机,true", "23800138000"));
		// regmsg replaces the generic format message.
		assertEquals("手机号有误", check("valiflag=11,sjh,手机,true;regmsg=手机号有误", "23800138000"));
		// Two keys separated by a space both apply, and a@b fails the email check.
		assertEquals("邮箱格式不正确！", check("valiflag=30,less email,邮箱,true", "a@b"));
		assertNull(check("valiflag=40,url,网址,true", "http://a.b/c"));
		// url rejects the ftp scheme.
		assertEquals("网址格式不正确！", check("valiflag=40,url,网址,true", "ftp://a.b"));
	}

	@Test
	public void customIllegalCharactersAndStrings() throws Exception {
		TestTemplate template = new TestTemplate();
		template.memo = "valiflag=50,nochar,备注,true";
		// char: lists single illegal characters, so # fails while drop table passes.
		template.setCustomConfig("nochar", "char:#~");
		TestForm form = new TestForm();
		form.memo = "hi#";
		assertEquals("备注包含非法字符【#】,请重新输入!", TestTemplate.check(form, template));
		form.memo = "drop table";
		assertNull(TestTemplate.check(form, template));

		// A String array lists illegal strings instead. drop fails, and # passes because only the
		// array applies now.
		template.setCustomConfig("nochar", new String[] {"drop", "select"});
		assertEquals("备注包含非法字符【drop】,请重新输入!", TestTemplate.check(form, template));
		form.memo = "hi#";
		assertNull(TestTemplate.check(form, template));
	}
}
