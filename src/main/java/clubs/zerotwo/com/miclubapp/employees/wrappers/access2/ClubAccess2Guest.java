/*
 * Describes an invitation as read from JSON: nested group members, the last log entry, field
 * values and registered objects, plus two fields that JSON skips. The object helpers create the
 * object list on first add, so a guest parsed without ObjetosIngresados can still take objects.
 */
package clubs.zerotwo.com.miclubapp.employees.wrappers.access2;

import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubLogGuest;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.DataFormField;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown=true)
public class ClubAccess2Guest {

    /**
     * Members of a group invitation are the same type, so groups can nest.
     */
    @JsonProperty("GrupoInvitado")
    public List<ClubAccess2Guest> guestsList;

    @JsonProperty("IDInvitacion")
    public String id;

    @JsonProperty("Nombre")
    public String name;

    @JsonProperty("TipoInvitacion")
    public String type;

    @JsonProperty("Foto")
    public String photo;

    @JsonProperty("UltimoRegistro")
    public ClubLogGuest lastRegister;

    @JsonProperty("ValoresCampo")
    public List<ClubAccess2Values> valuesData;

    @JsonProperty("ObjetosIngresados")
    public List<ClubAccess2Object> objectsRegistered;

    // Form
    @JsonIgnore
    public DataFormField formData;

    /**
     * Marked JsonIgnore, so it is neither read from nor written to JSON.
     */
    @JsonIgnore
    public boolean checkStatePaint;

    public void addObject(ClubAccess2Object object) {
        if (objectsRegistered == null)
            objectsRegistered = new ArrayList<>();
        objectsRegistered.add(object);
    }

    /**
     * A null list means nothing was ever added, so there is nothing to remove; removal matches by
     * equals and drops the first match only.
     */
    public void removeObject(ClubAccess2Object object) {
        if (objectsRegistered == null)
            return;
        objectsRegistered.remove(object);
    }

    public void addObjects(List<ClubAccess2Object> objects) {
        if (objectsRegistered == null)
            objectsRegistered = new ArrayList<>();
        objectsRegistered.addAll(objects);
    }
}
