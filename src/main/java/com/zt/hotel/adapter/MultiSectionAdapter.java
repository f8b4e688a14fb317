/*
 * Joins several Section objects into one BaseExpandableListAdapter whose group positions run
 * through the sections in the order they were added. Each position-based call uses locateSection
 * to find the owning section and its starting offset, stores them in the shared cursor, forwards
 * the call, then resets the cursor. View types are built when a section is added: the positive
 * group and child layout ids that sections declare are collected into two lists, and an id's index
 * in its list is the type number reported to the list view. Every method first asks
 * PatchDispatcher for a patch and, if one is present, dispatches to it instead.
 */
package com.zt.hotel.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.util.ArrayList;
import java.util.List;

public class MultiSectionAdapter extends BaseExpandableListAdapter {
  /**
   * Order matters: it defines both the position ranges and the order in which view types are
   * collected.
   */
  private final List<Section> sections = new ArrayList<Section>();
  /**
   * Shared scratch state: locateSection fills it and each caller resets it before returning, so a
   * later lookup that finds no section sees null rather than the previous section.
   */
  SectionCursor cursor = new SectionCursor();
  
  /**
   * Distinct positive layout ids; an id's index here is the group view type reported by
   * getGroupType.
   */
  final List<Integer> groupTypes = new ArrayList<Integer>();
  final List<Integer> childTypes = new ArrayList<Integer>();
  
  public void addSection(Section section) {
	if(PatchDispatcher.getPatch(4339, 1) != null){PatchDispatcher.getPatch(4339, 1).dispatch(1, new Object[]{section}, this);}
	else{
    sections.add(section);
    // Types are recomputed only here; a section whose declared types change after it is added is
    // not re-read.
    rebuildTypes();
    }
  }
  
  public interface Section {
    int getCount2();
    
    int getChildCount(int groupPosition);
    
    Object getGroup2();
    
    Object getChild2(int childPosition);
    
    View getGroupView2(int sectionPosition, int groupPosition, boolean isExpanded,
        View convertView, ViewGroup parent);
    
    View getChildView2(int groupPosition, int childPosition, boolean isLastChild, View convertView,
        ViewGroup parent);
    
    int getChildType2(int childPosition);
    
    int[] getChildTypes();
    
    int getGroupType2(int groupPosition);
    
    int[] getGroupTypes();
  }
  
  /**
   * Returns the number of groups in all sections before the given one, compared by identity, or -1
   * if it was never added; e.g. earlier counts of 2 and 3 give 5. Counts are read live, so the
   * offset changes as earlier sections change.
   */
  public int getSectionOffset(Section section) {
    if(PatchDispatcher.getPatch(4339, 2) != null){return (Integer)PatchDispatcher.getPatch(4339, 2).dispatch(2, new Object[]{section}, this);}
    else{
	    int offset = 0;
	    for (Section s : sections) {
	      if (s != section) {
	        offset += s.getCount2();
	      } else {
	        return offset;
	      }
	    }
	    
	    return -1;
    }
  }
  
  // Adapter部分
  
  @Override
  public int getGroupCount() {
	  if(PatchDispatcher.getPatch(4339, 3) != null){return (Integer)PatchDispatcher.getPatch(4339, 3).dispatch(3, new Object[0], this);}
    // Summed live from each section's getCount2; nothing is cached.
    int count = 0;
    for (Section section : sections) {
      count += section.getCount2();
    }
    
    return count;
  }
  
  @Override
  public int getChildrenCount(int groupPosition) {
	  if(PatchDispatcher.getPatch(4339, 4) != null){return (Integer)PatchDispatcher.getPatch(4339, 4).dispatch(4, new Object[]{groupPosition}, this);}
    int count = 0;
    locateSection(groupPosition);
    if (cursor.section != null) {
      // The section receives its local group index, e.g. position 4 in a section starting at
      // offset 3 asks for group 1. A position past the end leaves the cursor empty and yields 0.
      count = cursor.section.getChildCount(groupPosition - cursor.offset);
    }
    cursor.reset();
    
    return count;
  }
  
  @Override
  public Object getGroup(int groupPosition) {
	  if(PatchDispatcher.getPatch(4339, 5) != null){return (Object)PatchDispatcher.getPatch(4339, 5).dispatch(5, new Object[]{groupPosition}, this);}
    Object result = null;
    locateSection(groupPosition);
    if (cursor.section != null) {
      // getGroup2 takes no position, so every group of a section returns the same object.
      result = cursor.section.getGroup2();
    }
    cursor.reset();
    return result;
  }
  
  @Override
  public Object getChild(int groupPosition, int childPosition) {
	  if(PatchDispatcher.getPatch(4339, 6) != null){return (Object)PatchDispatcher.getPatch(4339, 6).dispatch(6, new Object[]{groupPosition,childPosition}, this);}
    Object result = null;
    locateSection(groupPosition);
    if (cursor.section != null) {
      // Only the child index is passed on; the section is not told which of its groups is meant.
      result = cursor.section.getChild2(childPosition);
    }
    cursor.reset();
    return result;
  }
  
  @Override
  public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
	  if(PatchDispatcher.getPatch(4339, 7) != null){return (View)PatchDispatcher.getPatch(4339, 7).dispatch(7, new Object[]{groupPosition,new Byte(isExpanded ? (byte)1 : (byte)0),convertView,parent}, this);}
    View result = null;
    locateSection(groupPosition);
    if (cursor.section != null) {
      // The first argument is the global position and the second the local one; BaseSectionAdapter
      // calls these sectionPosition and groupPosition.
      result = cursor.section.getGroupView2(groupPosition, groupPosition - cursor.offset, isExpanded, convertView, parent);
    }
    cursor.reset();
    
    return result;
  }
  
  /**
   * Walks the sections summing their counts until the position falls inside one. With counts 1, 0,
   * 2 and position 2: 0+1 is not above 2, 1+0 is not, 1+2 is, so the third section is chosen with
   * offset 1. Empty sections are skipped for positions of 0 or more, but a negative position
   * matches the first section. When nothing matches the cursor is left untouched, which is why
   * callers reset it.
   */
  private void locateSection(int groupPosition) {
	  if(PatchDispatcher.getPatch(4339, 8) != null){PatchDispatcher.getPatch(4339, 8).dispatch(8, new Object[]{groupPosition}, this);}
	  else{
	    int offset = 0;
	    for (Section section : sections) {
	      int sectionGroupCount = section.getCount2();
	      if (offset + sectionGroupCount > groupPosition) { // 找到了
	        cursor.section = section;
	        cursor.offset = offset;
	        break;
	      }
	      offset += sectionGroupCount;
	    }
    }
  }
  
  @Override
  public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
	  if(PatchDispatcher.getPatch(4339, 9) != null){return (View)PatchDispatcher.getPatch(4339, 9).dispatch(9, new Object[]{groupPosition,childPosition,new Byte(isLastChild ? (byte)1 : (byte)0),convertView,parent}, this);}
    View result = null;
    locateSection(groupPosition);
    if (cursor.section != null) {
      // Unlike getChild, the section here gets its local group index.
      result = cursor.section.getChildView2(groupPosition - cursor.offset, childPosition, isLastChild, convertView, parent);
    }
    cursor.reset();
    return result;
  }
  
  @Override
  public int getChildType(int groupPosition, int childPosition) {
	  if(PatchDispatcher.getPatch(4339, 10) != null){return (Integer)PatchDispatcher.getPatch(4339, 10).dispatch(10, new Object[]{groupPosition,childPosition}, this);}
    int type = 0;
    locateSection(groupPosition);
    if (cursor.section != null) {
    	// The section's layout id is mapped to its index in childTypes; an id never collected,
    	// including 0 or a negative one, falls back to type 0 and shares recycled views with the
    	// first collected type.
    	type = childTypes.indexOf(cursor.section.getChildType2(childPosition));
    	if(type <= -1)
    		type = 0;
    }
    cursor.reset();
    return type;
  }
  
	@Override
	public int getChildTypeCount() {
		if(PatchDispatcher.getPatch(4339, 11) != null){return (Integer)PatchDispatcher.getPatch(4339, 11).dispatch(11, new Object[0], this);}
		
		// Is 1 when no section declares a positive child type.
		return Math.max(1, childTypes.size());
	}

	@Override
  public int getGroupType(int groupPosition) {
		if(PatchDispatcher.getPatch(4339, 12) != null){return (Integer)PatchDispatcher.getPatch(4339, 12).dispatch(12, new Object[]{groupPosition}, this);}
		int type = 0;
		locateSection(groupPosition);
		if (cursor.section != null) {
			// Same mapping as getChildType, using the section's group layout id for the local
			// position; e.g. with groupTypes holding ids A then B, a section returning B gets type
			// 1.
			type = groupTypes.indexOf(cursor.section.getGroupType2(groupPosition - cursor.offset));
			if(type <= -1)
				type = 0;
		}
		cursor.reset();
		return type;
	}
  
	@Override
	public int getGroupTypeCount() {
		if(PatchDispatcher.getPatch(4339, 13) != null){return (Integer)PatchDispatcher.getPatch(4339, 13).dispatch(13, new Object[0], this);}
		
		// Must cover every index getGroupType can return; because unknown ids map to 0, the floor
		// of 1 keeps that valid when no ids were collected.
		return Math.max(1, groupTypes.size());
	}
  
  private void rebuildTypes() {
	  if(PatchDispatcher.getPatch(4339, 14) != null){PatchDispatcher.getPatch(4339, 14).dispatch(14, new Object[0], this);}
	  else{
		  // Cleared and rebuilt from all sections, so ids keep first-seen order and an id repeated
		  // across sections shares one type.
		  groupTypes.clear();
		  childTypes.clear();

		  for (Section section : sections) {
			  collectChildTypes(section);
			  collectGroupTypes(section);
		  }
    }
  }
  
  /**
   * Fills groupTypes from the section's getGroupTypes, skipping a null array, non-positive ids and
   * ids already present.
   */
  private void collectChildTypes(Section section) {
	  if(PatchDispatcher.getPatch(4339, 15) != null){PatchDispatcher.getPatch(4339, 15).dispatch(15, new Object[]{section}, this);}
	  else{
	  int[] types = section.getGroupTypes();
	  if(types != null) {
		  int length = types.length;
		  for (int i = 0; i < length; i++) {
			  Integer type = types[i];
			  if(type > 0 && ! groupTypes.contains(type)) {
				  groupTypes.add(type);
			  }
		  }
	  }
    }
  }
  
  /**
   * Fills childTypes from the section's getChildTypes with the same filtering; BaseSectionAdapter
   * returns an empty array, so its subclasses add none unless they override it.
   */
  private void collectGroupTypes(Section section) {
	  if(PatchDispatcher.getPatch(4339, 16) != null){PatchDispatcher.getPatch(4339, 16).dispatch(16, new Object[]{section}, this);}
	  else{
	  int[] types = section.getChildTypes();
	  if(types != null) {
		  int length = types.length;
		  for (int i = 0; i < length; i++) {
			  Integer type = types[i];
			  if(type > 0 && ! childTypes.contains(type)) {
				  childTypes.add(type);
			  }
		  }
	  }
    }
  }
  
  @Override
  public long getGroupId(int groupPosition) {
	  if(PatchDispatcher.getPatch(4339, 17) != null){return (Long)PatchDispatcher.getPatch(4339, 17).dispatch(17, new Object[]{groupPosition}, this);}
    // Ids are plain positions; with hasStableIds false the list view does not treat them as stable
    // across data changes.
    return groupPosition;
  }
  
  @Override
  public long getChildId(int groupPosition, int childPosition) {
	  if(PatchDispatcher.getPatch(4339, 18) != null){return (Long)PatchDispatcher.getPatch(4339, 18).dispatch(18, new Object[]{groupPosition,childPosition}, this);}
    return childPosition;
  }
  
  @Override
  public boolean hasStableIds() {
	  if(PatchDispatcher.getPatch(4339, 19) != null){return (Boolean)PatchDispatcher.getPatch(4339, 19).dispatch(19, new Object[0], this);}
    return false;
  }
  
  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
	  if(PatchDispatcher.getPatch(4339, 20) != null){return (Boolean)PatchDispatcher.getPatch(4339, 20).dispatch(20, new Object[]{groupPosition,childPosition}, this);}
    return true;
  }
  
  /**
   * Holds the result of the last locateSection call: the matched section and the number of groups
   * before it.
   */
  class SectionCursor {
    int offset;
    Section section;
    
    /**
     * Restores the empty state that locateSection relies on to signal a miss.
     */
    void reset() {
    	if(PatchDispatcher.getPatch(4340, 1) != null){PatchDispatcher.getPatch(4340, 1).dispatch(1, new Object[0], this);}
    	else{
	      section = null;
	      offset = 0;
    	}
    }
  }
}
