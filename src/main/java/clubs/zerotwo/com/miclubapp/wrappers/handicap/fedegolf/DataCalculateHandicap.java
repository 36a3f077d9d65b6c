package clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf;

/**
 * Club, cancha y marca guardados para calcular el handicap
 */
public class DataCalculateHandicap {

    public String idClub;
    public String idField;
    public String idBrand;

    /**
     * Argument order is club, field, brand; all are strings, so a swap still compiles.
     */
    public DataCalculateHandicap(String idClub, String idField, String idBrand) {
        this.idClub = idClub;
        this.idField = idField;
        this.idBrand = idBrand;
    }
}
