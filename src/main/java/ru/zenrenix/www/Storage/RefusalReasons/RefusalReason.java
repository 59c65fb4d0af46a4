package ru.zenrenix.www.Storage.RefusalReasons;

import java.io.Serializable;

/**
 * A reason the driver can give when refusing an order; some reasons ask for a comment.
 */
public class RefusalReason implements Serializable {
    public int id;
    public String name = "";
    public boolean needComment;
}
