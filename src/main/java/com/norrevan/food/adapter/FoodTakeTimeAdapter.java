/*
 * Shows a two-level list in which each TimeStatus is a group labelled with its timer, and the
 * SubTimeStatus entries in its childrens field are checkable rows. take_time holds the timer
 * string of the chosen slot. setTake_time redraws the list, and getChildView checks every row
 * whose timer equals it. Ids are plain positions, and hasStableIds reports false.
 */
package com.norrevan.food.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.norrevan.model.cookhouse.domain.SubTimeStatus;
import com.norrevan.model.cookhouse.domain.TimeStatus;

import java.util.List;

/**
 * Meal times grouped by period; a slot shows whether it can be taken, and the chosen one is
 * checked.
 */
public class FoodTakeTimeAdapter extends BaseExpandableListAdapter {
    /**
     * Indexed by a slot's status code, so codes 0, 1 and 2 each pick a label.
     */
    private static final String[] STATUS = {"可选", "繁忙", "已满"};
    private final LayoutInflater inflater;
    private final List<TimeStatus> groups;
    /**
     * Null until setTake_time is called; with null no row is checked, because equals(null) is
     * false.
     */
    private String take_time;

    public FoodTakeTimeAdapter(Context context, List<TimeStatus> groups) {
        this.inflater = LayoutInflater.from(context);
        this.groups = groups;
    }

    public void setTake_time(String take_time) {
        this.take_time = take_time;
        // Redraws the visible rows so the checkmark moves to the new slot.
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose childrens is null counts as having no rows, so it can still be shown and
        // expanded.
        List<SubTimeStatus> children = groups.get(groupPosition).childrens;
        return children == null ? 0 : children.size();
    }

    @Override
    public TimeStatus getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public SubTimeStatus getChild(int groupPosition, int childPosition) {
        // Reached only for positions below getChildrenCount, so childrens is non-null here.
        return groups.get(groupPosition).childrens.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids, which is why hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(getGroup(groupPosition).timer);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_checked, parent, false);
        }
        SubTimeStatus child = getChild(groupPosition, childPosition);
        int status = child.status.status;
        CheckedTextView row = (CheckedTextView) convertView;
        // For example, timer "11:30" with status 1 shows "11:30  " followed by STATUS[1]; a status
        // of 5 or -1 shows "11:30  " with no label.
        row.setText(child.timer + "  " + (status >= 0 && status < STATUS.length ? STATUS[status] : ""));
        // Set on every bind, so a recycled row never keeps an old checkmark.
        row.setChecked(child.timer.equals(take_time));
        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets taps on a slot reach the list's child click listener.
        return true;
    }
}
