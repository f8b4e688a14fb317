/*
 * Collects the details of one user card into a serializable value: ids, level and level name,
 * upgrade flag and texts, images, name, description, and a begin and end time. Every accessor
 * first asks PatchDispatcher.getPatch for a handler under class key 4714 with its own slot. A
 * non-null handler replaces the method body, so the field is neither returned nor assigned by this
 * code. Slots run 1 to 28 in the order the methods appear, with getters odd and setters even. That
 * is why levelName, declared fifth, owns the last pair.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class HotelUserCardInfoModel implements Serializable {

    /**
     * Because the serial id is fixed, adding a field keeps older serialized objects readable, with
     * the new field left at its default.
     */
    private static final long serialVersionUID = -5614259848649174994L;
    /**
     * The ids and level are plain ints with no range check, and a fresh object holds 0 in each
     * until a setter runs.
     */
    private int cardId;
    private int vendorId;
    /**
     * level and levelName are set separately; neither setter derives or checks the other, so they
     * can disagree.
     */
    private int level;
    private String levelName;
    /**
     * Starts as false until setUpgradeFlag runs.
     */
    private boolean upgradeFlag;
    private String cardName;
    private String cardDesc;
    private String imageUrl;
    /**
     * Both times are kept as text, and this class neither parses them nor checks that beginTime
     * comes before endTime.
     */
    private String beginTime;
    private String endTime;
    private String backgroundImage;
    /**
     * The three upgrade strings are stored independently of upgradeFlag, and setting the flag
     * neither fills nor clears them.
     */
    private String upgradeText;
    private String upgradeDesc;
    private String upgradeUrl;

    public int getCardId() {
        if (PatchDispatcher.getPatch(4714, 1) != null) {
            // The handler's Object result is cast to int and unboxed, so it must be an Integer; a
            // null result would throw NullPointerException.
            return (int) PatchDispatcher.getPatch(4714, 1).dispatch(1, new Object[0], this);
        }
        return cardId;
    }

    public void setCardId(int cardId) {
        if (PatchDispatcher.getPatch(4714, 2) != null) {
            // The int argument is autoboxed to an Integer in the argument array, and dispatch
            // receives the slot number again as its first argument.
            PatchDispatcher.getPatch(4714, 2).dispatch(2, new Object[]{cardId}, this);
            return;
        }
        this.cardId = cardId;
    }

    public int getVendorId() {
        if (PatchDispatcher.getPatch(4714, 3) != null) {
            return (int) PatchDispatcher.getPatch(4714, 3).dispatch(3, new Object[0], this);
        }
        return vendorId;
    }

    public void setVendorId(int vendorId) {
        if (PatchDispatcher.getPatch(4714, 4) != null) {
            PatchDispatcher.getPatch(4714, 4).dispatch(4, new Object[]{vendorId}, this);
            return;
        }
        this.vendorId = vendorId;
    }

    public int getLevel() {
        if (PatchDispatcher.getPatch(4714, 5) != null) {
            return (int) PatchDispatcher.getPatch(4714, 5).dispatch(5, new Object[0], this);
        }
        return level;
    }

    public void setLevel(int level) {
        if (PatchDispatcher.getPatch(4714, 6) != null) {
            PatchDispatcher.getPatch(4714, 6).dispatch(6, new Object[]{level}, this);
            return;
        }
        this.level = level;
    }

    public boolean isUpgradeFlag() {
        if (PatchDispatcher.getPatch(4714, 7) != null) {
            // The result must be a Boolean for this unboxing cast, even though the matching setter
            // sends its value as a Byte.
            return (boolean) PatchDispatcher.getPatch(4714, 7).dispatch(7, new Object[0], this);
        }
        return upgradeFlag;
    }

    public void setUpgradeFlag(boolean upgradeFlag) {
        if (PatchDispatcher.getPatch(4714, 8) != null) {
            // the dispatcher receives booleans as a Byte of 1 or 0
            PatchDispatcher.getPatch(4714, 8).dispatch(8, new Object[]{(byte) (upgradeFlag ? 1 : 0)}, this);
            return;
        }
        // Reached only when getPatch returned null for slot 8.
        this.upgradeFlag = upgradeFlag;
    }

    public String getCardName() {
        if (PatchDispatcher.getPatch(4714, 9) != null) {
            return (String) PatchDispatcher.getPatch(4714, 9).dispatch(9, new Object[0], this);
        }
        return cardName;
    }

    public void setCardName(String cardName) {
        if (PatchDispatcher.getPatch(4714, 10) != null) {
            PatchDispatcher.getPatch(4714, 10).dispatch(10, new Object[]{cardName}, this);
            // With a handler present the method ends here, and this code leaves cardName
            // untouched.
            return;
        }
        this.cardName = cardName;
    }

    public String getCardDesc() {
        if (PatchDispatcher.getPatch(4714, 11) != null) {
            return (String) PatchDispatcher.getPatch(4714, 11).dispatch(11, new Object[0], this);
        }
        return cardDesc;
    }

    public void setCardDesc(String cardDesc) {
        if (PatchDispatcher.getPatch(4714, 12) != null) {
            PatchDispatcher.getPatch(4714, 12).dispatch(12, new Object[]{cardDesc}, this);
            return;
        }
        this.cardDesc = cardDesc;
    }

    public String getImageUrl() {
        if (PatchDispatcher.getPatch(4714, 13) != null) {
            return (String) PatchDispatcher.getPatch(4714, 13).dispatch(13, new Object[0], this);
        }
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        if (PatchDispatcher.getPatch(4714, 14) != null) {
            PatchDispatcher.getPatch(4714, 14).dispatch(14, new Object[]{imageUrl}, this);
            return;
        }
        this.imageUrl = imageUrl;
    }

    public String getBeginTime() {
        if (PatchDispatcher.getPatch(4714, 15) != null) {
            return (String) PatchDispatcher.getPatch(4714, 15).dispatch(15, new Object[0], this);
        }
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        if (PatchDispatcher.getPatch(4714, 16) != null) {
            // The value passes through unchanged, so an empty or null string is stored exactly as
            // given.
            PatchDispatcher.getPatch(4714, 16).dispatch(16, new Object[]{beginTime}, this);
            return;
        }
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        if (PatchDispatcher.getPatch(4714, 17) != null) {
            return (String) PatchDispatcher.getPatch(4714, 17).dispatch(17, new Object[0], this);
        }
        return endTime;
    }

    public void setEndTime(String endTime) {
        if (PatchDispatcher.getPatch(4714, 18) != null) {
            PatchDispatcher.getPatch(4714, 18).dispatch(18, new Object[]{endTime}, this);
            return;
        }
        this.endTime = endTime;
    }

    public String getBackgroundImage() {
        // backgroundImage and imageUrl are separate fields with separate slots (19–20 and 13–14),
        // and setting one does not touch the other.
        if (PatchDispatcher.getPatch(4714, 19) != null) {
            return (String) PatchDispatcher.getPatch(4714, 19).dispatch(19, new Object[0], this);
        }
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        if (PatchDispatcher.getPatch(4714, 20) != null) {
            PatchDispatcher.getPatch(4714, 20).dispatch(20, new Object[]{backgroundImage}, this);
            return;
        }
        this.backgroundImage = backgroundImage;
    }

    public String getUpgradeText() {
        if (PatchDispatcher.getPatch(4714, 21) != null) {
            return (String) PatchDispatcher.getPatch(4714, 21).dispatch(21, new Object[0], this);
        }
        return upgradeText;
    }

    public void setUpgradeText(String upgradeText) {
        if (PatchDispatcher.getPatch(4714, 22) != null) {
            PatchDispatcher.getPatch(4714, 22).dispatch(22, new Object[]{upgradeText}, this);
            return;
        }
        this.upgradeText = upgradeText;
    }

    public String getUpgradeDesc() {
        if (PatchDispatcher.getPatch(4714, 23) != null) {
            return (String) PatchDispatcher.getPatch(4714, 23).dispatch(23, new Object[0], this);
        }
        return upgradeDesc;
    }

    public void setUpgradeDesc(String upgradeDesc) {
        if (PatchDispatcher.getPatch(4714, 24) != null) {
            PatchDispatcher.getPatch(4714, 24).dispatch(24, new Object[]{upgradeDesc}, this);
            return;
        }
        this.upgradeDesc = upgradeDesc;
    }

    public String getUpgradeUrl() {
        if (PatchDispatcher.getPatch(4714, 25) != null) {
            return (String) PatchDispatcher.getPatch(4714, 25).dispatch(25, new Object[0], this);
        }
        return upgradeUrl;
    }

    public void setUpgradeUrl(String upgradeUrl) {
        if (PatchDispatcher.getPatch(4714, 26) != null) {
            PatchDispatcher.getPatch(4714, 26).dispatch(26, new Object[]{upgradeUrl}, this);
            return;
        }
        this.upgradeUrl = upgradeUrl;
    }

    /**
     * Slots 27 and 28 belong to this pair. As in every accessor, the getPatch key and the dispatch
     * index must be the same number.
     */
    public String getLevelName() {
        if (PatchDispatcher.getPatch(4714, 27) != null) {
            return (String) PatchDispatcher.getPatch(4714, 27).dispatch(27, new Object[0], this);
        }
        return levelName;
    }

    public void setLevelName(String levelName) {
        if (PatchDispatcher.getPatch(4714, 28) != null) {
            PatchDispatcher.getPatch(4714, 28).dispatch(28, new Object[]{levelName}, this);
            return;
        }
        this.levelName = levelName;
    }
}
