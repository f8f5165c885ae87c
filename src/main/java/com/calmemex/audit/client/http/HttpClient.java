/*
 * Sends one form-encoded POST and returns the whole response body as UTF-8 text. It opens a fresh
 * HttpURLConnection for each call and disconnects it at the end. Failures are turned into
 * XmcException: refused connections and timeouts share one message, and any other IOException
 * keeps its own message.
 */
package com.calmemex.audit.client.http;

import com.calmemex.audit.client.domain.XmcException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 以表单(UTF-8)方式向服务器发送POST请求，返回应答的内容
 */
public class HttpClient {

	/**
	 * @param timeout 连接和读取的超时(毫秒)
	 * @throws XmcException 连接被拒绝或超时时消息为"ConnectionTimeout"
	 */
	public String doPost(PostParameter[] postParameters, String url, int timeout)
			throws XmcException {
		HttpURLConnection connection = null;
		try {
			StringBuilder form = new StringBuilder();
			// Joins the pairs with '&' and URL-encodes each name and value, so name "a b" and
			// value "x&y" become a+b=x%26y. An empty array sends an empty body.
			for (PostParameter parameter : postParameters) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(parameter.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(parameter.getValue(), "UTF-8"));
			}
			connection = (HttpURLConnection) new URL(url).openConnection();
			// The same timeout limits connecting and each single read, so a slow body that keeps
			// trickling in can take longer than timeout in total.
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// getInputStream throws an IOException for an HTTP error status, and that exception
			// reaches the generic catch below with its own message.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (ConnectException e) {
			throw new XmcException(XmcException.CONNECT_TIMEOUT_EXCEPTION, e);
		} catch (SocketTimeoutException e) {
			throw new XmcException(XmcException.CONNECT_TIMEOUT_EXCEPTION, e);
		} catch (IOException e) {
			throw new XmcException(e.getMessage(), e);
		} finally {
			// Runs on every path, including after an exception, so each call releases its own
			// connection.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
