// Stand-in for the Baidu map SDK's logo placements.
package com.baidu.mapapi.map;

public enum LogoPosition {
    logoPostionleftBottom
}
