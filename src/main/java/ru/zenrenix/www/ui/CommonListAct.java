/*
 * Base activity for screens with one list. onCreate sets the layout from getContentView, attaches
 * an adapter that asks the subclass for the count, the items and the row content, and sends item
 * clicks to onClickItem. onResume calls update, which refreshes the rows and toggles the noData
 * text. It also offers short animations of the whole list: a blink from 30% opacity, and slides in
 * from the left or the right.
 */
package ru.zenrenix.www.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Screen with one list: the subclass gives the rows (count, item, row layout and its filling) and
 * what a click does; a text is shown instead of an empty list.
 */
public abstract class CommonListAct extends CommonAct {
    private ListView listView;
    /**
     * The adapter holds no data. Every call goes back to the abstract methods, so a change to the
     * data shows only after update calls notifyDataSetChanged.
     */
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return getListCount();
        }

        @Override
        public Object getItem(int position) {
            return getListItem(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is the id, so ids do not follow an item when rows move.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is, so configureView must set every part of the row
            // that can differ between items.
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(getRowLayoutResource(), parent, false);
            configureView(position, view);
            return view;
        }
    };

    protected abstract Object getListItem(int position);

    protected abstract void configureView(int position, View view);

    protected abstract void onClickItem(int position, View view);

    protected abstract int getRowLayoutResource();

    protected abstract int getTextNotDataResource();

    protected abstract int getListCount();

    /** The screen layout; it holds the ListView list and the TextView noData. */
    protected int getContentView() {
        return ru.zenrenix.www.R.layout.common_list;
    }

    /** Caption of the screen, 0 for none. */
    protected int getCaptionResource() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        // An override of getContentView must keep a ListView with the id list, or listView is null
        // here.
        listView = findViewById(ru.zenrenix.www.R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onClickItem(position, view));
        // 0 means no caption, and setCaption also does nothing when the layout has no tv_caption.
        if (getCaptionResource() != 0) setCaption(getCaptionResource());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume picks up changes made while another screen was on top.
        update();
    }

    protected void setCaption(int resId) {
        TextView caption = findViewById(ru.zenrenix.www.R.id.tv_caption);
        if (caption != null) caption.setText(resId);
    }

    /**
     * Call this after changing the data behind getListCount and getListItem.
     */
    public void update() {
        adapter.notifyDataSetChanged();
        TextView noData = findViewById(ru.zenrenix.www.R.id.noData);
        // noData is optional in the layout. When it exists, its visibility follows getListCount()
        // == 0, so 0 rows shows the text and 3 rows hide it.
        if (noData != null) {
            noData.setText(getTextNotDataResource());
            setViewVisibility(noData, getListCount() == 0);
        }
    }

    protected void setAnimBlink() {
        // Fades the list from 30% to full opacity over 300 ms.
        Animation animation = new AlphaAnimation(0.3f, 1f);
        animation.setDuration(300);
        listView.startAnimation(animation);
    }

    protected void setAnimInLeft() {
        startSlide(-1f);
    }

    protected void setAnimInRight() {
        startSlide(1f);
    }

    /**
     * fromXDelta is measured in parent widths. -1 starts the list one full width to the left and 1
     * starts it one width to the right. The list slides into place in 300 ms with no vertical
     * movement.
     */
    private void startSlide(float fromXDelta) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromXDelta, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
        animation.setDuration(300);
        listView.startAnimation(animation);
    }
}
