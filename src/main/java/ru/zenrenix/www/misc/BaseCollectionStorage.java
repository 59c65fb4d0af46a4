/*
 * Keeps a list of collections of type E, a current index defined by the subclass, and an optional
 * array of allowed parameters. The constructor fills the list from createDefault(null) and then
 * calls load. setAllowedArray copies and sorts the given array, reloads, reports visibility and
 * use to the listener, then calls checkExist. Subclasses supply storage, indexing and notification
 * through the abstract hooks, and removal persists through saveAndSend, which calls save before
 * sendCurrentCollection. The constructor calls run before subclass field initializers, so those
 * hooks must not depend on subclass fields.
 */
package ru.zenrenix.www.misc;

import java.util.ArrayList;

import ru.zenrenix.www.interfaces.ICollectionAction;
import ru.zenrenix.www.interfaces.UpdateCollectionListener;

public abstract class BaseCollectionStorage<E> implements ICollectionAction {
    /**
     * Stays null until setAllowedArray gets a non-null array. getAllowedParamByType walks it only
     * after isVisibleCollection returns true.
     */
    protected BaseParam[] allowedArray = null;
    protected UpdateCollectionListener updateListener;
    protected ArrayList<E> collections;

    protected abstract void checkExist();

    protected abstract ArrayList<E> createDefault(ArrayList<E> arrayList);

    protected abstract int getCurrentIndex();

    protected abstract boolean isUseDefault();

    protected abstract boolean isVisibleCollection();

    protected abstract void load();

    protected abstract void save();

    protected abstract void sendCurrentCollection();

    protected abstract void setCurrentIndex(int index);

    protected abstract void sortAllowed();

    public BaseCollectionStorage() {
        // Unlike the public createDefault(), this passes null, so the hook has no existing list to
        // build on. load then runs on top of these defaults.
        this.collections = createDefault(null);
        load();
    }

    public ArrayList<E> getCollections() {
        return this.collections;
    }

    public E getCurrentCollection() {
        int curIdx = getCurrentIndex();
        // A negative or past-the-end index returns null instead of throwing; for example, index 3
        // with 3 collections gives null.
        if (curIdx < 0 || curIdx >= this.collections.size()) {
            return null;
        }
        return this.collections.get(curIdx);
    }

    @Override
    public BaseParam[] getAllowedArray() {
        return this.allowedArray;
    }

    public void setUpdateListener(UpdateCollectionListener listener) {
        this.updateListener = listener;
        // A newly attached listener is told the current visibility and use state at once, without
        // waiting for the next setAllowedArray.
        if (this.updateListener != null) {
            this.updateListener.changeVisible(isVisibleCollection());
            this.updateListener.changeUse(isUse(), isUseDefault());
        }
    }

    public void setAllowedArray(BaseParam[] allowedArray) {
        if (allowedArray != null) {
            // The array is copied, so later changes to the caller's array do not reach this
            // storage, and sortAllowed reorders only the copy. A null argument is ignored and
            // keeps the previous array.
            this.allowedArray = new BaseParam[allowedArray.length];
            System.arraycopy(allowedArray, 0, this.allowedArray, 0, allowedArray.length);
            sortAllowed();
            // The listener is notified only after load, so isVisibleCollection and isUse reflect
            // the reloaded state, and checkExist runs last.
            load();
            if (this.updateListener != null) {
                this.updateListener.changeVisible(isVisibleCollection());
                this.updateListener.changeUse(isUse(), isUseDefault());
            }
            checkExist();
        }
    }

    protected BaseParam getAllowedParamByType(int type) {
        if (!isVisibleCollection()) {
            return null;
        }
        for (BaseParam param : this.allowedArray) {
            if (param.type == type) {
                return param;
            }
        }
        return null;
    }

    public boolean isUse() {
        int currentItem = getCurrentIndex();
        // Index 0 counts as not in use, so only positions 1 to size-1 return true; for example,
        // with 3 collections, index 2 is true, while index 0 or 3 is false.
        return currentItem > 0 && this.collections != null && currentItem < this.collections.size();
    }

    @Override
    public void removeCollection(int current) {
        // Removing the current entry resets the selection to 0 first; removing one before it
        // moves the current index down with its entry, so the same collection stays current.
        int currentIndex = getCurrentIndex();
        if (current == currentIndex) {
            setCurrentIndex(0);
        } else if (current < currentIndex) {
            setCurrentIndex(currentIndex - 1);
        }
        // current must be between 0 and size-1, or ArrayList.remove throws.
        this.collections.remove(current);
        saveAndSend();
    }

    @Override
    public E getCollection(int current) {
        if (this.collections != null && current >= 0 && current < this.collections.size()) {
            return this.collections.get(current);
        }
        return null;
    }

    public void createDefault() {
        this.collections = createDefault(this.collections);
    }

    @Override
    public void rollBackChanges(boolean currAsCurr) {
        // false discards unsaved edits by reloading. true instead drops the last entry in the list
        // through removeCollection, so the current index is adjusted and the result is saved and
        // sent.
        if (!currAsCurr) {
            load();
        } else if (getCollections().size() > 0) {
            removeCollection(getCollections().size() - 1);
        }
    }

    @Override
    public void saveAndSend() {
        // save runs first, so whatever receives the current collection gets it after it has been
        // persisted.
        save();
        sendCurrentCollection();
    }
}
