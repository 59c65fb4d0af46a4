/*
 * Settings screen for one distribution-orders parameter set, built by filling in the hooks of
 * SettingsListAct. Its storage is DistribOrdersParamsStorage. Each parameter's int type goes
 * through DistribOrdersParamsEnum.value to pick its caption and its kind of view.
 */
package ru.zenrenix.www.ui;

import android.content.Context;

import ru.zenrenix.www.R;
import ru.zenrenix.www.Storage.Distrib.DistribOrdersParamsEnum;
import ru.zenrenix.www.Storage.Distrib.DistribOrdersParamsStorage;
import ru.zenrenix.www.interfaces.ICollectionAction;
import ru.zenrenix.www.misc.BaseParam;

public class DistribOrdersParamsAct extends SettingsListAct {

    @Override
    protected String getAddButtonText() {

        // A new set gets the "add distribs" label; editing an existing set shows "change".
        return getString(isNewAdd() ? R.string.add_distribs : R.string.change);
    }

    @Override
    protected String getCaptionForSettings(final int type) {

        return DistribOrdersParamsEnum.value(type).getCaptionForSettings(this);
    }

    @Override
    protected ICollectionAction getAction() {

        return DistribOrdersParamsStorage.getInstance();
    }

    @Override
    protected void addViewByAllowed(final BaseParam param, final BaseParam paramUser) {
        DistribOrdersParamsEnum enumValue = DistribOrdersParamsEnum.value(param.type);
        // Unlike FilterAct, no spinner values are passed to addView.
        addView(enumValue.getSettingsViewEnum(), enumValue.toString(), param, paramUser);
    }

    @Override
    protected boolean isMustSelectOne() {

        // Returns true, where FilterAct returns false.
        return true;
    }

    public static void show(final Context context, final int id, final boolean isNewParam) {
        // Opens the generic settings screen with this class as its target, the given set id and
        // the new or edit flag.
        show(context, id, isNewParam, DistribOrdersParamsAct.class);
    }

    @Override
    protected int getDefaultName() {

        return R.string.distrib;
    }

    @Override
    protected int getEditHint() {

        return R.string.distrib;
    }

    @Override
    protected int getIconId() {

        return R.drawable.ic_my_distrib;
    }
}
