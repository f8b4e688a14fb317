/*
 * Shared base for HTTP clients. Subclasses do the actual GET and POST, while this class holds
 * timeouts, default headers and a per-host cookie store. It also offers helpers for form encoding,
 * Set-Cookie collection, response codes and response bodies. execute picks executePost or
 * executeGet by method, and doGet fills a config with this stack's timeouts. Cookies collected by
 * parseCookies are stored under a host by saveCookies and read back for a URL by getCookieString.
 */
package com.zt.base6.net;

import com.zt.base.model.NameValue;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * HTTP 请求的公共部分：超时、默认请求头、表单编码、按域名保存的 Cookie
 */
public abstract class BaseHttpStack {

	/**
	 * Timeouts in milliseconds, 15 s to connect and 30 s to read, copied into each config that
	 * doGet builds.
	 */
	protected int connectTimeout = 15 * 1000;
	protected int readTimeout = 30 * 1000;
	protected Map<String, String> defaultHeaders = new HashMap<String, String>();
	protected HttpContext httpContext = new HttpContext();

	public abstract HttpResponse2 executeGet(HttpRequestConfig config) throws Exception;

	public abstract HttpResponse2 executePost(HttpRequestConfig config) throws Exception;

	/**
	 * 按 config 的 method 执行，"POST"（不区分大小写）走 executePost，其余走 executeGet
	 */
	public HttpResponse2 execute(HttpRequestConfig config) throws Exception {
		if ("POST".equalsIgnoreCase(config.getMethod())) {
			return executePost(config);
		}
		return executeGet(config);
	}

	/**
	 * 以 GET 请求 url，form 编码后拼到 url 上
	 */
	public HttpResponse2 doGet(String url, List<NameValue> headers, List<NameValue> form) throws Exception {
		HttpRequestConfig config = new HttpRequestConfig();
		config.setUrl(url);
		config.setMethod("GET");
		config.setHeaders(headers);
		config.setForm(form);
		config.setConnectTimeout(connectTimeout);
		config.setReadTimeout(readTimeout);
		return executeGet(config);
	}

	/**
	 * name=value&name=value 形式，按 encoding 编码；form 为空时返回 ""
	 */
	protected String encodeForm(List<NameValue> form, String encoding) throws Exception {
		if (form == null || form.isEmpty()) {
			return "";
		}
		// A null or empty encoding falls back to UTF-8.
		String charset = encoding == null || encoding.length() == 0 ? "UTF-8" : encoding;
		StringBuilder sb = new StringBuilder();
		for (NameValue nameValue : form) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			// URLEncoder turns a space into '+', so a="x y" followed by b with a null value gives
			// "a=x+y&b=", keeping the name with an empty value.
			sb.append(URLEncoder.encode(nameValue.getName(), charset)).append('=');
			if (nameValue.getValue() != null) {
				sb.append(URLEncoder.encode(nameValue.getValue(), charset));
			}
		}
		return sb.toString();
	}

	/**
	 * 响应头中全部 Set-Cookie 的值
	 */
	protected List<String> parseCookies(Map<String, List<String>> headers) {
		List<String> cookies = new ArrayList<String>();
		if (headers == null) {
			return cookies;
		}
		for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
			// Header names match ignoring case, so "set-cookie" counts too, and the values of
			// every matching key are collected.
			if (entry.getKey() != null && "Set-Cookie".equalsIgnoreCase(entry.getKey()) && entry.getValue() != null) {
				cookies.addAll(entry.getValue());
			}
		}
		return cookies;
	}

	protected void saveCookies(String host, List<String> cookies) {
		if (cookies == null) {
			return;
		}
		for (String cookie : cookies) {
			httpContext.addCookie(host, cookie);
		}
	}

	protected String getCookieString(URL url) {
		return httpContext.getCookieString(url);
	}

	public void addCookie(String host, String cookieString) {
		httpContext.addCookie(host, cookieString);
	}

	public List<Cookie> getCookies(String host) {
		return httpContext.getCookies(host);
	}

	/**
	 * 清除 url（或主机名）所在域名下的全部 cookie
	 */
	public void clearCookie(String url) {
		String host = url;
		try {
			host = new URL(url).getHost();
		} catch (MalformedURLException e) {
			// 不是完整的url时按主机名处理
		}
		httpContext.clearCookie(host);
	}

	/**
	 * 响应码；服务端返回 401 却未带认证质询时部分系统会抛出异常，此时按 401 处理
	 */
	protected int readResponseCode(HttpURLConnection connection) throws IOException {
		try {
			return connection.getResponseCode();
		} catch (IOException e) {
			// Only this message is mapped to 401; any other IOException is rethrown unchanged.
			if (e.getMessage() != null && e.getMessage().contains("authentication challenge")) {
				return HttpURLConnection.HTTP_UNAUTHORIZED;
			}
			throw e;
		}
	}

	/**
	 * 响应体：4xx/5xx 时为错误流；gzip 编码时解压
	 */
	protected InputStream getResponseStream(HttpURLConnection connection, int responseCode) throws IOException {
		// HttpURLConnection returns a null error stream when there is no error body; null is then
		// returned without gzip wrapping.
		InputStream stream = responseCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
		if (stream != null && "gzip".equalsIgnoreCase(connection.getContentEncoding())) {
			stream = new GZIPInputStream(stream);
		}
		return stream;
	}
}
