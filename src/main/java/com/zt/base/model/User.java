/*
 * Extends Passenger with account data: login, id, status flags, a password string, a user name,
 * member status and a list of further Passenger objects. Every accessor, plus equals and clone,
 * tests a patch slot from 1 to 26 under class key 2108 before it falls back to the field. Equality
 * depends on login alone. clone gives the copy its own passengers list while it shares the
 * Passenger objects inside that list.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.util.ArrayList;

public class User extends Passenger {
    /**
     * Fixed stream version of this class, checked against the number recorded in a serialized
     * stream.
     */
    private static final long serialVersionUID = -7677780763275359164L;
    private String id;
    /**
     * The only field that equals compares. Two users with the same login are equal whatever their
     * id or other fields hold.
     */
    private String login;
    private boolean activated;
    private boolean verified;
    private boolean request_verify;
    private String password;
    private String user_name;
    private boolean isCurrentUser; // 是否当前登录用户
    /**
     * Null until set. clone copies this list only when it is non-null.
     */
    private ArrayList<Passenger> passengers;
    private String currLoginName;
    /**
     * An int that starts at 0 until set. member_status_name is stored separately, and nothing here
     * keeps the two in step.
     */
    private int member_status;
    private String member_status_name;

    public String getId() {
        if (PatchDispatcher.getPatch(2108, 1) != null) {
            return (String) PatchDispatcher.getPatch(2108, 1).dispatch(1, new Object[0], this);
        }
        return this.id;
    }

    public void setId(String id) {
        if (PatchDispatcher.getPatch(2108, 2) != null) {
            PatchDispatcher.getPatch(2108, 2).dispatch(2, new Object[]{id}, this);
        } else {
            this.id = id;
        }
    }

    public String getLogin() {
        if (PatchDispatcher.getPatch(2108, 3) != null) {
            return (String) PatchDispatcher.getPatch(2108, 3).dispatch(3, new Object[0], this);
        }
        return this.login;
    }

    public void setLogin(String login) {
        if (PatchDispatcher.getPatch(2108, 4) != null) {
            PatchDispatcher.getPatch(2108, 4).dispatch(4, new Object[]{login}, this);
        } else {
            this.login = login;
        }
    }

    public boolean isActivated() {
        if (PatchDispatcher.getPatch(2108, 5) != null) {
            // The result is cast to Boolean and unboxed, so a patch that returns null throws
            // NullPointerException here.
            return ((Boolean) PatchDispatcher.getPatch(2108, 5).dispatch(5, new Object[0], this)).booleanValue();
        }
        return this.activated;
    }

    public void setActivated(boolean activated) {
        if (PatchDispatcher.getPatch(2108, 6) != null) {
            // Boolean setters dispatch a Byte, 1 for true and 0 for false, rather than a Boolean,
            // while the matching getters expect a Boolean back.
            PatchDispatcher.getPatch(2108, 6).dispatch(6, new Object[]{new Byte(activated ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.activated = activated;
        }
    }

    public boolean isVerified() {
        if (PatchDispatcher.getPatch(2108, 7) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2108, 7).dispatch(7, new Object[0], this)).booleanValue();
        }
        return this.verified;
    }

    public void setVerified(boolean verified) {
        if (PatchDispatcher.getPatch(2108, 8) != null) {
            PatchDispatcher.getPatch(2108, 8).dispatch(8, new Object[]{new Byte(verified ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.verified = verified;
        }
    }

    public boolean isRequest_verify() {
        if (PatchDispatcher.getPatch(2108, 9) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2108, 9).dispatch(9, new Object[0], this)).booleanValue();
        }
        return this.request_verify;
    }

    public void setRequest_verify(boolean request_verify) {
        if (PatchDispatcher.getPatch(2108, 10) != null) {
            PatchDispatcher.getPatch(2108, 10).dispatch(10, new Object[]{new Byte(request_verify ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.request_verify = request_verify;
        }
    }

    public String getPassword() {
        if (PatchDispatcher.getPatch(2108, 11) != null) {
            return (String) PatchDispatcher.getPatch(2108, 11).dispatch(11, new Object[0], this);
        }
        return this.password;
    }

    public void setPassword(String password) {
        if (PatchDispatcher.getPatch(2108, 12) != null) {
            PatchDispatcher.getPatch(2108, 12).dispatch(12, new Object[]{password}, this);
        } else {
            this.password = password;
        }
    }

    public String getUser_name() {
        if (PatchDispatcher.getPatch(2108, 13) != null) {
            return (String) PatchDispatcher.getPatch(2108, 13).dispatch(13, new Object[0], this);
        }
        return this.user_name;
    }

    public void setUser_name(String user_name) {
        if (PatchDispatcher.getPatch(2108, 14) != null) {
            PatchDispatcher.getPatch(2108, 14).dispatch(14, new Object[]{user_name}, this);
        } else {
            this.user_name = user_name;
        }
    }

    public boolean isCurrentUser() {
        if (PatchDispatcher.getPatch(2108, 15) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2108, 15).dispatch(15, new Object[0], this)).booleanValue();
        }
        return this.isCurrentUser;
    }

    public void setCurrentUser(boolean isCurrentUser) {
        if (PatchDispatcher.getPatch(2108, 16) != null) {
            PatchDispatcher.getPatch(2108, 16).dispatch(16, new Object[]{new Byte(isCurrentUser ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.isCurrentUser = isCurrentUser;
        }
    }

    public ArrayList<Passenger> getPassengers() {
        if (PatchDispatcher.getPatch(2108, 17) != null) {
            // Returns the live list or null, so callers share it with this user.
            return (ArrayList) PatchDispatcher.getPatch(2108, 17).dispatch(17, new Object[0], this);
        }
        return this.passengers;
    }

    public void setPassengers(ArrayList<Passenger> passengers) {
        if (PatchDispatcher.getPatch(2108, 18) != null) {
            PatchDispatcher.getPatch(2108, 18).dispatch(18, new Object[]{passengers}, this);
        } else {
            this.passengers = passengers;
        }
    }

    /**
     * Two users are equal when obj is a User (any subclass counts, through instanceof) with the
     * same login. Two users whose logins are both null are equal, and a null login never equals a
     * non-null one.
     */
    @Override
    public boolean equals(Object obj) {
        if (PatchDispatcher.getPatch(2108, 19) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2108, 19).dispatch(19, new Object[]{obj}, this)).booleanValue();
        } else if (this == obj) {
            return true;
        } else {
            if (obj == null || !(obj instanceof User)) {
                return false;
            }
            // Reads the field directly, so patches on getLogin do not change the outcome.
            String otherLogin = ((User) obj).login;
            if (this.login == null ? otherLogin != null : !this.login.equals(otherLogin)) {
                return false;
            }
            return true;
        }
    }

    /**
     * Narrows the return type to User. The copy comes from super.clone(), and the cast requires
     * that method to produce a User.
     */
    @Override
    public User clone() {
        if (PatchDispatcher.getPatch(2108, 20) != null) {
            return (User) PatchDispatcher.getPatch(2108, 20).dispatch(20, new Object[0], this);
        }
        User user = (User) super.clone();
        if (this.passengers != null) {
            // ArrayList.clone makes a shallow copy. Adding or removing entries on the copy leaves
            // the original list alone, but both lists hold the same Passenger objects, so a change
            // to one passenger shows through both users.
            user.passengers = (ArrayList) this.passengers.clone();
        }
        return user;
    }

    public String getCurrLoginName() {
        if (PatchDispatcher.getPatch(2108, 21) != null) {
            return (String) PatchDispatcher.getPatch(2108, 21).dispatch(21, new Object[0], this);
        }
        return this.currLoginName;
    }

    public void setCurrLoginName(String currLoginName) {
        if (PatchDispatcher.getPatch(2108, 22) != null) {
            PatchDispatcher.getPatch(2108, 22).dispatch(22, new Object[]{currLoginName}, this);
        } else {
            this.currLoginName = currLoginName;
        }
    }

    public int getMember_status() {
        if (PatchDispatcher.getPatch(2108, 23) != null) {
            // The patch must return an Integer here, because the result is unboxed to int.
            return ((Integer) PatchDispatcher.getPatch(2108, 23).dispatch(23, new Object[0], this)).intValue();
        }
        return this.member_status;
    }

    public void setMember_status(int member_status) {
        if (PatchDispatcher.getPatch(2108, 24) != null) {
            // member_status is boxed before dispatch, so 2 is sent as Integer 2 in a one-element
            // array.
            PatchDispatcher.getPatch(2108, 24).dispatch(24, new Object[]{new Integer(member_status)}, this);
        } else {
            this.member_status = member_status;
        }
    }

    public String getMember_status_name() {
        if (PatchDispatcher.getPatch(2108, 25) != null) {
            return (String) PatchDispatcher.getPatch(2108, 25).dispatch(25, new Object[0], this);
        }
        return this.member_status_name;
    }

    public void setMember_status_name(String member_status_name) {
        if (PatchDispatcher.getPatch(2108, 26) != null) {
            PatchDispatcher.getPatch(2108, 26).dispatch(26, new Object[]{member_status_name}, this);
        } else {
            this.member_status_name = member_status_name;
        }
    }
}
