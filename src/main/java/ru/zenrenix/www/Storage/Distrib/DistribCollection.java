package ru.zenrenix.www.Storage.Distrib;

import java.io.Serializable;
import java.util.ArrayList;

import ru.zenrenix.www.Core;
import ru.zenrenix.www.interfaces.ICollectionSetting;
import ru.zenrenix.www.misc.BaseParam;
import ru.zenrenix.www.misc.Enums;

/**
 * A named set of order distribution parameters.
 */
public class DistribCollection implements ICollectionSetting, Serializable {

    private String name;
    public int systemType;
    public ArrayList<BaseParam> list = new ArrayList<>();

    public DistribCollection(String name) {
        this.name = name;
        // every parameter is present, so getByType finds it
        for (DistribOrdersParamsEnum item : DistribOrdersParamsEnum.values()) {
            if (item != DistribOrdersParamsEnum.None) {
                list.add(new BaseParam(item.getNumber(), false));
            }
        }
    }

    DistribCollection(int nameId, Enums.CollectionType type) {
        this(Core.getString(nameId));
        systemType = type.getNumber();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<BaseParam> getList() {
        return list;
    }

    /**
     * A parameter missing from the list is added unused.
     */
    @Override
    public BaseParam getByType(int type) {
        for (BaseParam item : list) {
            if (item.equals(type)) {
                return item;
            }
        }
        list.add(new BaseParam(type, false));
        return list.get(list.size() - 1);
    }

    @Override
    public void setUserType() {
        systemType = Enums.CollectionType.User.getNumber();
    }

    public boolean isSystem() {
        return systemType == Enums.CollectionType.System.getNumber();
    }

    public boolean isDefault() {
        return systemType == Enums.CollectionType.Default.getNumber();
    }

    public void setSystemStateAndName(String name) {
        this.name = name;
        systemType = Enums.CollectionType.System.getNumber();
    }
}
