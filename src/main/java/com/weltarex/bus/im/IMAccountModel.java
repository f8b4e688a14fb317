/*
 * Serializable bean holding the IM account fields: token, IM id, app id, open id, secret, ticket,
 * user name, nick name and avatar. IMAccountManager turns it into JSON for storage and back. Every
 * getter and setter first checks for a PatchDispatcher patch under id 752; if one is present, it
 * forwards the call and skips the plain field access.
 */
package com.weltarex.bus.im;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class IMAccountModel implements Serializable {
    /**
     * Fixed stream version; changing it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -5191907063458693550L;

    /**
     * All fields start null until set.
     */
    private String token;
    private String imId;
    private String appid;
    private String openId;
    private String secret;
    private String ticket;
    private String userName;
    private String nickName;
    private String avatar;

    public String getToken() {
        // Method numbers are paired per field, getter odd and setter even, counting from 1 in
        // accessor order. So getToken is 1 and setToken is 2, and getAvatar is 15 and setAvatar is
        // 16.
        if (PatchDispatcher.getPatch(752, 1) != null) {
            return (String) PatchDispatcher.getPatch(752, 1).dispatch(1, new Object[0], this);
        }
        return token;
    }

    public void setToken(String token) {
        if (PatchDispatcher.getPatch(752, 2) != null) {
            // When a patch is present, the field is not written here; the patch call takes the
            // place of the assignment.
            PatchDispatcher.getPatch(752, 2).dispatch(2, new Object[]{token}, this);
        } else {
            this.token = token;
        }
    }

    public String getImId() {
        if (PatchDispatcher.getPatch(752, 3) != null) {
            return (String) PatchDispatcher.getPatch(752, 3).dispatch(3, new Object[0], this);
        }
        return imId;
    }

    public void setImId(String imId) {
        if (PatchDispatcher.getPatch(752, 4) != null) {
            PatchDispatcher.getPatch(752, 4).dispatch(4, new Object[]{imId}, this);
        } else {
            this.imId = imId;
        }
    }

    public String getAppid() {
        // Numbers 5 and 6 belong to appid, and the pairs continue with openId 7/8, ticket 9/10,
        // userName 11/12 and nickName 13/14.
        if (PatchDispatcher.getPatch(752, 5) != null) {
            return (String) PatchDispatcher.getPatch(752, 5).dispatch(5, new Object[0], this);
        }
        return appid;
    }

    public void setAppid(String appid) {
        if (PatchDispatcher.getPatch(752, 6) != null) {
            PatchDispatcher.getPatch(752, 6).dispatch(6, new Object[]{appid}, this);
        } else {
            this.appid = appid;
        }
    }

    public String getOpenId() {
        if (PatchDispatcher.getPatch(752, 7) != null) {
            return (String) PatchDispatcher.getPatch(752, 7).dispatch(7, new Object[0], this);
        }
        return openId;
    }

    public void setOpenId(String openId) {
        if (PatchDispatcher.getPatch(752, 8) != null) {
            PatchDispatcher.getPatch(752, 8).dispatch(8, new Object[]{openId}, this);
        } else {
            this.openId = openId;
        }
    }

    public String getTicket() {
        if (PatchDispatcher.getPatch(752, 9) != null) {
            return (String) PatchDispatcher.getPatch(752, 9).dispatch(9, new Object[0], this);
        }
        return ticket;
    }

    public void setTicket(String ticket) {
        if (PatchDispatcher.getPatch(752, 10) != null) {
            PatchDispatcher.getPatch(752, 10).dispatch(10, new Object[]{ticket}, this);
        } else {
            this.ticket = ticket;
        }
    }

    public String getUserName() {
        if (PatchDispatcher.getPatch(752, 11) != null) {
            return (String) PatchDispatcher.getPatch(752, 11).dispatch(11, new Object[0], this);
        }
        return userName;
    }

    public void setUserName(String userName) {
        if (PatchDispatcher.getPatch(752, 12) != null) {
            PatchDispatcher.getPatch(752, 12).dispatch(12, new Object[]{userName}, this);
        } else {
            this.userName = userName;
        }
    }

    public String getNickName() {
        if (PatchDispatcher.getPatch(752, 13) != null) {
            return (String) PatchDispatcher.getPatch(752, 13).dispatch(13, new Object[0], this);
        }
        return nickName;
    }

    public void setNickName(String nickName) {
        if (PatchDispatcher.getPatch(752, 14) != null) {
            PatchDispatcher.getPatch(752, 14).dispatch(14, new Object[]{nickName}, this);
        } else {
            this.nickName = nickName;
        }
    }

    public String getAvatar() {
        if (PatchDispatcher.getPatch(752, 15) != null) {
            return (String) PatchDispatcher.getPatch(752, 15).dispatch(15, new Object[0], this);
        }
        return avatar;
    }

    public void setAvatar(String avatar) {
        if (PatchDispatcher.getPatch(752, 16) != null) {
            PatchDispatcher.getPatch(752, 16).dispatch(16, new Object[]{avatar}, this);
        } else {
            this.avatar = avatar;
        }
    }

    public String getSecret() {
        // Secret takes 17 and 18, last in numbering although its field is declared fifth, so the
        // numbers follow accessor order rather than field order.
        if (PatchDispatcher.getPatch(752, 17) != null) {
            return (String) PatchDispatcher.getPatch(752, 17).dispatch(17, new Object[0], this);
        }
        return secret;
    }

    public void setSecret(String secret) {
        // Setting a field here only changes this object; the stored copy changes only when the
        // account is passed to IMAccountManager.setAccount again.
        if (PatchDispatcher.getPatch(752, 18) != null) {
            PatchDispatcher.getPatch(752, 18).dispatch(18, new Object[]{secret}, this);
        } else {
            this.secret = secret;
        }
    }
}
