/*
 * An ArrayList of Note with lookups and derived lists for choice dialogs. Lookups scan in order
 * and return the first match or null. filter and filterOut build new lists and leave this one
 * unchanged, while getLabels and getSelectArray return arrays aligned by index, so entry i refers
 * to get(i).
 */
package com.zt.base.model;

import java.util.Collection;
import java.util.List;

/**
 * 选项列表（证件类型、性别、旅客类型、城市、学校等），按 code/name 查找，按关键字过滤
 */
public class NoteList extends java.util.ArrayList<Note> {

    private static final long serialVersionUID = 1L;

    public NoteList() {
        super();
    }

    public NoteList(int capacity) {
        super(capacity);
    }

    public NoteList(Collection<? extends Note> notes) {
        super(notes);
    }

    public Note getByCode(String code) {
        for (Note note : this) {
            // Notes with a null code are skipped, and a null argument never matches, because
            // equals(null) is false.
            if (note.getCode() != null && note.getCode().equals(code)) {
                return note;
            }
        }
        return null;
    }

    public Note getByName(String name) {
        for (Note note : this) {
            if (note.getName() != null && note.getName().equals(name)) {
                return note;
            }
        }
        return null;
    }

    public Note getBySubCode(String subCode) {
        for (Note note : this) {
            // The same first-match scan as getByCode, applied to subCode.
            if (note.getSubCode() != null && note.getSubCode().equals(subCode)) {
                return note;
            }
        }
        return null;
    }

    /**
     * 名称以 word 开头或 filter 含 word 的项
     */
    public NoteList filter(String word) {
        NoteList result = new NoteList();
        for (Note note : this) {
            // Matching is decided by Note.filter; order is kept, and an empty list gives an empty
            // result, never null.
            if (note.filter(word)) {
                result.add(note);
            }
        }
        return result;
    }

    /**
     * 去掉名称为 name 的项后的新列表
     */
    public NoteList filterOut(String name) {
        NoteList result = new NoteList();
        for (Note note : this) {
            // Notes with a null name are always kept, and every note whose name equals name is
            // removed.
            if (note.getName() == null || !note.getName().equals(name)) {
                result.add(note);
            }
        }
        return result;
    }

    /**
     * 各项名称，供选择对话框显示
     */
    public String[] getLabels() {
        String[] labels = new String[size()];
        for (int i = 0; i < size(); i++) {
            // A null name becomes a null entry in the array.
            labels[i] = get(i).getName();
        }
        return labels;
    }

    /**
     * 各项是否在 selected 中（按 Note.equals）
     */
    public boolean[] getSelectArray(List<Note> selected) {
        boolean[] checks = new boolean[size()];
        for (int i = 0; i < size(); i++) {
            // A null selection gives all false; contains uses Note.equals, so an equal but
            // distinct Note counts as selected.
            checks[i] = selected != null && selected.contains(get(i));
        }
        return checks;
    }
}
