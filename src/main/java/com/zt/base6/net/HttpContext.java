/*
 * Keeps an in-memory cookie store: cookies are added per host, looked up by host or URL, removed,
 * and joined into one string. Every access to the shared list synchronizes on the list itself.
 * Lookups return new lists, so callers can iterate them outside the lock. One host-to-domain rule,
 * used by adding, looking up and clearing, lets a parent-domain cookie apply to its subdomains.
 * Each public method first asks PatchDispatcher for a replacement and, if there is one, hands the
 * call over and skips its own body.
 */
package com.zt.base6.net;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class HttpContext implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Cookie order is insertion order, and getCookieString joins cookies in that order.
	 */
	List<Cookie> mCookies=new ArrayList<Cookie>();
	
	public List<Cookie> getCookies(String host)
	{
		if (PatchDispatcher.getPatch(2976, 1) != null) {
			return (List<Cookie>)PatchDispatcher.getPatch(2976, 1).dispatch(1, new Object[]{host},this);
		}
		List<Cookie> List=new ArrayList<Cookie>();
		synchronized (mCookies) {
			for(Cookie cookie:mCookies)
			{
				String tmpDomain=cookie.getmDomain();
				if(tmpDomain!=null&&domainMatches(host, tmpDomain))
				{
					List.add(cookie);
				}
			}
		}
		return List; 		
	}
	
	public List<Cookie> getCookiesByUrl(String urlString) throws MalformedURLException
	{
		if (PatchDispatcher.getPatch(2976, 2) != null) {
			return (List<Cookie>)PatchDispatcher.getPatch(2976, 2).dispatch(2, new Object[]{urlString},this);
		}
		// A malformed string throws MalformedURLException here, and the exception reaches the
		// caller.
		URL url=new URL(urlString);
		return getCookies(url); 		
	}
	
	public void removeCookie(String urlString) throws MalformedURLException
	{
		if (PatchDispatcher.getPatch(2976, 3) != null) {
			PatchDispatcher.getPatch(2976, 3).dispatch(3, new Object[]{urlString},this);
			return;
		}
		// Removes every cookie that getCookies(URL) would return for this URL, including cookies
		// set for a parent domain.
		List<Cookie> List=getCookiesByUrl(urlString);
		synchronized (mCookies) {
			mCookies.removeAll(List);		
		}
	}
	
	public void removeCookie(String urlString,String CookieName) throws MalformedURLException
	{
		if (PatchDispatcher.getPatch(2976, 4) != null) {
			PatchDispatcher.getPatch(2976, 4).dispatch(4, new Object[]{urlString,CookieName},this);
			return;
		}
		List<Cookie> List=getCookiesByUrl(urlString);
		synchronized (mCookies) {
			for(Cookie cookie:List)
			{	
				// Only the first cookie whose name matches, ignoring case, is removed. The return
				// also leaves the synchronized block.
				if(CookieName.equalsIgnoreCase(cookie.mName))
				{
					mCookies.remove(cookie);
					return;
				}				
			}
		}
	}
	
	
	public List<Cookie> getCookies(URL url)
	{
		if (PatchDispatcher.getPatch(2976, 5) != null) {
			return (List<Cookie>)PatchDispatcher.getPatch(2976, 5).dispatch(5, new Object[]{url},this);
		}
		String host=url.getHost();
		String path=url.getPath();
		List<Cookie> List=new ArrayList<Cookie>();
		synchronized (mCookies) {
			for(Cookie cookie:mCookies)
			{
				String tmpDomain=cookie.getmDomain();
				String tmpPath=cookie.getmPath();
				// A null, blank or one-character cookie path such as "/" matches any URL. Any
				// other path must be a prefix of the URL path, so "/api" matches "/api/v1".
				if(tmpDomain!=null&&domainMatches(host, tmpDomain)
						&&(tmpPath==null||tmpPath.trim().length()<=1||path.startsWith(tmpPath)))
				{
					List.add(cookie);
				}
			}
		}
		return List; 		
	}
	
	
	
	
	public void addCookie(String host,String cookieString)
	{
		if (PatchDispatcher.getPatch(2976, 6) != null) {
			PatchDispatcher.getPatch(2976, 6).dispatch(6, new Object[]{host,cookieString},this);
			return;
		}
		Cookie cookie=new Cookie(cookieString);
		// A cookie without a domain is bound to the host that set it. A cookie naming a domain
		// that does not cover the host is dropped, so host a.b.com may set b.com but not c.com.
		if(cookie.getmDomain()==null||cookie.getmDomain().length()==0)
			cookie.setmDomain(host);
		else if(!domainMatches(host, cookie.getmDomain()))
			return;
		addCookie(host,cookie);
	}

	private static boolean domainMatches(String host, String domain)
	{
		if(host==null||domain==null) return false;
		// Both sides are lowercased with Locale.ROOT, which keeps the result independent of the
		// device locale. The '.' before d stops host xb.com from matching b.com. An empty domain
		// or a lone "." matches nothing.
		String d=domain.startsWith(".")?domain.substring(1):domain;
		if(d.length()==0) return false;
		String h=host.toLowerCase(Locale.ROOT);
		d=d.toLowerCase(Locale.ROOT);
		return h.equals(d)||h.endsWith("."+d);
	}
	
	public void addCookie(String host,Cookie cookie)
	{
		if (PatchDispatcher.getPatch(2976, 7) != null) {
			PatchDispatcher.getPatch(2976, 7).dispatch(7, new Object[]{host,cookie},this);
			return;
		}
		if(host==null||cookie==null) return;
		synchronized (mCookies) {
			//先删除相同的
			Iterator<Cookie> iterator=mCookies.iterator();
			while (iterator.hasNext()) {
				Cookie tmpCookie=iterator.next();
				// Stored entries that lack a domain or name are kept and not compared.
				if(tmpCookie==null||tmpCookie.getmDomain()==null||tmpCookie.getmName()==null)continue;
				// Any stored cookie with the same name, ignoring case, whose domain covers host is
				// removed before the new one is added, even if its domain differs from the new
				// cookie's.
				if(tmpCookie.getmName().equalsIgnoreCase(cookie.getmName())&&domainMatches(host, tmpCookie.getmDomain())){
					iterator.remove();
				}
			}
			mCookies.add(cookie);
		}
	}
	
	public String getCookieString(URL url)
	{
		if (PatchDispatcher.getPatch(2976, 8) != null) {
			return (String)PatchDispatcher.getPatch(2976, 8).dispatch(8, new Object[]{url},this);
		}
		String cookieString="";
		List<Cookie> List=getCookies(url);
		for(Cookie cookie:List)
		{
			// Two cookies give ";x; y" before the leading "; " is cut off below, which leaves "x;
			// y". No cookies give "".
			cookieString+="; " + cookie.toString();
		}
		if(cookieString.length()<1)return cookieString;
		return cookieString.substring(2);
	}
	
	public void clearCookie()
	{
		if (PatchDispatcher.getPatch(2976, 9) != null) {
			PatchDispatcher.getPatch(2976, 9).dispatch(9, new Object[0],this);
			return;
		}
		synchronized (mCookies) {
			mCookies.clear();
		}
	}
	
	public void clearCookie(String host){
		if (PatchDispatcher.getPatch(2976, 10) != null) {
			PatchDispatcher.getPatch(2976, 10).dispatch(10, new Object[]{host},this);
			return;
		}
		synchronized (mCookies) {
			// 删除该域名下的全部 cookie
			Iterator<Cookie> iterator=mCookies.iterator();
			while (iterator.hasNext()) {
				Cookie tmpCookie=iterator.next();
				// This matches domains that cover host, so clearing a.b.com also removes b.com
				// cookies, but clearing b.com leaves a.b.com cookies.
				if(tmpCookie.getmDomain() != null && domainMatches(host, tmpCookie.getmDomain())){
					iterator.remove();
				}
			}
		}
	} 
}
