/*
 * Sends HTTP GET and POST requests through OkHttp's HttpURLConnection bridge, adds stored cookies
 * and configured headers, saves the cookies each response returns, and handles 301/302 redirects
 * itself rather than leaving them to the connection. Building an instance sets up a static
 * OkHttpClient and OkUrlFactory that all instances then share. executeGet and executePost open one
 * connection per call and then follow the same steps: set headers, connect, read the status and
 * headers, and ask followRedirect whether to issue a follow-up GET before reading the body.
 * redirectCount is per-instance state that carries across nested redirect calls. Each method first
 * hands the call to PatchDispatcher when it returns a patch for that method's id.
 */
package com.zt.base6.net;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.squareup.okhttp.ConnectionPool;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.NameValue;
import com.zt.base.utils.Base64;
import com.zt.base.utils.SYLog;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;

/**
 * 基于OkHttp的HTTP请求实现
 * <p/>
 * 依赖原有的Cookie 管理
 */
public class OkHttpStack extends BaseHttpStack {
	/**
	 * Static, so every constructor replaces the factory that all instances use.
	 */
	private static OkUrlFactory urlFactory;

	private static OkHttpClient client = null;
	/**
	 * Instance field, while client is static: executeGet, executePost and followRedirect evict
	 * only the pool this instance created.
	 */
	private ConnectionPool connectionPool;
	private X509HostnameVerifier hostnameVerifier = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;

	/**
	 * Overwritten in initClient with the configured value; the 5 here is only the default.
	 */
	private int maxRedirects = 5; // 301/302最多可重定向次数

	/**
	 * Counts the redirects already followed in the current chain and is reset to 0 once the chain
	 * ends.
	 */
	private int redirectCount = 0; // 当前重定向次数

	private void initClient() throws Exception {
		if (PatchDispatcher.getPatch(2983, 1) != null) {
			PatchDispatcher.getPatch(2983, 1).dispatch(1, new Object[0], this);
			return;
		}
		client = new OkHttpClient();
		// Resolves the request host and logs every address it finds, then passes the request on
		// unchanged; an unresolvable host fails here with UnknownHostException.
		client.interceptors().add(new Interceptor() {
			@Override
			public Response intercept(Chain chain) throws IOException {
				if (PatchDispatcher.getPatch(2984, 1) != null)
					return  (Response) PatchDispatcher.getPatch(2984, 1).dispatch(1, new Object[]{ chain}, this);
				Request request = chain.request();
				InetAddress[] inetAddresses = InetAddress.getAllByName(
						request.url().getHost());
				for (int i = 0, size = inetAddresses.length; i < size; i++) {
					SYLog.d("IP Address",inetAddresses[i].toString());

				}

				return chain.proceed(request);
			}
		});
		client.setHostnameVerifier(hostnameVerifier);
		// Redirects are never followed automatically, so followRedirect can count them and drop
		// headers.
		client.setFollowSslRedirects(false);

		// Keeps at most 50 idle connections, each for 60,000 ms, that is one minute.
		connectionPool = new ConnectionPool(50, 60 * 1000);//缓存
		client.setConnectionPool(connectionPool);
		// Uses the timeout fields as they are when initClient runs; every request later overrides
		// them with values from its config.
		client.setConnectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
		client.setReadTimeout(readTimeout, TimeUnit.MILLISECONDS);

		maxRedirects = ZTConfig.getInt("connection_retry_time_slop",5);
		urlFactory = new OkUrlFactory(client);
	}

	public OkHttpStack() throws Exception {
		initClient();
	}

	public OkHttpStack(int connectTimeout,int readTimeout) throws Exception{
		// initClient runs inside this() before the two assignments below, so the client was built
		// with the earlier field values.
		this();
		this.connectTimeout = connectTimeout;
		this.readTimeout = readTimeout;
	}

	public OkHttpStack(int connectTimeout,int readTimeout,Map<String,String> headers) throws Exception{
		this();
		this.connectTimeout = connectTimeout;
		this.readTimeout = readTimeout;
		// Adds to defaultHeaders, which every request copies onto its connection before the
		// headers from its config.
		for (Map.Entry<String, String> entry : headers.entrySet()) {
			defaultHeaders.put(entry.getKey(), entry.getValue());
		}
	}

	@Override
	public HttpResponse2 executeGet(HttpRequestConfig config)
			throws Exception {

		if (PatchDispatcher.getPatch(2983, 2) != null) {
			return (HttpResponse2) PatchDispatcher.getPatch(2983, 2).dispatch(2, new Object[]{config}, this);
		}
		// Dropping pooled connections makes this request open a fresh connection.
		if (config.getCloseConnection()) {
			connectionPool.evictAll();
		}

		String body = config.getBody();

		if (body == null) { //若不传Body 与回退兼容
			body = encodeForm(config.getForm(), config.getEncoding());
		}
		String url = config.getUrl();
		List<NameValue> headers = config.getHeaders();
		int connTimeout = config.getConnectTimeout();

		int readTimeout = config.getReadTimeout();

		if (body != null && body.length() > 0) { //兼容Get方法传入
			if (url.indexOf("?") < 0) {
				url = url + "?";
			}
			url = url + body;
		}

		if(url.contains("12306.cn")){
			SYLog.info(url);
		}
		URL urlconnurl  = new URL(url);
		HttpURLConnection urlconn = urlFactory.open(urlconnurl);
		urlconn.setReadTimeout(readTimeout);
		urlconn.setConnectTimeout(connTimeout);
		urlconn.setInstanceFollowRedirects(false);
		InputStream inputStream = null;
		try {


			HttpsVerifier.applySslFactory(urlconn);
			String cookieString = getCookieString(urlconnurl);

			for (String key : defaultHeaders.keySet()) {
				urlconn.setRequestProperty(key, defaultHeaders.get(key));
			}

			if (headers != null) {
				for (NameValue nameValue : headers) {
					// A header named "charset" only carries the encoding and is never sent as a
					// header.
					if (!"charset".equalsIgnoreCase(
							nameValue.getName())) {

						// A Cookie header in the config is replaced by the stored cookies, and its
						// own value is ignored; nulling cookieString stops the step after the loop
						// from setting the cookies a second time.
						if ("Cookie".equalsIgnoreCase(nameValue.getName())) {
							if (cookieString != null && cookieString.length() > 0) {
								urlconn.setRequestProperty("Cookie", cookieString);
							}
							cookieString = null;
						} else {
							urlconn.setRequestProperty(nameValue.getName(), nameValue.getValue());
						}

					}
				}
			}

            /* optional request header */
			if (cookieString != null && cookieString.length() > 0) {
				urlconn.setRequestProperty("Cookie", cookieString);
			}


			//Connect to Destination
			try {
				urlconn.connect();
			} catch (IOException e) {
				// A certificate failure that arrives wrapped in an IOException is rethrown as
				// SYCertificateException so callers can handle it apart from other I/O errors.
				if(e.getCause() != null && e.getCause() instanceof SYCertificateException) {
                    throw new SYCertificateException();
                } else {
                    throw e;
                }
            }

			//Get Response Header
			Map<String, List<String>> map = urlconn.getHeaderFields();
			if(map == null){
				throw new Exception("网络链接失败！");
			}

			// Saves the response cookies under the request host before any redirect is followed,
			// so the follow-up request can send them.
			saveCookies(urlconnurl.getHost(), parseCookies(map));

			//Get Response Status Code
			int responseCode = urlconn.getResponseCode();

		HttpResponse2 tempResponse = followRedirect(urlconn,
				headers,
				config);

			// A null result means no redirect was followed, so the body of this response is read.
			if (tempResponse == null) {
				redirectCount = 0;
				inputStream = getResponseStream(urlconn, responseCode);
				tempResponse =  new HttpResponse2(url, responseCode, map, 	NetUtils.readFully(inputStream),
						parseCookies(map));
			}
			return tempResponse;

		} finally {
			if (null != inputStream) {
				inputStream.close();
			}
			//Disconnect to Destination
			urlconn.disconnect();
		}
	}

	/**
	 * Returns true once redirectCount is above the configured limit; otherwise it adds one to the
	 * count and returns false. With the default of 5, it returns false while the count goes from 0
	 * to 5 and true once the count has passed 5.
	 */
	private boolean shouldRetry(){
		if (PatchDispatcher.getPatch(2983, 3) != null) {
			return (boolean) PatchDispatcher.getPatch(2983, 3).dispatch(3, new Object[0], this);
		}
		boolean isOverFlow = false;
		int redirectTimes=ZTConfig.getInt("connection_retry_time_slop",5);
		if (redirectCount > redirectTimes) {
			isOverFlow = true;
		}

		if(!isOverFlow) redirectCount++;
		return isOverFlow;
	}

	@Override
	public HttpResponse2 executePost(HttpRequestConfig config)
			throws Exception {

		if (PatchDispatcher.getPatch(2983, 4) != null) {
			return (HttpResponse2) PatchDispatcher.getPatch(2983, 4).dispatch(4, new Object[]{config}, this);
		}
		if (config.getCloseConnection()) {
			connectionPool.evictAll();
		}

		String body = config.getBody();

		if (body == null) { //若不传Body 与回退兼容
			body = encodeForm(config.getForm(), config.getEncoding());
		}
		String url = config.getUrl();
		List<NameValue> headers = config.getHeaders();
		int connTimeout = config.getConnectTimeout();
		int readTimeout = config.getReadTimeout();

		if(url.contains("12306.cn")){
			SYLog.info(url);
		}
		URL urlconnurl  = new URL(url);

		HttpURLConnection urlconn = urlFactory.open(urlconnurl);
		urlconn.setReadTimeout(readTimeout);
		urlconn.setConnectTimeout(connTimeout);
		urlconn.setInstanceFollowRedirects(false);
		InputStream inputStream = null;
		try {


			HttpsVerifier.applySslFactory(urlconn);

			urlconn.setDoInput(true);
			urlconn.setDoOutput(true);
			urlconn.setRequestMethod("POST");


			String cookieString = getCookieString(urlconnurl);

			for (String key : defaultHeaders.keySet()) {
				urlconn.setRequestProperty(key, defaultHeaders.get(key));
			}

			String charset = NetUtils.extractCharset(headers);

			if (headers != null) {
				for (NameValue nameValue : headers) {
					if (!"charset".equalsIgnoreCase(
							nameValue.getName())) {

						if ("Cookie".equalsIgnoreCase(nameValue.getName())) {
							if (cookieString != null && cookieString.length() > 0) {
								urlconn.setRequestProperty("Cookie", cookieString);
							}
							cookieString = null;
						} else {
							urlconn.setRequestProperty(nameValue.getName(), nameValue.getValue());
						}

					}
				}
			}

            /* optional request header */
			if (cookieString != null && cookieString.length() > 0) {
				urlconn.setRequestProperty("Cookie", cookieString);
			}


			//Connect to Destination
			try {
				urlconn.connect();
			} catch (IOException e) {
				if(e.getCause() != null && e.getCause() instanceof SYCertificateException) {
					throw new SYCertificateException();
				} else {
					throw e;
				}
			}



			//Write output data if needed.
			DataOutputStream os = new DataOutputStream(urlconn.getOutputStream());

			// When the config asks for it, the body is treated as Base64 text and the decoded
			// bytes are sent; otherwise the body is encoded with the charset taken from the
			// headers.
			if(config.getRequestBase64Decoding()) {
				os.write(Base64.decode(body));
			} else {
				os.write(body.getBytes(charset));
			}

			os.flush();
			os.close();

			//Get Response Status Code
			int responseCode = readResponseCode(urlconn);

			//Get Response Header
			Map<String, List<String>> map = urlconn.getHeaderFields();

			if(map == null){
				throw new Exception("网络链接失败！");
			}

			saveCookies(urlconnurl.getHost(), parseCookies(map));

			HttpResponse2 tempResponse = followRedirect(urlconn,
					headers,
					config);

			if (tempResponse == null) {
				inputStream = getResponseStream(urlconn, responseCode);
				tempResponse =  new HttpResponse2(url, responseCode, map, 	NetUtils.readFully(inputStream),
	    					 parseCookies(map));
			}

			return tempResponse;

		} finally {
			if (null != inputStream) {
				inputStream.close();
			}
			//Disconnect to Destination
			urlconn.disconnect();
		}
	}

	/**
	 * Returns the result of a follow-up GET when the response is a 301 or 302 and the config
	 * allows redirects, or null when the caller should read the current response. With
	 * maxRedirects set to 5, five redirects in a row are followed; the sixth resets the count,
	 * reports an error, and returns null, so the caller reads the 3xx body.
	 */
	private HttpResponse2 followRedirect(HttpURLConnection urlconn,
			List<NameValue> headers,
			HttpRequestConfig config)throws Exception{
		if (PatchDispatcher.getPatch(2983, 5) != null) {
			return (HttpResponse2) PatchDispatcher.getPatch(2983, 5).dispatch(5, new Object[]{urlconn, headers, config}, this);
		}
    	int responseCode = readResponseCode(urlconn);
    	if ((responseCode == 302 || responseCode == 301)
				&& config.getFollowRedirect()) {
			if (redirectCount < maxRedirects) {
				redirectCount++;
				String location = urlconn.getHeaderField("location");
				List<NameValue> rheaders = new ArrayList<NameValue>();
				// The target may be on another host, so pooled connections are dropped before the
				// follow-up request.
				connectionPool.evictAll();
				if (headers != null) {
					// Copies every header except Content-Type, which does not apply to a GET with
					// no body; walking backwards puts the copies in reverse order.
					for (int i = headers.size() - 1; i >= 0; --i) {
						NameValue nv = headers.get(i);
						if ("Content-Type".equalsIgnoreCase(nv.getName())) {
						} else {
							rheaders.add(nv);
						}
					}
				}
				// The Location header is used exactly as it arrives, and the follow-up GET goes
				// through doGet with no body.
				return doGet(location, rheaders, null);
			} else {
				// 重定向次数过多
				redirectCount = 0;
				NetUtils.reportRedirectError(config);
			}
		} else {
			// 清空重定向次数
			redirectCount = 0;
		}
		return null;
	}


}
