// Stand-in for the Umeng share SDK's UMEmoji: an animated emoji image to share.
package com.umeng.socialize.media;

public class UMEmoji extends BaseMediaObject {
}
