package ru.zenrenix.www.Storage.OrderFilter;

import java.io.Serializable;
import java.util.ArrayList;

import ru.zenrenix.www.misc.BaseParam;

public class OrderFiltersCollection implements Serializable {

    private String name;
    public ArrayList<BaseParam> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BaseParam getByType(int type) {
        for (BaseParam item : list) {
            if (item.equals(type)) {
                return item;
            }
        }

        // если мы дошли до сюда, значит элемента не заполнен. создаем его
        list.add(new BaseParam(type, false));
        return list.get(list.size() - 1);
    }

    OrderFiltersCollection(String name) {
        this.name = name;

        list = new ArrayList<>();
        // строим список, что бы были все необходимые параметры
        for (int i = 0; i < OrderFiltersEnum.values().length; i++) {
            list.add(new BaseParam(i, false));
        }
    }

}
