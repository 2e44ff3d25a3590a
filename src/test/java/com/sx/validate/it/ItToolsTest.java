/*
 * Tests the ItTools helpers that build rule strings and export a template as JSON. Built strings
 * are checked as text, and one is also run through the validator. Bad arguments are checked by
 * their null result and by the log lines caught from the ItTools logger.
 */
package com.sx.validate.it;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

import com.sx.validate.it.tools.ItTools;

public class ItToolsTest {

	@Test
	public void builtRuleStringsValidate() throws Exception {
		TestTemplate template = new TestTemplate();
		// setValiflag joins length, key, name and empty flag after valiflag=, then appends
		// relation and relmsg. addInputType appends type=text. Age 15 then fails ge 18 and reports
		// the given relmsg.
		template.age = ItTools.setValiflag(3, ItTools.INTEGER, "年龄", false, "ge 18", "未成年") + ItTools.addInputType("text");
		assertEquals("valiflag=3,integer,年龄,false;relation=ge 18;relmsg=未成年;type=text", template.age);
		TestForm form = new TestForm();
		form.age = "15";
		assertEquals("未成年", TestTemplate.check(form, template));

		assertEquals("valiflag=5,normal,名称,true", ItTools.setValiflag(5, ItTools.NORMAL, "名称", true));
		// The five-argument form adds regmsg. The seven-argument form adds regmsg, relation and
		// relmsg in that order.
		assertEquals("valiflag=5,yb,名称,true;regmsg=m", ItTools.setValiflag(5, ItTools.YB, "名称", true, "m"));
		assertEquals("valiflag=5,yb,名称,true;regmsg=m;relation=r;relmsg=n", ItTools.setValiflag(5, ItTools.YB, "名称", true, "m", "r", "n"));
	}

	@Test
	public void badArgumentsGiveNullAndAnIT100LogLine() {
		List lines = new ArrayList();
		Handler handler = new Handler() {
			public void publish(LogRecord record) { lines.add(record.getMessage()); }
			public void flush() { }
			public void close() { }
		};
		// The handler listens on the logger named ItTools and is removed in finally, so later
		// tests do not collect lines.
		Logger.getLogger("ItTools").addHandler(handler);
		try {
			// Each call breaks one precondition: zero length, an empty name, an empty relMsg with
			// a relation, and a null relMsg. Each returns null and logs one line.
			assertNull(ItTools.setValiflag(0, ItTools.NORMAL, "名称", true));
			assertNull(ItTools.setValiflag(5, ItTools.NORMAL, "", true, "m"));
			assertNull(ItTools.setValiflag(5, ItTools.NORMAL, "名称", true, "r", ""));
			assertNull(ItTools.setValiflag(5, ItTools.NORMAL, "名称", true, "m", "r", null));
		} finally {
			Logger.getLogger("ItTools").removeHandler(handler);
		}
		assertEquals(4, lines.size());
		// The third call gives the IT100 line, since a relation was set with an empty relMsg.
		assertTrue(((String) lines.get(2)).contains("IT100:名称设置了relation属性，则必须设置relMsg"));
	}

	@Test
	public void jsonOfATemplate() {
		TestTemplate template = new TestTemplate();
		template.setMsgType("json");
		// The key is left empty, and the regmsg holds quotes and a backslash, which the JSON must
		// escape.
		template.memo = "valiflag=20,,备注,true;regmsg=须为\"数字\"\\d";
		String json = ItTools.getJsonByTemplate(template);
		// msgType comes first, then the fields in declaration order starting with name. Each entry
		// carries the parsed parts of its rule.
		assertTrue(json.startsWith("{\"msgType\":\"json\",\"inputConfigs\":[{\"name\":\"name\",\"msgName\":\"姓名\",\"valiflagKey\":\"normal\""));
		assertTrue(json.contains("{\"name\":\"age\",\"msgName\":\"年龄\",\"valiflagKey\":\"integer\",\"isCanEmpty\":\"false\",\"relation\":\"ge 18\",\"relMsg\":\"年龄须满18岁\",\"maxLength\":\"3\",\"index\":\"0\"}"));
		assertTrue(json.contains("\"regMsg\":\"须为\\\"数字\\\"\\\\d\""));
		assertTrue(json.endsWith("}]}"));
	}
}
