/*
 * Serializable, cloneable option entry keyed by a code and shown by its name. It also holds an
 * optional search text (filter), a display hint, a sub-code, a sample image reference and an
 * English-input switch. The constructors decide how filter and hint default, and filter(String)
 * uses name and filter to match a search word. equals and hashCode both use only name and code, so
 * two entries with different hints still compare equal, and getInt reads code as a number. Each
 * method except hashCode first defers to a PatchDispatcher patch under class id 2076 when one is
 * registered.
 */
package com.zt.base.model;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.StringUtil;

import java.io.Serializable;

/**
 * 用于保存OR对象，有name和code两个字段(code视需求可以是数字表示的代码)
 */
public class Note implements Serializable, Cloneable {
    /**
     * Java serialization compares this value when reading, so changing it makes previously stored
     * instances fail to load.
     */
    private static final long serialVersionUID = 2532461049782819537L;
    private String code;
    private String name;
    private String filter;
    private String hint;//value有别称时的备注(不会参与搜索)，name用来参与搜索
    private String subCode;
    private String demoImg;//例如:证件类型demo示例图片
    private boolean englishEnable; //用于标识是否可以输入英文

    public Note() {
    }

    public Note(String code, String name) {
        this.code = code;
        this.name = name;
        // The name doubles as the search text, so filter() can match any substring of the name.
        this.filter = name;
    }


    /**
     * Filter and hint stay null, so filter() matches this entry only by a name prefix.
     */
    public Note(String code, String subCode, String demoImg, String name) {
        this.code = code;
        this.subCode = subCode;
        this.demoImg = demoImg;
        this.name = name;
    }

    /**
     * Keeps filter exactly as passed, null included, unlike the six-argument constructor, which
     * falls back to the name.
     */
    public Note(String code, String name, String filter) {
        this.code = code;
        this.name = name;
        this.filter = filter;
    }

    public Note(String code, String name, String filter, String hint, boolean englishEnable) {
        // Delegates with an empty sub-code.
        this(code, name, filter, hint, englishEnable, "");
    }

    public Note(String code, String name, String filter, String hint, boolean englishEnable,String subCode) {
        this.code = code;
        this.name = name;
        // When strIsNotEmpty rejects the filter, the name is used instead. A rejected hint becomes
        // "" rather than null, so entries built here return a non-null hint until setHint changes
        // it.
        if (StringUtil.strIsNotEmpty(filter)) {
            this.filter = filter;
        } else {
            this.filter = name;
        }
        if (StringUtil.strIsNotEmpty(hint)) {
            this.hint = hint;
        } else {
            this.hint = "";
        }
        this.subCode = subCode;
        this.englishEnable = englishEnable;
    }

    public String getSubCode() {
        if (PatchDispatcher.getPatch(2076, 1) != null) {
            return (String) PatchDispatcher.getPatch(2076, 1).dispatch(1, new Object[0], this);
        }
        return subCode;
    }

    public void setSubCode(String subCode) {
        if (PatchDispatcher.getPatch(2076, 2) != null) {
            PatchDispatcher.getPatch(2076, 2).dispatch(2, new Object[]{subCode}, this);
            return;
        }
        this.subCode = subCode;
    }

    public String getDemoImg() {
        if (PatchDispatcher.getPatch(2076, 3) != null) {
            return (String) PatchDispatcher.getPatch(2076, 3).dispatch(3, new Object[0], this);
        }
        return demoImg;
    }

    public void setDemoImg(String demoImg) {
        if (PatchDispatcher.getPatch(2076, 4) != null) {
            PatchDispatcher.getPatch(2076, 4).dispatch(4, new Object[]{demoImg}, this);
            return;
        }
        this.demoImg = demoImg;
    }

    public String getCode() {
        if (PatchDispatcher.getPatch(2076, 5) != null) {
            return (String) PatchDispatcher.getPatch(2076, 5).dispatch(5, new Object[0], this);
        }
        return code;
    }

    public void setCode(String code) {
        if (PatchDispatcher.getPatch(2076, 6) != null) {
            PatchDispatcher.getPatch(2076, 6).dispatch(6, new Object[]{code}, this);
            return;
        }
        this.code = code;
    }

    public String getName() {
        if (PatchDispatcher.getPatch(2076, 7) != null) {
            return (String) PatchDispatcher.getPatch(2076, 7).dispatch(7, new Object[0], this);
        }
        return name;
    }

    public void setName(String name) {
        if (PatchDispatcher.getPatch(2076, 8) != null) {
            PatchDispatcher.getPatch(2076, 8).dispatch(8, new Object[]{name}, this);
            return;
        }
        this.name = name;
    }

    public String getFilter() {
        if (PatchDispatcher.getPatch(2076, 9) != null) {
            return (String) PatchDispatcher.getPatch(2076, 9).dispatch(9, new Object[0], this);
        }
        return filter;
    }

    public void setFilter(String filter) {
        if (PatchDispatcher.getPatch(2076, 10) != null) {
            PatchDispatcher.getPatch(2076, 10).dispatch(10, new Object[]{filter}, this);
            return;
        }
        this.filter = filter;
    }

    public String getHint() {
        if (PatchDispatcher.getPatch(2076, 11) != null) {
            return (String) PatchDispatcher.getPatch(2076, 11).dispatch(11, new Object[0], this);
        }
        return hint;
    }

    public void setHint(String hint) {
        if (PatchDispatcher.getPatch(2076, 12) != null) {
            PatchDispatcher.getPatch(2076, 12).dispatch(12, new Object[]{hint}, this);
            return;
        }
        this.hint = hint;
    }

    public Integer getInt() {
        if (PatchDispatcher.getPatch(2076, 13) != null) {
            return (Integer) PatchDispatcher.getPatch(2076, 13).dispatch(13, new Object[0], this);
        }
        // Throws NumberFormatException when code is null or not a decimal integer, while a code of
        // "12" gives 12.
        return Integer.parseInt(code);
    }

    public boolean isEnglishEnable() {
        if (PatchDispatcher.getPatch(2076, 14) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2076, 14).dispatch(14, new Object[0], this)).booleanValue();
        }
        return englishEnable;
    }

    public void setEnglishEnable(boolean englishEnable) {
        if (PatchDispatcher.getPatch(2076, 15) != null) {
            // The boolean reaches the patch as a Byte, 1 for true and 0 for false, so a patch must
            // read it that way.
            PatchDispatcher.getPatch(2076, 15).dispatch(15, new Object[]{new Byte(englishEnable ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.englishEnable = englishEnable;
    }

    @Override
    public String toString() {
        if (PatchDispatcher.getPatch(2076, 16) != null) {
            return (String) PatchDispatcher.getPatch(2076, 16).dispatch(16, new Object[0], this);
        }
        // Returns only the name, so code, hint and the other fields do not appear when the entry
        // is printed or shown as text.
        return name;
    }

    @Override
    public boolean equals(Object obj) {
        if (PatchDispatcher.getPatch(2076, 17) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2076, 17).dispatch(17, new Object[]{obj}, this)).booleanValue();
        }
        if (obj instanceof Note) {
            Note n = (Note) obj;
            // TextUtils.equals counts two nulls as equal, so two entries with null name and null
            // code are equal. Filter, hint, subCode, demoImg and englishEnable are ignored.
            if (TextUtils.equals(name, n.getName()) && TextUtils.equals(code, n.getCode())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals so that equal entries get equal hashes. A null name
        // and a null code give 0.
        int result = name == null ? 0 : name.hashCode();
        return 31 * result + (code == null ? 0 : code.hashCode());
    }

    public boolean filter(String word) {
        if (PatchDispatcher.getPatch(2076, 18) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2076, 18).dispatch(18, new Object[]{word}, this)).booleanValue();
        }
        // A null word throws NullPointerException unless both name and filter are null. The name
        // must start with the word, while the filter may hold it anywhere: with name "ab" and
        // filter "xabc", the word "bc" fails the first test and passes the second.
        if (this.getName() != null && this.getName().startsWith(word)) {
            return true;
        }
        if (this.getFilter() != null && getFilter().indexOf(word) >= 0) {
            return true;
        }
        return false;
    }

    @Override
    public Note clone() throws CloneNotSupportedException {
        if (PatchDispatcher.getPatch(2076, 19) != null) {
            return (Note) PatchDispatcher.getPatch(2076, 19).dispatch(19, new Object[0], this);
        }
        // Object.clone copies each field, so the copy shares the same String references. Because
        // Note implements Cloneable, this path does not throw the declared exception.
        return (Note) super.clone();
    }
}
