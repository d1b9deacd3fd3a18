package hehehe;

/**
 * The edition check. No premium licence exists here: this is always the free edition, with its
 * limits and its "Made with" lore.
 */
public class LotOfWorkChecker {

    public static boolean isLotOfWork() {
        return true;
    }

    /**
     * Returns the same value as isLotOfWork.
     */
    public static boolean hasLotOfWork() {
        return isLotOfWork();
    }
}
