/*
 * Tests the relation part of a rule. It covers an operator against a constant, against another
 * field, or against an exp expression, and how and/or join several conditions. Most cases run
 * TestTemplate.check on the memo field, which returns null on a pass or the reported message.
 */
package com.sx.validate.it;

import static com.sx.validate.it.TestTemplate.check;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

public class RelationTest {

	@Test
	public void operatorsAgainstAValue() throws Exception {
		String rule = "valiflag=10,,备注,true;relation=";
		// Word and symbol operators are both accepted. eq 2008-12-07 passes on 20081207, so the
		// two spellings compare equal.
		assertNull(check(rule + "eq 2008-12-07", "20081207"));
		assertNull(check(rule + "!= 5", "6"));
		assertNull(check(rule + "> 5", "6"));
		assertNull(check(rule + "<= 5", "5"));
		assertNull(check(rule + "lt 5", "4.5"));
		// con 12 passes on a12b, which contains 12. On a1b, which has no 12, !^ 12 passes while ^
		// 12 fails.
		assertNull(check(rule + "con 12", "a12b"));
		assertNull(check(rule + "!^ 12", "a1b"));
		assertNull(check(rule + "gt -6", "-5"));
		assertNull(check(rule + "lt 3", "-5"));
		// gt is strict, so 5 gt 5 fails with the generic message built from the name 备注.
		assertEquals("备注的值不符合表达式条件！", check(rule + "gt 5", "5"));
		assertEquals("不含12", check(rule + "^ 12;relmsg=不含12", "a1b"));
	}

	@Test
	public void againstAnotherField() throws Exception {
		TestTemplate template = new TestTemplate();
		// The trailing word name makes start a field of the form, not a constant, so last is
		// compared with form.start.
		template.last = "valiflag=10,date,截止,true;relation=ge start name;relmsg=截止早于开始";
		TestForm form = new TestForm();
		form.start = "2020-03-01";
		form.last = "2020-02-28";
		assertEquals("截止早于开始", check(form, template));
		form.last = "2020-03-01";
		assertNull(check(form, template));
		// With start null, the relation does not fail: 2000-01-01 passes.
		form.start = null;
		form.last = "2000-01-01";
		assertNull(check(form, template));
		template.memo = "valiflag=10,,备注,true;relation=ge score name";
		form.score = "10";
		form.memo = "5";
		assertEquals("备注的值不符合表达式条件！", check(form, template));
	}

	@Test
	public void andOrFoldLeftToRight() throws Exception {
		String rule = "valiflag=10,,备注,true;relation=";
		// Conditions fold left to right with no precedence for and. For 5, gt 1 or lt 0 gives
		// true, then and eq 7 gives false, so the whole fails.
		assertEquals("备注的值不符合表达式条件！", check(rule + "ge 18 and le 60", "61"));
		// 50 is not above 90 but is below 100, so the or passes.
		assertNull(check(rule + "gt 90 or lt 100", "50"));
		assertEquals("备注的值不符合表达式条件！", check(rule + "gt 1 or lt 0 and eq 7", "5"));
	}

	@Test
	public void allValidateDoesNotCarryAnEarlierRelationMessage() throws Exception {
		TestTemplate template = new TestTemplate();
		// Age 15 reports its own relmsg. Score 50 passes its or-relation, so score gets no entry,
		// not even the relmsg of age.
		template.age = "valiflag=3,integer,年龄,false;relation=ge 18 and le 60;relmsg=年龄须在18到60之间";
		template.score = "valiflag=3,integer,分数,false;relation=gt 90 or lt 100";
		template.setAllValidate("true");
		TestForm form = new TestForm();
		form.age = "15";
		form.score = "50";
		ItValidater validater = ItValidater.newInstance();
		assertFalse(validater.validateByTemplate(form, template));
		assertEquals("年龄须在18到60之间", validater.getMessage().getMessage().get("age"));
		assertFalse(validater.getMessage().getMessage().containsKey("score"));
	}

	@Test
	public void numberExpressionsAddAndSubtract() throws Exception {
		TestTemplate template = new TestTemplate();
		// exp evaluates a-b+1 from fields a and b: 10-3+1 = 8. So 8 passes le and 9 fails.
		template.score = "valiflag=5,number,分数,true;relation=le a-b+1 exp";
		TestForm form = new TestForm();
		form.a = "10";
		form.b = "3";
		form.score = "8";
		assertNull(check(form, template));
		form.score = "9";
		assertEquals("分数的值不符合表达式条件！", check(form, template));
		template.score = "valiflag=5,number,分数,true;relation=eq a-b+1 exp";
		// With b = -3 the expression gives 10+3+1 = 14.
		form.b = "-3";
		form.score = "14";
		assertNull(check(form, template));
	}

	@Test
	public void dateExpressionsMoveFromTheFirstOperand() throws Exception {
		TestTemplate template = new TestTemplate();
		// start+30d moves 2020-03-01 to 2020-03-31. So 2020-03-20 passes and 2020-05-20 fails with
		// the relmsg.
		template.last = "valiflag=10,date,截止,true;relation=le start+30d exp;relmsg=截止超过30天";
		TestForm form = new TestForm();
		form.start = "2020-03-01";
		form.last = "2020-03-20";
		assertNull(check(form, template));
		form.last = "2020-05-20";
		assertEquals("截止超过30天", check(form, template));

		// One month from 2020-01-31 lands on 2020-02-29, the last day of that leap February.
		template.last = "valiflag=10,date,截止,true;relation=eq start+1m exp";
		form.start = "2020-01-31";
		form.last = "2020-02-29";
		assertNull(check(form, template));

		// A field value can serve as an amount. From 2020-03-01, memo 0001-02-03 adds 1 year, 2
		// months and 3 days, then 2Y adds two years, giving 2023-05-04.
		template.last = "valiflag=10,date,截止,true;relation=le start+memo+2Y exp";
		form.start = "2020-03-01";
		form.memo = "0001-02-03";
		form.last = "2023-05-04";
		assertNull(check(form, template));
		form.last = "2023-05-05";
		assertEquals("截止的值不符合表达式条件！", check(form, template));
	}

	@Test
	public void dateExpressionsSubtract() throws Exception {
		TestTemplate template = new TestTemplate();
		// start-3d is 2020-03-07, so end 2020-03-01 fails ge and 2020-03-08 passes.
		template.end = "valiflag=10,date,结束,true;relation=ge start-3d exp";
		TestForm form = new TestForm();
		form.start = "2020-03-10";
		form.end = "2020-03-01";
		assertEquals("结束的值不符合表达式条件！", check(form, template));
		form.end = "2020-03-08";
		assertNull(check(form, template));
	}
}
