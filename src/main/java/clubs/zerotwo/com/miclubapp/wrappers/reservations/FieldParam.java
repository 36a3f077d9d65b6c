/*
 * Holds one dynamic field value, by field id, name and value, and writes it as a one-object JSON
 * string.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import org.json.JSONObject;

public class FieldParam {

    String IDServicioCampo;
    String Nombre;
    String Valor;

    public FieldParam(String IDServicioCampo, String Nombre, String Valor) {
        this.IDServicioCampo = IDServicioCampo;
        this.Nombre = Nombre;
        this.Valor = Valor;
    }

    @Override
    public String toString() {
        // Valor goes through JSONObject.quote, which adds its own surrounding quotes and escapes,
        // while IDServicioCampo and Nombre are placed between literal quotes as they stand.
        return "{\"IDServicioCampo\":\"" + IDServicioCampo + "\",\"Nombre\":\"" + Nombre + "\",\"Valor\":" + JSONObject.quote(Valor) + "}";
    }
}
