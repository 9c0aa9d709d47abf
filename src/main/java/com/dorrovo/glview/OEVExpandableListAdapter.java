/*
 * Backs an ExpandableListView with titles as groups and their OEVPair lists as children. Child
 * rows show a label and an optional value. Whether a row takes taps is decided by each pair's
 * isSelectable flag.
 */
package com.dorrovo.glview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * The adapter of all three tabs: a group row per title, and a child row per OEVPair of that
 * title. A title with no entry in the map has no children.
 */
public class OEVExpandableListAdapter extends BaseExpandableListAdapter {

    private final Context context;
    /**
     * The order of this list is the order of the groups on screen.
     */
    private final List<String> titles;
    /**
     * Keyed by title, so two equal titles would share the same rows.
     */
    private final HashMap<String, List<OEVPair>> details;

    public OEVExpandableListAdapter(Context context, List<String> titles, HashMap<String, List<OEVPair>> details) {
        this.context = context;
        this.titles = titles;
        this.details = details;
    }

    @Override
    public int getGroupCount() {
        return titles.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A title with no entry in the map counts as having no rows instead of failing.
        List<OEVPair> children = details.get(titles.get(groupPosition));
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return titles.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // No null check here: the list only asks for children below getChildrenCount, which is 0
        // for a title missing from the map.
        return details.get(titles.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups; hasStableIds returning false means the list does not
        // depend on them.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row is reused and only its text is replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.listTitle)).setText((String) getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item, parent, false);
        }
        OEVPair pair = (OEVPair) getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.listItemLabel)).setText(pair.label);
        TextView value = convertView.findViewById(R.id.listItemValue);
        value.setText(pair.value);
        // A pair with a null value hides the value view, leaving only the label on the row, as
        // with extension names.
        value.setVisibility(pair.value != null ? View.VISIBLE : View.GONE);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // This flag is what makes the list report the row as enabled, so only flagged rows react
        // to taps.
        return ((OEVPair) getChild(groupPosition, childPosition)).isSelectable;
    }
}
