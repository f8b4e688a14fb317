// Stand-in for the Baidu route search SDK's IndoorRouteResult (only its outcome code is read).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class IndoorRouteResult extends SearchResult {
}
