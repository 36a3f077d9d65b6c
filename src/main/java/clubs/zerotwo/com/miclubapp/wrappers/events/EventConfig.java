/*
 * Carries the events module configuration as Jackson reads it from JSON: mostly raw strings for
 * list type, colour, cell type, filter type and labels. It moves between components as a
 * Parcelable. Only the inscription flag for my events has a boolean helper.
 */
package clubs.zerotwo.com.miclubapp.wrappers.events;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EventConfig implements Parcelable {

    @JsonProperty("PermiteMisEventos")
    public String allowShowMyEventsInscriptions;

    @JsonProperty("EventoLista")
    public String typeEventList;

    @JsonProperty("ColorFondoEvento")
    public String colorEventList;

    @JsonProperty("TipoCeldaEvento")
    public String eventCellType;

    @JsonProperty("TipoFiltroEvento")
    public String eventFilterType;

    @JsonProperty("LabelBotonEventos")
    public String eventContactLabel;

    /**
     * Separate from allowShowMyEventsInscriptions; nothing in this class reads it.
     */
    @JsonProperty("MisEventos")
    public String myEvents;

    public EventConfig() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * All seven strings are written in the order readFromParcel reads them; changing only one side
     * shifts every value after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.allowShowMyEventsInscriptions);
        dest.writeString(this.typeEventList);
        dest.writeString(this.colorEventList);
        dest.writeString(this.eventCellType);
        dest.writeString(this.eventFilterType);
        dest.writeString(this.eventContactLabel);
        dest.writeString(this.myEvents);
    }

    public EventConfig(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator CREATOR = new Creator() {
        public EventConfig createFromParcel(Parcel source) {
            return new EventConfig(source);
        }

        public EventConfig[] newArray(int size) {
            return new EventConfig[size];
        }
    };

    private void readFromParcel(Parcel in) {
        allowShowMyEventsInscriptions = in.readString();
        typeEventList = in.readString();
        colorEventList = in.readString();
        eventCellType = in.readString();
        eventFilterType = in.readString();
        eventContactLabel = in.readString();
        myEvents = in.readString();
    }

    /**
     * Reads allowShowMyEventsInscriptions, not myEvents: true only when it equals "S" in any case,
     * and false for null, empty or any other text.
     */
    public boolean isAllowEventsInscriptions() {

        if (TextUtils.isEmpty(allowShowMyEventsInscriptions)) return false;
        return allowShowMyEventsInscriptions.equalsIgnoreCase("S");
    }
}
