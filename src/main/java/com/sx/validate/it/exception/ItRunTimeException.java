/*
 * Checked exception, since it extends Exception; only the String overload of printStackTrace logs
 * the given text through ItLog before printing, while the no-argument one only prints.
 */
package com.sx.validate.it.exception;

import com.sx.validate.it.log.ItLog;

public class ItRunTimeException extends Exception {
	
	public ItRunTimeException() {
		
	}
	
	public ItRunTimeException(String msg) {
		super(msg);
	}
	
	public ItRunTimeException(Exception e) {
		super(e);
	}
	
	public void printStackTrace(String msg){
		ItLog.exception("ItValidater", "validate", msg);
		super.printStackTrace();
	}
	
	public void printStackTrace() {
		super.printStackTrace();
	}
}
