/*
 * Keeps the client's endpoint URLs and HTTP retry count in one static Properties table that the
 * static block fills through init(). Getters read entries by key and setters overwrite them in
 * place. A URL changed here is therefore used by every later request that RemoteCaller builds from
 * it. Because the table is shared process-wide, calling init() again restores every default and
 * drops earlier setter changes.
 */
package com.calmemex.audit.client.http;

import java.util.Properties;

public class Configuration {
	private static Properties defaultProperties;

	private static String DEFAULT_SERVER = "http://203.0.113.42/";
	private static String  ENEWS = "enews";
	private static String  PLATFORM = "CENS";
	static{
		init();
	}
	/**
	 * Package-private, so code in this package can reset the table. The default URLs are formed by
	 * plain concatenation and rely on DEFAULT_SERVER ending with a slash.
	 */
	static void init(){
		defaultProperties = new Properties();
		defaultProperties.setProperty("nc.http.retryCount","1");
		defaultProperties.setProperty("nc.http.baseUrl", DEFAULT_SERVER+PLATFORM+"/uServices");
		defaultProperties.setProperty("nc.http.manuscriptUrl", DEFAULT_SERVER+PLATFORM+"/auditTaskApi");
		
		defaultProperties.setProperty("nc.http.manuscriptAuditUrl", DEFAULT_SERVER+PLATFORM+"/auditTaskApi");
		
		defaultProperties.setProperty("nc.http.TopicDownloadUrl", DEFAULT_SERVER+ENEWS+"/basedata"+"/");
		defaultProperties.setProperty("nc.http.fileUrl", DEFAULT_SERVER+PLATFORM+"/attachmentApi");
	}
	
	public static String getDefaultServer(){
		return DEFAULT_SERVER;
	}
	public static String getBaseUrl(){
		return getProperties("nc.http.baseUrl");
	}
	public static String getManuscriptUrl(){
		return getProperties("nc.http.manuscriptUrl");
	}
	public static String getManuscriptAuditUrl(){
		return getProperties("nc.http.manuscriptAuditUrl");
	}
	public static String getTopicDownloadUrl(){
		return getProperties("nc.http.TopicDownloadUrl");
	}
	public static String getFileUrl() {
		return getProperties("nc.http.fileUrl");
	}
	public static void setBaseUrl(String urlStr){
		defaultProperties.setProperty("nc.http.baseUrl",urlStr);
	}
	public static void setManuscriptUrl(String urlStr){
		defaultProperties.setProperty("nc.http.manuscriptUrl",urlStr);
	}
	public static void setManuscriptAuditUrl(String urlStr){
		defaultProperties.setProperty("nc.http.manuscriptAuditUrl",urlStr);
	}
	public static void setTopicDownloadUrl(String urlStr){
		defaultProperties.setProperty("nc.http.TopicDownloadUrl",urlStr);
	}
	public static void setFileUrl(String urlStr){
		defaultProperties.setProperty("nc.http.fileUrl",urlStr);
	}
	public static int getRetryCount(){
		// Parses the stored text, so the default "1" yields 1; a non-numeric entry would throw
		// NumberFormatException.
		return Integer.parseInt(getProperties("nc.http.retryCount"));
	}
	/**
	 * Returns null for a key the table does not hold.
	 */
	public static String getProperties(String name){
		return defaultProperties.getProperty(name);
	}
	
}
