/*
 * Builds on CommonListAct. Each row shows the name of one ListItem in list, using collection_row
 * inside the collection_list layout. Subclasses fill list and set two listeners. The add listener
 * goes straight onto btn_add. The delete listener is stored and attached to each row's btn_del
 * while the rows are configured, and the row position goes into the button's tag, so one listener
 * can tell the rows apart.
 */
package ru.zenrenix.www.ui;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import ru.zenrenix.www.R;
import ru.zenrenix.www.misc.TMDriverClasses;

/**
 * List of the driver's own sets (filters, distribution parameters) with an add button and a
 * delete button on each row; the subclass keeps list filled and says what the buttons do.
 */
public abstract class CollectionListAct extends CommonListAct {
    protected ArrayList<TMDriverClasses.ListItem> list = new ArrayList<>();
    private View.OnClickListener deleteBtnOnClickListener;

    /**
     * Call only after onCreate has set the layout, because before that findViewById does not find
     * btn_add.
     */
    protected void setAddBtnOnClickListener(View.OnClickListener listener) {
        findViewById(R.id.btn_add).setOnClickListener(listener);
    }

    /** The clicked delete button carries the row position as its tag. */
    protected void setDeleteBtnOnClickListener(View.OnClickListener listener) {
        // Rows already bound keep the listener they got earlier. Set this before the list is
        // shown, or call update afterwards so visible rows are bound again.
        deleteBtnOnClickListener = listener;
    }

    @Override
    protected int getContentView() {
        return R.layout.collection_list;
    }

    @Override
    protected int getRowLayoutResource() {
        return R.layout.collection_row;
    }

    @Override
    protected Object getListItem(int position) {
        return list.get(position);
    }

    @Override
    protected int getListCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    protected void configureView(int position, View view) {
        ((TextView) view.findViewById(R.id.name)).setText(list.get(position).name);
        View delete = view.findViewById(R.id.btn_del);
        // Rows are reused, so the tag and listener are set on every bind. For example, a row
        // recycled from position 7 and now shown at position 2 gets tag 2.
        delete.setTag(position);
        delete.setOnClickListener(deleteBtnOnClickListener);
    }
}
