/*
 * Small working replacement for the material library's BottomNavigationView, which no registry
 * here serves: each item of the menu named by its app:menu attribute shows as a tab, and tapping
 * a tab hands its item to the OnNavigationItemSelectedListener.
 */
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class BottomNavigationView extends LinearLayout {

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private OnNavigationItemSelectedListener listener;

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int menuRes = 0;
        for (int i = 0; i < attrs.getAttributeCount(); ++i) {
            if (attrs.getAttributeName(i).equals("menu"))
                menuRes = attrs.getAttributeResourceValue(i, 0);
        }
        Menu menu = new PopupMenu(context, this).getMenu();
        new android.view.MenuInflater(context).inflate(menuRes, menu);
        for (int i = 0; i < menu.size(); ++i) {
            addTab(context, menu.getItem(i));
        }
    }

    private void addTab(Context context, MenuItem item) {
        TextView tab = new TextView(context);
        tab.setId(item.getItemId());
        tab.setText(item.getTitle());
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(0, 24, 0, 24);
        tab.setBackgroundColor(Color.DKGRAY);
        tab.setTextColor(Color.WHITE);
        tab.setOnClickListener(v -> {
            if (listener != null && listener.onNavigationItemSelected(item))
                select(v);
        });
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        if (getChildCount() == 1)
            select(tab);
    }

    /** The selected tab is lighter than the others. */
    private void select(android.view.View tab) {
        for (int i = 0; i < getChildCount(); ++i) {
            getChildAt(i).setBackgroundColor(getChildAt(i) == tab ? Color.GRAY : Color.DKGRAY);
        }
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }
}
