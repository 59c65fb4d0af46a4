/*
 * Settings screen for one order filter, built by filling in the hooks of SettingsListAct. Its
 * storage is OrderFilterStorage, and it uses OrderFiltersEnum for captions and view kinds. It
 * differs from DistribOrdersParamsAct in passing spinner values and in not requiring a selection.
 */
package ru.zenrenix.www.ui;

import android.content.Context;

import ru.zenrenix.www.R;
import ru.zenrenix.www.Storage.OrderFilter.OrderFilterStorage;
import ru.zenrenix.www.Storage.OrderFilter.OrderFiltersEnum;
import ru.zenrenix.www.interfaces.ICollectionAction;
import ru.zenrenix.www.misc.BaseParam;

public class FilterAct extends SettingsListAct {

    @Override
    protected String getAddButtonText() {

        // When editing, the label is "change"; for a new filter it is the add text, a space, and
        // the lowercased filter word, e.g. "Add" + ' ' + "filter" gives "Add filter".
        return !isNewAdd() ? getString(R.string.change) : getString(R.string.btn_add) + ' ' + getString(R.string.filter).toLowerCase();
    }

    @Override
    protected String getCaptionForSettings(final int type) {

        return OrderFiltersEnum.value(type).getCaptionForSettings(this);
    }

    @Override
    protected ICollectionAction getAction() {

        return OrderFilterStorage.getInstance();
    }

    @Override
    protected void addViewByAllowed(final BaseParam param, final BaseParam paramUser) {
        OrderFiltersEnum enumValue = OrderFiltersEnum.value(param.type);
        // Also passes this enum value's spinner choices to addView.
        addView(enumValue.getSettingsViewEnum(), enumValue.toString(), param, paramUser, enumValue.getValuesForSpinner());
    }

    @Override
    protected boolean isMustSelectOne() {

        // Returns false, where DistribOrdersParamsAct returns true.
        return false;
    }

    public static void show(final Context context, final int id, final boolean isNewParam) {
        show(context, id, isNewParam, FilterAct.class);
    }

    @Override
    protected int getDefaultName() {

        return R.string.filter;
    }

    @Override
    protected int getEditHint() {

        return R.string.s_filter_name;
    }

    @Override
    protected int getIconId() {

        return R.drawable.ic_my_filter;
    }

}
