/*
 * Checked exception whose message is a code string, with shared code constants; the second
 * constructor keeps the underlying cause.
 */
package com.calmemex.audit.client.domain;

/**
 * 异常类
 * 
 */
public class XmcException  extends Exception{

	private static final long serialVersionUID = 1L;
	
	public static final String INTERRUPTED_IO_EXCEPTION="ConnectionTimeout";//中断
	public static final String CONNECT_TIMEOUT_EXCEPTION="ConnectionTimeout";//连接超时
	public static final String TIMEOUT="Timeout";
		
	/**
	 * The code becomes the exception message.
	 */
	public XmcException(String code){
		super(code);
	}
	
	public XmcException(String message, Exception cause) {
		super(message,cause);
	}
}
