/*
 * List screen of the user's distribution-orders parameter sets, kept in the inherited list field.
 * onResume loads that field from DistribOrdersParamsStorage. Add, delete and row taps are all
 * handed to the storage, and a delete reloads the list and then calls update().
 */
package ru.zenrenix.www.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import ru.zenrenix.www.R;
import ru.zenrenix.www.Storage.Distrib.DistribOrdersParamsStorage;

public class DistribOrdersParamsListAct extends CollectionListAct {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCaption(R.string.distrib);

        setAddBtnOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DistribOrdersParamsStorage.getInstance().addCollection(DistribOrdersParamsListAct.this);
            }
        });

        setDeleteBtnOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                int i = v.getTag() instanceof Integer ? (Integer) v.getTag() : -1;

                // Removes the set by the stored id of the row at the tagged position, not by the
                // position itself.
                DistribOrdersParamsStorage.getInstance().removeCollection(list.get(i).id);

                // Read again after the removal so the shown list matches the storage before
                // update() redraws it.
                list = DistribOrdersParamsStorage.getInstance().getUserList();

                update();
            }
        });
    }

    @Override
    protected void onResume() {
        // Loaded before super.onResume so the list is current when the base class resumes.
        list = DistribOrdersParamsStorage.getInstance().getUserList();
        super.onResume();
    }

    @Override
    protected void onClickItem(final int position, final View view) {

        // Passes the row's stored id, with false for the third argument, instead of the row
        // position.
        DistribOrdersParamsStorage.getInstance().showCollection(DistribOrdersParamsListAct.this, list.get(position).id, false);
    }

    @Override
    protected int getTextNotDataResource() {

        return R.string.distrib_not;
    }

    public static void show(final Activity activity) {

        show(activity, DistribOrdersParamsListAct.class);
    }
}
