package com.drasania.trip.library.Adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list adapter of sections: each section is a header row followed by its item rows. Subclasses
 * give the sections, their items and both kinds of views; PinnedHeaderListView keeps the header of
 * the section at the top pinned.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {

    private static final int HEADER = 0;
    private static final int ITEM = 1;

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        int count = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            count += 1 + getCountForSection(s);
        }
        return count;
    }

    /** The section the list position falls in. */
    public int getSectionForPosition(int position) {
        return locate(position)[0];
    }

    /** Whether the list position is a section's header row. */
    public boolean isSectionHeader(int position) {
        return locate(position)[1] < 0;
    }

    /** {section, position in the section}, the latter -1 for the header row. */
    private int[] locate(int position) {
        int start = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            int size = 1 + getCountForSection(s);
            if (position < start + size) {
                return new int[]{s, position - start - 1};
            }
            start += size;
        }
        return new int[]{getSectionCount() - 1, -1};
    }

    @Override
    public Object getItem(int position) {
        int[] at = locate(position);
        return at[1] < 0 ? null : getItem(at[0], at[1]);
    }

    @Override
    public long getItemId(int position) {
        int[] at = locate(position);
        return at[1] < 0 ? 0 : getItemId(at[0], at[1]);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? HEADER : ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] at = locate(position);
        return at[1] < 0 ? getSectionHeaderView(at[0], convertView, parent)
                : getItemView(at[0], at[1], convertView, parent);
    }
}
