// Stand-in for the Umeng share SDK's UMusic: a music link to share.
package com.umeng.socialize.media;

public class UMusic extends BaseMediaObject {
}
