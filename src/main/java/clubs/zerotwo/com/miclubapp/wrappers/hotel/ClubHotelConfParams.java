/*
 * Plain holder of a season id, season name, date and maximumHTAlta, all set once through the
 * constructor and read as public fields.
 */
package clubs.zerotwo.com.miclubapp.wrappers.hotel;

public class ClubHotelConfParams {

    public String idSeason;
    public String season;
    public String date;
    public String maximumHTAlta;

    public ClubHotelConfParams(String idSeason, String season, String date, String maximumHTAlta) {
        this.idSeason = idSeason;
        this.season = season;
        this.date = date;
        this.maximumHTAlta = maximumHTAlta;
    }
}
