/*
 * Pairs a member id with a name and writes them out as one JSON object string for a group
 * recognition request.
 */
package clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc;

public class GroupAknowledgeParam {

    String IDSocio;
    String Nombre;

    public GroupAknowledgeParam( String IDSocio, String Nombre ) {
        this.IDSocio = IDSocio;
        this.Nombre = Nombre;
    }

    @Override
    public String toString() {
        return "{\"IDSocio\":\"" + IDSocio + "\",\"Nombre\":\"" + Nombre + "\"}";
    }
}
