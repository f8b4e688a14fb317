/*
 * Serializable holder for a chat room banner's title, image and link URL.
 */
package com.weltarex.bus.im;

import java.io.Serializable;

/**
 * 聊天室横幅配置
 */
public class IMChatRoomConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    public String title;
    public String image;
    public String url;
}
