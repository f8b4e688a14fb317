/*
 * An ArrayList of NameValue pairs with lookup, removal and selection by name or by value, plus a
 * writer that turns the list into a flat JSON object of string fields. Lookups and removals scan
 * in list order and act on the first match only, so duplicate names can be stored but only the
 * earliest is found. subList builds on getByName, and toJson runs every name and value through
 * escapeJson. Each public method first defers to a PatchDispatcher patch under class id 2075 when
 * one is registered.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.util.ArrayList;
import java.util.Iterator;

public class NameValueList extends ArrayList<NameValue> {
    private static final long serialVersionUID = 1L;

    public NameValue getByName(String parmName) {
        if (PatchDispatcher.getPatch(2075, 1) != null) {
            return (NameValue) PatchDispatcher.getPatch(2075, 1).dispatch(1, new Object[]{parmName}, this);
        }
        // A null name returns null without scanning. Otherwise the first entry whose name equals
        // it is returned.
        if (parmName != null) {
            for (NameValue nv : this) {
                if (parmName.equals(nv.getName()))
                    return nv;
            }
        }
        return null;
    }

    public NameValue getByValue(String val) {
        if (PatchDispatcher.getPatch(2075, 2) != null) {
            return (NameValue) PatchDispatcher.getPatch(2075, 2).dispatch(2, new Object[]{val}, this);
        }
        if (val != null) {
            for (NameValue nv : this) {
                if (val.equals(nv.getValue()))
                    return nv;
            }
        }
        return null;
    }

    public void add(String name, Object value) {
        if (PatchDispatcher.getPatch(2075, 3) != null) {
            PatchDispatcher.getPatch(2075, 3).dispatch(3, new Object[]{name, value}, this);
            return;
        }
        // A null value is stored as an empty string and any other object by its toString, so
        // add("n", 5) stores the value "5".
        if (value == null) {
            add(new NameValue(name, ""));
        } else {
            add(new NameValue(name, value.toString()));
        }
    }

    public void removeByName(String parmName) {
        if (PatchDispatcher.getPatch(2075, 4) != null) {
            PatchDispatcher.getPatch(2075, 4).dispatch(4, new Object[]{parmName}, this);
            return;
        }
        // Stops after removing the first match, so later duplicates stay. A null parmName throws
        // NullPointerException as soon as there is an entry to compare against.
        Iterator<NameValue> it = this.iterator();
        while (it.hasNext()) {
            NameValue nv = it.next();
            if (parmName.equals(nv.getName())) {
                it.remove();
                return;
            }
        }
    }

    public void removeByValue(String val) {
        if (PatchDispatcher.getPatch(2075, 5) != null) {
            PatchDispatcher.getPatch(2075, 5).dispatch(5, new Object[]{val}, this);
            return;
        }
        Iterator<NameValue> it = this.iterator();
        while (it.hasNext()) {
            NameValue nv = it.next();
            if (val.equals(nv.getValue())) {
                it.remove();
                return;
            }
        }
    }

    /**
     * Overloads ArrayList.subList(int, int) with a string of names joined by "|". The regex escape
     * is needed because a bare "|" in split matches the empty string and would cut between every
     * character. Names that are not found are skipped, and the result holds the same NameValue
     * objects. For example, entries a=1 and b=2 with "a|c" give a list holding only a=1.
     */
    public NameValueList subList(String parmNames) {
        if (PatchDispatcher.getPatch(2075, 6) != null) {
            return (NameValueList) PatchDispatcher.getPatch(2075, 6).dispatch(6, new Object[]{parmNames}, this);
        }
        NameValueList nvl = new NameValueList();
        String[] names = parmNames.split("\\|");
        for (int i = 0; i < names.length; i++) {
            NameValue nv = this.getByName(names[i]);
            if (nv != null)
                nvl.add(nv);
        }
        return nvl;
    }

    public String toJson() {
        if (PatchDispatcher.getPatch(2075, 7) != null) {
            return (String) PatchDispatcher.getPatch(2075, 7).dispatch(7, new Object[0], this);
        }
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        for (NameValue nv : this) {
            sb.append("\"").append(escapeJson(nv.getName())).append("\":\"").append(escapeJson(nv.getValue())).append("\"").append(",");
        }
        // The trailing comma is dropped only when something was appended after "{". An empty list
        // gives "{}", and entries a=1 and b=x"y give {"a":"1","b":"x\"y"}.
        if (sb.length() > 1)
            sb.delete(sb.length() - 1, sb.length());
        sb.append("}");
        return sb.toString();
    }

    private static String escapeJson(String s) {
        if (s == null)
            return null;
        StringBuilder out = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': out.append("\\\""); break;
                case '\\': out.append("\\\\"); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\t': out.append("\\t"); break;
                default:
                    if (c < 0x20)
                        out.append(String.format("\\u%04x", (int) c));
                    else
                        out.append(c);
            }
        }
        return out.toString();
    }
}
