/*
 * Checked configuration exception; both printStackTrace overloads log an exception entry through
 * ItLog, tagged "ItValidater" and "validate", before printing the standard trace.
 */
package com.sx.validate.it.exception;

import com.sx.validate.it.log.ItLog;

public class ItConfigException extends Exception {
	
	
	public ItConfigException() {
		
	}
	
	public ItConfigException(String msg) {
		super(msg);
	}

	public void printStackTrace(){
		ItLog.exception("ItValidater", "validate", this.getMessage());
		super.printStackTrace();
	}
	
	public void printStackTrace(String msg) {
		ItLog.exception("ItValidater", "validate", msg);
		super.printStackTrace();
	}
}
