/*
 * Process-wide holder for one ClubAcknowledgeCategory: one caller stores it with setmCategory and
 * any other caller reads it with getmCategory. It is null until it is set, and the instance is
 * created on the first getInstance call.
 */
package clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc;

public class AcknowledgeContext {

    private static AcknowledgeContext instance;
    private ClubAcknowledgeCategory mCategory;

    protected AcknowledgeContext() {
    }

    public static AcknowledgeContext getInstance() {
        if (AcknowledgeContext.instance == null) {
            AcknowledgeContext.instance = new AcknowledgeContext();
        }
        return AcknowledgeContext.instance;
    }

    public ClubAcknowledgeCategory getmCategory() {
        return mCategory;
    }

    public void setmCategory(ClubAcknowledgeCategory mCategory) {
        this.mCategory = mCategory;
    }

}
