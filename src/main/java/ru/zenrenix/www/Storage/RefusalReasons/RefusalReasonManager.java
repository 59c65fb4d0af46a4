package ru.zenrenix.www.Storage.RefusalReasons;

import ru.zenrenix.www.utils.Logger;
import ru.zenrenix.www.utils.Utils;

/**
 * Refusal reasons received from the server, kept in a file between runs.
 */
public class RefusalReasonManager {

    private static final String FILE_NAME = "RefusalReasons.dat";

    protected static volatile RefusalReasonManager instance;

    public static RefusalReasonManager getInstance() {
        if (instance == null) {
            synchronized (RefusalReasonManager.class) {
                if (instance == null) {
                    instance = new RefusalReasonManager();
                }
            }
        }
        return instance;
    }

    private RefusalReasons refusalReasons = new RefusalReasons();

    private RefusalReasonManager() {
        try {
            RefusalReasons loaded = (RefusalReasons) Utils.loadFileBySerializable(FILE_NAME);
            if (loaded != null) {
                refusalReasons = loaded;
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public RefusalReasons getRefusalReasons() {
        return refusalReasons;
    }

    public void setRefusalReasons(RefusalReasons refusalReasons) {
        this.refusalReasons = refusalReasons != null ? refusalReasons : new RefusalReasons();
        Utils.saveFileBySerializable(FILE_NAME, this.refusalReasons);
    }

    /**
     * The dialog is shown only when there is a reason to choose.
     */
    public boolean isNeedShowReasonsDialog() {
        return !refusalReasons.isEmpty();
    }
}
