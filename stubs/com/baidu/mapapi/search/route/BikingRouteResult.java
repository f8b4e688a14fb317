// Stand-in for the Baidu route search SDK's BikingRouteResult (only its outcome code is read).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class BikingRouteResult extends SearchResult {
}
