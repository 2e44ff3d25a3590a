package com.sx.validate.it;

import com.sx.bean.AbsFormBean;

/**
 * The form bean of the tests; a field left null is not checked by validateByTemplate.
 */
public class TestForm extends AbsFormBean {
	public String name;
	public String age;
	public String score;
	public String memo;
	public String start;
	public String last;
	public String end;
	public String a;
	public String b;

	public String getName() { return name; }
	public String getAge() { return age; }
	public String getScore() { return score; }
	public String getMemo() { return memo; }
	public String getStart() { return start; }
	public String getLast() { return last; }
	public String getEnd() { return end; }
	public String getA() { return a; }
	public String getB() { return b; }
}
