package app.base;

/**
 * 需要收费类型；
 */
public enum ChargeType {
    /**
     * 不需要收费；
     */
    NONE,
    /**
     * 需要 普通的收费；
     */
    NORMAL_CHARGE,
    /**
     * 需要 额外的收费；
     */
    BOOKMARK_CHARGE
}
