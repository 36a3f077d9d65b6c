package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

// Status of an ordered product, as the kitchen writes it in Firebase (deliveries/<module>/<order>/products/<id>)
public class DelFBProductStatus {

    public String id;
    public String status;

    /**
     * Both values are stored as given; null is not checked.
     */
    public DelFBProductStatus(String id, String status) {
        this.id = id;
        this.status = status;
    }
}
