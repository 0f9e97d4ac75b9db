// Stand-in for the Sina Weibo SDK: the image of a post.
package com.sina.weibo.sdk.api;

public class ImageObject {
    public byte[] imageData;
}
