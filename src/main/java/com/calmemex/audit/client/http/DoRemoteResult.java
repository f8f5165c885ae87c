/*
 * Converts the raw reply strings returned by RemoteCaller into a string array or domain objects.
 * The JSON parsers share one contract: the top-level "code" must equal 1 before anything is read
 * from "obj", otherwise they return null or an empty list. Nested records are read as strings and
 * parsed again as JSONObjects. Any JSONException is printed and swallowed, so callers never see an
 * exception. Objects created before the failing field come back partly filled, while list results
 * stay empty.
 */
package com.calmemex.audit.client.http;

import android.util.Log;

import com.calmemex.audit.client.domain.AccessoryMessage;
import com.calmemex.audit.client.domain.Manuscript;
import com.calmemex.audit.client.domain.UserAttribute;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoRemoteResult {

	/**
	 * Splits a delimited reply: the part before the first "||" becomes element 0, and if the
	 * second part contains "^" its pieces follow it. For "ok||a^b" the result is ["ok","a","b"],
	 * and "ok||x" gives ["ok","x"]. Text without "||" comes back as a one-element array, and null
	 * input returns null.
	 */
	public static String[] doResult(String result) {
		String[] resultStrings = null;
		if (result != null) {
			// The test is > 0 rather than >= 0, so a string that begins with "||" is treated as
			// having no separator and is returned whole.
			if (result.indexOf("||") > 0) {
				// The -1 limit keeps trailing empty fields, so "ok||" yields ["ok",""] and
				// tempStrings1[1] always exists here.
				String[] tempStrings1 = result.split("\\|\\|", -1);
				if (tempStrings1[1].indexOf("^") > 0) {
					// This split has no limit, so it drops trailing empty pieces: "ok||a^b^"
					// yields ["ok","a","b"].
					String[] tempStrings2 = tempStrings1[1].split("\\^");
					resultStrings = new String[tempStrings2.length + 1];
					resultStrings[0] = tempStrings1[0];
					for (int i = 0; i < tempStrings2.length; i++) {
						resultStrings[i + 1] = tempStrings2[i];
					}
					return resultStrings;
				}
				resultStrings = tempStrings1;
			} else {
				resultStrings = new String[] { result };
			}
		}
		return resultStrings;
	}

	/**
	 * Returns null when code is not 1 or the JSON cannot be parsed. The UserAttribute is created
	 * before its fields are read, so a missing field leaves it partly filled rather than null.
	 */
	public static UserAttribute doParseUser(String result) {
		UserAttribute userAttribute = null;
		try {
			// the response carries the password, so it is not logged
			Log.i("TAG", "\u7528\u6237\u4fe1\u606f1111111111111111111");
			JSONObject jsonObject = new JSONObject(result);
			int code = jsonObject.getInt("code");
			if(code == 1){
				String obj = jsonObject.getString("obj");
				JSONObject jsonObj = new JSONObject(obj);
				userAttribute = new UserAttribute();
				userAttribute.setDescription(jsonObj.getString("description"));
				userAttribute.setEmail(jsonObj.getString("email"));
				userAttribute.setFirstName(jsonObj.getString("firstName"));
				userAttribute.setHonour(jsonObj.getString("honour"));
				userAttribute.setIdCard(jsonObj.getString("idCard"));
				userAttribute.setLastName(jsonObj.getString("lastName"));
				userAttribute.setMobile(jsonObj.getString("mobile"));
				userAttribute.setPassword(jsonObj.getString("password"));
				userAttribute.setPhone(jsonObj.getString("phone"));
				userAttribute.setUserId(jsonObj.getInt("userId"));
				userAttribute.setUserName(jsonObj.getString("userName"));
				userAttribute.setUserType(jsonObj.getString("userType"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}		
		return userAttribute;
	}
	
	/**
	 * Returns an empty list, never null, when code is not 1 or parsing fails. A failure on any
	 * entry discards the entries read before it, because the list is only assigned after
	 * parseManuscriptList returns.
	 */
	public static List<Manuscript> doParseManuscriptList(String result) {
		List<Manuscript> manuscripts = new ArrayList<Manuscript>();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(result);
			 int code = jsonObject.getInt("code");
			 if(code == 1){
				JSONArray ary = jsonObject.getJSONArray("obj");
				manuscripts = parseManuscriptList(ary);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return manuscripts;
	}
	
	/**
	 * Each entry supplies status, taskId, updateTime and userName directly. The remaining
	 * manuscript fields come from its "md" value, parsed as its own JSON object.
	 */
	private static List<Manuscript> parseManuscriptList(JSONArray ary) throws JSONException{
		List<Manuscript> manuscripts = new ArrayList<Manuscript>(); 
		
		for(int i=0;i < ary.length();i++){
			JSONObject obj = ary.getJSONObject(i);
			
			Manuscript manuscript = new Manuscript();
			manuscript.setStatus(obj.getString("status"));
			manuscript.setTaskId(obj.getInt("taskId"));
			manuscript.setUpdateTime(obj.getString("updateTime"));
			manuscript.setUserName(obj.getString("userName"));
			 String md = obj.getString("md");
			  JSONObject mddata = new JSONObject(md);
			  manuscript.setAuthor(mddata.getString("author"));
			  manuscript.setCategory(mddata.getString("category"));
			  manuscript.setColumnName(mddata.getString("columnsName"));
			  manuscript.setContact(mddata.getString("contact"));
			  manuscript.setContent(mddata.getString("content"));
			  manuscript.setDepartment(mddata.getString("department"));
			  manuscript.setEmail(mddata.getString("email"));
			  manuscript.setManuscriptId(mddata.getInt("manuscriptId"));
			  manuscript.setOccurTime(mddata.getString("occurTime"));
			  manuscript.setReciveTime(mddata.getString("reciveTime"));
			  manuscript.setSendLocation(mddata.getString("sendLocation"));
			  manuscript.setTitle(mddata.getString("title"));
			  manuscript.setType(mddata.getString("type"));
			 
			  manuscripts.add(manuscript);
		}
		
		return manuscripts;
	}

	/**
	 * Returns the top-level code, or 0 if the text is not JSON or lacks an integer code, so 0 does
	 * not distinguish a malformed reply from a server code of 0.
	 */
	public static int doParseManuscriptStatus(String result) {
		int code=0;
		try {
			JSONObject jsonObject = new JSONObject(result);
			code = jsonObject.getInt("code");
		} catch (JSONException e) {
			e.printStackTrace();
		}		
		return code;
	}

	/**
	 * Same contract as doParseManuscriptList: an empty list on a non-1 code or any parse failure.
	 */
	public static List<Manuscript> doParseManuscriptAudit(String result) {
		List<Manuscript> manuscripts = new ArrayList<Manuscript>();
		JSONObject jsonObject;
		try {
			Log.i("TAG", "11111111111111122222222222222"+result);
			jsonObject = new JSONObject(result);
			 int code = jsonObject.getInt("code");
			 if(code == 1){
				JSONArray ary = jsonObject.getJSONArray("obj");
				manuscripts = parseManuscriptAudit(ary);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return manuscripts;
	}
	
	private static List<Manuscript> parseManuscriptAudit(JSONArray ary) throws JSONException{
		List<Manuscript> manuscripts = new ArrayList<Manuscript>(); 
		
		for(int i=0;i < ary.length();i++){
			JSONObject obj = ary.getJSONObject(i);
			Manuscript manuscript = new Manuscript();
			manuscript.setTaskId(obj.getInt("taskId"));
			manuscript.setUpdateTime(obj.getString("updateTime"));
			manuscript.setUserName(obj.getString("userName"));
			  String md = obj.getString("md");
			  JSONObject mddata = new JSONObject(md);
			  manuscript.setAuthor(mddata.getString("author"));
			  // Unlike parseManuscriptList, status is taken from the nested "md" object, not from
			  // the task entry.
			  manuscript.setStatus(mddata.getString("status"));
			  manuscript.setCategory(mddata.getString("category"));
			  manuscript.setColumnName(mddata.getString("columnsName"));
			  manuscript.setContact(mddata.getString("contact"));
			  manuscript.setContent(mddata.getString("content"));
			  manuscript.setDepartment(mddata.getString("department"));
			  manuscript.setEmail(mddata.getString("email"));
			  manuscript.setManuscriptId(mddata.getInt("manuscriptId"));
			  manuscript.setOccurTime(mddata.getString("occurTime"));
			  manuscript.setReciveTime(mddata.getString("reciveTime"));
			  manuscript.setSendLocation(mddata.getString("sendLocation"));
			  manuscript.setTitle(mddata.getString("title"));
			  manuscript.setType(mddata.getString("type"));
			 
			  manuscripts.add(manuscript);
		}
		
		return manuscripts;
	}

	/**
	 * Returns null unless code is 1. With msg "attachment is null" the raw obj text is stored.
	 * With "success" the array's fields are copied and obj becomes "hasacc". Any other msg, or an
	 * empty array, returns an object with no fields set.
	 */
	public static AccessoryMessage doParseAccessoryMessage(String result) {
		AccessoryMessage accessoryMessage = null;
		JSONObject jsonObject;
		try {
			Log.i("TAG", "11111111附件的信息是这个吗"+result);
			jsonObject = new JSONObject(result);
			 int code = jsonObject.getInt("code");
			 
			 if(code == 1){
				 accessoryMessage = new AccessoryMessage();
				String accmess = jsonObject.getString("msg");
				if(accmess.equals("attachment is null")){
					String accmes = jsonObject.getString("obj");
					accessoryMessage.setObj(accmes);
				}else if(accmess.equals("success")){
					JSONArray ary = jsonObject.getJSONArray("obj");
					// each entry overwrites the previous one; the last attachment wins
					for(int i=0;i < ary.length();i++){
						JSONObject obj = ary.getJSONObject(i);
						accessoryMessage.setAttachmentId(obj.getInt("attachmentId"));
						accessoryMessage.setDescription(obj.getString("description"));
						accessoryMessage.setFileSize(obj.getString("fileSize"));
						accessoryMessage.setIsEncode(obj.getString("isEncode"));
						accessoryMessage.setManuscriptId(obj.getInt("manuscriptId"));
						accessoryMessage.setPublishDirectory(obj.getString("publishDirectory"));
						accessoryMessage.setPublishDownloadUrl(obj.getString("publishDownloadUrl"));
						accessoryMessage.setPublishFileName(obj.getString("publishFileName"));
						accessoryMessage.setSourceDirectory(obj.getString("sourceDirectory"));
						accessoryMessage.setSourceDownloadUrl(obj.getString("sourceDownloadUrl"));
						accessoryMessage.setSourceFileName(obj.getString("sourceFileName"));
						accessoryMessage.setTitle(obj.getString("title"));
						accessoryMessage.setType(obj.getString("type"));
						accessoryMessage.setObj("hasacc");
						
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return accessoryMessage;
	}
	
}
