/*
 * Wraps each server call in a static method that appends an action suffix to a URL from
 * Configuration and packs the arguments as PostParameters. It posts them through the one shared
 * HttpClient with a per-call timeout and returns the raw reply text for DoRemoteResult to parse.
 * Every exception from building or sending the request goes through exceptionTypeJudge, which
 * always throws, so a method either returns the reply or raises XmcException. No token or session
 * state is kept here; callers pass the token to each call.
 */
package com.calmemex.audit.client.http;

import com.calmemex.audit.client.domain.XmcException;
import com.calmemex.audit.client.utils.Encrypt;

public class RemoteCaller {
	private static int msgForOa_totalCount = 0;
	/**
	 * One instance serves every call in this class; it is package-visible, so other classes in the
	 * package can reach or replace it.
	 */
	static HttpClient httpClient = new HttpClient();
	/**
	 * These values are passed straight to doPost: 5000 for login and for the manuscript list and
	 * update calls, 6000 for user info, and 10000 for attachment lookup.
	 */
	private static int LOGIN_TIMEOUT = 500*10;
	private static int LOGOUT_TIMEOUT = 500*10;
	private static int NORMAL_TIMEOUT = 600*10;
	private static int MANUSCRIPT_TIMEOUT = 1000*10;
	/**
	 * 登录
	 * 
	 * @param userName
	 *            用户名
	 * @param password
	 *            密码
	 * @throws XmcException
	 */
	public static String Login(String userName, String password) throws XmcException {
		String returnValueString = "";
		try {
			// The password argument is not posted as given; only the result of Encrypt.toMD5 is
			// sent.
			String url = Configuration.getBaseUrl() + "!login.action";
			PostParameter[] postParameters = {
					new PostParameter("loginname", userName),
					new PostParameter("loginpswd", Encrypt.toMD5(password)), };
			returnValueString = httpClient.doPost(postParameters, url,LOGIN_TIMEOUT);
		} catch (Exception e) {
			exceptionTypeJudge(e);
		}

		return returnValueString;
	}
	/**
	 * 获取用户信息
	 * 
	 * @param token 登录验证码
	 * @param loginName 用户名
	 * @throws XmcException
	 */
	public static String GetUserInfo(String token,String loginName) throws XmcException {
		String returnValueString = "";
		try {
			String url = Configuration.getBaseUrl() + "!getUserByName.action";
			PostParameter[] getParameters = {
					new PostParameter("token", token),
					new PostParameter("loginname", loginName), };
			returnValueString = httpClient.doPost(getParameters, url,NORMAL_TIMEOUT);
		} catch (Exception e) {
			exceptionTypeJudge(e);
		}

		return returnValueString;
	}
	/**
	 * 获取稿件列表
	 * @param token 登录验证码
	 * @param status 状态值
	 * @param pageSize 每页记录数
	 * @param currentPage 当前页码
	 * @param userId 用户id
	 * @throws XmcException
	 */
	public static String GetManuscriptList(String token,String status,int pageSize,int currentPage,int userId)
			throws XmcException {
		String returnValueString = "";
		try {
			// Paging and id arguments are passed to PostParameter as ints here, while
			// GetManuscriptAudit passes its paging values as strings.
			String url = Configuration.getManuscriptUrl() + "!getAuditTask.action";
			
			PostParameter[] postParameters = {
					new PostParameter("token", token),
					new PostParameter("status", status),
					new PostParameter("pageSize", pageSize),
					new PostParameter("currentPage", currentPage),
					new PostParameter("userId", userId),
			};
			returnValueString = httpClient.doPost(postParameters, url,LOGIN_TIMEOUT);
		} catch (Exception e) {
			exceptionTypeJudge(e);
		}

		return returnValueString;
	}
	
	/**
	 * 修改稿件列表
	 * @param token 登录验证码
	 * @param status 状态值
	 * @param taskId 任务id
	 * @param userId 用户id
	 * @throws XmcException
	 */
	public static String UpdateManuscriptList(String token,String status,int taskId,int userId)
			throws XmcException {
		String returnValueString = "";
		try {
			String url = Configuration.getManuscriptUrl() + "!updateAuditTaskStaus.action";
			
			PostParameter[] postParameters = {
					new PostParameter("token", token),
					new PostParameter("status", status),
					new PostParameter("taskId", taskId),
					new PostParameter("userId", userId),
			};
			returnValueString = httpClient.doPost(postParameters, url,LOGIN_TIMEOUT);
		} catch (Exception e) {
			exceptionTypeJudge(e);
		}

		return returnValueString;
	}
	/**
	 * 修改未读列表
	 * @param token 登录验证码
	 * @param status 状态值
	 * @param taskId 任务id
	 * @param userId 用户id
	 * @throws XmcException
	 */
	public static String UpdateManuscriptAudit(String token,String status,int taskId,int userId )
			throws XmcException {
		String returnValueString = "";
		try {
			// Builds on the manuscript URL, not the audit URL, with its own action. The two URLs
			// share a default but can differ after a setter call.
			String url = Configuration.getManuscriptUrl() + "!updateScrStaAddTask.action";
			PostParameter[] postParameters = {
					new PostParameter("token", token),
					new PostParameter("status", status),
					new PostParameter("taskId", taskId),
					new PostParameter("userId", userId),
			};
			returnValueString = httpClient.doPost(postParameters, url,LOGIN_TIMEOUT);
		} catch (Exception e) {
			exceptionTypeJudge(e);
		}

		return returnValueString;
	}
	/**
	 * 获取审核稿件列表
	 * 
	 * @param token 登录验证码
	 * @param status 状态值
	 * @param pageSize 每页记录数
	 * @param currentPage 当前页码
	 * @param userId 用户id
	 * @throws XmcException
	 */
	public static String GetManuscriptAudit(String token,String status,String pageSize,String currentPage,int userId)
			throws XmcException
			 {
		String returnValueString = "";
		try {
			// Uses the same action as GetManuscriptList but is built on the audit URL, so the two
			// target different endpoints only when Configuration's setters make the bases differ.
			String url = Configuration.getManuscriptAuditUrl() + "!getAuditTask.action";
			PostParameter[] postParameters = {
					new PostParameter("token", token),
					new PostParameter("status", status),
					new PostParameter("pageSize", pageSize),
					new PostParameter("currentPage", currentPage),
					new PostParameter("userId", userId ),
					};
			returnValueString = httpClient.doPost(postParameters, url,LOGIN_TIMEOUT);
		} catch (Exception e) {
			exceptionTypeJudge(e);
		}

		return returnValueString;
	}
	
	/**
	 * 用于附件下载的信息
	 * @param token 登录验证码
	 * @param manuscriptId 稿件id
	 * @throws XmcException
	 */
	public static String FileDown(String token,int manuscriptId)
			throws XmcException {
		String returnValueString = "";
		try {
			// Unlike the other calls, this suffix has no ".action" ending, and the call uses the
			// longest timeout.
			String url = Configuration.getFileUrl() + "!getAttaByManuId";
			PostParameter[] postParameters = {
					new PostParameter("manuscriptId", manuscriptId),
					new PostParameter("token", token),
					};
			returnValueString = httpClient.doPost(postParameters, url,MANUSCRIPT_TIMEOUT);
			
		} catch (Exception e) {
			exceptionTypeJudge(e);
		}

		return returnValueString;
	}

	
    /**
     * 接口异常处理
     * 
     * @param exception
     * @throws XmcException
     */
	private static void exceptionTypeJudge(final Exception exception) throws XmcException {
		// The message is compared against the two XmcException constants, so only exceptions
		// carrying exactly those messages become XmcException.TIMEOUT. Everything else is rethrown
		// with the same message, which may be null.
		if (XmcException.INTERRUPTED_IO_EXCEPTION.equals(exception.getMessage())
				|| XmcException.CONNECT_TIMEOUT_EXCEPTION.equals(exception.getMessage())) {
			throw new XmcException(XmcException.TIMEOUT);// 接口超时
		} else {
			throw new XmcException(exception.getMessage());
		}
	}
	
	
}
