/*
 * List screen of the user's order filters, kept in the inherited list field. onResume loads that
 * field from OrderFilterStorage. Unlike the distribution list, delete and open pass the row
 * position to the storage instead of the stored id.
 */
package ru.zenrenix.www.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import ru.zenrenix.www.R;
import ru.zenrenix.www.Storage.OrderFilter.OrderFilterStorage;

public class FilterListAct extends CollectionListAct {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCaption(R.string.btn_order_filters);

        setAddBtnOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OrderFilterStorage.getInstance().addCollection(FilterListAct.this);
            }
        });

        setDeleteBtnOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // A missing tag, or one that is not an Integer, gives -1.
                int i = v.getTag() instanceof Integer ? (Integer) v.getTag() : -1;

                // Removes by the tagged position i itself.
                OrderFilterStorage.getInstance().removeCollection(i);

                // Read again after the removal so update() redraws the current storage contents.
                list = OrderFilterStorage.getInstance().getUserList();

                update();
            }
        });
    }

    @Override
    protected void onResume() {
        // Loaded before super.onResume so the list is current when the base class resumes.
        list = OrderFilterStorage.getInstance().getUserList();
        super.onResume();
    }

    @Override
    protected void onClickItem(final int position, final View view) {
        // Opens the filter by its row position, with false for the third argument.
        OrderFilterStorage.getInstance().showCollection(FilterListAct.this, position, false);
    }

    @Override
    protected int getTextNotDataResource() {

        return R.string.filter_not;
    }

    public static boolean show(final Activity activity) {

        return show(activity, FilterListAct.class);
    }
}
